/*
 * Combines a value validator, a list validator and an evaluate callback that takes five integers
 * and forwards them to g_2.c. The value rule depends on kind, but inside evaluate the parameter of
 * the same name hides the property.
 */
package com.applovin.exoplayer2.gson.validation

import validation.ListValidator
import validation.ValueValidator

/**
 * One instance type shared by several callbacks; [kind] selects which rule the value validator applies.
 */
class n_2(@JvmField val kind: Int) : g_2.a_2, ValueValidator<Any>, ListValidator<Any> {

    override fun validate(value: Any): Boolean {
        // Kind 1 accepts a Double from 0.0 to 1.0. Every other kind accepts a non-negative Long,
        // so 3L passes.
        return when (kind) {
            1 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            2 -> (value as Long) >= 0L
            3 -> (value as Long) >= 0L
            4 -> (value as Long) >= 0L
            else -> (value as Long) >= 0L
        }
    }

    override fun evaluate(kind: Int, start: Int, first: Int, last: Int, expires: Int): Boolean {
        return g_2.c(kind, start, first, last, expires)
    }

    override fun isValid(list: List<Any>): Boolean {
        return list.size >= 1
    }
}
