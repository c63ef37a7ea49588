/*
 * Rotates a list of headline items through two stacked item views, sliding the shown one out and
 * the next one in at a fixed interval, and routes a tap to the link of the current item. setData
 * resets both views, shows the first item and starts rolling when there is more than one item.
 * startRolling posts a delayed message, and handleMessage switches and posts the next one, so the
 * cycle runs until stopRolling clears pending messages. The field index is the shared cursor:
 * switchHeadLine advances and wraps it, and the click handler reads it for the route and the
 * trace. The roles of the two item views are picked from their current visibility on every switch.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;

import app.network.MessageListener;
import app.network.PressAlphaTouchListener;
import app.network.SafeHandler;

import java.util.ArrayList;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/*
头条消息控件
 */
public class HeadLineView extends LinearLayout implements MessageListener {
    public static final int WHAT_AUTO_PLAY = 1000;
    public SafeHandler.WeakHandler mAutoPlayHandler = new SafeHandler(this).getHandler();
    /**
     * Delay in milliseconds between switches; it is read at each repost, so a new value from
     * setAutoPlayInterval applies from the next scheduled message.
     */
    public int mAutoPlayInterval = 5000;
    public Animation mAniOut;
    public Animation mAniIn;
    public HeadLineItemView mHeadLineItem1;
    public HeadLineItemView mHeadLineItem2;
    public TextView mHeadLineLogo;
    /**
     * Stops startRolling from scheduling twice, and makes handleMessage drop a message and skip
     * the repost once stopRolling has run.
     */
    public boolean mIsPlaying = false;
    /**
     * Position in dataSource of the headline shown or sliding in; it wraps back to 0 after the
     * last item.
     */
    public int index;
    public ArrayList<HomeModel.Result.HeadLineItemObj> dataSource;

    public HeadLineView(Context context) {
        super(context);
        init();
    }

    public HeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeadLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors; the click and touch listeners sit on the whole view, so a
     * tap anywhere acts on the current index.
     */
    private void init() {
        inflate(getContext(), R.layout.headline_layout, this);
        mHeadLineItem1 = (HeadLineItemView) findViewById(R.id.headline_item_1);
        mHeadLineItem2 = (HeadLineItemView) findViewById(R.id.headline_item_2);
        mHeadLineLogo = (TextView) findViewById(R.id.headline_logo);
        setOnClickListener(itemClickListener);
        setOnTouchListener(new PressAlphaTouchListener());
        // Both animations are loaded once and reused on every switch, and each switch replaces
        // their listeners.
        mAniOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_top_out);
        mAniIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_btm_up);
    }

    public void setAutoPlayInterval(int interval) {
        mAutoPlayInterval = interval;
    }

    /**
     * Example with three items, index 2 and item 1 visible: index wraps to 0, item 2 gets item 0's
     * texts and slides up while item 1 slides out and goes GONE. If neither or both views are
     * visible, one lookup returns null and nothing happens.
     */
    private void switchHeadLine() {
        final HeadLineItemView goning2GoneItem = getVisibleItem();
        final HeadLineItemView coming2ShowItem = getInVisibleItem();
        if (goning2GoneItem != null && coming2ShowItem != null && CommonUtils.isListNotEmpty(dataSource)) {
            // The index is advanced before filling, so it names the incoming item, and a click
            // during the animation already uses it.
            index++;
            if(index >= dataSource.size()) {
                index = 0;
            }

            if (coming2ShowItem != null) {
                coming2ShowItem.setTitle(dataSource.get(index).getTitle());
                coming2ShowItem.setText(dataSource.get(index).getText());
            }


            if (goning2GoneItem != null) {
                mAniOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding only when the animation ends keeps the outgoing item on screen
                        // while it slides; this view then becomes the invisible one for the next
                        // switch.
                        goning2GoneItem.setVisibility(View.GONE);

                    }
                });
                goning2GoneItem.startAnimation(mAniOut);
            }

            if (coming2ShowItem != null) {
                mAniIn.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Made visible at the start so the incoming item is seen sliding into
                        // place.
                        coming2ShowItem.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        coming2ShowItem.setVisibility(View.VISIBLE);
                    }
                });
                coming2ShowItem.startAnimation(mAniIn);
            }
        }
    }

    private HeadLineItemView getVisibleItem() {
        // Item 1 wins when both are visible.
        return mHeadLineItem1.getVisibility() == View.VISIBLE ? mHeadLineItem1 : (mHeadLineItem2.getVisibility() == View.VISIBLE ? mHeadLineItem2 : null);
    }

    private HeadLineItemView getInVisibleItem() {
        // Item 1 wins when both are hidden; null when both are visible.
        return mHeadLineItem1.getVisibility() != View.VISIBLE ? mHeadLineItem1 : (mHeadLineItem2.getVisibility() != View.VISIBLE ? mHeadLineItem2 : null);
    }

    /**
     * A null list hides the whole widget, and so does any exception thrown while applying the
     * data.
     */
    public void setData(ArrayList<HomeModel.Result.HeadLineItemObj> items) {

        try {
            if (items != null) {
                dataSource = items;
                // Rolling is stopped before the reset so no pending switch fires against the
                // half-reset views.
                stopRolling();
                resetView();
                if (CommonUtils.isListNotEmpty(dataSource)) {
                    // After resetView, item 1 is the visible view, so the first headline is
                    // written into item 1.
                    getVisibleItem().setTitle(dataSource.get(0).getTitle());
                    getVisibleItem().setText(dataSource.get(0).getText());
                    // With one item there is nothing to rotate, so no timer starts and item 1
                    // stays shown.
                    if (dataSource.size() > 1) {
                        startRolling();
                    } else {
                        mHeadLineItem1.setVisibility(View.VISIBLE);
                        mHeadLineItem2.setVisibility(View.GONE);
                        mHeadLineItem1.setTitle(dataSource.get(0).getTitle());
                        mHeadLineItem1.setText(dataSource.get(0).getText());
                    }
                }
            } else {
                stopRolling();
                setVisibility(View.GONE);
            }
        } catch (Exception e) {
            stopRolling();
            setVisibility(View.GONE);

        }
    }

    public void resetView() {
        stopRolling();
        index = 0;
        // Listeners are detached from any running animation before clearing it, so a callback from
        // the interrupted slide no longer changes visibility.
        Animation animItem1 = mHeadLineItem1.getAnimation();
        if (animItem1 != null) {
            animItem1.setAnimationListener(null);
        }

        Animation animItem2 = mHeadLineItem2.getAnimation();
        if (animItem2 != null) {
            animItem2.setAnimationListener(null);
        }
        mHeadLineItem1.clearAnimation();
        mHeadLineItem2.clearAnimation();
        mHeadLineItem1.setVisibility(View.VISIBLE);
        mHeadLineItem2.setVisibility(View.GONE);
        // Only the texts are cleared; titles stay until setData or a switch writes new ones.
        mHeadLineItem1.setText(null);
        mHeadLineItem2.setText(null);
    }

    public void startRolling() {
        // Needs a non-empty list; the first switch happens one full interval after this call.
        if (!mIsPlaying && CommonUtils.isListNotEmpty(dataSource)) {
            mIsPlaying = true;
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, mAutoPlayInterval);
        }
    }

    public void stopRolling() {
        mIsPlaying = false;
        // Clears every pending message on this handler, not only WHAT_AUTO_PLAY.
        mAutoPlayHandler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void switchPlay() {
        if (mIsPlaying) {
            stopRolling();
        } else {
            startRolling();
        }
    }

    /**
     * After this, startRolling does nothing until setData supplies a new list.
     */
    public void destroy() {
        stopRolling();
        index = 0;
        dataSource = null;
    }

    @Override
    public void onDetachedFromWindow() {
        // Rolling stops when the view leaves its window, and reattaching does not restart it.
        super.onDetachedFromWindow();
        stopRolling();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!mIsPlaying) {
            return;
        }

        try {
            switchHeadLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, mAutoPlayInterval);

    }

    public OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Acts only when the current item has a non-empty link.
                if (CommonUtils.isListNotEmpty(dataSource) && !TextUtils.isEmpty(dataSource.get(index).getRank_url())) {
                    boolean success = UrlRouter.route(dataSource.get(index).getRank_url(), getContext());
                    if (!success) {
                    }


                    //流程跟踪日志
                    final String index = String.valueOf(HeadLineView.this.index + 1);
                    // The local index shadows the field and is 1-based: field index 0 gives "1",
                    // so the trace code is the home page code plus "-16-1", and the event name
                    // below is homepg.headlinelistmdc1.
                    DATraceManager.getInstance().addTraceByUrl(
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-16-" + index,
                            dataSource.get(HeadLineView.this.index).getRank_url());
                    StatReporter2.sendEventSimple(String.format("homepg.headlinelistmdc%s", index), "click");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
