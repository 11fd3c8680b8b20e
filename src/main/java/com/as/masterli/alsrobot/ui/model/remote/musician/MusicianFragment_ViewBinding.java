/*
 * Connects MusicianFragment's button fields to the views of its inflated layout and wires the two
 * arrow buttons to their handler methods. The constructor fills every field and sets the arrow
 * listeners; unbind undoes both and may be called only once. Each lookup throws, naming the field,
 * when the id is missing or the view has another type, so layout and fields must stay in step.
 */
package com.as.masterli.alsrobot.ui.model.remote.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class MusicianFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MusicianFragment target;

  /**
   * The arrow views are kept in these fields so that unbind can detach the listeners attached
   * here.
   */
  private View view2131296498;

  private View view2131296512;

  @UiThread
  public MusicianFragment_ViewBinding(final MusicianFragment target, View source) {
    this.target = target;

    View view;
    target.ib_do = Utils.findRequiredViewAsType(source, R.id.ib_do, "field 'ib_do'", ImageButton.class);
    target.ib_re = Utils.findRequiredViewAsType(source, R.id.ib_re, "field 'ib_re'", ImageButton.class);
    target.ib_mi = Utils.findRequiredViewAsType(source, R.id.ib_mi, "field 'ib_mi'", ImageButton.class);
    target.ib_fa = Utils.findRequiredViewAsType(source, R.id.ib_fa, "field 'ib_fa'", ImageButton.class);
    target.ib_sol = Utils.findRequiredViewAsType(source, R.id.ib_sol, "field 'ib_sol'", ImageButton.class);
    target.ib_la = Utils.findRequiredViewAsType(source, R.id.ib_la, "field 'ib_la'", ImageButton.class);
    target.ib_si = Utils.findRequiredViewAsType(source, R.id.ib_si, "field 'ib_si'", ImageButton.class);
    target.ib_doo = Utils.findRequiredViewAsType(source, R.id.ib_doo, "field 'ib_doo'", ImageButton.class);
    target.ib_black1 = Utils.findRequiredViewAsType(source, R.id.ib_black1, "field 'ib_black1'", ImageButton.class);
    target.ib_black2 = Utils.findRequiredViewAsType(source, R.id.ib_black2, "field 'ib_black2'", ImageButton.class);
    target.ib_black3 = Utils.findRequiredViewAsType(source, R.id.ib_black3, "field 'ib_black3'", ImageButton.class);
    target.ib_black4 = Utils.findRequiredViewAsType(source, R.id.ib_black4, "field 'ib_black4'", ImageButton.class);
    target.ib_black5 = Utils.findRequiredViewAsType(source, R.id.ib_black5, "field 'ib_black5'", ImageButton.class);
    target.ib_birthday = Utils.findRequiredViewAsType(source, R.id.ib_birthday, "field 'ib_birthday'", ImageButton.class);
    target.ib_christmas = Utils.findRequiredViewAsType(source, R.id.ib_christmas, "field 'ib_christmas'", ImageButton.class);
    target.ib_tiger = Utils.findRequiredViewAsType(source, R.id.ib_tiger, "field 'ib_tiger'", ImageButton.class);
    target.ib_star = Utils.findRequiredViewAsType(source, R.id.ib_star, "field 'ib_star'", ImageButton.class);
    // The arrows use findRequiredView plus castView rather than a single call because the plain
    // view is also needed for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ib_left' and method 'playLastMusic'");
    target.ib_left = Utils.castView(view, R.id.ib_left, "field 'ib_left'", ImageButton.class);
    view2131296498 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has accepted, so a
    // quick double tap calls playLastMusic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playLastMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right, "field 'ib_right' and method 'playRightMusic'");
    target.ib_right = Utils.castView(view, R.id.ib_right, "field 'ib_right'", ImageButton.class);
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playRightMusic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view tree be collected even if the fragment object
    // lives on.
    target.ib_do = null;
    target.ib_re = null;
    target.ib_mi = null;
    target.ib_fa = null;
    target.ib_sol = null;
    target.ib_la = null;
    target.ib_si = null;
    target.ib_doo = null;
    target.ib_black1 = null;
    target.ib_black2 = null;
    target.ib_black3 = null;
    target.ib_black4 = null;
    target.ib_black5 = null;
    target.ib_birthday = null;
    target.ib_christmas = null;
    target.ib_tiger = null;
    target.ib_star = null;
    target.ib_left = null;
    target.ib_right = null;

    // Only the arrow listeners are removed here; the key and song listeners were set by the
    // fragment itself.
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
  }
}
