/*
 * Home-page coupon card. All three constructors inflate the same layout and look up its child
 * views. setData styles the card by coupon source, fills in the texts, and sets a click on the
 * amount area. That click routes to the coupon's jump URL and then records three tracking events:
 * a DATraceManager trace item, a StatReporter2 click carrying JSON data, and an SpmEventHelper
 * view track. A null item, or an empty jump URL, produces no routing and no tracking.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.mvp.presenter.HomePresenter;
import com.baidu.lbs.waimai.model.HomeModel;

import app.network.SpmEventHelper;
import app.network.SpmTracker;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketItemView extends LinearLayout{
    public TextView tvSource ;
    public RelativeLayout rlAmount ;
    public TextView tvAmount ;
    public TextView tvName ;
    public TextView tvLimit ;
    public TextView tv_money;
    public TextView tv_use;

    public RedPacketItemView(Context context) {
        super(context);
        init(context);
    }

    public RedPacketItemView(Context context ,AttributeSet attributeSet){
        super(context,attributeSet);
        init(context);
    }
    public RedPacketItemView(Context context,AttributeSet attributeSet,int defStyleAttr){
        super(context,attributeSet,defStyleAttr);
        init(context);
    }
    private void init(Context context){
        // Inflating with this as the root adds the layout's views under this LinearLayout.
        // getContext() is the same context given to super.
        View view  = View.inflate(getContext(), R.layout.home_redpacket_view,this);
        tvSource = (TextView)view.findViewById(R.id.tv_source);
        rlAmount = (RelativeLayout)view.findViewById(R.id.rl_amount);
        tvAmount = (TextView)view.findViewById(R.id.tv_amount);
        tvName = (TextView)view.findViewById(R.id.tv_name);
        tvLimit = (TextView)view.findViewById(R.id.tv_limit);
        tv_money = (TextView)view.findViewById(R.id.tv_money);
        tv_use = (TextView)view.findViewById(R.id.tv_use);
    }
    /**
     * position is final so the click listener can use it after setData returns.
     */
    public void setData(final HomeModel.Result.CouponItem data, final HomePresenter presenter, final int position){
        // With null data nothing is changed, including the old click listener.
        if(data!=null){
            // Only the exact source "0" gets the red style; any other value, null included, gets
            // the member style. Both branches set the same six properties, so a reused card is
            // fully restyled.
            if("0".equals(data.getCoupon_source())) {
                rlAmount.setBackground(getResources().getDrawable(R.drawable.couponinshoplist_bg));
                tvAmount.setTextColor(getResources().getColor(R.color.custom_pottery_red));
                tvName.setTextColor(getResources().getColor(R.color.waimai_text_black));
                tvLimit.setTextColor(getResources().getColor(R.color.color_B2666666));
                tv_money.setTextColor(getResources().getColor(R.color.custom_pottery_red));
                tv_use.setBackground(getResources().getDrawable(R.drawable.couponinshoplist_btn_use_bg_red));
            } else {//会员红包
                rlAmount.setBackground(getResources().getDrawable(R.drawable.couponinshoplist_bg_member));
                tvAmount.setTextColor(getResources().getColor(R.color.color_64472D));
                tvName.setTextColor(getResources().getColor(R.color.color_64472D));
                tvLimit.setTextColor(getResources().getColor(R.color.color_64472D));
                tv_money.setTextColor(getResources().getColor(R.color.color_64472D));
                tv_use.setBackground(getResources().getDrawable(R.drawable.couponinshoplist_btn_use_bg_member));
            }
            tvSource.setText(data.getDesc());
            // An amount longer than two characters gets the smaller size. For example, "10" is
            // shown at 41 and "100" at 32; empty or null also gets 41. setTextSize(float) takes sp
            // units.
            if(!TextUtils.isEmpty(data.getAmount()) && data.getAmount().length()>2){
                tvAmount.setTextSize(32);
            }else {
                tvAmount.setTextSize(41);
            }
            tvAmount.setText(data.getAmount());
            tvName.setText(data.getShop_name());
            tvLimit.setText("满"+data.getLimit_amount()+"可用");
            // Each setData replaces the earlier listener, which held the earlier item and
            // position.
            rlAmount.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the jump URL is empty, the click does nothing at all: no routing and no
                    // events.
                    if (!TextUtils.isEmpty(data.getJump_url())) {
                        UrlRouter.route(data.getJump_url(), getContext());
                        // The trace code is the home page code plus "-50-" plus the position, so
                        // position 3 ends in "-50-3".
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-50-" + position, "", "");
                        JSONObject common = new JSONObject();
                        // If a put throws, the stack trace is printed, and the report below still
                        // goes out with the keys added before the failure.
                        try {
                            common.put("coupon_type_id",data.getCoupon_type_id());
                            common.put("position",position);
                            common.put("coupon_position",data.getCoupon_position());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The common object is passed to putJsonValue under the key "common" on a
                        // new object, and the result is sent as a string.
                        StatReporter2.reportWithData("homepg.shoplist.hbpgbtn", "click",
                                StatReporter2.putJsonValue(new JSONObject(), "common", common).toString());

                        // Every map value has to be a string, so position and coupon_position are
                        // converted with String.valueOf.
                        final Map<String, String> propertyMap = new HashMap<String, String>();
                        propertyMap.put("position", String.valueOf(position));
                        propertyMap.put("coupon_type_id", data.getCoupon_type_id());
                        propertyMap.put("coupon_position", String.valueOf(data.getCoupon_position()));
                        // spmc is always "Item-Click_hongbao" and spmd is the position as text,
                        // for example "3".
                        SpmEventHelper.trackView(view, "Item-Click_hongbao", propertyMap,new SpmTracker.SpmSource() {
                            @Override
                            public String getSpmc() {
                                return "Item-Click_hongbao";
                            }

                            @Override
                            public String getSpmd() {
                                return String.valueOf(position);
                            }
                        });
                    }
                }
            });
        }
    }

}
