/*
 * Base for Robolectric tests that drive the real activities. Each test starts from week view and
 * builds MainActivity. To move to a form, it reads the intent MainActivity started and builds that
 * activity by hand. While a form is open the grid is paused and stopped; afterwards it is
 * restarted and resumed, so MainActivity.onResume redraws it as on a real return. Menu items are
 * fired through the toolbar menu, and the main looper is drained after each one so that posted
 * work finishes before any assert.
 */
package com.telnedor.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts MainActivity as the launcher would and drives the app as a user does. SubjectManager,
 * Header and SubjectViewFilter keep static state for the whole sandbox, so each start reloads the
 * grid from this test's preferences, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @Before
    public void startApp() {
        // Resets the shared filter so that a day view left by an earlier test does not carry over.
        SubjectViewFilter.getInstance().setWeekView();
        startMain();
    }

    protected void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).create();
        // Stores the value already in force; its listener reloads SubjectManager from preferences.
        SettingsDao.storeFirstClassStartsAt(SettingsDao.getFirstClassStartsAt());
        // Resume runs drawGrid only now, after the reload above.
        main = controller.start().resume().visible().get();
    }

    protected TextView cell(int btnId) {
        return main.findViewById(btnId);
    }

    /** Taps a cell and opens the form that the tap asked for. */
    protected AddSubjectActivity tap(int btnId) {
        cell(btnId).performClick();
        return opened(AddSubjectActivity.class, Constants.ADD_SUBJECT_ACTIVITY);
    }

    protected SettingsActivity openSettings() {
        toolbarAction(main, R.id.settings);
        return opened(SettingsActivity.class, Constants.SETTINGS_ACTIVITY);
    }

    private <T extends Activity> T opened(Class<T> type, int requestCode) {
        // Takes the next recorded start-for-result and checks, through its request code, that it
        // asked for the expected screen.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Pauses and stops the grid, as the system would when a new screen covers it. backToGrid
        // relies on this state.
        controller.pause().stop();
        // setup runs create, start, post-create, resume and visible, so the form is fully shown
        // before the test uses it.
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        idle();
        return activity;
    }

    /** Comes back to the grid once the form has finished. */
    protected void backToGrid() {
        // restart runs onRestart and onStart, and resume then triggers drawGrid. That redraw is
        // what makes saved changes show, since the form's result is never delivered to
        // MainActivity here.
        controller.restart().resume();
    }

    protected AddSubjectActivity fill(int btnId, String name, String homework, String room, String teacher) {
        AddSubjectActivity form = tap(btnId);
        type(form, R.id.subject_name, name);
        type(form, R.id.homework, homework);
        type(form, R.id.room, room);
        type(form, R.id.teacher, teacher);
        return form;
    }

    protected void addClass(int btnId, String name, String homework, String room, String teacher) {
        toolbarAction(fill(btnId, name, homework, room, teacher), R.id.save_button);
        backToGrid();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static Menu toolbarMenu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    protected static void toolbarAction(Activity activity, int itemId) {
        // Invokes the item as a tap would, which reaches the activity's onOptionsItemSelected.
        toolbarMenu(activity).performIdentifierAction(itemId, 0);
        idle();
    }

    protected static void idle() {
        // Runs the queued main-thread tasks now, because Robolectric's paused looper does not run
        // them on its own.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
