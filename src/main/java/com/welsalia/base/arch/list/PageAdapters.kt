package com.welsalia.base.arch.list

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.welsalia.base.arch.list.adapter.CommonAdapter

/** An adapter that shows each item in [layoutId], bound to [variableId]. */
fun <T> createPageAdapter(
    layoutId: Int,
    variableId: Int,
    itemCallback: DiffUtil.ItemCallback<in T>,
    lifecycleOwner: LifecycleOwner?
): CommonAdapter<T> = CommonAdapter<T>(variableId = variableId, itemCallback = itemCallback).apply {
    layoutIdArg = layoutId
    this.lifecycleOwner = lifecycleOwner
}
