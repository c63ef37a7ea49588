/*
 * Renders one recommended dish as a list card. The layout is inflated once when the view is built,
 * and the picture is sized as a square. Each new model refills the prices, names and picture and
 * attaches a click handler; a null model hides the card. A click opens the model's jump url, then
 * records a trace item and a statistic event. The codes for both depend on which activity hosts
 * the view: rank is the raw position, while the codes use position + 1.
 */
package com.baidu.lbs.waimai.fragment.ordersuccess;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.activity.OrderSuccessActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OrderRecommendItemModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.util.PriceUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderRecommendItemView extends BaseListItemView<OrderRecommendItemModel> {
    private Context context;
    private ViewGroup viewGroup;
    private OrderRecommendItemModel model;
    private SimpleDraweeView shopPic;
    private CurrencyTextView strikeThroughPrice;

    public OrderRecommendItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With this view passed as the root, the layout is attached to it and the returned group
        // is this view itself, so the lookups below search the card's own children.
        viewGroup = (ViewGroup) inflate(context, R.layout.item_order_recommend, this);
        strikeThroughPrice = (CurrencyTextView) viewGroup.findViewById(R.id.price_origin_view);

        shopPic = (SimpleDraweeView) viewGroup.findViewById(R.id.shop_pic);
        ViewGroup.LayoutParams params = shopPic.getLayoutParams();
        // Width and height get the same value, so the picture is square. For example, a 1080 px
        // screen at density 3 gives (1080 - 135) / 2 = 472 px per side.
        params.width = getWidthSize();
        params.height = getWidthSize();
        shopPic.setLayoutParams(params);
    }

    @Override
    public void setItemModel(OrderRecommendItemModel model) {
        this.model = model;
        updateView();
    }

    private void updateView() {
        if (model != null) {
            ((CurrencyTextView) viewGroup.findViewById(R.id.price_view)).setText(model.getCurrent_price());
            // The original price is shown struck through only when it exceeds the current one. For
            // example, "12.5" against "10" gives 2.5 and shows it, while equal prices hide it.
            if (getDifference(model.getOrigin_price(), model.getCurrent_price()) > 0) {
                strikeThroughPrice.setText(model.getOrigin_price());
                strikeThroughPrice.setVisibility(VISIBLE);
            } else {
                strikeThroughPrice.setVisibility(GONE);
            }
            ((TextView) viewGroup.findViewById(R.id.shop_name_view)).setText(model.getShop_name());
            ((TextView) viewGroup.findViewById(R.id.good_name_view)).setText(model.getName());

            String url = model.getUrl();
            // A null url skips loading, so whatever picture the view already holds stays in place.
            if (url != null) {
                // The image is always requested at 165 dp square, whatever size the picture view
                // was given in init.
                ImageLoader.displayImage(Utils.getSizedImageUrl(url, Utils.dip2px(context, 165),
                                Utils.dip2px(context, 165)),
                        shopPic);
            }
            // Each update replaces the previous listener. The handler reads the model field when
            // clicked, so it always acts on the latest model.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.navigate(model.getJump_url(), context);
                    // The order detail page logs section 6 and the order success page logs section
                    // 2, both with the one-based position in the code. Any other host logs the
                    // fixed home page code 8-5 and passes the position as the last argument
                    // instead.
                    if (context instanceof OrderDetailActivity) {
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mCode + "-6-"
                                        + (model.getPosition() + 1), "", "");
                    } else if (context instanceof OrderSuccessActivity) {
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.ORDER_RECOMMEND_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.ORDER_RECOMMEND_PAGE.mCode + "-2-"
                                        + (model.getPosition() + 1), "", "");
                    } else {
                        DATraceManager
                                .getTraceManager()
                                .putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-5", "",
                                        String.valueOf(model.getPosition() + 1));
                    }
                    // Builds the payload {"common":{"shop_info":[{rank, dish_id, shop_id,
                    // type}]}}. Any exception here is dropped, and navigation and the trace item
                    // have already happened by then.
                    try {
                        JSONObject ext = new JSONObject();
                        JSONObject ctx = new JSONObject();
                        JSONArray shopInfoArray = new JSONArray();
                        JSONObject shopInfo = new JSONObject();
                        shopInfo.put("rank", model.getPosition());
                        shopInfo.put("dish_id", model.getDish_id());
                        shopInfo.put("shop_id", model.getShop_id());
                        shopInfo.put("type", model.getType());
                        shopInfoArray.put(shopInfo);
                        ctx.put("shop_info", shopInfoArray);
                        ext.put("common", ctx);
                        if (context instanceof OrderDetailActivity) {
                            StatUtils.sendTraceStatisticWithExt(String.format("orderdetail.tuijianmd", model.getPosition() + 1), "click", ext.toString());
                        } else if (context instanceof OrderSuccessActivity) {
                            // Only this pattern has a placeholder, so position 0 yields
                            // "recommandpg.recommandmd.no1".
                            StatUtils.sendTraceStatisticWithExt(String.format("recommandpg.recommandmd.no%s", model.getPosition() + 1), "click", ext.toString());
                        } else {
                            StatUtils.sendTraceStatisticWithExt(String.format("orderlist.tuijianmd", model.getPosition() + 1), "click", ext.toString());
                        }

                    } catch (Exception e) {

                    }
                }
            });
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Takes the raw display width in pixels, subtracts 45 dp of margins, and halves the rest so
     * that two cards fit side by side.
     */
    public int getWidthSize() {
        WindowManager wHight = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return (wHight.getDefaultDisplay().getWidth() - Utils.dip2px(getContext(), 45)) / 2;
    }

    /**
     * A positive result means the original price is higher than the current one.
     */
    private float getDifference(String origin, String cur) {
        return PriceUtils.toFloat(origin) - PriceUtils.toFloat(cur);
    }
}
