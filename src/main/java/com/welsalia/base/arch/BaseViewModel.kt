package com.welsalia.base.arch

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welsalia.base.coroutine.Coroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of every view model: runs blocks through [Coroutine] and registers on the event bus when the
 * subclass has subscriber methods.
 */
open class BaseViewModel(application: Application) : ViewModel() {

    val pageState = MutableLiveData<PageState>()

    /** A shared view model is kept by its screen for the whole host; the flag is read by the screens. */
    open val isSharedViewModel: Boolean
        get() = useSharedState()

    open fun useSharedState(): Boolean = false

    open fun needEventBus(): Boolean = javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }

    init {
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /** Runs [block] on the IO dispatcher; callbacks come back on the main thread. */
    fun <T> execute(block: suspend CoroutineScope.() -> T): Coroutine<T> =
        Coroutine.create(viewModelScope, Dispatchers.IO, pageState, block)

    fun <T> executeOnIo(block: suspend CoroutineScope.() -> T): Coroutine<T> =
        Coroutine.create(viewModelScope, Dispatchers.IO, null, block)

    /** Runs [block] on the main dispatcher. */
    fun <T> launch(block: suspend CoroutineScope.() -> T): Coroutine<T> =
        Coroutine.create(viewModelScope, Dispatchers.Main, null, block)

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
