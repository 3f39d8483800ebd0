package listadapter

import com.welsalia.base.arch.list.adapter.CommonAdapter
import diff.DiffCallback

/** A list adapter whose subclass names the item layout; each item is bound to [variableId]. */
abstract class BaseListAdapter<T : Any>(diffCallback: DiffCallback<T>, variableId: Int) :
    CommonAdapter<T>(variableId = variableId, itemCallback = diffCallback) {
    abstract fun getItemViewLayout(viewType: Int): Int

    override fun getLayoutId(): Int = getItemViewLayout(0)
}
