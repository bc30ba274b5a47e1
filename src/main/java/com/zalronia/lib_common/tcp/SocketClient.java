package com.zalronia.lib_common.tcp;

import com.google.gson.Gson;
import com.zalronia.lib_common.utils.AesUtils;
import com.zalronia.lib_common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TCP client of the order socket (plain java.net.Socket).
 * <p>
 * Framing, both directions: one frame is one line of UTF-8 text ended by '\n' (no length prefix);
 * the '\n' (and a '\r' before it) is not part of the frame. Frames:
 * <ul>
 * <li>sendMessage(text): the text as it is, e.g. the key-exchange request "[" + publicKey + "]".
 * Server replies in brackets ("[cipher,sign]", or a 3-character status such as "[6]") are
 * plain text too.</li>
 * <li>send(socketData): Base64(AES(json + sign)) with AesUtils.encrypt and the AES key of
 * setAesKey, where json is the Gson JSON of the SocketData and sign is the first 4 characters of
 * SignUtils.digest(json + signatureCode). Incoming data frames have the same form.</li>
 * </ul>
 * connect() runs on a background thread: it tries up to maxConnectTimes times in a row (3 s
 * apart), reports STATUS_CONNECT_SUCCESS / STATUS_CONNECT_ERROR, then reads lines and hands each
 * to TcpMessageListener.onMessageReceived. When the connection drops it reports
 * STATUS_CONNECT_CLOSED and connects again, unless disconnect() was called. Sends run on a
 * single sending thread, in call order.
 */
public class SocketClient {

    private static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    private static final long RECONNECT_INTERVAL_MS = 3 * 1000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private String host;
    private int port;
    private int maxConnectTimes = 1;
    private NettyListener nettyListener;
    private TcpMessageListener messageListener;
    private volatile String aesKey;
    private volatile String signatureCode;

    private volatile Socket socket;
    private volatile Thread connectThread;
    private volatile boolean stopped;
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "SocketClient-send");
        thread.setDaemon(true);
        return thread;
    });

    private SocketClient() {
    }

    private static class InstanceHolder {
        private static final SocketClient instance = new SocketClient();
    }

    public static SocketClient getInstance() {
        return InstanceHolder.instance;
    }

    public SocketClient setHost(String host) {
        this.host = host;
        return this;
    }

    public SocketClient setPort(int port) {
        this.port = port;
        return this;
    }

    /**
     * Connect attempts in a row before giving up; values below 1 count as 1.
     */
    public SocketClient setMaxConnectTimes(int maxConnectTimes) {
        this.maxConnectTimes = Math.max(1, maxConnectTimes);
        return this;
    }

    public SocketClient setNettyListener(NettyListener nettyListener) {
        this.nettyListener = nettyListener;
        return this;
    }

    public SocketClient setMessageListener(TcpMessageListener messageListener) {
        this.messageListener = messageListener;
        return this;
    }

    public SocketClient setAesKey(String aesKey) {
        this.aesKey = aesKey;
        return this;
    }

    public SocketClient setSignatureCode(String signatureCode) {
        this.signatureCode = signatureCode;
        return this;
    }

    /**
     * Starts the connection thread; does nothing while one is running or when no host is set.
     */
    public synchronized void connect() {
        if (host == null || (connectThread != null && connectThread.isAlive())) {
            return;
        }
        stopped = false;
        connectThread = new Thread(this::runConnection, "SocketClient-connect");
        connectThread.setDaemon(true);
        connectThread.start();
    }

    /**
     * Closes the connection and stops reconnecting until connect() is called again.
     */
    public synchronized void disconnect() {
        stopped = true;
        closeSocket();
        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }
    }

    /**
     * Sends a SocketData frame (see the class comment). A null frame is ignored; without an AES
     * key or a connection the send fails.
     */
    public void send(SocketData<?> socketData) {
        if (socketData == null) {
            return;
        }
        final String json = new Gson().toJson(socketData);
        sendExecutor.execute(() -> {
            String key = aesKey;
            if (key == null) {
                LogUtils.e("SocketClient: no AES key yet, frame dropped");
                notifySendFailed(json);
                return;
            }
            String frame;
            try {
                String sign = SignUtils.digest(json + signatureCode).substring(0, 4);
                frame = AesUtils.encrypt(json + sign, key);
            } catch (Exception e) {
                LogUtils.e(e);
                notifySendFailed(json);
                return;
            }
            writeLine(frame, json);
        });
    }

    /**
     * Sends text as one raw line.
     */
    public void sendMessage(final String message) {
        if (message == null) {
            return;
        }
        sendExecutor.execute(() -> writeLine(message, message));
    }

    private void writeLine(String frame, String reported) {
        Socket current = socket;
        if (current == null || current.isClosed()) {
            notifySendFailed(reported);
            return;
        }
        try {
            OutputStream out = current.getOutputStream();
            out.write((frame + "\n").getBytes(UTF_8));
            out.flush();
            TcpMessageListener listener = messageListener;
            if (listener != null) {
                listener.onSendSuccess(reported);
            }
        } catch (IOException e) {
            LogUtils.e("SocketClient send failed: " + e);
            notifySendFailed(reported);
            closeSocket();
        }
    }

    private void notifySendFailed(String reported) {
        TcpMessageListener listener = messageListener;
        if (listener != null) {
            listener.onSendFailed(reported);
        }
    }

    private void notifyStatus(NettyListener.CONNECT_STATUS status) {
        NettyListener listener = nettyListener;
        if (listener != null) {
            listener.onConnectStatusChanged(status);
        }
    }

    private void runConnection() {
        int failures = 0;
        while (!stopped && failures < maxConnectTimes) {
            Socket current = new Socket();
            try {
                current.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            } catch (IOException e) {
                failures++;
                LogUtils.e("SocketClient connect failed (" + failures + "/" + maxConnectTimes + "): " + e);
                closeQuietly(current);
                if (!stopped) {
                    notifyStatus(NettyListener.CONNECT_STATUS.STATUS_CONNECT_ERROR);
                }
                if (failures >= maxConnectTimes || !sleepBeforeRetry()) {
                    break;
                }
                continue;
            }
            failures = 0;
            synchronized (this) {
                if (stopped || connectThread != Thread.currentThread()) {
                    closeQuietly(current);
                    break;
                }
                socket = current;
            }
            notifyStatus(NettyListener.CONNECT_STATUS.STATUS_CONNECT_SUCCESS);
            readLines(current);
            closeSocket();
            notifyStatus(NettyListener.CONNECT_STATUS.STATUS_CONNECT_CLOSED);
            if (!sleepBeforeRetry()) {
                break;
            }
        }
        synchronized (this) {
            if (connectThread == Thread.currentThread()) {
                connectThread = null;
            }
        }
    }

    private void readLines(Socket current) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(current.getInputStream(), UTF_8));
            String line;
            while (!stopped && (line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                TcpMessageListener listener = messageListener;
                if (listener != null) {
                    listener.onMessageReceived(line);
                }
            }
        } catch (IOException e) {
            if (!stopped) {
                LogUtils.e("SocketClient connection lost: " + e);
            }
        }
    }

    /**
     * Waits before the next attempt; false when disconnect() was called meanwhile.
     */
    private boolean sleepBeforeRetry() {
        if (stopped) {
            return false;
        }
        try {
            Thread.sleep(RECONNECT_INTERVAL_MS);
            return !stopped;
        } catch (InterruptedException e) {
            return false;
        }
    }

    private synchronized void closeSocket() {
        Socket current = socket;
        socket = null;
        closeQuietly(current);
    }

    private static void closeQuietly(Socket current) {
        if (current == null) {
            return;
        }
        try {
            current.close();
        } catch (IOException ignored) {
        }
    }
}
