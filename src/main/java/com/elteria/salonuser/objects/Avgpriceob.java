/*
 * Holds three integers, a total price, a number of services and a discount, set by the
 * three-argument constructor or by the setters and read back unchanged through the getters; no
 * value is derived from another.
 */
package com.elteria.salonuser.objects;

public class Avgpriceob {
    private int totalprice;
    private int nservices;
    private int zalodiscount;

    public Avgpriceob(){
    }
    public Avgpriceob(int totalprice, int nservices, int zalodiscount){
        this.totalprice=totalprice;
        this.nservices=nservices;
        this.zalodiscount=zalodiscount;

    }

    public int getTotalprice() {
        return totalprice;
    }


    public int getNservices() {
        return nservices;
    }

    public int getZalodiscount() {
        return zalodiscount;
    }

    public void setNservices(int nservices){
        this.nservices=nservices;
    }
    public void setTotalprice(int totalprice){
        this.totalprice=totalprice;
    }

    public void setZalodiscount(int zalodiscount) {
        this.zalodiscount= zalodiscount;
    }
}
