/*
 * Connects CameraFragment's annotated fields and click handlers to views in the inflated layout.
 * The constructor looks up each id, assigns the field, and for four ids installs debounced
 * listeners that call playVoice, selectType, start and stop. unbind reverses this by clearing the
 * fields and listeners, and it may run only once.
 */
package com.as.masterli.alsrobot.ui.model.remote.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.jianjin.camera.widget.CameraContainer;

public class CameraFragment_ViewBinding implements Unbinder {
  private CameraFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View playVoiceView;

  private View selectTypeView;

  private View startView;

  private View stopView;

  @UiThread
  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'camera'", CameraContainer.class);
    target.tb_start = Utils.findRequiredViewAsType(source, R.id.tb_start, "field 'tb_start'", TextView.class);
    target.tb_stop = Utils.findRequiredViewAsType(source, R.id.tb_stop, "field 'tb_stop'", TextView.class);
    target.tv_light = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'tv_light'", TextView.class);
    target.tv_identify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tv_identify'", TextView.class);
    target.black_view = Utils.findRequiredView(source, R.id.black_view, "field 'black_view'");
    target.txsb_line = Utils.findRequiredView(source, R.id.txsb_line, "field 'txsb_line'");
    // This view is both a field and a click target, so it is looked up once, cast, and remembered
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ib_play_voice, "field 'ib_play_voice' and method 'playVoice'");
    target.ib_play_voice = Utils.castView(view, R.id.ib_play_voice, "field 'ib_play_voice'", ImageButton.class);
    playVoiceView = view;
    // ButterKnife's DebouncingOnClickListener guards against rapid double taps invoking the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVoice();
      }
    });
    target.v_bg = Utils.findRequiredViewAsType(source, R.id.v_bg, "field 'v_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tv_mode' and method 'selectType'");
    target.tv_mode = Utils.castView(view, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    selectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    // rl_start and rl_stop bind only a click handler, with no field.
    view = Utils.findRequiredView(source, R.id.rl_start, "method 'start'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stop, "method 'stop'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFragment target = this.target;
    // Clearing target right after this check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera = null;
    target.tb_start = null;
    target.tb_stop = null;
    target.tv_light = null;
    target.tv_identify = null;
    target.black_view = null;
    target.txsb_line = null;
    target.ib_play_voice = null;
    target.v_bg = null;
    target.tv_mode = null;

    // Removing the listeners drops the views' references to the fragment.
    playVoiceView.setOnClickListener(null);
    playVoiceView = null;
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
    startView.setOnClickListener(null);
    startView = null;
    stopView.setOnClickListener(null);
    stopView = null;
  }
}
