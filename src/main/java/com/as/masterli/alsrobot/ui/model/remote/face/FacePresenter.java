/*
 * Owns one FaceModel built from the given context and forwards the face screen's drawing and reset
 * requests to it unchanged.
 */
package com.as.masterli.alsrobot.ui.model.remote.face;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.ui.model.remote.face.bean.SelectedBean;

import java.util.List;

public class FacePresenter extends BasePresenter<FaceView> {

    private final FaceModel faceModel;

    public FacePresenter(Context context) {
        super(context);
        faceModel = new FaceModel(context);
    }

    public void sendDrawCmd(List<SelectedBean> pointList) {
        faceModel.sendDrawCmd(pointList);
    }

    public void sendResetCmd(){
        faceModel.reset();
    }
}
