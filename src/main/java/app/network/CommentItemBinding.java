/*
 * Binds one shop comment model to the views of a comment row inflated from the
 * shop_detail_comment_item layout. The static inflate and bind factories build an instance, and
 * the constructor looks up the row's views and marks everything dirty. setComment, or setVariable
 * with id 17, stores the model, sets a dirty bit and asks for a rebind. executeBindings later
 * takes and clears the bits under the instance lock, derives text, ratings and visibilities from
 * the model, and writes them to the views. Each method first asks InstantFixClassMap for an
 * IncrementalChange and, when one is returned, hands the call to it instead of running its own
 * body.
 */
package app.network;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.ele.star.shopmenu.model.ShopCommentModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.RowLayout;

public class CommentItemBinding extends android.databinding.ViewDataBinding {

    public static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the views that carry no binding expression fixed slots 10 to 19 in the array that
     * mapBindings fills; slots 0 to 9 are taken by the views the layout marks for binding, so the
     * two ranges must not overlap.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    public final RelativeLayout commentContainer;
    public final TextView contentText;
    public final TextView timeText;
    public final RatingBar serviceRating;
    public final TextView deliveryScoreText;
    public final TextView dishScoreText;
    public final LinearLayout imageRowFirst;
    public final LinearLayout imageRowSecond;
    public final LinearLayout itemScoreLayout;
    public final RowLayout recommendDishesLayout;
    public final ImageView recommendIcon;
    public final RatingBar scoreRating;
    public final TextView shopReplyText;
    public final TextView labelsText;
    public final SimpleDraweeView userPhoto;
    public final TextView nameText;
    public final LinearLayout bottomLayout;
    public final FrameLayout topBadge;
    public final RelativeLayout recommendLayout;
    public final TextView vipBadge;

    // variables
    public ShopCommentModel.ShopcommentList comment;

    // bit 0x1: comment changed, bit 0x2: everything invalidated
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.comment_user_photo, 10);
        sViewsWithIds.put(R.id.comment_container, 11);
        sViewsWithIds.put(R.id.comment_item_score_layout, 12);
        sViewsWithIds.put(R.id.comment_dish_score_text, 13);
        sViewsWithIds.put(R.id.comment_deliver_score_text, 14);
        sViewsWithIds.put(R.id.comment_image_container_first_row, 15);
        sViewsWithIds.put(R.id.comment_image_container_second_row, 16);
        sViewsWithIds.put(R.id.comment_recommend_icon, 17);
        sViewsWithIds.put(R.id.comment_recommend_dishes_layout, 18);
        sViewsWithIds.put(R.id.comment_shop_reply_text, 19);
    }

    /**
     * Expects a root already checked by bind to carry this layout's tag; the 0 passed to super
     * matches onFieldChange never tracking any observable field.
     */
    public CommentItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        InstantFixClassMap.get(5471, 35507);
        // Fills a 20-slot array, one slot per view, so every index read below must stay under 20
        // and match the slot used in the layout or in sViewsWithIds.
        final Object[] bindings =
                mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.commentContainer = (RelativeLayout) bindings[11];
        this.contentText = (TextView) bindings[7];
        // Only views in slots 0 to 9, the ones executeBindings writes, have their tags cleared
        // after lookup; views found by id in slots 10 to 19 keep theirs.
        this.contentText.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.serviceRating = (RatingBar) bindings[6];
        this.serviceRating.setTag(null);
        this.deliveryScoreText = (TextView) bindings[14];
        this.dishScoreText = (TextView) bindings[13];
        this.imageRowFirst = (LinearLayout) bindings[15];
        this.imageRowSecond = (LinearLayout) bindings[16];
        this.itemScoreLayout = (LinearLayout) bindings[12];
        this.recommendDishesLayout = (RowLayout) bindings[18];
        this.recommendIcon = (ImageView) bindings[17];
        this.scoreRating = (RatingBar) bindings[5];
        this.scoreRating.setTag(null);
        this.shopReplyText = (TextView) bindings[19];
        this.labelsText = (TextView) bindings[8];
        this.labelsText.setTag(null);
        this.userPhoto = (SimpleDraweeView) bindings[10];
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[0];
        this.bottomLayout.setTag(null);
        this.topBadge = (FrameLayout) bindings[3];
        this.topBadge.setTag(null);
        this.recommendLayout = (RelativeLayout) bindings[9];
        this.recommendLayout.setTag(null);
        this.vipBadge = (TextView) bindings[2];
        this.vipBadge.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so a later executeBindings() pass writes all bound views even before a comment
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35508);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(35508, new Object[]{this});
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped, but executeBindings() tests 0x3, which
            // treats 0x2 the same way, so no rebind is lost.
            dirtyFlags = 0x2L;
        }
        // Schedules a later binding pass instead of binding at once, so several invalidations
        // before that pass cost one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35509);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(35509, new Object[]{this})).booleanValue();
        }
        synchronized (this) {
            // The initial -1 also counts as pending. After executeBindings() clears the field this returns
            // false until setComment or invalidateAll() runs again.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35510);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(35510, new Object[]{this, Integer.valueOf(variableId), variable})).booleanValue();
        }
        // Only id 17 is handled, and it is routed to setComment, where a value of any other type
        // makes the cast throw ClassCastException; other ids return false, meaning not handled
        // here.
        switch(variableId) {
            case 17 :
                setComment((ShopCommentModel.ShopcommentList) variable);
                return true;
        }
        return false;
    }

    public void setComment(ShopCommentModel.ShopcommentList comment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35511);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(35511, new Object[]{this, comment});
            return;
        }
        // The model is stored outside the lock and only the flag update is synchronized, the same
        // lock executeBindings takes to read and clear the flags.
        this.comment = comment;
        synchronized(this) {
            // ORs rather than assigns, so a pending 0x2 from invalidateAll survives and the next
            // pass still rebinds everything.
            dirtyFlags |= 0x1L;
        }
        // Uses the same property id 17 that setVariable accepts, so listeners on this binding
        // learn that the comment was replaced.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public ShopCommentModel.ShopcommentList getComment() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35512);
        if (incrementalChange != null) {
            return (ShopCommentModel.ShopcommentList) incrementalChange._access$dispatch(35512, new Object[]{this});
        }
        return comment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35513);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(35513, new Object[]{this, Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)})).booleanValue();
        }
        // Always returns false, so changes made inside the model never mark this binding dirty;
        // call setComment again to refresh the row.
        return false;
    }

    @Override
    public void executeBindings() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35514);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(35514, new Object[]{this});
            return;
        }
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setComment that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String commentContentText = null;
        List<ShopCommentModel.ShopcommentList.CommentLabels> commentCommentLabels = null;
        String commentServiceScore = null;
        String commentPassName = null;
        String commentIsTop = null;
        ShopCommentModel.ShopcommentList comment = this.comment;
        String commentIsVip = null;
        List<ShopCommentModel.ShopcommentList.RecommendDishes> commentRecommendDishess = null;
        String commentCreateTime = null;
        String commentScore = null;
        int commentContentTextCommentIsEmptyInt8 = 0;
        int commentIsVipInt8 = 0;
        float commentServiceScoreInt = 0.0f;
        int commentCommentLabelsInt8 = 0;
        int commentIsTopInt8 = 0;
        boolean commentCreateTimeIsEmpty = false;
        float commentScoreInt = 0.0f;
        int commentRecommendDishessInt8 = 0;

        // A pass runs with 0x1 from setComment, 0x2 from invalidateAll, or the initial -1; with
        // neither bit set, nothing below writes any view.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null comment every local stays null, so both ratings become 0, timeText gets
            // "", nameText gets null, and contentText, labelsText, topBadge, recommendLayout and
            // vipBadge are all hidden.
            if (comment != null) {
                // read comment.content
                commentContentText = comment.getContent();
                // read comment.comment_labels
                commentCommentLabels = comment.getComment_labels();
                // read comment.serviceScore
                commentServiceScore = comment.getServiceScore();
                // read comment.passName
                commentPassName = comment.getPassName();
                // read comment.isTop
                commentIsTop = comment.getIsTop();
                // read comment.is_vip
                commentIsVip = comment.getIs_vip();
                // read comment.recommendDishess
                commentRecommendDishess = comment.getRecommendDishess();
                // read comment.createTime
                commentCreateTime = comment.getCreateTime();
                // read comment.score
                commentScore = comment.getScore();
            }
            boolean commentContentTextCommentIsEmpty = TextUtils.isEmpty(commentContentText);
            boolean commentCommentLabelsBooleanFalse = CommonUtils.isListNotEmpty(commentCommentLabels);
            // serviceScore and score are null (rated 0) or decimal text such as "4.5"; other text
            // makes Float.valueOf throw NumberFormatException.
            Float commentServiceScoreFloat = commentServiceScore == null ? 0.0f : Float.valueOf(commentServiceScore);
            // Only the exact string "1" shows a badge; null, "0", "true" or " 1" all leave it
            // hidden.
            boolean commentIsTopBooleanFalse = "1".equals(commentIsTop);
            boolean commentIsVipBooleanFalse = "1".equals(commentIsVip);
            boolean commentRecommendDishessBooleanFalse = CommonUtils.isListNotEmpty(commentRecommendDishess);
            commentCreateTimeIsEmpty = TextUtils.isEmpty(commentCreateTime);
            Float commentScoreFloat = commentScore == null ? 0.0f : Float.valueOf(commentScore);

            // Each test records one condition as a pair of bits, such as 0x8 for empty content and
            // 0x4 otherwise; of these bits, only 0x100 (non-empty createTime) is read again, to
            // decide whether to cut the time text.
            if((dirtyFlags & 0x3L) != 0) {
                if(commentContentTextCommentIsEmpty) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(commentCommentLabelsBooleanFalse) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(commentIsTopBooleanFalse) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(commentIsVipBooleanFalse) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(commentRecommendDishessBooleanFalse) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(commentCreateTimeIsEmpty) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            // Turns each condition into a View visibility, 0 for VISIBLE and 8 for GONE; for
            // example, two labels give isListNotEmpty true and labelsText 0, while empty content
            // gives contentText 8, the reverse sense.
            commentContentTextCommentIsEmptyInt8 = (commentContentTextCommentIsEmpty) ? (8) : (0);
            commentCommentLabelsInt8 = (commentCommentLabelsBooleanFalse) ? (0) : (8);
            commentServiceScoreInt = commentServiceScoreFloat;
            commentIsTopInt8 = (commentIsTopBooleanFalse) ? (0) : (8);
            commentIsVipInt8 = (commentIsVipBooleanFalse) ? (0) : (8);
            commentRecommendDishessInt8 = (commentRecommendDishessBooleanFalse) ? (0) : (8);
            commentScoreInt = commentScoreFloat;
        }

        // read comment.createTime.substring(0, 11)
        String commentCreateTimeSubstring112 = (dirtyFlags & 0x100L) != 0 && commentCreateTime != null
                ? commentCreateTime.substring(0, 11) : null;
        // A non-empty createTime is cut to its first 11 characters, so it must be at least that
        // long or substring throws StringIndexOutOfBoundsException; an empty or null one shows as
        // "".
        if ((dirtyFlags & 0x3L) != 0) {
            if (commentCreateTimeIsEmpty) {
                commentCreateTimeSubstring112 = "";
            }
        } else {
            commentCreateTimeSubstring112 = null;
        }

        // Writes every bound view on each pass that has 0x1 or 0x2, with no per-field change test,
        // so a pass is a full refresh of these nine views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentText.setVisibility(commentContentTextCommentIsEmptyInt8);
            TextBindingAdapter.setText(this.timeText, commentCreateTimeSubstring112);
            RatingBindingAdapter.setRating(this.serviceRating, commentServiceScoreInt);
            RatingBindingAdapter.setRating(this.scoreRating, commentScoreInt);
            this.labelsText.setVisibility(commentCommentLabelsInt8);
            TextBindingAdapter.setText(this.nameText, commentPassName);
            this.topBadge.setVisibility(commentIsTopInt8);
            this.recommendLayout.setVisibility(commentRecommendDishessInt8);
            this.vipBadge.setVisibility(commentIsVipInt8);
        }
    }
    /**
     * Uses the default binding component set in DataBindingUtil.
     */
    public static CommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35515);
        if (incrementalChange != null) {
            return (CommentItemBinding) incrementalChange._access$dispatch(35515, new Object[]{inflater, root, Boolean.valueOf(attachToRoot)});
        }
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35516);
        if (incrementalChange != null) {
            return (CommentItemBinding) incrementalChange._access$dispatch(35516, new Object[]{inflater, root, Boolean.valueOf(attachToRoot), bindingComponent});
        }
        // Lets DataBindingUtil inflate the layout and create the binding, honouring root and
        // attachToRoot like LayoutInflater.
        return (CommentItemBinding)android.databinding.DataBindingUtil.inflate(
        inflater, R.layout.shop_detail_comment_item, root, attachToRoot, bindingComponent);
    }
    public static CommentItemBinding inflate(LayoutInflater inflater) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35517);
        if (incrementalChange != null) {
            return (CommentItemBinding) incrementalChange._access$dispatch(35517, new Object[]{inflater});
        }
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CommentItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35518);
        if (incrementalChange != null) {
            return (CommentItemBinding) incrementalChange._access$dispatch(35518, new Object[]{inflater, bindingComponent});
        }
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container before bind checks its tag.
        return bind(inflater.inflate(R.layout.shop_detail_comment_item, null, false), bindingComponent);
    }
    public static CommentItemBinding bind(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35519);
        if (incrementalChange != null) {
            return (CommentItemBinding) incrementalChange._access$dispatch(35519, new Object[]{view});
        }
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CommentItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5471, 35520);
        if (incrementalChange != null) {
            return (CommentItemBinding) incrementalChange._access$dispatch(35520, new Object[]{view, bindingComponent});
        }
        // Rejects any view whose tag does not name this layout, for example a view inflated from
        // another layout, before the constructor starts reading slots from it.
        if (!"layout/shop_detail_comment_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentItemBinding(bindingComponent, view);
    }
}
