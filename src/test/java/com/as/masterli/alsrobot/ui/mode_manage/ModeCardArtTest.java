/*
 * Decodes real bitmap resources with native graphics and checks their pixels. The mode cards must
 * differ by fill colour and carry visible text, and each pressed or open image must differ from
 * its normal one. decode loads each resource at its source size so that pixel positions match
 * across images.
 */
package com.as.masterli.alsrobot.ui.mode_manage;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.mode_manage.bean.OfficialMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/** Real pixels: the mode picker's cards tell apart, and a pressed image is not its normal one. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ModeCardArtTest {

    /**
     * Turning off inScaled stops density scaling, so pixel (1,1) and the middle row sample the
     * image as stored.
     */
    private static Bitmap decode(int res) {
        Resources r = RuntimeEnvironment.getApplication().getResources();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inScaled = false;
        return BitmapFactory.decodeResource(r, res, o);
    }

    @Test
    public void eachCardHasItsOwnColourAndAWord() {
        Set<Integer> phone = new HashSet<>();
        Set<Integer> pad = new HashSet<>();
        for (OfficialMode mode : OfficialMode.values()) {
            Bitmap card = decode(mode.getOfficeBitmapRes());
            // The pixel at (1,1) is taken as the card's background fill.
            int fill = card.getPixel(1, 1);
            // Colours only need to be unique within their own group. Modes whose names end in PAD
            // are checked against each other, and all others against each other, so a phone card
            // and a pad card may share a colour. Set.add returns false on a repeat.
            assertTrue(mode + " shares its colour", (mode.name().endsWith("PAD") ? pad : phone).add(fill));
            boolean word = false;
            // The middle row is scanned left to right and stops at the first pixel that differs
            // from the fill. Any such pixel counts as text being present.
            for (int x = 0; x < card.getWidth() && !word; x++) {
                word = card.getPixel(x, card.getHeight() / 2) != fill;
            }
            assertTrue(mode + " has no word", word);
        }
    }

    @Test
    public void pressedStatesDifferFromNormal() {
        int[][] pairs = {
                {R.mipmap.create_btn_add, R.mipmap.create_btn_add_pressed},
                {R.mipmap.manual_mode_btn_ultrasonic_close, R.mipmap.manual_mode_btn_ultrasonic_open},
                {R.mipmap.choose_btn_control_normal, R.mipmap.choose_btn_control_btn_pre},
                {R.mipmap.choose_btn_programme_normal, R.mipmap.choose_btn_programme_btn_pre},
                {R.mipmap.choose_btn_creation_normal, R.mipmap.choose_btn_creation_btn_pre},
                {R.mipmap.choose_btn_level_normal, R.mipmap.choose_btn_level_btn_pre},
                {R.mipmap.choose_btn_program_normal, R.mipmap.choose_btn_program_pre}};
        for (int[] pair : pairs) {
            Bitmap normal = decode(pair[0]);
            Bitmap pressed = decode(pair[1]);
            // Only one pixel is compared, at the horizontal centre and 6 pixels from the top, so
            // the two states must differ in colour there.
            assertNotEquals(normal.getPixel(normal.getWidth() / 2, 6), pressed.getPixel(pressed.getWidth() / 2, 6));
        }
    }
}
