/*
 * Holds a share picture value and an error number, both read through getters.
 */
package com.baidu.lbs.waimai.model;

public class WXSharePicTaskModel {
    private String wxshare_pic;
    private int error_no;

    public String getPic() {
        return wxshare_pic;
    }

    public int getErrorNo() {
        return error_no;
    }
}
