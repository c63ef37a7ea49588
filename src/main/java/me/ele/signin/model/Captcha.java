/*
 * Holds a captcha as Gson reads it from JSON, a hash and an image string, each exposed only
 * through a getter.
 */
package me.ele.signin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Captcha implements Serializable {

    @SerializedName("captcha_hash")
    private String captchaHash;

    @SerializedName("captcha_image")
    private String captchaImage;

    public String getCaptchaHash() {
        return captchaHash;
    }

    public String getCaptchaImage() {
        return captchaImage;
    }
}
