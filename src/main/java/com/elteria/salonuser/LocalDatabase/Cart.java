package com.elteria.salonuser.LocalDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The table name given here is the one every query string in CartDao and CartDao_Impl spells out,
 * so renaming it means changing those queries too.
 */
@Entity(tableName = "Cart")
public class Cart implements Serializable {
    //data
    private String date, shopId, ymd, ym, email, promo, gender, services, salonName, imageUrl;
    /**
     * These primitive ints are bound with bindLong and read back with getInt and no null check, so
     * they are never written as NULL.
     */
    private int minute, stylist, duration, walletPoints, limit, hour, amount, price, elteriaDiscount;
    /**
     * Boxed Doubles let a missing coordinate be stored as NULL; the reader checks isNull before
     * calling getDouble, which keeps null distinct from 0.0.
     */
    private Double lat, lang;

    /**
     * autoGenerate pairs with nullif(?, 0) in the insert statement. An id left at 0 is bound as
     * NULL and SQLite assigns the key, while a nonzero id is inserted as given and aborts if that
     * id already exists.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    //constructor
    public Cart(String date, int minute, String shopId, String ymd, String ym, int stylist, String email,
                int duration, int walletPoints, String gender, Double lat, Double lang, String promo, int limit,
                String services, int hour, String salonName, int amount, int price, int elteriaDiscount,
                String imageUrl) {
        // id is not a parameter and stays 0 until setId is called. The table reader passes values
        // by position. amount, price, elteriaDiscount, limit and hour are all int, so reordering
        // these parameters would swap values without a compile error.
        this.date = date;
        this.minute = minute;
        this.shopId = shopId;
        this.ymd = ymd;
        this.imageUrl = imageUrl;
        this.ym = ym;
        this.elteriaDiscount = elteriaDiscount;
        this.stylist = stylist;
        this.email = email;
        this.duration = duration;
        this.walletPoints = walletPoints;
        this.gender = gender;
        this.lat = lat;
        this.lang = lang;
        this.promo = promo;
        this.limit = limit;
        this.services = services;
        this.hour = hour;
        this.salonName = salonName;
        this.amount = amount;
        this.price = price;
    }

    //setter
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setElteriaDiscount(int elteriaDiscount) {
        this.elteriaDiscount = elteriaDiscount;
    }

    public int getElteriaDiscount() {
        return elteriaDiscount;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    public void setStylist(int stylist) {
        this.stylist = stylist;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWalletPoints(int walletPoints) {
        this.walletPoints = walletPoints;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLang(Double lang) {
        this.lang = lang;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Java picks this overload only for an int argument; a String argument resolves to the other
     * setAmount, which stores nothing.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    //getter
    public String getShopId() {
        return shopId;
    }

    public String getYmd() {
        return ymd;
    }

    public String getYm() {
        return ym;
    }

    public int getStylist() {
        return stylist;
    }

    public String getEmail() {
        return email;
    }

    public int getDuration() {
        return duration;
    }

    public int getWalletPoints() {
        return walletPoints;
    }

    public String getGender() {
        return gender;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLang() {
        return lang;
    }

    public String getPromo() {
        return promo;
    }

    public int getLimit() {
        return limit;
    }

    public int getHour() {
        return hour;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    // no-op overload; the stored amount is left unchanged
    public void setAmount(String total) {
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setSalonName(String salonName) {
        this.salonName = salonName;
    }

    public String getDate() {
        return date;
    }

    public int getMinute() {
        return minute;
    }

    public String getServices() {
        return services;
    }

    public String getSalonName() {
        return salonName;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Returns whatever setId stored. updateSalon binds this value both as the new id and in its
     * WHERE clause, so it decides which row an update changes.
     */
    public int getId() {
        return id;
    }

    /**
     * Room calls this after the constructor when it reads rows, because the constructor takes no
     * id. A caller must set the stored id before calling updateSalon, or the update will not reach
     * that row.
     */
    public void setId(int id) {
        this.id = id;
    }
}
