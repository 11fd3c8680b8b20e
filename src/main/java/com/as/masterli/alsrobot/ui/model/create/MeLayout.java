/*
 * Holds a named layout of MeModule instances with creation and update timestamps. addModule maps a
 * numeric type id to a MeModule subclass, gives it the caller's x and y position, appends it to
 * moduleList and refreshes updateTime. Some types receive the caller's slot as their first
 * constructor argument, while others get a fixed number in its place and ignore slot.
 */
package com.as.masterli.alsrobot.ui.model.create;

import com.as.masterli.alsrobot.module.MeButton;
import com.as.masterli.alsrobot.module.MeDcMotor;
import com.as.masterli.alsrobot.module.MeDigiSeg;
import com.as.masterli.alsrobot.module.MeJoystick;
import com.as.masterli.alsrobot.module.MeLightSensor;
import com.as.masterli.alsrobot.module.MeLimitSwitch;
import com.as.masterli.alsrobot.module.MeLineFollower;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.module.MePIRSensor;
import com.as.masterli.alsrobot.module.MePotential;
import com.as.masterli.alsrobot.module.MeRgbLed;
import com.as.masterli.alsrobot.module.MeServoMotor;
import com.as.masterli.alsrobot.module.MeSoundSensor;
import com.as.masterli.alsrobot.module.MeTemperature;
import com.as.masterli.alsrobot.module.MeUltrasonic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeLayout {
    static final String dbg = "Layout";
    public String name;
    public String createTime;
    public String updateTime;
    /**
     * Defaults to 0; nothing here changes it.
     */
    public int type = 0;
    public List<MeModule> moduleList;


    /**
     * createTime and updateTime start with the same string.
     */
    public MeLayout(String name) {
        this.name = name;
        this.createTime = this.getTime();
        this.updateTime = this.createTime;
        this.moduleList = new ArrayList();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Formats the current local time as zero-padded year/month/day and 24-hour hour:minute:second,
     * with a new formatter on each call.
     */
    public String getTime() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * updateTime is refreshed on every call, including unknown ids, and the new module is returned
     * so the caller can configure it further.
     */
    public MeModule addModule(int id, int slot, int subId, int xPosition, int yPosition) {
        this.updateTime = this.getTime();
        MeModule tempMeModule;
        switch (id) {
            case 1:
                // Fixed 3 instead of slot: addModule(1, 2, 0, 10, 20) creates MeUltrasonic(3, 0)
                // at (10, 20), and the slot 2 is ignored.
                tempMeModule = new MeUltrasonic(3, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;
            case 2:
                // Ids 2, 5, 9, 10 and 11 are the cases that pass the caller's slot through.
                tempMeModule = new MeTemperature(slot, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;

            case 3:
                // The light sensor (id 3) and RGB LED (id 8) get a fixed 0 in place of slot.
                tempMeModule = new MeLightSensor(0, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;
            //添加麦克风
            case 7:
                // Ids 7, 18, 4, 15 and 19 all get a fixed 4 in place of slot.
                tempMeModule = new MeSoundSensor(4, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;

            case 18:
                tempMeModule = new MeButton(4, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;

            case 4:
                tempMeModule = new MePotential(4, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;

            case 5:
                tempMeModule = new MeJoystick(slot, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;

            //添加人体红外
            case 15:
                tempMeModule = new MePIRSensor(4, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;

            case 19:
                tempMeModule = new MeLimitSwitch(4, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;

            case 17:
                // The line follower gets a fixed 2 in place of slot.
                tempMeModule = new MeLineFollower(2, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;

            case 8:
                tempMeModule = new MeRgbLed(0, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;
            case 9:
                tempMeModule = new MeDigiSeg(slot, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;
            case 10:
                tempMeModule = new MeDcMotor(slot, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;

            case 11:
                tempMeModule = new MeServoMotor(slot, subId);
                tempMeModule.xPosition = xPosition;
                tempMeModule.yPosition = yPosition;
                break;

            default:
                // Unknown ids get a plain MeModule built from updateTime and zeros; its position
                // is not set, but it is still added to the list.
                tempMeModule = new MeModule(this.updateTime, 0, 0, 0);
                break;


        }
        // Each call appends a new module; nothing checks for a repeated id or position.
        this.moduleList.add(tempMeModule);
        return tempMeModule;
    }

}
