/*
 * Bridges account, license and agreement requests from the backend to the client over the
 * session's RD protocol. Each suspend method packs its arguments into a model params object,
 * starts the matching call on jbaInfoModel, suspends until the reply arrives, and converts the
 * reply back with fromModel. userData and idToken are read-only views derived from the model's
 * jbaAuthData property. Instances are looked up per client session through getInstance.
 */
package com.jetbrains.rdserver.jba

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.getProtocol

public class BackendJbaInfoModelHost public constructor(
    private val session: com.intellij.openapi.client.ClientAppSession,
) {
    /**
     * This getter has no backing field, so each access calls session.getProtocol() again and reads
     * jbaInfoModel from it.
     */
    private val jbaInfoModel: com.jetbrains.rd.ide.model.JbaInfoModel
        get() = session.getProtocol().jbaInfoModel

    public suspend fun getServiceConfiguration(): com.intellij.ui.JBAccountInfoService.JbaServiceConfiguration {
        val jbaServiceConfiguration = jbaInfoModel.getServiceConfiguration.startSuspending(Unit)

        return jbaServiceConfiguration.fromModel()
    }

    public suspend fun performLogin(loginMode: com.intellij.ui.JBAccountInfoService.LoginMode, authProviderId: String?): com.intellij.ui.JBAccountInfoService.LoginResult {
        val loginParams = LoginParams(loginMode.toModel(), authProviderId)
        val jbaLoginResult = jbaInfoModel.performLogin.startSuspending(loginParams)

        return jbaLoginResult.fromModel()
    }

    public suspend fun getAvailableLicenses(productCode: String): com.intellij.ui.JBAccountInfoService.LicenseListResult {
        val getLicensesParams = GetLicensesParams(productCode)
        val jbaLicenseListResult = jbaInfoModel.getAvailableLicenses.startSuspending(getLicensesParams)

        return jbaLicenseListResult.fromModel()
    }

    public suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): com.intellij.ui.JBAccountInfoService.LicenseListResult {
        // The params constructor takes consentOptions first and productCode second, which is the
        // reverse of this method's parameter order.
        val issueTrialLicenseParams = IssueTrialLicenseParams(consentOptions, productCode)
        val jbaLicenseListResult = jbaInfoModel.issueTrialLicense.startSuspending(issueTrialLicenseParams)

        return jbaLicenseListResult.fromModel()
    }

    /**
     * The dry run reuses GetLicensesParams, which carries only the product code, and calls
     * issueTrialLicenseDryRun instead of issueTrialLicense.
     */
    public suspend fun dryRunIssueTrialLicense(productCode: String): com.intellij.ui.JBAccountInfoService.LicenseListResult {
        val getLicensesParams = GetLicensesParams(productCode)
        val jbaLicenseListResult = jbaInfoModel.issueTrialLicenseDryRun.startSuspending(getLicensesParams)

        return jbaLicenseListResult.fromModel()
    }

    public suspend fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: com.intellij.ide.gdpr.Version): com.intellij.ui.JBAccountInfoService.AgreementAcceptanceResult {
        // The accepted version travels as its toString form.
        val recordAgreementAcceptanceParams = RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString())
        val agreementAcceptanceResult = jbaInfoModel.recordAgreementAcceptance.startSuspending(recordAgreementAcceptanceParams)

        return agreementAcceptanceResult.fromModel()
    }

    /**
     * Both views are built in the constructor, so the session's protocol must already be available
     * when this service is created. The view is null when jbaAuthData is null or has no jbaUser.
     */
    public val userData: IPropertyView<com.intellij.ui.JBAccountInfoService.JBAData?> = jbaInfoModel.jbaAuthData.map { jbaAuthData ->
        jbaAuthData?.jbaUser?.fromModel()
    }

    /**
     * The view is null whenever no auth data is set.
     */
    public val idToken: IPropertyView<String?> = jbaInfoModel.jbaAuthData.map { jbaAuthData ->
        jbaAuthData?.idToken
    }

    public companion object {
        /**
         * The host is resolved from the given session's service container, not from the
         * application.
         */
        public fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost {
            return session.service<BackendJbaInfoModelHost>()
        }
    }
}
