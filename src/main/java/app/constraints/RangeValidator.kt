/*
 * Validates Long or Double values by a numeric kind fixed at construction. Each instance also acts
 * as a notification that calls onEnd, a list check, and two Bundle factories that ignore kind.
 * validate picks the input type and range per kind, and isValid accepts any list for kind 2 but
 * needs one element otherwise.
 */
package app.constraints

import android.os.Bundle

import com.applovin.exoplayer2.ba_2
import com.yandex.mobile.ads.impl.ie_2
import com.yandex.mobile.ads.impl.ri_2

import model.AngleModel
import model.CounterModel
import model.FractionModel
import model.PercentModel
import model.PositionModel

import validation.ListValidator
import validation.ParsingErrors
import validation.ValueValidator

class RangeValidator(@JvmField val kind: Int) : Subject.Notification, com.applovin.exoplayer2.g_2.a_2,
    ListValidator, ValueValidator, ri_2.a_2 {

    override fun dispatchTo(handler: Subject.Listener, target: Subject) = handler.onEnd(target)

    // each branch reads its owner's defaults before checking the value
    override fun validate(value: Any): Boolean = when (kind) {
        3 -> (value as Double).let { PercentModel.DEFAULT_HOLDER; it >= 0.0 && it <= 1.0 }
        // Kind 4 allows 0 through 360 inclusive. Kind 6 allows 0, but unlisted kinds such as 1
        // reject it and need at least 1.
        4 -> (value as Long).let { AngleModel.DEFAULT_ANGLE; it >= 0L && it <= 360L }
        6 -> (value as Long).let { PositionModel.Defaults.DEFAULT_POSITION; it >= 0L }
        else -> (value as Long).let { CounterModel.Defaults.VALIDATOR; it > 0L }
    }

    override fun fromBundle_2(bundle: Bundle): com.applovin.exoplayer2.g_2 = ba_2.c_2.b(bundle)

    override fun isValid(values: List<*>): Boolean = when (kind) {
        2 -> { ParsingErrors.DEFAULT; true }
        else -> { FractionModel.DEFAULT_FRACTION; values.size >= 1 }
    }

    override fun fromBundle(bundle: Bundle): ri_2 = ie_2.b(bundle)
}
