/*
 * Holds a name, shop name, image URL, phone, email, seat count, join date, shopfor code and tags,
 * set by the nine-argument constructor and read through getters; the no-arg constructor leaves
 * them null or 0.
 */
package com.elteria.salonuser.objects;

public class Merchant {
    private String name;
    private String shopname;
    private String phonenoe;
    private String email;
    private int seat, shopfor;
    String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    private String tags, datejoined;

    public Merchant(){

    }
    /**
     * Argument order differs from field order: imgUrl comes third, datejoined before shopfor, and
     * tags last; datejoined is kept as a string.
     */
    public Merchant(String name, String shopname, String imgUrl, String phonenoe, String email, int seat, String datejoined, int shopfor, String tags){
        this.name=name;
        this.shopname=shopname;
        this.phonenoe=phonenoe;
        this.email=email;
        this.imgUrl=imgUrl;
        this.seat=seat;
        this.shopfor=shopfor;
        this.tags=tags;
        this.datejoined= datejoined;

    }
    public String getName() {
        return name;
    }

    public String getShopname() {
        return shopname;
    }

    public String getPhonenoe() {
        return phonenoe;
    }

    public String getTags() {
        return tags;
    }

    public int getSeat() {
        return seat;
    }

    public String getEmail() {
        return email;
    }

    public String getDatejoined() {
        return datejoined;
    }

    public int getShopfor() {
        return shopfor;
    }

}
