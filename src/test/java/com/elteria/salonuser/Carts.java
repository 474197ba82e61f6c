package com.elteria.salonuser;

import com.elteria.salonuser.LocalDatabase.CartRepository;

import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.LiveData;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Waits for what the local cart (Room, on its own threads) and the stand-in servers do off the main looper. */
final class Carts {

    /** A fresh cart for each test: the repository keeps its database in a static. */
    static void fresh() {
        CartRepository.cartRepository = null;
        CartRepository.newInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            App.idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("Still waiting after 10 s");
    }

    /** The first row the cart's LiveData gives, once it has one. */
    static <T> T first(LiveData<List<T>> rows) {
        rows.observeForever(list -> { });
        until(() -> rows.getValue() != null && !rows.getValue().isEmpty());
        return rows.getValue().get(0);
    }

    /** What the database stand-in holds at the reference. */
    static DataSnapshot value(DatabaseReference reference) {
        AtomicReference<DataSnapshot> value = new AtomicReference<>();
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        until(() -> value.get() != null);
        return value.get();
    }
}
