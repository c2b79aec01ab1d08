/*
 * Builds Retrofit services for a server that takes every request at one address, with the route
 * and other arguments in the query. Each method returns an RxJava Observable whose reply Gson
 * turns into the declared type, and callers choose the threads themselves. baseUrl lets a system
 * property redirect all traffic, and both create and the page links the presenters build pass
 * through it.
 */
package com.garsarex.shoppingguide.net;

import com.garsarex.shoppingguide.model.AppVersion;
import com.garsarex.shoppingguide.model.GoodsBean;
import com.garsarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.garsarex.shoppingguide.model.db.Today_Classify;
import com.garsarex.shoppingguide.model.response.BaseResponse;
import com.garsarex.shoppingguide.model.response.ResponseEveryRush;
import com.garsarex.shoppingguide.model.response.ResponseEveryRushIntentData;

import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 网络请求: every route is a GET on the base URL, named by the "r" parameter.
 */
public class ApiClient {
    /** When set, this system property points every request at another base URL. */
    public static final String BASE_URL_PROPERTY = "shoppingguide.api.base";

    public interface GuideService {
        /**
         * The relative path "." resolves to the base URL itself, so Retrofit needs that base URL
         * to end in a slash.
         */
        @GET(".")
        Observable<ResponseEveryRush> getEveryRushList(@QueryMap Map<String, String> params);

        @GET(".")
        Observable<ResponseEveryRushIntentData> getEveryRushIntentData(@QueryMap Map<String, String> params);

        @GET(".")
        Observable<BaseResponse<List<Today_Classify>>> getTodayClassify(@QueryMap Map<String, String> params);

        @GET(".")
        Observable<BaseResponse<List<GoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

        @GET(".")
        Observable<BaseResponse<GoodsBean>> getFloatAd(@QueryMap Map<String, String> params);

        @GET(".")
        Observable<BaseResponse<List<Goods_Search_Hot_New>>> getSearchHot(@QueryMap Map<String, String> params);

        @GET(".")
        Observable<BaseResponse<AppVersion>> getAppVersion(@QueryMap Map<String, String> params);
    }

    /** The base URL that requests go to: the setting when it is set, else the given one. */
    public static String baseUrl(String baseUrl) {
        // The property wins over the argument: once it is set, create and every page link built
        // with baseUrl use its value whatever they pass.
        return System.getProperty(BASE_URL_PROPERTY, baseUrl);
    }

    /**
     * Each call builds a new Retrofit and service; nothing is cached between calls.
     */
    public static GuideService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(GuideService.class);
    }
}
