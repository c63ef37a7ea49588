/*
 * Data binding for the shop-reply block of an order comment. It holds four views from the layout
 * plus a CommentShopReplyModel, and executeBindings copies the reply's creation time and content
 * into two text views. Each container's visibility is chosen by whether its own text is empty.
 * setShopReplyModel (or setVariable with id 21) marks bit 1, an observed change on the model marks
 * bit 1 or 2, and invalidateAll marks bit 4. setShopReplyModel and invalidateAll also request a
 * rebind. executeBindings takes and clears the flags, then applies every view when any of those
 * three bits is set. The bind methods accept only a view carrying this layout's tag.
 */
package app.network;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

import me.ele.star.order.model.CommentShopReplyModel;
import me.ele.star.order.model.QueryCommentModel;

public class ShopReplyContainerBinding extends ViewDataBinding {

    /**
     * Both this and sViewsWithIds are null, so mapBindings receives no included layouts and no
     * extra id table.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 1 = model set, 2 = model field 22 changed, 4 = full rebind
    public long dirtyFlags;

    public final TextView createTimeText;

    public final LinearLayout replyContainer;

    public final LinearLayout createTimeContainer;

    public final TextView contentText;

    /**
     * The current model; setShopReplyModel also registers it as observed slot 0, so its field
     * changes reach onFieldChange.
     */
    public CommentShopReplyModel shopReplyModel;

    public ShopReplyContainerBinding(DataBindingComponent component, View view) {
        super(component, view, 1);
        // With all bits set, hasPendingBindings is true until invalidateAll() narrows the flags to the
        // full-rebind bit.
        this.dirtyFlags = -1L;
        // mapBindings returns an array of four views indexed by binding slot. Each view's tag is
        // then cleared, and setRootTag associates this binding with the root view.
        Object[] views = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.createTimeText = (TextView) views[3];
        this.createTimeText.setTag(null);
        this.replyContainer = (LinearLayout) views[0];
        this.replyContainer.setTag(null);
        this.createTimeContainer = (LinearLayout) views[2];
        this.createTimeContainer.setTag(null);
        this.contentText = (TextView) views[1];
        this.contentText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * The overloads without a component use DataBindingUtil's default one. The parent-less form
     * inflates with no root and goes through bind, so the tag check applies there too.
     */
    public static ShopReplyContainerBinding inflate(LayoutInflater layoutInflater) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35501);
        if (incrementalChange != null) {
            return (ShopReplyContainerBinding) incrementalChange._access$dispatch(35501, layoutInflater);
        }
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ShopReplyContainerBinding inflate(LayoutInflater layoutInflater, DataBindingComponent component) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35502);
        if (incrementalChange != null) {
            return (ShopReplyContainerBinding) incrementalChange._access$dispatch(35502, layoutInflater, component);
        }
        return bind(layoutInflater.inflate(R.layout.order_query_comment_shop_reply_container, (ViewGroup) null, false), component);
    }

    public static ShopReplyContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35499);
        if (incrementalChange != null) {
            return (ShopReplyContainerBinding) incrementalChange._access$dispatch(35499, layoutInflater, viewGroup, new Boolean(attachToParent));
        }
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ShopReplyContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, DataBindingComponent component) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35500);
        if (incrementalChange != null) {
            return (ShopReplyContainerBinding) incrementalChange._access$dispatch(35500, layoutInflater, viewGroup, new Boolean(attachToParent), component);
        }
        // With a parent, DataBindingUtil.inflate creates the binding, and attachToParent decides
        // whether the view is added to viewGroup.
        return (ShopReplyContainerBinding) DataBindingUtil.inflate(layoutInflater, R.layout.order_query_comment_shop_reply_container, viewGroup, attachToParent, component);
    }

    public static ShopReplyContainerBinding bind(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35503);
        if (incrementalChange != null) {
            return (ShopReplyContainerBinding) incrementalChange._access$dispatch(35503, view);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view tagged for this layout. Any other tag, null included, throws
     * RuntimeException with the tag in the message.
     */
    public static ShopReplyContainerBinding bind(View view, DataBindingComponent component) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35504);
        if (incrementalChange != null) {
            return (ShopReplyContainerBinding) incrementalChange._access$dispatch(35504, view, component);
        }
        if ("layout/order_query_comment_shop_reply_container_0".equals(view.getTag())) {
            return new ShopReplyContainerBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void executeBindings() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35498);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(35498, this);
            return;
        }
        // Reading and clearing the flags under the lock means a change flagged during the pass
        // below is kept for the next pass rather than lost.
        long dirty = 0;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String createTime = null;
        int timeVisibility = 0;
        int contentVisibility = 0;
        String content = null;
        // The model is read once, so one pass works from a single model.
        CommentShopReplyModel model = this.shopReplyModel;
        // Mask 7 covers bits 1, 2 and 4. After invalidateAll, dirty is 4, so the whole block runs;
        // a pass with none of these bits leaves every view untouched.
        if ((7 & dirty) != 0) {
            // A null model or null reply leaves both strings null. TextUtils.isEmpty treats null
            // as empty, so both visibilities become 8 and both texts are set to null.
            QueryCommentModel.ShopReply shopReply = model != null ? model.getShop_reply() : null;
            if (shopReply != null) {
                createTime = shopReply.getCreate_time();
                content = shopReply.getContent();
            }
            boolean isEmpty = TextUtils.isEmpty(createTime);
            boolean isEmpty2 = TextUtils.isEmpty(content);
            if ((7 & dirty) != 0) {
                dirty = isEmpty ? dirty | 64 : dirty | 32;
            }
            if ((7 & dirty) != 0) {
                dirty = isEmpty2 ? dirty | 16 : dirty | 8;
            }
            // Example: create time "" and content "Thanks" give timeVisibility 8 and
            // contentVisibility 0.
            timeVisibility = isEmpty ? 8 : 0;
            contentVisibility = isEmpty2 ? 8 : 0;
        }
        if ((7 & dirty) != 0) {
            TextBindingAdapter.setText(this.createTimeText, createTime);
            // replyContainer follows the content's emptiness and createTimeContainer follows the
            // time's, so each block tracks its own text.
            this.replyContainer.setVisibility(contentVisibility);
            this.createTimeContainer.setVisibility(timeVisibility);
            TextBindingAdapter.setText(this.contentText, content);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35492);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(35492, this)).booleanValue();
        }
        synchronized (this) {
            // A nonzero value means some bit is still waiting for executeBindings().
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35491);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(35491, this);
            return;
        }
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Re-registers slot 0, so field changes on the new model, not the old one, reach
     * onFieldChange. It then flags bit 1, notifies listeners of property 21 and schedules a
     * rebind.
     */
    public void setShopReplyModel(CommentShopReplyModel commentShopReplyModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35494);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(35494, this, commentShopReplyModel);
            return;
        }
        updateRegistration(0, commentShopReplyModel);
        this.shopReplyModel = commentShopReplyModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Only variable id 21 is handled; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35493);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(35493, this, new Integer(variableId), value)).booleanValue();
        }
        switch (variableId) {
            case 21:
                setShopReplyModel((CommentShopReplyModel) value);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Field id 0 flags bit 1 and id 22 flags bit 2. Returning true reports that the change affects
     * this binding; any other id returns false and flags nothing.
     */
    private boolean onFieldChange(CommentShopReplyModel commentShopReplyModel, int fieldId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35497);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(35497, this, commentShopReplyModel, new Integer(fieldId))).booleanValue();
        }
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 22:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Only local slot 0, the shop-reply model registered in setShopReplyModel, is observed; any
     * other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35496);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(35496, this, new Integer(localFieldId), object, new Integer(fieldId))).booleanValue();
        }
        switch (localFieldId) {
            case 0:
                return onFieldChange((CommentShopReplyModel) object, fieldId);
            default:
                return false;
        }
    }

    public CommentShopReplyModel getShopReplyModel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5469, 35495);
        return incrementalChange != null ? (CommentShopReplyModel) incrementalChange._access$dispatch(35495, this) : this.shopReplyModel;
    }
}
