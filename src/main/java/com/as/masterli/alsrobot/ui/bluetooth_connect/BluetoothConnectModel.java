/*
 * Holds the Bluetooth screen's state: the current connect mode, automatic by default, and the
 * latest scan list. getLatestResult picks the nearest matching device from that list by the
 * distance RssiUtil derives from each signal strength.
 */
package com.as.masterli.alsrobot.ui.bluetooth_connect;

import android.content.Context;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.utils.RssiUtil;

import java.util.ArrayList;
import java.util.List;

import lilin.master_ble_library.data.ScanResult;

public class BluetoothConnectModel extends BaseModel {
    private ConnectModel connectModel = ConnectModel.AUTO;
    private List<ScanResult> scanResults = new ArrayList<>();
    private Context context;

    public BluetoothConnectModel(Context context) {
        super(context);
        this.context = context;
    }

    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    /**
     * Considers only devices whose name is non-null and contains a fixed substring, and keeps the
     * one with the smallest distance, with -1 meaning none found yet. For example, distances 3.0
     * then 1.5 return the second. Returns null for an empty list or when nothing matches.
     */
    public ScanResult getLatestResult() {
        ScanResult latestResult = null;
        if (scanResults.size() > 0) {
            double distance = -1;
            for (ScanResult s : scanResults) {
                if (s.getDevice().getName() != null && s.getDevice().getName().indexOf("alsrobot") != -1) {
                    if (distance == -1) {
                        distance = RssiUtil.getDistance(s.getRssi());
                        latestResult = s;
                    } else if (distance > RssiUtil.getDistance(s.getRssi())) {
                        distance = RssiUtil.getDistance(s.getRssi());
                        latestResult = s;
                    }
                }
            }
        } else {
            return null;
        }

        return latestResult;
    }

    public void setScanResults(List<ScanResult> scanResults) {

        // Stores the caller's list itself, so later changes to that list show through
        // getScanResults.
        this.scanResults = scanResults;
    }


    public ConnectModel getConnectModel() {
        return connectModel;
    }

    public void setConnectModel(ConnectModel connectModel) {
        this.connectModel = connectModel;
    }

    public void chooseManualConnect() {
        setConnectModel(ConnectModel.MANUAL);
    }

    public void chooseAutoConnect() {
        setConnectModel(ConnectModel.AUTO);
    }

    enum ConnectModel {MANUAL, AUTO}

}
