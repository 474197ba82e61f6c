package com.elteria.salonuser.objects;

public class Ratingob {
    private int users;
    private int stars;

    public Ratingob(){
    }
    public Ratingob(int users, int stars ){
        this.users= users;
        this.stars= stars;

    }
    public int getUsers() {
        return users;
    }

    public int getStars() {
        return stars;
    }


}
