/*
 * Binds an observable CommentRiderContainerModel to a rider comment card: a delivery-type label, a
 * service rating bar, cost-time text with a hint, logistics labels and a creation time. Unlike a
 * setter-only binding, it registers with the model in local field slot 0. A change to one model
 * property therefore sets only that property's dirty bit, and the next executeBindings() rewrites
 * only the views fed by it. Setting a new model sets 0x1, which refreshes every group. Text is
 * written through TextBindingAdapter and the rating through RatingBindingAdapter, and instances
 * come from static inflate and bind methods that check the root tag.
 */
package app.network;

import android.text.TextUtils;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import me.ele.star.order.model.CommentRiderContainerModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * Binds a CommentRiderContainerModel and follows its per-field changes. Bits: 0x1 is the whole
 * model, 0x2 riderDelivery, 0x4 serviceScore, 0x8 costTimeDesc, 0x10 logisticsLabels, 0x20
 * createTime and 0x40 the initial pass. Each view group in executeBindings() uses its own field bit ORed with
 * 0x1 and 0x40. For example, 0x43 is 0x40 | 0x2 | 0x1.
 */
public class QueryCommentRiderContainerBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final TextView createTimeText;
    public final TextView dishScoreText;
    public final LinearLayout scoreLayout;
    public final LinearLayout rootLayout;
    public final TextView deliveryTypeText;
    public final LinearLayout logisticsLayout;
    public final LinearLayout createTimeLayout;
    public final TextView logisticsText;
    public final TextView costTimeText;
    public final TextView costTimeHintText;
    public final RatingBar serviceRatingBar;
    static {
        // Slots 9 and 10 are looked up by id and are never written in executeBindings(), so their tags are left
        // untouched in the constructor.
        sViewsWithIds.put(R.id.comment_item_score_layout, 9);
        sViewsWithIds.put(R.id.comment_dish_score_text, 10);
    }
    public CommentRiderContainerModel mRiderContainerModel;
    /**
     * Starting with all bits set makes hasPendingBindings() true until the constructor's
     * invalidateAll() replaces the value with 0x40.
     */
    public long mDirtyFlags = -1L;

    /**
     * The 1 passed to super reserves one observed local field, which is slot 0 used by
     * setRiderContainerModel. mapBindings fills 11 slots: 0 to 8 come from layout tags, whose tags
     * are cleared, and 9 and 10 come from ids.
     */
    public QueryCommentRiderContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.createTimeText = (TextView) bindings[8];
        this.createTimeText.setTag(null);
        this.dishScoreText = (TextView) bindings[10];
        this.scoreLayout = (LinearLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deliveryTypeText = (TextView) bindings[1];
        this.deliveryTypeText.setTag(null);
        this.logisticsLayout = (LinearLayout) bindings[5];
        this.logisticsLayout.setTag(null);
        this.createTimeLayout = (LinearLayout) bindings[7];
        this.createTimeLayout.setTag(null);
        this.logisticsText = (TextView) bindings[6];
        this.logisticsText.setTag(null);
        this.costTimeText = (TextView) bindings[4];
        this.costTimeText.setTag(null);
        this.costTimeHintText = (TextView) bindings[3];
        this.costTimeHintText.setTag(null);
        this.serviceRatingBar = (RatingBar) bindings[2];
        this.serviceRatingBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // This assigns 0x40 instead of ORing it in. Every group mask in executeBindings()
            // contains 0x40, so each view is written on the next pass even when no model has been
            // set.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 14 is the same id setRiderContainerModel passes to notifyPropertyChanged. Other ids
     * return false and leave the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        switch (variableId) {
            case 14:
                setRiderContainerModel((CommentRiderContainerModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setRiderContainerModel(CommentRiderContainerModel RiderContainerModel) {
        // Index 0 here must match the localFieldId 0 case in onFieldChange(int, Object, int), which routes
        // field changes to onChangeRiderContainerModel.
        updateRegistration(0, RiderContainerModel);
        this.mRiderContainerModel = RiderContainerModel;
        synchronized (this) {
            // 0x1 is part of every group mask, so a new model, or null, refreshes all views rather
            // than a single field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public CommentRiderContainerModel getRiderContainerModel() {
        return mRiderContainerModel;
    }

    /**
     * Returning true tells the base class that a dirty bit was set and a rebind is needed. Unknown
     * slots return false, so nothing is scheduled for them.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRiderContainerModel((CommentRiderContainerModel) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 is the notification for the whole object and marks everything through 0x1. For
     * example, fieldId 5 sets 0x20. The next pass then runs only the groups whose mask includes
     * 0x20, that is 0x61 (the create-time text and layout), because 0x20 & 0x43, 0x51, 0x49 and
     * 0x45 are all zero. Ids not listed return false and trigger no rebind.
     */
    private boolean onChangeRiderContainerModel(CommentRiderContainerModel RiderContainerModel, int fieldId) {
        switch (fieldId) {
            // whole model
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            // costTimeDesc
            case 4:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            // createTime
            case 5:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            // logisticsLabels
            case 9:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            // riderDelivery
            case 15:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            // serviceScore
            case 16:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared in one locked step, so a change that arrives during the
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts at a default: false, null, 0 or VISIBLE (0). If the model is null,
        // the reads below are skipped and these defaults decide the text and visibility that get
        // written.
        int riderContainerModelCreateTimeViewGONEViewVISIBLE = 0;
        int logisticsLayoutViewGONEViewVISIBLE = 0;
        String riderContainerModelCostTimeDesc = null;
        float riderContainerModelServiceScoreNumberUtilsGetFloatSafe0 = 0;
        CommentRiderContainerModel riderContainerModel = mRiderContainerModel;
        int costTimeTextViewGONEViewGONE = 0;
        boolean riderContainerModelRiderDelivery = false;
        String riderContainerModelCreateTime = null;
        boolean riderContainerModelCreateTimeIsEmpty = false;
        boolean riderContainerModelCostTimeDescIsEmpty = false;
        String riderContainerModelLogisticsLabels = null;
        String riderContainerModelDeliveryType = null;
        String riderContainerModelServiceScore = null;
        boolean riderContainerModelLogisticsLabelsIsEmpty = false;

        // 0x7f is the union of every input bit, so a pass with none of them set does no reads.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x43L) != 0) {
                if (riderContainerModel != null) {
                    // read riderContainerModel.riderDelivery
                    riderContainerModelRiderDelivery = riderContainerModel.isRiderDelivery();
                }

                if ((dirtyFlags & 0x43L) != 0) {
                    if (riderContainerModelRiderDelivery) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // The label is picked from riderDelivery alone. A null model leaves riderDelivery
                // false, so it gets the second label.
                if (riderContainerModelRiderDelivery) {
                    riderContainerModelDeliveryType = "骑士评价";
                } else {
                    riderContainerModelDeliveryType = "商家配送评价";
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (riderContainerModel != null) {
                    // read riderContainerModel.createTime
                    riderContainerModelCreateTime = riderContainerModel.getCreateTime();
                }
                // TextUtils.isEmpty is true for both null and "", so a missing or blank createTime
                // hides the whole createTimeLayout with GONE.
                riderContainerModelCreateTimeIsEmpty = TextUtils.isEmpty(riderContainerModelCreateTime);

                if ((dirtyFlags & 0x61L) != 0) {
                    if (riderContainerModelCreateTimeIsEmpty) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                riderContainerModelCreateTimeViewGONEViewVISIBLE = riderContainerModelCreateTimeIsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (riderContainerModel != null) {
                    // read riderContainerModel.logisticsLabels
                    riderContainerModelLogisticsLabels = riderContainerModel.getLogisticsLabels();
                }
                // The same empty test applies to the logistics labels, so null or "" hides
                // logisticsLayout.
                riderContainerModelLogisticsLabelsIsEmpty = TextUtils.isEmpty(riderContainerModelLogisticsLabels);

                if ((dirtyFlags & 0x51L) != 0) {
                    if (riderContainerModelLogisticsLabelsIsEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                logisticsLayoutViewGONEViewVISIBLE = riderContainerModelLogisticsLabelsIsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (riderContainerModel != null) {
                    // read riderContainerModel.costTimeDesc
                    riderContainerModelCostTimeDesc = riderContainerModel.getCostTimeDesc();
                }
                riderContainerModelCostTimeDescIsEmpty = TextUtils.isEmpty(riderContainerModelCostTimeDesc);

                if ((dirtyFlags & 0x49L) != 0) {
                    if (riderContainerModelCostTimeDescIsEmpty) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // This single visibility value is applied to both costTimeText and
                // costTimeHintText, so the hint is never shown without the text.
                costTimeTextViewGONEViewGONE = riderContainerModelCostTimeDescIsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (riderContainerModel != null) {
                    // read riderContainerModel.serviceScore
                    riderContainerModelServiceScore = riderContainerModel.getServiceScore();
                }
                // read NumberUtils.getFloatSafe(riderContainerModel.serviceScore)
                riderContainerModelServiceScoreNumberUtilsGetFloatSafe0 = NumberUtils.getFloatSafe(riderContainerModelServiceScore);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The text is written even when the layout is set to GONE, so it is already in place
            // if a later pass shows the layout.
            TextBindingAdapter.setText(this.createTimeText, riderContainerModelCreateTime);
            this.createTimeLayout.setVisibility(riderContainerModelCreateTimeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            TextBindingAdapter.setText(this.deliveryTypeText, riderContainerModelDeliveryType);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.logisticsLayout.setVisibility(logisticsLayoutViewGONEViewVISIBLE);
            TextBindingAdapter.setText(this.logisticsText, riderContainerModelLogisticsLabels);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextBindingAdapter.setText(this.costTimeText, riderContainerModelCostTimeDesc);
            // The hint view has no own dirty bit; it follows costTimeDesc through 0x49 together
            // with the text.
            this.costTimeText.setVisibility(costTimeTextViewGONEViewGONE);
            this.costTimeHintText.setVisibility(costTimeTextViewGONEViewGONE);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // Only bits 0x1, 0x4 and 0x40 reach this line, so changes to other fields never touch
            // the rating bar.
            RatingBindingAdapter.setRating(this.serviceRatingBar, riderContainerModelServiceScoreNumberUtilsGetFloatSafe0);
        }
    }
    public static QueryCommentRiderContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static QueryCommentRiderContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (QueryCommentRiderContainerBinding) DataBindingUtil.inflate(inflater, R.layout.order_query_comment_rider_container, root, attachToRoot, bindingComponent);
    }
    public static QueryCommentRiderContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static QueryCommentRiderContainerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and is not attached, so the caller adds the root
        // view to its container.
        return bind(inflater.inflate(R.layout.order_query_comment_rider_container, null, false), bindingComponent);
    }
    public static QueryCommentRiderContainerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static QueryCommentRiderContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag names this layout; any other view fails here before its children are cast
        // to the expected widget types.
        if (!"layout/order_query_comment_rider_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QueryCommentRiderContainerBinding(bindingComponent, view);
    }
}
