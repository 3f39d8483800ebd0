/*
 * Completion listener that calls an OnFailureListener with the task's exception, on the given
 * executor, only when the task ended unsuccessfully and was not canceled.
 */
package app.task;

import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.Task;

import java.util.concurrent.Executor;

public final class FailureCallback<TResult> implements OnCompleteListener<TResult> {
    private final Object lock = new Object();

    private OnFailureListener failureListener;

    private Executor executor;

    // 记录回调监听器
    FailureCallback(Executor executor, OnFailureListener failureListener) {
        this.failureListener = failureListener;
        this.executor = executor;
    }


    @Override
    public final void onComplete(final Task<TResult> task) {
        // 判断Task是否未成功且未取消
        if (!task.isSuccessful() && !task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // Runs of this one callback are serialized on its own lock, even when the
                    // executor uses several threads.
                    synchronized (lock) {
                        // 调用失败监听器的失败回调方法
                        if (failureListener != null) {
                            failureListener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
