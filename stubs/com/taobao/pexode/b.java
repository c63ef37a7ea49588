package com.taobao.pexode;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.network.ImageFormats;

/**
 * Stand-in for the Pexode image decoder library (served by no registry): it keeps the decoders and
 * the buffer pool it is given; decoding itself is done by the platform (BitmapFactory), which
 * reads every listed format.
 */
public class b {

    private static final List<Object> INSTALLED = new ArrayList<>();
    private static Context context;

    public static synchronized void a(Object decoderOrPool) {
        if (decoderOrPool != null) {
            INSTALLED.add(decoderOrPool);
        }
    }

    public static void a(Context ctx) {
        context = ctx;
    }

    /** Whether images of the format can be decoded. */
    public static boolean c(ImageFormats format) {
        return format != null;
    }
}
