/*
 * Checks values by a numeric kind fixed at construction, and each instance also acts as a
 * notification, a list-size check and a Bundle-restoring factory. validate casts the input to Long
 * or Double by kind and tests a range, isValid needs at least two elements, and fromBundle chooses
 * its factory by kind.
 */
package app.constraints

import android.os.Bundle

import com.yandex.mobile.ads.impl.dr
import com.yandex.mobile.ads.impl.pu1
import com.yandex.mobile.ads.impl.ri_2

import model.AngleModel
import model.DelayModel
import model.DurationModel
import model.FractionModel
import model.IntervalModel
import model.OpacityModel
import model.PercentModel

import validation.ListValidator
import validation.ValueValidator

class BoundedValidator(@JvmField val kind: Int) : Subject.Notification, ValueValidator, ListValidator, ri_2.a_2 {

    override fun dispatchTo(handler: Subject.Listener, target: Subject) = handler.onCancel(target)

    // each branch reads its owner's defaults before checking the value
    override fun validate(value: Any): Boolean = when (kind) {
        // The Long kinds throw ClassCastException on a value of another type instead of returning
        // false.
        1 -> (value as Long).let { DelayModel.DEFAULT_DELAY; it >= 0L }
        2 -> (value as Long).let { DurationModel.DEFAULT_DURATION; it >= 0L }
        // The Double kinds accept the closed range, so 1.0 passes and 1.0001 fails.
        3 -> (value as Double).let { PercentModel.DEFAULT_HOLDER; it >= 0.0 && it <= 1.0 }
        5 -> (value as Double).let { FractionModel.DEFAULT_FRACTION; it >= 0.0 && it <= 1.0 }
        6 -> (value as Double).let { OpacityModel.DEFAULT_OPACITY; it >= 0.0 && it <= 1.0 }
        else -> (value as Long).let { IntervalModel.Defaults.VALIDATOR; it > 0L }
    }

    override fun isValid(values: List<*>): Boolean {
        AngleModel.DEFAULT_ANGLE
        return values.size >= 2
    }

    override fun fromBundle(bundle: Bundle): ri_2 = when (kind) {
        8 -> dr.b(bundle)
        else -> pu1.b(bundle)
    }
}
