/*
 * One review: reviewer name, text, a date string and an integer star rating; the full constructor
 * builds a review to write, and the empty one lets Firebase read it back.
 */
package com.elteria.salonuser.objects;

public class Reviewob {
    private String name;
    private String review;
    private String date;
    private int rating;

    public Reviewob(){
    }
    public Reviewob(String name, String review, String date, int rating){
        this.name= name;
        this.review= review;
        this.date= date;
        this.rating= rating;
    }
    public String getName() {
        return name;
    }

    public String getReview() {
        return review;
    }

    public String getDate() {
        return date;
    }

    public int getRating() {
        return rating;
    }
}
