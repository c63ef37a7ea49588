/*
 * Shows a pop-up list of menu categories that a round button beside the cart opens and closes,
 * over a dimmed background. The list slides in and out, the background fades, and the button icon
 * flips between a category icon and a close icon. The `showing` flag decides whether a tap on the
 * button or the background opens or closes the list. Tapping a row updates the adapter's
 * selection, tells the registered listener the position and category id, and closes the list.
 * Open, row-click and close-by-button events are each reported through DishStatSender.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ka.adapter.KACategoryAdapter;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import gpt.DishStatSender;

import java.util.List;

public class KACategoryView extends RelativeLayout{

    /**
     * Callback for row taps: position is the raw ListView position (header rows included), and
     * categoryId is read from the stored menu list at that same index.
     */
    public interface CategoryClickListener {
        public void onCategoryClick(int position , String categoryId);
    }  
    
    private KACategoryAdapter categoryAdapter;
    private List<ShopMenuModel.TakeoutMenu> takeoutMenus;
    
    private View categoryBall;
    private View categoryBg;
    private ListView categoryList;
    private ImageView categoryIcon;
    private CategoryClickListener categoryClickListener;
    /**
     * Set at the moment a show or hide animation starts, not when it ends, so it holds the state
     * being moved to.
     */
    private boolean showing;
    private Context context;
    private String shutteringType;
    
    public KACategoryView(Context context) {
        super(context);
        this.setupViews(context);
    }

    public KACategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupViews(context);
    }

    public KACategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setupViews(context);
    }
    
    private void setupViews(Context context) {
        this.context = context;
        inflate(context, R.layout.waimai_ka_category, this);
        categoryBg = findViewById(R.id.ka_category_bg);
        categoryBall = findViewById(R.id.category_ball);
        categoryIcon = (ImageView)findViewById(R.id.category_icon);
        categoryList = (ListView)findViewById(R.id.category_list);
        
        if (categoryAdapter == null) {
            categoryAdapter = new KACategoryAdapter(context);
        }
        categoryList.setAdapter(categoryAdapter);
        categoryList.setItemsCanFocus(false);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            	DishStatSender.send("shopmenupage.catalogc",
                        "click",
                        StatReferManager.getInstance().getLastReference(),
                        "newtemplet","" );
                // The adapter keeps a data index, so header rows are taken off: with one header,
                // tapping position 3 selects index 2.
                categoryAdapter.setSelectPos(position - categoryList.getHeaderViewsCount());
                if(categoryClickListener != null) {
                    // takeoutMenus comes from setCategoryData, so rows can only be tapped after it
                    // has been called; the list is indexed with the raw position here.
                    categoryClickListener.onCategoryClick(position, takeoutMenus.get(position).getCategoryId());
                }
                hideCategory();
                
            }
            
        });
        categoryBall.setOnClickListener(clickListener);
        categoryBg.setOnClickListener(clickListener);
    }
    
    /**
     * Field initializers run after super() and before the constructor bodies call setupViews, so
     * this listener already exists when it is attached.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            switch(arg0.getId()) {
            case R.id.ka_category_bg:
                // A background tap only ever closes; it does nothing when the list is already
                // closed.
                if(showing) {
                    hideCategory();
                }
                break;
            case R.id.category_ball:
                if(showing) {
                	DishStatSender.send("shopmenupg.catalogclosebtn",
                            "click",
                            StatReferManager.getInstance().getLastReference(),
                            "newtemplet","" );
                    hideCategory();
                } else {
                    showCategoryList();
                }
                break;
            }
        }
    };
    
    /**
     * Stores the list used by the open guard and row-click lookup, and resets the button to its
     * closed-state icon.
     */
    public void setCategoryData(List<ShopMenuModel.TakeoutMenu> takeoutMenuList, String shutteringType) {
        this.takeoutMenus = takeoutMenuList;
        this.shutteringType = shutteringType;
        categoryAdapter.setData(takeoutMenuList);
        categoryIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ka_category_icon));
    }
    
    public void setCategoryClickListener(CategoryClickListener listener) {
        categoryClickListener = listener;
    }
    
    
    public boolean getShowStatus() {
        return showing;
    }
    
    public void showCategoryList() {
        // Opens only when Utils.hasContent accepts the stored menu list, so calling this before
        // data is set leaves `showing` false and nothing changes.
        if(Utils.hasContent(takeoutMenus)) {
            if(categoryAdapter != null) {
                categoryAdapter.notifyDataSetChanged();
            }
            // The background has to be visible before its fade-in starts, or the animation would
            // run on a GONE view.
            categoryBg.setVisibility(View.VISIBLE);
            Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.ka_category_list_out);
            Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.alpha_visible);
            categoryBg.startAnimation(animation2);
            // When the slide-out finishes, a second list animation is loaded and started, chaining
            // the two on the list.
            animation1.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.ka_category_list_normal);
                    categoryList.startAnimation(animation1);
                }
            });
            
            categoryList.startAnimation(animation1);
            showing = true;
            animateIcon(R.drawable.ka_category_close);
            
             DishStatSender.send("shopmenupg.catalog",
                     "show",
                     StatReferManager.getInstance().getLastReference(),
                     "newtemplet","" );
        }
    }
    
    /**
     * No guard on `showing`: calling this while already closed still replays the closing
     * animations and icon swap.
     */
    public void hideCategory() {
        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.ka_category_list_in);
        this.categoryList.startAnimation(animation1);
        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.alpha_gone);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // The background is hidden only after the fade ends, so it stays visible and
                // tappable while fading out.
                categoryBg.setVisibility(View.GONE);
            }
        });
        categoryBg.startAnimation(animation2);
        showing = false;
        animateIcon(R.drawable.ka_category_icon);
    }
    
    /**
     * Shrinks and fades the icon to 0.9 scale and 0.1 alpha, then grows it back to full, each set
     * lasting 80 ms. Both sets are started in the same call, and the new drawable is set between
     * the two start calls.
     */
    private void animateIcon(int iconRes) {
        ObjectAnimator objectanimatorBubbleDown1 = ObjectAnimator.ofFloat(categoryIcon, "scaleX", 1.0F, 0.9F);
        ObjectAnimator objectanimatorBubbleDown2 = ObjectAnimator.ofFloat(categoryIcon, "scaleY", 1.0F, 0.9F);
        ObjectAnimator objectanimatorBubbleDown3 = ObjectAnimator.ofFloat(categoryIcon, "alpha", 1.0f, 0.1f);
        AnimatorSet animatorsetBubbleDown = new AnimatorSet();
        animatorsetBubbleDown.setDuration(80);
        animatorsetBubbleDown.play(objectanimatorBubbleDown1).with(objectanimatorBubbleDown2).with(objectanimatorBubbleDown3);
        animatorsetBubbleDown.start();
        categoryIcon.setBackgroundDrawable(context.getResources().getDrawable(iconRes));
        ObjectAnimator objectanimatorDown1 = ObjectAnimator.ofFloat(categoryIcon, "scaleX", 0.9F, 1F);
        ObjectAnimator objectanimatorDown2 = ObjectAnimator.ofFloat(categoryIcon, "scaleY", 0.9F, 1F);
        ObjectAnimator objectanimatorDown3 = ObjectAnimator.ofFloat(categoryIcon, "alpha", 0.1f, 1.0f);
        AnimatorSet animatorsetBubbleUp = new AnimatorSet();
        animatorsetBubbleUp.setDuration(80);
        animatorsetBubbleUp.play(objectanimatorDown1).with(objectanimatorDown2).with(objectanimatorDown3);
        animatorsetBubbleUp.start();
    }

	/**
	 * Passes the index to the adapter unchanged, with no header adjustment, unlike the row-click
	 * path.
	 */
	public void setSelectPos(int selectPos) {
        categoryAdapter.setSelectPos(selectPos);
    }

	public void smoothScrollToPosition(int position) {
		// setSelection jumps to the row without animating; header rows are added, so position 2
		// with one header selects row 3.
		categoryList.setSelection(position + categoryList.getHeaderViewsCount());

	}
	
}
