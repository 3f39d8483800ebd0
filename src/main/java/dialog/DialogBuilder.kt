/*
 * Collects settings through its setters, and then show builds a fresh Dialog on each call. show
 * inflates the binding, applies the cancel flags, runs onBind, sizes the window from the screen
 * ratios and shows the dialog. Settings changed after show affect only dialogs shown later.
 */
package dialog

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.mellavel.watermark.app.R

/** Builds a dialog around a data-binding layout: bind it, then place and size it on the screen. */
class DialogBuilder<B : ViewDataBinding> {
    private var layoutId = 0
    /**
     * onBind gets both the binding and the dialog, so it can wire views that close the dialog; it
     * runs before the window is sized and shown.
     */
    private var onBind: ((B, Dialog?) -> Unit)? = null
    private var cancelable = true
    private var canceledOnTouchOutside = true
    private var gravity = Gravity.CENTER
    /**
     * Ratios are shares of the display's pixel size: on a screen 1080 pixels wide, 0.8 gives a
     * window 864 pixels wide.
     */
    private var widthRatio = 0.8f
    private var heightRatio = 0f
    private var dimAmount = 0.5f

    fun setLayout(layoutId: Int) { this.layoutId = layoutId }
    fun setOnBind(onBind: (B, Dialog?) -> Unit) { this.onBind = onBind }
    fun setCancelable(cancelable: Boolean) { this.cancelable = cancelable }
    fun setCanceledOnTouchOutside(cancel: Boolean) { canceledOnTouchOutside = cancel }
    fun setGravity(gravity: Int) { this.gravity = gravity }
    fun setWidthRatio(ratio: Float) { widthRatio = ratio }
    /** A share of the screen's height; 0 wraps the content. */
    fun setHeightRatio(ratio: Float) { heightRatio = ratio }
    fun setDimAmount(amount: Float) { dimAmount = amount }

    /** The usual look: centred, 80% of the width, wrapped height, half dimmed. */
    fun applyDefaults() {
        // Resets only placement, size and dim; the layout, onBind and cancel flags stay as they
        // were set.
        gravity = Gravity.CENTER
        widthRatio = 0.8f
        heightRatio = 0f
        dimAmount = 0.5f
    }

    fun show(activity: FragmentActivity): Dialog {
        val dialog = Dialog(activity, R.style.BaseDialog)
        // setLayout must be called first with a data-binding layout, because layoutId starts at 0.
        val binding = DataBindingUtil.inflate<B>(activity.layoutInflater, layoutId, null, false)
        dialog.setContentView(binding.root)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        onBind?.invoke(binding, dialog)
        dialog.window?.let { window ->
            val metrics = activity.resources.displayMetrics
            window.setGravity(gravity)
            // With heightRatio 0.5 on a screen 2340 pixels tall the height is 1170 pixels; a ratio
            // of 0 or less leaves the height to the content.
            window.setLayout(
                (metrics.widthPixels * widthRatio).toInt(),
                if (heightRatio > 0) (metrics.heightPixels * heightRatio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setDimAmount(dimAmount)
        }
        dialog.show()
        return dialog
    }
}
