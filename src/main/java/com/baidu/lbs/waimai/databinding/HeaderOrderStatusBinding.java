/*
 * Binds a DeliveryOrderModel to the header_order_status layout. It fills the shop name, logistics
 * description, order description and reward text, and hides the reward text and the
 * orderStatusDesc container when their strings are empty. Setting the model sets dirty bit 0x1,
 * and invalidateAll sets bit 0x2; either bit makes executeBindings refresh every bound view. The
 * flags are read and cleared under the instance lock. The static inflate and bind helpers build
 * instances, and bind first checks the root view's tag.
 */
package com.baidu.lbs.waimai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.DeliveryOrderModel;

import gpt.TextViewBinder;

import me.ele.star.comuilib.widget.AnyShapeImageView;

public class HeaderOrderStatusBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the views that have ids but no binding expression, mapped to array slots 6–12. Slots
     * 0–5 hold the bound views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_order_bg, 6);
        sViewsWithIds.put(R.id.header_order_container, 7);
        sViewsWithIds.put(R.id.header_order_layout, 8);
        sViewsWithIds.put(R.id.order_status_info, 9);
        sViewsWithIds.put(R.id.rider_layout, 10);
        sViewsWithIds.put(R.id.left_img, 11);
        sViewsWithIds.put(R.id.expect_arrive_str, 12);
    }
    // views
    public final TextView dashang;
    public final TextView expectArriveStr;
    public final View headerOrderBg;
    public final LinearLayout headerOrderContainer;
    public final LinearLayout headerOrderLayout;
    public final AnyShapeImageView leftImg;
    // variables
    private DeliveryOrderModel mDeliveryOrderModel;

    private final RelativeLayout rootLayout;

    private final TextView shopNameView;
    private final TextView logisticsDescView;
    private final TextView orderDescView;
    public final LinearLayout orderStatusDesc;
    public final LinearLayout orderStatusInfo;
    public final FrameLayout riderLayout;

    public HeaderOrderStatusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 is the length of the bindings array, one slot for each index from 0 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.dashang = (TextView) bindings[1];
        // Bound views in slots 0–5 have their tag cleared after lookup. The id-only views in slots
        // 6–12 keep theirs.
        this.dashang.setTag(null);
        this.expectArriveStr = (TextView) bindings[12];
        this.headerOrderBg = (View) bindings[6];
        this.headerOrderContainer = (LinearLayout) bindings[7];
        this.headerOrderLayout = (LinearLayout) bindings[8];
        this.leftImg = (AnyShapeImageView) bindings[11];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shopNameView = (TextView) bindings[2];
        this.shopNameView.setTag(null);
        this.logisticsDescView = (TextView) bindings[3];
        this.logisticsDescView.setTag(null);
        this.orderDescView = (TextView) bindings[5];
        this.orderDescView.setTag(null);
        this.orderStatusDesc = (LinearLayout) bindings[4];
        this.orderStatusDesc.setTag(null);
        this.orderStatusInfo = (LinearLayout) bindings[9];
        this.riderLayout = (FrameLayout) bindings[10];
        setRootTag(root);
        // Forces a first bind even before a model is set. With a null model every text is null and
        // both hideable views become GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. This is harmless
                // because executeBindings tests 0x3 and treats both bits the same.
                mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only id 6, the same id that setDeliveryOrderModel notifies. Any other id returns
        // false to signal that nothing was set.
        switch(variableId) {
            case 6 :
                setDeliveryOrderModel((DeliveryOrderModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setDeliveryOrderModel(DeliveryOrderModel deliveryOrderModel) {
        // The model is stored before the flag is raised. executeBindings copies it into a local
        // only after taking the flags.
        this.mDeliveryOrderModel = deliveryOrderModel;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public DeliveryOrderModel getDeliveryOrderModel() {
        return mDeliveryOrderModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is not observed, so changes inside it never trigger a rebind. Callers must
        // call setDeliveryOrderModel again to refresh the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a set that arrives during
            // binding leaves a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dashangVisibleInt = 0;
        java.lang.String dashangString = null;
        java.lang.String shopNameViewString = null;
        boolean dashangStringIsEmpty = false;
        java.lang.String orderDescViewString = null;
        int orderStatusDescVisibleInt = 0;
        java.lang.String logisticsDescViewString = null;
        boolean orderDescViewStringIsEmpty = false;
        com.baidu.lbs.waimai.model.DeliveryOrderModel deliveryOrderModel = mDeliveryOrderModel;

        // Either 0x1 (model set) or 0x2 (invalidate all) causes the model to be read. With a null
        // model the four strings stay null.
        if ((dirtyFlags & 0x3l) != 0) {




                if (deliveryOrderModel != null) {
                    // read deliveryOrderModel.dashangText
                    dashangString = deliveryOrderModel.getDashangText();
                    // read deliveryOrderModel.shopName
                    shopNameViewString = deliveryOrderModel.getShopName();
                    // read deliveryOrderModel.orderDesc
                    orderDescViewString = deliveryOrderModel.getOrderDesc();
                    // read deliveryOrderModel.logisticsDesc
                    logisticsDescViewString = deliveryOrderModel.getLogisticsDesc();
                }


                // read TextUtils.isEmpty(deliveryOrderModel.dashangText)
                dashangStringIsEmpty = TextUtils.isEmpty(dashangString);
                // read TextUtils.isEmpty(deliveryOrderModel.orderDesc)
                orderDescViewStringIsEmpty = TextUtils.isEmpty(orderDescViewString);
            // Bits 0x10/0x20 and 0x4/0x8 mark which branch of the two visibility conditions was
            // taken. They are set only on the local copy.
            if((dirtyFlags & 0x3l) != 0) {
                if(dashangStringIsEmpty) {
                        dirtyFlags |= 0x20l;
                }
                else {
                        dirtyFlags |= 0x10l;
                }
            }
            if((dirtyFlags & 0x3l) != 0) {
                if(orderDescViewStringIsEmpty) {
                        dirtyFlags |= 0x8l;
                }
                else {
                        dirtyFlags |= 0x4l;
                }
            }


                // read TextUtils.isEmpty(deliveryOrderModel.dashangText) ? View.GONE : View.VISIBLE
                dashangVisibleInt = dashangStringIsEmpty ? View.GONE : View.VISIBLE;
                // read TextUtils.isEmpty(deliveryOrderModel.orderDesc) ? View.GONE : View.VISIBLE
                orderStatusDescVisibleInt = orderDescViewStringIsEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3l) != 0) {

            // Texts and visibilities are written together under the same 0x3 test, so a view's
            // text and its visibility always come from one model read.
            TextViewBinder.setText(this.dashang, dashangString);
            this.dashang.setVisibility(dashangVisibleInt);
            TextViewBinder.setText(this.shopNameView, shopNameViewString);
            TextViewBinder.setText(this.logisticsDescView, logisticsDescViewString);
            TextViewBinder.setText(this.orderDescView, orderDescViewString);
            this.orderStatusDesc.setVisibility(orderStatusDescVisibleInt);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static HeaderOrderStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderOrderStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates the binding for the layout's root view.
        return (HeaderOrderStatusBinding)DataBindingUtil.inflate(inflater, R.layout.header_order_status, root, attachToRoot, bindingComponent);
    }
    public static HeaderOrderStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderOrderStatusBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is still checked.
        return bind(inflater.inflate(R.layout.header_order_status, null, false), bindingComponent);
    }
    public static HeaderOrderStatusBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HeaderOrderStatusBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry the tag "layout/header_order_status_0". Any other view,
        // including one with a null tag, throws a RuntimeException.
        if (!"layout/header_order_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderOrderStatusBinding(bindingComponent, view);
    }
}
