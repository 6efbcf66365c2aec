/*
 * Shows a warning banner in the header of tool windows whose backend mode is unsupported while the
 * local session has followers, and takes it down again when the followers leave. The init block
 * wires two triggers to addNotification: a listener for tool windows shown later, and a follower
 * watcher that sweeps every tool window when followers first appear and strips banners when none
 * remain. A user who closes a banner is recorded by setting KEY on that window's decorator, and
 * removeNotifications clears that mark once sessionEnabled becomes false. The key name and message
 * keys are looked up in a string table through decryptString, which caches each entry.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

internal class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {

  companion object {
    /**
     * Seven masks, cycled by character position within a chunk in unpackStrings.
     */
    private val CHUNK_MASKS = intArrayOf(120, 40, 25, 78, 18, 110, 37)

    /**
     * Holds 256 entries, so any low byte of an entry's first character in decryptString is a valid
     * index.
     */
    private val STRING_SHIFTS = intArrayOf(
      14, 94, 3, 58, 134, 13, 63, 156, 246, 103,
      98, 26, 144, 125, 57, 123, 187, 86, 71, 131,
      76, 92, 234, 154, 236, 23, 15, 171, 105, 34,
      184, 220, 175, 213, 180, 130, 237, 229, 116, 27,
      64, 77, 240, 133, 122, 142, 115, 102, 119, 84,
      31, 243, 67, 114, 212, 69, 164, 197, 10, 233,
      205, 193, 40, 217, 185, 73, 96, 215, 19, 127,
      45, 195, 82, 80, 91, 43, 5, 110, 167, 81,
      228, 83, 209, 147, 88, 38, 254, 25, 113, 111,
      65, 62, 235, 232, 60, 150, 179, 222, 74, 239,
      139, 196, 190, 153, 55, 186, 124, 208, 252, 172,
      251, 216, 255, 59, 151, 16, 148, 238, 39, 165,
      72, 75, 253, 189, 41, 199, 178, 145, 241, 89,
      168, 161, 2, 183, 49, 242, 106, 17, 218, 70,
      120, 7, 85, 107, 37, 170, 191, 155, 8, 95,
      182, 227, 1, 121, 250, 129, 28, 20, 53, 192,
      176, 231, 225, 188, 68, 173, 118, 99, 177, 33,
      18, 224, 12, 132, 101, 78, 169, 46, 201, 194,
      149, 136, 214, 160, 97, 140, 210, 32, 47, 166,
      211, 206, 66, 198, 226, 87, 200, 158, 152, 48,
      21, 50, 249, 219, 100, 56, 0, 202, 42, 247,
      135, 112, 141, 51, 24, 157, 104, 54, 245, 93,
      221, 36, 79, 159, 35, 52, 143, 181, 162, 207,
      163, 137, 146, 204, 128, 248, 203, 44, 90, 174,
      108, 117, 61, 6, 30, 22, 11, 4, 29, 126,
      9, 138, 244, 223, 230, 109
    )

    /**
     * The order of the concatenated lists fixes which entry each slot computed in decryptString
     * refers to.
     */
    private val encryptedStrings: Array<String> =
      (unpackStrings("", 7, 111) + unpackStrings("", 30, 12)).toTypedArray()

    /**
     * Cache indexed by the slot from decryptString, so every slot used must be below 8.
     */
    private val decryptedStrings = arrayOfNulls<String>(8)

    /**
     * Set to true on a decorator once its banner is closed, which stops addNotification from
     * showing it again.
     */
    val KEY: Key<Boolean> = Key.create(decryptString(1476242366, -1476254765, 84020968951976L.toInt()))

    // Splits a packed string into length-prefixed chunks, each XOR-masked with the given key
    private fun unpackStrings(packed: String, firstLength: Int, key: Int): List<String> {
      val result = ArrayList<String>()
      var length = firstLength
      var start = 0
      while (true) {
        // After the first chunk, each chunk is preceded by one character whose code is its length;
        // with firstLength 7 the first chunk is characters 0 to 6, character 7 gives the next
        // length, and that chunk starts at 8.
        val chars = packed.substring(start, start + length).toCharArray()
        for (i in chars.indices) {
          // The position i restarts at zero for each chunk, so the mask pattern repeats per chunk.
          chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
        }
        result.add(String(chars).intern())
        start += length
        if (start >= packed.length) break
        length = packed[start].code
        start++
      }
      return result
    }

    // Decodes an entry of the string table once and caches the result
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // Only the low 16 bits are kept, and the same index and seed always give the same slot,
      // which is what makes the cache hit.
      val slot = (index xor seed xor 0xffffbb10.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot].toCharArray()
      val shift = STRING_SHIFTS[chars[0].code and 0xff]
      val mixed = key xor seed
      // The even and odd running keys start from the low and second bytes of key xor seed, each
      // reduced by the shift and wrapped into 0 to 255; a low byte of 10 with shift 20 gives -10,
      // then 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by three bits within a byte and mixed with the character just
          // produced, so each character depends on the earlier ones of the same parity and
          // decoding has to run left to right.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }

  init {
    // Requires a local client session for the project; the non-null assertion throws if there is
    // none.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    project.messageBus.connect().subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      // Covers windows shown after the initial sweep; nothing is added unless followers are
      // present at that moment.
      override fun toolWindowShown(toolWindow: ToolWindow) {
        if (hasFollowers) {
          val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)
          if (backendToolWindowMode.isUnsupported) {
            addNotification(toolWindow)
          }
        }
      }
    })

    // Remembers whether the last sweep added banners, so sweeps run only when followers go from
    // none to some and back, not on every change.
    var isShown = false;
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      // Read once so both branches see the same value.
      val hasFollowers = this.hasFollowers
      if (hasFollowers && !isShown) {
        isShown = true
        val toolWindowManager = ToolWindowManager.getInstance(project)
        for (id in toolWindowManager.toolWindowIds) {
          val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
          val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(id, session)
          if (backendToolWindowMode.isUnsupported) {
            addNotification(toolWindow)
          }
        }
      }
      else if (!hasFollowers && isShown) {
        isShown = false

        val toolWindowManager = ToolWindowManager.getInstance(project)
        for (id in toolWindowManager.toolWindowIds) {
          val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
          removeNotification(toolWindow)
        }
      }
    }

    // Clears only the dismissal marks, so closed banners can appear again later; banners still
    // shown are left in place.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) { removeNotifications() }
  }

  private fun removeNotifications() {
    val toolWindowManager = ToolWindowManager.getInstance(project)
    for (id in toolWindowManager.toolWindowIds) {
      // Same chain as in addNotification: windows without created content or without an
      // InternalDecoratorImpl are skipped.
      val internalDecorator = toolWindowManager.getToolWindow(id)
        ?.takeIf {
          it.contentManagerIfCreated != null
        }
        ?.let {
          it as? ToolWindowEx
        }
        ?.let {
          it.decorator
        }
        ?.let {
          it as? InternalDecoratorImpl
        }

      if (internalDecorator != null) {
        ClientProperty.remove(internalDecorator, KEY)
      }
    }
  }

  /**
   * Evaluated fresh on every access rather than cached.
   */
  private val hasFollowers: Boolean
    get() = UserManager.getInstance(project).followers.isNotEmpty()

  private fun addNotification(toolWindow: ToolWindow) {
    // Returns early for windows whose content has not been created or whose decorator is not an
    // InternalDecoratorImpl.
    val internalDecorator =
      toolWindow.takeIf { it.contentManagerIfCreated != null }?.let { it as? ToolWindowEx }?.let { it.decorator }?.let { it as? InternalDecoratorImpl }
        ?: return

    if (ClientProperty.get(internalDecorator, KEY) == true) {
      return
    }

    // Never replaces a header component that is already present.
    if (internalDecorator.headerComponent == null) {
      val notification = MyNotification()
      notification.text = CodeWithMeBackendBundle.message(decryptString(1855113738, -1855107844, 114811210658072L.toInt()))
      notification.toolTipText = CodeWithMeBackendBundle.message(decryptString(1855113739, 1855114619, 114811210658072L.toInt()))
      notification.setCloseAction {
        // Acts only if the header is still this kind of banner, so a later header set by other
        // code is not cleared.
        if (internalDecorator.headerComponent !is MyNotification) {
          return@setCloseAction
        }
        ClientProperty.put(internalDecorator, KEY, true)
        internalDecorator.headerComponent = null
      }
      internalDecorator.headerComponent = notification
    }
  }

  private fun removeNotification(toolWindow: ToolWindow) {
    val internalDecorator =
      toolWindow.takeIf { it.contentManagerIfCreated != null }?.let { it as? ToolWindowEx }?.let { it.decorator }?.let { it as? InternalDecoratorImpl } ?: return

    // Leaves any header that is not a banner of this class untouched.
    if (internalDecorator.headerComponent !is MyNotification) {
      return
    }
    internalDecorator.headerComponent = null
  }

  /**
   * A dedicated subclass lets the type checks above tell these banners apart from other header
   * components.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())
}
