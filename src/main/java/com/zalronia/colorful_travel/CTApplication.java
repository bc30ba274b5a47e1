/*
 * Prepares process-wide services when the app process starts. attachBaseContext runs first and
 * enables multidex; onCreate then sets up the shared library, the static context, network-change
 * broadcasts, routing, logging, a keep-alive service, device info, the HTTP client, the database,
 * the picture storage root and default pull-to-refresh views, in that order. Later steps such as
 * the HTTP client and the database depend on the context being ready. onTerminate undoes only the
 * network receiver registration.
 */
package com.zalronia.colorful_travel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import com.amap.api.maps.MapsInitializer;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zalronia.colorful_travel.dao.DaoManager;
import com.zalronia.colorful_travel.service.SystemService;
import com.zalronia.colorful_travel.utils.net.NetStateChangeReceiver;
import com.zalronia.lib_common.AppConfig;
import com.zalronia.lib_common.base.BaseApplication;
import com.zalronia.lib_common.http.RetrofitClient;
import com.zalronia.lib_common.startup.AppInitializer;
import com.zalronia.lib_common.utils.DeviceInfo;
import com.zalronia.lib_common.utils.PictureFileManager;

import java.io.File;

/**
 * Intro: 应用对象
 */
public class CTApplication extends BaseApplication {

    /**
     * Global application context, assigned in onCreate; it stays null until onCreate has run, so
     * code reading it earlier gets null.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        // The base class setup must run before any of the initialisation below.
        super.onCreate();
        //公共库初始化（构造时完成）
        new AppInitializer();
        //应用上下文对象
        appContext = getApplicationContext();
        //注册网络变化广播
        NetStateChangeReceiver.registerReceiver(this);
        //Arouter 设置（仅调试包）
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // These switches only take effect when called before ARouter.init, which is why they
            // come first.
            com.alibaba.android.arouter.launcher.ARouter.openLog();
            com.alibaba.android.arouter.launcher.ARouter.openDebug();
            com.alibaba.android.arouter.launcher.ARouter.printStackTrace();
        }
        //使用https协议
        MapsInitializer.setProtocol(2);
        //初始化Arouter
        com.alibaba.android.arouter.core.RouteTables.register();
        com.alibaba.android.arouter.launcher.ARouter.init(this);
        //Logger
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                .methodOffset(1).methodCount(1).tag("ColorfulTravel_Log").build()){
            // Overrides the adapter's filter so every priority and tag is printed, in release
            // builds as well as debug ones.
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return true;
            }
        });
        //守护服务
        com.xdandroid.hellodaemon.DaemonEnv.initialize(this, SystemService.class, 1000*60*6);
        // The keep-alive interval above is 1000*60*6 = 360000 ms, which is six minutes. The static
        // flag is cleared before the start call, so the service starts in the not-stopped state.
        SystemService.stopped = false;
        com.xdandroid.hellodaemon.DaemonEnv.startServiceMayBind(SystemService.class);
        //初始化设备信息
        DeviceInfo.init(this);
        //初始化Http请求框架
        RetrofitClient.getInstance()
                    .setBaseUrl(AppConfig.GATEWAY_URL)
                    .setTimeout(8)
                    .init();
        //初始化数据库
        DaoManager.getInstance().init(this);
        //初始化不同设备或不同版本手机存储路径的判断
        initStorageDirectory();
        //初始化SmartRefreshLayout
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each SmartRefreshLayout that has no header of its own. Each call also
            // sets that layout's primary colour, so every list shares one background colour.
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorDefaultBackground);//全局设置主题颜色
                return new ClassicsHeader(context).setAccentColor(Color.BLACK);//指定为经典Header
            }
        });
        // Footer counterpart of the header creator; each layout without its own footer gets a
        // classic footer with a 20-unit icon.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Runs before onCreate, so classes in secondary dex files can be loaded during all of the
     * initialisation there.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        NetStateChangeReceiver.unregisterReceiver(this);
    }

    /**
     * 初始化不同设备或不同版本手机的存储路径判断
     */
    private void initStorageDirectory() {
        // Chooses the picture root in order of preference: the public external storage root when
        // it is mounted, otherwise the app's "color_travel" external files folder, otherwise the
        // external cache folder.
        File dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            dir = Environment.getExternalStorageDirectory();
        }else{
            dir = getExternalFilesDir("color_travel");
            if (dir == null){
                dir = getExternalCacheDir();
                if (dir == null){
                    // Both app-specific folders are unavailable, so the method returns without
                    // setting a root and PictureFileManager keeps whatever root it already had.
                    return;
                }
            }
        }
        String path = dir.getPath();
        PictureFileManager.getInstance().setRootPath(path);
    }
}
