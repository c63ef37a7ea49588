/*
 * Binds HomeModel.EightEntry items into grid cells that show a title cut to five characters, an
 * icon, an optional corner badge and, for the home grid source, a dim overlay when the entry's
 * total count is zero or less. A tap first handles the badge: it records the click through
 * AppSettings (once for good, or once per day) and hides the badge after 300 ms. It then routes by
 * entry type to a URL, a shop list or a supermarket list, and sends click statistics whose format
 * depends on sourceType. setBubbleData reads the same AppSettings keys at bind time, so a badge
 * hidden by a click stays hidden when the cell is bound again. setData swaps the list without
 * notifying the adapter.
 */
package com.baidu.lbs.waimai.homenavisubcategory.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.PressAlphaTouchListener;

import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.AppSettings;

public class HomeNaviSubCategoryItemAdapter extends RecyclerView.Adapter<HomeNaviSubCategoryItemAdapter.ListHolder> {
    public PressAlphaTouchListener mAlphaOnTouchListener = new PressAlphaTouchListener();
    public Context mContext;
    public List<HomeModel.EightEntry> mData;
    public RoundingParams roundingParams;
    public String sourceType;//载于官方首页的九宫格的为1  载于全部分类那的为2
    public static final String SOURCE_TYPE_JINGANG = "1";//载于官方首页的九宫格
    public static final String SOURCE_TYPE_OTHER = "2";//载于全部分类
    /**
     * First-level category index; it is used only in the name of the "all categories" statistics
     * event.
     */
    public int parentsPosition;
    /**
     * Added to the zero-based cell index in the home grid click event name, so cell 0 reports
     * item-6.
     */
    public static final int DEFAULT_STATIC_OFFSET_POS = 6;
    public static final int DEFAULT_CORNER = 9;

    public HomeNaviSubCategoryItemAdapter(Context mContext, List<HomeModel.EightEntry> mData, String sourceType, int parentsPosition) {
        this.mContext = mContext;
        this.mData = mData;
        roundingParams = new RoundingParams();
        // Arguments run topLeft, topRight, bottomRight, bottomLeft, so only the top-left and
        // bottom-right corners get the 9 dp radius. This one params object is reused for every
        // badge.
        roundingParams.setCornersRadii(Utils.dip2px(mContext, DEFAULT_CORNER), 0, Utils.dip2px(mContext, DEFAULT_CORNER), 0);
        this.sourceType = sourceType;
        this.parentsPosition = parentsPosition;
    }

    public void setData(List<HomeModel.EightEntry> mData) {
        this.mData = mData;
    }

    /**
     * Returns null rather than throwing for a null or empty list or an out-of-range position; for
     * example, position 3 on a 3-item list gives null.
     */
    public HomeModel.EightEntry getItem(int position) {
        if (mData == null || mData.size() == 0 || position < 0 || position > mData.size() - 1) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.listitem_homenavi_subcategory_item, null);
        return new ListHolder(v);
    }

    @Override
    public void onBindViewHolder(final ListHolder holder, final int i) {
        String shopName = mData.get(i).getName();
        // 名称最多显示5个字
        if (!TextUtils.isEmpty(shopName) && shopName.length() > 5) {
            shopName = shopName.subSequence(0, 5).toString();
        }
        // A null or empty name falls back to a fixed placeholder label.
        holder.shopTitle.setText(TextUtils.isEmpty(shopName) ? "甄选好店" : shopName);
        if (!TextUtils.isEmpty(mData.get(i).getPic())) holder.shopIcon.setImageURI(Uri.parse(mData.get(i).getPic()));
        holder.shopSubcategoryItemContainer.setTag(mData.get(i));
        holder.shopSubcategoryItemContainer.setOnTouchListener(mAlphaOnTouchListener);
        // The listener captures the bound position i and holder, so it acts on the entry bound
        // when the listener was set.
        holder.shopSubcategoryItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The badge is processed before navigation, so its click state is saved before the
                // route or list screen opens.
                processBubbleClick(holder.mTag, mData.get(i));
                subCategoryItemClick(view, mData.get(i), i);
            }
        });
        setBubbleData(mData.get(i), holder.mTag);
        // The overlay appears only for the home grid source with no available items. The else
        // branch resets it to GONE so a recycled cell doesn't keep an earlier overlay.
        if (SOURCE_TYPE_JINGANG.equals(sourceType) && mData.get(i).getTotalCount() <= 0) {
            holder.hover.setVisibility(View.VISIBLE);
        } else {
            holder.hover.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ListHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView shopIcon;
        //角标
        public SimpleDraweeView mTag;
        public TextView shopTitle;
        public RelativeLayout shopSubcategoryItemContainer;
        public ImageView hover;//无可用项时的蒙层

        public ListHolder(View itemView) {
            super(itemView);
            shopIcon = (SimpleDraweeView) itemView.findViewById(R.id.shop_icon);
            mTag = (SimpleDraweeView) itemView.findViewById(R.id.tag_im);
            shopTitle = (TextView) itemView.findViewById(R.id.shop_title);
            shopSubcategoryItemContainer = (RelativeLayout) itemView.findViewById(R.id.shop_subcategory_item_container);
            hover = (ImageView) itemView.findViewById(R.id.hover);
        }
    }

    /**
     * The badge is hidden when there is no bubble or its image URL is empty. A once-click bubble
     * is hidden when the flag under getBubbleSavedInfo() is set, and a today-click bubble when
     * that key was recorded today. Otherwise the image is shown with the shared rounding params.
     */
    public void setBubbleData(HomeModel.EightEntry mEightEntry, final SimpleDraweeView mTag) {
        HomeModel.Bubble bubble = mEightEntry.getBubble();
        if (bubble != null) {
            if (TextUtils.isEmpty(bubble.getImgUrl())) {
                // 默认/错误
                mTag.setVisibility(View.GONE);
            } else {
                // 设置圆角
                mTag.getHierarchy().setRoundingParams(roundingParams);
                if (bubble.isOnceClickType() && AppSettings.isFlagSet(mContext, mEightEntry.getBubbleSavedInfo())) {
                    // 点一次后便一直不再显示
                    mTag.setVisibility(View.GONE);
                } else if (bubble.isTodayClickType() && AppSettings.isKeyRecordedToday(mContext, mEightEntry.getBubbleSavedInfo())) {
                    // 每天点一次后，当天一直不再显示
                    mTag.setVisibility(View.GONE);
                } else {
                    String tagImageUrl = bubble.getImgUrl();
                    mTag.setVisibility(View.VISIBLE);
                    mTag.setImageURI(Uri.parse(tagImageUrl));
                }
            }
        } else {
            mTag.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while the badge is visible, so tapping a cell whose badge is already hidden writes
     * nothing. It uses the same getBubbleSavedInfo() key that setBubbleData checks, so the next
     * bind agrees with the saved state.
     */
    private void processBubbleClick(final SimpleDraweeView tagView, final HomeModel.EightEntry eight) {
        HomeModel.Bubble bubble = eight.getBubble();
        if (bubble != null && tagView.getVisibility() == View.VISIBLE) {
            // 本次点击后，不再显示
            if (bubble.isOnceClickType() && !AppSettings.isFlagSet(mContext, eight.getBubbleSavedInfo())) {
                AppSettings.setFlagTrue(mContext, eight.getBubbleSavedInfo());
                // 300ms消失
                tagView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tagView.setVisibility(View.GONE);
                    }
                }, 300);
            } else if (bubble.isTodayClickType() && !AppSettings.isKeyRecordedToday(mContext, eight.getBubbleSavedInfo())) {
                AppSettings.recordTimeForKey(mContext, eight.getBubbleSavedInfo());
                tagView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tagView.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }
    }

    /**
     * Navigation happens only when getTotalCount() is above zero; otherwise a toast is shown. An
     * empty type returns before any statistics. An unrecognised type skips navigation but still
     * reaches the statistics block below.
     */
    public void subCategoryItemClick(View v, HomeModel.EightEntry eightEntry, int i) {
        String url = eightEntry.getUrl();
        final String type = eightEntry.getType();
        if (eightEntry == null || TextUtils.isEmpty(type)) {
            return;
        }
        // 活动
        if ("url".equals(type)) {
            if (eightEntry.getTotalCount() > 0) {
                UrlRouter.route(url, mContext);
            } else {
                // The "no activity" toast is shown only when TimeFormatter.isFastClick(2000)
                // returns false.
                if (!TimeFormatter.isFastClick(2000)) {
                    new CustomToast(mContext, R.string.no_activity_nearby).showFor(Toast.LENGTH_SHORT);
                }
            }
        } else if ("shoplist".equals(type)) {
            if (eightEntry.getTotalCount() > 0) {
                // 有url时走url跳转
                if (!TextUtils.isEmpty(eightEntry.getUrl())) {
                    UrlRouter.route(url, mContext);
                } else {
                    ShopListFragment.toDishStoreList(mContext, eightEntry);
                }
            } else {
                new CustomToast(mContext, R.string.no_shop_nearby).showFor(Toast.LENGTH_SHORT);
            }
        } else if ("supermarket".equals(type)) { // 超市商品分类 使用supermarket方式
            if (eightEntry.getTotalCount() > 0) {
                // Supermarket entries pass the filter's promotion to the store list, so
                // getFilter() must be non-null here.
                ShopListFragment.toDishStoreList(mContext, "10", eightEntry.getFilter().getPromotion(), eightEntry);
            } else {
                new CustomToast(mContext, R.string.no_shop_nearby).showFor(Toast.LENGTH_SHORT);
            }
        }

        /**
         * DA 埋点
         */
        if (SOURCE_TYPE_JINGANG.equals(sourceType)) {// 首页九宫格
            // Position is one-based; for example, i = 2 gives "3" and the trace code "<code>-1-3".
            String position = String.valueOf(i + 1);
            // Entries with a URL are traced against that URL; others get an item trace with empty
            // extra fields.
            if (!TextUtils.isEmpty(eightEntry.getUrl())) {
                DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_NAVI_SUBCATEGORY.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_NAVI_SUBCATEGORY.mCode + "-1-" + position, eightEntry.getUrl());
            } else {
                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_NAVI_SUBCATEGORY.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_NAVI_SUBCATEGORY.mCode + "-1-" + position, "", "");
            }
            // 点击统计
            String statPos = String.valueOf(DEFAULT_STATIC_OFFSET_POS + i);
            StatReporter2.sendEventSimple(String.format("home.eightentry.item-%s", statPos), "click");
        } else if (SOURCE_TYPE_OTHER.equals(sourceType)) {// 全部分类
            // 统计  分类中大类（一级分类的位置）-小类（二级分类的位置）
            StatReporter2.sendEventSimple(String.format("AllCategories.classify.no%s-%s", parentsPosition, i), "click");
        }
    }
}
