// Stand-in for China Mobile's game-open screen: goes straight on to the app's launcher activity.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.os.Bundle;

public class GameOpenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		finish();
	}
}
