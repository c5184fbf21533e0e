/*
 * Runs four Robolectric tests against the application context: Async reporting outcomes through a
 * handler notifier, the online check and ImageToast, ShakeListener gating between resume and
 * pause, and FileUtil.fileCopy. The tests share no state beyond the context. Only the Async test
 * starts a FeedServer, and it polls the main looper until its three reports arrive.
 */
package com.beldabex.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldabex.android.app.R;
import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.shaketorefresh.ShakeListener;
import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.feed.handler.async.DownloadGalleryCategories;
import com.beldabex.android.gallery.util.FileUtil;
import com.beldabex.android.stubs.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void asyncReportsSuccessAndFailuresOnTheHandlerThread() throws Exception {
		final List<String> reports = new ArrayList<String>();
		Outcome<String, Boolean> outcome = new Outcome<String, Boolean>() {
			@Override
			protected void failed(String key, Throwable t) {
				// Each report records the key, the result or failure, and whether the callback ran
				// on the main looper, so one string checks both the outcome and the thread.
				reports.add(key + " failed " + (Looper.myLooper() == Looper.getMainLooper()));
			}

			@Override
			protected void succeeded(String key, Boolean result) {
				reports.add(key + " " + result + " " + (Looper.myLooper() == Looper.getMainLooper()));
			}
		};
		// Created on the test thread, which is the main looper's thread under Robolectric, so the
		// notifiers post there.
		Handler handler = new Handler();
		String dir = ApplicationUtil.getExternalStorage(context);
		String url = "http://localhost:" + FeedServer.PORT + "/gallery/";
		FeedServer server = FeedServer.start(new File("stubs/feeds"));
		// The server is stopped in finally, so it still stops after a failed or timed-out wait.
		try {
			Async.doAsync("feed", new DownloadGalleryCategories(url + "channels.xml", context, false, dir), outcome,
					NotifierFactory.<Boolean>newThreadSpecificNotifier(handler));
			Async.doAsync("missing", new DownloadGalleryCategories(url + "missing.xml", context, false, dir), outcome,
					NotifierFactory.<Boolean>newThreadSpecificNotifier(handler));
			// A task that throws must come back as a failure, like the missing feed.
			Async.doAsync("thrown", new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					throw new Exception();
				}
			}, outcome, NotifierFactory.<Boolean>newThreadSpecificNotifier(handler));
			// Waits at most 200 rounds of 50 ms, about 10 s, and stops early at three reports.
			// Each round idles the main looper so the posted callbacks actually run.
			for (int i = 0; i < 200 && reports.size() < 3; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
		} finally {
			server.stop();
		}
		// Exactly three means each key reported once and never both succeeded and failed.
		assertEquals(3, reports.size());
		assertTrue(reports.contains("feed true true"));
		assertTrue(reports.contains("missing failed true"));
		assertTrue(reports.contains("thrown failed true"));
	}

	@Test
	public void onlineFollowsTheConnectionAndImageToastShowsIconAndText() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No network info means offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(ApplicationUtil.isOnline(context));
		// Info that is available but not connected still counts as offline, so isOnline follows
		// the connected state.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, false));
		assertFalse(ApplicationUtil.isOnline(context));
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertTrue(ApplicationUtil.isOnline(context));

		ImageToast.show(context, R.drawable.imageholder, R.string.app_name, Toast.LENGTH_LONG);
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		assertTrue(((ImageView) toast.getView().findViewById(R.id.image_toast_icon)).getDrawable() != null);
		assertEquals(context.getString(R.string.app_name),
				((TextView) toast.getView().findViewById(R.id.image_toast_text)).getText().toString());
	}

	@Test
	public void shakeIsHeardOnlyWhenStrongAndBetweenResumeAndPause() {
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(manager);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		// A one-element array lets the anonymous listener keep count, since it can only capture an
		// effectively final local.
		final int[] shakes = new int[1];
		ShakeListener shaker = new ShakeListener(context);
		shaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				shakes[0]++;
			}
		});
		// Traced: at rest there is only gravity, so no shake (0); a strong x move shakes (1); the
		// next strong move comes after pause and is not heard (1); after resume the same move
		// shakes again (2).
		float[][] moves = { { 0, 0, 9.8f }, { 30, 0, 9.8f }, { 30, 5, 9.8f }, { 30, 0, 9.8f } };
		int[] expected = { 0, 1, 1, 2 };
		shaker.resume();
		for (int i = 0; i < moves.length; i++) {
			if (i == 2) {
				shaker.pause();
			} else if (i == 3) {
				shaker.resume();
			}
			// Advances the main looper's clock two seconds before each event, so successive events
			// are spaced apart in time.
			ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, moves[i]).build());
			assertEquals(expected[i], shakes[0]);
		}
	}

	@Test
	public void fileCopyCopiesAndSaysWhenItCannot() throws Exception {
		File source = File.createTempFile("source", ".png");
		File target = File.createTempFile("target", ".png");
		Files.write(source.toPath(), new byte[] { 1, 2, 3 });
		assertTrue(FileUtil.fileCopy(source, target));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(target.toPath()));
		// The .gone path is never created, so a missing source must return false rather than
		// throw.
		assertFalse(FileUtil.fileCopy(new File(source.getPath() + ".gone"), target));
	}
}
