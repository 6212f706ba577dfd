/*
 * Binds ScaleImageViewActivity's zoomImage field to the zoom_image view under a source view, by
 * default the window's decor view, and clears the field again on unbind.
 */
package com.elrotia.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrotia.seller.R;
import com.elrotia.seller.view.ZoomImageView;

public class ScaleImageViewActivity_ViewBinding implements Unbinder {
  private ScaleImageViewActivity target;

  @UiThread
  public ScaleImageViewActivity_ViewBinding(ScaleImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScaleImageViewActivity_ViewBinding(ScaleImageViewActivity target, View source) {
    this.target = target;

    // Throws if zoom_image is absent or is not a ZoomImageView.
    target.zoomImage = Utils.findRequiredViewAsType(source, R.id.zoom_image, "field 'zoomImage'", ZoomImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleImageViewActivity target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zoomImage = null;
  }
}
