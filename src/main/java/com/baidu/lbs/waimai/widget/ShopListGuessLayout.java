/*
 * Shows up to three recommended search words from the inflated shop_list_guess layout and opens a
 * search for the one tapped. setGuessData stores the words in the mQuery fields and attaches the
 * shared mClickListener only to the views it fills. On a tap, the listener maps the view id back
 * to its stored word, logs the tap, starts MVPSearchFragment.toSearch with mShopId, and posts a
 * MessageEvent. The bottom divider is toggled on its own.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;

import de.greenrobot.event.EventBus;

import app.network.PressAlphaTouchListener;

import java.util.List;

import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import android.text.TextUtils;

/**
 * 搜索联想控件
 *
 */
public class ShopListGuessLayout extends RelativeLayout {

    public String mQueryOne, mQueryTwo, mQueryThree;
    /**
     * One listener instance is shared by all three word views. As a field initializer it runs
     * after super() returns and before init() in each constructor, so it is non-null when init
     * attaches it.
     */
    public PressAlphaTouchListener mAlphaTouchListener = new PressAlphaTouchListener();
    public View rootView;
    public TextView mGuessOne;
    public TextView mGuessTwo;
    public TextView mGuessThree;
    /**
     * The shop id passed in with the words is forwarded unchanged to every search started by a
     * click.
     */
    public String mShopId;
    public View mBottomDivider;

    public ShopListGuessLayout(Context context) {
        super(context);
        init();
    }

    public ShopListGuessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopListGuessLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout as children, so the findViewById
        // calls below search inside it.
        rootView = inflate(getContext(), R.layout.shop_list_guess, this);
        mGuessOne = (TextView) findViewById(R.id.guess_one);
        mGuessTwo = (TextView) findViewById(R.id.guess_two);
        mGuessThree = (TextView) findViewById(R.id.guess_three);
        mBottomDivider = findViewById(R.id.bottom_divider);
        mGuessOne.setOnTouchListener(mAlphaTouchListener);
        mGuessTwo.setOnTouchListener(mAlphaTouchListener);
        mGuessThree.setOnTouchListener(mAlphaTouchListener);
    }

    /**
     * Only lists of size 2 or 3 with every word non-empty change the views or query fields. Any
     * other input leaves them untouched, though the shop id is still replaced. recommends must not
     * be null, since size() is called first.
     */
    public void setGuessData(List<String> recommends, String shopId) {
        mShopId = shopId;
        switch (recommends.size()) {
            case 3:
                // One empty word among three drops the whole update: it breaks out of the switch
                // instead of falling back to showing two words.
                if (TextUtils.isEmpty(recommends.get(0)) || TextUtils.isEmpty(recommends.get(1)) || TextUtils.isEmpty(recommends.get(2))) {
                    break;
                }
                mQueryOne = recommends.get(0);
                mQueryTwo = recommends.get(1);
                mQueryThree = recommends.get(2);
                // The total counts the chars of all three words. For example, "奶茶", "炸鸡" and "披萨"
                // total 6, so all three share one row. Three five-char words total 15, so the
                // third is hidden.
                if ((mQueryOne + mQueryTwo + mQueryThree).length() <= 10) {
                    //三个词总长度 <=10 时 三个词一行显示。
                    mGuessOne.setText(mQueryOne);
                    mGuessTwo.setText(mQueryTwo);
                    mGuessThree.setText(mQueryThree);
                    // Made visible again here because the two-word branches set it to GONE.
                    mGuessThree.setVisibility(VISIBLE);
                    mGuessOne.setOnClickListener(mClickListener);
                    mGuessTwo.setOnClickListener(mClickListener);
                    mGuessThree.setOnClickListener(mClickListener);
                    break;
                } else {
                    //三个词总长度 >10 时 两个词一行显示。
                    mGuessOne.setText(mQueryOne);
                    mGuessTwo.setText(mQueryTwo);
                    mGuessThree.setVisibility(GONE);
                    mGuessOne.setOnClickListener(mClickListener);
                    mGuessTwo.setOnClickListener(mClickListener);
                    break;
                }
            case 2:
                if (TextUtils.isEmpty(recommends.get(0))
                        || TextUtils.isEmpty(recommends.get(1))) {
                    break;
                }
                mQueryOne = recommends.get(0);
                mQueryTwo = recommends.get(1);
                //两个词，两个词一行显示。
                mGuessOne.setText(mQueryOne);
                mGuessTwo.setText(mQueryTwo);
                mGuessThree.setVisibility(GONE);
                mGuessOne.setOnClickListener(mClickListener);
                mGuessTwo.setOnClickListener(mClickListener);
                break;
            case 1:
            case 0:
            default:
                break;
        }
    }

    public OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every tap is traced and reported before the search opens, whichever view was tapped.
            DATraceManager.getInstance().addTrace(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                    DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-13-1", "", "");
            StatReporter2.sendStatistic("homepg.recommd.tagbtnc", "click");
            switch (view.getId()) {
                case R.id.guess_one:
                    MVPSearchFragment.toSearch(getContext(), mQueryOne, "HomeRecommendClick", mShopId);
                    break;
                case R.id.guess_two:
                    MVPSearchFragment.toSearch(getContext(), mQueryTwo, "HomeRecommendClick", mShopId);
                    break;
                case R.id.guess_three:
                    MVPSearchFragment.toSearch(getContext(), mQueryThree, "HomeRecommendClick", mShopId);
                    break;
                default:
                    break;
            }
            // Posted after the search call on every click, including one whose id matched no case.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.HOME_REQUEST_DEFAULT_WORD));
        }
    };

    /**
     * true shows the divider; false removes it from layout with GONE rather than INVISIBLE.
     */
    public void setBottomDividerVisibility(boolean status) {
        if (status) {
            mBottomDivider.setVisibility(VISIBLE);
        } else {
            mBottomDivider.setVisibility(GONE);
        }
    }
}
