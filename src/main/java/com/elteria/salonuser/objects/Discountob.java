/*
 * Holds two integer discounts, discount and zalonindiscount, set only through the two-argument
 * constructor; the no-arg constructor leaves both at 0.
 */
package com.elteria.salonuser.objects;

public class Discountob {
    private int discount;
    private int zalonindiscount;

    public Discountob(){
    }
    public Discountob(int discount, int zalonindiscount ){
        this.discount= discount;
        this.zalonindiscount= zalonindiscount;

    }
    public int getDiscount() {
        return discount;
    }


    public int getZalonindiscount() {
        return zalonindiscount;
    }

}
