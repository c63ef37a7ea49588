/*
 * Holds one dish on a shop's menu page as parsed from JSON, where the snake_case field names serve
 * as the keys. It also holds client-side values that callers set later, such as list positions,
 * shop id, business status and selection counters. Nested types describe the dish's promotions,
 * set-meal contents, sale time windows and combo groups, and each group option carries its own
 * spec and feature lists. Besides plain accessors, a few methods derive answers from raw strings:
 * have_attr and have_feature classify the dish, left_num gives the sold-out state, businessStatus
 * gives the shop state, and package_id with item_id forms the cart key.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.shopmenu.model.GraDes;

import android.text.TextUtils;

import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopMenuContentItemModel extends BaseShopMenuItem {

    /**
     * Fixed stream version id; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -3944855210371702361L;
    private String label_name;
    private String keywd; // 经营属性标签字段
    /**
     * Numeric set-meal id; getCartId prepends it as text to item_id, so the same item under
     * different packages yields different cart keys.
     */
    private int package_id;
    private String recommend_text;
    // 套餐详情
    private List<PackageDish> every_dish_detail;
    private List<String> every_dish_name;

    private String category_name; // 店铺完整菜单= ALL 加上每个二级菜单 所以这里用来存放二级菜单名称
    private String category_log; // 如果是热销或折扣的菜品，服务端会告诉我真是的分类id给我！
    private List<String> propertys;

    /**
     * Dish-level promotions; each spec can also carry its own list in DishAttr.dish_activity.
     */
    private List<DishActivity> dish_activity;
    private List<AvailableTimes> available_times;

    private String item_id;
    private String name;
    private String same_open_time; //仅用于菜单页展示时间帮助用户了解，不用于实际逻辑
    /**
     * Stock count kept as a string; getSaledOut parses it, so zero or a negative number marks the
     * dish sold out.
     */
    private String left_num;
    private String on_sale;
    private String saled;
    private String description;
    /**
     * Combo groups; a non-empty list is what makes isGroups true.
     */
    private List<Groupons> groupons;
    private String url;
    private String menuItemName;//左侧菜单列表二级菜单名字
    private ArrayList<String> photos;
    private List<String> dish_available_tip;
    private String total_comment_num;    // 菜品对应的总评论数
    private String good_comment_num;    // 菜品对应的好评数
    private String bad_comment_num;     // 菜品对应的差评数
    private String good_comment_ratio;  // 好评率
    private String topic_dish_type;     // 受欢迎（热销）or划算（折扣）标识
    /**
     * setDisplayDesc writes VALID_VALUE or 0, so a boolean round-trips through this int, while any
     * other received number such as 2 reads back as hidden.
     */
    private int display_desc;//为1时显示描述，否则不显示

    /**
     * have_attr and have_feature are "0"/"1" strings parsed by isSingleItem and its siblings;
     * these flags, not the dish_attr and dish_features lists, decide that classification.
     */
    private String have_attr;
    private String have_feature;
    /**
     * The spec and feature lists reuse the option types nested in Groupons.Ids; isMultiAttrItem
     * looks at these lists rather than at the have_ flags.
     */
    private List<Groupons.Ids.DishFeatures> dish_features;
    private List<Groupons.Ids.DishAttr> dish_attr;
    /**
     * Returned by getSelectDishInfo; this class has no setter for it, so it is filled only by
     * parsing.
     */
    private SelectDishInfo dish_info;

    private String is_fixed_price;
    private String current_price;
    private String origin_price;
    private String packge_box_number;
    private String packge_box_price;
    private String takeout_box_price;
    private int min_order_number;
    private String dishAttrName;
    /**
     * Separate int stock value set through setRealLeftNum; getSaledOut ignores it and reads
     * left_num instead.
     */
    private int realLeftNum;

    private ArrayList<GraDes> graphic_description;

    private String category_id; // 店铺完整菜单 = ALL 加上每个二级菜单 所以这里用来存放二级菜单id
    private String require_category_id;

    private String recommend_num;
    private String fake_category_id; //热销TOP伪分类Id
    // 新增菜品属性：菜品tag
    private List<String> dish_tag;

    private ShareTip share_tip;

    private String starbucksCombineBtnText;// 联合促销位按钮文案

    private String brand_name;

    private String dish_type;//0|1 普通菜品 | topic话题类菜品 1代表菜品需要按加号

    /**
     * Transient, so Java serialization leaves it out and Gson skips it by default; inside this
     * class it changes only through setPurchaseLimit.
     */
    private transient int purchaseLimit = 0;

    private String dish_mass_image;//拼单需求新增菜品图片

    /**
     * Client-side fields set through setters; isShopRest and isShopOrdering parse businessStatus.
     */
    private String shopId;
    private String businessStatus;
    //菜品活动信息，活动在菜品上的展示，例如：满就减 2/3折/特价...
    private String dish_act_notice;

    // 端外访问才会存在多维度属性的菜品
    private List<ShopMenuContentItemModel> attrMenuList;

    /**
     * -1 means no preselected group or option; the setters store whatever index the caller passes,
     * with no range check.
     */
    private int selectedDefaultGroupPosition = -1;   //菜品预选组位置
    private int selectedDefaultChildPosition = -1;   //菜品预选项位置

    public boolean isGroupLastItemInGrp = false;
    public boolean isListLastItemInGrp = false;

    /**
     * Encoded value of display_desc that means the description is shown.
     */
    private final static int VALID_VALUE = 1;

    /**
     * Null-object variant that getMiniAppDishShareInfo returns when the response has no share
     * block; isNull reports true, and since no field is ever set, every getter returns null.
     */
    public static class NullMiniAppDishShareInfo extends MiniAppDishShareInfo {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Share payload for a dish; SerializedName ties each field to its JSON key, so renaming a
     * field does not break parsing. isNull lets callers tell real data from the null object
     * without comparing with null.
     */
    public static class MiniAppDishShareInfo implements Nullable, Serializable {
        @SerializedName("description")
        private String description;
        @SerializedName("image")
        private String image;
        @SerializedName("path")
        private String path;
        @SerializedName("title")
        private String title;
        @SerializedName("user_name")
        private String user_name;
        @SerializedName("webpage_url")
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

        @Override
        public boolean isNull() {
            return false;
        }

        /**
         * Factory for the null object; each call returns a new instance.
         */
        public static MiniAppDishShareInfo createNullMiniAppDishShareInfo() {
            return new NullMiniAppDishShareInfo();
        }
    }

    /**
     * Filled from the miniapp_dish_share key despite the m-prefixed field name; it stays null when
     * the key is absent until getMiniAppDishShareInfo replaces it.
     */
    @SerializedName("miniapp_dish_share")
    private MiniAppDishShareInfo mMiniAppDishShareInfo;

    public String getLabelName() {
        return label_name;
    }

    public void setLabelName(String labelName) {
        label_name = labelName;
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

    public void setPurchaseLimit(int purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    public int getPackageId() {
        return package_id;
    }

    public void setPackageId(int packageId) {
        package_id = packageId;
    }

    public void setDishActivity(List<DishActivity> dishActivity) {
        dish_activity = dishActivity;
    }

    public String getCategoryName() {
        return category_name;
    }

    public void setCategoryName(String categoryName) {
        category_name = categoryName;
    }

    public String getCategoryLog() {
        return category_log;
    }

    public void setCategoryLog(String categoryLog) {
        category_log = categoryLog;
    }

    public SelectDishInfo getSelectDishInfo() {
        return dish_info;
    }

    /**
     * 如果菜品图文混排中包含图片，则返回true
     */
    public boolean graDesHasPic() {
        // Stops at the first image entry, and an absent or empty graphic_description skips the
        // loop and yields false; for example [text, image, text] returns true on the second item.
        if (hasGraphicDescription()) {
            for (GraDes item : graphic_description) {
                if (item.isImage()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hands the emptiness check to Utils.hasContent; graDesHasPic relies on this guard before it
     * iterates.
     */
    public boolean hasGraphicDescription() {
        return Utils.hasContent(graphic_description);
    }

    public ArrayList<GraDes> getGraphicDescription() {
        return graphic_description;
    }

    public void setGraphicDescription(ArrayList<GraDes> modelList) {
        graphic_description = modelList;
    }

    /**
     * A dish counts as a combo whenever its groupons list has content, whatever the other flags
     * say.
     */
    public boolean isGroups() {
        return Utils.hasContent(groupons);
    }

    /**
     * True when either the feature list or the spec list has content; unlike isAttrItem and its
     * siblings, it ignores the have_attr and have_feature strings.
     */
    public boolean isMultiAttrItem() {
        return Utils.hasContent(dish_features) || Utils.hasContent(dish_attr);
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

    public String getRecommendText() {
        return recommend_text;
    }

    public List<ShopMenuContentItemModel.PackageDish> getEveryDishDetail() {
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


    /**
     * Index of the preselected option group; stays -1 until a caller sets one.
     */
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

    /**
     * 对应搜索结果，使得左侧导航定位使用
     */

    private int groupPosition;
    private int childPosition;

    /**
     * One promotion attached to a dish or to one of its specs: quota counts, a price, gift-rule
     * texts and int flags for new-user and old-user eligibility.
     */
    public static class DishActivity implements Serializable {

        private String dish_activity_id; //脚印用的活动id （脚印需要此字段返回到优惠券页面做展示内容）
        private int dish_limit; //对应dish_limit
        private int left_num; //对应left_num
        private int order_limit; //对应order_limit
        private int orig_order_num; //对应orig_order_num  活动名额
        private int orig_dish_limit;
        private String price; //对应price

        // 满赠起送
        private String rule_desc; //规则文案（纯文案，不带数值）
        private String rule_form; //规则前缀 例如 满30、满34赠送等
        private int order_num; //订单数（N赠一 N）
        private int order_pack; //赠送品数 （N赠一 一）
        private String takeout_price_type; //满赠起送的起送类型

        private int discount_limit;//折扣商品数量约束

        private int new_user;
        private int is_support_new_user;
        private int is_support_old_user;

        public int getOrigiDshLimit() {
            return orig_dish_limit;
        }

        public int getOrigOrderNum() {
            return orig_order_num;
        }

        /**
         * Returns the raw int flag, not a boolean, so callers compare the value themselves;
         * isSupportNewUser works the same way.
         */
        public int isSupportOldUser() {
            return is_support_old_user;
        }

        public int isSupportNewUser() {
            return is_support_new_user;
        }

        public int getNewUser() {
            return new_user;
        }

        public int getOrderNum()
        {return order_num;}

        public int getOrderPack()
        {return order_pack;}

        public String getTakeoutPriceType(){
            return takeout_price_type;
        }

        public String getRuleForm(){
            return rule_form;
        }

        public String getRuleDesc() {
            return rule_desc;
        }

        public int getDiscountLimit(){
            return  discount_limit;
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

        public String getPrice() {
            // TextUtils.isEmpty covers both null and the zero-length string, so callers always get
            // a non-null string.
            return TextUtils.isEmpty(price) ? "" : price;
        }
    }

    /**
     * One component dish of a set meal: a quantity string, the chosen spec id and feature ids, and
     * a detail block that supplies the name, description and price. It is an inner (non-static)
     * class, so each instance is tied to an enclosing ShopMenuContentItemModel.
     */
    public class PackageDish implements Serializable {

        private PackageDishInfo dish_detail;
        private String number;
        private String dish_id;
        private String dish_attr_id;
        private List<String> dish_feature_id;
        private String dish_feature_string;

        public String getDishFeatureString() {
            return dish_feature_string;
        }

        public String getDishAttrId() {
            return dish_attr_id;
        }

        /**
         * Null when the detail block is missing; getDescription follows the same rule.
         */
        public String getName() {
            return dish_detail != null ? dish_detail.name : null;
        }

        /**
         * With no spec id, this returns the detail's own current_price; with a spec id, it scans
         * the detail's spec list for an entry whose getId matches and returns that entry's price.
         * For example, dish_attr_id "12" against specs [{id "11", price "8"}, {id "12", price
         * "10"}] gives "10". A missing detail, a missing list or an unmatched id yields null, and
         * once a spec id is set there is no fallback to the detail's current_price.
         */
        public String getCurrentPrice() {
            if (TextUtils.isEmpty(dish_attr_id)) {
                if (dish_detail != null) {
                    return dish_detail.current_price;
                }
            } else {
                if (dish_detail != null && dish_detail.dish_attr != null) {
                    for (Groupons.Ids.DishAttr attr : dish_detail.dish_attr) {
                        // Calling equals on dish_attr_id means an entry with a null id just fails
                        // to match, and null entries are skipped.
                        if (attr != null && dish_attr_id.equals(attr.getId())) {
                            return attr.getPrice();
                        }
                    }
                }
            }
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
            return dish_detail != null ? dish_detail.description : null;
        }

        /**
         * Detail payload that the enclosing PackageDish reads directly; Java lets the outer class
         * reach these private fields, so no getters are needed.
         */
        public class PackageDishInfo implements Serializable {
            private String description;
            private String current_price;
            private String name;
            private List<Groupons.Ids.DishAttr> dish_attr;
        }

    }

    /**
     * Sale windows for one index value, each window a pair of start and end time strings.
     */
    public static class AvailableTimes implements Serializable {

        private String index;
        private List<Times> times;

        public List<Times> getTimess() {
            return times;
        }

        public String getIndex() {
            return index;
        }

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
     * One selectable group in a combo dish: its options, server bounds min_num and max_num kept as
     * strings, and client-side state in selectNum and selectGroupDishs that records what the user
     * picked in the group.
     */
    public static class Groupons implements Serializable {
        private String name;
        private List<Ids> ids;
        private String dish_group_id;
        private String max_num;
        private String min_num;
        private String is_fixed_group;
        /**
         * Client-side count of picked options in this group; starts at 0 and changes only through
         * setSelectNum.
         */
        private int selectNum = 0;

        /**
         * Options chosen so far; setSelectGroupDishs replaces the whole list rather than merging.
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

        public void setSelectGroupDishs(List<Ids> groupDishes) {
            this.selectGroupDishs = groupDishes;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDishGroupId(String dishGroupId) {
            dish_group_id = dishGroupId;
        }

        /**
         * One option inside a combo group. Besides the server fields it carries purchase counters
         * (currentBuyNum, select_num) and its own spec and feature lists for options that need
         * further choices.
         */
        public static class Ids implements Serializable {

            private String url;
            private String have_attr;
            private String name;
            private String description;
            /**
             * A string flag; setIsSelect overwrites it, so the same object holds the user's
             * current choice.
             */
            private String is_select;
            private String item_id;
            private String dish_type;//1 topic   0 普通菜品  1表示菜品必须按加才能进购物车
            private List<DishAttr> dish_attr;
            private List<DishFeatures> dish_features;
            private String current_price;
            private String origin_price;
            private String have_feature;
            private int currentBuyNum;
            private int select_num;


            public int getSelectNum() {
                return select_num;
            }

            public void setSelectNum(int selectNum) {
                select_num = selectNum;
            }

            public void setIsSelect(String select) {
                is_select = select;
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

            public void setItemId(String item_id) {
                this.item_id = item_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * A named feature dimension with its list of selectable values.
             */
            public static class DishFeatures implements Serializable {

                private List<DishFeaturesData> dish_features_data;
                private String name;

                public List<DishFeaturesData> getDishFeaturesDatas() {
                    return dish_features_data;
                }

                public String getName() {
                    return name;
                }

                public void setDishFeaturesDatas(List<DishFeaturesData> dishFeaturesDatas) {
                    dish_features_data = dishFeaturesDatas;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * One value of a feature: id and name from the server, plus a price and a purchase
                 * count that the client may set.
                 */
                public static class DishFeaturesData implements Serializable {

                    private String name;
                    private String id;
                    private String is_select;
                    private String attrPrice;
                    private int currentBuyNum;

                    public void setIsSelect(String select) {
                        is_select = select;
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

                    public String getAttrPrice() {
                        return attrPrice;
                    }

                    public void setAttrPrice(String price) {
                        this.attrPrice = price;
                    }

                    public int getCurrentBuyNum() {
                        return currentBuyNum;
                    }

                    public void setCurrentBuyNum(int currentBuyNum) {
                        this.currentBuyNum = currentBuyNum;
                    }
                }

            }

            /**
             * One spec of a dish with its own price, stock and promotions. It has both id and
             * dish_attr_id, and PackageDish.getCurrentPrice matches on getId.
             */
            public static class DishAttr implements Serializable {

                private String name;
                private String id;
                private String is_select;
                private String price;
                private String store_num;
                private String dish_attr_id;// 端内用id，端外是dish_attr_id
                /**
                 * Int stock, unlike the parent dish's string left_num; setLeftNum lets the client
                 * overwrite it.
                 */
                private int left_num; // 外卖用库存字段
                /**
                 * Client-side quantity of this spec, starting at 0.
                 */
                private int currentNum = 0;
                private int realLeftNum = 0;

                /**
                 * Spec-level promotions, using the same DishActivity type as the dish-level list.
                 */
                private List<DishActivity> dish_activity;

                public void setIsSelect(String select) {
                    is_select = select;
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

                public void setLeftNum(int leftNum) {
                    left_num = leftNum;
                }

                public List<DishActivity> getDishActivity() {
                    return dish_activity;
                }

                public void setDishActivity(List<DishActivity> dishActivity) {
                    this.dish_activity = dishActivity;
                }

            }

        }

    }

    /**
     * Sets the client-side flag isKATemplate, which is declared at the end of the class.
     */
    public void setKATemplate(boolean isKATemplate) {
        this.isKATemplate = isKATemplate;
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
     * Parses businessStatus and treats codes 1 and 4 as rest; for example "4" gives true, while
     * "2" gives false and makes isShopOrdering true instead.
     */
    public boolean isShopRest() {
        int status = NumberUtils.parseInt(businessStatus);
        return status == 1 || status == 4;
    }

    /**
     * Only code 2 counts as ordering, so this and isShopRest are never both true.
     */
    public boolean isShopOrdering() {
        return NumberUtils.parseInt(businessStatus) == 2;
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

    /**
     * This and the three kind checks below each parse have_attr and have_feature and test one 0/1
     * pair, so when both flags are 0 or 1 exactly one check is true. For example have_attr "1"
     * with have_feature "0" makes only isAttrItem true, while a value such as "2" makes all four
     * false.
     */
    public boolean isSingleItem() {
        return NumberUtils.parseInt(getHaveAttr()) == 0 && NumberUtils.parseInt(getHaveFeature()) == 0;
    }

    public boolean isAttrItem() {
        return NumberUtils.parseInt(getHaveAttr()) == 1 && NumberUtils.parseInt(getHaveFeature()) == 0;
    }

    public boolean isFeatureItem() {
        return NumberUtils.parseInt(getHaveAttr()) == 0 && NumberUtils.parseInt(getHaveFeature()) == 1;
    }

    public boolean isAttrFeatureItem() {
        return NumberUtils.parseInt(getHaveAttr()) == 1 && NumberUtils.parseInt(getHaveFeature()) == 1;
    }

    public void setHaveFeature(String haveFeature) {
        have_feature = haveFeature;
    }

    public String getPackgeBoxPrice() {
        return packge_box_price;
    }

    public int getMinOrderNumber() {
        return min_order_number;
    }

    public String getItemId() {
        return item_id;
    }

    /**
     * Joins the int package_id and item_id as text with no separator: package_id 5 with item_id
     * "123" gives "5123", and package_id 0 gives "0123".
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

    public String getPackgeBoxNumber() {
        return packge_box_number;
    }

    public List<Groupons.Ids.DishFeatures> getDishFeaturess() {
        return dish_features;
    }

    public void setDishFeatures(List<Groupons.Ids.DishFeatures> dishFeaturess) {
        this.dish_features = dishFeaturess;
    }

    public String getUrl() {
        return url;
    }

    public String getDishType() {
        return dish_type;
    }

    public void setDishType(String dishType) {
        this.dish_type = dishType;
    }

    // 新增菜品属性：是否沽清 1:在售 2:沽清
    public String getSaledOut() {
        // Derived on each call from left_num, not stored: "0" or "-3" gives "2", and "7" gives
        // "1".
        return NumberUtils.parseInt(getLeftNum()) <= 0 ? "2" : "1";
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

    public void setPackgeBoxPrice(String price) {
        packge_box_price = price;
    }

    public String getTakeout_box_price() {
        return takeout_box_price;
    }

    public void setTakeout_box_price(String takeoutBoxPrice) {
        takeout_box_price = takeoutBoxPrice;
    }

    public void setMinOrderNumber(int num) {
        min_order_number = num;
    }

    public void setItemId(String itemId) {
        item_id = itemId;
    }

    public void setPackgeBoxNumber(String packgeBoxNumber) {
        packge_box_number = packgeBoxNumber;
    }

    public void setOriginPrice(String originPrice) {
        this.origin_price = originPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.current_price = currentPrice;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSameOpenTime(String sameOpenTime) {
        this.same_open_time = sameOpenTime;
    }

    public void setLeftNum(String leftNum) {
        this.left_num = leftNum;
    }

    public void setOnSale(String onSale) {
        this.on_sale = onSale;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSaled(String saled) {
        this.saled = saled;
    }

    public void setHaveAttr(String haveAttr) {
        this.have_attr = haveAttr;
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

    public void setDisplayDesc(boolean displayDesc) {
        // Stores VALID_VALUE for true and 0 for false, the same encoding isDisplayDesc reads back.
        display_desc = displayDesc ? VALID_VALUE : 0;
    }

    public boolean isDisplayDesc() {
        return display_desc == VALID_VALUE;
    }

    public String getDishActNotice() {
        return dish_act_notice;
    }

    public void setDishActNotice(String dish_act_notice) {
        this.dish_act_notice = dish_act_notice;
    }

    public int getRealLeftNum() {
        return realLeftNum;
    }

    public void setRealLeftNum(int realLeftNum) {
        this.realLeftNum = realLeftNum;
    }

    // added by shopmenu: ShoppingCartManager2 checks stock only for these, as for NonCateringShopMenuItemModel
    private transient boolean isBaiduDeliver = true;

    /**
     * Starts true through its field initializer; the field is transient, so Java serialization
     * does not write it and Gson skips it by default.
     */
    public boolean isBaiduDeliver() {
        return isBaiduDeliver;
    }

    public void setBaiduDeliver(boolean isBaiduDeliver) {
        this.isBaiduDeliver = isBaiduDeliver;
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

    public void setStarbucksCombineBtnText(String starbucksCombineBtnText) {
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

    public void setRequire_category_id(String require_category_id) {
        this.require_category_id = require_category_id;
    }

    /**
     * Replaces a missing share block with the null object and caches it in the field, so this
     * never returns null and the first call changes the model; callers check isNull instead.
     */
    public MiniAppDishShareInfo getMiniAppDishShareInfo() {
        if (mMiniAppDishShareInfo == null) {
            mMiniAppDishShareInfo = MiniAppDishShareInfo.createNullMiniAppDishShareInfo();
        }
        return mMiniAppDishShareInfo;
    }


    /**
     * 是否为店铺kA模板如果是的话,去掉精品，超值
     */
    private boolean isKATemplate;

}
