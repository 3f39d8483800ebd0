package bus

import org.greenrobot.eventbus.EventBus

/** Posts events on the app's one event bus. */
class EventDispatcher private constructor() {
    fun post(event: Any) = EventBus.getDefault().post(event)

    companion object {
        private val instance = EventDispatcher()
        @JvmStatic
        fun getInstance(): EventDispatcher = instance
    }
}
