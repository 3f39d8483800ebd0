package bindingadapter

import android.view.View
import androidx.databinding.BindingAdapter

object ViewClickBindingAdapter {
    /** The view's click goes to [listener]; null removes it. */
    @JvmStatic
    @BindingAdapter("bindClick")
    fun bindClick(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
    }
}
