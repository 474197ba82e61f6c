/*
 * Renders the user's bookings in a ListView, one row per Bookobj. getView formats the booking time
 * and picks a category from the seat value: -1 for stylist, 2 for products, otherwise salon. It
 * then chooses a status label and colour from the status code and from whether the booking time
 * has passed. The booking timestamp comes from BookingUtils as a yyMMddHHmmss string and is
 * compared as text with the current time in the same format.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elteria.salonuser.R;
import com.elteria.salonuser.models.BookingSources;
import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.util.BookingUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import timber.log.Timber;

public class CustomAdapterBooking extends ArrayAdapter<Bookobj> {

    Context context;
    private ArrayList<Bookobj> objects;
    private LayoutInflater inflater;
    /**
     * Shared across getView calls: if parsing fails for a row, the date text and current time from
     * the last successful call are used for it instead.
     */
    private String now, bookingDate;

    public CustomAdapterBooking(Context context, ArrayList<Bookobj> objects) {
        super(context, R.layout.activity_list_booking, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    /**
     * View type equals position, so a convertView is only reused for its own row. A ListView needs
     * at least one type, even for an empty list.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Bookobj getItem(int pos) {
        return objects.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        CustomAdapterBooking.ViewHolder holder;
        if (view == null) {
            holder = new CustomAdapterBooking.ViewHolder();
            // Inflated against the parent with attachToRoot false, so the row keeps its XML layout
            // parameters without being attached twice.
            view = inflater.inflate(R.layout.activity_list_booking2, parent, false);
            holder.shopname = view.findViewById(R.id.inner_shop_name);
            holder.orderid = view.findViewById(R.id.orderid);
            holder.seatno = view.findViewById(R.id.seatno);
            holder.date = view.findViewById(R.id.date);
            holder.servicename = view.findViewById(R.id.servicename);
            holder.price = view.findViewById(R.id.price);
            holder.stylist = view.findViewById(R.id.inner_shop_tag);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
            Typeface subfont = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
            holder.shopname.setTypeface(subfont);
            holder.seatno.setTypeface(font);
            holder.servicename.setTypeface(font);
            holder.price.setTypeface(font);
            holder.date.setTypeface(subfont);
            holder.orderid.setTypeface(subfont);
            view.setTag(holder);
        } else {
            holder = (CustomAdapterBooking.ViewHolder) view.getTag();
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM,yy | EEE", Locale.ENGLISH);

            // The timestamp is parsed as yyMMddHHmmss and shown as day, short month, two-digit
            // year and weekday, all in English.
            bookingDate = sdf1.format(sdf.parse(BookingUtils.getBookingTimestamp(objects.get(pos))));

            Calendar calendar = Calendar.getInstance();
            // now uses the same fixed-width digit format, so the string comparison below orders
            // the two times the same way as the times themselves.
            now = sdf.format(calendar.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }

        Timber.d("booking-id at " + pos + " : " + objects.get(pos).getBookingid());

        holder.orderid.setText(objects.get(pos).getBookingid());

        int hr_24 = objects.get(pos).getHour();
        int min = objects.get(pos).getMinute();
        String time;
        // Converts the 24-hour value to 12-hour text, padding both parts to two digits with /10
        // and %10. Hour 15 and minute 5 give "03:05PM", hour 12 and minute 30 give "12:30PM", and
        // hour 0 and minute 0 give "00:00AM".
        if (hr_24 >= 12) {
            if (hr_24 > 12) hr_24 -= 12;

            time = "" + (hr_24 / 10) + (hr_24 % 10) + ":" + (min / 10) + (min % 10) + "PM";
        } else {
            time = "" + (hr_24 / 10) + (hr_24 % 10) + ":" + (min / 10) + (min % 10) + "AM";
        }


        // Joins the formatted day and the 12-hour time with a bar between them.
        holder.date.setText(String.format("%s | %s", bookingDate, time));

        holder.shopname.setText(objects.get(pos).getShopname());
        holder.servicename.setText(objects.get(pos).getService_name());
        holder.price.setText(String.format("₹ %s", objects.get(pos).getPrice()));

        BookingSources category;

        // The seat value doubles as a category marker: -1 is a stylist booking, 2 a product order,
        // and any other value a salon booking whose seat number is shown for status 1.
        if (objects.get(pos).getSeat() == -1) {
            holder.stylist.setText("STYLIST");
            category = BookingSources.STYLIST;
        } else if (objects.get(pos).getSeat() == 2) {
            holder.stylist.setText("PRODUCTS");
            category = BookingSources.PRODUCT;
        } else {
            holder.stylist.setText("SALON");
            category = BookingSources.MERCHANT;
        }

        // A booking whose time has passed while its status is still 0, 1 or 5 is marked not
        // availed, or processing for products. This check runs first, so an overdue status 1 shows
        // this label rather than the seat, delivery or confirmed text.
        if (BookingUtils.getBookingTimestamp(objects.get(pos)).compareTo(now) < 0 && (objects.get(pos).getStatus() == 1 || objects.get(pos).getStatus() == 0 || objects.get(pos).getStatus() == 5)) {
            holder.seatno.setText(category == BookingSources.PRODUCT ? "PROCESSING" : "NOT AVAILED");
            holder.seatno.setTextColor(Color.parseColor("#c1392d"));
        } else {
            // Any negative status counts as cancelled and uses the same colour as the overdue
            // label.
            if (objects.get(pos).getStatus() < 0) {
                holder.seatno.setText("CANCELED");
                holder.seatno.setTextColor(Color.parseColor("#c1392d"));
            } else {
                // Status 1 is labelled by category: the seat number for salons, out for delivery
                // for products, confirmed for stylists.
                if (objects.get(pos).getStatus() == 1) {
                    if (category == BookingSources.MERCHANT) {
                        holder.seatno.setText(String.format(Locale.ENGLISH, "SEAT %d", objects.get(pos).getSeat()));
                    } else if (category == BookingSources.PRODUCT) {
                        holder.seatno.setText("OUT FOR DELIVERY");
                    } else {
                        holder.seatno.setText("CONFIRMED");
                    }
                    holder.seatno.setTextColor(Color.parseColor("#f39c11"));
                } else {
                    // Status 2 means rejected, while 3 and 4 both count as done: delivered for
                    // products and completed otherwise.
                    if (objects.get(pos).getStatus() == 2) {
                        holder.seatno.setText("REJECTED");
                        holder.seatno.setTextColor(Color.parseColor("#c1392d"));
                    } else {
                        if (objects.get(pos).getStatus() == 3 || objects.get(pos).getStatus() == 4) {
                            holder.seatno.setText(category == BookingSources.PRODUCT ? "DELIVERED" : "COMPLETED");
                            holder.seatno.setTextColor(Color.parseColor("#27ae61"));
                        } else {
                            // Remaining codes, such as 0 or 5 for a booking still ahead, show
                            // waiting, or processing for products, in the same colour as status 1.
                            holder.seatno.setText(category == BookingSources.PRODUCT ? "PROCESSING" : "WAITING");
                            holder.seatno.setTextColor(Color.parseColor("#f39c11"));
                        }
                    }
                }
            }
        }

        return view;
    }

    private class ViewHolder {
        TextView shopname;
        TextView seatno;
        TextView orderid;
        TextView date;
        TextView servicename;
        TextView price;
        TextView stylist;
    }
}
