/*
 * Wraps a result whose guess_you_like array, mapped by Gson's SerializedName, becomes a list of
 * ShopMenuContentItemModel entries.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DishDetailGuessYouLikeTaskModel extends JSONModel {

    private ShopMenuDetailGuessYouLikeModel result;

    /**
     * Returns the nested model itself, which is null when no result is present.
     */
    public ShopMenuDetailGuessYouLikeModel getResult() {
        return result;
    }

    public static class ShopMenuDetailGuessYouLikeModel implements Serializable {
        @SerializedName("guess_you_like")
        private List<ShopMenuContentItemModel> guessYouLikeArray;

        public List<ShopMenuContentItemModel> getGuessYouLikeArray() {
            return guessYouLikeArray;
        }

        /**
         * Replaces the list reference held by this model.
         */
        public void setGuessYouLikeArray(List<ShopMenuContentItemModel> guessYouLikeArray) {
            this.guessYouLikeArray = guessYouLikeArray;
        }
    }
}
