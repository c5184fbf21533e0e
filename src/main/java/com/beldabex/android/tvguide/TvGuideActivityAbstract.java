/*
 * Shows TV program listings for one channel at a time, one day at a time, with a horizontal strip
 * of channel buttons and a date picker. onCreate wires the views and calls update(), which clears
 * the list and runs getChannelDataService on a new thread. That worker loads the channel list when
 * no channel is chosen yet, then the chosen channel's days, and posts codes to handler so the UI
 * work runs on the main thread. displayProgramList then builds the date labels, picks today's
 * entry, or else the last one, and scrolls to the running show. Subclasses only supply the
 * activity opened when a show is tapped.
 */
package com.beldabex.android.tvguide;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBar;
import android.support.v4.app.ActionBar.LayoutParams;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.beldabex.android.tvguide.adapter.TvGuideAdapter;
import com.beldabex.android.tvguide.dao.TvGuideDao;
import com.beldabex.android.tvguide.dto.TvChannelDto;
import com.beldabex.android.tvguide.dto.TvGuideChannelDto;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;
import com.beldabex.android.tvguide.view.ObservableHorizontalScrollView;
import com.beldabex.android.tvguide.view.Scrollbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class TvGuideActivityAbstract extends FragmentActivity implements OnItemClickListener, OnClickListener {
	// How long the channel scrollbar stays visible after the last scroll change.
    private static final int SCROLLBAR_HIDE_DELAY_MILLIS = 1000;
	
	/**
	 * Full day labels, kept index-aligned with channelData and shortDates; rebuilt on each
	 * displayProgramList.
	 */
	List<String> dates;
	List<String> shortDates;
	/**
	 * Keyed by Calendar.DAY_OF_WEEK values, 1 for Sunday to 7 for Saturday, so a parsed date's
	 * weekday can be looked up directly.
	 */
	SparseArray<String> weekdays;
	SparseArray<String> shortWeekdays;

	int logoId;
	/**
	 * Index into channelData, dates and shortDates of the day being shown.
	 */
	int selectedDate;
	/**
	 * Written by the worker thread, then read on the main thread after message 4 arrives.
	 */
	List<TvGuideChannelDto> channelData;
	boolean pickerVisible;

	List<TvChannelDto> channels = new ArrayList<TvChannelDto>();
	boolean autoScrollToCurrentShow;
	
	TvGuideDao dao;
	
	/**
	 * The day entry currently in the adapter; scrollToCurrentTimeIfToday reads its calendar.
	 */
	TvGuideChannelDto program;
	private LinearLayout pickerButtons;

	private TvGuideAdapter adapter;

	private Button pickerRightArrow;

	private Button pickerLeftArrow;

	private ImageView pickerDrop;

	private ImageView pickerLogo;
	
	private TextView textDay;

	private ListView listview;

	private AQuery aq;
	/**
	 * Read as a scroll target: the strip offset used is this index times 10 pixels, and negative
	 * values skip scrolling.
	 */
	private int mSelectedSourceIndex;
	private LinearLayout mLinearLayoutRoot;
	
	private LinearLayout mSourceContainerView;
	
	private ObservableHorizontalScrollView mSourceScrollerView;
	private TvChannelDto selectedChannel;
	/**
	 * Bound to the main thread, where the activity is created; it only schedules hiding the
	 * scrollbar.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Runs on the thread started by update(). It is synchronized on this Runnable, so overlapping
	 * update() calls run one after another. Only the first load, with no channel selected, fetches
	 * channels and picks the first one. Later runs fetch programs for the selected channel only.
	 * With no channel, or on any exception, it posts 11.
	 */
	private Runnable getChannelDataService = new Runnable() {
		@Override
		public synchronized void run() {
			try {
				if (selectedChannel == null)
				{
					channels = dao.getChannels();
					// Posted before the first channel is picked, so the buttons are rebuilt from
					// the freshly fetched list.
					handler.sendEmptyMessage(104);
					if(channels.size()>0 && selectedChannel == null)
					{
						selectedChannel = channels.get(0);
					}
				}
				if (selectedChannel != null)
				{
					// Assigned before message 4 is sent, so displayProgramList reads the new days.
					channelData = dao.getPrograms(selectedChannel.getChannelId());
					handler.sendEmptyMessage(4);
				}
				else
					handler.sendEmptyMessage(11);
				
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(11);
			}
		}
	};
	/**
	 * Dispatches worker results on the main thread: 103 reloads, 4 shows the program list, and 104
	 * rebuilds the channel buttons. Any other code, such as 11, goes to the default handling. It
	 * is also passed to TvGuideDao.getInstance.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103: {
				update();
				return;
			}
			case 4:
				displayProgramList();
				return;
			case 104:
				updateChannelsList();
				return;
			}
			super.handleMessage(msg);
		}
    };
    
    
    private Scrollbar mScrollbar;
    private ObjectAnimator mCurrentScroller;
    /**
     * Posted by showScrollbar with a delay, and removed again on each new scroll, so it fires only
     * after scrolling stops.
     */
    private Runnable mHideScrollbarRunnable = new Runnable() {
        @Override
        public void run() {
            mScrollbar.hide();
        }
    };
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvguide);
		
		aq = new AQuery(this);
		mSourceContainerView = (LinearLayout) findViewById(R.id.source_container);
		mLinearLayoutRoot = (LinearLayout) findViewById(R.id.linearLayout_tv_guide_root);
		
		mScrollbar = (Scrollbar) findViewById(R.id.source_scrollbar);
		
		mSourceScrollerView = (ObservableHorizontalScrollView) findViewById(R.id.source_scroller);
		// The callbacks must be attached before any scrolling, because they drive the scrollbar
		// and stop running animations.
		mSourceScrollerView.setCallbacks(mSourceScrollerCallbacks);
		mLinearLayoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
		
		autoScrollToCurrentShow = getResources().getBoolean(R.bool.tvguide_auto_scroll_to_current_show);

		// The dao receives the activity and handler; update() below depends on it being set.
		dao = TvGuideDao.getInstance(this, handler);

		adapter = new TvGuideAdapter(this);

		pickerLeftArrow = (Button) findViewById(R.id.pickerLeftArrow);
		pickerRightArrow = (Button) findViewById(R.id.pickerRightArrow);
		pickerLogo = (ImageView) findViewById(R.id.pickerLogo);
		pickerDrop = (ImageView) findViewById(R.id.pickerDrop);

		pickerButtons = (LinearLayout) findViewById(R.id.pickerButtons);

		listview = (ListView) findViewById(R.id.tvguide_program_list);
		// Shown while the adapter is empty, which includes the time between update() clearing it
		// and the worker's result arriving.
		listview.setEmptyView(findViewById(android.R.id.empty));
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);

		weekdays = new SparseArray<String>();
		weekdays.put(1, getString(R.string.sunday));
		weekdays.put(2, getString(R.string.monday));
		weekdays.put(3, getString(R.string.tuesday));
		weekdays.put(4, getString(R.string.wednesday));
		weekdays.put(5, getString(R.string.thursday));
		weekdays.put(6, getString(R.string.friday));
		weekdays.put(7, getString(R.string.saturday));

		shortWeekdays = new SparseArray<String>();
		shortWeekdays.put(1, getString(R.string.sunday_short));
		shortWeekdays.put(2, getString(R.string.monday_short));
		shortWeekdays.put(3, getString(R.string.tuesday_short));
		shortWeekdays.put(4, getString(R.string.wednesday_short));
		shortWeekdays.put(5, getString(R.string.thursday_short));
		shortWeekdays.put(6, getString(R.string.friday_short));
		shortWeekdays.put(7, getString(R.string.saturday_short));

		// The activity itself handles these clicks; onClick tells them apart by identity.
		pickerLeftArrow.setOnClickListener(this);
		pickerRightArrow.setOnClickListener(this);
		pickerDrop.setOnClickListener(this);
		pickerLogo.setOnClickListener(this);

		// Starts the first load; selectedChannel is still null, so the channel list is fetched
		// first.
		update();
	}
	

	

	/**
	 * Works in three passes. The first layout is skipped. The second scrolls the channel strip to
	 * the selected index and flashes the scrollbar. The next pass removes the listener. Because of
	 * the non-short-circuit & the index is still tested on the second pass, and a negative index
	 * goes straight to removal.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        int mPass = 0;

        @TargetApi(16)
		@Override
        public void onGlobalLayout() {
            if (mPass == 0) {
                mPass++;
            } else if (mPass == 1 & mSelectedSourceIndex >= 0) {
            	// setScrollX needs API level 14 or higher, hence the version guard.
            	if(Build.VERSION.SDK_INT >14)
                    mSourceScrollerView.setScrollX(mSelectedSourceIndex * 10);
                showScrollbar();
                mPass++;
            } else {
            	// The listener-removal method was renamed in API 16, so older devices use the
            	// older name.
            	if(Build.VERSION.SDK_INT < 16)
            	{
                    mLinearLayoutRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            	}
            	else
            	{
                    mLinearLayoutRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            	}
            }
        }
    };
    /**
     * Animates the strip to index times 10 over 10 ms. A running animation is cancelled first so
     * that two animators do not fight over scrollX. Below API 14 or with a negative index it does
     * nothing.
     */
    @TargetApi(11)
	private void updateSelectedItem(boolean scrollTo) {

        if (Build.VERSION.SDK_INT < 14 || mSelectedSourceIndex < 0) {
            return;
        } 
        if (scrollTo) {
            if(Build.VERSION.SDK_INT > 11)
            {
                if (mCurrentScroller != null) {
                	mCurrentScroller.cancel();
                }

                mCurrentScroller =
                    ObjectAnimator.ofInt(mSourceScrollerView, "scrollX", mSelectedSourceIndex * 10);
                mCurrentScroller.setDuration(10);
                mCurrentScroller.start();
            }
        }
    }

	@Override
	protected void onStart() {
		super.onStart();

		ActionBar bar = getSupportActionBar();

		// The custom view is installed only once; later onStart calls reuse it along with the
		// textDay reference.
		if (bar.getCustomView() == null) {

			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					Gravity.LEFT);

			// Inflate and Apply the custom view.
			LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v;
			// The layout with a logo makes that logo close the activity.
			if (getResources().getBoolean(R.bool.tvguide_display_actionbar_logo))
			{
				v = inflator.inflate(R.layout.action_bar_custom_view_with_text6, null);
				
				View logo = v.findViewById(R.id.action_bar_custom_view_with_image6_left_image);
	    		logo.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    				finish();
	    			}
	    		});
			}
			else
			{
				v = inflator.inflate(R.layout.action_bar_custom_view_with_text4, null);
			}

			// Set up your ActionBar
			TextView txtSubtitle = (TextView) v.findViewById(R.id.action_bar_custom_view_with_text_subtitle);
			txtSubtitle.setText(R.string.tvguide);
			// updatePickerLabels writes the day label here, and onItemClick forwards it to the
			// details screen.
			textDay = (TextView) v.findViewById(R.id.action_bar_custom_view_with_text_title);
			
			bar.setCustomView(v, params);
			// Custom-view-only display replaces the default title and home elements.
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Passes the row id, show time, program id, current day label and logoId to the details
		// activity.
		Intent intent = new Intent(this, getTvGuideDetailsClass());
		intent.putExtra("tvguide_id", id);
		intent.putExtra("tvguide_time", adapter.getItem(position).getTime());
		intent.putExtra("tvguide_channelid", adapter.getItem(position).getProgramId());
		intent.putExtra("tvguide_title", textDay.getText());
		intent.putExtra("tvguide_logo_id", logoId);
		startActivity(intent);
	}
	protected abstract Class<? extends Activity> getTvGuideDetailsClass();
	
	/**
	 * AQuery loads the logo using its memory and file caches, showing imageholder until then;
	 * failures are only printed.
	 */
	private void setTopChannelImage()
	{
		try
		{
			if (selectedChannel != null)
			{
				if (!TextUtils.isEmpty(selectedChannel.getLogoMainByDeviceResolution()))
				{
					aq.id(pickerLogo).image(selectedChannel.getLogoMainByDeviceResolution(), true, true, 0,R.drawable.imageholder);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
    
	/**
	 * For each day, parses its "yyyy-MM-dd" date into a weekday name plus day and month.
	 * Calendar.MONTH is zero-based, so day 5 with MONTH 2 gives "5.3.". The day matching today is
	 * selected; if none matches, the last one is. An empty channelData leaves the current
	 * selection untouched.
	 */
	private void displayProgramList() {
		try {
			int dateId = 0;
			int todayId = -1;
			dates = new ArrayList<String>();
			shortDates = new ArrayList<String>();
			String date;
			String shortDate;
			boolean displayedTvGuide = false;
			for (TvGuideChannelDto program : channelData) {
				try {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

					Date parsedDate = formatter.parse(program.getDate());
					Calendar c = Calendar.getInstance();
					c.setTime(parsedDate);

					date = weekdays.get(c.get(Calendar.DAY_OF_WEEK)) + " " + c.get(Calendar.DATE) + "."
							+ (c.get(Calendar.MONTH) + 1) + ".";
					shortDate = shortWeekdays.get(c.get(Calendar.DAY_OF_WEEK)) + " " + c.get(Calendar.DATE) + "."
							+ (c.get(Calendar.MONTH) + 1) + ".";
				} catch (ParseException e) {
					date = program.getDate();
					shortDate = program.getDate();
				}
				dates.add(date);
				shortDates.add(shortDate);

				// If more than one day matches today, the last match wins because each one calls
				// switchToDate.
				if (DateUtils.isToday(program.getCalendar().getTimeInMillis())) {
					todayId = dateId;
					displayedTvGuide = true;
					switchToDate(todayId);
				}

				dateId++;
			}
			if (!displayedTvGuide && dateId != 0)
				switchToDate(dateId - 1);

			
			// Repeated after the loop because switchToDate ran inside it while shortDates was only
			// partly built. At that point the right arrow would have been hidden.
			updatePickerLabels();
			scrollToCurrentTimeIfToday();
			setTopChannelImage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds one button per channel. Each button's tag holds its channel, and logos arrive
	 * asynchronously and are set as the top drawable.
	 */
	private void updateChannelsList() {
		
		mSourceContainerView.removeAllViews();
		
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag() != null) {
					// Selecting a channel reloads only its programs, because selectedChannel is
					// now set. The toggle closes the picker on the assumption that it is open.
					selectedChannel = (TvChannelDto) v.getTag();
					update();
					togglePickerButtons();
				}
			}
		};

		for (final TvChannelDto channel : channels) {

			final Button b = (Button) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tv_guide_channel_list_item, mSourceContainerView,false);
			
			if (!TextUtils.isEmpty(channel.getLogoByDeviceResolution()))
			{
				aq.ajax(channel.getLogoByDeviceResolution(), Bitmap.class, 0, new AjaxCallback<Bitmap>() {
				    @Override
				    public void callback(String url, Bitmap object, AjaxStatus status) {
				        if(object != null){
				            Drawable d = new BitmapDrawable(getResources(), object);
				            b.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
				        }
				    }
				});
			}
			
			b.setOnClickListener(clickListener);
			b.setText(channel.getTitle());
			
			b.setTag(channel);
			mSourceContainerView.addView(b);
		}
	}

	/**
	 * Clears the list at once and starts a new thread on each call; results come back through
	 * handler.
	 */
	public void update() {
		adapter.setData(null);
		Thread thread = new Thread(getChannelDataService);
		thread.start();
	}
	/**
	 * selectedDate is set before the lookup; index errors are caught and printed.
	 */
	public void switchToDate(int dateId) {
		try
		{
			selectedDate = dateId;
			program = channelData.get(dateId);
			updatePickerLabels();
			adapter.setData(program.getProgramDetails());
			scrollToCurrentTimeIfToday();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Walks the shows in order, giving each "HH:mm" time today's date and the current seconds. It
	 * selects the show before the first one that starts after now, which is the running show. When
	 * an hour is lower than the previous one the time rolls to the next day: after 23:30, a show
	 * at 00:15 counts as tomorrow. If no show is later than now, nothing is selected.
	 */
	private void scrollToCurrentTimeIfToday() {
		if (autoScrollToCurrentShow && program != null && adapter != null) {
			Calendar cal = program.getCalendar();
			if (cal != null && DateUtils.isToday(cal.getTimeInMillis())) {
				// iterate from top to bottom, find the first show that starts
				// after the current time and select the show before it
				Calendar temp = Calendar.getInstance();
				long currentTimeInMillis = temp.getTimeInMillis();
				String[] timeArray;
				TvGuideShowDto show;
				long showTime;
				int hour;
				int minute;
				int showCount = adapter.getCount();
				int previousHour = -1;

				for (int i = 0; i < showCount; i++) {
					show = null;
					try {
						show = adapter.getItem(i);
					} catch (Exception ignore) {ignore.printStackTrace();
					}

					if (show != null && !TextUtils.isEmpty(show.getTime())) {
						timeArray = show.getTime().split(":");
						// make sure that the time element has the proper format
						// ("HH:mm")

						if (timeArray.length == 2) {
							// -1 marks a failed parse, so malformed times are skipped.
							hour = -1;
							minute = -1;

							try {
								hour = Integer.parseInt(timeArray[0]);
								minute = Integer.parseInt(timeArray[1]);
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (hour != -1 && minute != -1) {
								temp.set(Calendar.HOUR_OF_DAY, hour);
								temp.set(Calendar.MINUTE, minute);
								if (hour < previousHour)
									temp.add(Calendar.DATE, 1);

								previousHour = hour;
								showTime = temp.getTimeInMillis();
								if (showTime > currentTimeInMillis) {
									// At index 0 the first show is selected, because nothing
									// earlier is running.
									listview.setSelectionFromTop(i > 0 ? i - 1 : 0, 0);
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Posted to the UI thread, or run at once when already on it. The arrows show the neighbouring
	 * days' short labels and are hidden at either end. The second check also hides the right arrow
	 * when selectedDate is past the list.
	 */
	public void updatePickerLabels() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (selectedDate == 0)
					pickerLeftArrow.setVisibility(View.INVISIBLE);
				else {
					pickerLeftArrow.setVisibility(View.VISIBLE);
					pickerLeftArrow.setText(shortDates.get(selectedDate - 1));
				}

				if (selectedDate == (shortDates.size() - 1) || shortDates.size() < selectedDate + 2) {
					pickerRightArrow.setVisibility(View.INVISIBLE);
				} else {
					pickerRightArrow.setVisibility(View.VISIBLE);
					pickerRightArrow.setText(shortDates.get(selectedDate + 1));
				}

				if (dates.size() > selectedDate) {
					textDay.setText(dates.get(selectedDate));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Arrows move one day; the hidden arrow at either end is what keeps the index in range.
		if (v == pickerLeftArrow) {
			switchToDate(selectedDate - 1);
		} else if (v == pickerRightArrow) {
			switchToDate(selectedDate + 1);
		} else if (v == pickerDrop || v == pickerLogo) {
			togglePickerButtons();
		}
	}

	/**
	 * Flips both the button strip's visibility and the drop arrow's icon, keeping them in step
	 * with pickerVisible.
	 */
	private void togglePickerButtons() {
		if (pickerVisible) {
			pickerVisible = false;
			pickerButtons.setVisibility(View.GONE);
			pickerDrop.setImageResource(R.drawable.arrow_pick_open);
		} else {
			pickerVisible = true;
			pickerButtons.setVisibility(View.VISIBLE);
			pickerDrop.setImageResource(R.drawable.arrow_pick_close);
		}
	}
	
	/**
	 * Syncs range, viewport width and position from the scroller before showing, then restarts the
	 * 1000 ms hide timer, so continuous scrolling keeps the scrollbar visible.
	 */
	private void showScrollbar() {
        if (Build.VERSION.SDK_INT < 14) {
            mScrollbar.setVisibility(View.GONE);
        } else {
            mHandler.removeCallbacks(mHideScrollbarRunnable);
             mScrollbar.setScrollRangeAndViewportWidth(mSourceScrollerView.computeHorizontalScrollRange(), mSourceScrollerView.getWidth());
             mScrollbar.setScrollPosition(mSourceScrollerView.getScrollX());
            mScrollbar.show();
            mHandler.postDelayed(mHideScrollbarRunnable, SCROLLBAR_HIDE_DELAY_MILLIS);
        }
    }

	/**
	 * Each scroll change flashes the scrollbar. Touching down cancels any running strip animation
	 * so that it does not fight the user's drag.
	 */
	@SuppressLint("NewApi")
	private ObservableHorizontalScrollView.Callbacks  mSourceScrollerCallbacks = new ObservableHorizontalScrollView.Callbacks(){
	    @Override
	    public void onScrollChanged(int scrollPosition) {
	        showScrollbar();
	    }

	    @Override
	    public void onDownMotionEvent() {
	        if (mCurrentScroller != null) {
	        	if(Build.VERSION.SDK_INT >11)
	        		mCurrentScroller.cancel();
	            mCurrentScroller = null;
	        }
	    }

	    @Override
	    public void onUpOrCancelMotionEvent() {
	        // do nothing
	    }
	};
}
