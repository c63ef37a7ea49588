/*
 * Renders one recommended dish card with its picture, shop name, dish name and prices, and reports
 * clicks on it. Binding stores the model and fills the card, or hides the whole view when the
 * model is null. Each bind attaches a click listener. It routes to the model's jump URL, then
 * records a trace item and a statistics request. Their codes depend on whether the Context is the
 * order detail screen, the order success screen or anything else. The picture is sized once, at
 * construction, to a square.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.order.R;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.activity.OrderSuccessActivity;
import me.ele.star.order.model.OrderRecommendItemModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderRecommendItemView extends BaseListItemView<OrderRecommendItemModel> {
    public Context context;
    public OrderRecommendItemModel model;
    public CurrencyTextView strikeThroughPrice;
    public SimpleDraweeView shopPic;
    public ViewGroup viewGroup;


    public OrderRecommendItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        viewGroup = (ViewGroup) inflate(context, R.layout.order_item_order_recommend, this);
        strikeThroughPrice = (CurrencyTextView) viewGroup.findViewById(R.id.price_origin_view);
        shopPic = (SimpleDraweeView) viewGroup.findViewById(R.id.shop_pic);

        ViewGroup.LayoutParams params = shopPic.getLayoutParams();
        params.width = getWidthSize();
        params.height = getWidthSize();
        shopPic.setLayoutParams(params);
    }

    @Override
    public void setItemModel(OrderRecommendItemModel itemModel, int position) {
        this.model = itemModel;
        updateView();
    }

    private void updateView() {
        if (model != null) {
            CurrencyTextView priceView = (CurrencyTextView) viewGroup.findViewById(R.id.price_view);
            priceView.setText(model.getCurrent_price());
            // The struck-through original price shows only when it is above the current price.
            // Origin "25.5" and current "19.9" give 5.6 > 0, so it shows; equal prices give 0, so
            // it is hidden.
            if (getDifference(model.getOrigin_price(), model.getCurrent_price()) > 0) {
                strikeThroughPrice.setText(model.getOrigin_price());
                strikeThroughPrice.setVisibility(VISIBLE);
            } else {
                strikeThroughPrice.setVisibility(GONE);
            }
            TextView shopName = (TextView) viewGroup.findViewById(R.id.shop_name_view);
            shopName.setText(model.getShop_name());
            TextView goodName = (TextView) viewGroup.findViewById(R.id.good_name_view);
            goodName.setText(model.getName());
            // update image
            if (model.getUrl() != null) {
                ImageLoader2.displayImage(Utils.resizeImageUrl(model.getUrl(), Utils.dip2px(context, 165), Utils.dip2px(context, 165))
                        , shopPic);
            }
            // A new listener is set on every bind. It reads the model field at click time, so it
            // uses the latest bound item.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing runs before any tracking, so an exception caught in the statistics
                    // block below cannot stop the navigation.
                    UrlRouter.route(model.getJump_url(), context);

                    if (context instanceof OrderDetailActivity) {
                        // Trace positions are 1-based: item 0 on the order detail page records the
                        // page code followed by "-6-1".
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel, DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mCode + "-6-" + (model.getPosition() + 1), "", "");
                    } else if (context instanceof OrderSuccessActivity) {
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.ORDER_RECOMMEND_PAGE.mLevel, DATraceManager.PageCodeAndLevel.ORDER_RECOMMEND_PAGE.mCode + "-2-" + (model.getPosition() + 1), "", "");
                    } else {
                        // On any other screen the suffix is fixed at "-8-5", and the 1-based
                        // position goes in the last argument instead.
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-5", "", String.valueOf(model.getPosition() + 1));
                    }

                    try {
                        // Builds
                        // {"common":{"shop_info":[{"rank":…,"dish_id":…,"shop_id":…,"type":…}]}}.
                        // Here rank is the 0-based position, unlike the 1-based trace values.
                        JSONObject jsonObject = new JSONObject();
                        JSONObject commonObject = new JSONObject();
                        JSONArray arr = new JSONArray();
                        JSONObject json = new JSONObject();
                        json.put("rank", model.getPosition());
                        json.put("dish_id", model.getDish_id());
                        json.put("shop_id", model.getShop_id());
                        json.put("type", model.getType());
                        arr.put(json);
                        commonObject.put("shop_info", arr);
                        jsonObject.put("common", commonObject);

                        if (context instanceof OrderDetailActivity) {
                            StatReporter2.sendStatisticRequest(String.format("orderdetail.tuijianmd", (model.getPosition() + 1)), "click", jsonObject.toString());
                        } else if (context instanceof OrderSuccessActivity) {
                            // The position fills %s, so item 0 reports
                            // "recommandpg.recommandmd.no1".
                            StatReporter2.sendStatisticRequest(String.format("recommandpg.recommandmd.no%s", (model.getPosition() + 1)), "click", jsonObject.toString());
                        } else {
                            StatReporter2.sendStatisticRequest(String.format("orderlist.tuijianmd", (model.getPosition() + 1)), "click", jsonObject.toString());
                        }
                    } catch (Exception ex) {

                    }
                }
            });
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Returns price1 minus price2, both parsed with NumberUtils.parseFloat. A positive result
     * means price1 is the higher price.
     */
    private float getDifference(String price1, String price2) {
        return NumberUtils.parseFloat(price1) - NumberUtils.parseFloat(price2);
    }

    public int getWidthSize() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Takes 45dp off the display width and halves the rest with integer division. A 1080px
        // screen at 3x density gives (1080 - 135) / 2 = 472px.
        return (display.getWidth() - Utils.dip2px(getContext(), 45)) / 2;
    }
}
