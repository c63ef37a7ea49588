/*
 * Formats a distance in metres as display text, and shows a shop's cart dish count on a badge. The
 * count is fetched through a route call to the shopmenu component, only when that component is
 * registered.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.rallavik.bumblebee.ComponentManager;
import com.rallavik.bumblebee.RouteBuilder;

import me.ele.star.comuilib.widget.NumberTextView;

public class ShopMenuUtils {

    public static String formatDistance(int d) {
        if (d < 100) {
            return "<100 m";
        } else if (d >= 1000) {
            // Integer division truncates to tenths before the float divide, e.g. 1234 gives 12,
            // then 1.2, so "1.2km".
            float dd = ((d / 100) / 10.f);
            return (dd + "km");
        } else {
            return d + "m";
        }
    }

    /**
     * 更新购物车数量
     * @param context
     * @param numberView
     */
    public static void updateDishCountBadge(Context context,NumberTextView numberView,String shopId){
        if(ComponentManager.hasComponent("shopmenu")) {
            int num = NumberUtils.parseInt(RouteBuilder.create("shopmenu").context(context).actionName("get_dish_num").param("shopId", shopId).build().call().getData());
            if(num>0) {
                numberView.setVisibility(View.VISIBLE);
                // Counts above 99 show as "99+" at 9sp, a smaller size than the 11sp used for
                // exact counts.
                if(num > 99) {
                    numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP,9f);
                    numberView.setText("99+");
                } else {
                    numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f);
                    numberView.setText(num+"");
                }
            } else {
                numberView.setVisibility(View.GONE);
                numberView.setText("");
            }
        } else {
            // Without the component no count can be fetched, so the badge stays hidden.
            numberView.setVisibility(View.GONE);
        }
    }
}
