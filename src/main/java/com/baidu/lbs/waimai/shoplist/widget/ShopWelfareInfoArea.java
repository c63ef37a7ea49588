/*
 * Builds a titled grid of selectable filter chips from a ShopFilterModel.WelfareGroup and reports
 * which chips the user picked. setData rebuilds the grid three chips per row and tags each
 * TextView with its WelfareItem. It preselects chips whose type appears in the comma list from the
 * ShopListParams given to setParams, and installs click handlers that apply the group's single- or
 * multi-choice rule. Selection lives only in each TextView's selected flag, collected in mViews,
 * so getSelect, getSelectMsg and getSelectClickInfo read it back by scanning mViews. setParams has
 * to come before setData for preselection to happen.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopListParams;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopWelfareInfoArea extends LinearLayout {
    /**
     * Group titles are matched with contains, not equals, so a title only needs to include one of
     * these strings; DISCOUNT_ACTION itself contains DISCOUNT, which matters wherever DISCOUNT is
     * tested first.
     */
    public static final String DISCOUNT = "优惠";
    public static final String CONSUMPTION_PER_PERSON = "人均";
    public static final String MERCHANT_SERVE = "商家服务";
    public static final String DISTRIBUTION_MODE = "配送方式";
    public static final String DISCOUNT_ACTION = "优惠活动";

    /**
     * Group codes that getSelectClickInfo puts on each ClickInfo, chosen by which title constant
     * the group title contains.
     */
    public static final String MERCHANT_SERVE_CLICK_STATISTIC = "services";
    public static final String DISCOUNT_ACTION_CLICK_STATISTIC = "spreferential";
    public static final String CONSUMPTION_PER_PERSON_CLICK_STATISTIC = "percapita";

    /**
     * Item types that exclude each other in multi-choice groups. A type's index here also picks
     * its icon from DELIVERY_WAG_ICONS, so the two arrays must keep the same order.
     */
    public static final String[] MUTUAL_EXCLUSION_DATAS = {"express", "peterpan"};
    public static final int[] DELIVERY_WAG_ICONS = {R.drawable.trochilus, R.drawable.city_deliver_icon};

    /**
     * Values of the group's select_type; any other value leaves each chip as an independent toggle
     * with no group rule.
     */
    public static final String MULTIPLE_CHOICE = "multi";
    public static final String SINGLE_CHOICE = "single";

    //人均价格在items里的type字段
    public static final String PRICE_LESS_TWENTY = "less_twenty";
    public static final String PRICE_TWENTY_TO_FORTY = "twenty_to_forty";
    public static final String PRICE_ABOVE_FORTY = "above_forty";

    /**
     * Chips per inflated row; setData maps i % COLUMN_COUNT onto the row layout's column_1 to
     * column_3 ids, so changing this needs matching ids and switch cases.
     */
    public static final int COLUMN_COUNT = 3;

    /**
     * Every chip TextView from the last setData, in item order. It is the only record of
     * selection, and the click handlers read it at click time, so they also see chips added after
     * their own.
     */
    public List<TextView> mViews = new ArrayList<>();
    public TextView mTitle;
    public LinearLayout mWelfareItemArea;
    public ShopListParams mParams;
    public ImageView mTitleImg;
    public Context mContext;

    /**
     * Title of the last non-null group, kept so getSelectClickInfo can choose the statistic group.
     */
    public String title = "";

    /**
     * Built once by getScaleAnim and reused for every view it animates.
     */
    public ScaleAnimation mScaleAnimation1;
    public ScaleAnimation mScaleAnimation2;
    public AnimationSet mAnimationSet;

    public ShopWelfareInfoArea(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ShopWelfareInfoArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Inflates with this view as the parent, so the layout's children are already attached when
     * the lookups below run.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.shop_welfare_info_area, this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleImg = (ImageView) findViewById(R.id.shop_welfare_title_img);
        mWelfareItemArea = (LinearLayout) findViewById(R.id.welfare_item_area);
    }

    /**
     * Returns a drawable id for the first matching constant, tested in the order
     * DISTRIBUTION_MODE, DISCOUNT, CONSUMPTION_PER_PERSON, MERCHANT_SERVE. It returns -1 for an
     * empty title or no match, which setData treats as hiding the image. For example, a title
     * holding DISCOUNT_ACTION matches DISCOUNT and gets the welfare icon.
     */
    private int getTitleImgResFromTitle(String title) {
        int res = -1;
        if (!CommonUtils.isStringEmpty(title)) {
            if (title.contains(DISTRIBUTION_MODE)) {
                res = R.drawable.shop_welfare_info_delivery;
            } else if (title.contains(DISCOUNT)) {
                res = R.drawable.shop_welfare_info_welfare;
            } else if (title.contains(CONSUMPTION_PER_PERSON)) {
                res = R.drawable.shop_welfare_info_average;
            } else if (title.contains(MERCHANT_SERVE)) {
                res = R.drawable.shop_welfare_info_shops;
            }
        }
        return res;
    }

    public void setData(ShopFilterModel.WelfareGroup group) {
        // Old chips are dropped from both the list and the layout first, so a repeated call keeps
        // no stale selections; with a null group the area simply ends up empty.
        mViews.clear();
        mWelfareItemArea.removeAllViews();
        if (group != null) {
            title = group.getTitle();
            mTitle.setText(group.getTitle());
            int titleImageId = getTitleImgResFromTitle(group.getTitle());
            if (titleImageId > 0) {
                mTitleImg.setVisibility(VISIBLE);
                mTitleImg.setImageResource(titleImageId);
            } else {
                mTitleImg.setVisibility(GONE);
            }
            final List<ShopFilterModel.WelfareItem> items = group.getFilter();
            final String selectType = group.getSelect_type();
            // Holds the current row between iterations; it is assigned at i = 0 before any case
            // reads it.
            LinearLayout areaRow = null;
            for (int i = 0; i < items.size(); i++) {
                // each inflated row holds COLUMN_COUNT items
                if (i % COLUMN_COUNT == 0) {
                    // Inflated with a null parent, so the row's XML layout params are not applied
                    // when it is added. Example: 5 items give two rows, the second filling only
                    // column_1 and column_2.
                    areaRow = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.shop_welfare_filer_row, null);
                    mWelfareItemArea.addView(areaRow);
                }
                // The three cases differ only in which column ids they use; a change to one case's
                // icon, text or click logic must be copied to the other two.
                switch (i % COLUMN_COUNT) {
                    case 0:
                        final TextView textView1 = (TextView) areaRow.findViewById(R.id.column_1);
                        final ImageView imageView1 = (ImageView) areaRow.findViewById(R.id.column_image_1);
                        // An exclusion index of 0 or 1 picks the delivery icon.
                        // Context.getDrawable(int) exists only from API 21, so on older devices
                        // the icon stays hidden.
                        int typeIndex = isNeedMutualExclusion(items.get(i).getType());
                        if (typeIndex >= 0 && DELIVERY_WAG_ICONS.length > typeIndex &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageView1.setImageDrawable(mContext.getDrawable(DELIVERY_WAG_ICONS[typeIndex]));
                            imageView1.setVisibility(View.VISIBLE);
                        } else {
                            imageView1.setVisibility(View.GONE);
                        }
                        // The tag carries the WelfareItem, so click handlers and the getSelect
                        // methods can recover type and message from the view alone.
                        textView1.setTag(items.get(i));
                        textView1.setVisibility(View.VISIBLE);
                        // Price-per-person groups get a currency prefix through getTitleWithRMB.
                        textView1.setText(getTitleWithRMB(group.getTitle(), items.get(i).getMsg()));
                        textView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Single choice: every other chip is deselected and its animation
                                // cleared, then this chip toggles below, so tapping the already
                                // selected chip leaves none selected.
                                if (SINGLE_CHOICE.equals(selectType)) {
                                    for (TextView view : mViews) {
                                        if (view != textView1) {
                                            view.setSelected(false);
                                            view.clearAnimation();
                                        }
                                    }
                                } else if (MULTIPLE_CHOICE.equals(selectType)) {
                                    if (!textView1.isSelected()) {
                                        ShopFilterModel.WelfareItem item = (ShopFilterModel.WelfareItem) v.getTag();
                                        if (item != null && isNeedMutualExclusion(item.getType()) >= 0) {
                                            for (TextView view : mViews) {
                                                ShopFilterModel.WelfareItem itemCompare = (ShopFilterModel.WelfareItem) view.getTag();
                                                if (itemCompare != null && isNeedMutualExclusion(itemCompare.getType()) >= 0) {
                                                    view.setSelected(false);
                                                    view.clearAnimation();
                                                }
                                            }
                                        }
                                    }
                                }
                                // The toggle runs after the group rule, so this chip's own state
                                // is decided last and is not undone by the loops above.
                                if (!textView1.isSelected()) {
                                    textView1.setSelected(true);
                                } else {
                                    textView1.setSelected(false);
                                    textView1.clearAnimation();
                                }
                            }
                        });
                        // Runs after the listener is set and before the chip joins mViews, marking
                        // it selected if its type is in the current params.
                        checkState(textView1, items.get(i));
                        mViews.add(textView1);
                        break;
                    case 1:
                        // Same steps as case 0, applied to the row's second column.
                        final TextView textView2 = (TextView) areaRow.findViewById(R.id.column_2);
                        final ImageView imageView2 = (ImageView) areaRow.findViewById(R.id.column_image_2);
                        typeIndex = isNeedMutualExclusion(items.get(i).getType());
                        if (typeIndex >= 0 && DELIVERY_WAG_ICONS.length > typeIndex &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageView2.setImageDrawable(mContext.getDrawable(DELIVERY_WAG_ICONS[typeIndex]));
                            imageView2.setVisibility(View.VISIBLE);
                        } else {
                            imageView2.setVisibility(View.GONE);
                        }
                        textView2.setTag(items.get(i));
                        textView2.setVisibility(View.VISIBLE);
                        textView2.setText(getTitleWithRMB(group.getTitle(), items.get(i).getMsg()));
                        textView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (SINGLE_CHOICE.equals(selectType)) {
                                    for (TextView view : mViews) {
                                        if (view != textView2) {
                                            view.setSelected(false);
                                            view.clearAnimation();
                                        }
                                    }
                                } else if (MULTIPLE_CHOICE.equals(selectType)) {
                                    if (!textView2.isSelected()) {
                                        ShopFilterModel.WelfareItem item = (ShopFilterModel.WelfareItem) v.getTag();
                                        if (item != null && isNeedMutualExclusion(item.getType()) >= 0) {
                                            for (TextView view : mViews) {
                                                ShopFilterModel.WelfareItem itemCompare = (ShopFilterModel.WelfareItem) view.getTag();
                                                if (itemCompare != null && isNeedMutualExclusion(itemCompare.getType()) >= 0) {
                                                    view.setSelected(false);
                                                    view.clearAnimation();
                                                }
                                            }
                                        }
                                    }
                                }
                                if (!textView2.isSelected()) {
                                    textView2.setSelected(true);
                                } else {
                                    textView2.setSelected(false);
                                    textView2.clearAnimation();
                                }
                            }
                        });
                        checkState(textView2, items.get(i));
                        mViews.add(textView2);
                        break;
                    case 2:
                        // Same steps as case 0, applied to the row's third column; the next item
                        // starts a new row.
                        final TextView textView3 = (TextView) areaRow.findViewById(R.id.column_3);
                        final ImageView imageView3 = (ImageView) areaRow.findViewById(R.id.column_image_3);
                        typeIndex = isNeedMutualExclusion(items.get(i).getType());
                        if (typeIndex >= 0 && DELIVERY_WAG_ICONS.length > typeIndex &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageView3.setImageDrawable(mContext.getDrawable(DELIVERY_WAG_ICONS[typeIndex]));
                            imageView3.setVisibility(View.VISIBLE);
                        } else {
                            imageView3.setVisibility(View.GONE);
                        }
                        textView3.setTag(items.get(i));
                        textView3.setVisibility(View.VISIBLE);
                        textView3.setText(getTitleWithRMB(group.getTitle(), items.get(i).getMsg()));
                        textView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (SINGLE_CHOICE.equals(selectType)) {
                                    for (TextView view : mViews) {
                                        if (view != textView3) {
                                            view.setSelected(false);
                                            view.clearAnimation();
                                        }
                                    }
                                } else if (MULTIPLE_CHOICE.equals(selectType)) {
                                    if (!textView3.isSelected()) {
                                        ShopFilterModel.WelfareItem item = (ShopFilterModel.WelfareItem) v.getTag();
                                        if (item != null && isNeedMutualExclusion(item.getType()) >= 0) {
                                            for (TextView view : mViews) {
                                                ShopFilterModel.WelfareItem itemCompare = (ShopFilterModel.WelfareItem) view.getTag();
                                                if (itemCompare != null && isNeedMutualExclusion(itemCompare.getType()) >= 0) {
                                                    view.setSelected(false);
                                                    view.clearAnimation();
                                                }
                                            }
                                        }
                                    }
                                }
                                if (!textView3.isSelected()) {
                                    textView3.setSelected(true);
                                } else {
                                    textView3.setSelected(false);
                                    textView3.clearAnimation();
                                }
                            }
                        });
                        checkState(textView3, items.get(i));
                        mViews.add(textView3);
                        break;
                }
            }
        }
    }

    /**
     * Returns the type's index in MUTUAL_EXCLUSION_DATAS, or -1 for a null, empty or unlisted
     * type. Callers test for a value of 0 or more to apply exclusion, and use the index to pick
     * the icon. Example: "peterpan" gives 1.
     */
    private int isNeedMutualExclusion(String type) {
        if (TextUtils.isEmpty(type)) {
            return -1;
        }
        for (int i = 0; i < MUTUAL_EXCLUSION_DATAS.length; i++) {
            if (type.equals(MUTUAL_EXCLUSION_DATAS[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Prefixes U+FFE5, the fullwidth yen/yuan sign, when the title contains
     * CONSUMPTION_PER_PERSON; otherwise it returns the message unchanged.
     */
    private String getTitleWithRMB(String title, String field) {
        return title.contains(CONSUMPTION_PER_PERSON) ? ("\uFFE5" + field) : field;
    }

    /**
     * Types of the selected chips in grid order; empty when nothing is selected or setData has not
     * run.
     */
    public List<String> getSelect() {
        List<String> selectData = new ArrayList<>();
        for (TextView view : mViews) {
            if (view.isSelected()) {
                Object obj = view.getTag();
                if (obj != null && obj instanceof ShopFilterModel.WelfareItem) {
                    selectData.add(((ShopFilterModel.WelfareItem) obj).getType());
                }
            }
        }
        return selectData;
    }

    /**
     * Same scan as getSelect, but it collects each selected item's display message instead of its
     * type.
     */
    public List<String> getSelectMsg() {
        List<String> selectData = new ArrayList<>();
        for (TextView view : mViews) {
            if (view.isSelected()) {
                Object obj = view.getTag();
                if (obj != null && obj instanceof ShopFilterModel.WelfareItem) {
                    selectData.add(((ShopFilterModel.WelfareItem) obj).getMsg());
                }
            }
        }
        return selectData;
    }

    /**
     * Builds one ClickInfo per selected chip, holding its type and a group code taken from the
     * stored title. It returns an empty list whenever title is empty, and a title matching none of
     * the three constants gets an empty group. count is left unset.
     */
    public List<ClickInfo> getSelectClickInfo() {
        List<ClickInfo> selectData = new ArrayList<>();
        for (TextView view : mViews) {
            if (view.isSelected()) {
                Object obj = view.getTag();
                if (obj != null && obj instanceof ShopFilterModel.WelfareItem && !TextUtils.isEmpty(title)) {
                    ShopFilterModel.WelfareItem welfareItem = (ShopFilterModel.WelfareItem) obj;
                    ClickInfo mClickInfo = new ClickInfo();
                    mClickInfo.setItem(welfareItem.getType());
                    if (title.contains(MERCHANT_SERVE)) {
                        mClickInfo.setGroup(MERCHANT_SERVE_CLICK_STATISTIC);
                    } else if (title.contains(DISCOUNT_ACTION)) {
                        mClickInfo.setGroup(DISCOUNT_ACTION_CLICK_STATISTIC);
                    } else if (title.contains(CONSUMPTION_PER_PERSON)) {
                        mClickInfo.setGroup(CONSUMPTION_PER_PERSON_CLICK_STATISTIC);
                    } else {
                        mClickInfo.setGroup("");
                    }
                    selectData.add(mClickInfo);
                }
            }
        }
        return selectData;
    }

    /**
     * Only resets the selected flags: chips stay in mViews, and running animations are not cleared
     * as they are in the click handlers.
     */
    public void clear() {
        for (TextView view : mViews) {
            view.setSelected(false);
        }
    }

    /**
     * Must be called before setData, because checkState reads the promotion list from these params
     * while the chips are built.
     */
    public void setParams(ShopListParams mParams) {
        this.mParams = mParams;
    }

    /**
     * Selects the chip when any comma-separated entry of the params' promotion equals the item's
     * type; for example, promotion "a,express" selects the express chip. It only ever sets
     * selected and never clears it. If mParams is null, the NullPointerException is caught and
     * printed and the chip stays unselected.
     */
    private void checkState(TextView view, ShopFilterModel.WelfareItem welfareItem) {
        try {
            String promotion = mParams.getPromotion();
            if (!TextUtils.isEmpty(promotion)) {
                String[] strs = promotion.split(",");
                if (strs.length > 0) {
                    for (int i = 0; i < strs.length; i++) {
                        if (strs[i] != null && strs[i].equals(welfareItem.getType())) {
                            view.setSelected(true);
                        }
                    }
                } else if (promotion.equals(welfareItem.getType())) {
                    view.setSelected(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the shared scale set on the given view.
     */
    private void startViewScaleAnim(View view) {
        view.startAnimation(getScaleAnim());
    }

    /**
     * Builds the set once: a 250 ms scale to 1.1 about the center, then a 200 ms scale by 0.9 that
     * starts at 250 ms. Both share one decelerate interpolator and have fill-after off, so the
     * view is back at normal size after 450 ms.
     */
    private AnimationSet getScaleAnim() {
        if (mAnimationSet == null || mScaleAnimation1 == null || mScaleAnimation2 == null) {
            mAnimationSet = new AnimationSet(true);
            mScaleAnimation1 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mScaleAnimation1.setDuration(250);
            mScaleAnimation1.setFillAfter(false);
            mScaleAnimation2 = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mScaleAnimation2.setDuration(200);
            mScaleAnimation2.setStartOffset(mScaleAnimation1.getDuration());
            mScaleAnimation2.setFillAfter(false);
            mAnimationSet.addAnimation(mScaleAnimation1);
            mAnimationSet.addAnimation(mScaleAnimation2);
            mAnimationSet.setInterpolator(new DecelerateInterpolator());
        }
        return mAnimationSet;
    }

    /**
     * Statistic record for one selected chip: item holds the item type and group the code chosen
     * by getSelectClickInfo; count is never set here.
     */
    public static class ClickInfo {
        public String item;
        public String count;
        public String group;

        public ClickInfo() {
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String times) {
            this.count = times;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }
    }
}
