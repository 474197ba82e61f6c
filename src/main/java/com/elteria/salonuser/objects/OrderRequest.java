/*
 * Holds two ids, a category, sizes, quantity, price, status, coordinates and address, set only by
 * the ten-argument constructor and read back through getters.
 */
package com.elteria.salonuser.objects;

public class OrderRequest {
    private String id;
    private String pid;
    private String category;
    private String sizes;
    /**
     * Stored as a String, not a number, like sizes; the constructor takes it as QTYorder.
     */
    private String qty;
    private int price;
    private int status;
    /**
     * Primitive doubles, so the no-arg constructor leaves both at 0.0 instead of null.
     */
    private double lat;
    private double lng;
    String address;

    public OrderRequest() {

    }

    /**
     * SIZEorder is stored in sizes and QTYorder in qty; latitude and longitude go to lat and lng,
     * and the other arguments map to fields of the same name.
     */
    public OrderRequest(String id, String pid, String category, String SIZEorder, String QTYorder, int price, int status, double latitude, double longitude, String address){

        this.id= id;
        this.pid=pid;
        this.category= category;
        this.sizes= SIZEorder;
        this.qty= QTYorder;
        this.price=price;
        this.status= status;
        this.lat=latitude;
        this.lng= longitude;
        this.address= address;
    }

    public String getSizes() {
        return sizes;
    }

    public int getStatus() {
        return status;
    }

    public int getPrice() {
        return price;
    }

    public String getPid() {
        return pid;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getAddress() {
        return address;
    }

    public String getQty() {
        return qty;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
