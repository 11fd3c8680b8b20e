/*
 * Callbacks the presenter uses to hand recognition results, error text and the list of camera
 * types back to the screen.
 */
package com.as.masterli.alsrobot.ui.model.remote.camera;

import com.as.masterli.alsrobot.http.bean.CameraTypes;
import com.as.masterli.alsrobot.http.bean.Result;
import com.as.masterli.framework.base.view.MvpView;

import java.util.List;

public interface CameraView extends MvpView {
    void cameraError(String data);

    void cameraSuccess(Result data);

    void returnTypes(List<CameraTypes> list);
}
