/*
 * Holds the timetable in memory as a map from hour to a row, plus a set of subjects derived from
 * the cells. In each row, index 0 is the hour header and indices 1 to 5 are weekday cells. A
 * static initializer builds both from stored preferences and registers with SettingsDao, so any
 * stored setting rebuilds them for the new week or start hour. addSubjectCell and
 * removeSubjectCell change a row, rewrite every filled cell through SubjectCellDao and refresh the
 * subject set. Button ids map back to cells as hour * 10 + column.
 */
package com.telnedor.myapplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubjectManager {

    /**
     * Keyed by hour from getFirstClassStartsAt up to Constants.ROWS; init replaces the whole map
     * rather than editing it.
     */
    private static HashMap<Integer, List<ICellDisplayable>> subjectCells;

    private static Collection<Subject> subjects;

    static {
        // Registering before the first init means every later settings store rebuilds both fields
        // for the week and start hour just saved.
        SettingsDao.addChangeListener(new SettingsDao.SettingsActivityListener() {
            @Override
            public void settingsChanged() {
                SubjectManager.init();
            }
        });
        init();
    }

    /**
     * Returns the live map, so callers see and share the manager's cells until the next init
     * replaces it.
     */
    public static HashMap<Integer, List<ICellDisplayable>> getSubjects(){
        return subjectCells;
    }

    public static HashMap<Integer, List<ICellDisplayable>> getSubjects(SubjectViewFilter filter){

        // Keeps every hour key; each row becomes a new list that shares the same cell objects.
        HashMap<Integer, List<ICellDisplayable>> results = new HashMap<Integer, List<ICellDisplayable>>();

        for (Integer hour : subjectCells.keySet()) {

            List<ICellDisplayable> filteredCells = subjectCells.get(hour);
            filteredCells = getFilteredCellDisplayableList(filteredCells, filter);

            results.put(hour, filteredCells);
        }

        return results;
    }

    private static List<ICellDisplayable> getFilteredCellDisplayableList(List<ICellDisplayable> filteredCells, SubjectViewFilter filter) {
        List<ICellDisplayable> results = new ArrayList<ICellDisplayable>();
        // Index 0 keeps the hour header, so a filtered row still starts with its label, followed
        // by columns startDate to endDate inclusive. For a day view of 3, a row becomes [header,
        // cell 3].
        results.add(filteredCells.get(0));
        for (int i = filter.startDate; i <= filter.endDate; i++) {
            results.add(filteredCells.get(i));
        }
        return results;
    }

    /**
     * Linear search by exact name that returns the first match or null. Unfilled cells add a
     * subject named "" during init, so looking up "" can find that entry.
     */
    public static Subject getSubjectBayName(String name) {
        for (Subject subject : subjects) {
            if (subject.getName().equals(name)) {
                return subject;
            }
        }
        return null;
    }

    public static Collection<String> getSubjectNames(){

        // Collected into a set, so subjects sharing a name yield one entry; the empty name from
        // unfilled cells is included when present.
        Set<String> subjectNames = new HashSet<String>();

        for (Subject s : subjects) {
            if (!subjectNames.contains(s.getName())) {
                subjectNames.add(s.getName());
            }
        }
        return subjectNames;
    }

    public static boolean isDisplayableFilled(int btnId) {
        ICellDisplayable cellDisplayable = findSubjectDisplayableByBtnId(btnId);

        // The button id must map to an existing cell; a null result from the lookup makes this
        // call throw.
        return cellDisplayable.getText().length() > 0;
    }

    public static ICellDisplayable findSubjectDisplayableByBtnId(int btnId) {

        ICellDisplayable result = null;

        // getStringId and SubjectSell build the same "btn_<hour>_<column>" form, so splitting on
        // "_" yields three tokens.
        String idStr = getStringId(btnId);

        if(idStr != null) {

            String[] tokens = idStr.split("_");

            if(tokens != null && tokens.length == 3) {
                // A missing hour gives a null row, which is caught and returned as null. A column
                // past the row's end still throws IndexOutOfBoundsException.
                try {
                    Integer hour = Integer.valueOf(tokens[1]);
                    Integer columnNumber = Integer.valueOf(tokens[2]);

                    List<ICellDisplayable> line = subjectCells.get(hour);
                    result = line.get(columnNumber);
                } catch (NullPointerException e) {
                    result = null;
                }
            }
        }

        return result;
    }

    // Button ids encode the cell as hour * 10 + column
    private static String getStringId(int btnId) {
        String idStr = null;

        // Example: 23 gives hour 2, column 3 and "btn_2_3". 20 gives column 0 and no id. Ids 1 to
        // 9 map to hour 0, and 0 or negatives give null.
        if (btnId > 9) {
            Integer hour = btnId / 10;
            if (hour > 0) {
                Integer columnNumber = btnId - (hour * 10);
                if (columnNumber > 0) {
                    idStr = "btn_" + hour.toString() + "_" + columnNumber.toString();
                }
            }
        } else {
            if(btnId > 0) {
                idStr = "btn_0_" + btnId;
            }
        }
        return idStr;
    }

    /**
     * Builds both fields from scratch, so any cell or subject not read back from the current
     * preference file is dropped.
     */
    private static void init(){

        subjects = new HashSet<Subject>();
        subjectCells = new HashMap<Integer, List<ICellDisplayable>>();

        // Rows start at the stored first-class hour, so earlier hours get no entry and lookups for
        // them find no row.
        for(int hour=SettingsDao.getFirstClassStartsAt(); hour <= Constants.ROWS; hour++){
            List<ICellDisplayable> line = new ArrayList<ICellDisplayable>();

            // The header fills index 0, so weekday columns 1 to 5 line up with list indices and
            // with the column in each cell id.
            Header hourColumn = Header.getSubjectNumberColumn(hour);
            hourColumn.setSubjectNumberColumn(true);
            line.add(hourColumn);

            // Each default cell is empty with the empty color, then replaced by the stored cell of
            // the same id if one exists; the five blocks differ only in the column.
            SubjectSell cell = new SubjectSell("", 1, hour);
            cell.setHexColor(Util.getHexColorByResource(R.color.colorSubjectEmpty));
            cell = SubjectCellDao.updateSubjectCellFromPreferences(cell);
            updateSubjects(cell);
            line.add(cell);

            cell = new SubjectSell("", 2, hour);
            cell.setHexColor(Util.getHexColorByResource(R.color.colorSubjectEmpty));
            cell = SubjectCellDao.updateSubjectCellFromPreferences(cell);
            updateSubjects(cell);
            line.add(cell);

            cell = new SubjectSell("", 3, hour);
            cell.setHexColor(Util.getHexColorByResource(R.color.colorSubjectEmpty));
            cell = SubjectCellDao.updateSubjectCellFromPreferences(cell);
            updateSubjects(cell);
            line.add(cell);

            cell = new SubjectSell("", 4, hour);
            cell.setHexColor(Util.getHexColorByResource(R.color.colorSubjectEmpty));
            cell = SubjectCellDao.updateSubjectCellFromPreferences(cell);
            updateSubjects(cell);
            line.add(cell);

            cell = new SubjectSell("", 5, hour);
            cell.setHexColor(Util.getHexColorByResource(R.color.colorSubjectEmpty));
            cell = SubjectCellDao.updateSubjectCellFromPreferences(cell);
            updateSubjects(cell);
            line.add(cell);

            subjectCells.put(hour, line);
        }
    }

    /**
     * Adds one subject per distinct cell text, including the empty text of unfilled cells, with
     * the color of the first cell seen under that name.
     */
    private static void updateSubjects(SubjectSell cell) {

        if(getSubjectBayName(cell.getText()) == null) {
            Subject newSubject = new Subject(cell.getText(), cell.getHexColor());
            subjects.add(newSubject);
        }
    }

    /**
     * weekDay is used directly as the list index, so it must be 1 to 5 to replace a cell rather
     * than the header, and hour must already have a row.
     */
    public static void addSubjectCell(String subjectName, int weekDay, int hour, String hexColor,
                                      String homework, String room, String teacher) {

        List<ICellDisplayable> line = subjectCells.get(hour);

        Subject subjectBayName = getSubjectBayName(subjectName);

        // An existing subject takes the new color, and cells read their color through their
        // subject, so every cell of that subject changes color.
        if (subjectBayName == null) {
             subjectBayName = new Subject(subjectName, hexColor);
        } else {
            subjectBayName.setColor(hexColor);
        }

        SubjectSell subjectSell = new SubjectSell(subjectBayName, weekDay, hour);
        subjectSell.setHexColor(hexColor);
        // Replaces the whole cell object; the new cell has the same id, so storing it overwrites
        // the old entry.
        line.set(weekDay, subjectSell);
        subjectSell.setHomework(homework);
        subjectSell.setRoom(room);
        subjectSell.setTeacher(teacher);

        // Stores every filled cell, not only this one, in the current week's file.
        storeCells();

        // Only non-empty names not yet known are added, each as a fresh Subject with this color.
        if (!getSubjectNames().contains(subjectName) && subjectName != null && subjectName.length() > 0) {
            subjects.add(new Subject(subjectName, hexColor));
        }
    }

    /**
     * Empty cells are skipped, which is why removeSubjectCell deletes its cell's entry directly
     * instead of relying on this.
     */
    private static void storeCells() {
        for(List<ICellDisplayable> line : subjectCells.values()) {
            for (ICellDisplayable iCellDisplayable : line) {
                if (iCellDisplayable.getText() != null && iCellDisplayable.getText().length() > 0) {
                    if (iCellDisplayable instanceof SubjectSell) {
                        SubjectCellDao.storeCellToPreferences((SubjectSell) iCellDisplayable);
                    }
                }
            }
        }
    }

    /**
     * Clears the cell object in place and removes its stored entry, then rebuilds the subject set
     * so a name no longer used drops out.
     */
    public static void removeSubjectCell(int weekDay, int hour) {
        SubjectSell subjectSell = (SubjectSell)subjectCells.get(hour).get(weekDay);
        // Removal uses the cell id, which the clearing below leaves unchanged.
        SubjectCellDao.removeCellFromPreferences(subjectSell);

        subjectSell.setHexColor(Util.getHexColorByResource(R.color.colorSubjectEmpty));
        subjectSell.setText("");
        subjectSell.setHomework("");
        subjectSell.setRoom("");
        subjectSell.setTeacher("");

        storeCells();
        // Passing two nulls rebuilds the set from the cells alone, skipping the branch that adds
        // an extra subject.
        updateSubjects(null, null);
    }

    private static void updateSubjects(String subjectName, String hexColor) {
        // A local set shadows the field, and the field is swapped in only at the end, because
        // getSubjectBayName reads the old set during the loop.
        Set<Subject> subjects = new HashSet<Subject>();
        for (int hour = SettingsDao.getFirstClassStartsAt(); hour <= Constants.ROWS; hour++) {
            List<ICellDisplayable> line = subjectCells.get(hour);
            for (ICellDisplayable subjectCell : line) {
                // A cell text is kept only when it names a subject in the old set, so a name that
                // no longer appears on any cell drops out.
                if (getSubjectBayName(subjectCell.getText()) != null) {
                    Subject subject = new Subject(subjectCell.getText(), subjectCell.getHexColor());
                    if (!subjects.contains(subject)) {
                        subjects.add(subject);
                    }
                }
            }
        }

        if (subjectName == null && hexColor != null) {

            Subject subject = new Subject(subjectName, hexColor);

            if (!subjects.contains(subject)) {
                subjects.add(subject);
            }
        }
        SubjectManager.subjects = subjects;
    }

    /**
     * Gathers distinct non-empty teacher names from filled cells; a HashSet gives no defined
     * order.
     */
    public static Collection<String> getTeachers() {
        Set<String> teachers = new HashSet<String>();
        for (SubjectSell sell : getSubjectCells()) {
            if (sell.getTeacher() != null && sell.getTeacher().length() > 0 && !teachers.contains(sell.getTeacher())) {
                if (!teachers.contains(sell.getTeacher())) {
                    teachers.add(sell.getTeacher());
                }
            }
        }
        return teachers;
    }

    /**
     * Gathers distinct non-empty room names from filled cells, with no defined order.
     */
    public static Collection<String> getRooms() {
        Set<String> rooms = new HashSet<String>();
        for (SubjectSell sell : getSubjectCells()) {
            if (sell.getRoom() != null && sell.getRoom().length() > 0 && !rooms.contains(sell.getRoom())) {
                rooms.add(sell.getRoom());
            }
        }
        return rooms;
    }

    /**
     * Keeps only SubjectSell cells with non-empty text, so headers and unfilled cells are
     * excluded.
     */
    private static Collection<SubjectSell> getSubjectCells() {
        Collection<SubjectSell> subjectSells = new ArrayList<SubjectSell>();
        HashMap<Integer, List<ICellDisplayable>> subjects = SubjectManager.getSubjects();

        for(List<ICellDisplayable> line : subjects.values()) {
            for (ICellDisplayable cell : line) {

                if(cell instanceof SubjectSell){
                    if(cell.getText() != null && cell.getText().length()>0) {
                        subjectSells.add((SubjectSell) cell);
                    }
                }
            }
        }
        return subjectSells;
    }
}
