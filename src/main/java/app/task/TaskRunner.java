/*
 * Runs a Callable on a given executor and returns a Task that completes with its return value or
 * with the exception it throws.
 */
package app.task;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskRunner {

    // 添加任务
    public final <TResult> Task<TResult> submit(final Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> completion = new TaskCompletionSource<>();

        try {
            // execute itself can throw, for example when the executor rejects the work, and that
            // exception also completes the task, so callers always get a task.
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // 记录执行结果
                        completion.setResult(callable.call());
                    } catch (Exception e) {
                        // 捕获并记录异常
                        completion.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            //捕获并记录异常
            completion.setException(e);
        }

        // 返回Task
        return completion.getTask();
    }

}
