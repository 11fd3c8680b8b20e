// Stand-in for the Baidu location SDK (not served): a position fix with its address.
package com.baidu.location;

public class BDLocation {
    private String province;
    private String city;
    private String addrStr;

    public BDLocation(String province, String city, String addrStr) {
        this.province = province;
        this.city = city;
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
