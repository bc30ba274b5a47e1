/*
 * Creates threads through a delegate factory, then renames and configures them from settings
 * collected by a builder. build hands the builder's current settings to a new factory and clears
 * them, so one builder can produce several independently configured factories. Settings left null
 * keep whatever the delegate set, and without a delegate Executors.defaultThreadFactory is used.
 */
package com.zalronia.colorful_travel.ui.map;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements java.util.concurrent.ThreadFactory {

    public static class Builder {
        private ThreadFactory delegate;
        private Thread.UncaughtExceptionHandler uncaughtHandler;
        private String namePattern;
        private Integer priority;
        private Boolean daemon;

        public Builder setDaemon(boolean daemon) {
            this.daemon = daemon;
            return this;
        }

        /**
         * Throws NullPointerException on null, so a stored pattern is never null until reset.
         */
        public Builder setNamePattern(String namePattern) {
            if (namePattern != null) {
                this.namePattern = namePattern;
            } else {
                throw new NullPointerException("Naming pattern must not be null!");
            }
            return this;
        }

        public void reset() {
            delegate = null;
            uncaughtHandler = null;
            namePattern = null;
            priority = null;
            daemon = null;
        }

        /**
         * Settings are copied before reset, so the returned factory keeps them while the builder
         * starts empty again.
         */
        public NamedThreadFactory build() {
            NamedThreadFactory result = new NamedThreadFactory(this);
            reset();
            return result;
        }
    }

    private final String namePattern;
    private final Integer priority;
    private final Boolean daemon;
    private final Thread.UncaughtExceptionHandler uncaughtHandler;
    private final AtomicLong threadCount;
    private final ThreadFactory delegate;

    /**
     * The counter advances only when a pattern is set, and the AtomicLong gives concurrent calls
     * distinct numbers: the first thread from the "caroverlay-schedule-pool-%d" pattern is named
     * caroverlay-schedule-pool-1. A pattern with no %d placeholder gives every thread the same
     * name.
     */
    private void configure(Thread thread) {
        if (getNamePattern() != null) {
            Long count = threadCount.incrementAndGet();
            thread.setName(String.format(getNamePattern(), count));
        }
        if (getUncaughtExceptionHandler() != null) {
            thread.setUncaughtExceptionHandler(getUncaughtExceptionHandler());
        }
        if (getPriority() != null) {
            thread.setPriority(getPriority());
        }
        if (getDaemon() != null) {
            thread.setDaemon(getDaemon());
        }
    }

    public final Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        return uncaughtHandler;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = getDelegate().newThread(runnable);
        configure(thread);
        return thread;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private NamedThreadFactory(Builder builder) {
        this.delegate = builder.delegate == null ? Executors.defaultThreadFactory() : builder.delegate;
        this.namePattern = builder.namePattern;
        this.priority = builder.priority;
        this.daemon = builder.daemon;
        this.uncaughtHandler = builder.uncaughtHandler;
        this.threadCount = new AtomicLong();
    }

    public final ThreadFactory getDelegate() {
        return delegate;
    }

    public final String getNamePattern() {
        return namePattern;
    }

    public final Boolean getDaemon() {
        return daemon;
    }

    public final Integer getPriority() {
        return priority;
    }
}
