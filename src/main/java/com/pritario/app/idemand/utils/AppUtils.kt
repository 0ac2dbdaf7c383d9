/*
 * Gathers app-wide helpers behind a companion object: text input filters, dialogs and snackbars,
 * price and phone formatting, booking-chat JSON payloads, and blocking calls to the Google Cloud
 * Translation REST API. Creating an AppUtils stores its context in the shared mContext, which the
 * toast, drawable and permission-dialog helpers read, so one instance must exist before those are
 * used. The snackbar, the cached NumberFormat and the external-audio flag are also shared static
 * state. Most other helpers take their Activity or Context as a parameter and keep nothing between
 * calls.
 */
package com.pritario.app.idemand.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.StrictMode
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.databinding.BottomAlertDialogBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnOkayCancelClicked
import com.pritario.app.idemand.model.LanguageModel
import com.pritario.app.idemand.ui.home.HomeActivity

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * The only instance state is a side effect: the constructor overwrites the shared mContext.
 * Because getInstance builds an instance just once, later contexts passed to it are ignored.
 */
class AppUtils(context: Context) {

    /**
     * Each direct construction replaces mContext, so the last context given wins for every
     * companion helper that reads it.
     */
    init {
        mContext = context
    }

    /**
     * Limits numeric text input to an optional minus sign, up to digitsBeforeZero integer digits
     * and up to digitsAfterZero fraction digits.
     */
    class DecimalDigitsInputFilter(digitsBeforeZero: Long, digitsAfterZero: Long) :
        InputFilter {
        /**
         * Compiled once in the init block below from the two limits, and then used for every
         * keystroke.
         */
        var mPattern: Pattern
        var mDigitsBeforeZero: Long = 0
        var mDigitsAfterZero: Long = 0
        /**
         * Builds the text the field would hold after the edit and accepts or rejects the whole
         * edit. With limits 5 and 2, typing "6" into "12.3" gives "12.36", which matches and
         * returns null to keep it. Typing "7" into "12.36" gives "12.367", which fails and returns
         * "" to drop the insertion.
         */
        override fun filter(
            source: CharSequence, start: Int, end: Int, dest: Spanned,
            dstart: Int, dend: Int
        ): CharSequence? {
            // The full candidate is the kept text before dstart, plus the new chunk, plus the kept
            // text after dend, so pasted or mid-text edits are checked in context.
            val prefix = dest.subSequence(0, dstart).toString()
            val input = prefix + source.subSequence(start, end).toString() +
                    dest.subSequence(dend, dest.length).toString()
            val m = mPattern.matcher(input)
            if (m.matches()) {
                return null
            }
            // On a rejected deletion the source is empty, so the removed span is returned to put
            // those characters back. Any rejected insertion returns "" instead.
            return if (TextUtils.isEmpty(source)) {
                dest.subSequence(
                    dstart,
                    dend
                ) // deletion
            } else ""
        }

        /**
         * This runs after the property initializers, so the zero defaults above are replaced
         * before the pattern is built.
         */
        init {
            mDigitsBeforeZero = digitsBeforeZero
            mDigitsAfterZero = digitsAfterZero
            // The empty middle alternative accepts an empty field, and the last one accepts a lone
            // ".". Partial entries such as "-" and "1." also match, because digits and fraction
            // digits may be zero-length. The possessive {0,N}+ never gives back integer digits.
            mPattern =
                Pattern.compile("-?[0-9]{0," + (mDigitsBeforeZero) + "}+((\\.[0-9]{0," + (mDigitsAfterZero) + "})?)||(\\.)?")
        }
    }

    /**
     * The companion holds every helper and all shared state, so callers use AppUtils.x without an
     * instance, apart from the mContext requirement.
     */
    companion object {
        // Your String to block
        private const val blockCharacterSet = "~#^|$%&*!"
        private val TAG = AppUtils::class.java.simpleName // Logging Tag

        private const val EMAIL_PATTERN =
            ("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                    + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")


        /**
         * A lateinit property: reading it before any AppUtils has been constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mContext: Context
        /**
         * The one snackbar showNoInternetSnack may leave on screen, kept so the next call can
         * dismiss it.
         */
        var snackbar: Snackbar? = null
        /**
         * Set only when pauseExternalAudio actually paused music, so resumeExternalAudio resumes
         * only playback it stopped itself.
         */
        var isExternalPlay = false
        var instance: AppUtils? = null
        /**
         * A lazy single instance with no locking. The first caller's context becomes mContext,
         * unless AppUtils is also constructed directly elsewhere.
         */
        fun getInstance(context: Context): AppUtils {
            if (instance == null) {
                instance = AppUtils(context)
            }
            return instance as AppUtils
        }

        fun makeToast(message: String) {
            // Uses the application context of mContext, so the toast is not tied to an activity's
            // lifetime.
            Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Rejects the whole inserted chunk if it has any space character: pasting "a b" inserts
         * nothing, not "ab".
         */
        var EMAIL_FILTER: InputFilter = object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Only the new characters from start to end are scanned. Text already in the field
                // is never rechecked.
                for (i in start until end) {
                    if (Character.isSpaceChar(source[i])) {
                        return ""
                    }
                }
                return null
            }
        }
        /**
         * Lets through only letters, digits and space characters. If any character in the chunk
         * fails, the whole chunk is dropped.
         */
        var EMOJI_FILTER: InputFilter = object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                for (index in start until end) {
                    val type = Character.getType(source[index])
                    // Emoji outside the Basic Multilingual Plane arrive as surrogate pairs, so the
                    // SURROGATE check drops them. Combining marks, symbols such as "©" and
                    // punctuation such as "!" are rejected by type.
                    if (type == Character.SURROGATE.toInt() || type == Character.NON_SPACING_MARK.toInt() || type == Character.OTHER_SYMBOL.toInt() || type == Character.OTHER_PUNCTUATION.toInt()) {
                        return ""
                    }
                    // This second test also catches anything the type check let through, for
                    // example "-" or "_", which are neither letters, digits nor spaces.
                    if (!Character.isSpaceChar(source[index])
                        && !Character.isLetterOrDigit(source[index])
                    ) {
                        return ""
                    }
                }
                return null
            }
        }


        /**
         * Validates an email address.
         */
        fun isValidEmail(email: String): Boolean {
            // The pattern is compiled on every call. There is no null or trim handling, so a
            // leading or trailing space makes the match fail.
            val matcher = Pattern.compile(EMAIL_PATTERN).matcher(email)
            return matcher.matches()
        }

        fun formatPrice(price: Double): String {
            // Always shows exactly two fraction digits with DecimalFormat's default HALF_EVEN
            // rounding: 2.5 gives "2.50" and 3.14159 gives "3.14". The separator comes from the
            // default locale.
            val decimalFormat = DecimalFormat("0.00")
            return decimalFormat.format(price)
        }

        fun showNoInternetSnack(
            activity: Activity,
            parentLay: View,
            isConnected: Boolean
        ) {
            // Any earlier snackbar is always cleared first, so calling with isConnected true just
            // removes the warning.
            if (snackbar != null) {
                snackbar?.dismiss()
                snackbar = null
            }
            if (!isConnected) {
                // LENGTH_INDEFINITE keeps the message up until a later call dismisses it.
                snackbar = Snackbar.make(
                    parentLay, activity.getString(R.string.no_internet_connection),
                    Snackbar.LENGTH_INDEFINITE
                )
                snackbar?.show()
            }
        }

        fun showSoftKeyBoard(activity: Activity) {
            // Check if no view has focus:
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With nothing focused, a new View that was never attached stands in for the target.
            inputMethodManager.showSoftInput(
                activity.currentFocus ?: View(activity), InputMethodManager.SHOW_IMPLICIT
            )
        }

        fun hideSoftKeyBoard(activity: Activity) {
            // Check if no view has focus:
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The window token comes from the focused view, or otherwise from a newly created
            // View.
            inputMethodManager.hideSoftInputFromWindow(
                (activity.currentFocus ?: View(activity)).windowToken, 0
            )
        }

        // get device name

        fun getDeviceName() = deviceName // also read in getter form
        /**
         * Gives "<manufacturer> <model>" joined by one space, and logs the value on each read.
         */
        val deviceName: String
            /**
             * The JvmName renames the property getter on the JVM so it does not clash with the
             * explicit getDeviceName() above. The same pattern repeats for the placeholders below.
             */
            @JvmName("deviceName") get() {
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                Logging.i(TAG, "getDeviceName: $manufacturer $model")
                return "$manufacturer $model"
            }


        // get default profile placeholder

        fun getProfilePlaceHolder() = profilePlaceHolder // also read in getter form
        /**
         * Each read loads a new Drawable through mContext, so callers can tint or change it
         * without affecting other reads.
         */
        val profilePlaceHolder: Drawable?
            @JvmName("profilePlaceHolder") get() =
                ContextCompat.getDrawable(mContext, R.drawable.default_user_image)


        // get default image placeholder

        fun getPlaceHolderImage() = placeHolderImage // also read in getter form
        /**
         * Same as profilePlaceHolder but for generic images. It also depends on mContext being
         * set.
         */
        val placeHolderImage: Drawable?
            @JvmName("placeHolderImage") get() =
                ContextCompat.getDrawable(mContext, R.drawable.placeholder_image)


        // get default map placeholder

        val mapPlaceHolderImage: Drawable?
            get() =
                ContextCompat.getDrawable(mContext, R.drawable.location_color)


        // get default error image

        fun getErrorImage() = errorImage // also read in getter form
        /**
         * Loaded fresh from mContext on every access, like the other placeholders.
         */
        val errorImage: Drawable?
            @JvmName("errorImage") get() =
                ContextCompat.getDrawable(mContext, R.drawable.error_image)


        // get gif image for error time

        fun getGifErrorImage() = gifErrorImage // also read in getter form
        /**
         * Fetched through ContextCompat like the others. No animation is started here.
         */
        val gifErrorImage: Drawable?
            @JvmName("gifErrorImage") get() =
                ContextCompat.getDrawable(mContext, R.drawable.gif)


        // get file bytes

        fun getBytes(filePath: Uri): ByteArray {
            // Reads the file at the Uri's path, not through a content resolver, so only file-path
            // Uris give data.
            val byteBuffer = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            try {
                val fis = FileInputStream(File(filePath.path.toString()))
                var len: Int
                // Copies in 1024-byte chunks until read returns -1 at end of file.
                while (fis.read(buffer).also { len = it } != -1) {
                    byteBuffer.write(buffer, 0, len)
                }
            } catch (e: Exception) {
                // On any failure the method still returns, with whatever bytes were copied so far,
                // possibly none.
                e.printStackTrace()
            }
            return byteBuffer.toByteArray()
        }


        // show alert when permission denied

        fun showPermissionAlert(
            activity: AppCompatActivity,
            rationaleTitle: String,
            rationaleMessage: String
        ) {
            // A dismissable dialog whose OK button sends the user to this app's system settings
            // page so a denied permission can be granted by hand.
            val dialog = Dialog(
                activity,
                R.style.Theme_MaterialComponents_Light_Dialog_Alert_Bridge
            )
            dialog.setCancelable(true)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_permission_alert)
            val metrics = DisplayMetrics()
            val manager = activity.windowManager
            // The dialog width is set to 90% of the screen width, so a 1080 px wide display gives
            // 972 px. The height wraps its content.
            manager.defaultDisplay.getMetrics(metrics)
            dialog.window?.setLayout(
                metrics.widthPixels * 90 / 100,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialog.window
                ?.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.rounded_square_white_bg
                    )
                )
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog.window
                ?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val txtTitle = dialog.findViewById<TextView>(R.id.txtTitle)
            val txtMessage = dialog.findViewById<TextView>(R.id.txtMessage)
            val btnOk = dialog.findViewById<Button>(R.id.btnOk)
            val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
            txtTitle.text = rationaleTitle
            txtMessage.text = rationaleMessage
            btnOk.setOnClickListener {
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                // PermissionUtils.SETTINGS_PERMISSION_CODE is the request code, so the activity's
                // onActivityResult can recheck permissions when the user returns.
                activity.startActivityForResult(intent, PermissionUtils.SETTINGS_PERMISSION_CODE)
                dialog.dismiss()
            }
            btnCancel.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        // show alert when permission denied

        fun showPermissionAlert(
            activity: AppCompatActivity,
            rationaleTitle: String,
            rationaleMessage: String,
            listener: OnOkayCancelClicked
        ) {
            // Same layout and settings link as the overload above. Here the dialog cannot be
            // cancelled and the caller is told about the choice through the listener.
            val dialog = Dialog(
                activity,
                R.style.Theme_MaterialComponents_Light_Dialog_Alert_Bridge
            )
            // With back and outside taps disabled and Cancel hidden below, OK is the only way out.
            dialog.setCancelable(false)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_permission_alert)
            val metrics = DisplayMetrics()
            val manager = activity.windowManager
            manager.defaultDisplay.getMetrics(metrics)
            dialog.window?.setLayout(
                metrics.widthPixels * 90 / 100,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            dialog.window
                ?.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.rounded_square_white_bg
                    )
                )
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog.window
                ?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val txtTitle = dialog.findViewById<TextView>(R.id.txtTitle)
            val txtMessage = dialog.findViewById<TextView>(R.id.txtMessage)
            val btnOk = dialog.findViewById<Button>(R.id.btnOk)
            val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
            // The cancel listener set further down stays attached, but the hidden button cannot be
            // tapped.
            btnCancel.visibility = View.GONE
            txtTitle.text = rationaleTitle
            txtMessage.text = rationaleMessage
            btnOk.setOnClickListener {
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivityForResult(intent, PermissionUtils.SETTINGS_PERMISSION_CODE)
                dialog.dismiss()
                // The listener runs after the settings screen is launched and the dialog is
                // closed. It gets an empty string as its argument.
                listener.onOkayClicked("")
            }
            btnCancel.setOnClickListener {
                dialog.dismiss()
                listener.onCancelClicked("")
            }
            dialog.show()
        }

        fun showSignupAlertDialog(activity: AppCompatActivity) {
            val dialogbinding = BottomAlertDialogBinding.inflate(activity.layoutInflater)
            // A bottom sheet that asks the user to confirm. Yes restarts at HomeActivity and
            // Cancel only closes the sheet.
            val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
            dialog.setContentView(dialogbinding.getRoot())

            val txtTitle = dialogbinding.txtTitle
            txtTitle.text = activity.getString(R.string.alert)
            val txtMessage = dialogbinding.txtMessage
            txtMessage.setText(activity.getString(R.string.tasker_signup_description))

            dialogbinding.btnCancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                }

            })
            dialogbinding.btnYes.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(activity, HomeActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK drops the whole back stack, so
                    // HomeActivity becomes the only screen. finish() then closes this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                }
            })
            // On show the sheet is forced fully open. skipCollapsed stops it from resting at peek
            // height when dragged down, so it hides instead.
            dialog.setOnShowListener(object : DialogInterface.OnShowListener {
                override fun onShow(dialogInterface: DialogInterface?) {
                    val bottomSheetDialog = dialogInterface as BottomSheetDialog
                    val bottomSheet = bottomSheetDialog.findViewById<View?>(
                        R.id.design_bottom_sheet
                    )
                    if (bottomSheet != null) {
                        val behavior = BottomSheetBehavior.from(bottomSheet)
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                        behavior.skipCollapsed = true
                        behavior.isHideable = true
                    }
                }

            })
            // Returns the behavior to collapsed when the sheet is dismissed.
            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    val bottomSheetDialog = dialog as BottomSheetDialog
                    val bottomSheet = bottomSheetDialog.findViewById<View?>(
                        R.id.design_bottom_sheet
                    )
                    if (bottomSheet != null) {
                        val behavior = BottomSheetBehavior.from(bottomSheet)
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                        behavior.skipCollapsed = true
                        behavior.isHideable = true
                    }
                }

            })
            // Guards against calling show on a dialog that is already visible.
            if (!dialog.isShowing()) {
                dialog.show()
            }
        }

        fun getBookingStatusList(mContext: Context, status: String): String {
            // Maps a booking status key to a localized label. Keys not listed are returned as they
            // are, so "rejected" shows "rejected".
            return when (status) {
                "accepted" -> mContext.getString(R.string.accepted)
                "started" -> mContext.getString(R.string.started)
                "completed" -> mContext.getString(R.string.completed)
                "paid" -> mContext.getString(R.string.paid)
                "refunded" -> if ((PrefUtils.getString("user_type", "")).equals("user")) {
                    mContext.getString(R.string.refunded)
                } else {
                    mContext.getString(R.string.cancelled)
                }
                "cancelled" -> mContext.getString(R.string.cancelled)
                "requested" -> mContext.getString(R.string.pre_booking)
                else -> status
            }
        }

        // shared NumberFormat limited by the admin decimal settings
        fun getNumberFormat() = numberFormat // also read in getter form
        /**
         * Built on the first read, then cached for the life of the process. Later changes to
         * AdminData's decimal settings are not picked up.
         */
        var numberFormat: NumberFormat? = null
            @JvmName("numberFormat") get() {
                if (field == null) {
                    // The English locale fixes "." as the decimal separator whatever the device
                    // language is, and grouping is turned off so no thousands commas appear.
                    field = NumberFormat.getInstance(Locale.ENGLISH)
                    field!!.isGroupingUsed = false
                    // HALF_EVEN sends exact ties to the even digit. With afterDecimal 2, 2.125
                    // formats as "2.12".
                    field!!.roundingMode = RoundingMode.HALF_EVEN
                    field!!.maximumFractionDigits = AdminData.afterDecimal.toInt()
                    // Extra integer digits are cut from the high end, not rounded: with
                    // beforeDecimal 3, 12345.6 formats as "345.6".
                    field!!.maximumIntegerDigits = AdminData.beforeDecimal.toInt()
                }
                return field
            }
            private set


        fun preventMultiClick(view: View) {
            // Disables the view for 500 ms to absorb double taps. The no-argument Handler needs a
            // Looper on the calling thread, so call this from the main thread.
            view.isEnabled = false
            Handler().postDelayed({ view.isEnabled = true }, 500)
        }

        fun getFormattedPhoneNumber(phoneNumber: String): String {
            var phoneNo = phoneNumber
            // Every "+" is removed so only one sign appears in the output.
            if (phoneNo.contains("+")) {
                phoneNo = phoneNo.replace("+", "")
            }
            val number = StringBuilder()
            // In right-to-left layouts the "+" goes at the end so it appears on the leading side
            // when shown: "+91 123" becomes "91 123+".
            if (LocaleManager.isRTL) {
                number.append(phoneNo).append("+")
            } else {
                number.append("+").append(phoneNo)
            }
            return number.toString()
        }

        fun getApiPhoneNumber(phoneNumber: String): String {
            var phoneNo = phoneNumber
            val number = StringBuilder()
            // All pluses are removed, and one leading "+" is added only if the input had any. So
            // "12+34" becomes "+1234" and "1234" stays as it is.
            if (phoneNo.contains("+")) {
                phoneNo = phoneNo.replace("+", "")
                number.append("+")
            }
            return number.append(phoneNo).toString()
        }

        fun getBookingObject(
            context: Context,
            chatId: String?,
            bookingId: String,
            receiverId: String,
            messageType: String,
            message: String,
            servicePrice: String,
            isActive: String
        ): JSONObject {
            // Builds the booking-chat envelope: sender details from GetSet, the receiver, and a
            // nested message object with empty attachment and location fields.
            val main = JSONObject()
            main.put("type", "bookingchat")
            main.put("user_id", GetSet.getUserId())
            main.put("user_name", GetSet.getName())
            main.put("user_image", GetSet.getUserImage())
            main.put("receiver_id", receiverId)
            // JSONObject.put with a null value removes the key, so a null chatId leaves chat_id
            // out of the payload.
            main.put("chat_id", chatId)
            // The message id is the user id followed by the current epoch milliseconds, so user
            // "u7" at 123 ms gives "u7123". Two sends in the same millisecond would share an id.
            main.put("message_id", GetSet.getUserId() + System.currentTimeMillis().toString())
            main.put("date", DateUtils.getInUTCFormat(System.currentTimeMillis()))
            main.put("message_type", messageType)
            val messageObject = JSONObject()
            messageObject.put("type", messageType)
            messageObject.put("message", message)
            messageObject.put("attachment", "")
            messageObject.put("lat", "")
            messageObject.put("lon", "")
            messageObject.put("booking_id", bookingId)
            messageObject.put("quote_price", servicePrice)
            messageObject.put("isActive", isActive)
            main.put("message", messageObject)
            Timber.tag(TAG).d("getBookingObject: %s", main.toString())
            return main
        }

        fun getTaskerQuoteObject(
            context: Context,
            chatId: String,
            bookingId: String,
            receiverId: String,
            messageType: String,
            message: String,
            description: String,
            isActive: String,
            quotePrice: String
        ): JSONObject {
            // Same envelope as getBookingObject, with a description added and a display price
            // built from the admin currency symbol.
            val main = JSONObject()
            main.put("type", "bookingchat")
            main.put("user_id", GetSet.getUserId())
            main.put("user_name", GetSet.getName())
            main.put("user_image", GetSet.getUserImage())
            main.put("receiver_id", receiverId)
            // Unlike getBookingObject, chatId is non-null here, so chat_id is always present.
            main.put("chat_id", chatId)
            main.put("message_id", GetSet.getUserId() + System.currentTimeMillis().toString())
            main.put("date", DateUtils.getInUTCFormat(System.currentTimeMillis()))
            main.put("message_type", messageType)
            val messageObject = JSONObject()
            messageObject.put("type", messageType)
            messageObject.put("message", message)
            messageObject.put("description", description)
            messageObject.put("attachment", "")
            messageObject.put("lat", "")
            messageObject.put("lon", "")
            messageObject.put("booking_id", bookingId)
            messageObject.put("quote_price", quotePrice)
            // A plain string join with no space or formatting: symbol "$" and quote "40" give
            // "$40". quote_price keeps the raw number.
            messageObject.put("price", AdminData.getCurrencySymbol() + quotePrice)
            messageObject.put("isActive", isActive)
            main.put("message", messageObject)
            return main
        }

        fun getPricingType(
            context: Context,
            currencySymbol: String,
            servicePrice: String,
            servicePricing: String
        ): String {
            // Only the exact value "unit" picks the per-unit label. Any other pricing value,
            // including an empty one, is shown per hour.
            return if (servicePricing == "unit") {
                String.format(
                    context.getString(R.string.price_format),
                    currencySymbol,
                    servicePrice,
                    context.getString(R.string.unit)
                )
            } else {
                String.format(
                    context.getString(R.string.price_format),
                    currencySymbol,
                    servicePrice,
                    context.getString(R.string.hr)
                )
            }
        }

        fun getBookingPricingType(
            context: Context,
            currencySymbol: String,
            servicePrice: String,
            servicePricing: String,
            serviceQuantity: String
        ): String {
            val pricingType: String
            // For unit pricing the text is joined here directly: LTR gives "$ 10/unit x 3", RTL
            // puts the quantity first with a trailing "x", as "$ 10/unit 3x".
            if (servicePricing == "unit") {
                pricingType = if (LocaleManager.isRTL) {
                    currencySymbol.plus(" ").plus(servicePrice).plus("/")
                        .plus(context.getString(R.string.unit)).plus(" ")
                        .plus(serviceQuantity).plus("x")
                } else {
                    currencySymbol.plus(" ").plus(servicePrice).plus("/")
                        .plus(context.getString(R.string.unit)).plus(" x ")
                        .plus(serviceQuantity)
                }
            } else {
                // Hourly and other pricing uses the booking_price_format resource with currency,
                // price, hour label, "x" and quantity as its arguments, in that order.
                pricingType = String.format(
                    context.getString(R.string.booking_price_format),
                    currencySymbol,
                    servicePrice,
                    context.getString(R.string.hr),
                    "x",
                    serviceQuantity
                )
            }
            Timber.tag(TAG).d("getBookingPricingType: %s", pricingType)
            return pricingType
        }

        //fetch language from google cloud
        fun getLanguages(mContext: Context): MutableList<LanguageModel> {
            // The policy is relaxed so the blocking HTTP call below is not stopped by StrictMode
            // on the calling thread. This replaces the thread's policy for later code too.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)

            val languageList = ArrayList<LanguageModel>()
            val urlBuilder = StringBuilder()
            // The base URL can be overridden through the idemand.google_url system property, and
            // otherwise goes to the public Translation API endpoint.
            urlBuilder.append((System.getProperty("idemand.google_url") ?: "https://translation.googleapis.com/") + "language/translate/v2/languages")
            urlBuilder.append("?key=").append(mContext.getString(R.string.google_api_key))
            // Only the part before "?key=" is logged, so the API key never reaches the logs.
            Timber.tag(TAG).d("getLanguages: %s", urlBuilder.toString().substringBefore("?key="))
            try {
                //build a url
                val url = URL(urlBuilder.toString())

                //create the http connection object
                val urlConnection = url.openConnection() as HttpURLConnection
                // Output has to be enabled before getOutputStream can send the JSON body of the
                // POST.
                urlConnection.setDoOutput(true)

                //set the request
                urlConnection.setRequestMethod("POST")
                urlConnection.setUseCaches(false)
                urlConnection.setConnectTimeout(10000)
                urlConnection.setReadTimeout(10000)
                urlConnection.setRequestProperty(
                    "Content-Type",
                    "application/json"
                ) // request body is JSON
                val jsonRequest = JSONObject()
                // Asks for language names written in English. Each entry carries a display name
                // and a language code.
                jsonRequest.put("target", "en") //set the target langauge... here we receive english

                //send the request
                val outputStream = urlConnection.getOutputStream()
                val writer = OutputStreamWriter(outputStream)
                writer.write(jsonRequest.toString())
                // Closing the writer flushes the body. getResponseCode then sends the request and
                // waits for the reply, up to the 10-second timeouts.
                writer.close()

                //check the http response is OK or not
                if (urlConnection.getResponseCode() == 200) {
                    //read whole the stream data
                    val response = StringBuilder()
                    val reader =
                        BufferedReader(InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8))
                    var line: String?
                    while ((reader.readLine().also { line = it }) != null) {
                        response.append(line).append("\n")
                    }
                    reader.close()
                    Timber.tag(TAG).i("doInBackgroundResult: %s", response)
                    // The expected shape is {"data":{"languages":[{"language":..,"name":..}]}}. A
                    // missing key throws JSONException, which is caught below.
                    val jsonResult = JSONArray(
                        JSONObject(response.toString()).getJSONObject("data")
                            .getJSONArray("languages")
                            .toString()
                    )


                    // Each entry becomes a LanguageModel. If parsing fails partway, the entries
                    // added so far are still returned.
                    for (i in 0 until jsonResult.length()) {
                        val name = jsonResult.getJSONObject(i).getString("name")
                        val language = jsonResult.getJSONObject(i).getString("language")
                        languageList.add(LanguageModel(name, language))
                    }
                } else {
                    // log the error response
                    Timber.tag(TAG).e("doInBackground: %s", urlConnection.getResponseMessage())
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Never null. It is empty on any network failure, HTTP error or malformed top-level
            // response.
            return languageList
        }

        fun getTranslatedMessage(mContext: Context, message: String): String {
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)

            val stringBuilder = StringBuilder()
            // Target language comes from the translate_language_code preference, defaulting to
            // "en". The trimmed message is URL-encoded so spaces and "&" cannot break the query.
            stringBuilder.append((System.getProperty("idemand.google_url") ?: "https://translation.googleapis.com/") + "language/translate/v2?target=")
                .append(PrefUtils.getString("translate_language_code", "en"))
                .append("&q=")
                .append(URLEncoder.encode(message.trim(), "UTF-8"))
                .append("&key=")
                .append(mContext.getString(R.string.google_api_key))
            try {
                val url = URL(stringBuilder.toString())

                // create the http connection object
                val urlConnection = url.openConnection() as HttpURLConnection
                //set the request
                urlConnection.setDoOutput(true)
                urlConnection.setRequestMethod("GET")
                urlConnection.setRequestProperty("Accept-Charset", "UTF-8")

                val resultBuilder = StringBuilder()
                // getInputStream throws IOException for HTTP error replies, which sends control to
                // the fallback below.
                val reader = BufferedReader(InputStreamReader(urlConnection.getInputStream()))
                var line: String?
                while ((reader.readLine().also { line = it }) != null) {
                    resultBuilder.append(line + "\n")
                }
                return parseTranslatedMsg(resultBuilder.toString())
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Reached after any caught failure: the original, untrimmed message is shown instead
            // of a translation.
            return message
        }

        /**
         * Takes data.translations[0].translatedText. If the JSON cannot be parsed, or the list is
         * empty, the raw response text is returned unchanged.
         */
        private fun parseTranslatedMsg(response: String): String {
            var translatedText = response
            try {
                val jsonRoot = JSONObject(response)
                val jsonArray = jsonRoot.getJSONObject("data").getJSONArray("translations")
                if (jsonArray.length() > 0) {
                    // optString gives "" when the first translation has no translatedText field,
                    // so the result can be empty.
                    translatedText = jsonArray.getJSONObject(0).optString("translatedText")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return translatedText
        }

        // ads are disabled; hide the banner
        fun initAd(adView: AdView?) {
            // A null view is ignored.
            adView?.setVisibility(View.GONE)
        }

        fun getThemePref(mContext: Context): SharedPreferences {
            // The same private preferences file is returned on every call, so theme settings are
            // shared app-wide under one name.
            return mContext.getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE)
        }

        fun pauseExternalAudio(context: Context) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The flag is set only if music was already playing, so resumeExternalAudio does
            // nothing after a call that paused nothing.
            if (audioManager.isMusicActive) {
                isExternalPlay = true
                // Sends the music-service pause command as a broadcast. Whether a player responds
                // depends on the receiving app.
                val intent = Intent("com.android.music.musicservicecommand")
                intent.putExtra("command", "pause")
                context.sendBroadcast(intent)
            }
        }

        fun resumeExternalAudio(context: Context) {
            // Clearing the flag first means repeated resume calls send "play" only once per pause.
            if (isExternalPlay) {
                isExternalPlay = false
                val intent = Intent("com.android.music.musicservicecommand")
                intent.putExtra("command", "play")
                context.sendBroadcast(intent)
            }
        }
    }
}
