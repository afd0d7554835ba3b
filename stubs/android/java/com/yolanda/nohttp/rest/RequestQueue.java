/**
 * Stand-in for the NoHttp library (not served by Maven Central): a queue that sends requests on its
 * own small pool of worker threads and posts the listener calls to the main thread, in the order
 * onStart, onSucceed or onFailed, onFinish. cancelAll() drops what is pending and suppresses every
 * callback not yet delivered; stop() ends the threads.
 */
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestQueue {

    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Work<?>> works = new ArrayList<>();

    public RequestQueue(int threadCount) {
        executor = new ThreadPoolExecutor(threadCount, threadCount, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "NoHttp-RequestQueue");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        if (executor.isShutdown()) {
            return;
        }
        Work<T> work = new Work<>(what, request, listener);
        synchronized (works) {
            works.add(work);
        }
        work.future = executor.submit(work);
    }

    public void cancelAll() {
        synchronized (works) {
            for (Work<?> work : works) {
                work.canceled = true;
                if (work.future != null) {
                    work.future.cancel(false);
                }
            }
            works.clear();
        }
    }

    /** Ends the worker threads; a request added later is not sent. */
    public void stop() {
        executor.shutdown();
    }

    private class Work<T> implements Runnable {
        final int what;
        final Request<T> request;
        final OnResponseListener<T> listener;
        volatile boolean canceled;
        volatile Future<?> future;

        Work(int what, Request<T> request, OnResponseListener<T> listener) {
            this.what = what;
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (canceled) {
                return;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(what);
                }
            }, false);
            final Response<T> response = request.execute();
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (response.isFailed()) {
                        listener.onFailed(what, response);
                    } else {
                        listener.onSucceed(what, response);
                    }
                }
            }, false);
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(what);
                }
            }, true);
        }

        private void deliver(final Runnable call, final boolean last) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (canceled) {
                        return;
                    }
                    if (last) {
                        synchronized (works) {
                            works.remove(Work.this);
                        }
                    }
                    call.run();
                }
            });
        }
    }
}
