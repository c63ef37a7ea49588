package com.taobao.windmill.ali_ebiz.address;

import java.io.Serializable;

/** Stand-in for the Taobao address-book module of the mini-program SDK (served by no registry). */
public class WMLDeliverAddrProvider {

    /** One delivery address as the address picker returns it. */
    public static class ArriveAddressInfo implements Serializable {
        public String name;
        public String tel;
        public String province;
        public String city;
        public String cityCode;
        public String area;
        public String areaCode;
        public String street;
        public String streetCode;
        public String address;
        public String lat;
        public String lon;
        public String type;
    }
}
