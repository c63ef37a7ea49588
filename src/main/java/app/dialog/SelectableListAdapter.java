/*
 * Adds selection to ListAdapter by tracking selected positions as indexes into the inherited items
 * list, not the items themselves. select's contains check keeps the positions unique. Each change
 * to the selection or to the selectable flag calls notifyDataSetChanged so the views redraw. The
 * selectable flag is only stored and reported here.
 */
package app.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListAdapter<T> extends ListAdapter<T> {
    private final List<Integer> selectedPositions;
    private boolean selectable;

    public SelectableListAdapter(Context context) {
        super(context);
        this.selectedPositions = new ArrayList<>();
        this.selectable = true;
    }

    /**
     * Walks backwards so removals don't shift entries not yet checked. For example, shrinking from
     * 5 items to 3 with selection [1, 4] leaves [1].
     */
    private void setItems(List<T> list, boolean resetSelection) {
        if (resetSelection) {
            this.selectedPositions.clear();
        }
        super.setItems(list);
        for (int i = this.selectedPositions.size() - 1; i >= 0; i--) {
            if (this.selectedPositions.get(i) >= this.items.size()) {
                this.selectedPositions.remove(i);
            }
        }
    }

    @Override
    public final void clear() {
        this.selectedPositions.clear();
        super.clear();
    }

    @Override
    public final void setItems(List<T> list) {
        // Keeps the old selection, whose positions may then point at different items; positions
        // past the new end are dropped.
        setItems(list, false);
    }

    public final boolean isSelected(int i) {
        return this.selectedPositions.contains(i);
    }

    public final void select(int i) {
        if (!this.selectedPositions.contains(i)) {
            this.selectedPositions.add(Integer.valueOf(i));
            notifyDataSetChanged();
        }
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public final boolean isSelectable() {
        return this.selectable;
    }

    public final void deselect(int i) {
        // i is boxed, so indexOf searches for the value. The int result passed to remove then
        // removes by index, taking out exactly that entry.
        int indexOf = this.selectedPositions.indexOf(i);
        if (indexOf >= 0 && indexOf < this.selectedPositions.size()) {
            this.selectedPositions.remove(indexOf);
            notifyDataSetChanged();
        }
    }

    public final boolean isAllSelected() {
        // Compares counts only; an empty list with no selection counts as all selected.
        return this.selectedPositions.size() == this.items.size();
    }

    public final boolean isNoneSelected() {
        return this.selectedPositions.size() == 0;
    }

    public final void selectAll() {
        this.selectedPositions.clear();
        for (int i = 0; i < this.items.size(); i++) {
            this.selectedPositions.add(Integer.valueOf(i));
        }
        notifyDataSetChanged();
    }

    public final void clearSelection() {
        this.selectedPositions.clear();
        notifyDataSetChanged();
    }

    public final int getSelectedCount() {
        return this.selectedPositions.size();
    }

    public final List<T> getSelectedItems() {
        List<T> arrayList = new ArrayList<>();
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            // Items come back in the order they were selected, not list order; select(3) then
            // select(1) yields [item 3, item 1].
            arrayList.add(this.items.get(this.selectedPositions.get(i).intValue()));
        }
        return arrayList;
    }

    // Keeps only the unselected items and clears the selection.
    public final void removeSelectedItems() {
        List<T> arrayList = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            if (!isSelected(i)) {
                arrayList.add(this.items.get(i));
            }
        }
        // The selection is reset because the old positions no longer line up with the shortened
        // list.
        setItems(arrayList, true);
    }
}
