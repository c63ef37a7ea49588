/*
 * Shows a fixed payment header inside the basic-info layout. updateContent returns null and
 * refreshes nothing.
 */
package com.baidu.iwm.wmopm.fragment;

import android.widget.TextView;

import com.baidu.iwm.wmopm.R;

public class OMPaymentFragment extends OMBasicFragment {

    private TextView mTextView;

    @Override
    int getLayoutResource() {
        // Reuses the basic-info layout, so initView must look up basic_info_content_text.
        return R.layout.fragment_om_basicinfo;
    }

    @Override
    void initView() {
        mTextView = (TextView) mViewGroup.findViewById(R.id.basic_info_content_text);
        mTextView.setText("----------------支付信息----------------\n");
    }

    @Override
    String updateContent() {
        return null;
    }
}
