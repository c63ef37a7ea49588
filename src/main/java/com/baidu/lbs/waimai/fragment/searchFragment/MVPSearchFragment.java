/*
 * Runs a search screen. Launch extras go into one shared SearchShopListParams, the title bar's
 * text, clear, suggestion and search controls are wired up, and hot words and history show until a
 * query runs. Every query path ends in requestSearch, which writes the keyword into mParams, gives
 * the params to the presenter and refreshes the list. onRefreshComplete then reads the presenter's
 * task model to pick one list header, the filter and tag bars, the wish-list button and the scroll
 * listener. Filter and tag picks change mParams and search again, while handleFilterView pins the
 * filter bar under the title bar during scrolling. The static toSearch helpers build the Intents
 * whose extras initData and onCreateView read back.
 */
package com.baidu.lbs.waimai.fragment.searchFragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SearchActivity;
import com.baidu.lbs.waimai.model.HotWordSuggestModel;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultListModel;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;
import com.baidu.lbs.waimai.model.SearchShopListParams;
import com.baidu.lbs.waimai.search.SearchFilterListView;
import com.baidu.lbs.waimai.search.SearchFilterView;
import com.baidu.lbs.waimai.search.SearchHistoryItemModel;
import com.baidu.lbs.waimai.search.SearchHotHistoryView;
import com.baidu.lbs.waimai.search.SearchResultOORItemView;
import com.baidu.lbs.waimai.search.SearchResultShopItemView;
import com.baidu.lbs.waimai.search.SearchResultSpecDishItemView;
import com.baidu.lbs.waimai.search.SearchTagHeader;
import com.baidu.lbs.waimai.search.rxsugtitlebar.View.BaseSearchTitleBar;
import com.baidu.lbs.waimai.search.rxsugtitlebar.View.SearchSugTitleBar;
import com.baidu.lbs.waimai.shoplist.widget.SearchResultHeaderView;
import com.baidu.lbs.waimai.util.CircularAnimUtil;
import com.baidu.lbs.waimai.util.CustomChangeBounds;
import com.baidu.lbs.waimai.util.TransitionListenerAdapter;
import com.baidu.lbs.waimai.widget.NoSearchResultHeader;
import com.baidu.lbs.waimai.widget.SuiYiGouSearchHeader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.greenrobot.event.EventBus;

import app.network.DataSetAdapter;
import gpt.LocationHelper;
import app.network.MainThreadScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.router.web.WebRouter;
import me.ele.star.waimaihostutils.base.mvp.pulltorefresh.MVPPullToRefreshListFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferences;
import me.ele.star.waimaihostutils.stat.StatUtils;
import me.ele.star.waimaihostutils.utils.PageNameProvider;
import me.ele.star.waimaihostutils.utils.AppUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.subjects.PublishSubject;

public class MVPSearchFragment extends MVPPullToRefreshListFragment<MVPSearchViewInterface, MVPSearchPresenter> implements MVPSearchViewInterface, PageNameProvider {
    /**
     * Row view types returned by the adapter's getItemViewType. ListView requires every returned
     * type to lie between 0 and getViewTypeCount() - 1.
     */
    public static final int SHOP_ITEM = 0;
    public static final int RCM_ITEM = 1;
    public static final int OOR_KA_ITEM = 2;
    public static final int SHOP_DISH_ITEM = 3;
    public static final int BRAND_SHIP_ITEM = 4;

    /**
     * Returned by getViewTypeCount. It covers the type values 0 to 4 declared above.
     */
    public static final int SEARCH_ADP_VIEW_TYPE_COUNT = 5;

    /**
     * Intent extra key for a serializable default search word. Its word becomes the edit-text
     * hint, and its url can open a web page instead of running a search.
     */
    public static final String DEFAULT_WORD ="default_word";

    /**
     * Intent extra key for the animation type. Together with SEARCH_FROM_HOME, the value 1 selects
     * the shared-element enter transition and the animated exit in onBackPressed.
     */
    public static final String ANIM_TYPE = "anim_type";

    /**
     * The three list headers (empty tip, SuiYiGou and result header) are added one at a time by
     * onRefreshComplete. All three are removed again in requestSearch.
     */
    private NoSearchResultHeader mEmptyTipContainer;
    private SuiYiGouSearchHeader mSuiYiGouSearchHeader;

    protected PullToRefreshListView mResultListView;
    private SearchResultHeaderView mSearchResultHeaderView;
    private SearchSugTitleBar mTitleBar;
    private SearchHotHistoryView mHotHistoryView;

    private SearchFilterView mFilterView;
    private SearchFilterListView mFilterListView;
    private SearchTagHeader mSearchTagHeader;

    private LinearLayout mTagContainer;
    private SimpleDraweeView goRecommendShoplist;

    /**
     * mSearchLayout holds the filter bar and tag header. handleFilterView moves it between
     * mSearchFrameLayout inside the list header and mOccupiedLayout, which sits fixed under the
     * title bar.
     */
    private RelativeLayout mSearchLayout;
    private RelativeLayout mOccupiedLayout;
    private FrameLayout mSearchFrameLayout;

    private static final String STARBUCKS_TYPE = "677057";
    /**
     * brand_type values accepted by checkoutBrandType. A brand header or brand-only result is
     * treated specially only for types in this array.
     */
    private static final String[] BRAND_TYPES = {STARBUCKS_TYPE};

    private ValueAnimator titleAnimator;
    public static final int WIDTH_COMMON = 54;

    /**
     * One params object shared with the title bar and the presenter. initData fills location and
     * launch extras, requestSearch sets the keyword, and the filter and tag callbacks set sort,
     * promotion, extend_search and tag before each new search.
     */
    private SearchShopListParams mParams = new SearchShopListParams();

    private static final String FROM_STRING = "from_name";
    private static final String SEARCH_FROM_HOME = "search_from_home";
    private static final String SHOP_ID = "shop_id";
    private static final String TARGET_SHOPID = "target_shop_id";
    private static final String KEYWORD = "keyword";
    private static final String TASTE = "taste"; // 口味

    /**
     * Null when the launching Intent carried no DEFAULT_WORD extra. Every use checks for null
     * first.
     */
    private StartUpModel.DefaultSearchWord defaultSearchWord;

    private String mShopId = null;
    private String mKW = null;
    private String fromWhereName = null;
    private String mTaste;

    /**
     * These make the fade-in slide of the hot-search and history blocks run at most once per
     * fragment, because animateWidget shifts the view relative to its current offset.
     */
    private boolean isHotSearchLayoutAnimated = false;
    private boolean isHistoryLayoutAnimated = false;
    /**
     * True while the dish tag bar holds data. It keeps the filter bar from being hidden when a tag
     * search returns no shops, and it adds 42dp to the header frame height.
     */
    private boolean isTagLoaded = false;
    /**
     * Set once the filter bar has been filled and its listeners attached. It is cleared whenever a
     * new query starts, so the next result rebuilds the bar. handleFilterView only moves the bar
     * while this is true.
     */
    private boolean isFilterCreated = false;

    /**
     * Records which special header onRefreshComplete chose in this round. Both flags are reset at
     * the start of each refresh, and while either is set the wish-list button stays hidden.
     */
    private boolean isSuiYiGouHeaderShow = false;
    private boolean isEmptyHeaderShow = false;

    List<String> hotWords;

    private RelativeLayout searchFragmentLayout;
    ViewGroup searchLayout;
    ViewGroup editTextLayout;

    /**
     * editTextWidth is measured once after the first layout. Until then it is 0, and
     * isEditTextWidthSet stays false so that no resize uses the zero width.
     */
    private int editTextWidth = 0;
    private boolean isEditTextWidthSet = false;
    /**
     * Width in pixels of 70dp, set in onCreateView. The edit text narrows by this amount to make
     * room for the search button.
     */
    private int searchWidth = 0;

    private View mAnimHeader;

    ValueAnimator searchEditTextAnim;
    ValueAnimator searchExitAnim;

    /**
     * Latest result model taken from the presenter in onRefreshComplete. The adapter's
     * recommendation and out-of-range rows and the eye-ball subscriber read from it.
     */
    private SearchResultListModel taskModel;
    private List<SearchResultShopItemModel> mOutOfRangeShopList;
    private int shopListSize;
    private int recommendListSize;

    /**
     * Static, so it is shared across instances. The shown code only clears it: on creation,
     * resume, refresh success or failure, no data, and tips.
     */
    public static boolean isSearching;
    ArrayList<HotWordSuggestModel.HotWordSuggest> mHotWordSuggest;

    /**
     * Used only when a result has neither shops nor recommendations. It relocates the filter bar
     * without feeding eye-ball data.
     */
    private AbsListView.OnScrollListener mShopListScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (null != mResultListView && mResultListView.getVisibility() == View.VISIBLE) {
                handleFilterView();
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus so that onEvent receives dish suggestion clicks. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // initData must run before onCreateView, because initSearch reads mKW and
        // defaultSearchWord and may search at once.
        initData();
        // Creates the eye-ball subject before any result can attach mEyeBallScrollListener, which
        // pushes into it.
        createObservables();
    }

    /**
     * Reads launch extras and location into mParams. If any read throws, the rest of the block is
     * skipped and the remaining fields keep their defaults. The exception is only printed.
     */
    private void initData() {
        try {
            mShopId = getActivity().getIntent().getStringExtra(SHOP_ID);
            fromWhereName = getActivity().getIntent().getStringExtra(FROM_STRING);
            mKW = getActivity().getIntent().getStringExtra(KEYWORD);
            String targetShopId = getActivity().getIntent().getStringExtra(TARGET_SHOPID);
            mTaste = getActivity().getIntent().getStringExtra(TASTE);
            defaultSearchWord = (StartUpModel.DefaultSearchWord)getActivity().getIntent().getSerializableExtra(DEFAULT_WORD);

            mParams.setLat(LocationHelper.getLat());
            mParams.setLng(LocationHelper.getLng());
            mParams.setCityid(LocationHelper.getCityId());
            mParams.setTarget_shops(targetShopId);
            mParams.setTaste(mTaste);
            // The keyword is only written when present, so an empty extra leaves wd unset until
            // requestSearch sets it.
            if (!TextUtils.isEmpty(mKW)) {
                mParams.setWd(mKW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.search_fragment_ptr, null, false);
        searchFragmentLayout = (RelativeLayout) mViewGroup.findViewById(R.id.search_fragment_rl);
        mResultListView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list_search_result_ptr);
        // The result list stays hidden and cannot be pulled to refresh. onRefreshComplete makes it
        // visible once a result arrives.
        mResultListView.setPullToRefreshEnabled(false);
        mResultListView.setVisibility(View.GONE);
        mTitleBar = (SearchSugTitleBar) mViewGroup.findViewById(R.id.title_bar);
        mHotHistoryView = (SearchHotHistoryView) mViewGroup.findViewById(R.id.search_hot_history);
        mOccupiedLayout = (RelativeLayout) mViewGroup.findViewById(R.id.search_occupied_layout);
        // The result header is built in code. Its frame, search layout, filter view and tag header
        // are kept as fields so handleFilterView can move mSearchLayout out of the list and back.
        mSearchResultHeaderView = new SearchResultHeaderView(getContext());
        mSearchFrameLayout = mSearchResultHeaderView.getmSearchFrameLayout();
        mSearchLayout = mSearchResultHeaderView.getmSearchLayout();
        mFilterView = mSearchResultHeaderView.getmSearchFilterView();
        mSearchTagHeader = mSearchResultHeaderView.getmSearchTagHeader();
        mFilterListView = (SearchFilterListView) mViewGroup.findViewById(R.id.filter_list_view);
        goRecommendShoplist = (SimpleDraweeView) mViewGroup.findViewById(R.id.go_recommend_shoplist);
        mEmptyTipContainer = new NoSearchResultHeader(getContext());
        mSuiYiGouSearchHeader = new SuiYiGouSearchHeader(getActivity());
        // initSearch needs every view looked up above, and it may start a search right away when a
        // keyword extra is present.
        initSearch();

        // Shared-element path: opened from home with animation type 1. The hot-data observable
        // will only emit after the enter transition ends.
        if(getActivity().getIntent().getBooleanExtra(SEARCH_FROM_HOME, false) && 1 == getActivity().getIntent().getIntExtra(ANIM_TYPE, 0)) {
            transitionAnimation();
        }else if(getActivity().getIntent().getBooleanExtra(SEARCH_FROM_HOME, false) && 2 == getActivity().getIntent().getIntExtra(ANIM_TYPE, 0)) {
            if(AppUtils.isEmptyString(mKW)) {
                // This observable emits 1 as soon as it is subscribed, so nothing waits on a
                // transition. It is passed only when no keyword was given, since a keyword search
                // has already run in initSearch.
                mPresenter.combineResponseAnim(mParams, Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        subscriber.onNext(1);
                    }
                }));
            }
        }else {
            if(AppUtils.isEmptyString(mKW)) {
                mPresenter.combineResponseAnim(mParams, Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        subscriber.onNext(1);
                    }
                }));
            }
        }

        // Space in pixels reserved for the search button. showSearchButtonLayout subtracts it from
        // the edit-text width.
        searchWidth = AppUtils.dip2px(getActivity(), 70);
        editTextLayout = mTitleBar.getmEditTextContainer();
        searchLayout = mTitleBar.getmSearchContainer();

        // The edit-text width is only known after layout. The listener removes itself on its first
        // call so later layouts cannot overwrite editTextWidth, then reveals the search button and
        // marks the width as known.
        editTextLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        editTextLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        editTextWidth = editTextLayout.getWidth();
                        showSearchButton();
                        isEditTextWidthSet = true;
                    }
                }
        );
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Pins the filter and tag bar. When the top of the frame in the list header reaches the bottom
     * of the title bar, mSearchLayout moves into mOccupiedLayout; when it scrolls back below, it
     * moves home. The child-count checks make each move happen once, since adding a view that
     * still has a parent throws. Example: title bottom at 200px and frame top at 180px pins the
     * bar; frame top at 260px unpins it.
     */
    private void handleFilterView() {
        if (forground && isFilterCreated && mOccupiedLayout != null && mSearchFrameLayout != null
                && mSearchLayout != null && mTitleBar != null) {
            float titleLocation = Utils.getLocationBottomY(mTitleBar);
            float searchLocation = Utils.getLocationTopY(mSearchFrameLayout);
            if (searchLocation <= titleLocation) {
                if (mSearchFrameLayout.getChildCount() > 0 && mOccupiedLayout.getChildCount() == 0) {
                    mOccupiedLayout.setVisibility(View.VISIBLE);
                    mSearchFrameLayout.removeView(mSearchLayout);
                    mOccupiedLayout.addView(mSearchLayout, 0);
                }
            } else {
                if (mSearchFrameLayout.getChildCount() == 0 && mOccupiedLayout.getChildCount() > 0) {
                    mOccupiedLayout.removeView(mSearchLayout);
                    mSearchFrameLayout.addView(mSearchLayout);
                    mOccupiedLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Set by the search button or the keyboard search action. requestSearch reads it and clears
     * it, so the default-word and hot-word URL redirects apply only to explicit searches.
     */
    boolean isSearchButtonClick = false;
    /**
     * Blocks onBackPressed while the enter transition or an exit sequence is running. It is
     * cleared when the transition ends or just before the activity finishes.
     */
    boolean isBackPressed = false;

    /**
     * Installs CustomChangeBounds as the window's shared-element enter transition for the
     * edit-text container. It prepares a 200ms animator that narrows the container from
     * editTextWidth by up to searchWidth. Example: 900px and 210px give 795px at 0.5 and 690px at
     * the end. The hot-data emission and the narrowing both start only when the transition ends.
     */
    private void transitionAnimation() {
            isBackPressed = true;
            CustomChangeBounds transition = new CustomChangeBounds();
            transition.addTarget(mTitleBar.getmEditTextContainer());
            getActivity().getWindow().setSharedElementEnterTransition(transition);

            searchEditTextAnim = ValueAnimator.ofFloat(0f, 1f);
            searchEditTextAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            searchEditTextAnim.setDuration(200);
            searchEditTextAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator current) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleBar.getmEditTextContainer().getLayoutParams();
                    params.width = (int)(editTextWidth - (Float) current.getAnimatedValue() * searchWidth);
                    mTitleBar.getmEditTextContainer().requestLayout();
                }
            });

           mPresenter.combineResponseAnim(mParams, Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(final Subscriber<? super Integer> subscriber) {
                    // The transition listener is attached only when the presenter subscribes. At
                    // transition end it emits the value, starts the narrowing and allows back
                    // presses again.
                    getActivity().getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            super.onTransitionEnd(transition);
                            subscriber.onNext(1);
                            searchEditTextAnim.start();
                            isBackPressed = false;
                        }

                    });
                }
            }));

    }

    private void initSearch() {
        // Gives the title bar and the presenter the same mParams instance, so filter changes made
        // here are seen by both.
        isSearching = false;
        mTitleBar.setParams(mParams, null);

        mPresenter.setShopListParams(mParams);
        mTitleBar.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search button: hides results, filter, dropdown and tags and clears the filter
                // params, so a new query starts unfiltered. doBeforeSearch then decides between
                // the default word and the typed text.
                isSearchButtonClick = true;

                AppUtils.hideSoftInput(getActivity());
                mResultListView.setVisibility(View.GONE);
                goRecommendShoplist.setVisibility(View.GONE);
                mFilterView.setVisibility(View.GONE);
                mFilterListView.setVisibility(View.GONE);
                isFilterCreated = false;
                mSearchTagHeader.setVisibility(View.GONE);
                isTagLoaded = false;
                resetParams();
                doBeforeSearch();
                sendSearchClickStat();
            }
        });

        // Suggestion tap: hides every result and history view and resets filters. No search is
        // started here.
        mTitleBar.setOnSugListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHotHistoryView.setHistoryVisibility(View.GONE);
                mHotHistoryView.setHotSearchVisibility(View.GONE);
                mResultListView.setVisibility(View.GONE);
                goRecommendShoplist.setVisibility(View.GONE);
                mFilterView.setVisibility(View.GONE);
                mFilterListView.setVisibility(View.GONE);
                isFilterCreated = false;
                mSearchTagHeader.setVisibility(View.GONE);
                isTagLoaded = false;
                resetParams();
            }
        });

        // Clear button: returns to the idle state and reloads hot words and history in place of
        // the results.
        mTitleBar.setOnClearListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mResultListView.setVisibility(View.GONE);
                goRecommendShoplist.setVisibility(View.GONE);
                mFilterView.setVisibility(View.GONE);
                mFilterListView.setVisibility(View.GONE);
                isFilterCreated = false;
                mSearchTagHeader.setVisibility(View.GONE);
                isTagLoaded = false;
                resetParams();
                mPresenter.requestHotSearch();
                mPresenter.refreshHistoryData();
            }
        });

        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        // On emptied text it behaves like the clear button and also hides the error view. On
        // non-empty text it narrows the edit text for the search button and hides the hot and
        // history blocks.
        mTitleBar.setOnCustomedEditTextChangeListener(new BaseSearchTitleBar.OnCustomedEditTextChangeListener() {
            @Override
            public void onTextChanged(Boolean isEmpty, String key) {
                if (isEmpty) {
                    mResultListView.setVisibility(View.GONE);
                    goRecommendShoplist.setVisibility(View.GONE);
                    mFilterView.setVisibility(View.GONE);
                    mFilterListView.setVisibility(View.GONE);
                    isFilterCreated = false;
                    mSearchTagHeader.setVisibility(View.GONE);
                    isTagLoaded = false;
                    resetParams();
                    mPresenter.requestHotSearch();
                    mPresenter.refreshHistoryData();
                    mErrorView.setVisibility(View.GONE);
                } else {
                    showSearchButtonLayout();
                    mHotHistoryView.setHotSearchVisibility(View.GONE);
                    mHotHistoryView.setHistoryVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                    goRecommendShoplist.setVisibility(View.GONE);
                    mFilterView.setVisibility(View.GONE);
                    mFilterListView.setVisibility(View.GONE);
                    isFilterCreated = false;
                    mSearchTagHeader.setVisibility(View.GONE);
                    isTagLoaded = false;
                    resetParams();
                    mErrorView.setVisibility(View.GONE);
                }
            }
        });

        // The keyboard search key acts like the search button, but it does not reset the filter
        // params or hide the result views. Other editor actions return false so default handling
        // still runs.
        mTitleBar.getActionbarEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isConsumedKey = true;
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    isSearchButtonClick = true;
                    AppUtils.hideSoftInput(getActivity());
                    doBeforeSearch();
                    sendSearchClickStat();
                } else {
                    isConsumedKey = false;
                }
                return isConsumedKey;
            }
        });

        // Touching the suggestion list hides the keyboard. Returning false leaves scrolling and
        // item clicks to the list.
        mTitleBar.getmSugListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (AppUtils.isSoftInputActive(getActivity())) {
                    AppUtils.hideSoftInput(getActivity());
                }
                return false;
            }
        });

        // On regaining focus with text, it shows the clear and search buttons. The width is
        // narrowed only after editTextWidth is measured; before that, 0 - searchWidth would give a
        // negative width.
        mTitleBar.getActionbarEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus && !TextUtils.isEmpty(mTitleBar.getActionbarEditText().getText().toString().trim())) {
                    mTitleBar.mClearBtn.setVisibility(View.VISIBLE);
                    mTitleBar.mActionbarSearch.setVisibility(View.VISIBLE);
                    if(isEditTextWidthSet) {
                        showSearchButtonLayout();
                    }
                }
            }
        });

        // A keyword extra searches immediately, using the path that detaches the text watcher, and
        // hides the idle blocks.
        if (!TextUtils.isEmpty(mKW)) {
            searchWithoutReqSug(mKW);
            mHotHistoryView.setHotSearchVisibility(View.GONE);
            mHotHistoryView.setHistoryVisibility(View.GONE);
        } else {
            mTitleBar.mClearBtn.setVisibility(View.GONE);
        }
        // The default word becomes the hint, and a show stat records the hint and its flag.
        if(null != defaultSearchWord) {
            mTitleBar.getActionbarEditText().setHint(defaultSearchWord.getWord());
            JSONObject search_word = StatUtils.putJson(new JSONObject(), "search_word", mTitleBar.getActionbarEditText().getHint());
            StatUtils.putJson(search_word, "search_str", defaultSearchWord.getFlag());
            JSONObject sceneflags = StatUtils.putJson(new JSONObject(), "common", search_word);
            StatUtils.sendStat("searchhistorypg.commendquery", null, "show", sceneflags.toString());
        }
        // Taps on hot words or history entries search directly, without going through the
        // suggestion flow.
        mHotHistoryView.setOnSearchListener(new SearchHotHistoryView.OnSearchListener() {

            @Override
            public void onSearchWithoutReqSug(String key) {
                MVPSearchFragment.this.searchWithoutReqSug(key);
            }
        });

    }

    /**
     * Back is ignored while isBackPressed is set. Opened from home with type 1, it plays a reverse
     * animation: mAnimView widens to searchWidth over 200ms, then over 100ms to searchWidth plus
     * 54dp while the edit text shrinks by the same 54dp, and the rest of the screen fades. The
     * activity finishes after 500ms. Otherwise the keyboard is hidden and the activity finishes
     * after 100ms.
     */
    public void onBackPressed() {
        if(!isBackPressed) {
        if (getActivity().getIntent().getBooleanExtra(SEARCH_FROM_HOME, false) && 1 == getActivity().getIntent().getIntExtra(this.ANIM_TYPE, 0)) {
                isBackPressed = true;
                // The watcher is detached before the text is cleared, so the cleared text does not
                // reach it.
                mTitleBar.getActionbarEditText().removeTextChangedListener(mTitleBar.getSearchEditTextWatcher());
                mTitleBar.getActionbarEditText().setText(null);
                mTitleBar.getActionbarEditText().setHint(null);
                mTitleBar.getActionbarEditText().setCursorVisible(false);
                searchFragmentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

                searchEditTextAnim = ValueAnimator.ofFloat(0f, 1f);
                searchEditTextAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                searchEditTextAnim.setDuration(200);
                searchEditTextAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator current) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleBar.mAnimView.getLayoutParams();
                        params.width = (int)((searchWidth) * (Float) current.getAnimatedValue());
                        mTitleBar.mAnimView.requestLayout();
                    }
                });
                searchEditTextAnim.start();

                mTitleBar.mClearBtn.setVisibility(View.INVISIBLE);

                // Starts 200ms later, right after the first animator. Example: searchWidth 210px,
                // 54dp is 162px at density 3, editTextWidth 900px. At the end mAnimView is 372px
                // and the edit text is 900 - 210 - 162 = 528px.
                searchExitAnim = ValueAnimator.ofFloat(0f, 1f);
                searchExitAnim.setInterpolator(new DecelerateInterpolator());
                searchExitAnim.setDuration(100);
                searchExitAnim.setStartDelay(200);
                searchExitAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator current) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleBar.mAnimView.getLayoutParams();
                        params.width = (int)((searchWidth) + AppUtils.dip2px(getActivity(), 54) * (Float) current.getAnimatedValue());
                        mTitleBar.mAnimView.requestLayout();

                        mTitleBar.mActionbarSearch.setVisibility(View.INVISIBLE);

                        LinearLayout.LayoutParams searchParams = (LinearLayout.LayoutParams) mTitleBar.getmEditTextContainer().getLayoutParams();
                        searchParams.width = (int)((editTextWidth - searchWidth) - AppUtils.dip2px(getActivity(), 54) * ((Float) current.getAnimatedValue()));
                        mTitleBar.getmEditTextContainer().requestLayout();


                        // On the frame where the value reaches 1.0, the back button is removed and
                        // mAnimView is set to a fixed 38dp.
                        if ((Float)current.getAnimatedValue() == 1.0) {
                            mTitleBar.mBackBtn.setVisibility(View.GONE);
                            params.width = (int)(AppUtils.dip2px(getActivity(), 38) *  (Float) current.getAnimatedValue());
                            mTitleBar.mAnimView.requestLayout();
                        }
                    }
                });
                searchExitAnim.start();

                if(mHotHistoryView.getmHotSearch().getVisibility() == View.VISIBLE) {
                    mHotHistoryView.getmHotSearch().animate().alpha(0).setDuration(500);
                }
                if(mHotHistoryView.getmHistory().getVisibility() == View.VISIBLE) {
                    mHotHistoryView.getmHistory().animate().alpha(0).setDuration(500);
                }
                if(mTitleBar.mBackBtn.getVisibility() == View.VISIBLE) {
                    mTitleBar.mBackBtn.animate().alpha(0).setDuration(200);
                }
                if(mTitleBar.getmSugListView().getVisibility() == View.VISIBLE) {
                    mTitleBar.getmSugListView().setVisibility(View.GONE);
                }
                if(mResultListView.getVisibility() == View.VISIBLE) {
                    mResultListView.animate().alpha(0).setDuration(500);
                }
                if(mSearchTagHeader != null && mSearchTagHeader.getVisibility() == View.VISIBLE) {
                    mSearchTagHeader.animate().alpha(0).setDuration(500);
                }
                AppUtils.hideSoftInput(getActivity());

                // The 500ms delay matches the fades above. The activity may already be gone by
                // then, hence the null check.
                mTitleBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() != null) {
                            getActivity().finishAfterTransition();
                        }
                        isBackPressed = false;
                    }
                }, 500);
        }else{
                isBackPressed = true;
                AppUtils.hideSoftInput(getActivity());
                mTitleBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBackPressed = false;
                        if(getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }, 100);
}
        }
    }

    /**
     * With the input empty, a default word and a non-empty hint, it either opens the default
     * word's url or searches for the hint, then sends a click stat. Any other case searches the
     * typed text.
     */
    private void doBeforeSearch() {
        if(null != defaultSearchWord && TextUtils.isEmpty(mTitleBar.getSearchString())) {
            if(!TextUtils.isEmpty(mTitleBar.getActionbarEditText().getHint().toString())) {
                if(!AppUtils.isEmptyString(defaultSearchWord.getUrl())) {
                    WebRouter.openUri(defaultSearchWord.getUrl(), getActivity());
                } else {
                    searchWithoutReqSug(mTitleBar.getActionbarEditText().getHint().toString());
                }
                JSONObject search_word = StatUtils.putJson(new JSONObject(), "search_word", mTitleBar.getActionbarEditText().getHint());
                StatUtils.putJson(search_word, "search_str", defaultSearchWord.getFlag());
                JSONObject sceneflags = StatUtils.putJson(new JSONObject(), "common", search_word);
                StatUtils.sendStat("searchhistorypg.commendquery", getLastReference(), "click", sceneflags.toString());
            } else {
                requestSearch(mTitleBar.getSearchString());
            }
        } else {
            requestSearch(mTitleBar.getSearchString());
        }
    }

    /**
     * Adds a search-page trace item with code suffix "-4-1" and sends the click stat with the
     * typed query. The tracked event's label includes fromWhereName, which is null when the
     * FROM_STRING extra is absent.
     */
    private void sendSearchClickStat() {
        JSONObject query = StatUtils.putJson(new JSONObject(), "query", mTitleBar.getSearchString());
        JSONObject sceneflags = StatUtils.putJson(new JSONObject(), "common", query);
        String levelCode = "";

        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mCode + "-4-1",
                levelCode, "");

        StatUtils.sendStat("searchpg.result.shopkey", "", "click", sceneflags.toString());
        Utils.trackEvent(getActivity(), "search", "search.from." + fromWhereName);
    }

    /**
     * History is shown only when entries exist and no shop id came with the launch Intent. The
     * fade-in runs only on the first display.
     */
    @Override
    public void initHistoryView(List<SearchHistoryItemModel> datas) {
        if (datas.size() > 0 && TextUtils.isEmpty(mShopId)) {
            if (!isHistoryLayoutAnimated) {
                animateWidget(mHotHistoryView.getmHistory());
                isHistoryLayoutAnimated = true;
            }
            mHotHistoryView.setHistoryVisibility(View.VISIBLE);
            mHotHistoryView.setHistoryData(datas, mPresenter);
        } else {
            mHotHistoryView.setHistoryVisibility(View.GONE);
        }
    }

    /**
     * A null model or result still shows the hot-search block, without new data. Otherwise the
     * suggestions are kept in mHotWordSuggest for requestSearch's URL lookup, and the keyboard
     * opens if the input is empty.
     */
    @Override
    public void setHotSearchView(HotWordSuggestModel hotWordSuggestModel) {
        if (hotWordSuggestModel == null || hotWordSuggestModel.result == null) {
            mHotHistoryView.setHotSearchVisibility(View.VISIBLE);
        } else {
            mHotWordSuggest = hotWordSuggestModel.result.getHotword_suggest();
            mHotHistoryView.setHotWordData(hotWordSuggestModel);
            mHotHistoryView.setHotSearchVisibility(View.VISIBLE);
            if (!isHotSearchLayoutAnimated) {
                animateWidget(mHotHistoryView.getmHotSearch());
                isHotSearchLayoutAnimated = true;
            }
            showInputKeyBoard();
        }
    }

    /**
     * Reshows hot search only if one of the blocks has already been shown once, and so already
     * holds content.
     */
    @Override
    public void showHotSearchView() {
        if (isHotSearchLayoutAnimated || isHistoryLayoutAnimated) {
            mHotHistoryView.setHotSearchVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isSearching = false;
        if (checkVisibleFragment()) {
            StatUtils.sendStat(getCurrentReference(), getLastReference(), "ready", "");
        }
        DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mLevel);
    }

    @Override
    public PullToRefreshListView getListView() {
        return mResultListView;
    }

    /**
     * The adapter reads rows from the presenter's data-set controller. Recommendation and
     * out-of-range rows take their models from taskModel instead of from the row itself.
     */
    @Override
    public BaseAdapter initAdapter() {
        return new DataSetAdapter<SearchResultListModel, SearchResultShopItemView, SearchResultShopItemModel>(getActivity(),
                mPresenter.getDataSetController()) {
            @Override
            public int getItemViewType(int position) {
                // Maps the server's item_view_type: 1 to SHOP_ITEM, 3 to SHOP_DISH_ITEM, 2 to
                // RCM_ITEM, and any other value, including 5, to OOR_KA_ITEM.
                int type = SHOP_ITEM;
                if (mPresenter.getDataSetController().getData().get(position).getItem_view_type() == 1) {
                    type = SHOP_ITEM;
                } else if (mPresenter.getDataSetController().getData().get(position).getItem_view_type() == 3) {
                    type = SHOP_DISH_ITEM;
                } else if (mPresenter.getDataSetController().getData().get(position).getItem_view_type() == 2) {
                    type = RCM_ITEM;
                } else {
                    type = OOR_KA_ITEM;
                }
                return type;
            }

            @Override
            public int getViewTypeCount() {
                return SEARCH_ADP_VIEW_TYPE_COUNT;
            }

            @Override
            public int getCount() {
                // A single row of type 5 counts as zero rows, so the list shows only its headers.
                if(1 == mPresenter.getDataSetController().getData().size() && mPresenter.getDataSetController().getData().get(0).getItem_view_type() == 5) {
                    return 0;
                }
                return mPresenter.getDataSetController().getData().size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View mView = null;
                int type = getItemViewType(position);
                // Recommendation rows are counted from the end of the data. realPos =
                // recommendListSize + position - getCount(). Example: 10 rows and 4
                // recommendations give position 6 the index 0 and position 9 the index 3. A
                // negative result is logged first, and any exception from the lookup is caught and
                // ignored.
                if (type == RCM_ITEM) {
                    SearchResultShopItemView itemView = null;
                    if (convertView != null && convertView instanceof SearchResultShopItemView) {
                        itemView = (SearchResultShopItemView) convertView;
                    } else {
                        itemView = createView(getActivity());
                    }
                    mView = itemView;
                    if (position - getCount() + recommendListSize < 0) {
                        try {
                            Utils.trackEvent(getActivity(), "searchAdapter", "position=" + position + "    getCount()=" + getCount() + "    recommendListSize=" + recommendListSize
                                    + "    searchWord=" + mTitleBar.getSearchString() + "    address=" + LocationHelper.getAddress() + "    city=" + LocationHelper.getCityId());
                        } catch (Exception e) {

                        }
                    }
                    try{
                        int headerCount = getCount();
                        int headerPos = position - headerCount;
                        int realPos = recommendListSize + headerPos;
                        itemView.setItemModel(taskModel.getSearchRecommend().get(realPos), realPos);
                        itemView.setmPosition(position - getCount() + recommendListSize);
                    }catch (Exception e){

                    }
                } else if (type == SHOP_ITEM) {
                    SearchResultShopItemView itemView = null;
                    if (convertView != null && convertView instanceof SearchResultShopItemView) {
                        itemView = (SearchResultShopItemView) convertView;
                    } else {
                        itemView = createView(getActivity());
                    }
                    mView = itemView;
                    itemView.setItemModel(mPresenter.getDataSetController().getData().get(position), position);
                    itemView.setmPosition(position);
                } else if (type == OOR_KA_ITEM) {
                    // When out_range_type is 2, every out-of-range row binds the first
                    // out-of-range shop. Otherwise the list position indexes that list, and a
                    // position outside it leaves the view unbound.
                    SearchResultOORItemView outOfRangeKAShopItemView = null;
                    if (convertView != null && convertView instanceof SearchResultOORItemView) {
                        outOfRangeKAShopItemView = (SearchResultOORItemView) convertView;
                    } else {
                        outOfRangeKAShopItemView = new SearchResultOORItemView(getActivity());
                    }
                    mView = outOfRangeKAShopItemView;
                    if (taskModel.getResult().getOut_range_type() == 2) {
                        outOfRangeKAShopItemView.setItemModel(taskModel.getOutOfRangeShopList().get(0), 0);
                    } else {
                        if (position >= 0 && taskModel.getOutOfRangeShopList() != null && taskModel.getOutOfRangeShopList().size() > position) {
                            outOfRangeKAShopItemView.setItemModel(taskModel.getOutOfRangeShopList().get(position), position);
                        }
                    }
                } else if (type == SHOP_DISH_ITEM) {
                    SearchResultSpecDishItemView dishItemView = null;
                    if (convertView != null && convertView instanceof SearchResultSpecDishItemView) {
                        dishItemView = (SearchResultSpecDishItemView) convertView;
                    } else {
                        dishItemView = new SearchResultSpecDishItemView(getActivity());
                    }
                    mView = dishItemView;
                    dishItemView.setItemModel(mPresenter.getDataSetController().getData().get(position), position);
                    dishItemView.setmPosition(position);
                }
                return mView;
            }

            @Override
            public SearchResultShopItemView createView(Context context) {
                return new SearchResultShopItemView(getActivity());
            }
        };
    }

    /**
     * Clears only the filter fields. Keyword, location, taste and target shops are kept.
     */
    private void resetParams() {
        mParams.setTag("");
        mParams.setSortby("");
        mParams.setPromotion("");
        mParams.setExtend_search("");
    }

    /**
     * Set when a result contains shops and cleared at the start of each search and refresh.
     */
    boolean isTitleBarNeedPushUp = false;

    @Override
    public void onRefreshComplete(Object model) {
        // All per-result flags are reset before the new model is read, so the header choices below
        // start fresh each time.
        isSearching = false;
        isTitleBarNeedPushUp = false;
        isSuiYiGouHeaderShow = false;
        isEmptyHeaderShow = false;

        taskModel = mPresenter.getDataSetController().getTaskModel();

        if (taskModel != null) {
            // shopListSize and recommendListSize are fields because the adapter and the eye-ball
            // code read them after this method returns.
            shopListSize = taskModel.getResultListSize();
            if(shopListSize > 0) {
                isTitleBarNeedPushUp = true;
            }
            isNoResultButRecommend = false;
            mOutOfRangeShopList = taskModel.getOutOfRangeShopList();
            // The result-page show stat nests the server's scene flags and the current query under
            // "common".
            JSONObject sceneflags = StatUtils.putJson(new JSONObject(), "sceneflags", taskModel.getResult().getScene_flags());
            StatUtils.putJson(sceneflags, "query", mTitleBar.getSearchString());
            JSONObject common = StatUtils.putJson(new JSONObject(), "common", sceneflags);
            StatUtils.sendStat("searchresultpg", getLastReference(), "show", common.toString());
// 品牌打包
            if(null != taskModel.getResult().getBrand_shop_info() && checkoutBrandType(taskModel.getResult().getBrand_shop_info().getBrand_type())) {
                // A brand-type result with no recommendations, no out-of-range shops and no list
                // rows ends paging right away.
                if(AppUtils.isEmptyList(taskModel.getResult().getRecommend()) && AppUtils.isEmptyList(mOutOfRangeShopList) && AppUtils.isEmptyList(taskModel.getResult().getList())) {
                    onLoadDataDone();
                }
            }
// 无配送商户
            if (!AppUtils.isEmptyList(mOutOfRangeShopList)) {
                // Out-of-range shops end paging. When there are no in-range shops and a
                // bdwm_url_trevi link exists, the SuiYiGou guide header is chosen.
                StatUtils.sendStatistic("searchresultpg.outofdistributionshop", "show");
                onLoadDataDone();
               if(!AppUtils.isEmptyString(taskModel.getBdwm_url_trevi()) &&(shopListSize) == 0) {
                   mSuiYiGouSearchHeader.setData(SuiYiGouSearchHeader.TYPE_SUIYIGOU_GUIDE, taskModel.getBdwm_url_trevi(), mOutOfRangeShopList, null);
                   isSuiYiGouHeaderShow = true;
                   StatUtils.sendStatistic("searchresultpg.suiyigoumd", "show");
                   mSuiYiGouSearchHeader.setStatClickType(SuiYiGouSearchHeader.STAT_TYPE_SEARCHRESULT);
               }
           }
// 搜不到结果
            if(shopListSize == 0 && AppUtils.isEmptyList(mOutOfRangeShopList)
                    &&(null == taskModel.getResult().getBrand_shop_info() || TextUtils.isEmpty(taskModel.getResult().getBrand_shop_info().getBrand_type()))) {
                // This is the no-result case: no shops, no out-of-range shops and no brand type.
                // It picks the SuiYiGou no-shop header if a bdwm_url_trevi link exists, otherwise
                // the empty tip header, and sets isNoResultButRecommend.
                if(!AppUtils.isEmptyString(taskModel.getBdwm_url_trevi())) {
                    mSuiYiGouSearchHeader.setData(SuiYiGouSearchHeader.TYPE_NO_SHOP, taskModel.getBdwm_url_trevi(),taskModel.getResult().getWish_list());
                    isSuiYiGouHeaderShow = true;
                    StatUtils.sendStatistic("searchsug.suiyigoumd", "show");
                    mSuiYiGouSearchHeader.setStatClickType(2);
                } else {
                    isEmptyHeaderShow = true;
                }
                isNoResultButRecommend = true;
            }

            // Loads the wish-list image whenever one is given. The button appears for 1 to 9
            // shops, or for 0 shops when no special header was chosen. For 10 or more shops it
            // waits for mEyeBallScrollListener.
            if(taskModel != null && taskModel.getResult() != null && taskModel.getResult().getWish_list() != null){
                String imageUrl = taskModel.getResult().getWish_list().getShow_img();
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setProgressiveRenderingEnabled(true).build();
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(goRecommendShoplist.getController()).build();
                    goRecommendShoplist.setController(controller);
                    if(shopListSize > 0 && shopListSize < 10){
                        goRecommendShoplist.setVisibility(View.VISIBLE);
                        StatUtils.sendStatistic("searchresultpg.wishlistbtn", "show");
                    } else if (!isEmptyHeaderShow && !isSuiYiGouHeaderShow) {
                        if (shopListSize == 0) {
                          goRecommendShoplist.setVisibility(View.VISIBLE);
                          StatUtils.sendStatistic("searchresultpg.wishlistbtn", "show");
                        }
                    }
                    goRecommendShoplist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(taskModel.getResult().getWish_list().getJump_url())) {
                                WebRouter.openUri(taskModel.getResult().getWish_list().getJump_url(), getContext());
                                StatUtils.sendStatistic("searchresultpg.wishlistbtn", "click");
                            }
                        }
                    });
                }
            }

            // With no shops and no tag filter active, the filter bar is hidden. Otherwise it is
            // built once per query, the first time the result carries shop filter data.
            if ((shopListSize <= 0) && !isTagLoaded) {
                mFilterView.setVisibility(View.GONE);
            } else if (!isFilterCreated && taskModel.getResult().getShopfilter() != null) {
                isFilterCreated = true;
                mFilterView.setVisibility(View.VISIBLE);
                mFilterView.setFilterData(taskModel.getResult().getShopfilter());
                // The wrappers drop repeated taps within 500ms and scroll the bar to the top
                // before passing the event on.
                mFilterView.setOnFilterListener(new FilterListener(new SearchFilterView.OnFilterListener() {
                    @Override
                    public void onFilterSelect(boolean isSortFilterClick) {
                        if (isSortFilterClick) {
                            mFilterListView.setVisibility(View.VISIBLE);
                            mFilterListView.getAdapter().notifyDataSetChanged();
                        } else {
                            mFilterListView.setVisibility(View.GONE);
                        }

                    }
                }));

                // Filter-bar searches copy sort, promotion and extend_search into mParams and
                // search again with the current text.
                mFilterView.setOnFilterSearchListener(new FilterSearchListener(new SearchFilterView.OnFilterSearchListener() {
                    @Override
                    public void onFilterSearch(String sortby, String promotion,
                                               String extend_search) {
                        mParams.setSortby(sortby);
                        mParams.setPromotion(promotion);
                        mParams.setExtend_search(extend_search);
                        requestSearch(mTitleBar.getSearchString());
                    }
                }));

                mFilterListView.setData(mFilterView.getmFilterData());
                mFilterListView.setOnFilterSearchListener(new SearchFilterListView.OnFilterSearchListener() {
                    @Override
                    public void onFilterSearch(String sortby, String promotion) {
                        // Two empty values only close the dropdown. Otherwise the second argument
                        // is stored as the sort key and the promotion comes from the filter bar,
                        // then a search runs. The bar's sort label is set to the first argument in
                        // red.
                        if (sortby.equals("") && promotion.equals("")) {
                            mFilterView.setIsSortFilterClick(false);
                        } else {
                            StatUtils.sendStatistic("searchresultpg.pxtn", "click");
                            mParams.setSortby(promotion);
                            mParams.setPromotion(mFilterView.getPromotion());
                            requestSearch(mTitleBar.getSearchString());
                            mFilterView.setSortby(promotion);
                            mFilterView.setIsSortFilterClick(false);
                            mFilterView.setDistanceOrSaleClick(false);
                            mFilterView.resetFilterState(R.id.search_filter_sort);
                        	mFilterView.setSortFilterText(sortby, getResources().getColor(R.color.waimai_red), true);
                        }
                    }
                });
            }
            // When the loaded row count equals the server total, paging stops.
            if (mPresenter.getDataSetController().getDataSize() == taskModel.getTotal()) {
                onLoadDataDone();
            }
            recommendListSize = taskModel.getRecommendListSize();
            // Recommendations also stop paging.
            if (recommendListSize > 0) {
                onLoadDataDone();
            }
            // Without shops or recommendations there is nothing to report, so only filter-bar
            // pinning is kept. Otherwise the eye-ball listener also reports visible rows.
            if((shopListSize <= 0) && (recommendListSize <= 0)) {
                mResultListView.setOnScrollListener(mShopListScrollListener);
            }else {
                mResultListView.setOnScrollListener(mEyeBallScrollListener);
            }

            // 单品tag 的展示逻辑
            if(shopListSize > 0 && !AppUtils.isEmptyList(taskModel.getResult().getDish_tags())) {
                // Tags show only alongside shop results. Tapping a tag stores it, or clears it on
                // an empty tag, then searches again with the current text.
                isTagLoaded = true;
                mSearchTagHeader.setTagData(taskModel.getResult().getDish_tags(), mTitleBar.getSearchString());
                mSearchTagHeader.setVisibility(View.VISIBLE);
               mSearchTagHeader.setmTagClickListener(new SearchTagHeader.TagClickListener() {
                   @Override
                 public void onTagClick(String tag) {
                        if(tag.equals("")) {
                            mParams.setTag("");
                        }else {
                            mParams.setTag(tag);
                        }
                       requestSearch(mTitleBar.getSearchString());
                    }
               });
            } else {
                isTagLoaded = false;
                mSearchTagHeader.setVisibility(View.GONE);
            }

            // Exactly one header is added per result: SuiYiGou with 46dp bottom padding, the empty
            // tip, or the result header. requestSearch removes all three before the next search.
            if(isSuiYiGouHeaderShow) {
                int paddingLeft = 0;
                int paddingRight = 0;
                int paddingTop = 0;
                int paddingBottom = AppUtils.dip2px(getContext(), 46);
                mSuiYiGouSearchHeader.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                mResultListView.addHeaderView(mSuiYiGouSearchHeader);
            }else if (isEmptyHeaderShow) {
                mResultListView.addHeaderView(mEmptyTipContainer);
                if(taskModel != null && taskModel.getResult() != null) {
                    mEmptyTipContainer.setData(taskModel.getResult().getWish_list());
                } else {
                    mEmptyTipContainer.setData(null);
                }
            } else {
                if (mSearchResultHeaderView != null) {
                    // The brand panel appears only for an accepted brand type with display_dish_ui
                    // equal to "0". Otherwise the panel is hidden and the filter and tag frame
                    // remains.
                    if(null != taskModel && null != taskModel.getResult() && null != taskModel.getResult().getBrand_shop_info()
                            && "0".equals(taskModel.getResult().isDisplay_dish_ui()) && checkoutBrandType(taskModel.getResult().getBrand_shop_info().getBrand_type())) {
                        mSearchResultHeaderView.setData(taskModel.getResult().getBrand_shop_info());
                    }else {
                        mSearchResultHeaderView.hideView();
                    }
                }
                // The frame height adds 44dp for a built, visible filter bar and 42dp for tags.
                // Example: both give 86dp, and neither gives 0, which collapses the frame.
                int frameLayoutHeightParams = 0;
                if (mFilterView.getVisibility() == View.VISIBLE && isFilterCreated) {
                    frameLayoutHeightParams = Utils.dip2px(getContext(), 44);
                }
                mFilterListView.setVisibility(View.GONE);
                if(isTagLoaded) {
                    mSearchTagHeader.setVisibility(View.VISIBLE);
                    frameLayoutHeightParams = frameLayoutHeightParams + Utils.dip2px(getContext(), 42);
                } else {
                    mSearchTagHeader.setVisibility(View.GONE);
                }
                mSearchFrameLayout.getLayoutParams().height = frameLayoutHeightParams;
                mSearchResultHeaderView.setVisibility(View.VISIBLE);
                mResultListView.addHeaderView(mSearchResultHeaderView);
            }
            mResultListView.setVisibility(View.VISIBLE);
            mTitleBar.hideSug();
            mHotHistoryView.setHotSearchVisibility(View.GONE);
            mHotHistoryView.setHistoryVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            // The search is saved to history only after a result model arrived, using the trimmed
            // edit-text contents.
            mPresenter.saveHistory(mTitleBar.getActionbarEditText().getText().toString().trim());

            handleSearchViews();
            super.onRefreshComplete(model);
        } else {
            // A null task model is handled as no data found.
            this.onNoDataFound();
        }

    }
    /**
     * Static, so it is shared across instances. It is set only in the no-result case of
     * onRefreshComplete and cleared on each non-null result.
     */
    public static boolean isNoResultButRecommend = false;

    /**
     * Returns true only for a non-empty value equal to an entry of BRAND_TYPES. Null or empty
     * input gives false.
     */
    public static boolean checkoutBrandType(final String brandType) {
        boolean isBrandItem = false;
        if(!TextUtils.isEmpty(brandType)) {
            for (int i = 0; i < BRAND_TYPES.length; i++) {
                if(BRAND_TYPES[i].equals(brandType)){
                    isBrandItem = true;
                    break;
                }
            }
        }
        return isBrandItem;
    }

    /**
     * Chooses the hide or show animation by isUp alone. The translationY argument is not read.
     */
    public void setTiltleTranslationY(final boolean isUp , final int translationY) {
        if(isUp) {
            hideTitleBarAnim();
        }else {
            showTitleBarAnim();
        }
    }

    /**
     * Used both as the smooth-scroll duration and as the delay before the wrapped filter listeners
     * act, so they act after the scroll ends.
     */
    private static final int SMOOTH_SCROLL_TIME = 300;

    /**
     * Scrolls the result list so that the filter bar sits right below the title bar.
     * @return whether a scroll was started
     */
    private boolean scrollTabBarToTop() {
        // Example: title bar bottom at 200px and filter top at 500px scroll the list by 300px and
        // return true. A filter top at 150px gives -50, so there is no scroll and the result is
        // false.
        boolean scrollFilterBarTop = true; //滚动到顶部
        int filterLocation = Utils.getLocationBottomY(mTitleBar);
        int searchLocation = Utils.getLocationTopY(mSearchLayout);
        int scrollLocation = searchLocation - filterLocation;
        if (scrollLocation > 0) {
            mResultListView.getRefreshableView().smoothScrollBy(scrollLocation, SMOOTH_SCROLL_TIME);
        } else {
            scrollFilterBarTop = false;
        }
        return scrollFilterBarTop;
    }

    /**
     * Guards both title-bar animators, so a show and a hide cannot run together. It is cleared in
     * onAnimationEnd.
     */
    boolean isTitleBarAnimExec = false;

    /**
     * Skips when an animation is running or the bar is already visible. Otherwise it grows the
     * bar's height from 0 to 49dp linearly over 200ms.
     */
    private void showTitleBarAnim() {
        if(isTitleBarAnimExec ) {
            return ;
        }
        if(mTitleBar.getVisibility() == View.VISIBLE) {
            return ;
        }else {
            isTitleBarAnimExec = true;
        }
        mTitleBar.setVisibility(View.VISIBLE);
        titleAnimator = ValueAnimator.ofInt(0, AppUtils.dip2px(getActivity(),49));
        titleAnimator.setInterpolator(new LinearInterpolator());
        titleAnimator.setDuration(200);
        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator current) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleBar.getLayoutParams();
                params.height = (Integer) current.getAnimatedValue();
                mTitleBar.requestLayout();
            }
        });

        titleAnimator.start();
        titleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isTitleBarAnimExec = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Shrinks the title bar from 49dp to 0 over 200ms and sets it to GONE at the end. It is
     * skipped only while another title animation runs.
     */
    private void hideTitleBarAnim() {
        if(isTitleBarAnimExec) {
            return ;
        }else {
            isTitleBarAnimExec = true;
        }
        titleAnimator = ValueAnimator.ofInt(AppUtils.dip2px(getActivity(),49), 0);
        titleAnimator.setInterpolator(new LinearInterpolator());
        titleAnimator.setDuration(200);
        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator current) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleBar.getLayoutParams();
                params.height = (Integer)current.getAnimatedValue();
                mTitleBar.setLayoutParams(params);
            }
        });
        titleAnimator.start();
        titleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isTitleBarAnimExec = false;
                mTitleBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onLoadDataDone() {
        super.onLoadDataDone();
        showLoadingMore(false);
    }

    /**
     * A failed page stops paging. Once the loaded row count reaches the server total, for example
     * 25 of 25, paging stops as well.
     */
    @Override
    public void onLoadNextComplete(boolean isSuccess, Object model) {
        if (!isSuccess) {
            onLoadDataDone();
        }
        if (mPresenter.getDataSetController().getDataSize() >= taskModel.getTotal()) {
            super.onLoadDataDone();
            showLoadingMore(false);
        }
    }

    @Override
    public void onNoDataFound() {
        // Tip 103, no search result, is shown only when no rows are loaded. Otherwise the existing
        // rows stay.
        super.onNoDataFound();

        if (mPresenter.getDataSetController().getDataSize() == 0) {
            showTips(103);
        }

        notifyDataSetChanged();
        isSearching = false;
    }

    @Override
    public void onRefreshFail(Object model) {
        super.onRefreshFail(model);
        isSearching = false;
    }

    @Override
    public MVPSearchPresenter createPresenter() {
        return new MVPSearchPresenter();
    }

    @Override
    public String getCurrentReference() {
        return StatReferences.createReference("mvpsearchfragment");
    }

    /**
     * Returns up to the first four suggestion words, in order, reusing one list across calls, or
     * null for null or empty input. Because the order is kept, an index into this list is also an
     * index into mHotWordSuggest. Example: six suggestions give words 0 to 3.
     */
    private List<String> getHotWords(List<HotWordSuggestModel.HotWordSuggest> data) {
        List<String> list = null;
        if (data == null || data.isEmpty()) {
            return list;
        } else {
            if (hotWords == null) {
                hotWords = new ArrayList<String>();
            } else {
                hotWords.clear();
            }
            for (int i = 0; i < 4 && i < data.size(); i++) {
                hotWords.add(data.get(i).getWord());
            }
            return hotWords;
        }
    }

    /**
     * Removes all three headers so onRefreshComplete can add exactly one. After an explicit search
     * button tap, a keyword equal to the default word or to one of the first four hot words, when
     * that entry has a url, opens the url and clears the text instead of searching.
     */
    private void requestSearch(final String keyword) {
        mParams.setWd(keyword);
        isTitleBarNeedPushUp = false;
        mTitleBar.mClearBtn.setVisibility(View.GONE);
        mResultListView.removeHeaderView(mEmptyTipContainer);
        mResultListView.removeHeaderView(mSuiYiGouSearchHeader);
        mResultListView.removeHeaderView(mSearchResultHeaderView);

        mResultListView.setVisibility(View.GONE);
        goRecommendShoplist.setVisibility(View.GONE);

        String defaultWord = "";
        // Stays empty unless the default word is present and non-empty, so the first redirect
        // check fails without one.
        if(null != defaultSearchWord && !defaultSearchWord.getWord().isEmpty()) {
            defaultWord = defaultSearchWord.getWord();
        }

        List<String> hotWordSuggestList = getHotWords(mHotWordSuggest);
        if(isSearchButtonClick && !TextUtils.isEmpty(defaultWord) && defaultWord.equals(keyword) && !AppUtils.isEmptyString(defaultSearchWord.getUrl())) {
            mTitleBar.getActionbarEditText().setText(null);
            WebRouter.openUri(defaultSearchWord.getUrl(), getActivity());
        } else if(isSearchButtonClick && null != hotWordSuggestList && !hotWordSuggestList.isEmpty() && hotWordSuggestList.contains(keyword)
                && !AppUtils.isEmptyString(mHotWordSuggest.get(hotWordSuggestList.indexOf(keyword)).getUrl())) {
            mTitleBar.getActionbarEditText().setText(null);
            WebRouter.openUri(mHotWordSuggest.get(hotWordSuggestList.indexOf(keyword)).getUrl(), getActivity());
        }else{
            // The presenter receives the same params object before the refresh. The loading view
            // is set to intercept touches while it loads.
            mPresenter.setShopListParams(mParams);
            setLoadingViewCanInterceptTouchEvent(true);
            refreshDataSet(true);
        }
        // Cleared in every branch, so later programmatic searches never redirect.
        isSearchButtonClick = false;
    }

    /**
     * Variant that also sets the tag. Unlike the one-argument version, it keeps the result list
     * visible and always refreshes.
     */
    private void requestSearch(final String keyword, final String tag) {
        mParams.setWd(keyword);
        mParams.setTag(tag);
        mTitleBar.mClearBtn.setVisibility(View.GONE);
        mResultListView.removeHeaderView(mEmptyTipContainer);
        mResultListView.removeHeaderView(mSuiYiGouSearchHeader);
        mResultListView.removeHeaderView(mSearchResultHeaderView);
        mPresenter.setShopListParams(mParams);
        refreshDataSet(true);
    }

    /**
     * Detaches the title bar's watcher while the keyword is written into the edit text, so the new
     * text does not reach it. It searches first, puts the cursor at the end, then restores the
     * watcher.
     */
    private void searchWithoutReqSug(String key) {
        TextWatcher watcher = mTitleBar.getSearchEditTextWatcher();
        mTitleBar.getActionbarEditText().removeTextChangedListener(watcher);
        requestSearch(key);
        mTitleBar.getActionbarEditText().setText(key);
        mTitleBar.getActionbarEditText()
                .setSelection(mTitleBar.getSearchString().length());

        mTitleBar.getActionbarEditText().addTextChangedListener(watcher);
    }



    /**
     * Maps tip codes to error-view states: 101 network error with a retry that searches the
     * current text, 102 no shop, 105 server error, 103 no result. Other codes only clear
     * isSearching.
     */
    @Override
    public void showTips(final int tag) {
        isSearching = false;
        switch (tag) {
            case 101:
                mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                mErrorView.setBtnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestSearch(mTitleBar.getSearchString());
                            }
                        }
                );
                break;

            case 102:
                mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
                break;

            case 105:
                mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
                break;

            case 103:
                mErrorView.setStatus(ErrorView.ErrorStaus.NO_SEARCH_RESULT);
                break;
            default:
        }
    }

    @Override
    public void handleSearchViews() {
        // Focus moves to the back button so the edit text gives it up. The search button and
        // keyboard are then hidden.
        mTitleBar.mActionbarSearch.clearFocus();
        mTitleBar.mBackBtn.setFocusable(true);
        mTitleBar.mBackBtn.setFocusableInTouchMode(true);
        mTitleBar.mBackBtn.requestFocus();

        mTitleBar.hideSearchButton();

        AppUtils.hideSoftInput(getActivity());
    }

    /**
     * EventBus handler. Only dish suggestion clicks with a String payload are handled, by
     * searching that string directly.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) return;
        if (event.getType() == MessageEvent.Type.SEARCH_DISH_SUG_ITEM_CLICK && event.getPayload() != null && event.getPayload() instanceof String) {
                searchWithoutReqSug(event.getPayload().toString());
        }
    }

    /**
     * The launch helpers below set the extras that initData and onCreateView read. Each is paired
     * with SearchActivity.
     */
    public static void toSearch(Context context, String fromName) {
        Intent intent = new Intent();
        intent.putExtra(FROM_STRING, fromName);
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shared-element launch named "searchShared". The context must be an Activity, since it is
     * cast for ActivityOptions.
     */
    public static void toSearchWithAnimation(final Context context, final String fromName, final View view, final StartUpModel.DefaultSearchWord defaultSearchWord, final int animType ) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(FROM_STRING, fromName);
        intent.putExtra("fade_out_anim", false);
        intent.putExtra(SEARCH_FROM_HOME, true);
        intent.putExtra(ANIM_TYPE, animType);
        intent.putExtra(DEFAULT_WORD, defaultSearchWord);

        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation((Activity) context, view,
                "searchShared").
                toBundle();

        context.startActivity(intent, bundle);
    }

    /**
     * Circular reveal launch with request code 201 and a white reveal color.
     */
    public static void toSearchWithCircleAnimation(final Context context, final  String fromName, final  View view, final StartUpModel.DefaultSearchWord defaultSearchWord, final int animType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(FROM_STRING, fromName);
        intent.putExtra("fade_out_anim", false);
        intent.putExtra(SEARCH_FROM_HOME, true);
        intent.putExtra(DEFAULT_WORD, defaultSearchWord);
        intent.putExtra(ANIM_TYPE, animType);

        CircularAnimUtil.startActivityForResult((Activity) context, intent, 201, view, R.color.white);
    }

    public static void toSearchWithTaste(Context context, String taste) {
        Intent intent = new Intent();
        intent.putExtra(TASTE, taste);
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void toSearchWithTaste(Context context, String taste, StartUpModel.DefaultSearchWord defaultSearchWord) {
        Intent intent = new Intent();
        intent.putExtra(TASTE, taste);
        intent.putExtra(DEFAULT_WORD, defaultSearchWord);
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void toSearchWithTasteAndCircleAnimation(Context context, String taste, View v, int animType) {
        Intent intent = new Intent();
        intent.putExtra(TASTE, taste);
        intent.putExtra(ANIM_TYPE, animType);
        intent.setClass(context, SearchActivity.class);
        CircularAnimUtil.startActivity((Activity) context, intent, v, R.color.white);
    }

    public static void toSearchWithTasteAndCircleAnimation(Context context, String taste, View v, int animType, StartUpModel.DefaultSearchWord defaultSearchWord) {
        Intent intent = new Intent();
        intent.putExtra(TASTE, taste);
        intent.putExtra(ANIM_TYPE, animType);
        intent.putExtra(DEFAULT_WORD, defaultSearchWord);
        intent.setClass(context, SearchActivity.class);
        CircularAnimUtil.startActivity((Activity) context, intent, v, R.color.white);
    }

    public static void toSearchWithTaste(Context context, String fromName, String taste, String keyword) {
        Intent intent = new Intent();
        intent.putExtra(FROM_STRING, fromName);
        intent.putExtra(TASTE, taste);
        intent.putExtra(KEYWORD, keyword);
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches for result with request code 0. fade_out_anim is true here, and the slide
     * transition is overridden only when startWithAnim is set.
     */
    public static void toSearchFromHome(Activity context, String fromName, boolean startWithAnim, StartUpModel.DefaultSearchWord defaultSearchWord, int animType) {
        Intent intent = new Intent();
        intent.putExtra(FROM_STRING, fromName);
        intent.putExtra(SEARCH_FROM_HOME, true);
        intent.putExtra("fade_out_anim", true);
        intent.putExtra(DEFAULT_WORD, defaultSearchWord);
        intent.putExtra(ANIM_TYPE, animType);
        intent.setClass(context, SearchActivity.class);
        context.startActivityForResult(intent, 0);
        if(startWithAnim) context.overridePendingTransition(R.anim.in_right_left,R.anim.out_right_left);
    }

    public static void toSearch(Context context, String keyword, String fromName) {
        Intent intent = new Intent();
        intent.putExtra(KEYWORD, keyword);
        intent.putExtra(FROM_STRING, fromName);
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void toSearch(Context context, String keyword, String
            fromName, String targetShopId) {
        // Sends a click stat when the launch comes from "HomeRecommendClick".
        if ("HomeRecommendClick".equals(fromName)) {
            StatUtils.sendStat("searchpg.result.shopkey", StatReferences.getInstance().getReference(), "click", "");
        }
        Intent intent = new Intent();
        intent.putExtra(KEYWORD, keyword);
        intent.putExtra(FROM_STRING, fromName);
        intent.putExtra(TARGET_SHOPID, targetShopId);
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Example: editTextWidth 900px and searchWidth 210px give 690px. This must run only after
     * editTextWidth is measured.
     */
    private void showSearchButtonLayout() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleBar.getmEditTextContainer().getLayoutParams();
            params.width = editTextWidth - searchWidth;
            mTitleBar.getmEditTextContainer().requestLayout();
    }

    private void showSearchButton() {
        // With animation type 1 the button stays hidden here. transitionAnimation narrows the
        // field after the enter transition instead.
        if(1 != getActivity().getIntent().getIntExtra(ANIM_TYPE, 0)) {
            mTitleBar.mActionbarSearch.setVisibility(View.VISIBLE);
            showSearchButtonLayout();
        }
    }

    /**
     * Fades the view in over 250ms while shifting it 5dp downward. translationYBy is relative to
     * the current offset, so the callers' once-only flags stop repeated shifts.
     */
    private void animateWidget(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.animate().alpha(1)
                .translationYBy(AppUtils.dip2px(getActivity(), 5)).setDuration(250);
    }

    private void showInputKeyBoard() {
        // Opens the keyboard only for empty input, 250ms later, the same duration as
        // animateWidget's fade.
        if (TextUtils.isEmpty(mTitleBar.getSearchString())) {
            mTitleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showSoftInput(getActivity());
                }
            }, 250);
        }
    }

    private void measureLayoutHeight() {
    }

    private PublishSubject<Integer[]> mEyeBallDataSubject;
    private Subscription mEyeBallSubscription;

    /**
     * Scroll positions arrive as [firstVisibleItem, visibleItemCount]. debounce passes only the
     * last position after 200ms without scrolling, and the reports go to the presenter on the main
     * thread. Shop and recommendation data are reported separately, each only when taskModel has
     * rows of that kind.
     */
    private void createObservables() {
        mEyeBallDataSubject = PublishSubject.create();
        mEyeBallSubscription = mEyeBallDataSubject
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new Observer<Integer[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer[] integers) {
                        if(taskModel.getResultListSize() > 0) {
                            mPresenter.addEyeBallData(integers[0], integers[1], null);
                        }
                        if (taskModel.getRecommendListSize() > 0) {
                            mPresenter.addRecommendEyeBallData(integers[0], integers[1]);
                        }
                    }
                });
    }

    /**
     * Attached after results with shops or recommendations. On each scroll it feeds the debounced
     * subject and repins the filter bar.
     */
    AbsListView.OnScrollListener mEyeBallScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mEyeBallDataSubject.onNext(new Integer[]{firstVisibleItem, visibleItemCount});
                if (null != mResultListView && mResultListView.getVisibility() == View.VISIBLE) {
                    handleFilterView();
                }
                // When exactly 12 rows have been reached, for example first 5 plus 7 visible, the
                // wish-list button appears if it has an image, is still hidden and no special
                // header is shown.
                if (firstVisibleItem + visibleItemCount == 12) {
                    if (null != taskModel && taskModel.getResult() != null && taskModel.getResult().getWish_list() != null && !TextUtils.isEmpty(taskModel.getResult().getWish_list().getShow_img())
                            && (goRecommendShoplist.getVisibility() == View.GONE) && !isEmptyHeaderShow && !isSuiYiGouHeaderShow) {
                        goRecommendShoplist.setVisibility(View.VISIBLE);
                        StatUtils.sendStatistic("searchresultpg.wishlistbtn", "show");
                    }
                }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and stops the debounced subscription so neither calls back
        // into the destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (mEyeBallSubscription != null && !mEyeBallSubscription.isUnsubscribed()) {
            mEyeBallSubscription.unsubscribe();
        }
    }

    /**
     * Wraps a filter-search listener. It drops calls within 500ms of the last accepted one, and
     * lastClickTime starts at 0, so the first call passes. When scrollTabBarToTop starts a scroll,
     * it waits SMOOTH_SCROLL_TIME, repins, then forwards.
     */
    private class FilterSearchListener implements SearchFilterView.OnFilterSearchListener {

        private SearchFilterView.OnFilterSearchListener mOnFilterSearchListener;

        private long lastClickTime;

        FilterSearchListener(SearchFilterView.OnFilterSearchListener onFilterSearchListener) {
            mOnFilterSearchListener = onFilterSearchListener;
        }

        @Override
        public void onFilterSearch(final String sortby, final String promotion, final String extend_search) {
            long current = System.currentTimeMillis();
            if((current - lastClickTime) < 500) {
                return;
            }else {
                lastClickTime = current;
            }
            boolean scrollFilterBarTop = scrollTabBarToTop();
            if (scrollFilterBarTop) {
                mPresenter.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleFilterView();
                        mOnFilterSearchListener.onFilterSearch(sortby, promotion, extend_search);
                    }
                }, SMOOTH_SCROLL_TIME);
            } else {
                mOnFilterSearchListener.onFilterSearch(sortby, promotion, extend_search);
            }
        }
    }

    @Override
    public String getPageName() {
        return "Page_Search";
    }

    /**
     * Same 500ms drop and scroll-then-forward as FilterSearchListener. It also pads the dropdown:
     * no top padding when the frame top is more than 10px below the title bar, otherwise 44dp, the
     * height used for the filter bar in onRefreshComplete.
     */
    private class FilterListener implements SearchFilterView.OnFilterListener {

        private SearchFilterView.OnFilterListener mOnFilterListener;

        private long lastClickTime;

        FilterListener(SearchFilterView.OnFilterListener onFilterListener) {
            mOnFilterListener = onFilterListener;
        }

        @Override
        public void onFilterSelect(final boolean isSortFilterClick) {
                long current = System.currentTimeMillis();
                if((current - lastClickTime) < 500) {
                    return;
                }else {
                    lastClickTime = current;
                }
                boolean scrollFilterBarTop = scrollTabBarToTop();
                if (scrollFilterBarTop) {
                    mPresenter.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleFilterView();
                            if (forground && isFilterCreated && mOccupiedLayout != null && mSearchFrameLayout != null
                                    && mSearchLayout != null && mTitleBar != null) {
                                float titleHeight = Utils.getLocationBottomY(mTitleBar);
                                float searchHeight = Utils.getLocationTopY(mSearchFrameLayout);
                                float res = searchHeight - titleHeight;
                                if (res > 10) {
                                    mFilterListView.setPadding(0, 0, 0, 0);
                                } else {
                                    mFilterListView.setPadding(0, Utils.dip2px(getContext(), 44), 0, 0);
                                }
                            }
                            mOnFilterListener.onFilterSelect(isSortFilterClick);
                        }
                    }, SMOOTH_SCROLL_TIME);
                } else {
                    if (forground && isFilterCreated && mOccupiedLayout != null && mSearchFrameLayout != null
                            && mSearchLayout != null && mTitleBar != null) {
                        float titleHeight = Utils.getLocationBottomY(mTitleBar);
                        float searchHeight = Utils.getLocationTopY(mSearchFrameLayout);
                        float res = searchHeight - titleHeight;
                        if (res > 10) {
                            mFilterListView.setPadding(0, 0, 0, 0);
                        } else {
                            mFilterListView.setPadding(0, Utils.dip2px(getContext(), 44), 0, 0);
                        }
                    }
                    mOnFilterListener.onFilterSelect(isSortFilterClick);
                }
            }
        }
    }
