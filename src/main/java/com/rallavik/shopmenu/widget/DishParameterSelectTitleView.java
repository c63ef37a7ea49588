/*
 * Renders the header of a dish option picker: dish name, image, cart-quantity badge, a summary
 * line of chosen options and a price built from those choices. For a single dish, setData fills
 * parameterOneItems and parameterOnePrice through setDishParameterOne, then shows the "已选："
 * summary and that price. For a package, the isPackage overload does the same for the first two
 * dishes of the package's dish_array, filling the "one" and "two" fields, then writes both lines
 * through updateParameterTexts and shows their summed price. setGlobalDishNum has to be called
 * before setData for the badge to show a caller-supplied count instead of the ShopCarManager
 * count. The model passed to setData is kept in currentItem, and setDishPic later writes to it.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import gpt.SkuPriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Header view whose selection text and price are rebuilt from the model on every setData call; no
 * option state survives between calls except the lists and prices held in the fields below.
 */
public class DishParameterSelectTitleView extends LinearLayout {

    private static final int DEFAULT_COUNT = 1;
    /**
     * Model flags are strings, and "1" is the only value treated as true: here it means the dish
     * has SKU attributes, and also that an attribute option is selected.
     */
    private static final String HAVE_ATTR_FLAG = "1";
    /**
     * The same "1" test marks that a dish has features or ingredients, and that a feature option
     * is selected.
     */
    private static final String HAVE_FEATURE_FLAG = "1";
    private Context context;
    private SimpleDraweeView dishImage;
    private TextView dishName;
    private NumberTextView dishNum;
    private TextView parameterOne;
    private TextView parameterTwo;
    private CurrencyTextView itemPrice;
    private ShopMenuContentItemModel currentItem;
    /**
     * Display labels of the options chosen for the single dish, or for the first dish of a
     * package; setDishParameterOne clears and rebuilds this list on each call.
     */
    private List<String> parameterOneItems = new ArrayList();
    /**
     * Same role as parameterOneItems, for the second package dish; only setDishParameterTwo fills
     * it.
     */
    private List<String> parameterTwoItems = new ArrayList();
    /**
     * Running price for the single or first dish: a base price (current price or SKU price) plus
     * every selected ingredient price; reset to 0 at the start of setDishParameterOne.
     */
    private double parameterOnePrice = 0;
    /**
     * Running price for the second package dish; only the package price adds it in.
     */
    private double parameterTwoPrice = 0;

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

    public DishParameterSelectTitleView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout with this view as parent, so the lookups by id below find children of
     * this view; every constructor runs this before any setData call can touch the fields.
     */
    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes.dish_parameter_select_title_view_layout, this);
        dishImage = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.dish_image);
        dishName = (TextView) findViewById(ShopMenuResources.IdRes.dish_name);
        dishNum = (NumberTextView) findViewById(ShopMenuResources.IdRes.dish_num);
        parameterOne = (TextView) findViewById(ShopMenuResources.IdRes.dish_parameter_one);
        parameterTwo = (TextView) findViewById(ShopMenuResources.IdRes.dish_parameter_two);
        itemPrice = (CurrencyTextView) findViewById(ShopMenuResources.IdRes.dish_item_price);
    }

    /**
     * Count to show on the badge in place of the cart count; read only while globalDishNumEnabled
     * is true, and kept until setGlobalDishNum is called again.
     */
    private int globalDishCount = 0;
    private boolean globalDishNumEnabled = false;

    /**
     * 全局数量管理
     * @param enabled 是否启用全局数量管理
     * @param globalCount 全局菜品总数量
     */
    public void setGlobalDishNum(boolean enabled, int globalCount) {
        // Only stores the values; the badge changes on the next setData call, not here.
        this.globalDishCount = globalCount;
        this.globalDishNumEnabled = enabled;
    }

    /**
     * Null input leaves the whole view unchanged, including currentItem.
     */
    public void setData(ShopMenuContentItemModel mItem){
        if(mItem == null){
            return;
        }
        currentItem = mItem;
        dishName.setText(mItem.getName());
        //设置菜名最大显示宽度
        int screenWidth = Utils.getScreenWidth(context);
        //预留右侧区域宽度
        int currentPriceWidth = Utils.dip2px(context, 165);
        // Reserves 165dp on the right for the price area; for example, a 1080px-wide screen at
        // density 3 gives 1080 - 495 = 585px for the name. If the screen is narrower than the
        // reserve, the name falls back to 120dp.
        int maxWidth = (screenWidth - currentPriceWidth) > 0 ? (screenWidth - currentPriceWidth) : Utils.dip2px(context, 120);
        dishName.setMaxWidth(maxWidth);
        // Either source shows the badge only for a count above zero; zero or a negative value
        // hides it with GONE, so it takes no space.
        if (globalDishNumEnabled) {
            // 使用全局数量
            if (globalDishCount > 0) {
                dishNum.setVisibility(VISIBLE);
                dishNum.setText(String.valueOf(globalDishCount));
            } else {
                dishNum.setVisibility(GONE);
            }
        } else {
            // 使用购物车管理器数量
            int count = ShopCarManager.getInstance().getDishCount(mItem.getShopId(), mItem.getItemId());
            if (count > 0) {
                dishNum.setVisibility(VISIBLE);
                dishNum.setText(String.valueOf(count));
            } else {
                dishNum.setVisibility(GONE);
            }
        }
        // A linked URL wins over the plain URL; with both null the image view keeps whatever it
        // showed before. Either URL is passed through convertURLNew with a 95dp width and height.
        if (mItem.getLinkedUrl() != null) {
            FrescoUtils.displaySimpleDraweeView(Utils.convertURLNew(mItem.getLinkedUrl(), Utils.dip2px(context, 95), Utils.dip2px(context, 95)), dishImage);
        } else if (mItem.getUrl() != null) {
            FrescoUtils.displaySimpleDraweeView(Utils.convertURLNew(mItem.getUrl(), Utils.dip2px(context, 95), Utils.dip2px(context, 95)), dishImage);
        }
        // Order matters: setDishParameterOne rebuilds parameterOneItems and parameterOnePrice,
        // which the summary text and setDishFinalPrice both read right after.
        setDishParameterOne(mItem);
        String selectedAttrText = getSelectedAttrText();
        parameterOne.setText(selectedAttrText);
        setDishFinalPrice(mItem);
    }

    /**
     * Does nothing unless isPackage is true. The package needs at least two dishes for the badge,
     * option lines and price to update; with fewer, only the name and image change and the rest
     * keeps earlier values.
     */
    public void setData(ShopMenuContentItemModel mParnetItem, boolean isPackage){
        if(mParnetItem == null){
            return;
        }
        if(!isPackage){
            return;
        }
        // currentItem is replaced even if packageInfo turns out to be null, so a later setDishPic
        // or updateParameterTexts acts on this package.
        currentItem = mParnetItem;
        ShopMenuContentItemModel.PackageInfo packageInfo = mParnetItem.getPackage_info();
        if(packageInfo != null){
            dishName.setText(packageInfo.getName());
            //设置菜名最大显示宽度
            int screenWidth = Utils.getScreenWidth(context);
            //预留右侧区域宽度
            int currentPriceWidth = Utils.dip2px(context, 165);
            int maxWidth = (screenWidth - currentPriceWidth) > 0 ? (screenWidth - currentPriceWidth) : Utils.dip2px(context, 120);
            dishName.setMaxWidth(maxWidth);
            if (packageInfo.getLinkedUrl() != null) {
                FrescoUtils.displaySimpleDraweeView(Utils.convertURLNew(packageInfo.getLinkedUrl(), Utils.dip2px(context, 95), Utils.dip2px(context, 95)), dishImage);
            } else if (packageInfo.getUrl() != null) {
                FrescoUtils.displaySimpleDraweeView(Utils.convertURLNew(packageInfo.getUrl(), Utils.dip2px(context, 95), Utils.dip2px(context, 95)), dishImage);
            }

            List<ShopMenuContentItemModel> fitters = packageInfo.getDish_array();
            // Only entries 0 and 1 are used: the first feeds the "one" fields and the second feeds
            // the "two" fields. Any further dishes in the array are not shown or priced here.
            if(fitters != null && fitters.size() > 1){
                ShopMenuContentItemModel itemOne = fitters.get(0);
                ShopMenuContentItemModel itemTwo = fitters.get(1);
                if (globalDishNumEnabled) {
                    // 使用全局数量
                    if (globalDishCount > 0) {
                        dishNum.setVisibility(VISIBLE);
                        dishNum.setText(String.valueOf(globalDishCount));
                    } else {
                        dishNum.setVisibility(GONE);
                    }
                } else {
                    // 使用购物车管理器数量
                    int count = ShopCarManager.getInstance().getDishCount(mParnetItem.getShopId(), mParnetItem.getItemId());
                    if (count > 0) {
                        dishNum.setVisibility(VISIBLE);
                        dishNum.setText(String.valueOf(count));
                    } else {
                        dishNum.setVisibility(GONE);
                    }
                }
                // Both option sets must be rebuilt before updateParameterTexts and
                // setPackageDishFinalPrice, which read the lists and prices they produce.
                setDishParameterOne(itemOne);
                setDishParameterTwo(itemTwo);
                updateParameterTexts();
                setPackageDishFinalPrice(packageInfo);
            }
        }
    }


    /**
     * 设置菜品规格
     * @param mDish
     */
    public void setDishParameterOne(ShopMenuContentItemModel mDish){
        // A null dish returns before clearing, so the previous items and price stay in place.
        if(mDish == null){
            return;
        }
        // Clearing and zeroing first means repeated calls replace the summary instead of adding to
        // it.
        parameterOneItems.clear();
        parameterOnePrice = 0;//重置规格价格
        // Base price rule: a dish without attributes uses its current price, and a dish with
        // attributes uses the SKU price resolved below. If the attribute flag is "1" but the SKU
        // list is empty, the base stays 0.
        if(!HAVE_ATTR_FLAG.equals(mDish.getHaveAttr())){
            parameterOnePrice += TypeUtil.parseDouble(mDish.getCurrentPrice());
        }
        List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs> skuAttrList = mDish.getSku_attr_list();
        //开启规格时，根据已选attrs计算当前item的price
        if(HAVE_ATTR_FLAG.equals(mDish.getHaveAttr())
                && skuAttrList != null && skuAttrList.size() > 0){
            // SkuPriceUtil picks the price for the current attribute choice, using the
            // attribute-to-SKU map and the dish's attributes.
            String price = SkuPriceUtil.getSkuPrice(skuAttrList, mDish.getAttrid_to_skuid(), mDish.getDishAttrs());
            parameterOnePrice += TypeUtil.parseDouble(price);
            // Selected options from every attribute group are appended in group order; null
            // entries and empty groups are skipped.
            for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs skuAttr : skuAttrList){
                List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData> attrDatas = skuAttr.getDish_attrs_data();
                if(attrDatas != null && attrDatas.size() > 0){
                    for(ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData attrData : attrDatas){
                        if(attrData != null && HAVE_ATTR_FLAG.equals(attrData.getIsSelect())){
                            String attrName = attrData.getName();
                            parameterOneItems.add(attrName);
                        }
                    }
                }
            }
        }

        // Features only add labels; they never change parameterOnePrice.
        List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeaturess = mDish.getDishFeaturess();
        if(HAVE_FEATURE_FLAG.equals(mDish.getHaveFeature())
                && dishFeaturess != null && dishFeaturess.size() > 0){
            for(ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : dishFeaturess){
                List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> attrDataList = dishFeatures.getDishFeaturesDatas();
                if(attrDataList != null && attrDataList.size() > 0){
                    for(ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData attrData : attrDataList){
                        if(attrData != null && HAVE_FEATURE_FLAG.equals(attrData.getIsSelect())){
                            String feature = attrData.getName();
                            parameterOneItems.add(feature);
                        }
                    }
                }
            }
        }

        // Required ingredients (require == 1) are always listed; any other ingredient is listed
        // only when its is_selected is "1". Their prices are added inside addIngredientToOne.
        List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient> ingredients = mDish.getIngredients();
        if(HAVE_FEATURE_FLAG.equals(mDish.getHave_ingredient())
                && ingredients != null && ingredients.size() > 0){
            for(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient : ingredients){
                if(ingredient != null) {
                    String ingredientName = ingredient.getName();
                    if(1 == (ingredient.getRequire())){//必选
                        addIngredientToOne(ingredient, ingredientName);
                    }else if("1".equals(ingredient.getIs_selected())) {//已选
                        addIngredientToOne(ingredient, ingredientName);
                    }
                }
            }

        }
    }

    /**
     * Two layouts are supported. When the flat ingredient_item list is non-empty it wins, and each
     * selected item becomes its own entry, such as "Sauce (Chili)". Otherwise the selected items
     * across all groups are joined with 、 into one entry, such as "Sauce (Chili、Garlic)". A price
     * is added only when Utils.isNumber accepts it.
     */
    private void addIngredientToOne(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient, String ingredientName){
        if(ingredient.getIngredient_item() != null
                && ingredient.getIngredient_item().size() > 0){
            //为列表样式
            for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel ii : ingredient.getIngredient_item()){
                //已选项才加入显示列表
                if ("1".equals(ii.getIs_select())){
                    parameterOneItems.add(ingredientName+" ("+ii.getName()+")");
                    //计算价格
                    if(Utils.isNumber(ii.getPrice())){
                        parameterOnePrice += TypeUtil.parseDouble(ii.getPrice());
                    }
                }
            }

        }else if(ingredient.getIngredient_items() != null
                && ingredient.getIngredient_items().size() > 0){

            //为菜品组合样式，已选项以顿号拼接后加入列表
            List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel> ingredient_items = ingredient.getIngredient_items();
            if(ingredient_items != null){
                StringBuilder builder = new StringBuilder();
                // Walks every group and every item inside it, in order; groups with a null or
                // empty item list add nothing.
                for(int i=0; i<ingredient_items.size(); i++){
                    ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel groupsItem = ingredient_items.get(i);
                    if(groupsItem.getIngredient_item() != null && groupsItem.getIngredient_item().size() > 0){
                        for(int j=0; j<groupsItem.getIngredient_item().size(); j++){
                            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item = (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel) groupsItem.getIngredient_item().get(j);
                            if ("1".equals(item.getIs_select())){
                                builder.append(item.getName());
                                builder.append("、");
                                //计算价格
                                if(Utils.isNumber(item.getPrice())){
                                    parameterOnePrice += TypeUtil.parseDouble(item.getPrice());
                                }
                            }
                        }
                    }
                }
                // An empty builder means nothing was selected, so no entry is added. Otherwise the
                // trailing 、 is removed before the entry is built.
                if(!"".equals(builder.toString())){
                    builder.deleteCharAt(builder.length() -1);
                    parameterOneItems.add(ingredientName +" ("+builder+")");
                }
            }
        }
    }

    /**
     * 设置套餐第二个规则选项
     * @param mDish
     */
    public void setDishParameterTwo(ShopMenuContentItemModel mDish){
        // Mirror of setDishParameterOne that writes to parameterTwoItems and parameterTwoPrice,
        // using the same base-price, attribute, feature and ingredient rules.
        if(mDish == null){
            return;
        }
        // Resetting here keeps the second dish's options from piling up across repeated package
        // setData calls.
        parameterTwoItems.clear();
        parameterTwoPrice = 0;//重置规格价格
        if(!HAVE_ATTR_FLAG.equals(mDish.getHaveAttr())){
            parameterTwoPrice += TypeUtil.parseDouble(mDish.getCurrentPrice());
        }
        List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs> skuAttrList = mDish.getSku_attr_list();
        //开启规格时，根据已选attrs计算当前item的price
        if(HAVE_ATTR_FLAG.equals(mDish.getHaveAttr())
                && skuAttrList != null && skuAttrList.size() > 0){
            String price = SkuPriceUtil.getSkuPrice(skuAttrList, mDish.getAttrid_to_skuid(), mDish.getDishAttrs());
            parameterTwoPrice += TypeUtil.parseDouble(price);
            for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs skuAttr : skuAttrList){
                List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData> attrDatas = skuAttr.getDish_attrs_data();
                if(attrDatas != null && attrDatas.size() > 0){
                    for(ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData attrData : attrDatas){
                        if(attrData != null && HAVE_ATTR_FLAG.equals(attrData.getIsSelect())){
                            String attrName = attrData.getName();
                            parameterTwoItems.add(attrName);
                        }
                    }
                }
            }
        }

        List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeaturess = mDish.getDishFeaturess();
        if(HAVE_FEATURE_FLAG.equals(mDish.getHaveFeature())
                && dishFeaturess != null && dishFeaturess.size() > 0){
            for(ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : dishFeaturess){
                List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> attrDataList = dishFeatures.getDishFeaturesDatas();
                if(attrDataList != null && attrDataList.size() > 0){
                    for(ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData attrData : attrDataList){
                        if(attrData != null && HAVE_FEATURE_FLAG.equals(attrData.getIsSelect())){
                            String feature = attrData.getName();
                            parameterTwoItems.add(feature);
                        }
                    }
                }
            }
        }

        // Same required-or-selected ingredient rule as for the first dish, with prices added
        // through addIngredientToTwo.
        List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient> ingredients = mDish.getIngredients();
        //配料显示
        if(HAVE_FEATURE_FLAG.equals(mDish.getHave_ingredient())
                && ingredients != null && ingredients.size() > 0){
            for(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient : ingredients){
                if(ingredient != null) {
                    String ingredientName = ingredient.getName();
                    if(1 == (ingredient.getRequire())){//必选
                        addIngredientToTwo(ingredient, ingredientName);
                    }else if("1".equals(ingredient.getIs_selected())) {//已选
                        addIngredientToTwo(ingredient, ingredientName);
                    }
                }
            }

        }
    }

    /**
     * Same two-layout handling as addIngredientToOne, writing into the "two" list and price.
     */
    private void addIngredientToTwo(ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient, String ingredientName){
        if(ingredient.getIngredient_item() != null
                && ingredient.getIngredient_item().size() > 0){
            //为列表样式
            for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel ii : ingredient.getIngredient_item()){
                //已选项才加入显示列表
                if ("1".equals(ii.getIs_select())){
                    parameterTwoItems.add(ingredientName+" ("+ii.getName()+")");
                    //计算价格
                    if(Utils.isNumber(ii.getPrice())){
                        parameterTwoPrice += TypeUtil.parseDouble(ii.getPrice());
                    }
                }
            }

        }else if(ingredient.getIngredient_items() != null
                && ingredient.getIngredient_items().size() > 0){

            //为菜品组合样式，已选项以顿号拼接后加入列表
            List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel> ingredient_items = ingredient.getIngredient_items();
            if(ingredient_items != null){
                StringBuilder builder = new StringBuilder();
                for(int i=0; i<ingredient_items.size(); i++){
                    ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel groupsItem = ingredient_items.get(i);
                    if(groupsItem.getIngredient_item() != null && groupsItem.getIngredient_item().size() > 0){
                        for(int j=0; j<groupsItem.getIngredient_item().size(); j++){
                            ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item = (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel) groupsItem.getIngredient_item().get(j);
                            if ("1".equals(item.getIs_select())){
                                builder.append(item.getName());
                                builder.append("、");
                                //计算价格
                                if(Utils.isNumber(item.getPrice())){
                                    parameterTwoPrice += TypeUtil.parseDouble(item.getPrice());
                                }
                            }
                        }
                    }
                }
                // Skips empty results and trims the trailing separator, just as the first-dish
                // path does.
                if(!"".equals(builder.toString())){
                    builder.deleteCharAt(builder.length() -1);
                    parameterTwoItems.add(ingredientName +" ("+builder+")");
                }
            }
        }
    }

    /**
     * 拼接已选规格文本
     */
    public String getSelectedAttrText(){
        // Joins the items with 、 and prefixes "已选："; for example, ["Large", "Less ice"] gives
        // "已选：Large、Less ice". An empty list returns "", so the line shows blank.
        String tvStyle = "";
        for (String attrText : parameterOneItems){
            tvStyle += attrText + "、";
        }
        if (tvStyle.length() > 0){
            tvStyle ="已选："+ tvStyle.substring(0, tvStyle.length() - 1);
        }
        return tvStyle;
    }

    /**
     * 更新菜品规格
     */
    public void updateParameterTexts(){
        // Expects currentItem to be a package with non-null package info and dish array; the
        // package setData calls it only after those checks. Each line starts with its dish's name,
        // and "：" plus the options are added only when there are any. For example, "Burger" with
        // ["Spicy"] gives "Burger：Spicy".
        String tvStyle1 = "";//规格
        for (String attrText : parameterOneItems){
            tvStyle1 += attrText + "、";
        }
        // The size checks keep each line from indexing past the array; a line whose dish is
        // missing keeps its old text.
        if(currentItem.getPackage_info().getDish_array().size() > 0){
            if(tvStyle1.length() > 0){
                tvStyle1 = ((ShopMenuContentItemModel) currentItem.getPackage_info().getDish_array().get(0)).getName() + "："+ tvStyle1.substring(0, tvStyle1.length() - 1);
            }else {
                tvStyle1 = ((ShopMenuContentItemModel) currentItem.getPackage_info().getDish_array().get(0)).getName();
            }
            parameterOne.setText(tvStyle1);
        }
        String tvStyle2 = "";//规格
        for (String attrText : parameterTwoItems){
            tvStyle2 += attrText + "、";
        }
        // The second line needs at least two dishes; the package setData only calls in when that
        // holds.
        if(currentItem.getPackage_info().getDish_array().size() > 1){
            if(tvStyle2.length() > 0){
                tvStyle2 = ((ShopMenuContentItemModel) currentItem.getPackage_info().getDish_array().get(1)).getName() + "："+ tvStyle2.substring(0, tvStyle2.length() - 1);
            }else {
                tvStyle2 = ((ShopMenuContentItemModel) currentItem.getPackage_info().getDish_array().get(1)).getName();
            }
            parameterTwo.setText(tvStyle2);
        }
    }

    /**
     * 更新菜品最终价格
     */
    public void setDishFinalPrice(ShopMenuContentItemModel mItem){
        // mItem is only null-checked; the price shown comes entirely from parameterOnePrice, so
        // setDishParameterOne must run first. "%.2f" rounds to two decimals, for example 12.5
        // becomes "12.50".
        if(mItem == null){
            return;
        }
        double totalPrice = 0;//最终价格
        totalPrice = parameterOnePrice;
        itemPrice.setText(String.format("%.2f", totalPrice));
    }

    /**
     * Shows the sum of both dishes' running prices; for example, 18.0 + 6.5 is shown as "24.50".
     * The package info is only null-checked.
     */
    public void setPackageDishFinalPrice(ShopMenuContentItemModel.PackageInfo mPackageInfo){
        if(mPackageInfo == null){
            return;
        }
        double totalPrice = 0;//最终价格
        totalPrice = parameterOnePrice + parameterTwoPrice ;
        itemPrice.setText(String.format("%.2f", totalPrice));
    }

    /**
     * A null or empty picture is ignored. Otherwise the picture is shown at once and stored on the
     * model as its linked URL. Because linked URLs take priority in setData, a later setData with
     * the same model keeps this picture. This relies on setData having set currentItem first.
     */
    public void setDishPic(String dishPic) {
        if (dishPic == null || "".equals(dishPic)) {
            return;
        }
        FrescoUtils.displaySimpleDraweeView(Utils.convertURLNew(dishPic, Utils.dip2px(context, 95), Utils.dip2px(context, 95)), dishImage);
        // For a package, the picture goes on the package info, since the package setData reads its
        // image from there rather than from the item.
        if (currentItem.getPackage_info() != null) {//套餐
            currentItem.getPackage_info().setLinkedUrl(dishPic);
        } else {
            currentItem.setLinkedUrl(dishPic);
        }
    }
}
