/*
 * Drives the screen for editing one timetable cell, chosen by the button id passed in the
 * launching intent's BTN_ID_VALUE extra. onCreate looks up that cell through SubjectManager, fills
 * the name, color, homework, room and teacher widgets from it, and then gates the secondary fields
 * on whether a name is present. The toolbar's save and delete items and the back paths write or
 * remove the cell in SubjectManager. Each of them returns a result intent carrying the same button
 * id, so the caller knows which cell to refresh. The color button's tag is the shared state that
 * holds the chosen hex color until it is saved or compared.
 */
package com.telnedor.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddSubjectActivity extends AppCompatActivity {

    private MenuItem saveToolBarMenu;
    private MenuItem deleteToolBarMenu;
    /**
     * Cell looked up from the intent's button id in onCreate; when it is null none of the form
     * widgets are initialized.
     */
    private ICellDisplayable subjectCell;
    private AutoCompleteTextView subjectNameText;
    private AutoCompleteTextView roomText;
    private AutoCompleteTextView teacherText;
    private EditText homeWorkText;
    /**
     * Besides its background, this button's tag holds the currently chosen color as a hex string,
     * which is what gets saved and compared.
     */
    private Button chooseColorButton;
    private ImageView icHomeworkView;
    private ImageView icRoomView;
    private ImageView icTeacherView;
    private AutoCompleteTextView scheduleText;
    private AdView mAdView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_subject_toolbar_menu, menu);
        // The delete item's visibility depends on subjectCell, which onCreate has already assigned
        // by the time the options menu is created.
        initSaveDeleteButtons(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the superclass restores no saved state,
        // so the form is always rebuilt from SubjectManager.
        super.onCreate(null);
        setContentView(R.layout.activity_add_subject);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //Ads -- START
        mAdView = findViewById(R.id.adViewAddSubject);
        List<String> testDeviceIds = new ArrayList<String>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The request configuration is set globally before the banner request is built and loaded.
        MobileAds.setRequestConfiguration(configuration);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //----- END
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The order below matters: enableButtons reads the homework, room and teacher views, so it
        // must run after initHomework, initRoom and initTeacher have assigned them.
        subjectCell = getDisplayable();
        if (subjectCell != null) {
            initTile();
            initSubjectName();
            initColorButton();
            initHomework();
            initRoom();
            initTeacher();
            enableButtons();
        }
    }

    /***
     * Gets the header text by the column from the cell that was clicked.
     */
    private void initTile() {
        // Header.getHeaderTextById takes the third underscore-separated part of the cell id as an
        // index into the header list and yields null if the id does not split that way.
        this.setTitle(Header.getHeaderTextById(subjectCell.getId()) + ", " + getApplicationContext().getResources().getString(R.string.Period) + " " + subjectCell.getRow());
    }

    /**
     * Loads the color button - Sets the color according to the subject.
     * Also handles the click events, as the popup dialog will open.
     */
    private void initColorButton() {
        chooseColorButton = findViewById(R.id.choose_color_button);
        int btnId = this.getIntent().getIntExtra(Constants.BTN_ID_VALUE, 0);
        // A filled cell keeps its stored color; an empty cell starts with the colorSubject7
        // resource.
        if (SubjectManager.isDisplayableFilled(btnId)) {
            chooseColorButton.setBackgroundColor(Util.getIntColor(SubjectManager.findSubjectDisplayableByBtnId(btnId).getHexColor()));
            chooseColorButton.setTag(SubjectManager.findSubjectDisplayableByBtnId(btnId).getHexColor());
        } else {
            chooseColorButton.setBackgroundColor(Util.getColorByName(this, "colorSubject7"));
            chooseColorButton.setTag(Util.getHexColorByName(this, "colorSubject7"));
        }
        chooseColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(AddSubjectActivity.this);
                dialog.setContentView(R.layout.color_dialog);
                dialog.setTitle(getResources().getString(R.string.choose_color));
                // Collects the palette buttons so a click can clear the marker from all of them
                // before marking the new one.
                final ArrayList<Button> buttons = new ArrayList();

                View.OnClickListener dialogListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // OK only closes the dialog; any palette click has already applied its
                        // color to chooseColorButton, so there is no separate cancel path.
                        if (view.getId() == R.id.color_ok) {
                            dialog.dismiss();
                        } else {
                            for (Button button : buttons) {
                                button.setText("");
                            }

                            Button b = (Button) view;
                            b.setText(getEmojiByUnicode(0x2714));
                            // The tag set on each palette button is its hex color, so it is copied
                            // both into the background and into the tag that addResult later
                            // saves.
                            chooseColorButton.setBackgroundColor(Util.getIntColor(b.getTag() + ""));
                            chooseColorButton.setTag(b.getTag());
                        }
                    }
                };
                Button okButton = dialog.findViewById(R.id.color_ok);
                okButton.setOnClickListener(dialogListener);
                // Resolves the palette buttons button1 to button16 by resource name and pairs each
                // with the color resource of the same number, colorSubject1 to colorSubject16.
                for (int i = 1; i < 17; i++) {
                    Button button = dialog.findViewById(getResources().getIdentifier("button" + i, "id", getPackageName()));
                    button.setTag(Util.getHexColorByName(getApplicationContext(), "colorSubject" + i));
                    buttons.add(button);
                    button.setOnClickListener(dialogListener);
                }
                dialog.show();
            }
        });
    }

    /**
     * Initializes the buttons (save, delete) of the toolBar.
     */
    private void initSaveDeleteButtons(Menu menu) {
        deleteToolBarMenu = menu.findItem(R.id.delete_button);
        saveToolBarMenu = menu.findItem(R.id.save_button);
        // Delete is offered only for a cell that already has non-empty text, meaning an existing
        // subject.
        boolean visibility = subjectCell != null && subjectCell.getText() != null && subjectCell.getText().length() > 0;
        deleteToolBarMenu.setVisible(visibility);
    }

    /**
     * Saves the subject and sets the result. If the subject title is empty, the result is canceled.
     */
    private void addResult() {
        // The name is trimmed before the check, so a name made only of whitespace counts as empty
        // and produces RESULT_CANCELED. An existing subject is then left unchanged rather than
        // removed.
        if (this.subjectNameText.getText().toString().trim().length() > 0) {
            ICellDisplayable iCellDisplayable = getDisplayable();
            // The subject is stored at the cell's column and row with the trimmed name and the
            // color tag. Homework, room and teacher are stored untrimmed.
            SubjectManager.addSubjectCell(this.subjectNameText.getText().toString().trim(), iCellDisplayable.getColumn(), iCellDisplayable.getRow(), chooseColorButton.getTag() + "", this.homeWorkText.getText().toString(), this.roomText.getText().toString(), this.teacherText.getText().toString());
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", Activity.RESULT_OK);
            // Echoes the button id so the caller can redraw that one cell; the cancelled branch
            // below does not include it.
            resultIntent.putExtra(Constants.BTN_ID_VALUE, getIntent().getIntExtra(Constants.BTN_ID_VALUE, 0));
            setResult(Activity.RESULT_OK, resultIntent);
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", Activity.RESULT_CANCELED);
            setResult(Activity.RESULT_CANCELED, resultIntent);
        }
    }

    /**
     * Removes the subject and sets the result.
     */
    private void removeResult() {
        ICellDisplayable iCellDisplayable = getDisplayable();
        Intent resultIntent = new Intent();
        // Removal is keyed by column and row, not by button id, while the result still carries the
        // button id for the caller.
        SubjectManager.removeSubjectCell(iCellDisplayable.getColumn(), iCellDisplayable.getRow());
        resultIntent.putExtra("result", Activity.RESULT_OK);
        resultIntent.putExtra(Constants.BTN_ID_VALUE, getIntent().getIntExtra(Constants.BTN_ID_VALUE, 0));
        setResult(Activity.RESULT_OK, resultIntent);

    }

    /**
     * Initializes and preloads text for home work text view.
     */
    private void initHomework() {
        this.homeWorkText = findViewById(R.id.homework);
        this.homeWorkText.setHint(R.string.enter_homework);
        // The cast requires the looked-up displayable to be a SubjectSell; any other type throws
        // ClassCastException here, and the same holds in initTeacher, initRoom and
        // handleBackEvent.
        SubjectSell subjectSell = (SubjectSell) SubjectManager.findSubjectDisplayableByBtnId(getIntent().getIntExtra(Constants.BTN_ID_VALUE, 0));
        this.homeWorkText.setText(subjectSell.getHomework());
    }

    /**
     * Initializes auto complete text view of the teacher.
     */
    private void initTeacher() {
        this.teacherText = findViewById(R.id.teacher);
        Collection<String> teachers = SubjectManager.getTeachers();
        final String[] teacherArray = teachers.toArray(new String[teachers.size()]);
        // Suggestions come from every teacher name SubjectManager reports, copied into an array
        // when the screen opens.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_expandable_list_item_1, teacherArray);
        teacherText.setAdapter(adapter);
        this.teacherText.setHint(R.string.teacher);
        SubjectSell subjectSell = (SubjectSell) SubjectManager.findSubjectDisplayableByBtnId(getIntent().getIntExtra(Constants.BTN_ID_VALUE, 0));
        this.teacherText.setText(subjectSell.getTeacher());
        this.teacherText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touching the field lowers the threshold so suggestions appear after one typed
                // character. The listener returns false, so the touch still reaches the view's
                // normal handling.
                if (teacherText.getThreshold() > 1) {
                    teacherText.setThreshold(1);
                }

                return false;
            }
        });
    }

    /**
     * Initializes auto complete text view of the room.
     */
    private void initRoom() {
        this.roomText = findViewById(R.id.room);
        Collection<String> rooms = SubjectManager.getRooms();
        // Room suggestions are taken the same way as teacher suggestions, from SubjectManager's
        // collection at the time the screen opens.
        final String[] roomArray = rooms.toArray(new String[rooms.size()]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, roomArray);
        roomText.setAdapter(adapter);
        this.roomText.setHint(R.string.room);
        SubjectSell subjectSell = (SubjectSell) SubjectManager.findSubjectDisplayableByBtnId(getIntent().getIntExtra(Constants.BTN_ID_VALUE, 0));
        this.roomText.setText(subjectSell.getRoom());
        this.roomText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (roomText.getThreshold() > 1) {
                    roomText.setThreshold(1);
                }

                return false;
            }
        });

    }

    /**
     * Initializes auto complete text view of the subject.
     */
    private void initSubjectName() {
        this.subjectNameText = findViewById(R.id.subject_name);
        this.subjectNameText.setHint(R.string.enter_subject);
        Collection<String> subjectNames = SubjectManager.getSubjectNames();
        final String[] subjectNameArray = subjectNames.toArray(new String[subjectNames.size()]);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_expandable_list_item_1, subjectNameArray);
        subjectNameText.setAdapter(adapter);

        int btnId = this.getIntent().getIntExtra(Constants.BTN_ID_VALUE, 0);
        // For a filled cell the threshold is raised to 1000 and the name is set with filtering
        // off, so no suggestion list pops up over preloaded text until the user touches the field.
        if (SubjectManager.isDisplayableFilled(btnId)) {
            subjectNameText.setThreshold(1000);
            subjectNameText.setText(SubjectManager.findSubjectDisplayableByBtnId(btnId).getText(), false);
        }

        // Resets the threshold to 1 on touch, undoing the high value set for a preloaded name.
        this.subjectNameText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (subjectNameText.getThreshold() > 1) {
                    subjectNameText.setThreshold(1);
                }

                return false;
            }
        });

        // The watcher is added after the preloaded text is set, so loading a cell does not
        // override its stored color.
        subjectNameText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // When the typed text matches a known subject name, that subject's color
                    // replaces the current one, overriding an earlier manual pick. Unknown names
                    // keep the current color.
                    Subject subject = SubjectManager.getSubjectBayName(s.toString());
                    if (subject != null) {
                        chooseColorButton.setBackgroundColor(Util.getIntColor(subject.getColor()));
                        chooseColorButton.setTag(subject.getColor());
                    }
                }
                // Runs on every edit, so clearing the name immediately disables the dependent
                // fields.
                enableButtons();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Enables or disables the room, teacher, and home work text views according to the presence of a subject title.
     */
    private void enableButtons() {
        // The icon views are looked up again on each call, which lets this run from both onCreate
        // and the text watcher.
        icHomeworkView = findViewById(R.id.icHomeworkView);
        icRoomView = findViewById(R.id.icRoomView);
        icTeacherView = findViewById(R.id.icTeacherView);

        // Whitespace is trimmed, so a name like "  " disables homework, room and teacher and greys
        // their icons.
        if (subjectNameText.getText() != null && !subjectNameText.getText().toString().trim().equals("")) {//If empty subject, room, home work and teacher are not available.
            icHomeworkView.setImageResource(R.drawable.ic_homework_black);
            icRoomView.setImageResource(R.drawable.ic_room_black);
            icTeacherView.setImageResource(R.drawable.ic_teacher_black);

            homeWorkText.setEnabled(true);
            roomText.setEnabled(true);
            teacherText.setEnabled(true);

        } else {
            icHomeworkView.setImageResource(R.drawable.ic_homework_grey);
            icRoomView.setImageResource(R.drawable.ic_room_grey);
            icTeacherView.setImageResource(R.drawable.ic_teacher_gray);

            homeWorkText.setEnabled(false);
            roomText.setEnabled(false);
            teacherText.setEnabled(false);
        }
    }

    /**
     * Gets the displayable of the cell whose button id was passed in the intent.
     */
    private ICellDisplayable getDisplayable() {
        // With no extra in the intent, button id 0 is used for the lookup.
        int btnId = getIntent().getIntExtra(Constants.BTN_ID_VALUE, 0);
        return SubjectManager.findSubjectDisplayableByBtnId(btnId);
    }

    /**
     * Handles the toolbar items: save, delete and back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save_button:
                addResult();
                // finish runs after addResult has set the result, so the caller receives it when
                // this activity closes.
                finish();
                return true;

            case R.id.delete_button:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getApplicationContext().getResources().getString(R.string.delete_class));
                alert.setMessage(getApplicationContext().getResources().getString(R.string.are_you_sure));
                // Only the YES branch removes the subject; NO just closes the dialog and the
                // screen stays open.
                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        removeResult();
                        finish();
                    }
                });

                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                alert.create().show();
                return true;

            case android.R.id.home:
                // The toolbar's up arrow goes through the same change check and save prompt as the
                // hardware back button.
                handleBackEvent();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Create an Emoji (Emote) image via Unicode
     *
     * @param unicode
     * @return Emoji
     */
    private static String getEmojiByUnicode(int unicode) {
        // Character.toChars turns the code point into one char, or into a surrogate pair when it
        // lies above the basic multilingual plane.
        return new String(Character.toChars(unicode));
    }

    @Override
    public void supportFinishAfterTransition() {
        super.supportFinishAfterTransition();
    }

    /**
     * Compares two strings, treating null and empty as equal.
     */
    private boolean equalsEvenEmptyAndNull(String str, String strValue) {
        // A null first argument matches only null. An empty first argument matches both null and
        // an empty string. For example, ("", null) gives true, while (null, "") gives false.
        if (str == null) {
            if (strValue != null)
                return false;
        } else
            if (str.equals("")) {
                // This branch lets an empty field equal a stored null, so opening an empty cell
                // and leaving does not count as a change.
                if (strValue != null && !strValue.equals(""))
                    return false;
            } else if (!str.equals(strValue)) {//Normal comparison of strings
                return false;
            }
        return true;
    }

    /**
     * Used when the back button is clicked (from the phone, or from top)
     */
    private void handleBackEvent() {
        int btnId = getIntent().getIntExtra(Constants.BTN_ID_VALUE, 0);
        // The name is trimmed before comparison, so adding only surrounding spaces is not a
        // change. The other three fields are compared untrimmed.
        boolean isChanges = !equalsEvenEmptyAndNull(subjectNameText.getText().toString().trim(), SubjectManager.findSubjectDisplayableByBtnId(btnId).getText());
        isChanges = isChanges || !equalsEvenEmptyAndNull(homeWorkText.getText().toString(), ((SubjectSell) SubjectManager.findSubjectDisplayableByBtnId(btnId)).getHomework());
        isChanges = isChanges || !equalsEvenEmptyAndNull(teacherText.getText().toString(), ((SubjectSell) SubjectManager.findSubjectDisplayableByBtnId(btnId)).getTeacher());
        isChanges = isChanges || !equalsEvenEmptyAndNull(roomText.getText().toString(), ((SubjectSell) SubjectManager.findSubjectDisplayableByBtnId(btnId)).getRoom());

        // The color counts only when a name is present. Picking a color on a cell left without a
        // name does not trigger the save prompt.
        if (subjectNameText.getText().toString().trim().length() > 0) {//if the lesson is filled:
            isChanges = isChanges || !equalsEvenEmptyAndNull((String) chooseColorButton.getTag(), SubjectManager.findSubjectDisplayableByBtnId(btnId).getHexColor());
        }

        //if there is any change
        if (isChanges) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getApplicationContext().getResources().getString(R.string.save_changes));
            alert.setMessage(getApplicationContext().getResources().getString(R.string.save_changes_question));
            alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    // On YES, addResult still applies its own rule, so a prompt answered YES with
                    // an empty name yields RESULT_CANCELED.
                    addResult();
                    finish();
                }
            });

            alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    // On NO, finish runs without setResult, so the caller gets the default
                    // cancelled result and no button id.
                    finish();
                }
            });

            alert.create().show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same unsaved-changes check used by the up arrow.
        handleBackEvent();
    }

}
