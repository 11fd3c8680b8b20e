/*
 * MVP activity base that binds its presenter's model to BluetoothService once fine location
 * permission is held. After BaseMvpActivity has built the view and presenter, onCreate checks the
 * permission and binds at once or requests it, binding from onRequestPermissionsResult on a grant.
 * onDestroy asks the presenter to unbind, which the model skips if no bind took place.
 */
package com.as.masterli.alsrobot.base.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.base.presenter.BaseBindServicePresenter;
import com.as.masterli.framework.base.view.MvpView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindServeMvpActivity<M extends BaseModel, V extends MvpView, P extends BaseBindServicePresenter<M, V>> extends BaseMvpActivity<V, P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, where initPresenter has run, because binding goes through
        // getPresenter().
        checkPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // BaseModel.unbindService ignores this call if bindService never ran, for example when the
        // permission was refused.
        getPresenter().unBindService();
    }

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
            // Request code 12; a grant at the prompt binds through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, deniedPermissions, 12);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 12 are used, and each granted entry is matched to its
        // permission by index.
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
                Log.e("getPresenter", "bindService");
                // Every grant asks for a new bind; unlike BaseActivity, nothing here checks for a
                // service that is already connected.
                getPresenter().bindService();
                break;
            }
        }
    }
}
