/*
 * Runs one suspend block as a coroutine and routes its result or failure to optional callbacks,
 * posting LOADING, NORMAL or ERROR page states to a LiveData. Building an instance launches the
 * job on Dispatchers.Main. The block itself runs in the scope's context plus the given context,
 * optionally under a timeout, and its value comes back to the main coroutine. Callbacks are set by
 * chaining onSuccess, onError and setOnHttpError after create. On failure, the HTTP handler and
 * then the server-code handler may claim the error by returning true, which skips onError;
 * onFinally runs in every case.
 */
package com.welsalia.base.coroutine

import androidx.lifecycle.MutableLiveData
import com.welsalia.base.arch.PageState
import com.welsalia.base.arch.PageStateType
import com.welsalia.base.net.exception.ErrorKind
import com.welsalia.base.net.exception.RetrofitException
import errors.ServerErrorCodes
import executor.RequestExecutor
import java.lang.reflect.Type
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.Logger
import retrofit2.HttpException

/**
 * The job is launched in the constructor, so each instance runs once and the setters only
 * configure how that one run reports.
 */
class Coroutine<T>(
    val scope: CoroutineScope,
    context: CoroutineContext,
    val pageState: MutableLiveData<PageState>?,
    private val block: suspend CoroutineScope.() -> T
){
    /**
     * This is launched during construction, before the callback fields below are initialised to
     * null. Dispatchers.Main dispatches the body instead of running it inline, so the body reads
     * those fields later, after the chained setters have stored them.
     */
    private val job: Job = executeInternal(
        scope, context, block
    )

    private var onStart: VoidCallback? = null
    private var onSuccess: ValueCallback<T>? = null
    /**
     * When set, execution goes through its RequestExecutor instead of calling block directly.
     */
    private var request: TypedCallback<T>? = null
    private var onError: ValueCallback<Throwable>? = null

    /**
     * This handler is consulted only for a RetrofitException of kind SERVER whose response code is
     * listed by ServerErrorCodes.
     */
    private var retrofitErrorCallback: BooleanCallback<Throwable>? = null

    // 处理 Http 错误 (404,500,...)
    private var httpErrorCallback: BooleanCallback<Throwable>? = null

    private var onFinally: VoidCallback? = null

    /**
     * This is the limit for block in milliseconds; null, zero or a negative value means no limit.
     */
    private var timeMillis: Long? = null


    private fun executeInternal(
        scope: CoroutineScope,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): Job = (scope + Dispatchers.Main).launch {
        try {
            // A callback's context is added to the launching coroutine's context, so its elements,
            // such as a dispatcher, replace Main for that callback only; a null context keeps
            // Main.
            onStart?.let { cb ->
                if(cb.context == null){
                    cb.block(this)
                }else{
                    withContext(coroutineContext + cb.context) {
                        cb.block(this)
                    }
                }
            }
            // 表示开始请求
            pageState?.setValue(PageState(type = PageStateType.LOADING))
            val req = request
            if (req != null) {
                // The first lambda fetches the value, the second passes it to the request's own
                // block, and the third passes it to onSuccess; the last two switch back to Main
                // themselves.
                req.callback!!.execute(req.name, req.type, {
                    val timeout = timeMillis ?: 0L
                    // With create's defaults this is the default scope's context plus
                    // Dispatchers.IO, so block runs off the main thread.
                    withContext(scope.coroutineContext + context) {
                        if (timeout > 0) {
                            // Example: with timeMillis 5000 and a slower block, withTimeout throws
                            // TimeoutCancellationException after 5 s. That exception is neither an
                            // HttpException nor a RetrofitException, so it ends in onError and the
                            // ERROR state.
                            withTimeout(timeout) { block() }
                        } else block()
                    }
                }, { value ->
                    withContext(Dispatchers.Main) {
                        if(req.context == null){
                            req.block(this, value)
                        }else{
                            withContext(coroutineContext + req.context) {
                                req.block(this, value)
                            }
                        }
                    }
                }, { value ->
                    withContext(Dispatchers.Main) {
                        onSuccess?.let { cb ->
                            if(cb.context == null){
                                cb.block(this, value)
                            }else{
                                withContext(coroutineContext + cb.context) {
                                    cb.block(this, value)
                                }
                            }
                        }
                    }
                })
            } else {
                val result = run {
                    /**
                     * 这个在默认上下文下执行。
                     */
                    val timeout = timeMillis ?: 0L
                    withContext(scope.coroutineContext + context) {
                        if (timeout > 0) {
                            withTimeout(timeout) { block() }
                        } else block()
                    }

                }
                // This runs back on the main coroutine once withContext has returned the result.
                onSuccess?.let { cb ->
                    if(cb.context == null){
                        cb.block(this, result)
                    }else{
                        withContext(coroutineContext + cb.context) {
                            cb.block(this, result)
                        }
                    }
                }
            }
            // 如果请求成功，则清除请求状态
            pageState?.setValue(PageState(type = PageStateType.NORMAL))
        } catch (e: Throwable) {
            // It stays false unless a handler runs and returns true; a handler that throws is
            // logged and leaves it false.
            var errHandled = false
            if (e is HttpException) {
                try {
                    errHandled = httpErrorCallback?.let {
                        if(it.context == null){
                            it.block(this, e)
                        }else{
                            // withContext suspends, without blocking the main thread, until the
                            // callback returns its Boolean.
                            withContext(coroutineContext + it.context) {
                                it.block(this, e)
                            }
                        }
                    }?: false
                } catch (e: Exception) {
                    Logger.log("executeInternal HttpException: ${e.message}")
                }
            }

            // The server-code handler is tried only if the HTTP handler did not claim the error.
            if (errHandled == false) {
                if(e is RetrofitException && e.errorKind == ErrorKind.SERVER){
                    // Only codes returned by ServerErrorCodes.getCodes reach the handler; any
                    // other SERVER error falls through to onError.
                    if (ServerErrorCodes.getCodes().contains(e.commonResponse?.code?.toInt())) {
                        try {
                            errHandled = retrofitErrorCallback?.let {
                                if(it.context == null){
                                    it.block(this, e)
                                }else{
                                    withContext(coroutineContext + it.context) {
                                        it.block(this, e)
                                    }
                                }
                            } ?: false
                        }catch (e:Exception){
                            Logger.log("executeInternal HttpException: ${e.message}")
                        }
                    }
                }
            }

            // A handled error restores NORMAL without calling onError.
            if (errHandled) {
                // 事前推送，控制请求状态
                pageState?.setValue(PageState(type = PageStateType.NORMAL))
            } else {
                // onError runs before the ERROR state is posted, so observers see that state only
                // after onError returns.
                onError?.let { cb ->
                    if(cb.context == null){
                        cb.block(this, e)
                    }else{
                        withContext(coroutineContext + cb.context) {
                            cb.block(this, e)
                        }
                    }
                }
                // 如果失败，保留请求状态，并保留异常
                pageState?.setValue(PageState(type = PageStateType.ERROR, error = e))
            }
        } finally {
            // This runs after either path, once that path's page state has been posted.
            onFinally?.let { cb ->
                if(cb.context == null){
                    cb.block(this)
                }else{
                    withContext(coroutineContext + cb.context) {
                        cb.block(this)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This scope is shared by every instance created without an explicit scope. MainScope uses
         * a SupervisorJob, so one failing job does not cancel the others.
         */
        private val defaultScope = MainScope()
        /**
         * The defaults are the shared main scope, block running on Dispatchers.IO, and no page
         * state; the job starts before this returns.
         */
        fun <T> create(
            scope: CoroutineScope = defaultScope,
            context: CoroutineContext = Dispatchers.IO,
            state: MutableLiveData<PageState>? = null,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> {
            return Coroutine(scope, context, state, block)
        }
    }


    /**
     * Each setter replaces any earlier callback of its kind and returns this for chaining.
     */
    fun onError(context: CoroutineContext? = null,block: suspend CoroutineScope.(Throwable) -> Unit): Coroutine<T> {
        onError = ValueCallback(context,block)
        return this
    }

    /**
     * This is called only for retrofit2.HttpException; returning true treats the error as handled
     * and posts NORMAL.
     */
    fun setOnHttpError(context:CoroutineContext? = null, block: suspend CoroutineScope.(Throwable) -> Boolean): Coroutine<T> {
        httpErrorCallback = BooleanCallback(context,block)
        return this
    }

    fun onSuccess(context:CoroutineContext? = null, block: suspend CoroutineScope.(T) -> Unit): Coroutine<T> {
        onSuccess = ValueCallback(context,block)
        return this
    }

    private class Placeholder<T>

    /**
     * It passes a null context and a no-op block to its parent; name, type and callback are the
     * arguments handed to RequestExecutor.execute.
     */
    inner class TypedCallback<VALUE> protected constructor() : ValueCallback<VALUE>(null,{}) {

        var name: String? = null
        var callback: RequestExecutor? = null
        var type: Type? = null
    }

    /**
     * It pairs an optional extra context with a suspend lambda; a null context runs the lambda in
     * the launching coroutine's context.
     */
    open inner class ValueCallback<VALUE>(val context: CoroutineContext?= null,internal val block: suspend CoroutineScope.(VALUE) -> Unit)

    /**
     * The lambda's Boolean result decides whether an error counts as handled.
     */
    open inner class BooleanCallback<VALUE>(val context: CoroutineContext?= null,internal val block: suspend CoroutineScope.(VALUE) -> Boolean)

    inner class VoidCallback(val context: CoroutineContext?= null,internal val block: suspend CoroutineScope.() -> Unit)

}
