/*
 * Shows up to three suggested search keywords and turns a tap on one of them into a home search
 * for that keyword. The constructors inflate the layout into this view and look up its children.
 * setGuessData then stores the keywords and shop id, decides how many labels to show and attaches
 * the click listener, so taps do nothing before a call that gets past its empty-word checks. The
 * click listener reads whatever keywords and shop id the most recent call stored.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.bumblebee.Router;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShopListGuessLayout extends RelativeLayout {

    /**
     * The layout is inflated with this view as its parent, so this holds this view itself rather
     * than a separate child.
     */
    View rootView;

    private TextView guessOneView;

    private TextView guessTwoView;

    private TextView guessThreeView;

    private View bottomDivider;

    /**
     * One listener instance is shared by all three labels; it is attached in initViews, before any
     * click listener.
     */
    AlphaOnTouchListener touchListener = new AlphaOnTouchListener();

    /**
     * Set by setGuessData and read by clickListener at tap time, not copied into the views' tags.
     */
    private String keywordOne;

    private String keywordTwo;

    private String keywordThree;

    private String shopId;


    /**
     * Records the trace item and the click statistic before routing, so every tap is counted even
     * if the view id matches no label.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-13-1", "", "");
            StatUtils.sendTraceStatistic("homepg.recommd.tagbtnc", "click");
            // All three branches build the same "home"/"search" route and differ only in which
            // stored keyword they pass.
            if (v.getId() == AtmeResources.Id.guess_one) {
                Router.with("home").action("search").param("search_keywords", keywordOne).param("search_from", "HomeRecommendClick").param("message_shopid", shopId).build().call();
            } else if (v.getId() == AtmeResources.Id.guess_two) {
                Router.with("home").action("search").param("search_keywords", keywordTwo).param("search_from", "HomeRecommendClick").param("message_shopid", shopId).build().call();
            } else if (v.getId() == AtmeResources.Id.guess_three) {
                Router.with("home").action("search").param("search_keywords", keywordThree).param("search_from", "HomeRecommendClick").param("message_shopid", shopId).build().call();
            }
            // Runs after the route call on every tap, handing a new HOME_REQUEST_DEFAULT_WORD
            // MessageEvent to EventBus.a().e.
            EventBus.a().e(new MessageEvent("", MessageEvent.Type.HOME_REQUEST_DEFAULT_WORD));
        }
    };

    public ShopListGuessLayout(Context context) {
        super(context);
        initViews();
    }

    public ShopListGuessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShopListGuessLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The child lookups below depend on this inflation, and setGuessData depends on those
        // lookups, so initViews must run in every constructor.
        rootView = View.inflate(getContext(), AtmeResources.Layout.atme_shop_list_guess, this);
        guessOneView = (TextView) findViewById(AtmeResources.Id.guess_one);
        guessTwoView = (TextView) findViewById(AtmeResources.Id.guess_two);
        guessThreeView = (TextView) findViewById(AtmeResources.Id.guess_three);
        bottomDivider = findViewById(AtmeResources.Id.bottom_divider);
        guessOneView.setOnTouchListener(touchListener);
        guessTwoView.setOnTouchListener(touchListener);
        guessThreeView.setOnTouchListener(touchListener);

    }

    /**
     * guessWords must be non-null. shopId is stored before any check, so a list of another size,
     * or one with an empty word, still replaces it while leaving the labels and listeners as the
     * previous call set them.
     */
    public void setGuessData(List<String> guessWords, String shopId) {
        this.shopId = shopId;
        switch (guessWords.size()) {
            /**
             * 三个猜呀~
             */
            case 3:
                if (WMUtils.isEmpty(guessWords.get(0)) || WMUtils.isEmpty(guessWords.get(1)) || WMUtils.isEmpty(guessWords.get(2))) {
                    return;
                }
                keywordOne = guessWords.get(0);
                keywordTwo = guessWords.get(1);
                keywordThree = guessWords.get(2);
                // The test adds up the three words' lengths. Words of 4, 5 and 2 characters give
                // 11, which is over 10, so only two labels show. Words of 2, 3 and 3 characters
                // give 8, so all three show.
                String searchStrings = keywordOne + keywordTwo + keywordThree;
                if (searchStrings.length() <= 10) {
                    guessOneView.setText(keywordOne);
                    guessTwoView.setText(keywordTwo);
                    guessThreeView.setText(keywordThree);
                    // The third label is made visible again here because an earlier call may have
                    // hidden it.
                    guessThreeView.setVisibility(VISIBLE);
                    guessOneView.setOnClickListener(clickListener);
                    guessTwoView.setOnClickListener(clickListener);
                    guessThreeView.setOnClickListener(clickListener);
                } else {
                    guessOneView.setText(keywordOne);
                    guessTwoView.setText(keywordTwo);
                    // keywordThree is still stored but cannot be tapped while its label is gone.
                    guessThreeView.setVisibility(GONE);
                    guessOneView.setOnClickListener(clickListener);
                    guessTwoView.setOnClickListener(clickListener);
                }
                break;
            /**
             * 两个猜呀~
             */
            case 2:
                if (WMUtils.isEmpty(guessWords.get(0)) || WMUtils.isEmpty(guessWords.get(1))) {
                    return;
                }
                keywordOne = guessWords.get(0);
                keywordTwo = guessWords.get(1);
                guessOneView.setText(keywordOne);
                guessTwoView.setText(keywordTwo);
                // keywordThree keeps the value from any earlier call, but its label is hidden.
                guessThreeView.setVisibility(GONE);
                guessOneView.setOnClickListener(clickListener);
                guessTwoView.setOnClickListener(clickListener);
                break;
        }
    }


    public void setBottomDividerVisibility(boolean visibility) {
        if (visibility) {
            bottomDivider.setVisibility(VISIBLE);

        } else {
            bottomDivider.setVisibility(GONE);
        }
    }
}
