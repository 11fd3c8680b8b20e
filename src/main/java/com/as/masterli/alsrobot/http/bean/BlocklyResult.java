/*
 * Getters only: a reply status and message plus the project strings. Fields left out of the JSON
 * stay 0 or null, so callers must allow for a null name, data or code.
 */
package com.as.masterli.alsrobot.http.bean;

/**
 * A project as the Blockly page or getProjectByCode gives it.
 */
public class BlocklyResult {
    /**
     * An int, so a reply without a status reads as 0, not as success.
     */
    private int status;
    private String msg;
    private String id;
    private String name;
    private String data;
    private String color;
    private String svgCanvas;
    private String code;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public String getColor() {
        return color;
    }

    public String getSvgCanvas() {
        return svgCanvas;
    }

    public String getCode() {
        return code;
    }
}
