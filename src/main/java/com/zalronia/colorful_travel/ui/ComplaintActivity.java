/*
 * Lets a passenger file a complaint about one order. The caller must pass orderId in the intent,
 * or the screen closes at once; businessId, driverId and driverPhone are read alongside it. A
 * ComplaintPresenter built over this activity loads the complaint levels and labels. showComplaint
 * lays each list out as rows of three single-choice buttons, and the getters expose the order,
 * driver and chosen values for submission. After a successful submit a TipDialog is shown, and
 * closing it by its button or by dismissal finishes the screen.
 */
package com.zalronia.colorful_travel.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MComplaint;
import com.zalronia.colorful_travel.model.MRemarks;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.ComplaintPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpComplaint;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

@Route(path = "/passenger/complaint")
public class ComplaintActivity extends BaseActivity implements View.OnClickListener, ImpComplaint {
    private ImageView backButton;
    private TextView titleView, selectedLevelView, selectedLabelView, submitView;
    private EditText suggestInput;
    private LinearLayoutCompat levelContainer, signContainer;
    /**
     * The dialog is created only when orderId is present, so onComplaintSubmitted checks it for
     * null.
     */
    private TipDialog tipDialog;
    private ComplaintPresenter presenter;
    /**
     * These are copied from the intent extras in initData and are only read back through the
     * getters.
     */
    private String orderId, businessId, driverId, driverPhone;
    /**
     * These hold the remarks behind the highlighted level and label buttons, and each stays null
     * until a button of its group is clicked.
     */
    private MRemarks selectedLevel, selectedLabel;

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        titleView = (TextView) findViewById(R.id.txtTitle);
        suggestInput = (EditText) findViewById(R.id.inputSuggest);
        submitView = (TextView) findViewById(R.id.txtSubmission);
        levelContainer = (LinearLayoutCompat) findViewById(R.id.levelContainer);
        signContainer = (LinearLayoutCompat) findViewById(R.id.signContainer);

        titleView.setText(R.string.complaint);

        // The submit button is drawn selected from the start and stays clickable; onClick checks
        // no input before calling the presenter.
        submitView.setSelected(true);
        submitView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the presence of orderId is tested, so the other three extras come back null from
        // getStringExtra when the caller omits them.
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
            businessId = getIntent().getStringExtra("businessId");
            driverId = getIntent().getStringExtra("driverId");
            driverPhone = getIntent().getStringExtra("driverPhone");

            tipDialog = new TipDialog(this);
            tipDialog.setCorrectText(getString(R.string.tip_submit_suc));
            // Both the finish button and any dismissal close the activity, so the user returns to
            // the previous screen after a successful submit.
            tipDialog.setOnFinishListener(new TipDialog.OnFinishListener() {
                @Override
                public void onFinish(View sure) {
                    finish();
                }
            });
            tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });

            // The presenter is created only in this branch, together with the dialog.
            presenter = new ComplaintPresenter(this);
            presenter.loadComplaint();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == submitView) {
            presenter.submitComplaint();
        }
    }

    @Override
    public void showComplaint(MComplaint complaint) {
        List<MRemarks> levels = complaint.getComplainLevel();
        List<MRemarks> labels = complaint.getComplainLabel();
        // The row and button variables are reused across iterations, and a row variable only
        // refers to the row of the current group of three.
        LinearLayoutCompat idLevel, idLabel;
        TextView tvLevel, tvLabel;
        for (int i = 0; i < levels.size(); i++) {
            final MRemarks level = levels.get(i);
            // Every third item starts a new horizontal row, and the other items go into the last
            // row of the container. With seven levels, indexes 0, 3 and 6 start rows, giving rows
            // of 3, 3 and 1 buttons.
            if (i % 3 == 0) {
                idLevel = new LinearLayoutCompat(mContext);
                idLevel.setOrientation(LinearLayout.HORIZONTAL);
                idLevel.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                idLevel.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_default));
                idLevel.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
                levelContainer.addView(idLevel);
            } else {
                // Picks up the row created at the start of this group of three, which is the
                // container's last child at that moment.
                idLevel = (LinearLayoutCompat) levelContainer.getChildAt(levelContainer.getChildCount() - 1);
            }

            tvLevel = new TextView(mContext);
            tvLevel.setTextSize(16);
            tvLevel.setTextColor(ContextCompat.getColor(mContext, R.color.colorNormal));
            tvLevel.setBackgroundResource(R.drawable.bg_btn_complaint);
            tvLevel.setText(levels.get(i).getRemarksName());
            tvLevel.setGravity(Gravity.CENTER);
            tvLevel.setSingleLine(true);
            tvLevel.setEllipsize(TextUtils.TruncateAt.END);
            // Width MATCH_PARENT with weight 1 splits each row evenly among its buttons, so a lone
            // button in the last row spans the full width.
            tvLevel.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT, 1));
            // Single choice: the previous button is reset to the normal colour and unselected, the
            // tapped one is selected with white text, and the level captured for this button
            // becomes selectedLevel.
            tvLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedLevelView != null) {
                        selectedLevelView.setSelected(false);
                        selectedLevelView.setTextColor(ContextCompat.getColor(mContext, R.color.colorNormal));
                        selectedLevelView.setText(selectedLevelView.getText());
                    }
                    selectedLevelView = (TextView) v;
                    selectedLevelView.setSelected(true);
                    selectedLevelView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                    selectedLevelView.setText(selectedLevelView.getText());
                    selectedLevel = level;
                }
            });
            // Preselects the first level so selectedLevel is set before any submit. With an empty
            // level list it stays null, and getComplainLevelId would throw.
            if (i == 0) tvLevel.performClick();
            idLevel.addView(tvLevel);
        }

        // Labels use the same three-per-row layout in signContainer, with smaller text and their
        // own selection fields.
        for (int i = 0; i < labels.size(); i++) {
            final MRemarks label = labels.get(i);
            if (i % 3 == 0) {
                idLabel = new LinearLayoutCompat(mContext);
                idLabel.setOrientation(LinearLayout.HORIZONTAL);
                idLabel.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                idLabel.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_default));
                idLabel.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
                signContainer.addView(idLabel);
            } else {
                idLabel = (LinearLayoutCompat) signContainer.getChildAt(signContainer.getChildCount() - 1);
            }

            tvLabel = new TextView(mContext);
            tvLabel.setTextSize(14);
            tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorNormal));
            tvLabel.setBackgroundResource(R.drawable.bg_btn_complaint);
            tvLabel.setText(labels.get(i).getRemarksName());
            tvLabel.setGravity(Gravity.CENTER);
            tvLabel.setSingleLine(true);
            tvLabel.setEllipsize(TextUtils.TruncateAt.END);
            tvLabel.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT, 1));
            // Same single-choice switch as for levels, applied to the label buttons and
            // selectedLabel.
            tvLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedLabelView != null) {
                        selectedLabelView.setSelected(false);
                        selectedLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.colorNormal));
                        selectedLabelView.setText(selectedLabelView.getText());
                    }
                    selectedLabelView = (TextView) v;
                    selectedLabelView.setSelected(true);
                    selectedLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                    selectedLabelView.setText(selectedLabelView.getText());
                    selectedLabel = label;
                }
            });
            // Preselects the first label. With no labels, getComplaintReason sends the text alone.
            if (i == 0) tvLabel.performClick();
            idLabel.addView(tvLabel);
        }
    }

    @Override
    public void showSubmitError(String msg) {
        showTip(msg);
    }

    /**
     * A failed label load shows nothing to the user.
     */
    @Override
    public void showComplaintLabelError(String msg) {
        //不做判断
    }

    @Override
    public String getPassengerId() {
        // Returns null when no session is logged in; otherwise it returns the stored passenger id
        // as a string.
        return UserSession.isLoggedIn() ? String.valueOf(MUser.getCurrentUserInfo().getPassengerId()) : null;
    }

    @Override
    public String getDriverId() {
        return driverId;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public String getPassengerPhone() {
        // Like getPassengerId, this returns null when logged out and otherwise returns the stored
        // phone as a string.
        return UserSession.isLoggedIn() ? String.valueOf(MUser.getCurrentUserInfo().getPassengerPhone()) : null;
    }

    @Override
    public String getBusinessId() {
        return businessId;
    }

    @Override
    public String getDriverPhone() {
        return driverPhone;
    }

    @Override
    public String getComplainLevelId() {
        return selectedLevel.getRemarksId();
    }

    @Override
    public String getComplaintReason() {
        // The chosen label name and the typed text are joined with a comma; for example, label
        // Rude and text late give Rude,late, and empty input still leaves the trailing comma.
        return selectedLabel != null ?
                selectedLabel.getRemarksName() + "," + suggestInput.getText().toString()
                : suggestInput.getText().toString();
    }

    @Override
    public void onComplaintSubmitted() {
        // The isShowing check keeps a repeated callback from showing the dialog twice; without a
        // dialog, nothing happens.
        if (null != tipDialog && !tipDialog.isShowing()) tipDialog.show();
    }
}
