/*
 * Finishes the splash activity and starts GameActivity when the posted delay fires.
 */
package wb.gc.candymeng;

import android.content.Intent;

final class SplashDelayTask implements Runnable {
	private SplashActivity activity;

	SplashDelayTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.finish();
		activity.startActivity(new Intent(activity, GameActivity.class));
	}
}
