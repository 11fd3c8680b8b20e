/*
 * Holds a week day's date string plus sign and current-day flags. Only the date has a getter, so
 * the two flags are write-only here.
 */
package com.as.masterli.alsrobot.ui.menu.bean;

/**
 * A day of the current week ("MM.dd").
 */
public class WeekDays {
    private String date;
    private boolean sign;
    private boolean currentDay;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }
}
