// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ui

import java.time.Instant

/** The platform's account service: its data types. */
interface JBAccountInfoService {
  data class JBAData(val id: String, val loginName: String?, val email: String?, val presentableName: String?)

  class JbaOAuthProvider(val id: String, val name: String, val iconUrl: String?, val authUrl: String)

  class JbaServiceConfiguration(val accountUrl: String, val clientId: String, val serviceUrl: String, val oauthProviders: List<JbaOAuthProvider>)

  enum class LoginMode { AUTO, BROWSER, TOKEN }

  sealed class LoginResult {
    class LoginSuccessful(val jbaUser: JBAData) : LoginResult()
    class LoginFailed(val errorMessage: String) : LoginResult()
  }

  enum class LicenseKind { TRIAL, FREE, STANDARD }
  enum class LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }
  enum class LicensePack { NONE, ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT }

  class JbaLicense(val licenseId: String, val productCode: String, val kind: LicenseKind, val licenseeType: LicenseeType,
                   val pack: LicensePack, val licensedTo: String?, val expiresAt: Instant?)

  sealed class LicenseListResult {
    class LicenseList(val licenses: List<JbaLicense>) : LicenseListResult()
    object LoginRequired : LicenseListResult()
    class RequestFailed(val errorMessage: String) : LicenseListResult()
    class RequestDeclined(val errorMessage: String) : LicenseListResult()
  }

  /** Told when the user logs in or out. */
  fun interface AuthStateListener {
    fun authStateChanged(newAuthData: JBAData?)

    companion object {
      @JvmField val TOPIC = com.intellij.util.messages.Topic("JBA auth state", AuthStateListener::class.java)
    }
  }

  sealed class AgreementAcceptanceResult {
    object Success : AgreementAcceptanceResult()
    class Failure(val errorMessage: String) : AgreementAcceptanceResult()
  }
}
