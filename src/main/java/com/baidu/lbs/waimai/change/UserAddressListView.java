/*
 * Shows a user's saved addresses as one list item: the first three rows go into a shown container,
 * and any extra rows go into a second container whose height starts at zero. A load-more view
 * toggles the extra rows. Each click runs three animations: every hidden row slides and fades, the
 * hidden container's height moves toward 65 dp per hidden row, and the load-more view fades out
 * and back in with a new count. mHideAddressExpanded is the toggle state that both the click
 * handler and the fade callback read.
 */
package com.baidu.lbs.waimai.change;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.UserAddressListModel;

import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 切换地址页面:用户地址列表
 *
 */
public class UserAddressListView extends BaseListItemView<UserAddressListModel>{
	public Context mContext;
	public LinearLayout mUserAddressContainer;
	public LinearLayout mUserHideAddressContainer;
	public AddressLoadMoreView mLoadMoreView;
	public int addressListSize;  //地址列表的大小
	/**
	 * Starts false, which matches the hidden container being set to height zero, and flips on
	 * every load-more click.
	 */
	private boolean mHideAddressExpanded;

	public UserAddressListView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public UserAddressListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
		mContext = context;
		// Inflating with this as the parent attaches the layout here, so the findViewById calls
		// below can find the three children.
		inflate(context, R.layout.change_user_address_list_view, this);
		mUserAddressContainer = (LinearLayout) findViewById(R.id.change_user_address_list_container);
		mUserHideAddressContainer = (LinearLayout) findViewById(R.id.change_user_hide_address_list_container);
		mLoadMoreView = (AddressLoadMoreView) findViewById(R.id.change_load_more_view);
		mUserAddressContainer.removeAllViews();
		mUserHideAddressContainer.removeAllViews();
	}
	
	@Override
	public void setItemModel(UserAddressListModel model, int position) {
		if(model==null){
			return;}
		List<AddressItemModel> userAddressList = model
				.getAddressList();
		// Rows are built only while the shown container is empty, so a later call with another
		// model leaves the existing rows as they are.
		if (mUserAddressContainer.getChildCount() <= 0 ){
			if(userAddressList!=null && userAddressList.size()>0){
				addressListSize = userAddressList.size();
				if(addressListSize<=3){			   //不超过三个地址
				  for(int i = 0; i < addressListSize; i++) {
					AddressItemView itemView = new AddressItemView(getContext());
					itemView.setItemModel(userAddressList.get(i), i);
					mUserAddressContainer.addView(itemView);
				  }
				  mLoadMoreView.setVisibility(View.GONE);
				}else{                            //三个地址以上
					for (int i = 0; i < 3; i++){
						AddressItemView itemView = new AddressItemView(getContext());
						itemView.setItemModel(userAddressList.get(i), i);
						mUserAddressContainer.addView(itemView);
					}
					
					for (int i = 3; i < addressListSize; i++){
						AddressItemView itemView = new AddressItemView(getContext());
						itemView.setItemModel(userAddressList.get(i), i);
						mUserHideAddressContainer.addView(itemView);
					}
					
					// Height zero hides the extra rows while they stay attached, so the click can
					// grow the height. With 5 addresses, rows 0 to 2 are shown, rows 3 and 4 sit
					// here, and load-more shows 2.
					setViewHeight(mUserHideAddressContainer, 0);
					mLoadMoreView.setVisibility(View.VISIBLE);
					mLoadMoreView.setHideNum(addressListSize - 3);
					mLoadMoreView.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							
							int originalHeight = mUserHideAddressContainer.getHeight();
							// The target height assumes 65 dp per row, so with 5 addresses it is
							// 130 dp in pixels. originalHeight is the current height, so a click
							// during a running animation starts from the height reached so far.
							int moveDistance = CommonUtils.dipToPx(getContext(), 65.0F)*(addressListSize - 3);
							
							// While the list is collapsed, this click expands it: rows slide
							// down from above and fade in while the container grows. Otherwise
							// the same steps run in reverse.
							if (!mHideAddressExpanded) {
								startAddressChildViewAnim(-moveDistance, 0, 0, 1);
								updateAddressContainerHeight(originalHeight, moveDistance);
							} else {
								startAddressChildViewAnim(0, -moveDistance, 1, 0);
								updateAddressContainerHeight(originalHeight, 0);
							}
							
							// The state flips at once; the shown count follows it after the
							// 160 ms fade-out.
							mHideAddressExpanded = !mHideAddressExpanded;
							updateMoreAddressHideNum();
						}
					
					});
				}
			}
			
		}
	}

	private void startAddressChildViewAnim(float fromY, float toY, float fromAlpha, float toAlpha) {
		// Loops over addressListSize - 3 children, the same number added to the hidden container.
		// The start values are applied first so each row jumps to its start before animating. The
		// fade lasts 400 ms and the slide 320 ms, so the fade ends after the slide.
		for (int i = 0; i < addressListSize - 3; i++){
			View child = mUserHideAddressContainer.getChildAt(i);
			
			child.setTranslationY(fromY);
			child.setAlpha(fromAlpha);
			
			ObjectAnimator anim = ObjectAnimator.ofFloat(child, "alpha", fromAlpha,toAlpha);
			anim.setDuration(400);
			
			anim.setInterpolator(new LinearInterpolator());
			
			ObjectAnimator transAnim = ObjectAnimator.ofFloat(child, "translationY",fromY,toY);
			transAnim.setDuration(320);
			transAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			
			AnimatorSet as = new AnimatorSet();
			as.playTogether(anim,transAnim);
			as.start();
		}
	}

	private void updateAddressContainerHeight(int originalHeight, int moveDistance) {
		// Each frame writes the animated int to the container's layout params. The 320 ms duration
		// matches the row slide, so the height and the rows move together.
		ValueAnimator anim1 = ValueAnimator.ofInt(originalHeight, moveDistance);
		anim1.setInterpolator(new AccelerateDecelerateInterpolator());
		anim1.setDuration(320);

		anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				setViewHeight(mUserHideAddressContainer, value);
			}
		});
		anim1.start();
	}

	private void updateMoreAddressHideNum() {
		ObjectAnimator firstAnim = ObjectAnimator.ofFloat(mLoadMoreView, "alpha", 1,0);
		firstAnim.setInterpolator(new LinearInterpolator());
		firstAnim.setDuration(160);
		// The count changes only when the fade-out ends, while the view is fully transparent. At
		// that moment the callback reads mHideAddressExpanded and shows 0 when expanded or the
		// hidden count when collapsed.
		firstAnim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				ObjectAnimator secondAnim = ObjectAnimator.ofFloat(mLoadMoreView, "alpha", 0,1);
				secondAnim.setInterpolator(new LinearInterpolator());
				secondAnim.setDuration(160);
				
				secondAnim.start();
				if(mHideAddressExpanded){
				  mLoadMoreView.setHideNum(0);
				}else{
				  mLoadMoreView.setHideNum(addressListSize-3);
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}
		});
		firstAnim.start();
	}

	private void setViewHeight(View view, int height) {
		// Does nothing when there is no view or no layout params. Otherwise setLayoutParams
		// requests a new layout at the given height.
		if (view == null || view.getLayoutParams() == null) {
			return;
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}
}
