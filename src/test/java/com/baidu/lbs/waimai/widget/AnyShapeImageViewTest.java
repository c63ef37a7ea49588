package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnyShapeImageViewTest {

    @Test
    public void aPlainColorPlaceholderReplacesTheShownImage() {
        AnyShapeImageView view = new AnyShapeImageView(RuntimeEnvironment.getApplication());
        Bitmap mask = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.BLACK);
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        view.setShapeDrawable(new BitmapDrawable(view.getResources(), mask));
        view.setImageSize(20);
        view.layout(0, 0, 20, 20);
        view.setImageBitmap(photo);
        assertEquals(Color.RED, pixel(view));

        view.setImageDrawable(new ColorDrawable(Color.LTGRAY));

        assertEquals(Color.TRANSPARENT, pixel(view));
    }

    private static int pixel(AnyShapeImageView view) {
        Bitmap screen = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen.getPixel(10, 10);
    }
}
