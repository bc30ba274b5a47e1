/*
 * Drives the phone-number step of login: the user types or picks a cached number, ticks the
 * agreement and continues, and the LoginPresenter answers through onAccountChecked, which opens
 * the password screen for a registered number or the captcha screen otherwise. Numbers saved in
 * the greenDAO phone table fill both the initial text and a drop-down PopupWindow whose arrow
 * rotates as it opens and as a number is picked. A shared ten-slot click buffer gates two hidden
 * actions: a debug-password dialog that can switch to the test environment, and a direct switch
 * back to the formal one. Both end by scheduling an app relaunch, and a "login_sucs" event bus
 * message closes the screen.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.dao.DaoManager;
import com.zalronia.colorful_travel.model.PhoneNumber;
import com.zalronia.colorful_travel.mvp.LoginPresenter;
import com.zalronia.colorful_travel.mvp.imp.LoginView2;
import com.zalronia.colorful_travel.ui.widget.dialog.CustomDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.UserAgreementDialog;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.view.ZpPhoneEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements LoginView2, AdapterView.OnItemClickListener {

    ZpPhoneEditText phoneEditText;
    ImageView arrowImage;
    CheckBox agreementBox;
    private TextView nextView;
    private TextView agreementText;
    private Button oneClickButton;
    private Button oneClicksButton;
    private ImageView backImage;
    LoginPresenter mPresenter;
    XLoadingDialog loadingLayer;
    UserAgreementDialog agreementDialog;
    private Animation mAnimation;
    private PopupWindow dropDownWindow;
    private ListView dropDownList;
    /**
     * Holds the same ArrayList object as phoneNumbers once initPhoneList runs, because
     * removeDuplicates edits its argument in place and returns it.
     */
    private List list;
    private ArrayList<String> phoneNumbers;
    Animation reverseAnimation;
    private boolean pending = false;
    private boolean enabled = true;

    /**
     * Read from AppPrefs.getFirst() in initData; when true, initData prefills a stored number and
     * initPhoneList loads the stored numbers.
     */
    private boolean hasCachedPhone = false;
    private PhoneNumberAdapter mAdapter = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initView() {
        phoneEditText = (ZpPhoneEditText) findViewById(R.id.edit_spinner_edit);
        nextView = (TextView) findViewById(R.id.btnNext);
        backImage = (ImageView) findViewById(R.id.imgBackLogin);
        agreementBox = (CheckBox) findViewById(R.id.cbAgreement);
        agreementText = (TextView) findViewById(R.id.txtLoginAgreement);
        arrowImage = (ImageView) findViewById(R.id.edit_spinner_arrow);
        oneClickButton = (Button) findViewById(R.id.btnOnClick);
        oneClicksButton = (Button) findViewById(R.id.btnOnClicks);
    }

    /**
     * Rebuilt on every showDropDown call, so the list reflects the phone table at the moment the
     * arrow is tapped.
     */
    private void initPhoneList() {
        dropDownList = new ListView(this);
        dropDownList.setDividerHeight(0);
        dropDownList.setItemsCanFocus(true);
        dropDownList.setVerticalScrollBarEnabled(false);
        dropDownList.setHorizontalScrollBarEnabled(false);
        dropDownList.setOnItemClickListener(this);

        phoneNumbers = new ArrayList<>();
        if (hasCachedPhone) {
            List<PhoneNumber> allPhones = DaoManager.getInstance().getSession().getPhoneNumberDao().queryBuilder().distinct().list();
            // Reversing makes element 0 the last row the query returned, which is the number shown
            // first and the copy kept by removeDuplicates.
            Collections.reverse(allPhones);
            if (allPhones.size() > 0) {
                for (int i = 0; i < allPhones.size(); i++) {
                    phoneNumbers.add(allPhones.get(i).getPhone());
                }
            }

        }
        List<String> distinct = removeDuplicates(phoneNumbers);
        list = distinct;
        mAdapter = new PhoneNumberAdapter();
        dropDownList.setAdapter(mAdapter);

    }


    /**
     * Uptime stamps of the last ten clicks, oldest at index 0; checkDebugClick and
     * switchToFormalEnv share this buffer, so clicks on either one shift the window used by both.
     */
    private long[] clickTimes = null;

    // Opens the debug dialog once ten clicks fall within 2.2 seconds
    public void checkDebugClick() {
        if (clickTimes == null) {
            clickTimes = new long[10];
        }

        // Shifts the window left and stamps the newest click. With clicks every 200 ms from 10000
        // to 11800, the oldest is 10000 and 11800 - 2200 = 9600, so the check passes; a zero left
        // in a fresh buffer normally fails it.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] < (SystemClock.uptimeMillis() - 2200L)) {
            return;
        }

        // Clearing the buffer means ten fresh clicks are needed before the dialog can open again.
        clickTimes = new long[10];
        showDebugModeDialog();
    }

    private void showDebugModeDialog() {

        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_debug_mode, null, false);
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setDimAmount(0.5f)
                .setContentView(rootView)
                .setGravity(Gravity.CENTER)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setTheme(R.style.dialog_style_default)
                .build();
        // The back key closes the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final EditText debugPasswordEt = rootView.findViewById(R.id.debug_mode_password_et);
        rootView.findViewById(R.id.debug_mode_cancel_tv).setOnClickListener(view -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(debugPasswordEt.getWindowToken(), 0);
            }
            dialog.dismiss();
        });
        // Dismisses first, then hides the keyboard; only a non-empty trimmed password shows the
        // loading layer and goes to the presenter, while an empty one just shows a tip.
        rootView.findViewById(R.id.debug_mode_confirm_tv).setOnClickListener(view -> {
            dialog.dismiss();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(debugPasswordEt.getWindowToken(), 0);
            }
            String debugPwd = debugPasswordEt.getText().toString().trim();
            if (!TextUtils.isEmpty(debugPwd)) {
                loadingLayer.setMessage("正在校验密码…").show();
                mPresenter.checkDebugPassword(debugPwd);
            } else {
                showTip("密码不能为空");
            }
        });

    }

    /**
     * Closes the loading layer if present, then sends the whitespace-free number to the password
     * screen for a registered account, or otherwise to the captcha screen flagged as not
     * registering and coming from "login".
     */
    @Override
    public void onAccountChecked(boolean isRegisted) {
        if (loadingLayer != null) {
            loadingLayer.dismiss();
        }
        LogUtils.e("url" + isRegisted);
        if (isRegisted) {
            SetingLoginActivity.start(LoginActivity.this, removeWhitespace(phoneEditText.getPhoneText()));

        } else {
            RegisterActivity.start(LoginActivity.this, removeWhitespace(phoneEditText.getPhoneText()), false, "login");
        }
    }

    @Override
    public String getPhoneText() {
        return removeWhitespace(phoneEditText.getPhoneText());
    }

    @Override
    public Boolean isAgreementChecked() {
        return agreementBox.isChecked();
    }

    @Override
    public void showToast(String msg) {
        showTip(msg);
    }

    /**
     * The loading layer closes on either outcome, and on failure nothing else happens. On success
     * the test-environment flag is saved before the delayed task is posted and the relaunch alarm
     * is set.
     */
    @Override
    public void onEnvSwitchChecked(boolean isSuccess) {
        loadingLayer.dismiss();
        if (isSuccess) {
            showTip("应用自动重启，自动切换测试环境");
            AppPrefs.setTestEnv(true);
            new Handler().postDelayed(new EnvSwitchTask(this), 1000);
            restartApp();
        }
    }

    /**
     * Uses the same ten-clicks-in-2.2-seconds window as checkDebugClick, but on success writes the
     * formal-environment flag directly, with no password step.
     */
    public void switchToFormalEnv() {
        if (clickTimes == null) {
            clickTimes = new long[10];
        }

        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] < (SystemClock.uptimeMillis() - 2200L)) {
            return;
        }

        clickTimes = new long[10];
        AppPrefs.setTestEnv(false);
        showTip("应用自动重启，自动切换正式环境");
        new Handler().postDelayed(new DelayedRestartTask(this), 1000);
        restartApp();
    }

    // Schedules a relaunch of the app shortly after the current process goes away
    public void restartApp() {
        Intent restartIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage("com.zalronia.colorful_travel");
        // FLAG_ONE_SHOT lets the pending intent fire only once; the RTC alarm 1200 ms ahead uses
        // wall-clock time and does not wake a sleeping device.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, restartIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1200, intent);
    }


    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter = new LoginPresenter(this);
        loadingLayer = XLoadingDialog.getInstance(self);
        initAnimation();
        hasCachedPhone = AppPrefs.getFirst();
        // The agreement box starts cleared and is ticked only when a cached number is prefilled
        // below or picked from the drop-down.
        agreementBox.setChecked(false);
        nextView.setOnClickListener(new NextClickListener(LoginActivity.this));
        // Exactly one of the two one-click buttons is visible, chosen by the stored one-click
        // preference.
        if (!AppPrefs.isOneClickEnabled()) {
            oneClickButton.setVisibility(View.VISIBLE);
            oneClicksButton.setVisibility(View.GONE);
        } else {
            oneClicksButton.setVisibility(View.VISIBLE);
            oneClickButton.setVisibility(View.GONE);
        }
        backImage.setOnClickListener(new BackClickListener2(LoginActivity.this));
        agreementText.setOnClickListener(new AgreementClickListener(LoginActivity.this));
        oneClickButton.setOnClickListener(new OneClickListener(LoginActivity.this));
        oneClicksButton.setOnClickListener(new OneClicksListener(LoginActivity.this));
        agreementDialog = new UserAgreementDialog(mContext).loadPage("https://www.app.example/protocol/passenger.html").setFinishText("确定").setConfirmListener(new AgreementDialogListener(LoginActivity.this));
        arrowImage.setOnClickListener(new ArrowClickListener(LoginActivity.this));
        if (hasCachedPhone) {
            // Precondition: the flag implies at least one stored row, since index 0 of the
            // reversed list becomes the prefilled number.
            List<PhoneNumber> allPhones = DaoManager.getInstance().getSession().getPhoneNumberDao().queryBuilder().distinct().list();
            Collections.reverse(allPhones);
            agreementBox.setChecked(true);
            phoneEditText.setText(allPhones.get(0).getPhone());
            // Moves the cursor to offset 13 before the presenter is told that a number is ready.
            phoneEditText.setSelection(13);
            mPresenter.onPhoneSelected();
        }


    }

    private void initAnimation() {
        // Both rotations pivot on the arrow's centre and keep their end angle through fillAfter;
        // showDropDown plays the 0 to -180 turn and onItemClick plays the turn back.
        mAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(300);
        mAnimation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setDuration(300);
        reverseAnimation.setFillAfter(true);
    }

    /**
     * setFlags replaces any earlier flags; NEW_TASK lets a non-Activity context start the screen,
     * and CLEAR_TOP with SINGLE_TOP reuses an existing instance and removes activities above it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Indexes phoneNumbers, the same deduplicated list the adapter draws, so the position maps
        // to the tapped row.
        String selected = phoneNumbers.get(i);
        phoneEditText.setText(selected);
        phoneEditText.setSelection(13);
        arrowImage.startAnimation(reverseAnimation);
        dropDownWindow.dismiss();
        // Picking a number ticks the agreement box, as the prefill in initData does.
        agreementBox.setChecked(true);
        mPresenter.onPhoneSelected();
    }

    final void showDropDown() {
        initPhoneList();
        // The popup matches the edit field's width and is 180 pixels tall; being focusable and
        // outside-touchable with a background set lets a tap outside close it.
        int width = phoneEditText.getWidth();

        int height = 180;
        dropDownWindow = new PopupWindow(dropDownList, width, height);
        dropDownWindow.setFocusable(true);
        dropDownWindow.setOutsideTouchable(true);
        // Elevation exists only from Lollipop on, so older devices get a different background
        // drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dropDownWindow.setElevation(16);
            dropDownWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.spinner_drawable));
        } else {
            dropDownWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.drop_down_shadow));
        }
        arrowImage.startAnimation(mAnimation);
        dropDownWindow.setOnDismissListener(new PopupDismissListener(this));
        dropDownWindow.showAsDropDown(phoneEditText, 0, 0);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent event) {
        super.receiverMessage(event);
        // Runs on the main thread; a null action leaves the labelled block, and only "login_sucs"
        // finishes the activity.
        claw:
        {
            String action = event.getAction();
            if (action == null) break claw;
            switch (action) {
                case "login_sucs": {
                    finish();
                }

            }

        }
    }

    /**
     * Removes later copies in place, keeping the first of each value, and returns the same list.
     * Example: [a, b, a, c, b] loses index 2 when i = 0, giving [a, b, c, b], then loses index 3
     * when i = 1, giving [a, b, c].
     */
    private List removeDuplicates(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                    continue;
                }
            }
        }
        return list;
    }

    /**
     * Strips only spaces, newlines and tabs, which replaceAll treats as literal patterns, so "123
     * 4567 8901" becomes "12345678901". Other whitespace such as carriage returns stays, and a
     * null input throws.
     */
    public static String removeWhitespace(String input) {
        input = input.replaceAll(" ", "");
        input = input.replaceAll("\n", "");
        input = input.replaceAll("\t", "");
        return input;
    }

    /**
     * Counts rows from list but draws their text from phoneNumbers; after initPhoneList both name
     * the same object. Recycled row views are reused rather than inflated again.
     */
    private class PhoneNumberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(viewGroup.getContext(), R.layout.item_number_phone, null);
            }
            TextView num = view.findViewById(R.id.tv_number_qq);
            num.setText(phoneNumbers.get(i));
            return view;
        }
    }
}
