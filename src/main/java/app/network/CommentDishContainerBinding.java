/*
 * Binds a CommentDishContainerModel and a click listener to the 13 views of the
 * order_query_comment_dish_container layout. Setters and model change callbacks only record
 * pending work as bits in dirtyFlags and ask for a rebind; executeBindings later takes those bits,
 * reads just the model values whose bits are set and pushes them into the matching views. Each
 * text section is hidden with GONE when its string is empty and shown otherwise. Instances come
 * from the static inflate and bind methods, which check the root view tag before constructing.
 * Every method first asks InstantFixClassMap for a change object and, when one is returned,
 * forwards the whole call to it through _access$dispatch and skips its own body.
 */
package app.network;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.order.model.CommentDishContainerModel;
import me.ele.star.order.view.QueryCommentDishContainer;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class CommentDishContainerBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings there are no included layouts, so every view below is found through
     * the layout's binding tags.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final TextView contentText;
    public final LinearLayout commentPicsLayout;
    public final TextView badDishesText;
    public OnClickListener clickListener;
    public final LinearLayout badDishesLayout;
    public final LinearLayout recommendDishesLayout;
    public final LinearLayout outerLayout;
    public final LinearLayout productLabelsLayout;
    public final LinearLayout shopLayout;
    public final TextView shopNameText;
    public final RatingBar dishScoreBar;
    public CommentDishContainerModel model;
    /**
     * Pending-work bits: 1 model replaced, 2 click listener, 4 to 512 one model field each (see
     * onChangeModel), 1024 full refresh. Starts at -1 (every bit set) until the constructor's
     * invalidateAll replaces it with 1024; every read and write is guarded by synchronized(this).
     */
    public long dirtyFlags = -1;
    public final TextView recommendDishesText;
    public final SimpleDraweeView shopLogoView;
    public final TextView productLabelsText;

    public CommentDishContainerBinding(DataBindingComponent bindingComponent, View view) {
        // The 1 reserves one observable slot; slot 0 is the one setModel registers the model in.
        super(bindingComponent, view, 1);
        InstantFixClassMap.get(5466, 35439);
        // Array positions are fixed by the layout's tags, so each index and cast below must stay
        // in step with the layout; a mismatch fails here with a ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds);
        this.contentText = (TextView) bindings[5];
        this.contentText.setTag(null);
        this.commentPicsLayout = (LinearLayout) bindings[6];
        this.commentPicsLayout.setTag(null);
        this.shopLayout = (LinearLayout) bindings[1];
        this.shopLayout.setTag(null);
        this.shopLogoView = (SimpleDraweeView) bindings[2];
        this.shopLogoView.setTag(null);
        this.shopNameText = (TextView) bindings[3];
        this.shopNameText.setTag(null);
        this.dishScoreBar = (RatingBar) bindings[4];
        this.dishScoreBar.setTag(null);
        this.outerLayout = (LinearLayout) bindings[0];
        this.outerLayout.setTag(null);
        this.productLabelsLayout = (LinearLayout) bindings[11];
        this.productLabelsLayout.setTag(null);
        this.recommendDishesLayout = (LinearLayout) bindings[7];
        this.recommendDishesLayout.setTag(null);
        this.badDishesLayout = (LinearLayout) bindings[9];
        this.badDishesLayout.setTag(null);
        this.badDishesText = (TextView) bindings[10];
        this.badDishesText.setTag(null);
        this.recommendDishesText = (TextView) bindings[8];
        this.recommendDishesText.setTag(null);
        this.productLabelsText = (TextView) bindings[12];
        this.productLabelsText.setTag(null);
        // setRootTag must come after all fields are assigned, and invalidateAll last, so the first
        // executeBindings finds every view ready and fills all of them.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35440);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(35440, this);
            return;
        }
        synchronized (this) {
            // Plain assignment is enough: 0x400 is part of every mask executeBindings tests, so
            // this single bit refreshes every view and the listener, making any earlier bits
            // redundant.
            this.dirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35441);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(35441, this)).booleanValue();
        }
        synchronized (this) {
            // True for any pending bit, including a lone listener or full-refresh bit.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35442);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(35442, this, new Integer(i), obj)).booleanValue();
        }
        boolean variableSet;
        // Ids 6 and 10 are the only variables this layout declares; false for any other id tells
        // the caller the variable does not belong here.
        switch (i) {
            case 6:
                setModel((CommentDishContainerModel) obj);
                variableSet = true;
                break;
            case 10:
                setClickListener((OnClickListener) obj);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(CommentDishContainerModel commentDishContainerModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35443);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(35443, this, commentDishContainerModel);
            return;
        }
        // Registering before the field is stored moves observation in slot 0 to the new model, so
        // its property changes arrive in onFieldChange with localFieldId 0; passing null leaves
        // nothing observed.
        updateRegistration(0, commentDishContainerModel);
        this.model = commentDishContainerModel;
        synchronized (this) {
            // Bit 1 appears in every model mask, so a new model refreshes all model-driven views,
            // but not the shop click listener, whose mask is 0x402.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        // requestRebind only schedules executeBindings; the views change on that later pass, not
        // inside this call.
        super.requestRebind();
    }

    public CommentDishContainerModel getModel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35444);
        return incrementalChange != null ? (CommentDishContainerModel) incrementalChange._access$dispatch(35444, this) : this.model;
    }

    public void setClickListener(OnClickListener onClickListener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35445);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(35445, this, onClickListener);
            return;
        }
        this.clickListener = onClickListener;
        synchronized (this) {
            // Bit 2 is left out of 0x7fd, so a listener-only change skips every model read:
            // dirtyFlags 2 passes only the 0x402 test and touches nothing but shopLayout.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public OnClickListener getClickListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35446);
        return incrementalChange != null ? (OnClickListener) incrementalChange._access$dispatch(35446, this) : this.clickListener;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35447);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(35447, this, new Integer(localFieldId), obj, new Integer(fieldId))).booleanValue();
        }
        // Slot 0 is the only registered observable, so any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeModel((CommentDishContainerModel) obj, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModel(CommentDishContainerModel commentDishContainerModel, int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35448);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(35448, this, commentDishContainerModel, new Integer(i))).booleanValue();
        }
        // Maps a model field id to the one bit whose mask covers its view; id 0 marks the whole
        // model changed and sets bit 1 like setModel. Example: id 3 sets 32, which in
        // executeBindings matches only 0x421, so only contentText text and visibility are
        // rewritten. True tells the base class a rebind is due; unknown ids return false.
        switch (i) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                synchronized (this) {
                    this.dirtyFlags |= 256;
                }
                return true;
            case 2:
                synchronized (this) {
                    this.dirtyFlags |= 64;
                }
                return true;
            case 3:
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            case 7:
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            case 11:
                synchronized (this) {
                    this.dirtyFlags |= 512;
                }
                return true;
            case 13:
                synchronized (this) {
                    this.dirtyFlags |= 128;
                }
                return true;
            case 19:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            case 20:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35449);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(35449, this);
            return;
        }
        long dirtyFlags;
        // The snapshot and reset happen together under the lock, so a setter running during the
        // rest of this pass adds fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String productLabels = null;
        int badDishesVisibility = 0;
        CommentDishContainerModel model = this.model;
        OnClickListener clickListener = this.clickListener;
        int commentPicsVisibility;
        String shopName;
        String content;
        String recommendDishes;
        int contentVisibility;
        String badDishes;
        int productLabelsVisibility;
        float dishScore;
        int recommendDishesVisibility;
        String shopLogo;
        // 0x7fd is every bit except 2, so model getters run only when something other than the
        // listener is pending.
        if ((dirtyFlags & 0x7fdL) != 0) {
            // 0x601 is full refresh, model replaced, or field 11; the same mask guards the write
            // step for productLabelsLayout and productLabelsText.
            if ((dirtyFlags & 0x601L) != 0) {
                if (model != null) {
                    productLabels = model.getProductLabels();
                }
                boolean empty = TextUtils.isEmpty(productLabels);
                if ((dirtyFlags & 0x601L) != 0) {
                    if (empty) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // TextUtils.isEmpty treats null and "" alike, so a null model or null labels hides
                // the whole labels layout.
                productLabelsVisibility = empty ? View.GONE : View.VISIBLE;
            } else {
                // Placeholder values only; the matching write step tests the same mask and so
                // never applies them.
                productLabelsVisibility = 0;
                productLabels = null;
            }
            if ((dirtyFlags & 0x481L) != 0) {
                if (model != null) {
                    recommendDishes = model.getRecommendDishes();
                } else {
                    recommendDishes = null;
                }
                boolean empty = TextUtils.isEmpty(recommendDishes);
                if ((dirtyFlags & 0x481L) != 0) {
                    if (empty) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                recommendDishesVisibility = empty ? View.GONE : View.VISIBLE;
            } else {
                recommendDishes = null;
                recommendDishesVisibility = 0;
            }
            if ((dirtyFlags & 0x421L) != 0) {
                if (model != null) {
                    content = model.getContent();
                } else {
                    content = null;
                }
                boolean empty = TextUtils.isEmpty(content);
                if ((dirtyFlags & 0x421L) != 0) {
                    if (empty) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                contentVisibility = empty ? View.GONE : View.VISIBLE;
            } else {
                contentVisibility = 0;
                content = null;
            }
            if ((dirtyFlags & 0x501L) != 0) {
                if (model != null) {
                    badDishes = model.getBadDishes();
                } else {
                    badDishes = null;
                }
                boolean empty = TextUtils.isEmpty(badDishes);
                if ((dirtyFlags & 0x501L) != 0) {
                    if (empty) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // When this block is skipped badDishesVisibility keeps its initial 0, which is
                // View.VISIBLE, but the 0x501 write step is skipped too.
                badDishesVisibility = empty ? View.GONE : View.VISIBLE;
            } else {
                badDishes = null;
            }
            if ((dirtyFlags & 0x411L) != 0) {
                // With no model, null is handed to NumberUtils.toFloat, so the rating becomes
                // whatever that method returns for null.
                dishScore = NumberUtils.toFloat(model != null ? model.getDishScore() : null);
            } else {
                dishScore = 0.0f;
            }
            // A null model leaves shopName null, and that null is still written to shopNameText
            // when bit 8, 1 or 1024 is set.
            if ((dirtyFlags & 0x409L) != 0 && model != null) {
                shopName = model.getShopName();
            } else {
                shopName = null;
            }
            if ((dirtyFlags & 0x441L) != 0) {
                // Hides the pictures layout when the model or its picture collection is empty as
                // judged by Utils.isEmpty.
                boolean noCommentPics = Utils.isEmpty(model != null ? model.getCommentPics() : null);
                if ((dirtyFlags & 0x441L) != 0) {
                    if (noCommentPics) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                commentPicsVisibility = noCommentPics ? View.GONE : View.VISIBLE;
            } else {
                commentPicsVisibility = 0;
            }
            // 0x405 is full refresh, model replaced, or field 19.
            if ((dirtyFlags & 0x405L) != 0 && model != null) {
                shopLogo = model.getShopLogo();
            } else {
                shopLogo = null;
            }
        } else {
            shopName = null;
            badDishes = null;
            contentVisibility = 0;
            productLabels = null;
            dishScore = 0.0f;
            productLabelsVisibility = 0;
            recommendDishesVisibility = 0;
            badDishesVisibility = 0;
            commentPicsVisibility = 0;
            recommendDishes = null;
            shopLogo = null;
            content = null;
        }
        // Each write block repeats the mask of its read step, so a view is touched only when one
        // of its inputs changed; with dirtyFlags 8 only shopNameText is rewritten.
        if ((dirtyFlags & 0x421L) != 0) {
            TextBindingAdapter.setText(this.contentText, content);
            this.contentText.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            this.commentPicsLayout.setVisibility(commentPicsVisibility);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            // The listener is attached to shopLayout only and does not depend on the model, which
            // is why bit 1 does not re-run this call.
            this.shopLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            // Loading the logo image from its value is left to
            // QueryCommentDishContainer.setShopLogo.
            QueryCommentDishContainer.setShopLogo(this.shopLogoView, shopLogo);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            TextBindingAdapter.setText(this.shopNameText, shopName);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            // The rating goes through RatingBindingAdapter rather than a direct setRating call on
            // the bar.
            RatingBindingAdapter.setRating(this.dishScoreBar, dishScore);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.productLabelsLayout.setVisibility(productLabelsVisibility);
            TextBindingAdapter.setText(this.productLabelsText, productLabels);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            this.recommendDishesLayout.setVisibility(recommendDishesVisibility);
            TextBindingAdapter.setText(this.recommendDishesText, recommendDishes);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            this.badDishesLayout.setVisibility(badDishesVisibility);
            TextBindingAdapter.setText(this.badDishesText, badDishes);
        }
    }

    public static CommentDishContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35450);
        // Falls back to the process-wide default DataBindingComponent.
        return incrementalChange != null ? (CommentDishContainerBinding) incrementalChange._access$dispatch(35450, layoutInflater, viewGroup, new Boolean(attachToRoot)) : inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommentDishContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, DataBindingComponent bindingComponent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35451);
        // Whether the inflated view is attached to viewGroup is decided by attachToRoot, as in
        // LayoutInflater.
        return incrementalChange != null ? (CommentDishContainerBinding) incrementalChange._access$dispatch(35451, layoutInflater, viewGroup, new Boolean(attachToRoot), bindingComponent) : (CommentDishContainerBinding) DataBindingUtil.inflate(layoutInflater, R.layout.order_query_comment_dish_container, viewGroup, attachToRoot, bindingComponent);
    }

    public static CommentDishContainerBinding inflate(LayoutInflater layoutInflater) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35452);
        return incrementalChange != null ? (CommentDishContainerBinding) incrementalChange._access$dispatch(35452, layoutInflater) : inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommentDishContainerBinding inflate(LayoutInflater layoutInflater, DataBindingComponent bindingComponent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35453);
        // Inflates with no parent and attachToRoot false, then goes through bind so the same root
        // tag check applies as for an existing view.
        return incrementalChange != null ? (CommentDishContainerBinding) incrementalChange._access$dispatch(35453, layoutInflater, bindingComponent) : bind(layoutInflater.inflate(R.layout.order_query_comment_dish_container, null, false), bindingComponent);
    }

    public static CommentDishContainerBinding bind(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35454);
        return incrementalChange != null ? (CommentDishContainerBinding) incrementalChange._access$dispatch(35454, view) : bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommentDishContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5466, 35455);
        if (incrementalChange != null) {
            return (CommentDishContainerBinding) incrementalChange._access$dispatch(35455, view, bindingComponent);
        }
        // The tag is set on the root by layout inflation for this layout; any other view,
        // including one from a different layout, gets a RuntimeException naming the tag it
        // actually carries.
        if ("layout/order_query_comment_dish_container_0".equals(view.getTag())) {
            return new CommentDishContainerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
