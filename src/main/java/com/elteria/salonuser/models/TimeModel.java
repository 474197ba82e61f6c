/*
 * Holds one time entry: an hour, a minute, a ymd string and a checked flag, all set at
 * construction. checked is a boxed Boolean, so it can be null, and unboxing a null throws.
 */
package com.elteria.salonuser.models;

public class TimeModel {
    int fhour;
    int fminute;
    String ymd;
    Boolean checked;
    /**
     * The argument order puts checked before ymd, which differs from the field order.
     */
    public TimeModel(int fhour, int fminute,Boolean checked,String ymd) {
        this.fhour = fhour;
        this.fminute = fminute;
        this.ymd=ymd;
        this.checked=checked;
    }
    public Boolean getChecked() {
        return checked;
    }

    public String getYmd() {
        return ymd;
    }

    public int getFhour() {
        return fhour;
    }

    public int getFminute() {
        return fminute;
    }
}
