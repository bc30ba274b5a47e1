/*
 * Edits an emergency contact through name and phone inputs. They start from the current_name and
 * current_phone extras, and can be filled from a contact chosen in the in-app selector. Saving
 * goes through EmergencyContactPresenter, which pulls the token, passenger id and trimmed inputs
 * back through the ImpEmergencyContact getters. It then reports through showSaveError or
 * onContactSaved. On success the activity hands the saved values to its caller with RESULT_OK and
 * closes. The cancel text closes the screen without setting a result. Reading contacts needs
 * READ_CONTACTS, which is requested at runtime when it is missing.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MEmergencyContact;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.EmergencyContactPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpEmergencyContact;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

@Route(path = "/passenger/business/select_emergency_contact")
public class AddEmergencyContactActivity extends BaseActivity implements View.OnClickListener, ImpEmergencyContact {


    private ImageView backButton;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private TextView mailListText;

    private EditText contactNameInput;
    private EditText phoneInput;


    private EmergencyContactPresenter presenter;

    /**
     * One request code serves both to open the selector and to recognise its answer in
     * onActivityResult.
     */
    private final int  requestContactCode = 10001;

    /**
     * Filled by getContactName and getContactPhone, then read by onContactSaved.
     */
    private String contactName;
    private String contactPhone;

    /**
     * Left empty; this screen fills its inputs from intent extras instead.
     */
    @Override
    public void showContact(MEmergencyContact contact) {

    }

    @Override
    public void showSaveError(String msg) {
        showTip(msg);
    }

    /**
     * Left empty, so load failures show nothing on this screen.
     */
    @Override
    public void showLoadError(String msg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == requestContactCode){
                // The selector returns the chosen name under "contactorName" and its number under
                // "phone". These locals shadow the fields, so the contactName and contactPhone
                // fields do not change here.
                String contactName = data.getStringExtra("contactorName");
                String contactPhone = data.getStringExtra("phone");
                contactNameInput.setText(contactName);
                // Removes spaces and the "+86" prefix. For example, "+86 138 0000 0000" becomes
                // "13800000000".
                contactPhone = contactPhone.replaceAll(" ","").replaceAll("\\+86","");
                phoneInput.setText(contactPhone);
                // Moves the cursor to the end of the inserted name.
                contactNameInput.setSelection(contactName.length());
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v == leftText){
            finish();
        }

        if (v == rightText){
            // The presenter reads the inputs through getContactName and getContactPhone, and these
            // calls also cache the values for onContactSaved.
            presenter.saveEmergencyContact();

        }

        if (v == mailListText){
            // 可跳转到通讯录进行选择
            boolean permission = AndPermission.hasPermissions(mContext, "android.permission.READ_CONTACTS");
            if (permission){
                PassengerRouter.toSelectContact(this,requestContactCode);
            }else {
                // Without the permission, it is requested at runtime. A denial shows only a tip,
                // and the selector stays closed.
                AndPermission.with(self)
                        .runtime()
                        .permission("android.permission.READ_CONTACTS")
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                onContactPermissionDenied(data);
                            }

                            public void onContactPermissionDenied(List<String> data) {
                                showTip(getString(R.string.tip_request_contact_permission));
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                onContactPermissionGranted(data);
                            }

                            // After the grant, the in-app selector opens under the same request
                            // code, as when the permission was already held.
                            public void onContactPermissionGranted(List<String> data) {
                                // start to contact List;
                                PassengerRouter.toSelectContact(self,requestContactCode);
                            }
                        })
                        .start();

            }

        }

    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_emergency_contact;
    }


    /**
     * Values passed in by the caller. Missing or whitespace-only values leave the inputs empty.
     */
    private String currentName;
    private String currentPhone;
    @Override
    protected void initView() {

        leftText = findViewById(R.id.txtLeft);
        backButton = findViewById(R.id.imgBack);
        rightText = findViewById(R.id.txtRight);
        titleText = findViewById(R.id.txtTitle);
        mailListText = findViewById(R.id.txtMailList);
        contactNameInput = findViewById(R.id.inputContactName);
        phoneInput = findViewById(R.id.inputPhoneNumber);


        titleText.setText(R.string.modify_info);
        rightText.setText(R.string.complete);
        leftText.setText(R.string.cancel_select);
        // The back arrow is hidden, and the left text labelled cancel takes its place as the way
        // out.
        backButton.setVisibility(View.GONE);


        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        mailListText.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        currentName = getIntent().getStringExtra("current_name");
        currentPhone = getIntent().getStringExtra("current_phone");
        // The check uses the trimmed length, yet the untrimmed value is what gets set.
        if (currentName != null && currentName.trim().length() > 0){
            contactNameInput.setText(currentName);
            contactNameInput.setSelection(currentName.length());
        }
        if (currentPhone != null && currentPhone.trim().length() > 0){
            phoneInput.setText(currentPhone);
        }
        // Created after the inputs are prefilled. The save tap in onClick depends on it being set.
        presenter = new EmergencyContactPresenter(this);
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
        // Returns null when no user info is held. Otherwise the numeric id becomes a string, so 42
        // becomes "42".
        if (MUser.getCurrentUserInfo() != null){
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        }
        return null;
    }

    /**
     * Reads the name input, trimmed, and caches it in contactName for onContactSaved.
     */
    @Override
    public String getContactName() {
        contactName = contactNameInput.getText().toString().trim();
        return contactName;
    }

    /**
     * Reads the phone input, trimmed, and caches it in contactPhone for onContactSaved.
     */
    @Override
    public String getContactPhone() {
        contactPhone = phoneInput.getText().toString().trim();
        return contactPhone;
    }

    /**
     * Returns the cached values under "name" and "phone". They stay null unless getContactName
     * and getContactPhone have run first.
     */
    @Override
    public void onContactSaved() {
        Intent intent = new Intent();
        intent.putExtra("name", contactName);
        intent.putExtra("phone", contactPhone);
        setResult(RESULT_OK, intent);
        finish();
    }
}
