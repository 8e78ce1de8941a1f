/*
 * Walks the user through drawing an unlock pattern twice and saving it. Each finished drawing
 * reaches the LockPatternView listener's onPatternDetected, which checks it against the current
 * Stage and calls updateStage. updateStage sets the header and input state and runs each stage's
 * action, from clearing the grid to saving. The first valid pattern is kept in chosenPattern and
 * shown on a 3x3 preview grid while the user repeats it. How the screen ends, and with which
 * result and broadcasts, depends on the "flag" and "from" extras read in onCreate.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.application.MyApplication;
import com.evromex.jsp.util.AppHelper;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.evromex.jsp.ui.view.LockPatternView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays and processes the pattern creation screens.
 */
public class CreateLockPatternActivity extends BaseActivity {

    /**
     * The steps of drawing a new pattern and confirming it.
     */
    protected enum Stage {

        /**
         * Each constant pairs a header string with whether drawing is accepted. The ordinal is
         * what onSaveInstanceState stores, so reordering the constants changes how saved state is
         * restored.
         */
        Introduction(R.string.lockpattern_recording_intro_header, true),
        ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, true),
        FirstChoiceValid(R.string.lockpattern_pattern_entered_header, false),
        NeedToConfirm(R.string.lockpattern_need_to_confirm, true),
        ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, true),
        ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, false);

        final int headerMessage;
        final boolean patternEnabled;

        private Stage(int message, boolean patternEnabled) {
            this.headerMessage = message;
            this.patternEnabled = patternEnabled;
        }
    }

    private TextView headerText;
    private LockPatternView lockPatternView;
    private TextView passSettingText;
    private View headerDivider;
    private String flag;
    private String source;
    private final int baseValue = 0x01;
    private final int offsetValue = 0x00;
    /**
     * The first pattern of at least four cells. It is set in onPatternDetected, compared with the
     * second drawing and saved in saveAndFinish.
     */
    private List<LockPatternView.PatternCell> chosenPattern = null;
    private Stage stage = Stage.Introduction;
    /**
     * Preview dots indexed [row][column], matching PatternCell rows and columns; filled again in
     * initPreviewCells.
     */
    private View[][] previewCells = new View[3][3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_lock_pattern);
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        source = intent.getStringExtra("from");
        // Views are looked up before setupListeners and updateStage use them.
        findViews();
        setupListeners();
        initPreviewCells();
        if (savedInstanceState == null) {
            updateStage(Stage.Introduction);
        } else {
            final String patternString = savedInstanceState.getString("chosenPattern");
            if (patternString != null) {
                // The pattern is decoded before the stage is restored because restoring
                // NeedToConfirm highlights the chosen cells.
                chosenPattern = AppHelper.decodePattern(patternString);
            }
            updateStage(Stage.values()[savedInstanceState.getInt("uiStage")]);
        }
        setupHeader(true, -1);
    }

    private void initPreviewCells() {
        previewCells = new View[3][3];
        previewCells[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
        previewCells[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
        previewCells[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);
        previewCells[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
        previewCells[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
        previewCells[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);
        previewCells[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
        previewCells[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
        previewCells[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
    }

    private void highlightChosenCells() {
        if (chosenPattern == null) {
            return;
        }
        for (LockPatternView.PatternCell patternCell : chosenPattern) {
            previewCells[patternCell.getRow()][patternCell.getColumn()]
                    .setBackgroundResource(R.drawable.lock_pattern_preview_selected);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("uiStage", stage.ordinal());
        if (chosenPattern != null) {
            outState.putString("chosenPattern", AppHelper.encodePattern(chosenPattern));
        }
    }

    private void setupListeners() {
        setTitleText("设置手势密码");
        // Opened from registration, the screen gets no back button; opened from settings, it hides
        // the skip text.
        if (!TextUtils.equals(source, "register")) {
            initBackButton();
        }
        headerDivider.setVisibility(View.GONE);
        if (TextUtils.equals(source, "setting")) {
            passSettingText.setVisibility(View.GONE);
        } else {
            passSettingText.setVisibility(View.VISIBLE);
            passSettingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On skip, the "open_lock_pattern" flow removes the per-user
                    // "lock_pattern"+phone preference. Any flag other than "modify_lock_pattern"
                    // sends the guide and account broadcasts, as a successful save does.
                    if (TextUtils.equals(flag, "open_lock_pattern")) {
                        PrefsUtil.removeValue(CreateLockPatternActivity.this, "lock_pattern"
                                + UserInfoUtil.getCurrentUserPhone(CreateLockPatternActivity.this));
                    } else {
                        if (!TextUtils.equals(flag, "modify_lock_pattern")) {
                            sendBroadcast(new Intent("show_guide"));
                            sendBroadcast(new Intent("refresh_account"));
                        }
                    }
                    finish();
                    setResult(RESULT_CANCELED);
                }
            });
        }
        lockPatternView.setTactileFeedbackEnabled(true);
        lockPatternView.setOnPatternListener(new LockPatternView.PatternListener() {
            @Override
            public void onPatternStart() {
                // A new stroke cancels a pending delayed clear so that the clear does not wipe the
                // pattern being drawn.
                lockPatternView.removeCallbacks(clearPatternTask);
                headerText.setTextColor(getResources().getColor(R.color.black3));
                headerText.setText(R.string.lockpattern_recording_inprogress);
            }
            @Override
            public void onPatternCleared() {
                lockPatternView.removeCallbacks(clearPatternTask);
            }
            @Override
            public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
            }
            @Override
            public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
                if (pattern == null) {
                    return;
                }
                // During confirmation the second drawing must equal chosenPattern element by
                // element (List.equals). A mismatch goes to ConfirmWrong, which restarts the
                // choice.
                if (stage == Stage.NeedToConfirm || stage == Stage.ConfirmWrong) {
                    if (chosenPattern == null) {
                        throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
                    }
                    if (chosenPattern.equals(pattern)) {
                        updateStage(Stage.ChoiceConfirmed);
                    } else {
                        updateStage(Stage.ConfirmWrong);
                    }
                } else if (stage == Stage.Introduction || stage == Stage.ChoiceTooShort) {
                    // Fewer than 4 cells is rejected; this 4 matches the number formatted into the
                    // ChoiceTooShort header. A valid drawing is copied into a new list, so the
                    // stored choice does not share the list object passed in.
                    if (pattern.size() < 4) {
                        updateStage(Stage.ChoiceTooShort);
                    } else {
                        chosenPattern = new ArrayList<LockPatternView.PatternCell>(pattern);
                        updateStage(Stage.FirstChoiceValid);
                    }
                } else {
                    // Input is disabled in FirstChoiceValid and ChoiceConfirmed, so a pattern
                    // arriving in those stages is treated as a broken state.
                    throw new IllegalStateException("Unexpected stage " + stage + " when "
                            + "entering the pattern.");
                }
            }
        });
    }

    private Runnable clearPatternTask = new Runnable() {
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    /**
     * Sets the stage, header and input state, then runs the stage's action. Some stages move on at
     * once, so the stored stage can differ from newStage when this returns.
     */
    private void updateStage(Stage newStage) {
        stage = newStage;

        if (stage == Stage.ChoiceTooShort) {
            headerText.setText(
                    getResources().getString(
                            stage.headerMessage,
                            4));
        } else {
            headerText.setText(stage.headerMessage);
        }

        if (stage.patternEnabled) {
            lockPatternView.enableInput();
        } else {
            lockPatternView.disableInput();
        }

        // Correct is set first, so only ChoiceTooShort and ConfirmWrong leave the view in Wrong
        // mode.
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

        switch (stage) {
            case Introduction:
                lockPatternView.clearPattern();
                break;
            case ChoiceTooShort:
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                postClearPattern();
                break;
            case FirstChoiceValid:
                // FirstChoiceValid passes straight on to NeedToConfirm, so its header is replaced
                // at once.
                updateStage(Stage.NeedToConfirm);
                break;
            case NeedToConfirm:
                lockPatternView.clearPattern();
                highlightChosenCells();
                break;
            case ConfirmWrong:
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                headerText.setTextColor(getResources().getColor(R.color.error));
                postClearPattern();
                // The stage becomes Introduction while the ConfirmWrong header stays on screen.
                // The next drawing is then taken as a fresh first choice, and the preview dots are
                // reset to unselected.
                stage = Stage.Introduction;
                for (LockPatternView.PatternCell patternCell : chosenPattern) {
                    previewCells[patternCell.getRow()][patternCell.getColumn()]
                            .setBackgroundResource(R.drawable.lock_pattern_preview);
                }
                break;
            case ChoiceConfirmed:
                saveAndFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only for "open_lock_pattern" and "modify_lock_pattern". Because
        // super is not called, the press does nothing for any other flag.
        if (TextUtils.equals(flag, "open_lock_pattern") || (TextUtils.equals(flag, "modify_lock_pattern"))) {
            finish();
            setResult(RESULT_CANCELED);
        }
    }

    private void postClearPattern() {
        // Removing first keeps at most one pending clear; the grid is cleared 500 ms after the
        // last call.
        lockPatternView.removeCallbacks(clearPatternTask);
        lockPatternView.postDelayed(clearPatternTask, 500);
    }

    private void saveAndFinish() {
        // Saves the pattern and marks it set for the current user under "lock_pattern"+phone. It
        // then returns result code 1 and, outside the open and modify flows, sends the guide and
        // account broadcasts.
        MyApplication.getInstance().getHelper().savePattern(chosenPattern);
        showToast("手势密码设置成功");
        String userPhone = UserInfoUtil.getCurrentUserPhone(getBaseContext());
        PrefsUtil.putValue(getBaseContext(), "lock_pattern" + userPhone, true);

        setResult(1);
        finish();
        if (!(TextUtils.equals(flag, "open_lock_pattern")) && !(TextUtils.equals(flag, "modify_lock_pattern"))) {
            sendBroadcast(new Intent("show_guide"));
            sendBroadcast(new Intent("refresh_account"));
        }
    }

    private void findViews() {
        lockPatternView = findView(R.id.lock_pattern);
        headerText = findView(R.id.tv_header_text);
        passSettingText = findView(R.id.tv_pass_setting_pattern);
        headerDivider = findView(R.id.view_header_divider);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's resume and pause to the Umeng analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
