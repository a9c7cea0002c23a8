/*
 * Offers a string check, a non-empty list check and a bundle restorer. The type code passed at
 * construction selects a branch only in isValid, and every branch there gives the same answer.
 * test ignores the code entirely. The extractor overloads and fromBundle forward to static
 * helpers.
 */
package com.applovin.exoplayer2.e.i

import android.net.Uri
import android.os.Bundle

import com.applovin.exoplayer2.e.ExtractorsFactory
import com.yandex.mobile.ads.impl.ri_2
import com.yandex.mobile.ads.impl.w00

import com.applovin.exoplayer2.e.i.ListValidator
import validation.ValueValidator

import model.AlphaSpec
import model.AngleSpec
import model.FlagSpec
import model.OffsetSpec
import model.ScaleSpec
import model.WeightSpec

public class e0_2(@JvmField val type: Int) : ExtractorsFactory, ListValidator, ValueValidator, ri_2.a_2 {

    override fun createExtractors(uri: Uri?, map: Map<String?, List<String>?>?) =
        com.applovin.exoplayer2.e.c0_2.a(this, uri, map)

    /**
     * Any type code gets the same rule: "a" passes, while "" fails. A null or non-String argument
     * throws at the cast.
     */
    override fun test(value: Any?): Boolean {
        val s = value as String
        val defaultText = FlagSpec.Defaults.text
        return s.length >= 1
    }

    override fun createExtractors() = w_2.b()

    override fun fromBundle(bundle: Bundle?): ri_2 = w00.b(bundle)

    /**
     * Every branch, whether code 1, 3, 4, 5 or any other, is true just when the list holds at
     * least one element.
     */
    override fun isValid(list: MutableList<*>): Boolean {
        return when (type){
            3 -> {
                val defaultValue = WeightSpec.defaultValue
                list.size >= 1
            }
            4 -> {
                val defaultValue = AlphaSpec.defaultValue
                list.size >= 1
            }
            5 -> {
                val defaultValue = ScaleSpec.defaultValue
                list.size >= 1
            }
            1 -> {
                val rule = AngleSpec.rule
                list.size >= 1
            }
            else -> {
                val rule = OffsetSpec.rule
                list.size >= 1
            }
        }
    }
}
