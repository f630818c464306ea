/*
 * The app's settings, read from the preferences that the app was started with.
 */
package app.settings;

import android.content.SharedPreferences;

public final class AppSettings {

    public final SharedPreferences preferences;

    public AppSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
