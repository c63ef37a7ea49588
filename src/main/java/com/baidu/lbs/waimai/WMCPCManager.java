/*
 * Reports clicks on shops from the home page or the shop list. Each report first fetches
 * anti-cheat information asynchronously, then builds an RxCPCTask from the click details and that
 * information. The task is handed to RequestDispatcherImpl. The source label for a shop-list click
 * comes from mCurrentJinGang, which callers set beforehand through setCurrentJinGang.
 */
package com.baidu.lbs.waimai;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.antispam.CheatInfoHelper;
import com.baidu.lbs.waimai.net.http.task.json.RxCPCTask;

import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;

import java.util.HashMap;

import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.utils.AntiCheatUtils;

/**
 * 用于统计shoplist、首页商品 点击情况.
 * 
 */
public class WMCPCManager {

    /**
     * Source code for clicks on the home page, mapped to "INDEX" by getSource.
     */
    public static final int CPC_IN_HOME = 0;

    /**
     * Source code for clicks in the shop list, mapped by getSource to the current mCurrentJinGang
     * value.
     */
    public static final int CPC_IN_SHOPLIST = 1;
    
    public static WMCPCManager wmcpcManager = new WMCPCManager();

    /**
     * Overwritten on every completed report, so it holds only the most recent task.
     */
    public RxCPCTask mCPCTask;

    /**
     * Starts empty, so shop-list clicks report an empty source until setCurrentJinGang receives a
     * non-empty value.
     */
    public String mCurrentJinGang = "";

    public String mCurrentRankStr = "";

    public static WMCPCManager getInstance() {
        return wmcpcManager;
    }

    private WMCPCManager() {

    }

    public void sendCPCStat(
            final Context context,
            final String shopId,
            final String rank,
            final String rankStr,
            final int from) {
        // The rank string is recorded at once, before the asynchronous fetch, so getCurrentRankStr
        // reflects this click even if no request is ever sent.
        setCurrentRankStr(rankStr);
        AntiCheatUtils.fetchCheatInfoWithDefaultCache(context, new CheatInfoHelper.CheatInfoCallback() {

            @Override
            public void onComplete(HashMap<String, String> cheatInfo) {
                // The context was captured when the report began; the task is built only if it is
                // non-null.
                if (context != null) {
                    mCPCTask = new RxCPCTask(
                            context,
                            shopId,
                            rank,
                            rankStr,
                            getSource(from),
                            cheatInfo);
                    // Every method of the callback passed here is empty, so nothing is done with
                    // the request's outcome.
                    RequestDispatcherImpl.getInstance().setPrimary(mCPCTask).removeCallback(
                            new ResponseCallback2<JSONModel>() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onFinish() {
                                }

                                @Override
                                public void onSuccess(JSONModel data) {
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                }

                            });
                }
            }

        });
    }

    /**
     * CPC_IN_HOME gives "INDEX", CPC_IN_SHOPLIST gives mCurrentJinGang, and any other value, such
     * as 5, falls through to the default "INDEX".
     */
    private String getSource(int from) {
        String sourceStr = "INDEX";
        switch (from) {
            case CPC_IN_HOME:
                sourceStr = "INDEX";
                break;
            case CPC_IN_SHOPLIST:
                sourceStr = mCurrentJinGang;
                break;
            default:
                break;
        }
        return sourceStr;
    }

    public void setCurrentJinGang(String currentJinGang) {
        // Null or empty values are ignored, so the previous source label is kept.
        if (!TextUtils.isEmpty(currentJinGang)) {
            mCurrentJinGang = currentJinGang;
        }
    }

    public void setCurrentRankStr(String rankStr) {
        // Unlike setCurrentJinGang, this accepts null and empty values.
        mCurrentRankStr = rankStr;
    }

    public String getCurrentRankStr() {
        return mCurrentRankStr;
    }

}
