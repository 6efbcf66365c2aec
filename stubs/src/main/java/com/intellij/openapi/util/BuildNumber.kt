// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util

/** A build such as `XX-243.1234`: the product code before the dash, then the number. */
class BuildNumber(val productCode: String, private val number: String) {
  fun asString(): String = if (productCode.isEmpty()) number else "$productCode-$number"

  companion object {
    @JvmStatic fun fromString(build: String): BuildNumber =
      build.indexOf('-').let { if (it < 0) BuildNumber("", build) else BuildNumber(build.substring(0, it), build.substring(it + 1)) }
  }
}
