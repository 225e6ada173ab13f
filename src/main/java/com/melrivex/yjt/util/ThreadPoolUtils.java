/*
 * Runs background tasks on one lazily created, shared thread pool and offers ways to shut it down
 * or wait for it. execute and submit create the pool on first use and build a new one after a
 * shutdown, each time reusing the same static queue.
 */
package com.melrivex.yjt.util;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtils {
	private static final String TAG = ThreadPoolUtils.class.getSimpleName();
	private static volatile ThreadPoolExecutor threadPool;
	private static final int CORE_POOL_SIZE = 4;
	private static final int MAX_POOL_SIZE = 8;
	private static final int KEEP_ALIVE_TIME = 5;
	/**
	 * With 500 slots, threads beyond the 4 core ones start only once the queue is full; with 8
	 * busy threads and a full queue, the oldest queued task is dropped.
	 */
	private static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(500);
	private ThreadPoolUtils(){}

	private static void createPool() {
		if (threadPool == null || (threadPool != null && threadPool.isShutdown())) {
			synchronized (ThreadPoolUtils.class) {
				// Checked again under the lock so two callers racing past the first test do not
				// both build a pool.
				if (threadPool == null || (threadPool != null && threadPool.isShutdown())) {
					threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
							workQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
				}
			}
		}
	}
	
	public static void execute(Runnable runnable) {
		createPool();
		threadPool.execute(runnable);
	}
	
	public static Future<?> submit(Runnable runnable) {
		createPool();
		return threadPool.submit(runnable);
	}

	public static synchronized boolean shutDownAndWait() {
		if (threadPool != null && !threadPool.isShutdown()) {
			try {
				threadPool.shutdown();
				// 该方法将会导致线程不断查询线程池的状态，直到所有任务都完成之后或者超过指定的超时时间，最好需要配合 shutdown() or shutdownNow() 一起使用。
				threadPool.awaitTermination(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Logger.error(TAG, e.getMessage());
			}
		}
		// isShutdown is true as soon as shutdown() has run, so true does not mean every task
		// finished within the 10 seconds.
		return threadPool == null || threadPool.isShutdown();
	}

	public static synchronized boolean shutDown() {
		if (threadPool != null && !threadPool.isShutdown()) {
			threadPool.shutdown();
		}
		return threadPool == null || threadPool.isShutdown();
	}

	public static synchronized List<Runnable> shutDownNow(){
		List<Runnable> runnables = null;
		if (threadPool != null && !threadPool.isShutdown()) {
			runnables = threadPool.shutdownNow();
		}
		// Null when there was no live pool; otherwise the queued tasks that never started.
		return runnables;
	}

	public static synchronized boolean terminated() {
		// Polls in 50-microsecond waits until the pool terminates; returns true at once with no
		// pool, false only if interrupted.
		boolean terminated = true;
		try {
			boolean isDone;
			do {
				// 该方法将会导致线程不断查询线程池的状态，直到所有任务都完成之后或者超过指定的超时时间
				isDone = threadPool != null && !threadPool.awaitTermination(50, TimeUnit.MICROSECONDS);
			} while (isDone);
		} catch (InterruptedException e) {
			Logger.error(TAG, e.getMessage());
			terminated = false;
		}
		return terminated;
	}

}
