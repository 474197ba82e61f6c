package com.elteria.salonuser.objects;

/**
 * A service of a category, read from ELTERIA/CATEGORY/FEMALE|MALE/&lt;category&gt;/SERVICES.
 */
public class Categoryob {
    private String name;
    private String description;

    public Categoryob(){
    }
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
