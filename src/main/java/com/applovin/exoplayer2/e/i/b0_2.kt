/*
 * Provides a numeric value check and a non-empty list check, both keyed on the type code fixed at
 * construction. The extractor overloads forward to static helpers, passing this instance with the
 * URI form. Only test changes its rule by type; isValid applies the same rule on every branch.
 */
package com.applovin.exoplayer2.e.i

import android.net.Uri

import com.applovin.exoplayer2.e.ExtractorsFactory

import com.applovin.exoplayer2.e.i.ListValidator
import validation.ValueValidator

import model.AlphaSpec
import model.AngleSpec
import model.FlagSpec
import model.OffsetSpec
import model.RatioSpec
import model.ScaleSpec

public class b0_2(@JvmField val type: Int) : ExtractorsFactory, ValueValidator, ListValidator {

    override fun createExtractors(uri: Uri?, map: Map<String?, List<String>?>?) =
        com.applovin.exoplayer2.e.c0_2.a(this, uri, map)

    /**
     * Code 1 accepts a Double between 0.0 and 1.0 inclusive, so 1.0 passes and 1.01 fails. Codes
     * 4, 5 and any other code accept a Long of zero or more. The cast throws when the value is
     * null or has the other numeric type.
     */
    override fun test(value: Any?): Boolean {
        return when (type) {
            5 -> {
                val longValue = value as Long
                val defaultValue = ScaleSpec.defaultValue
                longValue >= 0L
            }
            4 -> {
                val longValue = value as Long
                val defaultValue = AlphaSpec.defaultValue
                longValue >= 0L
            }
            1 -> {
                val doubleValue = value as Double
                val rule = AngleSpec.rule
                doubleValue in (0.0..1.0)
            }
            else -> {
                val longValue = value as Long
                val rule = OffsetSpec.rule
                longValue >= 0L
            }
        }
    }

    override fun createExtractors() = ac_2.e()

    /**
     * Both branches return true exactly when the list has at least one element.
     */
    override fun isValid(list: MutableList<*>): Boolean {
        return when(type) {
            2 -> {
                val defaultValue = FlagSpec.defaultValue
                list.size >= 1
            }
            else -> {
                val defaultValue = RatioSpec.defaultValue
                list.size >= 1
            }
        }
    }

}
