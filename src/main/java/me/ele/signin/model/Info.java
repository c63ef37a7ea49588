/*
 * Models a titled page of text read from JSON: a title plus a list of pieces, each with a subtitle
 * and a detail. InfoActivity draws each piece as two text views, in list order.
 */
package me.ele.signin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Info implements Serializable {

    public static class Piece implements Serializable {
        @SerializedName("sub_title")
        protected String subTitle;
        @SerializedName("detail")
        protected String detail;

        public String getSubTitle() {
            return subTitle;
        }

        public String getDetail() {
            return detail;
        }
    }

    @SerializedName("title")
    protected String title;

    /**
     * Read from the JSON key "content". It stays null when the key is absent.
     */
    @SerializedName("content")
    protected List<Piece> pieces;

    public List<Piece> getPieces() {
        return pieces;
    }

    public String getTitle() {
        return title;
    }
}
