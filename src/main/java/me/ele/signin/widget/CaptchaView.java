/*
 * Image view that shows a captcha decoded from a Base64 image string and keeps the hash that came
 * with it. loadCaptcha requests a captcha for a phone number and passes any non-null result to
 * setCaptcha. getCaptchaHash then returns the last hash stored.
 */
package me.ele.signin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import app.network.CaptchaRequest;
import app.network.UiCallback;

import me.ele.signin.R;
import me.ele.signin.model.Captcha;
import me.ele.signin.util.BitmapUtil;

public class CaptchaView extends AppCompatImageView {
    private String captchaHash;

    public CaptchaView(Context context) {
        this(context, null);
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_gray_button);
    }

    public void setCaptcha(Captcha captcha) {
        // A null captcha leaves both the image and the hash unchanged.
        if (captcha != null) {
            Bitmap bitmap = BitmapUtil.decodeBase64Image(captcha.getCaptchaImage());
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }

            // The hash is replaced even when decoding yields no bitmap, and in that case the
            // previous image stays on screen.
            captchaHash = captcha.getCaptchaHash();
        }
    }

    public void loadCaptcha(String phone) {
        CaptchaRequest.create(phone, new UiCallback<Captcha>() {
            @Override
            protected void handleSuccess(Captcha captcha) {
                if (captcha != null) {
                    setCaptcha(captcha);
                }
            }
        }).post();
    }

    public String getCaptchaHash() {
        return captchaHash;
    }
}
