/*
 * Shows a recommended dish card with current price, a struck-through original price when it is
 * higher, shop name, dish name and a square image. Tapping the card opens the model's jump URL
 * through WebRouter. It then records a trace item and a click statistic, and the hosting activity
 * picks their codes. The image side is computed once at construction as half the screen width
 * after removing 45dp. A null model hides the card.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.OrderDetailActivity;
import com.rallavik.order.activity.OrderSuccessActivity;
import com.rallavik.order.model.OrderRecommendItemModel;
import com.rallavik.router.web.WebRouter;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderRecommendItemView extends BaseListItemView<OrderRecommendItemModel> {
    /**
     * The root returned by inflate. updateView looks up the text views through it on every bind.
     */
    private ViewGroup viewGroup;
    private SimpleDraweeView shopPic;
    private CurrencyTextView strikeThroughPrice;
    private OrderRecommendItemModel model;
    private Context context;

    public OrderRecommendItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        viewGroup = (ViewGroup) inflate(context, OrderResources.Layout.order_item_order_recommend, this);
        strikeThroughPrice = (CurrencyTextView) viewGroup.findViewById(OrderResources.Id.price_origin_view);
        shopPic=(SimpleDraweeView)viewGroup.findViewById(OrderResources.Id.shop_pic);
        // The picture is made square, with both sides taken from getWidthSize.
        ViewGroup.LayoutParams params = shopPic.getLayoutParams();
        params.width=getWidthSize();
        params.height=getWidthSize();
        shopPic.setLayoutParams(params);
    }

    @Override
    public void setItemModel(OrderRecommendItemModel model, int position) {
        this.model = model;
        this.updateView();
    }

    private void updateView() {
        if (model != null) {
            CurrencyTextView currentPrice = (CurrencyTextView) viewGroup.findViewById(OrderResources.Id.price_view);
            currentPrice.setText(model.getCurrent_price());
            // The original price is shown only when it parses higher than the current price. For
            // example, "20" against "15" gives 5 and shows it, while an equal or lower original
            // hides it.
            float pd = getDifference(model.getOrigin_price(), model.getCurrent_price());
            if (pd > 0) {
                strikeThroughPrice.setText(model.getOrigin_price());
                strikeThroughPrice.setVisibility(View.VISIBLE);
            } else {
                strikeThroughPrice.setVisibility(View.GONE);
            }
            TextView shopName = (TextView) viewGroup.findViewById(OrderResources.Id.shop_name_view);
            shopName.setText(model.getShop_name());
            TextView goodName = (TextView) viewGroup.findViewById(OrderResources.Id.good_name_view);
            goodName.setText(model.getName());
            // The image is requested at 165dp square. With a null URL no display call is made, so
            // the drawee keeps what it already had.
            if (model.getUrl() != null ) {
                FrescoUtils.displaySimpleDraweeView(Utils.convertURLNew(model.getUrl(),Utils.dip2px(context, 165),Utils.dip2px(context, 165)),shopPic);
            }
            // A new listener is set on each bind. It reads the model field at click time, so it
            // acts on the latest bound model.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.open(OrderRecommendItemView.this.model.getJump_url(), OrderRecommendItemView.this.context);
                    // Trace codes use a 1-based position. For example, position 0 on the detail
                    // page appends "-6-1". The fallback uses the fixed suffix "-8-5" and passes
                    // the position as the last argument instead.
                    if(OrderRecommendItemView.this.context instanceof OrderDetailActivity){
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel, DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mCode+"-6-"+(model.getPosition()+1),"","");
                    } else if(OrderRecommendItemView.this.context instanceof OrderSuccessActivity){
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.ORDER_RECOMMEND_PAGE.mLevel, DATraceManager.PageCodeAndLevel.ORDER_RECOMMEND_PAGE.mCode+"-2-"+(model.getPosition()+1),"","");
                    } else {
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode+"-8-5","",String.valueOf(model.getPosition()+1));
                    }

                    try{
                        // Builds {"common":{"shop_info":[{"rank","dish_id","shop_id","type"}]}}.
                        // Here rank is the 0-based position, unlike the trace codes.
                        JSONObject ext = new JSONObject();
                        JSONObject rank = new JSONObject();
                        JSONArray shopInfo = new JSONArray();
                        JSONObject info =new JSONObject();
                        info.put("rank", model.getPosition());
                        info.put("dish_id",model.getDish_id());
                        info.put("shop_id",model.getShop_id());
                        info.put("type",model.getType());
                        shopInfo.put(info);

                        rank.put("shop_info",shopInfo);
                        ext.put("common",rank);
                        if(OrderRecommendItemView.this.context instanceof OrderDetailActivity){
                            // These format calls have no placeholder, so the key is sent as
                            // written. The success-page key fills %s with position + 1, for
                            // example "recommandpg.recommandmd.no3" for position 2.
                            StatUtils.sendTraceStatisticWithExt(String.format("orderdetail.tuijianmd",model.getPosition()+1),"click",ext.toString());
                        }else if(OrderRecommendItemView.this.context instanceof OrderSuccessActivity){
                            StatUtils.sendTraceStatisticWithExt(String.format("recommandpg.recommandmd.no%s",model.getPosition()+1),"click",ext.toString());
                        }else{
                            StatUtils.sendTraceStatisticWithExt(String.format("orderlist.tuijianmd",model.getPosition()+1),"click",ext.toString());
                        }

                    }catch (Exception e){

                    }
                }
            });
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Takes the default display's width in pixels, subtracts 45dp converted to pixels and halves
     * the result with integer division. Example: 1080px at density 3 gives (1080 - 135) / 2 = 472.
     */
    public int getWidthSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth()-Utils.dip2px(getContext(),45);
        return width/2;
    }

    /**
     * Parses both strings with TypeUtil.parseFloat and returns a minus b. A positive result means
     * a is larger.
     */
    private float getDifference(String a, String b) {
        float af = TypeUtil.parseFloat(a);
        float bf = TypeUtil.parseFloat(b);
        return af - bf;
    }
}
