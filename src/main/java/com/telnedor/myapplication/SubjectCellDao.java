/*
 * Stores, deletes and loads timetable cells as strings in SharedPreferences, keyed by each cell's
 * id. The preference file is one of two, chosen from the current week number in SettingsDao.
 * Loading replaces a default cell with one parsed from its stored string, or returns the default
 * unchanged when nothing is stored or test mode is on.
 */
package com.telnedor.myapplication;

import android.content.Context;
import android.content.SharedPreferences;

public class SubjectCellDao {

    public final static String SUBJECT_SELLS_WEEK_1 = "subjectSells";
    public final static String SUBJECT_SELLS_WEEK_2 = "subjectSellsWeek2";

    public static void storeCellToPreferences(SubjectSell cell){
        SharedPreferences settings = getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(cell.getId(), cell.getPeristentString());
        editor.commit();
    }


    public static void removeCellFromPreferences(SubjectSell cell){
        SharedPreferences settings = getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(cell.getId());
        editor.commit();
    }

    public static SubjectSell updateSubjectCellFromPreferences(SubjectSell subjectCell) {

        // new Boolean of a string is true only for "true", ignoring case, so an unset property
        // means normal mode.
        if (!new Boolean(System.getProperty(Constants.IS_TEST_MODE))) {
            SharedPreferences settings = getSharedPreferences();
            String value = settings.getString(subjectCell.getId(), "");
            if (value != null && value.length() > 0) {
                return SubjectSell.getSubjectByPersistedString(value);
            }
        }
        return subjectCell;
    }

    private static SharedPreferences getSharedPreferences() {

        SharedPreferences settings ;

        // Week 2 uses its own file; every other value, below or above 2, shares the week-1 file.
        // For example, week 3 reads and writes "subjectSells".
        if (SettingsDao.getWeekNumber() < 2) {

            settings = MainActivity.getContext().getSharedPreferences(SUBJECT_SELLS_WEEK_1, Context.MODE_PRIVATE);

        } else {
            if (SettingsDao.getWeekNumber() == 2) {

                settings = MainActivity.getContext().getSharedPreferences(SUBJECT_SELLS_WEEK_2, Context.MODE_PRIVATE);

            } else {
                settings = MainActivity.getContext().getSharedPreferences(SUBJECT_SELLS_WEEK_1, Context.MODE_PRIVATE);

            }
        }
        return settings;
    }
}
