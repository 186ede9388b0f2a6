/*
 * Hosts the web app in one WebView and adds the native pieces a browser would supply: file and
 * camera uploads, downloads, popup windows, media permissions and back navigation. onCreate picks
 * the URL, configures the WebView, installs the JavaScript bridges, clients and download listener,
 * then restores saved state or loads the URL. An upload runs from onShowFileChooser, through an
 * optional camera permission request, into openChooser. openChooser launches either a camera
 * capture built by makeCameraIntent or a document picker, and pickFileLauncher hands the chosen
 * Uris back to the WebView. fileCallback, cameraPhotoUri and lastFileChooserParams carry one
 * pending upload across these asynchronous steps and are cleared once its callback is answered.
 */
package com.jalsanor.android.messages.ui.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.jalsanor.android.messages.config.EnvironmentModule
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsBridge
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.utilities.JJLog
import com.moengage.pushbase.MoEPushHelper

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

class WebAppActivity : BaseActivity() {
    companion object Tags {
        private val TAG = JJLog.getNormalizedTag("WebAppActivity")
    }

    /**
     * The WebView's pending upload callback; every path answers it, with Uris or with null, and
     * then clears it so the next chooser starts fresh.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set by makeCameraIntent to the FileProvider Uri the camera app writes into; pickFileLauncher
     * falls back to it when the result carries no Uri of its own.
     */
    private var cameraPhotoUri: Uri? = null
    /**
     * Saved so the chooser can be reopened with the same request once the camera permission dialog
     * returns.
     */
    private var lastFileChooserParams: WebChromeClient.FileChooserParams? = null

    private lateinit var webView: WebView
    private lateinit var urlToLoad: String
    private lateinit var applicationPreferences: ApplicationPreferences


    /**
     * If permission is granted, the chooser reopens with the saved params and now takes the camera
     * path; if it is denied, the upload is cancelled by answering null.
     */
    val requestCameraPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            openChooser(lastFileChooserParams)
        } else {
            fileCallback?.onReceiveValue(null)
            fileCallback = null
            lastFileChooserParams = null
        }
    }

    /**
     * Receives the result of either the camera capture or the document picker; if no upload is
     * pending there is nothing to answer, so it returns early.
     */
    val pickFileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val cb = fileCallback
        if (cb == null) {
            Timber.tag(TAG).w("pickFileLauncher: fileCallback is null – nothing to return to WebView")
            return@registerForActivityResult
        }

        val data = result.data
        val resultCode = result.resultCode
        Timber.tag(TAG).d("pickFileLauncher: resultCode=$resultCode data=$data data?.data=${data?.data} clipDataCount=${data?.clipData?.itemCount ?: 0} cameraPhotoUri=$cameraPhotoUri")

        if (resultCode != Activity.RESULT_OK) {
            Timber.tag(TAG).d("pickFileLauncher: RESULT not OK, returning null")
            cb.onReceiveValue(null)
            fileCallback = null
            cameraPhotoUri = null
            lastFileChooserParams = null
            return@registerForActivityResult
        }

        // The order of preference is several picks in clipData, then a single data Uri, then the
        // prepared camera file. For example, a picker returning three images gives
        // clipData.itemCount 3 and an array of three Uris, while a camera app that only wrote to
        // EXTRA_OUTPUT returns no data and reaches the third branch.
        val results: Array<Uri>? = when {
            data?.clipData != null -> {
                val clip = data.clipData!!
                Array(clip.itemCount) { i -> clip.getItemAt(i).uri }
            }
            data?.data != null -> arrayOf(data.data!!)
            cameraPhotoUri != null -> arrayOf(cameraPhotoUri!!)
            else -> {
                Timber.tag(TAG).w("pickFileLauncher: RESULT_OK but no usable Uri, returning null")
                null
            }
        }

        // Passing null also tells the WebView the upload produced nothing; clearing the three
        // fields ends this upload.
        cb.onReceiveValue(results)
        fileCallback = null
        cameraPhotoUri = null
        lastFileChooserParams = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applicationPreferences = ApplicationPreferences(this)

        val rawUrl = EnvironmentModule().provideEnvironmentDetails(applicationPreferences).websiteUrl
        // A blank configured URL falls back to the string resource; urlToLoad is also the home
        // origin used later for navigation and permission checks.
        urlToLoad = rawUrl.ifBlank { getString(R.string.webapp_url) }

        Timber.tag(TAG).d("URL: ${rawUrl}")

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_webapp)

        val insetsController = WindowInsetsControllerCompat(window, window.decorView)

        // Foreground (icons) dark
        insetsController.isAppearanceLightStatusBars = true

        webView = findViewById(R.id.webView)
        // Pads the WebView by the system bar insets so page content sits clear of the status and
        // navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(webView) { v, insets ->
            v.updatePadding(
                left = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left,
                right = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right,
                top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom,
            )

            insets
        }
        // Requests a pass so the listener runs for the window's current insets.
        webView.requestApplyInsets()

        // 2) JS bridge so web can call Firebase Analytics
        webView.addJavascriptInterface(AnalyticsBridge(Firebase.analytics), "NativeAnalytics")

        // 3) Blob downloader bridge
        webView.addJavascriptInterface(BlobDownloadBridge(this), "AndroidBlobDownloader")

        // Back first walks the WebView's history and finishes the activity only when no earlier
        // page is left.
        onBackPressedDispatcher.addCallback(this) {
            if (webView.canGoBack()) webView.goBack() else finish()
        }

        // --- UA with app version ---
        val baseUA = WebSettings.getDefaultUserAgent(this)

        // Multiple-window support makes the WebView call onCreateWindow below; the user agent
        // keeps the platform default and appends the app token to it.
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setSupportZoom(false)
            allowFileAccess = true
            allowContentAccess = true
            setSupportMultipleWindows(true)
            userAgentString = "$baseUA JalsaNor/4436 (production)"
        }

        webView.isSaveEnabled = true

        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
            if (url == null) return@setDownloadListener

            // A blob URL exists only inside the page, so DownloadManager cannot fetch it; the
            // injected script reads the blob in the page, turns it into a data URL and passes the
            // base64 part to BlobDownloadBridge.saveBase64File. When the WebView reports no MIME
            // type, image/png is assumed.
            if (url.startsWith("blob:")) {
                // JS-side blob → base64 → native saver
                val mime = mimetype ?: "image/png"
                // Single quotes in the guessed name are escaped so the name stays inside the
                // JavaScript string literal it is placed in.
                val guessedName = URLUtil.guessFileName(url, contentDisposition, mime)
                // Inject JS to fetch the blob and call into the native bridge
                val js = """
                    (async function() {
                      try {
                        const response = await fetch('${url}');
                        const blob = await response.blob();
            
                        const reader = new FileReader();
                        reader.onloadend = function() {
                          const dataUrl = reader.result || '';
                          const parts = dataUrl.split(',');
                          if (parts.length === 2) {
                            const base64Data = parts[1];
                            const mimeType = blob.type || '${mime}';
                            AndroidBlobDownloader.saveBase64File(base64Data, '${guessedName.replace("'", "\\'")}', mimeType);
                          }
                        };
                        reader.readAsDataURL(blob);
                      } catch (e) {
                        console.error('Blob download failed', e);
                      }
                    })();
                """.trimIndent()

                webView.evaluateJavascript(js, null)
                return@setDownloadListener
            }

            if (url.isEmpty()) return@setDownloadListener

            // Any other URL goes through DownloadManager
            val request = DownloadManager.Request(url.toUri()).apply {
                // Title/description in the notification
                val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
                // The file is saved under the guessed name in the public Downloads directory, and
                // the notification stays visible after completion.
                setTitle(fileName)
                setDescription("Downloading image...")
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

                // cookie from WebView
                val cookie: String? = CookieManager.getInstance().getCookie(url)
                // The WebView's cookies and user agent are forwarded so the download request is
                // sent with the same session the page used.
                if (!cookie.isNullOrEmpty()) addRequestHeader("Cookie", cookie)
                if (!userAgent.isNullOrEmpty()) addRequestHeader("User-Agent", userAgent)
            }

            val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
            Toast.makeText(this, "Downloading…", Toast.LENGTH_SHORT).show()
        }

        val webAppClient = object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // The web app's own origin stays in this WebView, which exposes the native bridges;
                // links to other sites open outside the app
                val home = urlToLoad.toUri()
                // Scheme and authority must both match the home URL, so a link that differs only
                // by scheme, such as http against https, counts as foreign. runCatching swallows
                // the failure when no app can open the link, and true is still returned, so the
                // WebView never loads it.
                if (request.url.scheme != home.scheme || request.url.authority != home.authority) {
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
                    return true
                }
                // Same-origin links are loaded explicitly in this WebView, and true stops the
                // default handling from loading them a second time.
                view.loadUrl(request.url.toString())
                return true
            }
        }
        webView.webViewClient = webAppClient

        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                consoleMessage?.let {
                    Timber.tag(TAG).d("[${it.messageLevel()}] ${it.sourceId()}:${it.lineNumber()} — ${it.message()}")
                }
                // Returning true marks the message as handled, so it goes only to Timber.
                return true
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Returning false declines the new window when the transport or context is
                // missing.
                val transport = resultMsg?.obj as? WebView.WebViewTransport ?: return false
                val ctx = view?.context ?: return false
                // The popup WebView is never attached to the layout; it exists only to catch the
                // first URL the new window tries to open.
                val popup = WebView(ctx).apply {
                    webViewClient = object : WebViewClient() {
                        // The new window is never shown: its page goes where a link of this
                        // WebView goes, and the window is destroyed
                        override fun shouldOverrideUrlLoading(window: WebView, request: WebResourceRequest): Boolean {
                            // Destroying the popup is posted to the main thread so it happens
                            // after this callback has returned.
                            webView.post { window.destroy() }
                            // The popup's URL is judged as a link in the main WebView, so
                            // same-origin pages load there and other sites open outside the app.
                            return webAppClient.shouldOverrideUrlLoading(webView, request)
                        }
                    }
                }
                // Handing the popup to the transport and sending the message completes the window
                // creation the page asked for.
                transport.webView = popup
                resultMsg?.sendToTarget()
                return true
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                // Only the web app's own origin gets the camera or microphone it asks for
                val home = urlToLoad.toUri()
                // Origins are compared by scheme and authority, as for navigation; a matching
                // origin is granted every resource it requested, and anything else is denied.
                if (request?.origin?.scheme == home.scheme && request?.origin?.authority == home.authority) {
                    request?.grant(request.resources)
                } else {
                    request?.deny()
                }
            }

            @SuppressLint("IntentReset")
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // A chooser still pending is cancelled with null before being replaced, so no
                // earlier callback is left unanswered.
                fileCallback?.onReceiveValue(null)
                fileCallback = filePathCallback

                lastFileChooserParams = fileChooserParams

                Timber.tag(TAG).d("onShowFileChooser: acceptTypes=${fileChooserParams.acceptTypes?.contentToString()} capture=${fileChooserParams.isCaptureEnabled} mode=${fileChooserParams.mode} filenameHint=${fileChooserParams.filenameHint}")


                val wantsCapture = fileChooserParams.isCaptureEnabled
                val acceptTypes = fileChooserParams.acceptTypes
                // An empty accept list counts as accepting images.
                val acceptImages = acceptTypes.isEmpty() || acceptTypes.any { it.contains("image", true) }
                val hasCameraPermission = ContextCompat.checkSelfPermission(
                    this@WebAppActivity, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED

                // Only a capture request for images without camera permission goes through the
                // permission dialog; returning true tells the WebView the callback will be
                // answered later, from requestCameraPermission.
                if (wantsCapture && acceptImages && !hasCameraPermission) {
                    requestCameraPermission.launch(Manifest.permission.CAMERA)

                    return true
                }

                openChooser(fileChooserParams)
                return true
            }
        }

        // A saved bundle restores the WebView's history and page; otherwise the home URL is loaded
        // fresh.
        savedInstanceState?.let { webView.restoreState(it) } ?: run {
            webView.loadUrl(urlToLoad)
        }

        // Ask for push notification permission only once
        if (!applicationPreferences.prefs.getBoolean("PREFS_PUSH_PERMISSION_ASKED", false)) {
            // The push permission is requested once, and the flag is set straight after the
            // request whatever the user answers.
            MoEPushHelper.getInstance().requestPushPermission(this)
            applicationPreferences.prefs.edit { putBoolean("PREFS_PUSH_PERMISSION_ASKED", true) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the WebView's navigation state into the bundle that onCreate passes back to
        // restoreState.
        webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("IntentReset")
    private fun openChooser(fileChooserParams: WebChromeClient.FileChooserParams?) {
        // Reached from the permission callback when no params were saved; the upload is cancelled
        // rather than left waiting.
        if (fileChooserParams == null) {
            Timber.tag(TAG).w("openChooser: params is null, cancelling callback")
            fileCallback?.onReceiveValue(null)
            fileCallback = null
            return
        }

        // Blank entries are dropped first, so an accept list holding only an empty string becomes
        // empty and is treated as accepting images.
        val acceptTypes = fileChooserParams.acceptTypes.filter { it.isNotBlank() }
        val acceptImages = acceptTypes.isEmpty() || acceptTypes.any { it.contains("image", true) }
        val allowMultiple = fileChooserParams.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
        val wantsCapture = fileChooserParams.isCaptureEnabled

        val hasCameraPermission = ContextCompat.checkSelfPermission(
            this@WebAppActivity, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        Timber.tag(TAG)
            .d(
                "openChooser: wantsCapture=$wantsCapture " +
                        "acceptImages=$acceptImages allowMultiple=$allowMultiple haveCameraPerm=$hasCameraPermission"
            )

        // ---- Prefer true camera capture when appropriate ----
        if (wantsCapture && acceptImages && hasCameraPermission) {
            // makeCameraIntent returns null when the photo file cannot be created; the code then
            // falls through to the picker.
            val cameraIntent = makeCameraIntent()
            if (cameraIntent != null) {
                pickFileLauncher.launch(cameraIntent)
                return
            } else {
                Timber.tag(TAG).w("makeCameraIntent() returned null, falling back to picker.")
            }
        }

        // ---- Otherwise use file/gallery picker ----
        Timber.tag(TAG).d("openChooser: using PICKER path")

        val docIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = if (acceptImages) "image/*" else "*/*"
            if (allowMultiple) putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        // The document intent is wrapped in a system chooser titled with the app name.
        val chooser = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, docIntent)
            putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name))
        }
        pickFileLauncher.launch(chooser)
    }

    private fun makeCameraIntent(): Intent? {
        // Locale.US keeps the timestamp digits ASCII whatever the device locale.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

        // Create a file in the app cache, then expose via FileProvider Uri
        val photoFile = try {
            // The photo goes in a wv_camera folder under the app cache, created if it is missing.
            File(cacheDir, "wv_camera").apply { mkdirs() }.let { dir ->
                File(dir, "IMG_$timeStamp.jpg").apply { createNewFile() }
            }
        } catch (ex: Exception) {
            // Any failure while creating the file makes the function return null, and openChooser
            // then uses the picker.
            Timber.tag(TAG).e(null as Throwable?, "makeCameraIntent: failed to create file $ex")
            null
        } ?: return null

        // The authority must match the FileProvider the app declares, otherwise getUriForFile
        // throws.
        cameraPhotoUri = FileProvider.getUriForFile(
            this, "${packageName}.fileprovider", photoFile
        )

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri)
            // The flags let the camera app write the photo into the Uri and read it back.
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val resInfoList: List<ResolveInfo> = packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // Each package whose activity resolves the capture intent is also granted read and write
        // access on the Uri explicitly.
        for (ri in resInfoList) {
            grantUriPermission(
                ri.activityInfo.packageName,
                cameraPhotoUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }

        Timber.tag(TAG).d("makeCameraIntent: uri=$cameraPhotoUri")
        // cameraPhotoUri stays set until pickFileLauncher answers the upload and clears it.
        return intent
    }
}
