/*
 * Fills a shop-info panel from a ShopInfo model with four sections: star-shop privilege rows,
 * star-shop promise rows, a shop dynamic block of text plus up to six thumbnails, and a shop
 * announcement. Every constructor runs initView, which inflates the layout and caches the child
 * views, so setData can run afterwards, and again, switching each section between VISIBLE and
 * GONE. Privilege and promise rows use one row layout, inflated once per item. Thumbnails reuse
 * fixed children of two rows, and tapping one opens BigImageActivity at that image.
 * bindDeliveryInfo writes a styled multi-line delivery summary into the delivery announcement text
 * view.
 */
package com.rallavik.shopmenu.widget;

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

import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.BigImageActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家动态
 */
public class ShopDynamicView extends LinearLayout {

    /**
     * Kept for inflating rows and for starting the image viewer activity.
     */
    private Context context;

    private LinearLayout starShopPrivilegeLayout;
    private LinearLayout starShopPrivilegeContainer;
    private LinearLayout dynamicContainer;
    private TextView dynamicText;
    /**
     * First thumbnail row. bindDynamicImages reads its children by position and casts them, so it
     * must hold IMAGES_PER_ROW SimpleDraweeView children.
     */
    private LinearLayout dynamicImgContainer1;

    /**
     * Second thumbnail row, holding images 4 to 6 at child positions 0 to 2.
     */
    private LinearLayout dynamicImgContainer2;
    private LinearLayout announcementContainer;
    private TextView announcementText;
    private LinearLayout deliveryAnnouncementContainer;
    private TextView deliveryAnnouncementText;
    private LinearLayout starShopCompromiseLayout;

    private LinearLayout starShopCompromiseContainer;
    /**
     * Title passed to the image viewer.
     */
    private final String defaultTitle = "商家公告";
    private static final int IMAGES_PER_ROW = 3;
    /**
     * Two rows of three give the six-thumbnail limit.
     */
    private static final int MAX_IMAGES = 6;

    private static final String SPACE = " ";
    /**
     * Placed between fields on the first line of the delivery summary.
     */
    private static final String SEPARATOR = "  |  ";
    private static final String PRICE_SYMBOL = "￥";

    public ShopDynamicView(Context context) {
        super(context);
        initView(context);
    }


    public ShopDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout as children of this view, so the
     * findViewById calls after it resolve inside it.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes.layout_shop_dynamic, this);

        starShopPrivilegeLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.star_shop_privilege);
        starShopPrivilegeContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.star_shop_privilege_container);

        dynamicContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.shop_dynamic_container);
        dynamicText = (TextView) findViewById(ShopMenuResources.IdRes.shop_dynamic_text);
        dynamicImgContainer1 = (LinearLayout) findViewById(ShopMenuResources.IdRes.shop_dynamic_img_container1);
        dynamicImgContainer2 = (LinearLayout) findViewById(ShopMenuResources.IdRes.shop_dynamic_img_container2);

        announcementContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.shop_announcement_container);
        announcementText = (TextView) findViewById(ShopMenuResources.IdRes.shop_announcement_text);

        deliveryAnnouncementContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.delivery_announcement_container);
        deliveryAnnouncementText = (TextView) findViewById(ShopMenuResources.IdRes.delivery_announcement_text);

        starShopCompromiseLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.star_shop_compromise);
        starShopCompromiseContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.star_shop_compromise_container);

    }

    public void setData(ShopMenuModel.ShopInfo shopInfo, boolean isPreordered) {
        // A null model returns early and leaves whatever an earlier call displayed.
        if (shopInfo == null) {
            return;
        }

        //星级商家特权
        List<ShopMenuModel.StarShopProperty> starShopPropertys = shopInfo.getStarShopProperty();
        if (starShopPropertys != null && starShopPropertys.size() > 0) {
            // Old rows are cleared before new ones are added, so calling setData again does not
            // duplicate them. Null items are skipped, without a row.
            starShopPrivilegeContainer.removeAllViews();
            starShopPrivilegeLayout.setVisibility(VISIBLE);
            for (ShopMenuModel.StarShopProperty item : starShopPropertys) {
                if (item != null) {
                    View view = inflatePrivilegeView();
                    SimpleDraweeView privilegeIcon = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes.privilege_icon);
                    TextView privilegeName = (TextView) view.findViewById(ShopMenuResources.IdRes.privilege_name);
                    TextView privilegeDesc = (TextView) view.findViewById(ShopMenuResources.IdRes.privilege_desc);
                    // The icon is set only for a non-empty URL. Otherwise the freshly inflated row
                    // keeps its layout's default image.
                    if (item.getIcon_url() != null && !"".equals(item.getIcon_url())) {
                        privilegeIcon.setImageURI(Uri.parse(item.getIcon_url()));
                    }
                    // The name gets a trailing colon, and the description sits in a separate view
                    // beside it.
                    privilegeName.setText(item.getName() + ":");
                    privilegeDesc.setText(item.getDesc());
                    starShopPrivilegeContainer.addView(view);

                }
            }

        } else {
            starShopPrivilegeLayout.setVisibility(GONE);
        }
        //星级商家着力承诺
        if (shopInfo.getStarShopPromiseLab() != null && shopInfo.getStarShopPromiseLab().size() > 0) {
            // Same steps as the privileges, but with the promise list and its getIconUrl accessor,
            // written into the shared row layout and its ids.
            starShopCompromiseContainer.removeAllViews();
            starShopCompromiseLayout.setVisibility(VISIBLE);
            for (ShopMenuModel.StarShopPromiseLab item : shopInfo.getStarShopPromiseLab()) {
                if (item != null) {
                    View view = inflatePrivilegeView();
                    SimpleDraweeView promiseIcon = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes.privilege_icon);
                    TextView promiseName = (TextView) view.findViewById(ShopMenuResources.IdRes.privilege_name);
                    TextView promiseDesc = (TextView) view.findViewById(ShopMenuResources.IdRes.privilege_desc);
                    if (item.getIconUrl() != null && !"".equals(item.getIconUrl())) {
                        promiseIcon.setImageURI(Uri.parse(item.getIconUrl()));
                    }
                    promiseName.setText(item.getName() + ":");
                    promiseDesc.setText(item.getDesc());
                    starShopCompromiseContainer.addView(view);

                }
            }

        } else {
            starShopCompromiseLayout.setVisibility(GONE);
        }

        //商家动态
        final ShopMenuModel.ShopImageBoard shopImageBoard = shopInfo.getShopImageBoard();
        // isNull() is called on the returned board at once, so getShopImageBoard must return an
        // object. The section shows only when the board is not marked empty and has text or
        // images.
        if (!shopImageBoard.isNull() && (!TextUtils.isEmpty(shopImageBoard.getText()) || Utils.hasContent(shopImageBoard.getImages()))) {
            dynamicContainer.setVisibility(VISIBLE);

            //文字
            if (!TextUtils.isEmpty(shopImageBoard.getText())) {
                dynamicText.setText(shopImageBoard.getText());
            } else {
                // Text is cleared so that text from an earlier bind does not stay when the board
                // now has images only.
                dynamicText.setText("");
            }

            //图片
            if (Utils.hasContent(shopImageBoard.getImages())) {
                bindDynamicImages(shopImageBoard.getImages());
            } else {
                // Both rows are hidden when there are no images, since bindDynamicImages would
                // otherwise set their visibility.
                dynamicImgContainer1.setVisibility(GONE);
                dynamicImgContainer2.setVisibility(GONE);
            }
        } else {
            dynamicContainer.setVisibility(GONE);
        }

        // 商家公告
        if (TextUtils.isEmpty(shopInfo.getShopAnnouncement())) {
            // 为空时不显示
            announcementContainer.setVisibility(GONE);

        } else {
            // The announcement section shows only for non-empty text.
            announcementContainer.setVisibility(VISIBLE);
            announcementText.setText(shopInfo.getShopAnnouncement());
        }

    }

    private View inflatePrivilegeView() {
        // A null root returns the row unattached, so each caller adds it to the container it is
        // filling.
        View root = inflate(context, ShopMenuResources.LayoutRes.shop_menu_star_privilege_layout, null);
        return root;
    }

    /**
     * Builds lines like "起送 ￥20  |  配送 ￥5 ￥8  |  送达 …", then the dispatch window, provider and
     * announcements, each on its own line. The ￥8 is grey and struck through.
     */
    private void bindDeliveryInfo(ShopMenuModel.ShopInfo shopInfo) {

        Spanny deliveryInfo = new Spanny();

        // 起送
        deliveryInfo
                .append("起送").append(SPACE).append(PRICE_SYMBOL).append(shopInfo.getTakeoutPrice()).append(SEPARATOR);

        // 配送费
        if (shopInfo.hasNoTakeoutCost()) {
            deliveryInfo.append(getContext().getString(ShopMenuResources.ShopMenuStringRes.shopmenu_no_delivery_price)).append(SPACE);

        } else {
            String takeoutCost = shopInfo.getTakeoutCost();
            deliveryInfo.append("配送").append(SPACE).append(PRICE_SYMBOL).append(takeoutCost);

            String deltaCost = shopInfo.getTakeoutCostOriginal();
            // An original cost that is non-empty and not "0" is shown struck through in grey.
            // Otherwise the extra note, if any, follows in parentheses, as in "配送 ￥5(note)".
            if (!TextUtils.isEmpty(deltaCost) && !"0".equals(deltaCost)) {
                deliveryInfo.append(SPACE);
                int deltaCostColor = getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_999999);
                deliveryInfo.append(
                        PRICE_SYMBOL + deltaCost,
                        new StrikethroughSpan(), new ForegroundColorSpan(deltaCostColor)
                );

            } else {
                if (!TextUtils.isEmpty(shopInfo.getTakeoutCostExtra())) {
                    deliveryInfo.append("(").append(shopInfo.getTakeoutCostExtra()).append(")");
                }
            }

        }

        // Delivery time is appended only when the in-region flag equals "1".
        if (shopInfo.getIsInRegion().equals("1")) {
            deliveryInfo.append(SEPARATOR);
            // 送达时间
            String time = shopInfo.getDeliveryTime() + "分钟";

            if (!"0".equals(shopInfo.getDeliveryTime())) {
                try {
                    time = TimeUtil.getLastTimeStrByMin2Hour(Long.parseLong(shopInfo.getDeliveryTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            deliveryInfo.append("送达").append(SPACE).append(time);

        }
        // 配送时间
        deliveryInfo.append("\n");

        ShopMenuModel.ShopInfo.TakeoutDispatchTime takeoutDispatchTime = shopInfo.getTakeoutDispatchTime();
        // The dispatch window line is added only when the model has one and it is not marked
        // empty.
        if (takeoutDispatchTime != null && !takeoutDispatchTime.isNull()) {
            String takeoutStartTime = takeoutDispatchTime.getStartTime();
            String takeoutEndTime = takeoutDispatchTime.getEndTime();
            deliveryInfo.append("配送时间：")
                    .append(takeoutStartTime).append("-").append(takeoutEndTime);
            deliveryInfo.append("\n");
        }

        // 配送服务
        String providerName = !TextUtils.isEmpty(shopInfo.getFrontLogisticsText()) ? shopInfo.getFrontLogisticsBrand().getBrand() : "商家配送";
        deliveryInfo.append("配送服务：由").append(SPACE).append(providerName).append(SPACE).append("提供配送服务");
        deliveryInfo.append("\n");

        if (Utils.hasContent(shopInfo.getDeliveryAnnouncement())) {
            // Each non-empty announcement goes on its own line, so the finished text always ends
            // in a newline.
            for (String announcement : shopInfo.getDeliveryAnnouncement()) {
                if (!TextUtils.isEmpty(announcement)) {
                    deliveryInfo.append(announcement).append("\n");
                }
            }
        }
        // This section is always shown once the summary is built.
        deliveryAnnouncementContainer.setVisibility(VISIBLE);
        deliveryAnnouncementText.setText(deliveryInfo);

    }

    private void bindDynamicImages(final List<String> srcUrls) {
        int count = srcUrls.size();

        // One to three images use only the first row, and four or more use both.
        if (count > 0 && count <= IMAGES_PER_ROW) {
            dynamicImgContainer1.setVisibility(VISIBLE);
            dynamicImgContainer2.setVisibility(GONE);

        } else if (count > IMAGES_PER_ROW) {
            dynamicImgContainer1.setVisibility(VISIBLE);
            dynamicImgContainer2.setVisibility(VISIBLE);
        }

        // The loop runs at least six times, so unused slots get hidden. With count 4, slots 0–3
        // load and slots 4 and 5 become INVISIBLE, which keeps their space so the filled
        // thumbnails keep their spacing. With count 8, indices 6 and 7 match neither branch and
        // show nothing.
        for (int index = 0; index < Math.max(count, MAX_IMAGES); index++) {

            if (index < IMAGES_PER_ROW) {
                SimpleDraweeView imageView = (SimpleDraweeView) dynamicImgContainer1.getChildAt(index);
                if (index >= count) {
                    imageView.setVisibility(INVISIBLE);
                    continue;
                }
                imageView.setVisibility(VISIBLE);
                // Each URL is passed through Utils.convertURLNew with 210 by 210 before loading.
                imageView.setImageURI(Uri.parse(Utils.convertURLNew(srcUrls.get(index), 210, 210)));
                // A final copy of the index is captured by the listener. Rebinding replaces each
                // listener, so taps always use the current list.
                final int currentIndex = index;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openBigImage(srcUrls, currentIndex);
                    }
                });

            } else if (index >= IMAGES_PER_ROW && index < MAX_IMAGES) {
                // Subtracting IMAGES_PER_ROW maps overall indices 3–5 to child positions 0–2 in
                // the second row.
                SimpleDraweeView imageView = (SimpleDraweeView) dynamicImgContainer2.getChildAt(index - IMAGES_PER_ROW);
                if (index >= count) {
                    imageView.setVisibility(INVISIBLE);
                    continue;
                }
                imageView.setVisibility(VISIBLE);
                imageView.setImageURI(Uri.parse(Utils.convertURLNew(srcUrls.get(index), 210, 210)));
                final int currentIndex = index;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openBigImage(srcUrls, currentIndex);
                    }
                });

            }
        }
    }

    private void openBigImage(List<String> srcUrls, int index) {
        // The list is copied into an ArrayList because putStringArrayListExtra takes that type.
        // The full list goes to the viewer, including any URLs beyond the six thumbnails.
        ArrayList<String> imageUrls = new ArrayList<String>(srcUrls);
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putStringArrayListExtra("urls", imageUrls);
        // The tapped position is passed so the viewer opens at the image that was touched.
        intent.putExtra("index", index);
        intent.putExtra("title", defaultTitle);
        intent.putExtra("isZoom", true);
        context.startActivity(intent);
    }
}
