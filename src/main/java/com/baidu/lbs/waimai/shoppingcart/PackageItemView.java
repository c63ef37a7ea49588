/*
 * Shows one bag of a shop's cart as a list row: its name and colour for bag ids 0–3, whether it is
 * the cart's selected bag, a delete button on bag 0, and a hint on the last bag when another bag
 * is selected. ShoppingCartAdapter builds it with the shop id and itself, then calls setItemModel
 * on every bind. Each bind reads the current selection from ShoppingCartManager2's cart for
 * mShopId. Taps on the delete button and the row container both go to one PackageClickListener.
 * showDeleteConfirm opens a confirm dialog whose two buttons get their own listeners.
 */
package com.baidu.lbs.waimai.shoppingcart;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.ButtonTouchListener;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

public class PackageItemView extends BaseListItemView<CartItemModel> {

    CartItemModel mModel;
    private View mPackageViewContainer;
    private TextView mSelectedInfo;
    private TextView mPackageName;
    private TextView mPackageInfo;
    private TextView mDeleteView;
    String mShopId = "";
    ShoppingCartAdapter mAdapter;
    private Resources mResources;

    ImageView mSelectImage;

    /**
     * This layout-inflation constructor leaves mShopId at its initial value and mAdapter null, so
     * only the three-argument constructor ties the row to a particular shop cart and adapter.
     */
    public PackageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PackageItemView(Context context, String shopId, ShoppingCartAdapter adapter) {
        super(context);
        mShopId = shopId;
        mAdapter = adapter;
        init(context);
    }

    private void init(Context context) {
        // Resources are cached here because setItemModel reads colours and drawables from them on
        // every bind.
        mResources = getResources();
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById lookups below must run after it.
        inflate(context, R.layout.listitem_waimai_shopmenu_package, this);

        mPackageViewContainer = findViewById(R.id.rl_package_view_container);
        mSelectedInfo = (TextView) findViewById(R.id.tv_select_info);
        mPackageName = (TextView) findViewById(R.id.tv_package_name);
        mSelectImage = (ImageView) findViewById(R.id.iv_package_select);
        mPackageInfo = (TextView) findViewById(R.id.tv_info);
        mDeleteView = (TextView) findViewById(R.id.waimai_shoppingcart_delete);
        mDeleteView.setOnClickListener(viewClickListener);
        mDeleteView.setOnTouchListener(new ButtonTouchListener());
        mPackageViewContainer.setOnClickListener(viewClickListener);
    }

    @Override
    public void setItemModel(CartItemModel model) {
        mModel = model;
        if (mModel.isSelected()) {
            mSelectedInfo.setVisibility(android.view.View.VISIBLE);
        } else {
            mSelectedInfo.setVisibility(android.view.View.GONE);
        }

        // Only the first bag (id 0) offers delete; every other bag hides the button.
        if (mModel.getPackageId() == 0) {
            mDeleteView.setVisibility(VISIBLE);
        } else {
            mDeleteView.setVisibility(GONE);
        }
        // This runs after the isSelected check, so matching the cart's current bag is what finally
        // sets mSelectedInfo's visibility. It also requires ShoppingCartManager2 to hold a cart for
        // mShopId.
        if (mModel.getPackageId() == ShoppingCartManager2.getInstance().getShopCart(mShopId).getSelectedPackageId()) {
            mSelectedInfo.setVisibility(VISIBLE);
            mSelectImage.setSelected(true);
        } else {
            mSelectedInfo.setVisibility(GONE);
            mSelectImage.setSelected(false);
        }

        // Bag ids 0 to 3 each set a name, a text colour and a selector drawable. Any other id
        // changes none of them, so a recycled row keeps what it showed before.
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
        // The hint appears only on the row flagged as last by the adapter, and only when that bag
        // is not the selected one. For example, with bags 0, 1 and 2 and bag 1 selected, bag 2's
        // row shows it; with bag 2 selected, the hint is hidden.
        if (mModel.isLastPackage() && mModel.getPackageId() != ShoppingCartManager2.getInstance().getShopCart(mShopId).getSelectedPackageId()) {
            mPackageInfo.setVisibility(VISIBLE);
        } else {
            mPackageInfo.setVisibility(GONE);
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * init attaches it to the delete button and the container.
     */
    private View.OnClickListener viewClickListener = new PackageClickListener(this);

    /**
     * Builds the dialog from a Bundle of text keys, with "rightRed" marking the confirm button.
     * The confirm listener receives both this row and the dialog, while the cancel listener
     * receives only the dialog.
     */
    final void showDeleteConfirm() {
        Bundle bundle = ConfirmDialog.createArguments();
        bundle.putString("infoText", getContext().getString(R.string.waimai_shopmenu_clear_shop_car));
        bundle.putString("leftText", getContext().getString(R.string.cancel));
        bundle.putString("rightText", getContext().getString(R.string.confirm));
        bundle.putBoolean("rightRed", true);
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), bundle);
        confirmDialog.setListeners(new CancelClickListener(confirmDialog), new ConfirmClickListener(this, confirmDialog));
        confirmDialog.show();
    }

}
