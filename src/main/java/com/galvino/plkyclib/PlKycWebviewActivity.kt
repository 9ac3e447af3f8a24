/*
 * Hosts a WebView that posts an encrypted bundle of the launch extras to a service page, takes
 * photo and front-camera video requests from that page, and turns the page's final result into a
 * callback. onCreate builds the encrypted string, and setupWebView loads a self-submitting form
 * carrying it. The page then calls the MyHandler bridge. The one-argument setResult starts a
 * permission check and a capture intent, and onActivityResult routes by request code: photos go
 * back through AndroidCallBack, and videos are compressed and then returned in chunks through
 * UploadVideoCallBack. The three-argument setResult runs handleResult, which needs cipherConfig
 * from buildEncryptedParams and a blocking decrypt request. The shared fields requestType,
 * photoUri and videoPath carry state between a request and its asynchronous result.
 */
package com.galvino.plkyclib

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.app.DownloadManager.Request
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import com.galvino.plkyclib.ekyc.KeyStoreHelper
import com.galvino.plkyclib.ekyc.KycSdk
import com.galvino.plkyclib.ekyc.MediaHelper
import com.galvino.plkyclib.ekyc.MediaHelper2
import com.galvino.plkyclib.utility.video.CompressCallbackHandler
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.URL
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import javax.net.ssl.HttpsURLConnection

/**
 * Implements CompressCallbackHandler so the video compression started in uploadVideo reports back
 * through notifyResult, with this activity passed as the handler.
 */
internal class PlKycWebviewActivity : AppCompatActivity(), CompressCallbackHandler {
    /**
     * Holds the last string the page passed to the one-argument setResult. It decides video versus
     * photo, turns on front-camera extras for photos, and is echoed as the first argument of every
     * JavaScript callback.
     */
    private var requestType: String = ""
    /**
     * These request codes tell results apart in onActivityResult and onRequestPermissionsResult.
     * permissionRequestCode serves the photo path, and storagePermissionRequestCode serves the
     * video path.
     */
    private val fileChooserRequestCode = 1
    private val videoRequestCode = 101
    private val captureRequestCode = 133
    private val permissionRequestCode = 114
    private val storagePermissionRequestCode = 931

    /**
     * Output Uri handed to the video recorder; it is a FileProvider content Uri above M and a file
     * Uri otherwise.
     */
    private var videoUri: Uri? = null
    /**
     * Saved and restored under "file_uri" because a camera result carries no data when
     * EXTRA_OUTPUT is set, and this Uri is the only way back to the photo.
     */
    private var photoUri: Uri? = null
    /**
     * Result of copyUriToFile for the last photo; notifyCaptureResult treats an empty value as a
     * failed capture.
     */
    private var capturedImageData: String = ""

    /**
     * Arms the two-press exit in onBackPressed; it is cleared 2000 ms after the first press.
     */
    private var backPressedOnce = false
    /**
     * Built once in onCreate before the WebView is set up; it is an empty string if encryption
     * failed.
     */
    private var encryptedParams: String? = null
    /**
     * Absolute path of the recording file set in recordVideo and read by uploadVideo, since the
     * Uri may be a content Uri that cannot serve as a path.
     */
    private var videoPath: String? = null

    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending answer for the page's file input; it must get exactly one value, a Uri array or
     * null, before it is dropped.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Created with the activity, so it posts to the main thread; used to delay the upload task and
     * to cancel pending copies of it.
     */
    private val handler = Handler()
    /**
     * Created by uploadVideoTask and handed to the compressor, which owns it from then on.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Assigned at the start of buildEncryptedParams before any crypto call. handleResult decrypts
     * with this same instance, so it must run only after onCreate.
     */
    lateinit var cipherConfig: KeyStoreHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plkyc)

        KycSdk.launcher.getCallback()
        // Must come before setupWebView, which reads encryptedParams with !! when it builds the
        // form.
        encryptedParams = buildEncryptedParams()
        setupWebView()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the pending photo Uri so a capture result that arrives after the activity is
        // recreated can still be read.
        photoUri = savedInstanceState.getParcelable("file_uri")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including coming back from the camera or
        // chooser, so the offline notice stays current.
        updateConnectivityView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("file_uri", photoUri)
    }

    /**
     * Registered as "MyHandler". The page picks an overload by argument count, and WebView calls
     * these methods on its own background thread, not the UI thread.
     */
    private inner class JavascriptBridge {
        @JavascriptInterface
        fun setResult(result: String): String {
            // Stored before branching so the later capture result knows which request it answers.
            // Any value containing INVVIDEO takes the video path, and every other value goes
            // through the photo permission check.
            requestType = result
            if (requestType.contains("INVVIDEO")) {
                checkVideoPermissionsAndRecord()
            } else {
                requestMissingPermissions()
            }
            return result
        }

        @JavascriptInterface
        fun setResult(result: String, returnDataMFKYC: String, sess_id: String) {
            // handleResult makes a blocking network call, which is allowed here only because
            // bridge calls arrive off the main thread.
            handleResult(result, returnDataMFKYC)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Photo path: results are scanned in order. The first denial shows the retry dialog and
        // stops the loop. Reaching the last index with no denial launches capture: with three
        // requested permissions all granted, i = 2 gives i + 1 = 3 and capture starts.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    val missingCamPermissionMessage = getString(StringIds.permission_message)
                    showConfirmDialog(
                        missingCamPermissionMessage,
                        DialogInterface.OnClickListener { _, _ ->
                            if (VERSION.SDK_INT >= VERSION_CODES.M) {
                                // Runtime permission requests exist only from Marshmallow. On
                                // retry, requestMissingPermissions asks again only for the
                                // permissions still not granted.
                                requestMissingPermissions()
                            }
                        },
                        DialogInterface.OnClickListener { _, _ ->
                            Toast.makeText(this, StringIds.capture_deny_message, Toast.LENGTH_SHORT).show()
                        }
                    )
                    break
                } else if (i + 1 == permissions.size) {
                    tryLaunchImageCapture()
                }
            }
        } else if (requestCode == storagePermissionRequestCode && grantResults.isNotEmpty()) {
            // Video path: recording starts only if every requested permission was granted, and any
            // denial ends the flow with no message.
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                recordVideo()
            }
        }
    }

    private fun showConfirmDialog(
        message: String,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener
    ) {
        // Not cancelable, so the user must choose retry or deny and the dialog cannot be dismissed
        // without either listener running.
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, positiveListener)
            .setNegativeButton(android.R.string.cancel, negativeListener)
            .setCancelable(false)
            .show()
    }

    private fun tryLaunchImageCapture() {
        // Stops before the capture intent when no camera of any facing exists; hasCameraFeature
        // has already shown a toast by then.
        if (hasCameraFeature()) {
            launchImageCapture()
        }
    }

    private fun requestCameraPermissions(permissions: Array<String>) {
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
    }

    private fun getPermissionState(context: android.content.Context, permission: String): Int {
        return ContextCompat.checkSelfPermission(context, permission)
    }

    private fun buildEncryptedParams(): String {
        val intent = this.intent
        val hasExtras = intent.extras != null

        // Extras are read only when the intent carries a bundle; with no bundle, every field
        // becomes an empty string.
        val userId = if (hasExtras) intent.getStringExtra("user_id") else ""
        val password = if (hasExtras) intent.getStringExtra("password") else ""
        val intermediaryId = if (hasExtras) intent.getStringExtra("intermediary_id") else ""
        val applicationId = if (hasExtras) intent.getStringExtra("application_id") else ""
        val panNumber = if (hasExtras) intent.getStringExtra("pan_number") else ""
        val emailAddress = if (hasExtras) intent.getStringExtra("email_address") else ""
        val mobileNo = if (hasExtras) intent.getStringExtra("mobile_no") else ""

        return try {
            // The fields are joined by pipes in a fixed order with a constant last element.
            // Position is the format, so reordering or adding a field changes the payload the form
            // posts.
            val param = "$panNumber|$emailAddress|$mobileNo|$applicationId|$userId|$password|$intermediaryId|MFKYC3"

            // Assigned here so handleResult later works with the same helper instance.
            cipherConfig = KeyStoreHelper(this)
            // A fresh random key and IV are made on every call, so two launches never share key
            // material.
            val secretKey = MediaHelper2.generateRandomString()
            val ivParameter = cipherConfig.generateIv()!!
            val iv = ivParameter.iv

            val valueToEncode = secretKey.toByteArray()
            // The key and IV are Base64 encoded without line breaks so both fit on one line for
            // encryptWithPublicKey.
            val encodedKey = Base64.encodeToString(valueToEncode, Base64.NO_WRAP)
            val encodedIv = Base64.encodeToString(iv, Base64.NO_WRAP)

            val encryptedData = cipherConfig.aesEncrypt(param, secretKey, iv)
            val encryptedKeyAndIv = cipherConfig.encryptWithPublicKey(encodedKey, encodedIv)

            // The digest of the same plaintext is encrypted with the same key and IV, so the three
            // parts below all depend on this call's key.
            val dataHash = cipherConfig.sha256Hex(param)
            val encryptedHash = cipherConfig.aesEncrypt(dataHash, secretKey, iv)

            // The output is three pipe-separated parts: wrapped key and IV, encrypted fields, and
            // encrypted digest.
            return encryptedKeyAndIv + "|" + encryptedData + "|" + encryptedHash
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the empty string is still posted as kyc_data, because setupWebView
            // does not check for it.
            return ""
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // A failure anywhere in this block is only printed. The download listener below is still
        // attached, but the page may not have loaded.
        try {
            val webView = findViewById<WebView>(ViewIds.webView)
            val webSettings = webView.settings
            webSettings.setSupportZoom(false)
            webSettings.displayZoomControls = false
            webSettings.javaScriptEnabled = true
            webSettings.allowFileAccess = true
            webSettings.mediaPlaybackRequiresUserGesture = false
            webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
            // The page's script must address the bridge by this exact name.
            webView.addJavascriptInterface(JavascriptBridge(), "MyHandler")
            webView.webViewClient = PlKycWebViewClient(this)
            webView.webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView,
                    filePath: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    // Answers any earlier chooser callback that never got a result before the new
                    // one is stored, since each callback must be answered once.
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = filePath

                    // The page's accept types in fileChooserParams are not applied; the chooser
                    // offers any openable content.
                    val docCameraIntent = Intent(Intent.ACTION_GET_CONTENT)
                    docCameraIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    docCameraIntent.type = "*/*"
                    val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, docCameraIntent)
                    startActivityForResult(chooserIntent, fileChooserRequestCode)
                    // Returning true tells WebView the result will come later through
                    // filePathCallback, which onActivityResult answers.
                    return true
                }
            }

            webView.loadData(buildAutoSubmitForm(encryptedParams!!), "text/html", "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<WebView>(ViewIds.webView).setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
                val request = Request(url.toUri())
                // Forwards the WebView's cookies and user agent so the download request carries
                // the same session as the page.
                request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
                request.addRequestHeader("User-Agent", userAgent)
                request.setDescription("Downloading requested file....")
                request.setMimeType(mimetype)
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The file name is guessed from the URL, Content-Disposition and MIME type, and
                // the same name is used for both the saved file and the notification title.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(url, contentDisposition, mimetype))
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype))
                request.setAllowedOverMetered(true)
                // Downloads may use metered networks but wait while the device is roaming.
                request.setAllowedOverRoaming(false)
                if (VERSION.SDK_INT >= VERSION_CODES.N) {
                    request.setRequiresCharging(false)
                    request.setRequiresDeviceIdle(false)
                }
                request.setVisibleInDownloadsUi(true)
                (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
                // Closes the progress dialog that the page-start callback may have opened.
                MediaHelper2.dismissProgressDialog()
            }
        })
    }

    /**
     * Shows a progress dialog while a page loads and decides where each navigation goes. Links on
     * the service host stay in the WebView; all others go to an external app.
     */
    private class PlKycWebViewClient(private val context: android.content.Context) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            MediaHelper2.dismissProgressDialog()
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            MediaHelper2.showProgressDialog(context)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (isServiceHost(url)) {
                view.loadUrl(url)
            } else {
                try {
                    // Opened with ACTION_VIEW. If no app can handle the link, the exception is
                    // caught and the navigation is simply dropped.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Always true, because both branches handle the URL themselves and WebView must not
            // load it a second time.
            return true
        }

        private fun isServiceHost(url: String): Boolean {
            val serviceHost = Uri.parse(MediaHelper2.getBaseUrl(context.resources.getString(StringIds.service_mode))).host
            val host = Uri.parse(url).host
            // Hosts are compared ignoring letter case. URLs without a host, such as relative or
            // opaque ones, never match and are sent outside.
            return host != null && serviceHost != null && host.equals(serviceHost, ignoreCase = true)
        }
    }

    private fun hasCameraFeature(): Boolean {
        // FEATURE_CAMERA_ANY accepts a camera of any facing, unlike recordVideo, which needs a
        // front camera.
        val hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        if (!hasCamera) {
            Toast.makeText(this, resources.getString(StringIds.camera_not_supported), Toast.LENGTH_SHORT).show()
        }
        return hasCamera
    }

    private fun launchImageCapture() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The Uri is stored in the field before launch because the camera app writes to it and
        // returns no data in the result.
        photoUri = MediaHelper.instance.createImageUri(this)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

        // Front-camera hints are added only for INVPHOTO requests. Camera apps may ignore these
        // extras, so the facing is not guaranteed.
        if (requestType.contains("INVPHOTO")) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)
            if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            } else if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP_MR1) {
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
            } else {
                intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)
            }
        }
        startActivityForResult(intent, captureRequestCode)
    }

    private fun getRequiredPermissions(): Array<String> {
        // The same four permissions as the video path, in a different order; the photo result
        // handler treats them all as required.
        return arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Requests only the permissions not yet granted. When none are missing it goes straight to
     * capture, so no permission dialog appears. It always returns true, and no caller reads the
     * value.
     */
    private fun requestMissingPermissions(): Boolean {
        val context: android.content.Context = this
        val permissions = getRequiredPermissions()
        val permissionsNeeded = ArrayList<String>()
        for (permission in permissions) {
            val permissionState = getPermissionState(context, permission)
            if (permissionState != PackageManager.PERMISSION_GRANTED) permissionsNeeded.add(permission)
        }
        if (permissionsNeeded.size == 0) {
            tryLaunchImageCapture()
        } else {
            requestCameraPermissions(permissionsNeeded.toTypedArray<String>())
        }
        return true
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun checkVideoPermissionsAndRecord() {
        // On API levels at or below this one, no runtime check is made and recording starts at
        // once.
        if (VERSION.SDK_INT > VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            val videoPermissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val listPermissionsNeeded = ArrayList<String>()
            for (p in videoPermissions) {
                val result = ContextCompat.checkSelfPermission(this, p)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p)
                }
            }
            if (listPermissionsNeeded.isNotEmpty()) {
                // Sent under storagePermissionRequestCode so the grant comes back to the branch
                // that calls recordVideo.
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(),
                    storagePermissionRequestCode)
                return
            }
        }
        recordVideo()
    }

    private fun recordVideo() {
        // Requires a front-facing camera specifically; a device with only a back camera gets the
        // toast and no recording.
        val hasFrontCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
        if (hasFrontCamera) {
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            // The file lands in the external storage root. Its name is a fixed prefix plus a
            // timestamp formatted with the current locale, so recordings made in different seconds
            // get distinct names.
            val file = File(Environment.getExternalStorageDirectory().absolutePath + "/" + "VID_PLKYC_PROOF" + SimpleDateFormat("yyyyMMdd_HHmmss", MediaHelper.instance.getCurrentLocale(this)).format(Date()) + ".mp4")
            videoPath = file.absolutePath
            videoUri = if (VERSION.SDK_INT > VERSION_CODES.M) {
                // A FileProvider authority must match a provider declared in the manifest, or
                // getUriForFile throws.
                val authority = "com.caldano.provider"
                FileProvider.getUriForFile(this, authority, file)
            } else {
                file.toUri()
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // EXTRA_DURATION_LIMIT is in seconds, so the recorder stops after 10 seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)
            if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            } else if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP_MR1) {
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
            } else {
                intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)
            }
            startActivityForResult(intent, videoRequestCode)
        } else {
            Toast.makeText(this, "No camera on device", Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // On Lollipop and above, a chooser result answers filePathCallback with one Uri, or with
        // null when the user cancels or no data came back. The result is then consumed and not
        // passed to super.
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            if (requestCode == fileChooserRequestCode) {
                if (filePathCallback != null) {
                    val result = if (resultCode == Activity.RESULT_OK && intent!!.dataString != null) {
                        arrayOf(Uri.parse(intent.dataString))
                    } else {
                        null
                    }
                    filePathCallback!!.onReceiveValue(result)
                    filePathCallback = null
                    return
                }
                super.onActivityResult(requestCode, resultCode, intent)
                return
            }
        }

        // The single-Uri uploadMessage branch applies only up to KitKat; on newer versions the
        // branch above has already returned for chooser results.
        if (VERSION.SDK_INT <= VERSION_CODES.KITKAT) {
            if (requestCode == fileChooserRequestCode) {
                if (uploadMessage != null) {
                    val result = if (resultCode == Activity.RESULT_OK && intent!!.dataString != null) intent.data else null
                    uploadMessage!!.onReceiveValue(result)
                    uploadMessage = null
                    return
                }
                super.onActivityResult(requestCode, resultCode, intent)
                return
            }
        }

        if (requestCode == captureRequestCode) {
            try {
                // On success the photo is copied from photoUri. A cancel shows a toast and returns
                // before notifyCaptureResult, so the page gets no callback.
                capturedImageData = if (resultCode == Activity.RESULT_OK) {
                    MediaHelper.instance.copyUriToFile(this, photoUri!!)
                } else {
                    Toast.makeText(this, "Cancelled by User", Toast.LENGTH_SHORT).show()
                    return
                }
                notifyCaptureResult()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == videoRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The upload task runs after a 1000 ms delay on the main thread; it shows a
                // progress dialog before compression starts.
                handler.postDelayed(uploadVideoTask, 1000L)
            } else {
                Toast.makeText(
                    this,
                    if (resultCode == Activity.RESULT_CANCELED) "Video recording cancelled." else "Failed to record video",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun notifyCaptureResult() {
        if (capturedImageData != "") {
            // The resized, encoded image is inserted into a javascript: URL call to
            // AndroidCallBack, together with requestType.
            val imageData = MediaHelper2.resizeAndEncodeImage(capturedImageData)
            findViewById<WebView>(ViewIds.webView)
                .loadUrl("javascript:AndroidCallBack(\"$requestType\",\"$imageData\")")
        } else {
            Toast.makeText(this, "Capture Failed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called by the compressor with the source path, the output path and the encoded video. Both
     * files are deleted before the data is sent, so nothing is left on disk after a success.
     */
    override fun notifyResult(startPath: String, destPath: String, videoData: String) {
        if (videoData != "") {
            MediaHelper2.deleteFile(startPath)
            MediaHelper2.deleteFile(destPath)

            // The encoded video is handed to the page in five chunks
            val idx1 = videoData.length / 5
            // Each of the first four chunks is length / 5 characters, and the fifth takes the
            // rest. For length 23, idx1 is 4: the chunks are 0–4, 4–8, 8–12, 12–16 and 16–23, so
            // the last one holds 7 characters.
            val idx1Data = videoData.substring(0, idx1)
            val idx2Data = videoData.substring(idx1Data.length, idx1Data.length + idx1)
            val idx3Data = videoData.substring(idx1Data.length + idx2Data.length, idx1Data.length + idx1Data.length + idx1)
            val idx4Data = videoData.substring(idx1Data.length + idx2Data.length + idx3Data.length, idx1Data.length + idx1Data.length + idx1Data.length + idx1)
            val idx5Data = videoData.substring(idx1Data.length + idx2Data.length + idx3Data.length + idx4Data.length)

            // All five chunks go to the page in one UploadVideoCallBack call, with requestType as
            // its first argument.
            findViewById<WebView>(ViewIds.webView).loadUrl(
                "javascript:UploadVideoCallBack(\"$requestType\",\"$idx1Data\",\"$idx2Data\",\"$idx3Data\",\"$idx4Data\",\"$idx5Data\")"
            )
        } else {
            Toast.makeText(this, "Video Upload Failed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs on the handler's main thread, so the dialog can be shown. The dialog is not cancelable,
     * which keeps the user on this screen during compression.
     */
    private var uploadVideoTask: Runnable = object : Runnable {
        override fun run() {
            progressDialog = ProgressDialog(this@PlKycWebviewActivity)
            progressDialog!!.setMessage("Please Wait....")
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
            uploadVideo()
        }
    }

    /**
     * Part of CompressCallbackHandler. It deletes the start file, then compresses the destination
     * file with this same handler for the result.
     */
    override fun startCompression(startPath: String, destPath: String, context: Activity, mProgressDialog: ProgressDialog, result: CompressCallbackHandler) {
        MediaHelper2.deleteFile(startPath)
        MediaHelper2.compressAndSaveVideo(destPath, context, mProgressDialog, result)
    }

    private fun uploadVideo() {
        // Removes any copies of this task still queued, so one recording starts only one
        // compression.
        handler.removeCallbacks(uploadVideoTask)
        // Passes this activity as the result handler, so the compressed output comes back through
        // notifyResult.
        MediaHelper2.compressAndSaveVideo(videoPath!!, this, progressDialog!!, this)
    }

    private fun updateConnectivityView() {
        // Offline, the WebView is hidden and the information text plus an alert are shown instead;
        // back online, the WebView returns.
        if (MediaHelper2.isNetworkAvailable(applicationContext)) {
            findViewById<WebView>(ViewIds.webView).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.information_tv).visibility = View.GONE
        } else {
            findViewById<WebView>(ViewIds.webView).visibility = View.GONE
            findViewById<TextView>(ViewIds.information_tv).visibility = View.VISIBLE
            MediaHelper2.showAlertDialog(applicationContext, getString(StringIds.internet_not_available_warning))
        }
    }

    /**
     * Builds a page whose body onload submits a POST form of hidden fields to the service base
     * URL. Loading that page in the WebView therefore moves straight to the service with the
     * encrypted data.
     */
    fun buildAutoSubmitForm(postData: String): String {
        var html: StringBuilder? = null
        try {
            val data: MutableMap<String, String> = HashMap()
            // A failure while filling the map is only printed, and the form is still built with
            // whatever fields were added.
            try {
                data["url"] = MediaHelper2.getBaseUrl(resources.getString(StringIds.service_mode))
                data["ekyctype"] = "I"
                data["plkyc_type"] = "INVESTOR"
                data["devicetype"] = "A"
                data["kyc_data"] = postData
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            html = StringBuilder()
            html.append("<html><head></head>")

            html.append("<body onload='form1.submit()'>")
            html.append(String.format("<form id='form1' action='%s' method='%s'>",
                MediaHelper2.getBaseUrl(resources.getString(StringIds.service_mode)), "post"))
            // The fields come from a HashMap, so their order in the form is not fixed. The server
            // reads them by name.
            for ((name, value) in data) {
                try {
                    html.append(String.format("<input type='hidden' name='%s' value='%s' />", name, value))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            html.append("</form></body></html>")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return html.toString()
    }

    // Posts the payload to the decrypt service; "EXCEPTION" signals failure
    private fun decryptRsa(payload: String): String {
        // Blocks on network I/O with a 30 s connect and 45 s read timeout. It must stay off the
        // main thread, where Android throws on network access.
        var urlConnection: HttpsURLConnection? = null
        try {
            val url = URL(MediaHelper2.getBaseUrl(resources.getString(StringIds.service_mode)) + "api/rsa/decrypt")
            val postData: ByteArray = payload.toByteArray(Charsets.UTF_8)
            val postDataLength = postData.size
            urlConnection = url.openConnection() as HttpsURLConnection
            urlConnection.connectTimeout = 30000
            urlConnection.readTimeout = 45000
            urlConnection.requestMethod = "POST"
            urlConnection.doOutput = true
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            urlConnection.setRequestProperty("Content-Length", postDataLength.toString())
            urlConnection.connect()
            val os = urlConnection.outputStream
            os.write(postData)
            os.flush()

            // A non-200 status is reported with the same failure marker as an exception. The
            // body's lines are joined without separators.
            if (urlConnection.responseCode == HttpsURLConnection.HTTP_OK) {
                val content = StringBuilder()
                BufferedReader(InputStreamReader(urlConnection.inputStream)).use { `in` ->
                    var input: String?
                    while (`in`.readLine().also { input = it } != null) {
                        content.append(input)
                    }
                }
                urlConnection.disconnect()
                return content.toString()
            } else {
                return "EXCEPTION"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every exit path, so the connection is released even after an exception or an
            // error status.
            urlConnection?.disconnect()
        }
        return "EXCEPTION"
    }

    /**
     * Part 0 of the pipe-separated data goes to the decrypt service. The reply is Base64 text
     * whose pipe fields 1 and 2 are the Base64 AES key and IV, and these decrypt part 1 of data.
     * For "A|B", A goes to the server and B is decrypted locally.
     */
    fun handleResult(data: String, kycData: String) {
        try {
            val dataList = data.split("|")
            if (dataList.isEmpty()) { reportResultFailure(); return }
            val jsonParams = decryptRsa(dataList[0])
            // Any reply containing the marker counts as failure, so decryption is never attempted
            // on an error reply.
            if (jsonParams.contains("EXCEPTION")) { reportResultFailure(); return }

            val keyText = Base64.decode(jsonParams, Base64.NO_WRAP).toString(Charset.forName("UTF-8"))
            val keyParts: List<String> = keyText.split("|")

            // A reply with fewer than three fields throws IndexOutOfBounds; the catch below turns
            // that into a failure message.
            val aesKey = Base64.decode(keyParts[1], Base64.NO_WRAP)
            val aesIv = Base64.decode(keyParts[2], Base64.NO_WRAP)

            val plain = cipherConfig.aesDecrypt(aesIv, aesKey, dataList[1])
            if (plain.isNotEmpty()) {
                // The KYC number is the first pipe field of the plaintext. The callback receives
                // it, the full plaintext and an empty list.
                val ekycNumber = plain.split("|")[0]
                val callback = KycSdk.launcher.getCallback()
                if (callback != null) {
                    callback.onKycResult(ekycNumber, plain, ArrayList())
                    // The activity closes only when a callback is registered; otherwise it stays
                    // open and no message is shown.
                    finish()
                }
            } else {
                reportResultFailure()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            reportResultFailure()
        }
    }

    private fun reportResultFailure() {
        // Posted to the UI thread because callers such as handleResult run on the bridge's
        // background thread, where a Toast cannot be shown.
        runOnUiThread {
            Toast.makeText(this, "Unable to process KYC result", Toast.LENGTH_LONG).show()
        }
    }

    override fun onBackPressed() {
        // The first press only arms the flag and shows nothing. A second press within 2000 ms
        // performs the normal back action.
        if (backPressedOnce) {
            super.onBackPressed()
            return
        }
        backPressedOnce = true
        Handler().postDelayed({ backPressedOnce = false }, 2000)
    }
}
