package app.start.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Exit" on the start screen's exit dialog: closes the app.
 */
public class ExitListener implements DialogInterface.OnClickListener {
    public Activity activity;

    public ExitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
