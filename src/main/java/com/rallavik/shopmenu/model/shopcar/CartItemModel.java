/*
 * Holds one shopping-cart line for a dish, package or group-buy item, filled by a constructor from
 * a recommended dish, a menu item, or a cart dish entry plus a package id. Besides price, quantity
 * and stock, it keeps si_id, which inSufficient reduces to a key for asking ShopCarManager how
 * many of this dish the cart already holds. setGroupList turns the selected group-buy dishes into
 * a JSON string kept in mGroupons, and into readable GroupInfo lines collected in mGroupInfos.
 * Transient fields are left out of Java serialization of the object.
 */
package com.rallavik.shopmenu.model.shopcar;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.rallavik.shopmenu.model.CouYiCouModel.CouYiCouDish;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.DishActivity;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.PackageDish;
import com.rallavik.shopmenu.model.ShoppingCartModel.DishItem;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItemModel extends BaseListItemModel implements Cloneable {
	private static final long serialVersionUID = 6299978654597172878L;
	//现价
	private transient double price = 0.0;
	//原价
	private transient double orignPrice;
	private transient String name = "";
	/**
	 * Read through getRealId, which falls back to product_id while this is null or empty; only the
	 * menu-item constructor fills it.
	 */
	private transient String mRealId;
	private transient String mFeatureId;
	/**
	 * JSON text of the selected group-buy dishes, written by setGroupList or set directly through
	 * setGroupons.
	 */
	private transient String mGroupons;
	private transient List<ShopMenuContentItemModel.Groupons> mGroupList;
	private String product_id = "";
	/**
	 * Selection id. The menu-item constructor builds it as package id, a colon and the product id,
	 * for example "0:123", unless the menu item carries its own selection info.
	 */
	private String si_id = "";
	private boolean isGroup;
	private int product_quantity = 0;
	private transient String mShopId = "";
	private transient int purchaseLimit = 0;
	private transient int leftNum = 0;
	/**
	 * Stock as first read by a constructor; setLeftNum changes leftNum but not this copy.
	 */
	private int leftNumInitBackUp = 0;
	private List<String> mFeatureNames;
	private String mMarktingTip;
	
	// 套餐选菜
	private transient int mPackageId;
	private boolean isPackageItem;
	private boolean isLastPackage;

	private int mMinOrderOrderNum = 0;
	/**
	 * True only when the menu item's have-attr value parses to 1.
	 */
	private transient boolean havaAttr = false;
	private List<ShopMenuContentItemModel.DishActivity> dishActivity;
	private String category_id;
	
    private List<String> every_dish_name;
    private List<ShopMenuContentItemModel.PackageDish> every_dish_detail;
    
    // 必点品类ID
    private String require_category_id;
    
    // 记录用户是否点团购
    private int activity_num;
    /**
     * Set to 1 by the menu-item constructor when the item has at least one dish activity;
     * otherwise it stays 0.
     */
    private int dish_activity;
    //展示数据
    private transient String  url;
    private transient String  saled;
    private transient String  good_comment_ratio;
    private transient int     on_sale;
    
    // 菜品团分组名称
  	private transient List<GroupInfo> mGroupInfos;
  	
	private final String PRODUCT_FEATUREID = "feature_id";
	private final String PRODUCT_GROUP = "groupons";
	private final String PRODUCT_DISH = "ids";
	private final String PRODUCT_GROUP_ID = "dish_group_id";
	private static final String PRODUCTS = "products";
	private static final String PRODUCT_ID = "product_id";
	private static final String PRODUCT_QUANTITY = "product_quantity";
	private static final String TOTAL_PRICE = "total_price";
    
	/**
	 * Every constructor creates mGroupInfos, so setGroupList can append to it.
	 */
	public CartItemModel(){
		mGroupInfos = new ArrayList<CartItemModel.GroupInfo>();
	}
	
	//构造函数
	public CartItemModel(CouYiCouDish dish) {
		mGroupInfos = new ArrayList<CartItemModel.GroupInfo>();
		// With a null dish, only the empty group list is set and every other field keeps its
		// default.
		if (dish != null) {
			mShopId = dish.getShopId();
			product_id = dish.getId();
			name = dish.getName();
			price = TypeUtil.parseDouble(dish.getCurrent_price());
			setOrignPrice(TypeUtil.parseDouble(dish.getOrigin_price()));
			setUrl(dish.getUrl());
			setGood_comment_ratio(dish.getGood_comment_ratio());
			setSaled(dish.getSaled());
			setOn_sale(dish.getOn_sale());
			// dish_activity is not derived from the activity list here, so it stays 0 for this
			// kind of line.
			setDishActivity(dish.getDish_activity());

			// leftNum and its backup start from the same parsed stock value.
			leftNum = TypeUtil.parseInt(dish.getLeft_num());
			leftNumInitBackUp = leftNum;
			
			require_category_id = "";

		}
	}

   public String getShopId() {
	   return mShopId;
   }

	/**
	 * Copies a menu item, taking its current buy count as the quantity and its item id as both
	 * product id and real id.
	 */
	public CartItemModel(final ShopMenuContentItemModel model) {
		mGroupInfos = new ArrayList<CartItemModel.GroupInfo>();
		if (model != null) {
			dishActivity = model.getDishActivity();
			if (dishActivity!=null && dishActivity.size()>0) {
			   dish_activity = 1;
			}
			mShopId = model.getShopId();
			product_id = model.getItemId();
			mRealId = model.getItemId();
			name = model.getName();
			price = TypeUtil.parseDouble(model.getCurrentPrice());
			product_quantity = model.getCurrentBuyNumber();
			mMinOrderOrderNum = model.getMinOrderNumber();
			leftNum = TypeUtil.parseInt(model.getLeftNum());
			mGroupList = model.getGrouponss();
			category_id = model.getCategory_id();
			
			require_category_id = model.getRequire_category_id();
			
			every_dish_name = model.getEveryDishName();
			every_dish_detail = model.getEveryDishDetail();

			
			
			leftNumInitBackUp = leftNum;
			havaAttr =  1 == TypeUtil.parseInt(model.getHaveAttr());
			// Without selection info, si_id is keyed by the current package id of this shop's
			// cart, which needs ShopCarManager to return a cart for mShopId.
			if (model.getSelectDishInfo()!=null) {
				si_id = model.getSelectDishInfo().getSelectSiid(mShopId);
			} else {
				mPackageId = ShopCarManager.getInstance().getShopCart(mShopId).getCurrentPackageId();
				si_id = mPackageId + ":" + product_id;
			}
		}
	}

	/**
	 * Builds a line from a cart dish entry and stores buyType as the package id. A null item
	 * yields an empty line flagged as a package item, carrying only the package id and shop id.
	 */
	public CartItemModel(final DishItem item, int buyType, String shopId) {
		mGroupInfos = new ArrayList<CartItemModel.GroupInfo>();
		if (item != null) {
			si_id = item.getSi_id();
			mMinOrderOrderNum = item.getMinOrderNumber();
			mFeatureNames = item.getFeatureName();
			product_id = item.getItem_id();
			mMarktingTip = item.getMarketingTip();
			name = item.getName();
			product_quantity = item.getNum();
			price = TypeUtil.parseDouble(item.getPrice());
			category_id = item.getCategoryId();
			
			mPackageId = buyType;
			mShopId = shopId;
		} else {
			isPackageItem = true;
			mPackageId = buyType;
			mShopId = shopId;
		}
	}

	/**
	 * @return the isGroup
	 */
	public boolean isGroup() {
		return isGroup;
	}

	/**
	 * @param isGroup the isGroup to set
	 */
	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public String getSi_id() {
		return si_id;
	}

	public void setSi_id(String si_id) {
		this.si_id = si_id;
	}

	/**
	 * @param orignPrice the orignPrice to set
	 */
	public void setOrignPrice(double orignPrice) {
		this.orignPrice = orignPrice;
	}

	/**
	 * @return the orignPrice
	 */
	public double getOrignPrice() {
		return orignPrice;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the saled
	 */
	public String getSaled() {
		return saled;
	}

	/**
	 * @param saled the saled to set
	 */
	public void setSaled(String saled) {
		this.saled = saled;
	}

	/**
	 * @return the good_comment_ratio
	 */
	public String getGood_comment_ratio() {
		return good_comment_ratio;
	}

	/**
	 * @param good_comment_ratio the good_comment_ratio to set
	 */
	public void setGood_comment_ratio(String good_comment_ratio) {
		this.good_comment_ratio = good_comment_ratio;
	}

	/**
	 * @return the on_sale
	 */
	public int getOn_sale() {
		return on_sale;
	}

	/**
	 * @param on_sale the on_sale to set
	 */
	public void setOn_sale(int on_sale) {
		this.on_sale = on_sale;
	}

	public List<String> getFeatureName() {
		return mFeatureNames;
	}

	public String getMarktingTip() {
		return mMarktingTip;
	}

	public void setMarktingTip(String marktingTip) {
		mMarktingTip = marktingTip;
	}

	public void setGroupons(String groupons) {
		mGroupons = groupons;
	}

	public String getProductId() {
		return product_id;
	}

	public String getGroupons(){
		return mGroupons;
	}

	public void setFeatureId(String featureId) {
		mFeatureId = featureId;
	}
	
	public String getFeatureId() {
		return mFeatureId;
	}
	
	public List<GroupInfo> getGroupInfos(){
		return mGroupInfos;
	}
	
	public void setGroupInfos(List<GroupInfo> groupInfos){
		mGroupInfos = groupInfos;
	}

	public int getDish_activity() {
		return dish_activity;
	}

	/**
	 * @return the dishActivity
	 */
	public List<DishActivity> getDishActivity() {
		return dishActivity;
	}

	/**
	 * @param dishActivity the dishActivity to set
	 */
	public void setDishActivity(List<DishActivity> dishActivity) {
		this.dishActivity = dishActivity;
	}

	public void setActivityDishBuyNum(int num){
		activity_num = num;
	}
	
	public int getActivityDishBuyNum(){
		return activity_num;
	}
	
	public boolean isLastPackage() {
		return isLastPackage;
	}
	
	public void setIsLastPackage(boolean isLastPackage) {
		this.isLastPackage = isLastPackage;
	}
	
	public boolean isPackageItem() {
		return isPackageItem;
	}
	
	public void setIsPackageItem(boolean isPackageItem) {
		this.isPackageItem = isPackageItem;
	}
	
	public int getPackageId() {
		return mPackageId;
	}

	public void setPackageId(int packageId) {
		mPackageId = packageId;
	}

	@Override
	public Object clone() {
		// This fresh instance is returned only if super.clone() throws CloneNotSupportedException;
		// otherwise the copy from super.clone() replaces it.
		CartItemModel model = new CartItemModel();
		try {
			model = (CartItemModel)super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return model;
	}

	public boolean isHavaAttr() {
		return havaAttr;
	}

	/**
	 * True when the dish has no attribute flag but a feature id has been set.
	 */
	public boolean isOnlyHaveFeature() {
		return !isHavaAttr() && !TextUtils.isEmpty(getFeatureId());
  }

	public List<PackageDish> getEveryDishDetail() {
		return every_dish_detail;
	}

	public List<String> getEveryDishName() {
		return every_dish_name;
	}

	public void setPurchaseLimit(int packageNum) {
	    purchaseLimit = packageNum;
    }

	public int getPurchaseLimit() {
		return purchaseLimit;
	}
	
	public int getLeftNum() {
	    return leftNum;
    }
	
	public int getLeftNumInitBackUp() {
		return leftNumInitBackUp;
	}

	public void setLeftNum(int leftnum) {
		leftNum = leftnum;
	}

	public int getMinOrderOrderNum(){
		return mMinOrderOrderNum;
	}
	
	public void setName(String name) {
		this.name = name;
    }
	
	public void setQuantity(int quantity) {
		this.product_quantity = quantity;
    }
	
	public void setPrice(double price) {
		this.price = price;
	}
	
	public void setPrice(String price) {
		this.price = TypeUtil.parseDouble(price);
    }
	
	public String getName() {
	    return name;
    }

	public int getQuantity() {
	    return product_quantity;
    }
	
	public double getPrice() {
	    return price;
    }
	
	@Override
    public String getId() {
		return product_id;
    }
	
	public void setId(String id) {
		this.product_id = id;
    }

	// 为获取当前菜品剩余可用菜品数量，除去购物车的数量即为剩余数量
	public boolean inSufficient() {
		// Returns true when the dish can't be added: there is no stock, the cart already holds all
		// of it, or the cart holds none and the minimum order exceeds the stock.
		int leftNum = getLeftNum();
		int minOrderNum = getMinOrderOrderNum();
		int inCart = 0;
		// A si_id longer than two characters is looked up by its text after the first two
		// characters, up to an "@" found past position 2. Shorter or empty ids fall back to the
		// product id. Example: "0:123" gives the key "123", and "0:123@7" also gives "123".
		if(!TextUtils.isEmpty(getSi_id()) && getSi_id().length()>2)
		{
			int index = getSi_id().indexOf("@");
			int length = getSi_id().length();
			// indexOf gives -1 when there is no "@", which also takes the whole tail after the
			// first two characters.
			if(index<=2 || index >= length){
				index = length;
			}
			String siId = getSi_id().substring(2,index);
			inCart = ShopCarManager.getInstance().getDishCountInCart(getShopId() , siId);
		}else{
			inCart = ShopCarManager.getInstance().getDishCountInCart(getShopId() , getProductId());
		}
		// Examples: stock 5 with 5 in the cart gives true; stock 5, none in the cart and a minimum
		// of 6 gives true; stock 5, 2 in the cart and a minimum of 1 gives false.
		if (leftNum <= 0 || (leftNum - inCart <= 0) || (inCart == 0 && minOrderNum > leftNum)) {
			return true;
		}
		return false;
	}

	/**
	 * Stores the list and, when it is non-empty, rebuilds mGroupons as a JSON array. Each non-null
	 * group becomes one object holding dish_group_id and an ids array of the bought dishes, each
	 * with product_id, product_quantity and, if it has features, feature_id. Each group with a
	 * dish list also appends a GroupInfo, and earlier entries of mGroupInfos are kept. A null or
	 * empty list leaves mGroupons unchanged.
	 */
	public void setGroupList(List<Groupons> groupList) {
		mGroupList = groupList;
		if (mGroupList != null && mGroupList.size() > 0) {
			JSONArray resultGroup = new JSONArray();
			for (Groupons groupons : mGroupList) {
				if (groupons != null) {
					JSONObject object = new JSONObject();
					try {
						object.put(PRODUCT_GROUP_ID, groupons.getDishGroupId());
						JSONArray array = new JSONArray();
						StringBuilder builder = new StringBuilder();
						List<Ids> ids = groupons.getSelectGroupDishs();
						if (ids != null && ids.size() > 0) {
							// The display text reads like "Combo（A、B_Spicy x 2）": dish names, then
							// chosen feature names joined by "_", a count only when it is above 1,
							// and "、" between dishes.
							builder.append(groupons.getName() + "（");
							// index counts the entries still after the current one, so a separator
							// is written only while a later entry exists, whether or not that
							// entry is bought.
							int index = ids.size();
							// separatorEnd marks the text length right after the last separator.
							// For A bought once and B not bought, "、" follows A, B is skipped, and
							// the final check removes it, giving "（A）".
							int separatorEnd = -1;
							for (Ids currentIds : ids) {
								--index;
								// Dishes with a buy count of 0 or less are left out of both the
								// JSON and the text.
								if(currentIds != null && currentIds.getCurrentBuyNum()>0){
									JSONObject obj = new JSONObject();
									obj.put(PRODUCT_ID, currentIds.getItemId());
									obj.put(PRODUCT_QUANTITY, currentIds.getCurrentBuyNum());
									builder.append(currentIds.getName());
									List<DishFeatures> dishFeatures = currentIds
											.getDishFeaturess();
									if (dishFeatures != null
											&& dishFeatures.size() > 0) {
										obj.put(PRODUCT_FEATUREID,
												feature2JSONArray(currentIds
														.getDishFeaturess()));
										// Feature names go into the text whenever their buy count
										// is positive, while feature2JSONArray also requires a
										// null attribute price before it adds an id.
										for (DishFeatures index2 : dishFeatures) {
												if (index2 != null) {
													List<DishFeaturesData> modelDatas = index2
															.getDishFeaturesDatas();
													if (modelDatas == null)
														continue;
													for (DishFeaturesData index1 : modelDatas) {
														if (index1 != null
																&& index1
																		.getCurrentBuyNum() > 0) {
															builder.append("_"
																	+ index1
																			.getName());
														}
													}
												}
										}
									}
									if(currentIds.getCurrentBuyNum() > 1){
										builder.append(" x "+currentIds.getCurrentBuyNum());
									}
									if(index>0){
										builder.append("、");
										separatorEnd = builder.length();
									}
									array.put(obj);
								}
							}
							// A separator left at the end, when no later entry was written, is removed.
							if (separatorEnd == builder.length()) {
								builder.deleteCharAt(separatorEnd - 1);
							}
							// A group whose dishes all have a count of 0 still gets a GroupInfo,
							// holding only the name and the brackets.
							builder.append("）");
							mGroupInfos.add(new GroupInfo(groupons.getName(),builder.toString()));
						}
						// Groups with no dish list are still written, with an empty ids array.
						object.put(PRODUCT_DISH, array);
						resultGroup.put(object);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			mGroupons = resultGroup.toString();
		}

	}

	/**
	 * Collects the ids of feature options bought at least once that have no attribute price.
	 * Returns null for a null or empty list, and an empty array when no option qualifies.
	 */
	private JSONArray feature2JSONArray(List<DishFeatures> features) {
		JSONArray featureIds = null;
		if (features != null && features.size() > 0) {
			featureIds = new JSONArray();
			for (DishFeatures dishFeatures : features) {
				if (dishFeatures != null) {
					List<DishFeaturesData> modelDatas = dishFeatures
							.getDishFeaturesDatas();
					if (modelDatas != null) {
						for (DishFeaturesData data : modelDatas) {
							if (data != null && data.getCurrentBuyNum()>0 && data.getAttrPrice() == null) {
								featureIds.put(data.getId());
							}
						}
					}
				}
			}
		}
		return featureIds;
	}
	
	public List<Groupons> getGroupList(){
		return mGroupList;
	}

	public void setRealId(String realId) {
		mRealId = realId;
    }
	
	public String getRealId() {
		return TextUtils.isEmpty(mRealId) ? product_id : mRealId;
    }

	public String getCategory_id() {
    	return category_id;
    }

	public void setCategory_id(String category_id) {
    	this.category_id = category_id;
    }

	/**
	 * A null id is returned as an empty string, so callers always get a non-null value.
	 */
	public String getRequire_category_id() {
	    return require_category_id == null ? "" : require_category_id;
    }

	public void setRequire_category_id(String requireCategoryId) {
	    require_category_id = requireCategoryId;
    }

	/**
	 * Pairs a group-buy group name with the display text setGroupList built for it.
	 */
	public static class GroupInfo {
		private String groupName;
		private String groupString;
		
		public GroupInfo(String name,String string){
			this.groupName = name;
			this.groupString = string;
		}
		public String getGroupName(){
			return groupName;
		}
		
		public String getGroupString(){
			return groupString;
		}
	}
}
