/*
 * The README's start command: Robolectric, as the app's host, starts the launcher activity on a TV
 * screen and prints what the screen shows, one view a line with its box in pixels.
 */
package skasiatv.zalrerex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Looks up the app's launcher activity through the package manager and runs it through
 * Robolectric's lifecycle. It then walks the content view tree depth-first, printing each view
 * before its children, with two more spaces of indent per level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no launcher activity declared in the manifest this is null, and the next line
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached to a window before they are printed.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        print(screen.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Views without an id, such as View.NO_ID (-1), print an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        int[] at = new int[2];
        // Coordinates are relative to the window, not the screen.
        view.getLocationInWindow(at);
        // A line reads like TextView title "Hi" at 0,48 200x40. INVISIBLE and GONE views print
        // "(hidden)" instead, but their children are still visited.
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text
                + (view.getVisibility() == View.VISIBLE ? " at " + at[0] + "," + at[1] + " "
                + view.getWidth() + "x" + view.getHeight() : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
