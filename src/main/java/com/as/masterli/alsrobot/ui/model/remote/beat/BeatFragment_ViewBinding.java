/*
 * Binds BeatFragment's tap button, count label and stop button to its fields, the way ButterKnife
 * view bindings do. The constructor finds the three views under the given root. It routes
 * debounced clicks on the beat button to action and on the stop button to stop. It keeps both
 * clicked views so that unbind can null the fragment's fields and detach the listeners; unbind may
 * run only once.
 */
package com.as.masterli.alsrobot.ui.model.remote.beat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class BeatFragment_ViewBinding implements Unbinder {
  private BeatFragment target;

  private View actionClickView;

  private View stopClickView;

  @UiThread
  public BeatFragment_ViewBinding(final BeatFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at bind time with a message naming the field, so both
    // layouts BeatFragment can load must declare these ids.
    view = Utils.findRequiredView(source, R.id.ib_beat, "field 'ib_beat' and method 'action'");
    target.ib_beat = Utils.castView(view, R.id.ib_beat, "field 'ib_beat'", ImageButton.class);
    actionClickView = view;
    // Because clicks are debounced, a second tap that lands before the first tap's handling has
    // been reset on the main thread is dropped and does not raise pressTimes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action();
      }
    });
    target.tv_beat_times = Utils.findRequiredViewAsType(source, R.id.tv_beat_times, "field 'tv_beat_times'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_stop, "field 'tb_stop' and method 'stop'");
    target.tb_stop = Utils.castView(view, R.id.tb_stop, "field 'tb_stop'", Button.class);
    stopClickView = view;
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
    BeatFragment target = this.target;
    // A repeated unbind throws rather than acting on a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_beat = null;
    target.tv_beat_times = null;
    target.tb_stop = null;

    // Each listener captures target, so it is removed before the stored view reference is dropped.
    actionClickView.setOnClickListener(null);
    actionClickView = null;
    stopClickView.setOnClickListener(null);
    stopClickView = null;
  }
}
