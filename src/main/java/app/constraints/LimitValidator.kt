/*
 * Checks Long values by a numeric kind fixed at construction. Each instance also serves as a
 * notification that calls onStart, a parsing-error logger and a list check needing at least one
 * element. onFailure ignores the error, so parsing continues after a failure instead of stopping.
 */
package app.constraints

import model.DelayModel
import model.DurationModel
import model.FractionModel
import model.IntervalModel
import model.OpacityModel
import model.PercentModel
import model.RotationModel

import parsing.ParsingException

import validation.ListValidator
import validation.ParsingErrors
import validation.ValueValidator

class LimitValidator(@JvmField val kind: Int) : Subject.Notification, ParsingErrors.Logger, ValueValidator, ListValidator {

    override fun dispatchTo(handler: Subject.Listener, target: Subject) = handler.onStart(target)

    override fun onFailure(error: ParsingException) {}

    // each branch reads its owner's defaults before checking the value
    override fun validate(value: Any): Boolean = when (kind) {
        4 -> (value as Long).let { PercentModel.DEFAULT_HOLDER; it >= 0L }
        // Kind 3 has an exclusive upper bound: 99 passes, 100 fails, and negatives fail too.
        3 -> (value as Long).let { DurationModel.DEFAULT_DURATION; it >= 0L && it < 100L }
        5 -> (value as Long).let { RotationModel.DEFAULT_ROTATION; it >= 0L && it <= 360L }
        6 -> (value as Long).let { FractionModel.DEFAULT_FRACTION; it >= 0L }
        2 -> (value as Long).let { DelayModel.DEFAULT_DELAY; it >= 0L }
        else -> (value as Long).let { IntervalModel.Defaults.VALIDATOR; it > 0L }
    }

    override fun isValid(values: List<*>): Boolean {
        OpacityModel.DEFAULT_OPACITY
        return values.size >= 1
    }
}
