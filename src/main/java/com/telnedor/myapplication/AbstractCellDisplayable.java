/*
 * Base for the schedule-table cells. It keeps every value ICellDisplayable asks for in a plain
 * field, filled one at a time through the setters, so subclasses only add what is special to them.
 * No setter checks its input, and a field that was never set reads as null, 0 or false.
 */
package com.telnedor.myapplication;

/**
 * Holds what every cell of the schedule table has.
 */
public abstract class AbstractCellDisplayable implements ICellDisplayable {

    private String id;
    /**
     * The view id that MainActivity gives the cell's TextView. onClick passes it on to Header and
     * to the form.
     */
    private int btnId;
    private int column;
    private int row;
    private String text;
    private String hexColor;
    private boolean subjectNumberColumn;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getBtnId() {
        return btnId;
    }

    public void setBtnId(int btnId) {
        this.btnId = btnId;
    }

    @Override
    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    @Override
    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * Ignores flagSuffix and returns the bare text, so only a subclass that overrides this can add
     * a marker.
     */
    @Override
    public String getText(boolean flagSuffix) {
        return getText();
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getHexColor() {
        return hexColor;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    @Override
    public boolean isSubjectNumberColumn() {
        return subjectNumberColumn;
    }

    public void setSubjectNumberColumn(boolean subjectNumberColumn) {
        this.subjectNumberColumn = subjectNumberColumn;
    }
}
