/*
 * Loads one web page into a bottom sheet, choosing the address by call point: a wearable's sync
 * URL, the raw url, or the url wrapped in an embedded document viewer. For the sync flow, the
 * WebView client watches navigations and asks WebViewViewModel to refresh the sync status once the
 * browser reaches the contest host. The fragment observes that status to show or hide a loading
 * dialog, and on success closes itself, after which onDismiss tells the target fragment through
 * WearableCallback. The loading dialog is built per view in onCreateView and released in
 * onDestroyView.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.wearables

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.WebViewBindingBase
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.WearableCallback
import com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

/**
 * Bottom sheet around a WebView. callPoint picks what gets loaded. device is read only for
 * "BELNOVEL_SYNC", and url only for the other call points.
 */
class WebViewFragment() : BottomSheetDialogFragment() {
    // Kept in the arguments, so the sheet the system recreates after a rotation shows the same page.
    constructor(device: BelnovelDevice?, url: String?, callPoint: String?) : this() {
        arguments = bundleOf("device" to device, "url" to url, "callPoint" to callPoint)
    }
    /**
     * Each getter reads the arguments bundle on every access, so requireArguments throws if the
     * sheet was created with the no-argument constructor and no arguments were set.
     */
    private val device: BelnovelDevice? get() = requireArguments().getParcelable("device")
    private val url: String? get() = requireArguments().getString("url")
    private val callPoint: String? get() = requireArguments().getString("callPoint")
    private var checkLoadStarted: Boolean = false


    private lateinit var viewModel: WebViewViewModel

    private lateinit var binding: WebViewBindingBase

    /**
     * Kept as a field only so onDestroyView can dismiss the dialog and drop it; the status
     * observer works on its own local copy.
     */
    private var loadingAlert: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate<WebViewBindingBase>(
            inflater, R.layout.fragment_web_view, container, false
        )

        // Scoped to this fragment, so the view model and its last status outlive recreation of the
        // view.
        viewModel = ViewModelProvider(this).get(WebViewViewModel::class.java)

        binding.webview.webChromeClient = WebChromeClient()

        binding.webview.settings.apply {
            javaScriptEnabled = true
        }

        // Ensures that the view is zoomable
        binding.webview.settings.setSupportZoom(true)

        // Keeps touch events inside the webview instead of letting the parent intercept them
        binding.webview.setOnTouchListener { view, event ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            // The event is still handed to the WebView so scrolling and zooming work, and
            // returning true stops it from reaching any other handler.
            view.onTouchEvent(event)
            true
        }

        when (callPoint) {
            "BELNOVEL_SYNC" -> {
                Timber.d("THe load url for ${device?.syncUrl.toString()}")
                binding.webview.loadUrl(device?.syncUrl.toString())
            }

            "PRIVACY_POLICY" -> {
                Timber.d("the url is ${url}")
                val mURL = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url, ":/")

                binding.webview.loadUrl(mURL.toString())
            }

            "MY_MELDATEC_LINK" -> {
                binding.webview.loadUrl(url.toString())
            }
            "MORE_SUPPORT" -> {
                Timber.d("The endpoint is ${url}")
                val newUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url, ":/")
                binding.webview.loadUrl(newUrl.toString())
            }
        }

        binding.webview.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {

                Timber.d("Load teh resource at ${url} and webview ${view}")

                super.onLoadResource(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Timber.d("PAGE FINISHED LOADING")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Timber.d("WE START LAODIN PAGE")
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                Timber.d("WE GOT AN ERROR ${error?.description}")
                super.onReceivedError(view, request, error)
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                Timber.d("teh render has gone BAD ${detail}")
                return super.onRenderProcessGone(view, detail)
            }


            // Returns the default result, so the WebView keeps loading the page itself; the checks
            // here only trigger side effects.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {

                //Once we reach the URL that is the callback URL for this specific
                //flow, we refresh the sync status
                if (callPoint == "BELNOVEL_SYNC") {
                    val currentURL = request?.url.toString()
                    Timber.d("The url is ${currentURL} and the prod url is https://app.wellness-contest.example")
                    // This is a substring test on the host only. Every
                    // matching navigation starts another refresh.
                    if (request?.url?.host.orEmpty().contains("wellness-contest.example")) {
                        Timber.d("We are shutting down the webview")
                        // For example, a request to app.wellness-contest.example matches, while a
                        // URL carrying that text only in its path or query does not.
                        viewModel.refreshAfterSync()
                    }
                } else if (callPoint == "MY_MELDATEC_LINK") {
                    val currentURL = request?.url.toString()
                    Timber.d("The url is ${currentURL}")
                    if (currentURL.contains("profile")) {
                        Timber.d("We are shutting down the webview for the myPortalLink")
                    }
                }

                return super.shouldOverrideUrlLoading(view, request)
            }
        }


        // Built once per view and shown only when the status turns 0, so nothing appears until a
        // refresh actually starts.
        val alertDialogBuilder = AlertDialog.Builder(context!!)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.cfc_loading_alert, null)
        alertDialogBuilder.setView(dialogLayout)
        val shownAlert = alertDialogBuilder.create()
        loadingAlert = shownAlert

        // Only 0 shows the dialog and only 1 closes the sheet; 2, -1 and any other value just hide
        // the dialog and leave the page open. Observing with viewLifecycleOwner stops delivery
        // after onDestroyView, and because LiveData replays its latest value to a new observer, a
        // view recreated after a status of 1 closes again at once.
        viewModel.networkStatus.observe(viewLifecycleOwner, Observer {
            //If the network is not ready, don't bother showing this shit
            when (it) {
                -1 -> {
                    shownAlert.dismiss()
                }
                0 -> {
                    shownAlert.show()
                }

                1 -> {
                    shownAlert.dismiss()
                    // dismiss() leads to onDismiss, which for "BELNOVEL_SYNC" tells the target.
                    this.dismiss()
                }

                2 -> {
                    shownAlert.dismiss()
                }
                else -> {
                    shownAlert.dismiss()
                }
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        // Dismissing before super keeps the dialog from outliving the view that created it, which
        // Android reports as a leaked window.
        loadingAlert?.dismiss()
        loadingAlert = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.d("we have hit the callback ")
        // Runs on every dismissal, whether from status 1 or the user swiping the sheet away, so
        // for the sync flow the callback fires in both cases. If no target is set or it is not a
        // WearableCallback, the as? cast yields null and nothing is called.
        if (callPoint == "BELNOVEL_SYNC") {
            Timber.d("we are hitting the end")
            val callback = targetFragment as? WearableCallback
            callback?.onDeviceSynced()
        }
    }

    companion object
}
