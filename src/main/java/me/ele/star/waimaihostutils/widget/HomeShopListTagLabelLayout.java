/*
 * Shows a shop's tags as one row of styled TextViews that never wraps. setData filters out empty
 * labels and reuses existing children by index, restyling a reused child only when the type stored
 * in its view tag differs. It then trims or inflates children to match the count. applyTagStyle
 * picks colors, typeface, background and an optional leading drawable from the tag type and from
 * whether shopStyle is "b", and records the type as the view tag for that comparison. onMeasure
 * and onLayout place children left to right with a fixed gap and hide every child from the first
 * one that does not fit.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 主页的店铺列表专用符合item的标签
 */
public class HomeShopListTagLabelLayout extends LinearLayout {
    /**
     * Tag types understood by applyTagStyle; any other value leaves a view's style and tag
     * untouched.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CRUNCHIES = 1;
    public static final int TYPE_RECOMMEND = 2;
    public static final int TYPE_RECOMMEND_ALT = 3;

    /**
     * Passed through Utils.a in each constructor to give itemSpacing, the gap onLayout leaves
     * after every placed child.
     */
    public static final int SPACING_DP = 5;
    public final int itemSpacing;
    public String shopStyle;

    public HomeShopListTagLabelLayout(Context context) {
        super(context);

        itemSpacing = Utils.a(context, SPACING_DP);
        this.context = context;
    }

    public HomeShopListTagLabelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        itemSpacing = Utils.a(context, SPACING_DP);
        this.context = context;
    }

    public HomeShopListTagLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        itemSpacing = Utils.a(context, SPACING_DP);
        this.context = context;
    }

    /**
     * Kept for the Utils.a call in applyTagStyle.
     */
    public Context context;

    /**
     * labels and types are parallel lists. If their sizes differ, every child is removed and
     * nothing is shown. Empty labels are skipped together with their types. Existing children
     * are reused by index.
     */
    public void setData(List<String> labels, List<Integer> types, String shopStyle) {
        // Stored before any styling because applyTagStyle reads it. A reused child whose type is
        // unchanged is not restyled, so it keeps its old style even if shopStyle differs from the
        // last call.
        this.shopStyle = shopStyle;

        int childCount = getChildCount();
        int labelSize = labels.size();

        if (labelSize != types.size()) {
            for (int i = childCount - 1; i >= 0; i--) {
                final View view = getChildAt(i);
                if (view != null) {
                    removeView(view);
                }
            }
            return;
        }

        // Example: labels ["a", "", "b"] with types [0, 1, 2] and three existing children become
        // ["a", "b"] and [0, 2]. Two children are reused and the third is removed below.
        List<String> shownLabels = new ArrayList<>();
        List<Integer> shownTypes = new ArrayList<>();
        for (int i = 0; i < labelSize; i++) {
            if (!TextUtils.isEmpty(labels.get(i))) {
                shownLabels.add(labels.get(i));
                shownTypes.add(types.get(i));
            }
        }
        labels = shownLabels;
        types = shownTypes;
        labelSize = labels.size();

        for (int i = 0; i < Math.min(childCount, labelSize); i++) {
            final TextView tagLabel = (TextView) getChildAt(i);
            if (tagLabel != null) {
                // The tag holds the Integer set by applyTagStyle, so equals compares type values;
                // a null tag means the child was never styled with a known type.
                if (tagLabel.getTag() == null || !types.get(i).equals(tagLabel.getTag())) {
                    applyTagStyle(tagLabel, types.get(i));
                }

                final String tag = labels.get(i);
                tagLabel.setText(tag);
            }
        }

        if (childCount > labelSize) {
            // Removal runs from the end so that the indices of the children still to be checked do
            // not shift.
            for (int i = childCount - 1; i >= labelSize; i--) {
                final View view = getChildAt(i);
                if (view != null) {
                    removeView(view);
                }
            }
        } else if (childCount < labelSize) {
            // New children are appended and styled after addView. The labels are already non-empty
            // here, so each index up to labelSize gets a view.
            for (int i = childCount; i < labelSize; i++) {
                final String label = labels.get(i);
                if (!TextUtils.isEmpty(label)) {
                    final TextView tagLabel = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.shoplist_item_tag_layout, null);
                    addView(tagLabel);
                    applyTagStyle(tagLabel, types.get(i));
                    tagLabel.setText(label);
                }
            }
        }
    }

    private void applyTagStyle(TextView textView, int type) {
        if (textView == null) {
            return;
        }
        switch (type) {
            case TYPE_NORMAL:
                // Only TYPE_NORMAL in the "b" style gets a leading drawable. Every other branch
                // clears compound drawables, so a reused view drops one set by an earlier type.
                if ("b".equals(shopStyle)) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shop_label), null, null, null);
                    textView.setCompoundDrawablePadding(Utils.a(context, 1f));
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    textView.setCompoundDrawablePadding(0);
                }
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackground(getResources().getDrawable(R.drawable.main_marketing_label_border));
                textView.setTag(TYPE_NORMAL);
                break;

            case TYPE_CRUNCHIES:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setCompoundDrawablePadding(0);
                textView.setTextColor(Color.parseColor("#A0803E"));
                textView.setBackground(getResources().getDrawable(R.drawable.shoplist_item_crunchies_label_bg));
                textView.setTag(TYPE_CRUNCHIES);
                break;

            case TYPE_RECOMMEND:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                textView.setCompoundDrawablePadding(0);
                if("b".equals(shopStyle)){
                    textView.setTextColor(Color.parseColor("#F0142D"));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setBackground(getResources().getDrawable(R.drawable.shoplist_item_recommend_tag_bg));
                }else{
                    textView.setTextColor(Color.parseColor("#FF6432"));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setBackground(getResources().getDrawable(R.drawable.shoplist_item_recommend_tag_bg_a));
                }
                textView.setTag(TYPE_RECOMMEND);
                break;

            case TYPE_RECOMMEND_ALT:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                textView.setCompoundDrawablePadding(0);
                if ("b".equals(shopStyle)) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setTextColor(Color.parseColor("#333333"));
                    // Clears the background so no earlier type's drawable stays on a reused view.
                    textView.setBackground(null);
                } else {
                    textView.setTextColor(Color.parseColor("#FF6432"));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setBackground(getResources().getDrawable(R.drawable.shoplist_item_recommend_tag_bg_a));
                }
                textView.setTag(TYPE_RECOMMEND_ALT);
                break;

            default:
                break;
        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the first child only, and width is the full spec size, so the row
        // claims all the width offered whatever its children need. Children are measured with this
        // view's own specs.
        if (getChildCount() > 0) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            int height = getChildAt(0).getMeasuredHeight();
            int width = MeasureSpec.getSize(widthMeasureSpec);

            setMeasuredDimension(width, height);
        } else {
            // With no children, the LinearLayout measurement applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed in this view's own coordinates, so only the width r - l matters.
        int totalwidth = r - l;

        int childCount = getChildCount();

        int imcompletedLeft = 0;

        boolean complete = false;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            // Once one child fails to fit, every later child is laid out with zero size at the
            // right edge even if it is narrow enough, which keeps the shown tags a prefix of the
            // list.
            if (complete) {
                child.layout(totalwidth, 0, totalwidth, 0);
                continue;
            }

            // A child wider than the row is clipped to totalwidth, so a single over-wide first
            // child still shows.
            final int width = Math.min(child.getMeasuredWidth(), totalwidth);
            final int height = child.getMeasuredHeight();

            // Example with totalwidth 100, itemSpacing 10 and widths 40, 40, 30: the first spans
            // 0–40 and the second 50–90, leaving imcompletedLeft at 100. Since 100 + 30 exceeds
            // 100, the third and all later children are hidden. The gap after the last shown child
            // is never checked against the width.
            if (imcompletedLeft + width <= totalwidth) {
                child.layout(imcompletedLeft, 0, imcompletedLeft + width, height);
                imcompletedLeft += width + itemSpacing;
            } else {
                complete = true;
                child.layout(totalwidth, 0, totalwidth, 0);
            }
        }
    }
}
