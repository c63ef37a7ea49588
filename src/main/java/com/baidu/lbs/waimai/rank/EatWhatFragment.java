/*
 * Builds the "eat what" guide page: a pull-to-refresh expandable list whose header shows a banner
 * or image, recommended dishes, a text block and a horizontal tag strip, with each card of the
 * body held as one group. The main page request (tag "0") or a per-tag card request returns a
 * model that is cached, then drawn into the header views and rebuilt into mGroupItems, which the
 * GroupAdapter shows with every group expanded. EventBus messages drive tag changes, refreshes and
 * login state, and each of them can clear the caches and reload. While the list scrolls, the tag
 * strip moves between the header and a pinned container under the title bar, and the cards that
 * come into view are collected into a stats model that onPause sends and then resets.
 */
package com.baidu.lbs.waimai.rank;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.mvp.presenter.OpenShopPresenter;
import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import com.baidu.lbs.waimai.model.EatWhatGetCardModel;
import com.baidu.lbs.waimai.model.EatWhatMainPageModel;
import com.baidu.lbs.waimai.model.EatWhatShopItemModel;
import com.baidu.lbs.waimai.model.EatWhatStatModel;
import com.baidu.lbs.waimai.model.EatWhatTagsListModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.net.http.task.json.EatWhatGetCardTask;
import com.baidu.lbs.waimai.net.http.task.json.EatWhatMainPageTask;
import com.baidu.lbs.waimai.net.http.task.json.EatWhatTagsListTask;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshExpandableListView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.base.GroupAdapter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.BackToTopListener;
import me.ele.star.waimaihostutils.widget.BasicTitleBar;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

/**
 * [榜单] 吃什么？
 */
public class EatWhatFragment extends BaseFragment implements BackToTopListener {

    /**
     * Activity captured in onCreate; used as the context for the tasks, the group items and the dp
     * conversions.
     */
    public Context mContext;
    public ViewGroup mViewGroup;
    public PullToRefreshExpandableListView mPullToRefreshExListView;
    public GroupAdapter mGroupAdapter;
    public LinearLayout mSuspendedTagsListContainer;
    public List<ExpandableGroupItem> mGroupItems;
    public ExpandableListView mExListView;
    public EatWhatHeaderView mHeaderView;
    public EatWhatMainPageTask mMainPageTask;
    /**
     * Last main page response that had a non-empty card list; null means the next main page load
     * goes to the network.
     */
    public EatWhatMainPageModel mCacheMainPageModel = null;
    public EatWhatGetCardTask mGetCardTask;
    /**
     * Per-tag card responses keyed by tag id, created lazily and capped at four entries by
     * saveToGetCardCache.
     */
    public LinkedHashMap<String, EatWhatGetCardModel> mCacheGetCardModel = null;
    public EatWhatTagsListTask mTagsListTask;
    public BasicTitleBar mTitleBar;
    public View mTitleAnchor;
    /**
     * "0" while the main page is shown, otherwise the tag id whose cards are shown; while empty,
     * addEyeBallData records nothing.
     */
    public String mCurrentTagId = "";
    /**
     * Set by loginClickListener so the LOGIN event reloads the page even when no main page request
     * has been made yet; the event resets it.
     */
    public boolean mToLoginFromThis = false;
    public LinearLayout mNotifyLayout;
    /**
     * Used as the error button action in the no-shop state; it does nothing when the presenter
     * holds no open-shop entry.
     */
    public android.view.View.OnClickListener mOpenShopListener = new android.view.View.OnClickListener() {
        public void onClick(View paramAnonymousView) {
            StartUpModel.OpenShop localOpenShop = OpenShopPresenter.getInstance().getOpenShop();
            if (localOpenShop != null) {
                UrlRouter.route(localOpenShop.getUrl(), getContext());
            }
        }
    };
    /**
     * Retry after a failed main page request: reloads with the loading dialog and does not scroll.
     */
    public View.OnClickListener onRetryListener = new View.OnClickListener() {
        public void onClick(View v) {
            getMainPage(true, false);
        }
    };

    //我的常吃、指南
    public android.view.View.OnClickListener mOnClickListener = new android.view.View.OnClickListener() {
        // Bound to the title bar's right text; only a view with id right reacts, by sending a stat
        // and opening the often-eat page.
        public void onClick(View paramAnonymousView) {
            switch (paramAnonymousView.getId())
            {
                case R.id.right:
                    StatReporter2.sendStatistic("chishapage.wochangchi", "click");
                    EatWhatOftenEatFragment.toEatWhatOftenEat(mContext);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 列表的滚动监听
     */
    public AbsListView.OnScrollListener mExListViewScrollListener = new AbsListView.OnScrollListener() {
        // Scroll state changes are not used; all work happens in onScroll.
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        // Runs on every scroll callback, so it must stay cheap; it pins or unpins the tag strip
        // and then records the visible cards.
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // When the top of the header's tag container reaches the bottom of the title bar or
            // goes above it, the strip is moved into the pinned container, which keeps it visible
            // under the title bar.
            if (Utils.getTopOnScreen(mHeaderView.getTagsListContainer()) <= Utils.getBottomOnScreen(mTitleBar)) {  //将横向的标签列表置顶


                // The strip is one child view that is always moved, never copied, so at any time
                // only one of the two containers holds it.
                if (mHeaderView.getTagsListContainer().getChildCount() > 0) {
                    View childView = mHeaderView.getTagsListContainer().getChildAt(0);

                    //先remove掉，若suspendedTagsListContainer容器中没child，将标签视图加上
                    mHeaderView.getTagsListContainer().removeView(childView);
                    // Adds it only when the pinned container is empty, so repeated scroll
                    // callbacks cannot stack a second strip.
                    if (mSuspendedTagsListContainer.getChildCount() < 1) {
                        mSuspendedTagsListContainer.addView(childView);
                    }
                }
            } else if (mSuspendedTagsListContainer.getChildCount() > 0) {

                // The header's tag area is back below the title bar, so the strip returns from the
                // pinned container into the header.
                View childView = mSuspendedTagsListContainer.getChildAt(0);

                //先从悬浮容器中拿出来
                mSuspendedTagsListContainer.removeView(childView);
                if (mHeaderView.getTagsListContainer().getChildCount() < 1) {

                    //add进去
                    mHeaderView.getTagsListContainer().addView(childView);
                }
            }
            //添加眼球数据
            addEyeBallData(firstVisibleItem, visibleItemCount);
        }
    };
    /**
     * Stats about the cards that have been viewed; filled by addEyeBallData and replaced with a
     * new instance in onPause.
     */
    public EatWhatStatModel mStatModel = new EatWhatStatModel();
    /**
     * Allows the tip animation only once; cleared by showNotify, and also when the header shows a
     * banner, which suppresses the tip.
     */
    public boolean mShowNotify = true;

    /**
     * Runs the first half of the tip: makes the layout visible as it slides down, then holds it
     * for 2 s before sliding back.
     */
    public Animator.AnimatorListener downAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            mNotifyLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mNotifyLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Slides back to translationY 0 over 800 ms; upAnimListener hides the
                        // layout at the end. Down, hold and up take 800 + 2000 + 800 ms in all.
                        mNotifyLayout.animate().translationY(0f).setDuration(800L).setListener(upAnimListener).start();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    public Animator.AnimatorListener upAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Hidden after sliding up so the tip layout takes no space until the next showNotify.
            mNotifyLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Login button of the not-logged-in state; the flag lets the later LOGIN event reload this
     * page.
     */
    public View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mToLoginFromThis = true;
            UserSession.login(getActivity());
        }
    };

    /**
     * Reruns the last main page task directly, bypassing the cache; it does nothing if no main
     * page request has been made.
     */
    public View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMainPageTask != null) {
                mMainPageTask.execute();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Registered for the fragment's whole life; onDestroy unregisters it, so events can arrive
        // while the view is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName("eatwhatfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // mErrorView is inherited from BaseFragment; the retry listener set here is swapped for
        // the open-shop listener in the no-shop state.
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_eat_what, null, false);
        mErrorView = (ErrorView) mViewGroup.findViewById(R.id.error_view);
        mErrorView.setBtnClickListener(onRetryListener);
        mNotifyLayout = (LinearLayout) mViewGroup.findViewById(R.id.eat_what_notify);

        mTitleBar = (BasicTitleBar) mViewGroup.findViewById(R.id.title_bar);
        mTitleBar.setLeftBtnVisibility(View.GONE);
        mTitleBar.setRightBtnVisibility(View.GONE);
        mTitleBar.setRightTextVisibility(View.VISIBLE);
        mTitleBar.setRightText("我常吃");
        mTitleBar.setRightTextListener(mOnClickListener);
        mTitleBar.setTitle("指南");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.custom_white));
        mTitleBar.setTitleColor(getResources().getColor(R.color.custom_title));
        mTitleBar.setRightTextColor(getResources().getColor(R.color.custom_title));

        mTitleAnchor = mViewGroup.findViewById(R.id.eat_what_title_anchor);
        mSuspendedTagsListContainer = (LinearLayout) mViewGroup.findViewById(R.id.eat_what_tags_list_anchor);
        mPullToRefreshExListView = (PullToRefreshExpandableListView) mViewGroup.findViewById(R.id.eat_what_list);
        // Pull-to-refresh clears both caches first, so getMainPage cannot answer from the cache
        // and always makes a network request.
        mPullToRefreshExListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // 清空缓存后重新获取首页
                clearAllCache();
                getMainPage(false, false);
            }
        });
        mPullToRefreshExListView.setOnScrollListener(mExListViewScrollListener);
        mExListView = mPullToRefreshExListView.getRefreshableView();

        //将list视图的默认指示符去掉
        mExListView.setGroupIndicator(null);

        //将list项变成没点击效果
        mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so tapping a card neither collapses nor
                // expands it; groups stay expanded as the load handlers left them.
                return true;
            }
        });

        // The header becomes flat position 0 of the list, so the first card group starts at
        // position 1, which the scroll-to-top calls and the stat position math depend on.
        mHeaderView = new EatWhatHeaderView(mContext);
        mExListView.addHeaderView(mHeaderView);
        mGroupAdapter = new GroupAdapter();
        mExListView.setAdapter(mGroupAdapter);
        // This same list object is later cleared and refilled by refreshCardList and passed to the
        // adapter again after each load.
        mGroupItems = new ArrayList<ExpandableGroupItem>();
        mGroupAdapter.setGroup(mGroupItems);
        // The list stays hidden until a load success handler makes it visible; until then only the
        // error view or the loading dialog shows.
        mPullToRefreshExListView.setVisibility(View.GONE);
        return mViewGroup;
    }

    /**
     * 获取主页卡片列表
     */
    private void getMainPage(boolean showLoading, boolean scrollToTop) {
        // Marks the main page as current for the stats, before the cached or network model is
        // handled.
        mCurrentTagId = "0";
        // A cache hit is handled at once, with no loading dialog and no network request.
        if (getMainPageCache() != null) {
            // 存在首页缓存，直接进行处理
            handleGetMainPageSuccess(scrollToTop, getMainPageCache());
        } else {
            // A new task is built on every uncached load; mMainPageTask also serves as a "main
            // page requested before" flag for events and setUserVisibleHint.
            mMainPageTask = new EatWhatMainPageTask(mContext, new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {
                }

                @Override
                public void onSuccess(HttpTask task) {
                    mErrorView.setVisibility(View.GONE);
                    // Reads the model from the field, which is the task just executed, because
                    // each new request replaces mMainPageTask before it runs.
                    handleGetMainPageSuccess(scrollToTop, mMainPageTask.getModel());
                }

                @Override
                public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                    // On failure, the dialog and the pull-to-refresh spinner are ended and the
                    // network error state is shown, with retry restored as the button action.
                    dismissLoadingDialog();
                    mPullToRefreshExListView.onRefreshComplete();
                    mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                    mErrorView.setBtnClickListener(onRetryListener);
                }
            });
            if (showLoading) {
                showLoadingDialog();
            }
            mMainPageTask.execute();
        }
    }

    /**
     * 首页请求成功
     */
    private void handleGetMainPageSuccess(boolean scrollToTop, EatWhatMainPageModel model) {
        // Every outcome closes the loading UI and shows the list first; the branches below may
        // show the error view again on top.
        dismissLoadingDialog();
        mPullToRefreshExListView.onRefreshComplete();
        mPullToRefreshExListView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        // Any exception in the body is printed and swallowed, which leaves the views in whatever
        // state they had reached.
        try {
            final EatWhatMainPageModel  _model  = model;
            // Error number "0" is success, "102" means the session is no longer logged in, and any
            // other value or a null model shows the no-shop state.
            if (model != null && model.getErrorNo().equals("0")) {
                EatWhatMainPageModel.Result result = model.getResult();
                if (result != null) {
                    // 保存到缓存
                    if (!Utils.isEmpty(result.getCard_list())) {
                        // Only responses with cards are cached, so an empty main page is requested
                        // again on the next load.
                        saveToMainPageCache(model);
                    }

                    // 刷新头部
                    refreshCarouselRecommand(result.getCarousel_recommand());

                    // 刷新头部文案模块
                    refreshTextBlock(result.getText_block());

                    // 刷新标签列表
                    refreshTagList(result.getTag_list());

                    // 刷新卡片列表
                    refreshCardList(result.getCard_list());

                    // 检查是否是空卡片，若是空卡片，显示空状态
                    if (Utils.isEmpty(result.getCard_list())) {
                        // With no cards, the no-shop state is shown only when the header also has
                        // no dishes: either no carousel block, or one with an empty dish list.
                        if (result.getCarousel_recommand() == null) {
                            setErrorViewOnShop();
                        } else if (Utils.isEmpty(result.getCarousel_recommand().getDish_list())) {
                            setErrorViewOnShop();
                        }
                    }
                    // Waits 500 ms before showing the tip; _model is a final copy so the Runnable
                    // can read the tips.
                    mTitleBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNotify(_model.getResult().getTips());
                        }
                    },500);

                } else {
                    setErrorViewOnShop();
                }
                // Rebinds the rebuilt group list and expands every group, because group clicks are
                // consumed and could not expand them.
                mGroupAdapter.setGroup(mGroupItems);
                for (int i = 0; i < mGroupAdapter.getGroupCount(); i++) {
                    mExListView.expandGroup(i);
                }
                mGroupAdapter.notifyDataSetChanged();
                if (scrollToTop) {
                    // Puts flat position 1, the first row after the header, 60 dp below the top of
                    // the list.
                    mExListView.setSelectionFromTop(1, Utils.dip2px(mContext, 60F));
                }
            } else if (model != null && model.getErrorNo().equals("102")) {
                // 未登陆
                UserSession.logout();
                // Logs the session out and then shows the not-logged-in error state.
                refreshErrorView();
            } else {
                setErrorViewOnShop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置无附近门店的错误状态
     */
    private void setErrorViewOnShop() {
        // The no-shop state makes the error button open the shop page. This replaces the retry
        // listener, which a main page network error sets back.
        mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_OPEN_SHOP);
        mErrorView.setBtnClickListener(mOpenShopListener);
    }

    /**
     * 刷新头部
     */
    private void refreshCarouselRecommand(EatWhatMainPageModel.EatWhatCarouselRecommand carouselRecommand) {
        // A missing carousel block leaves all header views as they were from the previous load.
        if (carouselRecommand == null) {
            return;
        }
        // 检查轮播资源区是显示Banner还是显示图片
        if (Utils.isNotEmpty(carouselRecommand.getBanner_list())) {
            // A non-empty banner list wins over the head picture: the image is hidden and the
            // banner, plus its head text when present, is shown.
            mHeaderView.showHeaderImage(View.GONE);
            mHeaderView.showHeaderBanner(View.VISIBLE);
            mHeaderView.setHeaderBannerData(carouselRecommand.getBanner_list());

            if (!Utils.isEmptyText(carouselRecommand.getHead_text())) {
                mHeaderView.showHeaderTodayDishText(View.VISIBLE);
                mHeaderView.setHeaderTodayDishText(carouselRecommand.getHead_text());
            }
            // Pages that show a banner never play the tip animation.
            mShowNotify = false;

        } else {
            mHeaderView.showHeaderBanner(View.GONE);
            mHeaderView.showHeaderTodayDishText(View.GONE);

            //判断是否配置了头部图片，根据资源来显示与否
            if (TextUtils.isEmpty(carouselRecommand.getHead_pic())) {
                // With no banner, the header image shows only when a picture address is set.
                mHeaderView.showHeaderImage(View.GONE);
            } else {
                mHeaderView.showHeaderImage(View.VISIBLE);
                mHeaderView.setHeaderImageUri(carouselRecommand.getHead_pic());
            }
        }

        // 设定推荐列表头部数据
        List<EatWhatDishItemModel> dishList = carouselRecommand.getDish_list();
        // The recommended dish row is hidden when the dish list is null or empty.
        if (!Utils.isEmpty(dishList)) {
            mHeaderView.getHeaderRecommendList().setVisibility(View.VISIBLE);
            mHeaderView.getHeaderRecommendAdapter().setData(dishList);
            mHeaderView.getHeaderRecommendAdapter().notifyDataSetChanged();
        } else {
            mHeaderView.getHeaderRecommendList().setVisibility(View.GONE);
        }
    }

    /**
     * 刷新头部文案模块
     */
    private void refreshTextBlock(EatWhatMainPageModel.EatWhatTextBlock textBlock) {
        // A missing text block clears both the title and the description, instead of leaving the
        // old text.
        mHeaderView.setTextBlockTitle(textBlock != null ? textBlock.getTitle() : "");
        mHeaderView.setTextBlockDesc(textBlock != null ? textBlock.getDescription() : "");
    }

    /**
     * 刷新标签列表
     */
    private void refreshTagList(List<EatWhatTagsListModel.EatWhatTagsItemModel> tagsList) {
        // A null or empty tag list hides the whole strip.
        if (!Utils.isEmpty(tagsList)) {
            int tagListcount = tagsList.size();

            // 默认选中第一个
            for (int i = 0; i < tagListcount; i++) {

                EatWhatTagsListModel.EatWhatTagsItemModel itemModel = tagsList.get(i);

                // Marks the first tag as selected and every other tag as not selected, so a main
                // page load always returns the strip to its first tag.
                if (i == 0) {
                    itemModel.setSelected("1");

                } else {
                    itemModel.setSelected("0");
                }
            }

            mHeaderView.getTagsListView().setVisibility(View.VISIBLE);
            mHeaderView.getTagsListAdapter().setData(tagsList);
            mHeaderView.getTagsListAdapter().notifyDataSetChanged();

        } else {
            mHeaderView.getTagsListView().setVisibility(View.GONE);
        }
    }

    /**
     * 刷新卡片列表
     */
    private void refreshCardList(List<EatWhatMainPageModel.EatWhatCardItemModel> cardList) {

        // Starts from an empty list on every call, so the cards are replaced and never appended.
        mGroupItems.clear();
        if (!Utils.isEmpty(cardList)) {

            for (EatWhatMainPageModel.EatWhatCardItemModel model : cardList) {

                // Card types other than "changeable_dish", "fixed_dish" and "shop" fall through
                // every branch and add no group.
                String cardType = model == null ? null : model.getCard_type();

                // Null entries are skipped.
                if (model == null) {
                    continue;

                } else if ("changeable_dish".equals(cardType)) {             //可变菜

                    EatWhatChangeableDishGroupItem item = new EatWhatChangeableDishGroupItem(mContext, model);
                    List<EatWhatMainPageModel.EatWhatCardItemModel> list = new ArrayList<>();
                    list.add(model);
                    item.setData(list);
                    mGroupItems.add(item);

                } else if ("fixed_dish".equals(cardType)) {
                    EatWhatFixedDishGroupItem item = new EatWhatFixedDishGroupItem(mContext, model);
                    List<EatWhatMainPageModel.EatWhatCardItemModel> list1 = new ArrayList();
                    list1.add(model);
                    item.setData(list1);
                    mGroupItems.add(item);

                } else if ("shop".equals(cardType)) {
                    EatWhatShopGroupItem item = new EatWhatShopGroupItem(mContext, model);

                    // Converts each shop of the card field by field into a ShopItemModel, the
                    // model the shop group item takes.
                    List<EatWhatShopItemModel> inShopItemModels = model.getCard_data().getShop_list();

                    List<ShopItemModel> list = new ArrayList<>();

                    for (EatWhatShopItemModel inModel : inShopItemModels) {
                        ShopItemModel outModel = new ShopItemModel();

                        outModel.setShopName(inModel.getName());
                        outModel.setShopId(inModel.getShop_id());
                        outModel.setLogoUrl(inModel.getLogo_url());
                        outModel.setBussinessStatus(inModel.getBussiness_status());
                        outModel.setFront_logistics_text(inModel.getFront_logistics_text());
                        outModel.setSaled_month(inModel.getSaled_month());
                        outModel.setAverageScore(inModel.getAverage_score());
                        outModel.setStartDispatchText(inModel.getStart_dispatch_text());
                        outModel.setTakeoutCost(inModel.getTakeout_cost());
                        outModel.setTakeoutPrice(inModel.getTakeout_price());
                        outModel.setDeliveryTime(inModel.getTakeout_average_time());
                        outModel.setHighCostMsg(inModel.getHighcost_msg());
                        outModel.setDistance(inModel.getDistance());
                        list.add(outModel);
                    }
                    item.setData(list);
                    mGroupItems.add(item);
                }
            }

        } else {
            // An empty or null card list still yields one group holding a single blank
            // ShopItemModel, so the list shows the empty group item.
            EatWhatEmptyGroupItem item = new EatWhatEmptyGroupItem(mContext);
            List<ShopItemModel> list = new ArrayList<>();
            list.add(new ShopItemModel());                    //添加一条占位数据
            item.setData(list);
            mGroupItems.add(item);
        }
    }

    /**
     * 按标签获取卡片
     */
    private void getCardByTag(final String tagId) {
        // Set before loading so that the stats read the cards for this tag.
        mCurrentTagId = tagId;
        // A cached tag is redrawn with no dialog or request; otherwise a new task is built for
        // this tag id.
        if (getGetCardCache(tagId) != null) {
            // 存在卡片列表缓存，直接进行处理
            handleGetCardSuccess(tagId, getGetCardCache(tagId));
        } else {
            mGetCardTask = new EatWhatGetCardTask(mContext, new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {
                }

                @Override
                public void onSuccess(HttpTask task) {
                    handleGetCardSuccess(tagId, ((EatWhatGetCardTask) task).getModel());
                }

                @Override
                public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                    // A failed tag request only closes the dialog; the list keeps showing the
                    // previous cards.
                    dismissLoadingDialog();
                }
            }, tagId);
            // Unlike the main page, a tag request always shows the loading dialog.
            showLoadingDialog();
            mGetCardTask.execute();
        }
    }

    /**
     * 卡片列表请求成功
     */
    private void handleGetCardSuccess(String tagId, EatWhatGetCardModel model) {
        // Unlike the main page handler, there is no error number check, so this runs with whatever
        // model the task or the cache gives.
        dismissLoadingDialog();
        mPullToRefreshExListView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        List<EatWhatMainPageModel.EatWhatCardItemModel> cardList = model.getDataSet();
        // As on the main page, only non-empty results are cached.
        if (!Utils.isEmpty(cardList)) {

            // 如果卡片存在，进行缓存
            saveToGetCardCache(tagId, model);
        }
        // 刷新卡片列表
        refreshCardList(cardList);
        mGroupAdapter.setGroup(mGroupItems);

        //展开所有分组
        for (int i = 0; i < mGroupAdapter.getGroupCount(); i++) {
            mExListView.expandGroup(i);
        }
        mGroupAdapter.notifyDataSetChanged();
        // After switching tags, the list always jumps so the first card sits 60 dp below the top.
        mExListView.setSelectionFromTop(1, Utils.dip2px(mContext, 60F));
    }

    /**
     * Called by EventBus by method name for every posted MessageEvent, since this fragment is
     * registered in onCreate.
     */
    public void onEvent(MessageEvent event) {

        // A null event is ignored.
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            // Cart and notify events only redraw the current groups; nothing is reloaded.
            case SHOPCART_EVENT:
            case EAT_WHAT_NOTIFY:
                mGroupAdapter.notifyDataSetChanged();
                break;
            // A tag edit clears the caches and refetches tags; getTagsList then loads the page for
            // the tag it selects.
            case EAT_WHAT_REFRESH_TAGS:
                clearAllCache();
                getTagsList();
                break;
            // The payload must be the tag id as a String; any other payload is ignored.
            case EAT_WHAT_GET_CARD:
                if (event.getPayload() instanceof String) {
                    getCardByTag((String) event.getPayload());
                }
                break;
            // 显示首页第一张卡片
            case EAT_WHAT_GET_FIRST_CARD:
                // Shows the main page with the loading dialog and jumps to its first card.
                getMainPage(true, true);
                break;
            case EAT_WHAT_REFRESH_PAGE:
                // Reloads only if a main page request has happened before, so the page is not
                // loaded before it is first shown.
                if (mMainPageTask != null) {
                    clearAllCache();
                    getMainPage(false, false);
                }
                break;
            // Login clears the caches and reloads only if the page has loaded before or the login
            // started from this page; the dialog shows only when the fragment is visible.
            case LOGIN:
                mErrorView.setVisibility(View.GONE);
                clearAllCache();
                if (mMainPageTask != null || mToLoginFromThis) {
                    getMainPage(isFragmentVisable, false);
                    mToLoginFromThis = false;
                }
                break;
            // Logout shows the login state and drops the cached data.
            case LOGIN_OUT:
                refreshErrorView();
                clearAllCache();
                break;
            default:
                break;
        }
    }

    /**
     * 获取标签列表
     */
    private void getTagsList() {
        // Rebuilds the tag strip from the server's tag list and loads the cards for its last tag.
        mTagsListTask = new EatWhatTagsListTask(mContext, new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                EatWhatTagsListModel model = mTagsListTask.getModel();
                // A response with a non-"0" error number leaves the strip and the cards unchanged.
                if (model.getErrorNo().equals("0")) {

                    // The new strip keeps the current first tag and then adds the server tags
                    // whose selected flag is "1", in server order.
                    List<EatWhatTagsListModel.EatWhatTagsItemModel> newList = mTagsListTask.getDataSet();
                    List<EatWhatTagsListModel.EatWhatTagsItemModel> oldList = mHeaderView.getTagsListAdapter().getData();
                    List<EatWhatTagsListModel.EatWhatTagsItemModel> getList = new ArrayList<>();
                    if (!Utils.isEmpty(oldList)) {
                        getList.add(oldList.get(0));     //保留原来的第一个标签
                    }
                    if (!Utils.isEmpty(newList)) {
                        //取出用户选择的标签
                        for (EatWhatTagsListModel.EatWhatTagsItemModel allItem : newList) {
                            if (allItem.getSelected().equals("1")) {

                                getList.add(allItem);
                            }
                        }
                    }

                    //数据更新
                    int getCount = getList.size();
                    // Example: old strip [A, B], server [X:1, Y:0, Z:1] gives [A, X, Z]; Z is
                    // selected and its cards are loaded. If only A remains, the main page is
                    // loaded instead.
                    for (int i = 0; i < getCount; i++) {

                        EatWhatTagsListModel.EatWhatTagsItemModel item = getList.get(i);

                        //选中最后一个标签并加载对应的卡片
                        if (i == getCount - 1) {
                            item.setSelected("1");
                            if (getCount == 1) {
                                getMainPage(true, true);
                            } else {
                                getCardByTag(item.getTag_id());
                            }
                        } else {
                            item.setSelected("0");
                        }
                    }
                    // Uses setData and then notifyDataSetChanged, like the other adapter updates
                    // in this file.
                    mHeaderView.getTagsListAdapter().setData(getList);
                    mHeaderView.getTagsListAdapter().notifyDataSetChanged();

                    //滚动到最后
                    mHeaderView.getTagsListView().scrollTo(Integer.MAX_VALUE);
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
            }
        });
        mTagsListTask.execute();
    }

    /**
     * 添加眼球数据
     */
    private void addEyeBallData(int firstVisibleItem, int visibleItemCount) {
        // Any exception while collecting stats is printed and ignored, so scrolling never fails
        // because of stats.
        try {
            // No tag has been set yet (no load has started), so there is nothing to record.
            if (TextUtils.isEmpty(mCurrentTagId)) {
                return;
            }
            // 获取当前页面的卡片列表
            List<EatWhatMainPageModel.EatWhatCardItemModel> list = null;
            // Reads the cards being shown: the main page cache or the last main page task for "0",
            // otherwise the tag cache or the last card task.
            if (mCurrentTagId.equals("0")) {
                EatWhatMainPageModel model;
                if (getMainPageCache() != null) {
                    model = getMainPageCache();
                } else {
                    model = mMainPageTask.getModel();
                }
                if (model != null) {
                    list = model.getDataSet();
                }
            } else {
                EatWhatGetCardModel model;
                if (getGetCardCache(mCurrentTagId) != null) {
                    model = getGetCardCache(mCurrentTagId);
                } else {
                    model = mGetCardTask.getModel();
                }
                if (model != null) {
                    list = model.getDataSet();
                }
            }

            // 只有在列表不为空的情况时，才增加眼球数据
            if (!Utils.isEmpty(list)) {
                // Looks only at the rows visible in this scroll callback.
                for (int i = 0; i < visibleItemCount; i++) {
                    // 统计已满时停止，跳过偶数位置
                    if (mStatModel.isFull()) {
                        break;
                    }
                    // The code treats each odd flat position as a card and maps position p to card
                    // p / 2. Example: visible positions 3 to 5 record only position 3, which is
                    // card 1.
                    if ((firstVisibleItem + i) % 2 == 0) {
                        continue;
                    }

                    EatWhatStatModel.CardInfo cardInfo = new EatWhatStatModel.CardInfo();
                    // The same p / 2 value is stored as the card's rank.
                    EatWhatMainPageModel.EatWhatCardItemModel model = list.get((firstVisibleItem + i) / 2);
                    if (model != null) {
                        // For a shop card, only the first shop of its list is recorded, with an
                        // empty dish id list.
                        if ("shop".equals(model.getCard_type())) {
                            cardInfo.setCard(model.getCard_name());

                            cardInfo.setRank((firstVisibleItem + i) / 2);
                            // Reads index 0 directly; an empty shop list throws, and the
                            // surrounding catch ignores it.
                            EatWhatShopItemModel shop = model.getCard_data().getShop_list().get(0);

                            cardInfo.setShop_id(shop.getShop_id());

                            //添加策略来源信息

                            if (!Utils.isEmptyText(shop.getStrategy_source())) {
                                cardInfo.setStr(shop.getStrategy_source());
                            } else {
                                cardInfo.setStr("");
                            }

                            cardInfo.setDish_ids(new ArrayList<EatWhatStatModel.DishIds>());
                        } else {
                            // For any other card, every dish's shop id, item id and strategy
                            // source are recorded, and the card's shop id and source are left
                            // empty.
                            cardInfo.setCard(model.getCard_name());
                            cardInfo.setRank((firstVisibleItem + i) / 2);
                            cardInfo.setShop_id("");
                            cardInfo.setStr("");
                            List<EatWhatStatModel.DishIds> dishIds = new ArrayList<EatWhatStatModel.DishIds>();
                            List<EatWhatDishItemModel> dishList = model.getCard_data().getDish_list();
                            for (EatWhatDishItemModel dish : dishList) {
                                EatWhatStatModel.DishIds ids = new EatWhatStatModel.DishIds();
                                ids.setShop_id(dish.getShop_id());
                                ids.setDish_id(dish.getItem_id());

                                //添加策略来源信息

                                if (!Utils.isEmptyText(dish.getStrategy_source())) {
                                    ids.setStr(dish.getStrategy_source());
                                } else {
                                    ids.setStr("");
                                }
                                dishIds.add(ids);
                            }
                            cardInfo.setDish_ids(dishIds);
                        }

                        // 未统计过的卡片才加入
                        if (!mStatModel.getCommon().getCard_info().contains(cardInfo)) {
                            // The card is added only if the list's contains check does not find
                            // it, so scrolling back over a card does not record it twice.
                            mStatModel.getCommon().getCard_info().add(cardInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示头部动画提示
     */
    private void showNotify(final String tips) {
        // Plays only if the tips are non-empty and the flag is still set; the flag is cleared
        // first, so the tip shows at most once.
        if (!TextUtils.isEmpty(tips) && mShowNotify) {
            try {
                mShowNotify = false;
                ((TextView) mViewGroup.findViewById(R.id.eat_what_notify_text)).setText(tips);
                // Slides the tip down 75 dp over 800 ms; downAnimListener makes it visible and
                // schedules the return.
                float pixels = Utils.dip2px(mContext, 75F);

                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mNotifyLayout, "translationY", 0f, pixels);
                objectAnimator.setDuration(800L);
                objectAnimator.addListener(downAnimListener);
                objectAnimator.start();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Sends the stats gathered since the last pause and starts a new model, so each
            // visible period is reported on its own.
            StatReporter2.sendEvent("chishapage", getLastReference(), "collect", mStatModel.toString());
            mStatModel = new EatWhatStatModel();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; after this, events no longer reach the
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sets the status bar to dark mode each time the page becomes visible.
        if (isVisibleToUser) {
            StatusBarUtils.setStatusBarDarkMode(getActivity(), true);
        }
        // First load happens lazily: only when the page becomes visible, the user is logged in and
        // no main page request has been made yet.
        if (mMainPageTask == null && isVisibleToUser) {
            if (UserSession.isLogin()) {
                getMainPage(true, false);
            }
        }
    }

    /**
     * Single-slot main page cache; filled only by successful non-empty loads.
     */
    private EatWhatMainPageModel getMainPageCache() {
        return mCacheMainPageModel;
    }

    private void saveToMainPageCache(EatWhatMainPageModel model) {
        mCacheMainPageModel = model;
    }

    /**
     * Drops both caches; the tag map is emptied rather than set to null, and may still be null if
     * nothing was cached.
     */
    private void clearAllCache() {
        mCacheMainPageModel = null;
        if (mCacheGetCardModel != null) {
            mCacheGetCardModel.clear();
        }
    }

    /**
     * Returns null when the map does not exist or has no entry for the tag.
     */
    private EatWhatGetCardModel getGetCardCache(String tagId) {
        if (mCacheGetCardModel != null) {
            if (mCacheGetCardModel.containsKey(tagId)) {
                return mCacheGetCardModel.get(tagId);
            }
        }
        return null;
    }

    /**
     * Adds a tag's result once; a tag already in the map keeps its first cached model and is not
     * replaced.
     */
    private void saveToGetCardCache(String tagId, EatWhatGetCardModel model) {
        if (mCacheGetCardModel == null) {
            mCacheGetCardModel = new LinkedHashMap<String, EatWhatGetCardModel>();
        }
        if (!mCacheGetCardModel.containsKey(tagId)) {
            // 已有4个时，先清除最早的数据
            if (mCacheGetCardModel.size() >= 4) {
                // LinkedHashMap iterates in insertion order, so the first entry is the oldest.
                // Example: with tags 1 to 4 cached, caching tag 5 removes tag 1.
                Iterator<Map.Entry<String, EatWhatGetCardModel>> iterator = mCacheGetCardModel.entrySet().iterator();
                if (iterator != null) {
                    mCacheGetCardModel.remove(iterator.next().getKey());
                }
            }
            mCacheGetCardModel.put(tagId, model);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the login state each time the page resumes.
        refreshErrorView();
    }

    @Override
    public void backToTop() {
        // Stops any running fling first; otherwise it could carry the list away from position 0
        // again.
        Utils.stopScroll((AbsListView) mPullToRefreshExListView.getRefreshableView());
        mPullToRefreshExListView.getRefreshableView().setSelection(0);
    }

    /**
     * Returns true when refreshErrorViewWithLogout returns true for the not-logged-in state; in
     * that case the title bar's "我常吃" text is hidden, otherwise it is shown.
     */
    public boolean refreshErrorView(){
        if (refreshErrorViewWithLogout(refreshClickListener, loginClickListener, ErrorView.ErrorStaus.NOT_LOGIN_IN_EATWHAT)) {
            mTitleBar.setRightTextVisibility(View.GONE);
            return true;
        } else {
            mTitleBar.setRightTextVisibility(View.VISIBLE);
        }
        return false;
    }
}
