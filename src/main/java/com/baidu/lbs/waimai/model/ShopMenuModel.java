/*
 * Holds the shop menu response that Gson maps from JSON: shop details, menu categories with their
 * dishes, the last order, dish topics, shop activities, a display template and marketing lines.
 * Most object-valued getters never return null; when a field is absent they store and return a
 * matching Null* subclass whose isNull() returns true, so callers can chain calls and test
 * isNull() instead of null. getTakeoutMenu and getKATemplate copy the shop id, business status and
 * combine-button text from ShopInfo into every dish item on each call, so shop info should be in
 * place before those lists are read. getShopDetail and getShopDetailWithDataExclude flatten
 * ShopInfo into a new ShopDetailModel.
 */
package com.baidu.lbs.waimai.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.SpannableTextBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopMenuModel extends BaseListItemModel {
	@SerializedName("shop_info")
	private ShopInfo mShopInfo;
	@SerializedName("takeout_menu")
	private List<TakeoutMenu> mTakeoutMenu;
	@SerializedName("last_order")
	private LastOrder mLastOrder;
	@SerializedName("dish_special_topic")
	private DishSpecialTopic mDishSpecialTopic;
	@SerializedName("shop_activity")
	private List<ShopActivity> mShopActivity;
	@SerializedName("shop_template")
	private KATemplate mKATemplate;
	/**
	 * Has no lazy default, unlike the object fields here, so getShopMktInfos returns null when the
	 * key was absent.
	 */
	@SerializedName("mkt_info_msg")
	private List<String> mShopMktInfos;
	
	public List<String> getShopMktInfos() {
	    return mShopMktInfos;
    }

	/**
	 * On first call with no topic, a NullDishSpecialTopic is stored in the field, so later calls
	 * return that same instance. Calling setDishSpecialTopic(null) clears it, and the next call
	 * stores a fresh null object.
	 */
	public DishSpecialTopic getDishSpecialTopic() {
		if (mDishSpecialTopic == null) {
			mDishSpecialTopic = NullDishSpecialTopic.createNullDishSpecialTopic();
		}
        return mDishSpecialTopic;
    }
	
	/**
	 * Same lazy null-object rule as getDishSpecialTopic: a missing last order becomes a stored
	 * NullLastOrder whose getDishShow in turn yields a NullDishShow.
	 */
	public LastOrder getLastOrder() {
		if (mLastOrder == null) {
			mLastOrder = LastOrder.createNullLastOrder();
		}
        return mLastOrder;
    }

    public void setLastOrder(LastOrder lastOrder) {
        this.mLastOrder = lastOrder;
    }

    /**
     * Returns a stored NullShopInfo when none was parsed, with all its fields null or zero.
     * getTakeoutMenu and getKATemplate call this getter, so reading either list also installs the
     * null shop info as a side effect.
     */
    public ShopInfo getShopInfo() {
        if (mShopInfo == null) {
        	mShopInfo = ShopInfo.createNullShopInfo();
        }
        return mShopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.mShopInfo = shopInfo;
    }
    
    public void setDishSpecialTopic(DishSpecialTopic dishSpecialTopic) {
        this.mDishSpecialTopic = dishSpecialTopic;
    }

	/**
	 * Ensures a template exists, then writes shop-level values into each activity item before
	 * returning it. This runs again on every call and overwrites whatever the items held, so
	 * values set on an item directly do not survive the next call.
	 */
	public KATemplate getKATemplate() {
		if (mKATemplate == null) {
			mKATemplate = KATemplate.createNullKATemplate();
		}
		// getData never returns null because a missing data block becomes a NullShopTemplateData,
		// but the activity list inside it can still be null. That is why the list is checked
		// before looping.
		List<ShopMenuContentItemModel> activityList = mKATemplate.getData().getActivityList();
		if(activityList != null){
			for(ShopMenuContentItemModel model : activityList){
				model.setShopId(getShopInfo().getShopId());
				model.setBusinessStatus(getShopInfo().getBusinessStatus());
				// getShowTexts installs a NullShowText when the key was absent, so this chain does
				// not throw; the text passed on may still be null.
				model.setStarbucksCombineBtnText(getShopInfo().getShowTexts().getStarbucksCombineBtnText());
				// The template flag is derived from the name each time. A null template has a null
				// name, so every item gets false.
				model.setKATemplate(mKATemplate.isKA());
			}
		}
		return mKATemplate;
	}

	public void setKATemplate(KATemplate kaTemplate) {
		this.mKATemplate = kaTemplate;
	}

    /**
     * Replaces a missing list with an empty one and stores it, so callers may add categories to
     * the returned list and see them on the next call. Each dish in each category is stamped with
     * shop id, business status and combine-button text on every call, overwriting earlier values.
     * Unlike getKATemplate, the template flag is not set here.
     */
    public List<TakeoutMenu> getTakeoutMenu() {
    	if (mTakeoutMenu == null) {
    		mTakeoutMenu = new ArrayList<TakeoutMenu>();
    	}
    	for (TakeoutMenu takeoutMenu : mTakeoutMenu) {
    		// getData swaps a null dish list for a stored empty list, so a category without dishes
    		// just skips the inner loop.
    		List<ShopMenuContentItemModel> data = takeoutMenu.getData();
    		if(data != null){
    			for(ShopMenuContentItemModel model : data){
    				model.setShopId(getShopInfo().getShopId());
    				model.setBusinessStatus(getShopInfo().getBusinessStatus());
    				model.setStarbucksCombineBtnText(getShopInfo().getShowTexts().getStarbucksCombineBtnText());
    			}
    		}
    	}
        return mTakeoutMenu;
    }

    public void setTakeoutMenu(List<TakeoutMenu> takeoutMenu) {
        this.mTakeoutMenu = takeoutMenu;
    }

	public List<ShopActivity> getShopActivity() {
		if (mShopActivity == null) {
			mShopActivity = new ArrayList<ShopActivity>();
		}
		return mShopActivity;
	}

	public void setShopActivity(List<ShopActivity> activity) {
		this.mShopActivity = activity;
	}
	
	/**
	 * Returns the first activity whose type is exactly "hover", or null when none matches or the
	 * list is empty. Later matches are ignored because of the break.
	 */
	public ShopActivity findShopActivity() {
		ShopActivity shopActivity = null;
		List<ShopActivity> list = getShopActivity();
		for (ShopActivity activity : list) {
			// TextUtils.equals treats two nulls as equal and one null as unequal, so an activity
			// with no type never matches.
			if (TextUtils.equals(activity.getActivityType(), "hover")) {
				shopActivity = activity;
				break;
			}
		}
		return shopActivity;
	}

	public static class DishSpecialTopic implements Nullable, Serializable {
		private String top_notice;
		private List<TopicData> topic_data;
    	
		public String getTopNotice() {
			return top_notice;
		}

		public List<TopicData> getTopicData() {
			return topic_data;
		}

		@Override
		public boolean isNull() {
			return false;
		}
	}

	/**
	 * One sub-topic: a type string, a display name, its dishes and a list of shop topics. Fields
	 * map by their own names, and the getters return them without null defaults.
	 */
	public static class TopicData {
		private String topic_dish_type;
		private String child_topic_name;
		private List<ShopMenuContentItemModel> child_topic_dish;
		private List<ShopTopic> shop_source_place;
		
		public String getChildTopicName() {
			return child_topic_name;
		}

		public List<ShopMenuContentItemModel> getChildTopicDish() {
			return child_topic_dish;
		}
		
		public List<ShopTopic> getShopTopic() {
			return shop_source_place;
		}

		public String getTopic_dish_type() {
			return topic_dish_type;
		}

	}
	
	/**
	 * getBannerUrl returns the banner_icon value and getTopicId returns shoptopic_id.
	 */
	public static class ShopTopic implements Serializable {
		private String banner_icon;
		private String shoptopic_id;
		
		public String getBannerUrl() {
			return banner_icon;
		}
		
		public String getTopicId() {
			return shoptopic_id;
		}
	}

	public static class TakeoutMenu extends BaseListItemModel implements Nullable {
		@SerializedName("catalog")
		private String mCatalog;
		@SerializedName("category_id")
		private String mCategoryId;
		@SerializedName("dish_activity_rule_form")
		private String mDishActivityRuleForm;
		@SerializedName("url_3x")
		private String mUrl3x;
		@SerializedName("url_3x_noselect")
		private String mUrl3xNoSelect;
		@SerializedName("data")
		private List<ShopMenuContentItemModel> mData;
		@SerializedName("dish_activity_id")
		private String mDishActivityId;
		private String mFakeCategoryId;
		@SerializedName("cate_pic_select")
		private String mCatePicSelect;
		@SerializedName("cate_pic_noselect")
		private String mCatePicNoSelect;
		@SerializedName("category_mkt_subtitle")
		private String mCategoryMktSubtitle;
		/**
		 * Not annotated and not touched by this class's own logic. It keeps whatever
		 * setEcologicalData stored, null by default.
		 */
		private List<EcologicalShopMenuContentItemModel> mEcologicalData;
		
		public List<EcologicalShopMenuContentItemModel> getEcologicalData() {
		    return mEcologicalData;
	    }

		public void setEcologicalData(List<EcologicalShopMenuContentItemModel> ecologicalData) {
			this.mEcologicalData = ecologicalData;
		}
		
		public String getCatalog() {
			return mCatalog;
		}

		public void setCatalog(String mCatalog) {
			this.mCatalog = mCatalog;
		}

		public String getCategoryId() {
			return mCategoryId;
		}

		public void setCategoryId(String mCategoryId) {
			this.mCategoryId = mCategoryId;
		}
		
		public String getDishActivityRuleForm() {
			return mDishActivityRuleForm;
		}

		public void setDishActivityRuleForm(String mDishActivityRuleForm) {
			this.mDishActivityRuleForm = mDishActivityRuleForm;
		}
		
		public String getUrl3x() {
			return mUrl3x;
		}

		public void setUrl3x(String mUrl3x) {
			this.mUrl3x = mUrl3x;
		}
		
		public String getUrl3xNoSelect() {
			return mUrl3xNoSelect;
		}

		public void setUrl3xNoSelect(String mUrl3xNoSelect) {
			this.mUrl3xNoSelect = mUrl3xNoSelect;
		}

		/**
		 * A null list is replaced by a stored empty list, so callers can add dishes to the result
		 * and the category keeps them.
		 */
		public List<ShopMenuContentItemModel> getData() {
			if (mData == null) {
				mData = new ArrayList<ShopMenuContentItemModel>();
			}
			return mData;
		}

		public void setData(List<ShopMenuContentItemModel> mData) {
			this.mData = mData;
		}
		
		/**
		 * Public mutable selection flag, false for each new instance, including ones Gson creates.
		 * Nothing in this class reads it.
		 */
		public boolean GrpSelected = false;
		
		@Override
		public boolean isNull() {
			return false;
		}
		
		/**
		 * Makes a new NullTakeoutMenu on every call, so two null menus are never the same
		 * instance; compare them with isNull(), not ==.
		 */
		public static TakeoutMenu createNullTakeoutMenu() {
			return new NullTakeoutMenu();
		}
		
		public String getFakeCategoryId() {
			return mFakeCategoryId;
		}
		
		public void setFakeCategoryId(String fakeCategoryId) {
			this.mFakeCategoryId = fakeCategoryId;
		}
		
		public String getDishActivityId() {
			return mDishActivityId;
		}
		
		public void setDishActivityId(String dishActivityId) {
			this.mDishActivityId = dishActivityId;
		}

        public String getCatePicSelect() {
            return mCatePicSelect;
        }

        public void setCatePicSelect(String catePicSelect) {
            this.mCatePicSelect = catePicSelect;
        }

        public String getCatePicNoSelect() {
            return mCatePicNoSelect;
        }

        public void setCatePicNoSelect(String catePicNoSelect) {
            this.mCatePicNoSelect = catePicNoSelect;
        }

		/**
		 * Getter and setter keep the "m" prefix in their names; callers must use these exact
		 * names.
		 */
		public String getmCategoryMktSubtitle() {
			return mCategoryMktSubtitle;
		}

		public void setmCategoryMktSubtitle(String mCategoryMktSubtitle) {
			this.mCategoryMktSubtitle = mCategoryMktSubtitle;
		}


	}

	/**
	 * One shop activity. findShopActivity picks the first one whose activity_type is "hover" and
	 * reads its image and link.
	 */
	public static class ShopActivity extends BaseListItemModel implements Nullable {
		@SerializedName("activity_type")
		private String mActivityType;
		@SerializedName("hover_image")
		private String mHoverImage;
		@SerializedName("hover_link")
		private String mHoverLink;

		@Override
		public boolean isNull() {
			return false;
		}

		public String getHoverImage() {
			return mHoverImage;
		}

		public void setHoverImage(String hoverImage) {
			this.mHoverImage = hoverImage;
		}

		public String getHoverLink() {
			return mHoverLink;
		}

		public void setHoverLink(String hoverLink) {
			this.mHoverLink = hoverLink;
		}

		public String getActivityType() {
			return mActivityType;
		}

		public void setActivityType(String activityType) {
			this.mActivityType = activityType;
		}

		public static ShopActivity createNullShopActivity() {
			return new NullShopActivity();
		}

	}
	
	/**
	 * Display template holding a name and a data block. isKA derives a flag from the name and
	 * getKATemplate copies that flag into every activity item.
	 */
	public static class KATemplate extends BaseListItemModel implements Nullable {
		@SerializedName("data")
		private ShopTemplateData mData;
		@SerializedName("name")
		private String mName;

		@Override
		public boolean isNull() {
			return false;
		}

		public String getName() {
			return mName;
		}

		public void setName(String name) {
			this.mName = name;
		}

		/**
		 * True when the name is exactly "KA" or its first underscore-separated part is "KA".
		 * Examples: "KA" true, "KA_menu" true, "KA_" true, "KAX_menu" false, "_KA" false (first
		 * part is empty), null or empty false.
		 */
		public boolean isKA() {
			if (!TextUtils.isEmpty(mName)) {
				if (mName.contains("_")) {
					// String.split drops trailing empty strings, so "_" splits to an empty array.
					// The length check keeps split[0] from throwing in that case; "KA_" splits to
					// ["KA"].
					String[] split = mName.split("_");
					if (split.length > 0 && TextUtils.equals(split[0], "KA")) {
						return true;
					}
				} else {
					if (TextUtils.equals(mName, "KA")) {
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * A missing data block becomes a stored NullShopTemplateData, whose activity list is null.
		 */
		public ShopTemplateData getData() {
			if (mData == null) {
				mData = ShopTemplateData.createNullShopTemplateData();
			}
			return mData;
		}

		public static KATemplate createNullKATemplate() {
			return new NullKATemplate();
		}

	}

	/**
	 * Wraps the template's activity items. The list has no empty default, so callers must handle
	 * null, as getKATemplate does.
	 */
	public static class ShopTemplateData implements Nullable, Serializable {
		@SerializedName("activities")
		private List<ShopMenuContentItemModel> mActivityList;

		@Override
		public boolean isNull() {
			return false;
		}

		public List<ShopMenuContentItemModel> getActivityList() {
			return mActivityList;
		}

		public void setActivityList(List<ShopMenuContentItemModel> activityList) {
			this.mActivityList = activityList;
		}

		public static ShopTemplateData createNullShopTemplateData() {
			return new NullShopTemplateData();
		}

	}

	/**
	 * Shop-level details. Numbers such as prices, costs, scores and switch times arrive as strings
	 * and are parsed only where a getter needs a number (hasNoTakeoutCost, getShowSwitchTime).
	 * Object fields use the same lazy null-object getters as the outer class.
	 */
	public static class ShopInfo implements Nullable, Serializable {
		@SerializedName("address")
		private String mAddress;
		@SerializedName("average_score")
		private String mAverageScore;
		@SerializedName("saled_month")
		private String mSaledMonth;
		@SerializedName("takeout_price")
		private String mTakeoutPrice;
		@SerializedName("takeout_cost_original")
		private String mTakeoutCostOriginal;
		@SerializedName("takeout_dispatch_time")
		private TakeoutDispatchTime mTakeoutDispatchTime;
		@SerializedName("shop_id")
		private String mShopId;
		@SerializedName("logo_url")
		private String mShopLogo;
		@SerializedName("display_bussiness_time")
		private String mDisplayBussinessTime;
		@SerializedName("display_status_text")
		private String mDisplayStatusText;
		@SerializedName("takeout_cost_text")
		private String mTakeoutCostText;
		@SerializedName("highcost_msg")
		private String mHighCostMsg;
		@SerializedName("is_store")
		private String mIsStore;
		@SerializedName("shop_announcement")
		private String mShopAnnouncement;
		@SerializedName("takeout_box_price")
		private String mTakeoutBoxPrice;
		@SerializedName("start_dispatch_text")
		private String mStartDispatchText;
		@SerializedName("na_notice")
		private String mNaNotice;
		@SerializedName("title_name")
		private String mTitleName;
		@SerializedName("delivery_announcement")
		private List<String> mDeliveryAnnouncement;
		@SerializedName("is_custom_catlist")
		private String mIsCustomCatList;
		@SerializedName("takeout_cost")
		private String mTakeoutCost;
		@SerializedName("comment_num")
		private String mCommentNum;
		@SerializedName("distance")
		private String mDistance;
		@SerializedName("shop_lng")
		private String mShopLng;
		@SerializedName("shop_lat")
		private String mShopLat;
		@SerializedName("trevi_help_url")
		private String mTreviHelpUrl;
		@SerializedName("trevi_shopmenu_url")
		private String mTreviShopMenuUrl;
		@SerializedName("shop_name")
		private String mShopName;
		@SerializedName("takeout_cost_range")
		private String mTakeoutCostRange;
		@SerializedName("allzhe_discount_info")
		private AllZheDiscountInfo mAllZheDiscountInfo;
		@SerializedName("shop_phone_arr")
		private List<String> mShopPhone;
		@SerializedName("bussiness_status")
		private String mBusinessStatus;
		@SerializedName("bussiness_time")
		private String mBusinessTime;
		@SerializedName("start_time")
		private String mStartTime;
		@SerializedName("delivery_time")
		private String mDeliveryTime;
		@SerializedName("is_favorited")
		private String mIsFavorite;
		@SerializedName("baidu_support")
		private int mIsBaiduSupport;
		@SerializedName("qyxy_url")
		private String mQyxyUrl;
		@SerializedName("front_logistics_text")
		private String mFrontLogisticsText;
		@SerializedName("front_logistics_brand")
		private FrontLogisticsBrand mFrontLogisticsBrand;
		@SerializedName("share_tip")
		private ShareTip mShareTip;
		@SerializedName("shop_pindan_info")
		private ShopSpellInfo mSpellInfo;
		@SerializedName("wechat_share_info")
		private WechatShareInfo mWechatShareInfo;
		/**
		 * Stored as an int from JSON and exposed as a boolean by isCertificated, which treats only
		 * 1 as true.
		 */
		@SerializedName("is_certificated")
		private int mIsCertificated;
		@SerializedName("shop_certification_info")
		private List<String> mShopCertificationInfo;
		@SerializedName("cooking_stove_info")
		private List<String> mCookingStoveInfo;
		@SerializedName("shop_photo_info")
		private List<String> mShopPhotoInfo;
		@SerializedName("shop_safety_url")
		private String mShopSafetyUrl;
		@SerializedName("status_text")
		private String mStatusText;
		@SerializedName("shop_category")
		private List<String> mShopCategory;
		@SerializedName("show_texts")
		private ShowText mShowTexts;
		/**
		 * Read through getIsInRegion, which turns null into an empty string.
		 */
		@SerializedName("is_in_region")
		private String isInRegion;
		/**
		 * Kept as the raw string; getShowSwitchTime parses it each call and clamps negatives to
		 * zero.
		 */
		@SerializedName("shop_switch_time")
		private String mShowSwitchTime;
		@SerializedName("shop_dynamic_board")
		private ShopDynamicBoard mShopDynamicBoard;
		@SerializedName("shop_imagetext_board")
		private ShopImageBoard mShopImageBoard;
		@SerializedName("shop_kitchen_video")
		private ShopKitchenVideo mShopKitchenVideo;
		@SerializedName("special_category_tip")
		private List<SpecialTip> mSpecialTips;
		@SerializedName("welfare_basic_info")
		private List<WelfareBasicInfo> mWelfareBasicInfo;
		@SerializedName("welfare_act_info")
		private List<WelfareActInfo> mWelfareActInfo;
		@SerializedName("shop_brand")
		private String mShopBrand;
		
		
		/**
		 * A missing share block becomes a stored NullWechatShareInfo whose getters all return
		 * null.
		 */
		public WechatShareInfo getWechatShareInfo() {
			if (mWechatShareInfo == null) {
				mWechatShareInfo = WechatShareInfo.createNullWechatShareInfo();
			}
			return mWechatShareInfo;
		}

		/**
		 * Same lazy null-object rule; a NullShopKitchenVideo has null url, icon and background
		 * image.
		 */
		public ShopKitchenVideo getShopKitchenVideo() {
		    if (mShopKitchenVideo == null) {
		        mShopKitchenVideo = ShopKitchenVideo.createNullShopKitchenVideo();
		    }
			return mShopKitchenVideo;
		}
		
		public String getTreviShopMenuUrl() {
            return mTreviShopMenuUrl;
        }
		
		public String getTreviHelpUrl() {
            return mTreviHelpUrl;
        }
		
		public String getShopLat() {
            return mShopLat;
        }
		
		public String getShopLng() {
            return mShopLng;
        }
		
		public String getDistance() {
            return mDistance;
        }
		
		public String getCommentNum() {
			return mCommentNum;
		}
		
		/**
		 * Builds one styled text from the tip list, or returns null when Utils.hasContent rejects
		 * the list, so callers must null-check. Tips are appended in list order. A tip is coloured
		 * only when its colour string starts with '#'; otherwise its content is added unstyled.
		 */
		public SpannableTextBuilder getSpecialTips() {
			SpannableTextBuilder buf = null;
			if (Utils.hasContent(mSpecialTips)) {
				buf = new SpannableTextBuilder();
				for (SpecialTip specialTip : mSpecialTips) {
					int colorValue = Color.BLACK;
					// The empty check runs before charAt(0), so an empty colour string falls to
					// the plain branch instead of throwing.
					if (!TextUtils.isEmpty(specialTip.getColor()) && '#' == specialTip.getColor().charAt(0)) {
						// Color.parseColor throws IllegalArgumentException for text it cannot
						// parse, such as "#12", so a malformed colour that starts with '#' stops
						// the whole build.
						colorValue = Color.parseColor(specialTip.getColor());
						buf.appendSpan(specialTip.getContent(), new ForegroundColorSpan(colorValue));
					} else {
						buf.append(specialTip.getContent());
					}
				}
			}
			return buf;
		}
		
		public String getDisplayBussinessTime() {
			return mDisplayBussinessTime;
		}
		
		public String getDisplayStatusText() {
			return mDisplayStatusText;
		}
		
		/**
		 * Returns the same field as getHighCostMsg.
		 */
		public String getTakeoutCostExtra(){
			return mHighCostMsg;
		}
		
		public String getShopBrand() {
			return mShopBrand;
		}

		public String getShopId() {
            return mShopId;
        }

        public void setShopId(String shopId) {
            this.mShopId = shopId;
        }

        public String getShopLogo() {
            return mShopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.mShopLogo = shopLogo;
        }

        public String getAverageScore() {
            return mAverageScore;
        }

        public void setAverageScore(String averageScore) {
            this.mAverageScore = averageScore;
        }
        
        public ShareTip getShareTip() {
        	if (mShareTip == null) {
        		mShareTip = ShareTip.createNullShareTip();
        	}
            return mShareTip;
        }
        
        public void setSpellInfo(ShopSpellInfo spellInfo) {
            this.mSpellInfo = spellInfo;
        }
        
        public ShopSpellInfo getSpellInfo() {
        	if (mSpellInfo == null) {
        		mSpellInfo = ShopSpellInfo.createNullShopSpellInfo();
        	}
            return mSpellInfo;
        }
        
        public String getQyxyUrl() {
            return mQyxyUrl;
        }

        public void setShareTip(ShareTip shareTip) {
            this.mShareTip = shareTip;
        }

        public String getShopName() {
            return mShopName;
        }

        public void setShopName(String shopName) {
            this.mShopName = shopName;
        }

        public List<String> getShopPhone() {
            return mShopPhone;
        }

        public String getBusinessStatus() {
            return mBusinessStatus;
        }

        public void setBusinessStatus(String businessStatus) {
            this.mBusinessStatus = businessStatus;
        }

		public String getSaledMonth() {
			return mSaledMonth;
		}
		
		public void setSaledMonth(String saledMonth) {
			this.mSaledMonth = saledMonth;
		}

		public String getBusinessTime() {
			return mBusinessTime;
		}

		public void setBusinessTime(String businessTime) {
			this.mBusinessTime = businessTime;
		}

		public String getAddress() {
			return mAddress;
		}

		public void setAddress(String address) {
			this.mAddress = address;
		}

		public String getTakeoutPrice() {
			return mTakeoutPrice;
		}

		public void setTakeoutPrice(String takeoutPrice) {
			this.mTakeoutPrice = takeoutPrice;
		}

		public String getTakeoutCost() {
			return mTakeoutCost;
		}
		
		public String getTakeoutCostOriginal() {
			return mTakeoutCostOriginal;
		}
		
		/**
		 * A missing value is not stored: each call returns a new NullTakeoutDispatchTime, so
		 * changes made to it are lost.
		 */
		public TakeoutDispatchTime getTakeoutDispatchTime() {
		    return mTakeoutDispatchTime == null ? TakeoutDispatchTime.createNullTakoutDispatchTime() : mTakeoutDispatchTime;
		}
		
		public boolean hasNoTakeoutCost() {
		    return TextUtils.isEmpty(mTakeoutCost) || (NumberUtils.toDouble(mTakeoutCost) < 0.01);
		}
		
		public void setTakeoutCost(String takeoutCost) {
			this.mTakeoutCost = takeoutCost;
		}

		public String getDeliveryTime() {
			return mDeliveryTime;
		}
		
		public void setDeliveryTime(String deliveryTime) {
			this.mDeliveryTime = deliveryTime;
		}
		
		/**
		 * Returns the raw is_favorited string, not a boolean; getShopDetail passes it on
		 * unchanged.
		 */
		public String isFavorite() {
			return mIsFavorite;
		}
		
		public void setFavorite(String isFavorite) {
			this.mIsFavorite = isFavorite;
		}
				
		public String getFrontLogisticsText() {
            return mFrontLogisticsText;
        }

        public void setFrontLogisticsText(String frontLogisticsText) {
            this.mFrontLogisticsText = frontLogisticsText;
        }
       
        public AllZheDiscountInfo getAllZheDiscountInfo() {
        	if (mAllZheDiscountInfo == null) {
        		mAllZheDiscountInfo = AllZheDiscountInfo.createNullAllZheDiscountInfo();
        	}
            return mAllZheDiscountInfo;
        }

        public void setAllZheDiscountInfo(AllZheDiscountInfo allZheDiscountInfo) {
            this.mAllZheDiscountInfo = allZheDiscountInfo;
        }
        
        public String getTakeoutCostRange() {
            return mTakeoutCostRange;
        }

        public void setTakeoutCostRange(String takeoutCostRange) {
            this.mTakeoutCostRange = takeoutCostRange;
        }
    
        public String getTakeoutCostText() {
            return mTakeoutCostText;
        }

        public void setTakeoutCostText(String takeoutCostText) {
            this.mTakeoutCostText = takeoutCostText;
        }
    
        public String getHighCostMsg() {
            return mHighCostMsg;
        }

        public void setHighCostMsg(String highCostMsg) {
            this.mHighCostMsg = highCostMsg;
        }
        
        public String getShopAnnouncement() {
            return mShopAnnouncement;
        }

        public void setShopAnnouncement(String shopAnnouncement) {
            this.mShopAnnouncement = shopAnnouncement;
        }
        
        /**
         * Returns the raw is_store string, passed unchanged into ShopDetailModel.
         */
        public String isStore() {
            return mIsStore;
        }

        public void setStore(String isStore) {
            this.mIsStore = isStore;
        }
        
        public String getTakeoutBoxPrice() {
            return mTakeoutBoxPrice;
        }

        public void setTakeoutBoxPrice(String takeoutBoxPrice) {
            this.mTakeoutBoxPrice = takeoutBoxPrice;
        }
        
        /**
         * Returns the raw is_custom_catlist string; callers compare its text themselves.
         */
        public String isCustomCatList() {
            return mIsCustomCatList;
        }

        public void setCustomCatList(String isCustomCatList) {
            this.mIsCustomCatList = isCustomCatList;
        }
        
        public String getStartDispatchText() {
            return mStartDispatchText;
        }

        public void setStartDispatchText(String startDispatchText) {
            this.mStartDispatchText = startDispatchText;
        }
        
        public FrontLogisticsBrand getFrontLogisticsBrand() {
        	if (mFrontLogisticsBrand == null) {
        		mFrontLogisticsBrand = FrontLogisticsBrand.createNullFrontLogisticsBrand();
        	}
            return mFrontLogisticsBrand;
        }

        public void setFrontLogisticsBrand(FrontLogisticsBrand frontLogisticsBrand) {
            this.mFrontLogisticsBrand = frontLogisticsBrand;
        }
        
        public String getNaNotice() {
            return mNaNotice;
        }

        public void setNaNotice(String naNotice) {
            this.mNaNotice = naNotice;
        }
        
        public String getTitleName() {
            return mTitleName;
        }

        public void setTitleName(String titleName) {
            this.mTitleName = titleName;
        }
        
        /**
         * A null list becomes a stored empty list. getShopDetail relies on this when it calls
         * size() without a null check.
         */
        public List<WelfareBasicInfo> getWelfareBasicInfo() {
        	if (mWelfareBasicInfo == null) {
        		mWelfareBasicInfo = new ArrayList<WelfareBasicInfo>();
        	}
            return mWelfareBasicInfo;
        }

        public void setWelfareBasicInfo(List<WelfareBasicInfo> welfareBasicInfo) {
            this.mWelfareBasicInfo = welfareBasicInfo;
        }
        
        /**
         * Same lazy empty-list rule; both detail builders call size() and toArray on the result.
         */
        public List<WelfareActInfo> getWelfareActInfo() {
        	if (mWelfareActInfo == null) {
        		mWelfareActInfo = new ArrayList<WelfareActInfo>();
        	}
            return mWelfareActInfo;
        }

        public void setWelfareActInfo(List<WelfareActInfo> welfareActInfo) {
            this.mWelfareActInfo = welfareActInfo;
        }
        
        /**
         * A null field yields a new empty list that is not stored, so items added to it are lost;
         * use setDeliveryAnnouncement to keep them.
         */
        public List<String> getDeliveryAnnouncement() {
        	return mDeliveryAnnouncement == null ? new ArrayList<String>() : mDeliveryAnnouncement;
        }
        
        public void setDeliveryAnnouncement(List<String> deliveryAnnouncement) {
        	this.mDeliveryAnnouncement = deliveryAnnouncement;
        }

		@Override
		public boolean isNull() {
			return false;
		}
		
		public static ShopInfo createNullShopInfo() {
			return new NullShopInfo();
		}
		
		public static class NullTakeoutDispatchTime extends TakeoutDispatchTime {
			@Override
			public boolean isNull() {
				return true;
			}
		}
		
		/**
		 * Start and end of the delivery window, as strings. This start_time sits inside
		 * takeout_dispatch_time and is separate from ShopInfo's own start_time field.
		 */
		public static class TakeoutDispatchTime implements Nullable, Serializable {
			@SerializedName("start_time")
			private String mStartTime;
			@SerializedName("end_time")
			private String mEndTime;
			
			public String getStartTime() {
				return mStartTime;
			}

			public void setStartTime(String mStartTime) {
				this.mStartTime = mStartTime;
			}

			public String getEndTime() {
				return mEndTime;
			}

			public void setEndTime(String mEndTime) {
				this.mEndTime = mEndTime;
			}
			
			@Override
			public boolean isNull() {
				return false;
			}

			public static TakeoutDispatchTime createNullTakoutDispatchTime() {
				return new NullTakeoutDispatchTime();
			}
		}
		
		/**
		 * Discount details. The int fields default to 0 when their keys are absent, so a missing
		 * block and a zero value look the same here.
		 */
		public static class AllZheDiscountInfo implements Nullable, Serializable {
        	@SerializedName("discount_percent")
        	private int mDiscountPercent;
        	@SerializedName("toast_msg")
        	private String mToastMsg;
        	@SerializedName("cart_msg")
        	private String mCartMsg;
        	@SerializedName("discount_msg")
        	private String mDiscountMsg;
        	@SerializedName("used")
        	private int mUsed;
        	@SerializedName("show_discount")
        	private int mShowDiscount;

        	public int getDiscountPercent() {
        		return mDiscountPercent;
        	}

        	public void setDiscountPercent(int discountPercent) {
        		this.mDiscountPercent = discountPercent;
        	}

        	public String getToastMsg() {
        		return mToastMsg;
        	}

        	public void setToastMsg(String toastMsg) {
        		this.mToastMsg = toastMsg;
        	}

        	public int getUsed() {
        		return mUsed;
        	}

        	public void setUsed(int used) {
        		this.mUsed = used;
        	}
        			
        	public String getCartMsg() {
        		return mCartMsg;
        	}

        	public void setCartMsg(String cartMsg) {
        		this.mCartMsg = cartMsg;
        	}
        	
        	public String getDiscountMsg() {
        		return mDiscountMsg;
        	}

        	public void setDiscountMsg(String discountMsg) {
        		this.mDiscountMsg = discountMsg;
        	}

			public int getShowDiscount() {
				return mShowDiscount;
			}

			public void setShowDiscount(int showDiscount) {
				this.mShowDiscount = showDiscount;
			}
			
			@Override
			public boolean isNull() {
				return false;
			}

			public static AllZheDiscountInfo createNullAllZheDiscountInfo() {
				return new NullAllZheDiscountInfo();
			}
        }
		
		/**
		 * Stored by getAllZheDiscountInfo when the key was absent; every int reads 0 and every
		 * string null.
		 */
		public static class NullAllZheDiscountInfo extends AllZheDiscountInfo {
			@Override
			public boolean isNull() {
				return true;
			}
		}
		
		public String getStatusText(){
			return mStatusText;
		}
		
		public void setStatusText(String statusText){
			this.mStatusText = statusText;
		}
		
		/**
		 * Top-level start_time of the shop, separate from the dispatch window's start time.
		 */
		public String getStartTime(){
			return mStartTime;
		}
		
		public void setStartTime(String startTime){
			this.mStartTime = startTime;
		}
		
		/**
		 * Only the value 1 counts as certified; 0, 2 or an absent key all give false.
		 */
		public boolean isCertificated(){
			return mIsCertificated == 1;
		}
		
		/**
		 * Stores the boolean back as 1 or 0 so isCertificated round-trips it.
		 */
		public void setCertificated(boolean isCertificated){
			this.mIsCertificated = isCertificated ? 1 : 0;
		}
		
		public List<String> getShopCertificationInfo(){
			return mShopCertificationInfo;
		}
		
		public void setShopCertificationInfo(List<String> shopCertificationInfo){
			this.mShopCertificationInfo = shopCertificationInfo;
		}
		
		public List<String> getCookingStoveInfo(){
			return mCookingStoveInfo;
		}
		
		public void setCokkingStoveInfo(List<String> cookingStoveInfo){
			this.mCookingStoveInfo = cookingStoveInfo;
		}
		
		
		public List<String> getShopPhotoInfo(){
			return mShopPhotoInfo;
		}
		
		public void setShopPhotoInfo(List<String> shopPhotoInfo){
			this.mShopPhotoInfo = shopPhotoInfo;
		}
		
		public String getShopSafetyUrl(){
			return mShopSafetyUrl;
		}
		
		public void setShopSafetyUrl(String shopSafetyUrl){
			this.mShopSafetyUrl = shopSafetyUrl;
		}
		
		public List<String> getShopCategory() {
		    return mShopCategory;
		}
		
		public void setShopCategory(List<String> shopCategory) {
			this.mShopCategory = shopCategory;
		}
		
		/**
		 * A missing show_texts block becomes a stored NullShowText. The dish-stamping loops in
		 * getTakeoutMenu and getKATemplate depend on this never being null.
		 */
		public ShowText getShowTexts(){
			if(mShowTexts == null) {
				mShowTexts = ShowText.createNullShowText();
			}
			return mShowTexts;
		}
		
		public void setShowTexts(ShowText showText){
			this.mShowTexts = showText;
		}
		
		/**
		 * Null becomes "", so callers can call string methods without a null check; an absent key
		 * and an empty value look the same.
		 */
		public String getIsInRegion() {
			return isInRegion == null ? "" : isInRegion;
		}
		
		public void setIsInRegion(String isInRegion) {
			this.isInRegion = isInRegion;
		}
		
		/**
		 * Parses the stored string on each call and floors negatives at 0; for example, a parsed
		 * value of -5 gives 0.
		 */
		public int getShowSwitchTime() {
			int value = NumberUtils.toInt(mShowSwitchTime);
			return value < 0 ? 0 : value;
		}
		
		public void setShowSwitchTime(String showSwitchTime) {
			// String.valueOf on a null String reference picks the Object overload and stores the
			// text "null", not null.
			mShowSwitchTime = String.valueOf(showSwitchTime);
		}
		
		/**
		 * Lazy null-object getter; the stored NullShopDynamicBoard has null url, icon, text and
		 * time.
		 */
		public ShopDynamicBoard getShopDynamicBoard() {
			if(mShopDynamicBoard == null) {
				mShopDynamicBoard = ShopDynamicBoard.createNullShopDynamicBoard();
			}
			return mShopDynamicBoard;
		}
		
		public ShopImageBoard getShopImageBoard() {
		    if (mShopImageBoard == null) {
		        mShopImageBoard = ShopImageBoard.createNullShopImageBoard();
		    }
		    return mShopImageBoard;
		}
		
	}
	
	/**
	 * Board entry with a link, icon, text and time, all strings mapped from short JSON keys.
	 */
	public static class ShopDynamicBoard implements Nullable, Serializable {
		@SerializedName("url")
		private String mUrl;
		@SerializedName("icon")
		private String mIcon;
		@SerializedName("text")
		private String mText;
		@SerializedName("time")
		private String mTime;
		
		@Override
		public boolean isNull() {
			return false;
		}
		
		public static ShopDynamicBoard createNullShopDynamicBoard() {
			return new NullShopDynamicBoard();
		} 

		public String getUrl() {
		    return mUrl;
		}
		
		public void setUrl(String url) {
		    this.mUrl = url;
		}

		public String getIcon() {
			return mIcon;
		}

		public void setIcon(String imageUrl) {
			this.mIcon = imageUrl;
		}

		public String getText() {
			return mText;
		}

		public void setText(String text) {
			this.mText = text;
		}
		
		public String getTime() {
			return mTime;
		}
		
		/**
		 * The setter keeps the "m" prefix, unlike getTime.
		 */
		public void setmTime(String time) {
			this.mTime = time;
		}
	}
	
	/**
	 * Announcement board with text, image list and time. getImages may return null because the
	 * list has no empty default.
	 */
	public static class ShopImageBoard implements Nullable, Serializable {
	    @SerializedName("shop_dynamic_announcement_text")
	    private String mText;
	    @SerializedName("shop_dynamic_announcement_imgs")
	    private List<String> mImages;
        @SerializedName("shop_dynamic_announcement_time")
	    private String mTime;

	    public static ShopImageBoard createNullShopImageBoard() {
	        return new NullShopImageBoard();
	    }
	            
        public String getTime() {
            return mTime;
        }
        
        public void setTime(String time) {
            mTime = time;
        }
        
	    public String getText() {
	        return mText;
	    }

	    public void setText(String text) {
	        this.mText = text;
	    }

	    public List<String> getImages() {
	        return mImages;
	    }

	    public void setImages(List<String> images) {
	        this.mImages = images;
	    }

        @Override
        public boolean isNull() {
            return false;
        }
	    
	}
	
	/**
	 * Holds the combine-button text that the outer class copies into every dish item.
	 */
	public static class ShowText implements Nullable, Serializable {
		@SerializedName("starbucks_combine_btn_text")
		private String mStarbucksCombineBtnText;

		@Override
		public boolean isNull() {
			return false;
		}
		
		public static ShowText createNullShowText() {
			return new NullShowText();
		}

		public String getStarbucksCombineBtnText() {
			return mStarbucksCombineBtnText;
		}

		public void setStarbucksCombineBtnText(String mStarbucksCombineBtnText) {
			this.mStarbucksCombineBtnText = mStarbucksCombineBtnText;
		}
	}

	public static class NullShopInfo extends ShopInfo {
		@Override
		public boolean isNull() {
			return true;
		}
	}
	
	/**
	 * The last order's id and dish summary. getDishShow replaces a missing summary with a stored
	 * NullDishShow.
	 */
	public static class LastOrder implements Nullable, Serializable {
		@SerializedName("order_id")
		private String mOrderId;
		@SerializedName("dish_show")
		private DishShow mDishShow;
		
		public String getOrderId() {
			return mOrderId;
		}

		public void setOrderId(String orderId) {
			this.mOrderId = orderId;
		}

		public DishShow getDishShow() {
			if (mDishShow == null) {
				mDishShow = DishShow.createNullDishShow();
			}
			return mDishShow;
		}

		public void setDishShow(DishShow dishShow) {
			this.mDishShow = dishShow;
		}

		@Override
		public boolean isNull() {
			return false;
		}

		public static LastOrder createNullLastOrder() {
			return new NullLastOrder();
		}

		/**
		 * Two text forms of the ordered dishes, basic and detail, both possibly null.
		 */
		public static class DishShow implements Nullable, Serializable {
			@SerializedName("basic")
			private String mBasic;
			@SerializedName("detail")
			private String mDetail;

			public String getBasic() {
				return mBasic;
			}

			public void setBasic(String basic) {
				this.mBasic = basic;
			}

			public String getDetail() {
				return mDetail;
			}

			public void setDetail(String detail) {
				this.mDetail = detail;
			}
			
			public static DishShow createNullDishShow() {
				return new NullDishShow();
			}

			@Override
			public boolean isNull() {
				return false;
			}
			
		}
		
		public static class NullDishShow extends DishShow {
			@Override
			public boolean isNull() {
				return true;
			}
		}
		
	}
	
	public static class NullLastOrder extends LastOrder {
		@Override
		public boolean isNull() {
			return true;
		}
	}
	
	/**
	 * Share payload fields mapped one-to-one from JSON. There are no setters, so values come only
	 * from parsing.
	 */
	public static class WechatShareInfo implements Nullable, Serializable {
		@SerializedName("image")
		private String image;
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
		
		public static WechatShareInfo createNullWechatShareInfo() {
			return new NullWechatShareInfo();
		}
	}
	
	public static class NullWechatShareInfo extends WechatShareInfo {
		@Override
		public boolean isNull() {
			return true;
		}
	}

	/**
	 * Group-order state: a status code, an order id and a support flag, all defaulting to 0 or
	 * null when absent.
	 */
	public static class ShopSpellInfo implements Nullable, Serializable {
		@SerializedName("pindan_status")
		private int mSpellStatus;
		@SerializedName("pindan_id")
		private String mSpellId;
		@SerializedName("is_support_pindan")
		private int mSupportSpell;
		
		public void setIsSupportSpell(int isSupport) {
		    mSupportSpell = isSupport;
        }
		
		/**
		 * Returns the raw int, not a boolean; 0 is also the value when the key was absent.
		 */
		public int isSupportSpell() {
			return mSupportSpell;
		}
		
		public void setSpellId(String spellId) {
			this.mSpellId = spellId;
		}
		
		public String getSpellId() {
			return mSpellId;
		}
		
		public void setSpellStatus(int status) {
			this.mSpellStatus = status;
		}
		
		public int getSpellStatus() {
			return mSpellStatus;
		}
		
		/**
		 * Maps the status code to a label. Only 10 has one; any other code, including 0, gives an
		 * empty string.
		 */
		public String getStatusText() {
			String statusText = "";
			switch(mSpellStatus){
			case 10: 
				statusText = "拼单进行中"; 
				break;
			}
			return statusText;
		}
		
		@Override
		public boolean isNull() {
			return false;
		}
		
		public static ShopSpellInfo createNullShopSpellInfo() {
			return new NullShopSpellInfo();
		}
	}
	
	/**
	 * Video entry with icon, background image and url; there are no setters.
	 */
	public static class ShopKitchenVideo implements Nullable, Serializable {
	    @SerializedName("icon")
	    private String icon;
	    @SerializedName("bgimg")
	    private String bgimg;
	    @SerializedName("url")
	    private String url;
	    
	    public String getUrl() {
	        return url;
	    }
	    
	    public String getIcon() {
	        return icon;
	    }
	    
	    public String getBgImg() {
	        return bgimg;
	    }
	    
	    @Override
	    public boolean isNull() {
	        return false;
	    }
	    
	    public static ShopKitchenVideo createNullShopKitchenVideo(){
	        return new NullShopKitchenVideo();
	    }
	}
	
	public static class NullShopKitchenVideo extends ShopKitchenVideo {

        @Override
        public boolean isNull() {
            return true;
        }
	    
	}
	
	/**
	 * Still inherits TakeoutMenu.getData, so a null menu returns a stored empty dish list rather
	 * than null.
	 */
	public static class NullTakeoutMenu extends TakeoutMenu {
    	@Override
		public boolean isNull() {
			return true;
		}
    }

	public static class NullShowText extends ShowText {
		@Override
		public boolean isNull() {
			return true;
		}
	}

	public static class NullShopDynamicBoard extends ShopDynamicBoard {
		@Override
		public boolean isNull() {
			return true;
		}

	}
    
    public static class NullShopActivity extends ShopActivity {
		@Override
		public boolean isNull() {
			return true;
		}
	}
    
    public static class NullShopTemplateData extends ShopTemplateData {
		@Override
		public boolean isNull() {
			return true;
		}
	}
    
    public static class NullKATemplate extends KATemplate {
		@Override
		public boolean isNull() {
			return true;
		}
	}
    
    public static class NullShopSpellInfo extends ShopSpellInfo {
        @Override
        public boolean isNull() {
            return true;
        }
    }
    
    public static class NullShopImageBoard extends ShopImageBoard {
        @Override
        public boolean isNull() {
            return true;
        }
    }
    
    /**
     * Unlike the other null objects, this factory lives on the subclass itself;
     * getDishSpecialTopic calls it.
     */
    public static class NullDishSpecialTopic extends DishSpecialTopic {
		@Override
		public boolean isNull() {
			return true;
		}
		
		public static DishSpecialTopic createNullDishSpecialTopic() {
	        return new NullDishSpecialTopic();
        }
	}
	
	/**
	 * Copies shop fields into a new ShopDetailModel. Lists and nested objects are passed as the
	 * same references, so later changes to them show up in both models.
	 */
	public ShopDetailModel getShopDetail() {
		ShopDetailModel shopDetailModel = new ShopDetailModel();
		// Reads the mShopInfo field directly rather than through getShopInfo, so shop info must
		// already be set or installed; a null field makes this line throw.
		shopDetailModel.setShopId(mShopInfo.getShopId());
		shopDetailModel.setShopName(mShopInfo.getShopName());
		shopDetailModel.setShopLogo(mShopInfo.getShopLogo());
		shopDetailModel.setShopAnnouncement(mShopInfo.getShopAnnouncement());
		shopDetailModel.setAddress(mShopInfo.getAddress());
		shopDetailModel.setAverageScore(mShopInfo.getAverageScore());
		shopDetailModel.setSaledMonth(mShopInfo.getSaledMonth());
		shopDetailModel.setTakeoutPrice(mShopInfo.getTakeoutPrice());
		shopDetailModel.setTakeoutCost(mShopInfo.getTakeoutCost());
		shopDetailModel.setTakeoutCostRange(mShopInfo.getTakeoutCostRange());
		shopDetailModel.setDeliveryTime(mShopInfo.getDeliveryTime());
		shopDetailModel.setFrontLogisticsBrand(mShopInfo.getFrontLogisticsBrand());
		shopDetailModel.setBusinessTime(mShopInfo.getBusinessTime());
		shopDetailModel.setPhoneList(mShopInfo.getShopPhone());
		// Sizing the array to the list makes toArray fill it in place. The list is never null
		// because getWelfareActInfo supplies an empty one.
		int welfareActInfoSize = mShopInfo.getWelfareActInfo().size();
		shopDetailModel.setWelfareActInfo(mShopInfo.getWelfareActInfo().toArray(new WelfareActInfo[welfareActInfoSize]));
		List<WelfareBasicInfo> welfareBasicInfo = mShopInfo.getWelfareBasicInfo();
		int welfareBasicInfoSize = welfareBasicInfo.size();
		// ShopDetailModel only gets basic welfare info when there is at least one entry; otherwise
		// its own default is left untouched.
		if(welfareBasicInfoSize > 0) {
			ShopDetailWelfareBasicInfo[] shopDetailWelfareBasicInfo = new ShopDetailWelfareBasicInfo[welfareBasicInfoSize];
			for(int i = 0; i < welfareBasicInfoSize; i++) {
				shopDetailWelfareBasicInfo[i] = new ShopDetailWelfareBasicInfo();
				shopDetailWelfareBasicInfo[i].setMsg(welfareBasicInfo.get(i).getMsg());
				shopDetailWelfareBasicInfo[i].setType(welfareBasicInfo.get(i).getType());
				shopDetailWelfareBasicInfo[i].setOriginalUrl(welfareBasicInfo.get(i).getOriginalUrl());
			}
			shopDetailModel.setWelfareBasicInfo(shopDetailWelfareBasicInfo);
		}
		shopDetailModel.setShareTip(mShopInfo.getShareTip());
		shopDetailModel.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());
		shopDetailModel.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
		shopDetailModel.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
		shopDetailModel.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());
		// The boolean is passed back out as the string "1" or "0".
		shopDetailModel.setIsCertificated(mShopInfo.isCertificated() ? "1" : "0");
		shopDetailModel.setIsStore(mShopInfo.isStore());
		shopDetailModel.setIsFavorite(mShopInfo.isFavorite());
		shopDetailModel.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());
		return shopDetailModel;
	}	
	
	/**
	 * Builds the same kind of detail model as getShopDetail but also sets the logo url,
	 * company-info url, coordinates, distance and kitchen video, and leaves out the takeout cost.
	 * It also pulls icon urls out of certain welfare entries. The same precondition on mShopInfo
	 * applies.
	 */
	public ShopDetailModel getShopDetailWithDataExclude() {
		ShopDetailModel shopDetailModel = new ShopDetailModel();
		shopDetailModel.setShopId(mShopInfo.getShopId());
		shopDetailModel.setShopName(mShopInfo.getShopName());
		shopDetailModel.setShopLogo(mShopInfo.getShopLogo());
		shopDetailModel.setLogoUrl(mShopInfo.getShopLogo());
		shopDetailModel.setShopAnnouncement(mShopInfo.getShopAnnouncement());
		shopDetailModel.setAddress(mShopInfo.getAddress());
		shopDetailModel.setAverageScore(mShopInfo.getAverageScore());
		shopDetailModel.setSaledMonth(mShopInfo.getSaledMonth());
		shopDetailModel.setTakeoutPrice(mShopInfo.getTakeoutPrice());
		shopDetailModel.setTakeoutCostRange(mShopInfo.getTakeoutCostRange());
		shopDetailModel.setDeliveryTime(mShopInfo.getDeliveryTime());
		shopDetailModel.setFrontLogisticsBrand(mShopInfo.getFrontLogisticsBrand());
		shopDetailModel.setBusinessTime(mShopInfo.getBusinessTime());
		shopDetailModel.setPhoneList(mShopInfo.getShopPhone());
		shopDetailModel.setQyxyUrl(mShopInfo.getQyxyUrl());
		shopDetailModel.setShopLat(mShopInfo.getShopLat());
		shopDetailModel.setShopLng(mShopInfo.getShopLng());
		shopDetailModel.setDistance(mShopInfo.getDistance());
		shopDetailModel.setShopKitchenVideo(mShopInfo.getShopKitchenVideo());
		int welfareActInfoSize = mShopInfo.getWelfareActInfo().size();
		shopDetailModel.setWelfareActInfo(mShopInfo.getWelfareActInfo().toArray(new WelfareActInfo[welfareActInfoSize]));
		List<WelfareBasicInfo> welfareBasicInfo = mShopInfo.getWelfareBasicInfo();
		int welfareBasicInfoSize = welfareBasicInfo.size();
		if(welfareBasicInfoSize > 0) {
			ShopDetailWelfareBasicInfo[] shopDetailWelfareBasicInfo = new ShopDetailWelfareBasicInfo[welfareBasicInfoSize];
			for(int i = 0; i < welfareBasicInfoSize; i++) {
				shopDetailWelfareBasicInfo[i] = new ShopDetailWelfareBasicInfo();
				shopDetailWelfareBasicInfo[i].setMsg(welfareBasicInfo.get(i).getMsg());
				shopDetailWelfareBasicInfo[i].setType(welfareBasicInfo.get(i).getType());
				shopDetailWelfareBasicInfo[i].setOriginalUrl(welfareBasicInfo.get(i).getOriginalUrl());
				// Entries typed "bright_kitchen", "certification" or "cooking_stove" whose getUrl
				// is non-empty give their url to the matching icon field and are removed from the
				// array. Only the first matching branch applies per entry. If several entries
				// share a type, the last one's url wins.
				if (!Utils.isEmpty(shopDetailWelfareBasicInfo[i].getType())
						&& shopDetailWelfareBasicInfo[i].getType().equals("bright_kitchen")
						&& !Utils.isEmpty(shopDetailWelfareBasicInfo[i].getUrl())) {
					shopDetailModel.setmShopPhotoIconUrl(shopDetailWelfareBasicInfo[i].getUrl());
					// The slot is nulled rather than removed, so the array keeps its length. For
					// example, [bright_kitchen with url, other] becomes [null, other].
					shopDetailWelfareBasicInfo[i] = null;
				} else if (!Utils.isEmpty(shopDetailWelfareBasicInfo[i].getType())
						&& shopDetailWelfareBasicInfo[i].getType().equals("certification")
						&& !Utils.isEmpty(shopDetailWelfareBasicInfo[i].getUrl())) {
					shopDetailModel.setmShopCertificateIconUrl(shopDetailWelfareBasicInfo[i].getUrl());
					shopDetailWelfareBasicInfo[i] = null;
				} else if (!Utils.isEmpty(shopDetailWelfareBasicInfo[i].getType())
						&& shopDetailWelfareBasicInfo[i].getType().equals("cooking_stove")
						&& !Utils.isEmpty(shopDetailWelfareBasicInfo[i].getUrl())) {
					shopDetailModel.setCookingStoveIconUrl(shopDetailWelfareBasicInfo[i].getUrl());
					shopDetailWelfareBasicInfo[i] = null;
				}
			}
			// The array passed on can contain null slots where icon entries were taken out, so
			// readers of ShopDetailModel must skip nulls.
			shopDetailModel.setWelfareBasicInfo(shopDetailWelfareBasicInfo);
		}
		shopDetailModel.setShareTip(mShopInfo.getShareTip());
		shopDetailModel.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());
		shopDetailModel.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
		shopDetailModel.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
		shopDetailModel.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());
		shopDetailModel.setIsCertificated(mShopInfo.isCertificated() ? "1" : "0");
		shopDetailModel.setIsStore(mShopInfo.isStore());
		shopDetailModel.setIsFavorite(mShopInfo.isFavorite());
		shopDetailModel.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());
		return shopDetailModel;
	}
}
