/*
 * Holds an item's id, category, size and quantity; size and quantity can change after
 * construction. CustomDialogQty keys its Firebase cart entries on getId() plus the upper-cased
 * getSize() and updates entries through setQty.
 */
package com.elteria.salonuser.objects;

public class Fav {
    private String id;
    private String category;
    private String size;
    private int qty;
    public Fav(){

    }
    public Fav(String id, String ct, String size, int qty){
        this.id= id;
        this.category= ct;
        this.size=size;
        this.qty=qty;
    }
    public String getId(){
        return id;
    }
    public String getCategory(){
        return category;
    }
    public String getSize() {
        return size;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSize(String size) {
        this.size = size;
    }

}
