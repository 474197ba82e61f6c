/*
 * Room entity for one product line in the cart, stored in the ProductCart table and keyed by the
 * product's text id. It has only getters, so its values are fixed at construction, and it is
 * Serializable.
 */
package com.elteria.salonuser.LocalDatabase;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class ProductCart implements Serializable {

    private String productNmae;
    private Integer productPrice;
    private String product_quantity;
    private String brand;
    private Integer product_discount;
    private String imageProductURL;

    /**
     * A primitive, so the column is NOT NULL; readAllProduct sorts by it, and the getter boxes it
     * to Integer.
     */
    private int adapterPosition;

    /**
     * A second insert with the same id is ignored by insertProduct.
     */
    @PrimaryKey
    @NonNull
    private String id;


    public String getProductNmae() {
        return productNmae;
    }

    public Integer getProductPrice() {
        return productPrice;
    }

    public Integer getAdapterPosition() {
        return adapterPosition;
    }

    public String getProduct_quantity() {
        return product_quantity;
    }

    public String getBrand() {
        return brand;
    }

    public Integer getProduct_discount() {
        return product_discount;
    }

    public String getImageProductURL() {
        return imageProductURL;
    }

    public String getId() {
        return id;
    }

    /**
     * Nullable quantity that changeCountValue raises in SQL; a NULL count stays NULL after the
     * addition.
     */
    private Integer count;

    public Integer getCount() {
        return count;
    }

    /**
     * Room builds rows through this constructor, matching parameters to fields by name, so a
     * parameter must keep its field's name.
     */
    public ProductCart(String productNmae, Integer productPrice, @NonNull String id, String product_quantity, String brand, Integer product_discount, String imageProductURL, Integer count, Integer adapterPosition) {
        this.productNmae = productNmae;
        this.count = count;
        this.id = id;
        this.productPrice = productPrice;
        this.product_quantity = product_quantity;
        this.brand = brand;
        this.product_discount = product_discount;
        this.imageProductURL = imageProductURL;
        this.adapterPosition = adapterPosition;
    }
}
