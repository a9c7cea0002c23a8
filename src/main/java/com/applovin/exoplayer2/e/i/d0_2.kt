/*
 * Combines value and list checks with two bundle restorers and two factories that return arrays.
 * The fixed type code steers only test and isValid. Every other member forwards to a static
 * helper, and the URI overloads pass this instance too. The class holds no other state.
 */
package com.applovin.exoplayer2.e.i

import android.net.Uri
import android.os.Bundle

import com.applovin.exoplayer2.e.ExtractorsFactory
import com.yandex.mobile.ads.impl.f20
import com.yandex.mobile.ads.impl.j20
import com.yandex.mobile.ads.impl.kf2
import com.yandex.mobile.ads.impl.ri_2
import com.yandex.mobile.ads.impl.sa_2
import com.yandex.mobile.ads.impl.vu1

import com.applovin.exoplayer2.e.i.ListValidator
import validation.ValueValidator

import model.AlphaSpec
import model.AngleSpec
import model.FlagSpec
import model.OffsetSpec
import model.ScaleSpec
import model.WeightSpec

public class d0_2(@JvmField val type: Int) : ExtractorsFactory, com.applovin.exoplayer2.g_2.a_2, ValueValidator, ListValidator, j20,
    ri_2.a_2 {

    override fun createExtractors(uri: Uri?, map: Map<String?, List<String>?>?) =
        com.applovin.exoplayer2.e.c0_2.a(this, uri, map)

    /**
     * Code 3 needs a non-empty String. Code 2 and every other code need a Long of zero or more. A
     * null or wrongly typed value makes the cast throw.
     */
    override fun test(value: Any?): Boolean {
        return when (type) {
            3 -> {
                val s = value as String
                val defaultText = FlagSpec.Defaults.text
                s.length >= 1
            }
            2 -> {
                val longValue = value as Long
                val rule = AngleSpec.rule
                longValue >= 0L
            }
            else -> {
                val longValue = value as Long
                val defaultValue = AlphaSpec.defaultValue
                longValue >= 0L
            }
        }
    }

    override fun createExtractors() = e_2.b()

    override fun fromBundle_2(bundle: Bundle?): com.applovin.exoplayer2.g_2 =
        com.applovin.exoplayer2.m.b_2.b(bundle)

    override fun a(): Array<f20> {
        return sa_2.b()
    }

    override fun fromBundle(bundle: Bundle?): ri_2 = vu1.a(bundle)

    /**
     * Forwards this instance, the URI and the header map, any of which may be null, to the static
     * helper and returns its array.
     */
    override fun a(uri: Uri?, map: MutableMap<String, MutableList<String>>?): Array<f20> {
        return kf2.a(this, uri, map)
    }

    /**
     * Types 4 and 6 and any other code all accept exactly the lists that have at least one
     * element.
     */
    override fun isValid(list: MutableList<*>) = when(type){
        4 -> {
            val defaultValue = WeightSpec.defaultValue
            list.size >= 1
        }
        6 -> {
            val defaultValue = ScaleSpec.defaultValue
            list.size >= 1
        }
        else -> {
            val rule = OffsetSpec.rule
            list.size >= 1
        }
    }
}
