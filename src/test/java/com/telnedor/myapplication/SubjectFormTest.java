/*
 * Drives AddSubjectActivity from taps on the grid, using the AppTest helpers. Saved results are
 * checked on the grid and, after startMain, as reloaded from preferences. The tests cover field
 * enabling tied to the name, colour choice in the swatch dialog, the colour and suggestions taken
 * from earlier entries, the delete and back-press confirmations, blank names and the ad banner.
 * They also cover SubjectSell's persisted string format and the lookup from button id to cell.
 */
package com.telnedor.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SubjectFormTest extends AppTest {

    /**
     * Id 13 is period 1 (the tens) on day 3, Wednesday, as the form title confirms.
     */
    private static final int WED_1 = 13;

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks up a colour resource by name, so the asserts compare against the app's palette rather
     * than literal values.
     */
    private int color(String name) {
        return Util.getColorByName(main, name);
    }

    private int background(int btnId) {
        // Cells are painted with setBackgroundColor, which yields a ColorDrawable, so this cast
        // holds for grid cells.
        return ((ColorDrawable) cell(btnId).getBackground()).getColor();
    }

    private static void answer(int button) {
        // Clicks a button of the most recent AlertDialog, then idles so that its handler runs
        // before the asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void addsClassToEmptyCell() {
        AddSubjectActivity form = tap(WED_1);
        assertEquals("Wed, Period 1", form.getTitle().toString());
        // The other fields stay disabled until the name has text.
        assertFalse(form.findViewById(R.id.homework).isEnabled());
        assertFalse(form.findViewById(R.id.room).isEnabled());
        type(form, R.id.subject_name, "Math");
        assertTrue(form.findViewById(R.id.homework).isEnabled());
        assertTrue(form.findViewById(R.id.teacher).isEnabled());
        // Delete is hidden for a new class; the next test shows it visible once the cell holds
        // one.
        assertFalse(toolbarMenu(form).findItem(R.id.delete_button).isVisible());

        toolbarAction(form, R.id.save_button);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
        backToGrid();
        assertEquals("Math", cell(WED_1).getText().toString());
        // The test expects a new subject with no picked colour to get colorSubject7.
        assertEquals(color("colorSubject7"), background(WED_1));
    }

    @Test
    public void editsClassAndFlagsHomework() {
        addClass(WED_1, "Math", "", "A1", "Smith");
        AddSubjectActivity form = tap(WED_1);
        assertEquals("Math", text(form, R.id.subject_name));
        assertEquals("A1", text(form, R.id.room));
        assertEquals("Smith", text(form, R.id.teacher));
        assertTrue(toolbarMenu(form).findItem(R.id.delete_button).isVisible());

        type(form, R.id.room, "B2");
        type(form, R.id.homework, "p. 12");
        toolbarAction(form, R.id.save_button);
        backToGrid();
        // A non-empty homework adds the marker after the name on the grid.
        assertEquals("Math " + Constants.HOME_WORK_EMOTICON, cell(WED_1).getText().toString());
        // Reads the stored SubjectSell directly to check that the room edit was kept.
        assertEquals("B2", ((SubjectSell) SubjectManager.findSubjectDisplayableByBtnId(WED_1)).getRoom());
    }

    @Test
    public void pickedColourColoursEveryCellOfTheSubject() {
        addClass(11, "Math", "", "", "");
        // The same subject is now in two cells, so recolouring one must recolour both.
        addClass(WED_1, "Math", "", "", "");
        AddSubjectActivity form = tap(WED_1);
        form.findViewById(R.id.choose_color_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button swatch = dialog.findViewById(R.id.button3);
        // A picked swatch shows a check mark. Picking another clears it, so only one mark shows at
        // a time.
        swatch.performClick();
        assertEquals("\u2714", swatch.getText().toString());
        dialog.findViewById(R.id.button5).performClick();
        assertEquals("", swatch.getText().toString());
        // OK closes the dialog and paints the colour button with the chosen swatch.
        dialog.findViewById(R.id.color_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(color("colorSubject5"), ((ColorDrawable) form.findViewById(R.id.choose_color_button).getBackground()).getColor());

        toolbarAction(form, R.id.save_button);
        backToGrid();
        assertEquals(color("colorSubject5"), background(WED_1));
        assertEquals(color("colorSubject5"), background(11));
    }

    @Test
    public void knownNameTakesItsColourAndFieldsSuggestUsedValues() {
        AddSubjectActivity first = fill(11, "Math", "", "A1", "Smith");
        first.findViewById(R.id.choose_color_button).performClick();
        // The swatch is clicked without OK, yet the saved Math carries colorSubject2, as the later
        // check shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        toolbarAction(first, R.id.save_button);
        backToGrid();

        AddSubjectActivity form = tap(WED_1);
        type(form, R.id.subject_name, "Math");
        // Typing a known name copies its stored colour onto the colour button's tag.
        assertEquals(Util.getHexColorByName(form, "colorSubject2"), form.findViewById(R.id.choose_color_button).getTag());
        assertEquals("Math", suggestion(form, R.id.subject_name));
        assertEquals("A1", suggestion(form, R.id.room));
        assertEquals("Smith", suggestion(form, R.id.teacher));
    }

    private static Object suggestion(Activity activity, int id) {
        ListAdapter adapter = ((AutoCompleteTextView) activity.findViewById(id)).getAdapter();
        // Returns the single suggestion, or a count text, so that a failing assert shows how many
        // suggestions there were.
        return adapter.getCount() == 1 ? adapter.getItem(0) : adapter.getCount() + " suggestions";
    }

    @Test
    public void deleteAsksAndEmptiesTheCellForGood() {
        addClass(WED_1, "Math", "p. 12", "A1", "Smith");
        AddSubjectActivity form = tap(WED_1);
        toolbarAction(form, R.id.delete_button);
        // No keeps the form open.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(form.isFinishing());

        toolbarAction(form, R.id.delete_button);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        backToGrid();
        assertEquals("", cell(WED_1).getText().toString());
        // The deleted cell goes back to the empty colour.
        assertEquals(color("colorSubjectEmpty"), background(WED_1));

        // After starting again the cell is still empty, so the delete reached preferences.
        startMain();
        assertEquals("", cell(WED_1).getText().toString());
    }

    @Test
    public void backWithChangesAsksToSave() {
        AddSubjectActivity form = fill(WED_1, "Math", "", "", "");
        form.onBackPressed();
        // No discards the changes but still closes the form.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(form.isFinishing());
        backToGrid();
        assertEquals("", cell(WED_1).getText().toString());

        form = fill(WED_1, "Math", "", "", "");
        form.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        backToGrid();
        assertEquals("Math", cell(WED_1).getText().toString());

        form = tap(WED_1);
        AlertDialog lastAsked = ShadowAlertDialog.getLatestAlertDialog();
        form.onBackPressed();
        // An unchanged form closes on back without showing a new dialog: the latest dialog is
        // still the earlier one.
        assertSame(lastAsked, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(form.isFinishing());
    }

    @Test
    public void blankNameStoresNothing() {
        // A whitespace-only name counts as blank. Saving yields RESULT_CANCELED, and nothing is
        // persisted.
        AddSubjectActivity form = fill(WED_1, "   ", "", "", "");
        toolbarAction(form, R.id.save_button);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
        startMain();
        assertEquals("", cell(WED_1).getText().toString());
    }

    @Test
    public void savedClassIsBackAfterStartingAgain() {
        addClass(WED_1, "Math", "p. 12", "A1", "Smith");
        startMain();
        assertEquals("Math " + Constants.HOME_WORK_EMOTICON, cell(WED_1).getText().toString());
        AddSubjectActivity form = tap(WED_1);
        assertEquals("p. 12", text(form, R.id.homework));
        assertEquals("Smith", text(form, R.id.teacher));
    }

    @Test
    public void formLoadsAdBanner() {
        AddSubjectActivity form = tap(WED_1);
        // In tests the banner is the stub AdView, a plain View, so this only shows that the layout
        // inflates it.
        assertTrue(form.findViewById(R.id.adViewAddSubject) instanceof AdView);
    }

    @Test
    public void persistedStringKeepsEmptyFieldsEmpty() {
        // Fields are split by U+001F. The first two, 3 and 2, give btn_2_3 and 23, meaning row 2,
        // column 3.
        SubjectSell sell = SubjectSell.getSubjectByPersistedString("3\u001F2\u001FMath\u001F#ff81d4fa\u001F\u001F\u001FSmith\u001F");
        assertEquals("btn_2_3", sell.getId());
        assertEquals(23, sell.getBtnId());
        assertEquals("#ff81d4fa", sell.getHexColor());
        assertEquals("", sell.getHomework());
        assertEquals("Smith", sell.getTeacher());
        sell.setTeacher("");
        // After a round trip through getPeristentString, the emptied teacher and the room come
        // back as null, whereas the first parse gave an empty homework.
        SubjectSell back = SubjectSell.getSubjectByPersistedString(sell.getPeristentString());
        assertEquals("Math", back.getText());
        assertNull(back.getRoom());
        assertNull(back.getTeacher());
    }

    @Test
    public void buttonIdFindsCellOfPeriodZeroButNoHeader() {
        // With periods starting at 0, id 3 is Wednesday, period 0. The header ids 1003 and 1030
        // are not subject cells and give null.
        SettingsDao.storeFirstClassStartsAt(0);
        ICellDisplayable cell = SubjectManager.findSubjectDisplayableByBtnId(3);
        assertEquals(0, cell.getRow());
        assertEquals(3, cell.getColumn());
        assertNull(SubjectManager.findSubjectDisplayableByBtnId(1003));
        assertNull(SubjectManager.findSubjectDisplayableByBtnId(1030));
    }
}
