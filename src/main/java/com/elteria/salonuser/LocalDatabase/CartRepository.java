/*
 * Wraps a Room database named "cart" and routes callers to its three DAOs: writes such as inserts,
 * deletes and count changes go through one-off AsyncTasks off the calling thread, while reads
 * return LiveData or plain counts directly. The database handle is a static field set by the
 * constructor, so each static method needs a CartRepository to have been constructed first,
 * normally through newInstance. Constructing another instance replaces the static handle with a
 * fresh build.
 */
package com.elteria.salonuser.LocalDatabase;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Room;

import java.util.List;

public class CartRepository {
    public static CartRepository cartRepository =null;
    private static CartDatabase cartDatabase;
    private String DB_NAME = "cart";


    public CartRepository(Context context) {
        // allowMainThreadQueries lets the synchronous count methods run on the UI thread;
        // fallbackToDestructiveMigration drops and recreates the tables when the version changes
        // without a migration, losing cart contents.
        cartDatabase = Room.databaseBuilder(context, CartDatabase.class, DB_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    public static CartRepository newInstance(Context context){
        if(cartRepository == null) cartRepository = new CartRepository(context);
        return cartRepository;
    }

    public static void insertTask(@NonNull final Cart cart) {

        // Fire-and-forget: the caller gets no result or error, and a read issued right after may
        // run before the insert finishes.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                cartDatabase.cartDao().insertSalon(cart);
                return null;
            }

        }.execute();
    }

    public static void deleteTask() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                cartDatabase.cartDao().deleteSalon();
                return null;
            }

        }.execute();
    }


    public LiveData<List<Cart>> getResults() {
        return cartDatabase.cartDao().readAllSalonList();
    }

    public Integer getDataCount() {
        return cartDatabase.cartDao().getDataCount();
    }


    /**
     * Room runs this query in the background and emits again whenever ProductCart changes.
     */
    public static LiveData<List<ProductCart>> getAllProduct() {
        return cartDatabase.productDao().readAllProduct();

    }

    /**
     * Runs synchronously on the caller's thread, which the main-thread allowance permits.
     */
    public Integer getProductCount() {
        return cartDatabase.productDao().getProductCount();
    }

    public static void insertProduct(@NonNull final ProductCart productCart) {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                cartDatabase.productDao().insertProduct(productCart);
                return null;
            }

        }.execute();
    }

    public static void deleteProduct(String id) {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                cartDatabase.productDao().deleteProduct(id);
                return null;
            }

        }.execute();
    }

    /**
     * Returns null both when no row has this id and when that row's count is null.
     */
    public static Integer searchProductCount(String id) {
        return cartDatabase.productDao().isELementPresent(id);
    }

    /**
     * Adds to the stored count rather than setting it: stored 2 with count 3 becomes 5, and -1
     * decrements.
     */
    public static void changeCountValue(String id, int count) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                cartDatabase.productDao().changeCountValue(id, count);
                return null;
            }

        }.execute();
    }


    public static void insertStylist(@NonNull final StylistCart stylistCart) {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                cartDatabase.stylistDao().insertStylist(stylistCart);
                return null;
            }

        }.execute();
    }

    public static void deleteStylist() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                cartDatabase.stylistDao().deleteStylist();
                return null;
            }

        }.execute();
    }

    public LiveData<List<StylistCart>> getStylistResult() {
        return cartDatabase.stylistDao().readAllStylist();
    }

    public Integer getStylistCount() {
        return cartDatabase.stylistDao().getStylistCount();
    }



}
