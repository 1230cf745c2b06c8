package app.start.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Rate Us" on the start screen's exit dialog: opens the app's page in the store.
 */
public class RateUsListener implements DialogInterface.OnClickListener {
    public Activity activity;

    public RateUsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
