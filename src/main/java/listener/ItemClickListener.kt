package listener

import android.view.View

/** Told when a list item is tapped: the item's root view, the view tapped, the item and its position. */
interface ItemClickListener<T> {
    fun onItemClick(rootView: View, clickView: View, item: T, position: Int)
}
