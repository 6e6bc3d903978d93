/*
 * A timetable cell for one weekday column and one hour row, with optional homework, room and
 * teacher text. Its id "btn_<row>_<column>" keys its stored entry. Its button id, row * 10 +
 * column, is what SubjectManager decodes back to a cell. The displayed color is resolved by name
 * through SubjectManager's subject set, so a subject's color change shows on every cell of that
 * subject. getPeristentString and getSubjectByPersistedString turn a cell into one string and
 * back.
 */
package com.telnedor.myapplication;

public class SubjectSell extends AbstractCellDisplayable {

    protected SubjectSell(String text, int column, int row){
        setText(text);
        setColumn(column);
        setRow(row);
        setId("btn_" + row + "_" + column);
        // Example: row 2 and column 3 give id "btn_2_3" and button id 23.
        setBtnId(row * 10 + column);
    }

    /**
     * Copies the subject's name and color at construction; later color reads go through the name
     * lookup in getHexColor.
     */
    public SubjectSell(Subject subject, int column, int row){
        setText(subject.getName());
        setHexColor(subject.getColor());
        setColumn(column);
        setRow(row);
        setId("btn_" + row + "_" + column);
        setBtnId(row * 10 + column);
    }

    @Override
    public String getText(boolean flagSuffix){

        String value = getTextWithSubjectNameOnly();

        // With the flag set, a filled cell that has homework gets a space and the homework
        // emoticon appended.
        if(flagSuffix){
            if(value != null && value.length() > 0 && getHomework() != null && getHomework().length() > 0){
                value = value + " " + Constants.HOME_WORK_EMOTICON;
            }
        }

        return value;
    }

    @Override
    public String getText(){
        return getText(false);
    }

    private String getTextWithSubjectNameOnly() {

        String captionText = super.getText();

        Subject subject = SubjectManager.getSubjectBayName(captionText);

        if (subject != null) {
            captionText = subject.getName();
        }
        return captionText;
    }

    @Override
    public String getHexColor() {

        // Uses the color of the subject with the same name when one exists, otherwise the cell's
        // own color.
        String captionText = super.getText();

        Subject subject = SubjectManager.getSubjectBayName(captionText);

        if (subject != null) {
            return subject.getColor();
        }

        return super.getHexColor();
    }

    // Fields are separated by the unit separator character
    public String getPeristentString() {
        // Seven fields in order: column, row, text, color, homework, room, teacher, each followed
        // by the separator. An empty optional field leaves two separators side by side. Example:
        // column 1, row 2, "Math", "#ff0000", no homework, room "12" and no teacher give
        // 1<US>2<US>Math<US>#ff0000<US><US>12<US><US>.
        String value = getColumn() + "\u001F";
        value += getRow() + "\u001F";
        value += getTextWithSubjectNameOnly() + "\u001F";
        value += getHexColor() + "\u001F";

        if(getHomework() != null && getHomework().length() > 0) {
            value += getHomework() + "\u001F";
        } else {
            value += "\u001F";
        }

        if(getRoom() != null && getRoom().length() > 0) {
            value += getRoom() + "\u001F";
        } else {
            value += "\u001F";
        }

        if(getTeacher() != null && getTeacher().length() > 0) {
            value += getTeacher() + "\u001F";
        } else {
            value += "\u001F";
        }

        return value;
    }

    public static SubjectSell getSubjectByPersistedString(String value) {
        SubjectSell subjectSell = null;
        if(value != null) {
            // String.split drops trailing empty strings, so the example above splits into six
            // entries and the teacher stays unset. An empty field in the middle stays as an empty
            // string, which is why the length checks guard the optional fields.
            String[] properties = value.split("\u001F");
            Integer column = Integer.valueOf(properties[0]);
            Integer row = Integer.valueOf(properties[1]);
            String text = properties[2];
            String color = properties[3];

            // The text constructor derives the id from the stored row and column, so the parsed
            // cell keeps the key it was stored under.
            subjectSell = new SubjectSell(text, column, row);
            subjectSell.setHexColor(color);
            if (properties.length > 4) {
                subjectSell.setHomework(properties[4]);
            }

            if (properties.length > 5) {
                subjectSell.setRoom(properties[5]);
            }

            if (properties.length > 6) {
                subjectSell.setTeacher(properties[6]);

            }
        }

        return subjectSell;
    }

    private String homework;

    public String getHomework() {
        return homework;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    private String room;

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacher() {
        return teacher;
    }

    private String teacher;
}
