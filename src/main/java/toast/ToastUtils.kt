package toast

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/** Short toasts from a screen or a context; a fragment that has left its screen shows none. */
object ToastUtils {
    fun show(context: Context, message: String) {
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    fun show(fragment: Fragment, message: String) {
        fragment.context?.let { show(it, message) }
    }

    fun showToast(fragment: Fragment, message: String) = show(fragment, message)

    fun showToast(context: Context, message: String) = show(context, message)

    fun showSuccess(context: Context, message: String) = show(context, message)

    fun showError(context: Context, message: String) = show(context, message)
}

typealias ToastHelper = ToastUtils
