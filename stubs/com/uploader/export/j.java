package com.uploader.export;

/**
 * Stand-in for the Alibaba file-upload SDK's manager (its upload servers can't be had): each upload
 * fails with a message that says so.
 */
public class j {

    private static final j INSTANCE = new j();

    public static j a() {
        return INSTANCE;
    }

    public boolean a(h task, c listener, Object handler) {
        if (listener != null) {
            listener.a(task, new i("UPLOAD_UNAVAILABLE", "", "the upload service is not available"));
        }
        return false;
    }
}
