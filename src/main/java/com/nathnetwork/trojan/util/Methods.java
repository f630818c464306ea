/*
 * Time helpers for the EPG and the recording schedules, the expiry date of the account, and the
 * alarms that start the stored recordings. EPG times come in XMLTV form, "yyyyMMddHHmmss +hhmm".
 */
package com.nathnetwork.trojan.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.tv.core.data.RecordingScheduler;

public final class Methods {

    /** The action of the alarm that starts a recording; its extra "schedule_id" names the schedule. */
    public static final String ACTION_RECORD = "skasiatv.zalrerex.RECORD";
    private static final String SCHEDULE_TIME = "yyyy-MM-dd HH:mm:ss";

    private Methods() {
    }

    /** An EPG time in the device's local time as 14 digits; a time without offset is taken as local. */
    public static String convertTime(Context context, String time) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").format(new SimpleDateFormat("yyyyMMddHHmmss Z").parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** Whole seconds from start to end. */
    public static int dateDifference(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / 1000);
    }

    /** Keeps two recordings of one programme apart in the recording folder. */
    public static String fileNameSuffix() {
        return "_" + System.currentTimeMillis();
    }

    /** A local time of 14 digits as the schedules store their start. */
    public static String formatScheduleTime(String time) {
        try {
            return new SimpleDateFormat(SCHEDULE_TIME).format(new SimpleDateFormat("yyyyMMddHHmmss").parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** The account's exp_date, in Unix seconds, as a date. */
    public static String formatExpireDate(String expDate) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(Long.parseLong(expDate) * 1000));
    }

    /**
     * Arms one alarm at the start of each schedule that is still "Scheduled". An alarm armed for the
     * same schedule before is replaced, since its PendingIntent is the same.
     */
    public static void refreshSchedules(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        SimpleDateFormat format = new SimpleDateFormat(SCHEDULE_TIME);
        try (RecordingScheduler scheduler = new RecordingScheduler(context);
             Cursor schedules = scheduler.getReadableDatabase().rawQuery(
                     "SELECT id, start FROM schedules WHERE status = ?", new String[]{"Scheduled"})) {
            while (schedules.moveToNext()) {
                Intent record = new Intent(ACTION_RECORD).setPackage(context.getPackageName())
                        .putExtra("schedule_id", schedules.getLong(0));
                PendingIntent alarm = PendingIntent.getBroadcast(context, schedules.getInt(0), record,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    alarms.setExact(AlarmManager.RTC_WAKEUP, format.parse(schedules.getString(1)).getTime(), alarm);
                } catch (ParseException ignored) {
                    // A start that is not a schedule time can't be armed.
                }
            }
        }
    }
}
