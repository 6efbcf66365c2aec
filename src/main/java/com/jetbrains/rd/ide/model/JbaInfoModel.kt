/*
 * Describes the account data that the client shares over the protocol: the signed-in user, login,
 * licence lists, trial licences and agreement acceptance. Each operation is an RdCall in
 * JbaInfoModel with its own parameter and result classes. The sealed results separate success from
 * failure, and a licence list can also report that a login is needed or that the request was
 * declined. A protocol gets one JbaInfoModel, created when the jbaInfoModel extension is first
 * read.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

class JbaUser(val id: String, val loginName: String?, val email: String?, val presentableName: String?)

/** The client's signed-in account and its token. */
class JbaAuthData(val jbaUser: JbaUser?, val idToken: String?)

class JbaOAuthProviderModel(val id: String, val name: String, val iconUrl: String?, val authUrl: String)

class JbaServiceConfigurationModel(val accountUrl: String, val clientId: String, val serviceUrl: String, val oauthProviders: List<JbaOAuthProviderModel>)

enum class JbaLoginMode { AUTO, BROWSER, TOKEN }

class LoginParams(val mode: JbaLoginMode, val authProviderId: String?)

sealed class JbaLoginResult {
  class Success(val user: JbaUser) : JbaLoginResult()
  class Failure(val errorMessage: String) : JbaLoginResult()
}

/** A licence; kind, licensee type and pack by their platform names, the expiry in epoch milliseconds. */
class JbaLicenseModel(val licenseId: String, val productCode: String, val kind: String, val licenseeType: String, val pack: String,
                      val licensedTo: String?, val expiresAt: Long?)

sealed class JbaLicenseListResult {
  class Licenses(val licenses: List<JbaLicenseModel>) : JbaLicenseListResult()
  /**
   * It carries no data, so one shared object serves every such answer.
   */
  object LoginRequired : JbaLicenseListResult()
  class Failed(val errorMessage: String) : JbaLicenseListResult()
  class Declined(val errorMessage: String) : JbaLicenseListResult()
}

class AgreementAcceptanceResultModel(val errorMessage: String?)

class GetLicensesParams(val productCode: String)

class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)

class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)

/** The protocol model of the client's account: calls that the client answers, and its sign-in data. */
class JbaInfoModel {
  val getServiceConfiguration: RdCall<Unit, JbaServiceConfigurationModel> = RdCall()
  val performLogin: RdCall<LoginParams, JbaLoginResult> = RdCall()
  val getAvailableLicenses: RdCall<GetLicensesParams, JbaLicenseListResult> = RdCall()
  val issueTrialLicense: RdCall<IssueTrialLicenseParams, JbaLicenseListResult> = RdCall()
  /**
   * The dry run takes only a product code, while issueTrialLicense also takes consent options;
   * both answer with the same licence-list result.
   */
  val issueTrialLicenseDryRun: RdCall<GetLicensesParams, JbaLicenseListResult> = RdCall()
  val recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel> = RdCall()
  /**
   * It stays null until sign-in data is set.
   */
  val jbaAuthData: Property<JbaAuthData?> = Property(null)
}

/**
 * The extension is keyed by the JbaInfoModel class, so repeated reads on one protocol return the
 * same model, and the factory runs only on first access.
 */
val IProtocol.jbaInfoModel: JbaInfoModel get() = getOrCreateExtension(JbaInfoModel::class) { JbaInfoModel() }
