/*
 * Marker view contract for the face screen, adding nothing to MvpView.
 */
package com.as.masterli.alsrobot.ui.model.remote.face;

import com.as.masterli.framework.base.view.MvpView;

public interface FaceView extends MvpView{

}
