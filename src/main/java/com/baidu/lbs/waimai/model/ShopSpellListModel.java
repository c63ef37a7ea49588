/*
 * Holds a shop's pindan response: a result object with shop details, the list of pindan entries,
 * share data and price and status strings, plus a token string. getDataSet exposes the entries as
 * the model's data set. Before returning them, it copies the shop id from the shop details into
 * every entry. The nested beans expose only getters, so callers read the other values through
 * getResult and the getters below it.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.Iterator;
import java.util.List;

public class ShopSpellListModel extends DataSetJSONModel<ShopSpellItemModel> {

    /**
     * Whole response payload; when it is null, getDataSet returns null rather than an empty list.
     */
    private ResultBean result;
    private String bdstoken;


    /**
     * Returns the very list object held in result.pindan_list, not a copy, after stamping shop ids
     * onto its entries. The stamping changes the entries in place on every call, and a repeat call
     * just writes the same id again.
     */
    @Override
    public List<ShopSpellItemModel> getDataSet() {
        List<ShopSpellItemModel> result_list = null;
        if (result != null) {
            // Stamping needs both parts: without shop_info there is no id to copy, and without the
            // list there is nothing to stamp. If shop_info is missing but the list exists, the
            // list is still returned with its entries' shop ids left as they were.
            if (result.shop_info != null && result.pindan_list != null) {
                // 将店铺id写入每个搭伙条目
                for (Iterator iterator = result.pindan_list.iterator(); iterator.hasNext();) {
                    // The raw Iterator yields Object, so each element is cast back. Every element
                    // must be non-null, since a null entry would throw NullPointerException at
                    // setShop_id.
                    ShopSpellItemModel shop_info = (ShopSpellItemModel) iterator.next();
                    shop_info.setShop_id(result.getShop_info().getShop_id());
                }
            }
            // Reached whenever result is non-null, so a null pindan_list is returned as null.
            result_list = result.getPindan_list();

        }
        return result_list;
    }

    public ResultBean getResult() {
        return result;
    }


    public String getBdstoken() {
        return bdstoken;
    }

    /**
     * Prices, tips and status codes are kept as strings and passed on unparsed. Only the person
     * count and the two flags are ints, and they read as 0 when never set.
     */
    public static class ResultBean {
        private ShopInfoBean shop_info;
        private List<ShopSpellItemModel> pindan_list;
        private String products;
        private String pindan_user_list;
        private SharePindan share_pindan;
        private String pindan_id;
        private String pindan_status;
        private String cur_user_status;
        private String cur_user_role;
        private String sponsor_user_pic;
        private String sponsor_user_name;
        private int pindan_persons_number;
        private String current_price;
        private String diff_takeout_price;
        private String package_price;
        private String takeout_cost_tip;
        private String total_discount_price;
        private int is_support_pindan;
        private int is_empty_cart;
        private String left_num_nothing_tip;

        public String getLeft_num_nothing_tip() {
            return left_num_nothing_tip;
        }

        public int getIs_empty_cart() {
            return is_empty_cart;
        }

        public String getPindan_id() {
            return pindan_id;
        }

        public int getIs_support_pindan() {
            return is_support_pindan;
        }

        public String getProducts() {
            return products;
        }

        public String getPindan_user_list() {
            return pindan_user_list;
        }

        public String getPackage_price() {
            return package_price;
        }

        public String getTotal_discount_price() {
            return total_discount_price;
        }

        public String getTakeout_cost_tip() {
            return takeout_cost_tip;
        }

        public String getDiff_takeout_price() {
            return diff_takeout_price;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public String getPindan_status() {
            return pindan_status;
        }

        public String getCur_user_status() {
            return cur_user_status;
        }

        public String getCur_user_role() {
            return cur_user_role;
        }

        public String getSponsor_user_pic() {
            return sponsor_user_pic;
        }

        public String getSponsor_user_name() {
            return sponsor_user_name;
        }

        public int getPindan_persons_number() {
            return pindan_persons_number;
        }

        public ShopInfoBean getShop_info() {
            return shop_info;
        }

        public List<ShopSpellItemModel> getPindan_list() {
            return pindan_list;
        }

        public SharePindan getShare_pindan() {
            return share_pindan;
        }

        /**
         * Shop details; its shop_id is the value getDataSet copies into every entry of
         * pindan_list.
         */
        public static class ShopInfoBean {
            private String shop_id;
            private String shop_name;
            private String shop_logo;


            // 判断店铺现在是否正在营业
            private String bussiness_status;
            // 店铺福利活动信息
            private List<WelfareActInfoBean> welfare_act_info;


            public String getShop_id() {
                return shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_logo() {
                return shop_logo;
            }

            public String getBussiness_status() {
                return bussiness_status;
            }

            public List<WelfareActInfoBean> getWelfare_act_info() {
                return welfare_act_info;
            }

            public static class WelfareActInfoBean {
                private String type;
                private String url;
                private String msg;

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public String getMsg() {
                    return msg;
                }
            }
        }

        /**
         * Share payload fields, each returned exactly as stored, with no fallback for absent
         * values.
         */
        public static class SharePindan {
            private String title;
            private String description;
            private String image;
            private String path;
            private String user_name;
            private String webpage_url;

            public String getWebpage_url() {
                return webpage_url;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getPath() {
                return path;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getImage() {
                return image;
            }
        }

    }
}
