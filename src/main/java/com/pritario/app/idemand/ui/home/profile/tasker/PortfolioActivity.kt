/*
 * Shows and edits a tasker's portfolio images in a grid, backed by one shared list, filesList,
 * that the adapter reads. On start it fetches the saved images from the server and appends them to
 * that list. A picked image is compressed and added as a placeholder row. It is then uploaded: a
 * successful reply replaces the placeholder with the server's record, and any failure removes it.
 * Removing a row is done on the server first, and the row is dropped locally only after the server
 * confirms. The "from" extra decides what Save does: on signup it opens a bottom sheet that leads
 * to HomeActivity, and from the profile screen it simply closes the screen.
 */
package com.pritario.app.idemand.ui.home.profile.tasker

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityPortfolioBinding
import com.pritario.app.idemand.databinding.BottomDialogAdminBinding
import com.pritario.app.idemand.external.imageutils.ImagePicker
import com.pritario.app.idemand.external.imageutils.compressor.Compressor
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.TaskerProfileResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.image.MultiImageActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.FileUriUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PermissionUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import java.io.File
import java.io.Serializable

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Acts as its own click listener for the two buttons and as the OnItemClicked callback that the
 * adapter rows call with "view" or "remove".
 */
class PortfolioActivity : BaseActivity(), OnItemClicked, View.OnClickListener {
    private lateinit var binding: ActivityPortfolioBinding

    @JvmField
    var filesList: MutableList<TaskerProfileResponse.Portfolio> = ArrayList()
    private lateinit var apiInterface: ApiInterface
    private lateinit var uploadInterface: ApiInterface
    private lateinit var dialogLoading: DialogLoadingProgress
    private lateinit var bottomAdminDialog: BottomSheetDialog

    private lateinit var bottomDialogBinding: BottomDialogAdminBinding

    @JvmField
    var adapter: UploadPortfolioAdapter? = null
    lateinit var mContext: Context
    /**
     * Holds the row index of the last click or of the newest added image; -1 means none. The
     * success branch of removeFile reads it to decide which row to drop.
     */
    var selectedPosition = -1
    /**
     * Read from the "from" extra. Only the values "signup" and "profile" change what Save does.
     */
    private var from: String? = null
    /**
     * initValues must run before initView, because initView reads from and starts a request
     * through apiInterface.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPortfolioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initValues()
        initView()
    }

    private fun initValues() {
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }
        mContext = this@PortfolioActivity
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        // A separate service built for multipart uploads; only uploadFile uses it.
        uploadInterface = ApiClient.createUploadService(ApiInterface::class.java)
    }

    private fun initView() {
        dialogLoading = DialogLoadingProgress()
        initBottomSheet()
        // In right-to-left layouts the back arrow is turned 180 degrees so it points toward the
        // leading edge.
        if (LocaleManager.isRTL) {
            binding.toolBar.btnBack.rotation = 180f
        } else {
            binding.toolBar.btnBack.rotation = 0f
        }
        binding.toolBar.txtTitle.text = getString(R.string.my_portfolio)
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        // Save is hidden only when from is exactly "profile"; a null, empty or any other value
        // shows it.
        if (from.isNullOrEmpty() || !from.equals("profile")) {
            binding.btnSave.visibility = View.VISIBLE
        } else {
            binding.btnSave.visibility = View.GONE
        }
        binding.btnUpload.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        setAdapter()
        getPortfolioImages()
    }

    /**
     * Builds the admin bottom sheet once and reuses it. It is not cancelable, so the Okay button
     * set in openAdminDialog is the only way out. On show it opens fully expanded, with the
     * collapsed state skipped.
     */
    private fun initBottomSheet() {
        bottomDialogBinding = BottomDialogAdminBinding.inflate(layoutInflater)
        bottomAdminDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomAdminDialog.setContentView(bottomDialogBinding.root)
        bottomAdminDialog.setCancelable(false)
        bottomAdminDialog.setOnShowListener { dialog ->
            val bottomSheet: View? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).isHideable = true
            }
        }
        bottomAdminDialog.setOnDismissListener { dialog ->
            val bottomSheet: View? = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED)
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).isHideable = true
            }
        }
    }

    private fun setAdapter() {
        // horizontalSpace is used on the outer edges and top, and gridSpace on the inner side
        // between columns.
        val horizontalSpace = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        val gridSpace = resources.getDimension(R.dimen.size_10).toInt()

        binding.rvImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Offsets are computed from the adapter position, giving column = position %
                // spanCount and row = position / spanCount.
                val holder = parent.getChildViewHolder(view)
                val position = holder.adapterPosition
                val itemCount = state.itemCount
                val layoutManager = parent.layoutManager as GridLayoutManager
                if (layoutManager != null) {
                    val spanCount = layoutManager.spanCount
                    // totalRows uses integer division. With 7 items and 3 spans it is 7/3 - 1 = 1,
                    // so positions 3 to 5 get the bottom margin.
                    val totalRows = (itemCount / spanCount) - 1
                    // In right-to-left layouts the left and right values are swapped so the gaps
                    // mirror the left-to-right case.
                    if (LocaleManager.isRTL) {
                        outRect.left =
                            if (position % spanCount == spanCount - 1) horizontalSpace else gridSpace
                        outRect.right =
                            if (position % spanCount == spanCount - 1) gridSpace else horizontalSpace

                        outRect.top = horizontalSpace
                        outRect.bottom = if (position / spanCount == totalRows) {
                            horizontalSpace
                        } else {
                            0
                        }
                    } else {
                        // In left-to-right layouts, with 3 spans, position 5 is in column 2, the
                        // last one: it gets gridSpace on the left and horizontalSpace on the
                        // right. Columns 0 and 1 get the reverse.
                        outRect.left =
                            if (position % spanCount == spanCount - 1) gridSpace else horizontalSpace
                        outRect.right =
                            if (position % spanCount == spanCount - 1) horizontalSpace else gridSpace

                        outRect.top = horizontalSpace
                        outRect.bottom = if (position / spanCount == totalRows) {
                            horizontalSpace
                        } else {
                            0
                        }
                    }
                }
            }
        })
        // The adapter is created only once, over filesList; a later call just refreshes the
        // existing adapter.
        if (adapter == null) {
            adapter = UploadPortfolioAdapter(
                this@PortfolioActivity,
                filesList,
                this
            )
            binding.rvImages.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(view: View?) {
        if (view != null && view.id == binding.btnUpload.id) {
            // Briefly blocks repeat taps on Upload so the permission flow and picker are not
            // started twice.
            AppUtils.preventMultiClick(binding.btnUpload)
            onUploadClicked()
        } else if (view != null && view.id == binding.btnSave.id) {
            onSaveClicked()
        }
    }

    /**
     * An empty list blocks Save with a toast. When the list has items, "signup" opens the admin
     * sheet, "profile" closes the screen, and any other value does nothing.
     */
    private fun onSaveClicked() {
        if (filesList.size == 0) {
            AppUtils.makeToast(getString(R.string.upload_your_portfolio_images))
        } else {
            if (from != null) {
                if (from == "signup") {
                    openAdminDialog()
                } else if (from == "profile") {
                    finish()
                }
            }
        }
    }

    private fun openAdminDialog() {
        if (!bottomAdminDialog.isShowing()) {
            bottomAdminDialog.show()
        }
        // The listener is set again on each call. Okay clears the task and starts HomeActivity as
        // a new task, so Back cannot return to the signup screens.
        bottomDialogBinding.btnOkay.setOnClickListener {
            bottomAdminDialog.dismiss()
            val intent = Intent(this@PortfolioActivity, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(
            this@PortfolioActivity,
            binding.parentLay,
            isConnected
        )
    }

    /**
     * When offline it shows the no-internet snackbar and loads nothing. Otherwise it asks for this
     * user's items of type "portfolio".
     */
    private fun getPortfolioImages() {
        if (!NetworkStatus.isConnected()) {
            onNetworkStateChanged(false)
            return
        }
        showLoading()
        val data = HashMap<String, String>()
        data["user_id"] = GetSet.getUserId().toString()
        data["type"] = "portfolio"
        apiInterface.getPortfolio(data)
            .enqueue(object : Callback<TaskerProfileResponse?> {
                override fun onResponse(
                    call: Call<TaskerProfileResponse?>,
                    response: Response<TaskerProfileResponse?>
                ) {
                    hideLoading()
                    // Only an HTTP success whose body has statusCode 200 changes the list. Items
                    // are appended with addAll, not swapped in. Any other reply, and onFailure,
                    // leave the list as it was and only hide the loader.
                    if (response.isSuccessful && response.body() != null && response.body()!!
                            .statusCode == 200
                    ) {
                        try {
                            filesList.addAll(response.body()!!.items)
                            adapter?.notifyDataSetChanged()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<TaskerProfileResponse?>, t: Throwable) {
                    t.printStackTrace()
                    hideLoading()
                }
            })
    }

    private fun onUploadClicked() {
        // Picking is allowed only while the count is below the admin limit; for example, with a
        // limit of 5, a sixth image is refused with a toast.
        if (filesList.size < AdminData.getTaskerPortfolioLimit()) {
            // Android Q and newer ask for READ_EXTERNAL_STORAGE, and older versions ask for
            // WRITE_EXTERNAL_STORAGE. CAMERA is requested either way.
            val permission: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Manifest.permission.READ_EXTERNAL_STORAGE
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            Dexter.withContext(this) // below line is use to request the number of permissions which are required in our app.
                .withPermissions(
                    permission,
                    Manifest.permission.CAMERA
                ) // after adding permissions we are calling an with listener method.
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport?) {
                        if (multiplePermissionsReport != null) {
                            // The picker opens only when every permission is granted. A permanent
                            // denial shows the dialog that points to app settings. A plain denial
                            // does nothing further.
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                ImagePicker.pickImage(
                                    this@PortfolioActivity, getString(R.string.open_with), PermissionUtils.IMAGE_REQ_CODE
                                )
                            } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                                val permissionTitle = getString(R.string.permission_rationale_title)
                                val permissionMessage =
                                    getString(R.string.camera_and_storage_permission)
                                showAlertDialog(
                                    this@PortfolioActivity,
                                    permissionTitle,
                                    permissionMessage
                                )
                            }
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>?,
                        permissionToken: PermissionToken?
                    ) {
                        // Continues the request without showing a separate rationale, so the
                        // system prompt appears again.
                        permissionToken?.continuePermissionRequest()
                    }
                }).onSameThread().check()
        } else {
            AppUtils.makeToast(getString(R.string.file_upload_limit_reached))
        }
    }

    /**
     * The clicked position is stored first, because removeFile's success path uses
     * selectedPosition rather than searching for fileId.
     */
    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        selectedPosition = position
        if (itemType == "view") {
            val popupIntent = Intent(this@PortfolioActivity, MultiImageActivity::class.java)
            popupIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            )
            // "view" hands the whole list and the tapped position to MultiImageActivity; CLEAR_TOP
            // with REORDER_TO_FRONT brings an existing instance forward.
            popupIntent.putExtra("data", filesList as Serializable)
            popupIntent.putExtra("position", position)
            startActivity(popupIntent)
        } else if (itemType == "remove") {
            val item = obj as TaskerProfileResponse.Portfolio
            removeFile(item.itemId)
        }
    }

    /**
     * Acts only on a successful image pick. Compression runs in a coroutine off the main thread.
     * The placeholder keeps the original path and file name, while the compressed file is the one
     * uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == PermissionUtils.IMAGE_REQ_CODE) && resultCode == RESULT_OK) {
            val filePath = ImagePicker.getImagePathFromResult(
                this@PortfolioActivity, requestCode, resultCode, data
            )
            if (filePath != null) {
                GlobalScope.launch {
                    //Image Compression
                    val compressedImage = Compressor.compress(mContext, File(filePath))

                    //Add data to list
                    val portfolio = TaskerProfileResponse.Portfolio(
                        "",
                        FileUriUtils.getFileName(filePath),
                        filePath
                    )
                    // The list and adapter are touched only on the UI thread. The new row's index
                    // is the last one, and that index is passed to uploadFile so the reply can
                    // overwrite or remove exactly that row.
                    runOnUiThread {
                        filesList.add(portfolio)
                        adapter?.notifyItemInserted(filesList.size - 1)

                        //Upload Image
                        selectedPosition = filesList.size - 1
                        uploadFile(compressedImage, selectedPosition)
                    }
                }
            }
        }
    }

    /**
     * file must not be null; it is force-unwrapped below. currentPosition is the placeholder's
     * index when the upload starts. When offline, the placeholder is removed at once and nothing
     * is sent.
     */
    fun uploadFile(file: File?, currentPosition: Int) {
        if (!NetworkStatus.isConnected()) {
            AppUtils.showNoInternetSnack(
                this@PortfolioActivity,
                binding.parentLay,
                false
            )
            removePlaceholder(currentPosition)
            return
        }
        showLoading()
        val mediaFile = FileUriUtils.getFileName(file!!.absolutePath)
        // The MIME type comes from the file extension. When it is unknown, "image/jpeg" is used.
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        val requestFile: RequestBody =
            ApiClient.createUploadRequestBody(file, mimeType ?: "image/jpeg")
        // The multipart part is named "image" and carries the file name. The user id, the type
        // "portfolio" and the name go as plain-text parts.
        val body = MultipartBody.Part.createFormData("image", mediaFile, requestFile)
        val userId = ApiClient.toPlainTextBody(GetSet.getUserId())
        val type = ApiClient.toPlainTextBody("portfolio")
        val fileName = ApiClient.toPlainTextBody(mediaFile)
        uploadInterface.uploadFile(body, userId, type, fileName)
            .enqueue(object : Callback<HashMap<String, String>?> {
                override fun onResponse(
                    call: Call<HashMap<String, String>?>,
                    response: Response<HashMap<String, String>?>
                ) {
                    if (response.isSuccessful) {
                        val status =
                            if (response.body() == null) null else response.body()!!["status_code"]
                        // status_code arrives as a string and is parsed with toInt, so a
                        // non-numeric value throws inside the callback. A 200 replaces the
                        // placeholder with the server's media_id, name and image.
                        if (response.body() != null && status != null && status.toInt() == 200) {
                            val portfolio = TaskerProfileResponse.Portfolio(
                                response.body()!!["media_id"].toString(),
                                response.body()!!["name"].toString(),
                                response.body()!!["image"].toString()
                            )
                            filesList[currentPosition] = portfolio
                            adapter?.notifyItemChanged(currentPosition)
                            AppUtils.makeToast(getString(R.string.file_updated_successfully))
                        } else {
                            // On a non-200 body, the server message is toasted and the placeholder
                            // removed. A status_code of 401 also logs the user out.
                            AppUtils.makeToast(response.body()?.get("message").toString())
                            removePlaceholder(currentPosition)
                            if (response.body() != null) {
                                val code = response.body()!!["status_code"]
                                if (code != null && code.toInt().compareTo(401) == 0) {
                                    GetSet.logout(this@PortfolioActivity)
                                }
                            }
                        }
                    } else {
                        // An HTTP error removes the placeholder without a toast. A transport
                        // failure in onFailure does the same and logs the message.
                        removePlaceholder(currentPosition)
                    }
                    hideLoading()
                }

                override fun onFailure(call: Call<HashMap<String, String>?>, t: Throwable) {
                    call.cancel()
                    Timber.tag(TAG).e("uploadFile: %s", t.message)
                    removePlaceholder(currentPosition)
                    hideLoading()
                }
            })
    }

    /**
     * Deletes on the server by the item's id. The local row goes only on a 200 reply, and it is
     * taken from selectedPosition. Offline, it shows the snackbar and changes nothing.
     */
    private fun removeFile(fileId: String) {
        if (!NetworkStatus.isConnected()) {
            AppUtils.showNoInternetSnack(
                this@PortfolioActivity,
                binding.parentLay,
                false
            )
            return
        }
        showLoading()
        apiInterface.removeFile(GetSet.getUserId(), fileId)
            .enqueue(object : Callback<HashMap<String, String>?> {
                override fun onResponse(
                    call: Call<HashMap<String, String>?>,
                    response: Response<HashMap<String, String>?>
                ) {
                    if (response.isSuccessful) {
                        val statusCode =
                            if (response.body() == null) null else response.body()!!["status_code"]
                        if (response.body() != null && statusCode != null && statusCode.toInt()
                                .compareTo(200) == 0
                        ) {
                            // Removal shifts the later rows up. notifyItemRangeChanged rebinds
                            // them so their stored positions match the list, and selectedPosition
                            // is reset to -1.
                            filesList.removeAt(selectedPosition)
                            adapter?.notifyItemRemoved(selectedPosition)
                            adapter?.notifyItemRangeChanged(selectedPosition, filesList.size)
                            selectedPosition = -1
                            AppUtils.makeToast(mContext.getString(R.string.file_deleted_successfully))
                        } else {
                            AppUtils.makeToast(response.body()?.get("message").toString())
                            if (response.body() != null) {
                                val code = response.body()!!["status_code"]
                                // A 401 status_code in the body logs the user out, the same as in
                                // uploadFile.
                                if (code != null && code.toInt().compareTo(401) == 0) {
                                    GetSet.logout(this@PortfolioActivity)
                                }
                            }
                        }
                    } else {
                        AppUtils.makeToast(response.body()?.get("message").toString())
                    }
                    hideLoading()
                }

                override fun onFailure(call: Call<HashMap<String, String>?>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                }
            })
    }

    /**
     * Builds the permission dialog by hand. Its width is 90% of the screen width, for example 1080
     * px becomes 972 px, and its height wraps the content.
     */
    private fun showAlertDialog(
        activity: PortfolioActivity,
        rationaleTitle: String,
        rationaleMessage: String
    ) {

        // Confirm Dialog
        val dialog: Dialog = Dialog(activity, R.style.Theme_MaterialComponents_Light_Dialog_Alert_Bridge)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_permission_alert)
        val metrics = DisplayMetrics()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels * 90 / 100
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.setLayout(width, height)
        dialog.window?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                mContext,
                R.drawable.rounded_square_white_bg
            )
        )
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val txtTitle: TextView = dialog.findViewById(R.id.txtTitle)
        val txtMessage: TextView = dialog.findViewById(R.id.txtMessage)
        val btnOk: Button = dialog.findViewById(R.id.btnOk)
        val btnCancel: Button = dialog.findViewById(R.id.btnCancel)
        txtTitle.setText(rationaleTitle)
        txtMessage.setText(rationaleMessage)
        btnOk.setOnClickListener(View.OnClickListener {
            // Opens this app's details page in system settings, where the denied permissions can
            // be turned on. onActivityResult acts only on IMAGE_REQ_CODE, so coming back from
            // settings starts nothing here.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivityForResult(intent, PermissionUtils.SETTINGS_PERMISSION_CODE)
            dialog.dismiss()
        })
        btnCancel.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }

    /**
     * The isAdded check stops the same dialog fragment from being shown twice when requests
     * overlap. The first hideLoading then dismisses it for all of them.
     */
    private fun showLoading() {
        if (!dialogLoading.isAdded) {
            dialogLoading.show(supportFragmentManager, TAG)
        }
    }

    /**
     * The index check lets a stale or already removed position pass without a crash. The following
     * rows are rebound so their positions stay correct.
     */
    private fun removePlaceholder(position: Int) {
        if (position in filesList.indices) {
            filesList.removeAt(position)
            adapter?.notifyItemRemoved(position)
            adapter?.notifyItemRangeChanged(position, filesList.size)
        }
    }

    /**
     * dismissAllowingStateLoss lets network callbacks close the loader even after the activity has
     * saved its state.
     */
    private fun hideLoading() {
        if (dialogLoading.isAdded) {
            dialogLoading.dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Used as the fragment tag of the loading dialog and as the Timber log tag.
         */
        val TAG: String = PortfolioActivity::class.java.simpleName
    }
}
