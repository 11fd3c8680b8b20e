/*
 * Holds one workspace record as plain mutable fields, with a getter and setter for each, and
 * renders all seven fields in toString.
 */
package com.as.masterli.alsrobot.engin.bean;

public class Workspace {
    /**
     * These two fields are typed as Object, so they accept any value, and toString prints each one
     * through its own toString or as null.
     */
    private Object buildName;
    private Object productName;
    private int robotForm;
    private String boardName;
    private String screenshot;
    /**
     * Stored as an int, and nothing in this class limits its range.
     */
    private int isOfficial;
    private String name;


    public Object getBuildName() {
        return buildName;
    }

    public void setBuildName(Object buildName) {
        this.buildName = buildName;
    }

    public Object getProductName() {
        return productName;
    }

    public void setProductName(Object productName) {
        this.productName = productName;
    }

    public int getRobotForm() {
        return robotForm;
    }

    public void setRobotForm(int robotForm) {
        this.robotForm = robotForm;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * String fields are wrapped in single quotes but the Object and int fields are not, so a null
     * name prints as 'null' while a null buildName prints as null.
     */
    @Override
    public String toString() {
        return "Workspace{" +
                "buildName=" + buildName +
                ", productName=" + productName +
                ", robotForm=" + robotForm +
                ", boardName='" + boardName + '\'' +
                ", screenshot='" + screenshot + '\'' +
                ", isOfficial=" + isOfficial +
                ", name='" + name + '\'' +
                '}';
    }

}
