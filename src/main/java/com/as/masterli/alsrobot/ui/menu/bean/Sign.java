/*
 * Holds a sign-in record's date, user and current date as strings. In the shown code they are
 * filled only through setters and have no getters.
 */
package com.as.masterli.alsrobot.ui.menu.bean;

/**
 * A sign-in row of the local database.
 */
public class Sign {
    private String signDate;
    private String signUser;
    private String currentDate;

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setSignUser(String signUser) {
        this.signUser = signUser;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
