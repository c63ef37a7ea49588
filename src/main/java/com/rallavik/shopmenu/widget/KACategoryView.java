/*
 * A floating category picker: tapping the ball expands an animated list of takeout menu categories
 * over a dimmed background, and tapping it again or the background collapses it. show only acts
 * once setCategoryData has stored a list that WMUtils.hasContent accepts. A row tap highlights
 * that row in the adapter, reports the position and category id to the CategoryClickListener, and
 * collapses the list. The expanded flag is shared by the ball's click handler, show and hide. show
 * and hide both swap the ball icon through playIconAnimation.
 */
package com.rallavik.shopmenu.widget;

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

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.ka.adapter.KACategoryAdapter;
import com.rallavik.shopmenu.model.ShopMenuModel;

import gpt.ShopMenuStatSender;

import java.util.List;

/**
 * 外卖分类选择 小球
 **/
public class KACategoryView extends RelativeLayout {

    private Context context;

    private ImageView categoryIcon;
    private ListView categoryList;
    private KACategoryAdapter categoryAdapter;
    private List<ShopMenuModel.TakeoutMenu> categoryMenus;
    private View categoryBall;
    private View categoryBackground;
    /**
     * Set true only inside show's content check and false on every hide. The ball's click handler
     * reads it to choose between expanding and collapsing.
     */
    private boolean expanded;
    private CategoryClickListener categoryClickListener;
    /**
     * Stored by setCategoryData but not read anywhere in this class.
     */
    private String categorySource;

    public KACategoryView(Context context) {
        super(context);
        initView(context);
    }

    public KACategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KACategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes.waimai_ka_category, this);
        categoryBackground = findViewById(ShopMenuResources.IdRes.ka_category_bg);
        categoryBall = findViewById(ShopMenuResources.IdRes.category_ball);
        categoryIcon = (ImageView) findViewById(ShopMenuResources.IdRes.category_icon);
        categoryList = (ListView) findViewById(ShopMenuResources.IdRes.category_list);
        if (categoryAdapter == null) {
            categoryAdapter = new KACategoryAdapter(context);
        }
        categoryList.setAdapter(categoryAdapter);
        categoryList.setItemsCanFocus(false);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopMenuStatSender.sendStat("shopmenupage.catalogc", "click", StatReferManager.getInstance().getLastReference(), "newtemplet", "");
                // The highlight index subtracts the list's header count to get a data index. The
                // listener below still receives the raw ListView position.
                categoryAdapter.setSelectPos(position - categoryList.getHeaderViewsCount());
                if (categoryClickListener != null) {
                    categoryClickListener.onCategoryClick(position, categoryMenus.get(position).getCategoryId());
                }
                // Every row tap collapses the list, whether or not a listener is set.
                hide();
            }
        });

        categoryBall.setOnClickListener(clickListener);
        categoryBackground.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run right after super() returns and before the constructor body, so this
     * listener already exists when initView attaches it to the ball and the background.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ball toggles the list. The dimmed background can only close it, and a tap on it
            // while collapsed does nothing.
            if (v.getId() == ShopMenuResources.IdRes.category_ball) {
                if (expanded) {
                    ShopMenuStatSender.sendStat("shopmenupg.catalogclosebtn", "click", StatReferManager.getInstance().getLastReference(), "newtemplet", "");
                    hide();
                } else {
                    show();
                }
            } else if (v.getId() == ShopMenuResources.IdRes.ka_category_bg) {
                if (expanded) {
                    hide();
                }
            }
        }
    };

    /**
     * Keeps the list for show's content check and for the row-tap lookup. It also puts the
     * closed-state icon back on the ball without changing expanded.
     */
    public void setCategoryData(List<ShopMenuModel.TakeoutMenu> categoryMenus, String categorySource) {
        this.categoryMenus = categoryMenus;
        this.categorySource = categorySource;
        categoryAdapter.setData(this.categoryMenus);
        categoryIcon.setBackgroundDrawable(context.getResources().getDrawable(ShopMenuResources.DrawableRes.ka_category_icon));
    }

    public void setCategoryClickListener(CategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * When there is no content, nothing happens: the background stays hidden and expanded stays
     * false.
     */
    public void show() {
        if (WMUtils.hasContent(categoryMenus)) {
            if (categoryAdapter != null) {
                categoryAdapter.notifyDataSetChanged();
            }

            // The background must be visible before its fade-in starts, otherwise the alpha
            // animation would have nothing to draw.
            categoryBackground.setVisibility(VISIBLE);
            Animation popListAnimation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.ka_category_list_out);
            Animation alphaAnimation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.alpha_visible);
            categoryBackground.startAnimation(alphaAnimation);

            // The list pops out with ka_category_list_out. When that ends it plays
            // ka_category_list_normal, so the pop-out happens in two stages.
            popListAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation backListAnimation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.ka_category_list_normal);
                    categoryList.startAnimation(backListAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            categoryList.startAnimation(popListAnimation);

            expanded = true;
            playIconAnimation(ShopMenuResources.DrawableRes.ka_category_close);

            ShopMenuStatSender.sendStat("shopmenupg.catalog", "show", StatReferManager.getInstance().getLastReference(), "newtemplet", "");
        }
    }

    /**
     * Runs even when already collapsed, because callers decide whether to call it. The click
     * handler checks expanded first, but a row tap calls it directly.
     */
    public void hide() {
        Animation backAnimation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.ka_category_list_in);
        categoryList.startAnimation(backAnimation);

        Animation alphaAnimation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.alpha_gone);
        // The background is set to GONE only when the fade-out ends, so the fade stays visible;
        // setting it at once would cut the fade short.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                categoryBackground.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        categoryBackground.startAnimation(alphaAnimation);

        expanded = false;
        playIconAnimation(ShopMenuResources.DrawableRes.ka_category_icon);
    }

    /**
     * Both 80 ms sets change scaleX, scaleY and alpha of the icon: the first from 1 to 0.9 (alpha
     * to 0.1), the second back to 1. The new drawable is assigned as soon as the first set has
     * started.
     */
    private void playIconAnimation(int backDrawable) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(categoryIcon, "scaleX", 1.f, 0.9f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(categoryIcon, "scaleY", 1.f, 0.9f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(categoryIcon, "alpha", 1.f, 0.1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(80);
        animSet.play(anim1).with(anim2).with(anim3);
        animSet.start();
        categoryIcon.setBackgroundDrawable(context.getResources().getDrawable(backDrawable));

        ObjectAnimator anim4 = ObjectAnimator.ofFloat(categoryIcon, "scaleX", 0.9f, 1.f);
        ObjectAnimator anim5 = ObjectAnimator.ofFloat(categoryIcon, "scaleY", 0.9f, 1.f);
        ObjectAnimator anim6 = ObjectAnimator.ofFloat(categoryIcon, "alpha", 0.1f, 1.f);
        AnimatorSet animSet2 = new AnimatorSet();
        animSet2.setDuration(80);
        animSet2.play(anim4).with(anim5).with(anim6);
        animSet2.start();
    }

    /**
     * 设置选中项并高亮
     *
     * @param pos 选中项的位置
     */
    public void setSelectPos(int pos) {
        // Takes a data index without any header offset, unlike the row-tap handler, which
        // subtracts the header count itself.
        categoryAdapter.setSelectPos(pos);
    }

    /**
     * 跳转到指定位置
     *
     * @param pos 定位的位置
     */
    public void scrollToCategory(int pos) {
        // Converts a data index into a list row. For example, with one header view, pos 0 selects
        // row 1.
        categoryList.setSelection(categoryList.getHeaderViewsCount() + pos);
    }

    /**
     * itemPos is the raw ListView position from onItemClick, and category is that entry's
     * getCategoryId value.
     */
    public interface CategoryClickListener {
        void onCategoryClick(int itemPos, String category);
    }

}
