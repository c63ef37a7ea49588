package com.taobao.windmill.service;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The container's image loading service under its short name, which the host implements and
 * registers (see com.taobao.windmill.d): load into a view, or load and hand back the drawable.
 */
public interface i {

    /** Hears the loaded drawable, or null when the image could not be had. */
    interface a {
        void onImageFinish(Drawable drawable);
    }

    /** Options of one load: b is the size limit type (e.g. "HEIGHT_LIMIT"), width a limit in pixels. */
    class b {
        public String b;
        public int width;
        public boolean circle;
    }

    void a(ImageView view, String url, b options);

    void a(String url, b options, a callback);
}
