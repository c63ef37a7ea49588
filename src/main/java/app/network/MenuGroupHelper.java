/*
 * Static helpers for combo items, in which a group (Groupons) holds candidate dishes (Ids), each
 * dish has features (DishFeatures), and each feature has options (DishFeaturesData) that carry a
 * buy count and an isSelect flag. Numeric rules are stored as strings and are either parsed with
 * NumberUtils.parseInt or compared with "1". The read-only helpers test group and dish rules to
 * build a group title and a feature summary. The mutators change the passed models in place: they
 * seed defaults in fixed groups, sync option counts from isSelect, reset the other dishes of a
 * group, and copy a bought option's price and id onto its dish. Each static method first asks
 * InstantFixClassMap for an IncrementalChange and, when one is returned, hands the call to it
 * instead of running its own body.
 */
package app.network;

import android.content.res.Resources;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class MenuGroupHelper {

  public MenuGroupHelper() {
    InstantFixClassMap.get(2587, 16719);
  }

  public static boolean isAttrRequired(ShopMenuContentItemModel.Groupons.Ids ids) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16720);
    if (change != null) {
      return ((Boolean) change._access$dispatch(16720, ids)).booleanValue();
    }
    // Only a parsed value of exactly 1 counts; any other value gives false.
    return NumberUtils.parseInt(ids.getHaveAttr()) == 1;
  }

  public static boolean isFeatureRequired(ShopMenuContentItemModel.Groupons.Ids ids) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16721);
    if (change != null) {
      return ((Boolean) change._access$dispatch(16721, ids)).booleanValue();
    }
    return NumberUtils.parseInt(ids.getHaveFeature()) == 1;
  }

  /**
   * A dish needs a choice if it has attributes or features. clearSelectedBuyNum and
   * selectDefaultItems only touch the options of such dishes.
   */
  public static boolean isRequiredIds(ShopMenuContentItemModel.Groupons.Ids ids) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16722);
    if (change != null) {
      return ((Boolean) change._access$dispatch(16722, ids)).booleanValue();
    }
    return isAttrRequired(ids) || isFeatureRequired(ids);
  }

  public static boolean isSingleGroup(ShopMenuContentItemModel.Groupons groupons) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16723);
    if (change != null) {
      return ((Boolean) change._access$dispatch(16723, groupons)).booleanValue();
    }
    // This is a string comparison, so minNum "1" with maxNum "1" gives true, while "1" with "2"
    // gives false.
    return "1".equals(groupons.getMinNum()) && "1".equals(groupons.getMaxNum());
  }

  public static boolean isMinNumPositive(ShopMenuContentItemModel.Groupons groupons) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16724);
    if (change != null) {
      return ((Boolean) change._access$dispatch(16724, groupons)).booleanValue();
    }
    return NumberUtils.parseInt(groupons.getMinNum()) > 0;
  }

  public static Boolean isSameMinMax(ShopMenuContentItemModel.Groupons groupons) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16725);
    if (change != null) {
      return (Boolean) change._access$dispatch(16725, groupons);
    }
    // The positive check rules out empty groups, so min "2" with max "2" gives true and min "0"
    // with max "0" gives false; the result is a boxed Boolean.
    return NumberUtils.parseInt(groupons.getMinNum()) > 0 && NumberUtils.parseInt(groupons.getMinNum()) == NumberUtils.parseInt(groupons.getMaxNum());
  }

  /**
   * A fixed group's title uses only maxNum. Other titles are built from min and max, e.g. min 1
   * and max 3 in a required group gives the single label, "1", the join text, "3" and the state
   * text. The required, single and same-number checks are this class's own.
   */
  public static String getGroupTitle(ShopMenuContentItemModel.Groupons groupons, Resources resources) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16726);
    if (change != null) {
      return (String) change._access$dispatch(16726, groupons, resources);
    }
    String title;
    if (isFixedGroup(groupons)) {
      // A fixed group formats maxNum into the template, so the min value and the state text are
      // not used.
      title = String.format(resources.getString(R.string.waimai_shopmenu_fixed_group_desc), groupons.getMaxNum());
    } else {
      StringBuilder sb = new StringBuilder();
      // A non-positive min takes the multiple-label branch, so min 0 with max 3 gives the multiple
      // label, "0", the join text, "3" and then the state text.
      if (isMinNumPositive(groupons)) {
        // Min 1 with max 1 also passes isSameMinMax, and both branches append the same single
        // label and min, so min 2 with max 2 gives the single label followed by "2".
        if (isSingleGroup(groupons)) {
          sb.append(resources.getString(R.string.waimai_shopmenu_group_title_single));
          sb.append(groupons.getMinNum());
        } else if (isSameMinMax(groupons)) {
          sb.append(resources.getString(R.string.waimai_shopmenu_group_title_single));
          sb.append(groupons.getMinNum());
        } else {
          sb.append(resources.getString(R.string.waimai_shopmenu_group_title_single));
          sb.append(groupons.getMinNum());
          sb.append(resources.getString(R.string.waimai_shopmenu_group_title_join_icon));
          sb.append(groupons.getMaxNum());
        }
      } else {
        sb.append(resources.getString(R.string.waimai_shopmenu_group_title_multiple));
        sb.append(groupons.getMinNum());
        sb.append(resources.getString(R.string.waimai_shopmenu_group_title_join_icon));
        sb.append(groupons.getMaxNum());
      }
      // Every non-fixed title ends with the state text, whichever branch built the start.
      sb.append(resources.getString(R.string.waimai_shopmenu_group_dish_state_text));
      title = sb.toString();
    }
    return title;
  }

  public static String getSelectedFeatureNames(ShopMenuContentItemModel.Groupons.Ids ids) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16727);
    if (change != null) {
      return (String) change._access$dispatch(16727, ids);
    }
    StringBuilder sb = new StringBuilder();
    // Produces one entry per non-null feature, separated by "、". The text of each entry depends on
    // whether the dish itself has been bought.
    List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeaturess = ids.getDishFeaturess();
    if (dishFeaturess != null && dishFeaturess.size() > 0) {
      for (int i = 0; i < dishFeaturess.size(); i++) {
        ShopMenuContentItemModel.Groupons.Ids.DishFeatures df = dishFeaturess.get(i);
        if (df == null) {
          continue;
        }
        if (i > 0) {
          sb.append("、");
        }

        // For a bought dish, each feature contributes the name of its first option with a positive
        // count. The options list is read without a null check, so it must be non-null here.
        if (ids.getCurrentBuyNum() > 0) {
          // only the first chosen option of each feature is listed
          List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> join =
                  df.getDishFeaturesDatas();
          for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishFeaturesData : join) {
            if (dishFeaturesData != null && dishFeaturesData.getCurrentBuyNum() > 0) {
              sb.append(dishFeaturesData.getName());
              break;
            }
          }
        } else {
          // For a dish that has not been bought, the feature names are listed and "可选" follows the
          // last one, so features Size and Temp give "Size、Temp可选".
          sb.append(df.getName());
          if (i == dishFeaturess.size() - 1) {
            sb.append("可选");
          }
        }
      }
    }
    return sb.toString();
  }


  public static void clearSelectedBuyNum(ShopMenuContentItemModel.Groupons.Ids ids) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16728);
    if (change != null) {
      change._access$dispatch(16728, ids);
      return;
    }
    // The method acts only on dishes that have a zero count and require a choice. It zeroes every
    // option count but leaves the isSelect flags as they are.
    if (ids.getCurrentBuyNum() != 0 || !isRequiredIds(ids)) {
      return;
    }
    List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeaturess = ids.getDishFeaturess();
    if (dishFeaturess != null) {
      for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : dishFeaturess) {
        if (dishFeatures != null) {
          List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> datas = dishFeatures.getDishFeaturesDatas();
          if (CommonUtils.isListNotEmpty(datas)) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data : datas) {
              if (data != null) {
                data.setCurrentBuyNum(0);
              }
            }
          }
        }
      }
    }
  }


  public static void applySelectedDish(ShopMenuContentItemModel.Groupons.Ids ids) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16729);
    if (change != null) {
      change._access$dispatch(16729, ids);
      return;
    }
    // Neither the feature list nor the option lists are null-checked, so both must be non-null.
    // Every option with a positive count and a non-null attrPrice overwrites the dish's price and
    // item id, so the last such option wins. With options A (count 1, price "3") and B (count 0),
    // the dish gets price "3" and A's id.
    List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeaturess = ids.getDishFeaturess();
    for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : dishFeaturess) {
      if (dishFeatures == null) {
        continue;
      }

      List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> datas = dishFeatures.getDishFeaturesDatas();

      for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishFeaturesData : datas) {
        if (dishFeaturesData == null) {
          continue;
        }
        if (dishFeaturesData.getCurrentBuyNum() > 0 && dishFeaturesData.getAttrPrice() != null) {
          ids.setCurrentPrice(dishFeaturesData.getAttrPrice());
          ids.setItemId(dishFeaturesData.getId());
        }
      }
    }
  }

  public static void syncBuyNumWithSelection(ShopMenuContentItemModel.Groupons.Ids ids) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16730);
    if (change != null) {
      change._access$dispatch(16730, ids);
      return;
    }
    // Each option's count becomes 1 when its isSelect is "1" and 0 otherwise. Feature entries are
    // not null-checked, so they must be non-null.
    if (ids.getDishFeaturess() != null) {
      for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : ids.getDishFeaturess()) {
        List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> datas = dishFeatures.getDishFeaturesDatas();
        if (CommonUtils.isListNotEmpty(datas)) {
          for (int j = 0; j < datas.size(); j++) {
            if ("1".equals(datas.get(j).getIsSelect())) {
              datas.get(j).setCurrentBuyNum(1);
            } else {
              datas.get(j).setCurrentBuyNum(0);
            }
          }
        }

      }
    }
  }


  public static void resetOtherIds(ShopMenuContentItemModel.Groupons groupons, ShopMenuContentItemModel.Groupons.Ids ids) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16731);
    if (change != null) {
      change._access$dispatch(16731, groupons, ids);
      return;
    }
    List<ShopMenuContentItemModel.Groupons.Ids> idsList = groupons.getIdss();
    if (idsList == null || idsList.size() <= 0) {
      return;
    }
    for (ShopMenuContentItemModel.Groupons.Ids id : idsList) {
      if (id == null) {
        continue;
      }
      // The count must be zeroed first, because clearSelectedBuyNum returns early on a non-zero
      // count. The dish matching ids keeps its option counts, while the others lose theirs if they
      // require a choice. getItemId must be non-null.
      id.setCurrentBuyNum(0);
      if (!id.getItemId().equals(ids.getItemId())) {
        clearSelectedBuyNum(id);
      }
    }
  }


  public static boolean isFixedGroup(ShopMenuContentItemModel.Groupons groupons) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16732);
    if (change != null) {
      return ((Boolean) change._access$dispatch(16732, groupons)).booleanValue();
    }
    return "1".equals(groupons.getIsFixedGroup());
  }


  public static void selectDefaultItems(ShopMenuContentItemModel item) {
    IncrementalChange change = InstantFixClassMap.get(2587, 16733);
    if (change != null) {
      change._access$dispatch(16733, item);
      return;
    }
    // Only fixed groups are changed: every dish is marked selected with count 1, and for a dish
    // that needs a choice, the first option of each feature is selected while the rest are
    // cleared. Options [S, M, L] end as S selected with 1, and M and L unselected with 0. None of
    // these lists is null-checked.
    for (ShopMenuContentItemModel.Groupons groupons : item.getGrouponss()) {
      if (isFixedGroup(groupons)) {
        for (ShopMenuContentItemModel.Groupons.Ids ids : groupons.getIdss()) {
          ids.setIsSelect("1");
          ids.setCurrentBuyNum(1);
          if (isRequiredIds(ids)) {
            for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : ids.getDishFeaturess()) {
              List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> datas = dishFeatures.getDishFeaturesDatas();
              for (int i = 0; i < datas.size(); i++) {
                ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data = datas.get(i);
                if (i > 0) {
                  data.setCurrentBuyNum(0);
                  data.setIsSelect("0");
                } else {
                  data.setIsSelect("1");
                  data.setCurrentBuyNum(1);
                }
              }
            }
          }
        }
      }
    }
  }

}
