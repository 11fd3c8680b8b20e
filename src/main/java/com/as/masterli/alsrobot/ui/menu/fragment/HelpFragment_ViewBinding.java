/*
 * Connects HelpFragment's three clickable rows to its click methods and later detaches them. The
 * constructor looks up each row in the inflated source view, keeps a reference to it, and installs
 * a debouncing listener that calls the matching fragment method. unbind clears the target and
 * every listener, so the views no longer reach the fragment. Bindings can be cleared only once.
 */
package com.as.masterli.alsrobot.ui.menu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  private View viewTutorial;

  private View viewCommunity;

  private View viewCenter;

  @UiThread
  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // missing binding in that error.
    view = Utils.findRequiredView(source, R.id.rl_tutorial, "method 'OnClickTutorial'");
    viewTutorial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_community, "method 'OnClickCommunity'");
    viewCommunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickCommunity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_center, "method 'OnClickCenter'");
    viewCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws, because the stored views were nulled on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTutorial.setOnClickListener(null);
    viewTutorial = null;
    viewCommunity.setOnClickListener(null);
    viewCommunity = null;
    viewCenter.setOnClickListener(null);
    viewCenter = null;
  }
}
