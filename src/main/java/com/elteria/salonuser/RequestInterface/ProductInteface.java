/*
 * Retrofit API that fetches the product catalogue from get-products as a list of ProductListModel,
 * and posts an order as form fields to place-order-products, returning the raw response body.
 */
package com.elteria.salonuser.RequestInterface;

import com.elteria.salonuser.models.ProductListModel;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ProductInteface {
  @GET("get-products")
  Call<ArrayList<ProductListModel>> getProductList();

  @FormUrlEncoded
  @POST("place-order-products")
  Call<ResponseBody> sendUserData(@Field("products") String products, @Field("delivery_info") String deliveryInfo, @Field("original_price") int originalPrice, @Field("discounted_price") int discountedPrice,@Field("uid") String uid,@Field("payment_mode") String paymentMode

  );
}
