/*
 * Holds three package-private String fields, each set to a fixed label string.
 */
package com.elteria.salonuser.models;

public class AllUserModel {
    String Refer="Refers";
    String wallets="WALLATE";
    String userDetails="USERDETAILS";
}
