/*
 * Shows the user's saved delivery addresses in a list. It fetches them with an AddressListTask
 * when the fragment is created, again after an edit screen returns RESULT_OK, and again after a
 * delete succeeds. Every fetch reports to the shared mCallback, which reads whatever task mTast
 * holds at that moment, fills the adapter, and toggles a notice footer or the ErrorView. Delete
 * requests arrive as DelEvent posts on the default EventBus, so the fragment registers in onCreate
 * and unregisters in onDestroy.
 */
package com.baidu.lbs.waimai.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.lbs.waimai.AddressActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.net.http.task.json.AddressListTask;
import com.baidu.lbs.waimai.net.http.task.json.DeleteAddressTask;
import com.baidu.lbs.waimai.widget.AddressTitleBar;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;

import com.baidu.waimai.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

public class AddressListFragment extends BaseFragment {
    public static final String FROM_CONFIRM_ORDER = "from_confirm_order";
    public static final String ADDRESS_ID = "address_id";
    public static final int REQUEST_FROM_CONFIRM_ORDER = 10002;
    public ListView mAddressList;
    public AddressAdapter mAdapter;
    public ViewGroup mViewGroup;
    public View mHeadLine;
    public View mFootLine;
    public DeleteAddressTask mAddressDelTask;
    public AddressListTask mTast;
    public ErrorView mErrorView;
    public int mFrom = -1;
    public AddressTitleBar mTitleBar;
    public AddressListNoticeView mFooterView;
    /**
     * Handles every list fetch; it reads results from mTast rather than from the task argument, so
     * each refresh must assign mTast before executing it.
     */
    public HttpCallBack mCallback = new HttpCallBack() {
        public void onStart(HttpTask task) {
        }

        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            if (mTast.getDataSet() != null) {
                // The notice footer appears only for ten or more addresses: with 12 it is removed
                // if present and then added once, and with 9 it is only removed. Removing first
                // keeps repeated refreshes from stacking duplicate footers.
                if (mTast.getDataSet().size() >= 10) {
                    if (mAddressList.getFooterViewsCount() > 0) {
                        mAddressList.removeFooterView(mFooterView);
                    }
                    mAddressList.addFooterView(mFooterView);
                } else {
                    if (mAddressList.getFooterViewsCount() > 0) {
                        mAddressList.removeFooterView(mFooterView);
                    }
                }
                mAdapter.setData(mTast.getDataSet());
                // Setting the adapter again after footers change makes the ListView rebuild its
                // header/footer wrapper around the adapter.
                mAddressList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mHeadLine.setVisibility(View.VISIBLE);
                mFootLine.setVisibility(View.VISIBLE);
            }
            // A zero-size result passes through the block above too, with the divider lines made
            // visible. This block then clears the adapter and shows the NO_ADDRESS state as the
            // list's empty view, whose button opens the new-address editor.
            if (mTast.getDataSet() == null || mTast.getDataSet().size() == 0) {
                mAdapter.setData(null);
                mAdapter.notifyDataSetChanged();
                mErrorView.setStatus(ErrorView.ErrorStaus.NO_ADDRESS);
                mErrorView.setBtnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        EditFragment.toEditFromAddressList(getActivity(), null);
                    }
                });
                mAddressList.setEmptyView(mErrorView);
            }
        }

        // Network failures show a retry tip; the retry button hides the tip and starts a fresh
        // fetch through the same callback.
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
            dismissLoadingDialog();
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showLoadingDialog();
                    mErrorView.setVisibility(View.GONE);
                    // The new task replaces mTast so that onSuccess reads this request's data set.
                    mTast = new AddressListTask(getActivity(), mCallback, "", "", "");
                    mTast.execute();
                }
            });
        }
    };
    public boolean mFromConfirmOrder = false;
    public String mSelectAddressId = "";

    /**
     * initData runs first so the intent extras are read before anything else. The adapter exists
     * before the fetch starts because mCallback writes into it.
     */
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        mAdapter = new AddressAdapter(getActivity());
        mTast = new AddressListTask(getActivity(), mCallback, "", "", "");
        mTast.execute();
        showLoadingDialog();
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public String getCurrentReference() {
        return null;
    }

    private void initData() {
        mFromConfirmOrder = getActivity().getIntent().getBooleanExtra(FROM_CONFIRM_ORDER, false);
        // getStringExtra returns null when the extra is absent, so mSelectAddressId can be null
        // after this line despite its "" default.
        mSelectAddressId = getActivity().getIntent().getStringExtra(ADDRESS_ID);
    }

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().getWindow().getDecorView().setBackground(null);
        // Inflated with no parent, so the layout's root layout parameters are not applied from a
        // container.
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.address_list_fragment, null, false);
        mAddressList = (ListView) mViewGroup.findViewById(R.id.address_selection_list);
        mTitleBar = (AddressTitleBar) mViewGroup.findViewById(R.id.title_bar);
        mHeadLine = mViewGroup.findViewById(R.id.address_blackline_head);
        mFootLine = mViewGroup.findViewById(R.id.address_blackline_foot);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditFragment.toEditFromAddressList(getActivity(), null);
                StatReporter2.sendStatistic("myaddresspg.newbtn", "click");
            }
        });
        mErrorView = (ErrorView) mViewGroup.findViewById(R.id.error);
        mFooterView = new AddressListNoticeView(getActivity());
        mTitleBar.setTitle("我的收货地址");
        return mViewGroup;
    }

    /**
     * Starts AddressActivity with FROM_CONFIRM_ORDER set to false, which initData later reads
     * back.
     */
    public static void toAddressList(Context context) {
        Intent intent = new Intent();
        intent.putExtra(FROM_CONFIRM_ORDER, false);
        intent.setClass(context, AddressActivity.class);
        context.startActivity(intent);
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    /**
     * Only RESULT_OK triggers a reload. A cancelled edit leaves both the list and the selected id
     * as they were.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            showLoadingDialog();
            // The local variable shadows the field. A missing or empty "mSelectAddressId" extra
            // becomes "" and leaves the field's previous value in place, while "42" would replace
            // it.
            String mSelectAddressId = data.getStringExtra("mSelectAddressId") != null ? data.getStringExtra("mSelectAddressId") : "";
            if (mSelectAddressId != null && !"".equals(mSelectAddressId)) {
                this.mSelectAddressId = mSelectAddressId;
            }
            mTast = new AddressListTask(getActivity(), mCallback, "", "", "");
            mTast.execute();
            // This only redraws the current rows; the new data reaches the adapter later through
            // mCallback.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Carries the id of the address to delete from a list row to this fragment over the EventBus.
     */
    public static class DelEvent {
        public String id;

        public DelEvent(String s) {
            this.id = s;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * EventBus delivers each posted DelEvent here by parameter type, while the fragment is
     * registered between onCreate and onDestroy.
     */
    public void onEvent(DelEvent event) {
        deleteAddress(event.getId());
    }

    /**
     * 发起删除地址请求
     *
     * @param id 地址ID
     */
    private void deleteAddress(String id) {
        // The task is built before the network check but executed only when getNetworkType does
        // not return 0; otherwise only a toast is shown.
        mAddressDelTask = new DeleteAddressTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // An error number of "0" counts as success and triggers a full list reload. Any
                // other value shows the server's error message and keeps the current list.
                if ("0".equals(mAddressDelTask.getModel().getErrorNo())) {
                    new CustomToast(getActivity(), "删除成功").show(0);
                    // The dialog is shown again right after being dismissed so that it covers the
                    // follow-up list fetch.
                    showLoadingDialog();
                    mTast = new AddressListTask(getActivity(), mCallback, "", "", "");
                    mTast.execute();
                    mAdapter.notifyDataSetChanged();
                } else {
                    new CustomToast(getActivity(), mAddressDelTask.getModel().getErrorMsg()).show();
                }

            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                new CustomToast(getActivity(), "连接服务超时").show(0);
            }
        }, getActivity(), id);
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show(0);
        } else {
            showLoadingDialog();
            mAddressDelTask.execute();
        }
    }

    public void onResume() {
        super.onResume();
        StatReporter2.sendStatistic("myaddresspg", "ready");
    }

    /**
     * Footer row, inflated from address_list_bottom into itself. mCallback attaches it below the
     * list only when ten or more addresses are returned.
     */
    public class AddressListNoticeView extends LinearLayout {

        public AddressListNoticeView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public AddressListNoticeView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            inflate(context, R.layout.address_list_bottom, this);
        }
    }
}
