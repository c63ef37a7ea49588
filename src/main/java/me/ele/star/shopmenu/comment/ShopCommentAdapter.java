/*
 * Binds a list of shop comments into rows: avatar, up to two rows of photos, recommended dish
 * tags, joined labels, the shop reply, and comment text. Keywords in the comment text become
 * clickable CommentSchemeSpan links. Each view is reused through a data-binding object kept in its
 * tag. Every row section is rebuilt on each getView call, so recycled rows do not keep children
 * from an earlier comment. Photo, dish and keyword taps lead to the big image viewer, the dish
 * detail page or a routed URL, and each tap sends a statistic.
 */
package me.ele.star.shopmenu.comment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.network.CommentItemBinding;
import app.network.DiskDetailsLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.BigImageActivity;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopCommentModel.ShopcommentList;
import me.ele.star.shopmenu.model.ShopCommentModel.ShopcommentList.CommentLabels;
import me.ele.star.shopmenu.model.ShopCommentModel.ShopcommentList.CommentScheme;
import me.ele.star.shopmenu.model.ShopCommentModel.ShopcommentList.RecommendDishes;
import me.ele.star.waimaihostutils.base.BaseGroupAdapter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopCommentAdapter extends BaseGroupAdapter<ShopcommentList> {
    public static int count = 0;
    /**
     * Used to inflate photo cells and dish tags. CommentSchemeSpan reads shopId and context from
     * these fields.
     */
    public LayoutInflater inflater;
    public String shopId;
    public Context context;

    public ShopCommentAdapter(Context context, String shopId) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.shopId = shopId;
        this.context = context;
    }

    /**
     * Prepended to the shop reply text, so a reply "谢谢" is shown as "店家回复 : 谢谢".
     */
    public String replyPrefix = "店家回复 : ";
    /**
     * Overwritten on every getView call, so it holds the binding of the row bound most recently.
     */
    public CommentItemBinding binding;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopcommentList data = getItem(position);
        if(data != null) {
            // View-holder pattern: a new row is inflated and its binding stored as the tag, and a
            // recycled row gets its binding back from the tag.
            if (convertView == null) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.shop_detail_comment_item, null, false);
                convertView = binding.getRoot();
                convertView.setTag(binding);
            } else {
                binding = (CommentItemBinding) convertView.getTag();
            }

            binding.setComment(data);
            // Flushes the bound comment into the views now, before the code below changes the same
            // row by hand.
            binding.executePendingBindings();

            //设置用户头像
            if (!TextUtils.isEmpty(data.getPortraitUrl())) {
                // The avatar is 36dp. The same pixel size goes into the sized image URL and into
                // Fresco's ResizeOptions, so the decoded bitmap matches the view.
                int size = Utils.dip2px(context, 36.0f);
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(Utils.getSizedImageUrl(data.getPortraitUrl(), size, size)))
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(new ResizeOptions(size, size))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(binding.userPhoto.getController())
                        .build();
                binding.userPhoto.setController(controller);
            } else {
                binding.userPhoto.setActualImageResource(R.drawable.star_icon_red);
            }

            List<String> imageList = data.getComment_pics();
            // Both rows are cleared first, because a recycled row would otherwise add photos on
            // top of the previous comment's.
            binding.imageRowFirst.removeAllViews();
            binding.imageRowSecond.removeAllViews();
            if (!Utils.isEmpty(imageList)) {
                //计算一共需要几行来展示图片
                if (imageList.size() <= 3) {
                    binding.imageRowFirst.setVisibility(View.VISIBLE);
                    binding.imageRowSecond.setVisibility(View.GONE);
                } else {
                    binding.imageRowFirst.setVisibility(View.VISIBLE);
                    binding.imageRowSecond.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < imageList.size(); i++) {
                    if (i < 3){
                        LinearLayout imageLayout = (LinearLayout) inflater.inflate(
                                R.layout.shop_comment_dish_image_layout, null);
                        SimpleDraweeView img = (SimpleDraweeView) imageLayout
                                .findViewById(R.id.shop_comment_dish_image1);
                        img.setImageURI(Uri.parse(Utils.getSizedImageUrl(
                                imageList.get(i),
                                Utils.dip2px(context, 92.0f),
                                Utils.dip2px(context, 92.0f))));

                        // Copied into a final local so each click listener opens the viewer at its
                        // own photo's position.
                        final int index = i;
                        img.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // putStringArrayListExtra needs an ArrayList, so the full photo
                                // list is copied. The viewer gets every photo along with the
                                // tapped index.
                                ArrayList<String> pics = new ArrayList<>(imageList);
                                Intent intent = new Intent(context, BigImageActivity.class);
                                intent.putStringArrayListExtra("urls", pics);
                                intent.putExtra("index", index);
                                intent.putExtra("title", "评价");
                                intent.putExtra("isZoom", true);
                                context.startActivity(intent);
                                StatReporter2.sendStatistic("shopcommentpg.commentphotoc", "click");
                            }
                        });
                        binding.imageRowFirst.addView(imageLayout);
                    }

                    if (i >=3){
                        LinearLayout imageLayout = (LinearLayout) inflater.inflate(
                                R.layout.shop_comment_dish_image_layout, null);
                        SimpleDraweeView img = (SimpleDraweeView) imageLayout
                                .findViewById(R.id.shop_comment_dish_image1);
                        img.setImageURI(Uri.parse(Utils.getSizedImageUrl(
                                imageList.get(i),
                                Utils.dip2px(context, 92.0f),
                                Utils.dip2px(context, 92.0f))));

                        final int index = i;
                        img.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                ArrayList<String> pics = new ArrayList<>(imageList);
                                Intent intent = new Intent(context, BigImageActivity.class);
                                intent.putStringArrayListExtra("urls", pics);
                                intent.putExtra("index", index);
                                intent.putExtra("title", "评价");
                                intent.putExtra("isZoom", true);
                                context.startActivity(intent);
                                StatReporter2.sendStatistic("shopcommentpg.commentphotoc", "click");
                            }
                        });
                        binding.imageRowSecond.addView(imageLayout);
                    }
                }
            } else {
                binding.imageRowFirst.setVisibility(View.GONE);
                binding.imageRowSecond.setVisibility(View.GONE);
            }

            List<RecommendDishes> recommendDishess = data.getRecommendDishess();
            // Cleared on every bind, so tags from a recycled row do not pile up. A null list just
            // leaves the layout empty.
            binding.recommendDishesLayout.removeAllViews();
            if (recommendDishess != null) {
                for (final RecommendDishes dishes : recommendDishess) {
                    if (dishes != null) {
                        TextView textView = (TextView) inflater.inflate(R.layout.shopcomment_recomend_dishes, null);
                        textView.setText(dishes.getDishName());
                        textView.setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        // The dish id is tried before the scheme URL. The
                                        // statistic is only sent on the dish detail path.
                                        if (!TextUtils.isEmpty(dishes.getDishId())) {
                                            DiskDetailsLauncher.openDiskDetails(context,
                                                            shopId, dishes.getDishId());
                                            StatReporter2.sendStatistic("shoppg.foodlabelbtn", "click");
                                        } else if (!TextUtils.isEmpty(dishes.getSchemeUrl())) {
                                            UrlRouter.route(dishes.getSchemeUrl(), context);
                                        }
                                    }
                                });
                        binding.recommendDishesLayout.addView(textView);
                    }
                }
            }

            List<CommentLabels> labelsList = data.getComment_labels();
            if (labelsList != null) {
                StringBuilder labels = new StringBuilder();
                // Labels are joined with "、". For labels A, B, C the text is "A、B、C", with no
                // separator after the last one. Null entries are skipped.
                for (int i = 0; i < labelsList.size(); i++) {
                    CommentLabels labels_sub = labelsList.get(i);
                    if (labels_sub != null) {
                        if (i == labelsList.size() - 1) {
                            labels.append(labels_sub.getContent());
                        } else {
                            String value = labels_sub.getContent() + "、";
                            labels.append(value);
                        }
                    }
                }
                binding.labelsText.setText(labels);
            }

            // The reply line is shown only when a reply object exists and its content is
            // non-empty. In every other case it is hidden.
            if (data.getShop_reply() != null) {
                if (!TextUtils.isEmpty(data.getShop_reply().getContent())) {
                    String shopReply = data.getShop_reply().getContent();
                    shopReply = replyPrefix + shopReply;
                    binding.shopReplyText.setVisibility(View.VISIBLE);
                    binding.shopReplyText.setText(shopReply);
                } else {
                    binding.shopReplyText.setVisibility(View.GONE);
                }
            } else {
                binding.shopReplyText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getContent())) {
                String content = data.getContent();

                if (Utils.isNotEmpty(data.getCommentScheme())) {

                    SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                    // A LinkMovementMethod is needed for the ClickableSpans set below to receive
                    // taps.
                    binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    for (CommentScheme scheme : data.getCommentScheme()) {
                        // The keyword is placed into a string-resource template. The pattern is
                        // compiled LITERAL, so regex characters in the keyword match as plain
                        // text.
                        Pattern pattern =
                            Pattern.compile(String.format(context.getResources().getString(R.string.shop_comment_split), scheme.getKeyword()), Pattern.LITERAL);
                        Matcher matcher = pattern.matcher(content);
                        // Every occurrence gets its own span. Matches are found on the plain
                        // content, and ssb was built from that same string, so the offsets line
                        // up.
                        while (matcher.find()) {
                            ssb.setSpan(new CommentSchemeSpan(ShopCommentAdapter.this, scheme), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    binding.contentText.setText(ssb);
                } else {
                    binding.contentText.setText(content);
                }

            }
        }
        return convertView;
    }

}
