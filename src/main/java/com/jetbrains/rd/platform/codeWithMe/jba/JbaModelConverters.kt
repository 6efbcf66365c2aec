/*
 * Converts the protocol model's account types into the IDE's JBAccountInfoService types, and one
 * login mode the other way, by copying fields one by one. Enum values cross by name through
 * valueOf, so a name with no matching constant on the receiving side throws
 * IllegalArgumentException. Each sealed result maps case by case to its counterpart.
 */
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaLicenseListResult
import com.jetbrains.rd.ide.model.JbaLoginMode
import com.jetbrains.rd.ide.model.JbaLoginResult
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUser
import java.time.Instant

/**
 * Matches by constant name, so both enums must declare the same names.
 */
fun JBAccountInfoService.LoginMode.toModel(): JbaLoginMode = JbaLoginMode.valueOf(name)

fun JbaUser.fromModel(): JBAccountInfoService.JBAData = JBAccountInfoService.JBAData(id, loginName, email, presentableName)

fun JbaServiceConfigurationModel.fromModel(): JBAccountInfoService.JbaServiceConfiguration =
  JBAccountInfoService.JbaServiceConfiguration(accountUrl, clientId, serviceUrl,
                                               oauthProviders.map { JBAccountInfoService.JbaOAuthProvider(it.id, it.name, it.iconUrl, it.authUrl) })

fun JbaLoginResult.fromModel(): JBAccountInfoService.LoginResult = when (this) {
  is JbaLoginResult.Success -> JBAccountInfoService.LoginResult.LoginSuccessful(user.fromModel())
  is JbaLoginResult.Failure -> JBAccountInfoService.LoginResult.LoginFailed(errorMessage)
}

fun JbaLicenseListResult.fromModel(): JBAccountInfoService.LicenseListResult = when (this) {
  is JbaLicenseListResult.Licenses -> JBAccountInfoService.LicenseListResult.LicenseList(licenses.map {
    // kind, licenseeType and pack arrive as strings and are parsed with valueOf; expiresAt is
    // epoch milliseconds, and a null expiry stays null instead of becoming an Instant.
    JBAccountInfoService.JbaLicense(it.licenseId, it.productCode, JBAccountInfoService.LicenseKind.valueOf(it.kind),
                                    JBAccountInfoService.LicenseeType.valueOf(it.licenseeType), JBAccountInfoService.LicensePack.valueOf(it.pack),
                                    it.licensedTo, it.expiresAt?.let(Instant::ofEpochMilli))
  })
  JbaLicenseListResult.LoginRequired -> JBAccountInfoService.LicenseListResult.LoginRequired
  is JbaLicenseListResult.Failed -> JBAccountInfoService.LicenseListResult.RequestFailed(errorMessage)
  is JbaLicenseListResult.Declined -> JBAccountInfoService.LicenseListResult.RequestDeclined(errorMessage)
}

/**
 * A non-null errorMessage, even an empty one, gives Failure; only null gives Success.
 */
fun AgreementAcceptanceResultModel.fromModel(): JBAccountInfoService.AgreementAcceptanceResult =
  errorMessage?.let { JBAccountInfoService.AgreementAcceptanceResult.Failure(it) } ?: JBAccountInfoService.AgreementAcceptanceResult.Success
