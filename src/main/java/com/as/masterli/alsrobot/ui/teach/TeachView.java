/*
 * View interface for the teaching screen; it adds no methods to MvpView.
 */
package com.as.masterli.alsrobot.ui.teach;

import com.as.masterli.framework.base.view.MvpView;

public interface TeachView extends MvpView{
}
