/*
 * Holds three integer battery readings (level, status and voltage) as a mutable bean with a plain
 * getter and setter for each; nothing links or checks the three values against one another.
 */
package com.baidu.lbs.waimai.model;

/**
 * 电池电量信息
 */
public class BatteryInfo {
    /**
     * 电池电量
     */
    private int batteryLevel;

    /**
     * 电池状态
     */
    private int batteryStatus;

    /**
     * 电压
     */
    private int batteryVoltage;

    /**
     * Returns 0 until setBatteryLevel runs, since int fields start at zero.
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    /**
     * Stores the value as given with no range check, so any int, including a negative one, is
     * kept.
     */
    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setBatteryVoltage(int batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

}
