/*
 * Shows a shop's comments in a ListView with a score header, guide items and filter tags, fetching
 * pages of PAGE_SIZE comments over the network and appending them. Loading starts from
 * onCreateView when the intent asks for it, and from refresh otherwise. requestComments builds a
 * ShopCommentTask whose callback first checks a request serial, then stores commentModel.
 * onCommentsLoaded then binds the header, guides and comments, and binds the tags on the first
 * result only. Paging state (page, loadOffset, totalCount, reachedEnd, loading) is shared by the
 * scroll listener, the task callbacks and resetPaging, which every filter change calls before
 * requesting again. Empty and offline results show an error layout through showState.
 */
package me.ele.star.shopmenu.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.HttpTask;
import app.network.PressAlphaTouchListener;
import app.network.ShopStatLogger;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.base.ShopMenuBaseFragment;
import me.ele.star.shopmenu.base.ShopMenuBasePresenter;
import me.ele.star.shopmenu.model.ShopCommentModel;
import me.ele.star.shopmenu.net.task.ShopCommentTask;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.widget.LabelSelector;
import me.ele.star.waimaihostutils.widget.RowLayout;

public class ShopCommentFragment extends ShopMenuBaseFragment {

    /**
     * Sent to the server as the page length and used as the step for loadOffset. bindHeader also
     * uses it as the minimum comment count for showing the scores.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Values passed to showState. The literal case 0 in its switch has the same value as
     * STATE_NET_ERROR.
     */
    public static final int STATE_NET_ERROR = 0;
    public static final int STATE_EMPTY_FILTER = 1;
    public static final int STATE_NO_COMMENT = 2;
    public static final String EXTRA_CATEGORY_LOAD_DATA = "category_load_data";
    /**
     * After the first successful load, holds the four entries built from filterLabels followed by
     * the server's own labels. selectedTagIndex and tag positions index into this list.
     */
    private List<ShopCommentModel.Labels> labels;
    public static final String EXTRA_SHOP_ID = "shop_id";

    /**
     * Loads the next page when the footer becomes visible and reports scroll deltas.
     */
    public class ScrollListener implements AbsListView.OnScrollListener {
        /**
         * First visible row and its top offset from the previous onScroll call. A pixel delta is
         * computed only while the same row stays first.
         */
        private int lastFirstVisible;
        private int lastTop;

        /**
         * Private, but the enclosing fragment can still call it, as initViews does.
         */
        private ScrollListener() {
            InstantFixClassMap.get(1903, 11575);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            IncrementalChange change = InstantFixClassMap.get(1903, 11576);
            if (change != null) {
                change._access$dispatch(11576, this, view, new Integer(scrollState));
                return;
            }
            // The header occupies position 0 and comments occupy 1..count, so count+1 is the
            // footer. For example, with 10 comments the footer sits at 11, and the next-page check
            // runs only when the footer is the last visible row.
            lastVisiblePosition = listView.getLastVisiblePosition();
            if (lastVisiblePosition == commentAdapter.getCount() + 1) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Loads more only while the loaded pages cover fewer than totalCount items.
                    // With totalCount 25, page 1 (10) and page 2 (20) pass, and page 3 (30) stops.
                    // The adapter count check stops paging if the rows already reach the total.
                    if (page * PAGE_SIZE < totalCount && commentAdapter.getCount() < totalCount) {
                        // Blocks a second request while one is running, or after bindComments has
                        // marked the list complete.
                        if (!reachedEnd && !loading) {
                            // page and loadOffset advance before the request is sent. onException
                            // steps both back if the request fails.
                            page++;
                            setFooterState(0);
                            loadOffset += PAGE_SIZE;
                            requestComments();
                        }
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            IncrementalChange change = InstantFixClassMap.get(1903, 11577);
            if (change != null) {
                change._access$dispatch(11577, this, view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount));
            } else {
                computeScrollDelta(firstVisibleItem);
            }
        }

        /**
         * Reports how far the list content moved since the previous onScroll call.
         */
        private void computeScrollDelta(int firstVisibleItem) {
            IncrementalChange change = InstantFixClassMap.get(1903, 11578);
            if (change != null) {
                change._access$dispatch(11578, this, new Integer(firstVisibleItem));
                return;
            }
            // No child means nothing is laid out yet, so nothing is reported and the stored state
            // is kept.
            View topChild = listView.getChildAt(0);
            if (topChild == null) {
                return;
            }
            int top = topChild.getTop();
            int scrolledY = 0;
            // A delta is computed only while the same row stays first. When another row becomes
            // first, 0 is reported. Example: top goes from -20 to -50 with the same first row, so
            // scrolledY is 30, which is positive as content moves up.
            if (lastFirstVisible == firstVisibleItem) {
                scrolledY = lastTop - top;
            }

            // listener is not declared in this file. When it is set, it receives every delta,
            // including 0.
            if (listener != null) {
                listener.onScrolled(scrolledY);
            }
            // Stored after reporting, so the next call measures from this position.
            lastTop = top;
            lastFirstVisible = firstVisibleItem;
        }
    }

    /**
     * Gives noEmptyLayout its press feedback.
     */
    protected PressAlphaTouchListener touchHandler = new PressAlphaTouchListener();

    private Context context;
    private View rootView;
    private ListView listView;
    private View footerView;
    LottieAnimationView loadMoreProgress;
    /**
     * Offset of the next page sent to the server. The value 0 marks a first page: the loading
     * dialog is shown and, on success, the adapter is cleared.
     */
    private int loadOffset = 0;
    /**
     * Count of the selected tag's category, set by updateTotalCount. Compared with page and the
     * adapter count to decide whether more pages exist.
     */
    private int totalCount = 0;
    private ShopCommentAdapter commentAdapter;
    /**
     * Optional text that replaces the model's dish score in the header. Set by setDishScoreText.
     */
    private String dishScoreText;

    private LinearLayout errorLayout;
    private ImageView errorIcon;
    private TextView errorText;
    private Button errorButton;
    private View headerView;
    private LinearLayout scoreContainer;
    private NumberTextView dishScoreView;
    private NumberTextView deliverScoreView;
    private TextView commentNumView;
    private RatingBar dishRatingBar;
    private TextView notEnoughView;
    private LinearLayout tagContainerLayout;
    private RowLayout tagContainer;
    private LinearLayout guideContainer;
    private LinearLayout noEmptyLayout;
    private CheckBox noEmptyCheckBox;
    private LayoutInflater inflater;

    /**
     * Last visible position recorded by the scroll listener. resetPaging sets it back to 0.
     */
    public int lastVisiblePosition = 0;
    /**
     * Starts at 1. page * PAGE_SIZE is the number of comments the loaded pages cover.
     */
    private int page = 1;
    /**
     * Index of the active tag in labels. Index 0 is the first entry built from filterLabels, and
     * bindTags highlights it at first bind.
     */
    private int selectedTagIndex = 0;
    private LabelSelector tagAdapter = new LabelSelector();
    /**
     * Sent with every request. The checkbox sets it to 1 when checked and 0 when unchecked.
     * showState picks the empty-filter message from it.
     */
    private int filterType = 1;
    /**
     * Set once bindComments finds no more pages, which stops the scroll listener from requesting.
     * Cleared by resetPaging or by a non-empty page.
     */
    private boolean reachedEnd = false;
    /**
     * Set only after a result has been shown. refresh loads only while it is false.
     */
    private boolean loaded = false;
    /**
     * Set by onStart of each task and cleared only by the current request's success or failure
     * callback.
     */
    private boolean loading = false;
    /**
     * Incremented for each request. A callback whose serial is older returns at once, so a slow
     * earlier response cannot overwrite the results of a newer filter.
     */
    private int requestSerial = 0;
    /**
     * Each entry is inserted at index 0 of labels in turn, so these end up at the front of labels
     * in reverse order.
     */
    private final String[] filterLabels = new String[]{"差评", "中评", "好评", "全部"};
    /**
     * Parallel lists built by bindTags for the LabelSelector: display text and label id at the
     * same index.
     */
    private List<String> tagNames = new ArrayList<>();
    private List<String> tagIds = new ArrayList<>();
    private String selectedLabelId = "";
    /**
     * Becomes true after the first result is bound. It gates building the extra labels and calling
     * bindTags, so the tags are set up once and kept across filter changes.
     */
    private boolean guideShown = false;
    /**
     * Can be set through setShopId before onCreate. Otherwise the intent extra fills it.
     */
    private String shopId = "";
    /**
     * Read from the intent. When true, onCreateView starts loading immediately instead of waiting
     * for refresh.
     */
    private boolean loadCategoryData = false;

    /**
     * Result of the latest request the callbacks accepted. Every bind method reads it.
     */
    private ShopCommentModel commentModel;
    private ShopCommentTask commentTask;

    public ShopCommentFragment() {
        super();
        InstantFixClassMap.get(1904, 11580);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11581);
        if (change != null) {
            change._access$dispatch(11581, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Kept for toasts, network checks and the adapter.
        context = getActivity();

        Intent intent = getActivity().getIntent();

        // A shop id set through setShopId takes precedence, and the extra is read only when none
        // was set. The adapter below is built with the resulting id, so setShopId must run before
        // onCreate to reach the adapter.
        if (TextUtils.isEmpty(shopId)) {
            shopId = intent.getStringExtra(EXTRA_SHOP_ID);
        }
        loadCategoryData = intent.getBooleanExtra(EXTRA_CATEGORY_LOAD_DATA, false);
        commentAdapter = new ShopCommentAdapter(context, shopId);
    }

    @Override
    public View getScrollView() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11582);
        // Returns the ListView, which is null before onCreateView.
        return change != null ? (View) change._access$dispatch(11582, this) : listView;
    }

    @Override
    public void refresh() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11583);
        if (change != null) {
            change._access$dispatch(11583, this);
        } else if (!loaded && !loading) {
            loadData();
        }
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11584);
        return change != null ? (String) change._access$dispatch(11584, this) : PageNameManager.toPageName("shopcommentfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11585);
        if (change != null) {
            return (View) change._access$dispatch(11585, this, inflater, container, savedInstanceState);
        }
        // Clears the hosting window's background.
        getActivity().getWindow().getDecorView().setBackground(null);
        this.inflater = inflater;
        // Inflated without a parent, so the container is not used to resolve the root layout
        // params.
        rootView = this.inflater.inflate(ShopMenuResources.LayoutRes2.activity_shop_comment_page, null);
        initViews(rootView);
        // Set after initViews has added the header and footer, so the ListView wraps the adapter
        // together with them.
        listView.setAdapter(commentAdapter);
        // Without the extra, loading waits for the first refresh call.
        if (loadCategoryData) {
            loadData();
        }
        return rootView;
    }

    private void initViews(View contentView) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11586);
        if (change != null) {
            change._access$dispatch(11586, this, contentView);
            return;
        }
        listView = (ListView) contentView.findViewById(ShopMenuResources.IdRes2.shop_comment_listview);
        // This listener drives paging and the scroll-delta reports.
        listView.setOnScrollListener(new ScrollListener());
        listView.setFocusable(false);
        errorLayout = (LinearLayout) contentView.findViewById(ShopMenuResources.IdRes2.activity_shopcomment_neterror);
        errorIcon = (ImageView) contentView.findViewById(ShopMenuResources.IdRes2.waimai_showtip_icon);
        errorText = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.waimai_showtip_text);
        errorButton = (Button) contentView.findViewById(ShopMenuResources.IdRes2.waimai_showtip_button);
        // The error layout, header and footer start hidden. showState, bindHeader and
        // setFooterState reveal them.
        errorLayout.setVisibility(View.GONE);
        headerView = inflater.inflate(ShopMenuResources.LayoutRes2.shop_comment_page_header_container, null);
        scoreContainer = (LinearLayout) headerView.findViewById(ShopMenuResources.IdRes2.shop_comment_score_container);
        dishScoreView = (NumberTextView) headerView.findViewById(ShopMenuResources.IdRes2.shop_comment_dish_score);
        commentNumView = (TextView) headerView.findViewById(ShopMenuResources.IdRes2.shop_comment_num);
        deliverScoreView = (NumberTextView) headerView.findViewById(ShopMenuResources.IdRes2.shop_comment_deliver_score);
        dishRatingBar = (RatingBar) headerView.findViewById(ShopMenuResources.IdRes2.shop_comment_dish_score_ratingbar);
        notEnoughView = (TextView) headerView.findViewById(ShopMenuResources.IdRes2.shop_comments_not_enough);
        tagContainerLayout = (LinearLayout) headerView.findViewById(ShopMenuResources.IdRes2.shop_comment_tag_container_layout);
        tagContainer = (RowLayout) headerView.findViewById(ShopMenuResources.IdRes2.shop_comment_tag_container);
        guideContainer = (LinearLayout) headerView.findViewById(ShopMenuResources.IdRes2.shop_comment_guide_container);
        noEmptyLayout = (LinearLayout) headerView.findViewById(ShopMenuResources.IdRes2.comment_noempty_layout);
        noEmptyCheckBox = (CheckBox) headerView.findViewById(ShopMenuResources.IdRes2.comment_noempty_checkbox);
        // Toggling the checkbox switches filterType and reloads the comments from the first page.
        noEmptyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            {
                InstantFixClassMap.get(1898, 11562);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IncrementalChange change = InstantFixClassMap.get(1898, 11563);
                if (change != null) {
                    change._access$dispatch(11563, this, buttonView, new Boolean(isChecked));
                    return;
                }
                StatReporter2.sendStatistic("shopcommentpg.commentfilter.isempty", "click");
                // Checked gives filterType 1 and unchecked gives 0. The value is sent with the
                // next ShopCommentTask.
                if (buttonView.isChecked()) {
                    filterType = 1;
                } else {
                    filterType = 0;
                }
                // Paging must be reset before the request, so the request asks for offset 0 and
                // its success clears the old rows.
                resetPaging();
                requestComments();
            }
        });

        // A tap anywhere on the row toggles the checkbox, which in turn fires the listener above.
        noEmptyLayout.setOnClickListener(new View.OnClickListener() {

            {
                InstantFixClassMap.get(1899, 11564);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange change = InstantFixClassMap.get(1899, 11565);
                if (change != null) {
                    change._access$dispatch(11565, this, v);
                    return;
                }
                noEmptyCheckBox.toggle();
            }
        });
        // The row gets press feedback from the shared touch handler in addition to the click
        // toggle.
        noEmptyLayout.setOnTouchListener(touchHandler);
        // The footer holds the load-more animation that setFooterState starts and stops.
        footerView = inflater.inflate(ShopMenuResources.LayoutRes2.loading_more, null);
        loadMoreProgress = (LottieAnimationView) footerView.findViewById(ShopMenuResources.IdRes2.progress);
        // The header and footer are list rows, so comment positions are shifted by one and start
        // at 1.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        // Public hook called at the end of initViews. Its body here only performs the dispatch
        // check.
        onPageReady();
    }

    public void onPageReady() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11587);
        if (change != null) {
            change._access$dispatch(11587, this);
        }
    }

    private void loadData() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11588);
        if (change != null) {
            change._access$dispatch(11588, this);
            return;
        }
        // Hides any earlier error layout before the new request.
        hideErrorView();
        requestComments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11589);
        if (change != null) {
            change._access$dispatch(11589, this, new Boolean(isVisibleToUser));
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Logs a page event each time the fragment becomes visible to the user.
            trackPage(shopId);
        }
    }

    @Override
    public ShopMenuBasePresenter createPresenter() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11590);
        // Returns no presenter unless the call is dispatched elsewhere.
        return change != null ? (ShopMenuBasePresenter) change._access$dispatch(11590, this) : null;
    }

    public void trackPage(String shopId) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11591);
        if (change != null) {
            change._access$dispatch(11591, this, shopId);
        } else {
            ShopStatLogger.logShutteringEvent("shopcommentpg", "ready", PageNameManager.getInstance().getPreviousPageName(), "normal", shopId);
        }
    }

    private void requestComments() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11592);
        if (change != null) {
            change._access$dispatch(11592, this);
        } else {
            // A network type of 0 shows the offline state with its retry button, and no request is
            // made.
            if (NetworkUtils.getNetworkType(context) == 0) {
                showState(STATE_NET_ERROR);
            } else {
                // Without a shop id, only the failure toast appears and nothing is requested.
                if (TextUtils.isEmpty(shopId)) {
                    new CustomToast(context, "评论信息获取失败，请稍后重试").showFor(0);
                } else {
                    // The blocking loading dialog appears only for a first page. Later pages rely
                    // on the footer animation started by the scroll listener.
                    if (loadOffset == 0) showLoadingDialog();
                    // Captured by the callbacks so each one can tell whether it belongs to the
                    // newest request.
                    final int serial = ++requestSerial;
                    commentTask = new ShopCommentTask(new HttpCallBack() {

                        {
                            InstantFixClassMap.get(1900, 11566);
                        }

                        @Override
                        public void onStart(HttpTask task) {
                            IncrementalChange change = InstantFixClassMap.get(1900, 11567);
                            if (change != null) {
                                change._access$dispatch(11567, this, task);
                                return;
                            }
                            // loading becomes true when the task starts, not when requestComments
                            // runs.
                            loading = true;
                        }

                        @Override
                        public void onSuccess(HttpTask task) {
                            IncrementalChange change = InstantFixClassMap.get(1900, 11568);
                            if (change != null) {
                                change._access$dispatch(11568, this, task);
                                return;
                            }
                            // A superseded request's result is dropped without touching the
                            // dialog, loading or the views.
                            if (serial != requestSerial) {
                                return;
                            }
                            dismissLoadingDialog();
                            loading = false;
                            setFooterState(8);
                            // A first page replaces the existing rows. Later pages are appended by
                            // bindComments.
                            if (loadOffset == 0) {
                                commentAdapter.clear();
                            }
                            // Any exception while reading the result shows the failure toast
                            // without updating the views. The footer is already hidden above.
                            try {
                                commentModel = commentTask.getModel().getResult();
                                if (commentModel != null) {
                                    // Runs only for the first result. Each entry is inserted at
                                    // index 0, so labels ends up starting with the entry carrying
                                    // getCommentNum, then getGoodCommentNum, getMediumCommentNum
                                    // and getBadCommentNum, in the reverse of filterLabels. Tag
                                    // index 0 therefore carries the total comment count.
                                    if (!guideShown) {
                                        labels = commentModel.getLabels();
                                        for (String label_name : filterLabels) {
                                            ShopCommentModel.Labels new_label = new ShopCommentModel.Labels();
                                            new_label.setContent(label_name);
                                            switch (label_name) {
                                                case "好评":
                                                    new_label.setLabel_count(commentModel.getGoodCommentNum());
                                                    break;
                                                case "中评":
                                                    new_label.setLabel_count(commentModel.getMediumCommentNum());
                                                    break;
                                                case "差评":
                                                    new_label.setLabel_count(commentModel.getBadCommentNum());
                                                    break;
                                                case "全部":
                                                    new_label.setLabel_count(commentModel.getCommentNum());
                                                    break;
                                            }
                                            // Inserting at 0 puts these entries ahead of the
                                            // server's labels.
                                            labels.add(0, new_label);
                                        }
                                    }
                                    // onCommentsLoaded reads labels through updateTotalCount, so
                                    // the loop above has to run first.
                                    onCommentsLoaded();
                                    // loaded is set only once a result is shown, so refresh keeps
                                    // trying until one is.
                                    loaded = true;
                                }
                            } catch (Exception e) {
                                new CustomToast(context, "评论信息获取失败，请稍后重试").showFor(0);
                            }
                        }

                        @Override
                        public void onException(HttpTask task, EXCEPTION_TYPE exp, Exception e) {
                            IncrementalChange change = InstantFixClassMap.get(1900, 11569);
                            if (change != null) {
                                change._access$dispatch(11569, this, task, exp, e);
                                return;
                            }
                            // The same serial check as in onSuccess. A stale failure changes
                            // nothing.
                            if (serial != requestSerial) {
                                return;
                            }
                            dismissLoadingDialog();
                            loading = false;
                            // A failed later page steps page and loadOffset back, so the same page
                            // is requested again.
                            if (loadOffset > 0) {
                                loadOffset -= PAGE_SIZE;
                                page--;
                            }
                            // The footer is hidden and a toast shown. loaded stays false, so a
                            // later refresh can retry when nothing was shown yet.
                            setFooterState(8);
                            new CustomToast(context, "评论信息获取失败，请稍后重试").showFor(0);
                        }
                    }, getActivity(), shopId, loadOffset, PAGE_SIZE, filterType, selectedTagIndex, selectedLabelId);
                    commentTask.execute();
                }
            }
        }
    }

    private void onCommentsLoaded() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11593);
        if (change != null) {
            change._access$dispatch(11593, this);
            return;
        }
        // The header is bound before the comments. Guides are rebuilt on every result, while tags
        // are bound only on the first result.
        hideErrorView();
        bindHeader();
        bindGuides();
        bindComments();
        // guideShown flips only after bindTags, so later results keep the tag row and its current
        // selection.
        if (!guideShown) {
            bindTags();
            guideShown = true;
        }
    }

    private void bindGuides() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11594);
        if (change != null) {
            change._access$dispatch(11594, this);
            return;
        }
        // Cleared first, so repeated results do not duplicate the guide items.
        guideContainer.removeAllViews();
        if (!CommonUtils.isListEmpty(commentModel.getComments_strategy())) {
            for (int i = 0; i < commentModel.getComments_strategy().size(); i++) {
                ShopCommentGuideItemView itemView = new ShopCommentGuideItemView(getActivity());
                itemView.setData(commentModel.getComments_strategy().get(i));
                guideContainer.addView(itemView);
            }
            StatReporter2.sendStatistic("shopcommentpg.guidarticle", "show");
        }
    }

    private void bindHeader() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11595);
        if (change != null) {
            change._access$dispatch(11595, this);
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        // Scores appear only with at least PAGE_SIZE comments. For example, 9 comments show the
        // not-enough text and hide the score block. NumberUtils.toInt parses the count string.
        if (NumberUtils.toInt(commentModel.getCommentNum()) >= PAGE_SIZE) {
            notEnoughView.setVisibility(View.GONE);
            scoreContainer.setVisibility(View.VISIBLE);
            // Text set through setDishScoreText replaces the model's average in the score view.
            // The rating bar below still uses the model's average.
            if (TextUtils.isEmpty(dishScoreText)) {
                dishScoreView.setText(commentModel.getAverageDishScore());
            } else {
                dishScoreView.setText(dishScoreText);
            }
            deliverScoreView.setText(commentModel.getAverageServiceScore());
            // Inserts the comment count into the formatted string resource.
            commentNumView.setText(String.format(getResources().getString(ShopMenuResources.ShopMenuStringResources.shop_comment_num), commentModel.getCommentNum()));
            dishRatingBar.setRating(NumberUtils.toFloat(commentModel.getAverageDishScore()));
        } else {
            notEnoughView.setVisibility(View.VISIBLE);
            scoreContainer.setVisibility(View.GONE);
        }
    }

    private void bindComments() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11596);
        if (change != null) {
            change._access$dispatch(11596, this);
            return;
        }
        // Recomputes totalCount for the selected tag before the end-of-list check below.
        updateTotalCount();

        List<ShopCommentModel.ShopcommentList> comments = commentModel.getShopcommentLists();

        // A non-empty page is appended, and the error layout is hidden.
        if (!CommonUtils.isListEmpty(comments)) {
            errorLayout.setVisibility(View.GONE);
            reachedEnd = false;
            commentAdapter.addGroup(comments);
        } else {
            // When guide items exist, an empty page returns here. This skips both the empty states
            // and the end-of-list check below.
            if (!CommonUtils.isListEmpty(commentModel.getComments_strategy())) {
                return;
            } else if (NumberUtils.toInt(commentModel.getCommentNum()) == 0) {
                showState(STATE_NO_COMMENT);
            } else if (commentAdapter.getCount() == 0) {
                showState(STATE_EMPTY_FILTER);
            }
        }

        // The end is reached when the pages cover totalCount, the adapter holds that many rows, or
        // the page came back empty. For example, totalCount 25 at page 3 gives 30 >= 25. The
        // footer is removed so it no longer sits at count+1, and resetPaging adds it back.
        if (page * PAGE_SIZE >= totalCount || commentAdapter.getCount() >= totalCount || CommonUtils.isListNullOrEmpty(comments)) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
            reachedEnd = true;
        }
    }

    private void bindTags() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11597);
        if (change != null) {
            change._access$dispatch(11597, this);
            return;
        }
        // When the model has no labels, the whole tag area is hidden.
        if (labels != null) {
            tagNames.clear();
            tagIds.clear();
            tagContainer.removeAllViews();
            tagContainerLayout.setVisibility(View.VISIBLE);
            for (ShopCommentModel.Labels label : labels) {
                // Each tag reads as its content followed by its count in parentheses.
                tagNames.add(label.getContent() + "(" + label.getLabel_count() + ")");
                tagIds.add(label.getLabel_id());
                // Label id "35" also sends its own show statistic.
                if ("35".equals(label.getLabel_id())) {
                    StatReporter2.sendStatistic("shopcommentpg.commentfilter.phototag", "show");
                }
            }
            tagAdapter.bindLabels(context, tagNames, tagIds, ShopMenuResources.LayoutRes2.shop_comment_tag_item, tagContainer, true);
            // Deselecting is turned off, so one tag always stays selected.
            tagAdapter.setAllowDeselect(false);
            tagAdapter.setListener(new LabelSelector.OnSelectListener() {

                {
                    InstantFixClassMap.get(1901, 11570);
                }

                @Override
                public void onSelected(View view, int position) {
                    IncrementalChange change = InstantFixClassMap.get(1901, 11571);
                    if (change != null) {
                        change._access$dispatch(11571, this, view, new Integer(position));
                        return;
                    }
                    // The selected look is applied by hand here. onDeselected restores the plain
                    // look.
                    view.setBackgroundResource(ShopMenuResources.Drawable2.comment_item_select_bg);
                    ((TextView) view).setTextColor(getResources().getColor(ShopMenuResources.Color2.custom_white));
                    // Reloads only when the tag actually changes. Tapping the selected tag again
                    // only restyles it and sends the click statistic.
                    int pre_selected_tag_index = selectedTagIndex;
                    selectedTagIndex = position;
                    // position indexes labels directly, because tagNames and tagIds were built
                    // from labels in the same order.
                    selectedLabelId = labels.get(position).getLabel_id();
                    if ("35".equals(selectedLabelId)) {
                        StatReporter2.sendStatistic("shopcommentpg.commentfilter.phototagc", "click");
                    }
                    if (pre_selected_tag_index != selectedTagIndex) {
                        resetPaging();
                        requestComments();
                    }
                    StatReporter2.sendStatistic("shopcommentpg.commentfilter.tagcomment", "click");
                }

                @Override
                public void onDeselected(View view, int position) {
                    IncrementalChange change = InstantFixClassMap.get(1901, 11572);
                    if (change != null) {
                        change._access$dispatch(11572, this, view, new Integer(position));
                        return;
                    }
                    view.setBackgroundResource(ShopMenuResources.Drawable2.comment_item_disselect_bg);
                    ((TextView) view).setTextColor(getResources().getColor(ShopMenuResources.Color2.shopmenu_color_333333));
                }
            });

            // The first tag is styled as selected to match the initial selectedTagIndex of 0. No
            // onSelected fires here, so no request is made.
            if (CommonUtils.isListNotEmpty(tagAdapter.getItems())) {
                TextView view = (TextView) tagAdapter.getItems().get(0).getView();
                view.setBackgroundResource(ShopMenuResources.Drawable2.comment_item_select_bg);
                view.setTextColor(getResources().getColor(ShopMenuResources.Color2.custom_white));
            }
        } else {
            tagContainerLayout.setVisibility(View.GONE);
        }
    }

    private void updateTotalCount() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11598);
        if (change != null) {
            change._access$dispatch(11598, this);
            return;
        }
        // The selected entry's count becomes totalCount. labels must already hold that index,
        // which the first successful result provides.
        totalCount = NumberUtils.toInt(labels.get(selectedTagIndex).getLabel_count());
    }

    private void showState(int state) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11599);
        if (change != null) {
            change._access$dispatch(11599, this, new Integer(state));
            return;
        }
        // Reveals the error layout. Some cases below hide the list for full-page states, while the
        // empty-filter case leaves it visible.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        switch (state) {
            // The error layout becomes a 200dp block inside the page while the list stays visible,
            // so the header and tags remain in view. filterType 0 selects one message, and any
            // other value selects the other.
            case STATE_EMPTY_FILTER:
                errorIcon.setImageResource(getEmptyIconRes());
                errorButton.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) errorLayout.getLayoutParams();
                layoutParams.height = CommonUtils.dipToPx(getActivity(), 200f);
                errorLayout.setLayoutParams(layoutParams);
                if (filterType == 0) {
                    errorText.setText("该分类下还没有评价哦~");
                } else {
                    errorText.setText("该分类下暂无文字评论");
                }
                break;
            // Offline state: the list is hidden and a retry button is shown. The button calls
            // requestComments with the current paging state.
            case 0:
                listView.setVisibility(View.GONE);
                errorIcon.setImageResource(ShopMenuResources.Drawable2.no_network_icon);
                errorText.setText(ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error);
                errorButton.setVisibility(View.VISIBLE);
                errorButton.setOnClickListener(new View.OnClickListener() {

                    {
                        InstantFixClassMap.get(1902, 11573);
                    }

                    @Override
                    public void onClick(View v) {
                        IncrementalChange change = InstantFixClassMap.get(1902, 11574);
                        if (change != null) {
                            change._access$dispatch(11574, this, v);
                            return;
                        }
                        requestComments();
                    }
                });
                break;
            // No comments at all: the list is hidden, and the error layout gets 200dp of bottom
            // padding.
            case STATE_NO_COMMENT:
                listView.setVisibility(View.GONE);
                errorLayout.setPadding(0, 0, 0, CommonUtils.dipToPx(getActivity(), 200f));
                errorIcon.setImageResource(ShopMenuResources.Drawable2.wmui_no_comment_0);
                errorButton.setVisibility(View.GONE);
                errorText.setText("还没有用户评价过，快去抢占沙发吧");
                break;
        }
    }

    public int getEmptyIconRes() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11600);
        // Icon for the empty-filter state.
        return change != null ? ((Number) change._access$dispatch(11600, this)).intValue() : ShopMenuResources.Drawable2.wmui_no_comment_0;
    }

    private void hideErrorView() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11601);
        if (change != null) {
            change._access$dispatch(11601, this);
            return;
        }
        // The null checks cover calls made before initViews has found the views.
        if (errorLayout != null && listView != null) {
            errorLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The state values match View.VISIBLE (0), INVISIBLE (4) and GONE (8), and any other value is
     * ignored. The load-more animation runs only in the visible state.
     */
    private void setFooterState(int state) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11602);
        if (change != null) {
            change._access$dispatch(11602, this, new Integer(state));
            return;
        }
        // Does nothing before the footer has been inflated.
        if (footerView != null) {
            switch (state) {
                case 0:
                    footerView.setVisibility(View.VISIBLE);
                    setAnimationPlaying(loadMoreProgress, true);
                    break;
                case 4:
                    footerView.setVisibility(View.INVISIBLE);
                    setAnimationPlaying(loadMoreProgress, false);
                    break;
                case 8:
                    footerView.setVisibility(View.GONE);
                    setAnimationPlaying(loadMoreProgress, false);
                    break;
            }
        }
    }

    private void resetPaging() {
        IncrementalChange change = InstantFixClassMap.get(1904, 11603);
        if (change != null) {
            change._access$dispatch(11603, this);
            return;
        }
        // Returns the paging state to the first page, so the next request asks for offset 0.
        loadOffset = 0;
        lastVisiblePosition = 0;
        page = 1;
        reachedEnd = false;
        // bindComments may have removed the footer at the end of the list. It is added back hidden
        // so the footer again sits at count+1 for the new filter.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
            setFooterState(8);
        }
    }

    public static void start(Context context, String shopId) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11604);
        if (change != null) {
            change._access$dispatch(11604, context, shopId);
            return;
        }
        // Opens the comment activity with only the shop id. The load extra is absent, so the
        // fragment reads false and waits for refresh.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.setClass(context, ShopMenuCommentActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String shopId, boolean loadData) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11605);
        if (change != null) {
            change._access$dispatch(11605, context, shopId, new Boolean(loadData));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_CATEGORY_LOAD_DATA, loadData);
        intent.setClass(context, ShopMenuCommentActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setShopId(String shopId) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11606);
        if (change != null) {
            change._access$dispatch(11606, this, shopId);
            return;
        }
        // The adapter gets this id only when this runs before onCreate. Each request reads the
        // field when it is built.
        this.shopId = shopId;
    }

    public void setAnimationPlaying(LottieAnimationView loadMoreProgress, boolean play) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11607);
        if (change != null) {
            change._access$dispatch(11607, this, loadMoreProgress, new Boolean(play));
            return;
        }
        if (loadMoreProgress != null) {
            if (play) {
                // Skips the restart when the animation is already running, so repeated
                // footer-visible calls leave it playing.
                if (!loadMoreProgress.isAnimating()) {
                    loadMoreProgress.playAnimation();
                }
            } else {
                loadMoreProgress.cancelAnimation();
            }
        }
    }

    public void setDishScoreText(String text) {
        IncrementalChange change = InstantFixClassMap.get(1904, 11608);
        if (change != null) {
            change._access$dispatch(11608, this, text);
            return;
        }
        // Read each time bindHeader runs, so the value must be set before a result arrives to show
        // on that bind.
        this.dishScoreText = text;
    }
}
