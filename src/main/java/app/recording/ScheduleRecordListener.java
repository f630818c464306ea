/*
 * Handles the confirm tap of a record dialog by turning the programme's start and end times into a
 * length in seconds and, when a recording folder is stored under "rec_path", handing
 * RecordingScheduler a target file, title, stream path, status and start time. After scheduling it
 * refreshes the schedules and reports through the owning RecordingScreen. Without a folder it only
 * shows a message. The dialog is dismissed on both paths.
 */
package app.recording;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.nathnetwork.trojan.util.Config;
import com.nathnetwork.trojan.util.Methods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.tv.core.data.RecordingScheduler;

import skasiatv.zalrerex.R;

public class ScheduleRecordListener implements View.OnClickListener {

    public final RecordingScreen owner;
    /**
     * Read by position as name, category name, stream path, start time and end time, so at least
     * five entries are needed.
     */
    public final String[] recordArgs;
    public final AlertDialog dialog;

    public ScheduleRecordListener(RecordingScreen owner, String[] recordArgs, AlertDialog dialog) {
        this.owner = owner;
        this.recordArgs = recordArgs;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = recordArgs[0];
        String catName = recordArgs[1];
        String path = recordArgs[2];
        String startTime = recordArgs[3];
        String endTime = recordArgs[4];

        // Both times go through Methods.convertTime first and must then be a 14-digit string
        // running from year down to second with no separators.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date durationDateStarts = null;
        Date durationDateEnds = null;
        try {
            durationDateStarts = format.parse(Methods.convertTime(owner.context, startTime));
            durationDateEnds = format.parse(Methods.convertTime(owner.context, endTime));
        } catch (ParseException ignored) {}
        int durationInSeconds = Methods.dateDifference(durationDateStarts, durationDateEnds);
        SharedPreferences sp = owner.context.getSharedPreferences(Config.BUNDLE_ID, Context.MODE_PRIVATE);

        // The recording folder must already be set, because it is the only place the target file
        // path can come from.
        if (sp.contains("rec_path")) {
            // The unmodified name is kept for the display title "name - category", while the
            // cleaned copy builds the file name.
            String originalName = name;
            // Every character outside ASCII letters and digits is removed, e.g. "News @ 9" becomes
            // "News9".
            name = name.replaceAll("[^a-zA-Z0-9]", "");
            name = name.replaceAll(" ", "");

            RecordingScheduler rec = new RecordingScheduler(owner.context);
            String saveDir = sp.getString("rec_path", null) + "/";
            // Path is rec_path, then "/", the cleaned name, the suffix from Methods.fileNameSuffix
            // and ".mp4".
            String file = saveDir + name + Methods.fileNameSuffix() + ".mp4";
            String scheduledStart = Methods.formatScheduleTime(Methods.convertTime(owner.context, startTime));
            rec.schedule(
                    file,
                    originalName + " - " + catName,
                    path,
                    "Scheduled",
                    String.valueOf(durationInSeconds + 1),
                    scheduledStart
            );
            // Refreshing runs after schedule returns, so the new entry is included.
            Methods.refreshSchedules(owner.context);
            owner.showMessage(owner.context.getString(R.string.recording_scheduled_successfully));
        } else {
            owner.showMessage(owner.context.getString(R.string.recording_path_is_not_setup));
        }

        dialog.dismiss();
    }

}
