/*
 * View interface for the build-instructions screen that adds nothing to MvpView.
 */
package com.as.masterli.alsrobot.ui.model.construct;

import com.as.masterli.framework.base.view.MvpView;

public interface ConstructView extends MvpView {
}
