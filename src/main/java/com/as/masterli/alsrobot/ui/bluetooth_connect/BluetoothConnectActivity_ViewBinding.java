/*
 * Butter Knife binding for BluetoothConnectActivity. The constructor finds the required views
 * under the decor view or a given root, assigns them to the activity's fields, and wires four
 * click listeners to onClickSearch, onClickClose, disconnect and editName. The clickable views are
 * kept in fields so that unbind can remove their listeners; unbind also nulls the activity's
 * fields and may run only once.
 */
package com.as.masterli.alsrobot.ui.bluetooth_connect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.views.WaveView;

public class BluetoothConnectActivity_ViewBinding implements Unbinder {
  private BluetoothConnectActivity target;

  private View viewSearch;

  private View viewClose;

  private View viewDisconnect;

  private View viewEdit;

  @UiThread
  public BluetoothConnectActivity_ViewBinding(BluetoothConnectActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothConnectActivity_ViewBinding(BluetoothConnectActivity target, View source) {
    this.target = target;

    target.waveView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'waveView'", WaveView.class);
    target.iv_iphone = Utils.findRequiredViewAsType(source, R.id.iv_iphone, "field 'iv_iphone'", ImageView.class);
    target.iv_robot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'iv_robot'", ImageView.class);
    View view;
    // findRequiredView throws if the id is missing, and its description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ib_search, "field 'ib_search' and method 'onClickSearch'");
    target.ib_search = Utils.castView(view, R.id.ib_search, "field 'ib_search'", ImageButton.class);
    viewSearch = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ib_close' and method 'onClickClose'");
    target.ib_close = Utils.castView(view, R.id.ib_close, "field 'ib_close'", ImageButton.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disconnect, "field 'btn_disconnect' and method 'disconnect'");
    target.btn_disconnect = Utils.castView(view, R.id.btn_disconnect, "field 'btn_disconnect'", Button.class);
    viewDisconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disconnect();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_bluetooth = Utils.findRequiredViewAsType(source, R.id.et_bluetooth, "field 'et_bluetooth'", EditText.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    // ib_edit is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ib_edit, "method 'editName'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothConnectActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveView = null;
    target.iv_iphone = null;
    target.iv_robot = null;
    target.ib_search = null;
    target.ib_close = null;
    target.btn_disconnect = null;
    target.tv_title = null;
    target.et_bluetooth = null;
    target.ll_name = null;

    // viewClose still holds the layout's close button even if the activity later points ib_close
    // at the popup's button, so this clears the listener this binding set.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewDisconnect.setOnClickListener(null);
    viewDisconnect = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
