/*
 * Renders one shopping-cart bag (package) row and lets the user pick which bag new items go into,
 * or empty the whole cart. setItemModel draws the row from the CartItemModel plus the shop's cart
 * state in ShopCarManager2, keyed by mShopId. Both click paths write back into that same cart
 * state, and a row tap then asks the adapter to refresh. Package ids 0 to 3 are the only ids that
 * get a name, colour and selector.
 */
package me.ele.star.shopmenu.shopcar.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shopcar.adapter.ShoppingCartAdapter;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class PackageItemView extends BaseListItemView<CartItemModel> {
    public Resources mResources;
    public View mPackageViewContainer;
    public TextView mSelectedInfo;
    public TextView mPackageName;
    public ImageView mSelectImage;
    public TextView mPackageInfo;
    public CartItemModel mModel;
    /**
     * Null when built through the XML constructor, which is why the click handler checks it before
     * refreshing.
     */
    public ShoppingCartAdapter mAdapter;

    /**
     * Stays the empty string when the view is built from XML, because only the three-argument
     * constructor assigns it.
     */
    public String mShopId = "";

    public TextView mDeleteView;

    public PackageItemView(Context context, String shopId, ShoppingCartAdapter adapter) {
        super(context);
        mShopId = shopId;
        mAdapter = adapter;
        init(context);
    }

    public PackageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the bag layout into this view and wires the delete button and the row container to
     * the shared viewClickListener, so both constructors end up with the same clickable state.
     */
    private void init(Context context) {
        mResources = getResources();
        inflate(context, ShopMenuResources.LayoutRes2.listitem_waimai_shopmenu_package, this);
        mPackageViewContainer = findViewById(ShopMenuResources.IdRes2.rl_package_view_container);
        mSelectedInfo = (TextView) findViewById(ShopMenuResources.IdRes2.tv_select_info);
        mPackageName = (TextView) findViewById(ShopMenuResources.IdRes2.tv_package_name);
        mSelectImage = (ImageView) findViewById(ShopMenuResources.IdRes2.iv_package_select);
        mPackageInfo = (TextView) findViewById(ShopMenuResources.IdRes2.tv_info);
        mDeleteView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoppingcart_delete);
        mDeleteView.setOnClickListener(viewClickListener);
        mDeleteView.setOnTouchListener(new PressAlphaTouchListener());
        mPackageViewContainer.setOnClickListener(viewClickListener);
    }


    @Override
    public void setItemModel(CartItemModel model, int position) {
        mModel = model;
        if (mModel.isSelected()) {
            mSelectedInfo.setVisibility(VISIBLE);
        } else {
            mSelectedInfo.setVisibility(GONE);
        }
        // The empty-cart button appears only on the first bag's row (package id 0), so there is at
        // most one per cart.
        if (model.getPackageId() == 0) {
            mDeleteView.setVisibility(VISIBLE);
        } else {
            mDeleteView.setVisibility(GONE);
        }
        // The selected label and the check image follow the shop cart state's selected package id,
        // so they stay correct no matter which model instance is bound.
        if (mModel.getPackageId() == ShopCarManager2.getInstance().getCartState(mShopId).getSelectedPackageId()) {
            mSelectedInfo.setVisibility(VISIBLE);
            mSelectImage.setSelected(true);
        } else {
            mSelectedInfo.setVisibility(GONE);
            mSelectImage.setSelected(false);
        }


        // Ids 0 to 3 pick the Chinese "bag one" to "bag four" name, label colour and selector; any
        // other id keeps whatever this view showed last.
        if (mModel.getPackageId() == 0) {
            mPackageName.setText("一号袋");
            mSelectedInfo.setTextColor(mResources.getColor(ShopMenuResources.Color2.first_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(ShopMenuResources.Drawable2.first_package_selector));
        } else if (1 == mModel.getPackageId()) {
            mPackageName.setText("二号袋");
            mSelectedInfo.setTextColor(mResources.getColor(ShopMenuResources.Color2.second_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(ShopMenuResources.Drawable2.second_package_selector));
        } else if (2 == mModel.getPackageId()) {
            mPackageName.setText("三号袋");
            mSelectedInfo.setTextColor(mResources.getColor(ShopMenuResources.Color2.third_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(ShopMenuResources.Drawable2.third_package_selector));
        } else if (3 == mModel.getPackageId()) {
            mPackageName.setText("四号袋");
            mSelectedInfo.setTextColor(mResources.getColor(ShopMenuResources.Color2.fourth_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(ShopMenuResources.Drawable2.fourth_package_selector));
        }

        // The extra info line is shown only on the last bag row, and only while that bag is not
        // the selected one.
        if (mModel.isLastPackage() && mModel.getPackageId() != ShopCarManager2.getInstance().getCartState(mShopId).getSelectedPackageId()) {
            mPackageInfo.setVisibility(VISIBLE);

        } else {
            mPackageInfo.setVisibility(GONE);
        }
    }

    /**
     * One listener serves both the delete button and the row container and tells them apart by
     * view id.
     */
    public View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == ShopMenuResources.IdRes2.waimai_shoppingcart_delete) {
                StatReporter2.sendStatistic("shopmenupg.shoppingcartbk.emptybtn", "click");
                showDeleteConfirm();

            } else if (v.getId() == ShopMenuResources.IdRes2.rl_package_view_container) {

                // Toggling flips the image first and only a change to selected is written to the
                // cart state; turning it off stores nothing.
                mSelectImage.setSelected(!mSelectImage.isSelected());
                if (mSelectImage.isSelected()) {
                    ShopCarManager2.getInstance().getCartState(mShopId).selectPackage(mModel.getPackageId());
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * Builds the dialog arguments (message, cancel and confirm labels, red right button) and shows
     * a confirm dialog; nothing is cleared until the right button is pressed.
     */
    private void showDeleteConfirm() {
        final Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", getContext().getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_clear_shop_car));
        bundle.putString("leftText", getContext().getString(ShopMenuResources.ShopMenuStringResources.cancel));
        bundle.putString("rightText", getContext().getString(ShopMenuResources.ShopMenuStringResources.confirm));
        bundle.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(getContext(), bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart is cleared first and then bag 0 is selected again, so after emptying,
                // new items go back into the first bag.
                dialog.dismiss();
                ShopCarManager2.getInstance().clearCart(getContext(), mShopId);
                ShopCarManager2.getInstance().getCartState(mShopId).selectPackage(0);
            }
        });
        dialog.show();
    }
}
