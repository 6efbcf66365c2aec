// Stand-in for JCEF, the embedded browser of the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package org.cef.misc

class IntRef(private var value: Int = 0) {
  fun get(): Int = value
  fun set(value: Int) { this.value = value }
}

class StringRef(private var value: String? = null) {
  fun get(): String? = value
  fun set(value: String?) { this.value = value }
}
