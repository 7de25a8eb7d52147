/*
 * Mutable holder for three device identifiers with plain accessors. Each identifier stays null
 * until its setter runs, and no value is checked.
 */
package com.xm.ark.adcore.core;

/**
 * 设备标识：设备号、OAID、CDID
 */
public class MdidInfo {
    private String deviceid;
    private String oaid;
    private String cdid;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }
}
