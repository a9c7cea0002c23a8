/*
 * Puts several callbacks in one class. The apply and fromBundle_2 methods pass their argument to
 * other code. Both validators accept non-negative Long values and non-empty lists, whatever kind
 * holds.
 */
package com.applovin.exoplayer2.bundle

import android.os.Bundle
import com.applovin.exoplayer2.g_2
import com.yandex.mobile.ads.impl.kl
import com.yandex.mobile.ads.impl.z70
import com.yandex.mobile.ads.impl.zu
import validation.ListValidator
import validation.ValueValidator

/**
 * One instance type shared by several callbacks; [kind] selects which rule the validators apply.
 */
class b0_2(@JvmField val kind: Int) : g_2.a_2<g_2>, ListValidator<Any>, ValueValidator<Any>, z70<kl, zu> {

    override fun apply(item: kl): zu {
        return zu(item)
    }

    override fun validate(value: Any): Boolean {
        // Any value that is not a Long makes the cast throw ClassCastException. For example, 0L
        // passes and -1L fails.
        return when (kind) {
            2 -> (value as Long) >= 0L
            3 -> (value as Long) >= 0L
            4 -> (value as Long) >= 0L
            else -> (value as Long) >= 0L
        }
    }

    override fun fromBundle_2(bundle: Bundle): g_2 {
        return ac_2.b(bundle)
    }

    override fun isValid(list: List<Any>): Boolean {
        return when (kind) {
            1 -> list.size >= 1
            else -> list.size >= 1
        }
    }
}
