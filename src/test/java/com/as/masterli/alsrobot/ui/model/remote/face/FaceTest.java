/*
 * Checks the face mode's two ways to set the robot's 16-byte face: tapping a preset in the list
 * and drawing on the grid, plus reset and leaving. Each face goes out as one frame split over two
 * writes. lastFrame joins these back together before the comparison with buildFACEWrite.
 */
package com.as.masterli.alsrobot.ui.model.remote.face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;
import com.as.masterli.alsrobot.ui.model.remote.face.Data.FaceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FaceTest {

    /**
     * Measures and lays out the view at exactly w by h, so its children exist and have positions
     * that touches can hit.
     */
    private static void lay(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /**
     * Touches the grid at the centre of the given cell, using the cell's position relative to the
     * grid after lay.
     */
    private static void touch(ModeHost host, View grid, int action, View cell) {
        host.touch(grid, action, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
    }

    /** A face frame is 22 bytes, so it reaches the robot as a 20-byte and a 2-byte packet. */
    private static byte[] lastFrame(ModeHost host) {
        // Takes the last two writes as the two halves of the frame. It needs at least two writes
        // and counts on nothing having been sent after the frame.
        int n = host.robot.writes.size();
        byte[] a = host.robot.writes.get(n - 2), b = host.robot.writes.get(n - 1);
        byte[] frame = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, frame, a.length, b.length);
        return frame;
    }

    @Test
    public void presetAndDrawnFacesShowOnTheRobot() {
        ModeHost host = ModeHost.open("playground_face");
        host.idle(1500);
        RecyclerView faces = host.view(R.id.rv_face);
        lay(faces, 400, 800);
        // The second preset gives the smiling frame and the large expression image from
        // expression_b_02.
        faces.getChildAt(1).performClick();
        assertArrayEquals(MeModule.buildFACEWrite(FaceData.smiling), lastFrame(host));
        ImageView big = host.view(R.id.iv_expression);
        assertEquals(R.mipmap.expression_b_02, shadowOf(big.getDrawable()).getCreatedFromResId());

        host.click(R.id.tv_draw_face);
        GridView grid = host.view(R.id.gv_draw_face);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, host.view(R.id.ll_face).getVisibility());
        lay(grid, 640, 400);
        // Touching down on cell 0 and moving to cell 17 sets just those two cells. The expected
        // frame has 0x80 in byte 0, 0x40 in byte 1 and every other byte zero.
        touch(host, grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0));
        touch(host, grid, MotionEvent.ACTION_MOVE, grid.getChildAt(17));
        touch(host, grid, MotionEvent.ACTION_UP, grid.getChildAt(17));
        byte[] drawn = new byte[16];
        drawn[0] = (byte) 0x80;
        drawn[1] = 0x40;
        assertArrayEquals(MeModule.buildFACEWrite(drawn), lastFrame(host));

        // Reset sends an all-zero frame, and leaving the mode sends FaceData.no as the last write.
        host.click(R.id.ib_reset);
        assertArrayEquals(MeModule.buildFACEWrite(new byte[16]), lastFrame(host));
        host.leave();
        assertArrayEquals(MeModule.buildFACEWrite(FaceData.no), lastFrame(host));
    }
}
