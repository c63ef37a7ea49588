/*
 * Shows the home page's filter bar: sort, sales, distance, star-select, welfare, category and
 * express entries, plus a FilterTagLayout row of welfare tags. Most entries share one debounced
 * listener, which forwards the tap to the host listener for that view id and sends a statistic.
 * Any other id, such as a tag item, goes to the filter-tag listener. The select methods only
 * repaint an entry red or black; the host decides which entries are active, and reset returns the
 * bar to its default sort state. Express taps have their own listener, and the express state is
 * kept in the ImageView's selected flag.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;

import java.util.List;

import me.ele.star.waimaihostutils.stat.StatReporter2;

public class HomeFilterBar extends RelativeLayout{

    public ImageView sortbyImg;
    public ImageView welfareImg;

    public TextView sortbyText;
    public TextView sortbySalesText;
    public TextView sortbyDistanceText;
    public TextView welfareText;
    public TextView starSelectText;
    /**
     * Shows how many welfare filters are chosen and takes the place of welfareImg when that count
     * is above zero, as set by updateFilterNum.
     */
    public TextView mWelfareNum;

    public View.OnClickListener mSortByClickListener;
    public View.OnClickListener mWelfareClickListener;
    public View.OnClickListener mSortBySalesListener;
    public View.OnClickListener mSortByDistanceListener;
    public View.OnClickListener mStarSelectClickListener;
    public View.OnClickListener mFilterTagItemClickListener;
    public View.OnClickListener mExpressClickListener;

    public TextView classifyText;
    public ImageView expressImg;

    public boolean isShow = false;
    /**
     * True when the last setFilterTag call received a non-empty welfare list.
     */
    public boolean isFilterTagLayoutShow = false;

    public ViewGroup welfareLayout;
    public FilterTagLayout mFilterTagLayout;
    public View view_interval;
    
    /**
     * Time of the last accepted click from System.currentTimeMillis; it starts at 0, so the first
     * tap always passes.
     */
    public long lastClickTime;

    /**
     * One listener serves every entry, so the debounce covers all of them: a tap on sales right
     * after a tap on sort is dropped. Example: with lastClickTime 10000, a click at 10500 is
     * ignored and lastClickTime stays 10000; a click at 10700 passes, because 10700 < 10700 is
     * false.
     */
    public View.OnClickListener mOnClickLintener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {  
            // ignore repeated clicks within 700 ms
            if (System.currentTimeMillis() < lastClickTime + 700) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            switch (view.getId()) {
                // The sort arrow and sort text share a branch, so either view fires the same host
                // listener and statistic.
                case R.id.home_title_sortby:
                case R.id.home_sortby_txt:
                    if (mSortByClickListener != null) {
                        mSortByClickListener.onClick(view);
                    }
                    StatReporter2.sendStatistic("homepg.sortbtn",
                            "click");
                    break;
                case R.id.home_sortby_sales_txt:
                    if (mSortBySalesListener != null) {
                        mSortBySalesListener.onClick(view);
                    }
                    StatReporter2.sendStatistic("homepg.sortbtn.sale",
                            "click");
                    break;
                case R.id.home_sortby_distance_txt:
                    if (mSortByDistanceListener != null) {
                        mSortByDistanceListener.onClick(view);
                    }
                    StatReporter2.sendStatistic("homepg.sortbtn.distance",
                            "click");
                    break;
                // Star select forwards the tap but sends no statistic, unlike the sort and welfare
                // branches.
                case R.id.home_star_select_txt:
                    if (mStarSelectClickListener != null) {
                        mStarSelectClickListener.onClick(view);
                    }
                    break;
                case R.id.home_title_welfare:
                case R.id.home_welfare_txt:
                    if (mWelfareClickListener != null) {
                        mWelfareClickListener.onClick(view);
                    }
                    StatReporter2.sendStatistic("homepg.filterbtn",
                            "click");
                    break;
                // In init, the only other view source registered with this listener is
                // FilterTagLayout, so unmatched ids are treated as tag item taps.
                default:
                    if (mFilterTagItemClickListener != null) {
                        mFilterTagItemClickListener.onClick(view);
                    }
                    break;
            }
        }
    };

    public HomeFilterBar(Context context) {
        super(context);
        init(context);
    }

    public HomeFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeFilterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * init uses each looked-up view straight away (expressImg, sortbyImg, mFilterTagLayout and
     * others), so the inflated layout must contain every one of these ids.
     */
    private void init(Context context) {
        inflate(context, R.layout.home_filter_bar, this);
        setGravity(Gravity.BOTTOM);

        sortbyImg = (ImageView) findViewById(R.id.home_title_sortby);
        sortbyText = (TextView) findViewById(R.id.home_sortby_txt);
        sortbySalesText = (TextView) findViewById(R.id.home_sortby_sales_txt);
        sortbyDistanceText = (TextView) findViewById(R.id.home_sortby_distance_txt);

        sortbyText = (TextView) findViewById(R.id.home_sortby_txt);

        welfareImg = (ImageView) findViewById(R.id.home_title_welfare);
        welfareText = (TextView) findViewById(R.id.home_welfare_txt);
        starSelectText = (TextView) findViewById(R.id.home_star_select_txt);
        view_interval = findViewById(R.id.view_interval);
        mWelfareNum = (TextView) findViewById(R.id.home_title_welfare_num);
        welfareLayout = (ViewGroup) findViewById(R.id.welfare_layout);
        mFilterTagLayout = (FilterTagLayout) findViewById(R.id.home_filter_tag_layout);
        classifyText = (TextView) findViewById(R.id.home_classify_txt);
        expressImg = (ImageView) findViewById(R.id.home_title_express);
        // Express taps skip the 700 ms debounce and send no statistic; they only forward to the
        // host listener when one is set.
        expressImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mExpressClickListener != null) {
                    mExpressClickListener.onClick(view);
                }
            }
        });
        setVisibility(View.VISIBLE);
        // Starts with the sort entry highlighted and the default sort label, the same state
        // reset() restores.
        selectSortby(true);
        setSortByText("\u7efc\u5408\u6392\u5e8f");

        // Dispatch in mOnClickLintener uses view ids, so every view registered here needs an id
        // matched in its switch, or it falls into the tag-item branch.
        sortbyImg.setOnClickListener(mOnClickLintener);
        sortbyText.setOnClickListener(mOnClickLintener);
        sortbySalesText.setOnClickListener(mOnClickLintener);
        sortbyDistanceText.setOnClickListener(mOnClickLintener);
        welfareImg.setOnClickListener(mOnClickLintener);
        welfareText.setOnClickListener(mOnClickLintener);
        starSelectText.setOnClickListener(mOnClickLintener);
        mFilterTagLayout.setFilterTagItemClickListener(mOnClickLintener);
    }

    /**
     * 在这里只负责显示
     * @param filterTag  业务标识
     * @param welfareList  业务福利信息
     */
    public void setFilterTag(String filterTag, List<ShopFilterModel.Welfare> welfareList) {
        // A null or empty list only hides the row; the FilterTagLayout keeps whatever data it last
        // received, since setData runs only for a non-empty list.
        if (welfareList != null && welfareList.size() > 0) {
            isFilterTagLayoutShow = true;
            mFilterTagLayout.setData(filterTag, welfareList);
            mFilterTagLayout.setVisibility(View.VISIBLE);
        } else {
            isFilterTagLayoutShow = false;
            mFilterTagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * reset passes "" here to clear the tag selection.
     */
    public void updateFilterTagStatus(String filterTag) {
        if (mFilterTagLayout != null) {
            mFilterTagLayout.updateFilterTagStatus(filterTag);
        }
    }

    /**
     * Counts comma-separated entries. For example, "3,7" gives 2, shown in mWelfareNum with the
     * welfare entry highlighted, while null or "" gives 0, which brings back the arrow and clears
     * the highlight. String.split drops trailing empty parts, so "3," counts 1.
     */
    public void updateFilterNum(String welfare) {
        if (mWelfareNum != null) {
            int num = 0;
            if (!TextUtils.isEmpty(welfare)) {
                String[] filters = welfare.split(",");
                num = filters.length;
            }
            if (num == 0) {
                welfareImg.setVisibility(View.VISIBLE);
                mWelfareNum.setVisibility(View.GONE);
                selectWelfare(false);
            } else {
                welfareImg.setVisibility(View.GONE);
                mWelfareNum.setVisibility(View.VISIBLE);
                mWelfareNum.setText(num + "");
                selectWelfare(true);
            }
        } else {
            welfareImg.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setSortbyClickListener(View.OnClickListener listener) {
        mSortByClickListener = listener;
    }

    public void setWelfareClickListener(View.OnClickListener listener) {
        mWelfareClickListener = listener;
    }

    public void setSortBySalesListener(View.OnClickListener listener) {
        mSortBySalesListener = listener;
    }

    public void setSortByDistanceListener(View.OnClickListener listener) {
        mSortByDistanceListener = listener;
    }

    public void setStarSelectListener(View.OnClickListener listener) {
        mStarSelectClickListener = listener;
    }

    public void setFilterTagItemClickListener(View.OnClickListener listener) {
        mFilterTagItemClickListener = listener;
    }

    /**
     * Repaints only the sort entry; the caller must deselect any other entries itself.
     */
    public void selectSortby(boolean selected) {
        if (selected) {
            sortbyImg.setImageResource(R.drawable.search_filter_arrow_selected);
            sortbyText.setTextColor(getResources().getColor(R.color.waimai_red));
        } else {
            sortbyImg.setImageResource(R.drawable.search_filter_arrow);
            sortbyText.setTextColor(getResources().getColor(R.color.waimai_text_black));
        }
    }

    public void setSortByText(String text) {
        sortbyText.setText(text);
    }

    public void selectSortBySales(boolean sale) {
        if (sale) {
            sortbySalesText.setTextColor(getResources().getColor(R.color.waimai_red));
        } else {
            sortbySalesText.setTextColor(getResources().getColor(R.color.waimai_text_black));
        }
    }

    /**
     * Highlights the category entry; HomeFragment selects it while a category other than "all"
     * filters the list.
     */
    public void selectClassify(boolean selected) {
        classifyText.setTextColor(getResources().getColor(selected ? R.color.waimai_red : R.color.waimai_text_black));
    }

    public void setExpressClickListener(View.OnClickListener listener) {
        mExpressClickListener = listener;
    }

    /**
     * The express button shows only in bd-exp mode.
     */
    public void setIsInBdExpMode(boolean isInBdExpMode) {
        expressImg.setVisibility(isInBdExpMode ? View.VISIBLE : View.GONE);
    }

    /**
     * setSelected keeps the express state in the view, and checkExpress reads it back.
     */
    public void selectExpress(boolean selected) {
        expressImg.setImageResource(selected ? R.drawable.home_title_bar_express_selected : R.drawable.home_title_bar_express);
        expressImg.setSelected(selected);
    }

    /**
     * Flips the current state and returns the new one; an unselected express button becomes
     * selected and true is returned.
     */
    public boolean checkExpress() {
        selectExpress(!expressImg.isSelected());
        return expressImg.isSelected();
    }

    /**
     * The view_interval divider is shown and hidden together with the star-select entry.
     */
    public void isStarSelectVisible(boolean isVisible) {
        if (isVisible) {
            starSelectText.setVisibility(View.VISIBLE);
            view_interval.setVisibility(View.VISIBLE);
        } else {
            starSelectText.setVisibility(View.GONE);
            view_interval.setVisibility(View.GONE);
        }
    }

    public void selectSortByDistance(boolean distance) {
        if (distance) {
            sortbyDistanceText.setTextColor(getResources().getColor(R.color.waimai_red));
        } else {
            sortbyDistanceText.setTextColor(getResources().getColor(R.color.waimai_text_black));
        }
    }

    public void selectStarSelect(boolean starSelect) {
        if (starSelect) {
            starSelectText.setTextColor(getResources().getColor(R.color.waimai_red));
        } else {
            starSelectText.setTextColor(getResources().getColor(R.color.waimai_text_black));
        }
    }

    public void selectWelfare(boolean selected) {
        if (selected) {
            welfareImg.setImageResource(R.drawable.search_filter_arrow_selected);
            welfareText.setTextColor(getResources().getColor(R.color.waimai_red));
        } else {
            welfareImg.setImageResource(R.drawable.search_filter_arrow);
            welfareText.setTextColor(getResources().getColor(R.color.waimai_text_black));
        }
    }

    public boolean isFilterTagLayoutShow() {
        return isFilterTagLayoutShow;
    }

    /**
     * Highlights sort, clears sales, distance, star select and welfare, restores the default
     * label, and clears the welfare count and tag status with "". Express, category highlight and
     * tag row visibility are left unchanged.
     */
    public void reset() {
        selectSortby(true);
        selectWelfare(false);
        selectSortByDistance(false);
        selectSortBySales(false);
        selectStarSelect(false);
        setSortByText("\u7efc\u5408\u6392\u5e8f");
        updateFilterNum("");
        updateFilterTagStatus("");
    }
}
