/*
 * Shows the delivery address on the order confirmation screen and sends a tap either to address
 * editing or to address selection. setWidgetModel copies the address list, address type and guest
 * info from a task result into the model, and refresh then applies the guest lock and redraws one
 * of four layouts chosen by the address type. The chosen address and its id live in static fields,
 * so every instance and the static accessors share one selection. updateAddressView clears that
 * selection, and only type 1 sets it again from the first list entry. setActivity and setShopId
 * should be called before any tap, since onClick passes both on.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.model.AddressItemModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.AddressSelectFragment;
import com.rallavik.order.model.ConfirmAddressModel;
import com.rallavik.order.model.ConfirmOrderTaskModel;

public class ConfirmAddressWidget extends ConfirmOrderAbstractWidget<ConfirmAddressModel, ConfirmOrderTaskModel.Result> {
    /**
     * 编辑地址时候的请求码
     */
    public static final int ADDRESS_EDIT_REQUEST_CODE = 11001;
    /**
     * 选择地址时候的请求码
     */
    public static final int ADDRESS_SELECT_REQUEST_CODE = 12001;

    /**
     * Static, so all instances share it; it starts as "" and is seeded from the host in initViews
     * while it is still empty.
     */
    private static String addressId = "";
    /**
     * Static companion of addressId: setCurrentAddress sets both, while setAddressId and
     * clearCurrentAddress drop it.
     */
    private static AddressItemModel currentAddress;

    private RelativeLayout addressLayout;
    private LinearLayout userLayout;
    private TextView usernameView;
    private TextView usersexView;
    private TextView descView;
    private TextView userphoneView;
    private TextView emptyTitleView;
    private TextView emptyDescView;
    private ImageView arrowView;
    private AlphaOnTouchListener touchListener;

    private Activity activity;
    private String shopId;

    @Override
    public ConfirmAddressModel createModel() {
        return new ConfirmAddressModel();
    }

    public ConfirmAddressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ConfirmAddressWidget(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * All three model fields are overwritten before the redraw, so result must not be null.
     */
    public void setWidgetModel(final ConfirmOrderTaskModel.Result result) {
        model.setListAddress(result.getAddress());
        model.setAddressType(result.getAddressType());
        model.setGuestInfo(result.getGuestInfo());
        refresh();
    }

    @Override
    public void refresh() {
        // A guest id that is not an integer makes Integer.valueOf throw NumberFormatException,
        // which is caught here, so updateAddressView is skipped for that call.
        try {
            applyGuestState(model.getGuestInfo());
            updateAddressView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyGuestState(ConfirmOrderTaskModel.Result.GuestInfo info) {
        // A positive numeric guest id locks the address: the arrow hides and the touch and click
        // listeners are removed. Null info, an empty id, or an id of 0 or below restores them.
        // Example: "12" locks, "0" unlocks.
        if (info != null && !TextUtils.isEmpty(info.getGuestId()) && Integer.valueOf(info.getGuestId()) > 0) {
            arrowView.setVisibility(View.GONE);
            addressLayout.setOnTouchListener(null);
            addressLayout.setOnClickListener(null);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            addressLayout.setOnTouchListener(touchListener);
            addressLayout.setOnClickListener(this);
        }
    }

    private void initViews(Context context) {
        touchListener = new AlphaOnTouchListener();

        // The host is asked for an id only while the shared id is empty, which happens for the
        // first widget or after a clear; setAddressId also drops any cached address.
        if (TextUtils.isEmpty(addressId)) {
            String initAddressId = HostBridge.getAddressId();
            setAddressId(initAddressId);
        }

        // The layout is inflated into this view itself, so the findViewById calls below search
        // this widget's children.
        inflate(context, OrderResources.Layout.order_confirm_address_widget, this);

        addressLayout = (RelativeLayout) findViewById(OrderResources.Id.confirm_address_layout);
        // These listeners are the default; applyGuestState may later remove them and put them
        // back.
        addressLayout.setOnTouchListener(touchListener);
        addressLayout.setOnClickListener(this);

        userLayout = (LinearLayout) findViewById(OrderResources.Id.address_item_user);
        usernameView = (TextView) findViewById(OrderResources.Id.address_item_username);
        usersexView = (TextView) findViewById(OrderResources.Id.address_item_usersex);
        userphoneView = (TextView) findViewById(OrderResources.Id.address_item_userphone);
        descView = (TextView) findViewById(OrderResources.Id.address_item_desc);

        emptyTitleView = (TextView) findViewById(OrderResources.Id.address_empty_title);
        emptyDescView = (TextView) findViewById(OrderResources.Id.address_empty_desc);
        arrowView = (ImageView) findViewById(OrderResources.Id.address_item_arrow);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    // 清除地址相关model ClearModel
    public static void clearCurrentAddress() {
        currentAddress = null;
        addressId = "";
    }

    // 设置地址ID
    public static void setAddressId(final String id) {
        // Clearing first keeps a new id from sitting beside an address model it does not match; a
        // null id is stored as "".
        clearCurrentAddress();
        addressId = id == null ? "" : id;
    }

    // 获取地址ID
    public static String getAddressId() {
        return addressId == null ? "" : addressId;
    }

    // 设置当前地址及地址ID
    public static void setCurrentAddress(final AddressItemModel model) {
        // A null model leaves both fields cleared; otherwise addressId takes the model's own id,
        // which may be null, and getAddressId guards against that.
        clearCurrentAddress();
        if (model != null) {
            currentAddress = model;
            addressId = currentAddress.getId();
        }
    }

    // 获取当前地址相关信息 Model
    public AddressItemModel getCurrentAddress() {
        return currentAddress;
    }

    // 用于更新选择地址View
    private void updateAddressView() {
        UTVisualEvent.setViewVisualEvent(addressLayout, "Button_Address");
        // Because of this clear, only type 1 with a non-empty list leaves a current address and
        // id. Types 0, 2 and 3, and any other value, leave both empty, and a type-1 result with an
        // empty list also leaves the views as they were.
        clearCurrentAddress();
        // Types 0 and 3 both show the add-address title, and 3 adds a second line. Type 2 shows a
        // choose prompt, type 1 shows the first address's details, and any other value changes
        // nothing.
        switch (model.getAddressType()) {
        case 0:
            descView.setVisibility(View.GONE);
            userLayout.setVisibility(View.GONE);
            emptyTitleView.setText("新增地址");
            emptyTitleView.setVisibility(View.VISIBLE);
            emptyDescView.setVisibility(View.GONE);
            break;
        case 1:
            // 使用列表中的第一个地址
            if (model.getListAddress() != null && !model.getListAddress().isEmpty()) {
                AddressItemModel addressModel = model.getListAddress().get(0);

                setCurrentAddress(addressModel);

                descView.setVisibility(View.VISIBLE);
                userLayout.setVisibility(View.VISIBLE);
                emptyTitleView.setVisibility(View.GONE);
                emptyDescView.setVisibility(View.GONE);

                usernameView.setText(addressModel.getUser_name());
                // Only gender "1" picks the first title; any other value, null included, picks the
                // other.
                usersexView.setText("1".equals(addressModel.getGender()) ? "先生" : "女士");
                descView.setText(addressModel.getAddress());
                userphoneView.setText(addressModel.getUser_phone());
            }

            break;
        case 2:
            descView.setVisibility(View.GONE);
            userLayout.setVisibility(View.GONE);
            emptyTitleView.setVisibility(View.VISIBLE);
            emptyTitleView.setText("请选择收货地址");
            emptyDescView.setVisibility(View.GONE);
            break;
        case 3:
            // 有地址, 超出距离
            descView.setVisibility(View.GONE);
            userLayout.setVisibility(View.GONE);
            emptyTitleView.setVisibility(View.VISIBLE);
            emptyTitleView.setText("新增地址");
            emptyDescView.setVisibility(View.VISIBLE);
            emptyDescView.setText("已有地址都不在配送范围");
            break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == OrderResources.Id.confirm_address_layout) {
            // Types 1 and 2 open address selection, and every other type, including 0 and 3, opens
            // address editing. Each path logs its own statistic first.
            if (model.getAddressType() != 1 && model.getAddressType() != 2) {
                StatUtils.sendStatistic("confirmorderpg.address.new", "click");
                openEditAddress(activity, shopId, ADDRESS_EDIT_REQUEST_CODE);
            } else {
                if (model.getAddressType() == 1) {
                    StatUtils.sendStatistic("confirmorderpg.address.change", "click");
                } else {
                    StatUtils.sendStatistic("confirmorderpg.address.choose", "click");
                }
                // This passes the shared static id, which updateAddressView leaves set only for
                // type 1, so a type-2 tap passes "".
                AddressSelectFragment.startAddressSelectForResult(activity, shopId, getAddressId(),
                        ADDRESS_SELECT_REQUEST_CODE);
            }
        }
    }

    public void openEditAddress(Activity activity, String shopId, int requestCode) {
        // Builds a call to the editAddress action of the home route, with the activity as context
        // and the shop id and request code as parameters, then invokes it at once.
        Router.obtainBuilder("home")
                .setContext(activity)
                .setActionName("editAddress")
                .addParam("shopId", shopId)
                .addParam("request_code", requestCode)
                .build()
                .call();
    }
}
