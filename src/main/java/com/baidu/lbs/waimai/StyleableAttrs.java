/*
 * Each field only points at the matching generated R.styleable array under a shorter nested name,
 * so the index order of each array is the one R defines.
 */
package com.baidu.lbs.waimai;

/**
 * Styleable attribute arrays of the host's custom views, read by position.
 */
public final class StyleableAttrs {

    /**
     * Despite the name, this class also carries the arrays of the label group, shop menu and
     * scrollable layout views, not just the home tab.
     */
    public static final class HomeTabViewStyleable {
        public static final int[] HomeTabView = R.styleable.HomeTabView;
        public static final int[] LabelGroupLayout = R.styleable.LabelGroupLayout;
        public static final int[] ShopMenuAnnounceView = R.styleable.HostShopMenuAnnounceView;
        public static final int[] ShopMenuToolBar = R.styleable.HostShopMenuToolBar;
        public static final int[] WMScrollableLayout = R.styleable.WMScrollableLayout;

        private HomeTabViewStyleable() {
        }
    }

    public static final class Styleable {
        public static final int[] ShopMenuHeaderView = R.styleable.HostShopMenuHeaderView;

        private Styleable() {
        }
    }

    private StyleableAttrs() {
    }
}
