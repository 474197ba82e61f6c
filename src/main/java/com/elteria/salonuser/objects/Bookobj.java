/*
 * Carries the values passed to its constructor (user, service, shop, prices, seat and time,
 * coordinates, promo code, gender, booking id, payment mode and location) out through getters. The
 * constructor also reads the device's Firebase Instance ID token itself, so that value comes from
 * the device at build time, not from the caller. Only gender and bookingid can change afterwards.
 */
package com.elteria.salonuser.objects;

import com.google.firebase.iid.FirebaseInstanceId;

public class Bookobj {
    private String userid;
    private String emailid;
    private String phoneno;
    private String username;
    private int flexibility;
    private String service_name;
    private String shopname,bookingid;
    /**
     * Boxed Double although the constructor takes a primitive double, so a fully constructed
     * object always has a non-null price; the no-arg constructor leaves it null.
     */
    private Double price;
    private int duration;
    private int status;
    private int seat,hour,minute;
    private String shopid;
    /**
     * Whole-number amount, while price is a Double; the two are stored independently and nothing
     * here relates one to the other.
     */
    private int originalprice;
    private String promocode;
    /**
     * Boxed coordinates copied straight from the constructor, so a null argument stays null and
     * getlat() or getLng() return it as is.
     */
    private Double lat,lng;
    private String fcmtoken,paymentMode;
    private String gender, location;

    /**
     * Leaves every field at its default, including fcmtoken, which only the full constructor
     * fills.
     */
    public Bookobj()
    {

    }

    /**
     * Argument order differs from field order: hr and minu go to hour and minute, payment_mode
     * goes to paymentMode.
     */
    public Bookobj(String userid, String emailid, String phoneno, String username,int flexibility, String service_name, String shopname,double price,int duration,int status, int seat, int hr, int minu, String shopid,int originalprice,Double lati ,Double lon,String promocode,String gender,String bookingid,String payment_mode, String location)
    {
        this.userid=userid;
        this.emailid=emailid;
        this.phoneno=phoneno;
        this.username=username;
        this.flexibility=flexibility;
        this.service_name=service_name;
        this.shopname=shopname;
        this.price=price;
        this.duration=duration;
        this.status=status;
        this.seat=seat;
        this.hour=hr;
        this.location = location;
        this.minute=minu;
        this.shopid=shopid;
        this.originalprice = originalprice;
        this.lat=lati;
        this.lng=lon;
        this.promocode=promocode;
        // Fetched at construction from FirebaseInstanceId rather than passed in; getToken() can
        // return null before the device's token exists, in which case fcmtoken stays null.
        this.fcmtoken = FirebaseInstanceId.getInstance().getToken();
        this.gender = gender;
        this.bookingid =bookingid;
        this.paymentMode = payment_mode;

    }

    public String getUserid() {
        return userid;
    }
    public String getPhoneno() {
        return phoneno;
    }
    public String getUsername() {
        return username;
    }
    public int getFlexibility(){   return flexibility;}

    public String getShopid() {
        return shopid;
    }

    public String getService_name() {
        return service_name;
    }

    public String getShopname() {
        return shopname;
    }

    public Double getPrice() {
        return price;
    }


    public int getDuration() {
        return duration;
    }
    public String getEmailid(){
        return emailid;
    }
    public int getStatus() {
        return status;
    }
    public int getSeat(){return seat;}
    public int getHour(){return hour;}
    public int getMinute(){return minute;}

    public int getOriginalprice() {
        return originalprice;
    }

    public Double getlat(){return lat;}
    public Double getLng(){return lng;}
    public String getPromocode(){ return promocode;}

    public String getFcmtoken() {
        return fcmtoken;
    }
    public String getGender() {
        return gender;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getBookingid() {
        return bookingid;
    }
    public String getLocation() {
        return location;
    }
    public void setGender(String gen){
        this.gender= gen;
    }
    public void setBookingid(String id){
        this.bookingid= id;
    }
}
