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

    /** Whole stars per rating user; with no users yet, the stars themselves (0 when none). */
    public int average() {
        return stars / Math.max(1, users);
    }

    /** The same average, not rounded down, e.g. 14 stars over 4 users is 3.5. */
    public double exactAverage() {
        return stars / Math.max(1.0, users);
    }


}
