package com.intellij.ide.j;

import com.intellij.J.X.o;
import com.intellij.ide.j.H.D;
import com.intellij.ide.j.j.y;

import java.util.List;

/** The licensing's messages to the user: errors, licence details, questions and the texts they are built from. */
public interface r {
  void J_4(U info, long key);

  void J(U info, D problem, long key);

  List J(U info, long key, o entry);

  Z J_3(U info, boolean useInfo, long key, boolean variant);

  boolean J(U info, boolean useInfo, long key, boolean variant);

  void J(U info, long key, boolean useInfo, boolean variant);

  String H(long key, U info, boolean useInfo);

  String X(long key, U info, boolean useInfo);

  String j(U info, int keyHigh, boolean useInfo, int keyMid, char keyLow);

  String J(long key, U info, boolean useInfo);

  y J(long key);

  String X(int keyHigh, U info, int keyMid, char keyLow);

  String j(U info, long key);

  String H(U info, long key);

  String J(long key, U info, String text);

  String J(long key, String text);
}
