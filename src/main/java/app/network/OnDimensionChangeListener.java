/*
 * Callback for scroll progress counts and for the item index range when scrolling ends.
 */
package app.network;

public interface OnDimensionChangeListener {

    void onScrolled(int maxDomainNum,int maxRangeNum);

    void onScrollEnd(int firstItemIndex,int lastItemIndex);
}
