package com.elteria.salonuser.objects;

public class Ratingob {
    private int users;
    private int stars;

    public Ratingob(){
    }
    /**
     * value becomes users and ispercent becomes stars.
     */
    public Ratingob(int value, int ispercent ){
        this.users= value;
        this.stars= ispercent;

    }
    public int getUsers() {
        return users;
    }

    public int getStars() {
        return stars;
    }


}
