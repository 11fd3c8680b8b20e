/*
 * Connects SettingActivity's annotated fields and click handlers to its inflated layout, and can
 * undo those bindings. The constructor finds each view by id under a root view, stores seven
 * widget references directly in the activity's fields, and gives eight clickable views a
 * DebouncingOnClickListener that forwards to the matching activity method. It keeps its own
 * reference to each clickable view so unbind can detach the listeners later. unbind may run only
 * once: it clears the activity's fields, removes every listener and drops the stored references.
 */
package com.as.masterli.alsrobot.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have been cleared.
   */
  private SettingActivity target;

  /**
   * Click-bound views are kept only so unbind can remove their listeners.
   */
  private View viewBack;

  private View viewFirmware;

  private View viewAbout;

  private View viewUpdate;

  private View viewLogout;

  private View viewChooseLanguage;

  private View viewCamera;

  private View viewEvalute;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.sw_autoConnect = Utils.findRequiredViewAsType(source, R.id.sw_autoConnect, "field 'sw_autoConnect'", Switch.class);
    target.sw_music = Utils.findRequiredViewAsType(source, R.id.sw_music, "field 'sw_music'", Switch.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.sw_btn = Utils.findRequiredViewAsType(source, R.id.sw_btn, "field 'sw_btn'", Switch.class);
    target.sb_btn = Utils.findRequiredViewAsType(source, R.id.sb_btn, "field 'sb_btn'", SeekBar.class);
    target.sb_music = Utils.findRequiredViewAsType(source, R.id.sb_music, "field 'sb_music'", SeekBar.class);
    // ib_back is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'goBack'");
    target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    viewBack = view;
    // DebouncingOnClickListener forwards a click to doClick only when no earlier click is still
    // being handled, which drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_firmware, "method 'onClickFirmware'");
    viewFirmware = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFirmware();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClickAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onClickUpdate'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_language, "method 'goChooseLanguage'");
    viewChooseLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goChooseLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_camera, "method 'openLiteCamera'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLiteCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_evalute, "method 'evalute'");
    viewEvalute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.evalute();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above catches every later call.
    this.target = null;

    target.sw_autoConnect = null;
    target.sw_music = null;
    target.tv_language = null;
    target.sw_btn = null;
    target.sb_btn = null;
    target.sb_music = null;
    target.ib_back = null;

    // Listeners are removed so the views stop holding references back into the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFirmware.setOnClickListener(null);
    viewFirmware = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewChooseLanguage.setOnClickListener(null);
    viewChooseLanguage = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewEvalute.setOnClickListener(null);
    viewEvalute = null;
  }
}
