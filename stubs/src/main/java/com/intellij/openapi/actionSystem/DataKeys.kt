// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.openapi.actionSystem

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.IdeView
import com.intellij.ide.PasteProvider
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement

/** A typed name for a piece of data that actions ask for. */
class DataKey<T> private constructor(val name: String) {
  override fun toString(): String = name
  companion object {
    @JvmStatic fun <T> create(name: String): DataKey<T> = DataKey(name)
  }
}

/** Data by name, for an action. */
fun interface DataContext {
  fun getData(dataId: String): Any?
}

/** The data a provider has at one moment. */
interface DataSnapshot {
  operator fun <T> get(key: DataKey<T>): T?
}

/** Receives a provider's data, now or computed on request. */
interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)
  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?)
  fun <T : Any> lazyNull(key: DataKey<T>)
}

object CommonDataKeys {
  @JvmField val NAVIGATABLE_ARRAY = DataKey.create<Array<out Navigatable>>("NavigatableArray")
  @JvmField val VIRTUAL_FILE = DataKey.create<VirtualFile>("virtualFile")
  @JvmField val VIRTUAL_FILE_ARRAY = PlatformDataKeys.VIRTUAL_FILE_ARRAY
}

object PlatformCoreDataKeys {
  @JvmField val SELECTED_ITEM = DataKey.create<Any>("selectedItem")
  @JvmField val SELECTED_ITEMS = DataKey.create<Array<out Any?>>("selectedItems")
  @JvmField val MODULE = DataKey.create<Module>("module")
}

object PlatformDataKeys {
  @JvmField val COPY_PROVIDER = DataKey.create<CopyProvider>("copyProvider")
  @JvmField val CUT_PROVIDER = DataKey.create<CutProvider>("cutProvider")
  @JvmField val PASTE_PROVIDER = DataKey.create<PasteProvider>("pasteProvider")
  @JvmField val DELETE_ELEMENT_PROVIDER = DataKey.create<DeleteProvider>("deleteElementProvider")
  @JvmField val VIRTUAL_FILE_ARRAY = DataKey.create<Array<out VirtualFile?>>("virtualFileArray")
}

object LangDataKeys {
  @JvmField val IDE_VIEW = DataKey.create<IdeView>("IDEView")
  @JvmField val PSI_ELEMENT = DataKey.create<PsiElement>("psi.Element")
  @JvmField val PSI_ELEMENT_ARRAY = DataKey.create<Array<out PsiElement>>("psi.Element.array")
  @JvmField val PASTE_TARGET_PSI_ELEMENT = DataKey.create<PsiElement>("psi.pasteTargetElement")
  @JvmField val MODULE_CONTEXT = DataKey.create<Module>("module.context")
  @JvmField val MODULE_CONTEXT_ARRAY = DataKey.create<Array<out Module>>("context.module.array")
}
