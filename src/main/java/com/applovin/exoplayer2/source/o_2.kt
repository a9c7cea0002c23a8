/*
 * Acts as an extractor-array source, two bundle decoders, and list and value validators in one
 * class. Both overloads of a() get their arrays from kf2, and the one that takes a URI also passes
 * this instance along. Each fromBundle variant forwards to a different static decoder.
 */
package com.applovin.exoplayer2.source

import android.net.Uri
import android.os.Bundle
import com.applovin.exoplayer2.g_2
import com.yandex.mobile.ads.impl.f20
import com.yandex.mobile.ads.impl.j20
import com.yandex.mobile.ads.impl.kf2
import com.yandex.mobile.ads.impl.ri_2
import com.yandex.mobile.ads.impl.uu1
import validation.ListValidator
import validation.ValueValidator

/**
 * One instance type shared by several callbacks; [kind] selects which rule the validators apply.
 */
class o_2(@JvmField val kind: Int) : g_2.a_2<g_2>, ListValidator<Any>, ValueValidator<Any>, j20,
    ri_2.a_2<ri_2> {

    override fun a(): Array<f20> {
        return kf2.b()
    }

    override fun validate(value: Any): Boolean {
        // Kind 4 needs a non-negative Double. All other kinds, listed or not, need a non-negative
        // Long, so 2.5 passes only under kind 4 and throws ClassCastException under any other
        // kind.
        return when (kind) {
            2 -> (value as Long) >= 0L
            3 -> (value as Long) >= 0L
            4 -> (value as Double) >= 0.0
            6 -> (value as Long) >= 0L
            else -> (value as Long) >= 0L
        }
    }

    override fun fromBundle_2(bundle: Bundle): g_2 {
        return c_2.c_3.d(bundle)
    }

    override fun isValid(list: List<Any>): Boolean {
        // Both branches accept any list that has at least one element.
        return when (kind) {
            1 -> list.size >= 1
            else -> list.size >= 1
        }
    }

    override fun a(uri: Uri, map: Map<String, List<String>>): Array<f20> {
        return kf2.a(this, uri, map)
    }

    override fun fromBundle(bundle: Bundle): ri_2 {
        return uu1.b(bundle)
    }
}
