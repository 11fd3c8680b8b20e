/*
 * Has no data of its own; only the nested PlayBean carries values, as five strings with plain
 * getters and setters.
 */
package com.as.masterli.alsrobot.engin.bean;

/**
 * One playground entry set: read by Gson from settings/playground_*.json; PlayBean is one grid cell.
 */
public class Playground {

    /**
     * Static so it can be created without a Playground instance. Any field missing from the JSON
     * stays null, so callers must allow for a null title or action.
     */
    public static class PlayBean {
        private String action;
        private String title;
        private String twtitle;
        private String entitle;
        private String show;

        public String getAction() { return action; }
        public void setAction(String action) { this.action = action; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTwtitle() { return twtitle; }
        public void setTwtitle(String twtitle) { this.twtitle = twtitle; }
        public String getEntitle() { return entitle; }
        public void setEntitle(String entitle) { this.entitle = entitle; }
        public String getShow() { return show; }
        public void setShow(String show) { this.show = show; }
    }
}
