/*
 * Holds two address lines, a landmark and a pincode as strings, set only through the constructor.
 * Being Serializable with only String fields, it can pass through Java serialization. It has no
 * no-arg constructor, so every creator supplies all four values.
 */
package com.elteria.salonuser.objects;

import java.io.Serializable;

public class LocationTosend implements Serializable {

    String address1;
    String address2;
    String landmark;
    String pincode;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getPincode() {
        return pincode;
    }

    public LocationTosend(String address1, String address2, String landmark, String pincode) {
        this.address1= address1;
        this.address2= address2;
        this.landmark= landmark;
        this.pincode= pincode;
    }
}
