/*
 * Four ints set together by the full constructor as start hour, start minute, end hour, end
 * minute, e.g. (9, 30, 18, 0) for 09:30 to 18:00; the empty one lets Firebase fill them.
 */
package com.elteria.salonuser.objects;

/**
 * Opening hours: from fromhour:fromminute to tohour:tominute, 24-hour clock.
 */
public class timingobj {
    private int fromhour, fromminute, tohour, tominute;

    public timingobj(){
    }
    public timingobj(int fromhour, int fromminute, int tohour, int tominute){
        this.fromhour= fromhour;
        this.fromminute= fromminute;
        this.tohour= tohour;
        this.tominute= tominute;
    }
    public int getFromhour() {
        return fromhour;
    }

    public int getFromminute() {
        return fromminute;
    }

    public int getTohour() {
        return tohour;
    }

    public int getTominute() {
        return tominute;
    }
}
