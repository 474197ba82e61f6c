package com.elteria.salonuser.objects;

public class Discountob {
    private int discount;
    private int zalonindiscount;

    public Discountob(){
    }
    /**
     * The first argument becomes discount and the second becomes zalonindiscount, whatever the
     * parameter names suggest.
     */
    public Discountob(int value, int ispercent ){
        this.discount= value;
        this.zalonindiscount= ispercent;

    }
    public int getDiscount() {
        return discount;
    }


    public int getZalonindiscount() {
        return zalonindiscount;
    }

}
