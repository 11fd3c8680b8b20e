package com.as.masterli.alsrobot.ui.model.create;

/**
 * One entry of the panel's module menu: icon, label and the type id MeLayout.addModule builds.
 */
public class ModuleDevice {
    private final int imgRes;
    private final String title;
    private final int dev;

    public ModuleDevice(int imgRes, String title, int dev) {
        this.imgRes = imgRes;
        this.title = title;
        this.dev = dev;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }

    public int getDev() {
        return dev;
    }
}
