/*
 * Builds the header of the eat-what page from one fixed layout: a header image, a banner, a
 * horizontal list of recommended dishes, a title and description block, and a horizontal list of
 * tags. Both constructors run initViews, which inflates the layout, looks up the child views and
 * wires their click listeners, so the setters and getters below read views prepared there. Banner
 * clicks route the link and log a stat. Tapping a tag makes it the selected one and posts a
 * MessageEvent on the default EventBus, so a subscriber elsewhere can load matching cards. Each
 * method first asks InstantFixClassMap for an IncrementalChange and, when one exists, hands the
 * call to it instead of running its own body.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.listener.BannerImgClickListener;
import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import com.baidu.lbs.waimai.model.EatWhatTagsListModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.widget.HorizontalListView;
import com.baidu.lbs.waimai.widget.WMBanner;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import de.greenrobot.event.EventBus;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 吃什么页面 - 头部视图
 *
 */

public class EatWhatHeaderView extends LinearLayout {
    /**
     * Context given to the constructor; it is used for inflation, both adapters, toasts, starting
     * the tag setup screen and stat events.
     */
    public Context mContext;

    // 图片
    public SimpleDraweeView mHeaderImage;
    // Banner
    public WMBanner mHeaderBanner;
    // 推荐菜品
    public RelativeLayout mHeaderTodayDishLayout;
    public TextView mHeaderTodayDishText;
    public HorizontalListView mHeaderRecommendList;
    public EatWhatHeaderDishAdapter mHeaderRecommendAdapter;
    // 文字区块
    public TextView mTextBlockTitle;
    public TextView mTextBlockDesc;
    // 标签
    public LinearLayout mTagsSetup;
    public LinearLayout mTagsListContainer;
    public HorizontalListView mTagsList;
    public EatWhatTagsAdapter mTagsListAdapter;

    /**
     * Stores the context before initViews, because inflation and adapter creation read mContext.
     */
    public EatWhatHeaderView(Context context) {
        super(context);
        InstantFixClassMap.get(4694, 31004);
        this.mContext = context;
        initViews();
    }

    /**
     * Layout-inflation constructor; it sets the same fields in the same order as the
     * single-argument one.
     */
    public EatWhatHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(4694, 31005);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        // When a replacement is registered for this method, it runs with this view and the local
        // body is skipped; the other methods follow the same pattern.
        IncrementalChange change = InstantFixClassMap.get(4694, 31006);
        if (change != null) {
            change._access$dispatch(31006, this);
            return;
        }
        // Inflates with this view as the root, so the findViewById calls below search the newly
        // added children.
        inflate(this.mContext, R.layout.eat_what_layout_header_view, this);
        this.mHeaderImage = (SimpleDraweeView) findViewById(R.id.header_img);
        this.mHeaderBanner = (WMBanner) findViewById(R.id.header_banner);
        this.mHeaderBanner.setBannerImgClickListener(new BannerImgClickListener() {
            {
                InstantFixClassMap.get(4690, 30996);
            }

            @Override
            public void onBannerImgClick(String link, String eventCode, int index, boolean fromSchema) {
                IncrementalChange change = InstantFixClassMap.get(4690, 30997);
                if (change != null) {
                    change._access$dispatch(30997, this, link, eventCode, new Integer(index), new Boolean(fromSchema));
                    return;
                }
                // Opens the tapped banner's link through the router; an empty link is ignored
                // there.
                EatWhatHeaderView.this.loadLinkUrlWithBrowser(link);
                // The stat key uses a 1-based slot, so index 0 is logged as no1 and index 2 as
                // no3.
                StatUtils.sendStatistic(String.format("chishapg.bannerbtn.no%s", String.valueOf(index + 1)), "click");
            }
        });


        this.mHeaderTodayDishLayout = (RelativeLayout) findViewById(R.id.header_today_dish_layout);
        this.mHeaderTodayDishText = (TextView) findViewById(R.id.header_today_dish);
        this.mHeaderRecommendList = (HorizontalListView) findViewById(R.id.header_recommend_dish_list);
        this.mHeaderRecommendAdapter = new EatWhatHeaderDishAdapter(this.mContext);
        this.mHeaderRecommendList.setAdapter(this.mHeaderRecommendAdapter);
        // The dish list's item taps go to a separate listener that receives this header.
        this.mHeaderRecommendList.setOnItemClickListener(new HeaderDailyItemClickListener(this));
        this.mTextBlockTitle = (TextView) findViewById(R.id.header_text_block_title);
        this.mTextBlockDesc = (TextView) findViewById(R.id.header_text_block_desc);
        this.mTagsSetup = (LinearLayout) findViewById(R.id.header_tags_setup);
        this.mTagsSetup.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4692, 31000);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange change = InstantFixClassMap.get(4692, 31001);
                if (change != null) {
                    change._access$dispatch(31001, this, v);

                    return;
                }
                // Starts the tag setup screen from this view's context and records the tap under
                // two stat channels.
                EatWhatTagsSetupActivity.toEatWhatTagsSetup(EatWhatHeaderView.this.mContext);
                StatUtils.sendStatistic("chishapage.addnewtag", "click");
                Utils.sendMtjEvent(EatWhatHeaderView.this.mContext, "EatWhatMTJ_btn", "addNewTagULike");


            }
        });
        this.mTagsList = (HorizontalListView) findViewById(R.id.header_tags_list);
        this.mTagsListContainer = (LinearLayout) findViewById(R.id.header_tags_list_container);
        // The adapter is created here but attached only after the item listener is set, at the end
        // of initViews.
        this.mTagsListAdapter = new EatWhatTagsAdapter(this.mContext);
        this.mTagsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                InstantFixClassMap.get(4693, 31002);
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                IncrementalChange change = InstantFixClassMap.get(4693, 31003);
                if (change != null) {
                    change._access$dispatch(31003, this, adapterView, view, new Integer(position), new Long(id));
                    return;
                }
                // Reads the adapter's current tag models; selection is kept as a "1"/"0" string
                // flag on each model.
                List<EatWhatTagsListModel.EatWhatTagsItemModel> tagsItemModelList = EatWhatHeaderView.this.mTagsListAdapter.getData();
                // Skips taps when the list is empty or the tapped tag is already flagged "1", so
                // tapping the active tag again posts nothing.
                if (!CommonUtils.isListEmpty(tagsItemModelList) && !tagsItemModelList.get(position).getSelected().equals("1")) {
                    // The network check comes before any flag change, so when getNetworkType
                    // returns 0 the selection stays as it was and only the toast appears.
                    if (NetworkUtils.getNetworkType(EatWhatHeaderView.this.mContext) == 0) {
                        new CustomToast(EatWhatHeaderView.this.mContext, "当前网络不可用，请稍后重试").show();
                        return;
                    }
                    // Clears the flag on every item up to the adapter's count, then sets the
                    // tapped one; for example, tapping position 2 of three tags leaves flags 0, 0,
                    // 1.
                    for (int i = 0; i < EatWhatHeaderView.this.mTagsListAdapter.getCount(); i++) {
                        tagsItemModelList.get(i).setSelected("0");
                    }
                    tagsItemModelList.get(position).setSelected("1");
                    // Redraws the tag list so the new selection shows before the event is posted.
                    EatWhatHeaderView.this.mTagsListAdapter.notifyDataSetChanged();
                    // Position 0 is the personal recommendation entry: it posts
                    // EAT_WHAT_GET_FIRST_CARD with no tag id and returns before the tag-specific
                    // event.
                    if (position == 0) {
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.EAT_WHAT_GET_FIRST_CARD));
                        StatUtils.sendStatistic("chishapage.selfrecommend", "click");

                        Utils.sendMtjEvent(EatWhatHeaderView.this.mContext, "EatWhatMTJ_btn", "exclusiveRecommend");
                        return;
                    }
                    // Any other position posts EAT_WHAT_GET_CARD with that tag's id, so the
                    // subscriber can fetch cards for that tag.
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.EAT_WHAT_GET_CARD, tagsItemModelList.get(position).getTag_id()));
                    StatUtils.sendStatistic("chishapage.tagrecommend", "click");

                    Utils.sendMtjEvent(EatWhatHeaderView.this.mContext, "EatWhatMTJ_btn", "tagULikeRecommend");

                }
            }
        });
        this.mTagsList.setAdapter(this.mTagsListAdapter);

    }

    /**
     * A null or empty uri leaves the current image in place instead of clearing it.
     */
    public void setHeaderImageUri(String uri) {
        IncrementalChange change = InstantFixClassMap.get(4694, 31007);
        if (change != null) {
            change._access$dispatch(31007, this, uri);
        } else if (this.mHeaderImage != null && !TextUtils.isEmpty(uri)) {
            this.mHeaderImage.setImageURI(Uri.parse(uri));
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it straight to the
     * image.
     */
    public void showHeaderImage(int visibility) {
        IncrementalChange change = InstantFixClassMap.get(4694, 31008);
        if (change != null) {
            change._access$dispatch(31008, this, new Integer(visibility));
        } else if (this.mHeaderImage != null) {
            this.mHeaderImage.setVisibility(visibility);
        }
    }

    /**
     * Null or empty lists are ignored, so the banner keeps whatever items it already had.
     */
    public void setHeaderBannerData(List<ShopListModel.ActivityMobile> datas) {
        IncrementalChange change = InstantFixClassMap.get(4694, 31009);
        if (change != null) {
            change._access$dispatch(31009, this, datas);
        } else if (datas != null && CommonUtils.isListNotEmpty(datas)) {
            this.mHeaderBanner.setData(datas);
        }
    }

    /**
     * Changes only the banner's visibility; its data stays as it was.
     */
    public void showHeaderBanner(int visibility) {
        IncrementalChange change = InstantFixClassMap.get(4694, 31010);
        if (change != null) {
            change._access$dispatch(31010, this, new Integer(visibility));
        } else if (this.mHeaderBanner != null) {
            this.mHeaderBanner.setVisibility(visibility);
        }
    }

    /**
     * Empty text is ignored, so the previous label stays.
     */
    public void setHeaderTodayDishText(String text) {
        IncrementalChange change = InstantFixClassMap.get(4694, 31011);
        if (change != null) {
            change._access$dispatch(31011, this, text);
        } else if (text != null && !TextUtils.isEmpty(text)) {
            this.mHeaderTodayDishText.setText(text);
        }
    }

    /**
     * Hides or shows the label and its surrounding layout together, and only when both views were
     * found.
     */
    public void showHeaderTodayDishText(int visibility) {
        IncrementalChange change = InstantFixClassMap.get(4694, 31012);
        if (change != null) {
            change._access$dispatch(31012, this, new Integer(visibility));
        } else if (this.mHeaderTodayDishLayout != null && this.mHeaderTodayDishText != null) {
            this.mHeaderTodayDishText.setVisibility(visibility);
            this.mHeaderTodayDishLayout.setVisibility(visibility);
        }
    }

    /**
     * An empty title is ignored rather than blanking the current one.
     */
    public void setTextBlockTitle(String text) {
        IncrementalChange change = InstantFixClassMap.get(4694, 31013);
        if (change != null) {
            change._access$dispatch(31013, this, text);
        } else if (this.mTextBlockTitle != null && !TextUtils.isEmpty(text)) {
            this.mTextBlockTitle.setText(text);
        }
    }

    /**
     * An empty description is ignored rather than blanking the current one.
     */
    public void setTextBlockDesc(String desc) {
        IncrementalChange change = InstantFixClassMap.get(4694, 31014);
        if (change != null) {
            change._access$dispatch(31014, this, desc);
        } else if (this.mTextBlockDesc != null && !TextUtils.isEmpty(desc)) {
            this.mTextBlockDesc.setText(desc);
        }
    }

    /**
     * Returns the tag list view so the owning screen can work with it directly.
     */
    public HorizontalListView getTagsListView() {
        IncrementalChange change = InstantFixClassMap.get(4694, 31015);
        return change != null ? (HorizontalListView) change._access$dispatch(31015, this) : this.mTagsList;
    }

    /**
     * The returned adapter is the one the tag click handler reads, so data set through it is what
     * the selection logic sees.
     */
    public EatWhatTagsAdapter getTagsListAdapter() {
        IncrementalChange change = InstantFixClassMap.get(4694, 31016);
        return change != null ? (EatWhatTagsAdapter) change._access$dispatch(31016, this) : this.mTagsListAdapter;
    }

    /**
     * Returns the horizontal list that shows the recommended dishes.
     */
    public HorizontalListView getHeaderRecommendList() {
        IncrementalChange change = InstantFixClassMap.get(4694, 31017);
        return change != null ? (HorizontalListView) change._access$dispatch(31017, this) : this.mHeaderRecommendList;
    }

    /**
     * The owning screen fills the dish list through this adapter.
     */
    public EatWhatHeaderDishAdapter getHeaderRecommendAdapter() {
        IncrementalChange change = InstantFixClassMap.get(4694, 31018);
        return change != null ? (EatWhatHeaderDishAdapter) change._access$dispatch(31018, this) : this.mHeaderRecommendAdapter;
    }

    /**
     * Returns the layout that wraps the tag list, so the owning screen can show or hide the whole
     * tag row.
     */
    public LinearLayout getTagsListContainer() {
        IncrementalChange change = InstantFixClassMap.get(4694, 31019);
        return change != null ? (LinearLayout) change._access$dispatch(31019, this) : this.mTagsListContainer;
    }

    /**
     * Null or empty links are dropped; otherwise UrlRouter opens the URL using this view's
     * context.
     */
    private void loadLinkUrlWithBrowser(String url) {
        IncrementalChange change = InstantFixClassMap.get(4694, 31020);
        if (change != null) {
            change._access$dispatch(31020, this, url);
        } else if (!TextUtils.isEmpty(url)) {
            UrlRouter.route(url, getContext());
        }
    }
}
