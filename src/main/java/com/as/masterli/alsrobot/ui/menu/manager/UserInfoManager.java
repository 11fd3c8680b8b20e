package com.as.masterli.alsrobot.ui.menu.manager;

import com.as.masterli.alsrobot.http.bean.UserInfo;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

/**
 * Manager for UserInfo
 */

public class UserInfoManager {

    /**
     * save gender and head protrait Url to shared preferences
     * @param gender user's gender
     * @param headUrl head protrait url
     */
    public static void setUserInfo(String gender,String headUrl){
        // Gender goes through setGender, not setUserInfoSex, so saveUserInfo and updateUserInfoSex
        // do not overwrite it.
        SharedPreferencesUtils.setGender(gender);
        SharedPreferencesUtils.setHeadUrl(headUrl);
    }

    /**
     * save the current user head to shared preferences
     * @param head  head protrait url
     */
    public static void setUserHead(String head){
        // This writes the current head, the same value setCurrentHeadUrl writes, and leaves the
        // stored head url unchanged.
        SharedPreferencesUtils.setCurrentHead(head);
    }

    /**
     * get UserInfo
     * @return UserInfo
     */
    public static UserInfo getUserInfo(){

        // The head field is read from the stored head url, not the current head.
        UserInfo userInfo=new UserInfo();//create a userInfo class to save all info .
        userInfo.setName(SharedPreferencesUtils.getUserinfoName());//get name and save to userInfo class
        userInfo.setHead(SharedPreferencesUtils.getHeadUrl());//get head url and save to userInfo class
        userInfo.setSex(SharedPreferencesUtils.getUserinfoSex());//get sex and save to userInfo class
        userInfo.setArea(SharedPreferencesUtils.getUserinfoArea());//get area and save to userInfo class
        userInfo.setAddress(SharedPreferencesUtils.getUserinfoAddress());//get address and save to userInfo class
        userInfo.setMobile(SharedPreferencesUtils.getUserinfoMobile());//get mobile and save to userInfo class
        userInfo.setEmail(SharedPreferencesUtils.getUserinfoEmail());//get email and save to userInfo class

        return userInfo;
    }

    /**
     * return true if the stored "already" flag is not empty, otherwise return false
     * @return true or false
     */
    public static boolean alreadyGetInfo(){
        // Any non-empty stored value, such as "false", counts as already fetched.
        return !SharedPreferencesUtils.getUserInfoAlready().equals("");
    }

    /**
     * Save the "already" flag
     */
    public static void setAlreadyOrNot(String alreadyOrNot){
        SharedPreferencesUtils.setUserInfoAlready(alreadyOrNot);
    }

    /**
     * Set and save currenthead url
     * @param headUrl head url
     */
    public static void setCurrentHeadUrl(String headUrl){
        SharedPreferencesUtils.setCurrentHead(headUrl);
    }

    /**
     * Get currenthead url and return
     * @return currenthead url
     */
    public static String getCurrentHeadUrl(){
        return SharedPreferencesUtils.getCurrentHead();
    }

    /**
     * save new userInfo to shared preferences
     * @param userInfo user info to save
     */
    public static void saveUserInfo(UserInfo userInfo){
        SharedPreferencesUtils.setUserInfoName(userInfo.getName());//save username
        // A null or empty head must not clear an earlier picture, so only a non-empty url replaces
        // it.
        if (userInfo.getHead()!=null&&!userInfo.getHead().equals("")){//if user have a head url
            // In both branches the current head and the head url end up holding the same value.
            setCurrentHeadUrl(userInfo.getHead());
            SharedPreferencesUtils.setHeadUrl(userInfo.getHead());//save url
        }else {//if user does not have a head url, keep the stored head url
            // The stored head url is written back unchanged, and the current head is then copied
            // from it.
            SharedPreferencesUtils.setHeadUrl(SharedPreferencesUtils.getHeadUrl());
            setCurrentHeadUrl(SharedPreferencesUtils.getHeadUrl());
        }
        // All fields besides the head are saved as given, so null or empty values overwrite what
        // was stored.
        SharedPreferencesUtils.setUserInfoSex(userInfo.getSex());//save user sex
        SharedPreferencesUtils.setUserinfoArea(userInfo.getArea());//save user area
        SharedPreferencesUtils.setUserinfoAddress(userInfo.getAddress());//save user address
        SharedPreferencesUtils.setUserinfoMobile(userInfo.getMobile());//save user mobile
        SharedPreferencesUtils.setUserinfoEmail(userInfo.getEmail());//save user email
    }

    /**
     * save username to shared preferences
     * @param name username
     */
    public static void updateUserInfoName(String name){
        SharedPreferencesUtils.setUserInfoName(name);
    }

    /**
     * save user head protrait picture's url to preferences
     * @param head head protrait picture's url
     */
    public static void updateUserInfoHead(String head){
        // Only the head url changes here; the current head keeps its old value until saveUserInfo
        // or setCurrentHeadUrl runs.
        SharedPreferencesUtils.setHeadUrl(head);
    }

    /**
     * save user's gender
     * @param sex user's gender
     */
    public static void updateUserInfoSex(String sex){
        SharedPreferencesUtils.setUserInfoSex(sex);
    }

    /**
     * save user's area
     * @param area user's area
     */
    public static void updateUserInfoArea(String area){
        SharedPreferencesUtils.setUserinfoArea(area);
    }

    /**
     * save user's address
     * @param address user's address
     */
    public static void updateUserInfoAddress(String address){
        SharedPreferencesUtils.setUserinfoAddress(address);
    }

    /**
     * set user login status
     * @param loginStatus login status
     */
    public static void setLoginStatus(String loginStatus){
        SharedPreferencesUtils.setLoginStatus(loginStatus);
    }

    /***
     * get user loginStatus
     * @return loginStatus
     */
    public static String getLoginStatus(){
        return SharedPreferencesUtils.getLoginStatus();
    }

    /**
     * remove all user info
     */
    public static void removeUserInfo(){
        // Only profile fields and the current head are blanked; the login status and the "already"
        // flag keep their values.
        SharedPreferencesUtils.setUserInfoName("");
        SharedPreferencesUtils.setHeadUrl("");
        SharedPreferencesUtils.setUserInfoSex("");
        SharedPreferencesUtils.setUserinfoArea("");
        SharedPreferencesUtils.setUserinfoAddress("");
        SharedPreferencesUtils.setUserinfoMobile("");
        SharedPreferencesUtils.setUserinfoEmail("");
        SharedPreferencesUtils.setCurrentHead("");
    }
}
