/*
 * Lists the refunds of one shop as stacked item views. The caller stores a RefundListModel through
 * setData, and onViewCreated then runs initData. initData sets the shop name, adds a
 * RefundItemView and a thin indented divider for each item, and shows the scroll content. Without
 * a model the content is hidden. initData appends to the container without clearing it first, so
 * each call adds another full set of rows.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.RefundItemModel;
import com.baidu.lbs.waimai.model.RefundListModel;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.RefundItemView;
import com.baidu.waimai.comuilib.widget.CustomToast;

public class RefundDetailListFragment extends BaseFragment {

    private WhiteTitleBar titleBar;
    private TextView shopNameView;
    private RefundListModel refundListModel;
    private LinearLayout refundContainer;
    private ScrollView contentScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refund_detail_list_fragment, null);
        titleBar = (WhiteTitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle("退款列表");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        shopNameView = (TextView) view.findViewById(R.id.shop_name);
        refundContainer = (LinearLayout) view.findViewById(R.id.refund_container);
        contentScrollView = (ScrollView) view.findViewById(R.id.refund_detail_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * A null model shows a toast and keeps any model stored earlier. A model set after
     * onViewCreated shows only if initData is called again.
     */
    public void setData(RefundListModel refundListModel) {
        if (refundListModel == null) {
            new CustomToast(getContext(), "退款详情获取失败").show();
        } else {
            this.refundListModel = refundListModel;
        }
    }

    public void initData() {
        if (refundListModel != null) {
            // An empty shop name leaves the layout's default text in place.
            if (!Utils.isEmpty(refundListModel.getShopName())) {
                shopNameView.setText(refundListModel.getShopName());
            }
            // A null data set still shows the scroll content, with only the shop name.
            if (refundListModel.getDataSet() != null) {
                for(RefundItemModel refundItemModel:refundListModel.getDataSet()){
                    RefundItemView view = new RefundItemView(getContext());
                    view.setFlag(false);
                    view.setItemModel(refundItemModel);
                    refundContainer.addView(view);
                    View lineView = new View(getContext());
                    // The divider is 0.5dp high with a 40dp left margin, both converted to pixels
                    // by Utils.dip2px for this screen's density.
                    LinearLayout.LayoutParams params=  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.dip2px(getContext(),0.5f));
                    params.leftMargin=Utils.dip2px(getContext(),40.0f);
                    lineView.setBackgroundColor(getResources().getColor(R.color.custom_line));
                    refundContainer.addView(lineView,params);
                }
            }
            contentScrollView.setVisibility(View.VISIBLE);
        } else {
            contentScrollView.setVisibility(View.GONE);
        }
    }
}
