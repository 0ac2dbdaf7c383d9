/*
 * Converts the server's UTC timestamp strings to display text for dates, times and chat stamps.
 * Each parse sets the formatter to UTC, and output formatters without a zone show the device's
 * local time; only getInUTCFormat and getDateInUIFormat(Long) format in UTC. On bad input some
 * methods return an empty string and others fall back to the current time. Each call builds new
 * SimpleDateFormat objects, so no formatter is kept between calls.
 */
package com.pritario.app.idemand.utils

import android.content.Context

import com.pritario.app.idemand.helper.LocaleManager

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    val TAG = DateUtils::class.java.getSimpleName()

    /**
     * The quoted 'Z' is matched only as a literal letter, not read as an offset, so the text is
     * read as UTC only because each formatter's zone is set to UTC.
     */
    const val UTC_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val UI_DATE_PATTERN = "dd.MMM.yyyy"
    const val UI_TIME_PATTERN = "hh:mm a"

    fun getInUTCFormat(timeInMillis: Long): String {
        val sdf = SimpleDateFormat(UTC_DATE_PATTERN, Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(timeInMillis))
    }

    fun getDateInUIFormat(timeInMillis: Long): String {
        val sdf = SimpleDateFormat(UI_DATE_PATTERN, Locale.ENGLISH)
        // Unlike the String overload, this formats in UTC, so an instant shortly after local
        // midnight east of UTC can show the previous day.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(timeInMillis))
    }

    fun getDateInUIFormat(utcDate: String): String {
        val sourceDate = Date()
        val sdf = SimpleDateFormat(UTC_DATE_PATTERN, Locale.ENGLISH)
        // No zone is set here, so the parsed UTC instant is shown as a date in the device's
        // default zone.
        val uiFormat = SimpleDateFormat(UI_DATE_PATTERN, Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        try {
            // A string that does not match the pattern throws ParseException, and the method then
            // returns the empty string below.
            sourceDate.setTime(sdf.parse(utcDate).getTime())
            return uiFormat.format(sourceDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return ""
    }

    fun getChatTime(utcDate: String, mContext: Context): String {
        val sDate = Calendar.getInstance()
        sDate.setTimeZone(TimeZone.getDefault())
        // getTimeFromUTC falls back to the current time on unparsable text, so a bad string shows
        // the time now rather than failing.
        sDate.setTimeInMillis(DateUtils.getTimeFromUTC(utcDate))

        val mSdf = SimpleDateFormat("h:mm", Locale.ENGLISH)
        // Digits use English, but the am/pm marker follows the app locale from LocaleManager; the
        // "h" hour has no leading zero, so 9:05 shows as "9:05".
        val mDf = SimpleDateFormat("aa", LocaleManager.getLocale(mContext.getResources()))

        return mSdf.format(Date(sDate.getTimeInMillis())).toString() + " " + mDf.format(Date(sDate.getTimeInMillis()))
    }

    fun getChatDateTime(utcDate: String, context: Context): String {

        val sDate = Calendar.getInstance()
        sDate.setTimeZone(TimeZone.getDefault())
        sDate.setTimeInMillis(DateUtils.getTimeFromUTC(utcDate))

        //Date Format
        val mDf = SimpleDateFormat(UI_DATE_PATTERN, Locale.ENGLISH)
        //Time Format
        val mSdf = SimpleDateFormat("h:mm", Locale.ENGLISH)
        val sSdf = SimpleDateFormat("aa", LocaleManager.getLocale(context.getResources()))
        return mDf.format(Date(sDate.getTimeInMillis())) + " " + mSdf.format(Date(sDate.getTimeInMillis())).toString() + " " + sSdf.format(Date(sDate.getTimeInMillis()))
    }

    //Timing Details
    fun getTimeAgo(context: Context, utcTime: String?): String {

        var sourceDate = Date()

        // For null or empty input, sourceDate keeps the moment of the call, so the method shows
        // today's time. A parse failure falls back to the same value.
        if (utcTime != null && utcTime.length != 0) {
            try {
                // No locale is passed here, so this parser uses the device's default locale,
                // unlike the other parsers in this object.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                sourceDate = sdf.parse(utcTime)
            } catch (ex: ParseException) {
                ex.printStackTrace()
            }

        }

        val cDate = Calendar.getInstance()
        val sDate = Calendar.getInstance()

        sDate.setTimeZone(TimeZone.getDefault())
        sDate.setTime(sourceDate)

        // Same calendar day: show only the time, otherwise the date
        if (cDate.get(Calendar.YEAR) == sDate.get(Calendar.YEAR)
                && cDate.get(Calendar.DAY_OF_YEAR) == sDate.get(Calendar.DAY_OF_YEAR)) {
            // "hh" pads the hour, so 9:05 shows as "09:05", unlike the unpadded "h:mm" in the chat
            // methods.
            val sSdf = SimpleDateFormat("hh:mm", Locale.ENGLISH)
            val mSdf = SimpleDateFormat("a", LocaleManager.getLocale(context.getResources()))
            return sSdf.format(sDate.getTimeInMillis()).toString() + " " + mSdf.format(sDate.getTimeInMillis())
        } else {
            val sdf = SimpleDateFormat("dd.MMM.yyyy", Locale.ENGLISH)
            return sdf.format(sDate.getTimeInMillis())
        }
    }

    fun getBookingDate(utcDate: String): String {
        // This gives the same result as getDateInUIFormat(String): a local-zone date, or the empty
        // string on failure.
        val sourceDate = Date()
        val uiFormat = SimpleDateFormat(UI_DATE_PATTERN, Locale.ENGLISH)
        val sdf = SimpleDateFormat(UTC_DATE_PATTERN, Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        try {
            sourceDate.setTime(sdf.parse(utcDate).getTime())
            return uiFormat.format(sourceDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return ""
    }

    fun getLastSeenTime(mContext: Context, utcDate: String): String {
        var sDate = Date()

        // Date and 12-hour time are shown in the device zone, and the locale-dependent marker is
        // added after them as a separate string.
        val mSdf = SimpleDateFormat("dd.MMM.yyyy hh:mm", Locale.ENGLISH)
        val mDf = SimpleDateFormat("a", LocaleManager.getLocale(mContext.getResources()))

        val sdf = SimpleDateFormat(UTC_DATE_PATTERN, Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        try {
            sDate = sdf.parse(utcDate)
            return mSdf.format(sDate) + " " + mDf.format(sDate)
        } catch (ex: ParseException) {
            ex.printStackTrace()
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }

        return ""

    }

    fun getTimeFromUTC(utcDate: String): Long {
        val sdf: SimpleDateFormat
        sdf = SimpleDateFormat(UTC_DATE_PATTERN, Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        // If parsing fails, this Date() stays in place, so the method returns the time of the call
        // in epoch milliseconds.
        var sDate = Date()
        try {
            sDate = sdf.parse(utcDate)

        } catch (ex: ParseException) {
            ex.printStackTrace()
        }

        return sDate.getTime()

    }

}
