/*
 * An address with its latitude and longitude; the empty constructor and the getters are the shape
 * Firebase's getValue(Class) needs to fill one from a record.
 */
package com.elteria.salonuser.objects;

public class Locationob {
    private String address;
    private double lat;
    private double lng;

    public Locationob(){
    }
    public Locationob(String address, double lat, double lng){
        this.address= address;
        this.lat= lat;
        this.lng= lng;
    }
    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
