/*
 * Gives the two pay popups a shared base setup: the CTPopAnim animation style, a transparent
 * background, focus, outside-touch dismissal, and full-width, wrap-height sizing. It keeps the
 * Activity so that both showAtLocation and dismiss can set that Activity window's alpha to 1.0
 * after the normal PopupWindow work has run.
 */
package com.zalronia.colorful_travel.ui.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalronia.colorful_travel.R;

/**
 * Name: DimPopupWindow
 * <p>
 * Description: 底部弹出的PopupWindow，显示和消失时将Activity窗口的透明度设为1
 */
public class DimPopupWindow extends PopupWindow {

    private Activity mActivity;

    public DimPopupWindow(Activity context) {
        super(context);
        mActivity = context;
        //动画效果
        this.setAnimationStyle(R.style.CTPopAnim);
        //透明背景，点back键和其他地方使其消失
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setFocusable(true);//设置后，弹窗可以捕获点击事件，其他控件不会捕获点击事件
        this.setOutsideTouchable(true);//点击范围
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The attributes are read, changed and written back with setAttributes; changing the
        // returned params alone does not update the window.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = 1.0f;
        mActivity.getWindow().setAttributes(params);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = 1.0f;
        mActivity.getWindow().setAttributes(params);
    }
}
