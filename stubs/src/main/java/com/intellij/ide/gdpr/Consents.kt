// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.gdpr

import java.util.function.Predicate

/** One data-sharing consent that the user accepts or declines. */
class Consent(val id: String, val version: String, val name: String, val text: String, val isAccepted: Boolean, val isDeleted: Boolean) {
  fun derive(accepted: Boolean): Consent = Consent(id, version, name, text, accepted, isDeleted)
}

/** The consents the user gave, kept in memory for this run. */
class ConsentOptions private constructor() {
  private val consents = mutableListOf<Consent>()

  /** The known consents that match, and whether any of them still needs the user's answer. */
  fun getConsents(filter: Predicate<Consent>): kotlin.Pair<List<Consent>, Boolean> = synchronized(consents) {
    val matching = consents.filter { filter.test(it) }
    kotlin.Pair(matching, matching.isEmpty())
  }

  fun setConsents(confirmed: Collection<Consent>) = synchronized(consents) {
    consents.removeAll { old -> confirmed.any { it.id == old.id } }
    consents.addAll(confirmed)
  }

  companion object {
    const val EAP_FEEDBACK_CONSENT_ID = "eap"
    private val instance = ConsentOptions()
    @JvmStatic fun getInstance(): ConsentOptions = instance
    @JvmStatic fun condEAPFeedbackConsent(): Predicate<Consent> = Predicate { it.id == EAP_FEEDBACK_CONSENT_ID }
  }
}
