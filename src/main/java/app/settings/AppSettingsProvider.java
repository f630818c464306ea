/*
 * Holds the one AppSettings of the running app, which the Application class sets when it starts.
 */
package app.settings;

public final class AppSettingsProvider {

    private static AppSettings settings;

    private AppSettingsProvider() {
    }

    public static void set(AppSettings appSettings) {
        settings = appSettings;
    }

    public static AppSettings get() {
        return settings;
    }
}
