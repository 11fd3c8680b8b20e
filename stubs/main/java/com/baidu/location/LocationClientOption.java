// Stand-in for the Baidu location SDK (not served): request options, kept as given.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean needAddress;
    String addrType;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
