/*
 * Formats a Calendar's moment as "yyyy-MM-dd HH:mm" in the default time zone, the same pattern
 * QnListItem compares against.
 */
package com.belsario.questionnaire.view.custom;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Time shown in the lists
 */
public class DateFormatter {
    public static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
    }
}
