package com.as.masterli.alsrobot.ui.model.remote.face.bean;

/**
 * An item that can be selected: a face in the list or a dot of the drawn face.
 */
public class SelectedBean {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
