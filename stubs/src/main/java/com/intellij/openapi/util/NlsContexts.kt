// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.util

/** Marks the kind of user-visible text a string holds. */
class NlsContexts {
  @Retention(AnnotationRetention.BINARY) annotation class DetailedDescription
  @Retention(AnnotationRetention.BINARY) annotation class DialogTitle
  @Retention(AnnotationRetention.BINARY) annotation class DialogMessage
  @Retention(AnnotationRetention.BINARY) annotation class Label
  @Retention(AnnotationRetention.BINARY) annotation class NotificationContent
  @Retention(AnnotationRetention.BINARY) @Target(AnnotationTarget.TYPE) annotation class ConfigurableName
  @Retention(AnnotationRetention.BINARY) annotation class NotificationTitle
}

/** Marks text that needs no translation. */
@Retention(AnnotationRetention.BINARY) annotation class NlsSafe
