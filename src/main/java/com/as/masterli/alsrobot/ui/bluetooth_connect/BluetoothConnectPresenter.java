/*
 * Drives the robot Bluetooth connection screen by wiring the BluetoothService, reached through the
 * model, to the view: it chooses automatic or manual connection, filters scanned devices and
 * reacts to connect and disconnect events. Once the service is bound, this presenter registers
 * itself as the scan callback, and scan results build up in the model's list, which the view reads
 * through getScanResults. After services are discovered, it subscribes to characteristic
 * notifications and requests the version. It then forwards short notification packets as hex text
 * to the Blockly page through a Handler. connectSucceed and notConnect keep the view's phone and
 * wave animations in step with the connection state.
 */
package com.as.masterli.alsrobot.ui.bluetooth_connect;

import android.Manifest;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.base.presenter.BaseBindServicePresenter;
import com.as.masterli.alsrobot.engin.SettingsManager;
import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.alsrobot.engin.bluetooth.ParseManage;
import com.as.masterli.alsrobot.utils.GpsUtil;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.RssiUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.web.BlocklyManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Arrays;
import java.util.List;

import lilin.master_ble_library.conn.BleCharacterCallback;
import lilin.master_ble_library.data.ScanResult;
import lilin.master_ble_library.exception.BleException;

import rx.functions.Action1;

public class BluetoothConnectPresenter extends BaseBindServicePresenter<BluetoothConnectModel, BluetoothConnectView> implements BluetoothService.Callback {
    public static final String TAG = "BluetoothConnectPresen";
    /**
     * Kept for the permission request, the GPS check and toasts, which all need a Context.
     */
    private Context context;

    public BluetoothConnectPresenter(Context context) {
        super(context);
        this.context = context;
        // The service callback is installed only when IsPadUtil.isDebug() returns false, so
        // otherwise none of the connected or auto-connect setup below runs when the service comes
        // up.
        if(! IsPadUtil.isDebug()) {
            getModel().setServiceCallBack(new BaseModel.ServiceCallBack() {
                @Override
                public void createService(BluetoothService mService) {
                    // An existing connection only updates the view. Otherwise the view is reset to
                    // unconnected, stale results are dropped and this presenter becomes the scan
                    // callback before any scan starts, so onStartScan and onScanning reach it.
                    if(getModel().getBluetoothService().isConnected()) {//当前为连接状态
                        Log.i(TAG, "createService: 已经连接 ");
                        connectSucceed();
                    } else {//当前为未连接状态
                        Log.i(TAG, "createService: 未连接");
                        notConnect();
                        getModel().getScanResults().clear();
                        getModel().getBluetoothService().setScanCallback(BluetoothConnectPresenter.this);
                        // Auto-connect needs both the global setting and the model's AUTO mode;
                        // chooseAutoConnect only starts a fresh scan, and onScanComplete does the
                        // actual connecting.
                        if (SettingsManager.isAutoConnect() && getModel().getConnectModel() == BluetoothConnectModel.ConnectModel.AUTO) {//自动连接
                            chooseAutoConnect();
                        }
                    }
                }

                @Override
                public void destroyService() {

                }
            });
        }
    }


    /**
     * 检查权限
     */
    public void initPermissions() {
        // 只有android 6.0 才需要权限控制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When granted, the view is asked to open GPS only if GpsUtil reports it off; a denial
            // just shows a toast.
            RxPermissions.getInstance(context).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        if (!GpsUtil.isOPen(context)) {
                            getView().openGPS();
                        }
                    } else {
                        ToastUtil.showToast(context, "权限获取失败,android 6.0版本以上需要打开位置权限才可以搜索到蓝牙设备");
                    }
                }
            });
        }
    }

    @Override
    public BluetoothConnectModel getBaseModel(Context context) {
        return new BluetoothConnectModel(context);
    }

    /**
     * 自动连接
     */
    private void autoConnect() {
        // Unlike onScanComplete, this path connects to the model's latest result without the RSSI
        // distance check, then tells the view an automatic connection started.
        if(SettingsManager.isAutoConnect() && getModel().getConnectModel() == BluetoothConnectModel.ConnectModel.AUTO ) {//自动连接
            ScanResult myDevice = getModel().getLatestResult();
            if(myDevice != null) {
                chooseDevice(myDevice);
                getView().autoConnect();
            }
        }
    }


    /**
     * 选择手动连接
     */
    public void chooseManualConnect() {
        // Ignored while connected, so switching modes never tears down a live link; the model's
        // mode changes before the rescan, so scan callbacks already see MANUAL.
        if(!getModel().getBluetoothService().isConnected()) {//没有连接状态
            getModel().chooseManualConnect();
            refreshScan();
            getView().showManualConnect();
        }
    }

    /**
     * 选择自动连接
     */
    public void chooseAutoConnect() {
        // Same guard as the manual case; the view is not told here, only later through
        // getView().autoConnect() in onScanComplete when a device is chosen.
        if(!getModel().getBluetoothService().isConnected()) {//没有连接状态
            getModel().chooseAutoConnect();
            refreshScan();

        }
    }

    public void refreshScan(){
        // The cancel comes before scanDevice, so a scan in progress is stopped and restarted
        // rather than left running.
        getModel().getBluetoothService().cancelScan();
        getModel().getBluetoothService().scanDevice();
    }

    /**
     * 手动选择连接
     */
    public void chooseDevice(ScanResult device) {
        // Progress comes back through the BluetoothService.Callback methods below, not as a return
        // value.
        getModel().getBluetoothService().connectDevice(device);
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Does nothing when not connected; the Blockly page is told before the link closes, and
        // the device list is rebuilt afterwards.
        if(getModel().getBluetoothService().isConnected()) {//已经连接
            //通知前端
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            //断开连接
            getModel().getBluetoothService().closeConnect();
            //刷新设备列表
            refreshScan();
            //清除集合
            getModel().getScanResults().clear();
            //回调
            getModel().getBluetoothService().setScanCallback(BluetoothConnectPresenter.this);
            //状态未连接
            notConnect();
        }
    }

    /**
     * 断开连接和关闭蓝牙会调用
     */
    public void disconnect2() {
        //通知前端
        BlocklyManager.getInstance().deviceNotify("bledisconnect");
        //刷新设备列表
        refreshScan();
        //清除集合
        getModel().getScanResults().clear();
        //回调
        getModel().getBluetoothService().setScanCallback(BluetoothConnectPresenter.this);
        //状态未连接
        notConnect();
    }

    /**
     * 返回设备列表
     */
    public List<ScanResult>getScanResults(){
        // Hands out the list the model holds; the scan callbacks clear and fill that same list.
        return getModel().getScanResults();
    }

    /**
     * 搜索回掉
     */
    @Override
    public void onStartScan() {
        // Each new scan empties the list, so devices from an earlier scan do not linger.
        getView().refreshDeviceStart();
        //清空集合
        if(getModel().getScanResults().size()!=0){
            getModel().getScanResults().clear();
        }
        Log.i(TAG, "onStartScan: 开始搜索");

    }

    @Override
    public void onScanning(ScanResult result) {
        //状态发生改变,发现小车
        // 如果有重复设备,不添加到列表中
        String deviceName = result.getDevice().getName();
        // Only devices whose advertised name contains "alsrobot" are kept; a device with a null
        // name is skipped.
        if (deviceName != null && deviceName.indexOf("alsrobot") != - 1) {
            // After the equals check, the loop clears isSameDevice if any stored entry's address
            // contains the new address. A second ScanResult for an already-listed device is
            // therefore not added again.
            if(!getModel().getScanResults().contains(result)) {//包含不添加到集合中
                String device = result.getDevice().getAddress();
                Boolean isSameDevice = true;
                for (int i = 0; i < getModel().getScanResults().size(); i++) {
                    if (getModel().getScanResults().get(i).getDevice().getAddress().indexOf(device) != - 1) {
                        isSameDevice = false;
                    }
                }
                // isSameDevice stays true only when no stored address matched, i.e. the device is
                // new to the list.
                if (isSameDevice == true) {
                    getModel().getScanResults().add(result);
                }
            }
        }
        // In MANUAL mode the list view refreshes on every scan callback, including ones whose
        // device was filtered out.
        if(getModel().getConnectModel() == BluetoothConnectModel.ConnectModel.MANUAL) {
            getView().refreshDeviceAdapter();
        }
        Log.i(TAG, "onScanning: 正在搜索");
    }


    @Override
    public void onScanComplete() {
        Log.i("onScanComplete", "搜索完成");

        getView().refreshDeviceStop();
        // A finished automatic scan connects to the model's latest result only if RssiUtil's
        // distance estimate from its RSSI is at most 1.5; a farther device is left unconnected and
        // no rescan starts here.
        if (SettingsManager.isAutoConnect()) {//自动连接
            if(getModel().getConnectModel() == BluetoothConnectModel.ConnectModel.AUTO) {//自动连接
                ScanResult myDevice = getModel().getLatestResult();
                if(myDevice != null) {
                    // For example, an estimate of 2.0 returns without connecting, while 1.2 goes
                    // on to chooseDevice.
                    double distance = RssiUtil.getDistance(myDevice.getRssi());
                    if(distance > 1.5) {
                        return;
                    }
                    chooseDevice(myDevice);
                    getView().autoConnect();
                    Log.i(TAG, "onScanComplete: 自动搜索完成");
                }
            }
        } else {
            Log.i(TAG, "onScanComplete: 手动搜索完成");
        }
    }


    /**
     * 连接回调
     */
    @Override
    public void onConnecting() {
        // Each connection stage shows its own status string resource in the view.
        getView().animationConnection(R.string.connecting);
        Log.i(TAG, "onConnecting: 整理连接");
    }

    @Override
    public void onConnectFail() {
        getView().animationConnection(R.string.connectFailure);
        Log.i(TAG, "onConnectFail: 连接失败");
    }

    @Override
    public void onDisConnected() {
        // Besides the status text, only the Blockly page is notified; unlike disconnect2, the scan
        // list and the unconnected view state are not reset here.
        getView().animationConnection(R.string.disConnected);
        Log.i(TAG, "onDisConnected: 断开连接");
        //断开回调
        BlocklyManager.getInstance().deviceNotify("bledisconnect");
    }

    @Override
    public void onServicesDiscovered() {
        // The view and the Blockly page are updated first, then notifications are subscribed, and
        // only after that is the delayed version request written, so its reply arrives through
        // this listener.
        getView().animationConnection(R.string.connected);
        connectSucceed();
        //连接成功回调
        BlocklyManager.getInstance().deviceNotify("bleconnect");

        //监听特征值上传的数据
        getModel().getBluetoothService().notify(new BleCharacterCallback() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                Log.i(TAG, "onSuccess: " + Arrays.toString(characteristic.getValue()));

                byte[] value = characteristic.getValue();//取特征值的值
                Log.e("bytesToHexFun1112", "=" +  bytesToHexFun2(value));
                String bytesToHexFun3 = bytesToHexFun2(value);
                // If the bytes contain ff 55 0d 0a ff 55, up to 8 bytes starting at the second
                // ff 55 header are kept.
                int markerIndex = bytesToHexFun3.indexOf("ff550d0aff55");
                // The hex string has two characters per byte, so only even indices fall on a byte
                // boundary; matches at odd indices straddle bytes and are skipped.
                while (markerIndex != -1 && markerIndex % 2 != 0) {
                    markerIndex = bytesToHexFun3.indexOf("ff550d0aff55", markerIndex + 1);
                }
                if (markerIndex != -1) {
                    // markerIndex/2 is the byte offset of the first header, and +4 steps to the
                    // second. Example: a 20-byte packet with the marker at hex index 6 gives begin
                    // 3+4 = 7 and count min(8, 13) = 8, so bytes 7 to 14 are kept.
                    int begin = markerIndex / 2 + 4;
                    value = subBytes(value, begin, Math.min(8, value.length - begin));
                }
                // A packet that still contains this four-byte sequence at any hex position is
                // dropped, without parsing or forwarding.
                if (bytesToHexFun2(value).indexOf("ff550d0a") != -1) {
                    return;
                }
                Log.e("bytesToHexFun11124", "=" +  bytesToHexFun2(value));
                // Text containing "beta" or "coocoo", decoded with the platform default charset,
                // counts as the version reply and goes to the view instead of the parser.
                if(new String(value).indexOf("beta") != -1 || new String(value).indexOf("coocoo") != -1){//收到版本信息
                    Log.e("bytesToHexFun1111", "检查到版本："+value);
                    getView().finishCurrent( new String(value));
                }else{
                    // Every non-version packet goes to ParseManage; only lengths 8 and 6, and
                    // length 5 when its fourth byte is 1, are also forwarded to the page.
                    ParseManage.pase(value);

                    if (value.length==8){//只有八位数据才回传指令
                        //组装成前端要的数据
                        String makebytestoHexFun2 = bytesToHexFun2(value);
                        StringBuffer result = new StringBuffer();
                        // The first two bytes get a "0x" prefix and the rest stay bare hex pairs,
                        // separated by spaces; e.g. ff 55 01 02 03 04 05 06 becomes "0xff 0x55 01
                        // 02 03 04 05 06".
                        result.append("0x")
                                .append(makebytestoHexFun2.substring(0,2))
                                .append(" ")
                                .append("0x")
                                .append(makebytestoHexFun2.substring(2,4))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(4,6))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(6,8))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(8,10))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(10,12))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(12,14))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(14,16));
                        // The text goes through the handler, so callback4Js runs on the handler's
                        // looper rather than inside this notification callback.
                        Message message = new Message();
                        message.what = 1;
                        message.obj=result.toString();
                        handler.sendMessage(message);
                    }
                    if (value.length==6){
                        //组装成前端要的数据
                        String makebytestoHexFun2 = bytesToHexFun2(value);
                        StringBuffer result = new StringBuffer();
                        result.append("0x")
                                .append(makebytestoHexFun2.substring(0,2))
                                .append(" ")
                                .append("0x")
                                .append(makebytestoHexFun2.substring(2,4))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(4,6))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(6,8))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(8,10))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(10,12));
                        Message message = new Message();
                        message.what = 1;
                        message.obj=result.toString();
                        handler.sendMessage(message);
                    }

                    // Five-byte packets are forwarded only when byte index 3 equals 1; e.g. aa bb
                    // 0c 01 02 becomes "0xaa 0xbb 0c 01 02".
                    if (value.length==5 && (value[3] & 0xff) == 1){
                        //组装成前端要的数据
                        String makebytestoHexFun2 = bytesToHexFun2(value);
                        StringBuffer result = new StringBuffer();
                        result.append("0x")
                                .append(makebytestoHexFun2.substring(0,2))
                                .append(" ")
                                .append("0x")
                                .append(makebytestoHexFun2.substring(2,4))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(4,6))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(6,8))
                                .append(" ")
                                .append(makebytestoHexFun2.substring(8,10));
                        Message message = new Message();
                        message.what = 1;
                        message.obj=result.toString();
                        handler.sendMessage(message);
                    }
                }
            }
            @Override
            public void onFailure(BleException exception) {
            }

            @Override
            public void onInitiatedResult(boolean result) {

            }
        });

        //获取版本
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Posted 1500 ms later through a new Handler on the calling thread's looper; the
                // reply is caught by the version check in the listener above.
                getModel().getBluetoothService().write(new byte[]{(byte) 0xFF, 0x55, 0x03, 0x00, 0x01, 0x00});
            }
        }, 1500);
    }

    private static final char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Turns each byte into two lowercase hex digits, high nibble first; masking with 0xff maps
     * negative bytes to 128 to 255. E.g. {(byte)0xFF, 0x05} gives "ff05", and an empty array gives
     * "".
     */
    public static String bytesToHexFun2(byte[] bytes) {
        char[] buff = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int a = bytes[i] & 0xff;
            buff[2 * i] = HEX_CHAR[a >>> 4];  // 高4位
            buff[2 * i + 1] = HEX_CHAR[a & 0xf];  // 低4位
        }
        return new String(buff);
    }

    /**
     *
     * @param src Ｗhich array to extract. 要截取的数组
     * @param begin Start location. 截取的开始下标
     * @param count Number of bytes to extract. 截取的长度
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        // System.arraycopy throws if begin or count is negative or begin+count exceeds src.length;
        // in the trimming above, count is capped at value.length - begin.
        byte[] bs = new byte[count];
        //数组拷贝的方法
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }


    /**
     * Created when the presenter is constructed, so it is bound to that thread's Looper; only
     * messages with what == 1 are handled, each passing its text to the Blockly page.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                Log.e("sendRequestsend=", "=" + msg.obj.toString());
                BlocklyManager.getInstance().callback4Js(msg.obj.toString());
            }
        }
    };


    /**
     * 连接成功
     */
    public void connectSucceed(){
        // In the connected state, the view shows success and stops the phone and wave animations;
        // notConnect below does the reverse.
        getView().connectSucceed();
        getView().stopPhone();
        getView().stopWave();
    }

    /**
     * 没有连接
     */
    public void notConnect(){
        getView().notConnect();
        getView().startPhone();
        getView().startWave();
    }
}
