/*
 * Wraps another RecyclerView adapter and places fixed views around its items: positions below the
 * header count are headers, the next block belongs to the wrapped adapter, and every later
 * position is a footer. Header and footer views are stored under view-type keys, so
 * onCreateViewHolder can find them by type. Every other type, position and bind call is forwarded
 * to the wrapped adapter with the header count subtracted. When attached inside a two-column
 * staggered grid, inner items also get side margins from the spacing computed in the constructor.
 */
package me.ele.star.shopmenu.normal.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * RecyclerView -> Header/Footer Adapter
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header keys are 1000 plus the insertion index and footer keys are 2000 plus the insertion
     * index, so the two ranges stay apart in getItemViewType and onCreateViewHolder.
     */
    public static final int HEADER_VIEW_TYPE = 1000;
    public static final int FOOTER_VIEW_TYPE = 2000;

    // 边缘空位大小
    public int edgeSpacing;

    public Context context;

    // Header Views
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    // Footer Views
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    /**
     * {@link RecyclerView.Adapter} to wrap
     */
    public RecyclerView.Adapter wrappedAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter, Context context) {
        this.wrappedAdapter = adapter;
        this.context = context;

        // 根据屏幕宽度计算边缘空位
        int itemWidth = CommonUtils.dipToPx(this.context, 165);
        int screenWidth = CommonUtils.getScreenWidth(this.context);
        int spacingDp = 45;
        int windowPadding = 15;
        // Width left after a 45dp allowance; if it exceeds two 165dp columns, the surplus is added
        // to the 15dp base spacing.
        int windowAvailableWidth = screenWidth - CommonUtils.dipToPx(this.context, spacingDp);

        edgeSpacing = CommonUtils.dipToPx(this.context, windowPadding);
        // Assuming dipToPx gives 2px per dp on a 1080px screen: item 330, available 1080-90=990,
        // which beats 660, so edgeSpacing = 30 + 330 = 360 and each column later gets 180px on its
        // inner side. On a narrower screen the spacing stays at the 15dp base.
        if (windowAvailableWidth > itemWidth * 2) {
            edgeSpacing += windowAvailableWidth - itemWidth * 2;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type equal to a stored header or footer key is served from those maps before the
        // wrapped adapter is asked, so a wrapped-adapter type with the same value would be taken
        // as a header or footer.
        if (headerViews.get(viewType) != null) {
            // Header View

            return ShopMenuViewHolder.wrap(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            // Footer View
            return ShopMenuViewHolder.wrap(parent.getContext(), footerViews.get(viewType));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Forwarded before any layout changes, and for every holder, including header and footer
        // holders.
        wrappedAdapter.onViewAttachedToWindow(holder);

        int position = holder.getLayoutPosition();
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Span and margins are only touched under StaggeredGridLayoutManager; other layout
        // managers leave the params as they are.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {

            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            if (isHeaderPosition(position) || isFooterPosition(position)) {
                // Header 或 Footer 占满整行
                params.setFullSpan(true);
            } else {
                // Column 0 keeps a 15dp outer margin on the left and half the edge spacing toward
                // the middle, and column 1 mirrors this, so the two halves add up to edgeSpacing
                // between columns. Any other span index is left unchanged.
                if (params.getSpanIndex() == 0) {
                    // 瀑布流 列属性 -> 0

                    params.leftMargin = CommonUtils.dipToPx(context, 15);
                    params.rightMargin = edgeSpacing / 2;
                } else if (params.getSpanIndex() == 1) {
                    // 瀑布流 列属性 -> 1

                    params.leftMargin = edgeSpacing / 2;
                    params.rightMargin = CommonUtils.dipToPx(context, 15);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // keyAt(position) works because header keys were inserted as 1000, 1001, … in order, so
        // index i holds 1000 + i. Footers use the same idea after subtracting the header and inner
        // counts.
        if (isHeaderPosition(position)) {
            // Header View

            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Footer View

            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        return wrappedAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header and footer views are fixed views with nothing to bind; only inner positions reach
        // the wrapped adapter, shifted by the header count.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Header or Footer

            return;
        }
        wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {

        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    private int getInnerItemCount() {

        return wrappedAdapter.getItemCount();
    }

    private boolean isHeaderPosition(int position) {
        if (position < getHeaderCount()) {

            return true;
        }
        return false;
    }

    private boolean isFooterPosition(int position) {
        // Any position at or beyond the headers plus inner items counts as a footer: with 2
        // headers and 5 items, positions 7 and up are footers.
        if (position < getHeaderCount() + getInnerItemCount()) {

            return false;
        }
        return true;
    }

    /**
     * 添加Header View
     *
     * @param view View
     */
    public void addHeaderView(View view) {
        // The key comes from the current size, so keys stay consecutive. No change notification is
        // sent here.
        headerViews.put(HEADER_VIEW_TYPE + headerViews.size(), view);
    }

    /**
     * 添加Footer View
     *
     * @param view View
     */
    public void addFooterView(View view) {

        footerViews.put(FOOTER_VIEW_TYPE + footerViews.size(), view);
    }

    /**
     * 获得Header View 个数
     *
     * @return Header数量
     */
    public int getHeaderCount() {

        return headerViews.size();
    }

    /**
     * 获得Footer View 个数
     *
     * @return Footer数量
     */
    public int getFooterCount() {

        return footerViews.size();
    }
}
