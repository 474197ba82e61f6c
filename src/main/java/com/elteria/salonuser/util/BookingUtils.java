package com.elteria.salonuser.util;

import com.elteria.salonuser.objects.Bookobj;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BookingUtils {


    //return status of booking
    //extra layer of checking to know booking has past and not completed (not updated)
    //yet
    public static int getBookingStatus(Bookobj book)
    {
        int bookingstatus = book.getStatus();
        // yyMMddHHmmss gives a fixed 12-digit string, so the string comparison below orders times
        // the same way the dates do. getBookingTimestamp must return the same width.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH);
        Date date = Calendar.getInstance().getTime();
        String tsCurrent = simpleDateFormat.format(date);

        int status = 0;
        // Cancelled and incomplete statuses are checked before the clock, so they never count as
        // expired. Any status not listed here also returns 0.
        if (bookingstatus<0||bookingstatus==2||bookingstatus==4)
            status = 0; //no division between incomplete or cancel booking
        else if (bookingstatus==3)
            status = 1; //complete booking
        else if ((bookingstatus==1||bookingstatus==0) && tsCurrent.compareTo(getBookingTimestamp(book))>0) //expired booking
            status = 2;

        return status;
    }

    //get timestamp of booking's end time (starting time when status is 0)
    public static String getBookingTimestamp(Bookobj book)
    {
        //calculate end timestamp
        String timestamp = book.getUserid().substring(0,6);

        // For example, 10:45 with a 30-minute duration gives 75 minutes, which becomes hour 11,
        // minute 15, and "1115".
        int appointmentMin = book.getMinute()+book.getDuration();
        int appointmentHour = book.getHour()+appointmentMin/60;
        appointmentMin = appointmentMin%60;

        //status 0 uses start time, not end time
        if (book.getStatus()==0)
        {
            appointmentHour = book.getHour();
            appointmentMin = book.getMinute();
        }

        // Splitting into tens and units pads to two digits, so 9 becomes "09".
        int tens = appointmentHour/10;
        timestamp += String.valueOf(tens);
        timestamp += String.valueOf(appointmentHour%10);
        tens = appointmentMin/10;
        timestamp+=String.valueOf(tens);
        timestamp+=String.valueOf(appointmentMin%10);
        timestamp+="00";

        return timestamp;
    }

    public static String getTimestamp(int hour,int min)
    {
        return getTimestamp(hour,min,false);
    }

    public static String getTimestamp(int hour,int min,boolean isUppercase)
    {
        //NOTE: Can do some padding to make time look more uniform
        String time = "";
        String apm = "am";
        //prevent 24 hour system
        if (hour>=12)
        {
            if (hour>12)
                hour-=12;
            apm = "pm";
        }

        time += (String.valueOf(hour/10)+""+String.valueOf(hour%10));
        time += " : ";
        time += (String.valueOf(min/10)+""+String.valueOf(min%10));
        time += (" "+(isUppercase?apm.toUpperCase():apm));
        return time;
    }

    //a database key cannot hold . # $ [ or ], so no promo code is stored under a code with one
    public static boolean cannotBeAKey(String code)
    {
        return code.matches(".*[.#$\\[\\]].*");
    }
}
