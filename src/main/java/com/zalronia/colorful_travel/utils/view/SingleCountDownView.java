/*
 * Countdown label: start() resets the time and hands a CountDownRunnable to a background executor,
 * while a handler on the constructing thread's looper renders what-101 messages. Each such message
 * shows its HTML text and enables the view only outside an active countdown. Once running is
 * false, the idle text returns and the end listener is called. The setters return this so they can
 * be chained before start().
 */
package com.zalronia.colorful_travel.utils.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleCountDownView extends android.support.v7.widget.AppCompatTextView {
    private CountDownEndListener countDownEndListener;
    private int defaultTime = 60;
    /**
     * Package-private, like running and the text pieces, so classes in this package can use them.
     */
    int time = 60;
    boolean running = true;
    /**
     * Single-threaded at first, so a second start() waits for the running task until this executor
     * is shut down and replaced.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private String text = "获取验证码";
    String prefix = "";
    String countColor = "#FF7198";
    String suffix = "秒后重发";
    /**
     * Bound to the constructing thread's looper; holding the view weakly lets it be collected
     * while messages are pending.
     */
    Handler countDownHandler = new CountDownHandler(this);

    public SingleCountDownView(Context context) {
        this(context, null);
    }

    public SingleCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void countDown() {
        // The Thread is never started itself; the executor calls its run, which runs the
        // CountDownRunnable on a pool thread.
        Thread thread = new Thread(new CountDownRunnable(this));
        if (this.executor == null || this.executor.isShutdown()) {
            this.executor = Executors.newCachedThreadPool();
        }
        this.executor.execute(thread);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // countDown() replaces a shut-down executor, so a later start() still runs.
        if (this.executor != null) {
            this.executor.shutdown();
        }
    }

    private void init() {
        this.setGravity(Gravity.CENTER);
        this.setText(text);
    }

    public SingleCountDownView setIdleText(String _text) {
        text = _text;
        setText(text);
        return this;
    }

    public SingleCountDownView setCountColor(String color) {
        this.countColor = color;
        return this;
    }

    public SingleCountDownView setPrefix(String _prefix) {
        this.prefix = _prefix;
        return this;
    }

    public SingleCountDownView setSuffix(String _suffix) {
        this.suffix = _suffix;
        return this;
    }

    public SingleCountDownView start() {
        this.time = defaultTime;
        running = true;
        this.countDown();
        return this;
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }

    public void setSingleCountDownEndListener(CountDownEndListener cde) {
        this.countDownEndListener = cde;
    }

    static class CountDownHandler extends Handler {
        private final WeakReference<SingleCountDownView> viewRef;

        CountDownHandler(SingleCountDownView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A collected view drops the message.
            SingleCountDownView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (msg.what == 101) {
                // With defaultTime 60, a time of 60 or 0 leaves the view enabled, while 59 down to
                // 1 disables it.
                if (msg.obj != null) {
                    view.setText(Html.fromHtml(msg.obj.toString()));
                    // Clickable only before the countdown starts or after it has finished
                    view.setEnabled(view.time >= view.defaultTime || view.time <= 0);
                }
                // running being false marks the end, so the idle text replaces the countdown text
                // and the listener is told.
                if (!view.running) {
                    view.setText(view.text);
                    if (view.countDownEndListener != null) {
                        view.countDownEndListener.onCountDownEnd();
                    }
                }
            }
        }
    }

    public SingleCountDownView setTime(int time) {
        this.time = time;
        // defaultTime changes too, so start() resets to this value; for example, setTime(30) then
        // start() counts from 30.
        this.defaultTime = this.time;
        return this;
    }
}
