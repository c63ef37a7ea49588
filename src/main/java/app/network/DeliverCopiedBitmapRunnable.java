/*
 * Runnable posted through the image runtime's handler for the still-image case: it wraps the
 * copied decoded bitmap in a BitmapDrawable and passes it to the subscriber's callback, and
 * delivers nothing when that callback is null.
 */
package app.network;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import me.ele.star.waimaihostutils.common.logging.Log;

class DeliverCopiedBitmapRunnable implements Runnable {
    final OriginalImageSubscriber subscriber;
    final Bitmap bitmap;

    DeliverCopiedBitmapRunnable(OriginalImageSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (subscriber.callback != null) {
            Log.d(MiniImageService.TAG, "[loadOriginalImage] call onResult");
            subscriber.callback.onDrawable(new BitmapDrawable(bitmap));
        }
    }
}
