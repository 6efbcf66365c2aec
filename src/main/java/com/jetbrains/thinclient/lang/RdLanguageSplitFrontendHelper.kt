/*
 * Builds one combined module report for a language plugin that runs split between a backend and a
 * frontend. Backend module data comes over RPC and frontend data from a local
 * RdLanguageSplitHelper; the two are merged by module name and by extension point name. Each
 * module is typed by which side reports it, and each extension's allowed flag is recomputed for
 * that type. The init block fills a small string table that decryptString decodes lazily for the
 * one error message.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

/**
 * Holds no per-call state; the only shared state is the string tables, which init fills once
 * before any method can run.
 */
internal object RdLanguageSplitFrontendHelper {
  // Per-string key offset, selected by the first character of an encrypted string
  private val decryptionTable = intArrayOf(
    65, 144, 84, 103, 40, 49, 13, 134, 4, 215,
    232, 191, 181, 170, 62, 146, 230, 79, 57, 39,
    167, 236, 154, 2, 126, 203, 141, 177, 226, 196,
    47, 64, 193, 35, 20, 145, 166, 235, 95, 133,
    111, 240, 152, 90, 249, 78, 161, 63, 137, 157,
    219, 112, 135, 222, 74, 55, 99, 237, 124, 104,
    171, 176, 255, 205, 12, 28, 16, 10, 42, 0,
    93, 143, 202, 250, 51, 150, 220, 138, 38, 109,
    34, 100, 214, 21, 118, 244, 3, 1, 209, 96,
    195, 69, 159, 11, 72, 58, 105, 116, 37, 60,
    192, 175, 200, 115, 217, 188, 158, 227, 22, 164,
    23, 73, 6, 82, 179, 186, 182, 46, 106, 92,
    14, 89, 85, 31, 225, 56, 241, 243, 239, 131,
    59, 88, 43, 253, 169, 45, 41, 18, 33, 114,
    187, 119, 50, 162, 160, 247, 183, 184, 19, 29,
    127, 44, 204, 129, 174, 147, 151, 252, 254, 68,
    199, 210, 238, 242, 207, 110, 224, 172, 197, 229,
    153, 128, 234, 122, 130, 53, 139, 211, 86, 155,
    25, 101, 27, 248, 223, 76, 117, 30, 228, 66,
    15, 52, 7, 163, 125, 83, 54, 189, 77, 9,
    212, 5, 24, 26, 218, 216, 231, 48, 213, 97,
    173, 70, 208, 206, 108, 245, 36, 87, 71, 190,
    201, 180, 8, 123, 178, 102, 120, 194, 98, 251,
    113, 156, 107, 140, 80, 132, 91, 17, 149, 168,
    67, 75, 61, 148, 233, 32, 165, 198, 221, 121,
    81, 185, 246, 142, 94, 136)

  /**
   * Filled by init with the unmasked chunks, indexed by the slot that decryptString computes.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Lazy cache for decryptString, the same size as encryptedStrings, so a slot holds null until
   * its string is first decoded.
   */
  private val decryptedStrings: Array<String?>

  init {
    // Splits the packed data into length-prefixed chunks and unmasks each one
    val chunkKeys = intArrayOf(95, 88, 64, 66, 19, 79, 88)
    val decoded = arrayOfNulls<String>(3)
    var count = 0
    val data = ""
    val length = data.length
    // Only the first chunk has a fixed length of 8; each later length is read from the character
    // at the current offset, which the offset++ at the loop start then skips.
    var chunkLength = 8
    var offset = -1
    while (true) {
      offset++
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      var pos = 0
      do {
        // The mask is 17 xor chunkKeys[pos % 7], so it cycles through seven values and restarts at
        // position 0 of every chunk.
        chars[pos] = (chars[pos].code xor (17 xor chunkKeys[pos % 7])).toChar()
        pos++
      } while (pos < chars.size)
      // decoded has three slots, so the data must hold at most three chunks.
      decoded[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= length) {
        break
      }
      chunkLength = data[offset].code
    }
    encryptedStrings = decoded
    decryptedStrings = arrayOfNulls(3)
  }

  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor, backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    val stringKey = 33461183319140L
    // The call suspends until the backend answers; the frontend side is then collected locally
    // with type FE.
    val getBackendModulesInfo = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
    val allBackendAllowedModulesInfo = getBackendModulesInfo.modules
    val allBackendMissingMandatoryExtensions = getBackendModulesInfo.missingMandatoryExtensions

    val getFrontendModulesInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)
    val allFrontendAllowedModulesInfo = getFrontendModulesInfo.modules
    val allFrontendMissingMandatoryExtensions = getFrontendModulesInfo.missingMandatoryExtensions

    val allFilteredModuleData = mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()
    // associateBy keeps the last entry when a module name repeats within one side.
    val moduleNameToModuleData = allBackendAllowedModulesInfo.associateBy { moduleData -> moduleData.moduleName }
    val moduleNameToTargetModuleData = allFrontendAllowedModulesInfo.associateBy { moduleData -> moduleData.moduleName }
    val allModuleNamesSet = moduleNameToModuleData.keys + moduleNameToTargetModuleData.keys
    for (moduleName in allModuleNamesSet) {
      // A name reported by both sides becomes COMMON, by the backend only BE, by the frontend only
      // FE; the error branch cannot be taken because every name comes from one of the two key
      // sets.
      val moduleType = when {
        moduleName in moduleNameToModuleData && moduleName in moduleNameToTargetModuleData -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
        moduleName in moduleNameToModuleData -> RdLanguageSplitHelper.Companion.ModuleType.BE
        moduleName in moduleNameToTargetModuleData -> RdLanguageSplitHelper.Companion.ModuleType.FE
        else -> error(decryptString(-906873330 - -15129, 906873330 + 3805, stringKey.toInt()) + moduleName
                      + decryptString(-906873330 - -15128, 906873330 + 11389, stringKey.toInt()))
      }
      // The backend entry wins when both sides have the module, and the !! cannot fail because the
      // name is in at least one map.
      val originalModuleData = moduleNameToModuleData[moduleName] ?: moduleNameToTargetModuleData[moduleName]!!
      val originalExtensionsData = originalModuleData.extensions
      // Every field is copied except the third argument, which becomes whether
      // whereItRuns.allowedTypes contains the new type; for example, an extension allowed only on
      // BE, in a module both sides report, gets false because the module is now COMMON.
      val filteredExtensions = originalExtensionsData.map { extensionInfo ->
        RdLanguageSplitHelper.Companion.ExtensionInfo(
          extensionInfo.epName,
          extensionInfo.whereItRuns,
          extensionInfo.whereItRuns.allowedTypes.contains(moduleType),
          extensionInfo.severity,
          extensionInfo.implementationList)
      }
      allFilteredModuleData.add(RdLanguageSplitHelper.Companion.ModuleInfo(originalModuleData.moduleName, moduleType, filteredExtensions))
    }

    val allFilteredMissingMandatoryExtensions = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()
    val epNameToMissingExtensionData = allBackendMissingMandatoryExtensions.associateBy { extensionData -> extensionData.epName }
    val epNameToTargetMissingExtensionData = allFrontendMissingMandatoryExtensions.associateBy { extensionData -> extensionData.epName }
    val allEpNamesSet = epNameToMissingExtensionData.keys + epNameToTargetMissingExtensionData.keys
    for (epName in allEpNamesSet) {
      val originalMissingExtensionData = epNameToMissingExtensionData[epName] ?: epNameToTargetMissingExtensionData[epName]!!
      // Missing extensions not marked COMMON are kept if either side reports them; COMMON ones are
      // kept only when both sides report them missing, so one reported only by the frontend is
      // dropped.
      if (originalMissingExtensionData.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON) {
        allFilteredMissingMandatoryExtensions.add(originalMissingExtensionData)
      }
      else if (epName in epNameToMissingExtensionData && epName in epNameToTargetMissingExtensionData) {
        allFilteredMissingMandatoryExtensions.add(originalMissingExtensionData)
      }
    }

    return RdLanguageSplitHelper.Companion.ModulesInfo(allFilteredModuleData, allFilteredMissingMandatoryExtensions)
  }

  // Decodes one encrypted string on first use and caches the result
  private fun decryptString(index: Int, seed: Int, key: Int): String {
    // The masked slot must fall in 0..2 to index the three-entry tables.
    val slot = (index xor key xor 0x7d43) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first stored character picks the shift, which is subtracted from the
      // low and second bytes of seed xor key, and each result wraps into 0..255.
      val shift = decryptionTable[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys; after each character is decoded, its key becomes
      // an 8-bit rotate right by 3 xor that decoded character, so every output depends on the
      // earlier characters of the same parity.
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
        }
        else {
          chars[pos] = (chars[pos].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      // The cached, interned result lets later calls for the same slot skip decoding.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
