/*
 * Shows one bag ("package") row in a shop's cart list, with its name, colour, selection state and,
 * for the first bag, a button that empties the cart. setItemModel redraws the row from the model
 * and from the selected package id stored in ShopCarManager's cart for mShopId. Clicking the row
 * writes that shared id and asks the adapter to rebind every row, so each row re-reads the id. The
 * delete button opens a confirm dialog, and confirming clears the cart.
 */
package com.rallavik.shopmenu.shopcar.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.shopcar.adapter.ShoppingCartAdapter;

public class PackageItemView extends BaseListItemView<CartItemModel> {

    /**
     * 当前model
     */
    private CartItemModel mModel;

    /**
     *  包裹的容器View，注册点击事件
     */
    private View mPackageViewContainer;

    /**
     * 显示是否选择了当前包裹
     */
    private TextView mSelectedInfo;

    /**
     * 显示包裹名称
     */
    private TextView mPackageName;

    /**
     * 选择包裹的ImageView，改变包裹的背景色
     */
    private ImageView mSelectImage;

    /**
     * 最后一个包裹且未被选中时显示，其他不显示
     */
    private TextView mPackageInfo;

    /**
     * 删除
     */
    private TextView mDeleteView;

    /**
     * Cached in init from getResources() and used for the per-bag colours and selector drawables.
     */
    private Resources mResources;

    /**
     * Key for every ShopCarManager.getShopCart lookup in this row; stays "" when the view is built
     * through the AttributeSet constructor.
     */
    private String mShopId = "";

    /**
     * Null when built through the AttributeSet constructor, which is why the click handler checks
     * it before refreshing.
     */
    private ShoppingCartAdapter mAdapter;

    /**
     * One listener shared by the delete button and the row container, split by view id.
     */
    private final OnClickListener viewClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == ShopMenuResources.IdRes.waimai_shoppingcart_delete) {
                StatUtils.sendStatistic("shopmenupg.shoppingcartbk.emptybtn", "click");
                showDeleteConfirm();
            }else if(view.getId() == ShopMenuResources.IdRes.rl_package_view_container){
                // Toggles the selector image first so the isSelected check below reads the new
                // state; the cart's selected id is only written when the toggle ends selected.
                mSelectImage.setSelected(!mSelectImage.isSelected());
                if (mSelectImage.isSelected()) {
                    ShopCarManager.getInstance().getShopCart(mShopId).setSelectedPackageId(mModel.getPackageId());
                }
                // Rebinding the whole list makes the other bag rows run setItemModel again and
                // pick up the new selected id.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    public PackageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Constructor for adapter use; shopId and adapter must be set before init so the listener and
     * setItemModel can reach them.
     */
    public PackageItemView(Context context, String shopId, ShoppingCartAdapter adapter) {
        super(context);
        mShopId = shopId;
        mAdapter = adapter;
        init(context);
    }

    private void init(Context context) {
        mResources = getResources();
        // Inflates with this view as root, so the findViewById calls below search the inflated bag
        // layout.
        inflate(context, ShopMenuResources.LayoutRes.listitem_waimai_shopmenu_package, this);
        mPackageViewContainer = (View)findViewById(ShopMenuResources.IdRes.rl_package_view_container);
        mSelectedInfo = (TextView)findViewById(ShopMenuResources.IdRes.tv_select_info);
        mPackageName = (TextView)findViewById(ShopMenuResources.IdRes.tv_package_name);
        mSelectImage = (ImageView) findViewById(ShopMenuResources.IdRes.iv_package_select);
        mPackageInfo = (TextView)findViewById(ShopMenuResources.IdRes.tv_info);

        mDeleteView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shoppingcart_delete);

        mDeleteView.setOnClickListener(viewClickListener);
        mDeleteView.setOnTouchListener(new AlphaOnTouchListener());

        mPackageViewContainer.setOnClickListener(viewClickListener);
    }

    @Override
    public void setItemModel(CartItemModel model, int position) {
        mModel = model;

        // Only a first pass; the selected-id check further down sets the same visibility again and
        // so decides the result.
        if (mModel.isSelected()) {
            mSelectedInfo.setVisibility(View.VISIBLE);
        } else {
            mSelectedInfo.setVisibility(View.GONE);
        }
        // 一号袋删除按钮显示
        if (model.getPackageId() == 0) {
            mDeleteView.setVisibility(View.VISIBLE);
        } else {
            mDeleteView.setVisibility(View.GONE);
        }
        // A match with the cart's selected id overrides the isSelected result above, e.g. a model
        // with isSelected true and package id 1, while the cart holds 0, ends with the info
        // hidden.
        if (mModel.getPackageId() == ShopCarManager.getInstance().getShopCart(mShopId).getSelectedPackageId()) {
            mSelectedInfo.setVisibility(View.VISIBLE);
            mSelectImage.setSelected(true);
        } else {
            mSelectedInfo.setVisibility(View.GONE);
            mSelectImage.setSelected(false);
        }
        // Ids 0 to 3 each get a name, colour and selector; any other id leaves the text and
        // drawables from the view's previous binding.
        if (mModel.getPackageId() == 0) {
            mPackageName.setText("一号袋");
            mSelectedInfo.setTextColor(mResources.getColor(ShopMenuResources.ColorRes.first_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(ShopMenuResources.DrawableRes.first_package_selector));
        }else if (1 == mModel.getPackageId()) {
            mPackageName.setText("二号袋");
            mSelectedInfo.setTextColor(mResources.getColor(ShopMenuResources.ColorRes.second_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(ShopMenuResources.DrawableRes.second_package_selector));
        }else if (2 == mModel.getPackageId()) {
            mPackageName.setText("三号袋");
            mSelectedInfo.setTextColor(mResources.getColor(ShopMenuResources.ColorRes.third_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(ShopMenuResources.DrawableRes.third_package_selector));
        }else if (3 == mModel.getPackageId()) {
            mPackageName.setText("四号袋");
            mSelectedInfo.setTextColor(mResources.getColor(ShopMenuResources.ColorRes.fourth_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(ShopMenuResources.DrawableRes.fourth_package_selector));
        }
        // The hint shows only on the last bag while another bag is the selected one.
        if (mModel.isLastPackage()
                && mModel.getPackageId() != ShopCarManager.getInstance().getShopCart(mShopId).getSelectedPackageId()) {
            mPackageInfo.setVisibility(View.VISIBLE);
        } else {
            mPackageInfo.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a two-button CustomDialog from its default parameter bundle; the right button is the
     * red confirm.
     */
    private void showDeleteConfirm() {
        final CustomDialog dialog;
        Bundle params = CustomDialog.getDefaultParams();
        params.putString("infoText", getContext().getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_clear_shop_car));
        params.putString("leftText", getContext().getString(ShopMenuResources.ShopMenuStringRes.cancel));
        params.putString("rightText", getContext().getString(ShopMenuResources.ShopMenuStringRes.confirm));
        params.putBoolean("rightRed",true);
        dialog = new CustomDialog(getContext(), params);
        dialog.attach(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // After clearing, the selected bag is reset to id 0 so the first bag becomes the
                // selected one again.
                dialog.dismiss();
                ShopCarManager.getInstance().clearShopCart(getContext(), mShopId);
                ShopCarManager.getInstance().getShopCart(mShopId).setSelectedPackageId(0);
            }
        });
        dialog.show();
    }

}
