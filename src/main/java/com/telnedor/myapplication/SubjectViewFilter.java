/*
 * A single shared instance holds the visible range of weekdays: 1 to 5 for the week view, or one
 * day for the day view. SubjectManager reads startDate and endDate directly to pick row columns.
 * moveRight and moveLeft shift both ends by one day, wrapping within 1 to 7.
 */
package com.telnedor.myapplication;

import java.util.ArrayList;
import java.util.List;

public class SubjectViewFilter {

    static SubjectViewFilter instance;

    static {
        instance = new SubjectViewFilter();
    }

    int startDate = 1;
    int endDate = 5;

    private SubjectViewFilter(){
        startDate = 1;
        endDate = 5;
    }

    public static SubjectViewFilter getInstance(){
        return instance;
    }

    public void setWeekView(){

        startDate = 1;
        endDate = 5;
    }

    public void setDayView(int dayNumber){
        startDate = dayNumber;
        endDate = dayNumber;
    }

    public boolean isDayView() {
        return startDate == endDate;
    }

    /**
     * Example: the week view gives [1, 2, 3, 4, 5], a day view of 3 gives [3], and a range from 4
     * to 1 wraps to [4, 5, 6, 7, 1].
     */
    public List<Integer> getFilteredWeekDeys() {
        List<Integer> results = new ArrayList<Integer>();

        int i = startDate;

        // Loops until i reaches the day after endDate. The isEmpty check forces a first pass when
        // startDate already equals that day, so start 2 with end 1 lists all seven days.
        while(results.isEmpty() || i != moveWeekDayRight(endDate)){
            results.add(i);

            if(i < 7) {
                i++;
            } else {
                i = 1;
            }
        }

        return results;
    }

    public void moveRight() {
        startDate = moveWeekDayRight(startDate);
        endDate = moveWeekDayRight(endDate);
    }

    public void moveLeft() {
        startDate = moveWeekDayLeft(startDate);
        endDate = moveWeekDayLeft(endDate);
    }

    /**
     * Wraps 1 back to 7, mirroring moveWeekDayRight, which wraps 7 to 1.
     */
    private int moveWeekDayLeft(int weekDay) {
        if(weekDay >= 2){
            return weekDay -1;
        } else {
            return 7;
        }
    }

    private int moveWeekDayRight(int weekDay) {
        if(weekDay <= 6){
            return weekDay + 1;
        } else {
            return 1;
        }
    }
}
