/*
 * The screen that records a programme. The host starts it with the programme in the String[]
 * extra RECORD_ARGS: name, category name, stream path, start and end, the times as the EPG gives
 * them. It opens the record dialog, whose confirm button is a ScheduleRecordListener.
 */
package app.recording;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class RecordingScreen extends Activity {

    public static final String RECORD_ARGS = "record_args";

    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        String[] args = getIntent().getStringArrayExtra(RECORD_ARGS);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Record")
                .setMessage(args[0] + " - " + args[1])
                .setPositiveButton("Record", null)
                .setNegativeButton("Cancel", null)
                .show();
        // Set after show() so that the tap goes to the listener, which dismisses the dialog itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ScheduleRecordListener(this, args, dialog));
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
