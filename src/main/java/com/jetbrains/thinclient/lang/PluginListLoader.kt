package com.jetbrains.thinclient.lang

import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

/**
 * The purpose of this class is only to load language split plugin list
 */
class PluginListLoader {

    suspend fun load(): List<String> {
        return RdLanguageSplitRpc.getInstance().getPluginIdList()
    }
}
