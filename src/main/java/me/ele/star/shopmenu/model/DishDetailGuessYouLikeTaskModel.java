/*
 * Wraps a JSONModel response whose result holds a list of ShopMenuContentItemModel entries read
 * from the JSON key "guess_you_like". getResult returns the nested model, which exposes and
 * replaces that list; both types send calls to an IncrementalChange when InstantFixClassMap
 * returns one.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class DishDetailGuessYouLikeTaskModel extends JSONModel {
    /**
     * Null when the response has no result, so check it before calling getGuessYouLikeArray.
     */
    public ShopMenuDetailGuessYouLikeModel result;

    public DishDetailGuessYouLikeTaskModel() {
        InstantFixClassMap.get(2082, 12686);
    }

    public ShopMenuDetailGuessYouLikeModel getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2082, 12687);
        return incrementalChange != null ? (ShopMenuDetailGuessYouLikeModel) incrementalChange._access$dispatch(12687, this) : result;
    }

    /**
     * Serializable, so its list elements must also be serializable for the whole object to
     * serialize.
     */
    public static class ShopMenuDetailGuessYouLikeModel implements Serializable {
        @SerializedName("guess_you_like")
        public List<ShopMenuContentItemModel> guessYouLikeArray;

        public ShopMenuDetailGuessYouLikeModel() {
            InstantFixClassMap.get(2081, 12683);
        }

        public List<ShopMenuContentItemModel> getGuessYouLikeArray() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2081, 12684);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(12684, this) : guessYouLikeArray;
        }

        /**
         * Replaces the list reference outright; passing null clears it.
         */
        public void setGuessYouLikeArray(List<ShopMenuContentItemModel> guessYouLikeArray) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2081, 12685);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(12685, this, guessYouLikeArray);
            } else {
                this.guessYouLikeArray = guessYouLikeArray;
            }
        }
    }
}
