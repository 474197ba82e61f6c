/*
 * Holds a name, a price, a discounted price and a duration as given to its only constructor; there
 * is no no-arg constructor and no setter, and getters read the values back.
 */
package com.elteria.salonuser.objects;

public class SingleServiceComponent {
    String Name;
    int price;
    int discountPrice;
    int duration;
    public String getName(){
        return  Name;
    }
    public int getPrice(){
        return price;
    }
    public int getDiscountPrice(){
        return discountPrice;
    }
    public int getDuration(){
        return duration;
    }

    public SingleServiceComponent(String name, int price, int discountPrice,int duration){
        this.Name=name;
        this.price=price;
        this.discountPrice=discountPrice;
        this.duration=duration;
    }
}
