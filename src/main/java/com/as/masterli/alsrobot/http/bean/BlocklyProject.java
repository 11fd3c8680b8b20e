package com.as.masterli.alsrobot.http.bean;

/**
 * A saved Blockly project, handed to the page as JSON.
 */
public class BlocklyProject {
    private String id;
    private String name;
    private String data;
    private String color;
    private String svgCanvas;
    private String svg_h;
    private String svg_w;
    private String code;

    public void setData(String data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }
}
