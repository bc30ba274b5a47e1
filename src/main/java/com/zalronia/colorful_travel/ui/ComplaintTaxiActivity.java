/*
 * Lets a passenger file a complaint about a taxi order. initData reads the order, business, driver
 * and driver-phone values from the launching intent, closing the screen if orderId is missing. It
 * then builds the success dialog and asks ComplaintPresenter to load the options. showComplaint
 * turns complaint levels and labels into rows of three clickable tags, and each tag's click
 * listener receives the value that identifies it. On Submit the presenter reads what it needs back
 * through the ImpComplaint getters, and onComplaintSubmitted or the error callbacks report the
 * outcome.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MComplaint;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.ComplaintPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpComplaint;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
import com.zalronia.colorful_travel.utils.views.LimitNumEditText;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.LogUtils;

@Route(path = "/passenger/complaint_taxi")
public class ComplaintTaxiActivity extends BaseActivity implements View.OnClickListener, ImpComplaint, LimitNumEditText.LimitTextListener {
    private ImageView imgBack;
    private TextView txtTitle;
    private TextView txtSubmission;
    private LimitNumEditText limitNumEditText;
    private LinearLayoutCompat levelContainer;
    private LinearLayoutCompat signContainer;
    private TipDialog tipDialog;
    private String orderId;
    private String driverId;
    private String businessId;
    private String driverPhone;
    private ComplaintPresenter mPresenter;
    /**
     * Latest content of limitNumEditText, copied in afterTextChanged; null until the user first
     * types.
     */
    private String text;
    TextView levelHint;
    TextView signHint;
    /**
     * Remarks id of the chosen complaint level, joined with the typed text in getComplaintReason.
     */
    String selectedLevelId;
    /**
     * Remarks name of the chosen label; Submit is refused while this is null.
     */
    String selectedLabel;

    @Override
    public void onComplaintSubmitted() {
        // The dialog exists only when the intent carried orderId, hence the null check. The
        // isShowing check avoids calling show while it is already visible.
        if(tipDialog != null && !tipDialog.isShowing()) tipDialog.show();
    }

    @Override
    public String getComplainLevelId() {
        // Returns selectedLabel, the chosen label's remarks name; the level id travels inside
        // getComplaintReason instead.
        LogUtils.e("我是获取投诉资料--" + selectedLabel);
        return selectedLabel;
    }

    @Override
    public String getComplaintReason() {
        // Joins level id and free text with a comma. Level "2" with text "late" gives "2,late",
        // and level "2" with no text gives "2,". With no level, the raw text is returned, which
        // may be null.
        return selectedLevelId != null ? (selectedLevelId + "," + (text != null ? text : "")) : text;
    }

    @Override
    public void showSubmitError(String message) {
        showTip(message);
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
    public String getDriverId() {
        return driverId;
    }

    @Override
    public String getDriverPhone() {
        return driverPhone;
    }

    @Override
    public void showComplaintLabelError(String message) {
        showTip(message);
    }

    @Override
    public String getPassengerId() {
        // Null when no session is logged in; otherwise the numeric id as text.
        return UserSession.isLoggedIn() ? String.valueOf(MUser.getCurrentUserInfo().getPassengerId()) : null;
    }

    @Override
    public String getPassengerPhone() {
        return UserSession.isLoggedIn() ? String.valueOf(MUser.getCurrentUserInfo().getPassengerPhone()) : null;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getBusinessId() {
        return businessId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_taxi;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        limitNumEditText = (LimitNumEditText) findViewById(R.id.limitNumEditText);
        txtSubmission = (TextView) findViewById(R.id.txtSubmission);
        levelContainer = (LinearLayoutCompat) findViewById(R.id.levelContainer);
        signContainer = (LinearLayoutCompat) findViewById(R.id.signContainer);
        txtTitle.setText(R.string.complaint);
        // Affects only the button's drawable state; whether submission is allowed is decided in
        // onClick.
        txtSubmission.setSelected(true);
        txtSubmission.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without orderId nothing else is read from the intent, and neither the dialog nor the
        // presenter is created.
        if(getIntent().hasExtra("orderId")){
            orderId = getIntent().getStringExtra("orderId");
            businessId = getIntent().getStringExtra("businessId");
            driverId = getIntent().getStringExtra("driverId");
            driverPhone = getIntent().getStringExtra("driverPhone");
            tipDialog = new TipDialog(this);
            tipDialog.setCorrectText("投诉成功");
            tipDialog.setFinishText("确定");
            tipDialog.setOnFinishListener(new TipSubmitListener(this));
            tipDialog.setOnDismissListener(new TipDismissListener(this));
            // INIT PRESENTER
            mPresenter = new ComplaintPresenter(this);
            // Loading starts right away; the options are drawn when showComplaint is called.
            mPresenter.loadComplaint();
        }
        else finish();

        // Free-text box for other reasons, holding up to 128 characters over 10 lines; going over
        // the limit is reported to MaxWordsListener.
        limitNumEditText.setHintTextSize(14f)
                .setHintPadding(20, 20, 20, 20)
                .setHintTextColor("#999999")
                .setLineNum(10)
                .setPlaceHint("其它原因")
                .setPlaceHintColor("#999999")
                .setMaxWordsNum(128)
                .setContentTextSize(14f)
                .setContentTextColor("#333333")
                .setContentPadding(15, 15, 15, 15)
                .setOnMoreMaxWordsNumListener(new MaxWordsListener(this));
        limitNumEditText.setOnTextChangedListener(this);
    }

    @Override
    public void showComplaint(MComplaint complaint) {
        LinearLayoutCompat itemContainer;
        // A null list adds no rows, and neither does an empty one.
        if(complaint.getComplainLevel() != null){
            for(int i=0;i<complaint.getComplainLevel().size();i++){
                final String id = complaint.getComplainLevel().get(i).getRemarksId();
                // start a new row every three items
                if(i % 3 == 0){
                    // With seven levels, i = 0, 3 and 6 open rows, giving rows of items 0-2, 3-5
                    // and 6. Other indices reuse the last child of levelContainer, so that
                    // container must hold only these rows.
                    itemContainer = new LinearLayoutCompat(mContext);
                    itemContainer.setOrientation(LinearLayoutCompat.HORIZONTAL);
                    itemContainer.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
                    itemContainer.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_default));
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemContainer.setLayoutParams(layoutParams);
                    levelContainer.addView(itemContainer);
                }
                else itemContainer = (LinearLayoutCompat) levelContainer.getChildAt(levelContainer.getChildCount() - 1);
                TextView item = new TextView(mContext);
                item.setTextSize(16f);
                item.setTextColor(ContextCompat.getColor(mContext, R.color.colorNormal));
                item.setBackgroundResource(R.drawable.bg_btn_complaint);
                item.setText(complaint.getComplainLevel().get(i).getRemarksName());
                item.setGravity(Gravity.CENTER);
                item.setSingleLine(true);
                item.setEllipsize(TextUtils.TruncateAt.END);
                // Width MATCH_PARENT with weight 1 makes the up to three items in a row share its
                // width equally. Long names are cut to one line with an ellipsis.
                LinearLayoutCompat.LayoutParams itemLayoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                item.setLayoutParams(itemLayoutParams);
                item.setOnClickListener(new RemarkLevelClickListener(this, id));
                // performClick runs the listener at once, before the item is even attached, so the
                // first level reaches its listener as the default choice without a tap.
                if(i == 0) item.performClick();
                itemContainer.addView(item);
            }
        }
        LinearLayoutCompat labelContainer;
        if(complaint.getComplainLabel() != null){
            for(int i=0;i<complaint.getComplainLabel().size();i++){
                // Labels are identified by their remarks name, not a remarks id, so the name is
                // what the label listener receives.
                final String id = complaint.getComplainLabel().get(i).getRemarksName();
                // start a new row every three items
                if(i % 3 == 0){
                    labelContainer = new LinearLayoutCompat(mContext);
                    labelContainer.setOrientation(LinearLayoutCompat.HORIZONTAL);
                    labelContainer.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
                    labelContainer.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_default));
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    labelContainer.setLayoutParams(layoutParams);
                    signContainer.addView(labelContainer);
                }
                else labelContainer = (LinearLayoutCompat) signContainer.getChildAt(signContainer.getChildCount() - 1);
                TextView item = new TextView(mContext);
                item.setTextSize(13f);
                item.setTextColor(ContextCompat.getColor(mContext, R.color.colorNormal));
                item.setBackgroundResource(R.drawable.bg_btn_complaint);
                item.setText(complaint.getComplainLabel().get(i).getRemarksName());
                item.setGravity(Gravity.CENTER);
                item.setSingleLine(true);
                item.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayoutCompat.LayoutParams itemLayoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                item.setLayoutParams(itemLayoutParams);
                item.setOnClickListener(new RemarkLabelClickListener(this, id));
                // As with levels, the first label is clicked in code to set the initial choice.
                if(i == 0) item.performClick();
                labelContainer.addView(item);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps the whole current text, so clearing the field leaves an empty string rather than
        // null.
        text = editable.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onClick(View view) {
        // A chosen label is the only check here; getComplaintReason copes with a missing level or
        // empty text.
        if(view == imgBack) finish();
        else if(view == txtSubmission){
            if(selectedLabel == null) showTip("请选择投诉标签");
            else mPresenter.submitComplaint();
        }
    }
}
