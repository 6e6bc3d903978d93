/*
 * Checks the grid's layout and navigation through the view ids the cells receive. As the asserts
 * read them, a header id is 1000 plus the day column, a period-number id is 1000 plus ten times
 * the period, and a subject id is ten times the period plus the day. The tests cover switching
 * between week and single-day view, day steps that skip the weekend, the filter wrapping from
 * Sunday back to Monday, separate classes for each week setting, and periods that start at 0.
 */
package com.telnedor.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Test;

public class GridTest extends AppTest {

    @Test
    public void weekGridShowsDaysAndPeriods() {
        assertEquals("Mon", cell(1001).getText().toString());
        assertEquals("Fri", cell(1005).getText().toString());
        assertEquals("1", cell(1010).getText().toString());
        assertEquals("12", cell(1120).getText().toString());
        // Id 125 is period 12 on day 5: an empty subject cell.
        assertEquals("", cell(125).getText().toString());
        // There is no Saturday header in week view.
        assertNull(cell(1006));
        // Id 1130 would be period 13; with periods starting at 1, the grid ends at 12.
        assertNull(cell(1000 + 13 * 10));
        assertFalse(toolbarMenu(main).findItem(R.id.next_day).isVisible());
    }

    @Test
    public void weekdayHeaderShowsThatDayAlone() {
        // Tapping Wed's header switches to day view. idle lets the posted menu rebuild run before
        // visibility is checked.
        cell(1003).performClick();
        idle();
        assertEquals("Wed", cell(1003).getText().toString());
        assertNull(cell(1001));
        // Id 12 is Tuesday, period 1, which is not drawn in a Wednesday-only view.
        assertNull(cell(12));
        assertTrue(toolbarMenu(main).findItem(R.id.next_day).isVisible());
        assertEquals("Wed, Period 12", tap(123).getTitle().toString());
        backToGrid();

        // A second tap on a header returns to week view.
        cell(1003).performClick();
        idle();
        assertEquals("Mon", cell(1001).getText().toString());
        assertFalse(toolbarMenu(main).findItem(R.id.previous_day).isVisible());
    }

    @Test
    public void dayStepsSkipTheWeekend() {
        // From Friday, next steps through 6 and 7 and lands on Monday. Previous then goes 7, 6 and
        // back to Friday.
        cell(1005).performClick();
        toolbarAction(main, R.id.next_day);
        assertEquals("Mon", cell(1001).getText().toString());
        assertNull(cell(1005));
        toolbarAction(main, R.id.previous_day);
        assertEquals("Fri", cell(1005).getText().toString());
        toolbarAction(main, R.id.previous_day);
        assertEquals("Thu", cell(1004).getText().toString());
    }

    @Test
    public void dayRangesWrapPastSunday() {
        SubjectViewFilter filter = SubjectViewFilter.getInstance();
        // After startApp's reset to week view, three moves right give a five-day range that starts
        // at 4 and runs past 7 back to 1.
        filter.moveRight();
        filter.moveRight();
        filter.moveRight();
        assertEquals(Arrays.asList(4, 5, 6, 7, 1), filter.getFilteredWeekDeys());
        // Day view holds only the chosen day, even Sunday (7), which the menu steps never stop on.
        filter.setDayView(7);
        assertEquals(Arrays.asList(7), filter.getFilteredWeekDeys());
    }

    @Test
    public void eachWeekKeepsItsOwnClasses() {
        addClass(13, "Math", "", "", "");
        openSettings().findViewById(R.id.week_2).performClick();
        backToGrid();
        // Under week 2, Wed period 1 is empty even though Math was saved under week 1.
        assertEquals("", cell(13).getText().toString());
        addClass(13, "Art", "", "", "");

        SettingsActivity settings = openSettings();
        assertTrue(((RadioButton) settings.findViewById(R.id.week_2)).isChecked());
        settings.findViewById(R.id.week_1).performClick();
        backToGrid();
        // Switching back shows Math, so saving Art under week 2 did not overwrite it.
        assertEquals("Math", cell(13).getText().toString());
    }

    @Test
    public void periodsCanStartAtZero() {
        SettingsActivity settings = openSettings();
        // Periods start at 1 by default.
        assertTrue(((RadioButton) settings.findViewById(R.id.first_period_1)).isChecked());
        settings.findViewById(R.id.first_period_0).performClick();
        backToGrid();
        // Id 1 is Monday, period 0, a cell that exists only while periods start at 0.
        AddSubjectActivity form = tap(1);
        assertEquals("Mon, Period 0", form.getTitle().toString());
        type(form, R.id.subject_name, "Choir");
        toolbarAction(form, R.id.save_button);
        backToGrid();
        assertEquals("Choir", cell(1).getText().toString());

        // Starting again reloads from preferences, so the period-0 class must have been persisted.
        startMain();
        assertEquals("Choir", cell(1).getText().toString());
        openSettings().findViewById(R.id.first_period_1).performClick();
        backToGrid();
        // Once periods start at 1 again, no period-0 cell is drawn.
        assertNull(cell(1));
    }
}
