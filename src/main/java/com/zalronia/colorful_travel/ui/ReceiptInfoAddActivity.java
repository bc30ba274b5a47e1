/*
 * Collects receipt details for the orders chosen on the previous screen, checks them, and passes
 * them to ReceiptSubmitPresenter together with those orders' ids. initView binds the form and
 * shows the tax number row only while the company option is checked. initData reads the "list",
 * "businessId" and "amount" extras, creates the presenter and shows the amount. submitReceipt
 * checks the input, builds an MReceipt and calls the presenter. The presenter answers through
 * onReceiptSubmitted, which closes the screen, or through showSubmitError.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MReceipt;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.model.TempOrder;
import com.zalronia.colorful_travel.mvp.ReceiptSubmitPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpPasswordReset;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/passenger/user/receipt_input_info")
public class ReceiptInfoAddActivity extends BaseActivity implements View.OnClickListener, ImpPasswordReset {

    /**
     * Visible only while the company radio button is checked, as set by the listener in initView.
     */
    LinearLayout taxNumberLayout;
    LinearLayout titleLayout;
    EditText taxNumberEdit;
    EditText titleEdit;
    EditText amountEdit;
    EditText contentEdit;
    EditText emailEdit;
    EditText markEdit;
    TextView submitButton;
    RadioGroup personCompanyGroup;
    RadioButton personRadioButton;
    RadioButton companyRadioButton;
    private ImageView backButton;
    private TextView titleView;

    /**
     * Created in initData, so submitReceipt can only run once initData has finished.
     */
    ReceiptSubmitPresenter presenter;
    List<TempOrder> orders;
    /**
     * Both defaults are overwritten in initData by getStringExtra, which returns null when the
     * extra is absent, so the defaults do not survive a missing extra.
     */
    String businessId="";
    String amount="0.0";

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_add;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        titleView = (TextView) findViewById(R.id.txtTitle);
        titleView.setText(R.string.goto_receipt_add);

        personCompanyGroup = (RadioGroup) findViewById(R.id.rg_person_company);
        personRadioButton = (RadioButton) findViewById(R.id.rb_person);
        companyRadioButton = (RadioButton) findViewById(R.id.rb_company);

        titleLayout = (LinearLayout) findViewById(R.id.layout_receipt_taitou);
        titleEdit = (EditText) findViewById(R.id.edit_receitp_taitou);

        taxNumberLayout = (LinearLayout) findViewById(R.id.layout_receitp_taxnumber);
        taxNumberEdit = (EditText) findViewById(R.id.edit_receitp_taxnumber);
        contentEdit = (EditText) findViewById(R.id.edit_receitp_content);
        amountEdit = (EditText) findViewById(R.id.edit_receitp_amount);
        markEdit = (EditText) findViewById(R.id.edit_receitp_mark);
        emailEdit = (EditText) findViewById(R.id.edit_receitp_emailaddress);

        submitButton = (TextView) findViewById(R.id.tv_goto_receipt);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Only the company id shows the tax row; any other checked id hides it. Until the first
        // check change, the layout decides the row's visibility.
        personCompanyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_company) {
                    taxNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    taxNumberLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the stored views; clicks on any other view are
        // ignored.
        if (v == backButton) {
            finish();
        } else if (v == submitButton) {
            submitReceipt();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The caller must pass a non-empty "list", because its first element is read for the log
        // below and every entry's order id is sent on submit.
        orders = (List<TempOrder>) getIntent().getExtras().getSerializable("list");
        businessId=getIntent().getStringExtra("businessId");
        amount=getIntent().getStringExtra("amount");
        LogUtils.e("传递的结果是"+orders.get(0).getBusinessId());
        LogUtils.e("传递的结果是1"+businessId);
        LogUtils.e("传递的结果是2"+amount);
        presenter = new ReceiptSubmitPresenter(this);

        // The amount text is shown with the unit appended, so "25.5" appears as "25.5元". The
        // receipt sends the amount field, not this text.
        amountEdit.setText(amount + "元");
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public String getPassengerId() {
        // Returns the passenger id, or null when nobody is logged in.
        // submitReceipt sends it as the passenger id.
        return UserSession.isLoggedIn() ? String.valueOf(MUser.getCurrentUserInfo().getPassengerId()) : null;
    }


    public void submitReceipt() {

        String taitou = titleEdit.getText().toString();
        String taxnumber = taxNumberEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String mark = markEdit.getText().toString();

        // The checks run in a fixed order and return at the first failure, so only one tip appears
        // per tap: title, then tax number, then whether an email is present, then its format.
        if (taitou.equals("")) {
            showTip("请先输入发票抬头");
            return;
        }
        // A tax number is required only for a company; for a person, whatever the field holds,
        // possibly empty, is still sent below.
        if (companyRadioButton.isChecked()) {
            if (taxnumber.equals("")) {
                showTip("请先输入税号");
                return;
            }
        }
        if (email.equals("")) {
            showTip("请先输入邮箱地址");
            return;
        }
        if (!StringFormatUtils.isValidEmail(email)) {
            showTip("请先输入正确邮箱地址");
            return;
        }

        MReceipt mReceipt = new MReceipt();
        mReceipt.setBusinessId(businessId);
        // The text of the mark field is stored as the mailing address.
        mReceipt.setMailingAddress(mark);
        mReceipt.setEmailAddress(email);
        mReceipt.setReceiptAmount(this.amount);
        mReceipt.setReceiptTitle(taitou);
        mReceipt.setTaxNumber(taxnumber);
        mReceipt.setPassengerId(getPassengerId());
        // receipt type: "1" for a company, "2" for a person
        mReceipt.setReceiptType(companyRadioButton.isChecked() ? "1" : "2");

        // One id per passed order, in list order; the presenter receives the receipt and these ids
        // together.
        List<String> orderIds = new ArrayList<>();
        for (TempOrder order : orders) {
            orderIds.add(order.getOrderId());
        }

        LogUtils.e("上传的结果"+mReceipt);
        presenter.submitReceipt(mReceipt, orderIds);
    }

    @Override
    public void onReceiptSubmitted() {
        // A successful submit closes the form and returns to the order list.
        showTip("提交成功");
        finish();
    }

    @Override
    public void showSubmitError(String errMsg) {
        showTip(errMsg);
    }
}
