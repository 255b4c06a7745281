package kc

import pe.ConsentResultListener

/** Hands the consent that helper looked up to listener. */
class ConsentCallback(val helper: ConsentHelper, private val listener: ConsentResultListener) {
    fun onConsentInfoUpdated(consent: Boolean?) = listener.onResult(consent)
}
