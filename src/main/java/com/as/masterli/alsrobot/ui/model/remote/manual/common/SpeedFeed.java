/*
 * Maps a speed value to one of eight progress images for the left or right speed gauge. The
 * constructor picks the image table once from the direction, and getSpeedImageRes then places the
 * speed into that table by fixed steps.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.common;

import com.as.masterli.alsrobot.R;

public class SpeedFeed {
    public enum  SpeedDirection{
        left,right;
    }

    private int[] SpeedRes;

    /**
     * Integer division makes the step 31, so the seven thresholds are 31, 62, 93, 124, 155, 186
     * and 217.
     */
    private static final int unit = 255/8;
    private static final int max  = 255;

    private final int[] progress_left_speed ={
            R.mipmap.manual_mode_img_speed_left0,
            R.mipmap.manual_mode_img_speed_left1,
            R.mipmap.manual_mode_img_speed_left2,
            R.mipmap.manual_mode_img_speed_left3,
            R.mipmap.manual_mode_img_speed_left4,
            R.mipmap.manual_mode_img_speed_left5,
            R.mipmap.manual_mode_img_speed_left6,
            R.mipmap.manual_mode_img_speed_left7
    };
    private final int[] progress_right_speed ={
            R.mipmap.manual_mode_img_speed_right0,
            R.mipmap.manual_mode_img_speed_right1,
            R.mipmap.manual_mode_img_speed_right2,
            R.mipmap.manual_mode_img_speed_right3,
            R.mipmap.manual_mode_img_speed_right4,
            R.mipmap.manual_mode_img_speed_right5,
            R.mipmap.manual_mode_img_speed_right6,
            R.mipmap.manual_mode_img_speed_right7
    };

    /**
     * Any value other than left, including null, selects the right-hand table.
     */
    public SpeedFeed(SpeedDirection temp){
        if(temp == SpeedDirection.left){
            SpeedRes = progress_left_speed;
        }else{
            SpeedRes = progress_right_speed;

        }
    }

    /**
     * Index 0 covers everything below 31, negatives included, and index 7 covers 217 and up; for
     * example 100 fails the 93 test and passes 124, giving index 3.
     */
    public int getSpeedImageRes(int speed){
        return speed < unit ?SpeedRes[0]
                : speed < unit * 2?SpeedRes[1]
                : speed < unit * 3?SpeedRes[2]
                : speed < unit * 4?SpeedRes[3]
                : speed < unit * 5?SpeedRes[4]
                : speed < unit * 6?SpeedRes[5]
                : speed < unit * 7?SpeedRes[6]
                : SpeedRes[7];

    }




}
