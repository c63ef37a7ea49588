package app.network;

import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapSupplier;

/** Stand-in for Phenix's plain bitmap pool (Phenix is served by no registry): makes a new bitmap each time. */
public class SimpleBitmapSupplier implements BitmapSupplier {

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
    }
}
