/*
 * Shows a dish's detail panel, made of a title, the option picker and an add button, and turns the
 * chosen options into a cart entry. initView sizes the root, wires the listeners and then binds
 * the model to the title and the picker. On each add click, collectSelectedIds reads the entries
 * whose select flags equal "1" on the model into three id lists. buildSkuSuffix turns those lists
 * into the tail of the item's si_id. The item then goes to ShopCarManager.changeItem when
 * globalDishNumEnabled is set, or otherwise to ShopCarManager2.addItem, which on success closes
 * the dialog.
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
import me.ele.star.shopmenu.model.CondimentBean;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 商品详情
 */

public class DishParameterView extends LinearLayout {

    /**
     * Select flags and have-flags must equal this string to count as chosen.
     */
    public static final String YES_FLAG = "1";
    public static final int DEFAULT_NUM = 1;
    private View contentView;
    private Button addButton;
    private ShopMenuContentItemModel model;
    private DishParameterDialog listener;
    private DishParameterSelectTitleView titleView;
    private DishParameterSelectView selectView;
    private Context context;
    /**
     * These three lists are rebuilt from the model on every add click and are only read right
     * after that rebuild, inside buildSkuSuffix.
     */
    private List<String> attrIds = new ArrayList<>();
    private List<String> featureIds = new ArrayList<>();
    private List<String> ingredientSkuIds = new ArrayList<>();
    private String shopId;
    private String extraInfo;
    private int dishNum;
    private View rootView;
    /**
     * Chooses the cart call made on add, and is handed to the title view together with dishNum.
     */
    private boolean globalDishNumEnabled;

    public DishParameterView(Context context, ShopMenuContentItemModel model,
                             DishParameterDialog listener, boolean globalDishNumEnabled, String shopId, String extraInfo, int num) {
        super(context);
        this.context = context;
        this.model = model;
        this.listener = listener;
        this.globalDishNumEnabled = globalDishNumEnabled;
        this.shopId = shopId;
        this.extraInfo = extraInfo;
        this.dishNum = num;
        initView();
    }

    public DishParameterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DishParameterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public int getLayoutId() {
        return R.layout.dish_parameter_layout;
    }

    private void initView() {
        // 根布局高度为屏幕高度减去 117dp
        int height = Utils.getScreenHeight(context) - Utils.dip2px(context, 117);
        // With a root given, View.inflate returns that root, so contentView is this view and the
        // findViewById calls search its inflated children.
        contentView = View.inflate(context, getLayoutId(), this);
        rootView = contentView.findViewById(R.id.root_view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        rootView.setLayoutParams(params);
        titleView = (DishParameterSelectTitleView) contentView.findViewById(R.id.dish_title);
        selectView = (DishParameterSelectView) contentView.findViewById(R.id.dish_parameter);
        addButton = (Button) contentView.findViewById(R.id.add_btn);
        // Listeners go first so that the picker already holds the picture callback when bindData's
        // setData creates its rows and passes the callback to them.
        bindListeners();
        bindData();
    }

    private void bindData() {
        titleView.setGlobalDishNum(globalDishNumEnabled, dishNum);
        titleView.setData(model);
        selectView.setData(model);
    }

    private void bindListeners() {
        selectView.setDishSelectBtnClickListener(new DishParameterSelectView.OnDishSelectListener() {
            @Override
            public void onDishPicSelected(String pic) {
                // The title is rebound from the model first, and only then is the chosen picture
                // applied, so the new picture is not overwritten by the model's data.
                titleView.setData(model);
                titleView.setDishPic(pic);
            }
        });

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CartItemModel item = new CartItemModel(model);
                // The package id comes from ShopCarManager2's cart state for the item's own shop,
                // even on the changeItem path.
                item.setPackageId(ShopCarManager2.getInstance().getCartState(item.getShopId()).getSelectedPackageId());
                // For example, package "p1", real id "100", sku "s9" and features "3" and "7" with
                // no condiments give "p1:100_s9-3,7".
                item.setSi_id(item.getPackageId() + ":" + item.getRealId() + buildSkuSuffix());
                // On this path the dialog is left open. On the other path it is dismissed only
                // when addItem returns true.
                if(globalDishNumEnabled) {
                    ShopCarManager.getInstance().changeItem(context ,item.getShopId(), shopId, item.getSi_id(), extraInfo);
                }else if (ShopCarManager2.getInstance().addItem(context, item, null, 0, 1)) {
                    // 本次已成功添加到购物车
                    listener.dismiss();
                }
            }
        });

    }

    /**
     * Refreshes the id lists from the model and then builds the suffix. Selected attribute ids are
     * joined with "_" to form the key into attrid_to_skuid. Feature ids are joined with ",", and
     * the condiments are added as JSON. Each piece is included only when it has a value.
     */
    private String buildSkuSuffix() {
        collectSelectedIds(model);

        //属性id
        StringBuffer sbAttrIds = new StringBuffer();
        HashMap<String, String> attrid_to_skuid = model.getAttrid_to_skuid();

        String skuid = null;

        for (String attId : attrIds) {
            sbAttrIds.append(attId + "_");
        }

        String str = null;
        if (sbAttrIds != null && sbAttrIds.length() > 0) {
            //去掉 最後面的 “_”
            str = sbAttrIds.substring(0, sbAttrIds.length() - 1);
        }

        if (attrid_to_skuid != null) {
            // With no attribute selected the key is null. When the key is missing from the map,
            // get returns null and the sku part is left out, so the suffix still builds.
            skuid = attrid_to_skuid.get(str);
        }


        StringBuffer sbFeatureIds = new StringBuffer();

        // Null and empty feature ids are skipped, so "3", "" and "7" join to "3,7".
        for (String featureId : featureIds) {
            if (featureId != null && !"".equals(featureId)) {
                sbFeatureIds.append(featureId + ",");
            }
        }

        String featureIdsStr = null;

        if (sbFeatureIds != null && sbFeatureIds.length() > 0) {
            //去掉 最後面的 “,”
            featureIdsStr = sbFeatureIds.substring(0, sbFeatureIds.length() - 1);
        }

        String condimentsJson = buildCondimentJson();

        // The pieces always come in this order: "_" + skuid, then "-" + feature ids, then "-items"
        // + JSON.
        String itemName = "";
        if (skuid != null) {
            itemName += "_" + skuid;
        }

        //属性id
        if (featureIdsStr != null) {
            itemName += "-" + featureIdsStr;
        }

        //调料skuid
        if (condimentsJson != null && !"[]".equals(condimentsJson)) {
            itemName += "-items" + condimentsJson;
        }
        return itemName;
    }

    /**
     * Each collected ingredient sku id becomes one bean with quantity "1" and an empty feature
     * list. An id collected twice therefore appears twice in the array.
     */
    private String buildCondimentJson() {
        Gson gson = new Gson();
        List<CondimentBean> condimentBeens = new ArrayList<>();
        for (String item_sku_id : ingredientSkuIds) {
            CondimentBean condiment = new CondimentBean();
            condiment.setProductId(item_sku_id);
            condiment.setFeatureId(new ArrayList<String>());
            condiment.setProductQuantity("1");
            condimentBeens.add(condiment);
        }
        return gson.toJson(condimentBeens);
    }


    /**
     * A null model returns before the clears, so the lists keep their previous contents. Otherwise
     * all three lists are emptied and then refilled in the model's own order.
     */
    public void collectSelectedIds(ShopMenuContentItemModel model) {
        if (model == null) {
            return;
        }

        attrIds.clear();
        featureIds.clear();
        ingredientSkuIds.clear();

        List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs> attrses = model.getSku_attr_list();

        if (attrses != null && attrses.size() > 0) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs attr : attrses) {
                List<ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData> datas = attr.getDish_attrs_data();

                if (datas != null && datas.size() > 0) {
                    for (ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData data : datas) {

                        // Only entries whose select flag is exactly "1" are collected. Entries
                        // marked with any other value, or null, are ignored.
                        if (data != null && YES_FLAG.equals(data.getIsSelect())) {

                            String attributeName = data.getId();
                            attrIds.add(attributeName);
                        }
                    }
                }

            }
        }

        List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> features = model.getDishFeaturess();

        if (features != null && features.size() > 0) {

            for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures feature : features) {

                List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> datas = feature.getDishFeaturesDatas();

                if (datas != null && datas.size() > 0) {
                    for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data : datas) {

                        if (data != null && YES_FLAG.equals(data.getIsSelect())) {

                            String attributeName = data.getId();
                            featureIds.add(attributeName);
                        }
                    }
                }
            }
        }

        List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient> ingredients = model.getIngredients();

        if (ingredients != null && ingredients.size() > 0) {

            for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient ingredient : ingredients) {
                // A group counts when it is marked selected or has require equal to 1. When both
                // the flat item list and the grouped lists are present, the flat list wins and the
                // grouped form in the else branch is not read.
                if (ingredient != null && (YES_FLAG.equals(ingredient.getIs_selected()) || 1 == (ingredient.getRequire())) && ingredient.getIngredient_item() != null && ingredient.getIngredient_item().size() > 0) {

                    List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel> items = ingredient.getIngredient_item();

                    for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item : items) {
                        if (YES_FLAG.equals(item.getIs_select())) {
                            ingredientSkuIds.add(item.getItem_sku_id());
                        }
                    }
                } else if (ingredient != null && (YES_FLAG.equals(ingredient.getIs_selected()) || 1 == (ingredient.getRequire())) && ingredient.getIngredient_items() != null && ingredient.getIngredient_items().size() > 0) {
                    // 适应第二种模式
                    List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel> models = ingredient.getIngredient_items();
                    // In the grouped form, every sub-group's items are scanned, and each item
                    // flagged "1" adds its sku id.
                    for(ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel itemModel : models) {
                        if (itemModel != null && itemModel.getIngredient_item() != null && itemModel.getIngredient_item().size() > 0) {
                            List<ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel> items = itemModel.getIngredient_item();
                            for (ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel item : items) {
                                if (YES_FLAG.equals(item.getIs_select())) {
                                    ingredientSkuIds.add(item.getItem_sku_id());
                                }
                            }
                        }
                    }
                }
            }

        }

    }


}
