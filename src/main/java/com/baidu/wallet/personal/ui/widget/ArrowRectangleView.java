/*
 * Draws a speech-bubble background, which is a rounded rectangle with a triangular arrow on its
 * top edge, an optional blurred shadow and a border, and stacks its children vertically inside it.
 * The constructor reads these settings from styled attributes and finds the styleable array and
 * each attribute index by reflection on the app's R class. onMeasure and onLayout both keep a
 * strip above the rectangle free for the arrow. dispatchDraw reads the measured size, shadow
 * included, to place the shapes, then draws the children on top.
 */
package com.baidu.wallet.personal.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * 带箭头的气泡提示框
 */
public class ArrowRectangleView extends ViewGroup {

    // 箭头宽度
    private int arrowWidth = 40;
    // 箭头高度
    private int arrowHeight = 20;
    // 圆角半径
    private int radius = 18;
    // 背景颜色
    private int backgroundColor = Color.WHITE;
    // 箭头X轴偏移量
    private int arrowOffset = 0;
    // 阴影颜色
    private int shadowColor = Color.BLACK;
    // 阴影厚度
    private int shadowThickness = 0;
    // 边框颜色
    private int borderColor = Color.TRANSPARENT;

    public ArrowRectangleView(Context context) {
        this(context, null);
    }

    public ArrowRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The loop visits only attributes actually set, by walking getIndex over the indexes present
     * in the TypedArray, and compares each index with the value findAttrId reads from the
     * generated styleable field; attributes not set keep the defaults declared above.
     */
    public ArrowRectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array =
                context.getTheme().obtainStyledAttributes(attrs, findStyleableArray(
                        context, "ArrowRectangleView"), defStyle, 0);
        for (int i = 0; i < array.length(); i++) {
            int index = array.getIndex(i);
            if (index == findAttrId(context, "ArrowRectangleView", "arrow_width")) {         // 箭头宽度
                // getDimensionPixelSize rounds and never turns a non-zero dimension into 0, while
                // arrow_offset and shadow_thickness use getDimensionPixelOffset, which truncates.
                arrowWidth = array.getDimensionPixelSize(index, arrowWidth);
            } else if (index == findAttrId(context, "ArrowRectangleView", "arrow_height")) {    // 箭头高度
                arrowHeight = array.getDimensionPixelSize(index, arrowHeight);
            } else if (index == findAttrId(context, "ArrowRectangleView", "radius")) {           // 圆角半径
                radius = array.getDimensionPixelSize(index, radius);
            } else if (index == findAttrId(context, "ArrowRectangleView", "background_color")) {  // 背景颜色
                backgroundColor = array.getColor(index, backgroundColor);
            } else if (index == findAttrId(context, "ArrowRectangleView", "arrow_offset")) {      // 箭头偏移量
                arrowOffset = array.getDimensionPixelOffset(index, arrowOffset);
            } else if (index == findAttrId(context, "ArrowRectangleView", "shadow_color")) {      // 阴影颜色
                shadowColor = array.getColor(index, shadowColor);
            } else if (index == findAttrId(context, "ArrowRectangleView", "shadow_thickness")) { // 阴影厚度
                shadowThickness = array.getDimensionPixelOffset(index, shadowThickness);
            } else if (index == findAttrId(context, "ArrowRectangleView", "border_color_")) { // 边框颜色
                borderColor = array.getColor(index, borderColor);
            }
        }
        // The TypedArray goes back to the shared pool here and must not be read afterwards.
        array.recycle();
    }

    /**
     * Height starts at arrowHeight + radius and adds each visible child's height and vertical
     * margins; width is the widest child plus its horizontal margins. With the defaults, two
     * children of 100x30 px and no margins, padding or shadow give 100 x (20 + 18 + 30 + 30) = 100
     * x 98.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();

        int maxWidth = 0;
        int height = arrowHeight + radius;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();

            int width = 0;

            if (child.getVisibility() != GONE) {

                // measureChild takes this view's padding off the specs, but the later
                // child.measure call uses the raw parent specs, and that second size is what
                // onLayout reads.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();

                maxWidth = Math.max(maxWidth, width + lp.leftMargin + lp.rightMargin);
                height += child.getMeasuredHeight() + lp.topMargin;
                height += lp.bottomMargin;

                // 重新测量
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        // 设置控件的宽和高
        setMeasuredDimension(getPaddingLeft() + maxWidth + getPaddingRight() + shadowThickness,
                getPaddingTop() + height + getPaddingBottom() + shadowThickness);
    }

    /**
     * Each child is placed at its left margin with no padding added, and the running top moves
     * down only past visible children, so a GONE child still gets a frame but takes no space.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        int top = arrowHeight + radius / 2;
        // 遍历所有childView根据其宽和高，布局
        for (int i = 0; i < childCount; i++) {
            // 获取在onMeasure中计算的视图尺寸
            View childView = getChildAt(i);
            // 子视图的外边距
            MarginLayoutParams lp =
                    (MarginLayoutParams)childView.getLayoutParams();
            // The offset accumulates the heights and vertical margins of the children placed
            // before this one, starting at 29 px with the defaults.
            int childTop = top + lp.topMargin;
            int bottom = childTop + childView.getMeasuredHeight();

            childView.layout(lp.leftMargin, childTop, lp.leftMargin + childView.getMeasuredWidth(),
                    bottom);
            if (childView.getVisibility() != GONE) {
                top = bottom + lp.bottomMargin;
            }
        }
    }

    //重写dispatchDraw() 因为我们要画自己的背景，需要改掉它的自绘制过程
    @Override
    protected void dispatchDraw(Canvas canvas) {

        // 使用软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        //画自己的背景
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // 填充并描边

        // DST_OVER paints each shape behind the pixels already on the canvas rather than over
        // them.
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        paint.setXfermode(xfermode);

        // 画笔颜色
        paint.setColor(backgroundColor);
        // 矩形
        RectF rect = new RectF(0, arrowHeight, getMeasuredWidth() - shadowThickness,
                getMeasuredHeight() - shadowThickness);
        // 绘制
        canvas.drawRoundRect(rect, radius, radius, paint);

        // 绘制箭头
        Path path = new Path();
        // 起始点
        int x = getMeasuredWidth() - arrowOffset;
        // The arrow base lies on the rectangle's top edge at y = arrowHeight, starting arrowOffset
        // px left of the right edge, with the apex at y = 0 above its midpoint. For a 300 px wide
        // view, arrowOffset 80 and arrowWidth 40, the base runs from x 220 to 260 and the apex is
        // at (240, 0).
        path.moveTo(x, arrowHeight);
        // 第二点
        path.lineTo(x + arrowWidth, arrowHeight);
        // 第三点
        path.lineTo(x + arrowWidth / 2, 0);
        // 闭合路径
        path.close();
        // The same fill paint makes the arrow merge with the rectangle in backgroundColor.
        canvas.drawPath(path, paint);

        // 绘制阴影
        if (shadowThickness > 0) {
            // 阴影画笔
            paint.setMaskFilter(new BlurMaskFilter(shadowThickness, BlurMaskFilter.Blur.OUTER));
            // Blur.OUTER draws only the blur outside the shape, so the shadow is a halo around a
            // rectangle inset by shadowThickness on the left and top; onMeasure added that
            // thickness to the view size.
            paint.setColor(shadowColor);
            // 阴影矩形
            RectF rectShadow = new RectF(shadowThickness, arrowHeight + shadowThickness,
                    getMeasuredWidth() - shadowThickness, getMeasuredHeight() - shadowThickness);
            // 绘制阴影
            canvas.drawRoundRect(rectShadow, radius, radius, paint);

        }

        // 绘制边框
        Paint strokePaint = new Paint();
        // 画笔颜色
        strokePaint.setColor(borderColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        // 绘制边框 矩形
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
        // 绘制箭头边框
        canvas.drawPath(path, strokePaint);

        // 去掉连接处的直线
        strokePaint.setColor(backgroundColor);
        // The arrow base is redrawn in backgroundColor with the same 3 px stroke, which hides the
        // border segment where the arrow meets the rectangle.
        canvas.drawLine(x, arrowHeight, x + arrowWidth, arrowHeight, strokePaint);

        // 绘制子视图
        super.dispatchDraw(canvas);
    }

    /**
     * onMeasure and onLayout cast every child's layout params to MarginLayoutParams, so both
     * factory methods return that type.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(this.getContext(), attrs);
    }

    /**
     * 通过反射获取styleable数组
     */
    private int[] findStyleableArray(Context context, String name) {
        try {
            // Loads the app's R$styleable class by name from the context package and returns the
            // int[] in the public static field with the given name; any throwable is printed and
            // null is returned.
            String rClassName = context.getPackageName() + ".R$styleable";
            Class<?> cls = Class.forName(rClassName);
            Field[] fields = cls.getFields();
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    return (int[])field.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过反射获取styleable属性索引
     */
    private int findAttrId(Context context, String styleableName, String attrName) {
        // Finds the nested class named styleable in the app's R class and reads the int field
        // styleableName_attrName, e.g. ArrowRectangleView_arrow_width. That value is the
        // attribute's index within the styleable array, which is the kind of value
        // TypedArray.getIndex returns. Returns 0 when the field is not found or any throwable
        // occurs.
        String rClassName = context.getPackageName() + ".R";
        String useName = styleableName + "_" + attrName;
        try {
            Class<?> cls = Class.forName(rClassName);
            Class<?>[] classes = cls.getClasses();
            for (Class<?> item : classes) {
                if (item.getSimpleName().equals("styleable")) {
                    Field[] fields = item.getFields();
                    for (Field field : fields) {
                        if (field.getName().equals(useName)) {
                            return (Integer)field.get(null);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }
}
