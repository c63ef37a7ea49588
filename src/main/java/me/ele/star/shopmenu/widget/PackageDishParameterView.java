/*
 * Builds the package-meal dialog body: a title view, the two-page sub-dish selector and an add
 * button, sized to the screen height minus a fixed allowance. On add, it reads which SKU
 * attributes, features and ingredients are flagged as selected on the first and second sub-dish
 * models. It turns them into a JSON package description and appends that to the cart item's si_id.
 * The item is then sent to the cart, either as a change to an existing entry or as a new item. The
 * first and second dishes each have their own three id lists, which are cleared and refilled on
 * every click.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.PackageBean;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttrs;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel.PackageInfo;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 套餐商品总共的view
 */

public class PackageDishParameterView extends LinearLayout {

    /**
     * Chooses the add-button path: true replaces the cart entry named by itemKey, false adds a new
     * item and closes the dialog on success.
     */
    public boolean globalDishNumEnabled;
    public String itemKey;
    public String extraInfo;
    public int globalDishNum;
    /**
     * Value of the isSelect and is_selected fields that marks an option as chosen.
     */
    public static final String SELECTED_FLAG = "1";
    /**
     * These three lists hold the selections of the package's first dish and feed the first entry
     * of the package JSON.
     */
    public List<String> skuAttrIds = new ArrayList<String>();
    public List<String> featureIds = new ArrayList<String>();
    public List<String> ingredientSkuIds = new ArrayList<String>();
    /**
     * Quantity written, as a string, for each sub-dish and each ingredient item in the package
     * JSON.
     */
    public static final int DEFAULT_QUANTITY = 1;

    /**
     * Counterparts of the lists above for the package's second dish, filled by
     * collectPackageSelectedIds.
     */
    public List<String> packageSkuAttrIds = new ArrayList<String>();
    public List<String> packageFeatureIds = new ArrayList<String>();
    public List<String> packageIngredientIds = new ArrayList<String>();


    public DishParameterSelectTitleView mTitleView;//标题信息view
    public PackageDishParameterSelectView mDishSelectView;//套餐选择view
    public View mRootView;
    public Button mAddButton;
    public Context mContext;
    public View contentView;
    public ShopMenuContentItemModel dishModel;
    public DishParameterDialog mShopMenuDishDialog;

    /**
     * Fields are assigned before initView because bindData reads dishModel and the global-count
     * settings straight away.
     */
    public PackageDishParameterView(Context context, ShopMenuContentItemModel itemModel, DishParameterDialog dialog, boolean isGlobalDishNumEnabled, String itemKey, String extraInfo, int globalDishNum) {
        super(context);
        mContext = context;
        dishModel = itemModel;
        mShopMenuDishDialog = dialog;
        globalDishNumEnabled = isGlobalDishNumEnabled;
        this.itemKey = itemKey;
        this.extraInfo = extraInfo;
        this.globalDishNum = globalDishNum;
        initView();

    }

    /**
     * These constructors set no model, dialog or item key, so bindData runs with a null dishModel
     * and globalDishNumEnabled false.
     */
    public PackageDishParameterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public PackageDishParameterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public int getLayoutId() {
        return R.layout.package_dish_parameter_layout;
    }

    private void initView() {
        contentView = inflate(mContext, getLayoutId(), this);
        mTitleView = (DishParameterSelectTitleView) contentView.findViewById(R.id.package_dish_title);
        mDishSelectView = (PackageDishParameterSelectView) contentView.findViewById(R.id.package_dish_parameter);
        mAddButton = (Button) contentView.findViewById(R.id.add_btn);
        // Root height is the screen height minus the pixel value of 64 + 53 = 117 dp; on a 1920 px
        // screen where that value is 351 px, the root gets 1569 px.
        int height = Utils.getScreenHeight(mContext) - Utils.dip2px(mContext, 64 + 53);
        mRootView = contentView.findViewById(R.id.root_view);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        mRootView.setLayoutParams(layoutParams);
        // Listeners go first: the select view gives its listener to each page when setData builds
        // the pages, so binding data first would leave the pages without it.
        bindListeners();
        bindData();
    }

    /***
     * 绑定需要显示的信息
     */
    private void bindData() {
        mTitleView.setGlobalDishNum(globalDishNumEnabled, globalDishNum);
        mTitleView.setData(dishModel, true);
        mDishSelectView.setData(dishModel);
    }

    private void bindListeners() {

        // When a sub-dish picture is chosen, the title is refilled from the package model and the
        // chosen picture url is then applied to it.
        mDishSelectView.setDishSelectBtnClickListener(new DishParameterSelectView.OnDishSelectListener() {
            @Override
            public void onDishPicSelected(String url) {
                mTitleView.setData(dishModel, true);
                mTitleView.setDishPic(url);
            }
        });
        mAddButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //获取已选中的子菜品的参数信息，拼接在si_id后面
                CartItemModel cartItemModel = new CartItemModel(dishModel);
                //将包装盒信息加入进去
                cartItemModel.setPackageId(ShopCarManager2.getInstance().getCartState(cartItemModel.getShopId()).getSelectedPackageId());

                // si_id is packageId, a colon, the real item id, then "-packages" followed by the
                // JSON from buildPackageParams, or nothing when the package has fewer than two
                // dishes. For example, package box 5 and item 100 give "5:100-packages[...]".
                cartItemModel.setSi_id(cartItemModel.getPackageId() + ":" + cartItemModel.getRealId() + buildPackageParams());
                // With the global count enabled, the existing cart entry keyed by itemKey is
                // changed to the new si_id; the dialog is not dismissed on this path.
                if (globalDishNumEnabled) {
                    ShopCarManager.getInstance().changeItem(mContext, cartItemModel.getShopId(), itemKey, cartItemModel.getSi_id(), extraInfo);
                } else {
                    // The dialog closes only if the cart reports the add succeeded; on failure it
                    // stays open for another attempt.
                    if (ShopCarManager2.getInstance().addItem(mContext, cartItemModel, null, 0, 1)) {
                        mShopMenuDishDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 构建套餐信息
     */
    private String buildPackageParams() {
        // Builds a one-element list holding a single PackageBean with two Ids entries, one per
        // sub-dish, then serializes it with Gson.
        List<PackageBean> packageBeens = new ArrayList<PackageBean>();
        Gson gson = new Gson();
        PackageInfo packageInfo = dishModel.getPackage_info();
        // Needs at least two dishes; index 0 feeds the plain id lists and index 1 feeds the
        // package* lists, matching the two pages the select view built.
        if (packageInfo != null && packageInfo.getDish_array() != null && packageInfo.getDish_array().size() > 1) {
            collectSelectedIds(packageInfo.getDish_array().get(0));
            collectPackageSelectedIds(packageInfo.getDish_array().get(1));
            PackageBean packageBean = new PackageBean();
            packageBean.setPackage_type_id(packageInfo.getId());
            List<PackageBean.Ids> ids = new ArrayList<PackageBean.Ids>();
            PackageBean.Ids pids = new PackageBean.Ids();
            // Each sub-dish is sent with quantity "1", its SKU-resolved product id, its selected
            // feature ids and one item per selected ingredient.
            pids.setProduct_quantity("" + DEFAULT_QUANTITY);
            pids.setProduct_id(buildSkuId(packageInfo.getDish_array().get(0), skuAttrIds));
            pids.setFeature_id(featureIds);
            pids.setItems(buildItems(ingredientSkuIds));
            ids.add(pids);
            PackageBean.Ids pids1 = new PackageBean.Ids();
            pids1.setProduct_quantity("" + DEFAULT_QUANTITY);
            pids1.setProduct_id(buildSkuId(packageInfo.getDish_array().get(1), packageSkuAttrIds));
            pids1.setFeature_id(packageFeatureIds);
            pids1.setItems(buildItems(packageIngredientIds));
            ids.add(pids1);
            packageBean.setIds(ids);
            packageBeens.add(packageBean);

            // The "-packages" prefix separates the JSON from the "packageId:realId" part already
            // placed in si_id.
            String packageParam = gson.toJson(packageBeens);
            return "-packages" + packageParam;
        }else {
            return "";
        }


    }

    /**
     * 构建子菜品的商品id，有对应sku时拼接在后面
     */
    private String buildSkuId(ShopMenuContentItemModel model, List<String> skuAttrIds) {
        // Joins the selected attribute ids with "_" and looks the result up in the dish's
        // attribute-to-SKU map. For ids ["12","34"] the key is "12_34"; if the map gives "900" for
        // it, itemId "100" becomes "100_900".
        StringBuffer skuAttrIdStuf = new StringBuffer();
        HashMap<String, String> table_productid_list = model.getAttrid_to_skuid();
        String productId = model.getItemId();
        for (String skuAttrId : skuAttrIds) {
            skuAttrIdStuf.append(skuAttrId + "_");
        }
        // With no selected attributes the lookup key stays null, so the product id usually comes
        // back as the bare item id.
        String min_tableProductId = null;
        if (skuAttrIdStuf != null && skuAttrIdStuf.length() > 0) {
            min_tableProductId = skuAttrIdStuf.substring(0, skuAttrIdStuf.length() - 1);
        }
        String realProductId = null;
        if (table_productid_list != null) {
            realProductId = table_productid_list.get(min_tableProductId);
        }
        // When no SKU matches the key, the plain item id is used unchanged.
        if (realProductId != null) {
            productId = productId + "_" + realProductId;
        }

        return productId;

    }

    /**
     * 构建配料item数据
     */
    private List<PackageBean.Ids.Items> buildItems(List<String> selectedIds) {
        // Each selected ingredient SKU becomes an item with an empty feature list and quantity
        // "1"; an empty selection gives an empty list.
        List<PackageBean.Ids.Items> items = new ArrayList<PackageBean.Ids.Items>();
        for (String skuId : selectedIds) {
            PackageBean.Ids.Items item = new PackageBean.Ids.Items();
            item.setProduct_id(skuId);
            item.setFeature_id(new ArrayList<String>());
            item.setProduct_quantity("" + DEFAULT_QUANTITY);
            items.add(item);
        }
        return items;
    }


    /**
     * 只关心选中的项目，遍历存储选中id，后续用户构造请求参数
     */
    public void collectSelectedIds(ShopMenuContentItemModel dishMenuModel) {
        // Reads the selection flags on the first dish's model, which is the same object the select
        // view gave to its first page. A null dish leaves the previous lists untouched.
        if (dishMenuModel == null)
            return;

        // Cleared on every call so repeated add clicks do not accumulate ids from earlier clicks.
        skuAttrIds.clear();
        featureIds.clear();
        ingredientSkuIds.clear();

        // sku属性选中项
        List<DishAttrs> skuAttrList = dishMenuModel.getSku_attr_list();
        if (skuAttrList != null && skuAttrList.size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs cagegory : skuAttrList) {
                List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData> dataList = cagegory.getDish_attrs_data();
                if (dataList != null && dataList.size() > 0) {
                    for (DishAttrData attrData : dataList) {
                        // Null entries and entries whose flag is anything other than "1" are
                        // skipped; the order of ids follows the category order, which sets the
                        // buildSkuId key.
                        if (attrData != null && SELECTED_FLAG.equals(attrData.getIsSelect())) {
                            String attrId = attrData.getId();
                            skuAttrIds.add(attrId);
                        }
                    }
                }
            }
        }

        // 商品属性选中项
        List<DishFeatures> propertyList = dishMenuModel.getDishFeaturess();
        if (propertyList != null && propertyList.size() > 0) {
            for (DishFeatures property : propertyList) {
                List<DishFeaturesData> dataList = property.getDishFeaturesDatas();
                if (dataList != null && dataList.size() > 0) {
                    for (DishFeaturesData propertyData : dataList) {
                        if (propertyData != null && SELECTED_FLAG.equals(propertyData.getIsSelect())) {
                            String featureId = propertyData.getId();
                            featureIds.add(featureId);
                        }
                    }
                }
            }
        }

        // 配料属性选中项
        List<DishIngredient> ingredientList = dishMenuModel.getIngredients();
        if (ingredientList != null && ingredientList.size() > 0) {
            for (DishIngredient ingredient : ingredientList) {
                // An ingredient group counts if it is marked selected or has require == 1. Its
                // flat ingredient_item list is used when present, and only otherwise its nested
                // ingredient_items groups; in both cases only items flagged "1" are kept.
                if (ingredient != null && (SELECTED_FLAG.equals(ingredient.getIs_selected()) || 1 == ingredient.getRequire()) && ingredient.getIngredient_item() != null && ingredient.getIngredient_item().size() > 0) {
                    // 单组配料
                    for (DishIngredientItemModel ingredientData : ingredient.getIngredient_item()) {
                        if (SELECTED_FLAG.equals(ingredientData.getIs_select())) {
                            ingredientSkuIds.add(ingredientData.getItem_sku_id());
                        }
                    }
                } else if (ingredient != null && (SELECTED_FLAG.equals(ingredient.getIs_selected()) || 1 == ingredient.getRequire()) && ingredient.getIngredient_items() != null && ingredient.getIngredient_items().size() > 0) {
                    // 多个分组的配料
                    for (DishIngredientGroupItemModel groupBean : ingredient.getIngredient_items()) {
                        if (groupBean != null && groupBean.getIngredient_item() != null && groupBean.getIngredient_item().size() > 0) {
                            for (DishIngredientItemModel data : groupBean.getIngredient_item()) {
                                if (SELECTED_FLAG.equals(data.getIs_select())) {
                                    ingredientSkuIds.add(data.getItem_sku_id());
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Same rules as collectSelectedIds, applied to the second dish and filling the package* lists.
     * A null dish leaves those lists as they were.
     */
    public void collectPackageSelectedIds(ShopMenuContentItemModel dishMenuModel) {
        if (dishMenuModel == null)
            return;
        // Reset on each call for the same reason as in collectSelectedIds.
        packageSkuAttrIds.clear();
        packageFeatureIds.clear();
        packageIngredientIds.clear();
        // sku属性选中项
        List<DishAttrs> skuAttrList = dishMenuModel.getSku_attr_list();
        if (skuAttrList != null && skuAttrList.size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs cagegory : skuAttrList) {
                List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData> dataList = cagegory.getDish_attrs_data();
                if (dataList != null && dataList.size() > 0) {
                    for (DishAttrData attrData : dataList) {
                        if (attrData != null && SELECTED_FLAG.equals(attrData.getIsSelect())) {
                            String attrId = attrData.getId();
                            packageSkuAttrIds.add(attrId);
                        }
                    }
                }
            }
        }

        // 商品属性选中项
        List<DishFeatures> propertyList = dishMenuModel.getDishFeaturess();
        if (propertyList != null && propertyList.size() > 0) {
            for (DishFeatures property : propertyList) {
                List<DishFeaturesData> dataList = property.getDishFeaturesDatas();
                if (dataList != null && dataList.size() > 0) {
                    for (DishFeaturesData propertyData : dataList) {
                        if (propertyData != null && SELECTED_FLAG.equals(propertyData.getIsSelect())) {
                            String featureId = propertyData.getId();
                            packageFeatureIds.add(featureId);
                        }
                    }
                }
            }
        }

        // 配料属性选中项
        List<DishIngredient> ingredientList = dishMenuModel.getIngredients();
        if (ingredientList != null && ingredientList.size() > 0) {
            for (DishIngredient ingredient : ingredientList) {
                // Same flat-list-first choice as for the first dish: nested groups are read only
                // when the flat list is null or empty.
                if (ingredient != null && (SELECTED_FLAG.equals(ingredient.getIs_selected()) || 1 == ingredient.getRequire()) && ingredient.getIngredient_item() != null && ingredient.getIngredient_item().size() > 0) {
                    // 单组配料
                    for (DishIngredientItemModel ingredientData : ingredient.getIngredient_item()) {
                        if (SELECTED_FLAG.equals(ingredientData.getIs_select())) {
                            packageIngredientIds.add(ingredientData.getItem_sku_id());
                        }
                    }
                } else if (ingredient != null && (SELECTED_FLAG.equals(ingredient.getIs_selected()) || 1 == ingredient.getRequire()) && ingredient.getIngredient_items() != null && ingredient.getIngredient_items().size() > 0) {
                    // 多个分组的配料
                    for (DishIngredientGroupItemModel groupBean : ingredient.getIngredient_items()) {
                        if (groupBean != null && groupBean.getIngredient_item() != null && groupBean.getIngredient_item().size() > 0) {
                            for (DishIngredientItemModel data : groupBean.getIngredient_item()) {
                                if (SELECTED_FLAG.equals(data.getIs_select())) {
                                    packageIngredientIds.add(data.getItem_sku_id());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
