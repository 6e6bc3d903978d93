/*
 * Settings screen with two radio groups. Each group reads its current choice from SettingsDao and
 * writes every new choice straight back through it, with no save step. The checked button is set
 * before the listener is attached, so showing the stored value does not store it again.
 */
package com.telnedor.myapplication;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Chooses the week shown (1 or 2) and whether periods start at 0 or 1. A choice is stored at once.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        RadioGroup week = findViewById(R.id.week);
        // Any stored week other than 2 shows as week 1.
        week.check(SettingsDao.getWeekNumber() == 2 ? R.id.week_2 : R.id.week_1);
        week.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SettingsDao.storeWeekNumber(checkedId == R.id.week_2 ? 2 : 1);
            }
        });

        RadioGroup firstPeriod = findViewById(R.id.first_period);
        // Any stored start other than 0 shows as starting at 1.
        firstPeriod.check(SettingsDao.getFirstClassStartsAt() == 0 ? R.id.first_period_0 : R.id.first_period_1);
        firstPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SettingsDao.storeFirstClassStartsAt(checkedId == R.id.first_period_0 ? 0 : 1);
            }
        });
    }
}
