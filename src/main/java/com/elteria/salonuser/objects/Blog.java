/*
 * Holds an id, heading, subtext, link and view count, filled only by the five-argument constructor
 * and read through getters; the no-arg constructor leaves the strings null and views at 0.
 */
package com.elteria.salonuser.objects;

public class Blog {
    private String head;
    private String id,link;
    private String subtext;
    private int views;


    public Blog(){
           }
    public Blog(String id, String head,String subtext, String link, int views){
        this.id=id;
        this.head=head;
        this.subtext=subtext;
        this.views=views;
        this.link=link;
    }

    public String getLink(){ return link;}

    public String getId() {
        return id;
    }

    public int getViews() {
        return views;
    }

    public String getHead() {
        return head;
    }

    public String getSubtext() {
        return subtext;
    }
}
