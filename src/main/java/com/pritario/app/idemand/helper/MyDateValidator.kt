/*
 * Accepts any date at or after today. The today value is the only state; it is written to the
 * parcel and read back by CREATOR, so the rule survives the picker being recreated.
 */
package com.pritario.app.idemand.helper

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

/**
 * Lets the date picker select only days from today on (today in UTC milliseconds).
 */
class MyDateValidator(private val today: Long) : CalendarConstraints.DateValidator {

    /**
     * Compared as raw milliseconds, so if today is later than the day's start, today's own date
     * value is smaller and rejected.
     */
    override fun isValid(date: Long): Boolean = date >= today

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(today)
    }

    companion object CREATOR : Parcelable.Creator<MyDateValidator> {
        override fun createFromParcel(source: Parcel): MyDateValidator = MyDateValidator(source.readLong())
        override fun newArray(size: Int): Array<MyDateValidator?> = arrayOfNulls(size)
    }
}
