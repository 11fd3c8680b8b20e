/*
 * Plain data holder for a group of board widgets (a name, icon strings and widget names), whose
 * toString lists every field.
 */
package com.as.masterli.alsrobot.ui.model.create;

import java.util.List;

public class BoardGroupBean {

    public String groupName;
    public String icon;
    public String iconName;
    public String icon_pre;
    public List<String> widgetsList;

    @Override
    public String toString() {
        return "BoardGroupBean{" +
                "groupName='" + groupName + '\'' +
                ", icon='" + icon + '\'' +
                ", iconName='" + iconName + '\'' +
                ", icon_pre='" + icon_pre + '\'' +
                ", widgetsList=" + widgetsList +
                '}';
    }
}
