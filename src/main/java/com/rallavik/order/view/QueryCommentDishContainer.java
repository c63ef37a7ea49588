/*
 * Shows the user's comment on an order's dishes through data binding. The constructor inflates the
 * bound layout into this view and binds a CommentDishContainerModel, and setData copies fields
 * from a QueryCommentModel into that model, turning lists into display strings. Comment pictures
 * are not bound: loadCommentPics builds an image view for each URL by hand, and each one opens a
 * big-image viewer. The shop logo reaches its view through the static shopLogo binding adapter,
 * and a tap on the shop opens its menu link.
 */
package com.rallavik.order.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.CommentDishContainerModel;
import com.rallavik.order.model.QueryCommentModel;
import com.rallavik.router.web.WebRouter;

import trace.QueryCommentDishContainerBinding;

import java.util.ArrayList;
import java.util.List;

public class QueryCommentDishContainer extends LinearLayout {
    private Activity activity;
    private QueryCommentDishContainerBinding binding;
    private CommentDishContainerModel dishModel;

    public QueryCommentDishContainer(Context context) {
        this(context, null);
    }

    /**
     * The context must be an Activity, since it is cast here and its layout inflater is used.
     * Field initializers have already run at this point, so shopClickListener is set when
     * initBinding passes it to the binding.
     */
    public QueryCommentDishContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initBinding();
    }

    public void initBinding() {
        binding = android.databinding.DataBindingUtil.inflate(activity.getLayoutInflater(),
                OrderResources.Layout.order_query_comment_dish_container, this, true);
        dishModel = new CommentDishContainerModel();
        binding.setModel(dishModel);
        binding.setClickListener(shopClickListener);
    }

    /**
     * Does nothing when the model or its comment is null. loadCommentPics runs last because it
     * reads the pictures back from dishModel.
     */
    public void setData(QueryCommentModel model) {
        if (model == null || model.getOrder_comment() == null) {
            return;
        }
        dishModel.setShopmenuJump(model.getOrder_comment().getShopmenu_jump());
        dishModel.setSpecialmarkchain(model.getOrder_comment().isSpecialMarkchain());
        dishModel.setShopId(model.getOrder_comment().getShopId());
        dishModel.setShopName(model.getOrder_comment().getShopName());
        dishModel.setShopLogo(convertShopLogoUrl(model.getOrder_comment().getTakeout_shop_logo()));
        dishModel.setBad_dishes(joinBadDishes(model.getOrder_comment().getBadDishes()));
        dishModel.setComment_pics(model.getOrder_comment().getComment_pics());
        dishModel.setContent(model.getOrder_comment().getContent());
        dishModel.setDish_score(model.getOrder_comment().getDishScore());
        dishModel.setProduct_labels(joinProductLabels(model.getOrder_comment().getProduct_labels()));
        dishModel.setRecommend_dishes(joinRecommendDishes(model.getOrder_comment().getRecommendDishes()));
        loadCommentPics();
    }

    /**
     * Requests a logo sized to 45dp square in pixels. An empty input yields an empty string, which
     * setShopLogo then ignores.
     */
    public String convertShopLogoUrl(String shopLogo) {
        return !TextUtils.isEmpty(shopLogo) ? Utils.convertURLNew(shopLogo, Utils.dip2px(activity, 45),
                Utils.dip2px(activity, 45)) : "";
    }

    /**
     * Each name is followed by two spaces, the last one included: [A, B] gives "A  B  ". A null or
     * empty list gives an empty string. joinBadDishes below works the same way.
     */
    public String joinRecommendDishes(List<QueryCommentModel.RecommendDishes> recommendDishes) {
        StringBuilder sb = new StringBuilder();
        if (recommendDishes != null && recommendDishes.size() > 0) {
            for (QueryCommentModel.RecommendDishes dishName : recommendDishes) {
                sb.append(dishName.getDishName() + "  ");
            }
        }
        return sb.toString();
    }

    public String joinBadDishes(List<QueryCommentModel.BadDishes> badDishes) {
        StringBuilder sb = new StringBuilder();
        if (badDishes != null && badDishes.size() > 0) {
            for (QueryCommentModel.BadDishes dishName : badDishes) {
                sb.append(dishName.getDishName() + "  ");
            }
        }
        return sb.toString();
    }

    /**
     * Joins label contents with "、" between them and none after the last: [a, b, c] gives "a、b、c".
     * The last element is recognised by its indexOf position.
     */
    public String joinProductLabels(List<QueryCommentModel.CommentLabels> labels) {
        StringBuilder sb = new StringBuilder();
        if (labels != null && labels.size() > 0) {
            for (QueryCommentModel.CommentLabels dishName : labels) {
                sb.append(dishName.getContent() + (labels.indexOf(dishName) == labels.size() - 1 ? "" : "、"));
            }

        }
        return sb.toString();
    }

    public void loadCommentPics() {
        final List<String> commentPics = dishModel.getCommentPics();
        // Cleared first so that repeated setData calls do not stack duplicate images.
        binding.commentPicsLayout.removeAllViews();
        if (!Utils.isListEmpty(commentPics)) {
            for (int i = 0; i < commentPics.size(); i++) {
                LinearLayout imageLayout = (LinearLayout) activity.getLayoutInflater().inflate(OrderResources.Layout
                        .order_query_comment_dish_image_layout, null);
                SimpleDraweeView imageView = (SimpleDraweeView) imageLayout.findViewById(OrderResources.Id
                        .shop_comment_dish_image1);
                imageView.setImageURI(Uri.parse(Utils.convertURLNew(commentPics.get(i), Utils.dip2px(activity, 100),
                        Utils.dip2px(activity, 100))));
                // A copy of the loop index for the listener. Each image opens the viewer at its
                // own position, with a copy of the full URL list.
                final int index = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imageUrl = new ArrayList<String>(commentPics);
                        Router.obtainBuilder("shopmenu").setContext((Context) activity).setAction("big_image")
                                .addParam("urls", imageUrl)
                                .addParam("index", index)
                                .addParam("title", "评价")
                                .addParam("isZoom", false)
                                .build().call();
                    }
                });
                binding.commentPicsLayout.addView(imageLayout);
            }
        }
    }

    /**
     * 显示店铺LOGO
     */
    @BindingAdapter("shopLogo")
    public static void setShopLogo(SimpleDraweeView imageView, String url) {
        // Called by data binding for the shopLogo attribute. An empty URL leaves the view's
        // current image untouched.
        if (!TextUtils.isEmpty(url)) {
            FrescoUtils.displaySimpleDraweeView(url, imageView);
        }
    }

    /**
     * The jump happens only when a shop id is present, and it goes to the menu link stored in the
     * model.
     */
    View.OnClickListener shopClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            //跳转到店铺详情页
            if (!TextUtils.isEmpty(dishModel.getShopId())) {
                WebRouter.jumpTo(dishModel.getShopmenuJump(), activity);
            }
        }
    };
}
