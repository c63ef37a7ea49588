/*
 * Left-column row for one category. Its layout is inflated once per view. setItemModel writes the
 * name and a bracketed count, copies the model's selected flag onto all three child views, and
 * shows the arrow only when the category has child categories.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel.Classify;

import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 商家分类左边列表项
 */
public class ShopClassfiFilterGrpLeftItemView extends BaseListItemView<Classify> {

    public TextView infoTextView;

    public TextView numTextView;

    public ImageView arrorIcon;

    public ShopClassfiFilterGrpLeftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopClassfiFilterGrpLeftItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The three lookups below rely on these ids being present in the inflated layout.
        inflate(context, R.layout.listitem_shop_classify_left, this);
        infoTextView = (TextView) findViewById(R.id.item_text);
        numTextView = (TextView) findViewById(R.id.num_tv);
        arrorIcon = (ImageView) findViewById(R.id.arrow_icon);
    }

    @Override
    public void setItemModel(Classify model, int position) {
        setText(infoTextView, model.getMsg());
        // Setting the selected state on each child lets state-based drawables and text colours on
        // it follow the model.
        if (model.isSelected()) {
            selectView(infoTextView);
            selectView(numTextView);
            selectView(arrorIcon);
        } else {
            deselectView(infoTextView);
            deselectView(numTextView);
            deselectView(arrorIcon);
        }

        String num = model.getNum();
        // A count that isStringEmpty reports as empty is shown unchanged; otherwise "12" becomes
        // "(12)".
        num = (CommonUtils.isStringEmpty(num) ? num : ("(" + num + ")"));
        setText(numTextView, num);
        List<Classify> grp = model.getChildClassify();
        if (CommonUtils.isListNotEmpty(grp)) {
            arrorIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without
            // subcategories line up the same.
            arrorIcon.setVisibility(View.INVISIBLE);
        }
    }

    // 隐藏View
    private void hideView(View v) {
        if (v != null && v.getVisibility() != View.GONE)
            v.setVisibility(View.GONE);
    }

    // 显示View
    private void showView(View v) {
        if (v != null && v.getVisibility() != View.VISIBLE)
            v.setVisibility(View.VISIBLE);
    }

    // 选中View
    private void selectView(View v) {
        // The guard skips setSelected when the state already matches, and skips null views.
        if (v != null && !v.isSelected())
            v.setSelected(true);
    }

    // 取消选中
    private void deselectView(View v) {
        if (v != null && v.isSelected())
            v.setSelected(false);
    }

    // 设置TextView文字
    private void setText(TextView tv, String s) {
        // The null check means a view missing from the layout gets no text instead of throwing.
        if (tv != null)
            tv.setText(s);
    }

}
