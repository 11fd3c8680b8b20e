package com.as.masterli.alsrobot.ui.model.remote.manual.bean;

/**
 * One step of a drive run read from a plist: left and right wheel speeds as text.
 */
public class CooCooRunS {
    private String leftSpeed;
    private String rightSpeed;

    public String getLeftSpeed() {
        return leftSpeed;
    }

    public void setLeftSpeed(String leftSpeed) {
        this.leftSpeed = leftSpeed;
    }

    public String getRightSpeed() {
        return rightSpeed;
    }

    public void setRightSpeed(String rightSpeed) {
        this.rightSpeed = rightSpeed;
    }
}
