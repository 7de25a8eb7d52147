/*
 * Holds four executors shared through one singleton: a two-thread scheduler, plus single-thread
 * executors for tasks, uploads and reports. Each single-thread executor has an unbounded queue, so
 * its work runs one job at a time in submission order and is not refused for lack of space. Every
 * thread factory names its threads and installs an uncaught-exception handler that logs the thread
 * name with the error.
 */
package com.zx.cache;

import com.calvevan.app.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ThreadPools {

	/* singleton */
	public static class InstanceHolder {
		
		public static final ThreadPools instance = new ThreadPools();
	}
	
	/**
	 * Used only by scheduler threads. getAndIncrement gives each new thread a numeric suffix
	 * starting at 1, so the first thread gets 1 and the second gets 2.
	 */
	public static final AtomicInteger threadCounter = new AtomicInteger(1);
	
	/**
	 * Core size 2: scheduled and delayed tasks run on at most two threads, and the rest wait in
	 * the queue.
	 */
	public ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(2,
			new ThreadFactory() {
				@Override
				public Thread newThread(final Runnable r) {
					final Thread thread = new Thread(r);
					thread.setName(LogBuilder.create(StringDecoder.decode("")).append(threadCounter.getAndIncrement()).toString());
					thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
						
						@Override
						public void uncaughtException(final Thread t, final Throwable e) {
							Logger.error(LogBuilder.create(StringDecoder.decode("")).append(t.getName()).toString(), e);
						}
					});
					return thread;
				}
			});
	
	/**
	 * Core and maximum size 1 with zero keep-alive: the single thread is created on the first
	 * submit and then kept. SdkManager.init queues its setup here, so a long task delays every
	 * later one.
	 */
	public ThreadPoolExecutor taskExecutor = new ThreadPoolExecutor(1, 1,
			0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>() /* 工作队列 */,
			new ThreadFactory() {
				
				@Override
				public Thread newThread(final Runnable r) {
					final Thread thread = new Thread(r);
					// All threads of this pool share one fixed name, unlike the numbered scheduler
					// threads.
					thread.setName(StringDecoder.decode(""));
					thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
						
						@Override
						public void uncaughtException(final Thread t, final Throwable e) {
							Logger.error(LogBuilder.create(StringDecoder.decode("")).append(t.getName()).toString(), e);
						}
					});
					return thread;
				}
			});
	
	public ThreadPoolExecutor uploadExecutor = new ThreadPoolExecutor(1, 1,
			0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>() /* 工作队列 */,
			new ThreadFactory() {
				
				@Override
				public Thread newThread(final Runnable r) {
					final Thread thread = new Thread(r);
					thread.setName(StringDecoder.decode(""));
					thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
						
						@Override
						public void uncaughtException(final Thread t, final Throwable e) {
							Logger.error(LogBuilder.create(StringDecoder.decode("")).append(t.getName()).toString(), e);
						}
					});
					return thread;
				}
			});
	
	public ThreadPoolExecutor reportExecutor = new ThreadPoolExecutor(1, 1,
			0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>() /* 工作队列 */,
			new ThreadFactory() {
				
				@Override
				public Thread newThread(final Runnable r) {
					final Thread thread = new Thread(r);
					thread.setName(StringDecoder.decode(""));
					thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
						
						@Override
						public void uncaughtException(final Thread t, final Throwable e) {
							Logger.error(LogBuilder.create(StringDecoder.decode("")).append(t.getName()).toString(), e);
						}
					});
					return thread;
				}
			});
	
	
	public ThreadPools() {
	}
}
