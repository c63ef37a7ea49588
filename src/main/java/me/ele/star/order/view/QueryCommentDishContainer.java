/*
 * Shows a shop's food review in a data-bound layout. The constructor inflates the layout and binds
 * one CommentDishContainerModel plus a shop click listener to it. setData then copies the review
 * fields into that same model, joining the dish lists and labels into display strings and sizing
 * the logo URL. It finishes by rebuilding the comment picture thumbnails by hand. Each thumbnail
 * opens a full-image viewer.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.CommentDishContainerBinding;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.CommentDishContainerModel;
import me.ele.star.order.model.QueryCommentModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 点评查询，商家食物点评
 */
public class QueryCommentDishContainer extends LinearLayout {

    public CommentDishContainerBinding binding;

    public CommentDishContainerModel dishModel;

    public Activity activity;

    /**
     * Passes a null attribute set so both constructors go through the same init path.
     */
    public QueryCommentDishContainer(Context context) {
        this(context, null);
    }

    public QueryCommentDishContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity: it is cast here and later used for inflation, dip
        // conversion and routing.
        this.activity = (Activity) context;
        init();
    }

    /**
     * 初始化布局
     */
    public void init() {
        // Attaches the inflated layout to this container; the model and listener bound here stay
        // for the life of the view, and setData only changes the model's contents.
        binding = (CommentDishContainerBinding) DataBindingUtil.inflate(activity.getLayoutInflater()
                , OrderResources.LayoutRes2.order_query_comment_dish_container
                , this
                , true);

        dishModel = new CommentDishContainerModel();
        binding.setModel(dishModel);
        binding.setClickListener(shopMenuClickListener);
    }

    /**
     * 设置model
     */
    public void setData(QueryCommentModel model) {
        // A null model or a null review returns without touching the bound model, so earlier
        // content stays on screen.
        if (model == null || model.getOrder_comment() == null) {
            return;
        }
        dishModel.setShopmenuJump(model.getOrder_comment().getShopmenu_jump());
        dishModel.setSpecialmarkchain(model.getOrder_comment().isSpecialMarkchain());
        dishModel.setShopId(model.getOrder_comment().getShopId());
        dishModel.setShopName(model.getOrder_comment().getShopName());
        dishModel.setShopLogo(formatImageUrl(model.getOrder_comment().getTakeout_shop_logo()));
        dishModel.setBad_dishes(joinBadDishes(model.getOrder_comment().getBadDishes()));
        dishModel.setComment_pics(model.getOrder_comment().getComment_pics());
        dishModel.setContent(model.getOrder_comment().getContent());
        dishModel.setDish_score(model.getOrder_comment().getDishScore());
        dishModel.setProduct_labels(joinProductLabels(model.getOrder_comment().getProduct_labels()));
        dishModel.setRecommend_dishes(joinRecommendDishes(model.getOrder_comment().getRecommendDishes()));
        // Runs last because it reads the picture list back from dishModel with getCommentPics.
        refreshCommentPics();
    }

    /**
     * 门店logo处理
     */
    public String formatImageUrl(String url) {
        // Requests a 45dp-square version of the logo; an empty or null URL becomes "", which
        // setShopLogo then skips.
        if (!TextUtils.isEmpty(url)) {
            String logoUrl = Utils.getSizedImageUrl(url,
                    Utils.dip2px(activity, 45.0F),
                    Utils.dip2px(activity, 45.0F));

            return logoUrl;
        } else {
            return "";
        }
    }

    /**
     * 推荐菜品
     */
    public String joinRecommendDishes(List<QueryCommentModel.RecommendDishes> dishes) {
        // Each name is followed by two spaces, including the last. Example: "A" and "B" give "A  B
        // ". A null or empty list gives "".
        StringBuilder builder = new StringBuilder();
        if (dishes != null && dishes.size() > 0) {
            for (QueryCommentModel.RecommendDishes dish : dishes) {
                builder.append(dish.getDishName() + "  ");
            }
        }
        return builder.toString();
    }

    /**
     * 差评菜品
     */
    public String joinBadDishes(List<QueryCommentModel.BadDishes> dishes) {
        // Same joining rule as the recommended dishes: every name is followed by two spaces, and a
        // null or empty list gives "".
        StringBuilder builder = new StringBuilder();
        if (dishes != null && dishes.size() > 0) {
            for (QueryCommentModel.BadDishes dish : dishes) {
                builder.append(dish.getDishName() + "  ");
            }
        }
        return builder.toString();
    }

    /**
     * 食物点评的标签
     */
    public String joinProductLabels(List<QueryCommentModel.CommentLabels> labels) {
        // The label whose index equals the last index gets no separator and the others get "、".
        // Example: a, b, c give "a、b、c". A null or empty list gives "".
        StringBuilder builder = new StringBuilder();
        if (labels != null && labels.size() > 0) {
            for (QueryCommentModel.CommentLabels label : labels) {
                builder.append(label.getContent()+
                        ((labels.indexOf(label) == labels.size() -1) ? "" : "、"));
            }
        }
        return builder.toString();
    }

    /**
     * 刷新食物的图片
     */
    public void refreshCommentPics() {
        // Removing the old thumbnails first keeps repeated setData calls from piling up images.
        final List<String> commentPics = dishModel.getCommentPics();
        binding.commentPicsLayout.removeAllViews();
        if (!Utils.isListEmpty(commentPics)) {
            for (int i = 0; i < commentPics.size(); i++) {
                LinearLayout viewLayout1 = (LinearLayout) activity.getLayoutInflater().inflate(OrderResources.LayoutRes2.order_query_comment_dish_image_layout, null);
                SimpleDraweeView img = (SimpleDraweeView) viewLayout1.findViewById(OrderResources.IdRes2.shop_comment_dish_image1);

                // Each thumbnail requests a 100dp-square version of its URL.
                img.setImageURI(Uri.parse(Utils.getSizedImageUrl(commentPics.get(i),
                        Utils.dip2px(activity, 100.0F),
                        Utils.dip2px(activity, 100.0F))));

                // Copies the loop index into a final local so each click handler opens the viewer
                // at its own picture.
                final int index = i;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //大图浏览
                        ArrayList<String> urlList = new ArrayList<>(commentPics);
                        RouteBuilder.create("shopmenu")
                                .context((Context) activity)
                                .actionName("big_image")
                                .param("urls", urlList)
                                .param("index", index)
                                .param("title", "评价")
                                .param("isZoom", false)
                                .build()
                                .call();
                    }
                });
                binding.commentPicsLayout.addView(viewLayout1);
            }
        }
    }

    /**
     * 加载图片
     */
    @BindingAdapter({"shopLogo"})
    public static void setShopLogo(SimpleDraweeView draweeView, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.displayImage(url, draweeView);
        }
    }

    /**
     * 点击店铺
     */
    public View.OnClickListener shopMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes to the model's shop menu jump target only when a shop id is set; the jump
            // value itself is not checked here.
            if (!TextUtils.isEmpty(dishModel.getShopId())) {
                UrlRouter.route(dishModel.getShopmenuJump(), activity);
            }
        }
    };
}
