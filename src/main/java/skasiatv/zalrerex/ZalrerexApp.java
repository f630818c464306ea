/*
 * The app's start: makes the settings that AppSettingsProvider hands out, over the app's
 * preferences.
 */
package skasiatv.zalrerex;

import android.app.Application;

import com.nathnetwork.trojan.util.Config;

import app.settings.AppSettings;
import app.settings.AppSettingsProvider;

public final class ZalrerexApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettingsProvider.set(new AppSettings(getSharedPreferences(Config.BUNDLE_ID, MODE_PRIVATE)));
    }
}
