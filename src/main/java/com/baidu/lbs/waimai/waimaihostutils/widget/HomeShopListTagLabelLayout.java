/*
 * Shows a single row of text tags, each styled by one of four type codes, and keeps only the tags
 * that fit in the width. setData drops empty labels, reuses the existing child TextViews by
 * position, restyles a child only when the type code stored in its view tag differs, then removes
 * extra children or inflates missing ones. onMeasure takes the width from the parent's spec and
 * the height from the first child. onLayout places the children left to right with a fixed gap,
 * and collapses the first child that overflows, and every child after it, to a zero-size rect at
 * the right edge.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 1、设置右边间距;
 * 2、单行显示, 只显示完整的标签;
 */
public class HomeShopListTagLabelLayout extends LinearLayout {

    /**
     * Type codes expected in the second list passed to setData; setStyle also stores the code as
     * the view's tag, so a reused child can be compared with its new type.
     */
    public static final int MAIN_TAG_TYPE = 0;
    public static final int CRUNCHY_LABEL_TYPE = 1;
    public static final int CUSTOMIZE_RECOMMEND_TAG_TYPE = 2;
    public static final int RECOMMEND_TAG_TYPE = 3;

    private static final int RIGHT_SPACE_DP = 5;
    /**
     * Gap in pixels left after each placed tag, converted from RIGHT_SPACE_DP through Utils.dip2px
     * once in every constructor.
     */
    private final int RIGHT_SPACE;

    private Context mContext;

    public HomeShopListTagLabelLayout(Context context) {
        super(context);
        RIGHT_SPACE = Utils.dip2px(context, RIGHT_SPACE_DP);
        mContext = context;
    }

    public HomeShopListTagLabelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        RIGHT_SPACE = Utils.dip2px(context, RIGHT_SPACE_DP);
        mContext = context;
    }

    public HomeShopListTagLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RIGHT_SPACE = Utils.dip2px(context, RIGHT_SPACE_DP);
        mContext = context;
    }

    /**
     * Reuses existing children by index and restyles one only when its stored type differs. Both
     * lists must have the same size; otherwise every tag is removed and nothing is shown. Empty
     * strings are skipped together with their types.
     */
    public void setData(List<String> labelStringList, List<Integer> labelInts) {
        // Read before anything is removed or added; the loops below treat it as the number of old
        // children.
        int childCount = getChildCount();
        int dataSize = labelStringList.size();
        if (dataSize != labelInts.size()) {
            // Removes from the end backwards so the indexes of the children still to be removed do
            // not shift.
            for (int i = childCount-1; i >= 0; i--) {
                View textView = getChildAt(i);
                if (textView != null) {
                    removeView(textView);
                }
            }
            return;
        }

        List<String> strings = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            if (!TextUtils.isEmpty(labelStringList.get(i))) {
                strings.add(labelStringList.get(i));
                types.add(labelInts.get(i));
            }
        }
        // From here on the two lists line up by index again, e.g. ["a", "", "b"] with [0, 1, 3]
        // becomes ["a", "b"] with [0, 3].
        labelStringList = strings;
        labelInts = types;
        dataSize = labelStringList.size();

        // Only the overlapping prefix is reused, e.g. with 3 old children and 5 labels, children 0
        // to 2 are updated here and 3 and 4 are inflated below.
        for (int i = 0; i < Math.min(childCount, dataSize); i++) {
            // The cast relies on every child being a TextView, which holds for children this
            // method adds.
            TextView textView = (TextView) getChildAt(i);
            if (textView == null) {
                continue;
            }
            // A child with a null tag (never styled) or a different code is restyled; a child of
            // the same type keeps its drawables and background and only gets new text.
            if (textView.getTag() == null || !labelInts.get(i).equals((Integer)textView.getTag())) {
                // 标签类型变化时需要更新样式
                setStyle(textView, labelInts.get(i));
            }
            textView.setText(labelStringList.get(i));
        }

        if (childCount > dataSize) {
            for (int i = childCount-1; i >= dataSize; i--) {
               View textView = getChildAt(i);
                if (textView != null) {
                    removeView(textView);
                }
            }
        } else if (childCount < dataSize) {
            for (int i = childCount; i < dataSize; i++) {
                String string = labelStringList.get(i);
                Integer label = labelInts.get(i);
                if(!TextUtils.isEmpty(string)) {
                    // Inflated with a null root, so the root element's layout attributes from the
                    // XML are not applied, and addView gives the child default LinearLayout
                    // params.
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.shoplist_item_tag_layout,null);
                    addView(textView);
                    // Styled after it is added; a code outside the four types leaves the inflated
                    // look and a null tag, so the next setData call tries to restyle it again.
                    setStyle(textView, label);
                    textView.setText(string);
                }
            }
        }
    }

    private void setStyle(TextView textView, int labelType) {
        if (textView == null) {
            return;
        }
        // Each known case sets the drawable, padding, color, background and tag, so a reused view
        // carries nothing over from its old type; unknown codes fall to default and change
        // nothing.
        switch (labelType) {
            case MAIN_TAG_TYPE:
                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shop_label), null, null, null);
                textView.setCompoundDrawablePadding(Utils.dip2px(mContext, 1));
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackground(getResources().getDrawable(R.drawable.main_marketing_label_border));
                textView.setTag(MAIN_TAG_TYPE);
                break;
            case CUSTOMIZE_RECOMMEND_TAG_TYPE:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
                textView.setCompoundDrawablePadding(0);
                textView.setTextColor(Color.parseColor("#F0142D"));
                textView.setBackground(getResources().getDrawable(R.drawable.shoplist_item_recommend_tag_bg));
                textView.setTag(CUSTOMIZE_RECOMMEND_TAG_TYPE);
                break;
            case RECOMMEND_TAG_TYPE:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
                textView.setCompoundDrawablePadding(0);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackground(null);
                textView.setTag(RECOMMEND_TAG_TYPE);
                break;
            case CRUNCHY_LABEL_TYPE:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
                textView.setCompoundDrawablePadding(0);
                textView.setTextColor(Color.parseColor("#A0803E"));
                textView.setBackground(getResources().getDrawable(R.drawable.shoplist_item_crunchies_label_bg));
                textView.setTag(CRUNCHY_LABEL_TYPE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            // Each child is measured with this layout's own specs, so a single tag may report a
            // width up to the whole row; onLayout caps it.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // Width is the size from the spec whatever its mode, and the height is only the first
            // child's measured height, ignoring the other children and this view's padding.
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            //宽度，根据传入的，高度用标签高度，widthMeasureSpec heightMeasureSpec分别是规格
            setMeasuredDimension(widthSize, getChildAt(0).getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 从左到右依次摆放标签，标签间留右边间距；
     * 放不下的标签不显示。
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //从左到右，绝对布局
        int totalWidth = r - l;
        // Once one tag fails to fit, every later tag is hidden too, even a narrower one, so the
        // visible tags are always a prefix of the list.
        boolean needRelayout = false;
        int left = 0;
        for (int i = 0; i < getChildCount() ; i++) {
            //只显示依次摆开能显示得下的，显示不下的，不显示。
            View view = getChildAt(i);
            if (view == null) {
                continue;
            }
            if (!needRelayout) {
                // Example: row width 300 and gap 10 with widths 120, 150, 40 gives 0-120 (left
                // becomes 130), then 130-280 (left becomes 290); 290 + 40 > 300, so the third and
                // every later tag is collapsed.
                int curViewWidth = Math.min(view.getMeasuredWidth(), totalWidth);
                int viewHeight = view.getMeasuredHeight();
                if (left + curViewWidth <= totalWidth) {
                    view.layout(left, 0, left + curViewWidth, viewHeight);
                    left = left + curViewWidth + RIGHT_SPACE;
                } else {
                    needRelayout = true;
                    // A zero-size rect at the right edge hides the tag without changing its
                    // visibility, so it is still measured on the next pass and can reappear when
                    // space allows.
                    view.layout(totalWidth, 0, totalWidth, 0);
                }
                continue;
            }
            view.layout(totalWidth, 0, totalWidth, 0);
        }
    }
}
