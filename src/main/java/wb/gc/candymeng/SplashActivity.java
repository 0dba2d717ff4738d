/*
 * When the billing manager reports the egame agent enabled for this context, shows a full-screen
 * logo and launches GameActivity after 1.5 seconds. Otherwise it goes straight to GameActivity.
 */
package wb.gc.candymeng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import wb.module.billing.BillingManager;

public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ViewGroup.LayoutParams fillParent = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		FrameLayout layout = new FrameLayout(this);
		layout.setLayoutParams(fillParent);

		final ViewGroup.LayoutParams frameParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setLayoutParams(frameParams);

		boolean enabled = BillingManager.isEgameAgentEnabledFor(this);
		if (enabled) {
			image.setBackgroundResource(R.drawable.egame_logo);
			layout.addView(image);
			this.setContentView(layout);
			Handler handler = new Handler();
			// After 1500 ms the task finishes this splash and starts the game.
			handler.postDelayed(new SplashDelayTask(this), 1500);
		} else {
			// 进入游戏
			finish();
			startActivity(new Intent(this, GameActivity.class));
		}
	}
}
