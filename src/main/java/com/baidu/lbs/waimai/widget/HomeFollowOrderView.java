/*
 * Shows a ranking banner image and caption above two stacked follow-order item views that take
 * turns showing entries from a list, sliding one out and the other in. setFollowOrderData loads
 * the banner and hands the list to setData. setData resets both items, fills the visible one with
 * the first entry, and starts rolling when there are at least two entries. Rolling is a delayed
 * WHAT_AUTO_PLAY message: handleMessage answers it with switchFollowOrder and posts it again while
 * mIsPlaying is set. Which item is current is tracked only by visibility, which the animation
 * listeners change.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.network.MessageListener;
import app.network.SafeHandler;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeFollowOrderView extends FrameLayout implements MessageListener {
	public SimpleDraweeView mImageView;
	public TextView mTextView;
	public TextView mTextView2;
	public HomeFollowOrderItemView mFollowOrderItem1;
	public HomeFollowOrderItemView mFollowOrderItem2;
	public String mBdwmUrl;
	public HomeHotModel.RankPosition mData;
	
	/**
	 * Carries the WHAT_AUTO_PLAY messages. stopRolling removes every pending message on it, not
	 * just that one.
	 */
	public SafeHandler.WeakHandler mHandler = new SafeHandler(this).getHandler();
	public static final int WHAT_AUTO_PLAY = 1000;
	/**
	 * Delay in milliseconds between switches. A new value takes effect on the next message posted.
	 */
	public int mAutoPlayInterval = 3000;
	public boolean mIsPlaying = false;
	/**
	 * index points into this list at the entry shown by the visible item.
	 */
	public ArrayList<HomeModel.FollowOrder> dataSource;
	public int index; //数据源当前显示的项
	/**
	 * One instance of each is shared by all switches, so each switch replaces its listener.
	 */
	public Animation mAniOut, mAniIn;
	
	/**
	 * The URL is routed only when it is set, but the trace and click stat are sent on every click.
	 * Exceptions thrown inside are printed and swallowed.
	 */
	public View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				if (!TextUtils.isEmpty(mBdwmUrl)) {
					UrlRouter.route(mBdwmUrl, getContext());
				}
				DATraceManager.getInstance().addTraceByUrl(
						DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode
								+ "-28-1",
						mBdwmUrl);
				StatReporter2.sendEventSimple("homepg.followlistmdc", "click");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void handleMessage(Message msg) {
		// The message is posted again only while mIsPlaying is set, so once stopRolling clears the
		// flag the chain ends. A failed switch is printed and the loop carries on.
		if (mIsPlaying) {
			try {
				switchFollowOrder();
			} catch (Exception e) {
				e.printStackTrace();
			}

			mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, mAutoPlayInterval);
		}
	}

	@Override
	public boolean isValid() {
		return true;
	}
	
	public HomeFollowOrderView(Context context) {
        super(context);
        init();
    }

    public HomeFollowOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeFollowOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * The view is its own click target, so a tap anywhere on it follows mBdwmUrl.
     */
    private void init(){
    	inflate(getContext(), R.layout.home_follow_order_layout, this);
    	mImageView = (SimpleDraweeView)findViewById(R.id.home_follow_order_img);
    	mTextView = (TextView)findViewById(R.id.home_follow_order_text);
    	mFollowOrderItem1 = (HomeFollowOrderItemView)findViewById(R.id.follow_order_item1);
		mFollowOrderItem2 = (HomeFollowOrderItemView)findViewById(R.id.follow_order_item2);
    	setOnClickListener(itemClickListener);
    	mAniOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_top_out);
        mAniIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_btm_up);
    }
    
    public void setAutoPlayInterval(int ms) {
        mAutoPlayInterval = ms;
    }
    
    private void switchFollowOrder(){
    	// Visibility decides the roles. The outgoing item stays visible until its slide-out ends,
    	// and the incoming item becomes visible when its slide-in starts. If a tick finds both
    	// items visible or both hidden, one lookup returns null and the tick does nothing.
    	final HomeFollowOrderItemView goning2GoneItem = getVisibleItem();
    	final HomeFollowOrderItemView coming2ShowItem = getInVisibleItem();
    	//注意越界,循环展示
        if (null == goning2GoneItem || null == coming2ShowItem) {
            return;
        }
        if(CommonUtils.isListNotEmpty(dataSource)){
        	// Advances in a cycle. With three entries, index goes 0, 1, 2, then 3, which is out of
        	// range and wraps to 0. An empty or null list ends the tick without touching the
        	// views.
        	index++;
        	if(index >= dataSource.size()){
        		index = 0;
        	}
        }else{
        	return;
        }
        
        if(null!=coming2ShowItem){
        	// The data is bound before the slide-in starts, so the new entry is already in place
        	// when the item appears.
        	coming2ShowItem.setData(dataSource.get(index));
        }
        
        if(null != goning2GoneItem){
            // Replacing the listener each tick makes the shared animation hide this tick's
            // outgoing item, not an earlier one.
            mAniOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    goning2GoneItem.setVisibility(View.GONE);
                }
            });
            goning2GoneItem.startAnimation(mAniOut);
        }
    	
        if(null!=coming2ShowItem){
	        mAniIn.setAnimationListener(new Animation.AnimationListener() {
	
	            @Override
	            public void onAnimationStart(Animation animation) {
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
    
    //获得当前显示的View对象
    private HomeFollowOrderItemView getVisibleItem(){
    	// Item 1 is checked first, so it is returned if both items are visible.
    	if(mFollowOrderItem1.getVisibility() == View.VISIBLE){
    		return mFollowOrderItem1;
    	}else if(mFollowOrderItem2.getVisibility() == View.VISIBLE){
    		return mFollowOrderItem2;
    	}
    	return null;
    }
    
    //获得当前隐藏的View对象
    private HomeFollowOrderItemView getInVisibleItem(){
    	// Mirrors getVisibleItem: item 1 is returned if both items are hidden.
    	if(mFollowOrderItem1.getVisibility() != View.VISIBLE){
    		return mFollowOrderItem1;
    	}else if(mFollowOrderItem2.getVisibility() != View.VISIBLE){
    		return mFollowOrderItem2;
    	}
    	return null;
    }

    /**
     * Time of the last banner image load. The image is not reloaded when data arrives again within
     * 2000 ms.
     */
    public long mLastRefreshTime = 0;
	public void setFollowOrderData(HomeHotModel.RankPosition data){
    	// Null data or a null follow-order list leaves the whole view unchanged.
    	if(data != null && data.getFollow_order() != null){
    		mData = data;
        	mBdwmUrl = mData.getRankUrl();
        	String imageUrl = mData.getRankPic();
        	// For example, a second call 1500 ms after a load keeps the old image but still
        	// updates the caption and the list.
        	if (System.currentTimeMillis() - mLastRefreshTime > 2000 && !CommonUtils.isStringEmpty(imageUrl)) {
        		int width = getWidth();
        		int height = getHeight();
        		// Before layout the size is 0, so a 355x135 dp request size is used instead.
        		if (width == 0 || height == 0) {
        			width = CommonUtils.dipToPx(getContext(), 355);
        			height = CommonUtils.dipToPx(getContext(), 135);
        		}
        		imageUrl = Utils.resizeImageUrl(mData.getRankPic(), width, height);
        		mImageView.setImageURI(Uri.parse(imageUrl));
        		mLastRefreshTime = System.currentTimeMillis();
        	}
        	mTextView.setText(data.getRankWord1());
        	setData(data.getFollow_order());
    	}
    }
	
    private void setData(ArrayList<HomeModel.FollowOrder> followOrders) {
    	try{
	        // A null list hides the view. An empty list still resets both items and sends the show
	        // stat, but fills no item and does not roll.
	        if (followOrders != null) {
	        	dataSource = followOrders;
	            resetView();
	
	            if (CommonUtils.isListNotEmpty(dataSource)) {
	            	// After resetView this is always item 1.
	            	HomeFollowOrderItemView itemView = getVisibleItem();
	            	itemView.setData(dataSource.get(0));
	                // A single entry is shown without rolling, because rolling needs at least two.
	                if (dataSource.size() > 1) {
	                    startRolling();
	                }
	            }
	            StatReporter2.sendStatistic("homepg.followlistmd", "show");
	        } else {
	            setVisibility(GONE);
	        }
    	}catch(Exception e){
    		// Any failure stops the loop and hides the view.
    		stopRolling();
            setVisibility(GONE);
    	}
    }
    
    public void resetView() {
        stopRolling();
        index = 0;

        // Listeners are removed before clearAnimation so that ending a running slide cannot run an
        // old visibility change. Then item 1 is forced visible and item 2 gone, which is the state
        // switchFollowOrder expects.
        Animation mFollowOrderItem1Animation = mFollowOrderItem1.getAnimation();
        if (mFollowOrderItem1Animation != null){
        	mFollowOrderItem1Animation.setAnimationListener(null);
        }
        
        Animation mFollowOrderItem2Animation = mFollowOrderItem2.getAnimation();
        if (mFollowOrderItem2Animation != null){
        	mFollowOrderItem2Animation.setAnimationListener(null);
        }
        
        mFollowOrderItem1.clearAnimation();
        mFollowOrderItem2.clearAnimation();

        mFollowOrderItem1.setVisibility(View.VISIBLE);
        mFollowOrderItem2.setVisibility(View.GONE);
    }
    public void startRolling() {
        // The mIsPlaying check prevents a second message chain. Only a non-empty list is required
        // here, so after an attach a single entry can roll: index wraps from 0 to 1 and back to 0,
        // and the same entry slides in again.
        if (mIsPlaying || !CommonUtils.isListNotEmpty(dataSource)) {
            return;
        }

        mIsPlaying = true;
        mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, mAutoPlayInterval);
    }

    public void stopRolling() {
        mIsPlaying = false;
        // Passing null removes all callbacks and messages on the handler.
        mHandler.removeCallbacksAndMessages(null);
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
     * Clearing the list means a later attach or startRolling finds nothing to roll.
     */
    public void destroy() {
        stopRolling();
        index = 0;
        dataSource = null;
    }

    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRolling();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRolling();
    }
}
