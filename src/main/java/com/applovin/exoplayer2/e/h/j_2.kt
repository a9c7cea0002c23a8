/*
 * Groups a cursor mapper, value and list checks and an installer lookup around one immutable type
 * code, which only test reads. apply reads a single long from the next cursor row, and read
 * reports which package installed the app. Both createExtractors overloads forward to static
 * helpers, with the URI form passing this instance along.
 */
package com.applovin.exoplayer2.e.h

import android.content.Context
import android.database.Cursor
import android.net.Uri

import appinfo.AppInfo
import com.applovin.exoplayer2.e.ExtractorsFactory
import com.applovin.exoplayer2.e.c0_2
import com.google.firebase.FirebaseCommonRegistrar

import storage.EventStore

import com.applovin.exoplayer2.e.i.ListValidator
import validation.ValueValidator

import model.AlphaSpec
import model.IdSpec
import model.ListSpec
import model.OffsetSpec
import model.RatioSpec
import model.ScaleSpec

public class j_2(@JvmField val type: Int) : ExtractorsFactory, EventStore.Mapper, AppInfo.Source, ListValidator, ValueValidator {

    override fun createExtractors(uri: Uri?, map: Map<String?, List<String>?>?) = c0_2.a(this, uri, map)

    /**
     * Moves the caller's cursor forward by one row, so repeated calls read later rows. It returns
     * null once the rows run out, otherwise the first column as a Long.
     */
    override fun apply(value: Any?): Any? {
        val data = value as Cursor
        val encoding = EventStore.encoding
        if (!data.moveToNext()) {
            return null
        }
        return data.getLong(0)
    }

    /**
     * Type 5 wants a Double above zero, and type 4 a non-empty String (an empty "" fails). Types
     * 6, 7 and any other code want a Long of zero or more; a value of the wrong type or null
     * throws.
     */
    override fun test(value: Any?): Boolean {
        return when (type) {
            5 -> {
                val doubleValue = value as Double
                val defaultValue = RatioSpec.defaultValue
                doubleValue > 0.0
            }
            6 -> {
                val longValue = value as Long
                val defaultValue = AlphaSpec.defaultValue
                longValue >= 0L
            }
            4 -> {
                val s = value as String
                val defaultId = IdSpec.Defaults.value
                s.length >= 1
            }
            7 -> {
                val longValue = value as Long
                val defaultValue = ScaleSpec.defaultValue
                longValue >= 0L
            }
            else -> {
                val longValue = value as Long
                val rule = OffsetSpec.rule
                longValue >= 0L
            }
        }
    }

    override fun createExtractors() = c_2.b()

    override fun isValid(list: MutableList<*>): Boolean {
        val validator = ListSpec.validator
        return list.size >= 1
    }

    /**
     * The package manager returns null when no installer is recorded, and that case yields an
     * empty string. Otherwise the installer name is passed through a static helper.
     */
    override fun read(context: Context): String {
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        installerPackageName?.let {
            return FirebaseCommonRegistrar.a(it)
        }
        return ""
    }
}
