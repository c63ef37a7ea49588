/*
 * Shows a bottom-sheet view for a package dish made of two dishes, where the user picks specs,
 * flavours and main ingredients and then adds the result to the cart. The constructor inflates the
 * layout, fixes the root height, wires the listeners and fills the title and selector views from
 * the dish model. When the add button is tapped, the current selection is read back out of the
 * package's first two dish models into six shared id lists. Those lists are then turned by Gson
 * into a "-packages" JSON suffix for the cart item's si_id. Depending on `fromShopCart`, the item
 * then either replaces an existing cart entry or is added as a new one.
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
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.model.PackageBean;
import com.rallavik.shopmenu.model.PackageBean.Ids;
import com.rallavik.shopmenu.model.PackageBean.Ids.Items;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttrs;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientGroupItemModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishIngredient.DishIngredientItemModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.PackageInfo;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.shopcar.ShopCarDataManager;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 菜品组合“组合”模式下选择规格或规格主料用到的视图
 * 
 */
public class PackageDishParameterView extends LinearLayout {

    /**
     * Value of the is-select fields that marks an attribute, flavour, ingredient group or
     * ingredient item as chosen; any other value, including null, counts as not chosen.
     */
    private static final String SELECTED_FLAG = "1";
    /**
     * Quantity passed to addDish for a fresh add; the modify path for cart items does not use it.
     */
    private static final int DEFAULT_NUM = 1;
    protected Context context = null;
    protected ShopMenuContentItemModel dishModel = null;
    protected View inflatedView = null;
    private DishParameterSelectTitleView titleView;
    private PackageDishParameterSelectView parameterView;
    private Button addButton;
    private ShopMenuPopup callback;

    /**
     * These six lists are scratch state refilled on every add click; each collect method clears
     * only its own three lists before filling them, so they never carry over between clicks.
     */
    List<String> firstAttrIds = new ArrayList<>(); // 菜品一规格套餐属性
    List<String> firstFeatureIds = new ArrayList<>(); // 菜品一风味id
    List<String> firstIngredientSkuIds = new ArrayList<>(); // 菜品一规格主料的item_sku_id
    List<String> secondAttrIds = new ArrayList<>(); // 菜品二规格套餐属性
    List<String> secondFeatureIds = new ArrayList<>(); // 菜品二风味id
    List<String> secondIngredientSkuIds = new ArrayList<>(); // 菜品二规格主料的item_sku_id

    /**
     * Picks the button's path: true edits an existing cart entry, false adds a new one and
     * notifies the callback.
     */
    private boolean fromShopCart = false;// 是否来自购物车列表
    /**
     * Holds the shopId passed to the constructor and is sent as the source tag argument of
     * modifyCartItem.
     */
    private String sourceTag;
    private String sourceExtra;
    /**
     * Only handed to the title view together with fromShopCart; nothing else in this class reads
     * it.
     */
    private int dishNum; // 已选购数量（购物车列表）

    private View rootView;

    /**
     * Only this constructor sets the model, callback and cart fields; initView runs last because
     * bindData reads dishModel, fromShopCart and dishNum.
     */
    public PackageDishParameterView(Context context, ShopMenuContentItemModel model, ShopMenuPopup callback, boolean fromShopCart, String shopId, String sourceExtra, int dishNum) {
        super(context);
        this.context = context;
        this.dishModel = model;
        this.callback = callback;
        this.fromShopCart = fromShopCart;
        sourceTag = shopId;
        this.sourceExtra = sourceExtra;
        this.dishNum = dishNum;

        initView();
    }

    /**
     * The XML constructors leave dishModel, callback and the cart fields at their defaults before
     * initView runs.
     */
    public PackageDishParameterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PackageDishParameterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    protected int getLayoutId() {
        return R.layout.package_dish_parameter_layout;
    }

    /**
     * 初始化界面视图与基本界面
     */
    private void initView() {
        // Inflating with this as the root attaches the layout to this LinearLayout, so the
        // findViewById calls below search the new children.
        inflatedView = View.inflate(context, getLayoutId(), this);

        titleView = (DishParameterSelectTitleView) inflatedView.findViewById(R.id.package_dish_title);
        parameterView = (PackageDishParameterSelectView) inflatedView.findViewById(R.id.package_dish_parameter);
        addButton = (Button) inflatedView.findViewById(R.id.add_btn);
        // 根视图高度为屏幕高度减去117dp
        int height = Utils.getScreenHeight(context) - Utils.dip2px(context, 117f);
        rootView = (View) inflatedView.findViewById(R.id.root_view);
        // LinearLayout params are used on the assumption that root_view's parent is this
        // LinearLayout; the width fills the parent.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        rootView.setLayoutParams(param);

        // Both steps need the child views found above, so they must come after the lookups.
        bindListeners();
        bindData();
    }

    /**
     * 初始化并显示数据
     */
    private void bindData() {
        // The cart flag and count are set before setData, so the title has them when it renders
        // the model.
        titleView.setGlobalDishNum(fromShopCart, dishNum);
        titleView.setData(dishModel, true);
        parameterView.setData(dishModel);
    }

    /**
     * 建立监听
     */
    private void bindListeners() {
        // 挑选规格事件
        parameterView.setDishSelectBtnClickListener(new DishParameterSelectView.OnDishSelectBtnClickListener() {

            // Each time a spec is chosen, the title is rebuilt from the same model and then given
            // the price string reported by the selector.
            @Override
            public void onDishSelected(String price) {
                titleView.setData(dishModel, true);
                titleView.setDishPic(price);
            }
        });
        // 加入购物车事件
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new cart item is built from the whole package model on every click, so earlier
                // clicks leave nothing behind in it.
                CartItemModel selectedDishItemModel = new CartItemModel(dishModel);
                // The package id comes from the cart already held for this item's shop, so that
                // cart must exist when the button is tapped.
                selectedDishItemModel.setPackageId(ShopCarManager.getInstance().getShopCart(selectedDishItemModel.getShopId()).getPackageId());
                // si_id is packageId, a colon, the real id and then the JSON suffix; with fewer
                // than two dishes the suffix is empty, giving for example "p1:42".
                selectedDishItemModel.setSi_id(selectedDishItemModel.getPackageId() + ":" + selectedDishItemModel.getRealId() + buildPackageJson());
                if (fromShopCart) {// 如果来自购物车
                    // When editing from the cart, the entry named by the new si_id replaces the
                    // existing one; no quantity is passed on this path.
                    ShopCarDataManager.getInstance().modifyCartItem(context, selectedDishItemModel.getShopId(), sourceTag, selectedDishItemModel.getSi_id(), sourceExtra);
                } else {
                    // onDishAdded fires only when addDish returns true, so a failed add leaves the
                    // popup as it was.
                    if (ShopCarManager.getInstance().addDish(context, selectedDishItemModel, null, 0, DEFAULT_NUM)) {// 否则,把选定信息加入购物车
                        callback.onDishAdded();
                    }
                }

            }
        });
    }

    /**
     * 构造类似如下的串: -packages[{'package_type_id':'1203','ids':[{'product_id':'1471252_589','product_quantity':'1','feature_id':
     * ['1','1'],'items': [ {'product_id':'2','product_quantity':'1','feature_id': []}]}]}]
     * 
     * package_type_id: 套餐类型id。 product_id: 菜品itemId，有对应SKU_id时为itemId_SKU_id。 product_quantity: 固定为1。
     * feature_id: 该菜品选中的风味id。 items: 该菜品选中的规格主料。
     * 套餐少于两道菜时返回空串。
     */
    private String buildPackageJson() {
        // A list that holds exactly one PackageBean, so Gson writes a JSON array of one object.
        List<PackageBean> pbListForRequest = new ArrayList<>();
        Gson gson = new Gson();
        String jsonData = "";
        PackageInfo package_info = dishModel.getPackage_info();
        // A null package, a null dish list, or one with zero or one dishes all skip the collection
        // steps and return "".
        if (package_info == null || package_info.getDish_array() == null || package_info.getDish_array().size() <= 1) {
            return jsonData;
        }

        // step 1: 从套餐对象里面取出菜品一规格配料主料的选中状态
        collectFirstDishSelections((ShopMenuContentItemModel) package_info.getDish_array().get(0));

        // step 2: 从套餐对象里面取出菜品二规格配料主料的选中状态
        collectSecondDishSelections((ShopMenuContentItemModel) package_info.getDish_array().get(1));

        // step 3:构造套餐数据对象,只取前两道菜
        PackageBean packageBean = new PackageBean();

        // The package's own id becomes package_type_id in the JSON.
        packageBean.setPackage_type_id(package_info.getId());// 套餐类型id

        List<Ids> ids = new ArrayList<>();
        // 构造菜品一
        Ids firstIds = new Ids();
        // The quantity is always the string "1", whatever count the cart later holds.
        firstIds.setProduct_quantity("1");
        // The product id comes from this dish's selected attribute ids, joined and mapped to a SKU
        // id, as built in buildProductId.
        firstIds.setProduct_id(buildProductId((ShopMenuContentItemModel) package_info.getDish_array().get(0), firstAttrIds));
        // The shared list object itself is stored, so its contents are whatever the last collect
        // call left there.
        firstIds.setFeature_id(firstFeatureIds);
        firstIds.setItems(buildItems(firstIngredientSkuIds));
        ids.add(firstIds);

        // 构造菜品二
        Ids secondIds = new Ids();
        // Built exactly like the first entry, but from the second dish and its own three lists.
        secondIds.setProduct_quantity("1");
        secondIds.setProduct_id(buildProductId((ShopMenuContentItemModel) package_info.getDish_array().get(1), secondAttrIds));
        secondIds.setFeature_id(secondFeatureIds);
        secondIds.setItems(buildItems(secondIngredientSkuIds));
        ids.add(secondIds);

        packageBean.setIds(ids);

        pbListForRequest.add(packageBean);

        // step 4: 将对象转成json
        jsonData = "-packages" + gson.toJson(pbListForRequest);
        return jsonData;
    }

    /**
     * Joins the selected attribute ids with "_" and looks the joined key up in the dish's
     * attribute-to-SKU map, for example ["12","34"] giving key "12_34"; a hit on "789" with itemId
     * "1471252" yields "1471252_789".
     */
    private String buildProductId(ShopMenuContentItemModel model, List<String> attrIds) {
        StringBuffer skuIdLinker = new StringBuffer();
        HashMap<String, String> hashMap = model.getAttrid_to_skuid();

        for (String item : attrIds) {
            // Each id gets a trailing "_", and the last one is cut off below; the order of attrIds
            // must match the order used in the map's keys.
            skuIdLinker.append(item + "_");
        }

        String skuId, attrId;
        skuId = attrId = null;
        // With no selected attributes the key stays null, so the map is queried with a null key,
        // and a HashMap finds a value only if one was stored under null.
        if (skuIdLinker != null && skuIdLinker.length() > 0) {
            attrId = skuIdLinker.substring(0, skuIdLinker.length() - 1);
        }
        if (hashMap != null) {
            skuId = hashMap.get(attrId);
        }

        String itemId = model.getItemId();

        // 源数据没有SKU_id的，product_id只取itemId
        if (skuId == null) {
            // A missing map or a missing key both land here, so the product id is the bare itemId.
            return itemId;
        } else {
            return itemId + "_" + skuId;
        }
    }

    /**
     * Turns each ingredient SKU id into one entry with quantity "1" and an empty flavour list; an
     * empty input gives an empty list, which Gson writes as [].
     */
    private List<Items> buildItems(List<String> ingreSkuIds) {
        List<Items> items = new ArrayList<>();

        for (String item : ingreSkuIds) {
            Items pbi = new Items();
            pbi.setProduct_id(item);
            pbi.setFeature_id(new ArrayList<String>()); // 默认是空
            pbi.setProduct_quantity("1"); // 默认是1
            items.add(pbi);
        }

        return items;
    }

    /**
     * 从菜品对象里面取出菜品一选中的规格属性id、风味id及规格主料的item_sku_id
     * 
     */
    public void collectFirstDishSelections(ShopMenuContentItemModel dishModel1) {

        // A null model leaves the three first-dish lists as they were; they are not cleared.
        if (dishModel1!=null) {
            // step 1： 清空数据
            firstAttrIds.clear();
            firstFeatureIds.clear();
            firstIngredientSkuIds.clear();

            // step 2: 遍历属性
            List<DishAttrs> dishAttrsList = dishModel1.getSku_attr_list();

            // Every selected attribute is added across all attribute groups, in list order, which
            // is the order buildProductId joins them in.
            if ((dishAttrsList != null) && (dishAttrsList.size() > 0)) {
                for (DishAttrs dishAttrs : dishAttrsList) {
                    List<DishAttrData> dishAttrsDatas = dishAttrs.getDish_attrs_data();

                    if ((dishAttrsDatas != null) && (dishAttrsDatas.size() > 0)) {
                        for (DishAttrData dishAttrData : dishAttrsDatas) {
                            if (dishAttrData == null) {
                                continue;
                            }

                            // equals is called on the constant, so a null flag counts as not
                            // selected.
                            if (SELECTED_FLAG.equals(dishAttrData.getIsSelect())) {
                                String attrId = dishAttrData.getId();
                                firstAttrIds.add(attrId);
                            }
                        }
                    }
                }
            }

            // step 3: 遍历风味
            List<DishFeatures> dishFeaturesList = dishModel1.getDishFeaturess();
            // Selected flavour ids are copied as they are into feature_id; duplicates are not
            // removed.
            if ((dishFeaturesList != null) && (dishFeaturesList.size() > 0)) {
                for (DishFeatures dishFeatures : dishFeaturesList) {
                    List<DishFeaturesData> dishFeaturesDataList = dishFeatures.getDishFeaturesDatas();
                    if ((dishFeaturesDataList != null) && (dishFeaturesDataList.size() > 0)) {
                        for (DishFeaturesData dishFeaturesData : dishFeaturesDataList) {
                            if (dishFeaturesData == null) {
                                continue;
                            }
                            if (SELECTED_FLAG.equals(dishFeaturesData.getIsSelect())) {
                                String featureId = dishFeaturesData.getId();
                                firstFeatureIds.add(featureId);
                            }
                        }
                    }
                }
            }

            // step 4: 遍历配料主料
            List<DishIngredient> dishIngredients = dishModel1.getIngredients();

            if (dishIngredients != null && dishIngredients.size() > 0) {

                for (DishIngredient dishIngredient : dishIngredients) {
                    if (dishIngredient == null) {
                        continue;
                    }

                    // An ingredient group is read if it is marked selected or has require equal to
                    // 1, so a required group counts even when its own flag is not set.
                    if (SELECTED_FLAG.equals(dishIngredient.getIs_selected()) || 1 == dishIngredient.getRequire()) {

                        // The flat ingredient_item list wins: when it has entries, the nested
                        // ingredient_items groups of the same ingredient are not read.
                        if ((dishIngredient.getIngredient_item() != null) && (dishIngredient.getIngredient_item().size() > 0)) {

                            for (DishIngredientItemModel dishIngredientItemModel : dishIngredient.getIngredient_item()) {

                                // 若属性选中
                                if (SELECTED_FLAG.equals(dishIngredientItemModel.getIs_select())) {
                                    // The item_sku_id is taken whole and used later as the
                                    // product_id of an items entry.
                                    String ff_sku_id = dishIngredientItemModel.getItem_sku_id();
                                    firstIngredientSkuIds.add(ff_sku_id);// 构造item_sku_id
                                }
                            }
                        } else if ((dishIngredient.getIngredient_items() != null) && (dishIngredient.getIngredient_items().size() > 0)) {
                           // Fallback to nested groups: selected items are gathered from every
                           // non-null group, in group order.
                           for (DishIngredientGroupItemModel dishDishIngredientGroupItemModel : dishIngredient.getIngredient_items()) {
                                if (dishDishIngredientGroupItemModel == null) {
                                    continue;
                                }
                                if (dishDishIngredientGroupItemModel.getIngredient_item() != null && dishDishIngredientGroupItemModel.getIngredient_item().size() > 0) {
                                    for (DishIngredientItemModel dishIngredientItemModel : dishDishIngredientGroupItemModel.getIngredient_item()) {

                                        // 若属性选中
                                        if (SELECTED_FLAG.equals(dishIngredientItemModel.getIs_select())) {
                                            String ff_sku_id = dishIngredientItemModel.getItem_sku_id();
                                            firstIngredientSkuIds.add(ff_sku_id);// 构造item_sku_id
                                        }
                                    }

                                }

                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 从菜品对象里面取出菜品二选中的规格属性id、风味id及规格主料的item_sku_id
     * 
     */
    public void collectSecondDishSelections(ShopMenuContentItemModel dishModel1) {

        // Does the same work as the first-dish collector but fills the second-dish lists; a null
        // model leaves them as they were.
        if (dishModel1!=null) {
            // step 1： 清空数据
            secondAttrIds.clear();
            secondFeatureIds.clear();
            secondIngredientSkuIds.clear();

            // step 2: 遍历属性
            List<DishAttrs> dishAttrsList = dishModel1.getSku_attr_list();

            // Selected attribute ids are gathered into secondAttrIds in the order buildProductId
            // will join them.
            if (dishAttrsList != null && dishAttrsList.size() > 0) {
                for (DishAttrs dishAttrs : dishAttrsList) {
                    List<DishAttrData> dishAttrsDatas = dishAttrs.getDish_attrs_data();

                    if ((dishAttrsDatas != null) && (dishAttrsDatas.size() > 0)) {
                        for (DishAttrData dishAttrData : dishAttrsDatas) {
                            if (dishAttrData == null) {
                                continue;
                            }

                            if (SELECTED_FLAG.equals(dishAttrData.getIsSelect())) {
                                String attrId = dishAttrData.getId();
                                secondAttrIds.add(attrId);
                            }
                        }
                    }
                }
            }

            // step 3: 遍历风味
            List<DishFeatures> dishFeaturesList = dishModel1.getDishFeaturess();
            // Selected flavour ids for the second dish, later stored as that entry's feature_id.
            if ((dishFeaturesList != null) && (dishFeaturesList.size() > 0)) {
                for (DishFeatures dishFeatures : dishFeaturesList) {
                    List<DishFeaturesData> dishFeaturesDataList = dishFeatures.getDishFeaturesDatas();

                    if (dishFeaturesDataList != null && dishFeaturesDataList.size() > 0) {
                        for (DishFeaturesData dishFeaturesData : dishFeaturesDataList) {
                            if (dishFeaturesData == null) {
                                continue;
                            }
                            if (SELECTED_FLAG.equals(dishFeaturesData.getIsSelect())) {
                                String featureId = dishFeaturesData.getId();
                                secondFeatureIds.add(featureId);
                            }
                        }
                    }
                }
            }

            // step 4: 遍历配料主料
            List<DishIngredient> dishIngredients = dishModel1.getIngredients();

            if (dishIngredients != null && dishIngredients.size() > 0) {

                for (DishIngredient dishIngredient : dishIngredients) {
                    if (dishIngredient == null) {
                        continue;
                    }

                    // Same rule as the first dish: a group counts if it is selected or its require
                    // value is 1.
                    if (SELECTED_FLAG.equals(dishIngredient.getIs_selected()) || 1 == dishIngredient.getRequire()) {

                        // The flat item list takes priority over the nested groups for the same
                        // ingredient.
                        if ((dishIngredient.getIngredient_item() != null) && (dishIngredient.getIngredient_item().size() > 0)) {
                            for (DishIngredientItemModel dishIngredientItemModel : dishIngredient.getIngredient_item()) {

                                // 若属性选中
                                if (SELECTED_FLAG.equals(dishIngredientItemModel.getIs_select())) {
                                    String ff_sku_id = dishIngredientItemModel.getItem_sku_id();
                                    secondIngredientSkuIds.add(ff_sku_id);// 构造item_sku_id
                                }
                            }
                        } else if ((dishIngredient.getIngredient_items() != null) && (dishIngredient.getIngredient_items().size() > 0)) {
                            // The nested groups are read only when the flat list is null or empty;
                            // null groups are skipped.
                            for (DishIngredientGroupItemModel dishDishIngredientGroupItemModel : dishIngredient.getIngredient_items()) {
                                if (dishDishIngredientGroupItemModel == null) {
                                    continue;
                                }
                                if (dishDishIngredientGroupItemModel.getIngredient_item() != null && dishDishIngredientGroupItemModel.getIngredient_item().size() > 0) {
                                    for (DishIngredientItemModel dishIngredientItemModel : dishDishIngredientGroupItemModel.getIngredient_item()) {
                                        // 若属性选中
                                        if (SELECTED_FLAG.equals(dishIngredientItemModel.getIs_select())) {
                                            String ff_sku_id = dishIngredientItemModel.getItem_sku_id();
                                            secondIngredientSkuIds.add(ff_sku_id);// 构造item_sku_id
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }

        }

    }
    

}
