/*
 * Shows a shop's comments: a list header with scores, an optional external-score entry, guide
 * articles and filter tags, followed by a list of comments loaded ten at a time. Loading starts
 * from startLoad, or when the view is created if the launching intent asks for it. requestComments
 * builds a ShopCommentTask from the shared paging and filter fields. Its success callback stores
 * the model and calls renderData, which fills each header part and appends comments to the
 * adapter. The scroll listener advances offset and page when the footer row is reached, while tag
 * and checkbox changes call resetPaging before a new request, and a serial number makes callbacks
 * from superseded requests return early.
 */
package com.baidu.lbs.waimai.comment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ShopMenuCommentActivity;
import com.baidu.lbs.waimai.fragment.ShopMenuBaseFragment;
import com.baidu.lbs.waimai.model.ShopCommentModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopCommentTask;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import me.ele.star.waimaihostutils.widget.LabelSelector;
import me.ele.star.waimaihostutils.widget.RowLayout;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import me.ele.star.shopmenu.comment.ShopCommentGuideItemView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.router.web.WebRouter;

import gpt.BasePresenter;
import gpt.DishStatSender;
import gpt.TouchFeedbackListener;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentFragment extends ShopMenuBaseFragment {
    private static final int FOOTER_STATE_HIDE = 8;
    private static final int FOOTER_STATE_INVISIBLE = 4;
    private static final int FOOTER_STATE_VISIBLE = 0;
    /**
     * Used both as the page size sent with each request and as the step by which offset moves, so
     * offset is always a multiple of ten.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Sent as filterMode with every request; the checkbox sets it to 1 when checked and 0 when
     * unchecked, and it also picks the empty-list message in showErrorState.
     */
    private static final int VALUE_FILTER = 1;
    private static final int VALUE_NORMAL = 0;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mView;

    protected ShopCommentModel mShopCommentModel;
    protected CommentListAdapter mShopCommentAdapter;
    protected ShopCommentTask mShopCommentTask;
    protected TextView mAverageDishScore;
    protected TextView mAverageDeliverScore;
    protected TextView mNuomiCommentNum;
    protected TextView mNuomiScore;
    protected TextView mShopCommentNum;
    protected TextView mNotEnoughComments;

    protected ImageView mNetErrorImageView;
    protected TextView mNetErrorTextView;
    protected Button mNetErrorButton;
    protected LinearLayout mShowNetError;
    protected LinearLayout mShopCommentScoreLayout;
    protected LinearLayout mCommentTagContainerLayout;
    protected RowLayout mCommentTagContainer;
    protected LinearLayout mNoEmptyLayout;
    protected CheckBox mNoEmptyCheckbox;
    protected RelativeLayout mNuomiLayout;

    /**
     * Built once, from the first successful response: the four count entries from commentTypeNames
     * are prepended to the server's labels, and selectedTagIndex indexes into this list.
     */
    private List<ShopCommentModel.Labels> labels;

    protected ListView mShopCommentListView;
    protected View mListViewHeaderView;
    protected View mListViewFootLoadingView;

    protected RatingBar mShopAverageDishBar;
    /**
     * Item offset of the page being requested; 0 means a fresh first page, which shows the loading
     * dialog and clears the adapter on success.
     */
    private int offset = 0;
    /**
     * Count of the currently selected tag, refreshed by updateTotalCount on each render and
     * compared with page and adapter size to decide whether more pages exist.
     */
    private int totalCount = 0;


    private int lastVisiblePosition = 0;
    /**
     * One-based page number kept alongside offset, so offset equals (page - 1) * PAGE_SIZE after
     * each scroll-triggered load.
     */
    private int page = 1;
    private int selectedTagIndex = 0;
    private int filterMode = VALUE_FILTER;
    private boolean noMoreData = false;
    private boolean dataLoaded = false;
    private boolean loading = false;
    /**
     * Incremented for every request; each callback captures its own value and ignores the result
     * if a newer request has started since.
     */
    private int requestSerial = 0;
    /**
     * Each name is matched in the success callback's switch to pick its count getter; because
     * every entry is inserted at index 0, their final order is reversed.
     */
    private final String[] commentTypeNames = new String[]{"差评", "中评", "好评", "全部"};
    private LinearLayout guideContainer;
    protected String mShopId = "";
    /**
     * Read from the launching intent; when true the view loads data as soon as it is created
     * instead of waiting for startLoad.
     */
    private boolean categoryLoadData = false;
    protected LabelSelector mCommentTagController = new LabelSelector();
    private List<String> tagTexts = new ArrayList<>();
    private List<String> tagIds = new ArrayList<>();
    private String selectedLabelId = "";
    /**
     * Set after the first renderTags call so the tag row and the labels list are built only once,
     * even though every response carries label data.
     */
    private boolean labelsInitialized = false;
    private TouchFeedbackListener touchListener = new TouchFeedbackListener();
    private LottieAnimationView loadingAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Intent intent = getActivity().getIntent();
        // A shop id given through setShopId before onCreate takes precedence; the intent extra is
        // used only when none was set.
        if (TextUtils.isEmpty(mShopId)) {
            mShopId = intent.getStringExtra("shop_id");
        }
        categoryLoadData = intent.getBooleanExtra("category_load_data", false);
        mShopCommentAdapter = new CommentListAdapter(mContext);
    }

    @Override
    public View getScrollableView() {
        return mShopCommentListView;
    }


    @Override
    public void startLoad() {
        // Prevents a second load when data is already shown or a request is in flight; refreshing
        // after a filter change goes through resetPaging and requestComments instead.
        if (!dataLoaded && !loading) {
            refreshData();
        }
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("shopcommentfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mView = mInflater.inflate(R.layout.activity_shop_comment_page, null);
        initViews(mView);
        mShopCommentListView.setAdapter(mShopCommentAdapter);
        // Without this flag nothing is requested here, and the first load waits for the host to
        // call startLoad.
        if (categoryLoadData) {
            refreshData();
        }
        return mView;
    }

    private void initViews(View view) {
        this.mShopCommentListView = (ListView) view.findViewById(R.id.shop_comment_listview);
        this.mShopCommentListView.setOnScrollListener(new ScrollListener());
        this.mShopCommentListView.setFocusable(false);

        this.mShowNetError = (LinearLayout) view.findViewById(R.id.activity_shopcomment_neterror);
        this.mNetErrorImageView = (ImageView) view.findViewById(R.id.waimai_showtip_icon);
        this.mNetErrorTextView = (TextView) view.findViewById(R.id.waimai_showtip_text);
        this.mNetErrorButton = (Button) view.findViewById(R.id.waimai_showtip_button);
        this.mShowNetError.setVisibility(View.GONE);

        // Scores, tags, guide articles and the non-empty checkbox all live in this list header, so
        // they scroll with the comments.
        mListViewHeaderView = mInflater.inflate(R.layout.shop_comment_page_header_container, null);
        mShopCommentScoreLayout = (LinearLayout) mListViewHeaderView.findViewById(R.id.shop_comment_score_container);
        mAverageDishScore = (TextView) mListViewHeaderView.findViewById(R.id.shop_comment_dish_score);
        mShopCommentNum = (TextView) mListViewHeaderView.findViewById(R.id.shop_comment_num);
        mAverageDeliverScore = (TextView) mListViewHeaderView.findViewById(R.id.shop_comment_deliver_score);
        mShopAverageDishBar = (RatingBar) mListViewHeaderView.findViewById(R.id.shop_comment_dish_score_ratingbar);
        mNotEnoughComments = (TextView) mListViewHeaderView.findViewById(R.id.shop_comments_not_enough);
        mNuomiLayout = (RelativeLayout) mListViewHeaderView.findViewById(R.id.comment_nuomi);
        mNuomiScore = (TextView) mListViewHeaderView.findViewById(R.id.comment_nuomi_score);
        mNuomiCommentNum = (TextView) mListViewHeaderView.findViewById(R.id.comment_nuomi_num);
        mCommentTagContainerLayout = (LinearLayout) mListViewHeaderView.findViewById(R.id.shop_comment_tag_container_layout);
        mCommentTagContainer = (RowLayout) mListViewHeaderView.findViewById(R.id.shop_comment_tag_container);
        guideContainer = (LinearLayout) mListViewHeaderView.findViewById(R.id.shop_comment_guide_container);
        mNoEmptyLayout = (LinearLayout) mListViewHeaderView.findViewById(R.id.comment_noempty_layout);
        mNoEmptyCheckbox = (CheckBox) mListViewHeaderView.findViewById(R.id.comment_noempty_checkbox);
        mNoEmptyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                StatUtils.sendStatistic("shopcommentpg.commentfilter.isempty", "click");
                // Any change of the checkbox restarts paging from offset 0, so the new filter
                // replaces the current list instead of being appended to it.
                if (compoundButton.isChecked()) {
                    filterMode = VALUE_FILTER;
                } else {
                    filterMode = VALUE_NORMAL;
                }
                resetPaging();
                requestComments();
            }
        });
        mNoEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the surrounding row toggles the checkbox, which in turn fires the
                // checked-change listener above and reloads.
                mNoEmptyCheckbox.toggle();
            }
        });
        mNoEmptyLayout.setOnTouchListener(touchListener);
        mListViewFootLoadingView = mInflater.inflate(R.layout.loading_more, null);
        loadingAnimation = (LottieAnimationView) mListViewFootLoadingView.findViewById(R.id.progress);
        this.mShopCommentListView.addHeaderView(mListViewHeaderView);
        this.mShopCommentListView.addFooterView(mListViewFootLoadingView);

        // Header and footer stay hidden until renderScore shows the header and a scroll-triggered
        // load shows the footer.
        this.mListViewHeaderView.setVisibility(View.GONE);
        this.mListViewFootLoadingView.setVisibility(View.GONE);
        setTheme();
    }

    /**
     * Empty hook called at the end of initViews, after all views are found, so an overriding
     * version can restyle them.
     */
    protected void setTheme() {

    }

    /**
     * Clears any earlier error panel before requesting, so a retried load starts from the normal
     * list view.
     */
    private void refreshData() {
        hideErrorState();
        requestComments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The statistic is sent each time the fragment becomes visible to the user, not only
            // on its first load.
            sendStatReady(mShopId);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public void sendStatReady(String shopId) {
        DishStatSender.send("shopcommentpg", "ready", StatReferManager.getInstance().getLastReference(), "normal", shopId);
    }

    private void requestComments() {
        // A network status of 0 shows error type 0, whose retry button calls requestComments again
        // with the same offset and filters.
        if (NetworkStatsUtil.checkNetStatus(mContext) == 0) {
            showErrorState(0);
            return;
        } else if (TextUtils.isEmpty(mShopId)) {
            new CustomToast(mContext, "评论信息获取失败，请稍后重试").show(0);
            return;
        }

        // Scroll-triggered pages use the footer animation instead of the dialog.
        if (offset == 0) {
            //不是翻页的情况下显示loading dialog
            showLoadingDialog();
        }

        // The serial is captured in a final local so each callback can compare it with the field
        // at response time.
        final int serial = ++requestSerial;
        mShopCommentTask = new ShopCommentTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask httpTask) {
                loading = true;
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                // A stale response neither dismisses the dialog nor touches loading, because the
                // newer request owns both.
                if (serial != requestSerial) {
                    return;
                }
                dismissLoadingDialog();
                loading = false;
                setFooterState(FOOTER_STATE_HIDE);
                // A fresh first page replaces the list, while later pages (offset above 0) are
                // appended by renderComments.
                if (offset == 0) {
                    mShopCommentAdapter.clear();
                }
                try {
                    mShopCommentModel = mShopCommentTask.getModel().getResult();
                    if (mShopCommentModel != null) {
                        // Worked order: inserting at index 0 in turn gives the list all, good,
                        // medium, bad, then the server labels. Index 0 is the total-count entry,
                        // matching the default selectedTagIndex of 0 and the first tag that
                        // renderTags highlights.
                        if (!labelsInitialized) {
                            labels = mShopCommentModel.getLabels();
                            for (String commentTypeName : commentTypeNames) {
                                ShopCommentModel.Labels labelItem = new ShopCommentModel.Labels();
                                labelItem.setContent(commentTypeName);
                                switch (commentTypeName) {
                                    case "差评":
                                        labelItem.setLabel_count(mShopCommentModel.getBadCommentNum());
                                        break;
                                    case "中评":
                                        labelItem.setLabel_count(mShopCommentModel.getMediumCommentNum());
                                        break;
                                    case "好评":
                                        labelItem.setLabel_count(mShopCommentModel.getGoodCommentNum());
                                        break;
                                    case "全部":
                                        labelItem.setLabel_count(mShopCommentModel.getCommentNum());
                                        break;
                                }
                                labels.add(0, labelItem);
                            }
                        }
                        renderData();
                        // Set only after a successful render, so a failed or exception-ending
                        // response leaves startLoad free to try again.
                        dataLoaded = true;
                    }
                } catch (Exception e) {
                    new CustomToast(mContext, "评论信息获取失败，请稍后重试")
                            .show(0);
                }
            }

            @Override
            public void onException(HttpTask httpTask, HttpCallBack.EXCEPTION_TYPE exception_type, Exception e) {
                // Stale failures are ignored just like stale successes, so they cannot roll back
                // the paging of a newer request.
                if (serial != requestSerial) {
                    return;
                }
                dismissLoadingDialog();
                loading = false;
                // On failure the offset and page already advanced by ScrollListener are stepped
                // back, so the same page is requested again.
                if (offset > 0) {
                    offset = offset - PAGE_SIZE;
                    page--;
                }
                setFooterState(FOOTER_STATE_HIDE);
                new CustomToast(mContext, "评论信息获取失败，请稍后重试")
                        .show(0);
            }
        }, getActivity(), mShopId, this.offset, PAGE_SIZE, this.filterMode, this.selectedTagIndex, this.selectedLabelId);
        this.mShopCommentTask.execute();
    }

    /**
     * renderComments reads labels through updateTotalCount, so it relies on the success callback
     * having filled labels first; tags are drawn only on the first render.
     */
    private void renderData() {
        hideErrorState();
        renderScore();
        renderNuomi();
        renderGuide();
        renderComments();
        if (!labelsInitialized) {
            renderTags();
            labelsInitialized = true;
        }
    }

    private void renderGuide() {
        // Guide views are rebuilt from scratch on every response, so they never accumulate across
        // pages.
        guideContainer.removeAllViews();
        if (!Utils.isListEmpty(mShopCommentModel.getComments_strategy())) {
            for (int i = 0; i < mShopCommentModel.getComments_strategy().size(); i++) {
                ShopCommentModel.CommentsStrategyBean guide = mShopCommentModel.getComments_strategy().get(i);
                // The guide row reads the shop menu's model of an article; the fields it shows are copied over.
                me.ele.star.shopmenu.model.ShopCommentModel.CommentsStrategyBean article =
                        new me.ele.star.shopmenu.model.ShopCommentModel.CommentsStrategyBean();
                article.image = guide.getImage();
                article.title = guide.getTitle();
                article.theme_name = guide.getTheme_name();
                article.article_url = guide.getArticle_url();
                ShopCommentGuideItemView view = new ShopCommentGuideItemView(getActivity());
                view.setData(article);
                guideContainer.addView(view);
            }
            StatUtils.sendStatistic("shopcommentpg.guidarticle", "show");
        }
    }

    private void renderScore() {
        mListViewHeaderView.setVisibility(View.VISIBLE);
        // With fewer than ten comments in total, the score block is replaced by the
        // not-enough-comments text.
        if (NumberUtils.toInt(mShopCommentModel.getCommentNum()) >= 10) {
            mNotEnoughComments.setVisibility(View.GONE);
            mShopCommentScoreLayout.setVisibility(View.VISIBLE);
            mAverageDishScore.setText(mShopCommentModel.getAverageDishScore());
            mAverageDeliverScore.setText(mShopCommentModel.getAverageServiceScore());
            mShopCommentNum.setText(String.format(getResources().getString(R.string.shop_comment_num), mShopCommentModel.getCommentNum()));
            // The text score is parsed to a float for the rating bar; the text fields show the
            // server strings unchanged.
            mShopAverageDishBar.setRating(NumberUtils.toFloat(mShopCommentModel.getAverageDishScore()));
        } else {
            mNotEnoughComments.setVisibility(View.VISIBLE);
            mShopCommentScoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the page's comments, or picks an empty state, then decides whether paging must stop.
     */
    private void renderComments() {
        updateTotalCount();
        List<ShopCommentModel.ShopcommentList> shopcommentLists = mShopCommentModel.getShopcommentLists();
        if (!Utils.isListEmpty(shopcommentLists)) {
            mShowNetError.setVisibility(View.GONE);
            noMoreData = false;
            mShopCommentAdapter.addItems(shopcommentLists);
        } else if (!Utils.isListEmpty(mShopCommentModel.getComments_strategy())) {
            return;
        } else if (NumberUtils.toInt(mShopCommentModel.getCommentNum()) == 0) {
            showErrorState(2);
        } else if (mShopCommentAdapter.getCount() == 0) {
            showErrorState(1);
        }
        // Example: with totalCount 23, page 3 gives 30 >= 23, so the footer is removed and
        // noMoreData blocks further scroll loads until resetPaging re-adds it.
        if (page * PAGE_SIZE >= totalCount || mShopCommentAdapter.getCount() >= totalCount || Utils.isListEmpty(shopcommentLists)) {
            if (mShopCommentListView.getFooterViewsCount() > 0) {
                mShopCommentListView.removeFooterView(mListViewFootLoadingView);
            }
            noMoreData = true;
        }
    }

    private void renderNuomi() {
        if (mShopCommentModel.getComments_nuomi() != null) {
            final ShopCommentModel.CommentsNuomi nuomi = mShopCommentModel.getComments_nuomi();
            // The entry is shown only when the server sets show to 1; a missing object or any
            // other value hides it.
            if (nuomi.getShow() == 1) {
                mNuomiScore.setText(String.format(getResources().getString(R.string.shop_comment_nuomi_score), nuomi.getAverage_score()));
                mNuomiCommentNum.setText(String.format(getResources().getString(R.string.shop_comment_nuomi_num), nuomi.getTotal_count()));
                mNuomiLayout.setOnTouchListener(touchListener);
                mNuomiLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click opens the URL from the captured model object, so it follows
                        // the response that last rendered this entry.
                        WebRouter.open(nuomi.getComments_h5url(), getActivity());
                        StatUtils.sendStatistic("shopcommentpg.nuomicommententryc", "click");
                    }
                });
                mNuomiLayout.setVisibility(View.VISIBLE);
                StatUtils.sendStatistic("shopcommentpg.nuomicommententry", "click");
            } else {
                mNuomiLayout.setVisibility(View.GONE);
            }
        } else {
            mNuomiLayout.setVisibility(View.GONE);
        }

    }

    private void renderTags() {
        if (labels != null) {
            tagTexts.clear();
            tagIds.clear();
            mCommentTagContainer.removeAllViews();
            mCommentTagContainerLayout.setVisibility(View.VISIBLE);
            for (ShopCommentModel.Labels label : labels) {
                // Each tag reads content plus count, for example "全部(23)", and its id list is kept
                // in the same order so a position maps to both.
                tagTexts.add(label.getContent() + "(" + label.getLabel_count() + ")");
                tagIds.add(label.getLabel_id());
                // Label id "35" gets its own show statistic here and a click statistic on
                // selection; no other id is treated specially.
                if ("35".equals(label.getLabel_id())) {
                    StatUtils.sendStatistic("shopcommentpg.commentfilter.phototag", "show");
                }
            }
            mCommentTagController.bindLabels(mContext, tagTexts, tagIds, R.layout.shop_comment_tag_item, mCommentTagContainer, true);
            mCommentTagController.setAllowDeselect(false);
            mCommentTagController.setListener(new LabelSelector.OnSelectListener() {
                @Override
                public void onSelected(View v, int position) {
                    // Selection styling is applied here by the listener; the controller itself
                    // does not set the selected look.
                    v.setBackgroundResource(R.drawable.comment_item_select_bg);
                    ((TextView) v).setTextColor(getResources().getColor(R.color.comment_filter_text_select));
                    int oldSelect = selectedTagIndex;
                    selectedTagIndex = position;
                    selectedLabelId = labels.get(position).getLabel_id();
                    if ("35".equals(selectedLabelId)) {
                        StatUtils.sendStatistic("shopcommentpg.commentfilter.phototagc", "click");
                    }
                    // Re-selecting the current tag only restyles it and sends the statistic; a
                    // different tag restarts paging and reloads with the new index and label id.
                    if (oldSelect != selectedTagIndex) {
                        resetPaging();
                        requestComments();
                    }
                    StatUtils.sendStatistic("shopcommentpg.commentfilter.tagcomment", "click");
                }

                @Override
                public void onDeselected(View v, int position) {
                    v.setBackgroundResource(R.drawable.comment_item_disselect_bg);
                    ((TextView) v).setTextColor(getResources().getColor(R.color.comment_filter_text_unselect));
                }
            });
            // The first tag is drawn as selected by hand because selectedTagIndex starts at 0 and
            // no selection event fires on binding.
            if (Utils.hasContent(mCommentTagController.getItems())) {
                TextView firstView = (TextView) mCommentTagController.getItems().get(0).getView();
                firstView.setBackgroundResource(R.drawable.comment_item_select_bg);
                firstView.setTextColor(getResources().getColor(R.color.comment_filter_text_select));
            }
        } else {
            mCommentTagContainerLayout.setVisibility(View.GONE);
        }

    }

    private void updateTotalCount() {
        // The label count comes from the server as text; parsing happens on every render, so
        // totalCount always tracks the tag in use.
        totalCount = NumberUtils.toInt(labels.get(selectedTagIndex).getLabel_count());
    }

    /**
     * 展示常规的界面出错消息
     */
    private void showErrorState(int type) {
        // Shows the panel and list by default; types 0 and 2 then hide the list so only the panel
        // remains, while type 1 keeps the header visible above the panel.
        if (mShowNetError != null) {
            mShowNetError.setVisibility(View.VISIBLE);
            mShopCommentListView.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case 0:
                mShopCommentListView.setVisibility(View.GONE);
                mNetErrorImageView.setImageResource(R.drawable.waimai_showtip_network);
                mNetErrorTextView.setText(R.string.waimai_showtips_net_error);
                mNetErrorButton.setVisibility(View.VISIBLE);
                mNetErrorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestComments();
                    }
                });
                break;
            case 1:
                mNetErrorImageView.setImageResource(getErrorImageResId());
                mNetErrorButton.setVisibility(View.GONE);
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mShowNetError.getLayoutParams();
                // Fixes the panel at 200dp so it fits below the header inside the list.
                params1.height = Utils.dip2px(getActivity(), 200.0F);
                mShowNetError.setLayoutParams(params1);
                if (filterMode == VALUE_NORMAL) {
                    mNetErrorTextView.setText("该分类下还没有评价哦~");
                } else {
                    mNetErrorTextView.setText("该分类下暂无文字评论");
                }
                break;
            case 2:
                mShopCommentListView.setVisibility(View.GONE);
                // Bottom padding of 200dp raises the panel's content when it is shown without the
                // list.
                mShowNetError.setPadding(0, 0, 0, Utils.dip2px(getActivity(), 200.0F));
                mNetErrorImageView.setImageResource(R.drawable.prompt_no_comment);
                mNetErrorButton.setVisibility(View.GONE);
                mNetErrorTextView.setText("还没有用户评价过，快去抢占沙发吧");
                break;
        }
    }

    /**
     * @return 展示错误界面的图片，适配用
     */
    protected int getErrorImageResId() {
        return R.drawable.prompt_no_comment;
    }

    private void hideErrorState() {
        // Guards against calls made before initViews has found the views.
        if (mShowNetError == null || mShopCommentListView == null)
            return;
        mShowNetError.setVisibility(View.GONE);
        mShopCommentListView.setVisibility(View.VISIBLE);
    }

    private void setFooterState(int state) {
        /**
         * 0 : View.VISIBLE
         * 4 : View.INVISIBLE
         * 8 : View.GONE
         */
        if (mListViewFootLoadingView != null) {
            // Values that match none of the three constants are ignored.
            switch (state) {
                case FOOTER_STATE_VISIBLE:
                    mListViewFootLoadingView.setVisibility(View.VISIBLE);
                    showAnimation(loadingAnimation, true);
                    break;
                case FOOTER_STATE_INVISIBLE:
                    mListViewFootLoadingView.setVisibility(View.INVISIBLE);
                    showAnimation(loadingAnimation, false);
                    break;
                case FOOTER_STATE_HIDE:
                    mListViewFootLoadingView.setVisibility(View.GONE);
                    showAnimation(loadingAnimation, false);
                    break;
            }
        }
    }

    /**
     * Resets every paging field so the next request asks for the first page; requestComments then
     * clears the adapter on success because offset is 0.
     */
    private void resetPaging() {
        offset = 0;
        lastVisiblePosition = 0;
        page = 1;
        noMoreData = false;
        // renderComments removes the footer once all data is shown, so it is added back here
        // before a new filter can page again.
        if (mShopCommentListView.getFooterViewsCount() == 0) {
            mShopCommentListView.addFooterView(mListViewFootLoadingView);
            setFooterState(FOOTER_STATE_HIDE);
        }
    }

    /**
     * Starts the comment activity with only the shop id, so its fragment waits for startLoad
     * before loading.
     */
    public static void toShopComment(final Context context, final String shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, ShopMenuCommentActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also passes the flag that onCreate reads to load when the
     * view is created.
     */
    public  static void toShopComment(Context context, String shopId, boolean categoryLoadData){
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_load_data",categoryLoadData);
        intent.setClass(context, ShopMenuCommentActivity.class);
        context.startActivity(intent);
    }

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    /**
     * Triggers the next page when scrolling stops with the footer in view, and reports per-frame
     * scroll distance to the content-scroll listener.
     */
    private class ScrollListener implements AbsListView.OnScrollListener {
        private int lastFirstVisible;
        private int lastTop;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            lastVisiblePosition = mShopCommentListView.getLastVisiblePosition();
            // Position 0 is the header and comments occupy 1 to count, so count + 1 is the footer;
            // with 10 comments the footer is position 11.
            if (lastVisiblePosition == (mShopCommentAdapter.getCount() + 1)) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Both the page arithmetic and the loaded item count must still be below
                    // totalCount, so a short server page cannot keep requesting forever.
                    if (((page * PAGE_SIZE) < totalCount) && mShopCommentAdapter.getCount() < totalCount) {
                        if (!noMoreData && !loading) {
                            // Page and offset advance before the request; onException steps both
                            // back if it fails.
                            page++;
                            setFooterState(FOOTER_STATE_VISIBLE);
                            offset = offset + PAGE_SIZE;
                            requestComments();
                        }

                    }
                }
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            dispatchScrollDelta(firstVisibleItem);
        }

        /**
         * Measures how far the top child moved since the last callback and passes that distance
         * on.
         */
        private void dispatchScrollDelta(int firstVisible) {
            View v = mShopCommentListView.getChildAt(0);
            if (null != v) {
                final int t = v.getTop();
                int delt = 0;
                // When the first visible item changes, the old top belongs to a different view, so
                // the delta is reported as 0 for that callback.
                if (lastFirstVisible == firstVisible) {
                    delt = lastTop - t;
                }
                if (mOnContentScrollListener != null) {
                    mOnContentScrollListener.onContentScroll(delt);
                }
                lastTop = t;
                lastFirstVisible = firstVisible;
            }
        }
    }

    protected void showAnimation(LottieAnimationView animator, boolean show) {
        if (animator == null)
            return;
        if (show) {
            // Playback starts only when not already running, so repeated VISIBLE calls do not
            // restart the animation.
            if (!animator.isAnimating())
                animator.playAnimation();
        } else {
            animator.cancelAnimation();
        }
    }
}
