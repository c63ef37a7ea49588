/*
 * Shows a shop's welfare labels in a collapsible label group with a direction arrow, and hides
 * itself when the model has nothing to show. A caller binds a model and platform through setModel,
 * which decides visibility, rebuilds the labels using the model's stored expansion state and then
 * toggles the group. The listener registered at construction keeps the model's expanded flag and
 * the arrow icon in step with the group as it expands, collapses or finishes layout. Child views
 * are looked up once after inflation, and uses of the label group check that it exists.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.lbs.waimai.R;
import me.ele.star.waimaihostutils.model.BaseShopInfoModel;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopWelfareView<I extends BaseShopInfoModel> extends FrameLayout {
    /**
     * Bound item, set by setModel and updated by the expansion listener, so its expanded flag is
     * kept across rebinding.
     */
    public I model;
    public View welfareLayout;
    public LabelGroupLayout labelGroupLayout;
    public ImageView arrowView;
    public Context context;

    public ShopWelfareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ShopWelfareView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Both constructors route here; inflating into this view attaches the layout's children to
     * this FrameLayout, so the findViewById calls below search the inflated tree.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.shop_welfare_layout, this);
        welfareLayout = findViewById(R.id.shoplist_welfare_layout);
        labelGroupLayout = (LabelGroupLayout) findViewById(R.id.label_group_main_layout);
        arrowView = (ImageView) findViewById(R.id.shoplist_item_welfare_detail_arrow);
        if (labelGroupLayout != null) {
            labelGroupLayout.setExpandingStatusListener(new LabelGroupLayout.ExpandingStatusListener() {
                @Override
                public void onExpandingStatusChanged(boolean expanding) {
                    // Records the new state on the bound model, so a later setModel with the same
                    // model restores it through updateLabels.
                    if (model != null) {
                        model.setExpanded(expanding);
                    }
                    if (getArrowView() != null) {
                        // The arrow shows only when the group can collapse, pointing up when
                        // expanded and down when collapsed; INVISIBLE rather than GONE keeps the
                        // arrow's space in the layout.
                        if (labelGroupLayout.isCollapsible()) {
                            getArrowView().setVisibility(VISIBLE);
                            getArrowView().setImageDrawable(getContext().getResources().getDrawable(
                                    labelGroupLayout.isExpanded() ?
                                            R.drawable.shoplist_unfold_arrow_up :
                                            R.drawable.shoplist_unfold_arrow_down));
                        } else {
                            getArrowView().setVisibility(INVISIBLE);
                        }
                    }
                }

                @Override
                public void onLayoutFinished() {
                    if (getArrowView() != null) {
                        if (labelGroupLayout.isCollapsible()) {
                            // The icon is set only when the arrow was not yet visible, so an arrow
                            // that is already showing keeps its current image after each layout
                            // pass.
                            if (getArrowView().getVisibility() != View.VISIBLE) {
                                getArrowView().setVisibility(VISIBLE);
                                getArrowView().setImageDrawable(getContext().getResources().getDrawable(
                                        labelGroupLayout.isExpanded() ?
                                                R.drawable.shoplist_unfold_arrow_up :
                                                R.drawable.shoplist_unfold_arrow_down));
                            }
                        } else {
                            getArrowView().setVisibility(INVISIBLE);
                        }
                    }
                }
            });
        }

    }

    /**
     * The platform string goes unchanged to LabelGroupLayout.setLabels; with a null model
     * hasWelfare is false and the view becomes GONE.
     */
    public void setModel(I model, String platform) {
        this.model = model;
        if (hasWelfare()) {
            this.setVisibility(View.VISIBLE);
            updateLabels(this.model.isExpanded(), platform);
            setWelfareIcon();
        } else {
            this.setVisibility(View.GONE);
        }
    }

    private boolean hasWelfare() {
        // A non-empty welfare list alone decides the result. If no entry
        // has a short message, this returns false even when a collection coupon exists. The
        // coupon counts only when the list is null or empty.
        if (model != null && CommonUtils.isListNotEmpty(model.getWelfareActInfos())) {
            for (WelfareActInfo welfareActInfo : model.getWelfareActInfos()) {
                // Example: with two entries whose short-message lists are empty and then
                // non-empty, the loop returns true on the second; if all are empty it falls
                // through to false.
                if (CommonUtils.isListNotEmpty(welfareActInfo.getmMsgShort())) {
                    return true;
                }
            }
        } else if (model != null && model.getCollection_coupon() != null) {
            return true;
        }
        return false;
    }

    /**
     * 设置优惠图标
     */
    public void setWelfareIcon() {
        // Re-checks the model so the method also works when called on its own; on success it
        // reveals the inner layout and toggles the group's expansion once.
        if (hasWelfare()) {
            welfareLayout.setVisibility(View.VISIBLE);
            if (labelGroupLayout != null) {
                labelGroupLayout.toggleExpand();
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }


    private void updateLabels(boolean expanded, String platform) {
        if (labelGroupLayout != null) {
            // Reset comes first so labels from a previously bound model are cleared before the
            // expansion state and new labels are applied; the arrow is then drawn from the group's
            // resulting state.
            labelGroupLayout.reset();
            labelGroupLayout.setExpandingStatus(expanded);
            labelGroupLayout.setLabels(model.getWelfareActInfos(), model.getCollection_coupon(), platform);
            if (labelGroupLayout.isCollapsible()) {
                arrowView.setVisibility(VISIBLE);
                arrowView.setImageDrawable(getContext().getResources().getDrawable(
                        labelGroupLayout.isExpanded() ?
                                R.drawable.shoplist_unfold_arrow_up :
                                R.drawable.shoplist_unfold_arrow_down));
            } else {
                arrowView.setVisibility(INVISIBLE);
            }
        }
    }

    public boolean isExpanded() {
        if (labelGroupLayout != null) {
            return labelGroupLayout.isCollapsible();
        }
        return false;
    }

    public ImageView getArrowView() {
        return arrowView;
    }

}
