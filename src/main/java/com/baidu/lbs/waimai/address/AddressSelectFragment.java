/*
 * Address-picker screen: it loads the user's saved addresses for a shop and splits them into a
 * deliverable group and an out-of-range group in an always-expanded list. It also reacts to row
 * taps posted over EventBus. The shop id and preselected address id arrive as Intent extras, read
 * in onCreate before onCreateView starts the first load. Every successful load rebuilds both group
 * objects and the adapter from scratch, while a failure or an empty result swaps the list for an
 * ErrorView with a retry or add-address button. Picking a deliverable address publishes its id and
 * closes the screen, an out-of-range one offers to go home with that address, and a RESULT_OK
 * return from the edit page reloads the list and auto-selects the first deliverable address.
 */
package com.baidu.lbs.waimai.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.baidu.lbs.waimai.AddressSelectActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.SelectableGroupAdapter;
import com.baidu.lbs.waimai.change.SelectableGroupItem;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmAddressWidget;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import com.baidu.lbs.waimai.net.http.task.json.AddressListTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import app.network.HttpTask;
import com.baidu.lbs.waimai.widget.AddressTitleBar;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.ErrorView;

import de.greenrobot.event.EventBus;
import gpt.ErrorListenerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址页面
 */
public class AddressSelectFragment extends BaseFragment {
    /**
     * Request code used by the Activity overload of toAddressSelect; this fragment's own
     * onActivityResult acts only on 11003.
     */
    public static final int REQUEST_FROM_CONFIRM_ORDER = 12001;
    private static final String SHOP_ID = "shop_id";
    private static final String ADDRESS_ID = "address_id";

    protected ExpandableListView mAddressSelectList;
    private ViewGroup mViewGroup;
    private AddressListTask mTask;
    private ErrorView mErrorView;
    private SelectableGroupAdapter mAdapter;
    private AddressTitleBar mTitleBar;

    private String mShopId;
    private String mSelectAddressId;
    
    private AddressReachableGroup mAddressReachableGroupItem;
    private AddressUnReachableGroup mAddressUnReachableGroupItem;
    private List<SelectableGroupItem> mItems;

    /**
     * Values passed to handleNetError to choose between the empty-list view and the network-error
     * view.
     */
    private static final int NO_ADDRESS_TYPE = 1;
    private static final int NET_ERROR_TYPE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // Both extras are optional; a missing one leaves its field null, and the address request
        // and the reachable group then receive it as-is.
        if (intent.hasExtra(SHOP_ID)) {
            mShopId = intent.getStringExtra(SHOP_ID);

        }
        if (intent.hasExtra(ADDRESS_ID)) {
            mSelectAddressId = intent.getStringExtra(ADDRESS_ID);
        }
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. onEvent below receives the taps posted by
        // the item views.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Installs two empty groups so the list has an adapter before the first response;
     * requestAddress replaces all of these objects on success.
     */
    private void initData(){
        mItems = new ArrayList<SelectableGroupItem>();
        mAddressReachableGroupItem = new AddressReachableGroup(getActivity(),mSelectAddressId);
        mItems.add(mAddressReachableGroupItem);
        mAddressUnReachableGroupItem = new AddressUnReachableGroup(getActivity());
        mItems.add(mAddressUnReachableGroupItem);
        mAdapter =new SelectableGroupAdapter();
		mAdapter.setGroup(mItems);
        mAddressSelectList.setAdapter(mAdapter);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.address_select_fragment, null, false);
        mErrorView = (ErrorView) mViewGroup.findViewById(R.id.error);
        mTitleBar=(AddressTitleBar)mViewGroup.findViewById(R.id.title_bar);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
        	
        });
        mTitleBar.setTitle("选择收货地址");
        mTitleBar.setTitleSize(16);
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            StatUtils.sendStatistic("addressselectpg.titlebar.new","click");
              // 11003 is the edit request code that onActivityResult watches, so saving a new
              // address here reloads the list with auto-selection.
              EditFragment.toEditFromAddressSelect(getActivity(), null, mShopId, 11003);
            }
        });
        mAddressSelectList = (ExpandableListView) mViewGroup.findViewById(R.id.address_select_listview);
        // Removes the default expand/collapse arrow, and the group-click listener below consumes
        // every header tap, so groups cannot be collapsed by the user.
        mAddressSelectList.setGroupIndicator(null);
        mAddressSelectList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        initData();
        requestAddress(false);
        return mViewGroup;
    }

    /**
     * isAddAddress is true only after the edit page returns RESULT_OK; it makes the reload select
     * and publish the first deliverable address.
     */
    private void requestAddress(final boolean isAddAddress) {
        mTask = new AddressListTask(getActivity(), new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // Each success creates new group objects and a new adapter instead of updating the
                // old ones, and the reachable group is seeded with the id received from the
                // Intent.
                mAddressReachableGroupItem=new AddressReachableGroup(getActivity(),mSelectAddressId);
                mAddressUnReachableGroupItem = new AddressUnReachableGroup(getActivity());
                mItems = new ArrayList<SelectableGroupItem>();
                mAdapter =new SelectableGroupAdapter();
                List<AddressItemModel> inRegionList = new ArrayList<AddressItemModel>();
                List<AddressItemModel> outRegionList = new ArrayList<AddressItemModel>();
                List<AddressItemModel> dataSet = mTask.getDataSet();
                // A null or empty result shows the no-address view, but the steps below still
                // install two empty groups behind it.
                if (dataSet == null || dataSet.size() == 0) {
                    handleNetError(NO_ADDRESS_TYPE);
                }else{
                	mErrorView.setVisibility(View.GONE);
                    mAddressSelectList.setVisibility(View.VISIBLE);
                    int size=dataSet.size();
                    for (int i = 0; i < size; i++) {
                        AddressItemModel item = dataSet.get(i);
                        // Only in_regions == 1 counts as deliverable; every other value lands in
                        // the out-of-range group.
                        if (item.getIn_regions()==1){
                            inRegionList.add(item);
                        }else{
                            outRegionList.add(item);
                        }
                    }
                }

                if(isAddAddress){
                	String id="";
	                // Example: with in-region ids [x, y] the new selection becomes x; with none,
	                // id stays the empty string and is still passed on.
	                if(inRegionList!=null&&inRegionList.size()>0){
	                	id=inRegionList.get(0).getId();
	                }
	                //跟confrimorder选中的地址统一
	                ConfirmAddressWidget.refreshAddressId(id);
	                mAddressReachableGroupItem.setSelectId(id);
                }
                mAddressReachableGroupItem.setData(inRegionList);
                mAddressUnReachableGroupItem.setData(outRegionList);
                mItems.add(mAddressReachableGroupItem);
                mItems.add(mAddressUnReachableGroupItem);
				mAdapter.setGroup(mItems);
			    mAddressSelectList.setAdapter(mAdapter);
                // Expands each group after setAdapter; together with the group-click listener that
                // returns true, both sections stay open.
                for (int i=0; i<mAdapter.getGroupCount(); i++) {
                    mAddressSelectList.expandGroup(i);
                }
        		mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
                handleNetError(NET_ERROR_TYPE);
            }
        }, "", "", mShopId);
        // The loading dialog is shown before execute and dismissed first thing in both onSuccess
        // and onException.
        showLoadingDialog();
        mTask.execute();
    }

    /**
     * NET_ERROR_TYPE shows a retry that reloads without auto-selection, and NO_ADDRESS_TYPE shows
     * a button that opens the edit page for a new address; other values do nothing.
     */
    private void handleNetError(int type) {
        switch (type) {
            case NET_ERROR_TYPE:
                mErrorView.setVisibility(View.VISIBLE);
                mAddressSelectList.setVisibility(View.GONE);
                mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                mErrorView.setBtnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Restores the list before reloading; a new failure hides it again through
                        // this same method.
                        mErrorView.setVisibility(View.GONE);
                        mAddressSelectList.setVisibility(View.VISIBLE);
                        requestAddress(false);
                    }
                });
                break;
            case NO_ADDRESS_TYPE:
                mErrorView.setVisibility(View.VISIBLE);
                mAddressSelectList.setVisibility(View.GONE);
                mErrorView.show(ErrorView.ErrorStaus.NO_ADDRESS);
           		mErrorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mErrorView.setVisibility(View.GONE);
                        // Only the error view is hidden here; the list stays hidden until a later
                        // successful load with data shows it.
                        EditFragment.toEditFromAddressSelect(getActivity(), null, mShopId, 11003);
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
        // Matches the register call in onCreate, so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        ErrorListenerManager.getInstance().release();

    }

    /**
     * Starts the picker for a result with REQUEST_FROM_CONFIRM_ORDER; Java picks this overload
     * over the Context one whenever the argument's static type is Activity.
     */
    public static void toAddressSelect(Activity a, String shopId, String addressId) {
        Intent intent = new Intent();
        intent.putExtra(SHOP_ID, shopId);
        intent.putExtra(ADDRESS_ID, addressId);
        intent.setClass(a, AddressSelectActivity.class);
        a.startActivityForResult(intent,REQUEST_FROM_CONFIRM_ORDER);
    }

    /**
     * Uses plain startActivity, so the caller gets no result back.
     */
    public static void toAddressSelect(Context context, String shopId, String addressId) {
        Intent intent = new Intent();
        intent.putExtra(SHOP_ID, shopId);
        intent.putExtra(ADDRESS_ID, addressId);
        intent.setClass(context, AddressSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit page opened with 11003 reloads; cancelling leaves
        // the list unchanged.
        if(requestCode==11003&&resultCode==Activity.RESULT_OK){
        	requestAddress(true);
        }
    }

    /**
     * EventBus delivers posts here through the onEvent method-name convention; a null event, other
     * types and data that is not an AddressItemModel are ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case ON_ADDRESS_SELECT:
                    // 选中一个站点后，更新地址，关闭页面
                    if (event.getData() != null && event.getData() instanceof AddressItemModel) {
                         final AddressItemModel addressItem = (AddressItemModel) event.getData();
                        // Same in_regions == 1 rule as the grouping in requestAddress.
                        if(addressItem.getIn_regions()==1){
                            ConfirmAddressWidget.refreshAddressId(addressItem.getId());
                            // The id goes to both ConfirmAddressWidget and ErrorListenerManager
                            // before the screen closes.
                            ErrorListenerManager.getInstance().notifyAddressSelected(addressItem.getId());
                            getActivity().finish();
                        }else{
                            ConfirmDialog.createBundle();
                            Bundle bundle = ConfirmDialog.createBundle();
                            bundle.putString("infoText", "商户无法配送到此地址\n"
                                    + "用此地址下单需回首页");
                            bundle.putString("leftText", "知道了");
                            bundle.putString("rightText", "回首页");
                            bundle.putBoolean("rightRed", true);
                            final ConfirmDialog dialog = new ConfirmDialog(getActivity(), bundle);
                            dialog.setButtonListeners(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismissDialog();
								}
                            }, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismissDialog();
									// Latitude and longitude become strings by concatenation with
									// "", so they pass in their default string form.
									HomeFragment.toHomeWithAddressId(getActivity(), (addressItem.getLat()) + "",
					                        (addressItem.getLng()) + "", addressItem.getSug_address(),addressItem.getId(), 
					                        addressItem.getCityId(), addressItem.getCityName());
								}
							});
                            dialog.showDialog();

                        }
                    }
                    break;
                case ON_ADDRESS_EDIT:
                    // 修改地址信息
                    if (event.getData() != null && event.getData() instanceof AddressItemModel) {
                        AddressItemModel addressItem = (AddressItemModel) event.getData();
                        // Opens the editor for this address with request code 11003, so a saved
                        // edit reloads through onActivityResult with isAddAddress true, which then
                        // reselects the first deliverable address.
                        EditFragment.toEditFromAddressSelect(getActivity(), addressItem, mShopId, 11003);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
}
