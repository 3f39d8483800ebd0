/*
 * Decodes thumbnails from one media source on a worker thread and hands each non-null bitmap, with
 * its timestamp, to a callback. Each call to addThumbnailRequests turns a time range into a queue
 * of timestamps, wraps it in a FutureTask and submits it to ThumbnailEngine, after cancelling the
 * previous unfinished batch. Decoder calls are serialized by mDecodeLock, so release can drop the
 * decoder while a batch is running, and any timestamps still queued then do nothing.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.thumbnail;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.FutureTask;

/**
 * 用于对单次FutureTask的任务进行处理,支持cancel（FutureTask自身支持）
 */
@KeepOriginal
public class ThumbnailTask {


    /**
     * Holds the most recently submitted batch, which is replaced on each addThumbnailRequests call
     * and is what cancelThumbnailRequests acts on.
     */
    private FutureTask mCurrentFutureTask;

    private HmcThumbnailCallback mThumbnailCallback;

    private HmcThumbnailDecoder mDecoder;

    //protects decoder operations.
    private Object mDecodeLock = new Object();

    private String TAG = "ThumbnailTask[" + hashCode() + "]";

    public ThumbnailTask(String mediaDataSource, HmcThumbnailCallback callback) {
        mThumbnailCallback = callback;
        long start = SystemClock.uptimeMillis();
        // The decoder is created synchronously here, so its cost, logged below, falls on the
        // thread that constructs the task.
        mDecoder = HmcThumbnailDecoder.create(mediaDataSource);
        SmartLog.d(TAG, "create decoder  cost: " + (SystemClock.uptimeMillis() - start) + "ms.");
    }

    /**
     * This is static and reaches the task only through a weak reference, so a queued FutureTask
     * does not keep the task reachable; if the task has been collected, the queue is dropped.
     */
    private static void runQueuedRequests(WeakReference weak, Queue<Long> requests) {
        ThumbnailTask current = (ThumbnailTask) weak.get();
        if (current == null) {
            return;
        }

        current.processMultiple(requests);
    }

    /**
     * Drains the queue in insertion order until poll returns null, decoding each timestamp in turn
     * on the same worker thread.
     */
    private void processMultiple(Queue<Long> requests) {
        while (true) {
            Long timestamp = requests.poll();
            if (timestamp == null) {
                break;
            }

            processOne(timestamp);
        }
    }

    private void processOne(long timestamp) {
        Bitmap bitmap = null;
        // The lock is held across the decode so release cannot free the decoder mid-call; a null
        // decoder means release already ran.
        synchronized (mDecodeLock) {
            if (mDecoder == null) {
                return;
            }

            long start = SystemClock.uptimeMillis();
            bitmap = mDecoder.getThumbnailAt(timestamp);
            SmartLog.d(TAG, "Got thumbnail for " + timestamp + ", cost " +
                    (SystemClock.uptimeMillis() - start) + "ms.");
        }

        // The callback runs outside the lock, and a decode that returns null is skipped without
        // notifying the callback.
        if (bitmap != null && mThumbnailCallback != null) {
            mThumbnailCallback.onImageAvailable(bitmap, timestamp);
        }
    }

    public void addThumbnailRequest(long time) {
        addThumbnailRequests(time, 0, 0);
    }

    public void addThumbnailRequests(final long startPoint, final long endPoint, long interval) {
        Queue requests = new LinkedList();
        // The interval == 0 test also keeps the modulo below from dividing by zero.
        if (interval == 0 || endPoint < startPoint) {
            // Single given time.
            requests.add(startPoint);
        } else {
            // An array of time frames within [startPoint, endPoint] by using [interval] to divide.
            long timestamp = startPoint;
            while (timestamp <= endPoint) {
                // Snaps each point down to a multiple of interval, so start 1050, end 3000 and
                // interval 1000 queue 1000, 2000 and 3000.
                timestamp = timestamp - (timestamp % interval);
                requests.add(timestamp);
                timestamp = timestamp + interval;
            }
        }

        int size = requests.size();
        SmartLog.d(TAG, "Adding thumbnail requests from " + startPoint + "ms to " + endPoint + "ms, interval is " + interval + "ms. And " + size + " requests were added.");

        // 取消之前未执行完的task并提交当前task
        cancelThumbnailRequests();
        // The weak reference is captured instead of this, for the reason given at
        // runQueuedRequests.
        WeakReference weak = new WeakReference(this);
        mCurrentFutureTask = new FutureTask(() -> runQueuedRequests(weak, requests), null);
        ThumbnailEngine.getInstance().submitTask(mCurrentFutureTask);
    }

    /**
     * 取消未执行或者没执行完的查询任务
     * 任务的取消只会在任务未结束前有效
     **/
    public void cancelThumbnailRequests() {
        if (mCurrentFutureTask == null) {
            return;
        }

        // A batch that has already finished needs no cancel, and a batch cancelled before it
        // starts never drains its queue.
        if (mCurrentFutureTask.isDone()) {
            return;
        }

        if (mCurrentFutureTask.isCancelled()) {
            return;
        }

        SmartLog.d(TAG, "Cancelling ");
        // Interrupts the thread if still running.
        mCurrentFutureTask.cancel(true);
    }

    /**
     * Cancels pending work first, then waits on mDecodeLock for any decode in progress, so the
     * decoder is released at most once and never while a decode holds it.
     */
    public synchronized void release() {
        SmartLog.i(TAG, "Releasing thumbnail decoder.");
        cancelThumbnailRequests();
        synchronized (mDecodeLock) {
            if (mDecoder != null) {
                mDecoder.release();
                mDecoder = null;
            }
        }
        SmartLog.i(TAG, "Thumbnail decoder is released.");
    }
}
