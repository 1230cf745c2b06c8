/*
 * Binds gifReject of Img1CallActivity for ButterKnife. The constructor looks up R.id.gif_reject in
 * the source view and assigns it; unbind clears it once, and a second call throws
 * IllegalStateException.
 */
package com.landevio.catfakevideocall.callactivity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.landevio.catfakevideocall.R;

public class Img1CallActivity_ViewBinding implements Unbinder {
  public Img1CallActivity target;
  
  public Img1CallActivity_ViewBinding(Img1CallActivity target, View source) {
    this.target = target;
    target.gifReject = Utils.findRequiredViewAsType(source, R.id.gif_reject, "field 'gifReject'", ImageView.class);
  }
  
  @Override
  public void unbind() {
    Img1CallActivity target = this.target;
    if (target != null) {
      this.target = null;
      target.gifReject = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
