/*
 * Shows the passenger's emergency contact and lets the user pick a new one on a separate selection
 * screen. initData asks EmergencyContactPresenter to load the stored contact, and showContact
 * fills both labels and the name and phone fields. Tapping the contact row opens the picker with
 * the current values and a request code. onActivityResult accepts the picker's answer only when it
 * is RESULT_OK with that code, and then updates the same fields and labels.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MEmergencyContact;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.EmergencyContactPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpEmergencyContact;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PassengerRouter;

@Route(path = "/passenger/business/emergency_contact")
public class EmergencyContactActivity extends BaseActivity implements View.OnClickListener,
        ImpEmergencyContact {

    private ImageView backButton;
    private TextView titleText;
    private LinearLayout contactLayout;
    private TextView contactNameText;
    private TextView contactPhoneText;

    private EmergencyContactPresenter presenter;
    /**
     * Request code that pairs the picker launch with its result in onActivityResult.
     */
    private final int pickContactRequestCode = 10001;

    /**
     * The last loaded or picked contact, passed to the picker when it is opened again.
     */
    private String contactName;
    private String contactPhone;

    @Override
    public void showContact(MEmergencyContact contact) {
        contactName = contact.getEmergencyContactName();
        contactPhone = contact.getEmergencyContactPhone();

        contactNameText.setText(contactName);
        contactPhoneText.setText(contactPhone);
    }

    @Override
    public void showSaveError(String message) {

    }

    @Override
    public void showLoadError(String message) {
        showTip(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, including a cancelled picker, leave the current contact shown unchanged.
        if (resultCode == RESULT_OK && requestCode == pickContactRequestCode && data != null) {
            contactName = data.getStringExtra("name");
            // Spaces are removed from the picked number, so "12 34 56" is stored and shown as
            // "123456".
            contactPhone = data.getStringExtra("phone").replace(" ","");

            contactNameText.setText(contactName);
            contactPhoneText.setText(contactPhone);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == contactLayout) {
            // Hands the current name and phone to the selection screen and expects the result
            // under pickContactRequestCode.
            PassengerRouter.toSelectEmergencyContact(this,pickContactRequestCode,contactName,contactPhone);
        }
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emergency_contact;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        titleText = (TextView) findViewById(R.id.txtTitle);
        contactLayout = (LinearLayout) findViewById(R.id.layoutContact);
        contactNameText = (TextView) findViewById(R.id.txtContactName);
        contactPhoneText = (TextView) findViewById(R.id.txtContactPhone);

        titleText.setText(R.string.emergency_contact);

        backButton.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new EmergencyContactPresenter(this);
        // The view must already be bound when this runs, because the loaded contact goes straight
        // into the labels set up in initView.
        presenter.loadEmergencyContact();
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
    public String getPassengerId() {
        if (MUser.getCurrentUserInfo() != null) {
            // Sends the passenger id as text; null when no user info is
            // stored.
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        } else {
            return null;
        }

    }

    @Override
    public String getContactName() {
        return null;
    }

    @Override
    public String getContactPhone() {
        return null;
    }

    @Override
    public void onContactSaved() {

    }

}
