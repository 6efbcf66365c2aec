/*
 * Forwards the Entity operations of a wrapped object through reflection. Each method reads a field
 * of this proxy or a static field, packs its arguments with ArgumentPacker, resolves a Method from
 * a numeric key plus the caller's ka value, and invokes it. Exceptions thrown by the invoked code
 * are taken out of InvocationTargetException and rethrown unchanged through rethrowUnchecked, so
 * callers see the target's own exception type. A static flag, set to false when the class loads,
 * steers branches in currentActionEvent, resolveFor and fail. A small string table is filled at
 * class load and decoded on first use by decodeString to build the message that fail throws.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.license.Binding;
import com.intellij.ide.license.ConfigTable;
import com.intellij.ide.license.ContainerEntity;
import com.intellij.ide.license.Entity;
import com.intellij.ide.license.LicenseHandler;
import com.intellij.ide.license.ModelState;
import com.intellij.ide.license.ProjectRef;
import com.intellij.ide.license.SettingsModel;
import com.intellij.ide.license.SharingController;
import com.intellij.ide.license.Subscription;
import com.intellij.ide.statistics.events.Context;
import com.intellij.ide.statistics.events.Options;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply the wrapped object, but the forwarding methods below never read delegate by
 * name. Each locates its target through a resolved field key, so the field used depends on
 * ArgumentPacker's mapping for that key and ka.
 */
public abstract class ReflectiveProxy<M extends Entity> implements Entity {
  /**
   * Global to every proxy instance rather than per delegate; changing it changes the branch taken
   * in currentActionEvent, resolveFor and fail for all of them at once.
   */
  private static boolean debugEnabled;
  protected final M delegate;

  protected ReflectiveProxy(M delegate) {this.delegate = delegate;}

  /**
   * Resolves a field from the fixed key and ka, reads it on this instance and casts it to Entity.
   * Any reflective or cast failure reaches the caller as the original exception, not wrapped.
   */
  public Entity lookupField(long ka) {
    try {
      return (Entity) ArgumentPacker.resolveField(4111416422848617957L, ka).get(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * With the flag off, as after class load, returns the event the AWT event queue is dispatching
   * only when it is an ActionEvent, and null otherwise, including when no event is being
   * dispatched on the calling thread.
   */
  protected @Nullable ActionEvent currentActionEvent(long ka) {
    boolean $dbgBridged = isDebugEnabled();
    AWTEvent ev = EventQueue.getCurrentEvent();
    if ($dbgBridged || ev instanceof ActionEvent) return (ActionEvent) ev;
    return null;
  }

  /**
   * Reads a target object from a resolved field of this proxy and calls the method resolved for ka
   * on it, with ka as the only packed argument; XOR with zero leaves ka unchanged.
   */
  @Override
  public @NotNull ClientContext getSession(long ka) {
    try {
      long mask = ka ^ 0L;
      try {
        Object target = ArgumentPacker.resolveField(-5630663852569930448L, ka).get(this);
        Object[] args = ArgumentPacker.pack(mask);
        Method m = ArgumentPacker.resolveMethod(-5296268400877824856L, ka);
        ClientContext res;
        try {
          res = (ClientContext) m.invoke(target, args);
        } catch (InvocationTargetException ex) {
          // Unwrapping here means the target's own exception, checked or not, is what the outer
          // catch receives and passes on.
          throw ex.getTargetException();
        }
        // Only positive ka runs this extra static call, with argument 0, after a null result; zero
        // or negative ka skips it. The null is still returned afterwards unless that call throws.
        if (ka > 0L && res == null) {
          Object[] dargs = ArgumentPacker.pack(0);
          Method $dbgMethod = ArgumentPacker.resolveMethod(-5657597621364887459L, ka);
          try {
            $dbgMethod.invoke(null, dargs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return res;
      } catch (IllegalStateException ex) {
        // unwrapState returns its argument, so this rethrows the same IllegalStateException, and
        // the outer catch then passes it on unchanged.
        throw unwrapState(ex);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Maps the context returned by a resolved method on this proxy to one of two static Context
   * values. A null context throws NullPointerException, which is rethrown unchanged.
   */
  protected @NotNull Context selectHolder(long ka) {
    try {
      // The resolved method receives this masked value, while field and method resolution below
      // still use the unmasked ka.
      long mask = ka ^ 0x4b4e256ba19cL;
      Context res;
      try {
        int[] table = (int[]) ArgumentPacker.resolveField(1216038599286403751L, ka).get(null);
        Object[] args = ArgumentPacker.pack(mask);
        Method m = ArgumentPacker.resolveMethod(1216184993003901944L, ka);
        ClientContext ctx;
        try {
          // Invoked on this proxy itself rather than on the value of a field, unlike the
          // forwarding methods.
          ctx = (ClientContext) m.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // The int table is indexed by the context's ordinal and must yield 1 or 2. Any other entry
        // throws IncompatibleClassChangeError, and an ordinal past the table's end throws
        // ArrayIndexOutOfBoundsException.
        switch (table[ctx.ordinal()]) {
          case 1:
            res = (Context) ArgumentPacker.resolveField(1682903017361822866L, ka).get(null);
            break;
          case 2:
            res = (Context) ArgumentPacker.resolveField(1561041507936535322L, ka).get(null);
            break;
          default:
            throw new IncompatibleClassChangeError();
        }
        // Unlike getSession the test is ka >= 0, so ka of zero also runs this static call, here
        // with argument 1.
        if (ka >= 0L && res == null) {
          Object[] dargs = ArgumentPacker.pack(1);
          Method $dbgMethod = ArgumentPacker.resolveMethod(1216085966961824193L, ka);
          try {
            $dbgMethod.invoke(null, dargs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return res;
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Combines the three arguments into one key, then passes that key XORed with a constant,
   * together with a field value of this proxy, to a static method whose result is returned.
   */
  public @Nullable Options findByKey(int i, int j, char marker) {
    try {
      // i fills the upper 32 bits, the low 16 bits of j fill bits 16 to 31, and marker fills the
      // low 16 bits. Example: i = 1, j = 2, marker = 3 gives 0x0000000100020003; any higher bits
      // of j are shifted out.
      long ka = ((long) i << 32) | ((long) j << 48) >>> 32 | ((long) marker << 48) >>> 48;
      Object[] kloaded = ArgumentPacker.pack(ka ^ 0x599787039dc6L, ArgumentPacker.resolveField(1020234163396700867L, ka).get(this));
      Method $dbgMethod = ArgumentPacker.resolveMethod(1018987489782953730L, ka);
      try {
        return (Options) $dbgMethod.invoke(null, kloaded);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Picks Options by the entity's runtime type. Some types return a static constant directly.
   * Others select a static field whose value is passed with ks to a method invoked on the entity,
   * and that method's result is then converted by a second static call with the unmasked ka. A
   * null entity yields null on every path, because every instanceof test fails.
   */
  protected static @Nullable Options resolveFor(@Nullable long ka, @Nullable Entity eref) {
    try {
      long ks = ka ^ 0x16c1353361f4L;
      long plainKey = ka ^ 0L;
      Object target = eref;
      boolean $dbgBridged = isDebugDisabled();
      try {
        // Some entity kinds map to a constant; the others are resolved through a reflective lookup keyed by kind.
        long fieldKey;
        // With the flag off, isDebugDisabled is true, so this branch is skipped. With the flag on,
        // only ContainerEntity continues, using the same field key as Binding below.
        if (!$dbgBridged) {
          if (!(eref instanceof ContainerEntity)) {
            return null;
          }
          fieldKey = -7707520785987343124L;
        } else if (eref instanceof ContainerEntity) {
          return (Options) ArgumentPacker.resolveField(-7574284700752950537L, ka).get(null);
        } else if (ka > 0L && eref instanceof SharingController) {
          return (Options) ArgumentPacker.resolveField(-7573633961301078083L, ka).get(null);
        } else if (ka > 0L && eref instanceof ProjectRef) {
          return (Options) ArgumentPacker.resolveField(-7574215891251732542L, ka).get(null);
        } else if (ka > 0L && eref instanceof SettingsModel) {
          return (Options) ArgumentPacker.resolveField(-7713710541090381106L, ka).get(null);
        } else if (ka > 0L && eref instanceof LicenseHandler) {
          fieldKey = -7641792622183370281L;
        } else if (ka > 0L ? eref instanceof ModelState : eref instanceof SharingController) {
          fieldKey = -7738227412654720999L;
        } else if (ka < 0L) {
          return (Options) target;
        } else if (eref instanceof Binding) {
          fieldKey = -7707520785987343124L;
        } else {
          return null;
        }
        // The chosen static field's value is packed after ks, which is ka XORed with a fixed
        // constant.
        Object[] kloaded = ArgumentPacker.pack(ks, ArgumentPacker.resolveField(fieldKey, ka).get(null));
        Method $dbgMethod = ArgumentPacker.resolveMethod(-7651345557491283558L, ka);
        Object found;
        try {
          found = $dbgMethod.invoke(eref, kloaded);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // The entity method must return an Entity or null; anything else throws
        // ClassCastException, rethrown unchanged.
        Object[] kloaded2 = ArgumentPacker.pack(plainKey, (Entity) found);
        Method $dbgMethod2 = ArgumentPacker.resolveMethod(-7790538860951770428L, ka);
        try {
          return (Options) $dbgMethod2.invoke(null, kloaded2);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Forwards to the object held in a resolved field, keeping the caller's argument order table,
   * ka, data. It returns once that call completes and passes on any exception the target throws.
   */
  @Override
  public void putValue(ConfigTable table, long ka, Object data) {
    try {
      long acc = ka ^ 0L;
      Object target = ArgumentPacker.resolveField(4794848086676678241L, ka).get(this);
      Object[] args = ArgumentPacker.pack(table, acc, data);
      Method m = ArgumentPacker.resolveMethod(4949730539844344533L, ka);
      try {
        m.invoke(target, args);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public Object getValue(long ka, ConfigTable table) {
    try {
      long adj = ka ^ 0L;
      Object target = ArgumentPacker.resolveField(-1001251820124072207L, ka).get(this);
      Object[] args = ArgumentPacker.pack(adj, table);
      Method m = ArgumentPacker.resolveMethod(-854308439301855122L, ka);
      try {
        return m.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Forwards ka, both tables and the mapping function and returns the target's result; a result
   * that is not a Subscription throws ClassCastException.
   */
  @Override
  public Subscription bindMapped(long ka, ConfigTable table, ConfigTable table2, Function fn) {
    try {
      long bux = ka ^ 0L;
      Object target = ArgumentPacker.resolveField(1124404318714227569L, ka).get(this);
      Object[] args = ArgumentPacker.pack(bux, table, table2, fn);
      Method m = ArgumentPacker.resolveMethod(1098217298017523642L, ka);
      try {
        return (Subscription) m.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Builds a long key from i, j and c in the same layout as findByKey, uses it to resolve the
   * field and method, then splits it back into three values for the target call.
   */
  @Override
  public Subscription bindCombined(int i, ConfigTable table, int j, ConfigTable table2, ConfigTable table3, char c, BiFunction fn) {
    try {
      long bux = ((long) i << 32) | ((long) j << 48) >>> 32 | ((long) c << 48) >>> 48;
      long key = bux ^ 0L;
      // The upper 32 bits give back i unchanged, bits 16 to 31 give j as an unsigned 16-bit value,
      // and the low 16 bits give c. Example: i = 5, j = -1, c = 'A' gives key 0x00000005FFFF0041,
      // so the target receives 5, 65535 and 'A'. j only survives intact when it lies in 0 to
      // 65535.
      int masked = (int) (key >>> 32);
      int shifted = (int) (key << 32 >>> 48);
      int reg = (int) (key << 48 >>> 48);
      Object target = ArgumentPacker.resolveField(6361289372017966252L, bux).get(this);
      Object[] args = ArgumentPacker.pack(masked, table, shifted, table2, table3, (char) reg, fn);
      Method m = ArgumentPacker.resolveMethod(6404462102750707634L, bux);
      try {
        return (Subscription) m.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public Subscription addListener(ConfigTable table, Consumer cons, long ka) {
    try {
      long key = ka ^ 0L;
      Object target = ArgumentPacker.resolveField(8724787828205231615L, ka).get(this);
      Object[] args = ArgumentPacker.pack(table, cons, key);
      Method m = ArgumentPacker.resolveMethod(9164657660800613848L, ka);
      try {
        return (Subscription) m.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public Subscription bindProperty(long ka, ConfigTable table, ConfigTable table2, Consumer fusedOp) {
    try {
      long key = ka ^ 0L;
      Object target = ArgumentPacker.resolveField(-624161734723595331L, ka).get(this);
      Object[] args = ArgumentPacker.pack(key, table, table2, fusedOp);
      Method m = ArgumentPacker.resolveMethod(-1029756328798910320L, ka);
      try {
        return (Subscription) m.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  static {
    // Static initializers run in textual order, so the flag is set before the string table below
    // is built; false is also the field's default.
    setDebugEnabled(false);
  }

  /**
   * Always ends by throwing IllegalStateException. Its message is a decoded format string filled
   * with two arguments. With the flag off, type 1 picks one decoded second argument and every
   * other type picks another; with the flag on the second argument stays null.
   */
  private static void fail(int type) {
    long seed = 99966320647356L;
    boolean $dbgBridged = isDebugDisabled();
    String fmt;
    Object[] vargs;
    try {
      fmt = decodeString(956811000 + (char) -20703, -956811000 - 15876, (int) seed);
      vargs = new Object[2];
      vargs[0] = decodeString(956811000 + (char) -20704, -956811000 - 24874, (int) seed);
      if ($dbgBridged) {
        if (type == 1) {
          vargs[1] = decodeString(956811000 + (char) -20702, 956811000 + (char) -27077, (int) seed);
        } else {
          vargs[1] = decodeString(956811000 + (char) -20701, -956811000 + -(char) -30827, (int) seed);
        }
      }
    } catch (IllegalStateException ex) {
      throw unwrapState(ex);
    }
    // String.format renders a null argument as the text null, so the flag-on case still produces a
    // message.
    String msg = String.format(fmt, vargs);
    throw new IllegalStateException(msg);
  }

  /**
   * Changes behaviour for all proxies, since the flag is static.
   */
  public static void setDebugEnabled(boolean t) {
    debugEnabled = t;
  }

  public static boolean isDebugEnabled() {
    return debugEnabled;
  }

  /**
   * Inverse of isDebugEnabled; resolveFor and fail branch on this form.
   */
  public static boolean isDebugDisabled() {
    boolean $dbgBridged = isDebugEnabled();
    return !$dbgBridged;
  }

  /**
   * Returns its argument untouched, so throw unwrapState(ex) rethrows the very exception that was
   * caught.
   */
  private static IllegalStateException unwrapState(IllegalStateException throwable) {
    return throwable;
  }

  // Encoded string table, filled from length-prefixed blocks; entries are decoded lazily by decodeString.
  private static final String[] encodedStrings;
  /**
   * Same length as the encoded table. A null slot means that entry has not been decoded yet, and
   * decodeString fills it on first use.
   */
  private static final String[] decodedStrings;

  static {
    // Holds four segments; if the two blocks together yield more, the store into parts overflows
    // the array.
    String[] parts = new String[4];
    int pos = 0;
    String block = "";
    int len = "".length();
    char n = '*';
    int idx = -1;
    int k = 0x44;
    boolean secondBlock = false;
    // Each pass skips the length character at idx and copies the next n characters. It XORs each
    // character with k combined with a mix value that repeats every seven positions.
    while (true) {
      idx++;
      char[] arr = block.substring(idx, idx + n).toCharArray();
      int i = 0;
      // A do-while body runs at least once, so a segment of length zero would index arr[0] and
      // throw.
      do {
        int mix;
        switch (i % 7) {
          case 0: mix = 64; break;
          case 1: mix = 39; break;
          case 2: mix = 21; break;
          case 3: mix = 95; break;
          case 4: mix = 49; break;
          case 5: mix = 108; break;
          default: mix = 18; break;
        }
        arr[i] = (char) (arr[i] ^ (k ^ mix));
        i++;
      } while (i < arr.length);
      parts[pos++] = new String(arr).intern();
      // After the copy, idx points at the next length character; while it lies inside the block,
      // the loop continues with that length.
      if ((idx += n) < len) {
        n = block.charAt(idx);
        continue;
      }
      if (secondBlock) {
        break;
      }
      // Exhausting the first block switches to the second, with its own starting length and key;
      // exhausting the second ends the loop.
      block = "";
      len = "".length();
      n = '\t';
      idx = -1;
      k = 0x4c;
      secondBlock = true;
    }
    encodedStrings = parts;
    decodedStrings = new String[4];
  }

  /**
   * The table index is a XOR of a, seed and a constant, kept to 16 bits. Only results 0 to 3
   * address an entry; others throw ArrayIndexOutOfBoundsException. The entry's first character
   * selects a base key from a 256-way table, and the result is cached, so each slot is decoded
   * once.
   */
  private static String decodeString(int a, int b, int seed) {
    int pos = (a ^ seed ^ 0x6aa5) & 0xFFFF;
    if (decodedStrings[pos] == null) {
      char[] arr = encodedStrings[pos].toCharArray();
      int baseKey;
      switch (arr[0] & 0xFF) {
        case 0x00: baseKey = 0xa3; break;
        case 0x01: baseKey = 0xc7; break;
        case 0x02: baseKey = 0xa7; break;
        case 0x03: baseKey = 0xee; break;
        case 0x04: baseKey = 0xac; break;
        case 0x05: baseKey = 0x56; break;
        case 0x06: baseKey = 0xdf; break;
        case 0x07: baseKey = 0x11; break;
        case 0x08: baseKey = 0x65; break;
        case 0x09: baseKey = 0xb3; break;
        case 0x0a: baseKey = 0xbb; break;
        case 0x0b: baseKey = 0x3f; break;
        case 0x0c: baseKey = 0x6d; break;
        case 0x0d: baseKey = 0x9a; break;
        case 0x0e: baseKey = 0xba; break;
        case 0x0f: baseKey = 0xdc; break;
        case 0x10: baseKey = 0xea; break;
        case 0x11: baseKey = 0xe9; break;
        case 0x12: baseKey = 0xf1; break;
        case 0x13: baseKey = 0x0e; break;
        case 0x14: baseKey = 0x14; break;
        case 0x15: baseKey = 0xce; break;
        case 0x16: baseKey = 0xe5; break;
        case 0x17: baseKey = 0xc1; break;
        case 0x18: baseKey = 0x18; break;
        case 0x19: baseKey = 0x9c; break;
        case 0x1a: baseKey = 0xa0; break;
        case 0x1b: baseKey = 0x1e; break;
        case 0x1c: baseKey = 0x2a; break;
        case 0x1d: baseKey = 0xec; break;
        case 0x1e: baseKey = 0x0f; break;
        case 0x1f: baseKey = 0xdd; break;
        case 0x20: baseKey = 0x51; break;
        case 0x21: baseKey = 0xe4; break;
        case 0x22: baseKey = 0x38; break;
        case 0x23: baseKey = 0x53; break;
        case 0x24: baseKey = 0x7e; break;
        case 0x25: baseKey = 0x9b; break;
        case 0x26: baseKey = 0xa1; break;
        case 0x27: baseKey = 0x78; break;
        case 0x28: baseKey = 0x41; break;
        case 0x29: baseKey = 0x9d; break;
        case 0x2a: baseKey = 0x0c; break;
        case 0x2b: baseKey = 0xc2; break;
        case 0x2c: baseKey = 0xf9; break;
        case 0x2d: baseKey = 0x6a; break;
        case 0x2e: baseKey = 0xf4; break;
        case 0x2f: baseKey = 0x2e; break;
        case 0x30: baseKey = 0xc4; break;
        case 0x31: baseKey = 0xd3; break;
        case 0x32: baseKey = 0x68; break;
        case 0x33: baseKey = 0x23; break;
        case 0x34: baseKey = 0x8c; break;
        case 0x35: baseKey = 0xb8; break;
        case 0x36: baseKey = 0x42; break;
        case 0x37: baseKey = 0x15; break;
        case 0x38: baseKey = 0xbc; break;
        case 0x39: baseKey = 0xd0; break;
        case 0x3a: baseKey = 0xfc; break;
        case 0x3b: baseKey = 0x52; break;
        case 0x3c: baseKey = 0x3a; break;
        case 0x3d: baseKey = 0x92; break;
        case 0x3e: baseKey = 0xb2; break;
        case 0x3f: baseKey = 0xc5; break;
        case 0x40: baseKey = 0xe0; break;
        case 0x41: baseKey = 0x82; break;
        case 0x42: baseKey = 0x69; break;
        case 0x43: baseKey = 0xe6; break;
        case 0x44: baseKey = 0x60; break;
        case 0x45: baseKey = 0x10; break;
        case 0x46: baseKey = 0x28; break;
        case 0x47: baseKey = 0xa6; break;
        case 0x48: baseKey = 0x6e; break;
        case 0x49: baseKey = 0xb5; break;
        case 0x4a: baseKey = 0xc3; break;
        case 0x4b: baseKey = 0xcf; break;
        case 0x4c: baseKey = 0xfa; break;
        case 0x4d: baseKey = 0xeb; break;
        case 0x4e: baseKey = 0x3e; break;
        case 0x4f: baseKey = 0xf6; break;
        case 0x50: baseKey = 0x26; break;
        case 0x51: baseKey = 0x06; break;
        case 0x52: baseKey = 0x8f; break;
        case 0x53: baseKey = 0x64; break;
        case 0x54: baseKey = 0xa8; break;
        case 0x55: baseKey = 0xa2; break;
        case 0x56: baseKey = 0x8d; break;
        case 0x57: baseKey = 0xb6; break;
        case 0x58: baseKey = 0x94; break;
        case 0x59: baseKey = 0xaf; break;
        case 0x5a: baseKey = 0x55; break;
        case 0x5b: baseKey = 0x20; break;
        case 0x5c: baseKey = 0x86; break;
        case 0x5d: baseKey = 0x77; break;
        case 0x5e: baseKey = 0xb4; break;
        case 0x5f: baseKey = 0x01; break;
        case 0x60: baseKey = 0xd8; break;
        case 0x61: baseKey = 0x8a; break;
        case 0x62: baseKey = 0x5a; break;
        case 0x63: baseKey = 0x85; break;
        case 0x64: baseKey = 0x19; break;
        case 0x65: baseKey = 0x5f; break;
        case 0x66: baseKey = 0xb1; break;
        case 0x67: baseKey = 0x76; break;
        case 0x68: baseKey = 0x91; break;
        case 0x69: baseKey = 0x74; break;
        case 0x6a: baseKey = 0x99; break;
        case 0x6b: baseKey = 0x63; break;
        case 0x6c: baseKey = 0x1f; break;
        case 0x6d: baseKey = 0xd7; break;
        case 0x6e: baseKey = 0x8e; break;
        case 0x6f: baseKey = 0x0a; break;
        case 0x70: baseKey = 0x81; break;
        case 0x71: baseKey = 0xe1; break;
        case 0x72: baseKey = 0x7a; break;
        case 0x73: baseKey = 0x6b; break;
        case 0x74: baseKey = 0x57; break;
        case 0x75: baseKey = 0xc8; break;
        case 0x76: baseKey = 0xe2; break;
        case 0x77: baseKey = 0xff; break;
        case 0x78: baseKey = 0xd4; break;
        case 0x79: baseKey = 0x16; break;
        case 0x7a: baseKey = 0xe7; break;
        case 0x7b: baseKey = 0x7c; break;
        case 0x7c: baseKey = 0x6c; break;
        case 0x7d: baseKey = 0xb7; break;
        case 0x7e: baseKey = 0x66; break;
        case 0x7f: baseKey = 0xcc; break;
        case 0x80: baseKey = 0xfb; break;
        case 0x81: baseKey = 0xbe; break;
        case 0x82: baseKey = 0xf8; break;
        case 0x83: baseKey = 0x3b; break;
        case 0x84: baseKey = 0x36; break;
        case 0x85: baseKey = 0xad; break;
        case 0x86: baseKey = 0xe3; break;
        case 0x87: baseKey = 0x1c; break;
        case 0x88: baseKey = 0x73; break;
        case 0x89: baseKey = 0x21; break;
        case 0x8a: baseKey = 0x88; break;
        case 0x8b: baseKey = 0x8b; break;
        case 0x8c: baseKey = 0xb0; break;
        case 0x8d: baseKey = 0x83; break;
        case 0x8e: baseKey = 0x0b; break;
        case 0x8f: baseKey = 0xf3; break;
        case 0x90: baseKey = 0xf7; break;
        case 0x91: baseKey = 0x71; break;
        case 0x92: baseKey = 0x30; break;
        case 0x93: baseKey = 0x5e; break;
        case 0x94: baseKey = 0x00; break;
        case 0x95: baseKey = 0x04; break;
        case 0x96: baseKey = 0x62; break;
        case 0x97: baseKey = 0x87; break;
        case 0x98: baseKey = 0x27; break;
        case 0x99: baseKey = 0xdb; break;
        case 0x9a: baseKey = 0x1d; break;
        case 0x9b: baseKey = 0x93; break;
        case 0x9c: baseKey = 0x9e; break;
        case 0x9d: baseKey = 0xd6; break;
        case 0x9e: baseKey = 0x7d; break;
        case 0x9f: baseKey = 0xbf; break;
        case 0xa0: baseKey = 0x0d; break;
        case 0xa1: baseKey = 0x02; break;
        case 0xa2: baseKey = 0x50; break;
        case 0xa3: baseKey = 0xd9; break;
        case 0xa4: baseKey = 0xc0; break;
        case 0xa5: baseKey = 0x08; break;
        case 0xa6: baseKey = 0x95; break;
        case 0xa7: baseKey = 0x6f; break;
        case 0xa8: baseKey = 0xbd; break;
        case 0xa9: baseKey = 0xc9; break;
        case 0xaa: baseKey = 0x45; break;
        case 0xab: baseKey = 0xa9; break;
        case 0xac: baseKey = 0xef; break;
        case 0xad: baseKey = 0x58; break;
        case 0xae: baseKey = 0x75; break;
        case 0xaf: baseKey = 0x2b; break;
        case 0xb0: baseKey = 0x49; break;
        case 0xb1: baseKey = 0x48; break;
        case 0xb2: baseKey = 0x37; break;
        case 0xb3: baseKey = 0x29; break;
        case 0xb4: baseKey = 0x22; break;
        case 0xb5: baseKey = 0x4b; break;
        case 0xb6: baseKey = 0x46; break;
        case 0xb7: baseKey = 0x17; break;
        case 0xb8: baseKey = 0x13; break;
        case 0xb9: baseKey = 0x9f; break;
        case 0xba: baseKey = 0x43; break;
        case 0xbb: baseKey = 0x32; break;
        case 0xbc: baseKey = 0x1a; break;
        case 0xbd: baseKey = 0x89; break;
        case 0xbe: baseKey = 0xc6; break;
        case 0xbf: baseKey = 0xf0; break;
        case 0xc0: baseKey = 0x44; break;
        case 0xc1: baseKey = 0x4d; break;
        case 0xc2: baseKey = 0x3c; break;
        case 0xc3: baseKey = 0x5d; break;
        case 0xc4: baseKey = 0x05; break;
        case 0xc5: baseKey = 0x2d; break;
        case 0xc6: baseKey = 0xda; break;
        case 0xc7: baseKey = 0xfe; break;
        case 0xc8: baseKey = 0x4c; break;
        case 0xc9: baseKey = 0xca; break;
        case 0xca: baseKey = 0xaa; break;
        case 0xcb: baseKey = 0x90; break;
        case 0xcc: baseKey = 0x96; break;
        case 0xcd: baseKey = 0xed; break;
        case 0xce: baseKey = 0x4a; break;
        case 0xcf: baseKey = 0x5b; break;
        case 0xd0: baseKey = 0x7b; break;
        case 0xd1: baseKey = 0x70; break;
        case 0xd2: baseKey = 0x34; break;
        case 0xd3: baseKey = 0xcd; break;
        case 0xd4: baseKey = 0xd5; break;
        case 0xd5: baseKey = 0xd1; break;
        case 0xd6: baseKey = 0xae; break;
        case 0xd7: baseKey = 0x40; break;
        case 0xd8: baseKey = 0x79; break;
        case 0xd9: baseKey = 0x5c; break;
        case 0xda: baseKey = 0x98; break;
        case 0xdb: baseKey = 0xb9; break;
        case 0xdc: baseKey = 0x12; break;
        case 0xdd: baseKey = 0x7f; break;
        case 0xde: baseKey = 0x39; break;
        case 0xdf: baseKey = 0x03; break;
        case 0xe0: baseKey = 0x3d; break;
        case 0xe1: baseKey = 0xf5; break;
        case 0xe2: baseKey = 0x4f; break;
        case 0xe3: baseKey = 0xcb; break;
        case 0xe4: baseKey = 0x24; break;
        case 0xe5: baseKey = 0x2f; break;
        case 0xe6: baseKey = 0x59; break;
        case 0xe7: baseKey = 0x67; break;
        case 0xe8: baseKey = 0x35; break;
        case 0xe9: baseKey = 0xab; break;
        case 0xea: baseKey = 0x33; break;
        case 0xeb: baseKey = 0x25; break;
        case 0xec: baseKey = 0x1b; break;
        case 0xed: baseKey = 0x4e; break;
        case 0xee: baseKey = 0xde; break;
        case 0xef: baseKey = 0x80; break;
        case 0xf0: baseKey = 0x2c; break;
        case 0xf1: baseKey = 0xa5; break;
        case 0xf2: baseKey = 0x61; break;
        case 0xf3: baseKey = 0xd2; break;
        case 0xf4: baseKey = 0x97; break;
        case 0xf5: baseKey = 0x09; break;
        case 0xf6: baseKey = 0x54; break;
        case 0xf7: baseKey = 0xa4; break;
        case 0xf8: baseKey = 0x31; break;
        case 0xf9: baseKey = 0xf2; break;
        case 0xfa: baseKey = 0x07; break;
        case 0xfb: baseKey = 0x47; break;
        case 0xfc: baseKey = 0xfd; break;
        case 0xfd: baseKey = 0xe8; break;
        case 0xfe: baseKey = 0x84; break;
        default:   baseKey = 0x72; break;
      }
      // The low and high bytes of seed XOR b, each minus the base key and wrapped into 0 to 255,
      // start the keys for even and odd positions. Example: low byte 0x10 with base key 0x20 gives
      // -0x10, wrapped to 0xF0.
      seed = seed ^ b;
      int l32lo = (seed & 0xFF) - baseKey;
      if (l32lo < 0) l32lo += 0x100;
      int l32hi = ((seed & 0xFFFF) >>> 8) - baseKey;
      if (l32hi < 0) l32hi += 0x100;
      // Each character is XORed with the running key for its parity. That key then rotates left by
      // 5 bits within a byte and absorbs the decoded character, so each output depends on earlier
      // characters of the same parity. Only the low 8 bits of a character change.
      for (int i = 0; i < arr.length; i++) {
        if (i % 2 == 0) {
          arr[i] = (char)(arr[i] ^ l32lo);
          l32lo = ((l32lo << 5 | l32lo >>> 3) ^ arr[i]) & 0xFF;
        } else {
          arr[i] = (char)(arr[i] ^ l32hi);
          l32hi = ((l32hi << 5 | l32hi >>> 3) ^ arr[i]) & 0xFF;
        }
      }
      // Interning makes repeated calls for a slot return the same String instance.
      decodedStrings[pos] = new String(arr).intern();
    }
    return decodedStrings[pos];
  }

  /**
   * Throws t itself without wrapping. The cast to the type variable is unchecked and erased, so a
   * checked exception passes through methods that do not declare it. The RuntimeException return
   * type lets call sites write throw rethrowUnchecked(t), although the method never returns
   * normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    throw (T) t;
  }
}
