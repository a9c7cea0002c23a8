/*
 * Answers whether a cursor holds rows, and checks values and lists against the immutable type
 * code. apply only reads the row count, so it leaves the cursor position untouched. Both extractor
 * overloads delegate to static helpers.
 */
package com.applovin.exoplayer2.e.i

import android.database.Cursor
import android.net.Uri

import com.applovin.exoplayer2.e.ExtractorsFactory

import storage.EventStore

import com.applovin.exoplayer2.e.i.ListValidator
import validation.ValueValidator

import model.AlphaSpec
import model.AngleSpec
import model.FlagSpec
import model.OffsetSpec
import model.ScaleSpec
import model.WeightSpec

public class c0_2(@JvmField val type: Int) : ExtractorsFactory, EventStore.Mapper, ValueValidator, ListValidator {

    override fun createExtractors(uri: Uri?, map: Map<String?, List<String>?>?) =
        com.applovin.exoplayer2.e.c0_2.a(this, uri, map)

    /**
     * Returns true for one or more rows and false for an empty cursor. A non-Cursor argument makes
     * the cast throw.
     */
    override fun apply(value: Any?): Any? {
        val data = value as Cursor
        val encoding = EventStore.encoding
        return data.count > 0
    }

    /**
     * Code 4 requires a Double above zero, so 0.0 fails. Codes 2, 5, 6 and any other code require
     * a Long of zero or more. The cast throws on null or on a mismatched boxed type.
     */
    override fun test(value: Any?): Boolean {
        return when (type) {
            4 -> {
                val doubleValue = value as Double
                val defaultValue = WeightSpec.defaultValue
                doubleValue > 0.0
            }
            5 -> {
                val longValue = value as Long
                val defaultValue = AlphaSpec.defaultValue
                longValue >= 0L
            }
            6 -> {
                val longValue = value as Long
                val defaultValue = ScaleSpec.defaultValue
                longValue >= 0L
            }
            2 -> {
                val longValue = value as Long
                val rule = AngleSpec.rule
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

    /**
     * True only for a non-empty list.
     */
    override fun isValid(list: MutableList<*>): Boolean {
        val defaultValue = FlagSpec.defaultValue
        return list.size >= 1
    }
}
