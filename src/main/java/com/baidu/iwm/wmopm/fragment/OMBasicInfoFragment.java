/*
 * Renders a plain-text page of "key : value" lines: CUID first, then each entry of the map built
 * by BasicInfoUtils, then OmDatas basic info when present. initView builds the utility map each
 * time the view is created, and updateContent rereads both maps on every call.
 */
package com.baidu.iwm.wmopm.fragment;

import android.widget.TextView;

import com.baidu.iwm.wmopm.R;
import com.baidu.iwm.wmopm.model.OmDatas;
import com.baidu.iwm.wmopm.utils.BasicInfoUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文件描述：基本信息界面
 */
public class OMBasicInfoFragment extends OMBasicFragment {
    private TextView contentTextView;
    private LinkedHashMap<String, String> infoMap;

    @Override
    int getLayoutResource() {
        return R.layout.fragment_om_basicinfo;
    }

    @Override
    void initView() {
        contentTextView = (TextView) mViewGroup.findViewById(R.id.basic_info_content_text);
        // Must run before updateContent, which reads the map through getBasicInfoMap without a
        // null check.
        BasicInfoUtils.createBasicInfoMap(mActivity);
    }

    @Override
    String updateContent() {
        String content = "CUID : " + OmDatas.getInstance().getCuid() + "\n";
        infoMap = BasicInfoUtils.getBasicInfoMap();
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // For example, key "a" with value "b" appends "a : b\n", in the map's iteration order.
            String str = key + " : " + value + "\n";
            content += str;
        }
        LinkedHashMap<String, String> dataInfoMap = OmDatas.getInstance().getBasicInfo();
        // This section is skipped when no basic info is stored.
        if (dataInfoMap != null) {
            for (Map.Entry<String, String> entry : dataInfoMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                String str = key + " : " + value + "\n";
                content += str;
            }
        }
        // The new content replaces the existing text.
        contentTextView.setText(content);
        return content;
    }

}
