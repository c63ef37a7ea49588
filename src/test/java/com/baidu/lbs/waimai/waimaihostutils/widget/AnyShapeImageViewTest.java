package com.baidu.lbs.waimai.waimaihostutils.widget;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A shaped image view takes a plain color as its image, as a placeholder would be.
 */
@RunWith(RobolectricTestRunner.class)
public class AnyShapeImageViewTest {

    @Test
    public void takesAPlainColorAsItsImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnyShapeImageView view = new AnyShapeImageView(activity);
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(Color.GRAY);
        oval.setSize(40, 40);
        view.setShapeDrawable(oval);
        view.setImageSize(40);

        view.setImageDrawable(new ColorDrawable(Color.RED));

        assertNotNull(view.getDrawable());
    }
}
