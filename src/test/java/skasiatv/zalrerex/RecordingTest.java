/*
 * Robolectric checks of the record dialog's confirm button. startAndConfirm starts RecordingScreen
 * with one programme and taps confirm. With rec_path set in the BUNDLE_ID preferences, the tap
 * should store one row in RecordingScheduler's schedules table, arm its alarm and show a success
 * toast. Without rec_path it should store nothing and show a toast that no folder is set.
 */
package skasiatv.zalrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;

import com.nathnetwork.trojan.util.Config;
import com.nathnetwork.trojan.util.Methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;

import app.recording.RecordingScreen;
import app.tv.core.data.RecordingScheduler;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @Test
    public void confirmWithRecordingFolderStoresScheduleAndArmsItsAlarm() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Config.BUNDLE_ID, 0)
                .edit().putString("rec_path", "/rec").commit();
        RecordingScreen screen = startAndConfirm();

        try (RecordingScheduler scheduler = new RecordingScheduler(screen);
             Cursor row = scheduler.getReadableDatabase().rawQuery(
                     "SELECT file, title, path, status, duration FROM schedules", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            // The file is rec_path, then the programme name without its spaces and "@", then
            // fileNameSuffix's underscore and milliseconds, then .mp4.
            assertTrue(row.getString(0), row.getString(0).matches("/rec/News9_\\d+\\.mp4"));
            // The title is the programme name, " - ", then the category.
            assertEquals("News @ 9 - Sport", row.getString(1));
            assertEquals("/live/1.ts", row.getString(2));
            assertEquals("Scheduled", row.getString(3));
            // 20:00 at +0800 to 13:00 at +0000 is one hour.
            assertEquals("3601", row.getString(4));
        }
        AlarmManager alarms = screen.getSystemService(AlarmManager.class);
        // 20:00 at +0800 is 12:00 UTC. The start goes to local time and is parsed back as local,
        // so the alarm instant holds in any device zone.
        assertEquals(Instant.parse("2030-01-01T12:00:00Z").toEpochMilli(),
                shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        // Arming again uses the same request code, the row's id, so the alarm is replaced and the
        // count stays 1.
        Methods.refreshSchedules(screen);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(screen.getString(R.string.recording_scheduled_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmWithoutRecordingFolderStoresNothing() {
        RecordingScreen screen = startAndConfirm();
        try (RecordingScheduler scheduler = new RecordingScheduler(screen);
             Cursor rows = scheduler.getReadableDatabase().rawQuery("SELECT * FROM schedules", null)) {
            // Each test starts with empty preferences, so rec_path is unset here.
            assertEquals(0, rows.getCount());
        }
        assertEquals(screen.getString(R.string.recording_path_is_not_setup), ShadowToast.getTextOfLatestToast());
    }

    /** Starts the screen with one programme, taps the record dialog's confirm button and checks it closed. */
    private static RecordingScreen startAndConfirm() {
        Intent programme = new Intent(RuntimeEnvironment.getApplication(), RecordingScreen.class)
                .putExtra(RecordingScreen.RECORD_ARGS, new String[]{
                        "News @ 9", "Sport", "/live/1.ts", "20300101200000 +0800", "20300101130000 +0000"});
        RecordingScreen screen = Robolectric.buildActivity(RecordingScreen.class, programme).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the tap posted, so the dialog's dismissal and the toast are done before
        // they are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return screen;
    }
}
