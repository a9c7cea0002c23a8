/*
 * Checks Long values by a numeric kind fixed at construction, and also serves as a notification
 * that calls onPause, a parsing-error logger and a list check. validate tests a range per kind,
 * and isValid needs at least one element. onFailure rethrows the given ParsingException, so
 * parsing stops at the first error.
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

class FieldValidator(@JvmField val kind: Int) : Subject.Notification, ParsingErrors.Logger, ValueValidator, ListValidator {

    override fun dispatchTo(handler: Subject.Listener, target: Subject) = handler.onPause(target)

    override fun onFailure(error: ParsingException) = throw error

    // each branch reads its owner's defaults before checking the value
    override fun validate(value: Any): Boolean = when (kind) {
        4 -> (value as Long).let { PercentModel.DEFAULT_HOLDER; it >= 0L }
        3 -> (value as Long).let { DurationModel.DEFAULT_DURATION; it >= 0L }
        // Kind 5 accepts 0 through 360 inclusive, so 360 passes and 361 fails; unlisted kinds such
        // as 1 need a strictly positive value and reject 0.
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
