/*
 * Dialog that shows an agreement page in a NewWebView. The cancel button only dismisses. The
 * finish button is made selected, clickable and wired only once the web view reports a scroll to
 * the bottom; pressing it then notifies the optional OnConfirmListener and dismisses. Callers
 * chain setConfirmListener, loadPage and setFinishText after construction, since init has already
 * inflated the views these methods use.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalronia.colorful_travel.CTApplication;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.ui.widget.NewWebView;
import com.zalronia.lib_common.utils.DensityUtils;

public class UserAgreementDialog extends Dialog{
    private RelativeLayout rootLayout;
    protected DisplayMetrics displayMetrics;
    protected float contentHeight, contentWidth;
    private NewWebView webView;
    private Button finishButton, cancelButton;
    private OnConfirmListener confirmListener;

    public interface OnConfirmListener{
        void onConfirm(View view);
    }

    public UserAgreementDialog (@NonNull Context context){
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    private void init (Context context){
        // Sizes come from the application context's display metrics, not from the passed context.
        // For example, on a 1920 px tall screen where dp2px turns 35 dp into 105 px, contentHeight
        // is 1815.
        displayMetrics = CTApplication.appContext.getResources().getDisplayMetrics();
        contentHeight = displayMetrics.heightPixels - DensityUtils.dp2px(CTApplication.appContext, 35);
        contentWidth = displayMetrics.widthPixels - DensityUtils.dp2px(CTApplication.appContext, 5);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_user_agreement, null);
        finishButton = contentView.findViewById(R.id.txtFinish);
        cancelButton = contentView.findViewById(R.id.txtCancel);
        rootLayout = contentView.findViewById(R.id.rl_root);
        webView = contentView.findViewById(R.id.webView);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAgreementDialog.this.dismiss();
            }
        });
        // The confirm click handler is installed here rather than in init, so until the reader
        // reaches the bottom the finish button keeps the state the layout gave it. Each bottom
        // event installs the handler again.
        webView.setOnScrollChangeListener(new NewWebView.ScrollListener() {
            @Override
            public void onScrollToBottom(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                finishButton.setSelected(true);
                finishButton.setClickable(true);
                finishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // confirmListener is read at click time, so a listener set after the
                        // scroll is still called. With no listener set, the click only dismisses.
                        if (confirmListener != null) {
                            confirmListener.onConfirm(view);
                        }
                        UserAgreementDialog.this.dismiss();
                    }
                });
            }

            @Override
            public void onScrollToTop(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }

            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

        // The content view gets an explicit size, the screen width less 2 dp by contentHeight,
        // because inflating with a null parent gives the layout's root no layout params of its
        // own.
        setContentView(
                contentView,
                new ViewGroup.LayoutParams(
                        displayMetrics.widthPixels - DensityUtils.dp2px(CTApplication.appContext, 2),
                        (int) contentHeight));
    }

    public UserAgreementDialog setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * Loads the URL and configures the view: JavaScript on, a wide viewport fitted to the screen,
     * text at 180 percent, and pinch zoom allowed with the on-screen zoom buttons hidden.
     */
    public UserAgreementDialog loadPage(String url){
        webView.loadUrl(url);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setTextZoom(180);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        return this;
    }

    public UserAgreementDialog setFinishText(String text){
        finishButton.setText(text);
        return this;
    }
}
