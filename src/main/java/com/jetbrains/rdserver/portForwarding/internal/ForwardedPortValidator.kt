/*
 * Validates a proposed forwarded port against the ports already registered. It returns null when
 * the port is acceptable, or a PortForwardingResult for the first check that fails. validatePort
 * picks the checks from the port's configuration kind. Direct ports (global or per-client) and
 * reversed ports are checked for range, for an existing forward to the same number on their side,
 * and for a direct/reversed pair that would loop that number back onto itself; exposed ports get
 * the range check alone. Failure and debug messages come from a packed string table that is built
 * when the object initialises and decoded and cached on first use.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

internal object ForwardedPortValidator {
  /**
   * Filled once at object initialisation by unpackStrings; it only uses locals, so it does not
   * depend on the other fields being ready.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Cache parallel to encryptedStrings: an entry stays null until decryptString first decodes that
   * index, and later calls reuse it.
   */
  private val decryptedStrings: Array<String?> = arrayOfNulls(8)

  /**
   * Returns null for a valid port. A non-null result names the rule that failed; the caller
   * decides what to do with it.
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val configuration = port.configuration
    val result = when {
      // The global and per-client direct kinds share one rule set, and the conditions are tried in
      // order, so the first matching kind wins. A configuration matching none of them reaches
      // error(), which throws IllegalStateException with the configuration's simple class name
      // appended.
      configuration.isGlobalForwardedPort() || configuration.isPerClientDirectForwardedPort() -> validateDirectPort(ports, port)
      configuration.isPerClientReversedForwardedPort() -> validateReversePort(ports, port)
      configuration.isExposedPort() -> validateExposedPort(port)
      else -> error(decryptString(439084500 - 7642, 439084500 + 5203, 101043839682835L.toInt()) +
                    configuration::class.simpleName)
    }
    // The guard avoids building the concatenated message when debug logging is off; a null result
    // is logged too.
    if (logger.isDebugEnabled) {
      logger.debug(decryptString(439084500 - 7641, 439084500 - 25718, 101043839682835L.toInt()) + result, null)
    }
    return result
  }

  /**
   * Shared by all three kinds as their first check: null inside
   * PortForwardingConfiguration.validPortsRange, otherwise an out-of-range result carrying both
   * the number and the range.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    val range = PortForwardingConfiguration.validPortsRange
    if (portNumber in range) return null

    return PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
  }

  // Non-exposed ports:
  // A port must not be forwarded to a port number if it has already been forwarded to that number.

  // Direct port:
  // A direct port is valid when there is no backend port with same target port number and
  // there are no direct and reversed ports which cause cyclic forwarding

  private fun validateDirectPort(
    forwardedPorts: List<ForwardedPort>,
    forwardedPort: ForwardedPort,
  ): PortForwardingResult? {
    // Guards against dispatch mistakes: a reversed or exposed configuration here makes require
    // throw IllegalArgumentException instead of being checked by the wrong rules.
    require(forwardedPort.configuration.isGlobalForwardedPort() ||
            forwardedPort.configuration.isPerClientDirectForwardedPort())  {
      decryptString(110885220 - 41641, -110885220 + 57662, 55224800335956L.toInt()) +
      forwardedPort.configuration.javaClass.simpleName
    }

    // All checks below use the target number only; the counterpart number matters only inside the
    // cycle test.
    val port = forwardedPort.targetPortNumber

    val portsInRangeError = validatePortInRange(port)
    if (portsInRangeError != null) return portsInRangeError

    // Checks run from cheapest to most specific, and the first failure is returned. So a number
    // outside the range is reported as out of range even if it would also clash with an existing
    // backend forward.
    val filteredBackendPorts = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, port)
    if (filteredBackendPorts.isNotEmpty()) return PortForwardingResult.PortAlreadyForwarded(port)

    // Reached only when no backend port already targets this number.
    if (isBackendCyclicForwarding(forwardedPorts, port)) return PortForwardingResult.CyclicForwardingError(port)

    return null
  }

  // Reversed port:
  // A reversed port is valid when there is no frontend port with same target port number and
  // there are no direct and reversed ports which cause cyclic forwarding

  private fun validateReversePort(
    forwardedPorts: List<ForwardedPort>,
    forwardedPort: ForwardedPort,
  ): PortForwardingResult? {
    // Mirror of validateDirectPort for reversed ports, with frontend ports in place of backend
    // ports.
    require(forwardedPort.configuration.isPerClientReversedForwardedPort()) {
      decryptString(1287762750 - 1275, 1287762750 - 10039, 69682837168301L.toInt()) +
      forwardedPort.configuration.javaClass.simpleName
    }

    val port = forwardedPort.targetPortNumber

    val portsInRangeError = validatePortInRange(port)
    if (portsInRangeError != null) return portsInRangeError

    val filteredFrontendPorts = ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, port)
    if (filteredFrontendPorts.isNotEmpty()) return PortForwardingResult.PortAlreadyForwarded(port)

    // Uses the frontend variant: the roles of target and counterpart are swapped compared with the
    // direct case.
    if (isFrontendCyclicForwarding(forwardedPorts, port)) return PortForwardingResult.CyclicForwardingError(port)

    return null
  }

  // Exposed port:
  // An exposed port is valid when its target port number does not exceed port range.

  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isExposedPort()) {
      decryptString(1564713660 - 52646, 1564713660 - 57764, 125418904673275L.toInt()) +
      forwardedPort.configuration::class.simpleName
    }

    // Exposed ports are not compared with other ports at all, so two exposed ports with the same
    // target number both pass.
    return validatePortInRange(forwardedPort.targetPortNumber)
  }

  /**
   * True when the number loops on either the backend or the frontend side.
   */
  private fun isCyclicForwarding(forwardedPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    return isBackendCyclicForwarding(forwardedPorts, portNumber) || isFrontendCyclicForwarding(
      forwardedPorts,
      portNumber
    )
  }

  /**
   * Collects direct ports whose target is portNumber and reversed ports whose counterpart is
   * portNumber. A pair counts as a cycle only if both ports also share target and counterpart,
   * which forces all four numbers to equal portNumber. Example: direct 8080→8080 plus reversed
   * 8080→8080 gives a cycle for 8080, while direct 8080→9090 does not.
   */
  private fun isBackendCyclicForwarding(forwardedPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    val filteredDirectPorts =
      ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, portNumber)
    // Early exits skip the nested loop when either side is empty, since no pair can exist.
    if (filteredDirectPorts.isEmpty()) return false

    val filteredReversedPorts =
      ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(
        forwardedPorts,
        PortDirectionType.REVERSED,
        portNumber
      )
    if (filteredReversedPorts.isEmpty()) return false

    // Quadratic in the two filtered list sizes, which are usually small because both lists are
    // already narrowed to one port number.
    for (directPort in filteredDirectPorts) {
      for (reversedPort in filteredReversedPorts) {
        if (isPortsCauseCyclicForwarding(directPort, reversedPort)) return true
      }
    }

    return false
  }

  /**
   * Same idea as isBackendCyclicForwarding, with the filters swapped: direct ports by counterpart,
   * reversed ports by target.
   */
  private fun isFrontendCyclicForwarding(forwardedPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    val filteredDirectPorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(
      forwardedPorts,
      PortDirectionType.DIRECT,
      portNumber
    )
    if (filteredDirectPorts.isEmpty()) return false

    val filteredReversedPorts =
      ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.REVERSED, portNumber)
    if (filteredReversedPorts.isEmpty()) return false

    for (directPort in filteredDirectPorts) {
      for (reversedPort in filteredReversedPorts) {
        if (isPortsCauseCyclicForwarding(directPort, reversedPort)) return true
      }
    }

    return false
  }

  /**
   * Both numbers must match exactly; ports that agree on only one of them do not loop.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    if (directPort.targetPortNumber != reversePort.targetPortNumber) return false
    if (directPort.counterpartPortNumber != reversePort.counterpartPortNumber) return false

    return true
  }

  // Splits the two packed blocks into length-prefixed chunks and unmasks each chunk.
  private fun unpackStrings(): Array<String?> {
    // Sized for eight entries; decryptString indexes into the same eight slots.
    val strings = arrayOfNulls<String>(8)
    var count = 0
    var packed = ""
    var packedLength = packed.length
    // Length of the first chunk. Every later chunk's length is read from the character just before
    // it.
    var chunkLength = 5
    var position = -1
    var mask = 98
    var secondBlock = false
    // Each pass reads one chunk and stores it as the next table entry. When a block runs out, the
    // loop switches once to the second block with its own first-chunk length and mask, and it
    // stops after the second block is exhausted.
    while (true) {
      position++
      val chars = packed.substring(position, position + chunkLength).toCharArray()
      for (index in chars.indices) {
        // The salt cycles with period seven over the chunk's character positions. The effective
        // key for each character is mask xor salt, so the two blocks differ only through mask.
        val salt = when (index % 7) {
          0 -> 98
          1 -> 86
          2 -> 118
          3 -> 8
          4 -> 40
          5 -> 19
          else -> 37
        }
        chars[index] = (chars[index].code xor (mask xor salt)).toChar()
      }
      // Interning lets equal decoded strings share one instance.
      strings[count++] = String(chars).intern()
      // Moves position onto the length character of the next chunk. The position++ at the top of
      // the loop then skips it. Example: a 5-char chunk at 0..4 leaves position 5, packed[5] gives
      // the next length, and reading resumes at 6.
      position += chunkLength
      if (position < packedLength) {
        chunkLength = packed[position].code
        continue
      }
      if (secondBlock) {
        break
      }
      packed = ""
      packedLength = packed.length
      chunkLength = 67
      position = -1
      mask = 100
      secondBlock = true
    }
    return strings
  }

  // Decodes an entry of the string table once and caches the result.
  private fun decryptString(selector: Int, seed: Int, key: Int): String {
    // Folds the three arguments into a table slot. Callers pass literal expressions, so each call
    // site always resolves to the same entry.
    val index = (selector xor key xor 0xeeb) and 0xffff
    // Decoding happens once per entry; there is no locking, so concurrent first calls may each
    // decode, and both produce the same string.
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first character selects a shift through a fixed table, and any value
      // not listed maps to 127.
      val shift = when (chars[0].code and 0xff) {
        0 -> 3
        1 -> 199
        2 -> 33
        3 -> 104
        4 -> 108
        5 -> 28
        6 -> 233
        7 -> 202
        8 -> 220
        9 -> 40
        10 -> 251
        11 -> 13
        12 -> 71
        13 -> 228
        14 -> 94
        15 -> 206
        16 -> 36
        17 -> 47
        18 -> 138
        19 -> 237
        20 -> 175
        21 -> 178
        22 -> 145
        23 -> 122
        24 -> 12
        25 -> 7
        26 -> 57
        27 -> 196
        28 -> 50
        29 -> 240
        30 -> 132
        31 -> 75
        32 -> 48
        33 -> 246
        34 -> 209
        35 -> 77
        36 -> 222
        37 -> 45
        38 -> 185
        39 -> 139
        40 -> 44
        41 -> 239
        42 -> 212
        43 -> 19
        44 -> 193
        45 -> 89
        46 -> 211
        47 -> 23
        48 -> 107
        49 -> 32
        50 -> 253
        51 -> 179
        52 -> 221
        53 -> 14
        54 -> 30
        55 -> 147
        56 -> 123
        57 -> 137
        58 -> 161
        59 -> 61
        60 -> 74
        61 -> 152
        62 -> 189
        63 -> 201
        64 -> 85
        65 -> 76
        66 -> 26
        67 -> 110
        68 -> 172
        69 -> 234
        70 -> 98
        71 -> 126
        72 -> 63
        73 -> 255
        74 -> 18
        75 -> 229
        76 -> 100
        77 -> 90
        78 -> 88
        79 -> 62
        80 -> 134
        81 -> 154
        82 -> 236
        83 -> 81
        84 -> 66
        85 -> 52
        86 -> 22
        87 -> 120
        88 -> 148
        89 -> 216
        90 -> 5
        91 -> 215
        92 -> 205
        93 -> 136
        94 -> 39
        95 -> 9
        96 -> 53
        97 -> 119
        98 -> 156
        99 -> 68
        100 -> 208
        101 -> 65
        102 -> 214
        103 -> 113
        104 -> 129
        105 -> 177
        106 -> 227
        107 -> 121
        108 -> 188
        109 -> 55
        110 -> 4
        111 -> 225
        112 -> 184
        113 -> 111
        114 -> 203
        115 -> 245
        116 -> 157
        117 -> 87
        118 -> 218
        119 -> 114
        120 -> 187
        121 -> 0
        122 -> 231
        123 -> 190
        124 -> 34
        125 -> 197
        126 -> 248
        127 -> 238
        128 -> 180
        129 -> 41
        130 -> 60
        131 -> 254
        132 -> 155
        133 -> 244
        134 -> 131
        135 -> 46
        136 -> 217
        137 -> 133
        138 -> 1
        139 -> 230
        140 -> 56
        141 -> 158
        142 -> 182
        143 -> 183
        144 -> 151
        145 -> 69
        146 -> 2
        147 -> 51
        148 -> 38
        149 -> 17
        150 -> 70
        151 -> 250
        152 -> 149
        153 -> 200
        154 -> 11
        155 -> 67
        156 -> 163
        157 -> 8
        158 -> 103
        159 -> 101
        160 -> 213
        161 -> 207
        162 -> 232
        163 -> 79
        164 -> 249
        165 -> 31
        166 -> 140
        167 -> 43
        168 -> 116
        169 -> 125
        170 -> 16
        171 -> 143
        172 -> 49
        173 -> 124
        174 -> 15
        175 -> 80
        176 -> 37
        177 -> 117
        178 -> 159
        179 -> 21
        180 -> 82
        181 -> 29
        182 -> 181
        183 -> 135
        184 -> 198
        185 -> 164
        186 -> 92
        187 -> 223
        188 -> 219
        189 -> 20
        190 -> 142
        191 -> 106
        192 -> 191
        193 -> 195
        194 -> 102
        195 -> 115
        196 -> 64
        197 -> 146
        198 -> 86
        199 -> 166
        200 -> 243
        201 -> 84
        202 -> 112
        203 -> 226
        204 -> 42
        205 -> 192
        206 -> 91
        207 -> 99
        208 -> 95
        209 -> 78
        210 -> 128
        211 -> 54
        212 -> 162
        213 -> 24
        214 -> 105
        215 -> 73
        216 -> 252
        217 -> 168
        218 -> 97
        219 -> 165
        220 -> 6
        221 -> 27
        222 -> 153
        223 -> 109
        224 -> 72
        225 -> 10
        226 -> 210
        227 -> 83
        228 -> 150
        229 -> 144
        230 -> 170
        231 -> 186
        232 -> 173
        233 -> 93
        234 -> 141
        235 -> 169
        236 -> 58
        237 -> 241
        238 -> 160
        239 -> 25
        240 -> 204
        241 -> 167
        242 -> 171
        243 -> 96
        244 -> 118
        245 -> 174
        246 -> 194
        247 -> 35
        248 -> 176
        249 -> 130
        250 -> 224
        251 -> 242
        252 -> 59
        253 -> 235
        254 -> 247
        else -> 127
      }
      // Both starting masks come from seed xor key: its low byte for even positions and its second
      // byte for odd positions, each reduced by shift and wrapped into 0..255. Example: a low byte
      // of 10 with shift 20 gives -10, which wraps to 246.
      val mixed = seed xor key
      var evenMask = (mixed and 0xff) - shift
      if (evenMask < 0) {
        evenMask += 256
      }
      var oddMask = ((mixed and 0xffff) ushr 8) - shift
      if (oddMask < 0) {
        oddMask += 256
      }
      // Even and odd positions use independent running masks. After each character, its mask is
      // rotated right by three bits within a byte and xored with the character just produced. A
      // later character therefore depends on all earlier ones at the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenMask).toChar()
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The stored string is returned by this and every later call for the same index.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }

  /**
   * Keyed to this class, and used only for the debug line in validatePort.
   */
  private val logger: Logger = logger<ForwardedPortValidator>()
}
