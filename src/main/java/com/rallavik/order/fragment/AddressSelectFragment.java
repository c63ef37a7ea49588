/*
 * Shows the user's saved delivery addresses for one shop in an expandable list, split into an
 * in-region group and an out-of-region group. onCreate reads the shop id and preselected address
 * id from the host activity's intent, and onCreateView builds the list and starts a load through
 * AddressListTask. Each successful load rebuilds both groups and the adapter, and each failure or
 * empty result swaps the list for an error view. Picking an address arrives through onEvent: an
 * in-region pick is reported and closes the screen, while an out-of-region pick offers a jump to a
 * map picker. The editor's OK result triggers a reload that reselects the first in-region address.
 */
package com.rallavik.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.model.AddressItemModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.AddressSelectActivity;
import com.rallavik.order.adapter.SelectableGroupAdapter;
import com.rallavik.order.base.SelectableGroup;
import com.rallavik.order.itemview.InRegionAddressGroup;
import com.rallavik.order.itemview.OutRegionAddressGroup;
import com.rallavik.order.view.AddressTitleBar;
import com.rallavik.order.widget.ConfirmAddressWidget;

import de.greenrobot.event.EventBus;

import gpt.AddressListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 选择地址界面
 * fragment
 */
public class AddressSelectFragment extends BaseFragment {

    /**
     * Request code passed to the address editor; onActivityResult reloads with selection reset
     * only for this code with RESULT_OK.
     */
    public static final int REQUEST_SELECT_ADDRESS = 11003;

    /**
     * Intent extra keys shared by the two start methods and onCreate, so both sides must use the
     * same constants.
     */
    private static final String SHOP_ID = "shop_id";
    // 默认选中的地址id
    private static final String ADDRESS_ID = "address_id";
    /**
     * State codes accepted by showErrorState; any other value leaves the views unchanged.
     */
    private static final int STATE_NET_ERROR = 0;
    private static final int STATE_NO_ADDRESS = 1;

    private ViewGroup rootView;
    private ErrorView errorView;
    private AddressTitleBar titleBar;
    protected ExpandableListView addressListView;

    /**
     * The adapter, the group list and both groups are replaced on every successful load, so these
     * fields always point at the latest set.
     */
    private SelectableGroupAdapter groupAdapter;
    private List<SelectableGroup> groups;
    private InRegionAddressGroup inRegionGroup;
    private OutRegionAddressGroup outRegionGroup;

    /**
     * Stays null when the launching intent has no shop id extra; it is still passed to the loader
     * and the editor as is.
     */
    private String shopId;
    private String addressId;// 之前设置好的收货地址

    /**
     * Kept in a field so onSuccess can read this request's data set; each call to loadAddresses
     * replaces it.
     */
    private AddressListTask addressLoader;

    @Override
    protected String getUTReportName() {
        // Page name this fragment reports under.
        return "Page_SubmitOrder_Address";
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Extras come from the hosting activity's intent, which the static start methods fill.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra(SHOP_ID)) {
            shopId = intent.getStringExtra(SHOP_ID);
        }
        if (intent.hasExtra(ADDRESS_ID)) {
            addressId = intent.getStringExtra(ADDRESS_ID);
        }
        // Paired with the call in onDestroy on the same bus instance.
        EventBus.a().a(this);
    }

    /**
     * Gives the list an adapter with both groups before the first load returns; onSuccess later
     * replaces every object created here.
     */
    private void bindGroups() {
        groups = new ArrayList<SelectableGroup>();
        inRegionGroup = new InRegionAddressGroup(getActivity(), addressId);
        groups.add(inRegionGroup);

        outRegionGroup = new OutRegionAddressGroup(getActivity());
        groups.add(outRegionGroup);

        groupAdapter = new SelectableGroupAdapter();
        groupAdapter.setGroup(groups);
        addressListView.setAdapter(groupAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Clears the window background so only this fragment's layout is drawn behind the list.
        getActivity().getWindow().getDecorView().setBackground(null);
        // Inflated without a parent and not attached; the fragment framework adds the returned
        // view itself.
        rootView = (ViewGroup) inflater.inflate(OrderResources.Layout.order_address_select_fragment,
                null, false);
        errorView = (ErrorView) rootView.findViewById(OrderResources.Id.error);
        titleBar = (AddressTitleBar) rootView.findViewById(OrderResources.Id.title_bar);
        titleBar.setLeftBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing the activity destroys this fragment, and onDestroy then reports a
                // failed selection.
                getActivity().finish();
            }
        });
        titleBar.setTitle("选择收货地址");
        titleBar.setTitleSize(16);
        UTVisualEvent.setViewVisualEvent(titleBar, "Button_NewAddress");
        titleBar.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatUtils.sendStatistic("addressselectpg.titlebar.new", "click");
                // A null address asks the editor to create a new one; an OK result comes back
                // through REQUEST_SELECT_ADDRESS.
                openEditAddress((Activity) getActivity(), null, shopId,
                        REQUEST_SELECT_ADDRESS);
            }
        });

        addressListView = (ExpandableListView) rootView
                .findViewById(OrderResources.Id.address_select_listview);
        addressListView.setGroupIndicator(null);
        // 禁用分组时间监听，避免点击是可以取消选中分组
        addressListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // 实现分组展开的事件监听，但是并不会取消已展开的分组
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view,
                    int i, long l) {
                // Returning true marks the click handled, so the list's default toggle never runs
                // and groups expanded after a load cannot be collapsed.
                return true;
            }
        });

        // Bind before loading so the list has an adapter while the request is pending.
        bindGroups();
        loadAddresses(false);
        return rootView;
    }

    /**
     * isRefresh is true only after the editor returns OK; then the first in-region address becomes
     * selected. Example: results [A out, B in, C in] give in-region [B, C] and select B; with no
     * in-region result the selection becomes an empty string.
     */
    private void loadAddresses(final boolean isRefresh) {
        addressLoader = new AddressListTask(getActivity(), new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                // Both callbacks dismiss the dialog shown before execute, so it closes on either
                // outcome.
                dismissLoadingDialog();
                inRegionGroup = new InRegionAddressGroup(getActivity(), addressId);
                outRegionGroup = new OutRegionAddressGroup(getActivity());
                groups = new ArrayList<SelectableGroup>();
                groupAdapter = new SelectableGroupAdapter();
                List<AddressItemModel> inRegions = new ArrayList<AddressItemModel>();
                List<AddressItemModel> outRegions = new ArrayList<AddressItemModel>();
                List<AddressItemModel> addresses = addressLoader.getDataSet();
                // On a null or empty result the no-address view is shown, but the code below still
                // installs empty groups behind the hidden list.
                if (null == addresses || addresses.size() == 0) {
                    showErrorState(STATE_NO_ADDRESS);
                } else {
                    errorView.setVisibility(View.GONE);
                    addressListView.setVisibility(View.VISIBLE);

                    int length = addresses.size();
                    for (int i = 0; i < length; i++) {
                        AddressItemModel address = addresses.get(i);
                        // Only the value 1 counts as in-region; 0 or any other value goes to the
                        // out-of-region group.
                        if (address.getIn_regions() == 1) {
                            inRegions.add(address);
                        } else {
                            outRegions.add(address);
                        }
                    }
                }

                if (isRefresh) {
                    String selectAddressId = "";
                    if (inRegions.size() > 0) {
                        selectAddressId = inRegions.get(0).getId();
                    }
                    // The new selection is also stored in the widget, so an empty string is stored
                    // when no address is in-region.
                    ConfirmAddressWidget.setAddressId(selectAddressId);
                    inRegionGroup.setSelectedAddressId(selectAddressId);
                }

                // Groups are added in this order, so the in-region group is always group 0 and
                // out-of-region group 1.
                inRegionGroup.setAddresses(inRegions);
                outRegionGroup.setAddresses(outRegions);
                groups.add(inRegionGroup);
                groups.add(outRegionGroup);

                groupAdapter.setGroup(groups);
                addressListView.setAdapter(groupAdapter);

                // Expands every group once after each load; group clicks cannot collapse them
                // afterwards.
                for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                    addressListView.expandGroup(i);
                }
                groupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception ex) {
                dismissLoadingDialog();
                // Shows the retry view; its button reloads without changing the selection.
                showErrorState(STATE_NET_ERROR);
            }
        }, "", "", shopId);
        // The dialog is shown before execute so it is visible for the whole request.
        showLoadingDialog();
        addressLoader.execute();
    }

    private void showErrorState(int state) {
        switch (state) {
        case STATE_NET_ERROR:
            errorView.setVisibility(View.VISIBLE);
            addressListView.setVisibility(View.GONE);
            errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            errorView.setBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Shows the list again before reloading, so a second failure switches back to
                    // the error view.
                    errorView.setVisibility(View.GONE);
                    addressListView.setVisibility(View.VISIBLE);
                    loadAddresses(false);
                }
            });
            break;
        case STATE_NO_ADDRESS:
            errorView.setVisibility(View.VISIBLE);
            addressListView.setVisibility(View.GONE);
            errorView.show(ErrorView.ErrorStaus.NO_ADDRESS);
            errorView.setBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Only the error view is hidden here; the list stays hidden until a later load
                    // succeeds.
                    errorView.setVisibility(View.GONE);
                    openEditAddress((Activity) getActivity(), null, shopId,
                            REQUEST_SELECT_ADDRESS);
                }
            });
            break;
        }
    }

    @Override
    public void onResume() {
        // No extra work on resume; data reloads only on editor results or retry.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.a().d(this);
        // Runs on every destroy, whichever path closed the screen.
        GlobalListenerManager.getInstance().notifyAddressSelectFailure();
    }

    /**
     * 根据商户id和当前地址id，跳转到地址选择
     */
    public static void startAddressSelectForResult(Activity from, String shopId,
            String currentAddressId, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(SHOP_ID, shopId);
        intent.putExtra(ADDRESS_ID, currentAddressId);
        intent.setClass(from, AddressSelectActivity.class);
        // The result is delivered to the calling activity under its own requestCode, not
        // REQUEST_SELECT_ADDRESS.
        from.startActivityForResult(intent, requestCode);

    }

    /**
     * Same extras as the for-result variant, but the caller receives no result.
     */
    public static void startAddressSelect(Context from, String shopId, String currentAddressId) {
        Intent intent = new Intent();
        intent.putExtra(SHOP_ID, shopId);
        intent.putExtra(ADDRESS_ID, currentAddressId);
        intent.setClass(from, AddressSelectActivity.class);
        from.startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled edits and other request codes leave the current list as it is.
        if (requestCode == REQUEST_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            loadAddresses(true);
        }
    }

    /**
     * 获取选中的地址
     */
    public void onEvent(MessageEvent msg) {
        if (msg != null) {
            switch (msg.getType()) {

            case ON_ADDRESS_SELECT:
                // instanceof is false for null, so this check alone also rejects a missing object.
                if (msg.getObj() != null && msg.getObj() instanceof AddressItemModel) {
                    final AddressItemModel address = (AddressItemModel) msg.getObj();
                    // An in-region pick is stored, reported to global listeners and closes the
                    // screen; any other value keeps the screen open and asks first.
                    if (address.getIn_regions() == 1) {
                        ConfirmAddressWidget.setAddressId(address.getId());
                        GlobalListenerManager.getInstance().notifyAddressSelectSuccess(
                                address.getId());
                        getActivity().finish();
                    } else {

                        CustomDialog.getDefaultParams();
                        // The dialog reads its texts and button styling from these keys in the
                        // default bundle.
                        Bundle params = CustomDialog.getDefaultParams();
                        params.putString("infoText", "商户无法配送到此地址\n用此地址下单需回首页");
                        params.putString("leftText", "知道了");
                        params.putString("rightText", "回首页");
                        params.putBoolean("rightRed", true);
                        final CustomDialog dialog = new CustomDialog(getActivity(), params);
                        dialog.attach(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // The left button only closes the dialog and keeps the user on
                                // this list.
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Concatenating with an empty string turns the coordinates
                                        // into strings whatever their type, since the map picker
                                        // receives only string parameters.
                                        openMapPicker(getActivity(),
                                                address.getLat() + "", address.getLng() + "",
                                                address.getSug_address(), address.getId(),
                                                address.getCityId(), address.getCityName());
                                    }
                                });
                        dialog.show();
                    }
                }
                break;

            case ON_ADDRESS_EDIT:
                if (msg.getObj() != null && msg.getObj() instanceof AddressItemModel) {
                    AddressItemModel address = (AddressItemModel) msg.getObj();
                    // Editing reuses REQUEST_SELECT_ADDRESS, so a saved edit also reloads and
                    // reselects the first in-region address.
                    openEditAddress(getActivity(), address, this.shopId,
                            REQUEST_SELECT_ADDRESS);
                }
                break;
            }
        }
    }

    public  void openEditAddress(Activity from, AddressItemModel address, String shopId, int requestCode) {

        // Dispatches to the "editAddress2" action of the "home" component; callers pass null for
        // the title bar and no-address paths and an existing model for edits.
        Router.component("home").setContext(from).setActionName("editAddress2")
                .addParam("address_item_model", address).addParam("shopId", shopId)
                .addParam("request_code", requestCode).build().call();

    }

    public  void openMapPicker(Activity from, String poi_lat, String poi_lng, String poi_name,
            String addressId, String city_id, String city_name) {
        // Dispatches to the "three_home" action of the "home" component with the address location
        // and city as string parameters; this screen stays open.
        Router.component("home").setContext(from).setActionName("three_home")
                .addParam("poi_lat", poi_lat).addParam("poi_lng", poi_lng)
                .addParam("poi_name", poi_name).addParam("addressId", addressId)
                .addParam("city_id", city_id).addParam("city_name", city_name).build().call();
    }

}
