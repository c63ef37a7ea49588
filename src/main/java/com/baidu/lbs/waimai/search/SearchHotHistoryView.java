/*
 * Builds the search landing panel: three suggestion rows (hot words, shops, dishes) and a wrapping
 * set of search-history chips, all inflated from one layout in init. setHotWordData takes one
 * suggestion model, hides each row whose list is empty and otherwise rebuilds it as a label icon
 * followed by one button per entry. setHistoryData rebuilds the history chips from a list of
 * history models. Every button and chip reports an exposure event when shown and a click event
 * when tapped. A click either runs a search through OnSearchListener or routes to the entry's URL.
 * History clicks are blocked while MVPSearchFragment.isSearching is set.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;
import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchPresenter;
import com.baidu.lbs.waimai.model.HotWordSuggestModel;
import com.baidu.lbs.waimai.widget.LineWrapLayoutHotShopSearch;
import com.google.android.flexbox.FlexboxLayout;

import app.network.PressAlphaTouchListener;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONObject;

/**
 * Both constructors call init, so every child-view field is bound before any setter runs; the
 * setters assume those fields are non-null.
 */
public class SearchHotHistoryView extends LinearLayout {

    public LinearLayout mHotSearch;
    /**
     * Wrapper of the history section; the clear button hides it, and setHistoryVisibility toggles
     * it together with fblHistory.
     */
    public LinearLayout mHistory;
    public LinearLayout mHotWordLay;
    public LinearLayout mShopSuggestLay;
    public LinearLayout mDishSuggestLay;
    /**
     * Holds one TextView chip per history entry; setHistoryData empties it before refilling, and
     * the clear button empties it too.
     */
    public FlexboxLayout fblHistory;

    /**
     * Each row holds a label icon as child 0, followed by one HotSearchButton per suggestion, so
     * the buttons start at child index 1.
     */
    public LineWrapLayoutHotShopSearch mHotWordContainer;
    public LineWrapLayoutHotShopSearch mShopSuggestContainer;
    public LineWrapLayoutHotShopSearch mDishSuggestContainer;

    public Context mContext;
    public ImageView mHistoryClear;
    /**
     * May stay null if no listener is set; every use in this class checks for null first and
     * otherwise skips the search.
     */
    public OnSearchListener onSearchListener;

    /**
     * Last result passed to setHotWordData; setHotWordSuggest reads its strategies for the
     * hot-word show event, so it must be set first.
     */
    public HotWordSuggestModel.Result mModel;

    public SearchHotHistoryView(Context context) {
        super(context);
        init(context);
    }

    public SearchHotHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout into this view and caches the children; the findViewById lookups only
     * work after the inflate call has attached the layout.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.search_hot_history_layout, this);
        mHotSearch = (LinearLayout) findViewById(R.id.hot_search_lay);
        mHotWordContainer = (LineWrapLayoutHotShopSearch) findViewById(R.id.hot_word_cotainer);
        mShopSuggestContainer = (LineWrapLayoutHotShopSearch) findViewById(R.id.shop_suggest_container);
        mDishSuggestContainer = (LineWrapLayoutHotShopSearch) findViewById(R.id.dish_suggest_container);
        mHotWordLay = (LinearLayout) findViewById(R.id.hot_word_lay);
        mShopSuggestLay = (LinearLayout) findViewById(R.id.shop_suggest_lay);
        mDishSuggestLay = (LinearLayout) findViewById(R.id.dish_suggest_lay);
        mHistory = (LinearLayout) findViewById(R.id.search_history_layout);
        fblHistory = (FlexboxLayout) findViewById(R.id.fbl_history);
        mHistoryClear = (ImageView) findViewById(R.id.search_history_clear);
        // Clearing removes the saved history through ShopSearchSugController, hides the section
        // and drops the chips, so a later setHistoryData call is needed to show history again.
        mHistoryClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSearchSugController.clearPreferenceSugListHistory(mContext);
                mHistory.setVisibility(View.GONE);
                fblHistory.removeAllViews();
            }
        });
    }

    /**
     * Only VISIBLE and GONE are acted on; any other value, such as INVISIBLE, leaves the section
     * as it was.
     */
    public void setHotSearchVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            mHotSearch.setVisibility(View.VISIBLE);
        } else if (visibility == View.GONE) {
            mHotSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setHotSearchVisibility, but the wrapper and the flex box are always set
     * together so they cannot drift apart.
     */
    public void setHistoryVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            mHistory.setVisibility(View.VISIBLE);
            fblHistory.setVisibility(View.VISIBLE);
        } else if (visibility == View.GONE) {
            mHistory.setVisibility(View.GONE);
            fblHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Expects model and model.result to be non-null. Each of the three lists is handled on its
     * own, so a result with hot words but no shops shows the first row and hides the second.
     */
    public void setHotWordData(HotWordSuggestModel model) {
        // Assigned before the row setters run because setHotWordSuggest reads
        // mModel.getStrategies() while building its show event.
        mModel = model.result;
        if (!CommonUtils.isListEmpty(model.result.getHotword_suggest())) {
            setHotWordSuggest(model.result.getHotword_suggest());
        } else {
            mHotWordLay.setVisibility(GONE);
        }
        if (!CommonUtils.isListEmpty(model.result.getShop_suggest())) {
            setShopSuggest(model.result.getShop_suggest());
        } else {
            mShopSuggestLay.setVisibility(GONE);
        }
        if (!CommonUtils.isListEmpty(model.result.getDish_suggest())) {
            setDishSuggest(model.result.getDish_suggest());
        } else {
            mDishSuggestLay.setVisibility(GONE);
        }
    }

    private void setHotWordSuggest(List<HotWordSuggestModel.HotWordSuggest> list) {
        // Clearing first lets this method be called again for new data without stacking old
        // buttons behind new ones.
        mHotWordContainer.removeAllViews();
        if (list.size() > 0) {
            // The label icon goes in before any button, so it always sits at the start of the row.
            HotSearchIcon hotIcon = new HotSearchIcon(mContext);
            hotIcon.getIconText().setText("热门");
            hotIcon.getIconText().setTextColor(getResources().getColor(R.color.waimai_red));
            hotIcon.setBackgroundResource(R.drawable.search_hot_word_icon_bg);
            int paddingLeft = CommonUtils.dipToPx(mContext, 2);
            hotIcon.setPadding(paddingLeft, 0, paddingLeft, 0);
            mHotWordContainer.addView(hotIcon);

            for (int i = 0; i < list.size(); i++) {
                final HotWordSuggestModel.HotWordSuggest suggest = list.get(i);
                // Category 0 and source type 0 mark these buttons as hot words; the click handler
                // uses the category to pick the trace code and tracking name.
                HotSearchButton button = setHotSearchItem(suggest.getWord(), suggest.getIs_red(), suggest.getUrl(),
                        suggest.getFlag(), 0, suggest.getStrategies(), 0, i);
                mHotWordContainer.addView(button);
                // Exposure index is one-based: the button at i = 2 reports index "3".
                final String index = "" + (i + 1);
                Map<String, String> extra = new HashMap<>();
                extra.put("index", index);
                SpmViewTracker.expose(button, "Module-Show_PopularWords", extra, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Module-Show_PopularWords";
                    }

                    @Override
                    public String getSpmd() {
                        return index;
                    }
                });
            }

            // One show event is sent per row fill, not per word, carrying the result's strategies
            // under "search_str" inside a "common" object.
            JSONObject extParams = new JSONObject();
            JSONObject extParams1 = StatReporter2.putJsonValue(extParams, "search_str",
                mModel.getStrategies());
            JSONObject commonParams = StatReporter2.putJsonValue(new JSONObject(), "common",
                extParams1);

            StatReporter2.sendEvent("searchhistorypg.hotsearch.btn", PageNameManager.getInstance()
                    .getPreviousPageName(), "show", commonParams.toString());

            // Both the container and its wrapper are made visible, since setHotWordData may have
            // hidden the wrapper on an earlier call with an empty list.
            mHotWordContainer.setVisibility(View.VISIBLE);
            mHotWordLay.setVisibility(VISIBLE);
        }
    }

    /**
     * Same build as setHotWordSuggest with category 1 and shop colours and tracking names, but no
     * show event is sent for the row.
     */
    private void setShopSuggest(List<HotWordSuggestModel.ShopSuggest> list) {
        mShopSuggestContainer.removeAllViews();
        if (list.size() > 0) {
            HotSearchIcon shopIcon = new HotSearchIcon(mContext);
            shopIcon.getIconText().setText("店铺");
            shopIcon.getIconText().setTextColor(getResources().getColor(R.color.hot_search_icon_shop_text));
            shopIcon.setBackgroundResource(R.drawable.search_hot_shop_icon_bg);
            int paddingLeft = CommonUtils.dipToPx(mContext, 2);
            shopIcon.setPadding(paddingLeft, 0, paddingLeft, 0);
            mShopSuggestContainer.addView(shopIcon);

            for (int i = 0; i < list.size(); i++) {
                final HotWordSuggestModel.ShopSuggest suggest = list.get(i);
                HotSearchButton button = setHotSearchItem(suggest.getWord(), suggest.getIs_red(), suggest.getUrl(),
                        suggest.getFlag(), 1, suggest.getStrategies(), 1, i);
                mShopSuggestContainer.addView(button);
                final String index = "" + (i + 1);
                Map<String, String> extra = new HashMap<>();
                extra.put("index", index);
                SpmViewTracker.expose(button, "Module-Show_ShopWords", extra, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Module-Show_ShopWords";
                    }

                    @Override
                    public String getSpmd() {
                        return index;
                    }
                });
            }
            mShopSuggestContainer.setVisibility(View.VISIBLE);
            mShopSuggestLay.setVisibility(VISIBLE);
        }
    }

    /**
     * Same build as setShopSuggest with category 2 and dish colours and tracking names.
     */
    private void setDishSuggest(List<HotWordSuggestModel.DishSuggest> list) {
        mDishSuggestContainer.removeAllViews();
        if (list.size() > 0) {
            HotSearchIcon dishIcon = new HotSearchIcon(mContext);
            dishIcon.getIconText().setText("菜品");
            dishIcon.getIconText().setTextColor(getResources().getColor(R.color.hot_search_icon_dish_text));
            dishIcon.setBackgroundResource(R.drawable.search_hot_dish_icon_bg);
            int paddingLeft = CommonUtils.dipToPx(mContext, 2);
            dishIcon.setPadding(paddingLeft, 0, paddingLeft, 0);
            mDishSuggestContainer.addView(dishIcon);

            for (int i = 0; i < list.size(); i++) {
                final HotWordSuggestModel.DishSuggest suggest = list.get(i);
                HotSearchButton button = setHotSearchItem(suggest.getWord(), suggest.getIs_red(), suggest.getUrl(),
                        suggest.getFlag(), 2, suggest.getStrategies(), 2, i);
                mDishSuggestContainer.addView(button);
                final String index = "" + (i + 1);
                Map<String, String> extra = new HashMap<>();
                extra.put("index", index);
                SpmViewTracker.expose(button, "Module-Show_itemWords", extra, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Module-Show_itemWords";
                    }

                    @Override
                    public String getSpmd() {
                        return index;
                    }
                });
            }
            mDishSuggestContainer.setVisibility(View.VISIBLE);
            mDishSuggestLay.setVisibility(VISIBLE);
        }
    }

    /**
     * Creates one suggestion button and binds its click handler; the final parameters are captured
     * by that handler, so each button keeps its own word, URL, flag, category and position.
     */
    private HotSearchButton setHotSearchItem(final String word, String isRed, final String url, final String flag,
            final int category, final String searchStrategy, final int sourceType, final int position) {
        HotSearchButton button;
        // Only the exact string "1" selects the red style (mode 1); any other value gives the
        // plain style (mode 0).
        if (isRed.equals("1")) {
            button = new HotSearchButton(mContext, 1);
        } else {
            button = new HotSearchButton(mContext, 0);
        }
        button.setText(word);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic payload stores the category (0, 1 or 2) under "index", while the
                // tracking map built below stores the one-based position under the same key.
                JSONObject hotWordParams = StatReporter2.putJsonValue(new JSONObject(), "query", word);
                StatReporter2.putJsonValue(hotWordParams, "sceneflags", flag);
                StatReporter2.putJsonValue(hotWordParams, "index", Integer.valueOf(category));
                StatReporter2.putJsonValue(hotWordParams, "search_str", searchStrategy);
                JSONObject commonParams = StatReporter2
                        .putJsonValue(new JSONObject(), "common", hotWordParams);

                // Position is zero-based within the row, so the first suggestion button reports
                // index "1".
                final String index = "" + (position + 1);
                Map<String, String> extra = new HashMap<>();
                extra.put("index", index);
                // Category picks the trace suffix and tracking name: 0 gives "-1-1" and the
                // popular-words name, 1 gives "-1-2" and shop words, 2 gives "-1-3" and item
                // words; other values send neither.
                switch (category) {
                case 0:
                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mCode + "-1-1", "", "");
                    SpmEventHelper.trackView(v, "Module-Click_PopularWords", extra, new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Module-Click_PopularWords";
                        }

                        @Override
                        public String getSpmd() {
                            return index;
                        }
                    });
                    break;
                case 1:
                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mCode + "-1-2", "", "");
                    SpmEventHelper.trackView(v, "Module-Click_ShopWords", extra, new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Module-Click_ShopWords";
                        }

                        @Override
                        public String getSpmd() {
                            return index;
                        }
                    });
                    break;
                case 2:
                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mCode + "-1-3", "", "");
                    SpmEventHelper.trackView(v, "Module-Click_itemWords", extra, new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Module-Click_itemWords";
                        }

                        @Override
                        public String getSpmd() {
                            return index;
                        }
                    });
                    break;
                default:
                    break;
                }

                // Sent for every category, including ones the switch did not match.
                StatReporter2.sendStatisticRequest("hot.search.keywords.click",
                        "click", commonParams.toString());

                // With no URL the word is searched in place through the listener; with a URL the
                // router opens it and no search is started.
                if (CommonUtils.isStringEmpty(url)) {
                    if (onSearchListener != null) {
                        onSearchListener.onSearchWithoutReqSug(word);
                    }
                } else {
                    UrlRouter.route(url, mContext);
                }
            }

        });
        // Adds the press feedback on touch; the click listener above still handles the tap.
        button.setOnTouchListener(new PressAlphaTouchListener());
        return button;
    }

    /**
     * Rebuilds every chip from listText in order; each chip's click handler captures the presenter
     * so a shop entry can trigger a history refresh later.
     */
    public void setHistoryData(List<SearchHistoryItemModel> listText, final MVPSearchPresenter presenter) {
        fblHistory.removeAllViews();
        int index = 0;
        for (final SearchHistoryItemModel model : listText) {
            TextView textView = createNewFlexItemTextView(model, presenter, index);
            fblHistory.addView(textView);
            // The counter is raised after the chip is built, so the chip gets the zero-based
            // position while exposure gets the one-based value: the first entry is built with 0
            // and reports "1".
            index++;
            final String ut_index = "" + index;
            Map<String, String> extra = new HashMap<>();
            extra.put("index", ut_index);
            SpmViewTracker.expose(textView, "Module-Show_SearchHistory", extra, new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Module-Show_SearchHistory";
                }

                @Override
                public String getSpmd() {
                    return ut_index;
                }
            });
        }
    }

    /**
     * Builds one history chip; the shop icon and the click path both depend on isShopIconVisible,
     * which separates shop entries from plain search words.
     */
    private TextView createNewFlexItemTextView(final SearchHistoryItemModel historyData,
            final MVPSearchPresenter presenter, final int position) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText(historyData.getName());
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.waimai_theme_text_title_333333));
        textView.setBackgroundResource(R.drawable.search_history_tab_bgd);
        // The entry id is kept as the view tag so it can be read back from the view later.
        textView.setTag(historyData.getId());
        if (historyData.isShopIconVisible()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.shop_icon_search), null, null, null);
            textView.setCompoundDrawablePadding(CommonUtils.dipToPx(mContext, 2));
        }
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position + 1 matches the one-based index used for this chip's exposure event.
                final String index = "" + (position + 1);
                Map<String, String> extra = new HashMap<>();
                extra.put("index", index);
                SpmEventHelper.trackView(v, "Module-Click_SearchHistory", extra, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Module-Click_SearchHistory";
                    }

                    @Override
                    public String getSpmd() {
                        return index;
                    }
                });

                onHistoryItemClick(historyData, presenter);
            }
        });

        // Chips are 30 dp tall with 12 dp horizontal padding, 5 dp side margins and 13 dp top
        // margin, so wrapped lines in the flex box stay spaced apart.
        int paddingHor = CommonUtils.dipToPx(mContext, 12);
        ViewCompat.setPaddingRelative(textView, paddingHor, 0, paddingHor, 0);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                CommonUtils.dipToPx(mContext, 30));
        int padding = CommonUtils.dipToPx(mContext, 5);
        layoutParams.setMargins(padding, CommonUtils.dipToPx(mContext, 13), padding, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Shop entries open their URL and re-save themselves in history; plain entries start a search
     * through the listener. Both paths then send the same trace and statistic events.
     */
    public void onHistoryItemClick(final SearchHistoryItemModel model, final MVPSearchPresenter presenter) {
        // The static flag blocks a second tap while a search is running; this method sets it but
        // never clears it, so it stays set until other code resets it.
        if (MVPSearchFragment.isSearching) {
            return;
        }
        MVPSearchFragment.isSearching = true;
        if (!model.isShopIconVisible()) {
            if (onSearchListener != null) {
                onSearchListener.onSearchWithoutReqSug(model.getName());
            }
        } else {
            // The shop entry is routed and then re-saved in history with its URL, so it stays in
            // the stored list.
            UrlRouter.route(model.getBdwmURL(), getContext());
            saveHistory(model.getName(), model.getBdwmURL());
            // Posted to run 500 ms later on fblHistory's handler, after the save above, so the
            // presenter reloads the history list with the re-saved entry.
            fblHistory.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.refreshHistoryData();
                }
            }, 500);
        }

        // The trace keyword is the shop id when one is present, otherwise the entry name; for
        // example, a shop entry with id "42" traces "42" rather than its name.
        String keyWords = model.getName();
        if (!TextUtils.isEmpty(model.getShopId())) {
            keyWords = model.getShopId();
        }
        JSONObject shopExtParams = StatReporter2.putJsonValue(new JSONObject(),
                "shop_id", model.getShopId());
        JSONObject commonParams = StatReporter2.putJsonValue(new JSONObject(), "common",
                shopExtParams);
        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mCode + "-2-1", "", keyWords);
        // The same statistic key is sent twice: once with the shop id payload and once with no
        // payload.
        StatReporter2.sendStatisticRequest("searchhistorypg.historysearch.btn", "click",
                commonParams.toString());
        StatReporter2.sendStatistic("searchhistorypg.historysearch.btn", "click");

    }

    public LinearLayout getmHotSearch() {
        return mHotSearch;
    }

    public LinearLayout getmHistory() {
        return mHistory;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * Keeps each history string at most once: with no stored list it just saves, with no match it
     * saves, and with a match it deletes the old entry before saving the new one.
     */
    public void saveHistory(String currentString, String bdwmURL) {
        ArrayList<String> historyWordList = ShopSearchSugController.getHistoryWordList(mContext);
        if (historyWordList == null) {
            ShopSearchSugController.saveSugListSugHistory(mContext, currentString, bdwmURL);
        } else if (!ShopSearchSugController.hasSameListItem(currentString, historyWordList)) {
            // 缓存记录中没有相同的纪录
            ShopSearchSugController.saveSugListSugHistory(mContext, currentString, bdwmURL);
        } else if (ShopSearchSugController.hasSameListItem(currentString, historyWordList)) {
            // 若有相同纪录则删除缓存中的数据再添加新的进去
            ShopSearchSugController.deleteSugListSugHistory(mContext, currentString);
            ShopSearchSugController.saveSugListSugHistory(mContext, currentString, bdwmURL);
        }
    }

    /**
     * Implemented by the host to run a search for a word directly; both suggestion buttons and
     * plain history entries call it.
     */
    public interface OnSearchListener {
        void onSearchWithoutReqSug(String word);
    }

}
