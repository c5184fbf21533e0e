/*
 * Shows one article's enclosures in a swipeable pager. Embedded pages play in a WebView, video
 * pages play in a VideoView in landscape, and any other page is shown as an image. onCreate looks
 * up the channel and the article in either the gallery holders or the news holders, depending on
 * an argument flag. onCreateView picks a layout from an integer resource, wires up the WebView and
 * the pager, and selects the first page. onPageSelected records picturePosition, which the mail
 * and share actions read later, and decides which view is visible. Sharing either copies the
 * cached image into the external cache dir or posts a link shortened off the UI thread.
 */
package com.beldabex.android.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.androidquery.AQuery;
import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.fragment.OptionsPanel;
import com.beldabex.android.gallery.adapter.GalleryImagesAdapter;
import com.beldabex.android.gallery.util.FileUtil;
import com.beldabex.android.sharekit.MediaShareClass;
import com.beldabex.android.sharekit.bitly.BitlyAndroid;
import com.beldabex.android.sharekit.enums.ShareMethod;
import com.beldabex.android.sharekit.listeners.ShareListener;
import com.beldabex.android.ui.NTHViewPagerTitleIndicator;
import com.beldabex.android.ui.imagegallery.ImageGallery;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The fragment is its own pager listener, image-click listener, share-result listener and
 * options-panel listener. Because it is retained, fields such as firstTime and picturePosition
 * survive when the activity is recreated.
 */
public class GalleryImagesFragment extends Fragment implements ViewPager.OnPageChangeListener,
		GalleryImagesAdapter.GalleryImageActionListener, ShareListener, OptionsPanel.NewsOptionsListener {
	public interface GalleryImagesActionListener {
		void onShareSelected(ShareMethod shareMethod, String articleGuid, String title);
	}


	private GalleryImagesAdapter adapter;
	private NewsFavoritesDto article;
	private ImageGallery imageGallery;
	private View toolbar, topToolbar;
	private WebView webview;
	private VideoView videoview;
	private ProgressBar videoProgressBar;
	private OptionsPanel optionsPanel;
	private NTHViewPagerTitleIndicator subtitleIndicator;
	private String articleGuid, channelId, bitlyApiKey, bitlyLogin, mediaUrl;
	/**
	 * A value of -1 means no position was passed in. Every reader that indexes enclosures treats
	 * -1 as page 0.
	 */
	private int picturePosition = -1, layoutIndex;
	private ChannelDto channel;
	private TextView articleTitle;
	private MediaController mediaController;
	private Animation showAnimation, hideAnimation;
	private GestureDetector detector;
	/**
	 * firstTime becomes false only after the direct onPageSelected(0) call. Since the instance is
	 * retained, later view creations take the setCurrentItem branch and restore the last selected
	 * page.
	 */
	private boolean useGalleryDataHolder = false, firstTime = true, shareImages = false;
	BitlyAndroid bitly;
	private AQuery aq;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With a retained instance, onCreate runs once: the article, adapter, animations and
		// shortener are built once. onCreateView runs again on recreation and rebinds every view
		// field.
		setRetainInstance(true);

		// Layout 4 inflates gallery2_images, layouts 5 and 6 inflate gallery4_images, and any
		// other value keeps gallery_images.
		layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);

		articleGuid = getArguments().getString(GalleryActivityAbstract.EXTRA_ARTICLE_GUID);
		channelId = getArguments().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
		picturePosition = getArguments().getInt(GalleryActivityAbstract.EXTRA_PICTURE_POSITION, -1);
		useGalleryDataHolder = getArguments().getBoolean(GalleryActivityAbstract.EXTRA_FROM_GALLERY, false);
		shareImages = getResources().getBoolean(R.bool.gallery_share_images);
		// Both lookups go to static holders keyed by id or guid. The article may come back null,
		// which onCreateView, onPageSelected and the share actions check for.
		channel = useGalleryDataHolder ? GalleryChannelsResultHolder.getById(channelId) : ChannelsResultHolder
				.getById(channelId);
		article = useGalleryDataHolder ? GalleriesResultHolder.getNewsByGuid(articleGuid) : NewsResultHolder
				.getNewsByGuid(articleGuid);
		adapter = new GalleryImagesAdapter(getActivity(), article);
		adapter.setGalleryImageActionListener(this);

		// setFillAfter(true) keeps a faded-out view at its final state after the animation ends.
		// Hidden toolbars therefore stay hidden until the show animation runs.
		showAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		showAnimation.setFillAfter(true);
		hideAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
		hideAnimation.setFillAfter(true);

		bitlyApiKey = getString(R.string.bitly_apikey);
		bitlyLogin = getString(R.string.bitly_login);
		bitly = new BitlyAndroid(bitlyLogin, bitlyApiKey);

		// Without this call, onCreateOptionsMenu would not be asked to add the details item.
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume() {
		// WebView.resumeTimers is process-wide, so every WebView in the app stays paused until
		// this call undoes the pause from onPause.
		resumeWebviewActivity();
		super.onResume();
	}

	@Override
	public void onPause() {
		pauseWebviewActivity();
		super.onPause();
	}

	@Override
	public void onDetach() {
		// The WebView is paused again on detach, in case it is detached without a pause first.
		pauseWebviewActivity();
		super.onDetach();
	}

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.gallery_images, container, false);
		if (layoutIndex == 4) {
			root = inflater.inflate(R.layout.gallery2_images, container, false);
		}
		subtitleIndicator = (NTHViewPagerTitleIndicator) root.findViewById(R.id.gallery_images_titleindicator);

		// For layouts 5 and 6, articleTitle is not looked up here. That is why onGalleryImageClick
		// checks it for null.
		if (layoutIndex == 5 || layoutIndex == 6) {
			root = inflater.inflate(R.layout.gallery4_images, container, false);
		} else {
			articleTitle = (TextView) root.findViewById(R.id.gallery_images_title);

			if (article != null) {
				articleTitle.setText(article.getTitle());
			}
		}

		// The fling direction picks the page. A negative velocityX (swiping left) moves forward
		// one page, a positive one moves back, and zero falls through to the default. For example,
		// on page 2 a left fling calls setCurrentItem(3, true).
		detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean result = true;
				if (velocityX < 0) {
					imageGallery.setCurrentItem(imageGallery.getCurrentItem() + 1, true);
				} else if (velocityX > 0) {
					imageGallery.setCurrentItem(imageGallery.getCurrentItem() - 1, true);
				} else {
					result = super.onFling(e1, e2, velocityX, velocityY);
				}
				return result;
			}
		});

		webview = (WebView) root.findViewById(R.id.gallery_images_webview);
		webview.setWebViewClient(new WebViewClient());

		webview.setWebChromeClient(new WebChromeClient());
		// The WebView's touches go through the detector so swipes over embedded content still
		// change page. SimpleOnGestureListener returns false outside onFling, so only handled
		// flings are consumed and other touches reach the WebView.
		webview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return detector.onTouchEvent(event);
			}
		});

		// Back first walks the WebView history. Returning false when there is no history lets the
		// activity handle the key.
		webview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;

				if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
					webview.goBack();
					result = true;
				}

				return result;
			}
		});

		// Opaque black ARGB, so pages behind the WebView do not show through.
		webview.setBackgroundColor(0xFF000000);

		WebSettings webSettings = webview.getSettings();
		// These settings let embedded players run scripts, use storage and plugins, and fit the
		// page to the view width.
		webSettings.setJavaScriptEnabled(true);

		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// setMediaPlaybackRequiresUserGesture exists only from API 17. Passing false lets embedded
		// media start without a tap.
		if (Build.VERSION.SDK_INT >= 17) {
			webSettings.setMediaPlaybackRequiresUserGesture(false);
			webSettings.setDomStorageEnabled(true);
		}

		videoview = (VideoView) root.findViewById(R.id.gallery_images_videoview);

		videoProgressBar = (ProgressBar) root.findViewById(R.id.gallery_images_progress);
		// The subtitle indicator is hidden when the starting page has no title, or there is no
		// article and so no page. A position of -1 is checked as page 0.
		if (article == null || TextUtils.isEmpty(adapter.getPageTitle(picturePosition == -1 ? 0 : picturePosition))) {
			subtitleIndicator.setVisibility(View.GONE);
		}
		// The listener is registered before the adapter is set, so page changes from
		// setCurrentItem below reach onPageSelected.
		imageGallery = (ImageGallery) root.findViewById(R.id.gallery_images_imagegallery);
		imageGallery.addOnPageChangeListener(this);
		imageGallery.setAdapter(adapter);

		toolbar = root.findViewById(R.id.gallery_images_toolbar);

		// On first creation at position 0, or with no position (-1, the first page), setCurrentItem
		// would not report a page change because the pager already starts at 0. onPageSelected is
		// therefore called directly so video setup still runs.
		if (firstTime && picturePosition <= 0) {
			onPageSelected(0);
			firstTime = false;
		} else {
			imageGallery.setCurrentItem(picturePosition, true);

		}

		// Layout 5 pins the toolbar to the top center instead of its layout position.
		if (layoutIndex == 5) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

			toolbar.setLayoutParams(params);
		}

		// In layouts 5 and 6, an article with exactly one image enclosure gets no toolbar.
		if (layoutIndex == 5 || layoutIndex == 6) {
			if (article != null) {
				List<EnclosureFavoritesDto> enclosuresList = article.getEnclosuresByType(MimeTypeEnum.IMAGE);
				if (enclosuresList.size() == 1) {
					toolbar.setVisibility(View.GONE);
				}
			}
		}

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The action bar title comes from the channel and is left unchanged when the channel was
		// not found.
		if (channel != null) {
			getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Returns true only when the WebView consumed back by going back in its history; otherwise the
	 * caller should apply its default back handling.
	 */
	public boolean onBackPressed() {
		boolean handled = false;
		if (webview != null) {
			if (webview.canGoBack()) {
				webview.goBack();
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public void onPageSelected(final int position) {
		// The position is stored before any branching, so sendMail and the share actions use the
		// page selected last.
		picturePosition = position;

		if (videoview != null && article != null) {
			// The page position indexes straight into the article's enclosure list.
			EnclosureFavoritesDto enclosure = article.getEnclosures().get(position);
			// The embed MIME type is checked before the video regex, so it goes to the WebView
			// even if the regex would also match it. Any enclosure matching neither check takes
			// the image branch.
			if (enclosure.getMimeType().equalsIgnoreCase("video/rtlembed")) {

				mediaUrl = enclosure.getUrl();
				webview.loadUrl(mediaUrl);
				webview.setVisibility(View.VISIBLE);

			} else if (enclosure.getMimeType().matches(MimeTypeEnum.VIDEO.getRegex())) {
				webview.setVisibility(View.INVISIBLE);
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				// A new MediaController is built on each video selection and attached to the
				// VideoView below.
				mediaController = new MediaController(getActivity());
				if (videoProgressBar != null) {
					videoProgressBar.setVisibility(View.VISIBLE);
				}
				mediaUrl = enclosure.getUrl();
				// setVideoURI starts preparing the video without blocking. The progress bar stays
				// up until onPrepared hides it and starts playback.
				videoview.setVideoURI(Uri.parse(mediaUrl));
				videoview.setMediaController(mediaController);
				videoview.setVisibility(View.VISIBLE);
				videoview.setFocusable(true);
				videoview.setFocusableInTouchMode(true);

				videoview.requestFocus();

				videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
						if (videoProgressBar != null) {
							videoProgressBar.setVisibility(View.INVISIBLE);
						}
						// A size change hides the progress bar again and restarts playback.
						mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

							@Override
							public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

								if (videoProgressBar != null) {
									videoProgressBar.setVisibility(View.INVISIBLE);
								}

								mp.start();
							}

						});
						mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

							@Override
							public void onBufferingUpdate(MediaPlayer mp, int percent) {
							}
						});
						mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

							@Override
							public boolean onInfo(MediaPlayer mp, int what, int extra) {

								return false;
							}
						});
						videoview.start();
					}
				});

				videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// The player is released on completion, so replaying needs a fresh
						// setVideoURI from another page selection. The VideoView releases it, so it
						// holds no released player.
						videoview.stopPlayback();
					}
				});

				videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {

						// The two codes are logged with no separator: what 1 and extra -1004 print
						// as "Error(1-1004)".
						Log.e(getActivity().getPackageName(), String.format("Error(%s%s)", what, extra));

						Log.i("MEDIA_ERROR_TIMED_OUT", " " + what + " " + extra);
						
						// For this error code the player is reset, re-prepared synchronously from
						// mediaUrl, then sought back to the saved position. Failures are only
						// logged, and the player is then left unstarted.
						if (what == 1) {
							
							Log.e("MEDIA_ERROR_TIMED_OUT", String.format("Error(%s%s)", what, extra));
							// The position is read before reset, which returns the player to idle
							// and loses it.
							int position = mp.getCurrentPosition();
							Log.i(getActivity().getPackageName(), "video position " + position);
							try {
								mp.reset();
								mp.setDataSource(getActivity().getBaseContext(), Uri.parse(mediaUrl));
								// prepare() is synchronous, so it blocks the thread delivering
								// this callback until the stream is ready or fails.
								mp.prepare();
								mp.seekTo(position);
								mp.start();
							} catch (IllegalStateException e) {
								Log.e("MEDIA_ERROR_TIMED_OUT", "MEDIA_ERROR_TIMED_OUT", e);
							} catch (IOException e) {
								Log.e("MEDIA_ERROR_TIMED_OUT", "MEDIA_ERROR_TIMED_OUT", e);
							}
						}
						// Returning true marks every error as handled, so VideoView shows no error
						// dialog of its own and does not call the completion listener.
						return true;
					}
				});

			} else {
				// For image pages, video playback is stopped, the forced landscape cleared and the
				// WebView hidden and paused.
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				// Image pages bring the toolbar back, which video pages can leave hidden.
				toolbar.setVisibility(View.VISIBLE);
				videoview.setVisibility(View.INVISIBLE);
				// stopPlayback runs only while playing, so already-stopped videos are left as they
				// are.
				if (videoview.isPlaying()) {
					videoview.stopPlayback();
				}
				webview.setVisibility(View.INVISIBLE);
				pauseWebviewActivity();
			}

		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onGalleryImageClick(int position) {
		EnclosureFavoritesDto dto = article.getEnclosures().get(position);

		// Action bar visibility decides the direction of the toggle. Hiding fades out the toolbars
		// and the title and sets fullscreen; showing reverses each step.
		if (getSupportActivity().getSupportActionBar().isShowing()) {
			getSupportActivity().getSupportActionBar().hide();
			toolbar.startAnimation(hideAnimation);
			if (topToolbar != null) {
				topToolbar.startAnimation(hideAnimation);
			}
			if (articleTitle != null) {
				articleTitle.startAnimation(hideAnimation);
			}
			getSupportActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getSupportActivity().getSupportActionBar().show();
			toolbar.startAnimation(showAnimation);
			if (topToolbar != null) {
				topToolbar.startAnimation(showAnimation);
			}
			if (articleTitle != null) {
				articleTitle.startAnimation(showAnimation);
			}
			getSupportActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		menuInflater.inflate(R.menu.menu_gallery_details, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		 // Home is consumed only when the WebView has history. Otherwise it falls through to the
		 // last branch and super.
		 if (item.getItemId() == android.R.id.home && webview.canGoBack()) {
			webview.goBack();
		} else if (item.getItemId() == R.id.menu_gallery_details) {
			// The panel is created on first use and kept until it is closed or popped, so one
			// instance is reused.
			if (optionsPanel == null) {
				optionsPanel = OptionsPanel.newInstance(true);
				optionsPanel.setNewsOptionsListener(this);
			}

			// A visible panel is closed by popping the back stack. Otherwise the share layout
			// index chooses the panel layout and animation: 3 to 6 slide in from the top, 2 slides
			// in from the left, and any other value uses news_options_1 sliding in from the right.
			// For example, index 4 shows news_options_4 sliding from the top.
			if (!optionsPanel.isVisible()) {
				int shareLayoutIndex = getResources().getInteger(R.integer.news_share_layout_index);
				switch (shareLayoutIndex) {
					case 2:
						optionsPanel.setLayoutResId(R.layout.news_options_2);
						// The transaction goes on the back stack, so popBackStack in onClose and
						// the share actions removes the panel, and the back key can close it.
						getSupportFragmentManager()
								.beginTransaction()
								.addToBackStack(null)
								.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
										R.anim.slide_in_left, R.anim.slide_out_right)
								.add(android.R.id.content, optionsPanel).commit();
						break;
					case 3:
						optionsPanel.setLayoutResId(R.layout.news_options_3);
						getSupportFragmentManager()
								.beginTransaction()
								.addToBackStack(null)
								.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top,
										R.anim.slide_out_top).add(android.R.id.content, optionsPanel).commit();
						break;
					case 4:
						optionsPanel.setLayoutResId(R.layout.news_options_4);
						getSupportFragmentManager()
								.beginTransaction()
								.addToBackStack(null)
								.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top,
										R.anim.slide_out_top).add(android.R.id.content, optionsPanel).commit();
						break;
					case 5:
						optionsPanel.setLayoutResId(R.layout.news_options_5);
						getSupportFragmentManager()
								.beginTransaction()
								.addToBackStack(null)
								.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top,
										R.anim.slide_out_top).add(android.R.id.content, optionsPanel).commit();
						break;
					case 6:
						optionsPanel.setLayoutResId(R.layout.news_options_6);
						getSupportFragmentManager()
								.beginTransaction()
								.addToBackStack(null)
								.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top,
										R.anim.slide_out_top).add(android.R.id.content, optionsPanel).commit();
						break;
					default:
						optionsPanel.setLayoutResId(R.layout.news_options_1);
						getSupportFragmentManager()
								.beginTransaction()
								.addToBackStack(null)
								.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right,
										R.anim.slide_in_right, R.anim.slide_out_right)
								.add(android.R.id.content, optionsPanel).commit();
						break;
				}

			} else {
				getSupportFragmentManager().popBackStack();
				optionsPanel = null;
			}

		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}


	private void sendMail() {
		// The body holds the current page's enclosure URL. The message/rfc822 type limits the
		// chooser to mail apps. The image is attached only when image sharing is on and the cached
		// copy exists.
		String imgUrl = article.getEnclosures().get(picturePosition == -1 ? 0 : picturePosition).getUrl();

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, article.getTitle());
		emailIntent.putExtra(Intent.EXTRA_TEXT, imgUrl);
		if (shareImages) {
			File imageFile = getSharedImageFile(imgUrl);
			if ((imageFile != null) && imageFile.exists()) {
				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
			}
		}
		startActivity(Intent.createChooser(emailIntent, getString(R.string.news_mail)));

	}

	/**
	 * Posts the title with a shortened link. The link is shortened off the UI thread, which the
	 * request would block, and the post is made back on it.
	 */
	private void shareLink(ShareMethod shareMethod, final String url) {
		final String title = article.getTitle();
		Async.doAsync(shareMethod, new Callable<String>() {
			@Override
			public String call() {
				// shortUrl returns the original URL on failure, so the post still carries a link.
				return shortUrl(url);
			}
		}, new Outcome<ShareMethod, String>() {
			@Override
			protected void failed(ShareMethod key, Throwable t) {
			}

			@Override
			protected void succeeded(ShareMethod key, String link) {
				// The fragment may be detached by the time the link arrives, so the post is
				// skipped without an activity. The text is "<title> - <short link>".
				if (getActivity() != null) {
					new MediaShareClass(getActivity(), key, title + " - " + link, GalleryImagesFragment.this).trySendPost();
				}
			}
		}, NotifierFactory.<String>newThreadSpecificNotifier(new Handler()));
	}

	private String shortUrl(String url) {
		String urlToReturn = url;
		try {
			AsyncTask<String, Void, String> task = bitly.execute(url);
			// get() blocks the calling thread until the shortening request finishes, so this runs off
			// the UI thread.
			urlToReturn = task.get();
		} catch (Exception e) {
			Log.e("Bitly exc ", "" + e.getMessage());

		}

		return urlToReturn;
	}

	@Override
	public void shareSucceded(boolean shareSucceeded, final String returnMessage, final String errorMessage) {
		if (getActivity() != null) {
			// The result may arrive off the UI thread, so the toast is posted to it. It is shown
			// only for a non-empty returnMessage.
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!TextUtils.isEmpty(returnMessage)) {
						Toast.makeText(getActivity(), returnMessage, Toast.LENGTH_SHORT).show();
					}

				}
			});
		}
	}

	@Override
	public void onShareFacebook() {
		// Each share action first closes the options panel and then checks connectivity. Without an
		// article there is nothing to share.
		getSupportFragmentManager().popBackStack();
		if (!ApplicationUtil.isOnline(getActivity())) {
			ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download,
					Toast.LENGTH_LONG);
		} else if (article != null) {
			MediaShareClass m;
			String imgUrl = article.getEnclosures().get(picturePosition == -1 ? 0 : picturePosition)
					.getUrl();
			// When image sharing is on and the copy exists, the local file is posted with the
			// title. Otherwise shareLink posts the URL asynchronously and returns, so trySendPost
			// below runs only for the file case.
			File sharedFile = getSharedImageFile(imgUrl);
			if (shareImages && (sharedFile != null) && sharedFile.exists()) {
				m = new MediaShareClass(getActivity(), ShareMethod.FACEBOOK, article.getTitle(),
						sharedFile.getAbsolutePath(), this);
			} else {
				shareLink(ShareMethod.FACEBOOK, imgUrl);
				return;
			}
			m.trySendPost();
		}
	}

	@Override
	public void onShareTwitter() {
		// Mirrors onShareFacebook, but with the Twitter share method.
		getSupportFragmentManager().popBackStack();
		if (!ApplicationUtil.isOnline(getActivity())) {
			ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download,
					Toast.LENGTH_LONG);
		} else if (article != null) {
			MediaShareClass m;
			String imgUrl = article.getEnclosures().get(picturePosition == -1 ? 0 : picturePosition)
					.getUrl();
			File sharedFile = getSharedImageFile(imgUrl);
			if (shareImages && (sharedFile != null) && sharedFile.exists()) {
				m = new MediaShareClass(getActivity(), ShareMethod.TWITTER, article.getTitle(),
						sharedFile.getAbsolutePath(), this);
			} else {
				shareLink(ShareMethod.TWITTER, imgUrl);
				return;
			}
			m.trySendPost();
		}

	}

	@Override
	public void onShareMail() {
		// The mail path skips the link shortener. Without connectivity, an error toast is shown
		// instead.
		getSupportFragmentManager().popBackStack();
		if (!ApplicationUtil.isOnline(getActivity())) {
			ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download,
					Toast.LENGTH_LONG);
		} else if (article != null) {
			sendMail();
		}
	}

	/**
	 * Font size has no effect on this screen, so both font callbacks from the panel are empty.
	 */
	@Override
	public void onFontBigger() {
	}

	@Override
	public void onFontSmaller() {
	}

	@Override
	public void onClose() {
		// Clearing the field makes the next menu press build a fresh panel.
		getSupportFragmentManager().popBackStack();
		optionsPanel = null;

	}

	/**
	 * Returns a copy of the cached image in the external cache dir, or null for an empty URL, an
	 * image not yet cached, or a failed copy.
	 */
	private File getSharedImageFile(String url) {
		File shareFile;
		if (TextUtils.isEmpty(url)) {
			shareFile = null;
		} else {
			if (aq == null) {
				aq = new AQuery(getActivity());
			}

			// update cache
			aq.cache(url, -1L);

			// The name is the text after the last '/', query included. For example, "a/p.jpg?w=1"
			// gives "p.jpg?w=1", and a URL with no '/' keeps the whole string because lastIndexOf
			// gives -1, so the substring starts at 0.
			String mediaName = url.substring(url.lastIndexOf('/') + 1, url.length());
			shareFile = new File(getActivity().getExternalCacheDir(), mediaName);
			// When the image is not in the cache yet, this returns null, and the callers fall back
			// to sharing the link.
			File cachedFile = aq.getCachedFile(url);
			if (cachedFile != null) {
				boolean ok = FileUtil.fileCopy(cachedFile, shareFile);
				if (!ok) {
					shareFile = null;
				}
			} else {
				shareFile = null;
			}
		}

		return shareFile;
	}

	/**
	 * WebView.onResume is looked up by reflection, so the call runs where the method exists. Any
	 * exception, including a missing method, is ignored and only the timers are resumed.
	 */
	private void resumeWebviewActivity() {
		if (webview != null) {
			webview.resumeTimers();

			try {
				Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null)
						.invoke(webview, (Object[]) null);
			} catch (Exception ingore) {
			}
		}
	}

	/**
	 * This is the counterpart of resumeWebviewActivity. pauseTimers pauses every WebView in the
	 * process, and onPause is invoked by reflection with all exceptions ignored.
	 */
	private void pauseWebviewActivity() {
		if (webview != null) {
			webview.pauseTimers();

			try {
				Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null)
						.invoke(webview, (Object[]) null);
			} catch (Exception ingore) {
			}
		}
	}

}
