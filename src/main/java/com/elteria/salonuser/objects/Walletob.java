/*
 * A balance of whole points, with the empty constructor Firebase reads into.
 */
package com.elteria.salonuser.objects;

public class Walletob {
    private int points;

    public Walletob(){
    }
    public Walletob(int points){
        this.points= points;
    }
    public int getPoints() {
        return points;
    }
}
