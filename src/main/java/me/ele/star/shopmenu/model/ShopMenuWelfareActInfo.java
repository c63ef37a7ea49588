/*
 * Picks a display color for a welfare activity from its type string. Each known type maps to its
 * own color resource, which is resolved through the session context. Any other type falls back to
 * black.
 */
package me.ele.star.shopmenu.model;

import android.content.Context;
import android.graphics.Color;

import app.network.UserSession;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.model.WelfareActInfo;

public class ShopMenuWelfareActInfo extends WelfareActInfo {


    /**
     * For example, mType "zhe" selects ka_welfare_act_type_zhe and returns that resource's color,
     * while an unknown value such as "abc" returns Color.BLACK.
     */
    public int getTypeColor() {
        // Stays 0 only if a matched resource id is not positive, because the lookup below is then
        // skipped.
        int color = 0;
        int colorRes;
        // A switch on a String throws NullPointerException when the value is null, so mType must
        // be set before calling.
        switch (mType) {
            case "mian": {
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_main;
            }
            break;
            case "zhe": {
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_zhe;
            }
            break;
            case "zeng": {
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_zeng;
            }
            break;
            case "coupon": {
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_coupon;
            }
            break;
            case "shop_coupon": {
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_shop_coupon;
            }
            break;
            case "fanyue": {
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_fanyue;
            }
            break;
            case "xin": {
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_xin;
            }
            break;
            case "logistics": {
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_logistics;
            }
            break;
            case "jian":// 减
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_jian;
                break;
            case "te":// 特
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_te;
                break;
            case "act_coupon": {//红包
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_act_coupon;
            }
            break;
            case "payenjoy": {//付即享
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_payenjoy;
            }
            break;
            case "preorder": {//预点
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_preorder;
            }
            break;
            case "lottery": {//抽奖
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_lottery;
            }
            break;
            case "fan": {//返
                colorRes = ShopMenuResources.Color2.ka_welfare_act_type_fan;
            }
            break;
            default:
                colorRes = 0;
                color = Color.BLACK;
                break;
        }
        // Skips the lookup for the default branch, which sets colorRes to 0 and keeps the black
        // set there.
        if (colorRes > 0) {
            // Uses the context held by UserSession rather than one from a caller, so no Context
            // parameter is needed here.
            Context context = UserSession.getContext();
            color = context.getResources().getColor(colorRes);
        }
        return color;
    }

}
