/*
 * Shows one shop's comment page: a header with average scores, guide articles and filter tags,
 * then a comment list that loads ten comments at a time as the user scrolls. Each request goes
 * through requestComments, which starts a ShopCommentTask; its callback throws away replies from
 * older requests, then fills the views through bindCommentData. The first reply also builds the
 * filter tags, and later replies reuse them. Picking a tag, toggling the checkbox or scrolling to
 * the footer changes the shared paging fields (pageOffset, pageNumber, selectedTagIndex,
 * selectedLabelId, filterEmptyFlag) before the next request. A network error, no comments at all,
 * or an empty filtered result each shows its own tip layout.
 */
package com.rallavik.shopmenu.comment;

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
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayoutController;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.base.ShopMenuBaseFragment;
import com.rallavik.shopmenu.base.ShopMenuPresenter;
import com.rallavik.shopmenu.model.ShopCommentModel;
import com.rallavik.shopmenu.net.task.ShopCommentTask;

import trace.ShopMenuStatSender;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentFragment extends ShopMenuBaseFragment {
    private static final String EXTRA_SHOP_ID = "shop_id";
    private static final String EXTRA_CATEGORY_LOAD_DATA = "category_load_data";
    private static final int PAGE_SIZE = 10;

    /**
     * Codes passed to showErrorState to pick which icon, text and retry button the tip layout
     * shows.
     */
    private static final int STATE_NETWORK_ERROR = 0x00;
    private static final int STATE_EMPTY_FILTERED = 0x01;
    private static final int STATE_NO_COMMENTS = 0x02;
    protected LinearLayout noEmptyLayout;
    protected Context context;
    protected View rootView;
    protected LayoutInflater inflater;
    protected ShopCommentTask commentTask;

    protected ListView listView;
    protected View headerView;
    protected View footerView;

    protected LinearLayout netErrorLayout;
    protected ImageView tipIcon;
    protected TextView tipText;
    protected Button tipButton;

    protected CommentAdapter commentAdapter;
    protected ShopCommentModel commentModel;

    protected LinearLayout scoreContainer;
    protected NumberTextView dishScore;
    protected NumberTextView deliverScore;
    protected RatingBar dishScoreBar;
    protected TextView notEnoughText;
    protected TextView commentNumText;
    protected LinearLayout tagContainerLayout;
    protected RowLayout tagContainer;
    private LinearLayout guideContainer;
    protected CheckBox noEmptyCheckBox;
    private LottieAnimationView loadingAnimation;

    /**
     * pageOffset is kept at (pageNumber - 1) * PAGE_SIZE by the scroll listener, the failure
     * rollback and resetPaging, so 0 means the first page and a reply for it replaces the list.
     */
    private int pageOffset = 0;
    /**
     * Taken from the selected filter label's count, not from the size of the reply; it sets when
     * paging stops.
     */
    private int totalCount = 0;
    private int lastVisiblePosition = 0;
    private int pageNumber = 1;
    /**
     * Index into labels; 0 is the synthetic "全部" label that the first reply puts at the front.
     */
    private int selectedTagIndex = 0;
    /**
     * Set to 1 when the checkbox is checked and 0 when unchecked, then sent with every request.
     */
    private int filterEmptyFlag = 1;
    private boolean noMoreData = false;
    /**
     * dataLoaded turns true once a first result is shown and never goes back. dataLoading blocks a
     * second page request while one is in flight.
     */
    private boolean dataLoaded = false;
    private boolean dataLoading = false;
    /**
     * Raised once per request; a callback acts only when its captured serial still equals this
     * value.
     */
    private int requestSerial = 0;

    private String dishScoreText;

    /**
     * Each name becomes a synthetic label put in front of the server labels, so their final order
     * is the reverse of this array.
     */
    private final String[] commentFilterNames = {"差评", "中评", "好评", "全部"};

    /**
     * Empty by default so that a value given through setShopId before onCreate wins over the
     * intent extra.
     */
    protected String shopId = "";
    private boolean loadDataOnCreate = false;

    protected RowLayoutController rowLayoutController = new RowLayoutController();
    private List<ShopCommentModel.Labels> labels;
    private List<String> tagTexts = new ArrayList<>();
    private List<String> tagIds = new ArrayList<>();
    /**
     * Empty until a tag is selected, then the label id of that tag, sent with every request.
     */
    private String selectedLabelId = "";
    /**
     * Becomes true after the first reply with a result, so labels and tag views are built only
     * once and their counts do not change afterwards.
     */
    private boolean labelsBound = false;

    private AlphaOnTouchListener alphaTouchListener = new AlphaOnTouchListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        Intent intent = getActivity().getIntent();
        // The intent extra is used only when setShopId did not set a value first.
        if (TextUtils.isEmpty(shopId)) {
            shopId = intent.getStringExtra(EXTRA_SHOP_ID);
        }
        loadDataOnCreate = intent.getBooleanExtra(EXTRA_CATEGORY_LOAD_DATA, false);

        // The adapter gets the shop id that is current at this point; a later setShopId call does
        // not reach it.
        commentAdapter = new CommentAdapter(context, shopId);
    }

    // 评论列表作为页面的可滚动视图
    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    public void onPageReady() {
        // Skips loading when a request is in flight or a result is already shown, so the first
        // page is never fetched twice.
        if (!dataLoaded && !dataLoading) {
            reloadComments();
        }
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("shopcommentfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the window background, leaving the page layout to draw it.
        getActivity().getWindow().getDecorView().setBackground(null);
        this.inflater = inflater;
        rootView = this.inflater.inflate(ShopMenuResources.LayoutRes.activity_shop_comment_page, null);
        initViews(rootView);
        listView.setAdapter(commentAdapter);

        // The first load starts here when the caller asked for it, or else from onPageReady; the
        // guard there stops a second load while this one runs.
        if (loadDataOnCreate) {
            reloadComments();
        }

        return rootView;
    }


    private void initViews(View view) {
        listView = (ListView) view.findViewById(ShopMenuResources.IdRes.shop_comment_listview);
        listView.setOnScrollListener(new PagingScrollListener());
        listView.setFocusable(false);

        netErrorLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes.activity_shopcomment_neterror);
        tipIcon = (ImageView) view.findViewById(ShopMenuResources.IdRes.waimai_showtip_icon);
        tipText = (TextView) view.findViewById(ShopMenuResources.IdRes.waimai_showtip_text);
        tipButton = (Button) view.findViewById(ShopMenuResources.IdRes.waimai_showtip_button);
        netErrorLayout.setVisibility(View.GONE);

        headerView = inflater.inflate(
                ShopMenuResources.LayoutRes.shop_comment_page_header_container, null);
        scoreContainer = (LinearLayout) headerView.findViewById(ShopMenuResources.IdRes.shop_comment_score_container);
        dishScore = (NumberTextView) headerView.findViewById(ShopMenuResources.IdRes.shop_comment_dish_score);
        commentNumText = (TextView) headerView.findViewById(ShopMenuResources.IdRes.shop_comment_num);
        deliverScore = (NumberTextView) headerView.findViewById(ShopMenuResources.IdRes.shop_comment_deliver_score);
        dishScoreBar = (RatingBar) headerView.findViewById(ShopMenuResources.IdRes.shop_comment_dish_score_ratingbar);
        notEnoughText = (TextView) headerView.findViewById(ShopMenuResources.IdRes.shop_comments_not_enough);
        tagContainerLayout = (LinearLayout) headerView.findViewById(ShopMenuResources.IdRes.shop_comment_tag_container_layout);
        tagContainer = (RowLayout) headerView.findViewById(ShopMenuResources.IdRes.shop_comment_tag_container);
        guideContainer = (LinearLayout)headerView.findViewById(ShopMenuResources.IdRes.shop_comment_guide_container);

        noEmptyLayout = (LinearLayout) headerView.findViewById(ShopMenuResources.IdRes.comment_noempty_layout);
        noEmptyCheckBox = (CheckBox) headerView.findViewById(ShopMenuResources.IdRes.comment_noempty_checkbox);
        // A change of the filter starts over from the first page; the success path hides any tip
        // that is showing.
        noEmptyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                StatUtils.sendStatistic("shopcommentpg.commentfilter.isempty", "click");
                if (buttonView.isChecked()) {
                    filterEmptyFlag = 1;
                } else {
                    filterEmptyFlag = 0;
                }
                resetPaging();
                requestComments();
            }
        });

        noEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row toggles the checkbox, which fires the listener
                // above.
                noEmptyCheckBox.toggle();
            }
        });

        noEmptyLayout.setOnTouchListener(alphaTouchListener);

        footerView = inflater.inflate(ShopMenuResources.LayoutRes.loading_more, null);
        loadingAnimation = (LottieAnimationView) footerView.findViewById(ShopMenuResources.IdRes.progress);

        // The header takes list position 0 and the footer the last position, which the scroll
        // listener counts on.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        // Both stay hidden until a reply is bound; bindScoreHeader shows the header and paging
        // shows the footer.
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);

        onViewsReady();
    }

    protected void onViewsReady() {
    }

    /**
     * Hides any tip layout first, so the list is visible while the first page loads.
     */
    private void reloadComments() {
        hideErrorLayout();
        requestComments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Sends the ready statistic each time the page becomes visible to the user, not only
            // the first time.
            reportPageReady(shopId);
        }
    }

    @Override
    protected ShopMenuPresenter createPresenter2() {
        return null;
    }

    public void reportPageReady(String shopId) {
        ShopMenuStatSender.send("shopcommentpg",
                "ready",
                StatReferManager.getInstance().getLastReference(),
                "normal",
                shopId);
    }

    private void requestComments() {
        // A status of 0 shows the network tip with a retry button and sends no request.
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            showErrorState(STATE_NETWORK_ERROR);
        } else if (TextUtils.isEmpty(shopId)) {
            new CustomToast(context, "评论信息获取失败，请稍后重试").show(0);
        } else {
            // Only the first page shows the loading dialog; later pages show the footer animation,
            // which the scroll listener turns on.
            if (pageOffset == 0) {
                showLoadingDialog();
            }
            // Captured by this callback so that, for example, a page still loading when the user
            // switches tags is ignored once the newer request has started.
            final int serial = ++requestSerial;
            commentTask = new ShopCommentTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {
                    // Blocks the scroll listener from starting another page while this one is in
                    // flight.
                    dataLoading = true;

                }

                @Override
                public void onSuccess(HttpTask task) {
                    if (serial != requestSerial) {
                        return;
                    }
                    dismissLoadingDialog();
                    dataLoading = false;
                    setFooterVisibility(View.GONE);
                    // Offset 0 means the first page or a new filter, so the old comments are
                    // replaced instead of appended.
                    if (pageOffset == 0) {
                        commentAdapter.clear();
                    }

                    try {
                        commentModel = commentTask.getModel().getResult();
                        if (commentModel != null) {
                            // The server labels are read once; the four synthetic labels carry the
                            // bad, medium, good and total counts from the same reply and get no
                            // label id here.
                            if (!labelsBound) {
                                labels = commentModel.getLabels();
                                for (String labelName : commentFilterNames) {
                                    ShopCommentModel.Labels labelExt = new ShopCommentModel.Labels();
                                    labelExt.setContent(labelName);

                                    switch (labelName) {
                                        case "差评":
                                            labelExt.setLabel_count(commentModel.getBadCommentNum());
                                            break;
                                        case "中评":
                                            labelExt.setLabel_count(commentModel.getMediumCommentNum());
                                            break;
                                        case "好评":
                                            labelExt.setLabel_count(commentModel.getGoodCommentNum());
                                            break;
                                        case "全部":
                                            labelExt.setLabel_count(commentModel.getCommentNum());
                                            break;
                                    }
                                    // Putting each name at index 0 in turn gives the order 全部, 好评,
                                    // 中评, 差评, so index 0 and the default selected tag are the "全部"
                                    // total.
                                    labels.add(0, labelExt);
                                }
                            }
                            // dataLoaded is set only after a non-null result is bound, so a null
                            // result lets onPageReady try again.
                            bindCommentData();
                            dataLoaded = true;
                        }
                    } catch (Exception e) {
                        // Any exception while reading or binding the reply ends up as this toast
                        // and leaves dataLoaded unchanged.
                        new CustomToast(context, "评论信息获取失败，请稍后重试").show(0);
                    }
                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
                    // A stale failure is ignored so that it neither hides the newer request's
                    // dialog nor rolls back its paging.
                    if (serial != requestSerial) {
                        return;
                    }
                    dismissLoadingDialog();
                    dataLoading = false;
                    // A failed later page steps the offset and page back, so it is requested again.
                    if (pageOffset > 0) {
                        pageOffset -= PAGE_SIZE;
                        pageNumber--;
                    }
                    setFooterVisibility(View.GONE);
                    new CustomToast(context, "评论信息获取失败，请稍后重试").show(0);
                }
            }, getActivity(), shopId, pageOffset, PAGE_SIZE, filterEmptyFlag, selectedTagIndex, selectedLabelId);
            commentTask.execute();
        }
    }

    private void bindCommentData() {
        // The list is bound before the tags, but labels were already filled in onSuccess, so
        // updateTotalCount can read the selected label.
        hideErrorLayout();
        bindScoreHeader();
        bindGuideArticles();
        bindCommentList();
        if (!labelsBound) {
            bindFilterTags();
            labelsBound = true;
        }
    }

    private void bindGuideArticles(){
        // Cleared on every bind so guide items from an earlier reply do not pile up.
        guideContainer.removeAllViews();
        if(!WMUtils.isListEmpty(commentModel.getComments_strategy())){
            for(int i=0;i<commentModel.getComments_strategy().size();i++){
                ShopCommentGuideItemView itemView = new ShopCommentGuideItemView(getActivity());
                ShopCommentModel.CommentsStrategyBean b =
                        (ShopCommentModel.CommentsStrategyBean) commentModel.getComments_strategy().get(i);
                itemView.setData(b);
                guideContainer.addView(itemView);
            }
            StatUtils.sendStatistic("shopcommentpg.guidarticle","show");
        }
    }

    private void bindScoreHeader() {
        headerView.setVisibility(View.VISIBLE);
        // Fewer than 10 comments hides the scores and shows the not-enough text instead; for
        // example, 9 shows the text and 10 shows the scores.
        int num = TypeUtil.parseInt(commentModel.getCommentNum());
        if (num >= 10) {
            notEnoughText.setVisibility(View.GONE);
            scoreContainer.setVisibility(View.VISIBLE);
            // A score given through setDishScoreText replaces the server's average in the text,
            // but the rating bar still uses the server value.
            if (TextUtils.isEmpty(dishScoreText)) {
                dishScore.setText(commentModel.getAverageDishScore());
            } else {
                dishScore.setText(dishScoreText);
            }
            deliverScore.setText(commentModel.getAverageServiceScore());
            commentNumText.setText(String.format(getResources()
                    .getString(ShopMenuResources.ShopMenuStringRes.shop_comment_num), commentModel.getCommentNum()));
            dishScoreBar.setRating(TypeUtil.parseFloat(commentModel.getAverageDishScore()));
        } else {
            notEnoughText.setVisibility(View.VISIBLE);
            scoreContainer.setVisibility(View.GONE);
        }
    }

    private void bindCommentList() {
        // Must run before the end check below, which compares against totalCount.
        updateTotalCount();
        List<ShopCommentModel.ShopcommentList> newList = commentModel.getShopcommentLists();
        if (!WMUtils.isListEmpty(newList)) {
            netErrorLayout.setVisibility(View.GONE);
            // A non-empty page re-enables paging; the end check below may turn it off again.
            noMoreData = false;
            commentAdapter.addGroup(newList);
        } else {
            // When guide articles exist, an empty page shows no tip and returns before the end
            // check, so the footer and noMoreData stay as they were.
            if (!WMUtils.isListEmpty(commentModel.getComments_strategy())) {
                return;
            }
            // A total of 0 means the shop has no comments at all; otherwise an empty adapter means
            // only the current filter has none.
            if (TypeUtil.parseInt(commentModel.getCommentNum()) == 0) {
                showErrorState(STATE_NO_COMMENTS);
            } else if (commentAdapter.getCount() == 0) {
                showErrorState(STATE_EMPTY_FILTERED);
            }
        }
        // Paging stops after the last page: with totalCount 25, page 3 gives 3 * 10 = 30 >= 25, so
        // the footer is removed and noMoreData is set.
        if (pageNumber * PAGE_SIZE >= totalCount || commentAdapter.getCount() >= totalCount || WMUtils.isEmpty(newList)) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
            noMoreData = true;
        }
    }

    private void bindFilterTags() {
        if (labels != null) {
            // Cleared first so that a rebuild does not add tags twice.
            tagTexts.clear();
            tagIds.clear();
            tagContainer.removeAllViews();
            tagContainerLayout.setVisibility(View.VISIBLE);

            for (ShopCommentModel.Labels label : labels) {
                // Each tag reads as name and count, for example "全部(120)" for a total of 120.
                tagTexts.add(label.getContent() + "(" + label.getLabel_count() + ")");
                tagIds.add(label.getLabel_id());
                // A label id of "35" sends an extra show statistic.
                if ("35".equals(label.getLabel_id())) {
                    StatUtils.sendStatistic("shopcommentpg.commentfilter.phototag", "show");
                }
            }
            rowLayoutController.build(context, tagTexts, tagIds,
                    ShopMenuResources.LayoutRes.shop_comment_tag_item, tagContainer, true);
            rowLayoutController.setCancelable(false);
            rowLayoutController.setOnViewClickListener(new RowLayoutController.OnViewClickListener() {

                @Override
                public void onViewSelect(View view, int position) {
                    view.setBackgroundResource(ShopMenuResources.DrawableRes.comment_item_select_bg);
                    ((TextView) view).setTextColor(getResources().getColor(ShopMenuResources.ColorRes.custom_white));
                    // The old index is kept so that tapping the tag that is already selected only
                    // restyles it and sends no request.
                    int lastTagIndex = selectedTagIndex;

                    selectedTagIndex = position;
                    // The four synthetic labels carry no label id from onSuccess, so
                    // selectedLabelId takes whatever their getter returns.
                    selectedLabelId = labels.get(selectedTagIndex).getLabel_id();
                    if ("35".equals(selectedLabelId)) {
                        StatUtils.sendStatistic("shopcommentpg.commentfilter.phototagc", "click");
                    }
                    if (lastTagIndex != selectedTagIndex) {
                        resetPaging();
                        requestComments();
                    }
                    StatUtils.sendStatistic("shopcommentpg.commentfilter.tagcomment", "click");
                }

                @Override
                public void onViewDisSelect(View view, int position) {
                    view.setBackgroundResource(ShopMenuResources.DrawableRes.comment_item_disselect_bg);
                    ((TextView) view).setTextColor(getResources().getColor(
                            ShopMenuResources.ColorRes.shopmenu_color_333333));
                }
            });

            // The first tag is styled as selected here to match the starting selectedTagIndex of
            // 0.
            if (WMUtils.hasContent(rowLayoutController.getViewSet())) {
                // 默认第一个tag选中
                TextView firstTextView = (TextView) ((RowLayoutController.RowInnerView) rowLayoutController
                        .getViewSet().get(0)).getView();
                firstTextView.setBackgroundResource(ShopMenuResources.DrawableRes.comment_item_select_bg);
                firstTextView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.custom_white));
            }

        } else {
            tagContainerLayout.setVisibility(View.GONE);
        }
    }

    private void updateTotalCount() {
        // Reads the count of the selected label as text and parses it, so the limit follows the
        // filter currently in use.
        totalCount = TypeUtil.parseInt(labels.get(selectedTagIndex).getLabel_count());
    }

    private void showErrorState(int errorState) {
        // Every state first shows the tip and the list; the network and no-comments cases then
        // hide the list again.
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }

        switch (errorState) {
            case STATE_NETWORK_ERROR:
                listView.setVisibility(View.GONE);
                tipIcon.setImageResource(ShopMenuResources.DrawableRes.no_network_icon);
                tipText.setText(ShopMenuResources.ShopMenuStringRes.waimai_showtips_net_error);
                tipButton.setVisibility(View.VISIBLE);
                // Retry calls requestComments directly; the tip stays until a successful bind
                // hides it.
                tipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestComments();
                    }
                });
                break;
            case STATE_NO_COMMENTS:
                listView.setVisibility(View.GONE);
                // Hides the list and pads the tip at the bottom by 200dp.
                netErrorLayout.setPadding(0, 0, 0, WMUtils.dip2px(getActivity(), 200));
                tipIcon.setImageResource(ShopMenuResources.DrawableRes.wmui_no_comment_0);
                tipButton.setVisibility(View.GONE);
                tipText.setText("还没有用户评价过，快去抢占沙发吧");
                break;
            case STATE_EMPTY_FILTERED:
                // The list stays visible here, so the header and its filter tags can still be used
                // while the tip shows below.
                tipIcon.setImageResource(getEmptyIconRes());
                tipButton.setVisibility(View.GONE);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) netErrorLayout.getLayoutParams();
                lp.height = WMUtils.dip2px(getActivity(), 200);
                netErrorLayout.setLayoutParams(lp);

                // The text depends on whether the checkbox filter is on.
                if(filterEmptyFlag != 0){
                    tipText.setText("该分类下暂无文字评论");
                }else {
                    tipText.setText("该分类下还没有评价哦~");
                }
                break;
        }
    }

    /**
     * Returns the icon for the empty-filter tip; a subclass may return another.
     */
    protected int getEmptyIconRes() {
        return ShopMenuResources.DrawableRes.wmui_no_comment_0;
    }

    private void hideErrorLayout() {
        // Does nothing until initViews has set both views.
        if (netErrorLayout != null && listView != null) {
            netErrorLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void setFooterVisibility(int visible) {
        if (footerView != null) {
            // Only the three visibility constants are handled; only VISIBLE starts the loading
            // animation, and the other two stop it.
            switch (visible) {
                case View.VISIBLE:
                    footerView.setVisibility(View.VISIBLE);
                    toggleLoadingAnimation(loadingAnimation, true);
                    break;
                case View.INVISIBLE:
                    footerView.setVisibility(View.INVISIBLE);
                    toggleLoadingAnimation(loadingAnimation, false);
                    break;
                case View.GONE:
                    footerView.setVisibility(View.GONE);
                    toggleLoadingAnimation(loadingAnimation, false);
                    break;
            }
        }
    }

    private void resetPaging() {
        // Called before a request with a new filter; together with the clear on offset 0, the next
        // reply replaces the list.
        pageOffset = 0;
        lastVisiblePosition = 0;
        pageNumber = 1;
        noMoreData = false;

        // The footer may have been removed when the last page was reached, so it is added back,
        // hidden.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
            setFooterVisibility(View.GONE);
        }
    }

    /**
     * Starts the next page when the footer comes into view and scrolling stops, and reports
     * vertical scroll distances to callback2.
     */
    private class PagingScrollListener implements AbsListView.OnScrollListener {
        private int lastFirstVisible;
        private int lastTop;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // With 10 comments the header is at 0, the comments at 1 to 10 and the footer at 11,
            // so the next page loads when position 11 is visible and the list is idle.
            lastVisiblePosition = listView.getLastVisiblePosition();
            // headtab和footerview占两个位置
            if (lastVisiblePosition == commentAdapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // For example, with totalCount 25 and page 1 loaded, 1 * 10 < 25, so page 2 at
                // offset 10 is requested; dataLoading stops a second request while one runs.
                if (pageNumber * PAGE_SIZE < totalCount && commentAdapter.getCount() < totalCount && !noMoreData
                        && !dataLoading) {
                    pageNumber++;
                    setFooterVisibility(View.VISIBLE);
                    pageOffset += PAGE_SIZE;
                    requestComments();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            updateScrollOffset(firstVisibleItem);
        }

        private void updateScrollOffset(int firstVisibleItem) {
            // dY is the change in the first child's top while the same item stays first, for
            // example lastTop -20 and top -50 give 30; when the first item changes, 0 is reported
            // for that call.
            int dY = 0;
            View v = listView.getChildAt(0);
            if (v != null) {
                final int top = v.getTop();
                if (lastFirstVisible == firstVisibleItem) {
                    dY = lastTop - top;
                }

                // callback2 is used only when it is not null; lastTop and lastFirstVisible are
                // updated either way.
                if (callback2 != null) {
                    callback2.onScrolled(dY);
                }
                lastTop = top;
                lastFirstVisible = firstVisibleItem;
            }
        }
    }

    /**
     * Opens the comment page for the shop without asking for an immediate load.
     */
    public static void startCommentPage(final Context context, final String shopId) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.setClass(context, ShopMenuCommentActivity.class);
        context.startActivity(intent);
    }

    public static void startCommentPageAutoLoad(Context context, String shopId, boolean autoLoad) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_CATEGORY_LOAD_DATA, autoLoad);
        intent.setClass(context, ShopMenuCommentActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Changes the id used by requests; it must be called before onCreate to replace the intent
     * extra.
     */
    public void setShopId(String id) {
        this.shopId = id;
    }

    /**
     * A null view is ignored; showing calls g() only when k() returns false, and hiding calls n().
     */
    protected void toggleLoadingAnimation(LottieAnimationView loadingAnimation, boolean isShow) {
        if (loadingAnimation != null) {
            if (isShow) {
                if (!loadingAnimation.k()) {
                    loadingAnimation.g();
                }
            } else {
                loadingAnimation.n();
            }
        }
    }

    /**
     * Replaces the dish score text in the score header on the next bind.
     */
    public void setDishScoreText(String s) {
        dishScoreText = s;
    }
}
