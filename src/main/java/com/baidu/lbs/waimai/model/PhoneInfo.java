/*
 * Gathers a device snapshot for anti-spam use: location, identifiers, Wi-Fi and network details,
 * hardware and battery readings, accelerometer samples, installed apps, and an SMS or call record.
 * Collector code fills it through setters, and every plain setter stores its argument unchanged,
 * with no validation. The fields added near the end have setters but no getters in this class. The
 * SMS and call setters share a single entry at the head of antispam_msg_phone instead of
 * appending.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PhoneInfo {

    /**
     * Kept as a string; nothing here checks its format.
     */
    private String timeStamp;

    /**
     * Each of these readings is stored exactly as passed; no setter validates or normalizes it.
     */
    private String loc_lat, loc_lng, cuid, versionName, wifiName, wifiMac, simIccid, macAddr, bluetoothAddr,
            operatorName, cpuHardware, screen, gycroscopeInfo;

    /**
     * These ints start at 0 and stay 0 if never set, so a 0 may be either a real reading or a
     * value no collector supplied.
     */
    private int basetationLAC, basetationCELL, systemVolume, batteryVoltage, userApp, networkStatus;

    private long startupTime;

    /**
     * volatile covers only the array references: a new array stored by one thread becomes visible
     * to readers on another, but writes into the elements of an array already stored get no such
     * guarantee, so store a fresh array instead of changing one in place.
     */
    private volatile float[] accelerometerData1, accelerometerData2;

    // app info list
    private List<ApkInfo> apkInfos;

    // antispam message and phone; only the first entry is updated by the setters below
    private List<AntispamMsgPhone> antispam_msg_phone = new ArrayList<AntispamMsgPhone>();

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getLoc_lat() {
        return loc_lat;
    }

    public void setLoc_lat(String loc_lat) {
        this.loc_lat = loc_lat;
    }

    public String getLoc_lng() {
        return loc_lng;
    }

    public void setLoc_lng(String loc_lng) {
        this.loc_lng = loc_lng;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public float[] getAccelerometerData1() {
        // Returns the stored array itself, so changes the caller makes to it show up in this
        // object.
        return accelerometerData1;
    }

    public void setAccelerometerData1(float[] accelerometerData1) {
        this.accelerometerData1 = accelerometerData1;
    }

    public float[] getAccelerometerData2() {
        return accelerometerData2;
    }

    public void setAccelerometerData2(float[] accelerometerData2) {
        this.accelerometerData2 = accelerometerData2;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getSimIccid() {
        return simIccid;
    }

    public void setSimIccid(String simIccid) {
        this.simIccid = simIccid;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public int getBasetationLAC() {
        return basetationLAC;
    }

    public void setBasetationLAC(int basetationLAC) {
        this.basetationLAC = basetationLAC;
    }

    public int getBasetationCELL() {
        return basetationCELL;
    }

    public void setBasetationCELL(int basetationCELL) {
        this.basetationCELL = basetationCELL;
    }

    public int getSystemVolume() {
        return systemVolume;
    }

    public void setSystemVolume(int systemVolume) {
        this.systemVolume = systemVolume;
    }

    public List<ApkInfo> getApkInfos() {
        return apkInfos;
    }

    public void setApkInfos(List<ApkInfo> apkInfos) {
        this.apkInfos = apkInfos;
    }

    public int getUserApp() {
        return userApp;
    }

    public void setUserApp(int userApp) {
        this.userApp = userApp;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getBluetoothAddr() {
        return bluetoothAddr;
    }

    public void setBluetoothAddr(String bluetoothAddr) {
        this.bluetoothAddr = bluetoothAddr;
    }

    public long getStartupTime() {
        return startupTime;
    }

    public void setStartupTime(long startupTime) {
        this.startupTime = startupTime;
    }

    public String getGycroscopeInfo() {
        return gycroscopeInfo;
    }

    public void setGycroscopeInfo(String gycroscopeInfo) {
        this.gycroscopeInfo = gycroscopeInfo;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getCpuHardware() {
        return cpuHardware;
    }

    public void setCpuHardware(String cpuHardware) {
        this.cpuHardware = cpuHardware;
    }

    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(int batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public List<AntispamMsgPhone> getAntispam_msg_phone() {
        return antispam_msg_phone;
    }

    /**
     * Writes msg into the first entry when Utils.hasContent reports the list non-empty, otherwise
     * creates that entry. Example: on an empty list, setAntispam_sms_phone("a") adds an entry with
     * msg "a", then setAntispam_call_phone("b") sets phone "b" on that same entry, leaving one
     * entry holding both.
     */
    public void setAntispam_sms_phone(String msg) {
        if (Utils.hasContent(antispam_msg_phone)) {
            antispam_msg_phone.get(0).setMsg(msg);
        } else {
            AntispamMsgPhone msgPhone = new AntispamMsgPhone();
            msgPhone.setMsg(msg);
            antispam_msg_phone.add(msgPhone);
        }

    }

    /**
     * Same first-entry rule as the message setter; entries after index 0 are never touched by
     * either method.
     */
    public void setAntispam_call_phone(String phone) {
        if (Utils.hasContent(antispam_msg_phone)) {
            antispam_msg_phone.get(0).setPhone(phone);
        } else {
            AntispamMsgPhone msgPhone = new AntispamMsgPhone();
            msgPhone.setPhone(phone);
            antispam_msg_phone.add(msgPhone);
        }
    }

    // readings the anti-spam collector (antispam.PhoneInfoUtil) adds
    private String model, sysVersion, routeIp, sdkVersion, baseband, bluetoothAddrOld;

    /**
     * Each flag defaults to false, so a check that is never run reads the same as a negative
     * result.
     */
    private boolean connectVpn, root, installedAlipay;

    /**
     * Stores the caller's array reference as given.
     */
    private String[] linuxKernal;

    public void setModel(String model) {
        this.model = model;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setRouteIp(String routeIp) {
        this.routeIp = routeIp;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setBaseband(String baseband) {
        this.baseband = baseband;
    }

    public void setBluetoothAddrOld(String bluetoothAddrOld) {
        this.bluetoothAddrOld = bluetoothAddrOld;
    }

    public void setConnectVpn(boolean connectVpn) {
        this.connectVpn = connectVpn;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setInstalledAlipay(boolean installedAlipay) {
        this.installedAlipay = installedAlipay;
    }

    public void setLinuxKernal(String[] linuxKernal) {
        this.linuxKernal = linuxKernal;
    }

    // readings util.DeviceInfoCollector adds
    private String androidId, deviceId;

    /**
     * Like the other int readings, these stay 0 until set.
     */
    private int batteryLevel, batteryStatus;

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }
}
