package com.welsalia.base.arch.list.loadmore

/** The footer a paged list shows while it loads its next page: none, or a loading line. */
enum class LoadMoreType { NONE, DEFAULT }
