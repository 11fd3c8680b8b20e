/*
 * Connects a MusicianPopWindows to the views in its inflated layout, and later disconnects it. The
 * constructor finds each required view by id in the source view, casts it to the field's type and
 * stores it on the target. It then attaches debounced click listeners that forward to
 * pauseAndResume and close. Both clicked views are kept in this binding so that unbind can detach
 * their listeners after the target's fields are nulled.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

import pl.droidsonroids.gif.GifImageView;

public class MusicianPopWindows_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses null as its "already cleared"
   * marker.
   */
  private MusicianPopWindows target;

  private View buttonView;
  private View ibCloseView;

  @UiThread
  public MusicianPopWindows_ViewBinding(final MusicianPopWindows target, View source) {
    this.target = target;

    View view;
    target.giv_animate = Utils.findRequiredViewAsType(source, R.id.giv_animate, "field 'giv_animate'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'pauseAndResume'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", ImageButton.class);
    buttonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread's next
    // message, so a double tap calls pauseAndResume once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pauseAndResume();
      }
    });
    target.iv_gif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'iv_gif'", ImageView.class);
    // The close button has a handler but no field on the target, so this binding's ibCloseView is
    // the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'close'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianPopWindows target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are released, so a second unbind call throws instead
    // of touching fields already set to null.
    this.target = null;

    target.giv_animate = null;
    target.button = null;
    target.iv_gif = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}
