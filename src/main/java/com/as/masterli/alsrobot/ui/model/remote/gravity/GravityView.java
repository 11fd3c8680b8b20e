/*
 * View contract that receives the two image resources for each tilt direction.
 */
package com.as.masterli.alsrobot.ui.model.remote.gravity;

import com.as.masterli.framework.base.view.MvpView;

public interface GravityView extends MvpView{

    void changeGravityView(int direction,int headDiection);
}
