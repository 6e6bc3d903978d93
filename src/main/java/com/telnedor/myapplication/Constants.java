package com.telnedor.myapplication;

/**
 * This class is the place to store all the constants you want. Anything here can be accessed by all classes, form anywhere.
 */
public class Constants {
    /**
     * Number of rows.
     */
    public final static int ROWS = 12;
    public final static int SUBJECT_WEIGHT = 20;
    /**
     * Tag for the SubjectsFragment class. Used to make sure we only have one SubjectsFragment instance.
     */
    public static String FRAGMENT_TAG = "SCHEDULE_FRAGMENT_TAG";
    /**
     * Key for getting the button id from AddSubjectActivity (onActivityResult)
     */
    public static String BTN_ID_VALUE = "BTN_ID_VALUE";
    /**
     * System property that turns on the test mode
     */
    public static final String IS_TEST_MODE = "IS_TEST_MODE";
    /**
     * Width and height of the period column (in dp). In the ui, this will be interpreted to px, according to the dpi.
     */
    public final static float PERIOD_COLUMN_DP = 0.5f;
    /**
     * A ASCII table char, which symbolizes a finished record
     */
    public final static char recordSeparator = 30;
    /**
     * A ASCII table char, which symbolizes a unit in the record
     */
    public final static char unitSeparator = 31;
    /**
     * The request code for starting the add subject activity.
     */
    public final static int ADD_SUBJECT_ACTIVITY = 7862;
    /**
     * The request code for starting the settings activity.
     */
    public final static int SETTINGS_ACTIVITY = 1652;
    /**
     * The home work emoticon.
     */
    public final static String HOME_WORK_EMOTICON = "\uD83D\uDEA9";
    public final static int CELL_MARGIN = 4;

    /**
     * Private so the class holding only constants cannot be instantiated.
     */
    private Constants() {
    }
}
