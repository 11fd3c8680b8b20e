/*
 * Decodes one Bluetooth packet per call and forwards each sensor reading to the singleton result
 * manager for that sensor, which then notifies its listeners. pase tests the packet against every
 * known format in turn: most formats use the length plus a type byte at index 2, the newer
 * ultrasonic and line sensors use index 3, and the older protocol uses a 0xff 0x55 header. The
 * tests are not exclusive, so one packet can fire several notifications. The static tint is
 * overwritten by each decoded value.
 */
package com.as.masterli.alsrobot.engin.bluetooth;

import android.os.Message;
import android.util.Log;

import com.as.masterli.alsrobot.engin.bluetooth.result.ButtonResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.LightResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.LineFollowerResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.PirResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.PotentialResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.SoundResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.TempResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;

public class ParseManage {
    public static final String TAG = "ParseManage";
    static int tint;
    private static StringBuffer sb;

    public static void pase(byte[] bytes) {

        // Logs the whole packet as lowercase hex before any decoding.
        Log.e("bytesToHexFun1111", bytesToHexFun2(bytes) + "");

        //限位开关
        if (bytes.length == 5 && (bytes[2] & 0xff) == 0x92) {//0x92
            tint = (bytes[4] & 0xff);
            Log.e("限位开关", tint + "--");
            ButtonResultManage.getInstance().notifyUpdateAll(tint);

        }
        //按钮
        if (bytes.length == 5 && (bytes[2] & 0xff) == 0x94) {//0x94
            tint = (bytes[4] & 0xff);
            Log.e("按钮数值", tint + "--");
            ButtonResultManage.getInstance().notifyUpdateAll(tint);

        }
        //温度
        if (bytes.length == 5 && (bytes[2] & 0xff) == 0x96) {
            tint = (bytes[4] & 0xff);
            Log.e("温度youce1", tint + "--");
            // Temperature and humidity share one manager, and the first argument tells them apart:
            // 0 for temperature, 1 for humidity.
            TempResultManage.getInstance().notifyUpdateAll(0,tint);

        }
        //湿度
        if (bytes.length == 5 && (bytes[2] & 0xff) == 0x95) {
            tint = (bytes[4] & 0xff);
            Log.e("湿度youce1", tint + "--");
            TempResultManage.getInstance().notifyUpdateAll(1,tint);

        }
        //电位计
        if (bytes.length == 6 && (bytes[2] & 0xff) == 0x97) {
            // Two-byte little-endian value: bytes[4]=0x10 and bytes[5]=0x02 give 16 + (2 << 8) =
            // 528, within 0 to 65535.
            tint = (bytes[4] & 0xff) + ((bytes[5] & 0xff) << 8);
            Log.e("电位计youce1", tint + "--");
            PotentialResultManage.getInstance().notifyUpdateAll(tint);

        }
        //热释电
        if (bytes.length == 5 && (bytes[2] & 0xff) == 0x98) {
            tint = (bytes[4] & 0xff);
            Log.e("热释电youce1", tint + "--");
            PirResultManage.getInstance().notifyUpdateAll(String.valueOf(tint));

        }
        //声音
        if (bytes.length == 6 && (bytes[2] & 0xff) == 0x99) {
            tint = (bytes[4] & 0xff) + ((bytes[5] & 0xff) << 8);
            Log.e("声音youce1", tint + "--");
            SoundResultManage.getInstance().notifyUpdateAll(tint);

            // Returns early, so a sound packet skips every later check.
            return;
        }
        //光线
        if (bytes.length == 6 && (bytes[2] & 0xff) == 0x09) {//0x09
            tint = (bytes[4] & 0xff) + ((bytes[5] & 0xff) << 8);
            Log.e("光线youce1", tint + "--");
            // Both light types pass their type byte, 0x09 or 0x08, so listeners can tell the
            // sources apart. The value is sent as decimal text.
            LightResultManage.getInstance().notifyUpdateAll(bytes[2] & 0xff, tint + "");

        }
        //光线
        if (bytes.length == 6 && (bytes[2] & 0xff) == 0x08) {//0x08
            tint = (bytes[4] & 0xff) + ((bytes[5] & 0xff) << 8);
            Log.e("光线youce2", tint + "--");
            LightResultManage.getInstance().notifyUpdateAll(bytes[2] & 0xff, tint + "");

        }
        //新的超声波超声波传感器  sensor:0x02
        if ((bytes.length > 7) && ((bytes[3] & 0xff) == 0x02)) {
            // Bytes 4 to 7 form a little-endian IEEE 754 float. It is rounded to the nearest int,
            // so 12.6 becomes 13.
            int bits = (bytes[4] & 0xff) + ((bytes[5] & 0xff) << 8) + ((bytes[6] & 0xff) << 16) + ((bytes[7] & 0xff) << 24);
            Float f = Float.intBitsToFloat(bits);
            int distanc = Math.round(f);

            UltrasonicResultManage.getInstance().notifyUpdateAll(distanc);

        }
        //新的巡线传感器
        if ((bytes.length == 5) && ((bytes[3] & 0xff) == 0x01)) {

            String hexstr = bytesToHexFun2(bytes);
            sb = new StringBuffer();
            sb.append("0x");
            sb.append(hexstr.substring(0, 2));
            sb.append(" ");
            sb.append("0x");
            sb.append(hexstr.substring(2, 4));
            sb.append(" ");
            sb.append(hexstr.substring(4, 6));
            sb.append(" ");
            sb.append(hexstr.substring(6, 8));
            sb.append(" ");
            sb.append(hexstr.substring(8, 10));

            new Message();
            // Both bytes arrive as signed ints, so a bytes[4] of 0xFF arrives as -1.
            LineFollowerResultManage.getInstance().notifyUpdateAll(bytes[3], bytes[4]);
        }
        //旧的协议，检查头部信息
        if ((bytes.length > 2) && ((bytes[0] & 0xff) == 0xff) && ((bytes[1] & 0xff) == 0x55)) {

            //超声波
            if (((bytes[2] & 0xff) == 0x64) && (bytes.length > 7)) {
                int bits = (bytes[4] & 0xff) + ((bytes[5] & 0xff) << 8) + ((bytes[6] & 0xff) << 16) + ((bytes[7] & 0xff) << 24);
                Float f = Float.intBitsToFloat(bits);
                int distanc = Math.round(f);

                UltrasonicResultManage.getInstance().notifyUpdateAll(distanc);
            }
            //传感器端口与类型信息
            else if (((bytes[2] & 0xff) == 0xc8) && (bytes.length > 6)) {

                Log.i("pase" + (int) bytes[4], "pase: " + (int) bytes[5]);
                LineFollowerResultManage.getInstance().notifyUpdateAll(bytes[4], bytes[5]);
            }

        }


    }
    private static final char[] HEX_CHAR = {'0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Converts each byte to two lowercase hex digits, high nibble first, so 0x9A becomes 9a. The
     * mask after the shift drops sign-extended bits, so negative bytes convert correctly.
     */
    public static String bytesToHexFun2(byte[] bytes) {
        char[] buf = new char[bytes.length * 2];
        int index = 0;
        for(byte b : bytes) { // 利用位运算进行转换
            buf[index++] = HEX_CHAR[b >>> 4 & 0xf];
            buf[index++] = HEX_CHAR[b & 0xf];
        }

        return new String(buf);
    }
}
