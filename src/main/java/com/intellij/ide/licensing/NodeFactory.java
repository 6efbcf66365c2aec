package com.intellij.ide.licensing;

/** Resolves nodes against a product's binding in steps: prepare, commit, flush. */
public interface NodeFactory {
  ResolutionResult prepare(Binding binding, Node2 node, Object context, long key);

  void commit(long key, boolean apply, Object context);

  void flush(long key);
}
