/*
 * Builds a bare FrameLayout as its content. On first creation it makes the fragment named in the
 * intent through the fragment factory and adds it with the intent's argument bundle. On recreation
 * the fragment manager restores the fragment itself, so it is not added twice. Back is offered to
 * the hosted fragment first.
 */
package com.welsalia.base.util

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts one fragment, named by [EXTRA_FRAGMENT], with [EXTRA_ARGS] as its arguments. A fragment
 * that implements [BackPressHandler] decides what back does.
 */
open class FragmentContainerActivity : AppCompatActivity() {

    interface BackPressHandler {
        fun onBackPressed(): Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        if (savedInstanceState == null) {
            // Without a fragment class name the activity finishes at once and shows nothing.
            val name = intent.getStringExtra(EXTRA_FRAGMENT) ?: return finish()
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGS) ?: Bundle()
            // commitNow adds the fragment before onCreate returns.
            supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment, name).commitNow()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(CONTAINER_ID)
        if (fragment is BackPressHandler && fragment.onBackPressed()) return
        super.onBackPressed()
    }

    companion object {
        const val EXTRA_FRAGMENT = "router_fragment_class"
        const val EXTRA_ARGS = "router_fragment_args"
        /**
         * The container needs a fixed id so that a restored fragment finds its container again
         * after recreation.
         */
        private const val CONTAINER_ID = android.R.id.primary
    }
}
