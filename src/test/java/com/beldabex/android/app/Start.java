package com.beldabex.android.app;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldabex.android.stubs.FeedServer;

/**
 * Starts one activity of the app (-Dactivity) with the feed server stand-in, lets its loads
 * finish, does the steps of -Dclick (a view's id name, "name#n" for an adapter view's item n or
 * another view group's child n, "menu:name" for an options menu item, "tap:name" and "swipe:name"
 * to touch a view, "shake", "offline", "back"), follows the activity each step starts, and prints
 * the view tree; -Dpng names a file for a picture of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * Runs the single test outside a build tool. The exit status is 1 on any failure, so a script
	 * can check it.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Robolectric's wall clock starts at 1970; the app's "today" is the real one.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// The native graphics set themselves up on first use; first used by image loads on several
		// threads at once, they abort. Any file descriptor decode sets them up here first.
		FileInputStream warmUp = new FileInputStream("pom.xml");
		BitmapFactory.decodeFileDescriptor(warmUp.getFD());
		warmUp.close();
		// A device with an accelerometer, so that it can be shaken.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Started before the first launch, so loads begun in onCreate reach it. It is stopped in
		// finally, even when a step throws.
		FeedServer server = FeedServer.start(new File("stubs/feeds"));
		try {
			// The name must be fully qualified, since launch loads it with Class.forName.
			Activity activity = launch(new Intent().setClassName("com.beldabex.android.app", System.getProperty("activity")));
			// Steps are split on commas and trimmed. The empty ones left by no -Dclick or by ",,"
			// are skipped.
			for (String step : System.getProperty("click", "").split(",")) {
				if (step.isEmpty()) {
					continue;
				}
				System.out.println("> " + step);
				click(activity, step.trim());
				settle();
				// An activity may start the next one straight away (a dispatcher): follow the chain.
				Intent next = shadowOf(activity).getNextStartedActivity();
				// An intent with no component cannot be launched here, so it is only printed.
				while (next != null && next.getComponent() != null) {
					activity = launch(next);
					next = shadowOf(activity).getNextStartedActivity();
				}
				if (next != null) {
					System.out.println("started " + next + " " + next.getExtras());
				}
				// The toast is reset after each step, so a printed toast belongs to that step.
				if (ShadowToast.getLatestToast() != null) {
					System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
					if (ShadowToast.getLatestToast().getView() != null) {
						print(ShadowToast.getLatestToast().getView(), "  ");
					}
					ShadowToast.reset();
				}
			}
			System.out.println(activity.getClass().getName() + " \"" + activity.getActionBar().getTitle() + "\"");
			print(activity.getWindow().getDecorView(), "");
			String png = System.getProperty("png", "");
			if (!png.isEmpty()) {
				View root = activity.getWindow().getDecorView();
				// The bitmap has the decor view's laid-out size. NATIVE graphics mode makes draw
				// give real pixels.
				Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(bitmap));
				FileOutputStream out = new FileOutputStream(png);
				// PNG is lossless, so the quality of 100 is ignored.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				System.out.println("saved " + png);
			}
		} finally {
			server.stop();
		}
	}

	private Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, so the views are laid out
		// before printing.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Lets background loads and delayed work finish, on the clock as well as in real time. */
	private static void settle() throws InterruptedException {
		// By default 30 rounds: 3 s on the looper clock and about 3 s of wall time. -Dsettle
		// changes the count.
		for (int i = 0; i < Integer.getInteger("settle", 30); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Idling runs only the main looper. The real sleep gives loads on other threads time
			// to post their results.
			Thread.sleep(100);
		}
	}

	private static void click(Activity activity, String step) {
		if (step.equals("back")) {
			activity.onBackPressed();
			return;
		}
		if (step.equals("offline")) {
			// A null active network is offline to ApplicationUtil.isOnline, as CommonTest checks,
			// until something sets it again.
			shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			return;
		}
		if (step.equals("shake")) {
			SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
			Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// The 40 on x is above the 30 that CommonTest sees counted as a shake; the 9.8 on z is
			// gravity at rest.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 40, 0, 9.8f }).build());
			return;
		}
		if (step.startsWith("menu:")) {
			// Menu item ids are looked up the same way as view ids.
			shadowOf(activity).clickMenuItem(id(activity, step.substring(5)));
			return;
		}
		if (step.startsWith("tap:") || step.startsWith("swipe:")) {
			View view = activity.getWindow().getDecorView().findViewById(id(activity, step.substring(step.indexOf(':') + 1)));
			// A tap puts down and lifts at 80% of the width. A swipe drags from 80% to 20%, to the
			// left.
			drag(view, view.getWidth() * 0.8f, step.startsWith("tap:") ? view.getWidth() * 0.8f : view.getWidth() * 0.2f);
			return;
		}
		String[] parts = step.split("#");
		View view = activity.getWindow().getDecorView().findViewById(id(activity, parts[0]));
		// The child of a plain group is clicked directly. An AdapterView's children are recycled,
		// so its item n is built afresh from the adapter and passed with its id. For example,
		// "list#2" clicks position 2 even when off screen.
		if (parts.length > 1 && !(view instanceof AdapterView)) {
			((ViewGroup) view).getChildAt(Integer.parseInt(parts[1])).performClick();
		} else if (parts.length > 1) {
			AdapterView<?> list = (AdapterView<?>) view;
			int position = Integer.parseInt(parts[1]);
			list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
	}

	/** A finger put down on the view at fromX, moved to toX and lifted: a tap when they are equal. */
	public static void drag(View view, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		// All events share the down time. Events come 10 ms apart, and the up comes at 110 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Example: from 80 to 20, the ten moves go to 74, 68 and on down to 20.
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, toX, y, 0));
	}

	private static int id(Activity activity, String name) {
		// App ids come first, then framework ones such as "list". getIdentifier gives 0 when a
		// name is not found.
		int id = activity.getResources().getIdentifier(name, "id", "com.beldabex.android.app");
		return id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
	}

	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Views with no id (-1) are left unnamed. Ids that have no resource name print as numbers.
		if (view.getId() > 0) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view.getVisibility() != View.VISIBLE) {
			line.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
		}
		if (!view.isEnabled()) {
			line.append(" [disabled]");
		}
		System.out.println(line);
		// The children of a gone or invisible group are not printed.
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
