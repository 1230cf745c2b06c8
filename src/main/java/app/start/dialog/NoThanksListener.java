package app.start.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "No Thanks" on the start screen's exit dialog: closes the dialog and the start screen stays.
 */
public class NoThanksListener implements DialogInterface.OnClickListener {
    public Activity activity;

    public NoThanksListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
