/*
 * Wraps a HomeMarketingInfoLabelLayout in an inflated welfare section and binds it to a shop
 * model. setModel shows the section only when some welfare entry has short messages, then rebuilds
 * the labels using the model's saved expanded state. The label layout's listener writes each
 * toggle back into the model, so a later setModel restores it.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import me.ele.star.atme.R;
import me.ele.star.waimaihostutils.model.BaseShopInfoModel;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class HomeShopWelfareView<I extends BaseShopInfoModel> extends FrameLayout {

    public Context context;

    public View welfareLayout;

    public HomeMarketingInfoLabelLayout labelLayout;


    public I model;

    public HomeShopWelfareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeShopWelfareView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        this.context = context;

        inflate(context, R.layout.atme_home_shop_welfare_layout, this);
        welfareLayout = findViewById(R.id.shoplist_welfare_layout);
        labelLayout = (HomeMarketingInfoLabelLayout) findViewById(R.id.label_group_main_layout);
        if (labelLayout != null) {
            // The model field is read when the callback fires, so the change goes to whichever
            // model is bound at that moment.
            labelLayout.setExpandingStatusListener(new HomeMarketingInfoLabelLayout.ExpandingStatusListener() {
                @Override
                public void onExpandingStatusChanged(boolean expanding) {
                    if (model != null) {
                        model.setExpanded(expanding);
                    }
                }
            });
        }
    }

    public void setModel(I model) {
        this.model = model;
        if (hasWelfare()) {
            welfareLayout.setVisibility(View.VISIBLE);
            // refreshLabels runs before setWelfareIcon because it resets and rebuilds the label
            // views that toggle acts on.
            this.refreshLabels(this.model.isExpanded());
            setWelfareIcon();
        } else {
            welfareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only when at least one entry has a non-empty short message list; the label layout also
     * skips empty strings, so this can be true while no label views are built.
     */
    private boolean hasWelfare() {
        if (model == null || !CommonUtils.isListNotEmpty(model.getWelfareActInfos())) {
            return false;
        }
        for (WelfareActInfo info : model.getWelfareActInfos()) {
            if (CommonUtils.isListNotEmpty(info.getmMsgShort())) {
                return true;
            }
        }
        return false;
    }

    /**
     * toggle acts only when the label layout's overflow is true, which reset clears and only its
     * onLayout sets again.
     */
    public void setWelfareIcon() {
        if (hasWelfare()) {
            welfareLayout.setVisibility(View.VISIBLE);
            if (labelLayout != null) {
                labelLayout.toggle();
            }
        } else {
            welfareLayout.setVisibility(View.GONE);
        }
    }

    private void refreshLabels(boolean expanding) {

        if (labelLayout != null) {
            // Order matters: reset clears the expanded flag, setExpandingStatus restores it, and
            // setLabels then chooses the arrow icon from it.
            labelLayout.reset();
            labelLayout.setExpandingStatus(expanding);
            labelLayout.setLabels(model.getWelfareActInfos());
        }
    }

    /**
     * Reflects the label layout's most recent layout pass.
     */
    public boolean hasOverflow() {
        if (labelLayout != null) {
            return labelLayout.isOverflow();
        }
        return false;
    }

}
