/*
 * Completion listener that passes the task's result to an OnSuccessListener, on the given
 * executor, only when the task succeeded and was not canceled.
 */
package app.task;

import app.tasks.OnCompleteListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;

import java.util.concurrent.Executor;

public final class SuccessCallback<TResult> implements OnCompleteListener<TResult> {

    private final Object lock = new Object();

    // 记录执行的Executor、回调监听器
    private OnSuccessListener<TResult> successListener;

    private Executor executor;

    SuccessCallback(Executor executor, OnSuccessListener<TResult> successListener) {
        this.successListener = successListener;
        this.executor = executor;
    }


    @Override
    public final void onComplete(final Task<TResult> task) {
        // 判断Task是否成功结束, 且未取消执行结果
        if (task.isSuccessful() && !task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The lock belongs to this callback, so it orders only this listener's own
                    // calls and not other listeners.
                    synchronized (lock) {
                        // 调用成功监听器的成功回调方法
                        if (successListener != null) {
                            successListener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }

}
