/*
 * Shows the header of a dish-option picker: an image, a name, a cart-count badge, up to two lines
 * of chosen options and a price, all filled from a ShopMenuContentItemModel. The setData overloads
 * handle either a single dish or a package of two sub-dishes. Each one hands every dish to a
 * collector that rebuilds shared name lists and running prices, then turns that state into text
 * and a total. The collectors must run before the text builders and price setters, because those
 * only read what the collectors left. setGlobalDishNum takes effect only on the next setData, and
 * setDishPic relies on an earlier setData having stored currentItem.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.DishAttrUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class DishParameterSelectTitleView extends LinearLayout {
    /**
     * An attribute or feature option counts as chosen only when its select flag equals "1"
     * exactly; null or any other value is treated as not chosen.
     */
    public static final String SELECTED_FLAG = "1";
    // 商品是否有某属性，1表示有属性，其它值表示没有属性
    public static final String HAVE_FLAG = "1";
    public static final int DEFAULT_COUNT = 1;

    /**
     * Child views are bound once by initViews from the inflated layout. Being public, outer code
     * can also reach and change them directly.
     */
    public SimpleDraweeView dishImage;
    public TextView dishName;
    public NumberTextView dishCountView;
    public TextView parameterOneView;
    public TextView parameterTwoView;
    public CurrencyTextView priceView;

    /**
     * Kept for layout inflation, dp-to-pixel conversion and reading the screen width.
     */
    public Context context;

    // 单品属性说明，规格，做法，必选原材料已选规格
    public List<String> paramOneNames = new ArrayList<>();
    /**
     * Holds the labels for the second sub-dish of a package. Both name lists are cleared at the
     * start of each collector call, so they reflect only the last item passed in.
     */
    public List<String> paramTwoNames = new ArrayList<>();
    // 属性加价
    public double paramOnePrice = 0d;
    /**
     * Running price of the second sub-dish: base or spec price plus selected ingredient
     * surcharges. For a package it is added to paramOnePrice to give the total.
     */
    public double paramTwoPrice = 0d;
    /**
     * The last item accepted by setData. updatePackageParamTexts and setDishPic dereference it, so
     * either one needs a prior successful setData.
     */
    public ShopMenuContentItemModel currentItem;
    public int globalDishNum = 0;
    /**
     * When true, the badge shows globalDishNum instead of the cart count of this one item.
     */
    public boolean useGlobalNum = false;

    /**
     * Each constructor stores context before initViews, because inflation reads that field.
     */
    public DishParameterSelectTitleView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DishParameterSelectTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DishParameterSelectTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout with this view as its root, so the findViewById calls below search the
     * inflated children. A missing id yields a null field.
     */
    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes2.dish_parameter_select_title_view_layout, DishParameterSelectTitleView.this);
        dishImage = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.dish_image);
        dishName = (TextView) findViewById(ShopMenuResources.IdRes2.dish_name);
        dishCountView = (NumberTextView) findViewById(ShopMenuResources.IdRes2.dish_num);
        parameterOneView = (TextView) findViewById(ShopMenuResources.IdRes2.dish_parameter_one);
        parameterTwoView = (TextView) findViewById(ShopMenuResources.IdRes2.dish_parameter_two);
        priceView = (CurrencyTextView) findViewById(ShopMenuResources.IdRes2.dish_item_price);
    }

    /**
     * 设置店铺全局的商品数目
     *
     * @param useGlobal  是否使用全局的
     * @param globalNum  店铺商品总数目
     */
    public void setGlobalDishNum(boolean useGlobal, int globalNum) {
        // Only stores the values, with no redraw here; the badge changes on the next setData call.
        this.globalDishNum = globalNum;
        this.useGlobalNum = useGlobal;
    }

    /**
     * data with single dish.
     * @param item
     */
    public void setData(ShopMenuContentItemModel item) {
        // A null item leaves both the views and currentItem as they were.
        if (item == null) {
            return;
        } else {
            currentItem = item;
        }

        // dish name
        dishName.setText(item.getName());
        // The name's width is capped at the screen width minus 165dp kept for the other header
        // parts, falling back to 120dp on narrower screens. For example, if 165dp comes to 495px
        // on a 1080px screen, the cap is 585px.
        int screenWidth = Utils.getScreenWidth(context);
        int maxWidth;
        int fixedSpace = Utils.dip2px(context, 165.0F);
        if (screenWidth - fixedSpace > 0) {
            maxWidth = screenWidth - fixedSpace;
        } else {
            maxWidth = Utils.dip2px(context, 120.0F);
        }
        dishName.setMaxWidth(maxWidth);//设置菜品名的最大宽度

        // dish count num
        if (useGlobalNum) {
            // The shop-wide count is shown only when it is positive; zero or a negative value
            // hides the badge.
            if (globalDishNum > 0) {
                dishCountView.setVisibility(View.VISIBLE);
                dishCountView.setText(String.valueOf(globalDishNum));
            } else {
                dishCountView.setVisibility(View.GONE);
            }
        } else {
            // Otherwise the count comes from the cart, keyed by this item's shop id and item id,
            // and the badge is hidden when the count is not positive.
            int num = ShopCarManager2.getInstance().getItemCount(item.getShopId(), item.getItemId());
            if (num > 0) {
                dishCountView.setVisibility(View.VISIBLE);
                dishCountView.setText(String.valueOf(num));
            } else {
                dishCountView.setVisibility(View.GONE);
            }
        }
        // dish pic.
        if (item.getLinkedUrl() != null) {
            // The linked URL takes precedence over the plain URL, and either is requested at 95dp
            // square. If both are null, the image keeps whatever it showed before.
            String dishUrl = item.getLinkedUrl();
            String newDishUrl = Utils.getResizedImageUrl(dishUrl, Utils.dip2px(context, 95.0F), Utils.dip2px(context, 95.0F));
            ImageLoader2.displayImage(newDishUrl, dishImage);
        } else if (item.getUrl() != null) {
            String dishUrl = item.getUrl();
            String newDishUrl = Utils.getResizedImageUrl(dishUrl, Utils.dip2px(context, 95.0F), Utils.dip2px(context, 95.0F));
            ImageLoader2.displayImage(newDishUrl, dishImage);
        }

        // dish param. 单品只有参数1
        setDishParameterOne(item);
        // The text is built from paramOneNames, which setDishParameterOne has just refilled for
        // this item, so that call must come first.
        String paramOneStr = getParamOneText();
        parameterOneView.setText(paramOneStr);

        // dish price.
        setDishFinalPrice(item);
    }

    /**
     * data with package dish.
     * @param item
     */
    public void setData(ShopMenuContentItemModel item, boolean ispackage) {
        // Null returns at once. When ispackage is false the method does nothing at all, so neither
        // currentItem nor any view changes.
        if (item == null) {
            return;
        }
        if (ispackage) {
            currentItem = item;
            // In the package branch, the name and picture come from the package info instead of
            // the item itself.
            ShopMenuContentItemModel.PackageInfo info = item.getPackage_info();

            // With null info, currentItem has already been replaced but every view keeps its old
            // content.
            if (info != null) {
                // dish name
                dishName.setText(info.getName());
                int screenWidth = Utils.getScreenWidth(context);
                int maxWidth;
                int fixedSpace = Utils.dip2px(context, 165.0F);
                if (screenWidth - fixedSpace > 0) {
                    maxWidth = screenWidth - fixedSpace;
                } else {
                    maxWidth = Utils.dip2px(context, 120.0F);
                }
                dishName.setMaxWidth(maxWidth);//设置菜品名的最大宽度
                // dish pic.
                if (info.getLinkedUrl() != null) {
                    String dishUrl = info.getLinkedUrl();
                    String newDishUrl = Utils.getResizedImageUrl(dishUrl, Utils.dip2px(context, 95.0F), Utils.dip2px(context, 95.0F));
                    ImageLoader2.displayImage(newDishUrl, dishImage);
                } else if (info.getUrl() != null) {
                    String dishUrl = info.getUrl();
                    String newDishUrl = Utils.getResizedImageUrl(dishUrl, Utils.dip2px(context, 95.0F), Utils.dip2px(context, 95.0F));
                    ImageLoader2.displayImage(newDishUrl, dishImage);
                }
                // dish count num
                List<ShopMenuContentItemModel> dishes = info.getDish_array();
                // At least two sub-dishes are needed, and only the first two are used. With fewer,
                // the name and image are already updated, but the badge, option lines and price
                // keep their previous values.
                if (dishes != null && dishes.size() > 1) {
                    // 其中一个包子中可能有属性或者原材料的选择
                    ShopMenuContentItemModel sub_item_01 = dishes.get(0);
                    ShopMenuContentItemModel sub_item_02 = dishes.get(1);
                    if (useGlobalNum) {
                        if (globalDishNum > 0) {
                            dishCountView.setVisibility(View.VISIBLE);
                            dishCountView.setText(String.valueOf(globalDishNum));
                        } else {
                            dishCountView.setVisibility(View.GONE);
                        }
                    } else {
                        // The cart count is looked up with the package item's own shop and item
                        // id, not with the ids of its sub-dishes.
                        int num = ShopCarManager2.getInstance().getItemCount(item.getShopId(), item.getItemId());
                        if (num > 0) {
                            dishCountView.setVisibility(View.VISIBLE);
                            dishCountView.setText(String.valueOf(num));
                        } else {
                            dishCountView.setVisibility(View.GONE);
                        }
                    }

                    // dish param. 打包加单品，两个参数
                    setDishParameterOne(sub_item_01);
                    // The first sub-dish fills the paramOne state and the second fills paramTwo.
                    // This order must match updatePackageParamTexts, which labels the lines with
                    // dish_array entries 0 and 1.
                    setDishParameterTwo(sub_item_02);
                    // Reads both name lists into the two option lines; the price setter after it
                    // reads both running prices.
                    updatePackageParamTexts();
                    // dish price.
                    setPackageDishFinalPrice(info);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds paramOneNames and paramOnePrice from one dish in three passes: chosen spec options,
     * chosen cooking features, then ingredient groups. Only specs and ingredients add to the
     * price. For example, with a have-attr flag of "0", a current price of "12.5" and one required
     * ingredient whose selected item costs "2", the price becomes 14.5. A null item returns before
     * the reset and keeps the old state.
     */
    public void setDishParameterOne(ShopMenuContentItemModel item) {
        if (item == null) {
            return;
        }
        // 清除之前的数据
        paramOneNames.clear();
        // The reset is needed because these fields are shared and the method is called once per
        // dish. Without it, names and prices from the previous dish would pile up.
        paramOnePrice = 0d;

        // 单价
        if (!HAVE_FLAG.equals(item.getHaveAttr())) {
            // The base price is used only when the dish has no attribute flag; otherwise the spec
            // price found below takes its place. If the flag is "1" but the spec list is null or
            // empty, no base price is added at all.
            paramOnePrice += NumberUtils.toDouble(item.getCurrentPrice());
        }
        // 拿到已选规格
        List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs> attrNamesList = item.getSku_attr_list();
        // 商品属性（单品只有规格加价,现在还增加了做法、原材料）
        if (HAVE_FLAG.equals(item.getHaveAttr()) && attrNamesList != null && attrNamesList.size() > 0) {
            // 更新updateSelectSkuPrice
            String attrPriceAdded = DishAttrUtils.findDishPrice(attrNamesList, item.getAttrid_to_skuid(), item.getDishAttrs());
            // Adds the price that DishAttrUtils resolves from the chosen specs, the attr-to-sku
            // map and the dish attributes.
            paramOnePrice += NumberUtils.toDouble(attrPriceAdded);

            // Appends the name of every chosen option across all spec groups, in list order.
            for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs dishAttr : attrNamesList) {
                List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData> dishAttrsDatas = dishAttr.getDish_attrs_data();
                if (dishAttrsDatas != null && dishAttrsDatas.size() > 0) {
                    for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData data : dishAttrsDatas) {
                        if (data != null && SELECTED_FLAG.equals(data.getIsSelect())) {
                            String
                                name =
                                data.getName();
                            paramOneNames.add(name);
                        }
                    }
                }
            }
        }

        // 商品做法
        List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> featuresList = item.getDishFeaturess();
        // Features only add names here and never change the price.
        if (HAVE_FLAG.equals(item.getHaveFeature()) && featuresList != null && featuresList.size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : featuresList) {
                List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData>
                    dishFeaturesDatas =
                    dishFeatures.getDishFeaturesDatas();
                if (dishFeaturesDatas != null && dishFeaturesDatas.size() > 0) {
                    for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data : dishFeaturesDatas) {
                        if (data != null && SELECTED_FLAG.equals(data.getIsSelect())) {
                            String
                                name =
                                data.getName();
                            paramOneNames.add(name);
                        }
                    }
                }
            }
        }

        // 商品原材料
        List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient>
            ingredients =
            item.getIngredients();
        // 当且仅当原材料数量大于零时，才会显示
        if (HAVE_FLAG.equals(item.getHave_ingredient()) && ingredients != null && ingredients.size() > 0) {
            // Required groups (require equal to 1) are always examined, while optional groups are
            // examined only when their own is_selected flag is "1". In both cases, only the chosen
            // items inside a group add names and surcharges.
            for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient : ingredients) {
                if (ingredient != null) {
                    String name = ingredient.getName();// 加料分类名称
                    if (1 == ingredient.getRequire()) {
                        // 必选原材料
                        addIngredientToParamOne(ingredient, name);
                    } else {
                        // 可选原材料，仅当选中时才添加
                        if (HAVE_FLAG.equals(ingredient.getIs_selected())) {
                            addIngredientToParamOne(ingredient, name);
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加原材料信息
     *
     * @param ingredient     DishIngredient
     * @param ingredientName 原材料名称
     */
    private void addIngredientToParamOne(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient,
        String ingredientName) {
        // Ingredient groups come in two shapes. A non-empty flat item list wins and gives one
        // label per chosen item, such as "Toppings (Cheese)". Otherwise the two-level groups are
        // merged into a single label joined by "、", such as "Toppings (Cheese、Bacon)".
        if (ingredient.getIngredient_item() != null && ingredient.getIngredient_item().size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel
                dishIngredientItemModel : ingredient.getIngredient_item()) {
                if (HAVE_FLAG.equals(dishIngredientItemModel.getIs_select())) {
                    paramOneNames.add(ingredientName + " (" + dishIngredientItemModel.getName() + ")");
                    // 计算原材料已选项加价
                    if (Utils.isNotEmpty(dishIngredientItemModel.getPrice())) {
                        // A surcharge is added only when the price string is non-empty, so a
                        // chosen item without a price still gets a label.
                        paramOnePrice += NumberUtils.toDouble(dishIngredientItemModel.getPrice());
                    }
                }
            }
        } else if (ingredient.getIngredient_items() != null && ingredient.getIngredient_items().size() > 0) {
            List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel>
                itemsList =
                ingredient.getIngredient_items();
            if (itemsList != null) {
                StringBuilder nameBuilder = new StringBuilder();
                // 获取二级分组的原材料选项
                for (int i = 0; i < itemsList.size(); i++) {
                    ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel
                        groupItems =
                        itemsList.get(i);
                    // Sub-groups with a null or empty item list are skipped.
                    if (groupItems.getIngredient_item() != null && groupItems.getIngredient_item().size() > 0) {
                        for (int j = 0; j < groupItems.getIngredient_item().size(); j++) {
                            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel
                                dishIngredientItemModel =
                                groupItems.getIngredient_item().get(j);
                            if (HAVE_FLAG.equals(dishIngredientItemModel.getIs_select())) {
                                nameBuilder.append(dishIngredientItemModel.getName())
                                    .append("、");
                                // 计算原材料已选项加价
                                if (Utils.isNotEmpty(dishIngredientItemModel.getPrice())) {
                                    paramOnePrice += NumberUtils.toDouble(dishIngredientItemModel.getPrice());
                                }
                            }
                        }
                    }
                }
                // When nothing is chosen, the group adds neither a label nor a price. Otherwise
                // the single trailing "、" is removed before the label is added.
                if (!"".equals(nameBuilder.toString())) {
                    nameBuilder.deleteCharAt(nameBuilder.length() - 1);
                    paramOneNames.add(ingredientName + " (" + nameBuilder + ")");
                }
            }
        }
    }

    /**
     * Mirrors setDishParameterOne step by step but writes the paramTwo fields, and it is used for
     * the second sub-dish of a package. Any change to the pricing or labelling rules has to be
     * made in both methods to keep the two lines consistent.
     */
    public void setDishParameterTwo(ShopMenuContentItemModel item) {
        if (item == null) {
            return;
        }
        // 清除之前的数据
        paramTwoNames.clear();
        // Reset for the same reason as in the first collector: the fields persist between calls.
        paramTwoPrice = 0d;

        // 单价
        if (!HAVE_FLAG.equals(item.getHaveAttr())) {
            // The base price applies only when the attribute flag is not "1"; otherwise the spec
            // price below replaces it.
            paramTwoPrice += NumberUtils.toDouble(item.getCurrentPrice());
        }
        // 拿到已选规格
        List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs> attrNamesList = item.getSku_attr_list();
        // 商品属性（单品只有规格加价,现在还增加了做法、原材料），HaveAttr有，排除掉没有属性和仅有做法、原材料的情况
        if (HAVE_FLAG.equals(item.getHaveAttr()) && attrNamesList != null && attrNamesList.size() > 0) {
            // 更新updateSelectSkuPrice
            String attrPriceAdded = DishAttrUtils.findDishPrice(attrNamesList, item.getAttrid_to_skuid(), item.getDishAttrs());
            // Adds the spec surcharge resolved from the chosen specs and the sku mapping.
            paramTwoPrice += NumberUtils.toDouble(attrPriceAdded);

            for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs dishAttr : attrNamesList) {
                List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData> dishAttrsDatas = dishAttr.getDish_attrs_data();
                if (dishAttrsDatas != null && dishAttrsDatas.size() > 0) {
                    for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData data : dishAttrsDatas) {
                        if (data != null && SELECTED_FLAG.equals(data.getIsSelect())) {
                            String
                                name =
                                data.getName();
                            paramTwoNames.add(name);
                        }
                    }
                }
            }
        }

        // 商品做法
        List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> featuresList = item.getDishFeaturess();
        // Chosen cooking features add names only, never price.
        if (HAVE_FLAG.equals(item.getHaveFeature()) && featuresList != null && featuresList.size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : featuresList) {
                List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData>
                    dishFeaturesDatas =
                    dishFeatures.getDishFeaturesDatas();
                if (dishFeaturesDatas != null && dishFeaturesDatas.size() > 0) {
                    for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data : dishFeaturesDatas) {
                        if (data != null && SELECTED_FLAG.equals(data.getIsSelect())) {
                            String
                                name =
                                data.getName();
                            paramTwoNames.add(name);
                        }
                    }
                }
            }
        }

        // 商品原材料
        List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient>
            ingredients =
            item.getIngredients();
        // 当且仅当原材料数量大于零时，才会显示
        if (HAVE_FLAG.equals(item.getHave_ingredient()) && ingredients != null && ingredients.size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient : ingredients) {
                if (ingredient != null) {
                    String name = ingredient.getName();// 加料分类名称
                    // Required groups are always examined; optional ones only when the group
                    // itself is marked selected.
                    if (1 == ingredient.getRequire()) {
                        // 必选原材料
                        addIngredientToParamTwo(ingredient, name);
                    } else {
                        // 可选原材料，仅当选中时才添加
                        if (HAVE_FLAG.equals(ingredient.getIs_selected())) {
                            addIngredientToParamTwo(ingredient, name);
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加原材料信息
     *
     * @param ingredient     DishIngredient
     * @param ingredientName 原材料名称
     */
    private void addIngredientToParamTwo(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient,
        String ingredientName) {
        // Same two-shape handling as addIngredientToParamOne, but writing to paramTwoNames and
        // paramTwoPrice.
        if (ingredient.getIngredient_item() != null && ingredient.getIngredient_item().size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel
                dishIngredientItemModel : ingredient.getIngredient_item()) {
                if (HAVE_FLAG.equals(dishIngredientItemModel.getIs_select())) {
                    paramTwoNames.add(ingredientName + " (" + dishIngredientItemModel.getName() + ")");
                    // 计算原材料已选项加价
                    if (Utils.isNotEmpty(dishIngredientItemModel.getPrice())) {
                        // An empty price string leaves the total unchanged but keeps the label.
                        paramTwoPrice += NumberUtils.toDouble(dishIngredientItemModel.getPrice());
                    }
                }
            }
        } else if (ingredient.getIngredient_items() != null && ingredient.getIngredient_items().size() > 0) {
            List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel>
                itemsList =
                ingredient.getIngredient_items();
            if (itemsList != null) {
                StringBuilder nameBuilder = new StringBuilder();
                // 获取二级分组的原材料选项
                for (int i = 0; i < itemsList.size(); i++) {
                    ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel
                        groupItems =
                        itemsList.get(i);
                    if (groupItems.getIngredient_item() != null && groupItems.getIngredient_item().size() > 0) {
                        for (int j = 0; j < groupItems.getIngredient_item().size(); j++) {
                            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel
                                dishIngredientItemModel =
                                groupItems.getIngredient_item().get(j);
                            if (HAVE_FLAG.equals(dishIngredientItemModel.getIs_select())) {
                                nameBuilder.append(dishIngredientItemModel.getName())
                                    .append("、");
                                // 计算原材料已选项加价
                                if (Utils.isNotEmpty(dishIngredientItemModel.getPrice())) {
                                    paramTwoPrice += NumberUtils.toDouble(dishIngredientItemModel.getPrice());
                                }
                            }
                        }
                    }
                }
                // A group with no chosen items contributes nothing; otherwise the trailing
                // separator is dropped before the label is stored.
                if (!"".equals(nameBuilder.toString())) {
                    nameBuilder.deleteCharAt(nameBuilder.length() - 1);
                    paramTwoNames.add(ingredientName + " (" + nameBuilder + ")");
                }
            }
        }
    }

    /**
     * Joins the names with "、" and prefixes "已选：". For example, ["Large", "Spicy"] gives
     * "已选：Large、Spicy", and an empty list gives an empty string. A list holding only an empty name
     * still yields the bare prefix.
     */
    public String getParamOneText() {
        String temp = "";
        for (String str : paramOneNames) {
            temp = temp + str + "、";
        }
        String result;
        // The substring drops the separator added after the last name.
        if (temp.length() > 0) {
            String head = "已选：";
            String mid = temp.substring(0, temp.length() - 1);
            String end = "";
            result = head + mid + end;
        } else {
            String head = "";
            String mid = temp;
            String end = "";
            result = head + mid + end;
        }
        return result;
    }

    /**
     * Builds both package option lines, each in the form "SubDishName：labels", or just the
     * sub-dish name when nothing is chosen. It assumes currentItem has package info with a
     * non-null dish array, which the package setData checks before calling.
     */
    public void updatePackageParamTexts() {
        String nameOne = "";
        for (String str : paramOneNames) {
            nameOne = nameOne + str + "、";
        }
        String result;
        // The size check guards get(0). When the array is too short, the first line keeps its old
        // text.
        if (currentItem.getPackage_info().getDish_array().size() > 0) {
            if (nameOne.length() > 0) {
                String head = currentItem.getPackage_info().getDish_array().get(0).getName() + "：";
                String mid = nameOne.substring(0, nameOne.length() - 1);
                String end = "";
                result = head + mid + end;
            } else {
                result = currentItem.getPackage_info().getDish_array().get(0).getName();
            }
            parameterOneView.setText(result);
        }

        // The second line is built the same way from paramTwoNames and the dish array entry at
        // index 1.
        String nameTwo = "";
        for (String str : paramTwoNames) {
            nameTwo = nameTwo + str + "、";
        }
        String result_two;
        if (currentItem.getPackage_info().getDish_array().size() > 1) {
            if (nameTwo.length() > 0) {
                String head = currentItem.getPackage_info().getDish_array().get(1).getName() + "：";
                String mid = nameTwo.substring(0, nameTwo.length() - 1);
                String end = "";
                result_two = head + mid + end;
            } else {
                result_two = currentItem.getPackage_info().getDish_array().get(1).getName();
            }
            parameterTwoView.setText(result_two);
        }
    }

    /**
     * 计算商品总价
     *
     * @param item 单品
     */
    public void setDishFinalPrice(ShopMenuContentItemModel item) {
        // The item is only checked for null. The total is exactly paramOnePrice, which the
        // collector must already have computed. It is formatted to two decimals with the default
        // locale, so 14.5 shows as "14.50".
        if (item == null) {
            return;
        }
        double totalPrice = paramOnePrice;

        priceView.setText(String.format("%.2f", totalPrice));
    }

    /**
     * 计算打包商品总价
     *
     * @param item 打包商品
     */
    public void setPackageDishFinalPrice(ShopMenuContentItemModel.PackageInfo item) {
        // A package's total is the sum of both sub-dish prices; for example, 14.5 and 8 give
        // "22.50".
        if (item == null) {
            return;
        }
        double totalPrice = paramOnePrice + paramTwoPrice;

        priceView.setText(String.format("%.2f", totalPrice));
    }

    /**
     * Shows the new picture and writes its URL back into the model: into the package info when one
     * exists, otherwise into the item. A later setData will prefer that linked URL. Null or empty
     * URLs are ignored, and currentItem must already be set.
     */
    public void setDishPic(String pic_url) {
        if (pic_url != null && !"".equals(pic_url)) {
            String newUrl = Utils.getResizedImageUrl(pic_url, Utils.dip2px(context, 95.0F), Utils.dip2px(context, 95.0F));
            ImageLoader2.displayImage(newUrl, dishImage);
            if (currentItem.getPackage_info() != null) {
                currentItem.getPackage_info().setLinkedUrl(pic_url);
            } else {
                currentItem.setLinkedUrl(pic_url);
            }
        }
    }
}
