/*
 * Keeps a TCP link to the socket server in a background service and turns incoming messages into
 * app events. startWork connects SocketClient with this class as both listeners and starts a timer
 * that sends the current passenger ID every 3 seconds. On each successful connect a new RSA key
 * pair is made and the public key is sent in brackets. The server's signed, bracketed reply yields
 * the AES key and signature code used to decrypt and check later messages.
 */
package com.zalronia.colorful_travel.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.ChatManager;
import com.zalronia.colorful_travel.manager.EventBroadcaster;
import com.zalronia.colorful_travel.manager.ScheduledConnector;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MMessageInfo;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.ui.chat.ChatPassengerActivity;
import com.zalronia.colorful_travel.ui.chat.ChatPassengerTaxiActivity;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.AppConfig;
import com.zalronia.lib_common.tcp.NettyListener;
import com.zalronia.lib_common.tcp.ReceiveData;
import com.zalronia.lib_common.tcp.ReceiveInfoData;
import com.zalronia.lib_common.tcp.SignUtils;
import com.zalronia.lib_common.tcp.SocketClient;
import com.zalronia.lib_common.tcp.TcpMessageListener;
import com.zalronia.lib_common.utils.AesUtils;
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.utils.RsaUtils;
import com.xdandroid.hellodaemon.AbsWorkService;
import com.ycbjie.notificationlib.NotificationUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.security.KeyPair;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.concurrent.TimeUnit;

public class SystemService extends AbsWorkService implements NettyListener, TcpMessageListener {
    /**
     * Read by shouldStopService; nothing in this class sets it back to false.
     */
    public static boolean stopped = false;
    public static Disposable timerSubscription;//定时任务

    /**
     * The tick count is only logged, and no ID is sent while getCurrentUserInfo returns null.
     */
    private static void sendPassengerId(Long aLong) {

        LogUtils.e("hahahahhahhahahahahahahahahah" + aLong);
        if (MUser.getCurrentUserInfo() != null)
            ScheduledConnector.getInstance().sendConnectScheduled(MUser.getCurrentUserInfo().getPassengerId());
    }


    /**
     * Static so callers outside the service can stop it; cancelJobAlarmSub is inherited from
     * AbsWorkService.
     */
    public static void stopWork() {
        stopped = true;
        if (timerSubscription != null)
            timerSubscription.dispose();//停止定时任务
        cancelJobAlarmSub();
    }

    @Override
    public IBinder onBind(Intent intent, Void v) {
        return null;
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return stopped;
    }

    @Override
    public void onServiceKilled(Intent intent) {
        LogUtils.e("执行动作了");
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return timerSubscription != null && (!timerSubscription.isDisposed());
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {

        SocketClient.getInstance().setHost(AppConfig.SOCKET_HOST)
                .setPort(AppConfig.SOCKET_PORT)
                .setMaxConnectTimes(10)
                .setNettyListener((NettyListener) this)
                .setMessageListener((TcpMessageListener) this)
                .connect();

        // Ticks 0, 1, 2… every 3 seconds, the first after 3 seconds, on RxJava's default
        // computation scheduler.
        timerSubscription = Observable.interval(3, TimeUnit.SECONDS)
                .subscribe(aLong -> sendPassengerId(aLong));
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopWork();
    }

    @Override
    public void onMessageReceived(String message) {
        // Bracketed messages belong to the handshake. A three-character one such as [6] is a bare
        // code; a longer one carries "cipher,signature". All other messages are AES payloads.
        if (message.startsWith("[") && message.endsWith("]")) {
            if (message.length() == 3) {
                LogUtils.e(">>>>>>>>SystemService tcp code" + message);
                if ("[6]".equals(message)) {
                    UserSession.logout();
                    return;
                }
                return;
            }
            // With fewer than two comma-separated parts, strings[1] throws, and the catch below
            // only logs it.
            String[] strings = message.replace("[", "").replace("]", "").split(",");
            try {
                // The ciphertext is used only if its signature verifies against AppConfig's server
                // public key. It is then decrypted with the private key saved by generateRsaKeys.
                if (RsaUtils.verify(strings[0], AppConfig.SOCKET_PUBLIC_KEY, strings[1])) {
                    String string = RsaUtils.decrypt(strings[0], AppPrefs.getPrivateKey());
                    ReceiveInfoData receiveInfoData = new Gson().fromJson(string, ReceiveInfoData.class);
                    if (receiveInfoData != null) {
                        // Stored in AppPrefs for decrypting later messages, and also set on
                        // SocketClient.
                        AppPrefs.setAesKey(receiveInfoData.getAesKey());
                        AppPrefs.setSignatureCode(receiveInfoData.getSignatureCode());
                        SocketClient.getInstance().setAesKey(receiveInfoData.getAesKey()).setSignatureCode(receiveInfoData.getSignatureCode());
                    }
                }

            } catch (Exception e) {
                LogUtils.e(">>>>>>>>tcp Exception" + e.toString());
            }
        } else {

            try {
                // The plaintext is data followed by a 4-character check. For example, with a
                // 10-character s, codes is s.substring(6) and data is the first 6 characters. A
                // plaintext shorter than 4 characters makes substring throw, which the catch below
                // absorbs.
                String s = AesUtils.decrypt(message, AppPrefs.getAesKey());

                String codes = s.substring(s.length() - 4);
                String data = s.substring(0, s.length() - 4);

                LogUtils.e(">>>>>>>>tcp  xxxxx" + data);

                // The check must equal the first 4 characters of SignUtils.digest over data plus
                // the stored signature code. A mismatch drops the message without any event.
                if (codes.equals(SignUtils.digest(s.substring(0, s.length() - 4) + AppPrefs.getSignatureCode()).substring(0, 4))) {

                    ReceiveData receiveData = new Gson().fromJson(data, ReceiveData.class);
                    // Every successful payload is broadcast by its state first. States 1011 and
                    // 2011 are also saved through ChatManager and shown as a notification.
                    if (receiveData != null && receiveData.isSuccess()) {
                        EventBroadcaster.broadcastReceived(receiveData.getState(), receiveData);
                        MMessageInfo mMessageInfo;
                        //收到消息 保存 并显示notification
                        if (receiveData.getState() == 1011) {
                            // Round-tripping getContent through JSON turns whatever object Gson
                            // built for it into an MMessageInfo.
                            mMessageInfo = new Gson().fromJson(new Gson().toJson(receiveData.getContent()), MMessageInfo.class);
                            ChatManager.saveMessage(mMessageInfo);
                            showNotification(mMessageInfo, receiveData.getState());
                        } else if (receiveData.getState() == 2011) {
                            mMessageInfo = new Gson().fromJson(new Gson().toJson(receiveData.getContent()), MMessageInfo.class);
                            ChatManager.saveTaxiMessage(mMessageInfo);
                            showNotification(mMessageInfo, receiveData.getState());
                        }
                    } else {
                        // A null or unsuccessful payload is broadcast as a socket error carrying
                        // the raw data string.
                        EventBroadcaster.broadcastSocketError(data);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * State 1011 opens ChatPassengerActivity and 2011 opens ChatPassengerTaxiActivity; each gets
     * the message's orderId.
     */
    public void showNotification(MMessageInfo mMessageInfo, int state) {
        Intent intent = null;
        if (state == 1011) {
            intent = new Intent(this, ChatPassengerActivity.class);
        } else if (state == 2011) {
            intent = new Intent(this, ChatPassengerTaxiActivity.class);
        }
        // NEW_TASK is required because the activity is started from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", mMessageInfo.getOrderId());
        // The fixed request code and notification ID 4 mean a newer message replaces the shown
        // notification. FLAG_UPDATE_CURRENT refreshes the orderId extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtils mNotificationTools = new NotificationUtils(this);
        mNotificationTools.setContentIntent(pendingIntent)
                .sendNotification(4, "司机消息", mMessageInfo.getMessage(), R.mipmap.ic_launcher);
    }


    @Override
    public void onSendSuccess(String message) {
        LogUtils.e("send message successful!");
    }

    @Override
    public void onSendFailed(String message) {
        LogUtils.e("send message failed!");
    }

    @Override
    public void onConnectStatusChanged(NettyListener.CONNECT_STATUS status) {
        if (status == NettyListener.CONNECT_STATUS.STATUS_CONNECT_SUCCESS) {
            generateRsaKeys();
            SocketClient.getInstance().sendMessage("[" + AppPrefs.getPublicKey() + "]");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SocketClient.getInstance().disconnect();
    }

    /**
     * Makes a 1024-bit RSA pair and saves both keys to AppPrefs as encoded strings with carriage
     * returns and newlines removed.
     */
    private void generateRsaKeys() {
        KeyPair keyPair = RsaUtils.generateKeyPair(1024);
        String publicKey = RsaUtils.encodePublicKey((RSAPublicKey) keyPair.getPublic()).replaceAll("\r|\n", "");
        String privateKey = RsaUtils.encodePrivateKey((RSAPrivateKey) keyPair.getPrivate()).replaceAll("\r|\n", "");

        AppPrefs.savePublicKey(publicKey);
        AppPrefs.setPrivateKey(privateKey);
    }

}
