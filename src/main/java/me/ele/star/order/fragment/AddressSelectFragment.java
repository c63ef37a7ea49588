/*
 * Shows a shop's delivery address picker: it reads the shop and address ids from the hosting
 * activity's intent, fetches the address list, and splits the list into two expanded groups,
 * in-region addresses first and out-of-range ones second. Selection and edit requests arrive as
 * MessageEvents through the EventBus registration made in onCreate and dropped in onDestroy.
 * Picking an in-region address stores it in ConfirmAddressWidget, reports success to
 * CallbackRegistry and finishes the activity. Picking an out-of-region address offers a dialog
 * that can route home with that location. An OK result from the address editor reloads the list
 * and auto-selects the first in-region entry.
 */
package me.ele.star.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.rallavik.bumblebee.RouteBuilder;

import app.network.AddressListRequest;
import app.network.HttpTask;
import app.network.CallbackRegistry;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.AddressSelectActivity;
import me.ele.star.order.adapter.SelectableGroupAdapter;
import me.ele.star.order.base.BaseListAdapter;
import me.ele.star.order.itemview.OutOfRangeAddressGroupItem;
import me.ele.star.order.itemview.SelectableAddressGroupItem;
import me.ele.star.order.view.AddressTitleBar;
import me.ele.star.order.widget.ConfirmAddressWidget;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;

/**
 * Fragment shown inside AddressSelectActivity; launch and launchForResult build the intent whose
 * extras onCreate reads back.
 */
public class AddressSelectFragment extends BaseFragment {

    /**
     * Intent extra keys; when an extra is absent, onCreate leaves the matching field null.
     */
    public static final String SHOP_ID_EXTRA = "shop_id";
    public static final String ADDRESS_ID_EXTRA = "address_id";

    /**
     * Values accepted by showErrorState; any other value falls to its default branch and changes
     * nothing.
     */
    public static final int STATE_NET_ERROR = 0;
    public static final int STATE_NO_ADDRESS = 1;

    public ViewGroup rootView;
    public ExpandableListView addressListView;
    public ErrorView errorView;

    /**
     * After every successful load this holds two groups in a fixed order, in-region then
     * out-of-range, and it is rebuilt rather than updated.
     */
    public List<BaseListAdapter> groupList;
    public SelectableGroupAdapter adapter;
    public SelectableAddressGroupItem addressItemView;
    public OutOfRangeAddressGroupItem tipItemView;

    public String shopId;
    public String addressId;

    /**
     * The success callback reads its results through this field, not through its HttpTask
     * argument.
     */
    public AddressListRequest addressTask;
    public AddressTitleBar titleBar;

    /**
     * Every editAddress call in this class passes this code, and onActivityResult reloads only
     * when the same code comes back.
     */
    public static final int REQUEST_CODE_EDIT_ADDRESS = 11003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to be attached already, since getActivity() supplies the launching
        // intent.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra(SHOP_ID_EXTRA)) {
            shopId = intent.getStringExtra(SHOP_ID_EXTRA);
        }
        if (intent.hasExtra(ADDRESS_ID_EXTRA)) {
            addressId = intent.getStringExtra(ADDRESS_ID_EXTRA);
        }
        // Lets onEvent receive MessageEvents; onDestroy unregisters, so the two calls must stay
        // paired.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public String getUTPageName() {
        return "Page_SubmitOrder_Address";
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Gives the list an adapter with two empty groups before the first response arrives; onSuccess
     * then replaces every one of these objects.
     */
    private void setupList() {

        groupList = new ArrayList<>();
        addressItemView = new SelectableAddressGroupItem(getActivity(), addressId);
        groupList.add(addressItemView);

        tipItemView = new OutOfRangeAddressGroupItem(getActivity());
        groupList.add(tipItemView);

        adapter = new SelectableGroupAdapter();
        adapter.setGroup(groupList);

        addressListView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().getWindow().getDecorView().setBackground(null);
        // Inflated with a null parent and no attachment; onCreateView returns this view itself.
        rootView = (ViewGroup) inflater.inflate(OrderResources.layout.order_address_select_fragment, null, false);
        errorView = (ErrorView) rootView.findViewById(OrderResources.id.error);

        titleBar = (AddressTitleBar) rootView.findViewById(OrderResources.id.title_bar);

        // Back finishes the activity without setting a result.
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        titleBar.setTitle("选择收货地址");
        titleBar.setTitleSize(16);

        // Opens the editor with a null model, i.e. for a new address; an OK return then triggers
        // an auto-selecting reload.
        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter2.sendStatistic("addressselectpg.titlebar.new", "click");
                editAddress(getActivity(), null, shopId, REQUEST_CODE_EDIT_ADDRESS);
            }
        });

        addressListView = (ExpandableListView) rootView.findViewById(OrderResources.id.address_select_listview);
        addressListView.setGroupIndicator(null);
        // Returning true consumes group clicks, so tapping a header cannot collapse the groups
        // expanded after each load.
        addressListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // setupList must run after addressListView is assigned above, and the request must come
        // after the error and list views exist, because its callbacks toggle both.
        setupList();
        requestAddresses(false);
        return rootView;
    }

    /**
     * autoSelect is true only from onActivityResult after an edit; the first load and the retry
     * button pass false.
     */
    private void requestAddresses(final boolean autoSelect) {
        addressTask = new AddressListRequest(getActivity(), new HttpCallBack() {
            @Override
            public void onStart(HttpTask resp) {
            }

            @Override
            public void onSuccess(HttpTask resp) {
                // The loading dialog shown before execute is dismissed first on both the success
                // and exception paths; onStart does nothing.
                dismissLoadingDialog();

                // The rebuilt item starts with the address id from the intent as its selection,
                // unless auto-select overrides it below.
                addressItemView = new SelectableAddressGroupItem(getActivity(), addressId);
                tipItemView = new OutOfRangeAddressGroupItem(getActivity());

                groupList = new ArrayList<>();
                adapter = new SelectableGroupAdapter();

                List<AddressItemModel> inRegionList = new ArrayList<>();
                List<AddressItemModel> outOfRegionList = new ArrayList<>();

                List<AddressItemModel> items = addressTask.getDataSet();
                // A null or empty list shows the no-address state, but execution continues, so the
                // adapter still receives two empty groups.
                if (items == null || items.size() == 0) {
                    showErrorState(STATE_NO_ADDRESS);
                } else {
                    errorView.setVisibility(View.GONE);
                    addressListView.setVisibility(View.VISIBLE);
                    int count = items.size();
                    for (int i = 0; i < count; i++) {
                        AddressItemModel model = items.get(i);
                        // Only 1 counts as in region; any other value goes to the second group.
                        // For example, flags 1, 0, 1 put two addresses in the first group and one
                        // in the second, keeping their order.
                        if (model.getIn_regions() == 1) {
                            inRegionList.add(model);
                        } else {
                            outOfRegionList.add(model);
                        }
                    }
                }
                // Picks the first in-region address. With flags 0 then 1 for addresses A then B, B
                // is chosen. When no address is in region, an empty string is stored in both
                // places instead.
                if (autoSelect) {
                    String autoAddressId = "";
                    if (inRegionList.size() > 0) {
                        autoAddressId = inRegionList.get(0).getId();
                    }
                    ConfirmAddressWidget.setCurrentAddressId(autoAddressId);
                    addressItemView.setSelectedAddressId(autoAddressId);
                }
                addressItemView.setItems(inRegionList);
                tipItemView.setItems(outOfRegionList);

                groupList.add(addressItemView);
                groupList.add(tipItemView);
                adapter.setGroup(groupList);
                // A new adapter needs a fresh setAdapter; each group is then expanded so both
                // lists show without taps.
                addressListView.setAdapter(adapter);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    addressListView.expandGroup(i);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(HttpTask resp, EXCEPTION_TYPE exception_type, Exception e) {
                dismissLoadingDialog();
                showErrorState(STATE_NET_ERROR);
            }
        }, "", "", shopId);
        showLoadingDialog();
        addressTask.execute();
    }

    /**
     * Both states hide the list behind the error view. The network state's button re-requests the
     * list. The no-address state's button opens the editor for a new address, whose OK result
     * reloads with auto-select.
     */
    private void showErrorState(int errorType) {
        switch (errorType) {
            case STATE_NET_ERROR:
                errorView.setVisibility(View.VISIBLE);
                addressListView.setVisibility(View.GONE);
                errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                errorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorView.setVisibility(View.GONE);
                        addressListView.setVisibility(View.VISIBLE);
                        requestAddresses(false);
                    }
                });
                break;

            case STATE_NO_ADDRESS:
                errorView.setVisibility(View.VISIBLE);
                addressListView.setVisibility(View.GONE);
                errorView.setStatus(ErrorView.ErrorStaus.NO_ADDRESS);
                errorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorView.setVisibility(View.GONE);
                        editAddress(getActivity(), null, shopId, REQUEST_CODE_EDIT_ADDRESS);
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Runs on every destroy, including after an in-region selection has already sent
        // notifyMessageSuccess.
        CallbackRegistry.getInstance().notifyMessageFailure();
    }

    /**
     * Puts the same extras as launch, but the caller gets a result back under requestCode.
     */
    public static void launchForResult(Activity activity, String shopId, String addressId, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(AddressSelectFragment.SHOP_ID_EXTRA, shopId);
        intent.putExtra(AddressSelectFragment.ADDRESS_ID_EXTRA, addressId);
        intent.setClass(activity, AddressSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Context context, String shopId, String addressId) {
        Intent intent = new Intent();
        intent.putExtra(AddressSelectFragment.SHOP_ID_EXTRA, shopId);
        intent.putExtra(AddressSelectFragment.ADDRESS_ID_EXTRA, addressId);
        intent.setClass(context, AddressSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or any other request code, leaves the current list untouched.
        if (requestCode == REQUEST_CODE_EDIT_ADDRESS && resultCode == Activity.RESULT_OK) {
            requestAddresses(true);
        }
    }

    /**
     * Handles events delivered through the onCreate registration; a null event, or a payload that
     * is not an AddressItemModel, is ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case ON_ADDRESS_SELECT:
                    if (event.getPayload() != null && event.getPayload() instanceof AddressItemModel) {
                        final AddressItemModel model = (AddressItemModel) event.getPayload();
                        // An in-region address completes the selection immediately; any other flag
                        // value opens the warning dialog instead.
                        if (model.getIn_regions() == 1) {
                            ConfirmAddressWidget.setCurrentAddressId(model.getId());
                            CallbackRegistry.getInstance().notifyMessageSuccess(model.getId());
                            getActivity().finish();
                        } else {
                            CommonDialog.createArguments();
                            Bundle bundle = CommonDialog.createArguments();
                            // The dialog tells the user the shop cannot deliver to this address
                            // and that ordering with it means going back to the home page; the
                            // right button is shown in red.
                            bundle.putString("infoText", "商户无法配送到此地址\n用此地址下单需回首页");
                            bundle.putString("leftText", "知道了");
                            bundle.putString("rightText", "回首页");
                            bundle.putBoolean("rightRed", true);
                            final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
                            // The left button only dismisses. The right one dismisses and routes
                            // home with this address's coordinates, turned into strings by
                            // concatenating them with an empty string.
                            dialog.setButtonClickListeners(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    openHomeWithPoi(getActivity(), model.getLat() + "", model.getLng() + "", model.getSug_address(), model.getId(), model.getCityId(), model.getCityName());
                                }
                            });
                            dialog.show();
                        }
                    }
                    break;
                case ON_ADDRESS_EDIT:
                    // Editing an existing address passes its model, unlike the new-address paths,
                    // which pass null.
                    if (event.getPayload() != null && event.getPayload() instanceof AddressItemModel) {
                        AddressItemModel model = (AddressItemModel) event.getPayload();
                        editAddress(getActivity(), model, shopId, REQUEST_CODE_EDIT_ADDRESS);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Routes to the "editAddress2" target under "home" with the model, shop id and request code
     * under the keys shown; onActivityResult depends on receiving requestCode back.
     */
    public void editAddress(final Activity activity, final AddressItemModel model, final String currentShop, final int requestCode) {
        RouteBuilder.i("home").a((Context) activity).b("editAddress2").a("address_item_model", model).a("shopId", currentShop).a("request_code", Integer.valueOf(requestCode)).b().u();
    }


    /**
     * Routes to the "three_home" target under "home"; callers pass the address's lat and lng as
     * strings and its sug_address as the name.
     */
    public void openHomeWithPoi(Activity activity, String lat, String lng, String name, String addressId, String cityId, String cityName) {
        RouteBuilder.i("home").a((Context) activity).b("three_home").a("poi_lat", lat).a("poi_lng", lng).a("poi_name", name).a("addressId", addressId).a("city_id", cityId).a("city_name", cityName).b().u();
    }
}
