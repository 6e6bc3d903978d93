package com.telnedor.myapplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a header cell of the schedule table.
 */
public class Header extends AbstractCellDisplayable {


    /**
     * Keyed 1 to 7 for Monday to Sunday, matching the column number used for each day.
     */
    private static Map<Integer, String> weekDays = new HashMap<Integer, String>();

    // init
    static {
        // A static block runs once, when the class is first used. If MainActivity has no context
        // at that moment, the map stays empty for the life of the process and day headers get null
        // text.
        if (MainActivity.getContext() != null) {
            weekDays.put(1, MainActivity.getContext().getString(R.string.Mon));
            weekDays.put(2, MainActivity.getContext().getString(R.string.Tue));
            weekDays.put(3, MainActivity.getContext().getString(R.string.Wen));
            weekDays.put(4, MainActivity.getContext().getString(R.string.Thu));
            weekDays.put(5, MainActivity.getContext().getString(R.string.Fri));
            weekDays.put(6, MainActivity.getContext().getString(R.string.Sat));
            weekDays.put(7, MainActivity.getContext().getString(R.string.Sun));
        }
    }

    /**
     * Constructs a new {@link Header}.
     */
    private Header(String text, int column, int row) {
        this.setText(text);
        this.setColumn(column);
        this.setRow(row);
        // Id format is "btn_<column>_<row>". getHeaderTextById splits it on "_" and expects
        // exactly 3 parts.
        this.setId("btn_" + column + "_" + row);
        // For example, row 0 column 3 gives 1003, and row 2 column 0 gives 1020. Ids stay distinct
        // only while column is below 10.
        this.setBtnId(1000 + row * 10 + column);
    }

    /**
     * Gets the text of the header by the given id.
     */
    public static String getHeaderTextById(String id) {
        String headerText = null;
        if (id != null) {
            // The third part is used as an index into the fixed Monday to Friday list; index 0 is
            // the empty period column. A parse failure or an out-of-range index returns null.
            String[] separatedId = id.split("_");
            if (separatedId != null && separatedId.length == 3) {
                try {
                    int i = Integer.valueOf(separatedId[2]);
                    headerText = getHeaders().get(i).getText();
                } catch (Exception e) {
                }
            }
        }
        return headerText;
    }

    /**
     * Gets the header by the given button id.
     */
    public static ICellDisplayable getHeaderByBtnId(int btnId) {
        // Only headers that pass the current filter are searched; returns null when none matches.
        for (ICellDisplayable period : Header.getHeaders(SubjectViewFilter.getInstance())) {
            if (period.getBtnId() == btnId) {
                return period;
            }
        }
        return null;
    }

	/*
     * (non-Javadoc)
	 * @see com.telnedor.myapplication.ICellDisplayable#getHexColor()
	 */
    @Override
    public String getHexColor() {
        // Every header uses the same table-header colour, whatever its text.
        return Util.getHexColorByInt(MainActivity.getContext().getResources().getColor(R.color.colorTableHeader));
    }

    /**
     * Return instance of number columns ("1", "2", "3",...)
     *
     * @return - New instance of Header with specific sell number.
     */
    public static Header getSubjectNumberColumn(int sellNumber) {
        // For example, 3 gives a header with text "3" at column 0, row 3, btnId 1030.
        return new Header("" + sellNumber, 0, sellNumber);
    }

    /**
     * Gets the headers: the period name column and the week-day columns.
     * Only the week days that pass the schedule filter are returned.
     */
    public static List<ICellDisplayable> getHeaders(SubjectViewFilter subjectViewFilter) {
        int row = 0;
        List<ICellDisplayable> subjects = new ArrayList<ICellDisplayable>();
        // The empty period column always comes first, at column 0.
        Header periodNameColumn = new Header("", 0, row);
        periodNameColumn.setSubjectNumberColumn(true);
        subjects.add(periodNameColumn);
        Header weekDayColumn;
        // Day columns follow the filter's order; days it hides are left out, so list positions and
        // column numbers can differ.
        for (int weekDay : subjectViewFilter.getFilteredWeekDeys()) {
            weekDayColumn = new Header(weekDays.get(weekDay), weekDay, row);
            subjects.add(weekDayColumn);
        }
        return subjects;
    }

    /**
     * Gets the headers: the period name column and the columns from Monday to Friday.
     */
    private static List<ICellDisplayable> getHeaders() {
        // Always Monday to Friday, whatever the filter, so getHeaderTextById indexes stay fixed.
        int row = 0;
        List<ICellDisplayable> subjects = new ArrayList<ICellDisplayable>();
        Header periodNameColumn = new Header("", 0, row);
        periodNameColumn.setSubjectNumberColumn(true);
        subjects.add(periodNameColumn);
        Header monday = new Header(MainActivity.getContext().getString(R.string.Mon), 1, row);
        Header tuesday = new Header(MainActivity.getContext().getString(R.string.Tue), 2, row);
        Header wednesday = new Header(MainActivity.getContext().getString(R.string.Wen), 3, row);
        Header thursday = new Header(MainActivity.getContext().getString(R.string.Thu), 4, row);
        Header friday = new Header(MainActivity.getContext().getString(R.string.Fri), 5, row);
        subjects.add(monday);
        subjects.add(tuesday);
        subjects.add(wednesday);
        subjects.add(thursday);
        subjects.add(friday);
        return subjects;
    }


}
