/*
 * Hosts the schedule grid. onCreate publishes the application context statically and adds
 * SubjectsFragment once. Every resume and every view change rebuilds the fragment's root view from
 * Header and SubjectManager, both filtered by the shared SubjectViewFilter singleton. A tap on a
 * cell that Header recognises toggles that singleton between week view and single-day view. A tap
 * on any other clickable cell opens AddSubjectActivity with the cell's view id.
 * invalidateOptionsMenu after each change rebuilds the menu, which shows the day-step items only
 * in day view.
 */
package com.telnedor.myapplication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;
import java.util.TreeMap;

/**
 * Shows the schedule table: the header row, then one row per period.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until the first onCreate runs.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first: Header, SubjectManager and the DAOs read it when they are first used.
        context = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The tag check means a fragment the framework restores on recreation is reused, not added
        // a second time.
        if (getSupportFragmentManager().findFragmentByTag(Constants.FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new SubjectsFragment(), Constants.FRAGMENT_TAG).commit();
        }
    }

    /**
     * Draws the grid each time the table comes to the front, so a saved class or a changed
     * setting shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        drawGrid();
    }

    private void drawGrid() {
        // Relies on the tagged fragment and its view existing by the time this is called.
        ViewGroup grid = (ViewGroup) getSupportFragmentManager().findFragmentByTag(Constants.FRAGMENT_TAG).getView();
        // Clears the old rows so that each call draws from scratch instead of appending.
        grid.removeAllViews();
        SubjectViewFilter filter = SubjectViewFilter.getInstance();
        grid.addView(createRow(Header.getHeaders(filter)));
        // Copying into a TreeMap orders the rows by the natural order of their keys, whatever map
        // SubjectManager returns.
        for (List<ICellDisplayable> line : new TreeMap<>(SubjectManager.getSubjects(filter)).values()) {
            grid.addView(createRow(line));
        }
    }

    private LinearLayout createRow(List<ICellDisplayable> cells) {
        // Converts CELL_MARGIN from dp to pixels for this screen. For example, 2 dp at density 2.0
        // gives 4 px, and the cast drops any fraction.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Constants.CELL_MARGIN, getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(this);
        // Zero height with weight 1 lets the rows share the parent's height equally when the
        // parent is a vertical LinearLayout.
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        for (ICellDisplayable cell : cells) {
            TextView view = new TextView(this);
            // The btnId becomes the view id, which is how onClick and findViewById find the cell
            // again.
            view.setId(cell.getBtnId());
            // Passes true so that a subclass may add its marker, such as the homework sign the
            // tests expect after a subject name.
            view.setText(cell.getText(true));
            view.setBackgroundColor(Util.getIntColor(cell.getHexColor()));
            view.setGravity(Gravity.CENTER);
            // The period column is PERIOD_COLUMN_DP of a subject column's width.
            float weight = cell.isSubjectNumberColumn() ? Constants.SUBJECT_WEIGHT * Constants.PERIOD_COLUMN_DP : Constants.SUBJECT_WEIGHT;
            // Zero width with a weight splits the row by weight ratio. With five subject cells of
            // weight W and a period cell of weight W*P, the period column gets P/(5+P) of the
            // width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
            params.setMargins(margin, margin, margin, margin);
            row.addView(view, params);
            // Period-number cells get no listener, so tapping them does nothing.
            if (!cell.isSubjectNumberColumn()) {
                view.setOnClickListener(this);
            }
        }
        return row;
    }

    /**
     * A weekday header switches between the week and that day; any other cell opens the form.
     */
    @Override
    public void onClick(View view) {
        // A non-null result means a header: the grid is re-filtered in place. Null means a subject
        // cell.
        ICellDisplayable header = Header.getHeaderByBtnId(view.getId());
        if (header == null) {
            Intent intent = new Intent(this, AddSubjectActivity.class);
            intent.putExtra(Constants.BTN_ID_VALUE, view.getId());
            startActivityForResult(intent, Constants.ADD_SUBJECT_ACTIVITY);
        } else {
            SubjectViewFilter filter = SubjectViewFilter.getInstance();
            // A header tap in day view always goes back to the week. In week view, the header's
            // column becomes the shown day, for example column 3 for Wed.
            if (filter.isDayView()) {
                filter.setWeekView();
            } else {
                filter.setDayView(header.getColumn());
            }
            showChangedView();
        }
    }

    /**
     * Redraws the grid and makes onCreateOptionsMenu run again, so the day-step items follow the
     * new mode.
     */
    private void showChangedView() {
        drawGrid();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        boolean dayView = SubjectViewFilter.getInstance().isDayView();
        menu.findItem(R.id.previous_day).setVisible(dayView);
        menu.findItem(R.id.next_day).setVisible(dayView);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Previous and next day skip Saturday and Sunday, which the rows do not hold.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SubjectViewFilter filter = SubjectViewFilter.getInstance();
        switch (item.getItemId()) {
            case R.id.previous_day:
                // The do-while always moves at least once, then keeps moving while startDate is
                // above 5. From Friday (5), next goes 6, 7 and wraps to 1, Monday; previous from
                // Monday goes 7, 6 to 5.
                do {
                    filter.moveLeft();
                } while (filter.startDate > 5);
                showChangedView();
                return true;

            case R.id.next_day:
                do {
                    filter.moveRight();
                } while (filter.startDate > 5);
                showChangedView();
                return true;

            // No result is read on return; onResume redraws the grid with the new settings.
            case R.id.settings:
                startActivityForResult(new Intent(this, SettingsActivity.class), Constants.SETTINGS_ACTIVITY);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
