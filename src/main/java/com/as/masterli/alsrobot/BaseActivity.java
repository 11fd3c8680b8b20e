/*
 * Base activity that registers with App, reads device info, attaches the shared Blockly WebView
 * hidden to its window once per process, and then binds BluetoothService once fine location
 * permission is held. onCreate checks the permission and either binds at once or requests it,
 * binding later from onRequestPermissionsResult. The connection fills mBluetoothService and passes
 * connect and disconnect events to an optional ServiceCallBack. onDestroy detaches the WebView
 * from this window, unbinds and deregisters from App.
 */
package com.as.masterli.alsrobot;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.ViewTools;
import com.as.masterli.alsrobot.web.BlocklyManager;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Lets onDestroy find the WebView again inside this window.
     */
    private static final String BLOCKLY_WEBVIEW_TAG = "BLOCKLY_WEBVIEW_TAG";
    /**
     * Null until the service connects and again after it disconnects, so callers must check before
     * use.
     */
    public BluetoothService mBluetoothService;
    /**
     * Static, so only the first instance of this class in the process attaches the WebView; the
     * flag stays true after that activity is destroyed.
     */
    private static boolean hasInitWebView;
    private ServiceCallBack serviceCallBack;
    /**
     * Set to true as soon as a bind is requested, before the connection arrives.
     */
    private boolean mServiceBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getContext().onCreateActivity(this);
        DeviceManager.getDeviceInfo(this);
        if (!hasInitWebView) {
            hasInitWebView = true;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            WebView webView = BlocklyManager.getInstance().getWebView();
            // The language picks which Blockly HTML page is set, zh, en or tw; for any other value
            // no path is set here.
            if (LocaleManager.getLanguage(this).equals("zh")) {
                BlocklyManager.getInstance().setHtmlPath();
            } else if (LocaleManager.getLanguage(this).equals("en")) {
                BlocklyManager.getInstance().setHtmlEnPath();
            } else if (LocaleManager.getLanguage(this).equals("tw")) {
                BlocklyManager.getInstance().setHtmlTwPath();
            }
            webView.setTag(BLOCKLY_WEBVIEW_TAG);
            webView.setVisibility(View.INVISIBLE);
            // A View can have only one parent, so the shared WebView is detached from any earlier
            // window before it is added to this decor view.
            ViewTools.removeFromParent(webView);
            View rootView = this.getWindow().getDecorView();
            if (rootView instanceof ViewGroup) {
                ((ViewGroup) rootView).addView(webView, params);
            }
        }
        checkPermissions();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    /**
     * Set this before the service connects to receive createService; a callback set afterwards
     * does not get the earlier connection.
     */
    public void setServiceCallBack(ServiceCallBack callBack) {
        this.serviceCallBack = callBack;
    }


    /**
     * Casts the binder to BluetoothService.BluetoothBinder, so the service's onBind must return
     * that type.
     */
    private ServiceConnection mFhrSCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBluetoothService = ((BluetoothService.BluetoothBinder) service).getService();
            if (serviceCallBack != null) {
                serviceCallBack.createService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBluetoothService = null;
            if (serviceCallBack != null) {
                serviceCallBack.destroyService();
            }
        }
    };

    /**
     * Handles each granted permission at once and requests the rest in one prompt; with only fine
     * location listed, this either binds now or asks for it.
     */
    private void checkPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        List<String> deniedList = new ArrayList<>();

        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) ==
                    PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(perm);
            } else {
                deniedList.add(perm);
            }
        }

        if (!deniedList.isEmpty()) {
            String[] deniedPermissions = deniedList.toArray(new String[deniedList.size()]);
            // Denied permissions are requested here, with request code 12; a grant at the prompt
            // binds through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, deniedPermissions, 12);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request-code test sits in the loop condition, so results for any other code do
        // nothing; permissions[i] pairs with grantResults[i].
        for (int i = 0; requestCode == 12 && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permissions[i]);
            }
        }
    }

    /**
     * 权限被通过
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION: {
                // The guard checks only for a connected service, because mBluetoothService is set
                // on connection, not when the bind is requested.
                if (mBluetoothService == null) {
                    bindService();
                }
                break;
            }
        }
    }

    private void bindService() {
        Intent gattServiceIntent = new Intent(this, BluetoothService.class);
        bindService(gattServiceIntent, mFhrSCon, Context.BIND_AUTO_CREATE);
        mServiceBound = true;
    }

    private void unbindService() {
        unbindService(mFhrSCon);
        mServiceBound = false;
    }

    @Override
    protected void onDestroy() {
        // Takes the Blockly WebView out of this window if this activity hosts it, so the shared
        // view is not left inside the destroyed window's hierarchy.
        View view = this.getWindow().getDecorView().findViewWithTag(BLOCKLY_WEBVIEW_TAG);
        if (view != null) {
            ViewTools.removeFromParent(view);
        }
        // Unbinds whenever a bind was requested.
        if (mServiceBound) {
            unbindService();
        }
        // Deregisters from App before the framework's own teardown in super.onDestroy.
        App.getContext().onDestroyActivity(this);
        super.onDestroy();
    }

    public interface ServiceCallBack {
        void createService();

        void destroyService();
    }
}
