package com.elteria.salonuser.objects;

/**
 * An expert the user can chat with: name and description.
 */
public class Chatob {
    private String name;
    private String des;

    public Chatob(){
    }
    public Chatob(String name, String des){
        this.name= name;
        this.des= des;
    }
    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }
}
