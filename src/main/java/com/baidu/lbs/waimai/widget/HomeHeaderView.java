/*
 * Builds and refreshes the home page header: a vertical column of sections inside
 * mHeaderContainer, plus a notice bar, a search view, filter tabs and a title bar slot.
 * refreshHeaderViews walks an entry order, taken from the model or from mDefaultEntryOrder, and
 * hands each known key to a setter that shows or hides one section. Most section views are created
 * lazily on first use and appended to the container, so the order in which they are first created
 * fixes their vertical position. The setters share state: hasActivity, set by the festival step,
 * picks the banner variant; isActivityListNewMode picks between the old and new dynamic entry and
 * strategy views; mActivityStyle, set through setStyle, is pushed to the search view, the title
 * bar and the navigation grid. The host calls the stat, resume, pause, auto-play and put-in or
 * put-out methods to drive exposure reporting and to move the tab, search and title views between
 * holders.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.listener.BannerImgClickListener;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.stat.StatExposeManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.ele.star.commonbusinessmodule.startask.model.UserTaskInfo;
import me.ele.star.commonbusinessmodule.startask.widget.UserTaskLayout;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

/**
 * 首页Header部分View，广告Banner，八大模块等入口
 */
public class HomeHeaderView extends LinearLayout {
    /**
     * Set to true by setFestivalActivity when a festival image is shown, and reset at the start of
     * each refresh. The ACTIVITY_MOBILE step reads it to choose the festival banner over the
     * common banner, so the festival step has to come earlier in the entry order for that choice
     * to apply.
     */
    public boolean hasActivity = false;

    public View getStatusBarHeightOccupiedView() {
        return mStatusBarHeightOccupiedView;
    }

    public void refreshHeaderViews(HomeModel model) {
        if (model == null) {
            return;
        }
        mModel = model;
        // A flag value of exactly 1 selects the new combined dynamic entry and strategy layout.
        // Any other value keeps the old separate activity list and strategy views.
        isActivityListNewMode = (1 == mModel.getCliententryStrategyTest());
        // Cleared here so a festival left over from the previous model cannot steer the banner
        // choice for this one.
        hasActivity = false;
        if (mModel.getHomePageUI() != null) {
            mPageHeadModel = mModel.getHomePageUI().getHead();
        } else {
            mPageHeadModel = null;
        }

        // Resets the header style before any section runs. The festival and banner steps then set
        // the final style for this model.
        setStyle(ActivityStyle.None);

        // Keys are handled in list order. A key the switch does not know is ignored, and a key
        // listed twice runs its setter twice, so the later call wins.
        List<String> entryOrderList = getHomeHeaderEntryOrder(model);
        int entrySize = entryOrderList.size();
        for (int i = 0; i < entrySize; i++) {
            String element = entryOrderList.get(i);
            switch (element) {
                case FESTIVAL_LIST:
                    setFestivalActivity(mModel.getFestival());
                    break;
                case ACTIVITY_MOBILE:
                    if (hasActivity) {
                        setFestivalBannerData(mModel.getActivityMobile());
                    } else {
                        setCommonBannerData(mModel.getActivityMobile());
                    }
                    break;
                case EIGHT_ENTRY:
                    setEightEntryList(mModel.getEightEntry());
                    break;
                case MARKET_INFO:
                    setMarketInfo(mModel.getMarketInfo());
                    break;
                case ACTIVITY_LIST:
                    setActivityList(mModel.getActivityList(), false);
                    // Always runs after setActivityList. Only one of the two views ends up
                    // visible, because one needs the new mode and the other needs the old mode.
                    setDynamicEntryAndStrategyRecommend(mModel.getActivityList(), mModel.getIndex_sug_position(), true, false);
                    break;
                case SAFE_ANNOUNCEMENT:
                    setFoodSafeAnnoucement(mModel.getFoodSafeAnnouncement(), false);
                    break;
                case INDEX_SUG_POSITION:
                    setHomeStrategy(mModel.getIndex_sug_position());
                    // The same strategy list also feeds the search view's recommendation data,
                    // whichever strategy view is shown.
                    homeHeaderSearchView.setRecommendData(mModel.getIndex_sug_position());
                    break;
                case FOOD_LAB:
                    setFoodLab(mModel.getFoodLab());
                    break;
                default:
                    break;
            }
        }
    }

    private void setFestivalActivity(final HomeModel.Result.Festival festivalModel) {
        // Without the festival layout from the inflated header, the method returns without
        // touching hasActivity, which keeps the value from the refresh reset.
        if (mSpecialActivity == null) {
            return;
        }

        setStyle(ActivityStyle.None);

        // A festival only counts as present when it has a non-empty image URL. Otherwise the else
        // branch hides the festival views and clears hasActivity.
        if (festivalModel != null && !TextUtils.isEmpty(festivalModel.getImg_url())) {
            mBannerView.setVisibility(GONE);
            // Made visible before any setStyle call below, because setStyle only adjusts the
            // festival padding while this view is visible.
            mSpecialActivity.setVisibility(VISIBLE);
            hasActivity = true;

            mSpecialActivity.setHomeFestivalLoadFinish(mHomeFestivalLoadFinish);
            // The layout gets the previous image URL along with the new data, and the load-finish
            // callback can upgrade the style once the image is ready.
            mSpecialActivity.setData(festivalModel, mLastFestivalImg);

            // When the page head also has a special image, the full-width top background is shown
            // and styled by showSpecialFestivalHeader. Otherwise the style becomes
            // OnlyActivityStyle, which gives the festival layout a 15dp top padding.
            if (mPageHeadModel != null) {
                if (!TextUtils.isEmpty(mPageHeadModel.getSpecial_img())) {
                    mSpecialHeaderTopBg.setVisibility(VISIBLE);
                    showSpecialFestivalHeader();
                } else {
                    setStyle(ActivityStyle.OnlyActivityStyle);
                    mSpecialHeaderTopBg.setVisibility(GONE);
                }
            } else {
                setStyle(ActivityStyle.OnlyActivityStyle);
                mSpecialHeaderTopBg.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(festivalModel.getImg_url())) {
                mLastFestivalImg = festivalModel.getImg_url();
            }

            // An empty image id leaves the previous id in place for the exposure stat below.
            if (!TextUtils.isEmpty(festivalModel.getImage_id())) {
                mSpecActImageId = festivalModel.getImage_id();
            }
            addSpecActStat();
        } else {
            mSpecialActivity.setVisibility(GONE);
            mSpecialHeaderTopBg.setVisibility(GONE);
            hasActivity = false;
            // Clearing the remembered URL means the next festival passed to the layout is compared
            // against an empty value.
            mLastFestivalImg = "";
        }
    }

    /**
     * Only reached when no festival is shown. It hides every festival view, then shows the plain
     * banner when at least one entry has an image, which sets CommonStyle.
     */
    private void setCommonBannerData(List<ShopListModel.ActivityMobile> banners) {
        if (mFestivalBanner != null) {
            mFestivalBanner.setVisibility(GONE);
        }
        if (mSpecialActivity != null) {
            mSpecialActivity.setVisibility(GONE);
        }
        if (mSpecialHeaderTopBg != null) {
            mSpecialHeaderTopBg.setVisibility(GONE);
        }

        setStyle(ActivityStyle.None);

        if (mBannerView != null) {
            if (!hasActivity && isSmallBanner(banners)) {
                mBannerView.setData(banners, "", "");
                mBannerView.setVisibility(VISIBLE);
                mBannerView.setBannerImgClickListener(mBannerImgClickListener);

                setStyle(ActivityStyle.CommonStyle);
            } else {
                mBannerView.setVisibility(GONE);
                // The banner is destroyed when hidden, so a later setData starts it again from
                // fresh data.
                mBannerView.destroy();
            }
        }
    }

    private void setEightEntryList(List<HomeModel.EightEntry> dataList) {
        // Created on first use with 18dp top, 10dp bottom and 17dp side margins, and appended at
        // the current end of the container.
        if (mHomeNaviView == null) {
            mHomeNaviView = new WaimaiHomeNaviView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = CommonUtils.dipToPx(getContext(), 18);
            params.bottomMargin = CommonUtils.dipToPx(getContext(), 10);
            params.leftMargin = CommonUtils.dipToPx(getContext(), 17);
            params.rightMargin = CommonUtils.dipToPx(getContext(), 17);
            mHeaderContainer.addView(mHomeNaviView, params);
        }

        if (CommonUtils.isListNotEmpty(dataList)) {
            mHomeNaviView.setVisibility(VISIBLE);
            mHomeNaviView.setData(dataList);
        } else {
            mHomeNaviView.setVisibility(GONE);
        }
    }

    /**
     * The festival variant of the banner. It hides the common banner and shows its own only while
     * hasActivity is true and some entry has an image.
     */
    public void setFestivalBannerData(List<ShopListModel.ActivityMobile> banners) {
        if (null != mBannerView) {
            mBannerView.setVisibility(GONE);
        }

        if (mFestivalBanner == null) {
            createFestivalBanner();
        }

        if (hasActivity && isSmallBanner(banners)) {
            mFestivalBanner.setData(banners, "", "");
            mFestivalBanner.setVisibility(VISIBLE);
            mFestivalBanner.setBannerImgClickListener(mBannerImgClickListener);
        } else {
            mFestivalBanner.setVisibility(GONE);
            mFestivalBanner.destroy();
        }
    }

    private void createFestivalBanner() {
        // The second constructor argument and stat type 1 mark this banner as the festival
        // variant, as opposed to the inflated mBannerView.
        mFestivalBanner = new HomeBannerLayout(getContext(), true);
        mFestivalBanner.setStatType(1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonUtils.dipToPx(getContext(), 5);
        params.bottomMargin = 0;
        params.leftMargin = CommonUtils.dipToPx(getContext(), 15);
        params.rightMargin = CommonUtils.dipToPx(getContext(), 15);
        mHeaderContainer.addView(mFestivalBanner, params);
        // Starts hidden so that creating it does not show an empty banner before
        // setFestivalBannerData decides.
        mFestivalBanner.setVisibility(GONE);
    }

    /**
     * Returns true as soon as one non-null entry has a non-empty image. For example, a list of a
     * null item, an item with an empty image and an item with an image returns true at the third
     * item. A null or empty list returns false.
     */
    private boolean isSmallBanner(List<ShopListModel.ActivityMobile> banners) {
        if (CommonUtils.isListNotEmpty(banners)) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i) != null && !TextUtils.isEmpty(banners.get(i).getImg())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setMarketInfo(HomeModel.MarketInfo info) {
        // All three market cards are created here in task, collect, member order, so their
        // positions in the container stay fixed whichever one is later shown.
        if (mUserTaskLayout == null) {
            mUserTaskLayout = new UserTaskLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHeaderContainer.addView(mUserTaskLayout, params);
        }
        if (mHomeCollectLayout == null) {
            mHomeCollectLayout = new HomeCollectLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHeaderContainer.addView(mHomeCollectLayout, params);
        }
        if (mHomeMemberEntranceLayout == null) {
            mHomeMemberEntranceLayout = new HomeMemberEntranceLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, CommonUtils.dipToPx(mContext, 5), 0, 0);
            mHeaderContainer.addView(mHomeMemberEntranceLayout, params);
        }

        // Everything is hidden first, so at most one card is visible after this call.
        mUserTaskLayout.setVisibility(GONE);
        mHomeCollectLayout.setVisibility(GONE);
        mHomeMemberEntranceLayout.setVisibility(GONE);

        if (info != null) {
            // Priority order: a task with is_show equal to 1, then a collect card, then a member
            // entry. For example, a task with is_show 0 plus a non-null card shows the collect
            // card. A null info leaves all three hidden.
            if (info.getData_task() != null && 1 == info.getData_task().getIs_show()) {
                setHomeStarTask(info.getData_task());
            } else if (info.getData_card() != null) {
                setCollectCard(info.getData_card());
            } else if (info.getData_member() != null) {
                setMemberEntrance(info.getData_member());
            }
        }
    }

    private void setHomeStarTask(UserTaskInfo info) {
        // The lazy creation here and in the two setters below adds a 5dp top margin, but when
        // reached through setMarketInfo the view already exists.
        if (mUserTaskLayout == null) {
            mUserTaskLayout = new UserTaskLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, CommonUtils.dipToPx(mContext, 5), 0, 0);
            mHeaderContainer.addView(mUserTaskLayout, params);
        }

        // The is_show flag is checked again here, so a direct call with a hidden task still hides
        // the layout.
        if (info != null && 1 == info.getIs_show()) {
            mUserTaskLayout.setData(info);
            mUserTaskLayout.setVisibility(VISIBLE);
        } else {
            mUserTaskLayout.setVisibility(GONE);
        }
    }

    private void setCollectCard(HomeModel.CollectCard info) {
        if (mHomeCollectLayout == null) {
            mHomeCollectLayout = new HomeCollectLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, CommonUtils.dipToPx(mContext, 5), 0, 0);
            mHeaderContainer.addView(mHomeCollectLayout, params);
        }

        if (info != null) {
            mHomeCollectLayout.setVisibility(VISIBLE);
            mHomeCollectLayout.setData(info);
        } else {
            mHomeCollectLayout.setVisibility(GONE);
        }
    }

    private void setMemberEntrance(HomeModel.MemberInfo info) {
        if (mHomeMemberEntranceLayout == null) {
            mHomeMemberEntranceLayout = new HomeMemberEntranceLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, CommonUtils.dipToPx(mContext, 5), 0, 0);
            mHeaderContainer.addView(mHomeMemberEntranceLayout, params);
        }

        // Shown only when info is non-null and all three text parts are non-empty. See
        // checkShowMemberEntrance.
        if (checkShowMemberEntrance(info)) {
            mHomeMemberEntranceLayout.setVisibility(VISIBLE);
            mHomeMemberEntranceLayout.setData(info);
        } else {
            mHomeMemberEntranceLayout.setVisibility(GONE);
        }
    }

    private boolean checkShowMemberEntrance(HomeModel.MemberInfo info) {
        //为空，直接判false
        if (info == null) {
            return false;
        }
        //只要有一项为空，就判false
        if (TextUtils.isEmpty(info.getHead_text()) ||
                TextUtils.isEmpty(info.getMiddle_text()) ||
                TextUtils.isEmpty(info.getTail_text())) {
            return false;
        }
        //默认true
        return true;
    }

    private void setDynamicEntryAndStrategyRecommend(List<HomeModel.ActivityItem> activityList, List<HomeHotModel.IndexSugPosition> dataList, boolean preLoaded, boolean needJustUpdateStrategyList) {
        // Created with a 15dp top margin on the first call, from whichever caller comes first.
        if (mHomeDynamicEntryAndStrategyRecommendLayout == null) {
            mHomeDynamicEntryAndStrategyRecommendLayout = new HomeDynamicEntryAndStrategyRecommendLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, CommonUtils.dipToPx(mContext, 15), 0, 0);
            mHeaderContainer.addView(mHomeDynamicEntryAndStrategyRecommendLayout, params);
        }

        // When true, the call only makes sure the view exists at this point in the container and
        // leaves its visibility and data unchanged.
        if (needJustUpdateStrategyList) {
            return;
        }

        //只有新兼职模式下，且战略推荐或者动态入口中有一个有数据的情况，才有可能显示整个布局，否则整个布局隐藏
        if (isActivityListNewMode && ((null != activityList && 2 <= activityList.size()) || (null != dataList && dataList.size() > 0))) {
            // preLoaded is passed through to the layout: true from a full refresh, false from the
            // strategy-only update paths.
            mHomeDynamicEntryAndStrategyRecommendLayout.setData(activityList, dataList, preLoaded);
            mHomeDynamicEntryAndStrategyRecommendLayout.setVisibility(VISIBLE);
        } else {
            mHomeDynamicEntryAndStrategyRecommendLayout.setVisibility(GONE);
        }
    }

    private void setActivityList(List<HomeModel.ActivityItem> dataList, boolean needJustUpdateStrategyList) {
        // Created with 20dp top and 5dp bottom margins. setFoodSafeAnnoucement later rewrites
        // these margins depending on whether the announcement shows.
        if (mActivityListView == null) {
            mActivityListView = new HomeDynamicEntryView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, CommonUtils.dipToPx(mContext, 20), 0, CommonUtils.dipToPx(mContext, 5));
            mHeaderContainer.addView(mActivityListView, params);
        }

        if (needJustUpdateStrategyList) {
            return;
        }

        // Old mode only. It needs at least two items, and the view's own setData must also return
        // true, so one item, or data the view rejects, hides the list.
        if (!isActivityListNewMode && (dataList != null && dataList.size() >= 2) && mActivityListView.setData(dataList)) {
            mActivityListView.setVisibility(VISIBLE);
        } else {
            mActivityListView.setVisibility(GONE);
        }
    }

    private void setFoodSafeAnnoucement(HomeModel.Result.FoodSafeAnnouncement foodSafeAnnouncement, boolean needJustUpdateStrategyList) {
        if (foodSafeAnnounceEntryView == null) {
            foodSafeAnnounceEntryView = new HomeFoodSafeAnnounceEntryView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, CommonUtils.dipToPx(mContext, 10), 0, CommonUtils.dipToPx(mContext, 10));
            mHeaderContainer.addView(foodSafeAnnounceEntryView, params);
        }

        if (needJustUpdateStrategyList) {
            return;
        }

        // Shown only when the wrapper, its announcement text and its show URL are all non-null.
        if (foodSafeAnnouncement != null && foodSafeAnnouncement.getFoodSafeAnnouncement() != null && foodSafeAnnouncement.getShowUrl() != null) {
            if (mActivityListView != null) {
                // With the announcement visible, the activity list's bottom margin drops to 0 and
                // the announcement's own 10dp margins supply the gap. When it is hidden, the 5dp
                // bottom margin is restored.
                LayoutParams layoutParams = (LayoutParams) mActivityListView.getLayoutParams();
                layoutParams.setMargins(0, CommonUtils.dipToPx(mContext, 15), 0, 0);
            }
            foodSafeAnnounceEntryView.setVisibility(VISIBLE);
            foodSafeAnnounceEntryView.setData(foodSafeAnnouncement.getFoodSafeAnnouncement(), foodSafeAnnouncement.getShowUrl());
        } else {
            if (mActivityListView != null) {
                LayoutParams layoutParams = (LayoutParams) mActivityListView.getLayoutParams();
                layoutParams.setMargins(0, CommonUtils.dipToPx(mContext, 15), 0, CommonUtils.dipToPx(mContext, 5));
            }
            foodSafeAnnounceEntryView.setVisibility(View.GONE);
        }
    }

    private void setHomeStrategy(List<HomeHotModel.IndexSugPosition> dataList) {
        // On first creation, the activity list, the combined layout and the food safety view are
        // created before the strategy view. This keeps them above it in the container even when
        // the strategy key is handled first. The true flag makes those calls create views only.
        if (mStrategyLayout == null) {
            if (mModel != null) {
                setActivityList(mModel.getActivityList(), true);
                setDynamicEntryAndStrategyRecommend(mModel.getActivityList(), mModel.getIndex_sug_position(), false, true);
                setFoodSafeAnnoucement(mModel.getFoodSafeAnnouncement(), true);
            } else {
                setActivityList(null, true);
                setDynamicEntryAndStrategyRecommend(null, null, false, true);
                setFoodSafeAnnoucement(null, true);
            }
            mStrategyLayout = new HomeStrategyRecommendView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, CommonUtils.dipToPx(mContext, 15), 0, CommonUtils.dipToPx(mContext, 5));
            mHeaderContainer.addView(mStrategyLayout, params);
        }

        // In new mode the combined layout shows the strategy data, so this view is hidden. An
        // empty or null list hides it too.
        if (isActivityListNewMode || dataList == null || dataList.size() <= 0) {
            mStrategyLayout.setVisibility(GONE);
        } else {
            mStrategyLayout.setVisibility(VISIBLE);
            // Only the first recommendation is displayed and reported.
            HomeHotModel.IndexSugPosition data = dataList.get(0);
            mStrategyLayout.setData(data);
            SpanTextBuilder sb = new SpanTextBuilder();
            // The first item's position id goes into the report under the key shop_id. If there is
            // no id, the builder stays empty. A fixed abtest value is added alongside it, all
            // nested under common.
            if (!CommonUtils.isStringEmpty(data.getPosition_id())) {
                sb.append(data.getPosition_id());
            }
            JSONObject param = StatReporter2.putJsonValue(new JSONObject(),
                    "shop_id", sb);
            StatReporter2.putJsonValue(param, "abtest", "2");
            JSONObject jsonObj = StatReporter2.putJsonValue(new JSONObject(), "common", param);
            StatReporter2.sendEvent("homepg.recommend",
                    PageNameManager.getInstance().getPreviousPageName(),
                    "show", jsonObj.toString());
        }
    }

    private void setFoodLab(HomeModel.FoodLab foodLab) {
        if (mHomeFoodLabView == null) {
            mHomeFoodLabView = new HomeFoodLabView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, CommonUtils.dipToPx(mContext, 15), 0, CommonUtils.dipToPx(mContext, 5));
            mHeaderContainer.addView(mHomeFoodLabView, params);
        }

        // Shown only when the food lab has a non-empty data list.
        if (foodLab != null && foodLab.getData_list() != null && foodLab.getData_list().size() > 0) {
            mHomeFoodLabView.setVisibility(VISIBLE);
            mHomeFoodLabView.setData(foodLab);
        } else {
            mHomeFoodLabView.setVisibility(GONE);
        }
    }

    public HomeFoodLabView getFoodLabView() {
        return mHomeFoodLabView;
    }

    /**
     * 添加特殊活动曝光统计
     */
    public void addSpecActStat() {
        // Partial exposure is turned off before registering, and the current festival image id is
        // used. That id may be left over from an earlier festival if the current one had none.
        if (mSpecialActivity != null) {
            mSpecActImageViewModel.setPartialAllowed(false);
            StatExposeManager.getInstance().getHomeExposeModule().addStatHomeSpecialAct(
                    mSpecActImageId, mSpecActImageViewModel);
        }
    }


    /**
     * 设置紧急通告栏的数据
     *
     * @param emTextData emTextData
     */
    public void setNoticeData(final HomeModel.EmergencyText emTextData, Handler handler) {
        // The handler is stored so onDetachedFromWindow can cancel the pending auto-dismiss.
        // emTextData must be non-null because its content is read right away.
        mHandler = handler;
        // Any fade-out that is still running is cleared, and any earlier dismiss timer is
        // cancelled, so an older notice's timer cannot hide this one.
        mHomeNoticeView.clearAnimation();

        if (mNoticeDismissRunnable != null) {
            mHandler.removeCallbacks(mNoticeDismissRunnable);
        }

        if (TextUtils.isEmpty(emTextData.getContent())) {
            mHomeNoticeView.setVisibility(View.GONE);
        } else {
            mHomeNoticeView.setText(emTextData.getContent());
            mHomeNoticeView.setVisibility(VISIBLE);
            mHomeNoticeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Content is checked again at click time, and an empty text opens no dialog.
                    if (!TextUtils.isEmpty(emTextData.getContent())) {
                        showNoticeDialog(emTextData.getContent());
                    }
                }

            });
            // ttl is in seconds and converted to milliseconds. For example, a ttl of 5 posts the
            // dismiss 5000ms later. A ttl of 0 or less keeps the notice until the next call.
            if (emTextData.getTtl() > 0) {
                mNoticeDismissRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The click listener is removed before the fade, so a tap during or after
                        // the dismiss cannot open the dialog.
                        mHomeNoticeView.setOnClickListener(null);
                        hideNotice(true);
                    }
                };
                mHandler.postDelayed(mNoticeDismissRunnable, emTextData.getTtl() * 1000);
            }
        }
    }

    public void hideNotice(boolean anim) {
        if (anim) {
            mHomeNoticeView.clearAnimation();
            // Forced visible so the fade-out can be seen. GONE is only applied when the animation
            // ends.
            mHomeNoticeView.setVisibility(View.VISIBLE);
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mHomeNoticeView.setVisibility(View.GONE);
                }
            });
            mHomeNoticeView.startAnimation(fadeOut);
        } else {
            mHomeNoticeView.setVisibility(View.GONE);
        }
    }

    public void dismissNoticeDialog() {
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
        }
    }

    private void showNoticeDialog(String text) {
        // A single-button dialog with the notice text and a red left button. It is kept in
        // mNoticeDialog so dismissNoticeDialog can close it from outside.
        Bundle args = CommonDialog.createArguments();
        args.putString("infoText", text);// 内容
        args.putString("leftText", "确定");
        args.putBoolean("leftRed", true);
        mNoticeDialog = new CommonDialog(getContext(), args);
        mNoticeDialog.setButtonClickListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoticeDialog.dismiss();
            }
        }, null);
        mNoticeDialog.show();
    }

    public void setSearchWord(String searchWord) {
        if (homeHeaderSearchView != null) {
            homeHeaderSearchView.setSearchText(searchWord);
        }
    }

    public void setOnSearchClickListener(OnClickListener onClickListener) {
        // A null listener is ignored, so this method cannot clear an existing search click
        // listener.
        if (homeHeaderSearchView != null && onClickListener != null) {
            homeHeaderSearchView.setOnSearchClickListener(onClickListener);
        }
    }

    public View getHeaderSearchView() {
        return homeHeaderSearchView;
    }

    public WaimaiHomeNaviView getHomeNaviView() {
        return mHomeNaviView;
    }

    public HomeDynamicEntryView getActivityListView() {
        return mActivityListView;
    }

    public HomeStrategyRecommendView getStrategyView() {
        return mStrategyLayout;
    }

    public HomeHeaderStrategyRecommendLayout getNewStrategyView() {
        // Returns null until the combined layout has been created by the activity list or strategy
        // steps.
        return null == mHomeDynamicEntryAndStrategyRecommendLayout ? null : mHomeDynamicEntryAndStrategyRecommendLayout.getStrategyRecommendContainer();
    }

    public HomeNewDynamicEntryLayout getNewDynamicEntryLayout() {
        return null == mHomeDynamicEntryAndStrategyRecommendLayout ? null : mHomeDynamicEntryAndStrategyRecommendLayout.getDynamicContainer();
    }

    public HomeFestivalActivityLayout getSpecialActivity() {
        return mSpecialActivity;
    }

    /**
     * The inflation constructor leaves homeFragment null, so the filter tab and loading bar get a
     * null fragment and setStyle skips the title bar.
     */
    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public HomeHeaderView(Context context, HomeFragment fragment) {
        super(context);
        // Assigned before init, because init hands the fragment to the filter tab view and the
        // loading bar.
        this.homeFragment = fragment;
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // The inflated layout supplies the notice bar, the common banner, the festival layout and
        // the search, tab and title holders. The other sections are added at runtime to
        // mHeaderContainer.
        inflate(context, R.layout.home_header_layout, this);
        mHomeHeaderMainContainer = (RelativeLayout) findViewById(R.id.home_header_main_container);
        mHeaderContainer = (LinearLayout) findViewById(R.id.home_header_container);
        mSpecialActivity = (HomeFestivalActivityLayout) findViewById(R.id.home_festival_layout);
        mBannerView = (HomeBannerLayout) findViewById(R.id.home_top_banner);
        mHomeNoticeView = (TextView) findViewById(R.id.notice_text);
        mStatusBarHeightOccupiedView = findViewById(R.id.status_bar_height_occupied_view);

        homeFilterTabView = (HomeFilterTabView) findViewById(R.id.home_filter_tab_view);
        homeFilterTabView.setHomeFragment(homeFragment);
        hotLoadingBottomBar = (HomeHotLoadingBar) findViewById(R.id.home_hot_loading_bar_bottom);
        hotLoadingBottomBar.setHomeFragment(homeFragment);

        homeTabHolder = (ViewGroup) findViewById(R.id.home_header_tab_holder);
        homeHeaderSearchViewHolder = (FrameLayout) findViewById(R.id.home_header_search_view_holder);
        homeHeaderSearchView = (HomeHeaderSearchView) findViewById(R.id.home_search_view);
        homeHeaderTitleBarContainer = (ViewGroup) findViewById(R.id.home_title_view_container);
        mSpecialHeaderTopBg = (SimpleDraweeView) findViewById(R.id.home_header_special_festival_top_bg);

        // The tab callbacks are empty, so checking a tab does nothing here.
        homeFilterTabView.setCheckTabListener(new HomeFilterTabView.CheckTabListener() {
            @Override
            public void checkCollectionTab() {
            }

            @Override
            public void checkHotTab() {
            }
        });
    }

    public final int mTopDistance = 15;
    public final int mBottomDistance = 5;
    public final int mLeftDistance = 15;
    public final int mRightDistance = 15;
    public HomeFragment homeFragment;
    public CommonDialog mNoticeDialog;
    public static final String ACTIVITY_LIST = "activity_list";
    public static final String ACTIVITY_MOBILE = "activity_mobile";
    public static final String EIGHT_ENTRY = "eight_entry";
    public static final String MARKET_INFO = "market_info";
    public static final String FESTIVAL_LIST = "festival_list";
    public static final String INDEX_SUG_POSITION = "index_sug_position";
    public static final String SAFE_ANNOUNCEMENT = "safe_announcement";
    public static final String FOOD_LAB = "food_lab";
    /**
     * Shared fallback order used when a model's own entry order is null or empty: festival, eight
     * entries, banner, market info, activity list, food safety, strategy, food lab. It is static
     * and mutable, so changing it affects every instance.
     */
    public static List<String> mDefaultEntryOrder = new ArrayList<>();

    static {
        mDefaultEntryOrder.add(FESTIVAL_LIST);  // 1. 活动区域 -> Festival
        mDefaultEntryOrder.add(EIGHT_ENTRY);    // 2. 八大模块 -> EightEntry
        mDefaultEntryOrder.add(ACTIVITY_MOBILE);// 3. 广告Banner区域 -> Banner
        mDefaultEntryOrder.add(MARKET_INFO);    // 4. MarketInfo
        mDefaultEntryOrder.add(ACTIVITY_LIST);  // 5. 动态入口 -> ActivityList
        mDefaultEntryOrder.add(SAFE_ANNOUNCEMENT); // 6. FoodSafeAnnounce
        mDefaultEntryOrder.add(INDEX_SUG_POSITION); // 7.战略推荐 -> IndexSugPosition
        mDefaultEntryOrder.add(FOOD_LAB); // 8.吃货实验室 -> FoodLab
    }

    public HomeModel mModel;
    public HomeModel.HomePageHead mPageHeadModel;
    public TextView mHomeNoticeView;
    public View mStatusBarHeightOccupiedView;

    public RelativeLayout mHomeHeaderMainContainer;
    public LinearLayout mHeaderContainer;
    public HomeFestivalActivityLayout mSpecialActivity;

    public HomeBannerLayout mBannerView;
    public HomeBannerLayout mFestivalBanner;
    public WaimaiHomeNaviView mHomeNaviView;
    public UserTaskLayout mUserTaskLayout;
    public HomeCollectLayout mHomeCollectLayout;
    public HomeMemberEntranceLayout mHomeMemberEntranceLayout;

    public HomeDynamicEntryView mActivityListView;
    public HomeStrategyRecommendView mStrategyLayout;
    public HomeFoodSafeAnnounceEntryView foodSafeAnnounceEntryView;
    public HomeFoodLabView mHomeFoodLabView;
    public HomeDynamicEntryAndStrategyRecommendLayout mHomeDynamicEntryAndStrategyRecommendLayout;

    public Runnable mNoticeDismissRunnable;
    public Handler mHandler;

    public HomeFilterTabView homeFilterTabView;
    public HomeHotLoadingBar hotLoadingBottomBar;
    public ViewGroup homeTabHolder;

    public FrameLayout homeHeaderSearchViewHolder;
    public HomeHeaderSearchView homeHeaderSearchView;

    public ViewGroup homeHeaderTitleBarContainer;

    public SimpleDraweeView mSpecialHeaderTopBg;

    /**
     * The festival image URL from the last refresh, passed to the festival layout with new data,
     * and cleared when no festival is shown.
     */
    public String mLastFestivalImg = "";
    /**
     * The special header image that was last sent to Fresco. showSpecialFestivalHeader skips
     * reloading when the URL matches.
     */
    public String mLastCommonDisplayImg = "";
    public String mLastImportantDisplayImg = "";
    public Context mContext;

    public boolean isActivityListNewMode = false;

    /**
     * Runs when the festival image finishes loading. If the style is still None or CommonStyle, it
     * moves to OnlyActivityStyle. Styles already set by the festival paths are kept.
     */
    public HomeFestivalActivityLayout.HomeFestivalLoadFinish mHomeFestivalLoadFinish
            = new HomeFestivalActivityLayout.HomeFestivalLoadFinish() {
        @Override
        public void finishLoad() {
            switch (mActivityStyle) {
                case SpecialFestivalStyle:
                case CommonFestivalStyle:
                case OnlyActivityStyle:
                    break;
                default:
                    setStyle(ActivityStyle.OnlyActivityStyle);
                    break;
            }
        }
    };

    public BannerImgClickListener mBannerImgClickListener = new BannerImgClickListener() {
        @Override
        public void onBannerImgClick(String url, String imageId, int position, boolean isEleme) {
            // Empty URLs do nothing. Otherwise the URL is routed first, then a trace and a click
            // stat are recorded with the 0-based position turned into 1-based. For example,
            // position 0 in a non-eleme banner gives the trace suffix -1-1 and the event
            // home.banner.no1.
            if (!TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(url)) {
                    UrlRouter.route(url, getContext());
                }
                if (isEleme) {
                    String posStr = String.valueOf(position + 1);
                    DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-001-newbornzone", url);
                    String image_id = "";
                    if (!TextUtils.isEmpty(imageId)) {
                        image_id = imageId;
                    }
                    // A missing image id is reported as an empty string, so the key is always
                    // present.
                    JSONObject param = StatReporter2.putJsonValue(new JSONObject(), "image_id", image_id);
                    JSONObject jsonObject = StatReporter2.putJsonValue(new JSONObject(), "common", param);
                    StatReporter2.sendTracedStatistic(String.format("homepg.newbornzonebtn", posStr),
                            "click", jsonObject.toString());
                } else {
                    String posStr = String.valueOf(position + 1);
                    DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-1-" + posStr, url);
                    String image_id = "";
                    if (!TextUtils.isEmpty(imageId)) {
                        image_id = imageId;
                    }
                    JSONObject param = StatReporter2.putJsonValue(new JSONObject(), "image_id", image_id);
                    JSONObject jsonObject = StatReporter2.putJsonValue(new JSONObject(), "common", param);
                    StatReporter2.sendTracedStatistic(String.format("home.banner.no%s", posStr),
                            "click", jsonObject.toString());
                }
            }
        }
    };

    public String mSpecActImageId = "";
    public ExposureInfo mSpecActImageViewModel = new ExposureInfo();

    /**
     * The header style most recently passed to setStyle. The festival load callback reads it to
     * decide whether to upgrade.
     */
    public ActivityStyle mActivityStyle = ActivityStyle.None;

    public enum ActivityStyle {
        None, CommonStyle, OnlyActivityStyle, CommonFestivalStyle, SpecialFestivalStyle
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mHandler is always set whenever the runnable exists, since setNoticeData assigns both.
        // Cancelling here stops the dismiss from running after the view has left the window.
        if (mNoticeDismissRunnable != null) {
            mHandler.removeCallbacks(mNoticeDismissRunnable);
        }
    }

    public HomeHeaderSearchView getHomeHeaderSearchView() {
        return homeHeaderSearchView;
    }

    public void addBannerStatHome() {
        // Only one banner is reported: the festival banner when visible, otherwise the common
        // banner when visible.
        if (mFestivalBanner != null && mFestivalBanner.getVisibility() == VISIBLE) {
            mFestivalBanner.addStatHome();
        } else if (mBannerView != null && mBannerView.getVisibility() == VISIBLE) {
            mBannerView.addStatHome();
        }
    }

    public void addEightEntryStatHome() {
        if (mHomeNaviView != null) {
            mHomeNaviView.addStatHome();
        }
    }

    // 停止轮播
    public void stopScrollViews() {
        // Both banners are stopped whether or not they are visible, so a hidden banner never keeps
        // rotating.
        if (mBannerView != null) {
            mBannerView.stopAutoPlay();
        }
        if (mFestivalBanner != null) {
            mFestivalBanner.stopAutoPlay();
        }
    }

    // 开始轮播
    public void startScrollViews() {
        // Only visible banners are started.
        if (mBannerView != null && mBannerView.getVisibility() == VISIBLE) {
            mBannerView.startAutoPlay();
        }
        if (mFestivalBanner != null && mFestivalBanner.getVisibility() == VISIBLE) {
            mFestivalBanner.startAutoPlay();
        }
    }

    public void addStrategyStat() {
        if (null != mStrategyLayout) {
            mStrategyLayout.addStat();
        }
    }

    public void addNewStrategyStat() {
        HomeHeaderStrategyRecommendLayout newStrategyLayout = getNewStrategyView();

        if (null != newStrategyLayout) {
            newStrategyLayout.addStat();
        }
    }

    public void addActivityStat() {
        if (null != mActivityListView) {
            mActivityListView.addStat();
        }
    }

    public void addNewActivityStat() {
        HomeNewDynamicEntryLayout dynamicEntryLayout = getNewDynamicEntryLayout();

        if (null != dynamicEntryLayout) {
            dynamicEntryLayout.addStat();
        }
    }

    public void onResume() {
        if (null != mHomeNaviView) {
            mHomeNaviView.onResume();
        }
    }

    public void onPause() {
        if (null != mHomeNaviView) {
            mHomeNaviView.onPause();
        }
    }

    final void setStyle(ActivityStyle style) {
        // The style is stored first so the festival load callback sees it, then pushed to each
        // child that exists.
        mActivityStyle = style;
        if (homeHeaderSearchView != null) {
            homeHeaderSearchView.setStyle(style);
        }
        if (homeFragment != null && homeFragment.getTitleBar() != null) {
            homeFragment.getTitleBar().setStyle(style);
        }
        if (mHomeNaviView != null) {
            mHomeNaviView.setStyle(style);
        }

        // The festival padding is only adjusted while the festival view is visible.
        // CommonFestivalStyle and OnlyActivityStyle give a 15dp top padding, converted with
        // dip2px, and every other style gives 0. For example, at density 2, OnlyActivityStyle sets
        // 30px. setPadding is skipped when the value already matches.
        if (mSpecialActivity != null && mSpecialActivity.getVisibility() == VISIBLE) {
            int paddingTop = mSpecialActivity.getPaddingTop();
            if (ActivityStyle.CommonFestivalStyle == style
                    || ActivityStyle.OnlyActivityStyle == style) {
                int topPadding = Utils.dip2px(mContext, mTopDistance);
                if (topPadding != paddingTop) {
                    mSpecialActivity.setPadding(0, topPadding, 0, 0);
                }
            } else {
                if (paddingTop != 0) {
                    mSpecialActivity.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    public void refreshHomeStrategy(HomeModel model) {
        // The update is ignored unless there is at least one strategy item and the first one is
        // non-null.
        if (null == model || null == model.getIndex_sug_position() || model.getIndex_sug_position().size() <= 0 || null == model.getIndex_sug_position().get(0)) {
            return;
        }

        // In this path the mode comes from the first strategy item's flag, not from the
        // model-level flag used by refreshHeaderViews.
        isActivityListNewMode = (1 == model.getIndex_sug_position().get(0).getCliententry_strategy_test());

        if (null != mModel) {
            // Only the strategy list of the stored model is replaced. The rest of the header is
            // updated through whichever view matches the mode.
            mModel.setIndex_sug_position(model.getIndex_sug_position());
            if (isActivityListNewMode) {
                setDynamicEntryAndStrategyRecommend(mModel.getActivityList(), mModel.getIndex_sug_position(), false, false);
            } else {
                setHomeStrategy(mModel.getIndex_sug_position());
            }
        } else {
            // With no earlier model, the partial model is used for a full refresh.
            mModel = model;
            refreshHeaderViews(mModel);
        }
    }

    private List<String> getHomeHeaderEntryOrder(HomeModel model) {
        // The model's list is returned as-is, or the shared default list when it is null or empty.
        List<String> entryOrderList = model.getEntryOrder();
        if (entryOrderList == null || entryOrderList.size() == 0) {
            entryOrderList = mDefaultEntryOrder;
        }
        return entryOrderList;
    }

    private void showSpecialFestivalHeader() {
        if (mSpecialHeaderTopBg != null) {
            // Reads mModel, so it relies on refreshHeaderViews having stored the model first. Each
            // condition is checked again so a missing festival or special image hides the
            // background and falls back to OnlyActivityStyle.
            final HomeModel.Result.Festival festivalModel = mModel.getFestival();
            if (mPageHeadModel == null
                    || festivalModel == null
                    || TextUtils.isEmpty(festivalModel.getImg_url())
                    || TextUtils.isEmpty(mPageHeadModel.getSpecial_img())) {
                mSpecialHeaderTopBg.setVisibility(View.GONE);
                setStyle(ActivityStyle.OnlyActivityStyle);
            } else {
                mSpecialHeaderTopBg.setVisibility(View.VISIBLE);
                String specialImg = mPageHeadModel.getSpecial_img();
                // A new URL builds a fresh Fresco request that reuses the old controller. The same
                // URL skips the reload and only reapplies SpecialFestivalStyle.
                if (!specialImg.equals(mLastCommonDisplayImg)) {
                    BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(
                                String id,
                                ImageInfo imageInfo,
                                Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                            if (imageInfo != null && mSpecialHeaderTopBg != null) {
                                // The style switches only once the image has actually been
                                // decoded, not when the request is sent.
                                setStyle(ActivityStyle.SpecialFestivalStyle);
                                float width = imageInfo.getWidth();
                                float height = imageInfo.getHeight();
                                // When the status bar can be made dark on an Activity, the image
                                // fills the screen width and also covers the status bar. The
                                // height is the status bar height plus the scaled image height,
                                // truncated to int. For example, a 750x280 image, a 1080px screen
                                // and a 75px status bar give 75 + 403.2 = 478. The ratio 1080/478
                                // is then rounded to 2.2594.
                                if (mContext != null
                                        && mContext instanceof Activity
                                        && StatusBarUtils.setStatusBarDarkMode((Activity) mContext, true)) {
                                    int width2 = Utils.getScreenWidth(mContext);
                                    float height2 = (int) (StatusBarUtils.getStatusBarHeight((Activity) mContext) + width2 * (height / width));
                                    float ratio = width2 / height2;
                                    // The ratio is rounded to four decimals with US symbols so the
                                    // dot separator parses back through Float.valueOf. This also
                                    // means tiny float differences do not trigger a relayout.
                                    DecimalFormat format = new DecimalFormat(".0000", new DecimalFormatSymbols(Locale.US));
                                    ratio = Float.valueOf(format.format(ratio));
                                    if (ratio != mSpecialHeaderTopBg.getAspectRatio()) {
                                        mSpecialHeaderTopBg.setAspectRatio(ratio);
                                    }
                                } else {
                                    // Without the status bar overlap, the image's own ratio is
                                    // used. For example, 750x300 gives 2.5.
                                    float ratio = width / height;  //计算图片比例
                                    DecimalFormat format = new DecimalFormat(".0000", new DecimalFormatSymbols(Locale.US));
                                    ratio = Float.valueOf(format.format(ratio));
                                    if (ratio != mSpecialHeaderTopBg.getAspectRatio()) {
                                        mSpecialHeaderTopBg.setAspectRatio(ratio);  //mPageHeadModel 图片会撑开视图，这里进行强制修改
                                    }
                                }
                            }
                        }
                    };
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(specialImg))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setOldController(mSpecialHeaderTopBg.getController());

                    AbstractDraweeController controller = builder
                            .setControllerListener(listener)
                            .setAutoPlayAnimations(true)
                            .build();
                    mSpecialHeaderTopBg.setController(controller);
                    mLastCommonDisplayImg = specialImg;
                } else {
                    setStyle(ActivityStyle.SpecialFestivalStyle);
                }
            }
        }
    }

    public boolean isTabViewIn() {
        // More than one child in the tab holder is treated as the filter tab view being inside it.
        return homeTabHolder.getChildCount() > 1;
    }

    public boolean isSearchViewIn() {
        return homeHeaderSearchViewHolder.getChildCount() > 0;
    }

    public boolean isFilterBarIn() {
        return homeFilterTabView.isFilterBarIn();
    }

    public void putFilterBarOut() {
        homeFilterTabView.putFilterBarOut();
    }

    public void putFilterBarIn() {
        homeFilterTabView.putFilterBarIn();
    }

    public void processTabAnim(float ratio) {
    }

    public void putTitleBarIn(View titleBar) {
        // The previous title bar is removed first, so the container holds at most the bar passed
        // in.
        homeHeaderTitleBarContainer.removeAllViews();
        homeHeaderTitleBarContainer.addView(titleBar);
    }

    public void putTitleBarOut() {
        homeHeaderTitleBarContainer.removeAllViews();
    }

    public boolean isTitleBarIn() {
        return homeHeaderTitleBarContainer.getChildCount() > 0;
    }

    public void putTabViewIn() {
        // Android throws if the tab view already has a parent. Check isTabViewIn or call
        // putTabViewOut first.
        homeTabHolder.addView(homeFilterTabView);
    }

    public void putSearchViewIn() {
        // Same rule as the tab view: the search view must be detached from its current parent
        // before this call.
        homeHeaderSearchViewHolder.addView(homeHeaderSearchView);
    }

    public void putTabViewOut() {
        homeTabHolder.removeView(homeFilterTabView);
    }

    public void putSearchViewOut() {
        homeHeaderSearchViewHolder.removeView(homeHeaderSearchView);
    }

    public HomeFilterTabView getHomeFilterTabView() {
        return homeFilterTabView;
    }

    public HomeHotLoadingBar getHomeHotLoadingBarBottom() {
        return hotLoadingBottomBar;
    }

    public ViewGroup getHomeTabHolder() {
        return homeTabHolder;
    }

    public FrameLayout getHeaderSearchViewHolder() {
        return homeHeaderSearchViewHolder;
    }

    public void destroy() {
        // Both banners are released. The festival banner exists only after a festival banner step
        // has run.
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        if (mFestivalBanner != null) {
            mFestivalBanner.destroy();
        }
    }

    /**
     * 头部显示的是 CommonBanner 还是 FestivalBanner
     *
     * @return HomeBannerLayout
     */
    public View getBanner() {
        // The festival banner is returned while it is visible. Otherwise the inflated common
        // banner is returned, even when it is hidden.
        if (mFestivalBanner != null && mFestivalBanner.getVisibility() == VISIBLE) {
            return mFestivalBanner;
        }
        return mBannerView;
    }
}
