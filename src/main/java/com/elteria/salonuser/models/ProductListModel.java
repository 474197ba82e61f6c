/*
 * Gson-mapped product record. Each @SerializedName gives the JSON key, for example "dis_price"
 * fills disPrice and "__v" fills V. Implementing Serializable lets whole instances go into a
 * Bundle or Intent. seller and review are List<Object>, so Gson builds generic maps for their
 * object elements.
 */
package com.elteria.salonuser.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductListModel implements Serializable {
@SerializedName("images")
    public List<String> images;
@SerializedName("seller")
    public List<Object> seller;
@SerializedName("_id")
    public String id;
@SerializedName("sub_name")
    public String subName;
@SerializedName("review")
    public List<Object> review;
@SerializedName("per_off")
    public String perOff;
@SerializedName("ratings")
    public String ratings;
@SerializedName("name")
    public String name;
/**
 * disPrice, stock, price and V are ints, so a JSON value with a fraction fails to parse.
 */
@SerializedName("dis_price")
    public int disPrice;
@SerializedName("stock")
    public int stock;
@SerializedName("descp")
    public String descp;
@SerializedName("quantity")
    public String quantity;
@SerializedName("sku")
    public String sku;
@SerializedName("price")
    public int price;
@SerializedName("view")
    public boolean view;
@SerializedName("brand")
    public String brand;
@SerializedName("__v")
    public int V;
}
