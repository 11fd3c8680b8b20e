/*
 * Module of type 9 whose read query carries its type, port and slot. Its reply is shown in the
 * tv_value label, truncated to one decimal place.
 */
package com.as.masterli.alsrobot.module;

import android.os.Handler;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;

import org.json.JSONObject;

/**
 * 数码管
 */

public class MeDigiSeg extends MeModule {

    private static String devName = "digiseg";

    public MeDigiSeg(int port, int slot) {
        super(devName, 9, port, slot);

        this.viewLayout = R.layout.dev_digital_seg_view;
        this.imageId = R.mipmap.create_add_img_difital_tube;
    }


    public MeDigiSeg(JSONObject dev) {
        super(dev);

    }

    @Override
    public String getScriptRun(String varReg) {
        this.varReg = varReg;
        String ret = varReg  + " = distance(" + getPortString(port) + ")\n";
        return ret;
    }

    @Override
    public byte[] getQuery(int readCount) {

        return buildQuery(readCount, type, port, slot);
    }

    @Override
    public void setEnable(Handler handler) {
        super.setEnable(handler);

    }

    @Override
    public void setDisable() {
        super.setDisable();


    }

    @Override
    public void setEchoValue(String resultStr) {

        // Floors toward negative infinity at tenths: "12.37" gives 123.7, then 123, then 12.3, and
        // "-1.25" gives -1.3. Non-numeric text throws NumberFormatException.
        double ult = Math.floor(Float.parseFloat(resultStr) * 10f) / 10;

        TextView txt = view.findViewById(R.id.tv_value);

        txt.setText(ult + " cm");
    }
}
