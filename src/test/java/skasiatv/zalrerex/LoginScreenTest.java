/*
 * Robolectric checks of the login screen on a fixed 960x540 dp landscape xhdpi screen. They check
 * that views sit at their boxes on a 750x390 design surface and that the row stack moves down when
 * the portal URL row shows. They also check that the eye masks and unmasks the password and that
 * both subscribe buttons open the package dialog. startLauncher starts a fresh LoginActivity for
 * each test and keeps the root that assertBox scales against.
 */
package skasiatv.zalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zalrerex.shop.ZalrerexSubscription;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class LoginScreenTest {

    private LoginActivity login;
    private View root;

    @Before
    public void startLauncher() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The parent of the username holder is taken as the design surface.
        root = (View) login.findViewById(R.id.layout_username_holder).getParent();
    }

    @Test
    public void laysOutViewsAtDesignBoxesAndMovesRowsBelowShownPortal() {
        assertBox(root.findViewWithTag("v0-login-title"), 399, 112, 265, 34);
        assertBox(root.findViewWithTag("v1-subscribe"), 114, 254, 130, 35);
        assertBox(login.findViewById(R.id.img_login_logo), 114, 76, 130, 135);
        assertBox(login.findViewById(R.id.layout_username_holder), 405, 151, 257, 33);
        assertBox(login.findViewById(R.id.layout_password_holder), 405, 198, 257, 34);
        assertBox(login.findViewById(R.id.btn_signup), 405, 289, 257, 33);
        // Boxes are measured against the direct parent. The password field and the eye share the
        // 257-unit password holder: 199, plus a 5-unit gap, plus 53.
        assertBox(login.findViewById(R.id.ed_password), 0, 0, 199, 34);
        assertBox(login.findViewById(R.id.btn_show_password), 204, 0, 53, 34);
        assertBox(login.findViewById(R.id.imageView19), 14, 9, 14, 16);

        // Showing the portal row needs a new layout pass, which requestLayout asks for and idling
        // the main looper runs.
        login.findViewById(R.id.layout_portal_url).setVisibility(View.VISIBLE);
        root.requestLayout();
        ShadowLooper.idleMainLooper();
        assertBox(login.findViewById(R.id.layout_portal_url), 405, 139, 257, 33);
        assertBox(login.findViewById(R.id.ed_server), 0, 0, 257, 33);
        // The portal row takes 139 to 172, which pushes username from 151 to 181, while signup
        // moves only from 289 to 307.
        assertBox(login.findViewById(R.id.layout_username_holder), 405, 181, 257, 33);
        assertBox(login.findViewById(R.id.btn_signup), 405, 307, 257, 33);
    }

    @Test
    public void eyeShowsThenHidesPasswordAndSwitchesIcon() {
        EditText password = login.findViewById(R.id.ed_password);
        ImageButton eye = login.findViewById(R.id.btn_show_password);
        // LoginActivity masks the field in onCreate, so it starts hidden.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        eye.performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap flips the mask and swaps the eye's fill colour, read as the default colour of
        // its GradientDrawable.
        assertEquals(0xFF2E7D32, ((GradientDrawable) eye.getDrawable()).getColor().getDefaultColor());

        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(0xFF9E9E9E, ((GradientDrawable) eye.getDrawable()).getColor().getDefaultColor());
    }

    @Test
    public void bothSubscribeButtonsOpenPackageDialogAndKeepTheirLabel() {
        ((Button) root.findViewWithTag("v1-subscribe")).performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("LANGGAN PAKEJ", shadowOf(first).getTitle().toString());

        Button signup = login.findViewById(R.id.btn_signup);
        // The signup button is expected to keep its label and stay visible whatever is set on it.
        signup.setText("LOGIN");
        signup.setVisibility(View.GONE);
        assertEquals("LANGGAN PAKEJ", signup.getText().toString());
        assertEquals(View.VISIBLE, signup.getVisibility());
        signup.performClick();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // Each click builds a new dialog rather than showing the first one again.
        assertNotSame(first, second);
        assertEquals(ZalrerexSubscription.TITLE, shadowOf(second).getTitle().toString());
        assertEquals(ZalrerexSubscription.MESSAGE, shadowOf(second).getMessage().toString());
    }

    /** Checks a view's box, in units of the 750x390 design surface, against its parent. */
    private void assertBox(View view, float x, float y, float width, float height) {
        // The scale is the root size over the design size. If the root were 1920 px wide, sx would
        // be 2.56 and x 399 would become 1021.
        float sx = root.getWidth() / 750f, sy = root.getHeight() / 390f;
        assertEquals(Math.round(x * sx), view.getLeft());
        assertEquals(Math.round(y * sy), view.getTop());
        // Width and height are scaled and rounded on their own, not taken as the difference of
        // rounded edges.
        assertEquals(Math.round(width * sx), view.getWidth());
        assertEquals(Math.round(height * sy), view.getHeight());
    }
}
