/*
 * Describes a wallet response as plain public fields: an array of banners and an interface block
 * made of a title and an array of asset items. There are no constructors or methods, so every
 * field, including both arrays, stays null until filled, and callers must check before indexing.
 * All leaf values, including index, type and times, are strings.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.wallet.core.NoProguard;

public class WalletOuterResponse
        implements NoProguard {
    public WalletBanner[] wallet_banner;
    public WalletInterface wallet_interface;

    public static class WalletAssetItem {
        public String corner_addr;
        public String end_time;
        public String key;
        public String link_addr;
        public String logo;
        public String name;
        public String new_time;
        public String start_time;
        public String type;
        public String value;
    }

    public static class WalletBanner {
        public String index;
        public String link_addr;
        public String name;
        public String pic_addr;
        public String type;
    }

    public static class WalletInterface {
        public WalletAssetItem[] list;
        public WalletTitle title;
    }

    public static class WalletTitle {
        public String advert_logo;
        public String link_addr;
        public String logo;
        public String name;
        public String type;
        public String value;
    }
}
