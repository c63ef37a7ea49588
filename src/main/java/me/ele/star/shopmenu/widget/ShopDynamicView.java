/*
 * Shows a shop's info panel: privilege rows, promise-label rows, fast-refund rows, a
 * text-and-image board with up to six thumbnails in two rows, and an announcement. Every
 * constructor goes through init, which inflates the layout into this view and caches its child
 * views in fields. setData then shows, hides and refills each section from one ShopInfo, clearing
 * the row containers first so repeated calls do not stack rows. Tapping a thumbnail opens
 * BigImageActivity with the whole URL list and the tapped index. setDeliveryText builds a styled,
 * multi-line delivery summary into its own section.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.BigImageActivity;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopDynamicView extends LinearLayout {

    /**
     * Total thumbnail slots across both rows; bindImages hides slots past the image count and
     * never fills more than this many.
     */
    public static final int MAX_IMAGES = 6;
    /**
     * Slots per row: indexes 0 to 2 go to the first row and 3 to 5 to the second.
     */
    public static final int MAX_ROW_IMAGES = 3;
    public static final String SPACE = " ";
    /**
     * Placed between the minimum-order, delivery-fee and delivery-time parts of the delivery text.
     */
    public static final String SEPARATOR = "  |  ";
    public static final String YEN_SIGN = "￥";
    /**
     * Passed to the image viewer as its title.
     */
    public final String title = "商家公告";
    public LinearLayout dynamicContainer;
    /**
     * Kept for inflating privilege rows, routing refund links and starting the image viewer.
     */
    public Context context;
    public TextView dynamicText;
    public LinearLayout imageRow1;
    public LinearLayout imageRow2;
    public LinearLayout privilegeLayout;
    public LinearLayout privilegeContainer;
    public LinearLayout announcementContainer;
    public TextView announcementText;
    public LinearLayout deliveryAnnouncementContainer;
    public TextView deliveryAnnouncementText;
    public LinearLayout compromiseLayout;
    public LinearLayout compromiseContainer;
    public LinearLayout refundLayout;
    public LinearLayout refundContainer;
    public ImageView refundQuestionMark;

    /**
     * Every constructor ends in init, so the child-view fields are set however the view is
     * created.
     */
    public ShopDynamicView(Context context) {
        super(context);
        init(context);
    }

    public ShopDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must run before setData or setDeliveryText, which use the cached fields without null checks.
     */
    private void init(Context context) {
        this.context = context;
        // Attaches the inflated layout to this view, so findViewById below searches its children.
        inflate(context, R.layout.layout_shop_dynamic, this);
        privilegeLayout = (LinearLayout) findViewById(R.id.star_shop_privilege);
        privilegeContainer = (LinearLayout) findViewById(R.id.star_shop_privilege_container);
        dynamicContainer = (LinearLayout) findViewById(R.id.shop_dynamic_container);
        dynamicText = (TextView) findViewById(R.id.shop_dynamic_text);
        imageRow1 = (LinearLayout) findViewById(R.id.shop_dynamic_img_container1);
        imageRow2 = (LinearLayout) findViewById(R.id.shop_dynamic_img_container2);
        announcementContainer = (LinearLayout) findViewById(R.id.shop_announcement_container);
        announcementText = (TextView) findViewById(R.id.shop_announcement_text);
        deliveryAnnouncementContainer = (LinearLayout) findViewById(R.id.delivery_announcement_container);
        deliveryAnnouncementText = (TextView) findViewById(R.id.delivery_announcement_text);
        compromiseLayout = (LinearLayout) findViewById(R.id.star_shop_compromise);
        compromiseContainer = (LinearLayout) findViewById(R.id.star_shop_compromise_container);
        refundLayout = (LinearLayout) findViewById(R.id.extreme_refund);
        refundContainer = (LinearLayout) findViewById(R.id.extreme_refund_container);
        refundQuestionMark = (ImageView) findViewById(R.id.extreme_refund_question_mark);
    }


    /**
     * Handles the sections in a fixed order; each one is shown and filled when its data is present
     * and hidden otherwise, so a reused view drops stale sections. A null info returns early and
     * leaves every section as it was.
     */
    public void setData(final ShopMenuModel.ShopInfo info, boolean fromPulley) {
        if (info == null) {
            return;
        }
        //商家特权
        List<ShopMenuModel.StarShopProperty> starShopProperty = info.getStarShopProperty();
        if (starShopProperty != null && starShopProperty.size() > 0) {
            // Clears rows from an earlier call before adding new ones.
            privilegeContainer.removeAllViews();
            privilegeLayout.setVisibility(VISIBLE);
            for (int i = 0; i < starShopProperty.size(); i++) {
                ShopMenuModel.StarShopProperty temp = starShopProperty.get(i);
                if (temp != null) {
                    View privilegeView = createPrivilegeView();
                    SimpleDraweeView sdv_icon = (SimpleDraweeView) privilegeView.findViewById(R.id.privilege_icon);
                    TextView tv_name = (TextView) privilegeView.findViewById(R.id.privilege_name);
                    TextView tv_desc = (TextView) privilegeView.findViewById(R.id.privilege_desc);
                    // The icon is set only for a non-empty URL, so a row with no icon URL shows
                    // the drawee's default content.
                    if (temp.getIcon_url() != null && !"".equals(temp.getIcon_url())) {
                        sdv_icon.setImageURI(Uri.parse(temp.getIcon_url()));
                    }
                    // The colon is appended even when the name is null, so the label would read
                    // "null:".
                    tv_name.setText(temp.getName() + ":");
                    tv_desc.setText(temp.getDesc());
                    privilegeContainer.addView(privilegeView);
                }
            }
        } else {
            privilegeLayout.setVisibility(GONE);
        }
        //承诺标签
        if (info.getStarShopPromiseLab() != null && info.getStarShopPromiseLab().size() > 0) {
            compromiseContainer.removeAllViews();
            compromiseLayout.setVisibility(VISIBLE);
            for (ShopMenuModel.StarShopPromiseLab promiseLab : info.getStarShopPromiseLab()) {
                if (promiseLab != null) {
                    View privilegeView = createPrivilegeView();
                    SimpleDraweeView sdv_icon = (SimpleDraweeView) privilegeView.findViewById(R.id.privilege_icon);
                    TextView tv_name = (TextView) privilegeView.findViewById(R.id.privilege_name);
                    TextView tv_desc = (TextView) privilegeView.findViewById(R.id.privilege_desc);
                    if (promiseLab.getIconUrl() != null && !"".equals(promiseLab.getIconUrl())) {
                        sdv_icon.setImageURI(Uri.parse(promiseLab.getIconUrl()));
                    }
                    tv_name.setText(promiseLab.getName() + ":");
                    tv_desc.setText(promiseLab.getDesc());
                    compromiseContainer.addView(privilegeView);
                }
            }
        } else {
            compromiseLayout.setVisibility(GONE);
        }

        //极速退款
        final ShopMenuModel.ShopInfo.ExtremeRefund refund = info.getmExtremeRefund();
        // A non-null refund object shows the section even when both its sub-items are null and no
        // rows are added.
        if (refund != null) {
            refundContainer.removeAllViews();
            refundLayout.setVisibility(VISIBLE);
            final String url = refund.getUrl();
            // The listener is replaced on every call; with an empty URL it is set to null so a
            // link from an earlier shop cannot stay attached.
            if (!TextUtils.isEmpty(url)) {
                refundQuestionMark.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.route(url, context);
                    }
                });
            } else {
                refundQuestionMark.setOnClickListener(null);
            }
            // At most two rows: the before-delivery row is added first, then the after-serving
            // row.
            ShopMenuModel.ShopInfo.ExtremeRefund.BeforeDelivery beforeDelivery = refund.getBefore_delivery();
            if (beforeDelivery != null) {
                View privilegeView = createPrivilegeView();
                SimpleDraweeView sdv_icon = (SimpleDraweeView) privilegeView.findViewById(R.id.privilege_icon);
                TextView tv_name = (TextView) privilegeView.findViewById(R.id.privilege_name);
                TextView tv_desc = (TextView) privilegeView.findViewById(R.id.privilege_desc);
                if (beforeDelivery.getIcon() != null && !"".equals(beforeDelivery.getIcon())) {
                    sdv_icon.setImageURI(Uri.parse(beforeDelivery.getIcon()));
                }
                tv_name.setText(beforeDelivery.getName() + ":");
                tv_desc.setText(beforeDelivery.getDesc());
                refundContainer.addView(privilegeView);
            }

            ShopMenuModel.ShopInfo.ExtremeRefund.AfterServing afterServing = refund.getAfter_serving();
            if (afterServing != null) {
                View privilegeView = createPrivilegeView();
                SimpleDraweeView sdv_icon = (SimpleDraweeView) privilegeView.findViewById(R.id.privilege_icon);
                TextView tv_name = (TextView) privilegeView.findViewById(R.id.privilege_name);
                TextView tv_desc = (TextView) privilegeView.findViewById(R.id.privilege_desc);
                if (afterServing.getIcon() != null && !"".equals(afterServing.getIcon())) {
                    sdv_icon.setImageURI(Uri.parse(afterServing.getIcon()));
                }
                tv_name.setText(afterServing.getName() + ":");
                tv_desc.setText(afterServing.getDesc());
                refundContainer.addView(privilegeView);
            }

        } else {
            refundLayout.setVisibility(GONE);
        }

        //商家动态
        final ShopMenuModel.ShopImageBoard shopImageBoard = info.getShopImageBoard();
        // The board is hidden when it reports itself null or when it has neither text nor images;
        // either one alone is enough to show it.
        if (shopImageBoard.isNull() || (TextUtils.isEmpty(shopImageBoard.getText()) && !Utils.isNotEmpty(shopImageBoard.getImages()))) {
            dynamicContainer.setVisibility(GONE);
        } else {
            dynamicContainer.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(shopImageBoard.getText())) {
                dynamicText.setText(shopImageBoard.getText());
            } else {
                // Cleared explicitly so text from an earlier shop does not stay on screen when
                // this board has only images.
                dynamicText.setText("");
            }

            // bindImages is reached only with a non-empty list, so its zero-count case does not
            // arise here.
            if (Utils.isNotEmpty(shopImageBoard.getImages())) {
                bindImages(shopImageBoard.getImages());
            } else {
                imageRow1.setVisibility(GONE);
                imageRow2.setVisibility(GONE);
            }
        }

        //商家公告
        if (TextUtils.isEmpty(info.getShopAnnouncement())) {
            announcementContainer.setVisibility(GONE);
        } else {
            announcementContainer.setVisibility(VISIBLE);
            announcementText.setText(info.getShopAnnouncement());
        }

    }

    /**
     * With a null root the inflated row comes back detached, so the caller can add it to any
     * container; its root layout attributes are not applied at inflation time.
     */
    private View createPrivilegeView() {
        return inflate(context, R.layout.shop_menu_star_privilege_layout, null);
    }

    /**
     * Builds up to four parts joined by newlines: prices and time, dispatch hours, delivery
     * provider, then each announcement line. Example: takeout price "20", cost "5", original "8"
     * gives "起送 ￥20  |  配送 ￥5 ￥8", with "￥8" struck through and grey.
     */
    private void setDeliveryText(ShopMenuModel.ShopInfo info) {
        SpanTextBuilder builder = new SpanTextBuilder();
        builder.append("起送").append(SPACE).append(YEN_SIGN).append(info.getTakeoutPrice()).append(SEPARATOR);
        // Shops with no delivery fee show a string resource instead of the fee, and no original or
        // extra fee is appended.
        if (info.hasNoTakeoutCost()) {
            builder.append(getContext().getString(R.string.shopmenu_no_delivery_price)).append(SPACE);
        } else {
            String deliveryPrice = info.getTakeoutCost();
            builder.append("配送").append(SPACE).append(YEN_SIGN).append(deliveryPrice);

            String originalDeliveryPrice = info.getTakeoutCostOriginal();
            // A struck-through original fee is shown only when it is non-empty and not "0".
            // Otherwise the extra-fee note in parentheses is used, if there is one, so the two
            // never appear together.
            if (!TextUtils.isEmpty(originalDeliveryPrice) && !"0".equals(originalDeliveryPrice)) {
                builder.append(SPACE);
                int color = getResources().getColor(R.color.shopmenu_color_999999);
                builder.appendWithSpans(YEN_SIGN + originalDeliveryPrice, new StrikethroughSpan(), new ForegroundColorSpan(color));
            } else if (!TextUtils.isEmpty(info.getTakeoutCostExtra())) {
                builder.append("(").append(info.getTakeoutCostExtra()).append(")");
            }
        }

        //期望送达时间
        if (info.getIsInRegion().equals("1")) {
            builder.append(SEPARATOR);
            // Default text is the raw value plus "分钟". A value of "0" keeps this default and gives
            // "0分钟".
            String deliveryTime = info.getDeliveryTime() + "分钟";
            if (!"0".equals(info.getDeliveryTime())) {
                // Any other value is parsed as a long and formatted. A non-numeric value such as
                // "abc" throws, the exception is caught and printed, and "abc分钟" is shown.
                try {
                    deliveryTime = TimeFormatter.formatTime(Long.parseLong(info.getDeliveryTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            builder.append("送达").append(SPACE).append(deliveryTime);
        }
        builder.append("\n");

        //配送时间
        ShopMenuModel.ShopInfo.TakeoutDispatchTime dispatchTime = info.getTakeoutDispatchTime();
        // The dispatch-hours line is skipped when the time object is null or reports itself null.
        if (dispatchTime != null && !dispatchTime.isNull()) {
            String startTime = dispatchTime.getStartTime();
            String endTime = dispatchTime.getEndTime();
            builder.append("配送时间：").append(startTime).append("-").append(endTime);
            builder.append("\n");
        }

        //配送服务
        String deliveryService = "商家配送";
        // The brand replaces the default provider only when the front logistics text is non-empty.
        // The brand is read from a separate brand object.
        if (!TextUtils.isEmpty(info.getFrontLogisticsText())) {
            deliveryService = info.getFrontLogisticsBrand().getBrand();
        }
        builder.append("配送服务：由").append(SPACE).append(deliveryService).append(SPACE).append("提供配送服务");
        builder.append("\n");

        //配送文案
        if (Utils.isNotEmpty(info.getDeliveryAnnouncement())) {
            for (String item : info.getDeliveryAnnouncement()) {
                if (!TextUtils.isEmpty(item)) {
                    builder.append(item).append("\n");
                }
            }
        }
        // The section is always made visible here, even if only the fixed parts were written.
        deliveryAnnouncementContainer.setVisibility(VISIBLE);
        deliveryAnnouncementText.setText(builder);
    }

    /**
     * Needs each row to hold at least three SimpleDraweeView children, since slots are fetched by
     * index and cast. Example with 4 images: row one shows images 0 to 2, row two slot 0 shows
     * image 3, and row two slots 1 and 2 are made invisible.
     */
    private void bindImages(final List<String> images) {
        int imgCount = images.size();
        // One to three images use only the first row. More than three show both rows.
        if (imgCount > 0 && imgCount <= MAX_ROW_IMAGES) {
            imageRow1.setVisibility(VISIBLE);
            imageRow2.setVisibility(GONE);
        } else if (imgCount > MAX_ROW_IMAGES) {
            imageRow1.setVisibility(VISIBLE);
            imageRow2.setVisibility(VISIBLE);
        }

        // Runs at least six times so unused slots from a larger earlier list are hidden. With more
        // than six images the extra indexes match neither branch and are skipped.
        for (int i = 0; i < Math.max(imgCount, MAX_IMAGES); i++) {
            final int position = i;
            if (i < MAX_ROW_IMAGES) {
                SimpleDraweeView imageView = (SimpleDraweeView) imageRow1.getChildAt(i);
                // INVISIBLE rather than GONE keeps the empty slot's space, so filled thumbnails
                // keep their column positions.
                if (i >= imgCount) {
                    imageView.setVisibility(INVISIBLE);
                    continue;
                }
                imageView.setVisibility(VISIBLE);
                String url = images.get(i);
                // Thumbnails load the URL after passing it through the resize helper with 210 by
                // 210; the click still opens the original URL list.
                imageView.setImageURI(Uri.parse(Utils.resizeImageUrl(url, 210, 210)));
                // position is a final copy of i, so each listener opens the viewer at its own
                // slot's index.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImageActivity(images, position);
                    }
                });
            } else if (i >= MAX_ROW_IMAGES && i < MAX_IMAGES) {
                SimpleDraweeView imageView = (SimpleDraweeView) imageRow2.getChildAt(i - 3);
                if (i >= imgCount) {
                    imageView.setVisibility(INVISIBLE);
                    continue;
                }
                imageView.setVisibility(VISIBLE);
                String url = images.get(i);
                imageView.setImageURI(Uri.parse(Utils.resizeImageUrl(url, 210, 210)));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBigImageActivity(images, position);
                    }
                });
            }
        }
    }

    /**
     * Sends the full list, including any images beyond the six slots, so the viewer can page past
     * them.
     */
    private void startBigImageActivity(List<String> images, int i) {
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
        ArrayList<String> list = new ArrayList<>(images);
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putStringArrayListExtra("urls", list);
        intent.putExtra("index", i);
        intent.putExtra("title", title);
        // Turns on zoom in the viewer for this board's images.
        intent.putExtra("isZoom", true);
        context.startActivity(intent);
    }

}
