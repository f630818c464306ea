/*
 * Robolectric checks of the home screen and the account dialog it opens. Each test builds an
 * account with account(), often adds keys, and commits it before starting HomeActivity, since
 * onCreate reads the expiry only once. View and dialog texts are read back by id through text().
 * Dialogs opened by buttons are found as the latest alert dialog. encode() stores values the way
 * Encrypt.decrypt reads them.
 */
package skasiatv.zalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nathnetwork.trojan.ChannelListActivity;
import com.nathnetwork.trojan.util.Config;
import com.zalrerex.shop.SubscriptionImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void accountButtonShowsStoredAccountAndCloseDismisses() {
        // exp_date 1767268800 is noon UTC on 1 January 2026 in Unix seconds. formatExpireDate
        // multiplies it by 1000 and prints 01-01-2026 in any zone less than twelve hours from UTC.
        HomeActivity home = start(account().putString("is_trial", "1").putString("max_connections", "2")
                .putString("exp_date", "1767268800").putString("show_expire", "yes"));
        assertEquals("01-01-2026", text(home, R.id.txt_expire));

        AlertDialog dialog = openAccount(home);
        assertEquals("Username", text(dialog, R.id.txt_username_d_label));
        // The stored name is encode("alice"); the dialog shows it decoded and in capitals, as it
        // shows the status "Active" as ACTIVE.
        assertEquals("ALICE", text(dialog, R.id.txt_username_d));
        assertEquals("1", text(dialog, R.id.txt_trail_d));
        assertEquals("2", text(dialog, R.id.txt_maxcon_d));
        assertEquals("01-01-2026", text(dialog, R.id.txt_expire_d));
        assertEquals("ACTIVE", text(dialog, R.id.txt_status_d));
        assertEquals(View.GONE, dialog.findViewById(R.id.button_sw).getVisibility());

        // button_yes is the dialog's close button.
        dialog.findViewById(R.id.button_yes).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void accountDialogMapsSpecialValuesAndActivationCode() {
        // A later put of the same key replaces account()'s value, so is_trial, max_connections and
        // exp_date here override the defaults before the single commit.
        HomeActivity home = start(account().putString("is_trial", "0").putString("max_connections", "0")
                .putString("exp_date", "null").putString("show_expire", "yes")
                .putString("login_type", "activationXOR").putString("xco_activation_cod", encode("123456")));
        // exp_date "null" matches "NULL" after upper-casing, so the home screen shows
        // no_expiration whatever show_expire holds.
        assertEquals(home.getString(R.string.no_expiration), text(home, R.id.txt_expire));

        AlertDialog dialog = openAccount(home);
        assertEquals(home.getString(R.string.this_is_not_tiral_account), text(dialog, R.id.txt_trail_d));
        assertEquals(home.getString(R.string.unlimited_connection), text(dialog, R.id.txt_maxcon_d));
        assertEquals(home.getString(R.string.no_expiration), text(dialog, R.id.txt_expire_d));
        assertEquals("Activation Code", text(dialog, R.id.txt_username_d_label));
        // With login_type activationXOR, the row is labelled Activation Code and shows
        // xco_activation_cod decoded instead of the user name.
        assertEquals("123456", text(dialog, R.id.txt_username_d));

        // show_expire is compared exactly with "yes", so "YES" gives Unavailable. The dialog reads
        // the preferences again each time it opens, which is why a change made after start shows
        // here.
        preferences().edit().putString("exp_date", "1767268800").putString("show_expire", "YES").commit();
        assertEquals("Unavailable", text(openAccount(home), R.id.txt_expire_d));
    }

    @Test
    public void renewButtonSitsJustAboveFirstExpiryLineAndOpensRenewDialog() {
        HomeActivity home = start(account().putString("exp_date", "1767268800").putString("show_expire", "yes"));
        // Runs pending main-thread work so that the renew button has been laid out before its
        // position is read.
        ShadowLooper.idleMainLooper();
        TextView expire = home.findViewById(R.id.txt_expire);
        View renew = home.getWindow().getDecorView().findViewWithTag("v1-renew-now");
        Rect glyphs = new Rect();
        // glyphs.top is negative: it is the height of the date's ink above the baseline. So top
        // plus baseline plus glyphs.top is where the glyphs of the first text line begin in the
        // parent.
        expire.getPaint().getTextBounds("01-01-2026", 0, 10, glyphs);
        int gap = Math.round(4 * home.getResources().getDisplayMetrics().density);
        // The button's bottom is expected 4 dp above that point, rounded to whole pixels.
        assertEquals(expire.getTop() + expire.getBaseline() + glyphs.top - gap, renew.getBottom());

        renew.performClick();
        assertEquals("RENEW NOW!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void packageImageButtonStaysVisibleAndOpensPackageDialog() {
        HomeActivity home = start(account());
        ViewGroup screen = (ViewGroup) home.findViewById(R.id.txt_expire).getParent();
        View packages = null;
        for (int i = 0; i < screen.getChildCount(); i++) {
            // The package button has no id, so it is found by type among the expiry text's
            // siblings. If none is found, the next line fails with a NullPointerException.
            if (screen.getChildAt(i) instanceof SubscriptionImageButton) packages = screen.getChildAt(i);
        }
        // Hiding the button has no effect: isShown stays true.
        packages.setVisibility(View.GONE);
        assertTrue(packages.isShown());

        packages.performClick();
        assertEquals("LANGGAN PAKEJ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void channelsButtonOpensChannelList() {
        HomeActivity home = start(account());
        home.findViewById(R.id.btn_channels).performClick();
        // shadowOf(home) records the intent given to startActivity instead of starting the
        // activity.
        assertEquals(ChannelListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Config.BUNDLE_ID, 0);
    }

    private static SharedPreferences.Editor account() {
        // Left uncommitted so that each test can add or override keys before start commits them
        // all at once.
        return preferences().edit().putString("username", encode("alice")).putString("status_acc", "Active")
                .putString("is_trial", "1").putString("max_connections", "1")
                .putString("exp_date", "null").putString("show_expire", "yes");
    }

    private static HomeActivity start(SharedPreferences.Editor account) {
        account.commit();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static AlertDialog openAccount(HomeActivity home) {
        home.findViewById(R.id.btn_account).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(Object screen, int id) {
        View view = screen instanceof AlertDialog
                ? ((AlertDialog) screen).findViewById(id) : ((HomeActivity) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Encodes a value as the app stores account values, the reverse of Encrypt.decrypt. */
    private static String encode(String value) {
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        byte[] key = "zalrerex".getBytes(StandardCharsets.UTF_8);
        // Each byte is XORed with the key byte at i mod the key length. decrypt's identical loop
        // undoes it, since XOR twice restores a byte. NO_WRAP keeps line breaks out of the text.
        for (int i = 0; i < data.length; i++) data[i] ^= key[i % key.length];
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
