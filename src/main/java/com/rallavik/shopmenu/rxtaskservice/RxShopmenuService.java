/*
 * Declares one Retrofit call that form-posts to the guess-you-like dish path, sending query
 * parameters and form fields as two separate maps.
 */
package com.rallavik.shopmenu.rxtaskservice;

import com.rallavik.shopmenu.model.DishDetailGuessYouLikeTaskModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.e;

public interface RxShopmenuService {
    /**
     * Retrofit accepts a FieldMap parameter only on a form-encoded method, so this annotation must
     * stay.
     */
    @FormUrlEncoded
    @POST("shopui/na/v1/guessdishyoulike")
    e<DishDetailGuessYouLikeTaskModel> executeGuessYouLikeTask(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fields);
}
