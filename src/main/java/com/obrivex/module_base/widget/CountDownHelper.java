/*
 * Runs a callback once a second on a private daemon thread, passing the tick count 1, 2, 3 and so
 * on. Each start cancels any earlier run first, so calling start again replaces the old schedule
 * instead of adding a second one.
 */
package com.obrivex.module_base.widget;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 每秒回调一次，参数是第几次；回调在后台线程，调用方自己切回主线程
 */
public class CountDownHelper {

    private ScheduledExecutorService executor;
    private long tick;

    public void start(Function1<Long, Unit> onTick) {
        cancel();
        tick = 0;
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "count-down");
            thread.setDaemon(true);
            return thread;
        });
        // The first call comes one second after start, and ++tick increments before passing the
        // value, so onTick sees 1, then 2.
        executor.scheduleAtFixedRate(() -> onTick.invoke(++tick), 1, 1, TimeUnit.SECONDS);
    }

    public void cancel() {
        if (executor != null) {
            // shutdownNow interrupts the timer thread and drops any pending ticks.
            executor.shutdownNow();
            executor = null;
        }
    }
}
