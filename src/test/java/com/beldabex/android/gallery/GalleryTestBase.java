package com.beldabex.android.gallery;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.beldabex.android.app.Start;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;
import com.beldabex.android.stubs.FeedServer;

/** Serves stubs/feeds and drives the gallery screens as a user would. */
public abstract class GalleryTestBase {
	FeedServer server;

	@Before
	public void serve() throws Exception {
		// The result holders are reached statically, so they persist across tests and are emptied
		// before each test.
		GalleriesResultHolder.clear();
		GalleryChannelsResultHolder.clear();
		server = FeedServer.start(new File("stubs/feeds"));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Lets the downloads and the posts they make finish. */
	static void settle() throws InterruptedException {
		// 25 rounds advance the main looper 2.5 s in all, while the 60 ms real sleeps (1.5 s) give
		// background downloads time to post their results.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(60);
		}
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the activity that the given one started, and the one that one starts straight away. */
	static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		Activity activity = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		// Recurses only when the started activity is already finishing and has itself started
		// another.
		return shadowOf(activity).peekNextStartedActivity() != null && activity.isFinishing() ? follow(activity) : activity;
	}

	static void clickItem(Activity activity, int listId, int position) throws Exception {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		// The position doubles as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	/** A finger put down on the view at fromX, moved to toX and lifted: a tap when they are equal. */
	static void drag(View view, float fromX, float toX) throws Exception {
		Start.drag(view, fromX, toX);
		settle();
	}
}
