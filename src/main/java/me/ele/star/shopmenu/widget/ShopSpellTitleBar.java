/*
 * Title bar that inflates a layout holding a title, a back button and a right-hand text action,
 * and offers setters for their text, size, colors, listeners and background. Both constructors
 * call initView, which caches the child views, and every setter dereferences those cached fields.
 * No click listener is attached here, so back and right-text clicks have no handler from this
 * class until setLeftListener or setRightListener is called.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;

public class ShopSpellTitleBar extends RelativeLayout {
    public TextView titleText;
    public ImageButton backButton;
    public TextView rightText;
    public View rootView;

    /**
     * Constructor used when the bar is declared in an XML layout; attrs go only to RelativeLayout
     * and are not read by this class.
     */
    public ShopSpellTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopSpellTitleBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates into this view itself. rootView is the element with the title bar root id, and the
     * background setters below paint it rather than this RelativeLayout.
     */
    private void initView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18737);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18737, this, context);
            return;
        }
        inflate(context, ShopMenuResources.LayoutRes2.shop_spell_title_bar, this);
        titleText = (TextView) this.findViewById(ShopMenuResources.IdRes2.title);
        backButton = (ImageButton) this.findViewById(ShopMenuResources.IdRes2.back);
        rightText = (TextView) this.findViewById(ShopMenuResources.IdRes2.right);
        rootView = findViewById(ShopMenuResources.IdRes2.titlebar_root_view);
    }

    public void setTitle(String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18738);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18738, this, title);
        } else {
            this.titleText.setText(title);
        }
    }

    /**
     * textSize is in scaled pixels, the unit TextView.setTextSize(float) uses; setRightTextSize
     * instead takes an explicit TypedValue unit.
     */
    public void setTitleSize(float textSize) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18739);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18739, this, new Float(textSize));
        } else {
            this.titleText.setTextSize(textSize);
        }
    }

    /**
     * Caps the title width at emsSize ems; how longer titles wrap or are cut depends on the
     * layout's settings.
     */
    public void setTitleMaxEms(int emsSize) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18740);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18740, this, new Integer(emsSize));
        } else {
            this.titleText.setMaxEms(emsSize);
        }
    }

    public void setRightText(String text) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18741);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18741, this, text);
        } else {
            rightText.setText(text);
        }
    }

    /**
     * Takes a color resource id, resolved through getResources, not a color value;
     * setTitleTextColor takes a value instead.
     */
    public void setRightTextColor(int colorResId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18742);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18742, this, new Integer(colorResId));
        } else {
            rightText.setTextColor(this.getResources().getColor(colorResId));
        }
    }

    public void setRightTextSize(int unit, float size) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18743);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18743, this, new Integer(unit), new Float(size));
        } else {
            rightText.setTextSize(unit, size);
        }
    }

    /**
     * Returns the cached right TextView for callers that need settings these setters do not cover.
     */
    public TextView getRightText() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18744);
        return incrementalChange != null ? (TextView) incrementalChange._access$dispatch(18744, this) : this.rightText;
    }

    public void setRightListener(OnClickListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18745);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18745, this, listener);
            return;
        }
        rightText.setOnClickListener(listener);
    }

    public void setLeftListener(OnClickListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18746);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18746, this, listener);
            return;
        }
        backButton.setOnClickListener(listener);
    }

    /**
     * The root gets the drawable itself, and the back button gets a new drawable made from its
     * constant state, so the two views do not share one Drawable instance, whose bounds and
     * callback belong to a single view. For null, or a drawable without a constant state, the same
     * object goes to both.
     */
    public void setRootViewBackground(Drawable background) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18747);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18747, this, background);
        } else {
            rootView.setBackgroundDrawable(background);
            backButton.setBackgroundDrawable(background != null && background.getConstantState() != null
                    ? background.getConstantState().newDrawable(getResources()) : background);

        }
    }


    /**
     * backgroundColor is a color resource id, resolved here, not a color value.
     */
    public void setTitleBarBackgroundColor(int backgroundColor) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18748);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18748, this, new Integer(backgroundColor));
            return;
        }
        rootView.setBackgroundColor(getResources().getColor(backgroundColor));
    }

    /**
     * color is a resolved color value passed straight to the TextView, unlike the resource id that
     * setRightTextColor takes.
     */
    public void setTitleTextColor(int color) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2877, 18749);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18749, this, new Integer(color));
            return;
        }
        titleText.setTextColor(color);
    }


}
