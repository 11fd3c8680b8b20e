/*
 * Callback the presenter invokes on its view once a bind or skip succeeds.
 */
package com.as.masterli.alsrobot.ui.user.bind;

import com.as.masterli.framework.base.view.MvpView;

public interface BindAccoutnView extends MvpView {
    public void bindFinish();

}
