/*
 * Holds one mutable name string, which the constructor or setName sets.
 */
package com.baidu.lbs.waimai.model;

public class ApkInfo {
    public String n;

    public ApkInfo(String n) {
        this.n = n;
    }

    public String getName(){
        return n;
    }

    public void setName(String n){
        this.n = n;
    }
}
