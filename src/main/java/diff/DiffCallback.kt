package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Tells a list adapter which items are the same and unchanged: equal items are. */
open class DiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
