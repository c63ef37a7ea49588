/*
 * Base fragment for the pages: a Handler registered with HandlerHelper receives refresh results,
 * stores each successful map in the OmDatas singleton and redraws the page through updateContent,
 * while each failure shows a short toast asking the user to refresh again. Subclasses supply the
 * layout, the view lookup and the text rendering. onCreateView inflates the layout, then calls
 * initView and then updateContent, in that order, and hands any non-empty text to OMPresenter.
 */
package com.baidu.iwm.wmopm.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.iwm.wmopm.HandlerHelper;
import com.baidu.iwm.wmopm.model.OmDatas;
import com.baidu.iwm.wmopm.presenter.OMPresenter;

import java.util.LinkedHashMap;

/**
 * 文件描述：用于OM平台基础Fragment
 */
public abstract  class OMBasicFragment extends Fragment {

    protected ViewGroup mViewGroup;
    protected Activity mActivity;
    /**
     * Created without a looper argument, the Handler binds to the looper of the thread that
     * constructs the fragment, and handleMessage runs on that thread. Each COMPLETE case casts
     * msg.obj to a LinkedHashMap of strings without a check.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case HandlerHelper.MSG_REFRESH_LOCATION_COMPLETE:
                LinkedHashMap<String, String> mLocationMaps = (LinkedHashMap) msg.obj;
                OmDatas.getInstance().setRefreshedLocationInfo(mLocationMaps);
                updateContent();
                break;
            case HandlerHelper.MSG_REFRESH_LOCATION_FAIL:
                Toast.makeText(getActivity(), "重新刷新试试", Toast.LENGTH_SHORT).show();
                break;
            case HandlerHelper.MSG_REFRESH_PASS_COMPLETE:
                LinkedHashMap<String, String> mPassMap = (LinkedHashMap) msg.obj;
                // Only the pass result is null-checked. On success it stores and redraws, then
                // chains a request with the "stoken" entry (null if absent), whose outcome returns
                // as the NETWORK_BY_STOKEN messages below.
                if (mPassMap != null) {
                    OmDatas.getInstance().setRefreshedPassInfo(mPassMap);
                    updateContent();
                    String stoken = mPassMap.get("stoken");
                    OmDatas.getInstance().requestNetworkByStoken(stoken);
                }

                break;
            case HandlerHelper.MSG_REFRESH_PASS_FAIL:
                Toast.makeText(getActivity(), "重新刷新试试", Toast.LENGTH_SHORT).show();
                break;
            case HandlerHelper.MSG_REQUEST_COOKIE_PASS_COMPLETE:
                LinkedHashMap<String, String> mCookMap = (LinkedHashMap) msg.obj;
                OmDatas.getInstance().setCookiePassInfo(mCookMap);
                updateContent();
                break;
            case HandlerHelper.MSG_REQUEST_COOKIE_PASS_FAIL:
                Toast.makeText(getActivity(), "重新刷新试试", Toast.LENGTH_SHORT).show();
                break;

            case HandlerHelper.MSG_REQUEST_NETWORK_BY_STOKEN_COMPLETE:
                LinkedHashMap<String, String> mRequestNetworkDataMap = (LinkedHashMap) msg.obj;
                OmDatas.getInstance().setRequestNetworkData(mRequestNetworkDataMap);
                updateContent();
                break;
            case HandlerHelper.MSG_REQUEST_NETWORK_BY_STOKEN_FAIL:
                Toast.makeText(getActivity(), "重新刷新试试", Toast.LENGTH_SHORT).show();
                break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for subclasses, for example initView passes it on; it holds the activity attached
        // at onCreate time.
        mActivity = getActivity();
        // The returned instance is discarded.
        HandlerHelper.getInstance();
        // Registration happens on creation and again each time the page is shown, so the page in
        // front receives the results.
        HandlerHelper.setOMHandler(mHandler);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hiding does not clear the registration here, so the handler stays registered until
            // another fragment registers its own.
            HandlerHelper.setOMHandler(mHandler);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching it to a parent, because the fragment framework
        // adds the returned view. mViewGroup must be set before initView looks up children in it.
        mViewGroup = (ViewGroup) inflater.inflate(getLayoutResource(), null, false);
        initView();
       // Returned text that is null or empty is not forwarded to the presenter.
       String str = updateContent();
        if (!TextUtils.isEmpty(str)) {
            OMPresenter.getInstance().setCurrentPageContent(str);
        }
        return mViewGroup;
    }

    /**
     * Both are package-private, so implementing subclasses must live in this package.
     */
    abstract int getLayoutResource();
    abstract void initView();

    /**
     * 更新页面内容
     * @return 页面内容文本
     */
    abstract String updateContent();

}
