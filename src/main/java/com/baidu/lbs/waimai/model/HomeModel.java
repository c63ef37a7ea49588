/*
 * Holds one home-page response and answers queries about it. A HomeModel wraps a single Result
 * whose public fields are filled from outside, and every instance getter that reads result checks
 * it for null first, falling back to null, an empty string, zero or a fixed placeholder.
 * getDataSet is the base model's list hook: each call with a result returns the live shop_info
 * list and also copies result.welfare_icon into a static map that all instances share and that
 * getWelfareInfoIconUrl reads. The nested classes are mostly field holders; a few parse numeric
 * strings with fallbacks or read query parameters out of a stored url. Several setters write into
 * result without a null check, so result must be assigned before they run.
 */
package com.baidu.lbs.waimai.model;

import android.net.Uri;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.commonbusinessmodule.startask.model.UserTaskInfo;
import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

// Every member first asks the hot-fix class map for a patched implementation and dispatches to it when present.
public class HomeModel extends DataSetJSONModel<ShopItemModel> {
   /**
    * Static, so it is shared by every HomeModel rather than kept per response. It stays null until
    * setWelfareIconMap runs, which getDataSet triggers whenever the current result carries a
    * welfare_icon map. getWelfareInfoIconUrl reads it, and getWelfareIconInfoMap hands it out
    * directly. Once created, the same HashMap instance is reused: later updates clear and refill
    * it instead of replacing it.
    */
   public static HashMap<String, String> WELFARE_ICON_INFO_MAP;
   /**
    * The whole response payload. No code here assigns it, so it stays null until outside code sets
    * it. The getters treat null as "no data" and return their fallback values. setShopInfo,
    * setisLogin, setFoodLab and setHomePageUI dereference it directly and so need it to be set
    * already.
    */
   public Result result;
   /**
    * Plain timestamp-like slot read and written only through getLastTime and setLastTime. Nothing
    * in this class interprets its value or ties it to result. A new instance starts at 0.
    */
   public long mLastTime;

   /**
    * Leaves result null and mLastTime 0. The value returned by the map lookup is ignored here, so
    * construction never dispatches elsewhere.
    */
   public HomeModel() {
      InstantFixClassMap.get(4431, 29148);
   }

   public long getLastTime() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29149);
      if(change != null) {
         return ((Number)change._access$dispatch(29149, this)).longValue();
      } else {
         return this.mLastTime;
      }
   }

   public void setLastTime(long mLastTime) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29150);
      if(change != null) {
         // The dispatch call takes Object arguments, so the primitive long is boxed into a Long
         // before it is handed over.
         change._access$dispatch(29150, this, new Long(mLastTime));
      } else {
         this.mLastTime = mLastTime;
      }
   }

   /**
    * Returns the shared static map itself, not a copy. Before the first setWelfareIconMap it
    * returns null. Because setWelfareIconMap clears and refills this same instance, a reference
    * obtained here later reflects whatever the most recent response published. It also loses its
    * old entries at that point.
    */
   public static HashMap<String, String> getWelfareIconInfoMap() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29151);
      return change != null?(HashMap)change._access$dispatch(29151):WELFARE_ICON_INFO_MAP;
   }

   /**
    * Looks one key up in the shared icon map. The two empty cases differ. If the map was never
    * created the result is the empty string. If the map exists but lacks the key, HashMap.get
    * gives null. For example, after a response publishing {a=x}, key "a" gives "x" and key "b"
    * gives null, whereas before any response both give "".
    */
   public static String getWelfareInfoIconUrl(String key) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29152);
      return change != null?(String)change._access$dispatch(29152, key):(WELFARE_ICON_INFO_MAP != null?(String)WELFARE_ICON_INFO_MAP.get(key):"");
   }

   public boolean hasFestival() {
      // Starts as false so that every path which skips the assignment (no result, no list, or an
      // exception) reports no festival.
      boolean hasFestival = false;
      IncrementalChange change = InstantFixClassMap.get(4431, 29153);
      if(change != null) {
         hasFestival = ((Boolean)change._access$dispatch(29153, this)).booleanValue();
      } else {
         try {
            // Both guards are needed: result and festival_list are each null until filled.
            // Utils.isNotEmpty then decides between an empty and a populated list. getFestival
            // relies on a true answer here before it reads element 0.
            if(this.result != null && this.result.festival_list != null) {
               hasFestival = Utils.isNotEmpty(this.result.festival_list);
            }
         } catch (Exception e) {
            // Any exception raised while checking the list is printed and swallowed, and the
            // method still returns false. Callers therefore never see an exception from this
            // check.
            ThrowableExtension.printStackTrace(e);
         }
      }

      return hasFestival;
   }

   public HomeModel.Result.ShopRank getShopRank() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29154);
      // Returns the nested ShopRank as stored, or null when there is no result. The rank position
      // inside it is a string; ShopRank.getShopRankPosition converts it to an int with a fallback
      // of -1.
      return change != null?(HomeModel.Result.ShopRank)change._access$dispatch(29154, this):(this.result != null?this.result.shop_rank:null);
   }

   /**
    * Returns nearshop_msg only when result exists and the message is non-empty according to
    * Utils.isEmpty. Otherwise it returns the fixed placeholder literal. setnearShop writes that
    * same literal for empty input, so both paths give callers one placeholder rather than null or
    * "".
    */
   public String getnearbyShop() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29155);
      return change != null?(String)change._access$dispatch(29155, this):(this.result != null && !Utils.isEmpty(this.result.nearshop_msg)?this.result.nearshop_msg:"（0家）");
   }

   /**
    * Does nothing when result is null, so a message set before the response arrives is dropped.
    * With a result, an empty or null argument becomes the same placeholder literal that
    * getnearbyShop returns. The stored field therefore never holds an empty value after this call.
    */
   public void setnearShop(String nearShop) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29156);
      if(change != null) {
         change._access$dispatch(29156, this, nearShop);
      } else if(this.result != null) {
         if(!TextUtils.isEmpty(nearShop)) {
            this.result.nearshop_msg = nearShop;
         } else {
            this.result.nearshop_msg = "（0家）";
         }
      }

   }

   /**
    * Replaces the shop list in place rather than swapping the reference. Anyone already holding
    * the list from getShopList or getDataSet sees the new items. result and result.shop_info must
    * both be non-null, and so must shopInfo. Passing the very list that getShopList returned
    * leaves it empty, because clear runs before addAll copies from it.
    */
   public void setShopInfo(List<ShopItemModel> shopInfo) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29157);
      if(change != null) {
         change._access$dispatch(29157, this, shopInfo);
      } else {
         // Clearing first keeps the list instance stable while removing the previous page of
         // shops. The order matters: adding before clearing would wipe the new items.
         this.result.shop_info.clear();
         this.result.shop_info.addAll(shopInfo);
      }

   }

   /**
    * Ignored while result is null. Otherwise it creates user_taste on first use and then copies
    * the argument into it. The list identity is preserved across calls, so holders of
    * getUserTaste's return value see the update. A null argument throws from addAll, after the
    * existing entries have already been cleared.
    */
   public void setUserTaste(ArrayList<HomeModel.UserTaste> userTaste) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29158);
      if(change != null) {
         change._access$dispatch(29158, this, userTaste);
      } else if(this.result != null) {
         // The lazy creation means a response that arrived without user_taste can still receive
         // tastes later. It also keeps clear from running on null.
         if(this.result.user_taste == null) {
            this.result.user_taste = new ArrayList<>();
         }

         this.result.user_taste.clear();
         this.result.user_taste.addAll(userTaste);
      }

   }

   public boolean hasNextPage() {
      // Defaults to true, so a missing result means "assume more pages". Only a present result
      // with has_next_page different from 1 turns it off. For example, 1 gives true, while 0 and 2
      // both give false. Result's constructor presets the field to 1, so a payload that never sets
      // it also reads as true.
      boolean hasNextPage = true;
      IncrementalChange change = InstantFixClassMap.get(4431, 29159);
      if(change != null) {
         hasNextPage = ((Boolean)change._access$dispatch(29159, this)).booleanValue();
      } else if(this.result != null && this.result.has_next_page != 1) {
         hasNextPage = false;
      }

      return hasNextPage;
   }

   /**
    * Hands back the live list held in result, which setUserTaste refills in place. It returns null
    * when either result or its user_taste is absent.
    */
   public ArrayList<HomeModel.UserTaste> getUserTaste() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29160);
      return change != null?(ArrayList)change._access$dispatch(29160, this):(this.result != null?this.result.user_taste:null);
   }

   /**
    * Returns "" only when result itself is missing. A present result whose rank_random_key was
    * never set yields null, so callers must handle both.
    */
   public String getRankRandomKey() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29161);
      return change != null?(String)change._access$dispatch(29161, this):(this.result != null?this.result.rank_random_key:"");
   }

   /**
    * Stores the key only when result exists, otherwise the call has no effect. An empty or null
    * key is stored as given, with no placeholder substitution.
    */
   public void setRankRandomKey(String rankRandomKey) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29162);
      if(change != null) {
         change._access$dispatch(29162, this, rankRandomKey);
      } else if(this.result != null) {
         this.result.rank_random_key = rankRandomKey;
      }

   }

   public int getCliententryStrategyTest() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29163);
      // Returns the raw int from the payload, or 0 without a result. Because an unset int field is
      // also 0, a missing field and an explicit 0 look the same to callers.
      return change != null?((Number)change._access$dispatch(29163, this)).intValue():(this.result != null?this.result.cliententry_strategy_test:0);
   }

   public HomeModel.Result.FoodSafeAnnouncement getFoodSafeAnnouncement() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29164);
      return change != null?(HomeModel.Result.FoodSafeAnnouncement)change._access$dispatch(29164, this):(this.result != null?this.result.safe_announcement:null);
   }

   public HomeModel.WeatherFloat getWeatherFloat() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29165);
      return change != null?(HomeModel.WeatherFloat)change._access$dispatch(29165, this):(this.result != null?this.result.weatherfloat:null);
   }

   /**
    * Stores the caller's list reference directly instead of copying it. This differs from
    * setUserTaste, which copies into its own list, so later changes to the argument are visible
    * here. It does nothing while result is null.
    */
   public void setIndex_sug_position(ArrayList<HomeHotModel.IndexSugPosition> indexSugPosition) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29166);
      if(change != null) {
         change._access$dispatch(29166, this, indexSugPosition);
      } else if(this.result != null) {
         this.result.index_sug_position = indexSugPosition;
      }

   }

   public ArrayList<HomeHotModel.IndexSugPosition> getIndex_sug_position() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29167);
      return change != null?(ArrayList)change._access$dispatch(29167, this):(this.result != null?this.result.index_sug_position:null);
   }

   /**
    * Like setIndex_sug_position, it keeps the caller's list reference without copying. It is a
    * no-op when result is null.
    */
   public void setRankPosition(ArrayList<HomeHotModel.RankPosition> rankPosition) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29168);
      if(change != null) {
         change._access$dispatch(29168, this, rankPosition);
      } else if(this.result != null) {
         this.result.rank_position = rankPosition;
      }

   }

   /**
    * Returns the same list object that setRankPosition stored, or null when result or the field is
    * absent.
    */
   public ArrayList<HomeHotModel.RankPosition> getRankPosition() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29169);
      return change != null?(ArrayList)change._access$dispatch(29169, this):(this.result != null?this.result.rank_position:null);
   }

   public HomeModel.FollowInfo getFollowInfo() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29170);
      return change != null?(HomeModel.FollowInfo)change._access$dispatch(29170, this):(this.result != null?this.result.follow_info:null);
   }

   public ArrayList<CouponTipModel> getCoupon_info() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29171);
      return change != null?(ArrayList)change._access$dispatch(29171, this):(this.result != null?this.result.coupon_info:null);
   }

   /**
    * Returns the live list of entry identifiers in server order. Mutating it changes the model.
    */
   public ArrayList<String> getEntryOrder() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29172);
      return change != null?(ArrayList)change._access$dispatch(29172, this):(this.result != null?this.result.entryorder:null);
   }

   public HomeModel.Result.Festival getFestival() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29173);
      // Exposes only the first festival. Later entries in festival_list are never returned by this
      // class. The hasFestival call guarantees the list is non-null and non-empty before index 0
      // is read. Otherwise the result is null.
      return change != null?(HomeModel.Result.Festival)change._access$dispatch(29173, this):(this.result != null && this.hasFestival()?(HomeModel.Result.Festival)this.result.festival_list.get(0):null);
   }

   /**
    * Reads result.member_info, the top-level member block. MarketInfo carries its own MemberInfo
    * in data_member, and that one is not consulted here.
    */
   public HomeModel.MemberInfo getMemberEntry() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29174);
      return change != null?(HomeModel.MemberInfo)change._access$dispatch(29174, this):(this.result != null?this.result.member_info:null);
   }

   public HomeModel.MarketInfo getMarketInfo() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29175);
      return change != null?(HomeModel.MarketInfo)change._access$dispatch(29175, this):(this.result != null?this.result.market_info:null);
   }

   /**
    * Delegates to Result.getAoi_id, which maps both null and "" to "". So without a patch this
    * returns a non-null string in every case: "" when result is absent or the id is blank.
    */
   public String getAoiId() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29176);
      return change != null?(String)change._access$dispatch(29176, this):(this.result != null?this.result.getAoi_id():"");
   }

   public RecallInfo getRecallInfo() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29177);
      return change != null?(RecallInfo)change._access$dispatch(29177, this):(this.result != null?this.result.recall_info:null);
   }

   public boolean hasBdExpress() {
      // Starts true and is switched off by the check below. Any missing piece (result, shopfilter,
      // or the switch value) ends as false.
      boolean hasExpress = true;
      IncrementalChange change = InstantFixClassMap.get(4431, 29178);
      if(change != null) {
         hasExpress = ((Boolean)change._access$dispatch(29178, this)).booleanValue();
      } else if(this.result == null || this.result.shopfilter == null || TextUtils.isEmpty(this.result.shopfilter.getDisplaySwitch()) || !"1".equals(this.result.shopfilter.getDisplaySwitch())) {
         hasExpress = false;
      }

      return hasExpress;
   }

   /**
    * Finds the message text for the "express" welfare item. It walks the welfare groups in list
    * order and, inside each group, its filter items in order. It returns the msg of the first item
    * whose type is "express". The result is "" when hasBdExpress is false, when no item matches,
    * or when the walk throws.
    */
   public String getBdExpressTxt() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29179);
      if(change != null) {
         return (String)change._access$dispatch(29179, this);
      } else {
         if(this.result != null && this.hasBdExpress()) {
            // The try covers the entire walk, so a group whose getFilter returns null, or any
            // other runtime error, is printed and ends in the "" fallback. It does not propagate
            // to the caller.
            try {
               if(this.result.shopfilter != null && Utils.isNotEmpty(this.result.shopfilter.getWelfareGroup())) {
                  // getWelfareGroup is called again on each pass. The loop relies on it returning
                  // the same list each time, so the size bound and the indexed get refer to the
                  // same data.
                  for(int groupIndex = 0; groupIndex < this.result.shopfilter.getWelfareGroup().size(); ++groupIndex) {
                     List<ShopFilterModel.WelfareItem> filter = this.result.shopfilter.getWelfareGroup().get(groupIndex).getFilter();

                     for(int itemIndex = 0; itemIndex < filter.size(); ++itemIndex) {
                        String type = filter.get(itemIndex).getType();
                        // Items with a null or empty type are skipped. The equals call alone would
                        // already reject them, so the isEmpty check changes no outcome.
                        if(!TextUtils.isEmpty(type) && "express".equals(type)) {
                           // The first match wins and ends the whole search. Later groups are
                           // never examined, and the msg is returned as stored, even if it is
                           // null.
                           return filter.get(itemIndex).getMsg();
                        }
                     }
                  }
               }
            } catch (Exception e) {
               ThrowableExtension.printStackTrace(e);
            }
         }

         // Reached when nothing matched, when the switch is off, or after an exception was
         // printed.
         return "";
      }
   }

   public String getBdExpressType() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29180);
      // Returns "express" exactly when hasBdExpress is true, otherwise "". This is the same
      // literal getBdExpressTxt matches against item types, so the two stay consistent.
      return change != null?(String)change._access$dispatch(29180, this):(this.hasBdExpress()?"express":"");
   }

   public List<HotSaleItemModel> getSellDish() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29181);
      return change != null?(List)change._access$dispatch(29181, this):(this.result != null?this.result.selldish:null);
   }

   public List<HomeModel.ActivityItem> getActivityList() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29182);
      return change != null?(List)change._access$dispatch(29182, this):(this.result != null?this.result.activity_list:null);
   }

   public DeliveryOrderModel getDeliveryOrder() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29183);
      return change != null?(DeliveryOrderModel)change._access$dispatch(29183, this):(this.result != null?this.result.deliveryorder:null);
   }

   public ShopListModel.ShopFilter getShopFilter() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29184);
      return change != null?(ShopListModel.ShopFilter)change._access$dispatch(29184, this):(this.result != null?this.result.shopfilter:null);
   }

   public HomeModel.EmergencyText getEmergencyText() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29185);
      return change != null?(HomeModel.EmergencyText)change._access$dispatch(29185, this):(this.result != null?this.result.emergency_text:null);
   }

   /**
    * Returns the same live list as getDataSet but skips its side effect of publishing welfare
    * icons to the shared static map.
    */
   public ArrayList<ShopItemModel> getShopList() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29186);
      return change != null?(ArrayList)change._access$dispatch(29186, this):(this.result != null?this.result.shop_info:null);
   }

   public List<ShopListModel.ActivityMobile> getActivityMobile() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29187);
      return change != null?(List)change._access$dispatch(29187, this):(this.result != null?this.result.activity_mobile:null);
   }

   public List<HomeModel.EightEntry> getEightEntry() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29188);
      // Returns the server-provided entry list as stored. Each EightEntry carries its own parsing
      // helpers for count and reminder values.
      return change != null?(List)change._access$dispatch(29188, this):(this.result != null?this.result.eight_entry:null);
   }

   public HomeModel.FoodLab getFoodLab() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29189);
      return change != null?(HomeModel.FoodLab)change._access$dispatch(29189, this):(this.result != null?this.result.food_lab:null);
   }

   public HomeModel.SpeedFood getSpeed_food() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29190);
      return change != null?(HomeModel.SpeedFood)change._access$dispatch(29190, this):(this.result != null?this.result.speed_food:null);
   }

   public ArrayList<HomeModel.Result.CouponItem> getCoupon_list() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29191);
      return change != null?(ArrayList)change._access$dispatch(29191, this):(this.result != null?this.result.coupon_list:null);
   }

   /**
    * "" only when result is absent. A present result with no isLogin value returns null.
    */
   public String getisLogin() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29192);
      return change != null?(String)change._access$dispatch(29192, this):(this.result != null?this.result.isLogin:"");
   }

   public String getShoplistTest() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29193);
      return change != null?(String)change._access$dispatch(29193, this):(this.result != null?this.result.shoplist_test:"");
   }

   /**
    * Writes through result without a null check, so it may only be called after result has been
    * assigned.
    */
   public void setisLogin(String isLogin) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29194);
      if(change != null) {
         change._access$dispatch(29194, this, isLogin);
      } else {
         this.result.isLogin = isLogin;
      }

   }

   /**
    * Like setisLogin, it dereferences result directly, so result must already be set. The FoodLab
    * reference is stored as given.
    */
   public void setFoodLab(HomeModel.FoodLab foodLab) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29195);
      if(change != null) {
         change._access$dispatch(29195, this, foodLab);
      } else {
         this.result.food_lab = foodLab;
      }

   }

   public HomeModel.HomePageUI getHomePageUI() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29196);
      return change != null?(HomeModel.HomePageUI)change._access$dispatch(29196, this):(this.result != null?this.result.homepage_ui:null);
   }

   /**
    * Requires a non-null result for the same reason as setFoodLab. The HomePageUI object is stored
    * by reference.
    */
   public void setHomePageUI(HomeModel.HomePageUI homePageUI) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29197);
      if(change != null) {
         change._access$dispatch(29197, this, homePageUI);
      } else {
         this.result.homepage_ui = homePageUI;
      }

   }

   /**
    * Publishes a new icon map for all instances. The first call creates the shared map. Later
    * calls clear and refill the existing instance, so references returned earlier by
    * getWelfareIconInfoMap stay valid and show the new content. The argument must be non-null, and
    * passing the shared map itself empties it, because clear runs before putAll.
    */
   public static void setWelfareIconMap(HashMap<String, String> map) {
      IncrementalChange change = InstantFixClassMap.get(4431, 29198);
      if(change != null) {
         change._access$dispatch(29198, map);
      } else {
         if(WELFARE_ICON_INFO_MAP == null) {
            WELFARE_ICON_INFO_MAP = new HashMap<>();
         } else {
            // Clearing before copying means keys absent from the new map disappear. For example,
            // an old {a=x,b=y} followed by a new {a=z} leaves only {a=z}.
            WELFARE_ICON_INFO_MAP.clear();
         }

         // Copies entries, so later changes to the argument map do not reach the shared map.
         WELFARE_ICON_INFO_MAP.putAll(map);
      }

   }

   @Override
   public ArrayList<ShopItemModel> getDataSet() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29199);
      if(change != null) {
         return (ArrayList)change._access$dispatch(29199, this);
      } else if(this.result != null) {
         if(this.result.welfare_icon != null) {
            // Calls the static setter, so it affects every HomeModel and every later
            // getWelfareInfoIconUrl lookup, not just this instance.
            setWelfareIconMap(this.result.welfare_icon);
         }

         // Returns the live list. setShopInfo later refills this same object, so adapters holding
         // it see the change.
         return this.result.shop_info;
      } else {
         return null;
      }
   }

   public int getTotal() {
      IncrementalChange change = InstantFixClassMap.get(4431, 29200);
      // 0 without a result. The value is taken from the payload as is, and this class never
      // reconciles it with the size of shop_info.
      return change != null?((Number)change._access$dispatch(29200, this)).intValue():(this.result != null?this.result.total:0);
   }

   /**
    * Per-shop summary used inside FoodLabItemEntry.shop_infos. It is a mutable holder with a
    * getter and setter per field and no derived values.
    */
   public static class ShopInfo {
      public String shop_id;
      public String shop_logo;
      public String shop_name;
      public String url;
      public String wid;
      /**
       * Kept as an int flag. The class gives it no fixed range and does not interpret it.
       */
      public int is_star_search_shop;
      public String recommend_text;

      public ShopInfo() {
         InstantFixClassMap.get(4424, 29088);
      }

      public String getShop_name() {
         IncrementalChange change = InstantFixClassMap.get(4424, 29089);
         return change != null?(String)change._access$dispatch(29089, this):this.shop_name;
      }

      public void setShop_name(String shop_name) {
         IncrementalChange change = InstantFixClassMap.get(4424, 29090);
         if(change != null) {
            change._access$dispatch(29090, this, shop_name);
         } else {
            this.shop_name = shop_name;
         }

      }

      public String getShop_logo() {
         IncrementalChange change = InstantFixClassMap.get(4424, 29091);
         return change != null?(String)change._access$dispatch(29091, this):this.shop_logo;
      }

      public void setShop_logo(String shop_logo) {
         IncrementalChange change = InstantFixClassMap.get(4424, 29092);
         if(change != null) {
            change._access$dispatch(29092, this, shop_logo);
         } else {
            this.shop_logo = shop_logo;
         }

      }

      public String getWid() {
         IncrementalChange change = InstantFixClassMap.get(4424, 29093);
         return change != null?(String)change._access$dispatch(29093, this):this.wid;
      }

      public void setWid(String wid) {
         IncrementalChange change = InstantFixClassMap.get(4424, 29094);
         if(change != null) {
            change._access$dispatch(29094, this, wid);
         } else {
            this.wid = wid;
         }

      }

      public String getUrl() {
         IncrementalChange change = InstantFixClassMap.get(4424, 29095);
         return change != null?(String)change._access$dispatch(29095, this):this.url;
      }

      public void setUrl(String url) {
         IncrementalChange change = InstantFixClassMap.get(4424, 29096);
         if(change != null) {
            change._access$dispatch(29096, this, url);
         } else {
            this.url = url;
         }

      }

      public String getRecommend_text() {
         IncrementalChange change = InstantFixClassMap.get(4424, 29097);
         return change != null?(String)change._access$dispatch(29097, this):this.recommend_text;
      }

      public void setRecommend_text(String recommend_text) {
         IncrementalChange change = InstantFixClassMap.get(4424, 29098);
         if(change != null) {
            change._access$dispatch(29098, this, recommend_text);
         } else {
            this.recommend_text = recommend_text;
         }

      }

      public int getIs_star_search_shop() {
         IncrementalChange change = InstantFixClassMap.get(4424, 29099);
         return change != null?((Number)change._access$dispatch(29099, this)).intValue():this.is_star_search_shop;
      }

      public void setIs_star_search_shop(int is_star_search_shop) {
         IncrementalChange change = InstantFixClassMap.get(4424, 29100);
         if(change != null) {
            // The int is boxed into an Integer only for the dispatch call, which takes Object
            // arguments.
            change._access$dispatch(29100, this, new Integer(is_star_search_shop));
         } else {
            this.is_star_search_shop = is_star_search_shop;
         }

      }

      public String getShop_id() {
         IncrementalChange change = InstantFixClassMap.get(4424, 29101);
         return change != null?(String)change._access$dispatch(29101, this):this.shop_id;
      }

      public void setShop_id(String shop_id) {
         IncrementalChange change = InstantFixClassMap.get(4424, 29102);
         if(change != null) {
            change._access$dispatch(29102, this, shop_id);
         } else {
            this.shop_id = shop_id;
         }

      }
   }

   /**
    * Read-only through its getters, though the fields are public and can be written directly.
    */
   public static class SpeedFood {
      public String pic;
      public String show;
      public String url;

      public SpeedFood() {
         InstantFixClassMap.get(4426, 29112);
      }

      public String getShow() {
         IncrementalChange change = InstantFixClassMap.get(4426, 29113);
         return change != null?(String)change._access$dispatch(29113, this):this.show;
      }

      public String getPic() {
         IncrementalChange change = InstantFixClassMap.get(4426, 29114);
         return change != null?(String)change._access$dispatch(29114, this):this.pic;
      }

      public String getUrl() {
         IncrementalChange change = InstantFixClassMap.get(4426, 29115);
         return change != null?(String)change._access$dispatch(29115, this):this.url;
      }
   }

   /**
    * Serializable with a fixed serialVersionUID, so its serialized form stays readable for as long
    * as the field layout stays compatible. All four fields are strings; position is kept as text
    * rather than parsed.
    */
   public static class UserTaste implements Serializable {
      /**
       * Changing this value makes previously serialized UserTaste data fail to deserialize into
       * this class.
       */
      public static final long serialVersionUID = 1L;
      public String id;
      public String taste;
      public String title;
      public String position;

      public UserTaste() {
         InstantFixClassMap.get(4427, 29116);
      }

      public String getId() {
         IncrementalChange change = InstantFixClassMap.get(4427, 29117);
         return change != null?(String)change._access$dispatch(29117, this):this.id;
      }

      public void setId(String id) {
         IncrementalChange change = InstantFixClassMap.get(4427, 29118);
         if(change != null) {
            change._access$dispatch(29118, this, id);
         } else {
            this.id = id;
         }

      }

      public String getTaste() {
         IncrementalChange change = InstantFixClassMap.get(4427, 29119);
         return change != null?(String)change._access$dispatch(29119, this):this.taste;
      }

      public void setTaste(String taste) {
         IncrementalChange change = InstantFixClassMap.get(4427, 29120);
         if(change != null) {
            change._access$dispatch(29120, this, taste);
         } else {
            this.taste = taste;
         }

      }

      public String getTitle() {
         IncrementalChange change = InstantFixClassMap.get(4427, 29121);
         return change != null?(String)change._access$dispatch(29121, this):this.title;
      }

      public void setTitle(String title) {
         IncrementalChange change = InstantFixClassMap.get(4427, 29122);
         if(change != null) {
            change._access$dispatch(29122, this, title);
         } else {
            this.title = title;
         }

      }

      public String getPosition() {
         IncrementalChange change = InstantFixClassMap.get(4427, 29123);
         return change != null?(String)change._access$dispatch(29123, this):this.position;
      }

      public void setPosition(String position) {
         IncrementalChange change = InstantFixClassMap.get(4427, 29124);
         if(change != null) {
            change._access$dispatch(29124, this, position);
         } else {
            this.position = position;
         }

      }
   }

   /**
    * Holder for the weather float data. It has getters only, so values come from direct writes to
    * the public fields.
    */
   public static class WeatherFloat {
      public String id;
      public String url;
      public String background_icon;
      public String icon;
      public String float_desc;
      public String float_detail;
      /**
       * An int whose unit is not defined in this class. It is returned unchanged by
       * getDisplay_time.
       */
      public int display_time;
      /**
       * Returned unchanged by getType. The class assigns no meaning to particular values.
       */
      public int type;

      public WeatherFloat() {
         InstantFixClassMap.get(4429, 29138);
      }

      public String getBackground_icon() {
         IncrementalChange change = InstantFixClassMap.get(4429, 29139);
         return change != null?(String)change._access$dispatch(29139, this):this.background_icon;
      }

      public String getIcon() {
         IncrementalChange change = InstantFixClassMap.get(4429, 29140);
         return change != null?(String)change._access$dispatch(29140, this):this.icon;
      }

      public String getFloat_desc() {
         IncrementalChange change = InstantFixClassMap.get(4429, 29141);
         return change != null?(String)change._access$dispatch(29141, this):this.float_desc;
      }

      public String getFloat_detail() {
         IncrementalChange change = InstantFixClassMap.get(4429, 29142);
         return change != null?(String)change._access$dispatch(29142, this):this.float_detail;
      }

      public int getType() {
         IncrementalChange change = InstantFixClassMap.get(4429, 29143);
         return change != null?((Number)change._access$dispatch(29143, this)).intValue():this.type;
      }

      public String getUrl() {
         IncrementalChange change = InstantFixClassMap.get(4429, 29144);
         return change != null?(String)change._access$dispatch(29144, this):this.url;
      }

      public String getId() {
         IncrementalChange change = InstantFixClassMap.get(4429, 29145);
         return change != null?(String)change._access$dispatch(29145, this):this.id;
      }

      public int getDisplay_time() {
         IncrementalChange change = InstantFixClassMap.get(4429, 29146);
         return change != null?((Number)change._access$dispatch(29146, this)).intValue():this.display_time;
      }
   }

   /**
    * Has no accessors at all; msg and type are read and written only as public fields.
    */
   public static class WelfareSwitch {
      public String msg;
      public String type;

      public WelfareSwitch() {
         InstantFixClassMap.get(4430, 29147);
      }
   }

   /**
    * The follow_order list is returned live by getFollow_order, not copied.
    */
   public static class FollowInfo {
      public String bdwm_url;
      public ArrayList<HomeModel.FollowOrder> follow_order;

      public FollowInfo() {
         InstantFixClassMap.get(4409, 28921);
      }

      public String getBdwm_url() {
         IncrementalChange change = InstantFixClassMap.get(4409, 28922);
         return change != null?(String)change._access$dispatch(28922, this):this.bdwm_url;
      }

      public ArrayList<HomeModel.FollowOrder> getFollow_order() {
         IncrementalChange change = InstantFixClassMap.get(4409, 28923);
         return change != null?(ArrayList)change._access$dispatch(28923, this):this.follow_order;
      }
   }

   /**
    * Bundles three sub-blocks. data_member uses the same MemberInfo type as Result.member_info,
    * but the two are separate objects; HomeModel.getMemberEntry returns only the latter.
    */
   public static class MarketInfo {
      public UserTaskInfo data_task;
      public MemberInfo data_member;
      public HomeModel.CollectCard data_card;

      public MarketInfo() {
         InstantFixClassMap.get(4416, 28968);
      }

      public UserTaskInfo getData_task() {
         IncrementalChange change = InstantFixClassMap.get(4416, 28969);
         return change != null?(UserTaskInfo)change._access$dispatch(28969, this):this.data_task;
      }

      public void setData_task(UserTaskInfo data_task) {
         IncrementalChange change = InstantFixClassMap.get(4416, 28970);
         if(change != null) {
            change._access$dispatch(28970, this, data_task);
         } else {
            this.data_task = data_task;
         }

      }

      public MemberInfo getData_member() {
         IncrementalChange change = InstantFixClassMap.get(4416, 28971);
         return change != null?(MemberInfo)change._access$dispatch(28971, this):this.data_member;
      }

      public void setData_member(MemberInfo data_member) {
         IncrementalChange change = InstantFixClassMap.get(4416, 28972);
         if(change != null) {
            change._access$dispatch(28972, this, data_member);
         } else {
            this.data_member = data_member;
         }

      }

      public HomeModel.CollectCard getData_card() {
         IncrementalChange change = InstantFixClassMap.get(4416, 28973);
         return change != null?(HomeModel.CollectCard)change._access$dispatch(28973, this):this.data_card;
      }

      public void setData_card(HomeModel.CollectCard data_card) {
         IncrementalChange change = InstantFixClassMap.get(4416, 28974);
         if(change != null) {
            change._access$dispatch(28974, this, data_card);
         } else {
            this.data_card = data_card;
         }

      }
   }

   /**
    * Six campaign-tracking strings. The camelCase accessors map one-to-one onto the snake_case
    * fields, for example getUtmSource to utm_source.
    */
   public static class Utm {
      public String utm_source;
      public String utm_medium;
      public String utm_content;
      public String utm_term;
      public String utm_campaign;
      public String utm_cid;

      public Utm() {
         InstantFixClassMap.get(4428, 29125);
      }

      public String getUtmSource() {
         IncrementalChange change = InstantFixClassMap.get(4428, 29126);
         return change != null?(String)change._access$dispatch(29126, this):this.utm_source;
      }

      public void setUtmSource(String utm_source) {
         IncrementalChange change = InstantFixClassMap.get(4428, 29127);
         if(change != null) {
            change._access$dispatch(29127, this, utm_source);
         } else {
            this.utm_source = utm_source;
         }

      }

      public String getUtmMedium() {
         IncrementalChange change = InstantFixClassMap.get(4428, 29128);
         return change != null?(String)change._access$dispatch(29128, this):this.utm_medium;
      }

      public void setUtmMedium(String utm_medium) {
         IncrementalChange change = InstantFixClassMap.get(4428, 29129);
         if(change != null) {
            change._access$dispatch(29129, this, utm_medium);
         } else {
            this.utm_medium = utm_medium;
         }

      }

      public String getUtmContent() {
         IncrementalChange change = InstantFixClassMap.get(4428, 29130);
         return change != null?(String)change._access$dispatch(29130, this):this.utm_content;
      }

      public void setUtmContent(String utm_content) {
         IncrementalChange change = InstantFixClassMap.get(4428, 29131);
         if(change != null) {
            change._access$dispatch(29131, this, utm_content);
         } else {
            this.utm_content = utm_content;
         }

      }

      public String getUtmTerm() {
         IncrementalChange change = InstantFixClassMap.get(4428, 29132);
         return change != null?(String)change._access$dispatch(29132, this):this.utm_term;
      }

      public void setUtmTerm(String utm_term) {
         IncrementalChange change = InstantFixClassMap.get(4428, 29133);
         if(change != null) {
            change._access$dispatch(29133, this, utm_term);
         } else {
            this.utm_term = utm_term;
         }

      }

      public String getUtmCampaign() {
         IncrementalChange change = InstantFixClassMap.get(4428, 29134);
         return change != null?(String)change._access$dispatch(29134, this):this.utm_campaign;
      }

      public void setUtmCampaign(String utm_campaign) {
         IncrementalChange change = InstantFixClassMap.get(4428, 29135);
         if(change != null) {
            change._access$dispatch(29135, this, utm_campaign);
         } else {
            this.utm_campaign = utm_campaign;
         }

      }

      public String getUtmCid() {
         IncrementalChange change = InstantFixClassMap.get(4428, 29136);
         return change != null?(String)change._access$dispatch(29136, this):this.utm_cid;
      }

      public void setUtmCid(String utm_cid) {
         IncrementalChange change = InstantFixClassMap.get(4428, 29137);
         if(change != null) {
            change._access$dispatch(29137, this, utm_cid);
         } else {
            this.utm_cid = utm_cid;
         }

      }
   }

   /**
    * Serializable entry-grid item with a fixed serialVersionUID. tag_remind and total_count are
    * stored as strings, but their int accessors parse them and their setters write decimal text,
    * so values round-trip through either form.
    */
   public static class EightEntry implements Serializable {
      public static final long serialVersionUID = 1L;
      public String contentid;
      public String id;
      public String name;
      public String pic;
      public String type;
      public String tag_remind;
      public String url;
      /**
       * Text form of a count. getTotalCount parses it and setTotalCount rewrites it as decimal
       * text.
       */
      public String total_count;
      public HomeModel.Bubble bubble;
      public HomeModel.EightEntryFilter filter;
      public String utm_source;
      public String utm_medium;
      public String utm_campaign;
      public String utm_content;
      public String utm_term;
      public String aoi_id;
      public String city_id;
      public String cid;
      /**
       * Plain int with a direct getter and setter. It is not tied to the entry's place in any
       * list.
       */
      public int index;

      public EightEntry() {
         InstantFixClassMap.get(4406, 28876);
      }

      public String getContentId() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28877);
         return change != null?(String)change._access$dispatch(28877, this):this.contentid;
      }

      public String getId() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28878);
         return change != null?(String)change._access$dispatch(28878, this):this.id;
      }

      /**
       * Builds a key joining name, city_id, aoi_id and the bubble's image url, start time and end
       * time with underscores. For example, A, 1, 2, u, 3, 4 give "A_1_2_u_3_4". A null field
       * appears as "null" in the text. Without a bubble it returns "". Any change to the image or
       * time window produces a different key.
       */
      public String getBubbleSavedInfo() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28879);
         return change != null?(String)change._access$dispatch(28879, this):(this.bubble != null?this.name + "_" + this.city_id + "_" + this.aoi_id + "_" + this.bubble.getImgUrl() + "_" + this.bubble.getStime() + "_" + this.bubble.getEtime():"");
      }

      public HomeModel.Bubble getBubble() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28880);
         return change != null?(HomeModel.Bubble)change._access$dispatch(28880, this):this.bubble;
      }

      /**
       * Parses tag_remind to an int, falling back to 0. For example, "3" gives 3, while null, "",
       * "abc" and " 3" all give 0, because Integer.valueOf neither trims nor accepts null. Values
       * outside the int range also fall back to 0.
       */
      public int getTagRemind() {
         int tagRemind = 0;
         IncrementalChange change = InstantFixClassMap.get(4406, 28881);
         if(change != null) {
            tagRemind = ((Number)change._access$dispatch(28881, this)).intValue();
         } else {
            try {
               // Integer.valueOf returns a boxed Integer that is unboxed on assignment. Its
               // NumberFormatException for bad text lands in the catch below.
               tagRemind = Integer.valueOf(this.tag_remind);
            } catch (Exception e) {
               // not a number: keep 0
            }
         }

         return tagRemind;
      }

      /**
       * Stores the int as decimal text, so setTagRemind(5) followed by getTagRemind returns 5.
       * Negative values are stored with their sign.
       */
      public void setTagRemind(int tagRemind) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28882);
         if(change != null) {
            change._access$dispatch(28882, this, new Integer(tagRemind));
         } else {
            this.tag_remind = String.valueOf(tagRemind);
         }

      }

      public String getType() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28883);
         return change != null?(String)change._access$dispatch(28883, this):this.type;
      }

      public void setType(String type) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28884);
         if(change != null) {
            change._access$dispatch(28884, this, type);
         } else {
            this.type = type;
         }

      }

      public String getPic() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28885);
         return change != null?(String)change._access$dispatch(28885, this):this.pic;
      }

      public void setPic(String pic) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28886);
         if(change != null) {
            change._access$dispatch(28886, this, pic);
         } else {
            this.pic = pic;
         }

      }

      public String getUrl() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28887);
         return change != null?(String)change._access$dispatch(28887, this):this.url;
      }

      public void setUrl(String url) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28888);
         if(change != null) {
            change._access$dispatch(28888, this, url);
         } else {
            this.url = url;
         }

      }

      public String getName() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28889);
         return change != null?(String)change._access$dispatch(28889, this):this.name;
      }

      public void setName(String name) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28890);
         if(change != null) {
            change._access$dispatch(28890, this, name);
         } else {
            this.name = name;
         }

      }

      /**
       * Same parsing rule as getTagRemind, applied to total_count. For example, "12" gives 12, and
       * null or non-numeric text gives 0.
       */
      public int getTotalCount() {
         int totalCount = 0;
         IncrementalChange change = InstantFixClassMap.get(4406, 28891);
         if(change != null) {
            totalCount = ((Number)change._access$dispatch(28891, this)).intValue();
         } else {
            try {
               totalCount = Integer.valueOf(this.total_count);
            } catch (Exception e) {
               // not a number: keep 0
            }
         }

         return totalCount;
      }

      /**
       * Writes decimal text back into total_count. For example, 7 becomes "7".
       */
      public void setTotalCount(int totalCount) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28892);
         if(change != null) {
            change._access$dispatch(28892, this, new Integer(totalCount));
         } else {
            this.total_count = String.valueOf(totalCount);
         }

      }

      /**
       * Returns the nested filter object as stored, or null when the entry has none.
       */
      public HomeModel.EightEntryFilter getFilter() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28893);
         return change != null?(HomeModel.EightEntryFilter)change._access$dispatch(28893, this):this.filter;
      }

      public void setFilter(HomeModel.EightEntryFilter filter) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28894);
         if(change != null) {
            change._access$dispatch(28894, this, filter);
         } else {
            this.filter = filter;
         }

      }

      public String getUtmCampaign() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28895);
         return change != null?(String)change._access$dispatch(28895, this):this.utm_campaign;
      }

      public void setUtmCampaign(String utm_campaign) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28896);
         if(change != null) {
            change._access$dispatch(28896, this, utm_campaign);
         } else {
            this.utm_campaign = utm_campaign;
         }

      }

      public String getUtmContent() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28897);
         return change != null?(String)change._access$dispatch(28897, this):this.utm_content;
      }

      public void setUtmContent(String utm_content) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28898);
         if(change != null) {
            change._access$dispatch(28898, this, utm_content);
         } else {
            this.utm_content = utm_content;
         }

      }

      public String getUtmMedium() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28899);
         return change != null?(String)change._access$dispatch(28899, this):this.utm_medium;
      }

      public void setUtmMedium(String utm_medium) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28900);
         if(change != null) {
            change._access$dispatch(28900, this, utm_medium);
         } else {
            this.utm_medium = utm_medium;
         }

      }

      public String getUtmSource() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28901);
         return change != null?(String)change._access$dispatch(28901, this):this.utm_source;
      }

      public void setUtmSource(String utm_source) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28902);
         if(change != null) {
            change._access$dispatch(28902, this, utm_source);
         } else {
            this.utm_source = utm_source;
         }

      }

      public String getUtmTerm() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28903);
         return change != null?(String)change._access$dispatch(28903, this):this.utm_term;
      }

      public void setUtmTerm(String utm_term) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28904);
         if(change != null) {
            change._access$dispatch(28904, this, utm_term);
         } else {
            this.utm_term = utm_term;
         }

      }

      public String getCid() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28905);
         return change != null?(String)change._access$dispatch(28905, this):this.cid;
      }

      public void setCid(String cid) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28906);
         if(change != null) {
            change._access$dispatch(28906, this, cid);
         } else {
            this.cid = cid;
         }

      }

      public int getIndex() {
         IncrementalChange change = InstantFixClassMap.get(4406, 28907);
         return change != null?((Number)change._access$dispatch(28907, this)).intValue():this.index;
      }

      public void setIndex(int index) {
         IncrementalChange change = InstantFixClassMap.get(4406, 28908);
         if(change != null) {
            change._access$dispatch(28908, this, new Integer(index));
         } else {
            this.index = index;
         }

      }
   }

   /**
    * A flag string plus an image url and start and end time strings. The class compares only flag;
    * the times are returned as raw text and are used as-is in EightEntry.getBubbleSavedInfo.
    */
   public static class Bubble implements Serializable {
      public static final long serialVersionUID = 1L;
      public String flag;
      public String img_url;
      public String stime;
      public String etime;

      public Bubble() {
         InstantFixClassMap.get(4403, 28847);
      }

      public String getFlag() {
         IncrementalChange change = InstantFixClassMap.get(4403, 28848);
         return change != null?(String)change._access$dispatch(28848, this):this.flag;
      }

      public String getImgUrl() {
         IncrementalChange change = InstantFixClassMap.get(4403, 28849);
         return change != null?(String)change._access$dispatch(28849, this):this.img_url;
      }

      public String getStime() {
         IncrementalChange change = InstantFixClassMap.get(4403, 28850);
         return change != null?(String)change._access$dispatch(28850, this):this.stime;
      }

      public String getEtime() {
         IncrementalChange change = InstantFixClassMap.get(4403, 28851);
         return change != null?(String)change._access$dispatch(28851, this):this.etime;
      }

      public boolean isTodayClickType() {
         IncrementalChange change = InstantFixClassMap.get(4403, 28852);
         // True only when flag is exactly "2". A null flag is safe here because the literal is the
         // receiver of equals.
         return change != null?((Boolean)change._access$dispatch(28852, this)).booleanValue():"2".equals(this.flag);
      }

      public boolean isOnceClickType() {
         IncrementalChange change = InstantFixClassMap.get(4403, 28853);
         // True only when flag is exactly "1". Since flag holds one value, at most one of the two
         // checks can be true. Any other value, such as "0", makes both false.
         return change != null?((Boolean)change._access$dispatch(28853, this)).booleanValue():"1".equals(this.flag);
      }
   }

   /**
    * Three filter strings with a getter and setter each. It is serializable alongside EightEntry,
    * which holds it.
    */
   public static class EightEntryFilter implements Serializable {
      public static final long serialVersionUID = 1L;
      public String taste;
      public String sortby;
      public String promotion;

      public EightEntryFilter() {
         InstantFixClassMap.get(4407, 28909);
      }

      public String getTaste() {
         IncrementalChange change = InstantFixClassMap.get(4407, 28910);
         return change != null?(String)change._access$dispatch(28910, this):this.taste;
      }

      public void setTaste(String taste) {
         IncrementalChange change = InstantFixClassMap.get(4407, 28911);
         if(change != null) {
            change._access$dispatch(28911, this, taste);
         } else {
            this.taste = taste;
         }

      }

      public String getSortby() {
         IncrementalChange change = InstantFixClassMap.get(4407, 28912);
         return change != null?(String)change._access$dispatch(28912, this):this.sortby;
      }

      public void setSortby(String sortby) {
         IncrementalChange change = InstantFixClassMap.get(4407, 28913);
         if(change != null) {
            change._access$dispatch(28913, this, sortby);
         } else {
            this.sortby = sortby;
         }

      }

      public String getPromotion() {
         IncrementalChange change = InstantFixClassMap.get(4407, 28914);
         return change != null?(String)change._access$dispatch(28914, this):this.promotion;
      }

      public void setPromotion(String promotion) {
         IncrementalChange change = InstantFixClassMap.get(4407, 28915);
         if(change != null) {
            change._access$dispatch(28915, this, promotion);
         } else {
            this.promotion = promotion;
         }

      }
   }

   /**
    * Holder for one food-lab entry. shop_infos is stored and returned by reference, so edits
    * through either side affect the same list.
    */
   public static class FoodLabItemEntry {
      public String name;
      public String topic;
      public String sub_topic;
      public String entry_url;
      public String entry_gif_url;
      public String target_url;
      public ArrayList<HomeModel.ShopInfo> shop_infos;
      public String type;
      public String subject_id;

      public FoodLabItemEntry() {
         InstantFixClassMap.get(4412, 28935);
      }

      public String getName() {
         IncrementalChange change = InstantFixClassMap.get(4412, 28936);
         return change != null?(String)change._access$dispatch(28936, this):this.name;
      }

      public String getTopic() {
         IncrementalChange change = InstantFixClassMap.get(4412, 28937);
         return change != null?(String)change._access$dispatch(28937, this):this.topic;
      }

      public String getSub_topic() {
         IncrementalChange change = InstantFixClassMap.get(4412, 28938);
         return change != null?(String)change._access$dispatch(28938, this):this.sub_topic;
      }

      public String getEntry_url() {
         IncrementalChange change = InstantFixClassMap.get(4412, 28939);
         return change != null?(String)change._access$dispatch(28939, this):this.entry_url;
      }

      public String getTarget_url() {
         IncrementalChange change = InstantFixClassMap.get(4412, 28940);
         return change != null?(String)change._access$dispatch(28940, this):this.target_url;
      }

      public void setName(String name) {
         IncrementalChange change = InstantFixClassMap.get(4412, 28941);
         if(change != null) {
            change._access$dispatch(28941, this, name);
         } else {
            this.name = name;
         }

      }

      public void setTopic(String topic) {
         IncrementalChange change = InstantFixClassMap.get(4412, 28942);
         if(change != null) {
            change._access$dispatch(28942, this, topic);
         } else {
            this.topic = topic;
         }

      }

      public void setSub_topic(String sub_topic) {
         IncrementalChange change = InstantFixClassMap.get(4412, 28943);
         if(change != null) {
            change._access$dispatch(28943, this, sub_topic);
         } else {
            this.sub_topic = sub_topic;
         }

      }

      public void setEntry_url(String entry_url) {
         IncrementalChange change = InstantFixClassMap.get(4412, 28944);
         if(change != null) {
            change._access$dispatch(28944, this, entry_url);
         } else {
            this.entry_url = entry_url;
         }

      }

      public String getEntry_gif_url() {
         IncrementalChange change = InstantFixClassMap.get(4412, 28945);
         return change != null?(String)change._access$dispatch(28945, this):this.entry_gif_url;
      }

      public void setEntry_gif_url(String entry_gif_url) {
         IncrementalChange change = InstantFixClassMap.get(4412, 28946);
         if(change != null) {
            change._access$dispatch(28946, this, entry_gif_url);
         } else {
            this.entry_gif_url = entry_gif_url;
         }

      }

      public void setTarget_url(String target_url) {
         IncrementalChange change = InstantFixClassMap.get(4412, 28947);
         if(change != null) {
            change._access$dispatch(28947, this, target_url);
         } else {
            this.target_url = target_url;
         }

      }

      public ArrayList<HomeModel.ShopInfo> getShop_infos() {
         IncrementalChange change = InstantFixClassMap.get(4412, 28948);
         return change != null?(ArrayList)change._access$dispatch(28948, this):this.shop_infos;
      }

      public void setShop_infos(ArrayList<HomeModel.ShopInfo> shop_infos) {
         IncrementalChange change = InstantFixClassMap.get(4412, 28949);
         if(change != null) {
            change._access$dispatch(28949, this, shop_infos);
         } else {
            this.shop_infos = shop_infos;
         }

      }

      public String getType() {
         IncrementalChange change = InstantFixClassMap.get(4412, 28950);
         return change != null?(String)change._access$dispatch(28950, this):this.type;
      }

      public void setType(String type) {
         IncrementalChange change = InstantFixClassMap.get(4412, 28951);
         if(change != null) {
            change._access$dispatch(28951, this, type);
         } else {
            this.type = type;
         }

      }

      public String getSubject_id() {
         IncrementalChange change = InstantFixClassMap.get(4412, 28952);
         return change != null?(String)change._access$dispatch(28952, this):this.subject_id;
      }

      public void setSubject_id(String subject_id) {
         IncrementalChange change = InstantFixClassMap.get(4412, 28953);
         if(change != null) {
            change._access$dispatch(28953, this, subject_id);
         } else {
            this.subject_id = subject_id;
         }

      }
   }

   /**
    * Display data for one activity card. Most getters return their field directly. getTag and
    * getJsonData derive values from the query string of activity_url, and getUrl turns a missing
    * url into "".
    */
   public static class ActivityItem {
      public String title;
      public String sub_title;
      public String count_down_time;
      public String next_seckill;
      public String count_down_color;
      public String image_id;
      public String background_color;
      public String img_url;
      public String desc;
      public String head_icon;
      public String spec_icon;
      public String title_color;
      public String desc_color;
      public String activity_url;
      public String sub_title_color;
      /**
       * Tracking parameters for the card, returned by reference through getUtm.
       */
      public Utm utm;
      public String tag_text;
      /**
       * Set only through setPosition. It starts at 0 until assigned.
       */
      public int position;

      public ActivityItem() {
         InstantFixClassMap.get(4401, 28805);
      }

      public String getTag_text() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28806);
         return change != null?(String)change._access$dispatch(28806, this):this.tag_text;
      }

      public void setTag_text(String tag_text) {
         IncrementalChange change = InstantFixClassMap.get(4401, 28807);
         if(change != null) {
            change._access$dispatch(28807, this, tag_text);
         } else {
            this.tag_text = tag_text;
         }

      }

      public String getCountDownTime() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28808);
         return change != null?(String)change._access$dispatch(28808, this):this.count_down_time;
      }

      public String getNextSeckill() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28809);
         return change != null?(String)change._access$dispatch(28809, this):this.next_seckill;
      }

      public String getImage_id() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28810);
         return change != null?(String)change._access$dispatch(28810, this):this.image_id;
      }

      public String getBackgroundColor() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28811);
         return change != null?(String)change._access$dispatch(28811, this):this.background_color;
      }

      public void setPosition(int position) {
         IncrementalChange change = InstantFixClassMap.get(4401, 28812);
         if(change != null) {
            change._access$dispatch(28812, this, new Integer(position));
         } else {
            this.position = position;
         }

      }

      public int getPosition() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28813);
         return change != null?((Number)change._access$dispatch(28813, this)).intValue():this.position;
      }

      public String getHeadIcon() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28814);
         return change != null?(String)change._access$dispatch(28814, this):this.head_icon;
      }

      public Utm getUtm() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28815);
         return change != null?(Utm)change._access$dispatch(28815, this):this.utm;
      }

      public String getTitleColor() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28816);
         return change != null?(String)change._access$dispatch(28816, this):this.title_color;
      }

      public String getCountDownColor() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28817);
         return change != null?(String)change._access$dispatch(28817, this):this.count_down_color;
      }

      public void setCountDownColor(String count_down_color) {
         IncrementalChange change = InstantFixClassMap.get(4401, 28818);
         if(change != null) {
            change._access$dispatch(28818, this, count_down_color);
         } else {
            this.count_down_color = count_down_color;
         }

      }

      /**
       * Reads sub_title_color despite the longer accessor name. Its setter writes the same field.
       */
      public String getPrimaryViewSpecialSubTitleColor() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28819);
         return change != null?(String)change._access$dispatch(28819, this):this.sub_title_color;
      }

      public void setPrimaryViewSpecialSubTitleColor(String sub_title_color) {
         IncrementalChange change = InstantFixClassMap.get(4401, 28820);
         if(change != null) {
            change._access$dispatch(28820, this, sub_title_color);
         } else {
            this.sub_title_color = sub_title_color;
         }

      }

      /**
       * Returns desc_color, not sub_title_color. Code that changes either accessor must keep this
       * pairing.
       */
      public String getSubTitleColor() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28821);
         return change != null?(String)change._access$dispatch(28821, this):this.desc_color;
      }

      public String getTitle() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28822);
         return change != null?(String)change._access$dispatch(28822, this):this.title;
      }

      public void setTitle(String title) {
         IncrementalChange change = InstantFixClassMap.get(4401, 28823);
         if(change != null) {
            change._access$dispatch(28823, this, title);
         } else {
            this.title = title;
         }

      }

      /**
       * Reads the desc field. setDescription writes the same field.
       */
      public String getDescription() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28824);
         return change != null?(String)change._access$dispatch(28824, this):this.desc;
      }

      public void setDescription(String desc) {
         IncrementalChange change = InstantFixClassMap.get(4401, 28825);
         if(change != null) {
            change._access$dispatch(28825, this, desc);
         } else {
            this.desc = desc;
         }

      }

      /**
       * Reads and, via the setter below, writes the sub_title field.
       */
      public String getPrimarySpecialSubTitle() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28826);
         return change != null?(String)change._access$dispatch(28826, this):this.sub_title;
      }

      public void setPrimarySpecialSubTitle(String sub_title) {
         IncrementalChange change = InstantFixClassMap.get(4401, 28827);
         if(change != null) {
            change._access$dispatch(28827, this, sub_title);
         } else {
            this.sub_title = sub_title;
         }

      }

      public String getImgUrl() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28828);
         return change != null?(String)change._access$dispatch(28828, this):this.img_url;
      }

      public void setImgUrl(String img_url) {
         IncrementalChange change = InstantFixClassMap.get(4401, 28829);
         if(change != null) {
            change._access$dispatch(28829, this, img_url);
         } else {
            this.img_url = img_url;
         }

      }

      public String getActivityUrl() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28830);
         return change != null?(String)change._access$dispatch(28830, this):this.activity_url;
      }

      public void setActivityUrl(String activity_url) {
         IncrementalChange change = InstantFixClassMap.get(4401, 28831);
         if(change != null) {
            change._access$dispatch(28831, this, activity_url);
         } else {
            this.activity_url = activity_url;
         }

      }

      public String getSpecIcon() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28832);
         return change != null?(String)change._access$dispatch(28832, this):this.spec_icon;
      }

      /**
       * Returns the tag query parameter of activity_url. For example, a url whose query is
       * tag=abc&x=1 gives "abc". It returns "" when the url is null or empty, or when parsing
       * throws. A url without a tag parameter gives null, because getQueryParameter returns null
       * for a missing key.
       */
      public String getTag() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28833);
         String tag;
         if(change != null) {
            tag = (String)change._access$dispatch(28833, this);
         } else {
            // Preset to "" so that an exception from parsing leaves the empty tag in place.
            tag = "";

            try {
               // Uri.getQueryParameter throws on non-hierarchical urls, such as ones without "//".
               // The surrounding catch turns that case into the empty-tag result instead of an
               // error.
               tag = !TextUtils.isEmpty(this.activity_url)?Uri.parse(this.activity_url).getQueryParameter("tag"):"";
            } catch (Exception e) {
               // unparsable url: keep the empty tag
            }
         }

         return tag;
      }

      /**
       * Reads the data query parameter of activity_url and parses it as a JSON object.
       * getQueryParameter has already decoded percent escapes. It returns null for an empty url.
       * Text that is not a valid JSON object throws inside the try, is printed, and also yields
       * null.
       */
      public JSONObject getJsonData() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28834);
         JSONObject data;
         if(change != null) {
            data = (JSONObject)change._access$dispatch(28834, this);
         } else {
            try {
               if(!TextUtils.isEmpty(this.activity_url)) {
                  Uri uri = Uri.parse(this.activity_url);
                  data = new JSONObject(uri.getQueryParameter("data"));
               } else {
                  data = null;
               }
            } catch (Exception e) {
               // Failures are printed, and the method falls back to null rather than throwing to
               // the caller.
               ThrowableExtension.printStackTrace(e);
               data = null;
            }
         }

         return data;
      }

      public String getUrl() {
         IncrementalChange change = InstantFixClassMap.get(4401, 28835);
         // Turns a null or empty activity_url into "". Callers therefore never receive null from
         // this path.
         return change != null?(String)change._access$dispatch(28835, this):(!Utils.isEmpty(this.activity_url)?this.activity_url:"");
      }
   }

   /**
    * Member block holding an int status and three text pieces plus a forward url. It has a getter
    * and setter per field and no derived values.
    */
   public static class MemberInfo {
      /**
       * Stored as given. This class does not define which values are valid.
       */
      public int status;
      public String head_text;
      public String middle_text;
      public String tail_text;
      public String forward_url;

      public MemberInfo() {
         InstantFixClassMap.get(4417, 28975);
      }

      public int getStatus() {
         IncrementalChange change = InstantFixClassMap.get(4417, 28976);
         return change != null?((Number)change._access$dispatch(28976, this)).intValue():this.status;
      }

      public void setStatus(int status) {
         IncrementalChange change = InstantFixClassMap.get(4417, 28977);
         if(change != null) {
            change._access$dispatch(28977, this, new Integer(status));
         } else {
            this.status = status;
         }

      }

      public String getHead_text() {
         IncrementalChange change = InstantFixClassMap.get(4417, 28978);
         return change != null?(String)change._access$dispatch(28978, this):this.head_text;
      }

      public void setHead_text(String head_text) {
         IncrementalChange change = InstantFixClassMap.get(4417, 28979);
         if(change != null) {
            change._access$dispatch(28979, this, head_text);
         } else {
            this.head_text = head_text;
         }

      }

      public String getMiddle_text() {
         IncrementalChange change = InstantFixClassMap.get(4417, 28980);
         return change != null?(String)change._access$dispatch(28980, this):this.middle_text;
      }

      public void setMiddle_text(String middle_text) {
         IncrementalChange change = InstantFixClassMap.get(4417, 28981);
         if(change != null) {
            change._access$dispatch(28981, this, middle_text);
         } else {
            this.middle_text = middle_text;
         }

      }

      public String getTail_text() {
         IncrementalChange change = InstantFixClassMap.get(4417, 28982);
         return change != null?(String)change._access$dispatch(28982, this):this.tail_text;
      }

      public void setTail_text(String tail_text) {
         IncrementalChange change = InstantFixClassMap.get(4417, 28983);
         if(change != null) {
            change._access$dispatch(28983, this, tail_text);
         } else {
            this.tail_text = tail_text;
         }

      }

      public String getForward_url() {
         IncrementalChange change = InstantFixClassMap.get(4417, 28984);
         return change != null?(String)change._access$dispatch(28984, this):this.forward_url;
      }

      public void setForward_url(String forward_url) {
         IncrementalChange change = InstantFixClassMap.get(4417, 28985);
         if(change != null) {
            change._access$dispatch(28985, this, forward_url);
         } else {
            this.forward_url = forward_url;
         }

      }
   }

   /**
    * The response payload itself, made of plain public fields that outside code fills in and
    * HomeModel's accessors read. Only aoi_id has a normalizing getter here; every other field is
    * reached directly or through HomeModel.
    */
   public static class Result {
      public ArrayList<UserTaste> user_taste;
      public String nearshop_msg;
      public WeatherFloat weatherfloat;
      public DeliveryOrderModel deliveryorder;
      public int total;
      public EmergencyText emergency_text;
      public ArrayList<ShopItemModel> shop_info;
      public ArrayList<CouponItem> coupon_list;
      public FoodLab food_lab;
      public String isLogin;
      public String shoplist_test;
      public ArrayList<HomeHotModel.RankPosition> rank_position;
      public ArrayList<String> entryorder;
      public List<HomeModel.ActivityItem> activity_list;
      /**
       * Compared against 1 by HomeModel.hasNextPage. Only the exact value 1 means another page.
       */
      public int has_next_page;
      public ArrayList<HomeModel.Result.Festival> festival_list;
      public ArrayList<CouponTipModel> coupon_info;
      /**
       * Copied into HomeModel's shared static icon map on every getDataSet call while it is
       * non-null.
       */
      public HashMap<String, String> welfare_icon;
      public List<ShopListModel.ActivityMobile> activity_mobile;
      public ArrayList<EightEntry> eight_entry;
      public MemberInfo member_info;
      public SpeedFood speed_food;
      public HomeModel.Result.ShopRank shop_rank;
      public ArrayList<HomeHotModel.IndexSugPosition> index_sug_position;
      public FollowInfo follow_info;
      public HomeModel.HomePageUI homepage_ui;
      public MarketInfo market_info;
      public ShopListModel.ShopFilter shopfilter;
      public String aoi_id;
      public RecallInfo recall_info;
      public HomeModel.Result.FoodSafeAnnouncement safe_announcement;
      public String rank_random_key;
      public List<HotSaleItemModel> selldish;
      public int cliententry_strategy_test;

      public Result() {
         InstantFixClassMap.get(4423, 29045);
         // Presetting 1 means a Result whose payload never sets this field still reports a next
         // page. hasNextPage treats any other value as the last page.
         this.has_next_page = 1;
      }

      /**
       * Maps both null and "" to "" and returns any other value unchanged. HomeModel.getAoiId
       * relies on this for its non-null result.
       */
      public String getAoi_id() {
         IncrementalChange change = InstantFixClassMap.get(4423, 29046);
         return change != null?(String)change._access$dispatch(29046, this):(!TextUtils.isEmpty(this.aoi_id)?this.aoi_id:"");
      }

      /**
       * One festival banner. HomeModel.getFestival exposes only the first Festival in
       * festival_list.
       */
      public static class Festival {
         public String image_id;
         public String desc;
         public String img_url;
         public String activity_url;
         public HomeModel.Utm utm;

         public Festival() {
            InstantFixClassMap.get(4419, 29009);
         }

         public String getImage_id() {
            IncrementalChange change = InstantFixClassMap.get(4419, 29010);
            return change != null?(String)change._access$dispatch(29010, this):this.image_id;
         }

         public String getDesc() {
            IncrementalChange change = InstantFixClassMap.get(4419, 29011);
            return change != null?(String)change._access$dispatch(29011, this):this.desc;
         }

         public void setDesc(String desc) {
            IncrementalChange change = InstantFixClassMap.get(4419, 29012);
            if(change != null) {
               change._access$dispatch(29012, this, desc);
            } else {
               this.desc = desc;
            }

         }

         public String getImg_url() {
            IncrementalChange change = InstantFixClassMap.get(4419, 29013);
            return change != null?(String)change._access$dispatch(29013, this):this.img_url;
         }

         public void setImg_url(String img_url) {
            IncrementalChange change = InstantFixClassMap.get(4419, 29014);
            if(change != null) {
               change._access$dispatch(29014, this, img_url);
            } else {
               this.img_url = img_url;
            }

         }

         public String getActivity_url() {
            IncrementalChange change = InstantFixClassMap.get(4419, 29015);
            return change != null?(String)change._access$dispatch(29015, this):this.activity_url;
         }

         public void setActivity_url(String activity_url) {
            IncrementalChange change = InstantFixClassMap.get(4419, 29016);
            if(change != null) {
               change._access$dispatch(29016, this, activity_url);
            } else {
               this.activity_url = activity_url;
            }

         }

         public HomeModel.Utm getUtm() {
            IncrementalChange change = InstantFixClassMap.get(4419, 29017);
            return change != null?(HomeModel.Utm)change._access$dispatch(29017, this):this.utm;
         }

         public void setUtm(HomeModel.Utm utm) {
            IncrementalChange change = InstantFixClassMap.get(4419, 29018);
            if(change != null) {
               change._access$dispatch(29018, this, utm);
            } else {
               this.utm = utm;
            }

         }
      }

      public static class CouponItem {
         public static final String HOME_AMOUNT_KEY = "home_amount_ext";
         public String coupon_source;
         public String coupon_type_id;
         public String desc;
         public String jump_url;
         public String amt;
         public String limit_amt;
         /**
          * Reached through getCoupon_location and setCoupon_location, not through
          * coupon_position's accessors. The two ints are independent fields.
          */
         public int display_position;
         public int coupon_position;
         /**
          * Plain flag that starts false and changes only through setHasExposed.
          */
         public boolean hasExposed;
         public String shop_id;
         public String shop_name;

         public CouponItem() {
            InstantFixClassMap.get(4418, 28986);
         }

         public int getCoupon_position() {
            IncrementalChange change = InstantFixClassMap.get(4418, 28987);
            return change != null?((Number)change._access$dispatch(28987, this)).intValue():this.coupon_position;
         }

         public void setCoupon_position(int coupon_position) {
            IncrementalChange change = InstantFixClassMap.get(4418, 28988);
            if(change != null) {
               change._access$dispatch(28988, this, new Integer(coupon_position));
            } else {
               this.coupon_position = coupon_position;
            }

         }

         public boolean isHasExposed() {
            IncrementalChange change = InstantFixClassMap.get(4418, 28989);
            return change != null?((Boolean)change._access$dispatch(28989, this)).booleanValue():this.hasExposed;
         }

         public void setHasExposed(boolean hasExposed) {
            IncrementalChange change = InstantFixClassMap.get(4418, 28990);
            if(change != null) {
               // The boolean is boxed only for the dispatch call, which takes Object arguments.
               change._access$dispatch(28990, this, new Boolean(hasExposed));
            } else {
               this.hasExposed = hasExposed;
            }

         }

         public String getDesc() {
            IncrementalChange change = InstantFixClassMap.get(4418, 28991);
            return change != null?(String)change._access$dispatch(28991, this):this.desc;
         }

         public void setDesc(String desc) {
            IncrementalChange change = InstantFixClassMap.get(4418, 28992);
            if(change != null) {
               change._access$dispatch(28992, this, desc);
            } else {
               this.desc = desc;
            }

         }

         public String getJump_url() {
            IncrementalChange change = InstantFixClassMap.get(4418, 28993);
            return change != null?(String)change._access$dispatch(28993, this):this.jump_url;
         }

         public void setJump_url(String jump_url) {
            IncrementalChange change = InstantFixClassMap.get(4418, 28994);
            if(change != null) {
               change._access$dispatch(28994, this, jump_url);
            } else {
               this.jump_url = jump_url;
            }

         }

         public String getCoupon_source() {
            IncrementalChange change = InstantFixClassMap.get(4418, 28995);
            return change != null?(String)change._access$dispatch(28995, this):this.coupon_source;
         }

         public void setCoupon_source(String coupon_source) {
            IncrementalChange change = InstantFixClassMap.get(4418, 28996);
            if(change != null) {
               change._access$dispatch(28996, this, coupon_source);
            } else {
               this.coupon_source = coupon_source;
            }

         }

         public String getCoupon_type_id() {
            IncrementalChange change = InstantFixClassMap.get(4418, 28997);
            return change != null?(String)change._access$dispatch(28997, this):this.coupon_type_id;
         }

         public void setCoupon_type_id(String coupon_type_id) {
            IncrementalChange change = InstantFixClassMap.get(4418, 28998);
            if(change != null) {
               change._access$dispatch(28998, this, coupon_type_id);
            } else {
               this.coupon_type_id = coupon_type_id;
            }

         }

         /**
          * Reads display_position even though the accessor says location.
          */
         public int getCoupon_location() {
            IncrementalChange change = InstantFixClassMap.get(4418, 28999);
            return change != null?((Number)change._access$dispatch(28999, this)).intValue():this.display_position;
         }

         public void setCoupon_location(int display_position) {
            IncrementalChange change = InstantFixClassMap.get(4418, 29000);
            if(change != null) {
               change._access$dispatch(29000, this, new Integer(display_position));
            } else {
               this.display_position = display_position;
            }

         }

         /**
          * getAmount and setAmount map onto the amt field. The amount stays text and is never
          * parsed here.
          */
         public String getAmount() {
            IncrementalChange change = InstantFixClassMap.get(4418, 29001);
            return change != null?(String)change._access$dispatch(29001, this):this.amt;
         }

         public void setAmount(String amt) {
            IncrementalChange change = InstantFixClassMap.get(4418, 29002);
            if(change != null) {
               change._access$dispatch(29002, this, amt);
            } else {
               this.amt = amt;
            }

         }

         /**
          * Maps onto limit_amt and, like the amount, keeps the value as an unparsed string.
          */
         public String getLimit_amount() {
            IncrementalChange change = InstantFixClassMap.get(4418, 29003);
            return change != null?(String)change._access$dispatch(29003, this):this.limit_amt;
         }

         public void setLimit_amount(String limit_amt) {
            IncrementalChange change = InstantFixClassMap.get(4418, 29004);
            if(change != null) {
               change._access$dispatch(29004, this, limit_amt);
            } else {
               this.limit_amt = limit_amt;
            }

         }

         public String getShop_id() {
            IncrementalChange change = InstantFixClassMap.get(4418, 29005);
            return change != null?(String)change._access$dispatch(29005, this):this.shop_id;
         }

         public void setShop_id(String shop_id) {
            IncrementalChange change = InstantFixClassMap.get(4418, 29006);
            if(change != null) {
               change._access$dispatch(29006, this, shop_id);
            } else {
               this.shop_id = shop_id;
            }

         }

         public String getShop_name() {
            IncrementalChange change = InstantFixClassMap.get(4418, 29007);
            return change != null?(String)change._access$dispatch(29007, this):this.shop_name;
         }

         public void setShop_name(String shop_name) {
            IncrementalChange change = InstantFixClassMap.get(4418, 29008);
            if(change != null) {
               change._access$dispatch(29008, this, shop_name);
            } else {
               this.shop_name = shop_name;
            }

         }
      }

      /**
       * Rank data kept as strings. Only rank_position has a numeric view, through
       * getShopRankPosition.
       */
      public static class ShopRank {
         public String rank_url;
         public String rank_position;
         public String rank_pic;
         public String rank_word1;
         public String rank_word2;
         public String rank_word3;

         public ShopRank() {
            InstantFixClassMap.get(4422, 29031);
         }

         public String getRankUrl() {
            IncrementalChange change = InstantFixClassMap.get(4422, 29032);
            return change != null?(String)change._access$dispatch(29032, this):this.rank_url;
         }

         /**
          * Returns the raw text, which may be null or non-numeric. getShopRankPosition is the
          * parsed form.
          */
         public String getRankPosition() {
            IncrementalChange change = InstantFixClassMap.get(4422, 29033);
            return change != null?(String)change._access$dispatch(29033, this):this.rank_position;
         }

         public String getRankPic() {
            IncrementalChange change = InstantFixClassMap.get(4422, 29034);
            return change != null?(String)change._access$dispatch(29034, this):this.rank_pic;
         }

         public String getRankWord1() {
            IncrementalChange change = InstantFixClassMap.get(4422, 29035);
            return change != null?(String)change._access$dispatch(29035, this):this.rank_word1;
         }

         public String getRankWord2() {
            IncrementalChange change = InstantFixClassMap.get(4422, 29036);
            return change != null?(String)change._access$dispatch(29036, this):this.rank_word2;
         }

         public String getRankWord3() {
            IncrementalChange change = InstantFixClassMap.get(4422, 29037);
            return change != null?(String)change._access$dispatch(29037, this):this.rank_word3;
         }

         /**
          * Parses rank_position to an int, falling back to -1. For example, "3" gives 3, while
          * null, "" and "x" give -1. The -1 fallback, unlike the 0 used by EightEntry, keeps a
          * parsed 0 distinct from a missing value.
          */
         public int getShopRankPosition() {
            IncrementalChange change = InstantFixClassMap.get(4422, 29038);
            int position;
            if(change != null) {
               position = ((Number)change._access$dispatch(29038, this)).intValue();
            } else {
               // The -1 is assigned before parsing so that a parse failure leaves it as the
               // result.
               position = -1;

               try {
                  position = Integer.parseInt(this.rank_position);
               } catch (Exception e) {
                  // not a number: keep -1
               }
            }

            return position;
         }

         public void setRank_url(String rank_url) {
            IncrementalChange change = InstantFixClassMap.get(4422, 29039);
            if(change != null) {
               change._access$dispatch(29039, this, rank_url);
            } else {
               this.rank_url = rank_url;
            }

         }

         public void setRank_position(String rank_position) {
            IncrementalChange change = InstantFixClassMap.get(4422, 29040);
            if(change != null) {
               change._access$dispatch(29040, this, rank_position);
            } else {
               this.rank_position = rank_position;
            }

         }

         public void setRank_pic(String rank_pic) {
            IncrementalChange change = InstantFixClassMap.get(4422, 29041);
            if(change != null) {
               change._access$dispatch(29041, this, rank_pic);
            } else {
               this.rank_pic = rank_pic;
            }

         }

         public void setRank_word1(String rank_word1) {
            IncrementalChange change = InstantFixClassMap.get(4422, 29042);
            if(change != null) {
               change._access$dispatch(29042, this, rank_word1);
            } else {
               this.rank_word1 = rank_word1;
            }

         }

         public void setRank_word2(String rank_word2) {
            IncrementalChange change = InstantFixClassMap.get(4422, 29043);
            if(change != null) {
               change._access$dispatch(29043, this, rank_word2);
            } else {
               this.rank_word2 = rank_word2;
            }

         }

         public void setRank_word3(String rank_word3) {
            IncrementalChange change = InstantFixClassMap.get(4422, 29044);
            if(change != null) {
               change._access$dispatch(29044, this, rank_word3);
            } else {
               this.rank_word3 = rank_word3;
            }

         }
      }

      /**
       * Headline item whose getTitle reads rank_name and whose getText reads rank_word. Only the
       * url and utm fields have setters.
       */
      public static class HeadLineItemObj {
         public String rank_name;
         public String rank_word;
         public String rank_url;
         public HomeModel.Utm utm;

         public HeadLineItemObj() {
            InstantFixClassMap.get(4421, 29024);
         }

         public String getTitle() {
            IncrementalChange change = InstantFixClassMap.get(4421, 29025);
            return change != null?(String)change._access$dispatch(29025, this):this.rank_name;
         }

         public String getText() {
            IncrementalChange change = InstantFixClassMap.get(4421, 29026);
            return change != null?(String)change._access$dispatch(29026, this):this.rank_word;
         }

         public String getRank_url() {
            IncrementalChange change = InstantFixClassMap.get(4421, 29027);
            return change != null?(String)change._access$dispatch(29027, this):this.rank_url;
         }

         public void setRank_url(String rank_url) {
            IncrementalChange change = InstantFixClassMap.get(4421, 29028);
            if(change != null) {
               change._access$dispatch(29028, this, rank_url);
            } else {
               this.rank_url = rank_url;
            }

         }

         public HomeModel.Utm getUtm() {
            IncrementalChange change = InstantFixClassMap.get(4421, 29029);
            return change != null?(HomeModel.Utm)change._access$dispatch(29029, this):this.utm;
         }

         public void setUtm(HomeModel.Utm utm) {
            IncrementalChange change = InstantFixClassMap.get(4421, 29030);
            if(change != null) {
               change._access$dispatch(29030, this, utm);
            } else {
               this.utm = utm;
            }

         }
      }

      /**
       * Holds the announcement text and a show_url string. Both are returned as stored.
       */
      public static class FoodSafeAnnouncement {
         public String food_safe_announcement;
         public String show_url;

         public FoodSafeAnnouncement() {
            InstantFixClassMap.get(4420, 29019);
         }

         public String getFoodSafeAnnouncement() {
            IncrementalChange change = InstantFixClassMap.get(4420, 29020);
            return change != null?(String)change._access$dispatch(29020, this):this.food_safe_announcement;
         }

         public String getShowUrl() {
            IncrementalChange change = InstantFixClassMap.get(4420, 29021);
            return change != null?(String)change._access$dispatch(29021, this):this.show_url;
         }

         public void setFood_safe_announcement(String food_safe_announcement) {
            IncrementalChange change = InstantFixClassMap.get(4420, 29022);
            if(change != null) {
               change._access$dispatch(29022, this, food_safe_announcement);
            } else {
               this.food_safe_announcement = food_safe_announcement;
            }

         }

         public void setShow_url(String show_url) {
            IncrementalChange change = InstantFixClassMap.get(4420, 29023);
            if(change != null) {
               change._access$dispatch(29023, this, show_url);
            } else {
               this.show_url = show_url;
            }

         }
      }
   }

   /**
    * Collect-card state. card_limit and card_num are independent ints; no code here checks one
    * against the other.
    */
   public static class CollectCard {
      /**
       * Returned and stored as given. The class assigns no meaning to particular values.
       */
      public int coupon_status;
      public String shop_name;
      public String coupon_amount;
      public String coupon_limit_amount;
      public String jump_url;
      public int card_limit;
      public int card_num;
      public String card_text;

      public CollectCard() {
         InstantFixClassMap.get(4405, 28859);
      }

      public int getCoupon_status() {
         IncrementalChange change = InstantFixClassMap.get(4405, 28860);
         return change != null?((Number)change._access$dispatch(28860, this)).intValue():this.coupon_status;
      }

      public void setCoupon_status(int coupon_status) {
         IncrementalChange change = InstantFixClassMap.get(4405, 28861);
         if(change != null) {
            change._access$dispatch(28861, this, new Integer(coupon_status));
         } else {
            this.coupon_status = coupon_status;
         }

      }

      public String getShop_name() {
         IncrementalChange change = InstantFixClassMap.get(4405, 28862);
         return change != null?(String)change._access$dispatch(28862, this):this.shop_name;
      }

      public void setShop_name(String shop_name) {
         IncrementalChange change = InstantFixClassMap.get(4405, 28863);
         if(change != null) {
            change._access$dispatch(28863, this, shop_name);
         } else {
            this.shop_name = shop_name;
         }

      }

      public String getCoupon_amount() {
         IncrementalChange change = InstantFixClassMap.get(4405, 28864);
         return change != null?(String)change._access$dispatch(28864, this):this.coupon_amount;
      }

      public void setCoupon_amount(String coupon_amount) {
         IncrementalChange change = InstantFixClassMap.get(4405, 28865);
         if(change != null) {
            change._access$dispatch(28865, this, coupon_amount);
         } else {
            this.coupon_amount = coupon_amount;
         }

      }

      public String getCoupon_limit_amount() {
         IncrementalChange change = InstantFixClassMap.get(4405, 28866);
         return change != null?(String)change._access$dispatch(28866, this):this.coupon_limit_amount;
      }

      public void setCoupon_limit_amount(String coupon_limit_amount) {
         IncrementalChange change = InstantFixClassMap.get(4405, 28867);
         if(change != null) {
            change._access$dispatch(28867, this, coupon_limit_amount);
         } else {
            this.coupon_limit_amount = coupon_limit_amount;
         }

      }

      public String getJump_url() {
         IncrementalChange change = InstantFixClassMap.get(4405, 28868);
         return change != null?(String)change._access$dispatch(28868, this):this.jump_url;
      }

      public void setJump_url(String jump_url) {
         IncrementalChange change = InstantFixClassMap.get(4405, 28869);
         if(change != null) {
            change._access$dispatch(28869, this, jump_url);
         } else {
            this.jump_url = jump_url;
         }

      }

      public int getCard_limit() {
         IncrementalChange change = InstantFixClassMap.get(4405, 28870);
         return change != null?((Number)change._access$dispatch(28870, this)).intValue():this.card_limit;
      }

      public void setCard_limit(int card_limit) {
         IncrementalChange change = InstantFixClassMap.get(4405, 28871);
         if(change != null) {
            change._access$dispatch(28871, this, new Integer(card_limit));
         } else {
            this.card_limit = card_limit;
         }

      }

      public int getCard_num() {
         IncrementalChange change = InstantFixClassMap.get(4405, 28872);
         return change != null?((Number)change._access$dispatch(28872, this)).intValue():this.card_num;
      }

      public void setCard_num(int card_num) {
         IncrementalChange change = InstantFixClassMap.get(4405, 28873);
         if(change != null) {
            change._access$dispatch(28873, this, new Integer(card_num));
         } else {
            this.card_num = card_num;
         }

      }

      public String getCard_text() {
         IncrementalChange change = InstantFixClassMap.get(4405, 28874);
         return change != null?(String)change._access$dispatch(28874, this):this.card_text;
      }

      public void setCard_text(String card_text) {
         IncrementalChange change = InstantFixClassMap.get(4405, 28875);
         if(change != null) {
            change._access$dispatch(28875, this, card_text);
         } else {
            this.card_text = card_text;
         }

      }
   }

   /**
    * Header styling values. Only special_img has a setter; the other three fields change only
    * through direct writes.
    */
   public static class HomePageHead {
      public String newuser_color;
      public String order_color;
      public String common_img;
      public String special_img;

      public HomePageHead() {
         InstantFixClassMap.get(4414, 28959);
      }

      public String getSpecial_img() {
         IncrementalChange change = InstantFixClassMap.get(4414, 28960);
         return change != null?(String)change._access$dispatch(28960, this):this.special_img;
      }

      public void setSpecial_img(String special_img) {
         IncrementalChange change = InstantFixClassMap.get(4414, 28961);
         if(change != null) {
            change._access$dispatch(28961, this, special_img);
         } else {
            this.special_img = special_img;
         }

      }

      public String getCommon_img() {
         IncrementalChange change = InstantFixClassMap.get(4414, 28962);
         return change != null?(String)change._access$dispatch(28962, this):this.common_img;
      }

      public String getNewuser_color() {
         IncrementalChange change = InstantFixClassMap.get(4414, 28963);
         return change != null?(String)change._access$dispatch(28963, this):this.newuser_color;
      }

      public String getOrder_color() {
         IncrementalChange change = InstantFixClassMap.get(4414, 28964);
         return change != null?(String)change._access$dispatch(28964, this):this.order_color;
      }
   }

   /**
    * Extends the shared list-item base and overrides both position methods. The position is stored
    * in this class's own field, so both accessors here read and write that field.
    */
   public static class ShoppingMallInfo extends BaseListItemModel {
      public String shopping_mall_name;
      public String shopping_mall_img;
      public String shop_number;
      public String distance;
      public String shopping_mall_url;
      public String pop_name;
      public int position;

      public ShoppingMallInfo() {
         InstantFixClassMap.get(4425, 29103);
      }

      /**
       * Overrides the base method to record the position in this class's field.
       */
      @Override
      public void setPosition(int position) {
         IncrementalChange change = InstantFixClassMap.get(4425, 29104);
         if(change != null) {
            change._access$dispatch(29104, this, new Integer(position));
         } else {
            this.position = position;
         }

      }

      @Override
      public int getPosition() {
         IncrementalChange change = InstantFixClassMap.get(4425, 29105);
         return change != null?((Number)change._access$dispatch(29105, this)).intValue():this.position;
      }

      public String getShoppingMallName() {
         IncrementalChange change = InstantFixClassMap.get(4425, 29106);
         return change != null?(String)change._access$dispatch(29106, this):this.shopping_mall_name;
      }

      public String getShoppingMallImg() {
         IncrementalChange change = InstantFixClassMap.get(4425, 29107);
         return change != null?(String)change._access$dispatch(29107, this):this.shopping_mall_img;
      }

      public String getShopNumber() {
         IncrementalChange change = InstantFixClassMap.get(4425, 29108);
         return change != null?(String)change._access$dispatch(29108, this):this.shop_number;
      }

      public String getDistance() {
         IncrementalChange change = InstantFixClassMap.get(4425, 29109);
         return change != null?(String)change._access$dispatch(29109, this):this.distance;
      }

      public String getShoppingMallUrl() {
         IncrementalChange change = InstantFixClassMap.get(4425, 29110);
         return change != null?(String)change._access$dispatch(29110, this):this.shopping_mall_url;
      }

      public String getPop_name() {
         IncrementalChange change = InstantFixClassMap.get(4425, 29111);
         return change != null?(String)change._access$dispatch(29111, this):this.pop_name;
      }
   }

   /**
    * Pairs the header and bottom-bar styling objects. HomeModel stores and returns the whole
    * object by reference.
    */
   public static class HomePageUI {
      public HomeModel.HomePageHead head;
      public HomeModel.HomePageBottom bottom;

      public HomePageUI() {
         InstantFixClassMap.get(4415, 28965);
      }

      public HomeModel.HomePageHead getHead() {
         IncrementalChange change = InstantFixClassMap.get(4415, 28966);
         return change != null?(HomeModel.HomePageHead)change._access$dispatch(28966, this):this.head;
      }

      public HomeModel.HomePageBottom getBottom() {
         IncrementalChange change = InstantFixClassMap.get(4415, 28967);
         return change != null?(HomeModel.HomePageBottom)change._access$dispatch(28967, this):this.bottom;
      }
   }

   /**
    * A tag name and id pair with plain getters and setters.
    */
   public static class CateGuide {
      public String tag_name;
      public String tag_id;

      public CateGuide() {
         InstantFixClassMap.get(4404, 28854);
      }

      public String getTagId() {
         IncrementalChange change = InstantFixClassMap.get(4404, 28855);
         return change != null?(String)change._access$dispatch(28855, this):this.tag_id;
      }

      public void setTagId(String tag_id) {
         IncrementalChange change = InstantFixClassMap.get(4404, 28856);
         if(change != null) {
            change._access$dispatch(28856, this, tag_id);
         } else {
            this.tag_id = tag_id;
         }

      }

      public String getTagName() {
         IncrementalChange change = InstantFixClassMap.get(4404, 28857);
         return change != null?(String)change._access$dispatch(28857, this):this.tag_name;
      }

      public void setTagName(String tag_name) {
         IncrementalChange change = InstantFixClassMap.get(4404, 28858);
         if(change != null) {
            change._access$dispatch(28858, this, tag_name);
         } else {
            this.tag_name = tag_name;
         }

      }
   }

   /**
    * Bottom-bar styling strings, including a zip_url. All four fields are read-only through
    * accessors.
    */
   public static class HomePageBottom {
      public String zip_url;
      public String unselected_color;
      public String selected_color;
      public String navigation_bar_color;

      public HomePageBottom() {
         InstantFixClassMap.get(4413, 28954);
      }

      public String getZip_url() {
         IncrementalChange change = InstantFixClassMap.get(4413, 28955);
         return change != null?(String)change._access$dispatch(28955, this):this.zip_url;
      }

      public String getUnselected_color() {
         IncrementalChange change = InstantFixClassMap.get(4413, 28956);
         return change != null?(String)change._access$dispatch(28956, this):this.unselected_color;
      }

      public String getSelected_color() {
         IncrementalChange change = InstantFixClassMap.get(4413, 28957);
         return change != null?(String)change._access$dispatch(28957, this):this.selected_color;
      }

      public String getNavigation_bar_color() {
         IncrementalChange change = InstantFixClassMap.get(4413, 28958);
         return change != null?(String)change._access$dispatch(28958, this):this.navigation_bar_color;
      }
   }

   /**
    * A title plus the list of FoodLabItemEntry values. setData_list stores the caller's list
    * itself, without copying.
    */
   public static class FoodLab {
      public String title;
      public ArrayList<HomeModel.FoodLabItemEntry> data_list;

      public FoodLab() {
         InstantFixClassMap.get(4411, 28930);
      }

      public String getTitle() {
         IncrementalChange change = InstantFixClassMap.get(4411, 28931);
         return change != null?(String)change._access$dispatch(28931, this):this.title;
      }

      public void setTitle(String title) {
         IncrementalChange change = InstantFixClassMap.get(4411, 28932);
         if(change != null) {
            change._access$dispatch(28932, this, title);
         } else {
            this.title = title;
         }

      }

      public ArrayList<HomeModel.FoodLabItemEntry> getData_list() {
         IncrementalChange change = InstantFixClassMap.get(4411, 28933);
         return change != null?(ArrayList)change._access$dispatch(28933, this):this.data_list;
      }

      public void setData_list(ArrayList<HomeModel.FoodLabItemEntry> data_list) {
         IncrementalChange change = InstantFixClassMap.get(4411, 28934);
         if(change != null) {
            change._access$dispatch(28934, this, data_list);
         } else {
            this.data_list = data_list;
         }

      }
   }

   /**
    * ttl is kept as text and converted on read. content is returned and stored as given.
    */
   public static class EmergencyText {
      public String ttl;
      public String content;

      public EmergencyText() {
         InstantFixClassMap.get(4408, 28916);
      }

      public String getContent() {
         IncrementalChange change = InstantFixClassMap.get(4408, 28917);
         return change != null?(String)change._access$dispatch(28917, this):this.content;
      }

      public void setContent(String content) {
         IncrementalChange change = InstantFixClassMap.get(4408, 28918);
         if(change != null) {
            change._access$dispatch(28918, this, content);
         } else {
            this.content = content;
         }

      }

      /**
       * Parses ttl to an int, falling back to 10. For example, "30" gives 30, while null, "" and
       * "abc" give 10. A parsable "0" or "-5" is returned as is rather than replaced. This class
       * does not define the unit.
       */
      public int getTtl() {
         IncrementalChange change = InstantFixClassMap.get(4408, 28919);
         int ttlValue;
         if(change != null) {
            ttlValue = ((Number)change._access$dispatch(28919, this)).intValue();
         } else {
            // The default is assigned before parsing so that a parse failure leaves 10 as the
            // result.
            ttlValue = 10;

            try {
               ttlValue = Integer.parseInt(this.ttl);
            } catch (Exception e) {
               // not a number: keep the default of 10
            }
         }

         return ttlValue;
      }

      public void setTtl(String ttl) {
         IncrementalChange change = InstantFixClassMap.get(4408, 28920);
         if(change != null) {
            change._access$dispatch(28920, this, ttl);
         } else {
            this.ttl = ttl;
         }

      }
   }

   /**
    * Order-follow entry. labels is returned as the stored list, not a copy.
    */
   public static class FollowOrder {
      public String nick_name;
      public String nick_logo;
      public String scroll_text;
      public List<String> labels;
      public String shopmenu_url;

      public FollowOrder() {
         InstantFixClassMap.get(4410, 28924);
      }

      public String getNickName() {
         IncrementalChange change = InstantFixClassMap.get(4410, 28925);
         return change != null?(String)change._access$dispatch(28925, this):this.nick_name;
      }

      public String getNickLogo() {
         IncrementalChange change = InstantFixClassMap.get(4410, 28926);
         return change != null?(String)change._access$dispatch(28926, this):this.nick_logo;
      }

      public String getScrollText() {
         IncrementalChange change = InstantFixClassMap.get(4410, 28927);
         return change != null?(String)change._access$dispatch(28927, this):this.scroll_text;
      }

      public List<String> getLabels() {
         IncrementalChange change = InstantFixClassMap.get(4410, 28928);
         return change != null?(List)change._access$dispatch(28928, this):this.labels;
      }

      public String getShopMenuUrl() {
         IncrementalChange change = InstantFixClassMap.get(4410, 28929);
         return change != null?(String)change._access$dispatch(28929, this):this.shopmenu_url;
      }
   }

   /**
    * Selected-activity card data. position is set through setPosition and starts at 0; the other
    * fields are read-only through getters.
    */
   public static class ActivitySelectedList {
      public String title;
      public String desc;
      public String head_icon;
      public String img_url;
      public String spec_icon;
      public String activity_url;
      public String desc_color;
      public String title_color;
      public int position;

      public void setPosition(int position) {
         IncrementalChange change = InstantFixClassMap.get(4402, 28836);
         if(change != null) {
            change._access$dispatch(28836, this, new Integer(position));
         } else {
            this.position = position;
         }

      }

      public int getPosition() {
         IncrementalChange change = InstantFixClassMap.get(4402, 28837);
         return change != null?((Number)change._access$dispatch(28837, this)).intValue():this.position;
      }

      public ActivitySelectedList() {
         InstantFixClassMap.get(4402, 28838);
      }

      public String getTitle() {
         IncrementalChange change = InstantFixClassMap.get(4402, 28839);
         return change != null?(String)change._access$dispatch(28839, this):this.title;
      }

      public String getDesc() {
         IncrementalChange change = InstantFixClassMap.get(4402, 28840);
         return change != null?(String)change._access$dispatch(28840, this):this.desc;
      }

      public String getHeadIcon() {
         IncrementalChange change = InstantFixClassMap.get(4402, 28841);
         return change != null?(String)change._access$dispatch(28841, this):this.head_icon;
      }

      public String getImgUrl() {
         IncrementalChange change = InstantFixClassMap.get(4402, 28842);
         return change != null?(String)change._access$dispatch(28842, this):this.img_url;
      }

      public String getSpecIcon() {
         IncrementalChange change = InstantFixClassMap.get(4402, 28843);
         return change != null?(String)change._access$dispatch(28843, this):this.spec_icon;
      }

      public String getActivityUrl() {
         IncrementalChange change = InstantFixClassMap.get(4402, 28844);
         return change != null?(String)change._access$dispatch(28844, this):this.activity_url;
      }

      public String getDescColor() {
         IncrementalChange change = InstantFixClassMap.get(4402, 28845);
         return change != null?(String)change._access$dispatch(28845, this):this.desc_color;
      }

      public String getTitleColor() {
         IncrementalChange change = InstantFixClassMap.get(4402, 28846);
         return change != null?(String)change._access$dispatch(28846, this):this.title_color;
      }
   }
}
