/*
 * Runs a connection lifecycle as two shared flows. Callers request a state through updateState,
 * which queues it on an events flow. A coroutine started in the constructor checks each request
 * against the current state with isTransitionAllowed and, if it is allowed, publishes it on the
 * state flow. A second coroutine passes every published state, starting with NotConnected, to the
 * subclass's handleState. Log and exception texts come from a string table built once in the
 * companion and decoded on first use, and a static test-mode flag decides whether debug transition
 * logs are written and whether constructing an instance bumps ConnectionCounters.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.sync.ConnectionCounters
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Subclasses supply name, handleState and terminate. The constructor starts both collectors in
 * scope, so the scope must be active when an instance is created, and the collectors stop when it
 * is cancelled.
 */
abstract class ConnectionStateMachine(protected val scope: CoroutineScope) {
  companion object {
    /**
     * Starts true, so until setTestMode(false) is called, debug transition logs are enabled and
     * new instances leave the connection counter alone.
     */
    private var testMode = true

    /**
     * Filled once at class load by unpackStrings. decryptedStrings caches decoded entries under
     * the same index.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(9)

    private val logger = Logger.getInstance(Companion::class.java)
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    private const val replayCount = 1
    private const val bufferCapacity = 10

    // Builds the encrypted string table: each blob is a run of chunks, every chunk after the first
    // is preceded by a char holding its length.
    private fun unpackStrings(): Array<String?> {
      val unpacked = arrayOfNulls<String>(9)
      var count = 0
      for ((blob, firstLength, base) in listOf(Triple("", 14, 91), Triple("", 34, 96))) {
        // length is the current chunk's size: firstLength for the first chunk, then the code of
        // the separator char after each chunk. For example, with firstLength 14 the first chunk is
        // chars 0 to 13, char 14 gives the next length, and the next chunk starts at 15.
        var length = firstLength
        var start = 0
        while (true) {
          val chars = blob.substring(start, start + length).toCharArray()
          for (i in chars.indices) {
            // Each char is XORed with base combined with a mask chosen by its position modulo 7,
            // so the pattern repeats every seven chars and restarts with each chunk.
            val mask = when (i % 7) {
              0 -> 41
              1 -> 61
              2 -> 59
              3 -> 6
              4 -> 42
              5 -> 74
              else -> 41
            }
            chars[i] = (chars[i].code xor (base xor mask)).toChar()
          }
          // count runs across both blobs, so the second blob's entries follow the first blob's in
          // table order.
          unpacked[count++] = String(chars).intern()
          start += length
          if (start >= blob.length) break
          length = blob[start].code
          start++
        }
      }
      return unpacked
    }

    /**
     * Indexed by the low byte of an entry's first char. The value picked is subtracted from both
     * starting keys in decryptString.
     */
    private val decryptKeys = intArrayOf(197, 14, 118, 221, 81, 205, 222, 92, 78, 50, 172, 251, 248, 19, 218, 237, 207, 170, 238, 235, 62, 33, 240, 84, 2, 107, 90, 157, 83, 153, 117, 120, 13, 148, 103, 111, 162, 254, 22, 147, 232, 82, 71, 213, 188, 112, 113, 164, 182, 239, 69, 94, 145, 18, 156, 61, 40, 66, 255, 41, 58, 79, 135, 132, 119, 178, 67, 154, 8, 214, 202, 140, 247, 138, 97, 110, 211, 101, 150, 146, 143, 228, 72, 30, 55, 106, 160, 124, 70, 86, 234, 252, 27, 152, 121, 131, 73, 136, 216, 123, 224, 161, 65, 32, 45, 151, 102, 23, 190, 219, 6, 7, 37, 85, 129, 158, 64, 199, 126, 203, 167, 57, 29, 139, 42, 204, 75, 189, 220, 43, 68, 26, 125, 36, 28, 52, 46, 210, 215, 137, 25, 95, 169, 108, 74, 174, 100, 243, 128, 206, 230, 49, 87, 208, 127, 116, 200, 253, 196, 223, 181, 241, 195, 9, 122, 0, 17, 1, 187, 48, 16, 63, 159, 179, 88, 80, 226, 191, 144, 34, 192, 47, 225, 149, 229, 198, 77, 155, 141, 185, 20, 165, 51, 115, 231, 250, 56, 244, 3, 11, 236, 24, 114, 134, 89, 60, 91, 96, 39, 183, 175, 246, 209, 201, 15, 245, 31, 166, 130, 180, 4, 44, 171, 194, 38, 35, 249, 168, 184, 105, 177, 173, 98, 142, 76, 21, 5, 12, 186, 104, 193, 133, 242, 53, 212, 163, 233, 176, 93, 59, 10, 227, 217, 99, 109, 54)

    // Decrypts an entry of the string table once and caches the result.
    private fun decryptString(indexBits: Int, keyBits: Int, seed: Int): String {
      // Infix operators apply left to right here, so the index is ((indexBits xor seed) xor
      // 0x6beb) and 0xffff. It must fall inside the table or the array access throws.
      val decryptKey = indexBits xor seed xor 0x6beb and 0xffff
      if (decryptedStrings[decryptKey] == null) {
        val arr = encryptedStrings[decryptKey]!!.toCharArray()
        val shift = decryptKeys[arr[0].code and 255]
        // The even key starts from the low byte of keyBits xor seed and the odd key from its
        // second byte. Subtracting shift and adding 256 when the result is negative keeps each key
        // in 0..255; for example, 10 minus 30 gives -20, which becomes 236.
        var evenKey = keyBits xor seed and 255
        evenKey -= shift
        if (evenKey < 0) evenKey += 256
        var oddKey = keyBits xor seed and 65535 ushr 8
        oddKey -= shift
        if (oddKey < 0) oddKey += 256
        for (i in arr.indices) {
          if (i % 2 == 0) {
            arr[i] = arr[i].code.xor(evenKey).toChar()
            // The next key is the old key rotated left by five bits within a byte, XORed with the
            // char just decoded and masked to a byte, so each output char depends on every earlier
            // char of the same parity.
            evenKey = evenKey shl 5 or (evenKey ushr 3) xor arr[i].code and 255
          }
          else {
            arr[i] = arr[i].code.xor(oddKey).toChar()
            oddKey = oddKey shl 5 or (oddKey ushr 3) xor arr[i].code and 255
          }
        }

        decryptedStrings[decryptKey] = String(arr).intern()
      }

      return decryptedStrings[decryptKey]!!
    }

    @JvmStatic
    fun setTestMode(mode: Boolean) {
      testMode = mode
    }

    @JvmStatic
    fun isTestMode(): Boolean {
      return testMode
    }

    @JvmStatic
    fun isNotTestMode(): Boolean {
      return !testMode
    }
  }

  /**
   * A replay of 1 lets first() return the latest state at once and hands it to each new collector.
   * The extra buffer lets tryEmit in init succeed and lets emit run ahead of a slow collector
   * until ten values are pending.
   */
  private val state = MutableSharedFlow<ConnectionStateKind>(replay = replayCount, extraBufferCapacity = bufferCapacity)
  private val events = MutableSharedFlow<ConnectionStateKind>(replay = replayCount, extraBufferCapacity = bufferCapacity)

  /**
   * Gives subclasses direct write access to state, so values emitted through it bypass
   * isTransitionAllowed.
   */
  protected val mutableState: MutableSharedFlow<ConnectionStateKind> get() = state

  val sharedState: SharedFlow<ConnectionStateKind> get() = state.asSharedFlow()

  abstract val name: String

  init {
    // Seeds NotConnected before the collectors start, so the first check has a current state and
    // handleState sees NotConnected first.
    state.tryEmit(initialState)

    // Applies requested states that are valid transitions from the current one.
    scope.launch {
      // Requests are handled one at a time in arrival order. If isTransitionAllowed throws, this
      // coroutine ends and later requests are no longer applied.
      events.collect { newState ->
        val currentState = state.first()
        if (isTransitionAllowed(currentState, newState)) {
          state.emit(newState)
        }
      }
    }
    scope.launch {
      // Every published value reaches handleState, including values set through mutableState.
      state.collect { handleState(it) }
    }

    // Each instance created outside test mode adds one to the shared counter. Nothing here
    // decrements it.
    if (isNotTestMode()) {
      val counter = ConnectionCounters.getCounter() + 1
      ConnectionCounters.setCounter(counter)
    }
  }

  abstract suspend fun handleState(state: ConnectionStateKind)

  abstract suspend fun terminate(exitCode: Int, message: String?)

  /**
   * Only queues the request. The state changes later, and only if the collector accepts it, so
   * getCurrentState called right afterwards may still return the old value.
   */
  suspend fun updateState(state: ConnectionStateKind) {
    if (!isNotTestMode()) {
      if (logger.isDebugEnabled) {
        logger.debug("$name${decryptString(1469687910 + (-9685).toChar().code, 1469818980 - (-14851).toChar().code, 124512571681147.toInt())}$state", null)
      }
    }

    events.emit(state)
  }

  /**
   * Returns without waiting, since state always holds a replayed value after init.
   */
  suspend fun getCurrentState(): ConnectionStateKind {
    return state.first()
  }

  /**
   * Any move into NotConnected throws, and so does any move out of Terminated. Except from
   * NotConnected, a move to the same state returns false without logging. Other rejected moves are
   * logged as errors and return false. For example, Connected to Faulted returns true, while
   * Connected to Connecting logs and returns false.
   */
  private fun isTransitionAllowed(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    if (!isNotTestMode() && logger.isDebugEnabled) {
      logger.debug("$name${decryptString(1552130940 + (-21069).toChar().code, -1552130940 + -(-26323).toChar().code, 139755493014214.toInt())}$currentValue${decryptString(1552130940 + (-21070).toChar().code, 1552130940 + (-15544).toChar().code, 139755493014214.toInt())}$newValue", null)
    }

    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> {
        // From NotConnected, only Connecting is accepted.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            throwNotConnectedTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Connecting -> true
          else -> {
            logInvalidTransition(currentValue, newValue)
          }
        }
      }
      is ConnectionStateKind.Connecting -> {
        // From Connecting, every kind except NotConnected and Connecting is accepted.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            throwNotConnectedTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Connecting -> {
            false
          }
          else -> true
        }
      }
      is ConnectionStateKind.Connected -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            throwNotConnectedTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Connecting -> {
            logInvalidTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Connected -> {
            false
          }
          else -> true
        }
      }
      is ConnectionStateKind.Faulted -> {
        // Faulted, Closed and Declined accept Connecting and any kind not named in their branch,
        // which falls to else.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            throwNotConnectedTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Connecting -> {
            true
          }
          is ConnectionStateKind.Connected -> {
            logInvalidTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Faulted -> {
            false
          }
          is ConnectionStateKind.Closed -> {
            logInvalidTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Declined -> {
            logInvalidTransition(currentValue, newValue)
          }
          else -> true
        }
      }
      is ConnectionStateKind.Closed -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            throwNotConnectedTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Connecting -> {
            true
          }
          is ConnectionStateKind.Connected -> {
            logInvalidTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Faulted -> {
            logInvalidTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Closed -> {
            false
          }
          is ConnectionStateKind.Declined -> {
            logInvalidTransition(currentValue, newValue)
          }
          else -> true
        }
      }
      is ConnectionStateKind.Declined -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            throwNotConnectedTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Connecting -> {
            true
          }
          is ConnectionStateKind.Connected -> {
            logInvalidTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Faulted -> {
            logInvalidTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Closed -> {
            logInvalidTransition(currentValue, newValue)
          }
          is ConnectionStateKind.Declined -> {
            false
          }
          else -> true
        }
      }
      is ConnectionStateKind.Terminated -> {
        // Terminated is final: repeating it is ignored, and any other request throws.
        when (newValue) {
          is ConnectionStateKind.Terminated -> {
            false
          }
          else -> {
            throwTerminatedTransition(currentValue, newValue)
          }
        }
      }
    }
  }

  /**
   * Returns Nothing, so the when branches that call it type-check as Boolean while always
   * throwing.
   */
  private fun throwNotConnectedTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    throw IllegalStateException("${decryptString(784978230 + (-2521).toChar().code, -785109300 - -(-11172).toChar().code, 137499868048562.toInt())}$currentState${decryptString(784978230 + (-2522).toChar().code, -784978230 + -(-4987).toChar().code, 137499868048562.toInt())}$newState")
  }

  /**
   * Returning false lets the callers use this as both the error log and the rejection.
   */
  private fun logInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    logger.error("${decryptString(-2006288490 + -(-18933).toChar().code, 2006288490 + (-20823).toChar().code, 106392923515494.toInt())}$currentState${decryptString(-2006288490 + -(-18930).toChar().code, 2006288490 + (-17369).toChar().code, 106392923515494.toInt())}$newState")
    return false
  }

  private fun throwTerminatedTransition(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
    throw IllegalStateException("${decryptString(1779144180 - (-11158).toChar().code, 1779144180 - (-2309).toChar().code, 93576231561830.toInt())}$currentState${decryptString(1779144180 - (-11156).toChar().code, -1779144180 - -(-9595).toChar().code, 93576231561830.toInt())}$newState")
  }
}
