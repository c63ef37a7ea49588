/*
 * Renders the delivery-address row on the order confirmation screen and routes taps on it either
 * to an address-picker dialog or to the new-address page. setWidgetModel copies the result's
 * address list, address type and guest info into the model, then updateBanner sets whether the row
 * is tappable from the guest info and picks a layout by address type and in-region count. The
 * selected address, its id, the chosen flag and the select mode are static, so every instance and
 * every caller of the static setters share them; updateAddressView clears the selection before
 * each redraw and showSelectedAddress sets it again. isAddressValid is the check before
 * submitting, and it may open a dialog as a side effect.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavik.bumblebee.RouteBuilder;

import app.network.AppContext;
import app.network.CashierBasePresenter;
import app.network.PressAlphaTouchListener;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.HashMap;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.ConfirmAddressModel;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.view.AddressDialogBuilder;
import me.ele.star.order.view.OrderAddressTips;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;

/**
 * 说明：确认订单－地址条目所展示的视图
 */
public class ConfirmAddressWidget extends ConfirmOrderAbstractWidget<CashierBasePresenter, ConfirmAddressModel, ConfirmOrderTaskModel.Result> {


    /**
     * These views are looked up once in initView; updateAddressView switches between the
     * user-details group (name, gender, phone, description) and the empty-state title and
     * description.
     */
    public RelativeLayout addressLayout;
    public LinearLayout addressUserLayout;
    public TextView usernameView;
    public TextView usersexView;
    public TextView userphoneView;
    public TextView addressDescView;
    public TextView emptyTitleView;
    public TextView emptyDescView;
    public ImageView arrowView;

    /**
     * Touch feedback for addressLayout; updateGuestState removes and reattaches it together with
     * the click listener.
     */
    public PressAlphaTouchListener touchListener;

    /**
     * shopId and activity come from the setters and are passed on to the dialog builder and the
     * edit-address route; they stay null until set.
     */
    public String shopId;
    public Activity activity;
    //新增地址
    public static final int REQUEST_CODE_NEW_ADDRESS = 11001;
    /**
     * Request codes for the edit-address route; onClick sends REQUEST_CODE_NEW_ADDRESS when the
     * address type is not 1, 2 or 3.
     */
    public static final int REQUEST_CODE_CHANGE_ADDRESS = 12001;

    //当前选择的地址
    public static AddressItemModel selectedAddress;

    //当前使用的地址id
    public static String currentAddressId = "";

    //是否选择收货地址
    public static boolean selectAddressFlag = false;


    //选择收货地址弹框
    public AddressDialogBuilder addressDialog;

    //选择收货地址策略
    public static String selectAddressMode;

    //地址选择提示文案
    public OrderAddressTips addressTips;


    @Override
    public ConfirmAddressModel createModel() {
        return new ConfirmAddressModel();
    }

    /**
     * Both constructors inflate and bind the views at once, so the view fields are non-null when
     * construction returns.
     */
    public ConfirmAddressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConfirmAddressWidget(Context context) {
        super(context);
        initView(context);
    }


    /**
     * 设置数据，触发展示逻辑
     */
    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        // result must be non-null; the model is filled before updateBanner reads it.
        model.setListAddress(result.getAddress());
        model.setAddressType(result.getAddressType());
        model.setGuestInfo(result.getGuestInfo());

        updateBanner();
    }

    @Override
    public void updateBanner() {
        // Exceptions from parsing the guest id or updating views are printed and swallowed, so a
        // bad payload can leave the row partly updated instead of crashing.
        try {
            updateGuestState(model.getGuestInfo());
            updateAddressView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateGuestState(ConfirmOrderTaskModel.Result.GuestInfo guestInfo) {
        // A guest id that parses to a positive integer makes the row read-only: listeners are
        // removed and the arrow is hidden. For example, "42" disables the row, while "0" or an
        // empty id keeps it tappable. A non-numeric id throws NumberFormatException, which
        // updateBanner catches.
        if (guestInfo != null && !TextUtils.isEmpty(guestInfo.getGuestId()) && Integer.valueOf(guestInfo.getGuestId()) > 0) {
            addressLayout.setOnTouchListener(null);
            addressLayout.setOnClickListener(null);
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            addressLayout.setOnTouchListener(touchListener);
            addressLayout.setOnClickListener(this);
        }
    }

    private void initView(Context context) {
        touchListener = new PressAlphaTouchListener();
        // Seeds the shared id from AppContext only when none is set; setCurrentAddressId also
        // clears selectedAddress and resets selectAddressMode to null.
        if (TextUtils.isEmpty(currentAddressId)) {
            setCurrentAddressId(AppContext.getAddressId());
        }

        // inflate attaches the layout to this widget, so the findViewById calls below search it.
        inflate(context, OrderResources.LayoutRes2.order_confirm_address_widget, this);
        //用户地址布局
        addressLayout = (RelativeLayout) findViewById(OrderResources.IdRes2.confirm_address_layout);
        // These listeners are the default; updateGuestState may remove them later.
        addressLayout.setOnTouchListener(touchListener);
        addressLayout.setOnClickListener(this);
        //用户相关条目
        addressUserLayout = (LinearLayout) findViewById(OrderResources.IdRes2.address_item_user);
        usernameView = (TextView) findViewById(OrderResources.IdRes2.address_item_username);
        usersexView = (TextView) findViewById(OrderResources.IdRes2.address_item_usersex);
        userphoneView = (TextView) findViewById(OrderResources.IdRes2.address_item_userphone);
        //地址描述
        addressDescView = (TextView) findViewById(OrderResources.IdRes2.address_item_desc);
        //空地址相关描述
        emptyTitleView = (TextView) findViewById(OrderResources.IdRes2.address_empty_title);
        emptyDescView = (TextView) findViewById(OrderResources.IdRes2.address_empty_desc);
        //箭头视图
        arrowView = (ImageView) findViewById(OrderResources.IdRes2.address_item_arrow);
        //地址选择提示文案
        addressTips = (OrderAddressTips) findViewById(OrderResources.IdRes2.address_tips);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }


    /**
     * The flag is static. It decides whether several in-region addresses count as confirmed, both
     * when redrawing and in checkAddressAvailable.
     */
    public static void setSelectAddressFlag(boolean flag) {
        selectAddressFlag = flag;
    }


    /**
     * 是否完成选址
     */
    public static boolean isSelectAddressFlag() {
        return selectAddressFlag;
    }


    /**
     * 清空选择的地址以及地址id
     */
    public static void clearCurrentAddress() {
        // Resets both selection fields but leaves selectAddressFlag and selectAddressMode as they
        // are.
        selectedAddress = null;
        currentAddressId = "";
    }


    /**
     * 内存中设置选中地址id
     */
    public static void setCurrentAddressId(String addressId) {
        setAddressIdAndMode(addressId, null);
    }

    /**
     * Clearing first drops any earlier selected model, so selectedAddress cannot refer to a
     * different address than currentAddressId. A null id is stored as "".
     */
    public static void setAddressIdAndMode(String addressId, String selectMode) {
        clearCurrentAddress();
        currentAddressId = addressId == null ? "" : addressId;
        selectAddressMode = selectMode;
    }

    public static void clearSelectMode() {
        selectAddressMode = null;
    }

    /**
     * 获取选择的地址id
     */
    public static String getCurrentAddressId() {
        // Returns "" instead of null, so callers can pass it on without a null check.
        return currentAddressId == null ? "" : currentAddressId;
    }

    /**
     * A null argument only clears; otherwise the id is taken from the model so the two fields
     * agree.
     */
    public static void setCurrentAddress(AddressItemModel addressItemModel) {
        clearCurrentAddress();
        if (null != addressItemModel) {
            selectedAddress = addressItemModel;
            currentAddressId = selectedAddress.getId();
        }
    }

    /**
     * Instance getter over the static selection, so it returns what any instance last set.
     */
    public AddressItemModel getCurrentAddress() {
        return selectedAddress;
    }

    public void refreshAddressDialog() {
        // Only mode "1" dismisses a showing dialog; other modes leave it open.
        if (addressDialog != null && "1".equals(selectAddressMode)) {
            addressDialog.dismissIfShowing();
        }
    }

    /**
     * 更新地址展示视图
     */
    private void updateAddressView() {

        // 更新地址提供准备
        clearCurrentAddress();

        // Mode "0" with no dialog yet and exactly one address opens the picker automatically.
        // Otherwise an existing dialog gets the new list and mode. showAddressDialog resets the
        // mode to null, so the automatic open happens once per mode set.
        if ("0".equals(selectAddressMode) && null == addressDialog && null != model && null != model.getListAddress() && model.getListAddress().size() == 1) {
            showAddressDialog();
        } else {
            if (null != addressDialog && null != model) {
                addressDialog.updateAddresses(model.getListAddress(), selectAddressMode);
            }
        }

        // The tips view and the description colour are reset on every redraw; only the
        // multiple-address branch shows the tips and turns the text red.
        addressTips.setVisibility(GONE);
        emptyDescView.setTextColor(Color.parseColor("#808080"));

        // Type 0 prompts adding an address, types 1 and 2 depend on the in-region count, and type
        // 3 prompts a choice; any other value leaves the views as they were.
        switch (model.getAddressType()) {
            case 0:
                addressDescView.setVisibility(GONE);
                addressUserLayout.setVisibility(GONE);
                emptyTitleView.setText("新增地址");
                emptyTitleView.setVisibility(View.VISIBLE);
                emptyDescView.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                // A null or empty list for types 1 and 2 falls through without changing the views
                // beyond the resets above.
                if (null != model.getListAddress() && !model.getListAddress().isEmpty()) {
                    // Only entries with in_regions == 1 are counted, but the first list entry is
                    // the one shown. For example, three addresses with two in region give a count
                    // of 2, so the multiple-address branch uses entry 0 as the default.
                    int inRegionCount = countInRegionAddresses(model.getListAddress());
                    if (inRegionCount == 1) {
                        showSelectedAddress(model.getListAddress().get(0));
                    } else if (inRegionCount > 1) {
                        AddressItemModel defaultModel = model.getListAddress().get(0);
                        // Either a set flag or mode "1" means the choice is already confirmed, so
                        // entry 0 becomes the selection; otherwise the tips overlay and the red
                        // prompt ask the user to confirm.
                        if (isSelectAddressFlag()) {
                            showSelectedAddress(defaultModel);
                        } else if ("1".equals(selectAddressMode)) {
                            showSelectedAddress(defaultModel);
                        } else {
                            showMultipleAddressTips(defaultModel);
                            addressDescView.setVisibility(GONE);
                            addressUserLayout.setVisibility(GONE);
                            emptyTitleView.setVisibility(View.VISIBLE);
                            emptyTitleView.setText("请选择收货地址");
                            emptyDescView.setVisibility(VISIBLE);
                            emptyDescView.setText("您附近有多个收货地址，请确认");
                            emptyDescView.setTextColor(Color.parseColor("#F0142D"));
                        }
                    } else {
                        // No address is in region, so nothing is selected and selectedAddress
                        // stays null after the clear at the top.
                        addressDescView.setVisibility(GONE);
                        addressUserLayout.setVisibility(GONE);
                        emptyTitleView.setVisibility(View.VISIBLE);
                        emptyTitleView.setText("请选择收货地址");
                        emptyDescView.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                addressDescView.setVisibility(GONE);
                addressUserLayout.setVisibility(GONE);
                emptyTitleView.setVisibility(View.VISIBLE);
                emptyTitleView.setText("选择收货地址");
                emptyDescView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 展示用户选择好的地址
     */
    private void showSelectedAddress(AddressItemModel addressItemModel) {
        if (null != addressItemModel) {
            // Records the shown address as the shared selection; showAddressDialog later passes
            // its id to the dialog.
            setCurrentAddress(addressItemModel);
            addressDescView.setVisibility(VISIBLE);
            addressUserLayout.setVisibility(VISIBLE);
            // 清空地址相关文案
            emptyTitleView.setVisibility(View.GONE);
            emptyDescView.setVisibility(View.GONE);


            usernameView.setText(addressItemModel.getUser_name());
            // Gender "1" shows 先生; any other value, null included, shows 女士.
            usersexView.setText("1".equals(addressItemModel.getGender()) ? "先生" : "女士");
            addressDescView.setText(addressItemModel.getAddress());
            userphoneView.setText(addressItemModel.getUser_phone());

        }
    }

    /**
     * 多收货地址展示提示文案
     */
    private void showMultipleAddressTips(AddressItemModel addressItemModel) {
        if (null != addressItemModel) {
            // The tips show the default entry without making it the selection, so
            // getCurrentAddressId stays "" in this case.
            addressTips.setAddress(addressItemModel.getAddress());

            StringBuffer nameBuffer = new StringBuffer();
            // For example, name "Li" with gender "1" gives "Li(先生)".
            nameBuffer.append(addressItemModel.getUser_name()).append("(").append("1".equals(addressItemModel.getGender()) ? "先生" : "女士").append(")");
            addressTips.setNameAndPhone(nameBuffer.toString(), addressItemModel.getUser_phone());
            addressTips.setAddressModel(addressItemModel);
            addressTips.setVisibility(VISIBLE);
            trackAddressTipsExposure();
        }
    }

    private void trackAddressTipsExposure() {
        HashMap<String, String> exposureParams = new HashMap<>();
        // The exposure source reports the floating-layer id as spmc and an empty spmd.
        SpmTracker.SpmSource source = new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "submitorderpg.floatinglayer";
            }

            @Override
            public String getSpmd() {
                return "";
            }
        };
        // Registers the tips view for exposure tracking with the same id and no extra parameters.
        SpmViewTracker.expose(addressTips, "submitorderpg.floatinglayer", exposureParams, source);
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first, before this widget handles the row tap.
        super.onClick(v);
        if (v.getId() == OrderResources.IdRes2.confirm_address_layout) {
            trackClickAddress();
            // Types 1 and 2 open the picker with a change or choose stat, and type 3 opens it with
            // the new-address stat. Type 0 and any other value go to the new-address page.
            if (model.getAddressType() != 1 && model.getAddressType() != 2) {
                if (model.getAddressType() == 3) {
                    StatReporter2.sendStatistic("confirmorderpg.address.new", "click");
                    showAddressDialog();
                } else {
                    StatReporter2.sendStatistic("confirmorderpg.address.new", "click");
                    //跳转新建收货地址页面
                    openEditAddress(activity, shopId, REQUEST_CODE_NEW_ADDRESS);
                }
            } else {
                if (model.getAddressType() == 1)
                    StatReporter2.sendStatistic("confirmorderpg.address.change", "click");
                else
                    StatReporter2.sendStatistic("confirmorderpg.address.choose", "click");
                showAddressDialog();
            }
        }
    }

    private void trackClickAddress() {
        // Click event with empty parameters, using the same id as spmc.
        SpmEventHelper.track("submitorderpg.clickaddress", new HashMap<String, String>(), new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "submitorderpg.clickaddress";
            }

            @Override
            public String getSpmd() {
                return "";
            }
        });
    }

    /**
     * 打开编辑地址页面
     */
    public void openEditAddress(Activity activity, String shopId, int requestCode) {
        // Routes the "editAddress" action of the "home" module with the shop id and request code,
        // so the result comes back to the activity under that code.
        RouteBuilder.create("home")
                .setContext(activity)
                .setActionName("editAddress")
                .addParam("shopId", shopId)
                .addParam("request_code", requestCode)
                .build().call();
    }


    /**
     * 判断选择的地址是否可用
     */
    public boolean isAddressValid() {
        // Besides returning a value, this may show a dialog: type 0 opens the add-address dialog,
        // and types 1 and 3 may open the picker. Type 2, any unknown type and a null model return
        // false.
        boolean flag = false;
        if (null != model) {
            switch (model.getAddressType()) {
                case 0:
                    showEmptyAddressDialog();
                    flag = false;
                    break;
                case 1:
                case 3:
                    flag = checkAddressAvailable();
                    break;
                case 2:
                    flag = false;
                    break;
                default:
                    flag = false;
                    break;
            }
        }
        return flag;
    }


    /**
     * 区域内地址数量
     */
    private int countInRegionAddresses(List<AddressItemModel> addressItems) {

        // A null list gives 0; each item counts only when in_regions is exactly 1.
        int count = 0;

        if (null != addressItems && !addressItems.isEmpty()) {
            for (AddressItemModel item : addressItems) {
                if (item.getIn_regions() == 1) {
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * 判断收货地址是否可用
     * 1、有收货地址并且只有一条处于区域内；
     * 2、有多条收货地址处于区域内并且其中一条已选择过；插屏确认收货地址文案展示点击确认收货地址后；
     */
    private boolean checkAddressAvailable() {

        // Returns true for exactly one in-region address, or for several when the flag is set. If
        // the list is non-empty but neither holds, it opens the picker and returns false; zero
        // in-region addresses also take this path.
        if (null != model.getListAddress() && !model.getListAddress().isEmpty()) {
            int inRegionCount = countInRegionAddresses(model.getListAddress());
            if (inRegionCount == 1) {
                return true;
            } else if (inRegionCount > 1 && isSelectAddressFlag()) {
                return true;
            }
            showAddressDialog();
        } else {
            return false;
        }
        return false;
    }

    /**
     * 弹出选择地址对话框
     */
    private void showAddressDialog() {
        // Resets the mode to null so that refreshAddressDialog and the automatic open in
        // updateAddressView skip this new dialog. It passes the current id so the dialog can mark
        // the chosen entry.
        selectAddressMode = null;
        addressDialog = new AddressDialogBuilder(getActivity()).setShopId(shopId).setSelectedAddressId(getCurrentAddressId()).setAddressList(model.getListAddress());
        PopupDialog dialog = addressDialog.createDialog();
        if (dialog != null) {
            dialog.show();
        } else {
            // A null dialog from createDialog shows a failure toast instead.
            new CustomToast(getActivity(), "地址信息获取失败").show();
        }
    }

    /**
     * 弹出新增收货地址对话框
     */
    private void showEmptyAddressDialog() {
        selectAddressMode = null;
        // Builds the dialog without a list or selected id, since this path is for type 0, where
        // there is no address to pick.
        addressDialog = new AddressDialogBuilder(getActivity()).setShopId(shopId);
        PopupDialog dialog = addressDialog.createDialog();
        if (dialog != null) {
            dialog.show();
        } else {
            new CustomToast(getActivity(), "地址信息获取失败").show();
        }
    }


}
