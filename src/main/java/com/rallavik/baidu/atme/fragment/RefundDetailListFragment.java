/*
 * Shows a shop name and a stacked list of its refunds, with one RefundItemView per refund, each
 * followed by a thin indented divider. The caller supplies the data through setRefundList before
 * the view is created, because onViewCreated reads it once through showRefundList. A missing model
 * hides the scroll content.
 */
package com.rallavik.baidu.atme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.RefundItemModel;
import com.rallavik.baidu.atme.model.RefundListModel;
import com.rallavik.baidu.atme.view.RefundItemView;

/**
 * 退款详情列表
 */
public class RefundDetailListFragment extends BaseFragment {
    private WhiteTitleBar titleBar;
    private TextView shopNameText;
    private LinearLayout refundContainer;
    private ScrollView detailContent;
    private RefundListModel refundList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with a null root, so the root element's layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(AtmeResources.Layout.atme_refund_detail_list_fragment, null);
        titleBar = (WhiteTitleBar) view.findViewById(AtmeResources.Id.title_bar);
        titleBar.setTitle("退款列表");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        shopNameText = (TextView) view.findViewById(AtmeResources.Id.shop_name);
        refundContainer = (LinearLayout) view.findViewById(AtmeResources.Id.refund_container);
        detailContent = (ScrollView) view.findViewById(AtmeResources.Id.refund_detail_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 显示退款列表
        showRefundList();
    }

    /**
     * 设置数据
     */
    public void setRefundList(RefundListModel refundList) {
        // A null model only shows a failure toast and keeps any earlier list, so the content is
        // hidden if nothing was ever set.
        if (refundList == null) {
            new CustomToast(getContext(), "退款详情获取失败").show();
        } else {
            this.refundList = refundList;
        }
    }

    /**
     * 展示退款列表
     */
    public void showRefundList() {
        if (refundList == null) {
            detailContent.setVisibility(View.GONE);
        } else {
            // An empty shop name leaves the text view with its existing content.
            if (!Utils.isEmpty(refundList.getShopName())) {
                shopNameText.setText(refundList.getShopName());
            }
            // A null data set still shows the content area, just with no rows.
            if (refundList.getDataSet() != null) {
                int index = 0;
                for (RefundItemModel item : refundList.getDataSet()) {
                    RefundItemView itemView = new RefundItemView(getContext());
                    itemView.setFlag(false);
                    // The index counts refunds only, starting at zero; the dividers added between
                    // rows do not advance it.
                    itemView.setItemModel(item, index);
                    refundContainer.addView(itemView);
                    View divideLine = new View(getContext());
                    // Each divider is full width, 0.5 dp tall and inset 40 dp on the left, and one
                    // is added after every item, the last included.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 0.5f));
                    layoutParams.leftMargin = Utils.dip2px(getContext(), 40.0f);
                    divideLine.setBackgroundColor(getResources().getColor(AtmeResources.Color2.custom_line));
                    refundContainer.addView(divideLine, layoutParams);
                    index++;
                }
            }
            detailContent.setVisibility(View.VISIBLE);
        }
    }
}
