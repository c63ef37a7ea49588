/*
 * Declares one Retrofit endpoint that posts form-encoded fields plus query parameters to the
 * guess-you-like dish path and emits the parsed model through an RxJava Observable.
 */
package me.ele.star.shopmenu.rxtaskservice;

import java.util.Map;

import me.ele.star.shopmenu.model.DishDetailGuessYouLikeTaskModel;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RxShopmenuService {
    @FormUrlEncoded
    @POST(value = "shopui/na/v1/guessdishyoulike")
    Observable<DishDetailGuessYouLikeTaskModel> executeGuessYouLikeTask(@QueryMap Map<String, String> queryMap, @FieldMap Map<String, String> fieldMap);
}
