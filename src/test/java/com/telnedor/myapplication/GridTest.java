package com.telnedor.myapplication;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GridTest extends AppTest {

    @Test
    public void weekGridShowsDaysAndPeriods() {
        assertEquals("Mon", cell(1001).getText().toString());
        assertEquals("Fri", cell(1005).getText().toString());
        assertEquals("1", cell(1010).getText().toString());
        assertEquals("12", cell(1120).getText().toString());
        assertEquals("", cell(125).getText().toString());
    }
}
