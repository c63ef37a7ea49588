package me.ele.star.pulltorefresh.library.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that can show header views above its items (each a row of its own across every
 * column) and a footer view after them (as the last cell of the adapter).
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private View mFooterView;
    private ListAdapter mAdapter;
    private final List<FrameLayout> mHeaderRows = new ArrayList<>();
    // no initializer: GridView's constructor may set it through setNumColumns before this
    // class's field initializers run
    private int mRequestedColumns;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View view) {
        mFooterView = view;
        if (mAdapter != null) {
            setAdapter(mAdapter);
        }
    }

    public void b(View view) {
        addFooterView(view);
    }

    /**
     * Adds a view above the items. Its row spans the grid's full width; the row's other cells are
     * empty and as tall as the header.
     */
    public void addHeaderView(View view) {
        FrameLayout row = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                        - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                        - GridViewWithHeaderAndFooter.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        row.addView(view);
        mHeaderRows.add(row);
        if (mAdapter != null) {
            setAdapter(mAdapter);
        }
    }

    /**
     * The adapter given to setAdapter, without the header and footer cells.
     */
    public ListAdapter getOriginalAdapter() {
        return mAdapter;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        mRequestedColumns = numColumns;
    }

    /**
     * The columns asked for; before the first layout GridView itself still reports AUTO_FIT.
     */
    private int columnCount() {
        return mRequestedColumns > 0 ? mRequestedColumns : Math.max(1, getNumColumns());
    }

    private int headerCellCount() {
        return mHeaderRows.size() * columnCount();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        if (adapter == null || (mFooterView == null && mHeaderRows.isEmpty())) {
            super.setAdapter(adapter);
            return;
        }
        final ListAdapter items = adapter;
        super.setAdapter(new android.widget.BaseAdapter() {
            @Override
            public int getCount() {
                return headerCellCount() + items.getCount() + (mFooterView != null ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                int p = position - headerCellCount();
                return p >= 0 && p < items.getCount() ? items.getItem(p) : null;
            }

            @Override
            public long getItemId(int position) {
                int p = position - headerCellCount();
                return p >= 0 && p < items.getCount() ? items.getItemId(p) : -1;
            }

            @Override
            public int getViewTypeCount() {
                return items.getViewTypeCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                int p = position - headerCellCount();
                if (p < 0) {
                    // header cells are never recycled into item cells
                    return AdapterView.ITEM_VIEW_TYPE_IGNORE;
                }
                return p < items.getCount() ? items.getItemViewType(p) : items.getViewTypeCount();
            }

            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                int p = position - headerCellCount();
                if (p < 0) {
                    int columns = columnCount();
                    final FrameLayout row = mHeaderRows.get(position / columns);
                    if (position % columns == 0) {
                        return row;
                    }
                    return new View(getContext()) {
                        @Override
                        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), row.getMeasuredHeight());
                        }
                    };
                }
                return p < items.getCount() ? items.getView(p, convertView, parent) : mFooterView;
            }

            // The grid watches this wrapper; a change told to the original adapter reaches it too.
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                super.registerDataSetObserver(observer);
                items.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                super.unregisterDataSetObserver(observer);
                items.unregisterDataSetObserver(observer);
            }
        });
    }
}
