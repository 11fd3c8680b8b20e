package com.as.masterli.alsrobot.ui.model.construct.bean;

import java.util.List;

/**
 * One build-guide step, read by Gson from construct/CooCoo/*.json.
 */
public class Construct {
    private String headline;
    private List<String> content;

    public String getHeadline() { return headline; }
    public List<String> getContent() { return content; }
}
