/*
 * Models the main page response as a DataSetJSONModel whose data set is the card list inside its
 * nested Result. Result also carries a tips string, a carousel, a text block and a tag list. The
 * carousel holds a head picture, head text, banners and dishes. Each card, EatWhatCardItemModel,
 * carries its name, title, icon and type, plus an EatWhatCardDataModel with shop and dish lists, a
 * total and two group counters. Those two counters are the only values here with setters. Every
 * accessor defers to an IncrementalChange from InstantFixClassMap when one is returned.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class EatWhatMainPageModel extends DataSetJSONModel<EatWhatMainPageModel.EatWhatCardItemModel> {

    public Result result;

    public EatWhatMainPageModel() {
        super();
        InstantFixClassMap.get(4374, 28623);
    }

    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4374, 28624);
        return incrementalChange != null ? (Result) incrementalChange._access$dispatch(28624, this) : this.result;
    }

    @Override
    public List<EatWhatCardItemModel> getDataSet() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4374, 28625);
        // Null-safe on result only: with no result the data set is null, otherwise it is card_list
        // as stored, which may also be null. EatWhatGetCardModel.getDataSet follows the same rule.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(28625, this) : this.result != null ? this.result.getCard_list() : null;
    }

    /**
     * Gathers every section of the page; any section absent from the data stays null, because no
     * field here has an initializer.
     */
    public static class Result {

        /**
         * tips is a single string for the whole page, separate from any card.
         */
        public String tips;

        public List<EatWhatCardItemModel> card_list;
        public EatWhatCarouselRecommand carousel_recommand;
        public EatWhatTextBlock text_block;
        /**
         * Tag entries use EatWhatTagsListModel.EatWhatTagsItemModel, so tags here share that class
         * with the tag list model.
         */
        public List<EatWhatTagsListModel.EatWhatTagsItemModel> tag_list;

        public Result() {
            InstantFixClassMap.get(4373, 28617);
        }

        public String getTips() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4373, 28618);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(28618, this) : this.tips;
        }

        public EatWhatCarouselRecommand getCarousel_recommand() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4373, 28619);
            return incrementalChange != null ? (EatWhatCarouselRecommand) incrementalChange._access$dispatch(28619, this) : this.carousel_recommand;
        }

        public EatWhatTextBlock getText_block() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4373, 28620);
            return incrementalChange != null ? (EatWhatTextBlock) incrementalChange._access$dispatch(28620, this) : this.text_block;
        }

        public List<EatWhatTagsListModel.EatWhatTagsItemModel> getTag_list() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4373, 28621);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(28621, this) : this.tag_list;
        }

        public List<EatWhatCardItemModel> getCard_list() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4373, 28622);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(28622, this) : this.card_list;
        }
    }

    /**
     * Carousel section of the page, with a header image and text above banners and dishes. Unlike
     * the card classes, it does not extend BaseListItemModel.
     */
    public static class EatWhatCarouselRecommand {

        public String head_pic;
        /**
         * Banners reuse ShopListModel.ActivityMobile, and carousel dishes reuse
         * EatWhatDishItemModel, the same type that card data holds.
         */
        public List<ShopListModel.ActivityMobile> banner_list;
        public List<EatWhatDishItemModel> dish_list;
        public String head_text;

        public EatWhatCarouselRecommand() {
            InstantFixClassMap.get(4371, 28609);
        }

        public String getHead_pic() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4371, 28610);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(28610, this) : this.head_pic;
        }

        public List<EatWhatDishItemModel> getDish_list() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4371, 28611);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(28611, this) : this.dish_list;
        }

        public List<ShopListModel.ActivityMobile> getBanner_list() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4371, 28612);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(28612, this) : this.banner_list;
        }

        public String getHead_text() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4371, 28613);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(28613, this) : this.head_text;
        }
    }

    /**
     * One entry of the data set. card_type is a free String, and this class does not check it
     * against what card_data contains.
     */
    public static class EatWhatCardItemModel extends BaseListItemModel {

        public String card_name;
        public String card_title;
        public String card_icon;
        public String card_type;
        /**
         * Stays null when no card data was assigned; getCard_data returns it as stored.
         */
        public EatWhatCardDataModel card_data;

        public EatWhatCardItemModel() {
            super();
            InstantFixClassMap.get(4370, 28603);
        }

        public String getCard_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4370, 28604);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(28604, this) : this.card_name;
        }

        public String getCard_title() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4370, 28605);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(28605, this) : this.card_title;
        }

        public String getCard_icon() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4370, 28606);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(28606, this) : this.card_icon;
        }

        public String getCard_type() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4370, 28607);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(28607, this) : this.card_type;
        }

        public EatWhatCardDataModel getCard_data() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4370, 28608);
            return incrementalChange != null ? (EatWhatCardDataModel) incrementalChange._access$dispatch(28608, this) : this.card_data;
        }
    }

    /**
     * Card payload that extends BaseListItemModel like the card itself and holds both a shop list
     * and a dish list with a total count.
     */
    public static class EatWhatCardDataModel extends BaseListItemModel {

        /**
         * currentGroup and maxGroup start at 0 through explicit initializers and are the only
         * fields with setters. Nothing here keeps currentGroup non-negative or at or below
         * maxGroup.
         */
        public int currentGroup = 0;
        public int maxGroup = 0;
        public List<EatWhatShopItemModel> shop_list;
        public List<EatWhatDishItemModel> dish_list;
        /**
         * total has no initializer and so defaults to 0; it is not checked against the size of
         * shop_list or dish_list.
         */
        public int total;

        public EatWhatCardDataModel() {
            super();
            InstantFixClassMap.get(4369, 28595);
        }

        public int getCurrentGroup() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4369, 28596);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(28596, this)).intValue() : this.currentGroup;
        }

        public void setCurrentGroup(int currentGroup) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4369, 28597);
            if (incrementalChange != null) {
                // The int is boxed as a new Integer before dispatch, matching how the getters
                // unbox dispatched results through Number.intValue.
                incrementalChange._access$dispatch(28597, this, new Integer(currentGroup));
            } else {
                // Any int is accepted, negative values included.
                this.currentGroup = currentGroup;
            }
        }

        public int getMaxGroup() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4369, 28598);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(28598, this)).intValue() : this.maxGroup;
        }

        public void setMaxGroup(int maxGroup) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4369, 28599);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28599, this, new Integer(maxGroup));
            } else {
                // maxGroup is stored as given, even if it is smaller than currentGroup.
                this.maxGroup = maxGroup;
            }
        }

        public List<EatWhatShopItemModel> getShop_list() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4369, 28600);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(28600, this) : this.shop_list;
        }

        public int getTotal() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4369, 28601);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(28601, this)).intValue() : this.total;
        }

        public List<EatWhatDishItemModel> getDish_list() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4369, 28602);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(28602, this) : this.dish_list;
        }
    }

    /**
     * Plain title and description pair for the page's text_block section; like the carousel, it is
     * not a list item.
     */
    public static class EatWhatTextBlock {

        public String title;
        public String description;

        public EatWhatTextBlock() {
            InstantFixClassMap.get(4372, 28614);
        }

        public String getTitle() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4372, 28615);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(28615, this) : this.title;
        }

        public String getDescription() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4372, 28616);
            // description is returned as stored, null included.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(28616, this) : this.description;
        }
    }

}
