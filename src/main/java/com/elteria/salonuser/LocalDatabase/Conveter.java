package com.elteria.salonuser.LocalDatabase;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elteria.salonuser.objects.SingleServiceComponent;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Room type converters that store an ArrayList of SingleServiceComponent as one JSON text column
 * through Gson; the TypeToken keeps the element type, so reading rebuilds SingleServiceComponent
 * objects rather than generic maps.
 */
public class Conveter {
    @TypeConverter
    public static ArrayList<SingleServiceComponent> fromString(String value) {
        Type listType = new TypeToken<ArrayList<SingleServiceComponent>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(ArrayList<SingleServiceComponent> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
