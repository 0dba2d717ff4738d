/*
 * Launch and wait helpers shared by the Robolectric tests. game() resets the pay state, runs the
 * launcher activity through to GameActivity and blocks until the pay config and three
 * notifications exist. until() polls while pumping the main looper. nativeLines() first drains the
 * GL thread's queue so that lines from queued native calls are in the "cocos2dcpp" log before it
 * is read. controller keeps the latest GameActivity's controller so tests can drive its lifecycle.
 */
package wb.gc.candymeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;


import com.google.mmpay.PayConfig;
import com.google.mmpay.PayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.Billing;
import standin.MakerServer;
import wb.module.billing.BillingManager;

/** Starts the app as its launcher does, against the maker's server stand-in. */
public final class Launch {
	/** The controller of the latest launch's GameActivity. */
	public static ActivityController<GameActivity> controller;

	/**
	 * Launches SplashActivity, follows it to GameActivity and waits until the pay config and the
	 * three offers of the server's data have arrived and been handled.
	 */
	public static GameActivity game() throws Exception {
		// The statics below outlive a test, so each launch resets them; a new PayConfig has
		// timestamp 0, which the wait further down reads as not yet fetched.
		MakerServer.start();
		PayUtils.config = new PayConfig();
		Billing.setAnswer(Billing.UNPAID);
		MakerServer.setPaid(false);
		BillingManager.resetInstance();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup()
				.get();
		// Robolectric does not follow startActivity, so the splash screen's start is taken from
		// its shadow and built by hand.
		Intent next = shadowOf(splash).getNextStartedActivity();
		controller = Robolectric.buildActivity(GameActivity.class, next).setup();
		GameActivity game = controller.get();
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// The wait ends only when both conditions hold; a config with fewer than three
		// notifications keeps the looper pumping.
		until(() -> PayUtils.config.timestamp != 0
				&& shadowOf(notifications).getAllNotifications().size() >= 3);
		// The sleep gives other threads time to post; running the UI tasks, delayed ones included,
		// then executes what they posted, so tests begin settled.
		Thread.sleep(100);
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		return game;
	}

	/** Runs the main looper until cond holds, for up to ten seconds. */
	public static void until(BooleanSupplier cond) throws InterruptedException {
		// The deadline is wall-clock time; a condition still false after 10000 ms throws
		// AssertionError.
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
			// The 10 ms sleep lets other threads progress between polls.
			Thread.sleep(10);
		}
	}

	/** Waits until native code gets coins, then gives that line. */
	public static String coins() throws InterruptedException {
		until(() -> nativeLines().stream().anyMatch(l -> l.startsWith("nativeAddCoin")));
		// Only the first nativeAddCoin line in the log is returned; later ones are ignored.
		return nativeLines().stream().filter(l -> l.startsWith("nativeAddCoin")).findFirst().get();
	}

	/** The listener that the game hands to billing's exit. */
	public static wb.module.callback.ExitListener exitListener() {
		return new ExitListener();
	}

	/** Waits for the GL thread's queue, then gives what native code has logged. */
	public static List<String> nativeLines() {
		CountDownLatch done = new CountDownLatch(1);
		// GLSurfaceView runs queued events in order, so when this latch counts down every event
		// queued before it has run and logged.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(done::countDown);
		try {
			// A timeout after five seconds is ignored and the log is read anyway; only an
			// interrupt fails.
			done.await(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
			lines.add(item.msg);
		}
		return lines;
	}
}
