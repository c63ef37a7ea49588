/*
 * Shows a festival banner image on the home page from a HomeModel.Result.Festival, sends taps on
 * it to the festival's activity URL, and reports click and exposure analytics. init inflates the
 * layout and caches the PercentImageView, and the other methods use that view. setData starts a
 * new image request only when the festival's url is not empty and differs from the current url the
 * caller passes in. After such a request succeeds or fails, it tells the optional
 * HomeFestivalLoadFinish callback so the host can go on. Each setData call with a non-null
 * festival binds the click handler and the exposure record again.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.taobao.phenix.intf.d;

import app.network.FailResult;
import app.network.ImageResult;
import app.network.ResultConsumer;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

import org.json.JSONObject;

public class HomeFestivalActivityLayout extends RelativeLayout
{
    /**
     * Filled by a successful image request in setData and used as the tap target for routing and
     * click analytics.
     */
    public PercentImageView mSimpleDraweeViewBg;
    /**
     * Optional and null-checked at every use; the callbacks read this field when they run, so it
     * can be set before or after setData.
     */
    public HomeFestivalLoadFinish mHomeFestivalLoadFinish;    
    public Context mContext;
    
    public HomeFestivalActivityLayout(Context context)
    {
        super(context);
        init(context);
    }
    
    public HomeFestivalActivityLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    public HomeFestivalActivityLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * Every constructor calls this once, so inflation and view lookup happen once per instance.
     */
    private void init(Context context)
    {
        mContext = context;
        // With this as the parent, inflate attaches the layout's children to this RelativeLayout
        // and returns it, so findViewById on root searches those children.
        View root = inflate(mContext, R.layout.festival_activity_layout, this);
        mSimpleDraweeViewBg = (PercentImageView)root.findViewById(R.id.home_header_festival_top);
    }
    
    public void setHomeFestivalLoadFinish(HomeFestivalLoadFinish finish)
    {
        mHomeFestivalLoadFinish = finish;
    }
    
    /**
     * A null festival makes the call do nothing: no request, no click binding, no exposure. A null
     * or empty currentImgUrl counts as "", so any non-empty festival url is requested. For
     * example, currentImgUrl "a.png" with img_url "a.png" skips the request but still binds the
     * click handler and records exposure.
     */
    public void setData(final HomeModel.Result.Festival festival, String currentImgUrl){
        if (festival != null) {
            String oldUrl = "";
            if (!TextUtils.isEmpty(currentImgUrl)) {
                oldUrl = currentImgUrl;
            }
            // only reload the image when the url has changed
            if(!TextUtils.isEmpty(festival.getImg_url()) && !festival.getImg_url().equals(oldUrl))
            {
                // The chain registers a success consumer and a failure consumer, then fetch()
                // starts the request; both consumers return false.
                d.h()
                .a(festival.getImg_url())
                .succListener(new ResultConsumer<ImageResult>() {

                    @Override
                    public boolean onHappen(ImageResult result) {
                        // Only a non-null drawable on a non-intermediate result replaces the image
                        // and calls finishLoad, so intermediate results neither show nor fire the
                        // callback early.
                        if (result.getDrawable() != null && !result.isIntermediate()) {
                            mSimpleDraweeViewBg.setImageDrawable(result.getDrawable());
                            if (mHomeFestivalLoadFinish != null) {
                                mHomeFestivalLoadFinish.finishLoad();
                            }
                        }
                        return false;
                    }
                }).failListener(new ResultConsumer<FailResult>() {

                    @Override
                    public boolean onHappen(FailResult result) {
                        // A failure also calls finishLoad, so the host is not left waiting for an
                        // image that never arrives.
                        if (mHomeFestivalLoadFinish != null) {
                            mHomeFestivalLoadFinish.finishLoad();
                        }
                        return false;
                    }
                }).fetch();
            }
            // The handler captures this call's final festival; a later setData replaces it with
            // one bound to the new festival.
            mSimpleDraweeViewBg.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    UrlRouter.route(festival.getActivity_url(), getContext());
                    DATraceManager.getInstance().addTraceByUrl(
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-2-1",
                            festival.getActivity_url());
                    String identifier = "";
                    if (!TextUtils.isEmpty(festival.getImage_id())) {
                        identifier = festival.getImage_id();
                    }
                    // Builds {"common":{"image_id":id}}: the image_id object is wrapped under
                    // "common" in a fresh JSONObject, and an empty image_id is sent as "".
                    JSONObject common = StatReporter2.putJsonValue(new JSONObject(), "image_id", identifier);
                    common = StatReporter2.putJsonValue(new JSONObject(), "common", common);
                    StatReporter2.sendStatisticRequest("home.texing", "click", common.toString());
                    String id = "";
                    if (!TextUtils.isEmpty(festival.getImage_id())) {
                        id = festival.getImage_id();
                    }
                    String title = "";
                    if (!TextUtils.isEmpty(festival.getActivity_url())) {
                        title = festival.getActivity_url();
                    }
                    // entrance_title holds the activity URL, not a display title, the same as in
                    // the exposure map below.
                    Map<String, String> extData = new HashMap<>();
                    extData.put("entrance_id", id);
                    extData.put("entrance_title", title);
                    SpmEventHelper.trackViewWithPre(HomeFestivalActivityLayout.this, "Page_Home",
                            "Module-Click_SpecialType",
                            extData, new SpmTracker.SpmSource() {
                                @Override
                                public String getSpmc() {
                                    return "Module-Click_SpecialType";
                                }

                                @Override
                                public String getSpmd() {
                                    return "1";
                                }
                            });
                }
            });
            // Exposure is recorded on every non-null setData, whether or not the image was
            // requested again.
            String id = "";
            if (!TextUtils.isEmpty(festival.getImage_id())) {
                id = festival.getImage_id();
            }
            String title = "";
            if (!TextUtils.isEmpty(festival.getActivity_url())) {
                title = festival.getActivity_url();
            }
            Map<String, String> extData = new HashMap<>();
            extData.put("entrance_id", id);
            extData.put("entrance_title", title);
            SpmViewTracker.expose(this, "Module-Show_SpecialType",
                    extData, new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Module-Show_SpecialType";
                        }

                        @Override
                        public String getSpmd() {
                            return "1";
                        }
                    });
        }
    }
    
    /**
     * Implemented by the host; called on a final drawable or a failure, and never when setData
     * skips the request because the url is empty or unchanged.
     */
    public interface HomeFestivalLoadFinish{
        void finishLoad();
    }

}
