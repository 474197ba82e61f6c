/*
 * Lists three booking origins and turns a text source into one of them.
 */
package com.elteria.salonuser.models;

public enum BookingSources {
    STYLIST,
    MERCHANT,
    PRODUCT;

    /**
     * The match ignores case. Any other text, even an empty string, falls through to PRODUCT,
     * while a null source throws NullPointerException.
     */
    public static BookingSources getEnum(String source){
        if (source.equalsIgnoreCase("STYLIST"))
            return STYLIST;
        else if (source.equalsIgnoreCase("MERCHANT"))
            return MERCHANT;
        else
            return PRODUCT;
    }
}
