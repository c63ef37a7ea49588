/*
 * Binds the query-comment screen's layout to a QueryCommentModel and a QueryCommentPresenter. Each
 * setter stores its value, ORs in a dirty bit and requests a rebind. executeBindings() later takes
 * and clears those bits under the object lock and updates only the views the bits reach. The
 * handler supplies the click listeners for the error view's button and the title bar. The model
 * decides whether the scroll view is shown, and the initial pass sets the title and the
 * pull-to-refresh setting. Instances come from the static inflate and bind methods, which check
 * the root view's layout tag.
 */
package app.network;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.order.model.QueryCommentModel;
import me.ele.star.order.view.QueryCommentDishContainer;
import me.ele.star.order.view.QueryCommentRiderContainer;
import me.ele.star.order.view.QueryCommentShopReplyContainer;
import me.ele.star.pulltorefresh.library.PullToRefreshScrollView;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class QueryCommentFragmentBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 6 are found by view id instead of by tag; executeBindings() never writes to them,
     * so the constructor leaves their tags alone.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.commentDishContainer, 4);
        sViewsWithIds.put(R.id.commentRiderContainer, 5);
        sViewsWithIds.put(R.id.commentShopReplyContainer, 6);
    }

    public final QueryCommentDishContainer commentDishContainer;
    public final QueryCommentRiderContainer commentRiderContainer;
    public final QueryCommentShopReplyContainer commentShopReplyContainer;
    public final ErrorView errorView;
    public final LinearLayout rootLayout;
    public final PullToRefreshScrollView scrollView;
    public final WhiteTitleBar titleBar;
    /**
     * Assign this through setModel; writing the field directly sets no dirty bit, so no rebind
     * follows.
     */
    public QueryCommentModel mModel;
    /**
     * Assign this through setHandler for the same reason; a direct write leaves the listeners on
     * the views unchanged.
     */
    public QueryCommentPresenter mHandler;
    /**
     * Starts with every bit set, so a check of hasPendingBindings() before invalidateAll() runs still reports pending work.
     */
    public long mDirtyFlags = -1L;

    /**
     * The 0 passed to super is the number of observed local fields, which matches onFieldChange()
     * ignoring every change. mapBindings fills 7 slots: 0 to 3 from layout tags, whose tags are
     * then cleared, and 4 to 6 from sViewsWithIds. invalidateAll() then schedules the first pass.
     */
    public QueryCommentFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commentDishContainer = (QueryCommentDishContainer) bindings[4];
        this.commentRiderContainer = (QueryCommentRiderContainer) bindings[5];
        this.commentShopReplyContainer = (QueryCommentShopReplyContainer) bindings[6];
        this.errorView = (ErrorView) bindings[3];
        this.errorView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (PullToRefreshScrollView) bindings[2];
        this.scrollView.setTag(null);
        this.titleBar = (WhiteTitleBar) bindings[1];
        this.titleBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // This assigns rather than ORs, leaving only the initial bit. The 0x5 and 0x6 masks in
            // executeBindings() both include 0x4, so the first pass still applies the model and handler views,
            // with null values if nothing was set.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings() has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids 12 and 24 are the same ids that setModel and setHandler pass to
     * notifyPropertyChanged. Any other id returns false and changes nothing, and an object of the
     * wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        switch (variableId) {
            case 12:
                setModel((QueryCommentModel) variable);
                break;
            case 24:
                setHandler((QueryCommentPresenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * No registration is made with the model here. Fields changed later inside the same model
     * object reach the views only after another setModel or invalidateAll call.
     */
    public void setModel(QueryCommentModel Model) {

        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public QueryCommentModel getModel() {
        return mModel;
    }

    public void setHandler(QueryCommentPresenter Handler) {

        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public QueryCommentPresenter getHandler() {
        return mHandler;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelExists = false;
        boolean modelOrderCommentExists = false;
        View.OnClickListener handlerBackClickListenerAndHandlerRetryClickListener = null;
        View.OnClickListener handlerRetryClickListener = null;

        QueryCommentModel model = mModel;
        QueryCommentPresenter handler = mHandler;

        int modelOrderCommentViewGONEModelOrderCommentViewVISIBLE = 0;
        if ((dirtyFlags & 0x5L) != 0) {


            modelExists = model != null;
            if ((dirtyFlags & 0x5L) != 0) {
                // 0x40 gates the order-comment read below, so getOrder_comment() is only called
                // when the model is non-null.
                if (modelExists) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null handler both listeners stay null and are still passed to the views
            // below, which replaces any listeners set earlier.
            if (handler != null) {
                // read handler::backClickListener
                handlerBackClickListenerAndHandlerRetryClickListener = handler.getBackClickListener();
                handlerRetryClickListener = handler.getRetryClickListener();
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

            if (model != null) {
                // read model::orderComment
                modelOrderCommentExists = (model.getOrder_comment()) != null;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // From here modelExists means that both the model and its order comment are non-null.
            // For example, a model whose getOrder_comment() is null gives false, and the scroll
            // view is hidden with GONE.
            modelExists = modelExists ? modelOrderCommentExists : false;
            if ((dirtyFlags & 0x5L) != 0) {
                if (modelExists) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            modelOrderCommentViewGONEModelOrderCommentViewVISIBLE = modelExists ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The retry listener goes to the error view's button and the back listener goes to the
            // title bar's left action.
            this.errorView.setBtnClickListener(handlerRetryClickListener);
            this.titleBar.setLeftListener(handlerBackClickListenerAndHandlerRetryClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.scrollView.setVisibility(modelOrderCommentViewGONEModelOrderCommentViewVISIBLE);
        }
        // Only invalidateAll() sets 0x4; setModel and setHandler never do, so the title and the
        // pull-to-refresh setting are written once per invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            QueryCommentPresenter.setPullToRefreshEnabled(this.scrollView, "false");
            this.titleBar.setTitle(this.titleBar.getResources().getString(R.string.query_comment_title));
        }
    }

    public static QueryCommentFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static QueryCommentFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (QueryCommentFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.order_query_comment_fragment, root, attachToRoot, bindingComponent);
    }

    public static QueryCommentFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static QueryCommentFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and is not attached, so the caller must add the
        // root view to a container itself.
        return bind(inflater.inflate(R.layout.order_query_comment_fragment, null, false), bindingComponent);
    }

    public static QueryCommentFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static QueryCommentFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout carries a different tag, and the RuntimeException
        // stops the binding from casting the wrong views.
        if (!"layout/order_query_comment_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QueryCommentFragmentBinding(bindingComponent, view);
    }
}
