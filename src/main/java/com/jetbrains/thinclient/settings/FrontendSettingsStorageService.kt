package com.jetbrains.thinclient.settings

import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService

/** The frontend's settings values, one service for the application and one a project. */
internal class FrontendSettingsStorageService : RdSettingsStorageService()
