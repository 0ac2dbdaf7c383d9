/*
 * Lets a tasker see, add, download and remove verification documents stored on the server.
 * onCreate builds two API services, and initView sets up the toolbar, picker sheet and list before
 * getCertificates loads the user's "document" files; on success getAppDefaults fills AdminData and
 * shows the HTML description. Picking an image or PDF adds a placeholder row to filesList, which
 * uploadFile sends as multipart while UploadRequestBody reports progress to onProgressUpdate; the
 * server's reply then swaps in the real row. filesList, selectedPosition and isUploading are
 * shared by the adapter callbacks, the upload flow and the remove flow, and a new upload can only
 * start once isUploading is false.
 */
package com.pritario.app.idemand.ui.home.profile.tasker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.api.UploadRequestBody
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityVerificationBinding
import com.pritario.app.idemand.databinding.BottomDialogFilePickerBinding
import com.pritario.app.idemand.external.imageutils.ImagePicker
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.AppDefaultResponse
import com.pritario.app.idemand.model.FilesResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.splash.SplashActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.FileUriUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PermissionUtils
import com.pritario.app.idemand.utils.StorageUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Acts as the adapter's click listener (download and remove) and as the progress listener for the
 * upload body, so both kinds of event reach the same filesList and selectedPosition.
 */
class VerificationActivity : BaseActivity(), OnItemClicked, UploadRequestBody.UploadCallback {
    private lateinit var binding: ActivityVerificationBinding
    private lateinit var apiInterface: ApiInterface
    /**
     * A second service from createUploadService, used only by uploadFile; every other request goes
     * through apiInterface.
     */
    private lateinit var uploadInterface: ApiInterface
    private lateinit var mContext: Context
    private lateinit var dialogLoading: DialogLoadingProgress
    /**
     * Either "signup" or "profile" in the checks below. It controls whether btnNext shows and
     * where onNextClicked goes. It is also passed to the adapter with toString(), so a missing
     * extra reaches it as the text "null".
     */
    private var from: String? = null
    /**
     * Backs the adapter directly. It holds server rows plus local placeholders that have an empty
     * id and progress 0 until their upload succeeds.
     */
    var filesList: MutableList<FilesResponse.Items> = ArrayList()
    var adapter: VerificationAdapter? = null
    /**
     * -1 means no row is selected. It is set by onItemClicked and after a placeholder is added,
     * and read by onProgressUpdate and by the remove callback to find the row they act on.
     */
    var selectedPosition = -1
    /**
     * True from the moment an upload is enqueued until its callback runs. While true,
     * onUploadClicked refuses to start another upload and onNextClicked refuses to leave.
     */
    private var isUploading = false
    private var uploadCall: Call<HashMap<String, String>>? = null
    /**
     * Built once in initBottomSheet. It must exist before openBottomPickerDialog or
     * onActivityResult use it, or the lateinit access throws.
     */
    private lateinit var bottomPickerDialog: BottomSheetDialog

    companion object {
        val TAG: String = VerificationActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // from stays null when the extra is absent, so neither flow in onNextClicked runs.
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }
        mContext = this@VerificationActivity
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        uploadInterface = ApiClient.createUploadService(ApiInterface::class.java)

        initView()
    }

    private fun initView() {
        dialogLoading = DialogLoadingProgress()
        binding.toolBar.txtTitle.text = getString(R.string.my_verification)
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        // Turns the back arrow 180 degrees in right-to-left layouts so it still points backward.
        if (LocaleManager.isRTL) binding.toolBar.btnBack.rotation = 180F else binding.toolBar.btnBack.rotation = 0F
        // Stays hidden until getCertificates gets a 200 status, so an empty list is never shown
        // before the data loads.
        binding.contentLay.visibility = View.GONE

        if (from == "signup") binding.btnNext.visibility = View.VISIBLE
        else binding.btnNext.visibility = View.GONE

        // The adapter must exist before getCertificates, because its callback refreshes the list
        // through adapter.
        initBottomSheet()
        setAdapter()

        getCertificates()
    }

    private fun setAdapter() {
        // Each item gets half the margin on every side, so two neighbours end up one full margin
        // apart. For example, a 16px margin gives 8px per side and 16px between items.
        val horizontalSpacing = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        val verticalSpacing = resources.getDimension(R.dimen.activity_vertical_margin).toInt()
        binding.rvImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2)
            }
        })

        // The adapter is created only once and wraps the same filesList object, so later changes
        // to that list only need notify calls.
        if (adapter == null) {
            adapter = VerificationAdapter(this, filesList, this, from.toString())
            binding.rvImages.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else adapter?.notifyDataSetChanged()
    }

    /**
     * Asks for this user's files of type "document". A successful load then chains into
     * getAppDefaults.
     */
    private fun getCertificates() {
        if (NetworkStatus.isConnected()) {
            val params = HashMap<String, String>()
            params["user_id"] = GetSet.getUserId()
            params["type"] = "document"
            apiInterface.getMyFiles(params).enqueue(object : Callback<FilesResponse> {
                override fun onResponse(call: Call<FilesResponse>, response: Response<FilesResponse>) {
                    if (response.isSuccessful) {
                        // A successful HTTP response is not enough: the body's own statusCode must
                        // also be 200.
                        if (response.body() != null && response.body()!!.statusCode == 200) {
                            try {
                                // Items are appended to whatever filesList already holds, not
                                // replaced.
                                filesList.addAll(response.body()!!.items)
                                adapter?.notifyDataSetChanged()
                                binding.contentLay.visibility = View.VISIBLE
                                getAppDefaults()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // Any other body status shows the server's message, and a 401 also
                            // logs the user out.
                            AppUtils.makeToast(response.body()?.message.toString())
                            if (response.body()?.statusCode == 401) GetSet.logout(this@VerificationActivity)
                        }
                    }
                }

                override fun onFailure(call: Call<FilesResponse>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        } else onNetworkStateChanged(false)
    }

    /**
     * Copies the server's app defaults into the shared AdminData. This sets taskerDocLimit, which
     * onUploadClicked uses, and taskerVerification, which becomes the description text.
     */
    private fun getAppDefaults() {
        apiInterface.getAppDefaults().enqueue(object : Callback<AppDefaultResponse> {
            override fun onResponse(call: Call<AppDefaultResponse>, response: Response<AppDefaultResponse>) {
                if (response.isSuccessful) {
                    if (response.body() != null && response.body()!!.statusCode == 200) {
                        // toString() on a missing value stores the text "null", not null.
                        AdminData.currencyCode = response.body()?.currencyCode.toString()
                        AdminData.currencySymbol = response.body()?.currencySymbol.toString()
                        AdminData.userTerms = response.body()?.userTerms
                        AdminData.taskerTerms = response.body()?.taskerTerms
                        AdminData.cityList = response.body()?.cityList as MutableList<String>
                        AdminData.taskerVerification = response.body()?.taskerVerification
                        AdminData.stripePublicKey = response.body()?.stripePublicKey
                        AdminData.inviteLink = response.body()?.inviteLink
                        // Each !! throws on a missing field. Fields assigned before the missing
                        // one keep their new values, the rest keep their old ones, and the error
                        // is only logged.
                        try {
                            AdminData.LIVE_TRACKING = response.body()?.instantLocation!!
                            AdminData.siteCommission = response.body()?.siteCommission!!
                            AdminData.siteTax = response.body()?.siteTax!!
                            AdminData.taskerDocLimit = response.body()?.taskerDocLimit!!
                            AdminData.taskerPortfolioLimit = response.body()?.taskerPortFolioLimit!!
                            AdminData.minimumPaymentPrice = response.body()?.minimumPaymentPrice!!
                            AdminData.maxRideDistance = response.body()?.maxRideDistance!!
                        } catch (e: NullPointerException) {
                            Timber.tag(SplashActivity.TAG).e("NullPointerException: %s", e.message)
                        }
                        // Runs even when the try block above failed. A null taskerVerification
                        // turns into the text "null" here.
                        setDescription(AdminData.taskerVerification.toString())
                    } else AppUtils.makeToast(getString(R.string.something_went_wrong))
                }
            }

            override fun onFailure(call: Call<AppDefaultResponse>, t: Throwable) {
                call.cancel()
                t.printStackTrace()
            }
        })
    }

    private fun setDescription(htmlString: String) {
        binding.txtDescription.visibility = View.VISIBLE
        // Android N and later take the legacy mode flag; older versions only have the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.txtDescription.text = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
        } else binding.txtDescription.text = Html.fromHtml(htmlString)
        // Lets the user tap links inside the HTML text.
        binding.txtDescription.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Checks run in a fixed order: the list must not be empty, then no upload may be running, and
     * only then does from pick the destination.
     */
    fun onNextClicked(view: View) {
        if (filesList.size == 0) {
            AppUtils.makeToast(getString(R.string.upload_the_mentioned_docs))
        } else if (isUploading) {
            AppUtils.makeToast(getString(R.string.file_uploading_please_wait))
        } else if (from != null) {
            if (from == "signup") {
                val intent = Intent(this, PortfolioActivity::class.java)
                intent.putExtra("from", from)
                // These flags bring an existing PortfolioActivity forward instead of stacking a
                // new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivity(intent)
            } else if (from == "profile") {
                finish()
            }
        }
    }

    /**
     * Offers only the gallery and PDF options. Each option's result comes back through
     * onActivityResult under its own request code.
     */
    private fun initBottomSheet() {
        val dialogBinding = BottomDialogFilePickerBinding.inflate(layoutInflater)
        bottomPickerDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomPickerDialog.setContentView(dialogBinding.root)
        dialogBinding.galleryLay.visibility = View.VISIBLE
        dialogBinding.pdfLay.visibility = View.VISIBLE
        dialogBinding.locationLay.visibility = View.GONE
        dialogBinding.gifLay.visibility = View.GONE
        dialogBinding.galleryLay.setOnClickListener {
            AppUtils.preventMultiClick(dialogBinding.galleryLay)
            // The picked image comes back in onActivityResult under IMAGE_REQ_CODE.
            ImagePicker.pickImage(this, PermissionUtils.IMAGE_REQ_CODE)
        }
        dialogBinding.pdfLay.setOnClickListener {
            AppUtils.preventMultiClick(dialogBinding.pdfLay)
            openPdf()
        }
        // Open the sheet fully expanded
        bottomPickerDialog.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
        }
        bottomPickerDialog.setOnDismissListener { }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun openPdf() {
        // Android Q and later ask for read access; older versions ask for write access.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.WRITE_EXTERNAL_STORAGE
        Dexter.withContext(this)
            .withPermissions(permission)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport?) {
                    multiplePermissionsReport?.let {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // Lets the user choose any PDF through the system chooser. The result
                            // arrives under FILE_REQ_CODE.
                            val intent = Intent().setType("application/pdf").setAction(Intent.ACTION_GET_CONTENT)
                            startActivityForResult(Intent.createChooser(intent, "Select a file"), PermissionUtils.FILE_REQ_CODE)
                        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            // Only a permanent denial shows the settings dialog. A plain denial
                            // does nothing, so the user can tap again to be asked again.
                            showAlertDialog(this@VerificationActivity, getString(R.string.permission_rationale_title), getString(R.string.storage_permission_description))
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                    // Skips any custom explanation and goes straight back to the system prompt.
                    token?.continuePermissionRequest()
                }
            })
            .onSameThread()
            .check()
    }

    /**
     * Stores the position before anything else, because removeFile's callback later removes the
     * row at selectedPosition rather than looking for the item.
     */
    override fun onItemClicked(obj: Any?, type: String, position: Int) {
        selectedPosition = position
        if (type == "download") {
            val item = obj as FilesResponse.Items
            Dexter.withContext(this)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport?) {
                        multiplePermissionsReport?.let {
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                // Downloads only after write storage permission is granted.
                                downloadFile(item.itemUrl)
                            } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                                AppUtils.showPermissionAlert(this@VerificationActivity, getString(R.string.storage), getString(R.string.enable_storage_permission))
                            }
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                        token?.continuePermissionRequest()
                    }
                })
                .onSameThread()
                .check()
        } else if (type == "remove") {
            val item = obj as FilesResponse.Items
            // The server deletes by itemId; the local row is removed only after the server
            // confirms.
            removeFile(item.itemId)
        }
    }

    /**
     * Shows the loading dialog while the request runs. Every path through the callback hides it
     * again.
     */
    private fun downloadFile(itemUrl: String) {
        if (NetworkStatus.isConnected()) {
            showLoading()
            apiInterface.downloadFromUrl(itemUrl).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    if (response.isSuccessful) {
                        // The file is written inside the response callback, before the loading
                        // dialog is hidden.
                        writeResponseBodyToDisk(response.body(), itemUrl)
                        hideLoading()
                    } else hideLoading()
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    t.printStackTrace()
                    call.cancel()
                    hideLoading()
                }
            })
        } else AppUtils.showNoInternetSnack(this, binding.parentLay, false)
    }

    /**
     * Returns true only when the body was fully copied and handed to StorageUtils. It returns
     * false for a null body or an IOException.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody?, itemUrl: String): Boolean {
        return if (body != null) {
            try {
                // The file type is taken from the URL's extension. For example, "cert.pdf" is
                // saved as "<millis>.pdf" under Documents, while "cert.png" or any other extension
                // is saved as "<millis>.jpg" under Images.
                val extension = MimeTypeMap.getFileExtensionFromUrl(itemUrl)
                val mimeTypeMap: MimeTypeMap = MimeTypeMap.getSingleton()
                val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension)
                Timber.tag(TAG).d("mimeType: %s", mimeType)

                val fileName = System.currentTimeMillis().toString() + if (extension == "pdf") ".pdf" else ".jpg"
                val file = StorageUtils.createNewFile(StorageUtils.getCacheDir(if (extension == "pdf") "Documents" else "Images", true), fileName)
                val inputStream = body.byteStream()
                inputStream.use { input ->
                    val outputStream = file.outputStream()
                    outputStream.use { output ->
                        val buffer = ByteArray(4 * 1024)
                        var read: Int
                        var fileSize: Long = 0
                        // OkHttp reports -1 here when the length is unknown; the value is used
                        // only in the log line.
                        val fileSizeDownloaded: Long = body.contentLength()
                        while (input.read(buffer).also { read = it } != -1) {
                            output.write(buffer, 0, read)
                            fileSize += read.toLong()
                            Timber.tag(TAG).d("file download: $fileSize of $fileSizeDownloaded")
                        }
                        output.flush()
                        // Once the data is flushed, PDFs go to savePDF and everything else goes to
                        // the gallery. An unknown MIME type is passed as "".
                        if (extension == "pdf") StorageUtils.savePDF(file, mimeType ?: "")
                        else StorageUtils.saveImageFileToGallery(mContext, file, mimeType ?: "")
                    }
                }
                true
            } catch (e: IOException) {
                false
            }
        } else false
    }

    private fun openBottomPickerDialog() {
        // The show call is skipped while the sheet is already visible, so repeated taps do not
        // stack sheets.
        if (!bottomPickerDialog.isShowing) bottomPickerDialog.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PermissionUtils.IMAGE_REQ_CODE) {
            // A cancelled pick returns a result other than RESULT_OK, and nothing is added.
            if (resultCode == RESULT_OK) {
                val imagePath: String? = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data)
                if (imagePath != null) {
                    if (bottomPickerDialog.isShowing) bottomPickerDialog.dismiss()
                    // The work is started on GlobalScope, and everything that touches the list and
                    // adapter is switched back to the main thread.
                    GlobalScope.launch {
                        val file = File(imagePath)
                        withContext(Dispatchers.Main) {
                            // The placeholder row holds an empty id, the file name, the local path
                            // as its URL, and progress 0.
                            val item = FilesResponse.Items("", FileUriUtils.getFileName(imagePath), imagePath, 0)
                            filesList.add(item)
                            adapter?.notifyItemInserted(filesList.size - 1)
                            // Points selectedPosition at the new row so onProgressUpdate updates
                            // that row while it uploads.
                            selectedPosition = filesList.size - 1
                            uploadFile(file, selectedPosition)
                        }
                    }
                }
            }
        } else if (requestCode == PermissionUtils.FILE_REQ_CODE) {
            // This branch does not check resultCode. If the chooser returns no data, uri is null
            // and nothing is added.
            if (bottomPickerDialog.isShowing) bottomPickerDialog.dismiss()
            val uri: Uri? = data?.data
            uri?.let {
                // The content URI is turned into a file path, which is used both for the row's URL
                // and for the file that gets uploaded.
                val path = FileUriUtils.getRealPath(mContext, uri)
                val item = FilesResponse.Items("", FileUriUtils.getFileName(path.toString()), path.toString(), 0)
                filesList.add(item)
                adapter?.notifyItemInserted(filesList.size - 1)
                selectedPosition = filesList.size - 1
                Timber.tag(TAG).d("onActivityResult: %s", path)
                uploadFile(File(path), selectedPosition)
                if (bottomPickerDialog.isShowing) bottomPickerDialog.dismiss()
            }
        }
    }

    /**
     * Refuses while an upload is running or once the list reaches taskerDocLimit. For example,
     * with a limit of 3 and 3 rows, only the limit toast appears.
     */
    fun onUploadClicked(view: View) {
        if (!isUploading) {
            if (filesList.size < AdminData.taskerDocLimit) {
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.WRITE_EXTERNAL_STORAGE
                // Camera permission is requested along with storage, and both must be granted
                // before the picker sheet opens.
                Dexter.withContext(this).withPermissions(permission, Manifest.permission.CAMERA)
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport?) {
                            multiplePermissionsReport?.let {
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    openBottomPickerDialog()
                                } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                                    showAlertDialog(this@VerificationActivity, getString(R.string.camera_and_storage_permission), getString(R.string.camera_storage_permission_description))
                                }
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                            token?.continuePermissionRequest()
                        }
                    })
                    .onSameThread()
                    .check()
            } else {
                AppUtils.makeToast(getString(R.string.file_upload_limit_reached))
            }
        } else AppUtils.makeToast(getString(R.string.file_already_uploding_please_wait))
    }

    /**
     * Requires currentPosition to be the index of the placeholder for this file. When offline,
     * that placeholder is removed again.
     */
    internal fun uploadFile(file: File, currentPosition: Int) {
        if (NetworkStatus.isConnected()) {
            isUploading = true
            // Keeps a reference to the placeholder row so the reply can find it by identity even
            // if rows have been removed or added since.
            val placeholder = filesList[currentPosition]
            val path = file.absolutePath
            val fileName = FileUriUtils.getFileName(path)
            val extension = MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            // Passing this as the callback sends upload progress to onProgressUpdate. A MIME type
            // that cannot be worked out is sent as the text "null".
            val requestFile: RequestBody = UploadRequestBody(file, mimeType.toString(), this)
            // The file is sent in the multipart field "image", along with the user id, the type
            // "document" and the file name as plain-text parts.
            val body = MultipartBody.Part.createFormData("image", fileName, requestFile)
            val userId: RequestBody = ApiClient.toPlainTextBody(GetSet.getUserId())
            val type: RequestBody = ApiClient.toPlainTextBody("document")
            val name: RequestBody = ApiClient.toPlainTextBody(fileName)

            uploadCall = uploadInterface.uploadFile(
                body,
                userId, type, name
            )
            uploadCall?.enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                    if (response.isSuccessful) {
                        // The reply is a flat string map, so status_code is parsed from text
                        // before it is compared.
                        if (response.body()?.get("status_code")?.toInt() == 200) {
                            val progressItem = FilesResponse.Items(
                                response.body()?.get("media_id").toString(), response.body()?.get("name").toString(),
                                response.body()?.get("image").toString(), 100
                            )
                            // Replaces the placeholder row wherever it now sits in the list, not
                            // at selectedPosition. The new row holds the server's
                            // media id, name and URL, with progress 100.
                            val index = filesList.indexOfFirst { it === placeholder }
                            if (index != -1) {
                                filesList[index] = progressItem
                                adapter?.notifyItemChanged(index)
                            }
                            AppUtils.makeToast(getString(R.string.file_updated_successfully))
                        } else {
                            // On a failed status the placeholder stays in the list, and a 401 also
                            // logs the user out.
                            AppUtils.makeToast(response.body()?.get("message").toString())
                            if (response.body()?.get("status_code")?.toInt() == 401) {
                                GetSet.logout(this@VerificationActivity)
                            }
                        }
                    }
                    // Cleared after every response, successful or not, so the user can upload
                    // again.
                    isUploading = false
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                    isUploading = false
                }
            })
        } else {
            // Offline: the row just added is removed again, and the selection is cleared so
            // progress updates stop.
            filesList.removeAt(currentPosition)
            adapter?.notifyItemRemoved(currentPosition)
            selectedPosition = -1
            AppUtils.showNoInternetSnack(this, binding.parentLay, false)
        }
    }

    /**
     * Writes the percentage into the row at selectedPosition and redraws it. For example, 42 sets
     * that row's progress to 42; nothing happens while selectedPosition is -1.
     */
    override fun onProgressUpdate(percentage: Int) {
        if (selectedPosition != -1) {
            Timber.tag(TAG).i("percentage: %d", percentage)
            filesList[selectedPosition].progress = percentage
            adapter?.notifyItemChanged(selectedPosition)
        }
    }

    /**
     * Shows the loading dialog for the request, and every response or failure path hides it.
     */
    private fun removeFile(fileId: String) {
        if (NetworkStatus.isConnected()) {
            showLoading()
            apiInterface.removeFile(GetSet.getUserId(), fileId)
                .enqueue(object : Callback<HashMap<String, String>> {
                    override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                        if (response.isSuccessful) {
                            if (response.body()?.get("status_code")?.toInt() == 200) {
                                // Removes the row the user tapped, as stored by onItemClicked. It
                                // then rebinds the rows that follow, so their positions stay
                                // current: removing index 1 of 4 leaves 3 rows and rebinds from
                                // index 1.
                                filesList.removeAt(selectedPosition)
                                adapter?.notifyItemRemoved(selectedPosition)
                                adapter?.notifyItemRangeChanged(selectedPosition, filesList.size)
                                selectedPosition = -1
                                AppUtils.makeToast(mContext.getString(R.string.file_deleted_successfully))
                            } else {
                                AppUtils.makeToast(response.body()?.get("message").toString())
                                if (response.body()?.get("status_code")?.toInt() == 401) {
                                    GetSet.logout(this@VerificationActivity)
                                }
                            }
                        } else AppUtils.makeToast(response.body()?.get("message").toString())
                        // Runs for every response, including HTTP errors, so the dialog never
                        // stays open.
                        hideLoading()
                    }

                    override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                        call.cancel()
                        t.printStackTrace()
                        hideLoading()
                    }
                })
        } else AppUtils.showNoInternetSnack(this, binding.parentLay, false)
    }

    /**
     * A dialog that explains why a permission is needed and can open this app's system settings
     * page. Its width is 90% of the screen: on a 1080px-wide display, 1080 * 90 / 100 = 972px.
     */
    internal fun showAlertDialog(activity:VerificationActivity, rationaleTitle: String, rationaleMessage: String) {
        val permissionAlertDialog = Dialog(activity, R.style.Theme_MaterialComponents_Light_Dialog_Alert_Bridge)
        // Dialog without title
        permissionAlertDialog.setCancelable(true)
        permissionAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        permissionAlertDialog.setContentView(R.layout.dialog_permission_alert)
        val metrics = DisplayMetrics()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        permissionAlertDialog.window?.setLayout(metrics.widthPixels * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT)
        permissionAlertDialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.rounded_square_white_bg))
        permissionAlertDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        permissionAlertDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val txtTitle = permissionAlertDialog.findViewById<TextView>(R.id.txtTitle)
        val txtMessage = permissionAlertDialog.findViewById<TextView>(R.id.txtMessage)
        val btnOk = permissionAlertDialog.findViewById<Button>(R.id.btnOk)
        val btnCancel = permissionAlertDialog.findViewById<Button>(R.id.btnCancel)
        txtTitle.text = rationaleTitle
        txtMessage.text = rationaleMessage
        // Opens this app's details page in system settings, where the user can grant a permanently
        // denied permission, and then closes the dialog.
        btnOk.setOnClickListener {
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", packageName, null)
            settingsIntent.data = uri
            startActivityForResult(settingsIntent, PermissionUtils.SETTINGS_PERMISSION_CODE)
            permissionAlertDialog.dismiss()
        }
        btnCancel.setOnClickListener { permissionAlertDialog.dismiss() }
        permissionAlertDialog.show()
    }

    /**
     * Shows or hides the no-internet snack when connectivity changes. getCertificates also calls
     * it with false when it is offline.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    /**
     * Shows the dialog only if it is not already added, so a second call cannot show it twice.
     */
    private fun showLoading() = if (!dialogLoading.isAdded) dialogLoading.show(supportFragmentManager, TAG) else Unit

    /**
     * Dismissing with state loss allowed keeps a late network callback from throwing if the
     * activity state has already been saved.
     */
    private fun hideLoading() = if (dialogLoading.isAdded) dialogLoading.dismissAllowingStateLoss() else Unit
}
