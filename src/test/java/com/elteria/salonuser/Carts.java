package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.activity.Checkout1;
import com.elteria.salonuser.activity.Checkout2;
import com.elteria.salonuser.activity.Checkout3;
import com.elteria.salonuser.activity.ThankYouActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import androidx.lifecycle.LiveData;

import java.util.Calendar;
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

    /** Chooses the day and the time in Checkout1, then goes on through Checkout2 and Checkout3; returns ThankYou's intent. */
    static Intent bookThroughCheckout1(Intent checkout1, Calendar day, int hour, int minute) {
        Checkout1 calendar = App.start(Checkout1.class, checkout1);
        ((MaterialCalendarView) calendar.findViewById(R.id.cal)).setSelectedDate(CalendarDay.from(day));
        calendar.findViewById(R.id.next).performClick();
        AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker picker = (TimePicker) shadowOf(time).getView();
        picker.setHour(hour);
        picker.setMinute(minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Checkout2 summary = App.start(Checkout2.class, App.next());
        App.until(() -> ((TextView) summary.findViewById(R.id.date)).length() > 0);
        summary.findViewById(R.id.next).performClick();
        Checkout3 place = App.start(Checkout3.class, App.next());
        place.findViewById(R.id.confirm).performClick();
        App.idle();
        Intent thanks = App.next();
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        return thanks;
    }

    /** Answers yes when the screen asks to replace the cart row; returns the cart it opens, once it shows the shop's name. */
    static CartActivity replaceAndOpenCart(Activity screen, String where, String name) {
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.CartfullMessage), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        Intent cart = App.next();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(where, cart.getStringExtra("where"));
        CartActivity shown = App.start(CartActivity.class, cart);
        App.until(() -> ((TextView) shown.findViewById(R.id.salonname)).getText().toString().equals(name));
        return shown;
    }
}
