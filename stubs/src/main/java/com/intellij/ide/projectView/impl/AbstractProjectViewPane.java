// Stand-in for the IDE platform (the host that loads this plug-in): called members only, plain bodies.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/** A pane of the project view: a tree of the project by some view of it. */
public abstract class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected JTree myTree;
  private List<TreePath> expandedPaths = new ArrayList<>();

  protected AbstractProjectViewPane(Project project) { myProject = project; }

  public interface ProjectViewPaneWithAsyncSelect {
    ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus);
  }

  public abstract String getId();
  public abstract String getTitle();
  public abstract Icon getIcon();
  public abstract int getWeight();
  public abstract JComponent createComponent();
  public abstract void select(Object element, VirtualFile file, boolean requestFocus);
  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);
  protected abstract Object createSelectInTarget();

  public boolean supportsManualOrder() { return false; }
  public boolean supportsAbbreviatePackageNames() { return true; }
  public boolean supportsCompactDirectories() { return false; }
  public boolean supportsFlattenModules() { return false; }
  public boolean supportsHideEmptyMiddlePackages() { return true; }
  public boolean supportsShowExcludedFiles() { return true; }
  public boolean supportsShowLibraryContents() { return true; }
  public boolean supportsShowModules() { return true; }
  public boolean supportsFoldersAlwaysOnTop() { return true; }
  public boolean supportsSortByType() { return true; }
  public boolean supportsSortByTime() { return true; }

  /**
   * Does nothing here, unlike the platform's pane, which registers a drag source and a drop target
   * on its tree.
   */
  public void enableDnD() {}

  /**
   * Throws until a subclass sets the tree, unlike the platform's pane, which hands back the field
   * as it stands, null included.
   */
  public JTree getTree() {
    if (myTree == null) throw new IllegalStateException("The pane's component is not created");
    return myTree;
  }

  /** The selected tree nodes. */
  public Object[] getSelectedUserObjects() {
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths == null) return new Object[0];
    Object[] result = new Object[paths.length];
    for (int i = 0; i < paths.length; i++) result[i] = paths[i].getLastPathComponent();
    return result;
  }

  /** The selected nodes that are of [type]. */
  public <T> List<T> getSelectedNodes(Class<T> type) {
    List<T> result = new ArrayList<>();
    for (Object node : getSelectedUserObjects()) if (type.isInstance(node)) result.add(type.cast(node));
    return result;
  }

  /**
   * Puts nothing into the sink here, unlike the platform's pane, which supplies its selection and
   * project data.
   */
  public void uiDataSnapshot(DataSink sink) {}

  protected void saveExpandedPaths() {
    if (myTree == null) return;
    expandedPaths = new ArrayList<>();
    for (int row = 0; row < myTree.getRowCount(); row++) {
      TreePath path = myTree.getPathForRow(row);
      if (myTree.isExpanded(path)) expandedPaths.add(path);
    }
  }

  protected void restoreExpandedPaths() {
    if (myTree == null) return;
    for (TreePath path : expandedPaths) myTree.expandPath(path);
  }

  @Override
  public void dispose() { myTree = null; }
}
