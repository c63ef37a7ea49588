/*
 * Shows one packaging-bag row in a shop's cart list. The user can pick this bag as the shop's
 * selected bag, or clear the cart from the first bag. setItemModel reads the shared cart from
 * ShoppingCartManager2 through mShopId to set the selected mark, the hint, and the name, color and
 * drawable for package ids 0 to 3. A click writes the selected id back to that cart and asks the
 * adapter to redraw every row. Only the three-argument constructor supplies the shop id and the
 * adapter; the AttributeSet constructor leaves mShopId empty and mAdapter null.
 */
package com.baidu.lbs.waimai.shoppingcart.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.adapter.ShoppingCartAdapter;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;

import gpt.TouchFeedbackListener;

/**
 * 购物车列表中的打包袋条目
 */
public class PackageItemView extends BaseListItemView<CartItemModel> {
    private TextView mDeleteView;
    private View mPackageViewContainer;
    private TextView mSelectedInfo;
    private ImageView mSelectImage;
    private TextView mPackageName;
    private TextView mPackageInfo;
    private CartItemModel mModel;
    private Resources mResources;
    /**
     * Key for every ShoppingCartManager2 read and write of the selected package id; it stays empty
     * unless the three-argument constructor sets it.
     */
    private String mShopId = "";
    /**
     * Notified after a selection change so that all bag rows rebind against the new selected id;
     * it may be null.
     */
    private ShoppingCartAdapter mAdapter;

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

    private void init(Context context) {
        mResources = getResources();
        inflate(context, R.layout.listitem_waimai_shopmenu_package, this);
        mPackageViewContainer = findViewById(R.id.rl_package_view_container);
        mSelectedInfo = (TextView) findViewById(R.id.tv_select_info);
        mPackageName = (TextView) findViewById(R.id.tv_package_name);
        mSelectImage = (ImageView) findViewById(R.id.iv_package_select);
        mPackageInfo = (TextView) findViewById(R.id.tv_info);
        mDeleteView = (TextView) findViewById(R.id.waimai_shoppingcart_delete);
        mDeleteView.setOnClickListener(viewClickListener);
        mDeleteView.setOnTouchListener(new TouchFeedbackListener());
        mPackageViewContainer.setOnClickListener(viewClickListener);
    }

    @Override
    public void setItemModel(CartItemModel model) {
        mModel = model;
        // The comparison with the cart's selected package id below sets mSelectedInfo again, so
        // that comparison decides its final visibility.
        if (mModel.isSelected()) {
            mSelectedInfo.setVisibility(VISIBLE);
        } else {
            mSelectedInfo.setVisibility(GONE);
        }
        // Only bag id 0 shows the delete button, which clears the whole cart.
        if (model.getPackageId() == 0) {
            mDeleteView.setVisibility(VISIBLE);
        } else {
            mDeleteView.setVisibility(GONE);
        }
        // Selection comes from the shop cart, not from the model: only the row whose package id
        // equals getSelectedPackageId gets the selected hint and the selected image state.
        if (mModel.getPackageId() == ShoppingCartManager2.getInstance().getShopCart(mShopId).getSelectedPackageId()) {
            mSelectedInfo.setVisibility(VISIBLE);
            mSelectImage.setSelected(true);
        } else {
            mSelectedInfo.setVisibility(GONE);
            mSelectImage.setSelected(false);
        }

        // Ids 0 to 3 map to the first through fourth bag names, colors and selector drawables; any
        // other id keeps the name and drawable the view showed last.
        if (mModel.getPackageId() == 0) {
            mPackageName.setText("一号袋");
            mSelectedInfo.setTextColor(mResources.getColor(R.color.first_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(R.drawable.first_package_selector));
        } else if (1 == mModel.getPackageId()) {
            mPackageName.setText("二号袋");
            mSelectedInfo.setTextColor(mResources.getColor(R.color.second_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(R.drawable.second_package_selector));
        } else if (2 == mModel.getPackageId()) {
            mPackageName.setText("三号袋");
            mSelectedInfo.setTextColor(mResources.getColor(R.color.third_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(R.drawable.third_package_selector));
        } else if (3 == mModel.getPackageId()) {
            mPackageName.setText("四号袋");
            mSelectedInfo.setTextColor(mResources.getColor(R.color.fourth_package_color));
            mSelectImage.setBackgroundDrawable(mResources.getDrawable(R.drawable.fourth_package_selector));
        }

        // The info hint shows only on the last bag, and only while that bag is not the selected
        // one.
        if (mModel.isLastPackage()&&mModel.getPackageId()!=ShoppingCartManager2.getInstance().getShopCart(mShopId).getSelectedPackageId()) {
            mPackageInfo.setVisibility(VISIBLE);
        } else {
            mPackageInfo.setVisibility(GONE);
        }
    }

    /**
     * Builds a ConfirmDialog from keyed strings, where rightRed marks the confirm button. Confirm
     * clears the shop cart and then sets the selected package id to 0 on the cart returned after
     * clearing.
     */
    private void showDeleteConfirm() {
        Bundle args = ConfirmDialog.createArguments();
        args.putString("infoText", getContext().getString(R.string.waimai_shopmenu_clear_shop_car));
        args.putString("leftText", getContext().getString(R.string.cancel));
        args.putString("rightText", getContext().getString(R.string.confirm));
        args.putBoolean("rightRed", true);
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), args);
        dialog.setButtonListeners(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消
                dialog.dismissDialog();
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 确定
                dialog.dismissDialog();
                ShoppingCartManager2.getInstance().clearShopCart(mShopId);
                ShoppingCartManager2.getInstance().getShopCart(mShopId).setSelectedPackageId(0);
            }
        });
        dialog.showDialog();
    }

    private OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_package_view_container:
                    // 切换打包状态
                    mSelectImage.setSelected(!mSelectImage.isSelected());
                    if (mSelectImage.isSelected()) {
                        //选中当前包
                        ShoppingCartManager2.getInstance().getShopCart(mShopId).setSelectedPackageId(mModel.getPackageId());
                    }
                    if(mAdapter!=null){
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.waimai_shoppingcart_delete:
                    // The empty-cart click is recorded before the dialog opens; nothing is cleared
                    // until the user presses the dialog's confirm button.
                    StatUtils.sendStatistic("shopmenupg.shoppingcartbk.emptybtn", "click");
                    showDeleteConfirm();
                    break;
                default:
                    break;
            }
        }
    };


}
