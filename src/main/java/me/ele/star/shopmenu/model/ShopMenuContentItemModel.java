/*
 * Holds one dish from a shop menu, together with nested types for its combo groups, option and
 * spec lists, ingredients, add-ons, package contents, promotions, sale time windows and media.
 * Most members are plain accessors over fields that Gson fills, and the @SerializedName
 * annotations show that Gson maps the fields. A few methods derive answers from these fields on
 * every call. They parse string codes such as have_attr, have_feature, businessStatus and left_num
 * through NumberUtils.parseInt, and they test lists through CommonUtils.isListNotEmpty.
 * getMiniAppDishShareInfo swaps a missing share block for a placeholder object, so callers test
 * isNull() rather than null. Two models are equal when their item_id and name match, and hashCode
 * reads the same two fields.
 */
package me.ele.star.shopmenu.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * Several numeric facts, such as have_attr, businessStatus, left_num and min_order_number, are
 * kept as strings. They are turned into ints only inside the derived methods below, so a change to
 * one of those strings changes the derived answer on the next call.
 */
public class ShopMenuContentItemModel extends BaseShopMenuItem {
    /**
     * Java serialization compares this value when it reads an object back. Changing it makes
     * instances serialized under the old value fail to load.
     */
    private static final long serialVersionUID = -3944855210371702361L;

    private String starbucksCombineBtnText;
    private String category_name;
    /**
     * category_id, fake_category_id and require_category_id are three separate strings, each with
     * its own getter and setter. No method here links one to another.
     */
    private String category_id;
    private String category_log;
    /**
     * -1 cannot be a list position, so it marks that no default group has been chosen yet. It
     * stays -1 until setSelectedDefaultGroupPosition stores a position.
     */
    private int selectedDefaultGroupPosition = -1;
    /**
     * Starts at -1 in the same way as the group position above. The two are set independently, so
     * a maintainer should not assume both hold positions at the same time.
     */
    private int selectedDefaultChildPosition = -1;
    private String description;
    // a text shown instead of the price, and the page that explains it
    private String overwrite_price_text;
    /**
     * The overwrite_price_* strings are only stored and returned by their getters. No method here
     * decides when they replace the price.
     */
    private String overwrite_price_desc_url;
    private String overwrite_price_desc_icon;
    private String topic_dish_type;
    private String shopId;
    private String require_category_id;
    /**
     * isShopRest and isShopOrdering parse this string again on every call. Any code value not
     * tested there, such as 3, makes both of them return false.
     */
    private String businessStatus;// 店铺营业一些状况，1:休息，2:营业,3:预点单,4:全单退订
    private String label_name;
    private String keywd;
    private String dish_mass_image;//表明菜的某种属性的图片

    /**
     * Kept as an int and not a boolean. setDisplayDesc writes 1 or 0, and isDisplayDesc treats
     * every value other than 1 as false, including a value read from JSON.
     */
    private int display_desc;//表明是否加强详情里面内容的显示

    private String dish_material;//菜品描述的文字

    /**
     * No method here parses this flag. getHave_ingredient returns the raw string, so each caller
     * compares it against "1" or "0" itself.
     */
    private String have_ingredient;//约定是否有成分列表 1: 有,   0 : 没有,  则不显示

    /**
     * The annotation maps the JSON key miniapp_dish_share onto this m-prefixed field. When the key
     * is absent the field stays null until getMiniAppDishShareInfo replaces it.
     */
    @SerializedName("miniapp_dish_share")
    private MiniAppDishShareInfo mMiniAppDishShareInfo;


    /**
     * 约定是否有组合列表 1: 有,   0 : 没有,  有option类型菜品也有组合.
     */
    private String have_sub_item;
    /**
     * 约定是否有选择项1: 有选择,   0 : 没有选择, 单品
     */
    private String have_feature;

    /**
     * Has its own getter and setter, getFakeCategory_id and setFakeCategory_id. It is never
     * compared with category_id in this class.
     */
    private String fake_category_id;
    //温馨提示信息
    private String top_sign_text;

    private String dish_act_notice;

    /**
     * Kept as a string. getIsHaveVideo turns it into a boolean and accepts exactly "1".
     */
    private String is_have_video;

    /**
     * These two are public fields with no accessors, and they start as false. Code outside this
     * class writes them directly, and nothing in this class reads them.
     */
    public boolean isGroupLastItemInGrp = false;
    public boolean isListLastItemInGrp = false;

    private List<String> dish_tag;
    private List<String> dish_available_tip;
    /**
     * 图标列表
     */
    private List<DishActivity> dish_activity;
    private List<String> propertys;
    /**
     * 这个商品供销量排序
     */
    private String recommend_num;
    /**
     * 好评数量
     */
    private String good_comment_num;
    /**
     * 差评数量
     */
    private String bad_comment_num;
    /**
     * 总评论数量
     */
    private String total_comment_num;
    /**
     * 商品的好评率
     */
    private String good_comment_ratio;
    /**
     * groupPosition, childPosition为ListView点击时标示位置的标记，
     * 在普通的店铺中，groupPosition对应category list， childPosition对应menu list
     */
    private int groupPosition;
    /**
     * Unlike the selectedDefault pair, groupPosition and childPosition have no initializer, so
     * they start at 0, which is itself a valid list position.
     */
    private int childPosition;

    /**
     * The accessors are named isKATemplate and setKATemplate. Nothing in this class reads the flag
     * when working out another result.
     */
    private boolean isKATemplate;

    private String same_open_time;
    /**
     * Read together with have_feature by isSingleItem, isAttrItem, isFeatureItem and
     * isAttrFeatureItem. Each of those four parses both strings on every call.
     */
    private String have_attr;
    private String name;
    private String item_id;
    private String recommend_text;//菜品页小部件问号文字描述

    /**
     * Both package-box values are strings with plain accessors. No arithmetic is done on them in
     * this class.
     */
    private String packge_box_number;
    private String packge_box_price; //包装费 显示

    private String dish_type;
    private String dishAttrName;//购物袋用
    private String url;
    /**
     * 原价
     */
    private String origin_price;
    /**
     * The dish-level price string. PackageDish.getCurrentPrice does not read it, because it looks
     * up prices from its own dish_detail.
     */
    private String current_price;

    private String brand_name;

    private String linked_url;
    /**
     * 库存
     */
    private String left_num;
    /**
     * 商家设置的库存
     */
    private int realLeftNum;
    private String on_sale;

    private String is_fixed_price;

    private String saled;

    /**
     * An int that getCartId joins in front of item_id by string concatenation.
     */
    private int package_id;

    /**
     * transient keeps this out of Java serialization, and Gson's default modifier exclusion also
     * skips transient fields. The value is therefore kept only in memory, and a copy read back
     * from a stream holds 0.
     */
    private transient int purchaseLimit = 0;

    /**
     * Describes the package this dish belongs to. PackageInfo holds its own dish_array of
     * ShopMenuContentItemModel, so the two types can refer to each other.
     */
    private PackageInfo package_info;

    private ArrayList<String> photos;

    private List<AvailableTimes> available_times;
    /**
     * isGroups reports whether this list passes CommonUtils.isListNotEmpty. getGrouponss returns
     * it without any copying.
     */
    private List<Groupons> groupons;
    /**
     * Each PackageDish is a non-static inner class instance, so it also holds a reference to the
     * ShopMenuContentItemModel that created it.
     */
    private List<PackageDish> every_dish_detail;
    private List<String> every_dish_name;
    /**
     * Exposed only through getSelectDishInfo. This class never writes it.
     */
    private SelectDishInfo dish_info;
    private ArrayList<DisplayUrl> display_url;
    private ArrayList<GraDes> graphic_description;
    private String menuItemName;// 整份打包时表菜单的名字, 单份打包时表包装盒的名字
    /**
     * dish_features and dish_attr together decide isMultiAttrItem. A non-empty value in either
     * list is enough.
     */
    private List<Groupons.Ids.DishFeatures> dish_features;
    /**
     * Returned by getIngredients. The field name and the getter name differ, so search for both
     * when changing it.
     */
    private List<Groupons.Ids.DishIngredient> ingredient_groups;
    private List<Groupons.Ids.DishAttr> dish_attr;
    /**
     * Read and written through getDish_condiment and setDish_condiment, even though the field is
     * named sub_items.
     */
    private List<Groupons.Ids.DishCondiment> sub_items;
    private List<Groupons.Ids.DishAttrs> sku_attr_list;
    /**
     * Holds models of this same class, so the structure can nest. This class does not fill the
     * list or walk through it.
     */
    private List<ShopMenuContentItemModel> attrMenuList;//多个库存的菜品的不同属性的一个属性对应一个ShopMenuContentItemModel对象



    //SelectDialog中的右侧菜品列表，因为有的规格相同外卖价不同，所以根据规格id保留外卖价
    private HashMap<String, String> attrid_to_skuid;


    /**
     * Parsed by getMinOrderNumber on every call. The stored string is never replaced with the
     * parsed int.
     */
    private String min_order_number;//最小起卖份数


    private ShareTip share_tip;

    /**
     * Returns the list itself, and there is no matching setter in this class.
     */
    public ArrayList<DisplayUrl> getDisplayUrl() {
        return display_url;
    }

    public String getLabelName() {
        return label_name;
    }

    public void setLabelName(String labelName) {
        this.label_name = labelName;
    }

    public String getKeywd() {
        return keywd;
    }

    public void setKeywd(String keywd) {
        this.keywd = keywd;
    }

    public ShareTip getShare_tip() {
        return share_tip;
    }

    public void setShare_tip(ShareTip share_tip) {
        this.share_tip = share_tip;
    }

    public List<Groupons.Ids.DishAttrs> getSku_attr_list() {
        return sku_attr_list;
    }

    public void setSku_attr_list(List<Groupons.Ids.DishAttrs> sku_attr_list) {
        this.sku_attr_list = sku_attr_list;
    }

    /**
     * Returns the sub_items list. This getter and setDish_condiment are the only shown accessors
     * for that field.
     */
    public List<Groupons.Ids.DishCondiment> getDish_condiment() {
        return sub_items;
    }

    public List<Groupons.Ids.DishIngredient> getIngredients() {
        return ingredient_groups;
    }


    public void setDish_condiment(List<Groupons.Ids.DishCondiment> dish_condiment) {
        this.sub_items = dish_condiment;
    }

    public PackageInfo getPackage_info() {
        return package_info;
    }

    public void setPackage_info(PackageInfo package_info) {
        this.package_info = package_info;
    }

    /**
     * Returns the live map, so any put by a caller changes this model's own map.
     */
    public HashMap<String, String> getAttrid_to_skuid() {
        return attrid_to_skuid;
    }

    public void setAttrid_to_skuid(HashMap<String, String> attrid_to_skuid) {
        this.attrid_to_skuid = attrid_to_skuid;
    }

    /**
     * Writes the transient purchaseLimit field. No getter for it appears in this class.
     */
    public void setPurchaseLimit(int limit) {
        this.purchaseLimit = limit;
    }


    /**
     * Returns the int package_id, which is also the first half of getCartId.
     */
    public int getPackageId() {
        return package_id;
    }

    public void setPackageId(int packageId) {
        this.package_id = packageId;
    }

    public void setDishActivity(List<DishActivity> dishActivity) {
        this.dish_activity = dishActivity;
    }

    public String getCategoryName() {
        return category_name;
    }

    public void setCategoryName(String categoryName) {
        this.category_name = categoryName;
    }

    public String getCategoryLog() {
        return category_log;
    }

    public void setCategoryLog(String categoryLog) {
        this.category_log = categoryLog;
    }

    /**
     * A getter with no setter. The value comes only from deserialization or from code outside this
     * class.
     */
    public SelectDishInfo getSelectDishInfo() {
        return dish_info;
    }

    /**
     * One combo group of the dish. It holds the group's name and id, its candidate dishes in ids,
     * min and max counts kept as strings, and a fixed-group flag. selectNum and selectGroupDishs
     * have setters, while min_num, max_num and is_fixed_group have only getters.
     */
    public static class Groupons implements Serializable {
        private String name;
        private String dish_group_id;


        private List<Ids> ids;
        /**
         * min_num and max_num stay strings here. Any comparison with selectNum has to parse them
         * first, and no method in this class does that.
         */
        private String min_num;
        private String max_num;

        private String is_fixed_group;

        /**
         * Starts at 0 and changes only through setSelectNum. The candidate list in ids is not
         * counted to produce it.
         */
        private int selectNum = 0;
        /**
         * A separate list from ids. Setting it leaves ids untouched, so both lists can hold the
         * same Ids objects.
         */
        private List<Ids> selectGroupDishs;

        public String getIsFixedGroup() {
            return is_fixed_group;
        }

        public String getDishGroupId() {
            return dish_group_id;
        }

        public String getMinNum() {
            return min_num;
        }


        public String getName() {
            return name;
        }

        /**
         * The doubled "s" in getIdss and setIdss is part of the accessor names for the ids field.
         */
        public List<Ids> getIdss() {
            return ids;
        }

        public String getMaxNum() {
            return max_num;
        }

        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        public void setIdss(List<Ids> ids) {
            this.ids = ids;
        }

        public List<Ids> getSelectGroupDishs() {
            return selectGroupDishs;
        }

        public void setSelectGroupDishs(List<Ids> selectGroupDishs) {
            this.selectGroupDishs = selectGroupDishs;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDishGroupId(String dishGroupId) {
            this.dish_group_id = dishGroupId;
        }

        /**
         * One candidate dish inside a Groupons group. It has its own prices, flags kept as
         * strings, and its spec and option lists. currentBuyNum and select_num are two separate
         * int counters with their own accessors.
         */
        public static class Ids implements Serializable {
            private String name;

            private String description;
            private String item_id;
            private String url;
            private String have_attr;

            /**
             * A string flag with plain accessors. No method here parses it.
             */
            private String is_select;
            private String have_feature;
            private String dish_type;
            private String current_price;
            private String origin_price;
            /**
             * Independent of select_num below. Updating one does not update the other.
             */
            private int currentBuyNum;
            private List<DishAttr> dish_attr;
            private List<DishFeatures> dish_features;
            private int select_num;

            public int getSelectNum() {
                return select_num;
            }

            public void setSelectNum(int select_num) {
                this.select_num = select_num;
            }

            public void setIsSelect(String is_select) {
                this.is_select = is_select;
            }

            public String getIsSelect() {
                return is_select;
            }

            public String getHaveFeature() {
                return have_feature;
            }

            public String getDishType() {
                return dish_type;
            }

            public String getItemId() {
                return item_id;
            }

            public List<DishAttr> getDishAttrs() {
                return dish_attr;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return description;
            }

            public String getHaveAttr() {
                return have_attr;
            }

            public String getCurrentPrice() {
                return current_price;
            }

            public String getOriginPrice() {
                return origin_price;
            }

            public List<DishFeatures> getDishFeaturess() {
                return dish_features;
            }

            public String getUrl() {
                return url;
            }

            public int getCurrentBuyNum() {
                return currentBuyNum;
            }

            public void setCurrentBuyNum(int currentBuyNum) {
                this.currentBuyNum = currentBuyNum;
            }

            public void setDishAttrs(List<DishAttr> dishAttrs) {
                this.dish_attr = dishAttrs;
            }

            public void setDishFeaturess(List<DishFeatures> dishFeaturess) {
                this.dish_features = dishFeaturess;
            }

            public void setCurrentPrice(String currentPrice) {
                this.current_price = currentPrice;
            }


            public void setItemId(String itemId) {
                this.item_id = itemId;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * One spec of a dish with its price and stock. id and dish_attr_id are separate
             * fields, and PackageDish.getCurrentPrice matches on id.
             */
            public static class DishAttr implements Serializable {
                private String name;

                private String id;

                private String is_select;
                private String dish_attr_id;
                private String price;
                /**
                 * store_num is a string, while left_num is an int. Each has its own getter, and
                 * neither is derived from the other.
                 */
                private String store_num;
                private int left_num;

                /**
                 * currentNum starts at 0 and changes through setCurrentNum. realLeftNum has no
                 * accessor in this class.
                 */
                private int currentNum = 0;
                private int realLeftNum = 0;
                private List<DishActivity> dish_activity;

                public void setIsSelect(String is_select) {
                    this.is_select = is_select;
                }

                public String getIsSelect() {
                    return is_select;
                }

                public String getPrice() {
                    return price;
                }

                public String getStoreNum() {
                    return store_num;
                }

                public String getDishAttrId() {
                    return dish_attr_id;
                }

                public String getName() {
                    return name;
                }


                public String getId() {
                    return id;
                }

                public int getLeftNum() {
                    return left_num;
                }

                public int getCurrentNum() {
                    return currentNum;
                }

                public void setCurrentNum(int currentNum) {
                    this.currentNum = currentNum;
                }

                public void setLeftNum(int left_num) {
                    this.left_num = left_num;
                }

                public List<DishActivity> getDishActivity() {
                    return dish_activity;
                }

                public void setDishActivity(List<DishActivity> dish_activity) {
                    this.dish_activity = dish_activity;
                }
            }

            /**
             * An add-on group: an id, a name, a stock value kept as a string, and a list of
             * Feature choices.
             */
            public static class DishCondiment implements Serializable {

                private String id;
                private String name;
                private String left_num;
                private List<Feature> dish_attrs;

                public String getLeft_num() {
                    return left_num;
                }

                public void setLeft_num(String left_num) {
                    this.left_num = left_num;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<Feature> getDish_attrs() {
                    return dish_attrs;
                }

                public void setDish_attrs(List<Feature> dish_attrs) {
                    this.dish_attrs = dish_attrs;
                }

                /**
                 * One choice inside a DishCondiment. Unlike its parent, it keeps left_num as an
                 * int, and it carries both price and origin_price strings.
                 */
                public static class Feature implements Serializable {
                    private String id;
                    private String name;
                    private String price;
                    private String dish_attr_id;
                    private int left_num;
                    private String is_select;
                    /**
                     * Each Feature can carry its own Attr list, which makes a third level under
                     * DishCondiment.
                     */
                    private List<Attr> dish_features;
                    private String origin_price;

                    public String getOriginPrice() {
                        return origin_price;
                    }

                    public void setOriginPrice(String origin_price) {
                        this.origin_price = origin_price;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getDish_attr_id() {
                        return dish_attr_id;
                    }

                    public void setDish_attr_id(String dish_attr_id) {
                        this.dish_attr_id = dish_attr_id;
                    }

                    public int getLeft_num() {
                        return left_num;
                    }

                    public void setLeft_num(int left_num) {
                        this.left_num = left_num;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getIs_select() {
                        return is_select;
                    }

                    public void setIs_select(String is_select) {
                        this.is_select = is_select;
                    }

                    public List<Attr> getDish_features() {
                        return dish_features;
                    }

                    public void setDish_features(List<Attr> dish_features) {
                        this.dish_features = dish_features;
                    }

                    /**
                     * The deepest level: an id, a name and an is_select string, all with plain
                     * accessors.
                     */
                    public static class Attr implements Serializable {
                        private String id;
                        private String name;
                        private String is_select;

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getIs_select() {
                            return is_select;
                        }

                        public void setIs_select(String is_select) {
                            this.is_select = is_select;
                        }
                    }
                }


            }

            /**
             * One ingredient block of a dish. require is an int flag.
             */
            public static class DishIngredient implements Serializable {
                private int is_ingredient_group;// 有成份组的时候为0, 没有成份组的时候为1
                private String name;
                private String is_selected;
                private int require;  // 是否必选: 可选为0, 必选为1
                /**
                 * ingredient_item holds items directly, while ingredient_items holds named groups,
                 * each with its own ingredient_item list. Both are read from the data, and this
                 * class does not choose between them.
                 */
                private List<DishIngredientItemModel> ingredient_item;
                private List<DishIngredientGroupItemModel> ingredient_items;


                public String getName() {
                    return name;
                }


                public String getIs_selected() {
                    return is_selected;
                }

                public void setIs_selected(String is_selected) {
                    this.is_selected = is_selected;
                }

                public int getRequire() {
                    return require;
                }

                public int getIs_ingredient_group() {
                    return is_ingredient_group;
                }

                public List<DishIngredientItemModel> getIngredient_item() {
                    return ingredient_item;
                }

                public List<DishIngredientGroupItemModel> getIngredient_items() {
                    return ingredient_items;
                }

                /**
                 * One ingredient choice. It has getters but no setters except for is_select, so
                 * the other fields change only through deserialization.
                 */
                public static class DishIngredientItemModel implements Serializable {
                    private String pic_url;
                    private String price;
                    private String name;
                    private String is_select;
                    private String item_sku_id;
                    private String dish_attr_id;
                    private int left_num;

                    public String getItem_sku_id() {
                        return item_sku_id;
                    }


                    public String getIs_select() {
                        return is_select;
                    }

                    public void setIs_select(String is_select) {
                        this.is_select = is_select;
                    }

                    public String getName() {
                        return name;
                    }


                    public int getLeft_num() {
                        return left_num;
                    }

                    public String getDish_attr_id() {
                        return dish_attr_id;
                    }

                    public String getPrice() {
                        return price;
                    }
                }

                /**
                 * A named group of ingredient items. It reuses DishIngredientItemModel for its
                 * entries.
                 */
                public static class DishIngredientGroupItemModel implements Serializable {

                    private String name;

                    private List<DishIngredientItemModel> ingredient_item;

                    public String getName() {
                        return name;
                    }


                    public List<DishIngredientItemModel> getIngredient_item() {
                        return ingredient_item;
                    }


                }
            }

            /**
             * A named feature (option) with its selectable values. A dish counts as
             * multi-attribute when this list or the dish_attr list passes CommonUtils.isListNotEmpty.
             */
            public static class DishFeatures implements Serializable {
                /**
                 * The selectable values of this feature. The getter and setter use the plural
                 * names getDishFeaturesDatas and setDishFeaturesDatas.
                 */
                private List<DishFeaturesData> dish_features_data;

                private String name;

                public List<DishFeaturesData> getDishFeaturesDatas() {
                    return dish_features_data;
                }

                public String getName() {
                    return name;
                }

                public void setDishFeaturesDatas(List<DishFeaturesData> dishFeaturesDatas) {
                    this.dish_features_data = dishFeaturesDatas;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * One selectable value of a feature. It holds picture links, a price string, an
                 * int stock and a separate attrPrice string, which has its own setter and is not
                 * derived from price.
                 */
                public static class DishFeaturesData implements Serializable {
                    private String name;

                    private String id;
                    private String is_select;


                    private int left_num;
                    //----- ---------- 图片----------//
                    private String pic_url;
                    /**
                     * selected_pic_url has no accessor in this class.
                     */
                    private String selected_pic_url;
                    /**
                     * Read by getLinkPicUrl and written by setLink_pic_url. The two names differ
                     * from each other and from the field.
                     */
                    private String pic_link_url;
                    private String price;
                    private int currentBuyNum;
                    private String attrPrice;


                    public String getLinkPicUrl() {
                        return pic_link_url;
                    }

                    public void setLink_pic_url(String link_pic_url) {
                        this.pic_link_url = link_pic_url;
                    }

                    public String getAttrPrice() {
                        return attrPrice;
                    }

                    public void setAttrPrice(String attrPrice) {
                        this.attrPrice = attrPrice;
                    }

                    public int getCurrentBuyNum() {
                        return currentBuyNum;
                    }

                    public void setCurrentBuyNum(int currentBuyNum) {
                        this.currentBuyNum = currentBuyNum;
                    }


                    public void setIsSelect(String is_select) {
                        this.is_select = is_select;
                    }

                    public String getIsSelect() {
                        return is_select;
                    }

                    public String getName() {
                        return name;
                    }


                    public String getId() {
                        return id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public String getPicUrl() {
                        return pic_url;
                    }

                    public void setPicUrl(String picUrl) {
                        this.pic_url = picUrl;
                    }

                    public int getLeftNum() {
                        return left_num;
                    }

                    public void setLeftNum(int leftNum) {
                        this.left_num = leftNum;
                    }
                }
            }

            /**
             * A named spec dimension with its values. It is the element type of sku_attr_list on
             * the outer model.
             */
            public static class DishAttrs implements Serializable {

                private String name;

                private List<DishAttrData> dish_attrs_data;

                public List<DishAttrData> getDish_attrs_data() {
                    return dish_attrs_data;
                }

                public void setDish_attrs_data(List<DishAttrData> dish_attrs_data) {
                    this.dish_attrs_data = dish_attrs_data;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * One value of a spec dimension. It has the same picture fields as
                 * DishFeaturesData but no price or stock.
                 */
                public static class DishAttrData implements Serializable {
                    private String name;

                    private String id;
                    private String is_select;


                    //----- ---------- 图片----------//
                    private String pic_url;
                    private String selected_pic_url;
                    private String pic_link_url;

                    public String getLinkPicUrl() {
                        return pic_link_url;
                    }

                    public void setLink_pic_url(String link_pic_url) {
                        this.pic_link_url = link_pic_url;
                    }


                    public void setId(String id) {
                        this.id = id;
                    }


                    public void setIsSelect(String is_select) {
                        this.is_select = is_select;
                    }

                    public String getIsSelect() {
                        return is_select;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getPicUrl() {
                        return pic_url;
                    }

                    public void setPicUrl(String picUrl) {
                        this.pic_url = picUrl;
                    }

                }
            }
        }
    }

    /**
     * A package that a dish belongs to, with its own prices, links, type id and the dishes it
     * contains.
     */
    public static class PackageInfo implements Serializable {
        private String id;
        private String name;
        private String url;
        /**
         * 原价
         */
        private String origin_price;
        private String price;
        private String linked_url;
        /**
         * This field has no access modifier, so code in the same package can reach it directly as
         * well as through the accessors.
         */
        List<ShopMenuContentItemModel> dish_array;
        /**
         * 打包规格id
         */
        private String package_type_id;

        public String getPackage_type_id() {
            return package_type_id;
        }

        public void setPackage_type_id(String package_type_id) {
            this.package_type_id = package_type_id;
        }

        public String getOriginPrice() {
            return origin_price;
        }

        public void setOriginPrice(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public String getLinkedUrl() {
            return linked_url;
        }

        public void setLinkedUrl(String linked_url) {
            this.linked_url = linked_url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<ShopMenuContentItemModel> getDish_array() {
            return dish_array;
        }

        public void setDish_array(List<ShopMenuContentItemModel> dish_array) {
            this.dish_array = dish_array;
        }

    }

    /**
     * Returns true as soon as one entry reports isImage. The hasGraphicDescription check comes
     * first so the loop is skipped whenever CommonUtils.isListNotEmpty rejects the list.
     */
    public boolean graDesHasPic() {
        if (hasGraphicDescription()) {
            for (GraDes des : graphic_description) {
                if (des.isImage()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * graDesHasPic calls this first, so an empty list needs no loop.
     */
    public boolean hasGraphicDescription() {
        return CommonUtils.isListNotEmpty(graphic_description);
    }

    public ArrayList<GraDes> getGraphicDescription() {
        return graphic_description;
    }

    public void setGraphicDescription(ArrayList<GraDes> mGraphicDescription) {
        this.graphic_description = mGraphicDescription;
    }


    /**
     * True when groupons passes CommonUtils.isListNotEmpty. This is separate from the
     * have_sub_item string, which is never checked here.
     */
    public boolean isGroups() {
        return CommonUtils.isListNotEmpty(groupons);
    }

    /**
     * Works from the lists themselves rather than the have_attr and have_feature strings, so it
     * can disagree with isSingleItem and the related methods when the lists and flags do not
     * match.
     */
    public boolean isMultiAttrItem() {
        return CommonUtils.isListNotEmpty(dish_features) || CommonUtils.isListNotEmpty(dish_attr);
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public String getTotal_comment_num() {
        return total_comment_num;
    }

    public String getGood_comment_num() {
        return good_comment_num;
    }

    public String getBad_comment_num() {
        return bad_comment_num;
    }

    public String getGood_comment_ratio() {
        return good_comment_ratio;
    }

    public String getTopic_dish_type() {
        return topic_dish_type;
    }

    public void setTopicDishType(String topic_dish_type) {
        this.topic_dish_type = topic_dish_type;
    }


    public String getRecommendText() {
        return recommend_text;
    }

    public List<PackageDish> getEveryDishDetail() {
        return every_dish_detail;
    }

    public List<String> getEveryDishName() {
        return every_dish_name;
    }

    public List<String> getPropertys() {
        return propertys;
    }

    public void setPropertys(List<String> propertys) {
        this.propertys = propertys;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public int getSelectedDefaultGroupPosition() {
        return selectedDefaultGroupPosition;
    }

    public void setSelectedDefaultGroupPosition(int selectedDefaultGroupPosition) {
        this.selectedDefaultGroupPosition = selectedDefaultGroupPosition;
    }

    public int getSelectedDefaultChildPosition() {
        return selectedDefaultChildPosition;
    }

    public void setSelectedDefaultChildPosition(int selectedDefaultChildPosition) {
        this.selectedDefaultChildPosition = selectedDefaultChildPosition;
    }

    public void setKATemplate(boolean isKaTemplate) {
        this.isKATemplate = isKaTemplate;
    }

    public boolean isKATemplate() {
        return isKATemplate;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }


    /**
     * A placeholder whose isNull returns true. All its fields stay null because nothing in this
     * class sets them.
     */
    public static class NullMiniAppDishShareInfo extends MiniAppDishShareInfo {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * The share data for a single dish. Its fields come from the annotated JSON keys, and isNull
     * returns false so it can be told apart from the placeholder subclass.
     */
    public static class MiniAppDishShareInfo implements Serializable, Nullable {
        @SerializedName("webpage_url")
        private String webpage_url;
        @SerializedName("user_name")
        private String user_name;
        @SerializedName("path")
        private String path;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("image")
        private String image;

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

        @Override
        public boolean isNull() {
            return false;
        }

        /**
         * Returns a new placeholder on every call. getMiniAppDishShareInfo stores the first one it
         * gets, so repeated calls on the same dish return the same object.
         */
        public static MiniAppDishShareInfo createNullMiniAppDishShareInfo() {
            return new NullMiniAppDishShareInfo();
        }
    }

    /**
     * Swaps null for a placeholder and keeps it, so this getter never returns null. Callers must
     * check isNull() before using the share fields.
     */
    public MiniAppDishShareInfo getMiniAppDishShareInfo() {
        if (mMiniAppDishShareInfo == null) {
            mMiniAppDishShareInfo = MiniAppDishShareInfo.createNullMiniAppDishShareInfo();
        }
        return mMiniAppDishShareInfo;
    }

    /**
     * Parses businessStatus each time. For example, "1" or "4" gives true, and "2" or "3" gives
     * false.
     */
    public boolean isShopRest() {
        int businessStatusNum = NumberUtils.parseInt(businessStatus);
        if (businessStatusNum == 1 || businessStatusNum == 4) {
            return true;
        }
        return false;
    }

    /**
     * Only code 2 counts as open. Pre-order (3) and any value NumberUtils.parseInt does not map to 2 return false.
     */
    public boolean isShopOrdering() {
        int businessStatusNum = NumberUtils.parseInt(businessStatus);
        return businessStatusNum == 2;
    }

    public List<DishActivity> getDishActivity() {
        return dish_activity;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getHaveFeature() {
        return have_feature;
    }

    public String getHaveSubItem() {
        return have_sub_item;
    }

    public String getHave_ingredient() {
        return have_ingredient;
    }


    /**
     * Checks is_have_video against "1" using equals, after a null check. Any other string, such as
     * "true" or " 1", gives false.
     */
    public boolean getIsHaveVideo() {
        if (is_have_video != null && is_have_video.equals("1")) {
            return true;
        }
        return false;
    }

    public String getTopLable() {
        return top_sign_text;
    }


    /**
     * With have_attr and have_feature each expected to parse to 0 or 1, exactly one of these four
     * methods is true. For example, "1" and "0" select isAttrItem.
     */
    public boolean isSingleItem() {
        // A parsed value other than 0 or 1, such as 2, makes all four of these methods false, so
        // callers may find no match.
        return NumberUtils.parseInt(getHaveAttr()) == 0 && NumberUtils.parseInt(getHaveFeature()) == 0;
    }

    public boolean isAttrItem() {
        return NumberUtils.parseInt(getHaveAttr()) == 1 && NumberUtils.parseInt(getHaveFeature()) == 0;
    }

    public boolean isFeatureItem() {
        return NumberUtils.parseInt(getHaveAttr()) == 0 && NumberUtils.parseInt(getHaveFeature()) == 1;
    }

    /**
     * True only when both flags parse to 1, meaning the dish has specs and options at the same
     * time.
     */
    public boolean isAttrFeatureItem() {
        return NumberUtils.parseInt(getHaveAttr()) == 1 && NumberUtils.parseInt(getHaveFeature()) == 1;
    }

    public void setHaveFeature(String have_feature) {
        this.have_feature = have_feature;
    }

    public String getPackgeBoxPrice() {
        return packge_box_price;
    }

    /**
     * Parses the stored string again on each call. Callers get an int and never the raw text.
     */
    public int getMinOrderNumber() {
        return NumberUtils.parseInt(min_order_number);
    }

    public String getItemId() {
        return item_id;
    }

    /**
     * Adds the int package_id to the String item_id, which concatenates them. For example,
     * package_id 12 and item_id "345" give "12345".
     */
    public String getCartId() {
        return package_id + item_id;
    }

    public String getHaveAttr() {
        return have_attr;
    }

    public String getDescription() {
        return description;
    }

    public String getOverwrite_price_text() {
        return overwrite_price_text;
    }

    public String getOverwrite_price_desc_url() {
        return overwrite_price_desc_url;
    }

    public String getOverwrite_price_desc_icon() {
        return overwrite_price_desc_icon;
    }

    public String getDish_material() {
        return dish_material;
    }

    public void setDish_material(String dish_material){
        this.dish_material = dish_material;
    }

    public String getPackgeBoxNumber() {
        return packge_box_number;
    }


    public List<Groupons.Ids.DishFeatures> getDishFeaturess() {
        return dish_features;
    }

    public void setDishFeatures(List<Groupons.Ids.DishFeatures> dishFeatures) {
        this.dish_features = dishFeatures;
    }

    public String getUrl() {
        return url;
    }

    public String getLinkedUrl() {
        return linked_url;
    }

    public void setLinkedUrl(String url) {
        this.linked_url = url;
    }

    public String getDishType() {
        return dish_type;
    }

    public void setDishType(String dish_type) {
        this.dish_type = dish_type;
    }

    /**
     * Returns "1" when NumberUtils.parseInt of left_num is above zero, otherwise "2". This includes a result of 0
     * or below from an unset or unparsable left_num.
     */
    public String getSaledOut() {
        return NumberUtils.parseInt(getLeftNum()) > 0 ? "1" : "2";
    }

    public List<Groupons.Ids.DishAttr> getDishAttrs() {
        return dish_attr;
    }


    public List<AvailableTimes> getAvailableTimess() {
        return available_times;
    }

    public String getRecommendNum() {
        return recommend_num;
    }

    public void setRecommendNum(String recommendNum) {
        this.recommend_num = recommendNum;
    }

    public String getName() {
        return name;
    }

    public String getSameOpenTime() {
        return same_open_time;
    }

    public String getOriginPrice() {
        return origin_price;
    }

    public String getCurrentPrice() {
        return current_price;
    }

    public List<Groupons> getGrouponss() {
        return groupons;
    }

    /**
     * Returns the raw string. getSaledOut is the method that parses it.
     */
    public String getLeftNum() {
        return left_num;
    }

    public String getIsFixedPrice() {
        return is_fixed_price;
    }

    public String getOnSale() {
        return on_sale;
    }

    public String getSaled() {
        return saled;
    }

    public String getMenuItemName() {
        return menuItemName;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }


    public String getDishAttrName() {
        return dishAttrName;
    }

    public void setDishAttrName(String dishAttrName) {
        this.dishAttrName = dishAttrName;
    }


    public void setPackgeBoxPrice(String packge_box_price) {
        this.packge_box_price = packge_box_price;
    }

    public void setItemId(String item_id) {
        this.item_id = item_id;
    }

    public void setPackgeBoxNumber(String packge_box_number) {
        this.packge_box_number = packge_box_number;
    }

    public void setOriginPrice(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setCurrentPrice(String current_price) {
        this.current_price = current_price;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSameOpenTime(final String sameOpenTime) {
        this.same_open_time = sameOpenTime;
    }

    public void setLeftNum(final String leftNum) {
        this.left_num = leftNum;
    }

    public void setOnSale(final String onSale) {
        this.on_sale = onSale;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setSaled(final String saled) {
        this.saled = saled;
    }

    public void setHaveAttr(final String have_attr) {
        this.have_attr = have_attr;
    }

    public List<ShopMenuContentItemModel> getAttrMenuList() {
        return attrMenuList;
    }

    public void setAttrMenuList(List<ShopMenuContentItemModel> attrMenuList) {
        this.attrMenuList = attrMenuList;
    }


    public List<String> getDishAvailableTip() {
        return dish_available_tip;
    }

    public List<String> getDishTag() {
        return dish_tag;
    }

    public void setDishTag(List<String> dish_tag) {
        this.dish_tag = dish_tag;
    }

    /**
     * Stores the boolean as 1 or 0, which is the form isDisplayDesc compares against.
     */
    public void setDisplayDesc(boolean isDisplayDescLager) {
        this.display_desc = isDisplayDescLager ? 1 : 0;
    }

    public boolean isDisplayDesc() {
        return display_desc == 1;
    }

    public String getDishActNotice() {
        return dish_act_notice;
    }

    public void setDishActNotice(String dish_act_notice) {
        this.dish_act_notice = dish_act_notice;
    }

    /**
     * Returns the int stock field. getLeftNum returns a different value, the left_num string.
     */
    public int getRealLeftNum() {
        return realLeftNum;
    }

    public void setRealLeftNum(int realLeftNum) {
        this.realLeftNum = realLeftNum;
    }


    public String getDish_mass_image() {
        return dish_mass_image;
    }

    public void setDish_mass_image(String dish_mass_image) {
        this.dish_mass_image = dish_mass_image;
    }

    public String getStarbucksCombineBtnText() {
        return starbucksCombineBtnText;
    }

    public void setStarbucksCombineBtnText(final String starbucksCombineBtnText) {
        this.starbucksCombineBtnText = starbucksCombineBtnText;
    }


    public String getFakeCategory_id() {
        return fake_category_id;
    }

    public void setFakeCategory_id(String fake_category_id) {
        this.fake_category_id = fake_category_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getRequire_category_id() {
        return require_category_id;
    }


    public void setRequire_category_id(final String require_category_id) {
        this.require_category_id = require_category_id;
    }

    /**
     * Equality uses item_id and name only. Prices, stock and selection state are ignored, so two
     * models of the same dish in different states count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals a ShopMenuContentItemModel, even when item_id and name match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ShopMenuContentItemModel that = (ShopMenuContentItemModel) o;

        // Either instance's item_id or name may be null. Two nulls compare equal, and a null
        // against a non-null value compares unequal.
        return TextUtils.equals(item_id, that.item_id) && TextUtils.equals(name, that.name);
    }

    /**
     * Uses the same two fields as equals, so equal models get equal hashes, which HashMap and
     * HashSet rely on.
     */
    @Override
    public int hashCode() {
        int result = item_id != null ? item_id.hashCode() : 0;
        // For example, a null item_id and the name "Tea" give 31 * 0 + "Tea".hashCode().
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    /**
     * One dish inside a package. Being a non-static inner class, each instance keeps a reference
     * to an enclosing ShopMenuContentItemModel. Its accessors read the nested dish_detail and
     * return null when that is missing.
     */
    public class PackageDish implements Serializable {

        private String dish_id;
        private String number;//份数
        private String dish_attr_id;
        private String dish_feature_string;//菜有属性就有显示
        /**
         * Any accessor that reads through dish_detail checks it for null first and returns null
         * rather than throwing.
         */
        private PackageDishInfo dish_detail;
        private List<String> dish_feature_id;

        public String getDishFeatureString() {
            return dish_feature_string;

        }

        public String getDishAttrId() {
            return dish_attr_id;
        }


        public String getName() {
            return dish_detail != null ? dish_detail.name : null;
        }


        /**
         * Picks a price in two ways. With no dish_attr_id it returns dish_detail.current_price.
         * Otherwise it returns the price of the DishAttr in dish_detail.dish_attr whose getId
         * equals dish_attr_id.
         */
        public String getCurrentPrice() {
            // TextUtils.isEmpty is true for both null and "", so either value takes the base-price
            // branch.
            if (TextUtils.isEmpty(dish_attr_id)) {
                return dish_detail != null ? dish_detail.current_price : null;
            } else {
                if (dish_detail != null && dish_detail.dish_attr != null) {
                    for (Groupons.Ids.DishAttr dishAttr : dish_detail.dish_attr) {
                        if (dishAttr != null) {
                            // Compares with getId and not getDishAttrId. For example, dish_attr_id
                            // "7" against entries with ids "5" and "7" returns the second entry's
                            // price.
                            if (dish_attr_id.equals(dishAttr.getId())) {
                                return dishAttr.getPrice();
                            }
                        }
                    }
                }
            }
            // Reached when dish_detail or its spec list is missing, or when no spec id matches, so
            // callers must handle a null price.
            return null;
        }


        public List<String> getDishFeatureId() {
            return dish_feature_id;
        }


        public String getDishId() {
            return dish_id;
        }


        public String getNumber() {
            return number;
        }

        public String getDescription() {
            return dish_detail == null ? null : dish_detail.description;
        }

        /**
         * Holds the package dish's name, description, base price and spec list. PackageDish reads
         * these private fields directly, which Java permits between nested classes of one outer
         * class.
         */
        public class PackageDishInfo implements Serializable {

            private String name;
            private String description;
            private String current_price;
            private List<Groupons.Ids.DishAttr> dish_attr;

        }
    }


    /**
     * One promotion attached to a dish: stock and limit counts as ints, and type, rule and text
     * fields as strings. Apart from getPrice, every getter returns its field as stored.
     */
    public static class DishActivity implements Serializable {
        private String dish_activity_id;
        private String price;
        private int left_num;
        private int dish_limit;
        private int order_limit;
        private int order_pack;
        private String takeout_price_type;
        private int order_num;
        private int new_user;
        private String rule_form;
        private String rule_desc;
        private int discount_limit;
        /**
         * Despite the is prefix, isSupportNewUser and isSupportOldUser return these int fields,
         * not booleans.
         */
        private int is_support_new_user;  //0  1
        private int is_support_old_user;
        private int orig_order_num;  // 原价
        private int orig_dish_limit;
        // "0" or "-1" while the activity is not shown to this user
        private String gray_flag;
        /**
         * The desc and discount texts start as "", so a model built without them returns ""
         * instead of null.
         */
        private String dish_activity_desc = "";
        private String dish_activity_discount = "";
        // e.g. "eleSuperVip" for a members' price
        private String dish_activity_type;

        public String getDish_activity_type() {
            return dish_activity_type;
        }

        public String getGray_flag() {
            return gray_flag;
        }

        public String getDish_activity_desc() {
            return dish_activity_desc;
        }

        public String getDish_activity_discount() {
            return dish_activity_discount;
        }

        /**
         * The getter name reads getOrigiDshLimit. It returns orig_dish_limit.
         */
        public int getOrigiDshLimit() {
            return orig_dish_limit;
        }

        public int getOrigOrderNum() {
            return orig_order_num;
        }

        public int isSupportOldUser() {
            return is_support_old_user;
        }

        public int isSupportNewUser() {
            return is_support_new_user;
        }

        public int getNewUser() {
            return new_user;
        }

        public int getOrderNum() {
            return order_num;
        }

        public int getOrderPack() {
            return order_pack;
        }

        public String getTakeoutPriceType() {
            return takeout_price_type;
        }

        public String getRuleForm() {
            return rule_form;
        }

        public String getRuleDesc() {
            return rule_desc;
        }

        public int getDiscountLimit() {
            return discount_limit;
        }

        public String getDish_activity_id() {
            return dish_activity_id;
        }

        public int getDish_limit() {
            return dish_limit;
        }

        public int getLeft_num() {
            return left_num;
        }


        public int getOrder_limit() {
            return order_limit;
        }

        /**
         * Turns both null and "" into "", so callers never get null from this getter.
         */
        public String getPrice() {
            return TextUtils.isEmpty(price) ? "" : price;
        }
    }

    /**
     * One sale window. index is a string, and times lists the periods, each with a start and end
     * kept as strings.
     */
    public static class AvailableTimes implements Serializable {

        private String index;
        private List<Times> times;

        public List<AvailableTimes.Times> getTimess() {
            return times;
        }


        public String getIndex() {
            return index;
        }

        /**
         * Start and end are returned as the raw strings, with no parsing or check on their order.
         */
        public static class Times implements Serializable, Cloneable {

            private String start_time;

            private String end_time;

            public String getStartTime() {
                return start_time;
            }

            public String getEndTime() {
                return end_time;
            }

        }

    }

    /**
     * Media for a dish: a list of image links plus single gif and video links, each with plain
     * accessors.
     */
    public static class DisplayUrl implements Serializable {
        private List<String> img_url;
        private String gif_url;
        private String video_url;

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getGif_url() {
            return gif_url;
        }

        public void setGif_url(String gif_url) {
            this.gif_url = gif_url;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public void setImg_url(List<String> img_url) {
            this.img_url = img_url;
        }
    }
}
