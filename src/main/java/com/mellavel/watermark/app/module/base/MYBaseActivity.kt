package com.mellavel.watermark.app.module.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.base.util.BindingInflater
import com.welsalia.topon.TopOnGlobalCallBack

/** The app's screen activity: shows the binding class it names; back asks [checkVideo] first. */
abstract class MYBaseActivity<B : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {

    abstract val viewModel: VM

    lateinit var binding: B

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BindingInflater.inflate(this, layoutInflater, null)
        setContentView(binding.root)
        initView(savedInstanceState)
    }

    /** Leaves the screen; a screen with a player leaves only when the player lets it. */
    open fun checkVideo() {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        checkVideo()
    }

    /** Shows the interstitial ad, then runs [onClose] when it closes (at once when there is none). */
    fun showInterstitialAd(onClose: () -> Unit) {
        TopOnGlobalCallBack.showInterstitial(this, null, onClose)
    }
}
