/*
 * Supplies EventBus with prebuilt subscriber data for the receiverMessage(Intent) handler of
 * BaseActivity and BaseFragment, both delivered on the main thread. The static block fills a
 * class-keyed map once, when the class loads. BaseApplication passes an instance to the bus
 * builder, and the bus then queries getSubscriberInfo with each class it registers.
 */
package com.zalronia.lib_common;

import android.content.Intent;

import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact class and written only during static initialisation, so later reads never
     * change it.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        register(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("receiverMessage", Intent.class, ThreadMode.MAIN)
        }));
        register(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("receiverMessage", Intent.class, ThreadMode.MAIN)
        }));
    }

    private static void register(SubscriberInfo subscriberInfo) {
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Only the two listed classes match exactly, and any other class, subclasses included,
        // gets null.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
