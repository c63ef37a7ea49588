package app.network;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * Loads an image for a URL and delivers it to a drawable target through a success listener.
 */
public class ImageLoadAdapter implements DrawableLoader {
    public ImageLoadAdapter() {
    }

    @Override
    public void loadDrawable(final String url, final DrawableLoader.Target callback, final DrawableOptions options) {
        try {
            // The load runs inside a Runnable handed over with a delay of 0; the catch covers only
            // handing it over, not errors thrown later inside run().
            com.taobao.weex.l.d().a(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // Only a static target with an empty or null URL skips the fetch and is
                        // cleared with a null drawable and false; other targets still fetch below.
                        if (TextUtils.isEmpty(url) && callback instanceof DrawableLoader.StaticTarget) {
                            ((DrawableLoader.StaticTarget)callback).setDrawable(null, false);
                        } else {
                            // Limits the fetch to options.width and options.height and reports
                            // success to a listener wrapping the same callback.
                            com.taobao.phenix.intf.d.h().a(url).limitSize(null, options.width, options.height).notSharedDrawable(true).succListener(new DrawableSuccessListener(callback)).fetch();
                        }

                    }
                }
            }, 0L);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private static class DrawableSuccessListener implements ImageEventListener {
        private DrawableLoader.Target callback;

        @Override
        public boolean onHappen(ImageEvent succEvent) {
            // The cast assumes only success events reach this listener.
            return this.applyDrawable((ImageSuccessEvent)succEvent);
        }

        DrawableSuccessListener(DrawableLoader.Target callback) {
            this.callback = callback;
        }

        public boolean applyDrawable(ImageSuccessEvent succEvent) {
            BitmapDrawable drawable = succEvent.getDrawable();
            // Intermediate results are ignored, so only the final drawable reaches the target.
            if (drawable != null && !succEvent.isIntermediate()) {
                // Gravity.FILL
                drawable.setGravity(Gravity.FILL);
                // Non-static targets never receive the drawable here.
                if (this.callback instanceof DrawableLoader.StaticTarget) {
                    ((DrawableLoader.StaticTarget)this.callback).setDrawable(drawable, true);
                }
            }

            // Returns true whether or not the drawable was applied.
            return true;
        }
    }
}
