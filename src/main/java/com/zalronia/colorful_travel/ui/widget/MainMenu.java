/*
 * Builds a slide-out side menu inside a container the caller supplies, shows the signed-in
 * passenger's name and picture, and sends menu taps to other screens. The constructor makes the
 * container visible, prepares two 300 ms slide animations, then inflates the menu layout into the
 * container as invisible. open() shows the menu, slides the left panel in and refreshes the user
 * info. close() slides the panel back out, and the close animation's end listener then hides the
 * whole menu. isOpen is the shared flag that open(), close() and that listener read and write, and
 * every handled tap in onClick ends by calling close().
 */
package com.zalronia.colorful_travel.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.ui.widget.dialog.PermissionDialog;
import com.zalronia.lib_common.utils.DeviceInfo;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.lib_common.utils.image.ImageLoader;

/**
 * 侧边栏菜单
 */
public class MainMenu implements View.OnClickListener {

    /**
     * Built once in initViews and reused on every customer-service tap, which sets its title, text
     * and callback again before showing it.
     */
    private PermissionDialog permissionDialog;

    /**
     * open() sets this to true and close() sets it to false, each before its animation starts. The
     * close animation's end listener reads it to decide whether to hide menuView.
     */
    public boolean isOpen = false;
    private View menuView;
    private Context context;
    private ViewGroup container;

    private ImageView headPortraitView;

    private TextView
            userNameView,//用户名称
            orderView,
            customerServiceView,
            settingView,
            exitView,
            receiptView;

    private View
            leftContentView//侧边栏
            , rightSpaceView;//侧边栏右边区域，点击可退出
    private Animation
            openAnimation,//打开动画
            closeAnimation;//关闭动画

    /**
     * Both init steps must run before open() or close(): those methods use the animations from
     * initAnim and the views from initViews.
     */
    public MainMenu(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        container.setVisibility(View.VISIBLE);
        initAnim();
        initViews();
    }

    /**
     * Searches only inside the inflated menu layout, so it works only after initViews has set
     * menuView.
     */
    private View findViewById(int id) {
        return menuView.findViewById(id);
    }

    private void initAnim() {
        // On the x axis, RELATIVE_TO_PARENT from -1.0 to 0.0 slides leftContentView in from one
        // full parent width left of its laid-out place; y stays fixed. closeAnimation runs the
        // same path backwards.
        openAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        closeAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        openAnimation.setDuration(300);
        closeAnimation.setDuration(300);
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation moves only the drawing, not the layout. Without hiding the menu
                // here, the panel would reappear in place and keep taking touches after sliding
                // out. A close cut short by open() reports its end late, so the menu is hidden only
                // while it is still meant to be closed.
                if (!isOpen) {
                    menuView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initViews() {
        menuView = LayoutInflater.from(context).inflate(
                R.layout.layout_main_menu, null);
        menuView.setVisibility(View.INVISIBLE);
        // -1 for width and height is MATCH_PARENT, so the menu fills the whole container.
        container.addView(menuView, -1, -1);
        leftContentView = findViewById(R.id.left_content);
        rightSpaceView = findViewById(R.id.right_space);
        // Each of these views reports to onClick, which tells them apart by reference.
        rightSpaceView.setOnClickListener(this);
        headPortraitView = menuView.findViewById(R.id.imgHeadPortrait);
        userNameView = menuView.findViewById(R.id.txtUserName);
        orderView = menuView.findViewById(R.id.txtOrder);
        customerServiceView = menuView.findViewById(R.id.txtCustomerService);
        settingView = menuView.findViewById(R.id.txtSetting);
        exitView = menuView.findViewById(R.id.txtExit);
        receiptView = menuView.findViewById(R.id.txtReceipt);

        orderView.setOnClickListener(this);
        customerServiceView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        headPortraitView.setOnClickListener(this);
        receiptView.setOnClickListener(this);

        permissionDialog = new PermissionDialog(context);
    }

    /**
     * 侧边栏更新用户信息
     */
    public void updateUserInfo() {
        // When logged out, the name and picture go back to the layout's defaults.
        if (UserSession.isLoggedIn()) {
            userNameView.setText(MUser.getCurrentUserInfo().getPassengerName());
            // MUser builds the picture URL from the current token, the passenger id and the stored
            // image URL. The default head picture shows until the image loads.
            ImageLoader.loadImageWithPlaceholder(context, MUser.getFormatImageUrl(MUser.getCurrentToken(),
                    MUser.getCurrentUserInfo().getPassengerId(), MUser.getCurrentUserInfo().getPassengerHeaderImageUrl()),
                    headPortraitView, R.mipmap.ic_default_head_portrait);
        } else {
            userNameView.setText(R.string.user_name_default);
            headPortraitView.setImageResource(R.mipmap.ic_default_head_portrait);
        }
    }

    /**
     * clearAnimation drops any slide still running before the close slide starts from the panel's
     * laid-out place.
     */
    public void close() {
        isOpen = false;
        leftContentView.clearAnimation();
        leftContentView.startAnimation(closeAnimation);
    }

    public void open() {
        // menuView must be visible before the slide-in, or nothing would be drawn. updateUserInfo
        // runs on every open, so the name and picture match the session at that moment.
        menuView.setVisibility(View.VISIBLE);
        isOpen = true;
        leftContentView.clearAnimation();
        leftContentView.startAnimation(openAnimation);
        updateUserInfo();
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        // Views are matched by identity. Every handled branch falls through to close(), the dialog
        // branch too, so the menu slides away as the dialog appears. Any other view returns
        // without closing the menu.
        if (view == orderView) {
            PassengerRouter.toUserOrder();
        } else if (view == customerServiceView) {
            // The dialog asks first, and only onSureClick dials through DeviceInfo.callPhone;
            // cancel just dismisses it.
            permissionDialog
                    .setTitle("允许多彩出行拨打电话吗？")
                    .setTipContent("多彩出行将使用你的拨打电话功能，用于您联系客服。方便您解决您的疑问。")
                    .setCallback(new PermissionDialog.PermissionCallback() {
                        @Override
                        public void onCancelClick(View view) {
                            permissionDialog.dismiss();
                        }

                        @Override
                        public void onSureClick(View view) {
                            DeviceInfo.callPhone(context, "0000-00000000");
                        }
                    })
                    .show();
        } else if (view == settingView) {
            PassengerRouter.toSetting();//页面跳转
        } else if (view == exitView) {
            // Logging out leaves the shown name and picture in place. updateUserInfo puts back
            // the defaults while logged out.
            UserSession.logout();
            Toast.makeText(context, context.getString(R.string.tip_has_logout), Toast.LENGTH_SHORT).show();
        } else if (view == userNameView || view == headPortraitView) {
            PassengerRouter.toUserCenter();
        } else if (view == rightSpaceView) {
            // 点击右侧空白区域只关闭菜单
        } else if (view == receiptView) {
            PassengerRouter.toReceiptOrderType();
        } else {
            return;
        }
        close();
    }
}
