/*
 * Positions map markers inside a list item once its size is known, in one of two modes chosen by
 * whether a link-line marker has been set. With one, the user and shop markers are anchored at
 * fixed margins on the left and right, with a link line drawn between them. Without one, the line
 * is hidden and a status marker, plus an optional rider marker, is anchored at the horizontal
 * centre. Anchors are computed only in onSizeChanged, so markers must be set through the setters
 * before layout.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import me.ele.star.order.OrderResources;
import me.ele.star.order.map.MarkerView;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class OrderListMarkersContainers extends RelativeLayout {

    public MarkerView linkLineMarker;
    public MarkerView popStatusMarker;
    public MarkerView riderInShop;
    public LinkLineView linkLine;
    public MarkerView shopMarker;
    public MarkerView userMarker;

    public int marginX;
    public int marginY;

    public OrderListMarkersContainers(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The margins are fixed in dp and converted to pixels once; at density 3 they become 90px
        // and 360px.
        marginX = CommonUtils.dipToPx(context, 30);
        marginY = CommonUtils.dipToPx(context, 120);
        // Lets markers draw outside this container's bounds.
        setClipChildren(false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (linkLineMarker != null) {
            linkLine = (LinkLineView) findViewById(OrderResources.IdRes2.ol_item_linkline);

            Point startPoint = new Point(marginX, marginY);
            // In this mode userMarker and shopMarker must also be set. For w=1080 at density 3,
            // the start is (90,360) and the end (990,360). The line is laid out from the shop
            // point to the user point, and its marker goes at the point setPoints returns for the
            // midpoint (540,360).
            Point endPoint = new Point(w-marginX, marginY);

            layoutLinkLine(linkLineMarker, linkLine, endPoint, startPoint);
            userMarker.setAnchorPoint(startPoint);
            shopMarker.setAnchorPoint(endPoint);

        } else {

            if (linkLine != null) {
                linkLine.setVisibility(GONE);
            }

            if (popStatusMarker != null) {
                // Vertical offset of the anchor inside the marker, by marker type
                int offsetY = 0;
                // Types 1, 3 and 2 get 33dp, 10dp and 11dp; any other type keeps an offset of 0.
                if(popStatusMarker.getMarkerType() == 1) {
                    offsetY = CommonUtils.dipToPx(getContext(), 33);
                } else if(popStatusMarker.getMarkerType() == 3) {
                    offsetY = CommonUtils.dipToPx(getContext(), 10);
                } else if(popStatusMarker.getMarkerType() == 2) {
                    offsetY = CommonUtils.dipToPx(getContext(), 11);
                }

                // A marker that has not been measured is measured with unspecified specs, so its
                // natural height is available before layout.
                if (popStatusMarker.getMeasuredHeight() <= 0){
                    popStatusMarker.measure(0, 0);
                }

                // The anchor Y starts at the marker height minus the type offset, then moves
                // halfway toward the bottom. A 150px type-1 marker at density 3 (offset 99) gives
                // 51, and with h=400 it becomes 51+174=225.
                int startY = popStatusMarker.getMeasuredHeight() - offsetY;
                startY = startY + (h - startY)/2;
                Point point = new Point(w / 2, startY);
                popStatusMarker.setAnchorPoint(point);

                if (riderInShop != null) {
                    // The rider marker is anchored 28dp left of and 12dp above the status anchor.
                    Point riderPoint = new Point(point.x - CommonUtils.dipToPx(getContext(), 28),
                            point.y - CommonUtils.dipToPx(getContext(), 12));
                    riderInShop.setAnchorPoint(riderPoint);
                }
            }
        }
    }

    private void layoutLinkLine(MarkerView markerView, LinkLineView linkLineView, Point start, Point end) {
        Point middle = linkLineView.setPoints(start, (start.x + end.x) / 2, (start.y + end.y) / 2, end, 0);
        markerView.setAnchorPoint(middle);
        linkLineView.setVisibility(VISIBLE);
    }

    public MarkerView getLinkLineMarker() {
        return linkLineMarker;
    }

    public void setLinkLineMarker(MarkerView linkLineMarker) {
        this.linkLineMarker = linkLineMarker;
    }

    public MarkerView getUserMarker() {
        return userMarker;
    }

    public void setUserMarker(MarkerView userMarker) {
        this.userMarker = userMarker;
    }

    public MarkerView getShopMarker() {
        return shopMarker;
    }

    public void setShopMarker(MarkerView shopMarker) {
        this.shopMarker = shopMarker;
    }

    public MarkerView getPopStatusMarker() {
        return popStatusMarker;
    }

    public void setPopStatusMarker(MarkerView popStatusMarker) {
        this.popStatusMarker = popStatusMarker;
    }

    public MarkerView getRiderInShop() {
        return riderInShop;
    }

    public void setRiderInShop(MarkerView riderInShop) {
        this.riderInShop = riderInShop;
    }
}
