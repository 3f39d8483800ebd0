package com.welsalia.base.arch

/** How a list load treats what is shown: start again from the first page, or append the next. */
enum class LoadType { REFRESH, LOAD_MORE }
