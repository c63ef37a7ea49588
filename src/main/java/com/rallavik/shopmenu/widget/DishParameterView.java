/*
 * Builds the dish option panel. It inflates a layout whose root is sized to the screen height
 * minus 117dp, and hands the menu item to a title view and an option selection view. When an
 * option is picked, the title is rebound and its picture replaced. Pressing add makes
 * collectSelected walk the item's attribute, feature and ingredient lists to refill three id
 * lists. buildSkuKey joins those lists into a suffix, which is appended to the package id and real
 * id to form the si_id. In cart mode that si_id goes to the cart data manager's updateCartItem;
 * otherwise the model goes to addDish, and the popup listener is told only when that returns true.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.google.gson.Gson;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.CondimentBean;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.shopcar.ShopCarDataManager;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 菜品参数选择浮层
 */
public class DishParameterView extends LinearLayout {

    /**
     * Value of an isSelect, is_selected or is_select field that marks an entry as chosen. It is
     * compared with equals on the constant, so a null field counts as not selected.
     */
    private static final String SELECTED_FLAG = "1";

    /**
     * A group whose require field equals this value has its items read by collectSelected even
     * when the group itself is not marked selected.
     */
    private static final int REQUIRE_FLAG = 1;

    private ShopMenuPopup listener;

    /**
     * Cart-edit context, set only by the first constructor. inShopCartMode switches the add button
     * from adding a new dish to updating the entry named by shopCartKey and extraKey. dishNum is
     * passed to the title view.
     */
    private boolean inShopCartMode;
    private String shopCartKey;
    private String extraKey;
    private int dishNum;

    protected ShopMenuContentItemModel item;
    protected Context context;
    protected View contentView;

    private DishParameterSelectTitleView titleView;   //菜品popup窗口头部信息
    private View rootContainer;
    private DishParameterSelectView parameterView;
    private Button addButton;
    /**
     * The three id lists are cleared and refilled by each collectSelected call, then read straight
     * away by buildSkuKey and buildCondimentsJson.
     */
    List<String> attrIds = new ArrayList<String>();   //菜品属性的id
    List<String> featureIds = new ArrayList<String>();  //菜品特征的id
    List<String> ingredientSkuIds = new ArrayList<String>();

    /**
     * All arguments are stored before initView, because bindData, which runs inside initView,
     * reads item, inShopCartMode and dishNum.
     */
    public DishParameterView(Context context, ShopMenuContentItemModel item, ShopMenuPopup listener,
                             boolean inShopCartMode, String shopCartKey, String extraKey, int dishNum) {
        super(context);
        this.context = context;
        this.item = item;
        this.listener = listener;
        this.inShopCartMode = inShopCartMode;
        this.shopCartKey = shopCartKey;
        this.extraKey = extraKey;
        this.dishNum = dishNum;

        this.initView();
    }

    /**
     * Inflation constructor: it sets no item, listener or cart state, so initView binds data while
     * those fields still hold their defaults (null, false, 0).
     */
    public DishParameterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.initView();
    }

    public DishParameterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        this.initView();
    }

    /**
     * 布局资源id，子类可覆盖
     */
    protected int getLayoutId() {
        return ShopMenuResources.LayoutRes.dish_parameter_layout;
    }

    private void initView() {

        // Panel height in pixels: the screen height minus the pixel size of 117dp.
        int screenHeight = Utils.getScreenHeight(context) - Utils.dip2px(context, 117f);
        // Inflates with this view as the root, so the layout's children are added to this
        // LinearLayout. A subclass layout from getLayoutId must still contain root_view,
        // dish_title, dish_parameter and add_btn, because each is looked up below.
        contentView = View.inflate(context, getLayoutId(), this);

        rootContainer = contentView.findViewById(ShopMenuResources.IdRes.root_view);
        // This fixed height replaces whatever height the layout declares for the root container.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenHeight);
        rootContainer.setLayoutParams(layoutParams);

        titleView = (DishParameterSelectTitleView) contentView.findViewById(ShopMenuResources.IdRes.dish_title);
        parameterView = (DishParameterSelectView) contentView.findViewById(ShopMenuResources.IdRes.dish_parameter);
        addButton = (Button) contentView.findViewById(ShopMenuResources.IdRes.add_btn);

        this.bindListeners();
        this.bindData();
    }

    private void bindData() {
        titleView.setGlobalDishNum(inShopCartMode, this.dishNum);
        titleView.setData(item);
        parameterView.setData(item);    //绑定数据

    }

    private void bindListeners() {
        // Each option pick rebinds the title from the same item first, then sets the picture
        // reported by the selection view, so that picture is the last one applied.
        parameterView.setDishSelectBtnClickListener(new DishParameterSelectView.OnDishSelectBtnClickListener() {
            @Override
            public void onDishSelected(String dishPic) {
                titleView.setData(DishParameterView.this.item);
                titleView.setDishPic(dishPic);
            }
        });

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new cart model is built from the item on every press. Its package id comes
                // from the current shop cart for the item's shop.
                CartItemModel model = new CartItemModel(item);
                // 获取商品packageId
                model.setPackageId(ShopCarManager.getInstance().getShopCart(model.getShopId()).getCurrentPackageId());
                // 购物车需要的si_id由packageId、realId和规格key拼接而成
                String si_id = model.getPackageId() + ":" + model.getRealId() + buildSkuKey();
                // Example: package id 2, real id 1001 and suffix "_55-3,7" give si_id
                // "2:1001_55-3,7".
                model.setSi_id(si_id);
                // In cart mode the popup listener is never called; outside it, onAddToCartSuccess
                // fires only when addDish returns true.
                if (inShopCartMode) {
                    ShopCarDataManager.getInstance().updateCartItem(context, model.getShopId(), shopCartKey, model.getSi_id(), extraKey);
                } else if (ShopCarManager.getInstance()
                        .addDish(context, model, null, 0,
                                1)) {
                    listener.onAddToCartSuccess();
                }
            }
        });
    }

    /*begin菜品相关*/
    private String buildSkuKey() {
        // Refreshes the id lists from item, then builds the suffix from up to three parts, each
        // added only when present: "_" plus the sku id, "-" plus the comma-joined feature ids, and
        // "-items" plus the condiment JSON.
        String skuKey = null;
        collectSelected(item);
        StringBuffer skuKeySb = new StringBuffer();
        // The selected attribute ids joined with "_" form the lookup key into the item's
        // attribute-to-sku map. For example, attrIds [12, 34] give the key "12_34", and the map's
        // value for that key becomes the sku id.
        HashMap<String, String> attrIdToSkuId = item.getAttrid_to_skuid();
        for (String attr_id : attrIds) {
            skuKeySb.append(attr_id + "_");
        }
        String skuKeyWithoutSku = null;
        // The substring drops the trailing separator. With no selected attributes the key stays
        // null.
        if (skuKeySb != null && skuKeySb.length() > 0) {
            skuKeyWithoutSku = skuKeySb.substring(0, skuKeySb.length() - 1);
        }
        String skuId = null;
        if (attrIdToSkuId != null) {
            skuId = attrIdToSkuId.get(skuKeyWithoutSku);
        }
        StringBuffer dishFea = new StringBuffer();
        // Null or empty feature ids are skipped here, so [3, "", 7] yields "3,7".
        for (String feaId : featureIds) {
            if (null != feaId && !"".equals(feaId)) {
                dishFea.append(feaId + ",");
            }
        }
        String features = null;
        if (null != dishFea && dishFea.length() > 0) {
            features = dishFea.substring(0, dishFea.length() - 1);
        }
        String condimentsJson = buildCondimentsJson();
        skuKey = "";
        // 拼接SKU id
        if (null != skuId) {
            skuKey = skuKey + "_" + skuId;
        }
        if (null != features) {
            skuKey = skuKey + "-" + features;
        }
        // 添加配料信息
        if (null != condimentsJson && !"[]".equals(condimentsJson)) {
            skuKey = skuKey + "-items" + condimentsJson;
        }
        return skuKey;
    }

    /**
     * Turns each collected ingredient sku id into a condiment with that product id, an empty
     * feature list and quantity "1", then serializes the whole list with Gson.
     */
    private String buildCondimentsJson() {
        Gson gson = new Gson();
        List<CondimentBean> condimentBeans = new ArrayList<CondimentBean>();
        for (String ingre : ingredientSkuIds) {
            CondimentBean condimentBean = new CondimentBean();
            condimentBean.setProductId(ingre);
            condimentBean.setFeatureId(new ArrayList());
            condimentBean.setProductQuantity("1");    //配料默认为1份
            condimentBeans.add(condimentBean);
        }

        return gson.toJson(condimentBeans);
    }

    /**
     * Always writes into this view's three lists, whatever item is passed. A null item returns
     * before clearing, so the lists keep the ids from the previous call.
     */
    public void collectSelected(ShopMenuContentItemModel item) {
        if (item == null) {
            return;
        } else {
            // Clearing first keeps ids from an earlier press out of the new key.
            attrIds.clear();
            featureIds.clear();
            ingredientSkuIds.clear();
            List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs> dishAttrList =
                    item.getSku_attr_list();
            // Every selected entry of every attribute group is added in list order, and that order
            // fixes the order of the map key built in buildSkuKey.
            if (dishAttrList != null && dishAttrList.size() > 0) {
                for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs dishAttrs : dishAttrList) {
                    List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData>
                            dishAttrDatas =
                            dishAttrs.getDish_attrs_data();
                    if (dishAttrDatas != null && dishAttrDatas.size() > 0) {
                        for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData dishAttr : dishAttrDatas) {
                            if (dishAttr != null && SELECTED_FLAG
                                    .equals(dishAttr.getIsSelect())) {
                                String attrId = dishAttr.getId();
                                attrIds.add(attrId);
                            }
                        }
                    }
                }
            }

            // Features are collected the same way. Null ids are kept here and dropped later in
            // buildSkuKey.
            List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeaList = item
                    .getDishFeaturess();
            if (dishFeaList != null && dishFeaList.size() > 0) {
                for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures :
                        dishFeaList) {
                    List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData>
                            dishFeaturesDatas =
                            dishFeatures
                                    .getDishFeaturesDatas();
                    if (dishFeaturesDatas != null && dishFeaturesDatas.size() > 0) {
                        for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData
                                dishFeaturesData : dishFeaturesDatas) {
                            if (dishFeaturesData != null && SELECTED_FLAG
                                    .equals(dishFeaturesData
                                            .getIsSelect())) {
                                String feaId = dishFeaturesData.getId();
                                featureIds.add(feaId);
                            }
                        }
                    }
                }
            }
            List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient> ingredientList =
                    item.getIngredients();
            if (ingredientList != null && ingredientList.size() > 0) {
                for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient dishIngredient :
                        ingredientList) {
                    // An ingredient group is read when it is selected or required. Its items come
                    // from its flat ingredient_item list or, when that is null or empty, from
                    // ingredient_items: a list of sub-groups, each with its own ingredient_item
                    // list. In both forms only items marked selected add their sku id.
                    if (dishIngredient != null && (SELECTED_FLAG.equals(dishIngredient
                            .getIs_selected())
                            || REQUIRE_FLAG == dishIngredient.getRequire())
                            && dishIngredient.getIngredient_item() != null
                            && dishIngredient.getIngredient_item().size() > 0) {
                        for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient
                                .DishIngredientItemModel ingredientModel :
                                dishIngredient.getIngredient_item()) {
                            if (SELECTED_FLAG
                                    .equals(ingredientModel.getIs_select())) {
                                String attrId = ingredientModel.getItem_sku_id();
                                ingredientSkuIds.add(attrId);
                            }
                        }
                    } else if (dishIngredient != null && (SELECTED_FLAG.equals(dishIngredient
                            .getIs_selected())
                            || REQUIRE_FLAG == dishIngredient.getRequire()) &&
                            dishIngredient.getIngredient_items() != null
                            && dishIngredient.getIngredient_items().size() > 0) {
                        List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient
                                .DishIngredientGroupItemModel> ingredientGroupModel =
                                dishIngredient.getIngredient_items();
                        for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient
                                .DishIngredientGroupItemModel groupModel : ingredientGroupModel) {
                            if (groupModel != null && groupModel.getIngredient_item() != null
                                    && groupModel.getIngredient_item().size() > 0) {
                                List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient
                                        .DishIngredientItemModel> lst =
                                        groupModel.getIngredient_item();
                                for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient
                                        .DishIngredientItemModel dishIngredientItemModel :
                                        lst) {
                                    if (SELECTED_FLAG.equals(dishIngredientItemModel
                                            .getIs_select
                                                    ())) {
                                        String attrId = dishIngredientItemModel.getItem_sku_id();
                                        ingredientSkuIds.add(attrId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /*end菜品相关*/
}
