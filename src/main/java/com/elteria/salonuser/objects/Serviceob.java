/*
 * Holds a name, duration, price and description. The constructor takes price as cost, second and
 * before duration, and getprice() returns it; the no-arg constructor leaves the numbers at 0.
 */
package com.elteria.salonuser.objects;

public class Serviceob  {
    private String name;
    private int duration,price;
    private String describe;

    public Serviceob(){

    }
    public Serviceob(String name, int cost, int duration,String describe){
        this.name=name;
        this.price=cost;
        this.duration=duration;
        this.describe=describe;
    }
    public String getName() {
        return name;
    }

    public int getprice() {
        return price;
    }

    public int getDuration() {
        return duration;
    }
    public String getDescribe(){
        return describe;
    }
}
