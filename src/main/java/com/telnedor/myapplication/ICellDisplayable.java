/*
 * A read-only cell that MainActivity draws from: its position, view id, text, colour and whether
 * it is the period-number column.
 */
package com.telnedor.myapplication;

/**
 * A cell of the schedule table: a header or a subject cell.
 */
public interface ICellDisplayable {

    String getId();

    int getBtnId();

    int getColumn();

    int getRow();

    String getText();

    /**
     * With flagSuffix set, a cell may append a marker to its text.
     */
    String getText(boolean flagSuffix);

    String getHexColor();

    boolean isSubjectNumberColumn();
}
