/*
 * Shows a fixed terms page in a WebView. onCreateView inflates the binding. initViews makes the
 * back image press back, configures the WebView and loads the page. onResume relabels the views
 * through LocaleManager.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.databinding.WebPageBinding
import app.utils.LocaleManager

class TermsFragment : TermsBaseFragment() {

    /**
     * Assigned in onCreateView; initViews and onResume both read it, so they must run after it.
     */
    private lateinit var binding: WebPageBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebPageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {

        binding.imageView.setOnClickListener {
            requireActivity().onBackPressed()
        }

        with(binding.webView.settings) {
            // With a plain WebViewClient, links open inside this WebView rather than being handed
            // to another app.
            binding.webView.webViewClient = WebViewClient()
            javaScriptEnabled = true
            saveFormData = true
            setSupportZoom(false)
            allowFileAccess = false
            useWideViewPort = false
            domStorageEnabled = true
        }
        binding.webView.loadUrl("https://app-site.example/webview-dieu-khoan")
    }

    override fun onResume() {
        super.onResume()
        try {
            val rootView = binding.root
            LocaleManager.localizeViews(rootView, requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
