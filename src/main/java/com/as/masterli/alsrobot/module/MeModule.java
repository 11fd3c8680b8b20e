package com.as.masterli.alsrobot.module;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;

import org.json.JSONObject;

/**
 * A panel module (name, type, port, slot, its view) and the frame builders for the robot.
 * Frame: FF 55, length of the rest, index, action (01 read, 02 write, 04 reset), device, data...
 * The robot echoes the index as byte 2 of its reply (see ParseManage). Multi-byte values are little-endian.
 * Header views of each dev_* layout: tv_module_name, tv_module_port, tv_module_slot (TextView), iv_module (ImageView).
 */
public class MeModule {
    public static final int READ = 0x01, WRITE = 0x02, RESET = 0x04;
    public static final int DEV_RGBLED = 0x08, DEV_DCMOTOR = 0x0A,
            DEV_SERVO = 0x0B, DEV_LINEFOLLOWER = 0x11, DEV_JOYSTICK = 0x05, DEV_BUZZER = 0x22, DEV_FACE = 0x29,
            DEV_MODE = 0x3C, DEV_SWITCH = 0x3D;

    public String name;
    public int type;
    public int port;
    public int slot;
    public int viewLayout;
    public int imageId;
    public int xPosition;
    public int yPosition;
    public View view;
    public boolean shouldSelectSlot;
    public String varReg;
    public Handler mHandler;

    public MeModule(String name, int type, int port, int slot) {
        this.name = name;
        this.type = type;
        this.port = port;
        this.slot = slot;
    }

    public MeModule(JSONObject json) {
        this(json.optString("name"), json.optInt("type"), json.optInt("port"), json.optInt("slot"));
        xPosition = json.optInt("x");
        yPosition = json.optInt("y");
    }

    public void setEnable(Handler handler) {
        mHandler = handler;
    }

    public void setDisable() {
    }

    /** Refreshes the port/slot labels from the current values. */
    public void update() {
        setViewPortString(port);
        setViewSlotString(slot);
    }

    public void setViewName(String text) {
        setText(R.id.tv_module_name, text);
    }

    public void setViewPortString(int port) {
        setText(R.id.tv_module_port, getPortString(port));
    }

    public void setViewSlotString(int slot) {
        setText(R.id.tv_module_slot, shouldSelectSlot ? getSlotString(slot) : "");
    }

    public void setViewPortImage(int imageId) {
        ImageView iv = view == null ? null : (ImageView) view.findViewById(R.id.iv_module);
        if (iv != null) {
            iv.setImageResource(imageId);
        }
    }

    private void setText(int id, String text) {
        TextView tv = view == null ? null : (TextView) view.findViewById(id);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public int getPort() {
        return port;
    }

    public int getSlot() {
        return slot;
    }

    /** 0..8 → "PORT n", 9 → "M1", 10 → "M2" (the picker's names). */
    public static String getPortString(int port) {
        return port == 9 ? "M1" : port == 10 ? "M2" : "PORT " + port;
    }

    public static String getSlotString(int slot) {
        return "SLOT" + slot;
    }

    public String getScriptRun(String varReg) {
        this.varReg = varReg;
        return "";
    }

    public String getScriptSetup() {
        return "";
    }

    public byte[] getQuery(int readCount) {
        return buildQuery(readCount, type, port, slot);
    }

    public void setEchoValue(String value) {
    }

    // ---- frames ----

    static byte[] frame(int index, int action, int device, int... data) {
        byte[] b = new byte[6 + data.length];
        b[0] = (byte) 0xff;
        b[1] = 0x55;
        b[2] = (byte) (3 + data.length);
        b[3] = (byte) index;
        b[4] = (byte) action;
        b[5] = (byte) device;
        for (int i = 0; i < data.length; i++) {
            b[6 + i] = (byte) data[i];
        }
        return b;
    }

    /** Reads device on port; the reply's index is the device id. */
    public static byte[] buildQuery(int device, int port) {
        return frame(device, READ, device, port);
    }

    /** Reads device on port; the reply carries index. */
    public static byte[] buildQuery(int device, int port, int index) {
        return frame(index, READ, device, port);
    }

    public static byte[] buildQuery(int index, int device, int port, int slot) {
        return frame(index, READ, device, port, slot);
    }

    /** Reads the robot's own device (no port) when onBoard, else device on port 0. */
    public static byte[] buildQuery(int index, int device, boolean read, boolean withPort) {
        return withPort ? frame(index, read ? READ : WRITE, device, 0) : frame(index, read ? READ : WRITE, device);
    }

    /** Writes value to device on port/slot (e.g. MP3 player 0x40: 0 next, 1 previous). */
    public static byte[] buildQuery(int index, int port, int device, int slot, int value) {
        return frame(index, WRITE, device, port, slot, value);
    }

    /** Robot's line follower, answered with index 0xC8. */
    public static byte[] buildTrailingQuery() {
        return frame(0xC8, READ, DEV_LINEFOLLOWER, 2);
    }

    /** Both wheel speeds, -255..255 each, as signed 16-bit values. */
    public static byte[] buildJoystickWrite(int left, int right) {
        return frame(0, WRITE, DEV_JOYSTICK, left, left >> 8, right, right >> 8);
    }

    /** DC motor on a port (9 = M1, 10 = M2), speed -255..255. */
    public static byte[] buildDcMotorWrite(int port, int speed) {
        return frame(0, WRITE, DEV_DCMOTOR, port, speed, speed >> 8);
    }

    /** The robot's own servo (port 1), angle 0..180. */
    public static byte[] buildServoWrite(int angle) {
        return buildFootballWrite(angle, 1);
    }

    /** Servo number servo at angle 0..180. */
    public static byte[] buildFootballWrite(int angle, int servo) {
        return frame(0, WRITE, DEV_SERVO, servo, angle);
    }

    /** rgb packs R in bits 8-15, G in 16-23, B in 24-31; sent as led, R, G, B. */
    public static byte[] buildRGBWrite(int led, int rgb) {
        return buildCooCooRGBWrite(0, led, rgb);
    }

    public static byte[] buildCooCooRGBWrite(int port, int index, int rgb) {
        return frame(0, WRITE, DEV_RGBLED, port, index, rgb >> 8, rgb >> 16, rgb >> 24);
    }

    /** Buzzer 0 on, 1 off. */
    public static byte[] buildBuzzerWrite(int onOff) {
        return buildCooCooBuzzerWrite(0, onOff);
    }

    public static byte[] buildCooCooBuzzerWrite(int port, int onOff) {
        return frame(0, WRITE, DEV_BUZZER, port, onOff);
    }

    /** A tone of hz for ms milliseconds. */
    public static byte[] buildBuzzerWrite(int port, int hz, int ms) {
        return frame(0, WRITE, DEV_BUZZER, port, hz, hz >> 8, ms, ms >> 8);
    }

    /** The 16 column bytes of the face matrix. */
    public static byte[] buildFACEWrite(byte[] columns) {
        int[] data = new int[columns.length];
        for (int i = 0; i < columns.length; i++) {
            data[i] = columns[i];
        }
        return frame(0, WRITE, DEV_FACE, data);
    }

    /** Robot mode: 0 stop, 1 obstacle avoidance, 4 line following. */
    public static byte[] buildWrite(int mode) {
        return frame(0, WRITE, DEV_MODE, mode);
    }

    /** Obstacle avoidance with the given scope (distance). */
    public static byte[] buildObstacleScopeWrite(int scope) {
        return frame(0, WRITE, DEV_MODE, 1, scope);
    }

    /** Electromagnet / camera switch: 0 off, 1 on. */
    public static byte[] buildWrite2(int onOff) {
        return frame(0, WRITE, DEV_SWITCH, onOff);
    }

    /** Stops everything. */
    public static byte[] reset() {
        return new byte[]{(byte) 0xff, 0x55, 2, 0, RESET};
    }
}
