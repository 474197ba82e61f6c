/*
 * Holds the parts of one salon listing: merchant, location, rating, average price, timing and
 * working day. All six are set together by the constructor. The getters hand back the stored
 * references. There are no setters, so each field keeps what the constructor received, including
 * null.
 */
package com.elteria.salonuser.models;

import com.elteria.salonuser.objects.Avgpriceob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Merchant;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Workingday;
import com.elteria.salonuser.objects.timingobj;

public class AllSalonModel {
     private Merchant merchant;
     private Locationob locationob;
     private Ratingob ratingob;
     private Avgpriceob avgpriceob;
     private timingobj timingobj;

    private Workingday workingday;

    public AllSalonModel(Merchant merchant, Locationob locationob, Ratingob ratingob, Avgpriceob avgpriceob, timingobj timingobj, Workingday workingday) {
        this.merchant = merchant;
        this.locationob = locationob;
        this.ratingob = ratingob;
        this.avgpriceob = avgpriceob;
        this.timingobj = timingobj;
        this.workingday = workingday;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public Locationob getLocationob() {
        return locationob;
    }

    public Ratingob getRatingob() {
        return ratingob;
    }

    public Avgpriceob getAvgpriceob() {
        return avgpriceob;
    }

    /**
     * The return type is spelled out with its package; it is the same timingobj class that is
     * imported above.
     */
    public com.elteria.salonuser.objects.timingobj getTimingobj() {
        return timingobj;
    }

    public Workingday getWorkingday() {
        return workingday;
    }
}
