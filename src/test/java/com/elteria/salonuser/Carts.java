package com.elteria.salonuser;

import com.elteria.salonuser.LocalDatabase.CartRepository;

import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.LiveData;

import java.util.List;

/** The local cart (Room, on its own threads) for each test. */
final class Carts {

    /** A fresh cart for each test: the repository keeps its database in a static. */
    static void fresh() {
        CartRepository.cartRepository = null;
        CartRepository.newInstance(RuntimeEnvironment.getApplication());
    }

    /** The first row the cart's LiveData gives, once it has one. */
    static <T> T first(LiveData<List<T>> rows) {
        rows.observeForever(list -> { });
        App.until(() -> rows.getValue() != null && !rows.getValue().isEmpty());
        return rows.getValue().get(0);
    }
}
