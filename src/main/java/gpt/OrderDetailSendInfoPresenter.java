/*
 * Copies one order's detail into the delivery block in a single setDetailData pass. Most rows get
 * a show call when the order has a non-empty value and a hide call otherwise, while order id,
 * creation time and pay method are always shown. The brand row, distribution message and tags all
 * read one nullable brand object. onViewClick routes the link stored in the tapped view's tag.
 */
package gpt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import me.ele.star.order.model.OrderModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.model.FrontLogisticsBrand;

/**
 * Fills the order detail's delivery block from the order: each row is shown when the order has its
 * value and hidden otherwise. A tap on the delivery row opens the link it carries.
 */
public class OrderDetailSendInfoPresenter extends BaseLayoutPresenter<OrderDetailSendInfoView> {

    public void setDetailData(OrderModel.OrderDetailData data) {
        OrderDetailSendInfoView view = getViewInterface();
        // Without a view or data the call returns before touching any row, so whatever was shown
        // before stays.
        if (view == null || data == null) {
            return;
        }
        view.showSendTime(TextUtils.isEmpty(data.getSendTime()) ? "无" : data.getSendTime());
        String gender = data.getGender();
        // Gender "1" picks the first title and any other non-empty value picks the second; an
        // empty gender adds no title.
        String title = TextUtils.isEmpty(gender) ? "" : ("1".equals(gender) ? "先生" : "女士");
        // One text holds both lines: the name directly followed by the title, two spaces and the
        // phone, then a line break and the address.
        view.showUserName(data.getUserRealName() + title + "  " + data.getUserPhone() + "\n" + data.getUserAddress());

        FrontLogisticsBrand brand = data.getFront_logistics_brand();
        // Without a brand name the brand row is hidden and the view gets the order's source name
        // instead.
        if (brand != null && !TextUtils.isEmpty(brand.getBrand())) {
            view.showLogisticsBrand(brand.getBrand());
        } else {
            view.hideLogisticsBrand(data.getSourceCnName());
        }
        if (brand != null && !TextUtils.isEmpty(brand.getMessage())) {
            view.showDistributeMessage(brand.getMessage(), brand.getUrl());
        } else {
            view.hideDistributeMessage();
        }
        // Tags are cleared first so a repeated fill rebuilds the list instead of adding to the old
        // one.
        view.removeAllDistributeTags();
        Context context = getContext();
        // Each tag becomes a new plain TextView; with no tags, or with no context to build views
        // with, the tag row is hidden.
        if (brand != null && brand.getTag() != null && !brand.getTag().isEmpty() && context != null) {
            for (String tag : brand.getTag()) {
                TextView tagView = new TextView(context);
                tagView.setText(tag);
                view.addDistributeTags(tagView);
            }
            view.showDistributeTags();
        } else {
            view.hideDistributeTags();
        }

        view.showOrderId(data.getOrderId());
        view.showOrderCreateTime(data.getDate() + " " + data.getTime());
        view.showPayMethod(data.getPayTypeDesc());

        if (TextUtils.isEmpty(data.getPurchaser_phone())) {
            view.hideGreetingCardPhone();
        } else {
            view.showGreetingCardPhone(data.getPurchaser_phone());
        }
        if (TextUtils.isEmpty(data.getGetGreetingcard_content())) {
            view.hideGreetingCardContent();
        } else {
            view.showGreetingCardContent(data.getGetGreetingcard_content());
        }
        if (TextUtils.isEmpty(data.getUserNote())) {
            view.hideRemark();
        } else {
            view.showRemark(data.getUserNote());
        }
        if (TextUtils.isEmpty(data.getPrescription_id())) {
            view.hidePrescriptionId();
        } else {
            view.showPrescriptionId(data.getPrescription_id());
        }
        // A positive count is the number of sets of tableware; -1 means none is wanted.
        int mealNum = TypeUtil.parseInt(data.getMeal_num());
        // Zero and any negative count except -1 hide the row.
        if (mealNum > 0 || mealNum == -1) {
            view.showMealNum(String.valueOf(mealNum));
        } else {
            view.hideMealNum();
        }
        String invoiceInfo = data.getInvoiceInfo();
        if (TextUtils.isEmpty(invoiceInfo)) {
            view.hideInvoice();
        } else {
            // A personal invoice without a taxpayer id shows no identity row.
            String identity = "个人".equals(invoiceInfo) && TextUtils.isEmpty(data.getTaxer_id()) ? null : data.getIdentityNum();
            // An empty identity number also reaches the view as null, so the view gets either a
            // non-empty identity or null.
            view.showInvoice(invoiceInfo, TextUtils.isEmpty(identity) ? null : identity);
        }
        view.addStatConstants();
    }

    public void onViewClick(View v) {
        Object url = v.getTag();
        // The link comes from the tapped view's tag; a non-string or empty tag, or a missing
        // context, does nothing.
        if (url instanceof String && !TextUtils.isEmpty((String) url) && getContext() != null) {
            UrlRouter.route((String) url, getContext());
        }
    }
}
