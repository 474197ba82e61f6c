/*
 * Seven int flags, one per weekday, set together by the full constructor in order Monday to
 * Sunday, e.g. (1,1,1,1,1,1,0) for every day but Sunday; the empty constructor and getters let
 * Firebase fill one from a record.
 */
package com.elteria.salonuser.objects;

/**
 * The days a salon or stylist works: 1 for a working day, 0 for a day off.
 */
public class Workingday {
    private int mon, tue, wed, thu, fri, sat, sun;

    public Workingday(){
    }
    public Workingday(int mon, int tue, int wed, int thu, int fri, int sat, int sun){
        this.mon= mon;
        this.tue= tue;
        this.wed= wed;
        this.thu= thu;
        this.fri= fri;
        this.sat= sat;
        this.sun= sun;
    }
    public int getMon() {
        return mon;
    }

    public int getTue() {
        return tue;
    }

    public int getWed() {
        return wed;
    }

    public int getThu() {
        return thu;
    }

    public int getFri() {
        return fri;
    }

    public int getSat() {
        return sat;
    }

    public int getSun() {
        return sun;
    }
}
