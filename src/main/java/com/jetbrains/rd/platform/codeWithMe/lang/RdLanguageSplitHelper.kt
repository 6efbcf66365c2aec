/*
 * Classifies the extension points of each content module of a plugin descriptor against a fixed
 * rule table for one module type, and reports mandatory rules that no module implements.
 * collectModulesInfo reads RULES, which pairs an extension-point name with where it runs and its
 * severity, and WhereItRuns decides which module types may host it.
 */
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

/** Sorts a language plugin's modules and extensions by the side of the split where they may run. */
class RdLanguageSplitHelper(private val moduleType: ModuleType) {
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): ModulesInfo {
    val modules = descriptor.contentModules.map { module ->
      ModuleInfo(module.name, moduleType, module.extensions.map { (epName, implementations) ->
        val rule = RULES[epName]
        // Extension points absent from RULES count as COMMON and OPTIONAL, so they are allowed for
        // every module type.
        val whereItRuns = rule?.first ?: WhereItRuns.COMMON
        ExtensionInfo(epName, whereItRuns, moduleType in whereItRuns.allowedTypes, rule?.second ?: Severity.OPTIONAL, implementations)
      })
    }
    val present = modules.flatMap { it.extensions }.mapTo(HashSet()) { it.epName }
    // Only mandatory rules this module type may host are checked: with BE,
    // syntaxHighlighterFactory is FRONTEND-only and never reported missing, while fileType and
    // parserDefinition are reported if no module declares them.
    val missing = RULES.filter { (epName, rule) -> rule.second == Severity.MANDATORY && moduleType in rule.first.allowedTypes && epName !in present }
      .map { (epName, rule) -> ExtensionInfo(epName, rule.first, false, rule.second, emptyList()) }
    return ModulesInfo(modules, missing)
  }

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    /**
     * A COMMON module type fits FRONTEND and BACKEND points alike, while FE and BE modules fit
     * only their own side and COMMON.
     */
    enum class WhereItRuns(vararg types: ModuleType) {
      FRONTEND(ModuleType.FE, ModuleType.COMMON),
      BACKEND(ModuleType.BE, ModuleType.COMMON),
      COMMON(ModuleType.FE, ModuleType.BE, ModuleType.COMMON);

      val allowedTypes: Set<ModuleType> = types.toSet()
    }

    enum class Severity { MANDATORY, OPTIONAL }

    class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val isAllowed: Boolean, val severity: Severity, val implementationList: List<String>)

    class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)

    /** Where the language extension points run, and which a split language plugin must implement. */
    private val RULES: Map<String, Pair<WhereItRuns, Severity>> = mapOf(
      "com.intellij.fileType" to (WhereItRuns.COMMON to Severity.MANDATORY),
      "com.intellij.lang.parserDefinition" to (WhereItRuns.COMMON to Severity.MANDATORY),
      "com.intellij.lang.syntaxHighlighterFactory" to (WhereItRuns.FRONTEND to Severity.MANDATORY),
      "com.intellij.editorHighlighterProvider" to (WhereItRuns.FRONTEND to Severity.OPTIONAL),
      "com.intellij.annotator" to (WhereItRuns.BACKEND to Severity.OPTIONAL),
      "com.intellij.completion.contributor" to (WhereItRuns.BACKEND to Severity.OPTIONAL),
    )
  }
}
