/*
 * Opens a url in a WebView under a title header. open() puts the url and title as extras under
 * KEY_URL and KEY_TITLE and starts this fragment through ActivityRouter. onViewCreated reads the
 * same keys back from the arguments.
 */
package com.welsalia.common.module.web

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mellavel.watermark.app.R
import com.welsalia.base.util.ActivityRouter
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A web page in the app: a header with its title and back, and the page at its url. */
class WebPageFragment : Fragment() {

    private val viewModel: WebViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_web_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing title becomes the empty string, so the header shows nothing rather than
        // failing on null.
        viewModel.title.value = arguments?.getString(KEY_TITLE) ?: ""
        view.findViewById<TextView>(R.id.titleCenterView).text = viewModel.title.value
        view.findViewById<View>(R.id.titleLeftView).setOnClickListener { requireActivity().finish() }
        val web = view.findViewById<WebView>(R.id.web_view)
        web.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link taps inside this WebView instead of passing them to
        // another app.
        web.webViewClient = WebViewClient()
        // Without a url argument the page stays blank.
        arguments?.getString(KEY_URL)?.let { web.loadUrl(it) }
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"

        /**
         * These keys tie the extras to the reads in onViewCreated, so renaming one side breaks the
         * page.
         */
        fun open(context: Context, url: String, title: String) {
            ActivityRouter(context).putExtra(KEY_URL, url).putExtra(KEY_TITLE, title)
                .startFragment(WebPageFragment::class.java)
        }
    }
}
