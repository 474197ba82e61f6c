/*
 * Holds one integer per size, s to xxl. CustomDialogQty passes the count for a cart entry's size
 * to setbuttonenable, so a value of 3 leaves quantities 1 to 3 selectable.
 */
package com.elteria.salonuser.objects;

public class Size {
    private int s;
    private int m;
    private int l;
    private int xl;
    private int xxl;
    public Size(){
    }
    public Size(int s,int m,int l,int xl,int xxl)
    {
        this.s=s;
        this.m=m;
        this.l=l;
        this.xl=xl;
        this.xxl=xxl;
    }

    public int getL() {
        return l;
    }

    public int getM() {
        return m;
    }

    public int getS() {
        return s;
    }

    public int getXl() {
        return xl;
    }

    public int getXxl() {
        return xxl;
    }
}
