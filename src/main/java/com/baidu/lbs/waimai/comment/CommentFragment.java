/*
 * Shows a shop's comments as a paged list under a header with the overall score, a weekly trend,
 * four filter tabs, a text-only checkbox and label tags. reload and the scroll listener both call
 * requestComments, which starts a ShopCommentTask for up to 10 comments at pageOffset, using the
 * current filterType, categoryFlag and tagId. When results arrive, bindComments fills the header,
 * the filter counts, the adapter, the score popup and the tags. The paging fields are shared by
 * requestComments, bindComments and the scroll listener, and resetPaging returns them to the first
 * page.
 */
package com.baidu.lbs.waimai.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ShopMenuCommentActivity;
import com.baidu.lbs.waimai.fragment.ShopMenuBaseFragment;
import com.baidu.lbs.waimai.model.ShopCommentModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopCommentTask;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.stat.StatReferManager;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.widget.AppDetailPopularityTrendView;
import com.baidu.lbs.waimai.widget.ButtonTouchListener;
import com.baidu.lbs.waimai.widget.MessageToast;


import gpt.BasePresenter;
import me.ele.star.waimaihostutils.widget.LabelSelector;
import me.ele.star.waimaihostutils.widget.RowLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends ShopMenuBaseFragment {
	private LayoutInflater layoutInflater;
	ListView listView;
	private View rootView;
	LinearLayout netErrorLayout;

	CommentListAdapter adapter;
	private LinearLayout networkErrorLayout;
	private ImageView tipIconView;
	private TextView tipTextView;
	private Button tipButton;

	View headerView;
	View footerView;
	/**
	 * Row offset sent with each request; it grows by 10 per page, so page 3 starts at 20.
	 */
	int pageOffset = 0;
	/**
	 * Comment count for the active filter, taken from the model in bindComments; paging stops once
	 * pageNumber * 10 or the adapter size reaches it.
	 */
	int totalCount = 0;

	// 最后可见位置
	int lastVisiblePosition = 0;
	// 加载到哪一页
	int pageNumber = 1;
	// 0-全部，1-好评，2-中评，3-差评
	int filterType = 0;
	// 0-全部评价，1-只看有文字的评价
	int categoryFlag = 1;
	/**
	 * The latest request; bindComments reads the weekly scores from its model, so it must have
	 * finished before bindComments runs.
	 */
	ShopCommentTask commentTask;
	Context context;

	// 评价标签
	private LabelSelector tagFlow = new LabelSelector();
	/**
	 * Layout inflated for each label tag in buildTagViews.
	 */
	private int tagItemLayoutRes = R.layout.shop_comment_tag_item;
	/**
	 * Used only as a view-tag key, never inflated: buildTagViews stores each tag's index under it,
	 * and showTags gives tagFlow the same key.
	 */
	private int recommendItemLayoutRes = R.layout.gw_comment_recommend_item;

	private LinearLayout tagContainerLayout;
	private RowLayout tagContainer;
	List<ShopCommentModel.Labels> labelList;

	private List<String> tagNames = new ArrayList<String>();
	private List<String> tagIds = new ArrayList<String>();
	List<LabelSelector.LabelItem> tagViews = new ArrayList<LabelSelector.LabelItem>();
	/**
	 * Selected label id sent with each request; an empty string is passed through unchanged.
	 */
	String tagId = "";
	/**
	 * Makes the tags build once, on the first bind, rather than on every page.
	 */
	boolean tagsRendered = false;

	/**
	 * Set when the last page has been shown; the scroll listener then stops requesting more.
	 */
	boolean allLoaded = false;
	boolean dataLoaded = false;
	/**
	 * Blocks both loadDataIfNeeded and scroll paging while true.
	 */
	boolean loadBlocked = false;
	CheckBox noEmptyCheckBox;
	private LinearLayout noEmptyLayout;

	LinearLayout headerContainer;
	View overallCommentContainer;
	View triangleLayout;
	View headerWithDataContainer;

	AppDetailPopularityTrendView trendView;
	TextView overallScoreView;

	TextView deliverServiceView;
	TextView goodsQualityView;

	RatingBar dishScoreBar;
	RatingBar sendScoreBar;

	/**
	 * Built on the first bind only; each later bind just dismisses it.
	 */
	PopupWindow popupWindow;
	TextView dishScoreView;
	TextView sendScoreView;
	ImageView triangleView;

	TextView dataNumView;
	TextView notEnoughView;

	TextView filterAllView;
	TextView filterGoodView;
	TextView filterMediumView;
	TextView filterBadView;
	ImageView arrowView;
	/**
	 * Must be assigned before bindComments runs, because every header value is read from it.
	 */
	ShopCommentModel commentModel;
	/**
	 * From the "category_load_data" extra; when true, onCreateView starts loading at once instead
	 * of waiting for loadDataIfNeeded.
	 */
	private boolean loadOnCreate;
	private boolean isNewTemplet;
	private String shopId = "";
	private boolean fromEc;

	// 重置分页状态，并恢复底部加载视图
	static void resetPaging(CommentFragment fragment) {
		fragment.pageOffset = 0;
		fragment.lastVisiblePosition = 0;
		fragment.pageNumber = 1;
		fragment.allLoaded = false;
		// bindComments removes the footer once all pages are loaded, so it is added back here and
		// hidden until the next page request shows it.
		if (fragment.listView.getFooterViewsCount() == 0) {
			fragment.listView.addFooterView(fragment.footerView);
			fragment.setFooterVisibility(View.GONE);
		}
	}

	/**
	 * Gives a filter tab its selected background and text color; unselectFilterView undoes both.
	 */
	static void selectFilterView(CommentFragment fragment, TextView view) {
		view.setBackgroundResource(R.drawable.comment_item_select_bg);
		view.setTextColor(fragment.getResources().getColor(R.color.comment_filter_text_select));
	}

	static void unselectFilterView(CommentFragment fragment, TextView view) {
		view.setBackgroundResource(R.drawable.comment_item_disselect_bg);
		view.setTextColor(fragment.getResources().getColor(R.color.comment_filter_text_unselect));
	}

	/**
	 * Always returns true; once the flag is set, loadDataIfNeeded no longer reloads.
	 */
	static boolean markDataLoaded(CommentFragment fragment) {
		fragment.dataLoaded = true;
		return true;
	}

	// 评论数据返回后刷新页面
	static void bindComments(CommentFragment fragment) {
		fragment.showListView();
		fragment.headerView.setVisibility(View.VISIBLE);
		// The overall score and trend header appear only with 10 or more comments; below that a
		// notice replaces them. A missing or non-numeric count parses as 0.
		if (NumberParser.parseInt(fragment.commentModel.getCommentNum(), 0) >= 10) {
			fragment.notEnoughView.setVisibility(View.GONE);
			fragment.headerContainer.setVisibility(View.VISIBLE);
			fragment.overallScoreView.setText(fragment.commentModel.getAverageScore());
		} else {
			fragment.triangleLayout.setVisibility(View.GONE);
			fragment.headerWithDataContainer.setVisibility(View.GONE);
			fragment.notEnoughView.setVisibility(View.VISIBLE);
		}
		// Chooses the count that matches the active filter. An unknown filterType leaves
		// totalCount at its previous value.
		switch (fragment.filterType) {
		case 0:
			fragment.totalCount = NumberParser.parseInt(fragment.commentModel.getCommentNum(), 0);
			break;
		case 1:
			fragment.totalCount = NumberParser.parseInt(fragment.commentModel.getGoodCommentNum(), 0);
			break;
		case 2:
			fragment.totalCount = NumberParser.parseInt(fragment.commentModel.getMediumCommentNum(), 0);
			break;
		case 3:
			fragment.totalCount = NumberParser.parseInt(fragment.commentModel.getBadCommentNum(), 0);
			break;
		default:
			break;
		}
		// Each tab label formats its count into a string resource, so every tab shows its own
		// total whichever filter is active.
		fragment.filterAllView.setText(String.format(fragment.getResources()
				.getString(R.string.shop_comment_filter_all), fragment.commentModel.getCommentNum()));
		fragment.filterGoodView.setText(String.format(fragment.getResources()
				.getString(R.string.shop_comment_filter_good), fragment.commentModel.getGoodCommentNum()));
		fragment.filterMediumView.setText(String.format(fragment.getResources()
				.getString(R.string.shop_comment_filter_medium), fragment.commentModel.getMediumCommentNum()));
		fragment.filterBadView.setText(String.format(fragment.getResources()
				.getString(R.string.shop_comment_filter_bad), fragment.commentModel.getBadCommentNum()));
		List<ShopCommentModel.ShopcommentList> shopcommentLists = fragment.commentModel.getShopcommentLists();
		// When a page returns rows, they are added after the rows already held. An empty result
		// shows the no-comments notice only if nothing is listed yet.
		if (!Utils.isListEmpty(shopcommentLists)) {
			fragment.netErrorLayout.setVisibility(View.GONE);
			fragment.allLoaded = false;
			fragment.adapter.addItems(shopcommentLists);
		} else if (fragment.adapter.getCount() == 0) {
			fragment.showStatus(1);
		}
		// Marks the end when any test holds. With totalCount 25, pages 1 and 2 leave 10 and 20
		// below 25, and page 3 gives 30 >= 25, so the footer is removed and allLoaded set.
		if (fragment.pageNumber * 10 >= fragment.totalCount || fragment.adapter.getCount() >= fragment.totalCount
				|| Utils.isListEmpty(shopcommentLists)) {
			if (fragment.listView.getFooterViewsCount() > 0) {
				fragment.listView.removeFooterView(fragment.footerView);
			}
			fragment.allLoaded = true;
		}
		// Each weekly score string is scaled by 10 and truncated for the trend view, so "4.7"
		// becomes 47. Float.valueOf throws on a string it cannot parse.
		int lastThreeWeek = (int) (Float.valueOf(fragment.commentTask.getModel().getResult().getWeeks_score().getLast_three_week()) * 10.0F);
		int lastTwoWeek = (int) (Float.valueOf(fragment.commentTask.getModel().getResult().getWeeks_score().getLast_two_week()) * 10.0F);
		int lastOneWeek = (int) (Float.valueOf(fragment.commentTask.getModel().getResult().getWeeks_score().getLast_one_week()) * 10.0F);
		fragment.trendView.setData(lastThreeWeek, lastTwoWeek, lastOneWeek);
		// Closes a popup that is still open when new data arrives; the popup's contents are filled
		// only in the creation branch below.
		if (fragment.popupWindow != null) {
			fragment.popupWindow.dismiss();
		} else {
			View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.popup_window, null);
			fragment.sendScoreView = (TextView) view.findViewById(R.id.shop_send_score);
			fragment.dishScoreView = (TextView) view.findViewById(R.id.shop_dish_score);
			fragment.sendScoreBar = (RatingBar) view.findViewById(R.id.shop_send_score_ratingbar);
			fragment.dishScoreBar = (RatingBar) view.findViewById(R.id.shop_dish_score_ratingbar);
			fragment.deliverServiceView = (TextView) view.findViewById(R.id.deliver_service);
			fragment.goodsQualityView = (TextView) view.findViewById(R.id.goods_quality);
			fragment.dataNumView = (TextView) view.findViewById(R.id.comment_data_num);
			fragment.deliverServiceView.setText("\u914d\u9001\u670d\u52a1");
			fragment.goodsQualityView.setText("\u5546\u54c1\u8d28\u91cf");
			fragment.dishScoreView.setText(fragment.commentModel.getAverageDishScore());
			fragment.sendScoreView.setText(fragment.commentModel.getAverageServiceScore());
			fragment.dishScoreBar.setRating(NumberParser.parseFloat(fragment.commentModel.getAverageDishScore()));
			fragment.sendScoreBar.setRating(NumberParser.parseFloat(fragment.commentModel.getAverageServiceScore()));
			fragment.dataNumView.setText("\u6570\u636e\u6e90\u81ea" + fragment.commentModel.getCommentNum() + "\u4eba\u8bc4\u4ef7");
			// Wrap-content popup; with focusable, touchable and outside-touchable all set, a touch
			// outside it closes it.
			fragment.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			fragment.popupWindow.setFocusable(true);
			fragment.popupWindow.setTouchable(true);
			fragment.popupWindow.setOutsideTouchable(true);
			// An empty drawable is still a non-null background, which lets outside touches and the
			// back key dismiss the popup on platform versions that require one.
			fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable(fragment.context.getResources(), (Bitmap) null));
			fragment.popupWindow.setOnDismissListener(new PopupDismissListener(fragment));
		}
		// Tags come from labelList, so it must be set before the first bind to show them;
		// otherwise showTags hides the tag area.
		if (!fragment.tagsRendered) {
			fragment.showTags();
			fragment.tagsRendered = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity is stored as context; buildTagViews later casts it back to Activity
		// for its inflater.
		context = getActivity();
		Intent intent = getActivity().getIntent();
		shopId = intent.getStringExtra("shop_id");
		intent.getStringExtra("category_flag");
		loadOnCreate = intent.getBooleanExtra("category_load_data", false);
		// 是星选商圈点过来的
		fromEc = intent.getBooleanExtra("is_from_ec", false);
		// The adapter exists before onCreateView, so the list can bind it and a reload can fill it
		// straight away.
		adapter = new CommentListAdapter(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume, the "ready" event is sent only when the fragment is the visible one and was
		// opened from the ec entry.
		if (checkVisableFragment()) {
			if (fromEc) {
				StatUtils.sendStatistic("stlshopcommentpg", "ready");
			}
		}
	}

	@Override
	protected final BasePresenter createPresenter() {
		return null;
	}

	@Override
	public final View getScrollableView() {
		return listView;
	}

	public final void loadDataIfNeeded() {
		// Lets the host start the first load lazily without repeating it or overriding a block.
		if (!dataLoaded && !loadBlocked) {
			reload();
		}
	}

	@Override
	public String getCurrentReference() {
		return StatReferManager.getPageName(CommentFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;
		// One view serves both as the full-screen tip layout and as the list container; showStatus
		// and showListView switch between them.
		rootView = layoutInflater.inflate(R.layout.activity_shop_comment_page, null);
		View view = rootView;

		ButtonTouchListener touchListener = new ButtonTouchListener();

		listView = (ListView) view.findViewById(R.id.shop_comment_listview);
		// This listener drives paging; see LoadMoreScrollListener.
		listView.setOnScrollListener(new LoadMoreScrollListener());
		listView.setFocusable(false);
		netErrorLayout = (LinearLayout) view.findViewById(R.id.activity_shopcomment_neterror);
		tipIconView = (ImageView) view.findViewById(R.id.waimai_showtip_icon);
		tipTextView = (TextView) view.findViewById(R.id.waimai_showtip_text);
		tipButton = (Button) view.findViewById(R.id.waimai_showtip_button);
		networkErrorLayout = (LinearLayout) view.findViewById(R.id.network_error);
		netErrorLayout.setVisibility(View.GONE);

		headerView = layoutInflater.inflate(R.layout.shop_comment_page_header_container, null);

		headerContainer = (LinearLayout) headerView.findViewById(R.id.shop_comment_page_header_container);

		overallScoreView = (TextView) headerView.findViewById(R.id.shop_overall_comment_score);
		trendView = (AppDetailPopularityTrendView) headerView.findViewById(R.id.comment_tendency);
		trendView.setOnClickListener(headerClickListener);
		triangleView = (ImageView) headerView.findViewById(R.id.comment_triangle);

		overallCommentContainer = headerView.findViewById(R.id.shop_overall_comment_container);
		overallCommentContainer.setOnTouchListener(touchListener);
		overallCommentContainer.setOnClickListener(headerClickListener);
		notEnoughView = (TextView) headerView.findViewById(R.id.shop_comments_not_enough);

		arrowView = (ImageView) headerView.findViewById(R.id.shop_overall_comment_arrow);

		filterAllView = (TextView) headerView.findViewById(R.id.filter_all);
		filterGoodView = (TextView) headerView.findViewById(R.id.filter_good);
		filterMediumView = (TextView) headerView.findViewById(R.id.filter_medium);
		filterBadView = (TextView) headerView.findViewById(R.id.filter_bad);

		tagContainerLayout = (LinearLayout) headerView.findViewById(R.id.shop_comment_tag_container_layout);
		tagContainer = (RowLayout) headerView.findViewById(R.id.shop_comment_tag_container);
		noEmptyLayout = (LinearLayout) headerView.findViewById(R.id.comment_noempty_layout);
		triangleLayout = headerView.findViewById(R.id.comment_triangle_lay);
		headerWithDataContainer = headerView.findViewById(R.id.shop_comment_header_with_data_container);

		noEmptyCheckBox = (CheckBox) headerView.findViewById(R.id.comment_noempty_checkbox);

		noEmptyCheckBox.setOnCheckedChangeListener(new NoEmptyCheckListener(this));
		noEmptyLayout.setOnClickListener(new NoEmptyToggleClickListener(this));

		filterAllView.setOnTouchListener(touchListener);
		filterGoodView.setOnTouchListener(touchListener);
		filterMediumView.setOnTouchListener(touchListener);
		filterBadView.setOnTouchListener(touchListener);

		filterAllView.setOnClickListener(filterClickListener);
		filterGoodView.setOnClickListener(filterClickListener);
		filterMediumView.setOnClickListener(filterClickListener);
		filterBadView.setOnClickListener(filterClickListener);

		footerView = layoutInflater.inflate(R.layout.waimai_listview_footerview_loading, null);

		// Header and footer are added before setAdapter, the order that platform versions wrapping
		// the adapter at that call need.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);

		// Both stay hidden until data arrives: bindComments shows the header, and a page request
		// shows the footer.
		headerView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);

		listView.setAdapter(adapter);

		if (loadOnCreate) {
			reload();
		}
		return rootView;
	}

	public final void markNewTemplet() {
		isNewTemplet = true;
	}

	// 评分及趋势区域点击
	private View.OnClickListener headerClickListener = new CommentListPopupClickListener(this);

	// 上半部 过滤按钮
	private View.OnClickListener filterClickListener = new FilterClickListener(this);

	/**
	 * Hides any tip layout before requesting, so a retry from the network error screen brings the
	 * list back.
	 */
	private void reload() {
		showListView();
		requestComments();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Sends one "ready" event per visible switch: the new-template name wins, then the ec
		// name, then the default.
		if (isVisibleToUser) {
			if (isNewTemplet) {
				StatUtils.sendStatistic("newtemplet.shopcommentpg", "ready");
			} else {
				if (fromEc) {
					StatUtils.sendStatistic("stlshopcommentpg", "ready");
				} else {
					StatUtils.sendStatistic("shopcommentpg", "ready");
				}
			}
		}
	}

	final void requestComments() {
		// A status of 0 counts as offline: the network tip with a refresh button is shown and no
		// request is made.
		if (NetworkStatsUtil.checkNetStatus(context) == 0) {
			showStatus(0);
			return;
		} else if (TextUtils.isEmpty(shopId)) {
			MessageToast mt = new MessageToast(context, "评论信息获取失败，请稍后重试");
			mt.show(0);
			return;
		}

		// Only the first page gets the full-screen loading dialog; later pages show the footer
		// instead.
		if (pageOffset == 0) {// 第0页才显示全屏dialog
			showLoadingDialog();
		}

		// Page size 10 here must match the 10 used in bindComments and the scroll listener, or
		// paging stops too early or too late.
		commentTask = new ShopCommentTask(new CommentFragmentCallBack(this), getActivity(), shopId, pageOffset, 10, categoryFlag, filterType, tagId);
		commentTask.execute();
	}

	final void showTags() {
		// Clears the old names, ids, tag views and child views first, so rebuilding does not
		// duplicate tags.
		if (labelList != null) {
			this.tagNames.clear();
			this.tagIds.clear();
			this.tagViews.clear();
			this.tagContainer.removeAllViews();
			tagContainerLayout.setVisibility(View.VISIBLE);

			// Each label shows as its content with its count in brackets, e.g. content "tasty"
			// with count 12 becomes "tasty(12)"; the label id is kept at the same index.
			for (ShopCommentModel.Labels l : labelList) {
				this.tagNames.add(l.getContent() + "(" + l.getLabel_count() + ")");
				this.tagIds.add(l.getLabel_id());
			}

			this.tagViews = this.buildTagViews(this.tagNames, this.tagIds, this.tagItemLayoutRes);
			this.tagFlow.tagKey = this.recommendItemLayoutRes;
			this.tagFlow.bindItems(tagViews, this.tagContainer, true);
			this.tagFlow.setListener(new TagClickListener(this));
		} else {
			tagContainerLayout.setVisibility(View.GONE);
		}
	}

	final void showStatus(int status) {

		// Shows the tip layout over the list by default; case 1 keeps the list visible so the
		// header and filters stay usable, while cases 0 and 2 hide it.
		if (netErrorLayout != null) {
			netErrorLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
		}

		switch (status) {
		case 0:// 网络错误
			listView.setVisibility(View.GONE);
			tipIconView.setImageResource(R.drawable.waimai_showtip_network);
			tipTextView.setText(R.string.waimai_showtips_net_error);
			tipButton.setVisibility(View.VISIBLE);
			tipButton.setOnClickListener(new RefreshClickListener(this));
			break;
		case 1:// 当前筛选条件下没有评价
			// Case 1 (empty filter result) sets a white background and words the message by
			// whether only text comments are requested.
			networkErrorLayout.setBackgroundColor(getResources().getColor(R.color.custom_white));
			tipIconView.setImageResource(R.drawable.prompt_no_comment);
			tipButton.setVisibility(View.GONE);
			if (0 == categoryFlag) {
				tipTextView.setText("该分类下还没有评价哦~");
			} else {
				tipTextView.setText("该分类下还没有文字评价哦~");
			}
			break;
		case 2:// 没评论
			listView.setVisibility(View.GONE);
			tipIconView.setImageResource(R.drawable.prompt_no_comment);
			tipButton.setVisibility(View.GONE);
			tipTextView.setText("抱歉，还没有用户评价过");
			break;
		}
	}

	final void showListView() {
		if (netErrorLayout != null && listView != null) {
			netErrorLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Passes on only GONE, VISIBLE and INVISIBLE; any other value leaves the footer unchanged.
	 */
	final void setFooterVisibility(int visibility) {
		if (footerView != null) {
			switch (visibility) {
			case View.GONE:
				footerView.setVisibility(View.GONE);
				break;
			case View.VISIBLE:
				footerView.setVisibility(View.VISIBLE);
				break;
			case View.INVISIBLE:
				footerView.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	private List<LabelSelector.LabelItem> buildTagViews(List<String> itemNames, List<String> itemValues, int itemLayoutResId) {
		List<LabelSelector.LabelItem> tagItems = new ArrayList<LabelSelector.LabelItem>();

		// A null or empty name list yields an empty list, not null.
		if ((itemNames == null) || (itemNames.size() == 0)) {
			return tagItems;
		}

		// Without values, each tag's value falls back to its display name.
		if (itemValues == null) {
			itemValues = itemNames;
		}
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		for (int i = 0; i < itemNames.size(); i++) {
			TextView tagItemView = (TextView) inflater.inflate(itemLayoutResId, null);
			tagItemView.setText(itemNames.get(i));
			// The index i lets a tapped view be matched back to its entry in tagIds and tagNames.
			tagItemView.setTag(recommendItemLayoutRes, Integer.valueOf(i));
			LabelSelector.LabelItem tag = new LabelSelector.LabelItem(tagItemView, itemValues.get(i));
			tagItems.add(tag);
		}

		return tagItems;
	}

	/**
	 * Opens the comment activity with load-on-create set, so the list loads as soon as its view is
	 * built.
	 */
	public static void startCommentActivity(Context context, String shop_id) {
		Intent intent = new Intent();
		intent.putExtra("shop_id", shop_id);
		intent.putExtra("category_load_data", true);
		intent.setClass(context, ShopMenuCommentActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Same as startCommentActivity, plus the ec flag that switches the statistics page names.
	 */
	public static void startEcCommentActivity(Context context, String shop_id) {
		Intent intent = new Intent();
		intent.putExtra("shop_id", shop_id);
		intent.putExtra("category_load_data", true);
		intent.putExtra("is_from_ec", true);
		intent.setClass(context, ShopMenuCommentActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Requests the next page once scrolling stops with the footer row in view.
	 */
	private final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
		private CommentFragment fragment;

		// 滚动状态改变
		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {
			// With one header at position 0 and rows from 1 to n, the footer sits at n + 1; with
			// 10 rows, the next page loads when position 11 is the last visible one.
			fragment.lastVisiblePosition = fragment.listView.getLastVisiblePosition();

			// 滚动到底部时加载下一页
			if (fragment.lastVisiblePosition == fragment.adapter.getCount() + 1) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// All four guards must pass: with 25 total after two pages, 2 * 10 = 20 < 25,
					// the adapter holds 20 < 25, and neither flag is set, so page 3 is requested.
					if (fragment.pageNumber * 10 < fragment.totalCount && fragment.adapter.getCount() < fragment.totalCount && !fragment.allLoaded && !fragment.loadBlocked) {
						++fragment.pageNumber;
						fragment.setFooterVisibility(View.VISIBLE);
						// The footer is shown and the offset moves up by one page of 10 before
						// requesting, so the task asks for the following rows.
						fragment.pageOffset = fragment.pageOffset + 10;
						fragment.requestComments();
					}
					break;
				}
			}
		}

		// firstVisibleItem：当前能看见的第一个列表项ID（从0开始）
		// visibleItemCount：当前能看见的列表项个数（小半个也算）
		// totalItemCount：列表项共数
		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

		/**
		 * Holds the enclosing fragment so the callbacks can read and change its paging state.
		 */
		private LoadMoreScrollListener() {
			this.fragment = CommentFragment.this;
		}
	}

}
