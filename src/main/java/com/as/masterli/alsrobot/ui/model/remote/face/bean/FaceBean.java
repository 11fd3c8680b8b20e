/*
 * Holds one face choice: an id, the drawables shown for it and the command bytes it carries. The
 * selected flag comes from SelectedBean.
 */
package com.as.masterli.alsrobot.ui.model.remote.face.bean;

public class FaceBean extends SelectedBean {

    private FaceId faceId;
    private int expressionRes;

    /**
     * Stored and returned as the same array object, so changes made by either side are shared.
     */
    private byte[] faceCmd;

    /**
     * FaceAdapter shows selectFaceRes when the bean is selected and normalFaceRes otherwise.
     */
    private int normalFaceRes;
    private int selectFaceRes;

    public void setFaceId(FaceId faceId) {
        this.faceId = faceId;
    }

    public void setExpressionRes(int expressionRes) {
        this.expressionRes = expressionRes;
    }

    public int getExpressionRes() {
        return expressionRes;
    }

    public FaceId getFaceId() {
        return faceId;
    }

    public int getNormalFaceRes() {
        return normalFaceRes;
    }

    public void setNormalFaceRes(int normalFaceRes) {
        this.normalFaceRes = normalFaceRes;
    }

    public int getSelectFaceRes() {
        return selectFaceRes;
    }

    public void setSelectFaceRes(int selectFaceRes) {
        this.selectFaceRes = selectFaceRes;
    }

    public byte[] getFaceCmd() {
        return faceCmd;
    }

    public void setFaceCmd(byte[] faceCmd) {
        this.faceCmd = faceCmd;
    }

    public enum FaceId {
        love, smiling, anger, question, amazed, hoho, contempt, no,
    }

}
