package com.welsalia.base.arch.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import listener.ItemClickListener

/**
 * A list adapter that inflates one data-binding layout per item and binds the item to it.
 *
 * @param variableId the layout variable that receives the item ([pageId] when this is 0)
 * @param listenerVariableId the layout variable that receives [listener], if the layout has one
 * @param pageId the item variable for callers that name it so
 * @param reserved kept for callers that pass it; not read
 */
open class CommonAdapter<T>(
    private val variableId: Int = 0,
    private val listenerVariableId: Int = 0,
    private val pageId: Int = 0,
    private val reserved: Int = 0,
    itemCallback: DiffUtil.ItemCallback<in T>? = null,
    listHelper: DiffUtil.ItemCallback<in T>? = null,
    diffCallback: DiffUtil.ItemCallback<in T>? = null,
    private val listener: ItemClickListener<T>? = null,
    private val itemClickListener: ItemClickListener<T>? = null,
) : ListAdapter<T, BaseViewHolder<ViewDataBinding>>(pick(itemCallback, listHelper, diffCallback)) {

    /** Set by [com.welsalia.base.arch.list.createPageAdapter]; subclasses override a layout member instead. */
    internal var layoutIdArg: Int = 0
    var lifecycleOwner: LifecycleOwner? = null

    /** Told of taps on items when the adapter was given no listener. */
    var onItemClick: ((android.view.View, T, Int) -> Unit)? = null

    open fun itemLayoutId(): Int = layoutIdArg
    open val itemLayoutId: Int get() = itemLayoutId()
    open fun getLayoutId(): Int = itemLayoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), getLayoutId(), parent, false
        )
        return BaseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ViewDataBinding>, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.setVariable(if (variableId != 0) variableId else pageId, item)
        val clickListener = itemClickListener ?: listener
        if (listenerVariableId != 0 && clickListener != null) binding.setVariable(listenerVariableId, clickListener)
        lifecycleOwner?.let { binding.lifecycleOwner = it }
        binding.executePendingBindings()
        if (clickListener != null || onItemClick != null) {
            holder.itemView.setOnClickListener {
                val p = holder.bindingAdapterPosition
                if (p != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                    if (clickListener != null) clickListener.onItemClick(holder.itemView, it, getItem(p), p)
                    else onItemClick?.invoke(it, getItem(p), p)
                }
            }
        }
    }

    /** The items shown, in order. */
    val data: List<T> get() = currentList

    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun <T> pick(vararg callbacks: DiffUtil.ItemCallback<in T>?): DiffUtil.ItemCallback<T> =
            (callbacks.firstOrNull { it != null } ?: EQUALS) as DiffUtil.ItemCallback<T>

        private val EQUALS = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
