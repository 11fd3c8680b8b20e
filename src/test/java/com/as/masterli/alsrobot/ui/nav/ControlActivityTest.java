/*
 * Checks the control grid in ControlActivity under an English locale, so titles can be compared as
 * text. Each test taps a cell through tap, which gets the cell's view holder, allows navigation
 * and returns the next started intent from NavSupport, or null when none starts. One cell opens a
 * remote mode with its action and title. The camera cell asks for four permissions and shows a
 * toast when one is denied. Cell 15 starts nothing.
 */
package com.as.masterli.alsrobot.ui.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.tbruyelle.rxpermissions.RequestActivity;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.control.ControlActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.utils.LocaleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {
    private ControlActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // NavSupport is reset first so recorded state from an earlier test does not carry over.
        NavSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        LocaleManager.setNewLocale(app, "en");
        activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
        grid = activity.findViewById(R.id.rv_officialDev);
        // The grid is expected to hold 17 cells, so positions 1, 13 and 15 are all valid.
        assertEquals(17, grid.getAdapter().getItemCount());
    }

    /**
     * The grid is scrolled and given 10 ms so that a view holder exists for the position before
     * its rl_rootView is clicked.
     */
    private Intent tap(int position) {
        grid.scrollToPosition(position);
        NavSupport.idle(10);
        NavSupport.allowNavigation();
        NavSupport.click(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_rootView));
        return NavSupport.next(activity);
    }

    @Test
    public void cellOpensItsRemoteModeWithActionAndTitle() {
        Intent mode = tap(1);
        assertEquals(ManageModelActivity.class.getName(), mode.getComponent().getClassName());
        assertEquals("playground_obstacle", mode.getStringExtra("action"));
        assertEquals("Intelligent Barrier-avoidance", mode.getStringExtra("title"));
    }

    @Test
    public void cameraNeedsPermissionsAndTheHiddenCellDoesNothing() {
        // Cell 13 first starts the permission request activity, whose intent carries the
        // permissions to ask for.
        Intent ask = tap(13);
        String[] perms = ask.getStringArrayExtra("permissions");
        assertEquals(4, perms.length);
        RequestActivity prompt = Robolectric.buildActivity(RequestActivity.class, ask).setup().get();
        // One denial among the four results is enough for the camera_permission toast, and for no
        // activity to start.
        prompt.onRequestPermissionsResult(42, perms, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        NavSupport.idle(10);
        assertEquals(activity.getString(R.string.camera_permission), ShadowToast.getTextOfLatestToast());
        assertNull(NavSupport.next(activity));
        assertNull(tap(15));
    }
}
