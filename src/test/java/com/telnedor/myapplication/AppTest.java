package com.telnedor.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        SubjectViewFilter.getInstance().setWeekView();
        startMain();
    }

    protected void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).create();
        // Stores the value already in force; its listener reloads SubjectManager from preferences.
        SettingsDao.storeFirstClassStartsAt(SettingsDao.getFirstClassStartsAt());
        main = controller.start().resume().visible().get();
    }

    protected TextView cell(int btnId) {
        return main.findViewById(btnId);
    }

    /** Taps a cell and opens the form that the tap asked for. */
    protected AddSubjectActivity tap(int btnId) {
        cell(btnId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        AddSubjectActivity form = Robolectric.buildActivity(AddSubjectActivity.class, intent).setup().get();
        idle();
        return form;
    }

    /** Comes back to the grid once the form has finished. */
    protected void backToGrid() {
        controller.restart().resume();
    }

    protected void toolbarAction(AddSubjectActivity form, int itemId) {
        ((Toolbar) form.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
