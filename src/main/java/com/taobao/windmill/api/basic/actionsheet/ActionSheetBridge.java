/*
 * Shows a bottom action sheet built from the caller's options and reports the user's choice
 * through the call's callback. showActionSheet stores the callback, inflates the layout, fills in
 * the title, the cancel label and the item list, then wraps the view in an ActionSheetPopup and
 * shows it. Picking an item reports its index and dismisses the sheet. Any other dismissal,
 * whether by the cancel button or by the dialog closing on its own, reports index -1. The
 * callback, the popup and the selection flag are fields shared by the click and dismiss listeners,
 * so each new call replaces the state of the previous sheet.
 */
package com.taobao.windmill.api.basic.actionsheet;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.windmill.api.basic.R;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionSheetBridge extends JSBridge {

    private View mActionSheetLayout;
    private TextView mActionSheetTitle;
    private TextView mActionSheetCancle;
    private BridgeCallback mCallBack;
    private ActionSheetPopup mPopupLayout;
    /**
     * Set after an item click has reported its index. The dismiss that follows then skips its -1
     * report, so each sheet answers once.
     */
    private boolean mIsSelectSucceed;

    private int mItemsLength = 3;//item默认最大的长度。

    @JSBridgeMethod
    public void showActionSheet(Map<String, Object> options, BridgeCallback callback) {
        // Reset before building, so a pick on an earlier sheet cannot suppress this sheet's -1
        // report.
        mIsSelectSucceed = false;
        bindCallbackAndShow(callback, options);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the callback cleared, both listeners stop reporting if the sheet is closed after
        // the bridge is destroyed.
        mCallBack = null;
    }

    private void bindCallbackAndShow(BridgeCallback callback, Map<String, Object> options) {
        mCallBack = callback;
        buildSheet(callback.getContext(), options);
    }

    private void buildSheet(Context ctx, Map<String, Object> options) {
        mActionSheetLayout = View.inflate(ctx, R.layout.action_sheet_layout, null);
        mActionSheetTitle = (TextView) mActionSheetLayout.findViewById(R.id.action_sheet_title);
        mActionSheetCancle = (TextView) mActionSheetLayout.findViewById(R.id.action_sheet_cancle);
        // Both text options are cast directly, so a value that is not a String throws
        // ClassCastException.
        String title = (String) options.get("title");
        if (title != null) {
            mActionSheetTitle.setText(title);
        }
        String cancelButtonText = (String) options.get("cancelButtonText");
        if (cancelButtonText != null) {
            mActionSheetCancle.setText(cancelButtonText);
        } else {
            // Default cancel label, which is Chinese for "Cancel".
            mActionSheetCancle.setText("取消");
        }
        setupItemList(mActionSheetLayout, ctx, options);
        mPopupLayout = ActionSheetPopup.create(ctx, mActionSheetLayout);
        // Height is in dp, and ActionSheetPopup converts it to pixels. With mItemsLength 3 it is
        // 50*3 + 114 + 3 + 1 = 268 dp, whatever the actual item count.
        mPopupLayout.setHeight(50 * mItemsLength + 114 + mItemsLength + 1);
        mPopupLayout.show();
        mPopupLayout.setDismissListener(new ActionSheetPopup.DismissListener() {
            @Override
            public void onDismissed() {
                // Reached on every dismissal, including the one that item clicks trigger, which is
                // why the selection flag is checked.
                if (mCallBack != null && !mIsSelectSucceed) {
                    Map<String, Object> ret = new HashMap<>();
                    ret.put("index", -1);
                    if (mCallBack != null) {
                        mCallBack.success(ret);
                    }
                }
            }
        });
        mActionSheetCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupLayout != null) {
                    mPopupLayout.dismiss();
                }
            }
        });
    }

    private void setupItemList(View sheetView, Context ctx, Map<String, Object> options) {
        ListView listView = (ListView) sheetView.findViewById(R.id.action_sheet_content);
        final List<String> items = readItems(options);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx, R.layout.action_sheet_item, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mCallBack != null) {
                    Map<String, Object> ret = new HashMap<>();
                    // i is the zero-based position in the caller's items array, so the first entry
                    // reports 0.
                    ret.put("index", i);
                    if (mCallBack != null) {
                        mCallBack.success(ret);
                    }
                    mIsSelectSucceed = true;
                }
                if (mPopupLayout != null) {
                    mPopupLayout.dismiss();
                }
            }
        });
    }

    private List<String> readItems(Map<String, Object> options) {
        List<String> items = new ArrayList<>();
        // The "items" entry must be a JSONArray of strings. If it is missing, array.size() throws
        // NullPointerException, and a non-string element throws ClassCastException.
        JSONArray array = (JSONArray) options.get("items");
        for (int i = 0; i < array.size(); i++) {
            items.add((String) array.get(i));
        }
        return items;
    }
}
