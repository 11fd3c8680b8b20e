/*
 * Turns face actions into writes through FunctionManager's "write_key" function, with each payload
 * built by MeModule. sendDrawCmd packs a 128-cell drawing, read as 8 rows of 16, into 16 column
 * bytes. sendCommand sends the low byte of each int, and reset sends MeModule.reset(). Each write
 * prints and swallows FunctionNotFoundException, so callers see no error. bytes2HexString and
 * printHX render bytes as hex and binary text.
 */
package com.as.masterli.alsrobot.ui.model.remote.face;

import android.content.Context;
import android.util.Log;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.model.remote.face.bean.SelectedBean;

import java.util.ArrayList;
import java.util.List;

public class FaceModel extends BaseModel {
    public FaceModel(Context context) {
        super(context);
    }

    /**
     * Needs at least 128 cells: fewer throws IndexOutOfBoundsException, and cells past index 127
     * are ignored. The first pass maps each cell to "1" or "0" in list order.
     */
    public void sendDrawCmd(List<SelectedBean> pointList) {
        List<String> list = new ArrayList<>();
        for(int i = 0 ; i < pointList.size() ; i ++){
            if(pointList.get(i).isSelected()){
                list.add("1");
            }else{
                list.add("0");
            }
        }
        // one byte per column: 16 columns of 8 rows each
        StringBuffer seat1 = new StringBuffer();
        StringBuffer seat2 = new StringBuffer();
        StringBuffer seat3 = new StringBuffer();
        StringBuffer seat4 = new StringBuffer();
        StringBuffer seat5 = new StringBuffer();
        StringBuffer seat6 = new StringBuffer();
        StringBuffer seat7 = new StringBuffer();
        StringBuffer seat8 = new StringBuffer();
        StringBuffer seat9 = new StringBuffer();
        StringBuffer seat10 = new StringBuffer();
        StringBuffer seat11 = new StringBuffer();
        StringBuffer seat12 = new StringBuffer();
        StringBuffer seat13 = new StringBuffer();
        StringBuffer seat14 = new StringBuffer();
        StringBuffer seat15 = new StringBuffer();
        StringBuffer seat16 = new StringBuffer();
        // Column c collects rows 0 to 7 from indexes c, c+16, up to c+112, so row 0 becomes the
        // high bit. Example: column 0 with only row 0 set gives "10000000".
        for(int j = 0; j < 8; j ++){
            seat1.append(Integer.parseInt(list.get(j*16 + 0)));
            seat2.append(Integer.parseInt(list.get(j*16 + 1)));
            seat3.append(Integer.parseInt(list.get(j*16 + 2)));
            seat4.append(Integer.parseInt(list.get(j*16 + 3)));
            seat5.append(Integer.parseInt(list.get(j*16 + 4)));
            seat6.append(Integer.parseInt(list.get(j*16 + 5)));
            seat7.append(Integer.parseInt(list.get(j*16 + 6)));
            seat8.append(Integer.parseInt(list.get(j*16 + 7)));
            seat9.append(Integer.parseInt(list.get(j*16 + 8)));
            seat10.append(Integer.parseInt(list.get(j*16 + 9)));
            seat11.append(Integer.parseInt(list.get(j*16 + 10)));
            seat12.append(Integer.parseInt(list.get(j*16 + 11)));
            seat13.append(Integer.parseInt(list.get(j*16 + 12)));
            seat14.append(Integer.parseInt(list.get(j*16 + 13)));
            seat15.append(Integer.parseInt(list.get(j*16 + 14)));
            seat16.append(Integer.parseInt(list.get(j*16 + 15)));
        }
        byte []bytes = new byte[16];
        // Each 8-digit binary string parses to 0..255 and is cast to a byte. So "10000000" becomes
        // 128, stored as -128 (0x80), and "00000011" becomes 3.
        bytes[0] = (byte)(Integer.valueOf(seat1.toString(),2) & 0xFF);
        bytes[1] = (byte)(Integer.valueOf(seat2.toString(),2) & 0xFF);
        bytes[2] = (byte)(Integer.valueOf(seat3.toString(),2) & 0xFF);
        bytes[3] = (byte)(Integer.valueOf(seat4.toString(),2) & 0xFF);
        bytes[4] = (byte)(Integer.valueOf(seat5.toString(),2) & 0xFF);
        bytes[5] = (byte)(Integer.valueOf(seat6.toString(),2) & 0xFF);
        bytes[6] = (byte)(Integer.valueOf(seat7.toString(),2) & 0xFF);
        bytes[7] = (byte)(Integer.valueOf(seat8.toString(),2) & 0xFF);
        bytes[8] = (byte)(Integer.valueOf(seat9.toString(),2) & 0xFF);
        bytes[9] = (byte)(Integer.valueOf(seat10.toString(),2) & 0xFF);
        bytes[10] = (byte)(Integer.valueOf(seat11.toString(),2) & 0xFF);
        bytes[11] = (byte)(Integer.valueOf(seat12.toString(),2) & 0xFF);
        bytes[12] = (byte)(Integer.valueOf(seat13.toString(),2) & 0xFF);
        bytes[13] = (byte)(Integer.valueOf(seat14.toString(),2) & 0xFF);
        bytes[14] = (byte)(Integer.valueOf(seat15.toString(),2) & 0xFF);
        bytes[15] = (byte)(Integer.valueOf(seat16.toString(),2) & 0xFF);
        try {
            // The 16 bytes go out in column order, column 0 first.
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildFACEWrite(bytes));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the low 8 bits of each int, one output byte per input int. Example: 0x1234 is
     * sent as 0x34, and -1 as 0xFF.
     */
    public void sendCommand(int [] src) {
        byte []buff = new byte[src.length];
        for(int i = 0 ;i < src.length ; i ++){
            byte []tempBuf = new byte[4];
            tempBuf[3] = (byte) ((src[i] >>24) &0xFF);
            tempBuf[2] = (byte) ((src[i] >>16) &0xFF);
            tempBuf[1] = (byte) ((src[i] >>8) &0xFF);
            tempBuf[0] = (byte) ((src[i]) &0xFF);
            buff[i] = tempBuf[0];
        }
        Log.e("src","--"+buff);
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildFACEWrite(buff));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // The & 0xFF mask stops sign extension, so byte -16 gives "f0" rather than "fffffff0",
            // and single digits get a leading zero. Example: {0x0A, -16} returns "0AF0".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    private String printHX(byte c) {
        StringBuffer result = new StringBuffer();
        // Emits the bits from high to low, each masked and then shifted to 0 or 1. Example: 0x05
        // gives "00000101".
        result.append((c & 0x80) >> 7).append((c & 0x40) >> 6)
                .append((c & 0x20) >> 5).append((c & 0x10) >> 4)
                .append((c & 0x8) >> 3).append((c & 0x4) >> 2)
                .append((c & 0x2) >> 1).append((c & 0x1) >> 0);
        return result.toString();
    }

    /**
     * Sends MeModule's reset payload instead of a drawn grid, through the same "write_key" path.
     */
    public void reset() {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
