/*
 * Runs the profile screen against StandInServer. Each test registers its own account, sets that
 * token, and opens a fresh UserInfoActivity, so every profile on the server is separate. A test
 * then acts through the UI: a popup edit, an image-selector result, or a delivered location.
 * Network replies come back asynchronously, so each test waits with await until the latest dialog
 * is a success alert. It then reads the saved fields back from the server, and where checked, from
 * UserInfoManager and the screen.
 */
package com.as.masterli.alsrobot.ui.menu.activity.info;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.ui.menu.manager.UserInfoManager;
import com.as.masterli.alsrobot.ui.user.UserTests;
import com.baidu.location.BDLocation;
import com.donkingliang.imageselector.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.StandInServer;

import static com.as.masterli.alsrobot.ui.user.UserTests.await;
import static com.as.masterli.alsrobot.ui.user.UserTests.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile: changing the name, uploading an avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * UserTests.setUp prepares the shared user-test environment. The camera permission is granted
     * so the avatar flow is not stopped by a permission request.
     */
    @Before
    public void setUp() {
        UserTests.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * The account's token has to be set before the activity is built, because the screen loads
     * that user's profile as it starts.
     */
    private static UserInfoActivity open(String identity) {
        ControllerManager.setAppToken(StandInServer.addAccount(identity, "secret1"));
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /**
     * Success is judged by the most recent dialog only. An older success alert still counts until
     * a newer dialog replaces it.
     */
    private static boolean succeeded() {
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE;
    }

    @Test
    public void newNameIsSavedOnTheServerAndShown() {
        UserInfoActivity activity = open("13400000001");
        // Tapping the name opens a PopupWindow holding the edit field and a confirm button, not a
        // dialog.
        click(activity, R.id.tv_name);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_text)).setText("Robo");
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        // The assertions below need three things done: the server saved the name, UserInfoManager
        // cached it, and the label shows it.
        await(UserInfoActivityTest::succeeded);
        assertEquals("Robo", StandInServer.profile("13400000001", "name"));
        assertEquals("Robo", UserInfoManager.getUserInfo().getName());
        assertEquals("Robo", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws IOException {
        UserInfoActivity activity = open("13400000002");
        click(activity, R.id.tv_upload);
        // The upload tap must start the image selector. Its Intent is then used again to deliver
        // the result.
        Intent selector = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        // A small real file in the cache directory is enough. The test checks the server's stored
        // name, not the image contents.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        // "select_result" is the extra the screen reads the chosen paths from. One path means one
        // picture.
        shadowOf(activity).receiveResult(selector, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        await(UserInfoActivityTest::succeeded);
        String head = StandInServer.profile("13400000002", "head");
        // The server stores a name of its own for the upload, so only the .jpg ending and the
        // matching cached head are checked.
        assertTrue(head.endsWith(".jpg"));
        assertEquals(head, UserInfoManager.getUserInfo().getHead());
    }

    @Test
    public void locatedAddressIsSentAsTheArea() {
        UserInfoActivity activity = open("13400000003");
        // Delivering a location fills the detail-address field. The tap then sends it.
        activity.mLocationClient.deliver(new BDLocation("Hebei", "Tangshan", "1 Xinhua Road"));
        click(activity, R.id.tv_detail_address);
        await(UserInfoActivityTest::succeeded);
        // Province and city are joined with no separator into the area ("Hebei" + "Tangshan" gives
        // "HebeiTangshan"). The street goes separately as the address.
        assertEquals("HebeiTangshan", StandInServer.profile("13400000003", "area"));
        assertEquals("1 Xinhua Road", StandInServer.profile("13400000003", "address"));
    }
}
