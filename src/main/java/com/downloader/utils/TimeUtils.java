/*
 * Turns date strings, epoch milliseconds and second counts into display text. Dates come out as an
 * abbreviated weekday followed by dd-MM-yyyy, in the default locale and time zone. Durations come
 * out as mm:ss, or as hh:mm:ss from one hour up.
 */
package com.downloader.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    private static final String inputFormat = "yyyy-MM-dd";
    private static final String outputFormat = "E dd-MM-yyyy";

    /**
     * get day from date example: 2017-01-01T00:39:38 to Sun 01-01-2017
     *
     * @param date date
     * @return parsed time
     */
    public static String getDayFromDate(String date) {
        // Cuts the string at its last 'T'. A string with no 'T' gives an index of -1, and
        // substring then throws.
        String realDate = date.substring(0, date.lastIndexOf("T"));
        String resultTime = "";
        try {
            // If parsing fails the stack trace is printed and the empty string is returned.
            resultTime = new SimpleDateFormat(outputFormat).format(new SimpleDateFormat(inputFormat).parse(realDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultTime;
    }

    public static String getDayFromTimeStamp(long time) {
        // time is milliseconds since the epoch.
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(outputFormat);
        return format.format(date);
    }

    public static String timeToString(int timeInSecond) {
        String hh, mm, ss;
		StringBuilder stringBuilder = new StringBuilder();
		// The hour field appears only from 3600 seconds up. For example, 3725 gives 1 hour,
		// leaving 125 seconds, which is 2 minutes and 5 seconds: "01:02:05".
		if (timeInSecond >= 3600) {
            int time = timeInSecond / 3600;
            // Each field is zero-padded to two digits, while an hour count of 100 or more prints
            // all of its digits.
            if (time >= 10) {
                hh = Integer.toString(time);
            } else {
                hh = "0" + Integer.toString(time);
            }

            timeInSecond -= time * 3600;
            time = timeInSecond / 60;
            if (time >= 10) {
                mm = Integer.toString(time);
            } else {
                mm = "0" + Integer.toString(time);
            }

            timeInSecond -= time * 60;
            time = timeInSecond;
            if (time >= 10) {
                ss = Integer.toString(time);
            } else {
                ss = "0" + Integer.toString(time);
            }

            return stringBuilder.append(hh).append(":").append(mm).append(":").append(ss).toString();
        } else {
            // Below an hour the minutes stay under 60. For example, 125 gives 2 minutes and 5
            // seconds: "02:05".
            int time = timeInSecond / 60;
            if (time >= 10) {
                mm = Integer.toString(time);
            } else {
                mm = "0" + Integer.toString(time);
            }

            timeInSecond -= time * 60;
			time = timeInSecond;
			if (time >= 10) {
                ss = Integer.toString(time);
            } else {
                ss = "0" + Integer.toString(time);
            }

            return stringBuilder.append(mm).append(":").append(ss).toString();
        }
    }
}
