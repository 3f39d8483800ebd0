package com.welsalia.base.arch

enum class PageStateType { LOADING, NORMAL, ERROR }

/** State of a page's request: loading, shown, or failed with [error]. */
class PageState(val type: PageStateType, val error: Throwable? = null)
