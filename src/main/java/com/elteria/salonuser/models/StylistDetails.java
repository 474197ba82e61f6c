/*
 * Data object for one stylist's profile: personal details, follower and appointment counts,
 * contact, position, discounts and image list. The no-argument constructor leaves every field at
 * its default, which is 0 for the ints and null for the strings, doubles and image list. The full
 * constructor sets every field in one call.
 */
package com.elteria.salonuser.models;

import java.util.ArrayList;

public class StylistDetails {
    int experience;
    String name;
    String tagline;
    String description;
    String location;
    String sex;
    int age;
    String email;
    int followers;
    int appointments;
    String dateJoined;
    String phoneNo;
    String city;
    /**
     * Latitude and longitude are boxed Doubles, so they can be null. Unboxing a null one into a
     * double throws NullPointerException.
     */
    Double lattitude;
    Double longitude;
    int discount;
    int elteriaDiscount;
    String tags;

    public String getCity() { return city; }

    public Double getLattitude() { return lattitude; }

    public Double getLongitude() { return longitude; }

    public int getDiscount() {
        return discount;
    }

    public int getElteriaDiscount() {
        return elteriaDiscount;
    }

    /**
     * The list is stored as passed, and getIMAGES returns that same list, so a caller that changes
     * it changes this object's images.
     */
    private ArrayList<String> IMAGES;
    public StylistDetails() {
    }

    /**
     * The parameters run in a different order from the field declarations, with tags and IMAGES
     * last, so positional calls must follow this signature.
     */
    public StylistDetails(int experience, String name, String tagline, String description, String location, String sex, int age, String email, int followers, int appointments, String dateJoined, String phoneNo, String city, Double lattitude, Double longitude, int discount, int elteriaDiscount, String tags,  ArrayList<String> IMAGES) {
        this.experience = experience;
        this.name = name;
        this.tagline = tagline;
        this.description = description;
        this.IMAGES=IMAGES;
        this.location = location;
        this.sex = sex;
        this.age = age;
        this.tags = tags;
        this.email = email;
        this.followers = followers;
        this.appointments = appointments;
        this.dateJoined = dateJoined;
        this.phoneNo = phoneNo;
        this.city = city;
        this.lattitude = lattitude;
        this.longitude = longitude;
        this.discount = discount;
        this.elteriaDiscount = elteriaDiscount;
    }
    public ArrayList<String> getIMAGES() {
        return IMAGES;
    }
    public String getPhoneNo() {
        return phoneNo;
    }

    public String getTags() {
        return tags;
    }

    public int getExperience() {
        return experience;
    }

    public String getName() {
        return name;
    }

    public String getTagline() {
        return tagline;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getEmail() {
        return email;
    }

    public int getFollowers() {
        return followers;
    }

    public int getAppointments() {
        return appointments;
    }

    public String getDateJoined() {
        return dateJoined;
    }
}
