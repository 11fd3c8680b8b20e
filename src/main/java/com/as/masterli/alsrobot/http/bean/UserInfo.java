/*
 * Status and msg are read-only reply fields. The profile strings have setters, so a local copy can
 * be edited and kept. No value is checked or normalized here: sex, area, mobile and email are free
 * strings, and any may be null.
 */
package com.as.masterli.alsrobot.http.bean;

/**
 * Profile reply of getUserInfo, also the locally kept profile.
 */
public class UserInfo {
    /**
     * Has no setter, so a profile built locally keeps status 0 and msg null; only a parsed reply
     * fills them.
     */
    private int status;
    private String msg;
    private String name;
    private String head;
    private String sex;
    private String area;
    private String address;
    private String mobile;
    private String email;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
