/*
 * Fills Img4CallActivity's gifReject field from the layout root passed to the constructor, and
 * unbind later nulls that field and drops the target.
 */
package com.landevio.catfakevideocall.callactivity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevio.catfakevideocall.R;

public class Img4CallActivity_ViewBinding implements Unbinder {
    public Img4CallActivity target;

    public Img4CallActivity_ViewBinding(Img4CallActivity target, View source) {
        this.target = target;

        target.gifReject = Utils.findRequiredViewAsType(source, R.id.gif_reject, "field 'gifReject'", ImageView.class);
    }

    @Override
    public void unbind() {
        Img4CallActivity target = this.target;
        // A second unbind finds target already null and throws, so the bindings are cleared once
        // only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gifReject = null;
    }
}
