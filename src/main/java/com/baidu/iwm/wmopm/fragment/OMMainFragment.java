/*
 * Builds the tool's home screen: a vertical list of labelled rows, each tied to a diagnostic page.
 * onCreateView inflates the layout first, then initView creates the page fragments and adds one
 * row per page, so the root view must exist before any row is built. Tapping a row passes this
 * fragment and that row's page to the inherited switchContent.
 */
package com.baidu.iwm.wmopm.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.iwm.wmopm.R;

public class OMMainFragment extends OMBaseFragment {

    public static final String TAG_FRAGMENT_MAIN = "MainFragment";
    /**
     * The Chinese label constants are shown as the row text, not used as fragment manager tags.
     */
    private static final String TAG_FRAGMENT_NET_MONITOR = "网络信息";
    private static final String TAG_FRAGMENT_BASIC_INFO = "基本信息";
    private static final String TAG_FRAGMENT_PASSPORT_INFO = "登录信息";
    private static final String TAG_FRAGMENT_LOCATION_INFO = "定位信息";
    private static final String TAG_FRAGMENT_IMAGE_LOADER = "图片信息";

    OMNetMonitorFragment omNetMonitorFragment;
    OMBasicInfoFragment basicInfoFragment;
    OMImgLoadFragment imgLoadFragment;
    OMPaymentFragment paymentFragment;

    private OMLocationInfoFragment mLocationInfoFragment;
    private OMPassInfoFragment mPassInfoFragment;
    private ViewGroup viewGroup;
    private LinearLayout moduleContainer;

    public OMMainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // viewGroup must be assigned before initView runs, because initView looks up
        // module_container inside it.
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_om_main, null, false);
        initView();
        return viewGroup;
    }

    private void initView() {
        // Each call of onCreateView creates fresh page instances, so pages do not keep state from
        // an earlier view of this screen.
        omNetMonitorFragment = new OMNetMonitorFragment();
        basicInfoFragment = new OMBasicInfoFragment();
        mPassInfoFragment = new OMPassInfoFragment();
        mLocationInfoFragment = new OMLocationInfoFragment();
        imgLoadFragment = new OMImgLoadFragment();

        moduleContainer = (LinearLayout) viewGroup.findViewById(R.id.module_container);
        // Rows appear top to bottom in the order they are added: basic, network, location, login,
        // image.
        moduleContainer.addView(generateItem(TAG_FRAGMENT_BASIC_INFO, basicInfoFragment));
        moduleContainer.addView(generateItem(TAG_FRAGMENT_NET_MONITOR, omNetMonitorFragment));
        moduleContainer.addView(generateItem(TAG_FRAGMENT_LOCATION_INFO, mLocationInfoFragment));
        moduleContainer.addView(generateItem(TAG_FRAGMENT_PASSPORT_INFO, mPassInfoFragment));
        moduleContainer.addView(generateItem(TAG_FRAGMENT_IMAGE_LOADER, imgLoadFragment));
    }

    private View generateItem(String textStr, final Fragment fragment) {
        // getActivity() is used here, so this only works while the fragment is attached, which
        // holds during onCreateView.
        LinearLayout itemView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.om_item_view, null);
        final TextView textView = (TextView) itemView.findViewById(R.id.om_item_text);
        textView.setText(textStr);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own final fragment, so every row opens the page it
                // was built with.
                switchContent(OMMainFragment.this, fragment);
            }
        });
        return itemView;
    }
}
