/*
 * Fragment base that inflates the binding named by its first type argument in onCreateView. It
 * writes "V" plus the application's version name into the view the subclass supplies, and asks the
 * view model to refresh the user on every resume. The activity's application must be an
 * AhzyApplication, or the cast in onViewCreated throws.
 */
package com.welsalia.common.module.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.welsalia.base.util.BindingInflater
import com.welsalia.common.AhzyApplication

/** The "Mine" tab's base: its binding, the app version line, and the user refreshed on each return. */
abstract class AhzyMineFragment<B : ViewDataBinding, VM : AhzyMineViewModel> : Fragment() {

    lateinit var mViewBinding: B

    abstract val viewModel: VM

    abstract fun getAppVersionView(): TextView

    abstract fun navigateToVip()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = BindingInflater.inflate(this, inflater, container)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so getAppVersionView can return a view from mViewBinding.
        getAppVersionView().text = "V" + (requireActivity().application as AhzyApplication).getVersionName()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume picks up changes made on other screens, such as the VIP page.
        viewModel.refreshUser()
    }
}
