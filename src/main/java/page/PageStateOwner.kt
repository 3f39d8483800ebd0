package page

import com.welsalia.topon.module.common.PageState

/** A screen that says whether it is in front of the user. */
interface PageStateOwner {
    fun getPageState(): PageState
}
