/*
 * Holds a user's profile strings (name, gender, age, phone, email, join date and location) plus
 * the device's Firebase Instance ID token, read at construction. getFcmtoken() and
 * getMessageToken() return the same token, since the constructor copies one into the other.
 */
package com.elteria.salonuser.objects;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;

public class User {
    private String name;
    private String gender;
    private String phonenoe;
    private String age;
    String location;
    private String email;
    private String datejoined, fcmtoken;
    private JSONObject fcmToken;
    private String messageToken, username;

    public User(){
    }
    /**
     * The argument mblphone is stored as phonenoe. age and datejoined are
     * kept as strings.
     */
    public User(String username, String gender, String age, String mblphone, String email, String datejoiined, String location){
        this.location = location;
        // The username argument ends up in name and is returned by getName().
        this.name= username;
        this.gender= gender;
        this.age= age;
        this.phonenoe= mblphone;
        this.email= email;
        this.datejoined=datejoiined;
        // Read from FirebaseInstanceId, not passed in; it can be null if the device has no token
        // yet.
        this.fcmtoken= FirebaseInstanceId.getInstance().getToken();
        this.messageToken = fcmtoken;

    }
    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getPhonenoe() {
        return phonenoe;
    }

    public String getAge() {
        return age;
    }
    public String getLocation() {
        return  location;
    }


    public String getEmail() {
        return email;
    }

    public String getFcmtoken() {
        return fcmtoken;
    }

    public String getMessageToken() {
        return messageToken;
    }
}
