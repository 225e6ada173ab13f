/*
 * Runs background tasks on one shared thread pool that is created on first use and created again
 * if it has been shut down. The pool keeps four core threads and only adds threads, up to eight,
 * once the 500-slot queue is full. Extra threads end after 5 seconds idle. When the queue is full
 * and all eight threads are busy, the oldest waiting task is dropped to make room.
 */
package com.melrivex.yjt.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务执行器,通过对线程池的封装
 * 实现对任务的统一调度及管理
 */
public class TaskExecutor {
    private static final String TAG = TaskExecutor.class.getSimpleName();

    //线程池执行器
    private static volatile ThreadPoolExecutor executor;

    private static BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(500);

    /**
     * 私有构造方法，不允许实例化
     */
    private TaskExecutor() {

    }

    private static void ensureExecutor() {
        //双重检查锁定
        if (executor == null || executor != null && executor.isShutdown()) {
            synchronized (TaskExecutor.class) {
                if (executor == null || executor != null && executor.isShutdown()) {
                    //四个核心线程，最多八个线程，设定不活动时间为5s，时间单位为：秒
                    //采用DiscardOldestPolicy()策略，丢弃最老的任务
                    executor = new ThreadPoolExecutor(4, 8, 5L, TimeUnit.SECONDS, taskQueue,
                            new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }
    }

    public static void execute(Runnable task) {
        ensureExecutor();

        // Never blocks or throws for a full pool: the oldest queued task is silently discarded
        // instead.
        executor.execute(task);
    }
}
