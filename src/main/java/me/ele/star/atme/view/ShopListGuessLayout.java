/*
 * Shows up to three tappable keyword chips for a shop inside a layout inflated from
 * atme_shop_list_guess. Every constructor calls initView, which must run before setGuessData
 * because it looks up the views that setGuessData fills. setGuessData stores the shop id and
 * keywords in fields, and the shared click listener reads those fields at tap time. A tap records
 * a trace item and a stat event, routes to the home search action with the tapped keyword and shop
 * id, and then posts a HOME_REQUEST_DEFAULT_WORD message on the default EventBus.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import java.util.List;

import de.greenrobot.event.EventBus;
import me.ele.star.atme.R;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import com.rallavik.bumblebee.RouteBuilder;

public class ShopListGuessLayout extends RelativeLayout {

    public TextView guessOneView;
    public TextView guessTwoView;
    public TextView guessThreeView;

    public View bottomDivider;

    public String shopId;

    public String firstKeyword;
    public String secondKeyword;
    public String thirdKeyword;

    public View rootView;
    /**
     * One listener instance is shared by all three chips; initView attaches it to each of them.
     */
    public PressAlphaTouchListener touchListener=new PressAlphaTouchListener();

    /**
     * Shared by all three chips, it tells them apart by view id and reads the keyword field only
     * when tapped, so a tap sends the keywords from the most recent setGuessData call.
     */
    public View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap the throttle flags returns before any tracing, routing or event posting
            // happens.
            if(ClickThrottle.isFastClick(v)){
                return;
            }
            // The trace item and the stat event are recorded before the id check, so they are sent
            // for any view this listener is attached to.
            DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode+"-13-1","","");
            StatReporter2.sendEventSimple("homepg.recommd.tagbtnc","click");
            if(v.getId()== R.id.guess_one){
                RouteBuilder.with("home").action("search").param("search_keywords", firstKeyword).param("search_from",
                        "HomeRecommendClick").param("message_shopid", shopId).build().call();
            }
            else if(v.getId()==R.id.guess_two){
                RouteBuilder.with("home").action("search").param("search_keywords", secondKeyword)
                        .param("search_from",
                        "HomeRecommendClick").param("message_shopid", shopId).build().call();
            }
            else if(v.getId()==R.id.guess_three){
                RouteBuilder.with("home").action("search").param("search_keywords", thirdKeyword)
                        .param("search_from",
                        "HomeRecommendClick").param("message_shopid", shopId).build().call();
            }
            // This is posted after the id branches run, so it fires even when the view id matched
            // none of the three chips.
            EventBus.getDefault().post(new MessageEvent("",MessageEvent.Type.HOME_REQUEST_DEFAULT_WORD));
        }
    };



    public ShopListGuessLayout(Context context) {
        super(context);
        initView();
    }

    public ShopListGuessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShopListGuessLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this view, and the returned
        // view is kept as rootView.
        rootView = inflate(getContext(), R.layout.atme_shop_list_guess, this);
        guessOneView = (TextView) findViewById(R.id.guess_one);
        guessTwoView = (TextView) findViewById(R.id.guess_two);
        guessThreeView = (TextView) findViewById(R.id.guess_three);
        bottomDivider = findViewById(R.id.bottom_divider);

        // Touch listeners are attached here whatever the data, but click listeners are attached
        // only in setGuessData once valid keywords arrive.
        guessOneView.setOnTouchListener(touchListener);
        guessTwoView.setOnTouchListener(touchListener);
        guessThreeView.setOnTouchListener(touchListener);
    }

    /**
     * items must not be null because size() is called on it. Only sizes 2 and 3 change the chips;
     * any other size leaves texts, visibility and listeners as they were, though shopId is still
     * replaced.
     */
    public void setGuessData(List<String> items, String shopId) {
        this.shopId = shopId;
        switch (items.size()) {
            case 2:
                // If either keyword is empty, nothing changes, and the keyword fields keep their
                // earlier values.
                if (!CommonUtils.isStringEmpty(items.get(0)) && !CommonUtils.isStringEmpty(items
                        .get(1))) {
                    firstKeyword = items.get(0);
                    secondKeyword = items.get(1);
                    guessOneView.setText(firstKeyword);
                    guessTwoView.setText(secondKeyword);
                    guessThreeView.setVisibility(View.GONE);
                    guessOneView.setOnClickListener(clickListener);
                    guessTwoView.setOnClickListener(clickListener);
                }
                break;
            case 3:
                if (!CommonUtils.isStringEmpty(items.get(0)) && !CommonUtils.isStringEmpty(
                        items.get(1)) && !CommonUtils.isStringEmpty(items.get(2))) {
                    firstKeyword = items.get(0);
                    secondKeyword = items.get(1);
                    thirdKeyword = items.get(2);
                    // The three keywords are shown together only if their combined length is at
                    // most 10 characters. For example, "ab", "cdef" and "ghij" total 10, so all
                    // three show; "abc", "defg" and "hijk" total 11, so the third chip is hidden.
                    if ((firstKeyword + secondKeyword + thirdKeyword).length()
                            <= 10) {
                        guessOneView.setText(firstKeyword);
                        guessTwoView.setText(secondKeyword);
                        guessThreeView.setText(thirdKeyword);
                        // The chip is made visible again here because an earlier call may have set
                        // it to GONE.
                        guessThreeView.setVisibility(VISIBLE);
                        guessOneView.setOnClickListener(clickListener);
                        guessTwoView.setOnClickListener(clickListener);
                        guessThreeView.setOnClickListener(clickListener);
                    }else{
                        guessOneView.setText(firstKeyword);
                        guessTwoView.setText(secondKeyword);
                        guessThreeView.setVisibility(View.GONE);
                        guessOneView.setOnClickListener(clickListener);
                        guessTwoView.setOnClickListener(clickListener);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * GONE, not INVISIBLE, is used, so a hidden divider takes up no space in the layout.
     */
    public void setBottomDividerVisibility(boolean isVisible) {
        if (isVisible) {
            bottomDivider.setVisibility(VISIBLE);
        } else {
            bottomDivider.setVisibility(GONE);
        }
    }
}
