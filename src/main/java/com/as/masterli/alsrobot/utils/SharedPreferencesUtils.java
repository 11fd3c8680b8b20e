/*
 * Stores app settings and login, profile, device and UI state as typed key/value entries in one
 * private preferences file, reached through App.getContext(). Each setter opens an editor, writes
 * its key and calls apply(), so the next getter sees the value at once while the disk write
 * finishes in the background. Each getter passes its own default for a missing key, usually an
 * empty string or false, with the exceptions noted below. Keys are plain strings, so a key must
 * always be written and read with the same type; reading a string key with getInt throws
 * ClassCastException.
 */
package com.as.masterli.alsrobot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.as.masterli.alsrobot.App;

/**
 * @Description: App偏好工具类，每个字段相当于对应保存文件的entry
 */

public class SharedPreferencesUtils
{
	/**
	 * Name of the preferences file itself, not an entry key; every accessor below reads and writes
	 * this one file.
	 */
	private static final String USER_INFO = "USER_INFO";
	/**
	 * Name and MAC of the last Bluetooth device, each kept as a separate string that reads back as
	 * "" until set.
	 */
	private static final String LAST_BLUETOOTH_NAME = "LAST_BLUETOOTH_NAME";
	private static final String LAST_BLUETOOTH_MAC = "LAST_BLUETOOTH_MAC";
	
	
	//记录设备列表中已选设备索引
	private static final String CURRENT_CHOOSE_DEVICE_INDEX = "CURRENT_CHOOSE_DEVICE_INDEX";
	//记录当前是否已选中
	private static final String CURRENT_CHOOSED_DEVICE = "CURRENT_CHOOSED_DEVICE";
	
	//保存登录用户手机号，
	private static final String CUTTENT_USER_NUMBER = "CUTTENT_USER_NUMBER";
	//保存登录用户token
	private static final String APP_TOKEN = "APP_TOKEN";
	//保存播放状态
	private static final String CURRENT_CHOOSE_IF_PLAY = "CURRENT_CHOOSE_IF_PLAY";
	private static final String MUSIC_CAN_PLAY = "MUSIC_CAN_PLAY";
	private static final String CURRENT_LANGUAGE = "CURRENT_LANGUAGE";
	private static final String LOGIN_MODE = "LOGIN_MODE";
	//广告url
	private static final String AD_URL ="AD_URL";
	//广告link
	private static final String AD_LINK = "AD_LINK";
	//用户信息 性别
	private static final String USERINFO_GENDER="USERINFO_GENDER";
	//当前登录用户头像
	private static final String CURRENT_HEAD_URL="CURRENT_HEAD_URL";
	//登录用户头像url
	private static final String USERINFO_HEAD_URL="USERINFO_HEAD_URL";
	//用户是否完成信息采集
	private static final String USERINFO_ALREADY_GET = "USERINFO_ALREADY_GET";
	//用户名
	private static final String USERINFO_NAME="USERINFO_NAME";
	//用户性别
	private static final String USERINFO_SEX="USERINFO_SEX";
	//用户地区
	private static final String USERINFO_AREA="USERINFO_AREA";
	//用户地址
	private static final String USERINFO_ADDRESS="USERINFO_ADDRESS";
	//用户手机号
	private static final String USERINFO_MOBILE="USERINFO_MOBILE";
	//用户邮箱
	private static final String USERINFO_EMAIL="USERINFO_EMAIL";
	//用户登录状态
	private static final String LOGIN_STATUS = "LOGIN_STATUS";
	
	//音效
	private static final String BUTTON_AUDIO = "BUTTON_AUDIO";
	
	//是否显示新手指南
	private static final String GUIDE_FIRST = "GUIDE_FIRST";
	
	//用户连续签到天数
	private static final String USER_SIGN_DAYS = "USER_SIGN_DAYS";
	
	//控制等级
	private static final String CONTROL_GRADE = "CONTROL_GRADE";
	
	//评分显示状态
	private static final String SCORE_SHOW = "SCORE_SHOW";
	
	/**
	 * Looks the file up on every call instead of holding a reference. The platform returns the
	 * same instance for the same name within a process, so all accessors share one in-memory map.
	 * MODE_PRIVATE limits the file to this app.
	 */
	private static SharedPreferences getUserInfoSP()
	{
		return App.getContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
	}
	
	
	/**
	 * 存取当前已选设备索引
	 * @return
	 */
	public static int getCurrentChooseDeviceIndex()
	{
		// Returns 1, not 0, when nothing has been stored, so callers see index 1 before any
		// selection is saved.
		return getUserInfoSP().getInt(CURRENT_CHOOSE_DEVICE_INDEX,1);
	}
	
	/**
	 * Storing an index also marks that a device has been chosen, so after this call
	 * getUserChoosedDevice returns 1.
	 */
	public static void setCurrentChooseDeviceIndex(int deviceIndex)
	{
		getUserInfoSP().edit().putInt(CURRENT_CHOOSE_DEVICE_INDEX,deviceIndex).apply();
		// This is a second, separate edit; the two apply() calls are queued in order.
		setUserChoosedDevice();
	}
	
	/**
	 * 存取当前是否有已选设备
	 * @return
	 */
	public static int getUserChoosedDevice()
	{
		// 0 means no device has been chosen. The only writer is setUserChoosedDevice, and it
		// always stores 1, so nothing in this class sets it back to 0.
		return getUserInfoSP().getInt(CURRENT_CHOOSED_DEVICE,0);
	}
	
	public static void setUserChoosedDevice()
	{
		getUserInfoSP().edit().putInt(CURRENT_CHOOSED_DEVICE,1).apply();
	}
	
	/**
	 * 存取当前登录的用户
	 */
	public static void setUserLogin(String number)
	{
		getUserInfoSP().edit().putString(CUTTENT_USER_NUMBER,number).apply();
	}
	
	public static String getUserLogin()
	{
		return getUserInfoSP().getString(CUTTENT_USER_NUMBER,"");
	}
	
	/**
	 * Clears the value by storing "" and keeping the key. getUserLogin returns "" both here and
	 * when nobody has logged in, so callers cannot tell the two apart.
	 */
	public static void removeUserLogin()
	{
		getUserInfoSP().edit().putString(CUTTENT_USER_NUMBER,"").apply();
	}
	
	public static void setAppToken(String token)
	{
		getUserInfoSP().edit().putString(APP_TOKEN,token).apply();
	}
	
	public static String getAppToken()
	{
		return getUserInfoSP().getString(APP_TOKEN,"");
	}
	
	/**
	 * Same clearing pattern as removeUserLogin: the key stays, with an empty value.
	 */
	public static void removeAppToken()
	{
		getUserInfoSP().edit().putString(APP_TOKEN,"").apply();
	}
	
	public static void setIfPlay(boolean ifplay)
	{
		getUserInfoSP().edit().putBoolean(CURRENT_CHOOSE_IF_PLAY,ifplay).apply();
	}
	
	public static boolean getIfPlay()
	{
		return getUserInfoSP().getBoolean(CURRENT_CHOOSE_IF_PLAY,false);
	}
	
	public static void setCanPlay(boolean can)
	{
		getUserInfoSP().edit().putBoolean(MUSIC_CAN_PLAY,can).apply();
	}
	
	public static boolean getCanPlay()
	{
		return getUserInfoSP().getBoolean(MUSIC_CAN_PLAY,false);
	}
	
	public static void setCurrentLanguage(String language)
	{
		getUserInfoSP().edit().putString(CURRENT_LANGUAGE,language).apply();
	}
	
	public static String getCurrentLanguage()
	{
		// Defaults to "zh" when no language has been stored.
		return getUserInfoSP().getString(CURRENT_LANGUAGE,"zh");
	}
	
	public static void setLoginMode(String mode)
	{
		getUserInfoSP().edit().putString(LOGIN_MODE,mode).apply();
	}
	
	public static String getLoginMode()
	{
		// Defaults to "phone" when no mode has been stored.
		return getUserInfoSP().getString(LOGIN_MODE,"phone");
	}
	
	public static void setAdUrl(String url)
	{
		getUserInfoSP().edit().putString(AD_URL,url).apply();
	}
	
	public static String getAdUrl()
	{
		return getUserInfoSP().getString(AD_URL,"");
	}
	
	public static void setAdLink(String link)
	{
		getUserInfoSP().edit().putString(AD_LINK,link).apply();
	}
	
	public static String getAdLink()
	{
		return getUserInfoSP().getString(AD_LINK,"");
	}
	
	/**
	 * USERINFO_GENDER and USERINFO_SEX are separate entries; setGender and setUserInfoSex never
	 * update each other.
	 */
	public static void setGender(String sex)
	{
		getUserInfoSP().edit().putString(USERINFO_GENDER,sex).apply();
	}
	
	public static String getGender()
	{
		return getUserInfoSP().getString(USERINFO_GENDER,"");
	}
	
	public static void setHeadUrl(String url)
	{
		getUserInfoSP().edit().putString(USERINFO_HEAD_URL,url).apply();
	}
	
	public static String getHeadUrl()
	{
		return getUserInfoSP().getString(USERINFO_HEAD_URL,"");
	}
	
	/**
	 * CURRENT_HEAD_URL and USERINFO_HEAD_URL are independent entries; setting one leaves the other
	 * unchanged.
	 */
	public static void setCurrentHead(String head)
	{
		getUserInfoSP().edit().putString(CURRENT_HEAD_URL,head).apply();
	}
	
	public static String getCurrentHead()
	{
		return getUserInfoSP().getString(CURRENT_HEAD_URL,"");
	}
	
	/**
	 * The completion flag is a string, not a boolean, and reads as "" when unset, so callers must
	 * compare against the same string they stored.
	 */
	public static void setUserInfoAlready(String alread)
	{
		getUserInfoSP().edit().putString(USERINFO_ALREADY_GET,alread).apply();
	}
	
	public static String getUserInfoAlready()
	{
		return getUserInfoSP().getString(USERINFO_ALREADY_GET,"");
	}
	
	public static void setUserInfoName(String name)
	{
		getUserInfoSP().edit().putString(USERINFO_NAME,name).apply();
	}
	
	public static String getUserinfoName()
	{
		return getUserInfoSP().getString(USERINFO_NAME,"");
	}
	
	public static void setUserInfoSex(String sex)
	{
		getUserInfoSP().edit().putString(USERINFO_SEX,sex).apply();
	}
	
	public static String getUserinfoSex()
	{
		return getUserInfoSP().getString(USERINFO_SEX,"");
	}
	
	public static void setUserinfoArea(String area)
	{
		getUserInfoSP().edit().putString(USERINFO_AREA,area).apply();
	}
	
	public static String getUserinfoArea()
	{
		return getUserInfoSP().getString(USERINFO_AREA,"");
	}
	
	public static void setUserinfoAddress(String address)
	{
		getUserInfoSP().edit().putString(USERINFO_ADDRESS,address).apply();
	}
	
	public static String getUserinfoAddress()
	{
		return getUserInfoSP().getString(USERINFO_ADDRESS,"");
	}
	
	public static void setUserinfoMobile(String mobile)
	{
		getUserInfoSP().edit().putString(USERINFO_MOBILE,mobile).apply();
	}
	
	public static String getUserinfoMobile()
	{
		return getUserInfoSP().getString(USERINFO_MOBILE,"");
	}
	
	public static void setUserinfoEmail(String email)
	{
		getUserInfoSP().edit().putString(USERINFO_EMAIL,email).apply();
	}
	
	public static String getUserinfoEmail()
	{
		return getUserInfoSP().getString(USERINFO_EMAIL,"");
	}
	
	/**
	 * Login status is also kept as free text and reads "" when unset.
	 */
	public static void setLoginStatus(String status)
	{
		getUserInfoSP().edit().putString(LOGIN_STATUS,status).apply();
	}
	
	public static String getLoginStatus()
	{
		return getUserInfoSP().getString(LOGIN_STATUS,"");
	}
	
	//控制按键音效
	public static void setButtonAudio(boolean result)
	{
		getUserInfoSP().edit().putBoolean(BUTTON_AUDIO,result).apply();
	}
	
	public static boolean getButtonAudio()
	{
		// Button sound is on by default: this returns true when nothing is stored, unlike the
		// other flags here, which default to false.
		return getUserInfoSP().getBoolean(BUTTON_AUDIO,true);
	}
	
	/**
	 * Written under GUIDE_FIRST and read back by getGuideStatus, which returns false until this is
	 * called.
	 */
	public static void setGuideFirst(boolean result)
	{
		getUserInfoSP().edit().putBoolean(GUIDE_FIRST,result).apply();
	}
	
	public static boolean getGuideStatus()
	{
		return getUserInfoSP().getBoolean(GUIDE_FIRST,false);
	}
	
	public static void setSignDays(String result)
	{
		getUserInfoSP().edit().putString(USER_SIGN_DAYS,result).apply();
	}
	
	public static String getSignDays()
	{
		// The sign-in day count is stored as text and defaults to "0", so parsing it as a number
		// on first run gives 0 rather than failing on "".
		return getUserInfoSP().getString(USER_SIGN_DAYS,"0");
	}
	
	public static void setGrade(int result)
	{
		getUserInfoSP().edit().putInt(CONTROL_GRADE,result).apply();
	}
	
	public static int getGrade()
	{
		// Defaults to 2 when no grade has been stored.
		return getUserInfoSP().getInt(CONTROL_GRADE,2);
	}
	
	public static void setLastBluetoothName(String result)
	{
		getUserInfoSP().edit().putString(LAST_BLUETOOTH_NAME,result).apply();
	}
	
	public static String getLastBluetoothName()
	{
		return getUserInfoSP().getString(LAST_BLUETOOTH_NAME,"");
	}
	
	public static void setLastBluetoothMac(String result)
	{
		getUserInfoSP().edit().putString(LAST_BLUETOOTH_MAC,result).apply();
	}
	
	public static String getLastBluetoothMac()
	{
		return getUserInfoSP().getString(LAST_BLUETOOTH_MAC,"");
	}
	
	
	/**
	 * 存取评分状态
	 */
	public static void setScoreVersion(String versions)
	{
		// Stored under the SCORE_SHOW key as whatever string the caller passes; it reads "" when
		// unset.
		getUserInfoSP().edit().putString(SCORE_SHOW,versions).apply();
	}
	
	public static String getScoreVersion()
	{
		return getUserInfoSP().getString(SCORE_SHOW,"");
	}
	
}
