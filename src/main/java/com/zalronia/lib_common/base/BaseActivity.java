/*
 * Base for the app's screens: it connects each activity to swipe-back, the activity list, the
 * shared EventBus, RxLifecycle and a Toast handler, then hands over to the subclass. onCreate runs
 * a fixed sequence that ends with the subclass's getLayoutId, initView and initData. Each
 * lifecycle callback pushes its event into a BehaviorSubject, which bindToLifecycle uses to end Rx
 * streams. onDestroy undoes the registrations.
 */
package com.zalronia.lib_common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.zalronia.lib_common.AppConfig;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    protected Context mContext;
    //消息队列
    private ToastHandler messageHandler;
    /**
     * Created in onCreate, so getSwipeBackLayout and setSwipeBackEnabled work only after
     * super.onCreate has run.
     */
    private SwipeBackActivityHelper swipeBackHelper;

    protected BaseActivity self;

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnabled(boolean enabled) {
        getSwipeBackLayout().setEnableGesture(enabled);
    }

    /**
     * Replays the latest event to each new subscriber, so a stream bound mid-life knows the
     * current state.
     */
    private final io.reactivex.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event paired with the latest one: bound after CREATE it ends at
        // DESTROY, after START at STOP, after RESUME at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化滑动返回功能
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
        //添加到Activity任务栈
        ActivityStack.getInstance().addActivity(this);
        // The layout is set before initView so subclasses can look up their views there.
        setContentView(getLayoutId());
        mContext = this;
        self = this;
        // Emitted before initView and initData, so streams they bind are paired with CREATE and
        // end at DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // The check avoids the exception EventBus throws when an object is registered twice.
        if (!BaseApplication.eventBus.isRegistered(this)) {
            BaseApplication.eventBus.register(this);
        }
        messageHandler = new ToastHandler(this);
        // Subclasses returning true skip this step; on API 23 and later the light status bar flag
        // gives dark icons, and older versions get a translucent bar instead.
        if (!isStatusBarCustomized()) {
            if (AppConfig.SDK_VERSION >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                StatusBarUtil.setTranslucent(this);
            }
        }
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The swipe-back helper needs the finished view tree, so it hooks in only after onCreate.
        swipeBackHelper.onPostCreate();
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @CallSuper
    @Override
    protected void onPause() {
        // PAUSE, STOP and DESTROY are emitted before super, so bound streams end while the
        // activity is still in its current state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        // 移除Activity任务栈
        ActivityStack.getInstance().removeActivity(this);
        if (BaseApplication.eventBus.isRegistered(this)) {
            BaseApplication.eventBus.unregister(this);
        }
        // Dropping queued toasts and clearing the references stops anything from posting to or
        // holding this screen after it is destroyed.
        if (messageHandler != null) {
            messageHandler.cancelAll();
            messageHandler = null;
        }
        mContext = null;
        self = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {
        // Arrives through the shared EventBus on the main thread; intents with no action are
        // ignored.
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            //判断登录过期
            case "logout":
                // Substring test on the simple class name: on "logout" every screen closes except
                // those whose class name contains MainActivity.
                if (!this.getClass().getSimpleName().contains("MainActivity"))
                    finish();
                break;
        }
    }

    /**
     * 返回true时不设置默认的状态栏样式
     */
    protected abstract boolean isStatusBarCustomized();

    /**
     * Tip消息提示(Toast)
     */
    protected void showTip(String msgTip) {
        // Blank or whitespace-only text is dropped, and so is any tip after onDestroy has cleared
        // the handler.
        if ((msgTip != null) && (msgTip.trim().length() > 0)) {
            if (messageHandler != null) {
                messageHandler.showMessage(msgTip);
            }
        }
    }

    /**
     * 返回当前Activity的布局文件ID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * view初始化
     */
    protected abstract void initView();

    /**
     * 数据初始化
     */
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        // Views can sit under the swipe-back layout, so the helper's lookup is the fallback when
        // the normal lookup returns null.
        View view = getDelegate().findViewById(id);
        if (view == null && swipeBackHelper != null) {
            return (T) swipeBackHelper.findViewById(id);
        }
        return (T) view;
    }
}
