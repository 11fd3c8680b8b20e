/*
 * Keeps a list of BLE scan results that callers add to, index, clear or swap out. It picks the
 * first entry named alsrobot whose RSSI magnitude lies from 1 to 99.
 */
package com.as.masterli.alsrobot.engin.bluetooth;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lilin.master_ble_library.data.ScanResult;

public class Devices {

    private List<ScanResult> deviceBeanList = new ArrayList<>();

    public Devices() {
    }

    /**
     * 添加设备
     */
    public void addDevice(ScanResult result) {
        deviceBeanList.add(result);
    }

    /**
     * 获取最近的设备 rssi<100
     */
    public ScanResult getNearDevice() {
        for (int i = 0; i < deviceBeanList.size(); i++) {
            ScanResult scanResult = deviceBeanList.get(i);

            // Objects.equals tolerates a null device name. The RSSI test uses the absolute value,
            // so -60 passes while 0 and -100 fail. List order decides between matches.
            if (Objects.equals(scanResult.getDevice().getName(), "alsrobot") && (Math.abs(scanResult.getRssi()) < 100) && (Math.abs(scanResult.getRssi()) > 0))
                return scanResult;
        }
        return null;
    }

    /**
     * 用指定扫描设备列表替换当前列表
     */
    public void addDeviceList(Devices devices) {
        // Takes the other object's list itself rather than a copy, so later adds or clears on
        // either object affect both.
        deviceBeanList = devices.getDeviceBeanList();
    }

    /**
     * 清除数据对象
     */
    public void clearDevice() {
        deviceBeanList.clear();
    }

    /**
     * 扫描到设备数量
     */
    public int getSize() {
        return deviceBeanList.size();
    }

    /**
     * 获取载体
     */
    public ScanResult getItem(int position) {
        return deviceBeanList.get(position);
    }

    /**
     * 获取设备集合
     */
    private List<ScanResult> getDeviceBeanList() {
        return deviceBeanList;
    }

}
