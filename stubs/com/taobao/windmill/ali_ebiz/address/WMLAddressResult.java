package com.taobao.windmill.ali_ebiz.address;

import java.io.Serializable;

/** Stand-in for the Taobao address-book module: an address as a mini program receives it. */
public class WMLAddressResult implements Serializable {
    public String name;
    public String telNumber;
    public String provinceName;
    public String cityName;
    public String cityCode;
    public String countyName;
    public String nationalCode;
    public String streetName;
    public String streetCode;
    public String detailInfo;
    public String latitude;
    public String longitude;
    public String type;
}
