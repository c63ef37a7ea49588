/*
 * Runs a category panel made of a round toggle button, a category list and a dimmed background.
 * The expanded flag is the shared state. Tapping the ball expands or collapses depending on it,
 * tapping the background only collapses, and picking a row updates the adapter's selection,
 * notifies the registered listener and collapses. expand does nothing until setCategoryData has
 * supplied categories. Both transitions set expanded at once rather than when their animations
 * end, and each swaps the icon drawable through a short scale-and-fade animation.
 */
package me.ele.star.shopmenu.widget;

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

import app.network.ShopStatLogger;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ka.adapter.KACategoryAdapter;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class KACategoryView extends RelativeLayout {

    public interface CategoryClickListener {

        void onCategoryClick(int position, String categoryId);

    }

    public ListView categoryList;
    public KACategoryAdapter adapter;

    public View backgroundView;
    public View ballView;
    public ImageView iconView;

    /**
     * Set by setCategoryData and read by the row click handler and by expand.
     */
    public List<ShopMenuModel.TakeoutMenu> categoryData;
    public CategoryClickListener categoryClickListener;
    public String categoryKey;

    public Context context;
    /**
     * Changes at the start of expand or collapse, so a tap during an animation already sees the
     * new value.
     */
    public boolean expanded;

    public KACategoryView(Context context) {
        super(context);
        initView(context);
    }

    public KACategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KACategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes2.waimai_ka_category, this);

        backgroundView = findViewById(ShopMenuResources.IdRes2.ka_category_bg);
        ballView = findViewById(ShopMenuResources.IdRes2.category_ball);
        iconView = (ImageView) findViewById(ShopMenuResources.IdRes2.category_icon);
        categoryList = (ListView) findViewById(ShopMenuResources.IdRes2.category_list);
        if (adapter == null) {
            adapter = new KACategoryAdapter(this.context);
        }
        categoryList.setAdapter(adapter);
        categoryList.setItemsCanFocus(false);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopStatLogger.logShutteringEvent("shopmenupage.catalogc", "click", PageNameManager.getInstance().getPreviousPageName(), "newtemplet", "");
                // The adapter gets the index with header rows subtracted, while the listener call
                // and the data lookup on the next lines use the raw list position.
                adapter.setSelectPos(position - categoryList.getHeaderViewsCount());
                if (categoryClickListener != null) {
                    categoryClickListener.onCategoryClick(position, categoryData.get(position).getCategoryId());
                }
                // Each row tap closes the panel after the listener has run.
                collapse();
            }
        });

        ballView.setOnClickListener(clickListener);
        backgroundView.setOnClickListener(clickListener);
    }

    //初始化数据
    public void setCategoryData(List<ShopMenuModel.TakeoutMenu> data, String shopMenuKey) {
        categoryData = data;
        categoryKey = shopMenuKey;
        adapter.setData(categoryData);

        // Puts back the closed-state icon, the same drawable collapse animates back to.
        iconView.setBackgroundDrawable(context.getResources().getDrawable(ShopMenuResources.Drawable2.ka_category_icon));
    }

    //种类点击事件监听
    public void setCategoryClickListener(CategoryClickListener listener) {
        categoryClickListener = listener;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    //展开
    public void expand() {
        // Unless CommonUtils.isListNotEmpty accepts categoryData, this returns before any
        // animation, logging or change to expanded.
        if (!CommonUtils.isListNotEmpty(categoryData)) {
            return ;
        }
        if (adapter != null) {
            // Refreshes rows before showing them, so adapter changes made while the panel was
            // closed are drawn.
            adapter.notifyDataSetChanged();
        }

        // The background is made visible before its fade-in starts; collapse hides it again only
        // when its fade-out ends.
        backgroundView.setVisibility(VISIBLE);
        Animation listOutAnimation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.ka_category_list_out);
        Animation alphaVisibleAnimation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.alpha_visible);
        backgroundView.startAnimation(alphaVisibleAnimation);
        listOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains a second list animation, so the list plays ka_category_list_out and then
                // ka_category_list_normal.
                Animation normalAnimation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.ka_category_list_normal);
                categoryList.startAnimation(normalAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        categoryList.startAnimation(listOutAnimation);

        expanded = true;

        animateIconBackground(ShopMenuResources.Drawable2.ka_category_close);
        ShopStatLogger.logShutteringEvent("shopmenupg.catalog", "show", PageNameManager.getInstance().getPreviousPageName(), "newtemplet", "");
    }

    //收起
    public void collapse() {
        Animation listInAnimation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.ka_category_list_in);
        categoryList.startAnimation(listInAnimation);

        Animation alphaGoneAnimation = AnimationUtils.loadAnimation(context, ShopMenuResources.AnimRes.alpha_gone);
        alphaGoneAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding only at fade end keeps the dim layer drawn during the fade; once GONE it
                // no longer receives taps.
                backgroundView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        backgroundView.startAnimation(alphaGoneAnimation);

        expanded = false;
        animateIconBackground(ShopMenuResources.Drawable2.ka_category_icon);
    }

    private void animateIconBackground(int targetSrc) {
        // Both animator sets start in this one call, each lasting 80 ms, with the drawable
        // replaced between their starts; the first scales to 0.9 and fades to 0.1, the second
        // returns to scale 1.0 and full alpha.
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(iconView, "scaleX", 1.0f, 0.9f);
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(iconView, "scaleY", 1.0f, 0.9f);
        ObjectAnimator alphaDown = ObjectAnimator.ofFloat(iconView, "alpha", 1.0f, 0.1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(80);
        animatorSet.play(scaleXDown).with(scaleYDown).with(alphaDown);
        animatorSet.start();

        iconView.setBackgroundDrawable(context.getResources().getDrawable(targetSrc));

        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(iconView, "scaleX", 0.9f, 1.0f);
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(iconView, "scaleY", 0.9f, 1.0f);
        ObjectAnimator alphaUp = ObjectAnimator.ofFloat(iconView, "alpha", 0.1f, 1.0f);
        AnimatorSet animatorSetUp = new AnimatorSet();
        animatorSetUp.setDuration(80);
        animatorSetUp.play(scaleXUp).with(scaleYUp).with(alphaUp);
        animatorSetUp.start();
    }

    //设置选中位置
    public void setSelectPos(int pos) {
        adapter.setSelectPos(pos);
    }

    //定位种类位置
    public void scrollToCategory(int categoryPosition) {
        // ListView positions count header rows, so the offset is added; with one header, category
        // 2 selects row 3.
        categoryList.setSelection(categoryList.getHeaderViewsCount() +categoryPosition);
    }

    /**
     * As a field initializer this runs right after the superclass constructor and before initView,
     * so it is already set when initView attaches it.
     */
    public OnClickListener clickListener = new OnClickListener() {
       @Override
       public void onClick(View v) {
           if (v.getId() == ShopMenuResources.IdRes2.category_ball) {
               // Only the close path logs a click here; expand logs its own show event.
               if (isExpanded()) {
                   ShopStatLogger.logShutteringEvent("shopmenupg.catalogclosebtn", "click", PageNameManager.getInstance().getPreviousPageName(), "newtemplet", "");
                   collapse();
               } else {
                   expand();
               }
           } else if (v.getId() == ShopMenuResources.IdRes2.ka_category_bg) {
               // A background tap only ever closes the panel.
               if (isExpanded()) {
                   collapse();
               }
           }
       }
   };
}
