/*
 * Builds one shared Retrofit client for the app's server API, created on first use. Each request
 * passes through an OkHttp interceptor that adds the current user's token header, and each reply
 * is parsed by Gson into BaseData. All endpoints declare BaseData<Object>, so a custom converter
 * factory reads the @Data annotation on a method and rebuilds the real target type, e.g.
 * BaseData<List<ItemData>>, letting data arrive as beans rather than generic maps. Callbacks run
 * on the main thread.
 */
package com.dranodor.kuaiche.api;

import android.os.Handler;
import android.os.Looper;

import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.bean.AddressData;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.BaseData2;
import com.dranodor.kuaiche.bean.GoodDetailData;
import com.dranodor.kuaiche.bean.ItemData;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.bean.OrderData;
import com.dranodor.kuaiche.bean.ShopListItem;
import com.dranodor.kuaiche.bean.TwoFragmentItemData;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class ApiManager {
    /**
     * baseUrl appends "/", which Retrofit requires, so relative paths such as "api/getVersion"
     * resolve under this host.
     */
    public static final String Host = HttpUrl.Host;
    /**
     * Built once by getInstance and reused; the client settings are fixed after that, but the
     * token is read again on every request.
     */
    private static Api api;

    /** The type of a reply's data: the callers' callbacks are all typed BaseData<Object>, so Gson learns it from here. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Data {
        /**
         * Either one class, used as is, or two: a generic class and its single type argument; an
         * empty array makes c[0] throw when Retrofit asks for the converter.
         */
        Class<?>[] value();
    }

    /**
     * synchronized so two threads calling at once cannot both see null and build two clients.
     */
    public static synchronized Api getInstance() {
        if (api == null) {
            GsonConverterFactory gson = GsonConverterFactory.create();
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                // With no user or no token the request goes out unchanged; header() replaces any
                // token header already set rather than adding a second.
                if (Constant.currUser != null && Constant.currUser.getToken() != null) {
                    request.header("token", Constant.currUser.getToken());
                }
                return chain.proceed(request.build());
            }).build();
            // Replies on the main thread, as Retrofit does by itself on Android (off a Dalvik VM it does not).
            api = new Retrofit.Builder().baseUrl(Host + "/").client(client).callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                            // Retrofit passes the method's annotations here; without @Data the
                            // type stays BaseData<Object>, and Gson then fills data with maps,
                            // lists, strings, numbers or booleans.
                            for (Annotation a : annotations) {
                                if (a instanceof Data) {
                                    Class<?>[] c = ((Data) a).value();
                                    // {List.class, ItemData.class} gives List<ItemData>;
                                    // {LoginData.class} gives LoginData; anything past the second
                                    // class is ignored.
                                    Type data = c.length == 1 ? c[0] : TypeToken.getParameterized(c[0], c[1]).getType();
                                    // The rebuilt type only drives parsing: the Call still reads
                                    // BaseData<Object>, so callers cast getData() to the type
                                    // named in @Data.
                                    type = TypeToken.getParameterized(BaseData.class, data).getType();
                                }
                            }
                            // Every response type is handed to Gson, so this factory handles all
                            // replies, annotated or not.
                            return gson.responseBodyConverter(type, annotations, retrofit);
                        }
                    }).build().create(Api.class);
        }
        return api;
    }

    public interface Api {
        @GET("api/getVersion")
        Call<BaseData<Object>> getVersion(@Query("act") String act, @Query("qufen") String qufen);

        @GET("api/sendCode")
        Call<BaseData<Object>> sendCode(@Query("phone") String phone);

        @GET("api/modifyPwd")
        Call<BaseData<Object>> modifyPwd(@Query("phone") String phone, @Query("password") String password, @Query("code") String code);

        @GET("api/onRegisters")
        Call<BaseData<Object>> onRegisters(@Query("phone") String phone, @Query("password") String password, @Query("code") String code);

        /**
         * Data parses as LoginData; once that object is placed in Constant.currUser, its token
         * goes into the header of later requests.
         */
        @GET("api/onLogin")
        @Data(LoginData.class)
        Call<BaseData<Object>> onLogin(@Query("phone") String phone, @Query("password") String password);

        @GET("api/get_class_list")
        @Data({List.class, ItemData.class})
        Call<BaseData<Object>> get_class_list();

        @GET("api/getColumnList")
        @Data({List.class, ItemData.class})
        Call<BaseData<Object>> getColumnList(@QueryMap Map<String, String> params);

        /**
         * Paged reply: data parses as BaseData<BaseData2<TwoFragmentItemData>>, carrying the page
         * items and last_page.
         */
        @GET("api/getMainList")
        @Data({BaseData2.class, TwoFragmentItemData.class})
        Call<BaseData<Object>> getMainList(@QueryMap Map<String, String> params);

        @GET("api/get_column_goods")
        @Data({BaseData2.class, TwoFragmentItemData.class})
        Call<BaseData<Object>> get_column_goods(@QueryMap Map<String, String> params);

        @GET("api/getAddressList")
        @Data({List.class, AddressData.class})
        Call<BaseData<Object>> getAddressList(@QueryMap Map<String, String> params);

        /**
         * data must be a JSON string, number or boolean here; an object or array makes the
         * conversion fail.
         */
        @GET("api/editAddress")
        @Data(String.class)
        Call<BaseData<Object>> editAddress(@QueryMap Map<String, String> params);

        @GET("api/delAddress")
        @Data(String.class)
        Call<BaseData<Object>> delAddress(@QueryMap Map<String, String> params);

        @GET("api/getQianDaoList")
        Call<BaseData<Object>> getQianDaoList(@Query("phone") String phone);

        @GET("api/sendQianDao")
        Call<BaseData<Object>> sendQianDao(@Query("phone") String phone);

        @GET("api/getJiFenShopList")
        Call<BaseData<Object>> getJiFenShopList(@Query("column_flag") String column_flag);

        @GET("api/getJiFenDetail")
        Call<BaseData<Object>> getJiFenDetail(@Query("phone") String phone);

        @GET("api/getGoodDetail")
        @Data(GoodDetailData.class)
        Call<BaseData<Object>> getGoodDetail(@Query("id") String id);

        @GET("api/getShopSearchList")
        @Data({List.class, ShopListItem.class})
        Call<BaseData<Object>> getShopSearchList(@QueryMap Map<String, String> params);

        /**
         * Orders arrive as BaseData<BaseData2<OrderData>>, a page plus last_page.
         */
        @GET("api/getOrderList")
        @Data({BaseData2.class, OrderData.class})
        Call<BaseData<Object>> getOrderList(@QueryMap Map<String, String> params);

        @GET("api/getNineList")
        Call<BaseData<Object>> getNineList(@QueryMap Map<String, String> params);

        @GET("api/getYouHuiQuan")
        Call<BaseData<Object>> getYouHuiQuan(@QueryMap Map<String, String> params);

        @GET("api/getSheQuList")
        Call<BaseData<Object>> getSheQuList(@QueryMap Map<String, String> params);

        @GET("api/getTieZhiList")
        Call<BaseData<Object>> getTieZhiList(@QueryMap Map<String, String> params);

        @GET("api/getTieZhiDetail")
        Call<BaseData<Object>> getTieZhiDetail(@QueryMap Map<String, String> params);

        @GET("api/sendCommend")
        Call<BaseData<Object>> sendCommend(@QueryMap Map<String, String> params);

        @GET("api/getShopList")
        Call<BaseData<Object>> getShopList(@QueryMap Map<String, String> params);

        @GET("api/addAddress")
        Call<BaseData<Object>> addAddress(@QueryMap Map<String, String> params);

        @GET("api/modifyUser")
        Call<BaseData<Object>> modifyUser(@QueryMap Map<String, String> params);

        @GET("api/getJiFenList")
        Call<BaseData<Object>> getJiFenList(@QueryMap Map<String, String> params);

        @GET("api/buyScore")
        Call<BaseData<Object>> buyScore(@QueryMap Map<String, String> params);

        @GET("api/getDuiHuanList")
        Call<BaseData<Object>> getDuiHuanList(@QueryMap Map<String, String> params);

        @GET("api/getOrderDetail")
        Call<BaseData<Object>> getOrderDetail(@QueryMap Map<String, String> params);

        @GET("api/qxORqdOrder")
        Call<BaseData<Object>> qxORqdOrder(@QueryMap Map<String, String> params);

        @GET("api/onShouHuo")
        Call<BaseData<Object>> onShouHuo(@QueryMap Map<String, String> params);

        @GET("api/getYaoQingInfo")
        Call<BaseData<Object>> getYaoQingInfo(@QueryMap Map<String, String> params);

        @GET("api/getYaoQingList")
        Call<BaseData<Object>> getYaoQingList(@QueryMap Map<String, String> params);

        /**
         * Third-party sign-in returns the same LoginData shape as onLogin.
         */
        @GET("api/onThreeLogin")
        @Data(LoginData.class)
        Call<BaseData<Object>> onThreeLogin(@QueryMap Map<String, String> params);

        @GET("api/setFeedback")
        Call<BaseData<Object>> setFeedback(@QueryMap Map<String, String> params);

        @GET("api/helpList")
        Call<BaseData<Object>> helpList(@QueryMap Map<String, String> params);

        @GET("api/getnocite")
        Call<BaseData<Object>> getnocite(@QueryMap Map<String, String> params);

        @GET("api/getupdata")
        Call<BaseData<Object>> getupdata(@QueryMap Map<String, String> params);
    }
}
