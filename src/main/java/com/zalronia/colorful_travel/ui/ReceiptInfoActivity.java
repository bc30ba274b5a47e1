/*
 * Detail screen for one receipt, passed in by ReceiptHistoryActivity as a serialized MReceipt
 * under "mReceipt". initData copies its state, time, title, tax number, amount and addresses into
 * the text views. It shows the tax number row only for receipt type "1" and offers the resend
 * action when isSend is "2". Resend goes through ReceiptCancelPresenter, which reads passenger id,
 * token and receipt id through the ImpPhoneBind getters, and the customer service row starts a
 * phone call.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.view.View;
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
import com.zalronia.colorful_travel.mvp.imp.ImpPhoneBind;
import com.zalronia.colorful_travel.mvp.ReceiptCancelPresenter;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.DeviceInfo;

/**
 * 类描述：发票详情界面
 */
@Route(path = "/passenger/user/receipt_info")
public class ReceiptInfoActivity extends BaseActivity implements View.OnClickListener, ImpPhoneBind {

    private ImageView imgBack;
    private TextView txtTitle;
    TextView tv_state, tv_time, tv_receitp_taitou, tv_receitp_taxnumber,
            tv_receitp_content, tv_receitp_amount, tv_receitp_mark, tv_receitp_emailaddress, tv_resend;
    RadioGroup rg_person_company;
    RadioButton rb_person, rb_company;

    LinearLayout layoutCheck, layout_kefu, layout_receipt_taitou, layout_receitp_taxnumber;

    MReceipt receipt;
    ReceiptCancelPresenter presenter;

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_info;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(R.string.goto_receipt_add);
        tv_state = (TextView) findViewById(R.id.tv_receitp_state);
        tv_time = (TextView) findViewById(R.id.tv_receitp_time);
        layoutCheck = (LinearLayout) findViewById(R.id.layout_check);
        rg_person_company = (RadioGroup) findViewById(R.id.rg_person_company);
        rb_person = (RadioButton) findViewById(R.id.rb_person);
        rb_company = (RadioButton) findViewById(R.id.rb_company);
        layout_kefu = (LinearLayout) findViewById(R.id.layout_kefu);
        layout_receipt_taitou = (LinearLayout) findViewById(R.id.layout_receipt_taitou);
        tv_receitp_taitou = (TextView) findViewById(R.id.tv_receitp_taitou);
        layout_receitp_taxnumber = (LinearLayout) findViewById(R.id.layout_receitp_taxnumber);
        tv_receitp_taxnumber = (TextView) findViewById(R.id.tv_receitp_taxnumber);
        tv_receitp_content = (TextView) findViewById(R.id.tv_receitp_content);
        tv_receitp_amount = (TextView) findViewById(R.id.tv_receitp_amount);
        tv_receitp_mark = (TextView) findViewById(R.id.tv_receitp_mark);
        tv_receitp_emailaddress = (TextView) findViewById(R.id.tv_receitp_emailaddress);
        tv_resend = (TextView) findViewById(R.id.tv_resend);
        imgBack.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
        layoutCheck.setOnClickListener(this);
        layout_kefu.setOnClickListener(this);
    }

    /**
     * Maps the numeric state to a label. 2 gives the issued text, while 1 and any other value fall
     * back to the default. Example: 2 yields "已开票" and 7 yields "未开票".
     */
    public String getReceiptStateText(int state) {
        String text = "未开票";
        switch (state) {
            case 1:
                text = "未开票";
                break;
            case 2:
                text = "已开票";
                break;
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            finish();
        } else if (v == layoutCheck) {
            //不处理
        } else if (v == tv_resend) {
            // The outcome comes back through onResendRequested on success and showResendError on
            // failure.
            presenter.resendReceipt();
        } else if (v == layout_kefu) {
            DeviceInfo.callPhone(this, "0000-00000000");//联系客服
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The activity must be started with extras holding the receipt. Everything else in this
        // method, and getReceiptId, depends on this field.
        receipt = (MReceipt) getIntent().getExtras().getSerializable("mReceipt");
        presenter = new ReceiptCancelPresenter(this);
        // The state arrives as a string and must be a decimal integer, since parseInt throws
        // otherwise. "2" becomes 2 and shows the issued label.
        tv_state.setText(getReceiptStateText(Integer.parseInt(receipt.getState())));
        tv_time.setText(DateUtils.formatMillisStringToMinutes(receipt.getCreateTime()));
        tv_receitp_taitou.setText(receipt.getReceiptTitle());
        tv_receitp_taxnumber.setText(receipt.getTaxNumber());
        // The currency character is appended to the amount, so an amount of 12.5 is shown as
        // "12.5元".
        tv_receitp_amount.setText(receipt.getReceiptAmount() + "元");
        tv_receitp_mark.setText(receipt.getMailingAddress());
        tv_receitp_emailaddress.setText(receipt.getEmailAddress());

        // Type "1" is the only value that shows the tax number row, and any other type hides it.
        // Calling equals on the value requires the receipt type to be non-null.
        if (receipt.getReceiptType().equals("1")) {
            layout_receitp_taxnumber.setVisibility(View.VISIBLE);
        } else {
            layout_receitp_taxnumber.setVisibility(View.GONE);
        }

        // Only "2" makes the resend link visible. For any other value its visibility is not
        // touched here, so the layout's setting stands.
        if (receipt.getIsSend().equals("2")) {
            tv_resend.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showResendError(String error) {
        // A resend failure is shown as a tip and changes nothing else on screen.
        showTip(error);
    }

    @Override
    public String getPassengerId() {
        // Returns the passenger id, or null when the user is not logged in.
        if (UserSession.isLoggedIn()) return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        return null;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public String getReceiptId() {
        // Reads from the receipt loaded in initData, so the presenter must not ask for it before
        // then.
        return receipt.getReceiptId();
    }

    @Override
    public void onResendRequested() {
        // Success only shows a fixed tip, and the screen and receipt data stay as they were.
        showTip("请求发送成功，请耐心等待或直接联系客服");
    }
}
