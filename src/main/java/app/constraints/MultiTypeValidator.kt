/*
 * Validates String or Long values by a numeric kind fixed at construction and fills several
 * interfaces at once: notification delivery via onResume, list checks needing at least one
 * element, two Bundle factories and a five-argument predicate. validate branches on kind for the
 * input type, while the factories and the predicate ignore kind and forward to static helpers.
 */
package app.constraints

import android.os.Bundle

import com.applovin.exoplayer2.ba_2
import com.yandex.mobile.ads.impl.ic0
import com.yandex.mobile.ads.impl.ri_2
import com.yandex.mobile.ads.impl.x4_2

import model.CounterModel
import model.FractionModel
import model.ListModel
import model.PositionModel
import model.RatioModel
import model.SelectionModel

import validation.ListValidator
import validation.ParsingErrors
import validation.ValueValidator

class MultiTypeValidator(@JvmField val kind: Int) : Subject.Notification, com.applovin.exoplayer2.g_2.a_2,
    ValueValidator, ListValidator, ic0.a_2, ri_2.a_2 {

    /**
     * Ignores kind and returns whatever ic0.c decides for the five arguments, passed in the same
     * order.
     */
    override fun a(ringerMode: Int, order: Int, mode: Int, delivery: Int, screenOff: Int): Boolean =
        ic0.c(ringerMode, order, mode, delivery, screenOff)

    // each branch reads its owner's defaults before checking the value
    override fun validate(value: Any): Boolean = when (kind) {
        // Kind 2 accepts any String, but a non-String still throws ClassCastException.
        2 -> (value as String).let { ParsingErrors.DEFAULT; true }
        5 -> (value as Long).let { RatioModel.DEFAULT_RATIO; it > 0L }
        7 -> (value as Long).let { PositionModel.Defaults.DEFAULT_POSITION; it >= 0L }
        else -> (value as Long).let { CounterModel.Defaults.VALIDATOR; it > 0L }
    }

    override fun fromBundle_2(bundle: Bundle): com.applovin.exoplayer2.g_2 = ba_2.a_2.b(bundle)

    override fun isValid(values: List<*>): Boolean = when (kind) {
        3 -> { ListModel.DEFAULT_ENTRY; values.size >= 1 }
        4 -> { SelectionModel.DEFAULT_HOLDER; values.size >= 1 }
        else -> { FractionModel.DEFAULT_FRACTION; values.size >= 1 }
    }

    override fun dispatchTo(handler: Subject.Listener, target: Subject) = handler.onResume(target)

    override fun fromBundle(bundle: Bundle): ri_2 = x4_2.a_2.b(bundle)
}
