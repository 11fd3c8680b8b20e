package com.as.masterli.alsrobot.ui.menu.activity.info.bean;

/**
 * A province entry of the area picker.
 */
public class JsonBean {
}
