/*
 * Read-only after loading: an empty constructor plus getters lets a database record fill it, with
 * price and discount as whole numbers.
 */
package com.elteria.salonuser.objects;

/**
 * A store product, read from STORE/.../DETAILS.
 */
public class Product {
    private String id;
    private String name;
    /**
     * A stored key is matched to this exact spelling, so records must use it too.
     */
    private String decription;
    private int discount;
    private int price;

    public Product(){
    }
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDecription() {
        return decription;
    }

    public int getDiscount() {
        return discount;
    }

    public int getPrice() {
        return price;
    }
}
