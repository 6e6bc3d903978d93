/*
 * Persists two integer settings, the week number and the hour at which the first class starts,
 * each in its own private SharedPreferences file keyed by the same name. Every store notifies the
 * registered listeners. Reads fall back to 1 when no value is stored. They also return 1 without
 * touching preferences when the test-mode system property is "true", so they run without an
 * Android context. Listeners sit in a static list and are called synchronously in registration
 * order.
 */
package com.telnedor.myapplication;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SettingsDao {

    private final static String PREFS_WEEK_NUMBER = "PREFS_WEEK_NUMBER";

    public static int getWeekNumber() {

        Integer weekNumber = 1;

        // Only the exact string "true" enables test mode; any other value, or an unset property,
        // reads from preferences.
        if(!"true".equals(System.getProperty(Constants.IS_TEST_MODE))){
            SharedPreferences settings = MainActivity.getContext().getSharedPreferences(PREFS_WEEK_NUMBER, Context.MODE_PRIVATE);
            weekNumber = settings.getInt(PREFS_WEEK_NUMBER, 1);
        }
        return weekNumber;
    }

    public static void storeWeekNumber(int weekNumber){
        SharedPreferences settings = MainActivity.getContext().getSharedPreferences(PREFS_WEEK_NUMBER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_WEEK_NUMBER, weekNumber);
        // commit writes synchronously before listeners run, so a listener that reads the week
        // number sees the new value.
        editor.commit();
        fireUpdateEvent();
    }

    public static void addChangeListener(SettingsActivityListener listener) {
        listeners.add(listener);
    }

    /**
     * No method removes listeners, so each registration stays for the life of the class.
     */
    static List<SettingsActivityListener> listeners = new ArrayList<SettingsActivityListener>();

    private static void fireUpdateEvent() {
        for (SettingsActivityListener listener: listeners) {
            listener.settingsChanged();
        }
    }

    public interface SettingsActivityListener {
        void settingsChanged();
    }

    private final static String PREFS_FIRST_CLASS_STARTS_AT = "PREFS_FIRST_CLASS_STARTS_AT";

    public static void storeFirstClassStartsAt(int firstClassFlag){
        SharedPreferences settings = MainActivity.getContext().getSharedPreferences(PREFS_FIRST_CLASS_STARTS_AT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_FIRST_CLASS_STARTS_AT, firstClassFlag);
        editor.commit();
        fireUpdateEvent();
    }

    public static int getFirstClassStartsAt() {

        Integer flag = 1;

        if(!"true".equals(System.getProperty(Constants.IS_TEST_MODE))){
            SharedPreferences settings = MainActivity.getContext().getSharedPreferences(PREFS_FIRST_CLASS_STARTS_AT, Context.MODE_PRIVATE);
            flag = settings.getInt(PREFS_FIRST_CLASS_STARTS_AT, 1);
        }
        return flag;
    }
}
