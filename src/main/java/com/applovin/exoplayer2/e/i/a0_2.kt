/*
 * Implements a value check, a non-empty list check and a bundle restorer, with the fixed type code
 * steering only test. fromBundle and both createExtractors overloads hold no logic and forward
 * straight to static helpers. The URI overload also passes this instance.
 */
package com.applovin.exoplayer2.e.i

import android.net.Uri
import android.os.Bundle

import com.applovin.exoplayer2.e.ExtractorsFactory
import com.yandex.mobile.ads.impl.fp0
import com.yandex.mobile.ads.impl.ri_2

import com.applovin.exoplayer2.e.i.ListValidator
import validation.ValueValidator

import model.AlphaSpec
import model.IdSpec
import model.ListSpec
import model.OffsetSpec
import model.RatioSpec
import model.ScaleSpec

public class a0_2(@JvmField val type: Int) : ExtractorsFactory, ListValidator, ValueValidator, ri_2.a_2 {

    override fun createExtractors(uri: Uri?, map: Map<String?, List<String>?>?) =
        com.applovin.exoplayer2.e.c0_2.a(this, uri, map)

    /**
     * Code 2 needs a non-empty String. Codes 3, 4, 5 and every other code need a Long of zero or
     * more, so -1 fails and 0 passes. The cast throws on null or on a value of the other type.
     */
    override fun test(value: Any?): Boolean {
        return when (type) {
            3 -> {
                val longValue = value as Long
                val defaultValue = RatioSpec.defaultValue
                longValue >= 0L
            }
            4 -> {
                val longValue = value as Long
                val defaultValue = AlphaSpec.defaultValue
                longValue >= 0L
            }
            5 -> {
                val longValue = value as Long
                val defaultValue = ScaleSpec.defaultValue
                longValue >= 0L
            }
            2 -> {
                val s = value as String
                val defaultId = IdSpec.Defaults.value
                s.length >= 1
            }
            else -> {
                val longValue = value as Long
                val rule = OffsetSpec.rule
                longValue >= 0L
            }
        }
    }

    override fun createExtractors() = a_2.b()

    /**
     * Only forwards the bundle, possibly null, to the static factory and returns its result
     * unchanged.
     */
    override fun fromBundle(bundle: Bundle?): ri_2 = fp0.h_2.b(bundle)

    /**
     * A single element is enough; the type code does not change the outcome.
     */
    override fun isValid(list: MutableList<*>): Boolean {
        val validator = ListSpec.validator
        return list.size >= 1
    }
}
