/*
 * Pairs an int date with a String month, both set by the constructor and read through getters,
 * with no setters.
 */
package com.elteria.salonuser.models;

public class TimeDateCombo {
    int date;
    String month;

    public int getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public TimeDateCombo(int date, String month)
    {
        this.date = date;
        this.month = month;
    }


}
