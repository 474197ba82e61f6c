/*
 * Holds four integers, value, ispercent, above and limit, set only by the four-argument
 * constructor in that order and read back unchanged; ispercent is an int, not a boolean, so
 * callers compare it as a number.
 */
package com.elteria.salonuser.objects;

public class Promo {
    private int value;
    private int ispercent;
    private int above;
    private int limit;

    public Promo(){
    }
    public Promo(int value, int ispercent , int above, int limit){
        this.value= value;
        this.ispercent= ispercent;
        this.above= above;
        this.limit= limit;
    }
    public int getValue() {
        return value;
    }


    public int getIspercent() {
        return ispercent;
    }

    public int getAbove() {
        return above;
    }

    public int getLimit() {
        return limit;
    }
}
