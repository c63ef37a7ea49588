/*
 * Serializable Gson model of one cashier marketing banner, with its image, title, target URL,
 * display order and flag fields. Several parsed fields have no getter here.
 */
package me.ele.pay.model.advertising;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {

    /**
     * JSON "marketingColor" lands in bannerColor, and "id" in bannerId, so JSON keys differ from
     * field names.
     */
    @SerializedName("marketingColor")
    private String bannerColor;

    @SerializedName("id")
    private String bannerId;

    @SerializedName("basicId")
    private String basicId;

    @SerializedName("directUrl")
    private String directUrl;

    @SerializedName("effectTime")
    private long effectTime;

    @SerializedName("expiryTime")
    private long expiryTime;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("isDirect")
    private int isDirect;

    @SerializedName("marketingDesc")
    private String marketingDesc;

    @SerializedName("orderIndex")
    private int orderIndex;

    @SerializedName("status")
    private int status;

    @SerializedName("title")
    private String title;

    public String getBannerId() {
        return bannerId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The server sends an int. Any non-zero value counts as true, so both 1 and 2 give true and 0
     * gives false.
     */
    public boolean isDirect() {
        return isDirect != 0;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public int getOrderIndex() {
        return orderIndex;
    }
}
