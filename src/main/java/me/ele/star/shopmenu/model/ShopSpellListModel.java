/*
 * Holds a parsed response whose result section carries a list of ShopSpellItemModel entries
 * together with shop details, share data, prices and status text, all kept as public fields with
 * matching getters. DataSetJSONModel's list comes from getDataSet, which copies the shop id from
 * shop_info onto each entry before handing the list out. Each getter first asks
 * InstantFixClassMap.get for an IncrementalChange under its own pair of ids. When one is returned,
 * the call goes to its _access$dispatch and the result is cast back; otherwise the plain field is
 * returned.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

/**
 * The list type parameter ties getDataSet's return to ShopSpellItemModel, so callers of the base
 * class receive these entries directly.
 */
public class ShopSpellListModel extends DataSetJSONModel<ShopSpellItemModel> {
    /**
     * Root of all nested data; getDataSet returns null while this is unset.
     */
    public ResultBean result;
    /**
     * Kept beside result at the top level and exposed only through getBdstoken; nothing in this
     * class reads it.
     */
    public String bdstoken;

    /**
     * The InstantFixClassMap.get result is discarded here, so construction never dispatches
     * elsewhere and always ends with the default field values.
     */
    public ShopSpellListModel() {
        super();
        InstantFixClassMap.get(2228, 14130);
    }

    /**
     * Result depends on two nulls: no result gives null, and a present result returns pindan_list
     * as is, even when it is null or empty.
     */
    @Override
    public List<ShopSpellItemModel> getDataSet() {
        // Dispatch check comes before any field access, so a returned IncrementalChange fully
        // replaces the stamping and return below.
        IncrementalChange change = InstantFixClassMap.get(2228, 14131);
        if (change != null) {
            return (List<ShopSpellItemModel>) change._access$dispatch(14131, this);
        }
        if (result != null) {
            // Both parts must be present: without shop_info there is no id to copy, and without
            // pindan_list there is nothing to iterate.
            if (result.shop_info != null && result.pindan_list != null) {
                // Entries are changed in place on every call, so repeated calls set the same id
                // again. For example, shop_id "s1" and three entries give three setShop_id("s1")
                // calls, and the same list object comes back.
                for (ShopSpellItemModel item : result.pindan_list) {
                    // Reads the id through getShop_info() rather than the field, so this path also
                    // goes through that getter's dispatch check.
                    item.setShop_id(result.getShop_info().getShop_id());
                }
            }
            // Reached even when shop_info was null; the entries then keep whatever shop id they
            // already held.
            return result.getPindan_list();
        } else {
            return null;
        }
    }

    /**
     * Gives the same object getDataSet works on, so changes made through it show up in the next
     * getDataSet call.
     */
    public ResultBean getResult() {
        IncrementalChange change = InstantFixClassMap.get(2228, 14132);
        if (change != null) {
            return (ResultBean) change._access$dispatch(14132, this);
        }
        return result;
    }

    public String getBdstoken() {
        IncrementalChange change = InstantFixClassMap.get(2228, 14133);
        if (change != null) {
            return (String) change._access$dispatch(14133, this);
        }
        return bdstoken;
    }

    /**
     * Mirrors the result section field by field. The int fields and getters hold numbers, and
     * everything else except the nested beans and the list is text.
     */
    public static class ResultBean {
        public String left_num_nothing_tip;

        public ResultBean() {
            InstantFixClassMap.get(2227, 14107);
        }

        public String getLeft_num_nothing_tip() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14108);
            if (change != null) {
                return (String) change._access$dispatch(14108, this);
            }
            return left_num_nothing_tip;
        }

        public int is_empty_cart;

        /**
         * Every int getter casts the dispatch result to Number and calls intValue, because
         * _access$dispatch returns an Object that carries a boxed value.
         */
        public int getIs_empty_cart() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14109);
            if (change != null) {
                return ((Number) change._access$dispatch(14109, this)).intValue();
            }
            return is_empty_cart;
        }

        public String pindan_id;

        public String getPindan_id() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14110);
            if (change != null) {
                return (String) change._access$dispatch(14110, this);
            }
            return pindan_id;
        }

        public int is_support_pindan;

        public int getIs_support_pindan() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14111);
            if (change != null) {
                return ((Number) change._access$dispatch(14111, this)).intValue();
            }
            return is_support_pindan;
        }

        /**
         * Plain holder of six text values; it is read only through the getters, with no checks or
         * defaults applied.
         */
        public static class SharePindan {
            public String webpage_url;
            public String user_name;
            public String path;
            public String title;
            public String description;
            public String image;

            public SharePindan() {
                InstantFixClassMap.get(2224, 14090);
            }

            public String getWebpage_url() {
                IncrementalChange change = InstantFixClassMap.get(2224, 14091);
                if (change != null) {
                    return (String) change._access$dispatch(14091, this);
                }
                return webpage_url;
            }

            public String getUser_name() {
                IncrementalChange change = InstantFixClassMap.get(2224, 14092);
                if (change != null) {
                    return (String) change._access$dispatch(14092, this);
                }
                return user_name;
            }

            public String getPath() {
                IncrementalChange change = InstantFixClassMap.get(2224, 14093);
                if (change != null) {
                    return (String) change._access$dispatch(14093, this);
                }
                return path;
            }

            public String getTitle() {
                IncrementalChange change = InstantFixClassMap.get(2224, 14094);
                if (change != null) {
                    return (String) change._access$dispatch(14094, this);
                }
                return title;
            }

            public String getDescription() {
                IncrementalChange change = InstantFixClassMap.get(2224, 14095);
                if (change != null) {
                    return (String) change._access$dispatch(14095, this);
                }
                return description;
            }

            public String getImage() {
                IncrementalChange change = InstantFixClassMap.get(2224, 14096);
                if (change != null) {
                    return (String) change._access$dispatch(14096, this);
                }
                return image;
            }
        }

        /**
         * Source of the shop id that getDataSet copies onto each list entry; the other fields are
         * only stored and returned.
         */
        public static class ShopInfoBean {
            public String shop_id;
            public String shop_name;
            public String shop_logo;
            public String bussiness_status;
            /**
             * May be null or empty; nothing in this class iterates it.
             */
            public List<WelfareActInfoBean> welfare_act_info;

            public ShopInfoBean() {
                InstantFixClassMap.get(2226, 14101);
            }

            public String getShop_id() {
                IncrementalChange change = InstantFixClassMap.get(2226, 14102);
                if (change != null) {
                    return (String) change._access$dispatch(14102, this);
                }
                return shop_id;
            }

            public String getShop_name() {
                IncrementalChange change = InstantFixClassMap.get(2226, 14103);
                if (change != null) {
                    return (String) change._access$dispatch(14103, this);
                }
                return shop_name;
            }

            public String getShop_logo() {
                IncrementalChange change = InstantFixClassMap.get(2226, 14104);
                if (change != null) {
                    return (String) change._access$dispatch(14104, this);
                }
                return shop_logo;
            }

            public String getBussiness_status() {
                IncrementalChange change = InstantFixClassMap.get(2226, 14105);
                if (change != null) {
                    return (String) change._access$dispatch(14105, this);
                }
                return bussiness_status;
            }

            public List<WelfareActInfoBean> getWelfare_act_info() {
                IncrementalChange change = InstantFixClassMap.get(2226, 14106);
                if (change != null) {
                    return (List<WelfareActInfoBean>) change._access$dispatch(14106, this);
                }
                return welfare_act_info;
            }

            /**
             * Three text values per entry of welfare_act_info, each returned unchanged by its
             * getter.
             */
            public static class WelfareActInfoBean {
                public String type;
                public String url;
                public String msg;

                public WelfareActInfoBean() {
                    InstantFixClassMap.get(2225, 14097);
                }

                public String getType() {
                    IncrementalChange change = InstantFixClassMap.get(2225, 14098);
                    if (change != null) {
                        return (String) change._access$dispatch(14098, this);
                    }
                    return type;
                }

                public String getUrl() {
                    IncrementalChange change = InstantFixClassMap.get(2225, 14099);
                    if (change != null) {
                        return (String) change._access$dispatch(14099, this);
                    }
                    return url;
                }

                public String getMsg() {
                    IncrementalChange change = InstantFixClassMap.get(2225, 14100);
                    if (change != null) {
                        return (String) change._access$dispatch(14100, this);
                    }
                    return msg;
                }
            }

        }

        /**
         * Stored as a single String rather than a list, so any structure inside it is left for the
         * caller to interpret.
         */
        public String products;

        public String getProducts() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14112);
            if (change != null) {
                return (String) change._access$dispatch(14112, this);
            }
            return products;
        }

        /**
         * Read by getDataSet through getShop_info; when null, the list entries are not stamped
         * with a shop id.
         */
        public ShopInfoBean shop_info;
        /**
         * Exposed through getShare_pindan; may be null when the response omits it.
         */
        public SharePindan share_pindan;

        /**
         * Like products, a single String rather than a list of users.
         */
        public String pindan_user_list;

        public String getPindan_user_list() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14113);
            if (change != null) {
                return (String) change._access$dispatch(14113, this);
            }
            return pindan_user_list;
        }

        /**
         * Prices here and below are Strings, so any sum or comparison needs parsing by the caller;
         * no conversion happens in this class.
         */
        public String package_price;

        public String getPackage_price() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14114);
            if (change != null) {
                return (String) change._access$dispatch(14114, this);
            }
            return package_price;
        }

        public String total_discount_price;

        public String getTotal_discount_price() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14115);
            if (change != null) {
                return (String) change._access$dispatch(14115, this);
            }
            return total_discount_price;
        }

        public String takeout_cost_tip;

        public String getTakeout_cost_tip() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14116);
            if (change != null) {
                return (String) change._access$dispatch(14116, this);
            }
            return takeout_cost_tip;
        }

        /**
         * Returned exactly as stored, with no arithmetic against current_price or package_price in
         * this class.
         */
        public String diff_takeout_price;

        public String getDiff_takeout_price() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14117);
            if (change != null) {
                return (String) change._access$dispatch(14117, this);
            }
            return diff_takeout_price;
        }

        public String current_price;

        public String getCurrent_price() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14118);
            if (change != null) {
                return (String) change._access$dispatch(14118, this);
            }
            return current_price;
        }

        /**
         * Both status fields and cur_user_role are free text; no values are checked or mapped
         * here.
         */
        public String pindan_status;

        public String getPindan_status() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14119);
            if (change != null) {
                return (String) change._access$dispatch(14119, this);
            }
            return pindan_status;
        }

        public String cur_user_status;

        public String getCur_user_status() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14120);
            if (change != null) {
                return (String) change._access$dispatch(14120, this);
            }
            return cur_user_status;
        }

        public String cur_user_role;

        public String getCur_user_role() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14121);
            if (change != null) {
                return (String) change._access$dispatch(14121, this);
            }
            return cur_user_role;
        }

        public String sponsor_user_pic;

        public String getSponsor_user_pic() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14122);
            if (change != null) {
                return (String) change._access$dispatch(14122, this);
            }
            return sponsor_user_pic;
        }

        public String sponsor_user_name;

        public String getSponsor_user_name() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14123);
            if (change != null) {
                return (String) change._access$dispatch(14123, this);
            }
            return sponsor_user_name;
        }

        /**
         * A plain int that is never compared with the size of pindan_list anywhere in this class.
         */
        public int pindan_persons_number;

        public int getPindan_persons_number() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14124);
            if (change != null) {
                return ((Number) change._access$dispatch(14124, this)).intValue();
            }
            return pindan_persons_number;
        }

        /**
         * The same list that getDataSet returns after stamping, and not a copy, so edits through
         * either path affect both.
         */
        public List<ShopSpellItemModel> pindan_list;

        public ShopInfoBean getShop_info() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14125);
            if (change != null) {
                return (ShopInfoBean) change._access$dispatch(14125, this);
            }
            return shop_info;
        }

        /**
         * Returns the list without setting the shop id; use getDataSet when entries need the id
         * from shop_info.
         */
        public List<ShopSpellItemModel> getPindan_list() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14126);
            if (change != null) {
                return (List<ShopSpellItemModel>) change._access$dispatch(14126, this);
            }
            return pindan_list;
        }

        /**
         * Returns null when share_pindan was never set; callers must check before reading its
         * fields.
         */
        public SharePindan getShare_pindan() {
            IncrementalChange change = InstantFixClassMap.get(2227, 14127);
            if (change != null) {
                return (SharePindan) change._access$dispatch(14127, this);
            }
            return share_pindan;
        }
    }
}
