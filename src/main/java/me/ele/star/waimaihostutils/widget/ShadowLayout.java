/*
 * Draws a rounded rectangle filled with a background colour behind the RelativeLayout's children,
 * casting a drop shadow and optionally outlined by a border. Colours, radii and offsets come from
 * HomeShadowLayout XML attributes or from the defaults on the fields. initPaint prepares the paint
 * and turns on drawing, and onDraw turns the dp values into pixels on each draw.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;

import me.ele.star.waimaihostutils.utils.Utils;

public class ShadowLayout extends RelativeLayout {
    public Paint shadowPaint;
    public RectF shadowRect;
    public int backgroundColor = Color.WHITE;
    public int borderColor = Color.parseColor("#15200000");
    /**
     * shadowRadius, cornerRadius, shadowDx and shadowDy are in dp and are converted in onDraw.
     * borderSize is used as a raw stroke width.
     */
    public int shadowRadius = 10;
    public int shadowColor = Color.parseColor("#15200000");
    public int borderSize = 0;
    public int cornerRadius = 9;
    public int shadowDx = 0;
    public int shadowDy = 0;

    public ShadowLayout(Context context) {
        this(context, null);
        initPaint();
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    public ShadowLayout(Context context, AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        // Attributes are read as plain integers with getInt, not as dimensions, so the XML values
        // are bare numbers.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HomeShadowLayout);
        backgroundColor = ta.getColor(R.styleable.HomeShadowLayout_backgrounColor, Color.WHITE);
        borderColor = ta.getColor(R.styleable.HomeShadowLayout_borderColor, Color.parseColor("#15200000"));
        borderSize = ta.getInt(R.styleable.HomeShadowLayout_borderSize, 0);
        shadowRadius = ta.getInt(R.styleable.HomeShadowLayout_shadowRadius, 10);
        shadowColor = ta.getColor(R.styleable.HomeShadowLayout_shadowColor, Color.parseColor("#15200000"));
        cornerRadius = ta.getInt(R.styleable.HomeShadowLayout_radius, 9);
        shadowDx = ta.getInt(R.styleable.HomeShadowLayout_dx, 0);
        shadowDy = ta.getInt(R.styleable.HomeShadowLayout_dy, 0);
        ta.recycle();

        initPaint();
    }

    private void initPaint(){
        shadowPaint = new Paint();
        shadowPaint.setColor(backgroundColor);
        shadowPaint.setAntiAlias(true);
        // A software layer is used so the shadow layer on the fill paint is drawn;
        // hardware-accelerated canvases may not render shadows on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowRect = new RectF();
        // ViewGroups skip onDraw by default, so this call is needed for the shape to appear.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int roundValue = Utils.dip2px(getContext(),cornerRadius);
        // The shadow settings are applied again on every draw, so field changes show up on the
        // next invalidate.
        shadowPaint.setShadowLayer(Utils.dip2px(getContext(),shadowRadius), Utils.dip2px(getContext(),shadowDx), Utils.dip2px(getContext(),shadowDy), shadowColor);
        // The rectangle is inset by the padding, which leaves room for the shadow to spread
        // without being clipped by the view bounds.
        shadowRect.set(getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        canvas.drawRoundRect(shadowRect, roundValue, roundValue, shadowPaint);
        if (borderSize > 0) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(borderColor);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(borderSize);
            // The border is stroked on the same rectangle and corners as the fill, so it traces
            // its edge.
            canvas.drawRoundRect(shadowRect, roundValue, roundValue, p);
        }
    }
}
