/*
 * Puts cursor, extractor-factory, bundle and validation callbacks in one class. The apply method
 * moves a cursor forward by one row. The extractor arrays come from static factories, or from
 * helpers that get this instance along with a URI and a header map. The validate method picks its
 * rule by kind, while isValid only asks for a non-empty list.
 */
package com.applovin.exoplayer2.extractor

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.applovin.exoplayer2.e.c0_2
import com.applovin.exoplayer2.e.h_2
import com.applovin.exoplayer2.e.l_2
import com.yandex.mobile.ads.impl.f20
import com.yandex.mobile.ads.impl.fr
import com.yandex.mobile.ads.impl.j20
import com.yandex.mobile.ads.impl.kf2
import com.yandex.mobile.ads.impl.ri_2
import com.yandex.mobile.ads.impl.w62
import persistence.SQLiteStore
import validation.ListValidator
import validation.ValueValidator

/**
 * One instance type shared by several callbacks; [kind] selects which rule the value validator applies.
 */
class e_2(@JvmField val kind: Int) : l_2, SQLiteStore.Function<Cursor, Boolean>, ValueValidator<Any>,
    ListValidator<Any>, ri_2.a_2<ri_2>, j20 {

    override fun a_7(uri: Uri, map: Map<String, List<String>>): Array<h_2> {
        return c0_2.a(this, uri, map)
    }

    override fun apply(item: Cursor): Boolean {
        // Returns false once the cursor moves past its last row, so a caller can loop until it
        // gets false.
        return item.moveToNext()
    }

    override fun validate(value: Any): Boolean {
        // Kind 2 and any kind not listed accept a Double from 0.0 to 1.0, so 0.5 passes and 1.5
        // fails. Kind 3 needs a non-empty String, kind 4 a positive Double, and kind 6 a
        // non-negative Long. A value of the wrong type throws ClassCastException.
        return when (kind) {
            2 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            3 -> (value as String).length >= 1
            4 -> (value as Double) > 0.0
            6 -> (value as Long) >= 0L
            else -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
        }
    }

    override fun createExtractors(): Array<h_2> {
        return a_2.d()
    }

    override fun fromBundle(bundle: Bundle): ri_2 {
        return fr.b(bundle)
    }

    override fun isValid(list: List<Any>): Boolean {
        return list.size >= 1
    }

    override fun a(): Array<f20> {
        return w62.b()
    }

    override fun a(uri: Uri, map: Map<String, List<String>>): Array<f20> {
        return kf2.a(this, uri, map)
    }
}
