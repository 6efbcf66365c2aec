package com.jetbrains.codeWithMe.model;

// Boxes call arguments into Object arrays, one overload per argument shape.
public class ArgumentPacker {
  private static final Object[] cache = new Object[0];

  /**
   * Every overload returns a fresh array, so callers may fill or change it without touching
   * another call's result. Elements keep the parameter order, and the length always equals the
   * parameter count. Primitives are autoboxed into their wrapper types. A null Object argument is
   * stored as null; a primitive slot is never null.
   */
  public static Object[] packArgs(Object a1, int a2, Object a3, Object a4, int a5, char a6) {
    // Autoboxing goes through valueOf, which may hand back a shared instance for small values.
    // Compare elements with equals, never ==.
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, int a2, Object a3, char a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(Object a1, Object a2, long a3, Object a4, Object a5, long a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(Object a1, Object a2, long a3, long a4, Object a5, Object a6, Object a7, long a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  public static Object[] packArgs(Object a1, long a2, Object a3, Object a4, int a5, Object a6, long a7, Object a8, Object a9) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8, a9 };
  }

  /**
   * A byte or short argument widens to int and is stored as Integer unless a byte overload matches
   * exactly. For example, packArgs(o, 7) gives [o, Integer 7].
   */
  public static Object[] packArgs(Object a1, int a2) {
    return new Object[] { a1, a2 };
  }

  public static Object[] packArgs(Object a1, long a2, long a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(Object a1, int a2, int a3, long a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * A boolean never widens to or from another primitive, so boolean positions must match the
   * caller's arguments exactly.
   */
  public static Object[] packArgs(boolean a1, int a2, int a3, char a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(Object a1, int a2, int a3, Object a4, Object a5, Object a6, char a7, Object a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  public static Object[] packArgs(Object a1, Object a2, boolean a3, long a4, Object a5, Object a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(boolean a1, Object a2, long a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(Object a1, long a2, boolean a3, Object a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * A char passed to an int parameter widens to int and is boxed as Integer. Which overload is
   * chosen therefore decides whether a slot reads back as Character or Integer.
   */
  public static Object[] packArgs(int a1, int a2, int a3, char a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, int a2, Object a3, char a4, Object a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, Object a2, Object a3, int a4, boolean a5, int a6, boolean a7, char a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  public static Object[] packArgs(long a1, long a2, Object a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(int a1, Object a2) {
    return new Object[] { a1, a2 };
  }

  public static Object[] packArgs(Object a1, Object a2, int a3, int a4, char a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, int a2, Object a3, char a4, boolean a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(Object a1, Object a2, Object a3, long a4, boolean a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * Object arguments are stored by reference, not copied. Later changes to a mutable argument show
   * through the array.
   */
  public static Object[] packArgs(Object a1, Object a2, Object a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(int a1, Object a2, Object a3, int a4, char a5, Object a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(int a1, Object a2, int a3, Object a4, Object a5, char a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(Object a1, long a2, Object a3, Object a4, Object a5, boolean a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, int a2, char a3, Object a4, long a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * Each long is boxed to its own Long in call order. For example, packArgs(1L, 2L, 3L) gives [1L,
   * 2L, 3L].
   */
  public static Object[] packArgs(long a1, long a2, long a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(int a1, long a2, int a3, char a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(Object a1, Object a2, Object a3, Object a4, Object a5, long a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(long a1, Object a2, Object a3, Object a4, Object a5, int a6, Object a7, long a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  public static Object[] packArgs(Object a1, Object a2, boolean a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(int a1, Object a2, int a3, char a4, Object a5, boolean a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(Object a1, Object a2, boolean a3, long a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(Object a1, Object a2, Object a3, boolean a4, int a5, int a6, char a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(Object a1, int a2, int a3, Object a4, boolean a5, char a6, Object a7, Object a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  public static Object[] packArgs(long a1, Object a2, boolean a3, Object a4, boolean a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(Object a1, boolean a2, Object a3, long a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(Object a1, boolean a2, Object a3, Object a4, boolean a5, long a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  /**
   * Slots 0, 1 and 3 hold Boolean and slot 2 holds Long.
   */
  public static Object[] packArgs(boolean a1, boolean a2, long a3, boolean a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, boolean a2, int a3, Object a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(long a1, boolean a2, Object a3, Object a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(Object a1, Object a2, long a3, Object a4, Object a5, boolean a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(Object a1, Object a2, Object a3, int a4, long a5, Object a6, long a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(Object a1, boolean a2, Object a3) {
    return new Object[] { a1, a2, a3 };
  }

  /**
   * This is the widest overload: the result has length 11, with a Long at index 1 and a Boolean at
   * index 5.
   */
  public static Object[] packArgs(Object a1, long a2, Object a3, Object a4, Object a5, boolean a6, Object a7, Object a8,
                                  Object a9, Object a10, Object a11) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11 };
  }

  public static Object[] packArgs(int a1, int a2, Object a3, Object a4, char a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, Object a2, Object a3, int a4, Object a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, int a2, char a3, Object a4, boolean a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(long a1, Object a2, Object a3, boolean a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, int a2, Object a3, char a4, int a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(long a1, Object a2, int a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(int a1, Object a2, Object a3, Object a4, int a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(Object a1, int a2, int a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(Object a1, Object a2, Object a3, boolean a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, int a2, char a3, Object a4, Object a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * With only Object parameters, primitives passed here are boxed at the call site. Their wrapper
   * type then follows the caller's expression type, so an int stays Integer and a long stays Long.
   */
  public static Object[] packArgs(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, boolean a2, Object a3, Object a4, int a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(Object a1, long a2, boolean a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, long a7, boolean a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  public static Object[] packArgs(int a1, Object a2, Object a3, Object a4, int a5, Object a6, Object a7, char a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  public static Object[] packArgs(long a1, Object a2, Object a3, Object a4, Object a5, boolean a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(Object a1, long a2, Object a3, int a4, int a5, boolean a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(Object a1, Object a2, int a3, int a4, char a5, Object a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(Object a1, int a2, long a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(Object a1, Object a2, Object a3, Object a4, int a5, boolean a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(Object a1, Object a2, int a3, Object a4, Object a5, Object a6, int a7, char a8) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7, a8 };
  }

  public static Object[] packArgs(int a1, int a2, char a3, Object a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(long a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(Object a1, int a2, long a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, Object a2, int a3, char a4, int a5, int a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, char a2, int a3, char a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(Object a1, Object a2, int a3, int a4, int a5, int a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(Object a1, int a2, Object a3, int a4, int a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(int a1, Object a2, int a3, int a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * This overload matches only an argument whose static type is byte. For example, packArgs(o,
   * (byte) 7) gives [o, Byte 7], while an uncast literal 7 picks the int overload instead.
   */
  public static Object[] packArgs(Object a1, byte a2) {
    return new Object[] { a1, a2 };
  }

  /**
   * The last slot holds a Byte, not an Integer, so consumers reading it must expect Byte.
   */
  public static Object[] packArgs(Object a1, int a2, int a3, byte a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, int a2, Object a3, int a4, int a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(Object a1, long a2, int a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, Object a2, int a3, int a4, char a5, int a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, Object a2, long a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(int a1, int a2, int a3, Object a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(int a1, long a2, Object a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(int a1, Object a2, int a3, char a4, boolean a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(int a1, int a2, Object a3, Object a4, Object a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  /**
   * Widening happens before boxing, so an int passed as the first argument lands here as a Long.
   * For example, packArgs(3L, 4) gives [Long 3, Integer 4]; consumers must not cast slot 0 to
   * Integer.
   */
  public static Object[] packArgs(long a1, int a2) {
    return new Object[] { a1, a2 };
  }

  public static Object[] packArgs(int a1, Object a2, Object a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(Object a1, Object a2, boolean a3, long a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, int a2, Object a3, int a4, char a5, int a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, int a2, Object a3, int a4, char a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * The char sits in the third slot here, while (int, int, int, char) puts it fourth. Reordering
   * parameters changes which slot holds the Character.
   */
  public static Object[] packArgs(int a1, int a2, char a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(boolean a1, long a2, boolean a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(long a1, int a2, Object a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, int a2, int a3, int a4, char a5, int a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(int a1, Object a2, Object a3, Object a4, long a5, int a6, Object a7) {
    return new Object[] { a1, a2, a3, a4, a5, a6, a7 };
  }

  public static Object[] packArgs(int a1, long a2, Object a3, Object a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(int a1, int a2, long a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, int a2, long a3, Object a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(int a1, int a2, int a3, Object a4, Object a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, long a2, Object a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * Java picks an overload among primitive-typed candidates before it tries boxing, and an int
   * argument can widen into a long parameter. Two int arguments therefore fit both this overload
   * and the one taking (long, int), and neither is more specific. Overloads that differ only in
   * int versus long positions need arguments of exactly those types.
   */
  public static Object[] packArgs(int a1, long a2) {
    return new Object[] { a1, a2 };
  }

  public static Object[] packArgs(int a1, Object a2, int a3, int a4, int a5, char a6) {
    return new Object[] { a1, a2, a3, a4, a5, a6 };
  }

  public static Object[] packArgs(int a1, int a2, int a3, long a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  public static Object[] packArgs(int a1, Object a2, long a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, long a2, int a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, int a2, int a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  /**
   * The char is stored as a Character, not widened to a number. For example, packArgs(5L, 'x')
   * gives [Long 5, Character 'x'].
   */
  public static Object[] packArgs(long a1, char a2) {
    return new Object[] { a1, a2 };
  }

  public static Object[] packArgs(long a1, boolean a2, int a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(boolean a1, long a2, int a3, Object a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(boolean a1, long a2, Object a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(int a1, long a2, int a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(int a1, Object a2, int a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(Object a1, Object a2, long a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(Object a1, Object a2, int a3, long a4) {
    return new Object[] { a1, a2, a3, a4 };
  }

  public static Object[] packArgs(int a1, int a2, int a3, char a4, Object a5) {
    return new Object[] { a1, a2, a3, a4, a5 };
  }

  /**
   * The long slot holds a Long and the byte slot a Byte. An int literal in the last position would
   * not match here without a cast.
   */
  public static Object[] packArgs(Object a1, long a2, byte a3) {
    return new Object[] { a1, a2, a3 };
  }

  public static Object[] packArgs(long a1, Object a2, int a3, int a4) {
    return new Object[] { a1, a2, a3, a4 };
  }
}
