package com.elteria.salonuser.objects;

import com.elteria.salonuser.LocalDatabase.ProductCart;

/**
 * One line of a product order as the shop API takes it (sent as JSON).
 */
public class SingleProductToSend {
    private String id;
    private String name;
    private Integer price;
    private Integer discount;
    private Integer count;

    public SingleProductToSend(ProductCart productCart){
        this.id= productCart.getId();
        this.name= productCart.getProductNmae();
        this.price= productCart.getProductPrice();
        this.discount= productCart.getProduct_discount();
        this.count= productCart.getCount();
    }
}
