package com.jetbrains.thinclient.unattendedHost.controlCenter

/** The host label of the control centre's menu. */
class UnattendedHostMenuLabelAction {
  companion object {
    /** The place of actions shown in the control centre's menu. */
    const val ACTION_PLACE: String = "UnattendedHostMenu"
  }
}
