/*
 * Connects a TalkingFragment to an inflated layout. The constructor looks up eleven required views
 * by resource id, casts each into the matching fragment field, and routes clicks on the stop
 * button to the fragment's stopAction. unbind reverses every step: it nulls the fields and
 * detaches the click listener. A binding is good for one unbind only, because a second call finds
 * the target already cleared and throws.
 */
package com.as.masterli.alsrobot.ui.model.remote.talking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

import pl.droidsonroids.gif.GifImageView;

public class TalkingFragment_ViewBinding implements Unbinder {
  private TalkingFragment target;

  /**
   * Holds the stop button's view so that unbind can still remove its click listener after the
   * fragment's tb_stop field has been nulled.
   */
  private View view2131296848;

  /**
   * Must run on the main thread, since it reads views and attaches a listener; it normally runs
   * once, right after the fragment's layout is inflated.
   */
  @UiThread
  public TalkingFragment_ViewBinding(final TalkingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the id is absent from source or
    // the view has a different type, so a layout missing any of these views cannot be bound.
    target.ib_voice = Utils.findRequiredViewAsType(source, R.id.ib_voice, "field 'ib_voice'", GifImageView.class);
    target.iv_volume_up = Utils.findRequiredViewAsType(source, R.id.iv_volume_up, "field 'iv_volume_up'", GifImageView.class);
    target.iv_volume_down = Utils.findRequiredViewAsType(source, R.id.iv_volume_down, "field 'iv_volume_down'", GifImageView.class);
    target.tv_identify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tv_identify'", TextView.class);
    target.tv_distinguish = Utils.findRequiredViewAsType(source, R.id.tv_distinguish, "field 'tv_distinguish'", TextView.class);
    target.rl_notice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rl_notice'", RelativeLayout.class);
    target.vp_notice = Utils.findRequiredViewAsType(source, R.id.vp_notice, "field 'vp_notice'", ViewPager.class);
    target.tv_hint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tv_hint1'", TextView.class);
    target.iv_left_icon = Utils.findRequiredViewAsType(source, R.id.iv_left_icon, "field 'iv_left_icon'", ImageView.class);
    target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    // The stop button is fetched once as a plain View so that the same reference serves both the
    // field cast and the listener; the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.tb_stop, "field 'tb_stop' and method 'stopAction'");
    target.tb_stop = Utils.castView(view, R.id.tb_stop, "field 'tb_stop'", Button.class);
    view2131296848 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main loop's next pass, so a burst
    // of taps calls stopAction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopAction();
      }
    });
  }

  /**
   * Callers that override this must call super, or the fields and listener stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    TalkingFragment target = this.target;
    // A second unbind finds target already null and fails loudly rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing the fields marks the binding as spent even if a later line
    // throws.
    this.target = null;

    target.ib_voice = null;
    target.iv_volume_up = null;
    target.iv_volume_down = null;
    target.tv_identify = null;
    target.tv_distinguish = null;
    target.rl_notice = null;
    target.vp_notice = null;
    target.tv_hint1 = null;
    target.iv_left_icon = null;
    target.iv_right_icon = null;
    target.tb_stop = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the
    // button no longer keeps it alive.
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
