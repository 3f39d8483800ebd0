package com.mellavel.watermark.app.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import com.welsalia.base.util.FragmentContainerActivity
import com.welsalia.common.module.web.WebPageFragment

/** Shows the app's web page screen ([WebPageFragment]) for the extras "title" and "link". */
class WebViewActivity : FragmentContainerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra(EXTRA_FRAGMENT, WebPageFragment::class.java.name)
        intent.putExtra(
            EXTRA_ARGS,
            bundleOf(WebPageFragment.KEY_TITLE to intent.getStringExtra("title"), WebPageFragment.KEY_URL to intent.getStringExtra("link"))
        )
        super.onCreate(savedInstanceState)
    }
}
