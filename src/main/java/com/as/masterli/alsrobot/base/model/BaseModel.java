/*
 * Model base that owns a binding from a Context to BluetoothService. bindService starts the bind
 * and marks it bound. The connection stores the service, hands it to an optional ServiceCallBack,
 * and clears it on disconnect. unbindService releases the binding only when a bind was requested,
 * so a call made early or a second time does nothing.
 */
package com.as.masterli.alsrobot.base.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.framework.base.model.impl.MvpBaseModel;

public class BaseModel extends MvpBaseModel {
    /**
     * Used for both binding and unbinding, since Android requires the unbind to come from the same
     * context.
     */
    private Context context;
    private ServiceCallBack serviceCallBack;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; getBluetoothService
     * returns it as it is.
     */
    private BluetoothService bluetoothService;
    private boolean bound;

    public BaseModel(Context context) {
        super();
        this.context = context;
    }

    private ServiceConnection mFhrSCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The connected service is passed straight to the callback, so listeners need not call
            // getBluetoothService.
            bluetoothService = ((BluetoothService.BluetoothBinder) service).getService();
            if (serviceCallBack != null) {
                serviceCallBack.createService(bluetoothService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bluetoothService = null;
            if (serviceCallBack != null) {
                serviceCallBack.destroyService();
            }
        }
    };

    public interface ServiceCallBack {
        void createService(BluetoothService service);

        void destroyService();
    }

    public void setServiceCallBack(ServiceCallBack callBack) {
        this.serviceCallBack = callBack;
    }

    public BluetoothService getBluetoothService() {
        return bluetoothService;
    }

    public void bindService() {
        Intent gattServiceIntent = new Intent(context, BluetoothService.class);
        context.bindService(gattServiceIntent, mFhrSCon, Context.BIND_AUTO_CREATE);
        bound = true;
    }

    public void unbindService() {
        // Does nothing if bindService has not been called.
        if (bound) {
            // The flag is cleared before the call, so a second unbindService returns at once even
            // if this one throws.
            bound = false;
            context.unbindService(mFhrSCon);
        }
    }
}
