/*
 * Shows a shop's dynamic board, its announcement and a multi-line delivery summary inside one
 * inflated layout. Each constructor runs initViews, which stores the context and looks up the
 * child views; setData then fills each section from a ShopMenuModel.ShopInfo, hiding the board and
 * announcement when they have no content, and on every call rebuilds the delivery text through
 * updateDeliveryInfo. Board images fill two rows of three thumbnails, and tapping one opens
 * BigImageActivity on the whole image list at that image.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shopdetail.BigImageActivity;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

public class ShopDynamicView extends LinearLayout {

    /**
     * Kept for building and starting the image viewer intent in showBigImage.
     */
    private Context context;
    private TextView dynamicText;
    private LinearLayout imgContainer1;
    private LinearLayout imgContainer2;
    private LinearLayout deliveryAnnouncementContainer;
    private LinearLayout announcementContainer;
    private LinearLayout container;
    private TextView announcementText;
    private TextView deliveryAnnouncementText;
    /**
     * Title passed to the image viewer for board images.
     */
    private final String shopAnnouncementTitle = "商家公告";

    public ShopDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ShopDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShopDynamicView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_shop_dynamic, this);
        container = (LinearLayout) findViewById(R.id.shop_dynamic_container);
        dynamicText = (TextView) findViewById(R.id.shop_dynamic_text);
        imgContainer1 = (LinearLayout) findViewById(R.id.shop_dynamic_img_container1);
        imgContainer2 = (LinearLayout) findViewById(R.id.shop_dynamic_img_container2);
        announcementContainer = (LinearLayout) findViewById(R.id.shop_announcement_container);
        announcementText = (TextView) findViewById(R.id.shop_announcement_text);
        deliveryAnnouncementContainer = (LinearLayout) findViewById(R.id.delivery_announcement_container);
        deliveryAnnouncementText = (TextView) findViewById(R.id.delivery_announcement_text);
    }

    public void setData(ShopMenuModel.ShopInfo data) {
        ShopMenuModel.ShopImageBoard shopImageBoard = data.getShopImageBoard();
        // The board shows only when it is not flagged as null and has text, images or both.
        if (!shopImageBoard.isNull() && (!TextUtils.isEmpty(shopImageBoard.getText()) || Utils.isNotEmpty(shopImageBoard.getImages()))) {
            container.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(shopImageBoard.getText())) {
                dynamicText.setText(shopImageBoard.getText());
            } else {
                // Image-only boards clear the text so an earlier bind's text does not remain.
                dynamicText.setText("");
            }

            if (Utils.isNotEmpty(shopImageBoard.getImages())) {
                setDynamicImage(shopImageBoard.getImages());
            } else {
                imgContainer1.setVisibility(GONE);
                imgContainer2.setVisibility(GONE);
            }

        } else {
            // With no content, the whole board section is hidden, including both image rows.
            container.setVisibility(GONE);
        }

        // The announcement section is hidden for a null or empty announcement.
        if (TextUtils.isEmpty(data.getShopAnnouncement())) {
            announcementContainer.setVisibility(GONE);
        } else {
            announcementContainer.setVisibility(VISIBLE);
            announcementText.setText(data.getShopAnnouncement());
        }


        updateDeliveryInfo(data);
    }

    /**
     * 更新配送信息
     */
    private void updateDeliveryInfo(ShopMenuModel.ShopInfo info) {
        // Builds one text block line by line: prices and arrival time, then dispatch window, then
        // logistics provider, then each delivery notice, each line ending in a newline.
        StyledTextBuilder deliveryInfoSpannable = new StyledTextBuilder();
        deliveryInfoSpannable.append("起送")
                .append(" ")
                .append("￥")
                .append(info.getTakeoutPrice())
                .append("  |  ");
        // Free delivery shows the no-delivery-fee text; otherwise the cost follows, plus either a
        // struck-through original cost or a parenthesised extra note, never both.
        if (info.hasNoTakeoutCost()) {
            deliveryInfoSpannable.append(getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price))
                    .append(" ");
        } else {

            String takeoutCost = info.getTakeoutCost();
            deliveryInfoSpannable.append("配送")
                    .append(" ")
                    .append("￥")
                    .append(takeoutCost);


            String takeoutCostOriginal = info.getTakeoutCostOriginal();
            // An original cost of "0" or empty is treated as no discount, so the extra note is
            // considered instead.
            if (!TextUtils.isEmpty(takeoutCostOriginal) && !"0".equals(takeoutCostOriginal)) {
                deliveryInfoSpannable.append(" ");
                int color = getResources().getColor(R.color.waimai_shop_list_item_text1);
                deliveryInfoSpannable.appendWithSpans("￥" + takeoutCostOriginal,
                        new StrikethroughSpan(),
                        new ForegroundColorSpan(color));
            } else {

                if (!TextUtils.isEmpty(info.getTakeoutCostExtra())) {

                    deliveryInfoSpannable.append("(")
                            .append(info.getTakeoutCostExtra())
                            .append(")");
                }
            }

        }

        // Arrival time is added only when the shop reports the in-region flag "1".
        if (info.getIsInRegion().equals("1")) {
            deliveryInfoSpannable.append("  |  ");
            // Default is the raw value plus the minutes suffix; "0" always keeps this form.
            String deliveryTime = info.getDeliveryTime() + "分钟";
            if (!"0".equals(info.getDeliveryTime())) {
                try {
                    // Non-zero times are parsed as a long and formatted by TimeFormatter; if that
                    // throws, the exception is logged and the raw minutes text above is kept.
                    long arriveTime = Long.parseLong(info.getDeliveryTime());
                    deliveryTime = me.ele.star.waimaihostutils.utils.TimeFormatter.formatDeliveryTime(arriveTime);
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }

            deliveryInfoSpannable.append("送达")
                    .append(" ")
                    .append(deliveryTime);
        }

        deliveryInfoSpannable.append("\n");

        ShopMenuModel.ShopInfo.TakeoutDispatchTime takeoutDispatchTime = info.getTakeoutDispatchTime();
        // The dispatch window line appears only for a non-null time object not flagged as null.
        if (takeoutDispatchTime != null && !takeoutDispatchTime.isNull()) {
            String startTime = takeoutDispatchTime.getStartTime();
            String endTime = takeoutDispatchTime.getEndTime();
            deliveryInfoSpannable.append("配送时间：")
                    .append(startTime)
                    .append("-")
                    .append(endTime);
            deliveryInfoSpannable.append("\n");
        }


        // Used as the provider name when the shop supplies no logistics text.
        String logistics = "商家配送";
        if (!TextUtils.isEmpty(info.getFrontLogisticsText())) {
            logistics = info.getFrontLogisticsText();
        }
        deliveryInfoSpannable.append("配送服务：由")
                .append(" ")
                .append(logistics)
                .append(" ")
                .append("提供配送服务");
        deliveryInfoSpannable.append("\n");

        // Each non-empty notice gets its own line; empty entries are skipped.
        if (Utils.isNotEmpty(info.getDeliveryAnnouncement())){
            for (String notice : info.getDeliveryAnnouncement()) {
                if (!TextUtils.isEmpty(notice)){
                    deliveryInfoSpannable.append(notice).append("\n");
                }
            }
        }

        deliveryAnnouncementText.setText(deliveryInfoSpannable);
    }

    private void setDynamicImage(List<String> url) {

        int size = url.size();

        // One to three images need only the first row; more than three show both rows.
        if (size > 0 && size <= 3) {
            imgContainer1.setVisibility(VISIBLE);
            imgContainer2.setVisibility(GONE);
        } else if (size > 3) {
            imgContainer1.setVisibility(VISIBLE);
            imgContainer2.setVisibility(VISIBLE);
        }

        // The loop runs at least six times so unused cells are made INVISIBLE, keeping each row's
        // spacing. Images past the sixth fall through both branches and are not shown. E.g. with 4
        // images, row one is full, row two shows one image and two blank cells.
        for (int i = 0; i < Math.max(size, 6); i++) {
            if (i < 3) {
                SimpleDraweeView childAt = (SimpleDraweeView) imgContainer1.getChildAt(i);
                if (i >= size) {
                    childAt.setVisibility(INVISIBLE);
                    continue;
                }
                childAt.setVisibility(VISIBLE);
                childAt.setImageURI(Uri.parse(Utils.buildThumbnailUrl(url.get(i), 210, 210)));
                // Each listener captures its own index so a tap opens the viewer at that image.
                final int index = i;
                childAt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showBigImage(url, index);
                    }
                });
            } else if (i < 6 && i >= 3) {
                // Indices 3 to 5 map to cells 0 to 2 of the second row.
                SimpleDraweeView childAt = (SimpleDraweeView) imgContainer2.getChildAt(i - 3);
                if (i >= size) {
                    childAt.setVisibility(INVISIBLE);
                    continue;
                }
                childAt.setVisibility(VISIBLE);
                childAt.setImageURI(Uri.parse(Utils.buildThumbnailUrl(url.get(i), 210, 210)));
                final int index = i;
                childAt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showBigImage(url, index);
                    }
                });
            }
        }
    }

    private void showBigImage(List<String> url, int index) {
        // putStringArrayListExtra needs an ArrayList, so the list is copied into one.
        ArrayList<String> list = new ArrayList<String>(url);
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putStringArrayListExtra("urls", list);
        intent.putExtra("index", index);
        intent.putExtra("title", shopAnnouncementTitle);
        intent.putExtra("isZoom", true);
        context.startActivity(intent);
    }
}
