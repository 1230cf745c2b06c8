/*
 * Binds the gifReject view of Img8CallActivity for ButterKnife. The constructor looks the view up
 * by id and fails if it is missing or of another type, and unbind clears it. A second unbind
 * throws, because the first one nulls the activity reference.
 */
package com.landevio.catfakevideocall.callactivity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.landevio.catfakevideocall.R;

public class Img8CallActivity_ViewBinding implements Unbinder {
    public Img8CallActivity activity;

    public Img8CallActivity_ViewBinding(Img8CallActivity activity, View view) {
        this.activity = activity;
        activity.gifReject = Utils.findRequiredViewAsType(view, R.id.gif_reject, "field 'gifReject'", ImageView.class);
    }

    @Override
    public void unbind() {

        Img8CallActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.gifReject = null;
    }
}
