/*
 * Holds a share picture string and an error number from a reply; no method here interprets the
 * error number.
 */
package com.rallavik.order.model;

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
