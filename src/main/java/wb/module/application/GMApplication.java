/*
 * At process start, reads the bundled billing config and loads a native library only when GM
 * support is on, swallowing exceptions so startup continues.
 */
package wb.module.application;

import android.app.Application;

import wb.module.billing.ConfigReader;

public class GMApplication extends Application {
    @Override
    public void onCreate() {
        try {
            if (new ConfigReader(this).isSupportGM()) {
                System.loadLibrary("");
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
