/*
 * Collects free-text feedback and submits it through FeedbackPresenter, which is built with this
 * activity as its contract implementation. The submit button calls presenter.submitFeedback. The
 * contract's getters expose the typed content with the logged-in passenger's id, phone and token,
 * and onFeedbackSubmitted and showFeedbackError are its success and error callbacks. A success
 * shows a tip dialog, and both dismissing that dialog and pressing its finish button close the
 * screen.
 */
package com.zalronia.colorful_travel.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.FeedbackPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpDriverOrderStatus;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
import com.zalronia.lib_common.base.BaseActivity;

/**
 * Feedback screen. It reuses the ImpDriverOrderStatus contract, so its getters carry feedback
 * fields.
 */
@Route(path = "/passenger/suggest")
public class SuggestActivity extends BaseActivity implements View.OnClickListener,
        ImpDriverOrderStatus {

    private ImageView imgBack;
    private TextView txtTitle;
    private EditText inputSuggest;
    private TextView txtSubmit;

    private TipDialog tipDialog;
    private FeedbackPresenter presenter;
    /**
     * Created in initData. onPause removes anything queued on it and then sets it to null.
     */
    private Handler handler;

    @Override
    public void showFeedbackError(String message) {
        showTip(message);
    }

    @Override
    public void onClick(View v) {
        if (imgBack == v) {
            finish();
        } else if (txtSubmit == v) {
            presenter.submitFeedback();
        }
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (handler != null) {
            // Passing null removes every callback and message queued on this handler, so nothing
            // posted to it runs after the screen leaves the foreground.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        handler = new Handler();
        tipDialog = new TipDialog(mContext);
        tipDialog.setCorrectText(getString(R.string.tip_submit_suc));
        tipDialog.setFinishText(getString(R.string.sure));

        // Dismissing the success dialog closes the screen, whatever caused the dismissal.
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        tipDialog.setOnFinishListener(new TipDialog.OnFinishListener() {
            @Override
            public void onFinish(View v) {
                SuggestActivity.this.finish();
            }
        });

        presenter = new FeedbackPresenter(this);
    }

    @Override
    public String getPassengerId() {
        // Returns the passenger id as a string. It returns null when logged
        // out.
        if (UserSession.isLoggedIn()) {
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        }
        return null;
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    public String getToken() {
        // Returns the current token.
        return MUser.getCurrentToken();
    }

    @Override
    public String getPassengerPhone() {
        if (UserSession.isLoggedIn()) {
            return MUser.getCurrentUserInfo().getPassengerPhone();
        }
        return null;
    }

    @Override
    public String getFeedbackContent() {
        // Returns the text exactly as typed, with no trimming, so an empty box gives an empty
        // string.
        return inputSuggest.getText().toString();
    }

    @Override
    public void onFeedbackSubmitted() {
        // The isShowing check keeps a repeated success callback from opening the dialog twice. A
        // null dialog, as before initData, is skipped.
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.imgBack);
        txtTitle = findViewById(R.id.txtTitle);
        inputSuggest = findViewById(R.id.inputSuggest);
        txtSubmit = findViewById(R.id.txtSubmit);

        imgBack.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);

        txtTitle.setText(R.string.suggest_feedback);

        txtSubmit.setSelected(true);
    }
}
