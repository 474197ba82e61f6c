/*
 * Describes one row of the StylistTable Room table, a cart entry holding date and time parts, shop
 * and stylist identifiers, email and gender, coordinates, promo and service text, and several
 * whole-number amounts. Each field maps to its own column; the constructor fills them and plain
 * setters change them. StylistDao inserts, updates, lists and counts these rows. Being
 * Serializable, a whole entry can be written and read back with Java serialization, since every
 * field is a String, int or Double.
 */
package com.elteria.salonuser.LocalDatabase;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field makes entries serialized before the change unreadable after it.
 */
@Entity(tableName = "StylistTable")
public class StylistCart implements Serializable {

    @NonNull
    @PrimaryKey
    private int id;


    @ColumnInfo(name="date")
    private String date;

    @ColumnInfo(name="minute")
    private int minute;

    @ColumnInfo(name="shopId")
    private String shopId;

    @ColumnInfo(name="ymd")
    private String ymd;

    @ColumnInfo(name="ym")
    private String ym;

    @ColumnInfo(name="stylist")
    private int stylist;

    @ColumnInfo(name="email")
    private String email;

    @ColumnInfo(name="duration")
    private int duration;

    @ColumnInfo(name="walletPoints")
    private int walletPoints;

    @ColumnInfo(name="gender")
    private String gender;

    /**
     * lat and lang are boxed Double, so they can be null and stored as NULL, unlike the int
     * columns, which always hold a number.
     */
    @ColumnInfo(name="lat")
    private Double lat;

    @ColumnInfo(name="lang")
    private Double lang;

    @ColumnInfo(name="promo")
    private String promo;

    @ColumnInfo(name="limit")
    private int limit;

    @ColumnInfo(name="services")
    private String services;

    @ColumnInfo(name="hour")
    private int hour;

    @ColumnInfo(name="salonName")
    private String salonName;

    @ColumnInfo(name="amount")
    private int amount;

    /**
     * The field is price but the column is totalPrice; SQL in queries must use the column name.
     */
    @ColumnInfo(name="totalPrice")
    private int price;


    @ColumnInfo(name="elteriaDiscount")
    private int elteriaDiscount;

    @ColumnInfo(name="imageUrl")
    private String imageUrl;

    /**
     * The arguments follow this order, with price before elteriaDiscount and imageUrl last.
     * Because id is not a parameter, rows built here all share id 0 until setId is called.
     */
    public StylistCart(String date, int minute, String shopId, String ymd, String ym, int stylist, String email, int duration, int walletPoints, String gender, Double lat, Double lang, String promo, int limit, String services, int hour, String salonName, int amount, int price,int elteriaDiscount,String imageUrl) {
        this.date = date;
        this.minute = minute;
        this.shopId = shopId;
        this.ymd = ymd;
        this.imageUrl=imageUrl;
        this.ym = ym;
        this.elteriaDiscount=elteriaDiscount;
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

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmount(String amount) {
    }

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

    public int getId() {
        return id;
    }

    /**
     * Must hold the stored row's id before updateStylist is called, since the update matches rows
     * on this key and an unmatched id updates nothing.
     */
    public void setId(int id) {
        this.id = id;
    }
}
