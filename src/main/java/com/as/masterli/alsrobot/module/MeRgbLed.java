/*
 * Represents an RGB LED module driven by three seek bars. Enabling attaches this object as
 * listener of the red, green and blue bars in the module's view, and disabling detaches it. Each
 * throttled progress change reads all three bars, packs them into one integer and sends it through
 * the write_key function. Releasing any bar forces one final send. The run script emits a dcrun
 * line for the port.
 */
package com.as.masterli.alsrobot.module;

import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

import org.json.JSONObject;

public class MeRgbLed extends MeModule implements SeekBar.OnSeekBarChangeListener {
    private SeekBar sb_r;
    private SeekBar sb_g;
    private SeekBar sb_b;
    /**
     * Last colour values read from the bars, refreshed together on each send.
     */
    int r=0,g=0,b=0;

    static String devName = "rgbled";
    /**
     * Time of the last send in milliseconds; it starts at construction, so changes in the first
     * 100 ms after that are dropped.
     */
    long ctime = System.currentTimeMillis();
    public MeRgbLed(int port, int slot) {
        super(devName, 8, port, slot);
        viewLayout = R.layout.dev_led_view;
        imageId = R.mipmap.create_add_img_led;
    }

    public MeRgbLed(JSONObject o) {
        super(o);
        viewLayout = R.layout.dev_led_view;
        imageId = R.mipmap.create_add_img_led;
    }

    public void setEnable(Handler mHandler) {
        super.setEnable(mHandler);
        // Keeps the caller's handler in the inherited field.
        this.mHandler = mHandler;
        sb_r = (SeekBar) view.findViewById(R.id.sb_r);
        sb_r.setOnSeekBarChangeListener(this);
        sb_g = (SeekBar) view.findViewById(R.id.sb_g);
        sb_g.setOnSeekBarChangeListener(this);
        sb_b = (SeekBar) view.findViewById(R.id.sb_b);
        sb_b.setOnSeekBarChangeListener(this);
    }

    public void setDisable() {
        super.setDisable();
        // Bars are looked up again from the view, then their listener is cleared so later slider
        // moves send nothing.
        sb_r = (SeekBar) view.findViewById(R.id.sb_r);
        sb_r.setOnSeekBarChangeListener(null);
        sb_g = (SeekBar) view.findViewById(R.id.sb_g);
        sb_g.setOnSeekBarChangeListener(null);
        sb_b = (SeekBar) view.findViewById(R.id.sb_b);
        sb_b.setOnSeekBarChangeListener(null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // At most one write goes out per 100 ms. Changes inside that window are dropped rather
        // than queued; releasing a bar always sends the final colour.
        if (System.currentTimeMillis() - ctime > 100) {
            ctime = System.currentTimeMillis();
            // All three bars are read, not just the one that moved, so each write carries the full
            // colour.
            r=sb_r.getProgress();
            g=sb_g.getProgress();
            b=sb_b.getProgress();
            // Pack the colour as R in bits 8-15, G in bits 16-23, B in bits 24-31
            int iRGB=(r<<8);
            iRGB+=(g<<16);
            // For r=255, g=0, b=1 this gives 0xFF00 + 0x1000000 = 0x100FF00; a b above 127 reaches
            // the sign bit and makes iRGB negative.
            iRGB+=(b<<24);
            Log.e("port="+getPort(),"slot="+getSlot());
            try {
                FunctionManager.getInstance().invokeMethod("write_key",
                        MeModule.buildCooCooRGBWrite(getPort(),0,iRGB));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Zeroing ctime makes the elapsed-time check pass, so the call below always sends.
        ctime = 0;
        onProgressChanged(seekBar, seekBar.getProgress(), true);

    }

    public String getScriptRun(String reg) {
        varReg = reg;
        return "dcrun(" + getPortString(port) + "," + reg + ")\n";
    }
}
