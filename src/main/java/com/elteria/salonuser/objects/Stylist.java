/*
 * Holds a name, phone, email, stylistfor code and maximum distance, set by the five-argument
 * constructor and read through getters.
 */
package com.elteria.salonuser.objects;

public class Stylist  {
    private String name;
    private String phonenoe;
    private String email;
    private int stylistfor;
    int maxDist;

    public Stylist(){

    }
    /**
     * max_dist is stored in maxDist, which unlike the other fields is package-private; the no-arg
     * constructor leaves all values null or 0.
     */
    public Stylist( String name, String phonenoe, String email, int stylistfor, int max_dist){
        this.name=name;
        this.phonenoe=phonenoe;
        this.email=email;
        this.stylistfor=stylistfor;
        this.maxDist= max_dist;
    }

    public int getMaxDist() {
        return maxDist;
    }

    public String getName() {
        return name;
    }

    public String getPhonenoe() {
        return phonenoe;
    }


    public String getEmail() {
        return email;
    }

    public int getStylistfor() {
        return stylistfor;
    }

}
