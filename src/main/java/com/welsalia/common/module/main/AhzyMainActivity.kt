/*
 * Activity base that inflates the binding named as its type argument through BindingInflater and
 * sets its root as content before calling initUi, so mViewBinding is ready inside initUi. The
 * activity is its own main-thread coroutine scope, cancelled in onDestroy so its coroutines stop
 * with the screen.
 */
package com.welsalia.common.module.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.base.util.BindingInflater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** The main screen's base: shows the binding that the subclass names and runs coroutines until destroyed. */
abstract class AhzyMainActivity<B : ViewDataBinding> : AppCompatActivity(), CoroutineScope by MainScope() {

    lateinit var mViewBinding: B

    abstract fun initUi(savedInstanceState: Bundle?)

    abstract fun provideViewModel(): BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Parent is null because the root becomes the whole content view.
        mViewBinding = BindingInflater.inflate(this, layoutInflater, null)
        setContentView(mViewBinding.root)
        initUi(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
