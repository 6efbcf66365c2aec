/*
 * Exercises the consent screen in three ways. ConsentPanelLoader drives its subscribed listeners
 * and card names through its states. ConsentView writes the user's checkbox answer into
 * ConsentOptions. ConsentComponents takes the account settings address from a system property. In
 * the first test the listeners and the state listener are attached before a module is selected, so
 * their labels and the heard value follow every state change after that.
 */
package com.intellij.ide.consent

import com.intellij.ide.gdpr.Consent
import com.intellij.ide.gdpr.ConsentOptions
import com.intellij.ide.licensing.ConsentQuery
import com.intellij.ide.licensing.ConsentTarget
import com.jetbrains.beans.ModuleEntry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.IOException
import javax.swing.JCheckBox
import javax.swing.JLabel

class ConsentModelTest {
  private val loader = ConsentPanelLoader(object : ConsentTarget {}, ConsentQuery.PENDING)

  @Test
  fun `the consent screen follows its model - cards, progress and restart`() {
    val progress = JLabel()
    val link = JLabel()
    loader.subscribe(ProgressVisibilityListener(null, progress), 0L)
    loader.subscribe(LinkVisibilityListener(null, link), 0L)
    var heard: ConsentFlags? = null
    loader.addStateListener { heard = it }

    // Selecting a module shows the progress label and hides the link until the loader restarts.
    loader.onModuleSelected(0L, ModuleEntry("google", "Google", "light.svg", "dark.svg"))
    assertTrue(progress.isVisible)
    assertFalse(link.isVisible)
    assertEquals("google", loader.selectedModule!!.getId(0L))

    loader.setError("refused")
    loader.setState(ConsentFlags.ACCEPTED)
    assertEquals(ConsentFlags.ACCEPTED, heard)
    // The card follows the state even with an error set: ACCEPTED yields the SUCCESS card.
    assertEquals(ConsentFlags.SUCCESS.name(), ConsentOption.TEXT_REQUEST.getCardName(loader, 0L))

    // restart returns the state to FORM, clears the error and flips both labels back.
    loader.restart(true, null, 0L)
    assertEquals(ConsentFlags.FORM, heard)
    assertEquals(ConsentFlags.FORM.name(), ConsentOption.TEXT_REQUEST.getCardName(loader, 0L))
    assertNull(loader.error)
    assertFalse(progress.isVisible)
    assertTrue(link.isVisible)
  }

  @Test
  fun `a consent view stores the user's answer and becomes the default consent`() {
    val consent = Consent("eap", "1.0", "Feedback", "Send usage data", false, false)
    val view = ConsentView(consent, 0, 0, 0.toChar())
    (view.getComponent(0) as JCheckBox).isSelected = true
    view.apply(0L)
    val stored = ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).first.single()
    assertTrue(stored.isAccepted)
    assertEquals("eap", ConsentOption.getDefaultConsent(0L)!!.id)
  }

  @Test
  fun `the account settings link needs its configured address`() {
    // Cleared first so a value left by another test cannot hide the IOException raised when the
    // property is unset. The finally block below restores that unset state.
    System.clearProperty("idea.account.settings.url")
    assertThrows(IOException::class.java) { ConsentComponents.getSettingsUrl(0L) }
    System.setProperty("idea.account.settings.url", "http://localhost/account")
    try {
      assertEquals("http://localhost/account", ConsentComponents.getSettingsUrl(0L))
    }
    finally {
      System.clearProperty("idea.account.settings.url")
    }
  }
}
