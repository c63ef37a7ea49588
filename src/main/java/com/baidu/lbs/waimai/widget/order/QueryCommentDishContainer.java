/*
 * Shows a saved order review (shop logo and name, dish score, text, labels, recommended and
 * disliked dishes, and photos) through a data-bound layout. `init` inflates the layout and binds a
 * `CommentDishContainerModel` plus a click listener. `setData` copies fields from the query result
 * into that model, turning lists into display strings. It then rebuilds the photo row from the
 * model's picture list. Tapping the bound view opens the shop menu link, and tapping a photo opens
 * a full-screen viewer.
 */
package com.baidu.lbs.waimai.widget.order;

import android.app.Activity;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CommentDishContainerModel;
import com.baidu.lbs.waimai.model.QueryCommentModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.ComponentCall;
import com.rallavik.router.web.WebRouter;

import gpt.DishContainerBinding;

import java.util.ArrayList;
import java.util.List;

public class QueryCommentDishContainer extends LinearLayout{
    private DishContainerBinding binding;
    private CommentDishContainerModel commentModel;
    private Activity activity;

    public QueryCommentDishContainer(Context context) {
        this(context, null);
    }

    public QueryCommentDishContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, because its layout inflater is used for every inflation
        // and it is passed to the router and viewer; any other context makes this cast throw.
        activity = (Activity)context;
        init();
    }

    public void init(){
        // Inflates with attach set to true, so the bound layout becomes this view's child.
        // `clickListener` is a field initializer, which runs before the constructor body, so it is
        // already non-null when bound here.
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(),  R.layout.query_comment_dish_container, this, true);
        commentModel = new CommentDishContainerModel();
        binding.setModel(commentModel);
        binding.setClickListener(clickListener);
    }

    public void setData(QueryCommentModel mQueryComments){
        // A null result or a null order comment leaves the model and the photo row as they were.
        // Otherwise every field is overwritten, so a repeated call fully replaces the earlier
        // data.
        if(mQueryComments != null && mQueryComments.getOrder_comment() != null){
            commentModel.setShopmenuJump(mQueryComments.getOrder_comment().getShopmenu_jump());
            commentModel.setSpecialmarkchain(mQueryComments.getOrder_comment().isSpecialMarkchain());
            commentModel.setShopId(mQueryComments.getOrder_comment().getShopId());
            commentModel.setShopName(mQueryComments.getOrder_comment().getShopName());
            commentModel.setShopLogo(getShopLogo(mQueryComments.getOrder_comment().getTakeout_shop_logo()));
            commentModel.setBad_dishes(getBadDishes(mQueryComments.getOrder_comment().getBadDishes()));
            commentModel.setComment_pics(mQueryComments.getOrder_comment().getComment_pics());
            commentModel.setContent(mQueryComments.getOrder_comment().getContent());
            commentModel.setDish_score(mQueryComments.getOrder_comment().getDishScore());
            commentModel.setProduct_labels(getCommentLabels(mQueryComments.getOrder_comment().getProduct_labels()));
            commentModel.setRecommend_dishes(getRecommendDishes(mQueryComments.getOrder_comment().getRecommendDishes()));
            // Runs last because it reads the picture list back from the model that was just
            // filled.
            loadImage();
        }
    }

    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
             // Without a shop id the tap is ignored, even if a jump link is present.
             if(TextUtils.isEmpty(commentModel.getShopId())){
                   return;
               }
            WebRouter.route(commentModel.getShopmenuJump(),activity);
             }
       };

    public String getShopLogo(String logo){
        // Requests a 45dp square version of the logo. An empty or null logo yields "" rather than
        // a URL.
        return !TextUtils.isEmpty(logo) ? Utils.getSizedImageUrl(logo,Utils.dip2px(activity,45),Utils.dip2px(activity,45)) : "";
    }

    public String getRecommendDishes(List<QueryCommentModel.RecommendDishes> lists){
        StringBuilder builder = new StringBuilder("");

        if(lists!=null && lists.size()>0){
            for(QueryCommentModel.RecommendDishes item: lists){
                // Each name is followed by two spaces, so ["A","B"] gives "A  B  ". A null or
                // empty list gives "".
                builder.append(item.getDishName() +"  ");
            }
        }
        return builder.toString();
    }

    public String getBadDishes(List<QueryCommentModel.BadDishes> lists){
        StringBuilder builder = new StringBuilder("");

        if(lists!=null && lists.size()>0){
            for(QueryCommentModel.BadDishes item: lists){
                builder.append(item.getDishName() +"  ");
            }
        }
        return builder.toString();
    }


    public String getCommentLabels(List<QueryCommentModel.CommentLabels> lists){
        StringBuilder builder = new StringBuilder("");

        if(lists!=null && lists.size()>0){
            for(QueryCommentModel.CommentLabels item: lists){
                // Joins with "、" but adds none after the last item: ["x","y"] gives "x、y". The
                // position comes from `indexOf`, which matches by `equals`. If the last item
                // equals an earlier one, it takes the earlier index and so also gets a trailing
                // "、".
                builder.append(item.getContent() + (lists.indexOf(item)==lists.size()-1?"":"、"));
            }
        }
        return builder.toString();
    }


    /**
     * Layouts set the "shopLogo" attribute on an `AnyShapeImageView` to route the URL through
     * `ImageLoader`.
     */
    @BindingAdapter({"shopLogo"})
    public static void setShopLogo(AnyShapeImageView shopLogo,String url){
        ImageLoader.displayImage(url,shopLogo);
    }

    public void loadImage() {
        final List<String> pics =  commentModel.getCommentPics();
        // Clearing first keeps repeated `setData` calls from stacking old photos in front of the
        // new ones.
        binding.imageContainer.removeAllViews();
        if(Utils.isListEmpty(pics)){
            return;
        } else {

            for (int i = 0; i < pics.size(); i++) {
                LinearLayout pic = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.query_comment_dish_image_layout, null);
                // Copied into a final local so that each click listener keeps its own photo
                // position.
                final int index = i;
                SimpleDraweeView shopImg = (SimpleDraweeView) pic.findViewById(R.id.shop_comment_dish_image1);
                shopImg.setImageURI(Uri.parse(Utils.getSizedImageUrl(pics.get(i), Utils.dip2px(activity, 100), Utils.dip2px(activity, 100))));
                shopImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full list is copied so the viewer gets every photo and opens at the
                        // tapped index.
                        ArrayList<String> urls = new ArrayList<String>(pics);
                        //打开大图
                        ComponentCall.create("shopmenu").context(activity).action("big_image").param("urls", urls)
                                .param("index", index).param("title", "评价").param("isZoom", false).build().call();
                    }
                });

                binding.imageContainer.addView(pic);
            }
        }
    }



}
