/*
 * Receives a loaded consent form, stores it with the given status on the shared manager, and
 * branches on whether consent is still required.
 */
package app.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import logging.Logger
import util.Callback

class ConsentFormLoadHandler(
    private val consentInfo: ConsentInformation,
    private val formManager: ConsentFormManager,
    private val consentStatus: ConsentFormManager.ConsentStatus,
    private val onFormRequired: Callback?,
    private val onFormNotRequired: Callback?
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm?) {
        // Branches on the live status from consentInfo, not the passed consentStatus; any value
        // other than REQUIRED takes the no-form path.
        if (consentInfo.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            formManager.apply {
                this.consentForm = consentForm
                applyConsentStatus(consentStatus)
            }
            onFormRequired?.invoke()
        } else {
            Logger.tag("b0").log("loadForm()-> Consent form is not required")
            formManager.apply {
                this.consentForm = consentForm
                applyConsentStatus(consentStatus)
                completeWithoutForm()
            }
            onFormNotRequired?.invoke()
        }

        // Cleared only after the callbacks return, so they still see the loading flag set.
        formManager.isLoadingForm = false
    }
}
