/*
 * Task that completes once, either with a result or an exception, and delivers the outcome to
 * listeners added before or after completion. One lock guards the completion flag, result,
 * exception and the listener list. setResult and setException mark the task complete and notify
 * the listeners, while addListener either queues a listener or calls it at once. The success and
 * failure variants wrap the caller's listener in a callback that checks the outcome and runs it on
 * an executor.
 */
package app.task;

import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;
import app.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

// 继承自Task
public final class CompletableTask<TResult> extends Task<TResult> {
    /**
     * Guards completed, exception, result and listeners; setResult and setException also call
     * notifyAll on it.
     */
    private final Object lock = new Object();

    // 是否已执行完毕, 无论成功或失败
    private boolean completed;

    // 是否被取消
    private volatile boolean canceled;

    // 错误信息, 如果发生异常, 需要放在这里面
    private Exception exception;

    private TResult result;

    // 监听者列表
    private List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    /**
     * Without an executor, callbacks run on TaskExecutors' default executor.
     */
    @Override
    public final Task<TResult> addOnSuccessListener(final OnSuccessListener<TResult> successListener) {
        return addOnSuccessListener(TaskExecutors.defaultExecutor(), successListener);
    }

    @Override
    public final Task<TResult> addOnFailureListener(final OnFailureListener failureListener) {
        return addOnFailureListener(TaskExecutors.defaultExecutor(), failureListener);
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Before completion this returns null; after a failure it throws the stored exception wrapped
     * in a RuntimeException.
     */
    @Override
    public final TResult getResult() {
        synchronized (lock) {
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public final boolean isCanceled() {
        return canceled;
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            return completed && !isCanceled() && exception == null;
        }
    }

    /**
     * Only the first completion counts: for example, after setResult("a") a later setException(e)
     * returns early and the task stays successful with "a".
     */
    public final void setException(Exception exception) {
        synchronized (lock) {
            // 如果已执行完毕则直接返回
            if (completed) {
                return;
            } else {
                completed = true;
                // 记录错误消息
                this.exception = exception;
            }

            // 唤醒所有等待该锁的线程
            lock.notifyAll();
            // 通知监听者已执行完毕
            notifyListeners();
        }
    }

    public final void setResult(TResult result) {
        synchronized (lock) {
            // 判断是否已执行完毕
            if (completed) {
                return;
            } else {
                completed = true;
                this.result = result;
            }

            // 唤醒所有等待该锁的线程
            lock.notifyAll();
            // 通知监听者已执行完毕
            notifyListeners();
        }
    }

    // 通知监听者
    private void notifyListeners() {
        synchronized (lock) {
            for (OnCompleteListener<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // Safe to clear because completed is already true, so addListener never adds to the
            // list again and calls new listeners directly.
            listeners = null;
        }
    }

    // 添加失败监听
    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener failureCallback) {
        return addListener(new FailureCallback<TResult>(executor, failureCallback));
    }

    // 添加成功监听
    public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> successCallback) {
        return addListener(new SuccessCallback<TResult>(executor, successCallback));
    }

    // 添加监听器, 已执行完毕时立即回调
    private Task<TResult> addListener(OnCompleteListener<TResult> listener) {
        boolean isComplete;

        synchronized (lock) {
            // 判断是否已执行完毕
            isComplete = isComplete();
            if (!isComplete) {
                listeners.add(listener);
            }
        }

        if (isComplete) {
            listener.onComplete(this);
        }

        return this;
    }

    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }
}
