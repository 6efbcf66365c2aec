package com.jetbrains.thinclient.connection

/** Why a guest's connection ended; each reason is the guest process's exit code. */
enum class GuestConnectionCode(private val code: Int) {
  HOST_DISCONNECTED(10),
  HOST_DISCONNECTED_NO_RETRIES_LEFT(11),
  OTHER_CONTROLLER_LAUNCHED(12),
  DUMMY_SLOT_CONNECTION_USED(13),
  FREE_SESSION_ENDED(14),
  FREE_SESSION_ENDED_FROM_HOST_SIDE(15),
  FREE_SESSION_ERROR(16),
  GUEST_LIMIT_REACHED(17),
  INTEGRATION_AUTH_FAILED(18),
  SESSION_NOT_FOUND(19),
  CONNECTION_DECLINED(20),
  KICKED_FROM_ROOM(21),
  SESSION_ENDED_BY_HOST(22),
  HOST_EXIT(23),
  SESSION_RELAY_ERROR_EXCEPTION(24);

  fun toCode(): Int = code

  companion object {
    /** The reason whose exit code is [code]. */
    fun fromCode(code: Int): GuestConnectionCode = entries.firstOrNull { it.code == code } ?: error("Unknown guest exit code $code")
  }
}
