/*
 * Defines the mode cards, each pairing a position index, a mipmap image resource and a display
 * label. The PAD constants repeat the first six with the same indices and labels but pad-specific
 * images.
 */
package com.as.masterli.alsrobot.ui.mode_manage.bean;

import com.as.masterli.alsrobot.R;

public enum OfficialMode {
    CONTROL(0, R.mipmap.choose_btn_control_normal, "控制"),
    PROGRAMME(1, R.mipmap.choose_btn_programme_normal, "编程"),
    CREATE(2, R.mipmap.choose_btn_creation_normal, "创造"),
    LEVEL(3, R.mipmap.choose_btn_level_normal, "闯关"),
    CLOUD(4, R.mipmap.choose_btn_cloud_normal, "云课堂"),
    BCB(5,R.mipmap.choose_btn_program_normal,"编程吧"),
    /**
     * Indices restart at 0 here, so an index is not unique across the enum; look a constant up by
     * name or by ordinal instead.
     */
    CONTROLPAD(0, R.mipmap.choose_btn_control_normal_pad, "控制"),
    PROGRAMMEPAD(1, R.mipmap.choose_btn_programme_normal_pad, "编程"),
    CREATEPAD(2, R.mipmap.choose_btn_creation_normal_pad, "创造"),
    LEVELPAD(3, R.mipmap.choose_btn_level_normal_pad, "闯关"),
    CLOUDPAD(4, R.mipmap.choose_btn_cloud_normal_pad, "云课堂"),
    BCBPAD(5,R.mipmap.choose_btn_program_normal_pad,"编程吧");
    private int index;
    private int officeBitmapRes;
    private String name;

    OfficialMode(int index, int officeBitmapRes, String name) {
        this.index = index;
        this.officeBitmapRes = officeBitmapRes;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public int getOfficeBitmapRes() {
        return officeBitmapRes;
    }

    public String getName() {
        return name;
    }
}
