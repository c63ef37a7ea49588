/*
 * Shows the refunds of one order as a list: a shop name header and, for each refund, a
 * RefundItemView followed by a thin divider. setRefundList has to run before the view is created,
 * because onViewCreated calls showRefundList once and hides the content when no list is set.
 */
package me.ele.star.atme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.RefundItemModel;
import me.ele.star.atme.model.RefundListModel;
import me.ele.star.atme.view.RefundItemView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

/**
 * 退款详情列表
 */
public class RefundDetailListFragment extends BaseFragment {

    public WhiteTitleBar titleBar;
    public ScrollView contentScroll;

    public TextView shopName;
    public LinearLayout refundContainer;

    public RefundListModel refundList;

    public RefundDetailListFragment() {
    }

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
        // The layout is inflated without a parent and returned as the fragment's root view.
        View view = inflater.inflate(AtmeResource.layout.atme_refund_detail_list_fragment, null);

        titleBar = (WhiteTitleBar) view.findViewById(AtmeResource.id.title_bar);
        titleBar.setTitle("退款列表");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickThrottle reports as too quick after the last one are ignored, so
                // the activity is not finished twice.
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }
                getActivity().finish();
            }
        });

        shopName = (TextView) view.findViewById(AtmeResource.id.shop_name);
        refundContainer = (LinearLayout) view.findViewById(AtmeResource.id.refund_container);
        contentScroll = (ScrollView) view.findViewById(AtmeResource.id.refund_detail_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showRefundList();
    }

    /**
     * A null list only raises a toast and keeps any earlier value.
     */
    public void setRefundList(RefundListModel refundList) {
        if (refundList == null) {
            new CustomToast(getContext(), "退款详情获取失败").show();
        } else {
            this.refundList = refundList;
        }
    }

    public void showRefundList() {
        if (refundList == null) {
            contentScroll.setVisibility(View.GONE);
        } else {
            // An empty shop name leaves the header's layout text in place.
            if (!Utils.isEmpty(refundList.getShopName())) {
                shopName.setText(refundList.getShopName());
            }
            if (refundList.getDataSet() != null) {
                // Counts refunds only, not dividers, so each item view gets its index in the data
                // set.
                int position = 0;
                for (RefundItemModel refund : refundList.getDataSet()) {
                    RefundItemView itemView = new RefundItemView(getContext());
                    itemView.setFlag(false);
                    itemView.setItemModel(refund, position);
                    refundContainer.addView(itemView);

                    View divide = new View(getContext());
                    // Every item, the last one included, is followed by a 0.5dp full-width line
                    // indented 40dp from the left.
                    LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 0.5f));
                    divideParams.leftMargin = Utils.dip2px(getContext(), 40f);
                    divide.setBackgroundColor(getResources().getColor(AtmeResource.color.custom_line));
                    refundContainer.addView(divide, divideParams);

                    position++;
                }
            }
            // The content is shown even when the data set is null, with just the header.
            contentScroll.setVisibility(View.VISIBLE);
        }
    }

}
