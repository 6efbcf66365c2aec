/*
 * Handles a licensing event by querying state through reflectively resolved calls and then showing
 * consent, onboarding or notice dialogs. handleEvent is the entry point: it rebuilds one 64-bit
 * key from its three numeric parameters, derives per-call keys from it by XOR, and passes each to
 * ArgumentPacker, which resolves a target method or field from a numeric id plus that key before
 * it is invoked. The private builders obtain a ConsentComposer or NoticeComposer through an
 * instance field read reflectively and wrap it in a sized dialog, while the static predicates walk
 * from a handle to a Descriptor and an AgreementComponent. Message text comes from a string table
 * unpacked once in the static initializer and decoded lazily by decodeString. The constructor,
 * handleEvent, both builders and the static checks route any Throwable through rethrow, so the
 * original exception leaves unchanged.
 */
package com.intellij.ide.dialogs;

import com.intellij.licensing.agreement.AgreementComponent;
import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.licensing.Descriptor;
import com.intellij.ide.license.RemoteHandle;
import com.intellij.ide.license.dialogs.model.ConsentComposer;
import com.intellij.ide.license.Entity;
import com.intellij.ide.license.dialogs.model.LicenseProxy;
import com.intellij.ide.license.dialogs.model.NoticeComposer;
import com.intellij.ide.remote.proxy.ReflectiveProxy;
import com.intellij.ide.statistics.events.Options;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stateless apart from the delegate proxy, so one instance can serve repeated events; all other
 * shared state is static and is fixed once the static initializer has run.
 */
public class DialogHandler implements EventHandler {
  /**
   * Fixed 860 by 580 size assigned at the end of the static initializer; it is never resized
   * afterwards because the field is final.
   */
  private static final Dimension defaultSize;
  /**
   * Runs each submitted task later on the Swing event dispatch thread through
   * SwingUtilities.invokeLater, so tasks handed to it never run on the caller's thread.
   */
  private static final Executor uiExecutor;
  /**
   * Built once in the constructor and never reassigned, so every dialog this instance builds
   * shares the same proxy and executor.
   */
  private final LicenseProxy delegate;
  /**
   * Packed entries as produced by the static initializer; decodeString reads an entry here only
   * the first time its index is requested.
   */
  private static final String[] strings;
  /**
   * Cache parallel to strings, sized to the same 15 slots; a null slot means that index has not
   * been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table, then sets up the remaining static fields.
  static {
    // Receives the unpacked chunks in order; count is the next free slot and only grows, so the
    // two packed sources together must yield at most 15 chunks.
    String[] table = new String[15];
    int count = 0;
    // Each chunk is stored as a length character followed by that many characters, so offset
    // always points at a length character or one position before the first chunk.
    String packed = "";
    int packedLength = ""
        .length();
    // Length of the first chunk of the first source, given directly instead of being read from the
    // packed text.
    char chunkLength = '!';
    int offset = -1;
    // The labelled loop advances chunk by chunk; breaking out of it is the only way the static
    // initializer finishes and the final fields get their values.
    outer: while (true) {
      // Seed for the first source; the second source switches it to 24 further down, so the two
      // sources are unmasked with different keys.
      int seed = 125;
      offset++;
      // Cuts the current chunk; offset was moved past the length character just before, so the
      // substring starts at the chunk's first data character.
      String chunk = packed.substring(offset, offset + chunkLength);
      // A pass value of -1 marks the first source and 0 the second; the switch below uses it to
      // decide whether more sources follow.
      int pass = -1;
      while (true) {
        int passCopy = pass;
        int passAlias = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int pos = 0;
        int limit = charCount;
        char[] target = chars;
        int mask = seed;
        int ready;
        // A chunk of zero or one character starts in unmasking mode; longer chunks start by
        // checking whether the position has already reached the end.
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          // When ready is set, the code first checks whether every character has been unmasked;
          // only then is the chunk finished and stored.
          if (ready != 0) {
            int scratch = limit;
            char[] scratchChars = target;
            int scratchInt = mask;
            limit = scratch;
            // The chunk is complete once pos has reached the chunk length; otherwise ready is
            // cleared at the bottom so the next character gets unmasked.
            if (scratch <= pos) {
              // Interning lets equal entries share one instance, which also makes later identity
              // comparisons of table entries behave like equality checks.
              String value = new String(target).intern();
              int slot = limit;
              // Case 0 handles the second source, where reaching its end finishes the whole
              // initializer; the default case handles the first source, where reaching its end
              // switches to the second.
              switch (passCopy) {
                case 0:
                  table[count++] = value;
                  // Moves offset onto the next length character; if that lies within the packed
                  // text, its char value becomes the length of the next chunk.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // Runs only after the second source is exhausted, so strings, decodedStrings,
                  // defaultSize and uiExecutor are all assigned exactly once and in this order.
                  strings = table;
                  decodedStrings = new String[15];
                  defaultSize = new Dimension(860, 580);
                  // A lambda adapter turns SwingUtilities.invokeLater into an Executor so callers
                  // can post UI work without depending on Swing directly.
                  uiExecutor = runnable -> SwingUtilities.invokeLater(runnable);
                  break outer;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  // End of the first source: resets reading state to the start of the second
                  // source with its own first chunk length, then falls through to load its first
                  // chunk.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0019';
                  offset = -1;
                  break;
              }
              // Loads the next chunk of the second source with seed 24 and pass 0, then leaves the
              // unmasking loop so it restarts with fresh position and mask.
              seed = 24;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            ready = 0;
            continue;
          }
          // Unmasks a single character at pos; the mask value and the position-dependent salt
          // together give the XOR key for that character.
          int scratch = mask;
          char[] scratchChars = target;
          int scratchInt = pos;
          while (true) {
            char[] dest = scratchChars;
            int slot = scratchInt;
            int keyPart = scratch;
            char original = scratchChars[scratchInt];
            int salt;
            // The salt cycles with period 7 over positions 0 to 6 and repeats, so positions 0, 7
            // and 14 use the same salt.
            switch (pos % 7) {
              case 0:
                salt = 2;
                break;
              case 1:
                salt = 22;
                break;
              case 2:
                salt = 101;
                break;
              case 3:
                salt = 105;
                break;
              case 4:
                salt = 5;
                break;
              case 5:
                salt = 105;
                break;
              default:
                salt = 59;
                break;
            }
            // XOR with the seed and salt; at position 9 with seed 125, 9 mod 7 is 2, salt is 101,
            // and the key is 125 XOR 101 = 24.
            dest[slot] = (char) (original ^ (keyPart ^ salt));
            pos++;
            // With a non-zero mask control returns to the end-of-chunk check after each character,
            // so characters are unmasked one at a time in order.
            if (mask != 0) {
              ready = 1;
              break;
            }
            scratch = mask;
            scratchChars = target;
            scratchInt = mask;
          }
        }
      }
    }
  }

  /**
   * Creates the LicenseProxy used by the dialog builders; the executor argument comes from a
   * static field resolved by id and key and read with a null receiver.
   */
  public DialogHandler() {
    try {
      long key = 103605674233775L;
      // The key literal must match the one the field was registered with, otherwise the resolver
      // picks a different field or fails; any failure is rethrown unchanged.
      delegate = new LicenseProxy((Executor) ArgumentPacker.resolveField(-3730155749817036454L, key)
          .get(null));
    } catch (Throwable anyError) {
      throw rethrow(anyError);
    }
  }

  /**
   * Entry point: reconstructs one 64-bit key from the three parameters, optionally shows dialogs,
   * and in every path ends by calling back into the source with a boolean computed from it.
   */
  @Override
  public void handleEvent(int keyHigh, LicenseSource source, int keyMid, char keyLow) {
    try {
      // keyHigh fills bits 32 to 63, the low 16 bits of keyMid fill bits 16 to 31 and keyLow fills
      // bits 0 to 15; keyHigh 1, keyMid 2, keyLow 3 gives 0x0000000100020003.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Each derived key is the base key XORed with its own constant, so every reflective call
      // below receives a different value computed from the same event key.
      long key1 = key ^ 0x62205f7fecdfL;
      long key2 = key ^ 0x5dd6d28200aaL;
      long key3 = key ^ 0x743ee325bc88L;
      long key4 = key ^ 0x2cba7673a664L;
      long key5 = key ^ 0x3cfcb3912b9cL;
      long key6 = key ^ 0x44be0f81e330L;
      long key7 = key ^ 0xa6026ddb220L;
      long key8 = key ^ 0x77786b32bef4L;
      long key9 = key ^ 0x33b82e06d778L;
      long key10 = key ^ 0x105ffa78b5aL;
      long key11 = key ^ 0x5ff90ac81349L;
      // The guard token is read once and copied; every later null check in this method tests the
      // same snapshot, so the choices stay consistent across the call.
      String guard = GuardToken.get();
      Object[] args = ArgumentPacker.pack(key1);
      // Static method resolved by id and base key, invoked with key1 and a null receiver; its
      // result is the RemoteHandle queried next.
      Method method = ArgumentPacker.resolveMethod(689459734332627608L, key);
      RemoteHandle remote;
      String guardCopy;
      try {
        remote = (RemoteHandle) method.invoke(null, args);
        guardCopy = guard;
      } catch (InvocationTargetException error) {
        // Unwraps the reflective wrapper so callers see the exception thrown by the target itself
        // rather than InvocationTargetException.
        throw error.getTargetException();
      }
      block1: {
        block2: {
          InvocationTargetException error;
          IllegalArgumentException fault;
          block3: {
            LicenseSource sourceRef;
            Object result;
            block4: {
              block5: {
                try {
                  // Created once per event and passed to every dialog builder call in this method,
                  // so all dialogs shown for one event share it.
                  Application application = new Application();
                  IllegalArgumentException thrown;
                  block6: {
                    IllegalArgumentException inner;
                    block7: {
                      IllegalArgumentException nested;
                      block8: {
                        boolean enabled;
                        String guardValue;
                        block9: {
                          block10: {
                            block11: {
                              try {
                                Object[] callArgs = ArgumentPacker.pack(key2);
                                Method callMethod = ArgumentPacker.resolveMethod(683164175265717767L,
                                    key);
                                try {
                                  // Asks the remote handle for a boolean with key2; a true answer
                                  // with a non-null guard and non-negative keyMid goes straight to
                                  // building and showing a dialog.
                                  enabled = (Boolean) callMethod.invoke(remote, callArgs);
                                } catch (InvocationTargetException cause) {
                                  throw cause.getTargetException();
                                }
                                guardValue = guardCopy;
                                // A negative keyMid skips both the remote-handle branch and the
                                // fallback static check and continues at the guard test below.
                                if (keyMid < 0) {
                                  break block9;
                                }
                                if (guardValue == null) {
                                  break block10;
                                }
                                // When the remote handle answers false, the fallback check at
                                // block11 decides instead of showing a dialog directly.
                                if (!enabled) {
                                  break block11;
                                }
                              } catch (IllegalArgumentException cause) {
                                throw unwrapException(cause);
                              }
                              // Resolves a dialog-building method on this handler and passes
                              // source, the shared Application and key3, matching the parameter
                              // order of createOnboardingDialog.
                              Object[] callArgs = ArgumentPacker.pack(source, application, key3);
                              Method callMethod = ArgumentPacker.resolveMethod(821963580107578986L,
                                  key);
                              DialogWrapper wrapper;
                              try {
                                wrapper = (DialogWrapper) callMethod.invoke(this, callArgs);
                              } catch (InvocationTargetException cause) {
                                throw cause.getTargetException();
                              }
                              // Shows the returned DialogWrapper, then jumps to the final callback
                              // at the end of the method, skipping every other dialog.
                              wrapper.show();
                              break block1;
                            }
                            Object[] callArgs = ArgumentPacker.pack(key6);
                            Method callMethod = ArgumentPacker.resolveMethod(822344256838131471L,
                                key);
                            try {
                              // Fallback check: a static call with key6 that replaces the remote
                              // handle's answer when that answer was false.
                              enabled = (Boolean) callMethod.invoke(null, callArgs);
                            } catch (InvocationTargetException cause) {
                              throw cause.getTargetException();
                            }
                          }
                          try {
                            guardValue = guardCopy;
                          } catch (IllegalArgumentException cause) {
                            nested = cause;
                            break block8;
                          }
                        }
                        Object value;
                        InvocationTargetException cause;
                        block12: {
                          block13: {
                            block14: {
                              try {
                                // With a non-null guard and a true flag, a further static check
                                // with key7 and the source decides whether the second dialog is
                                // shown or processing goes on to the handle lookup.
                                if (guardValue != null) {
                                  try {
                                    if (!enabled) {
                                      break block14;
                                    }
                                    try {
                                      value = source;
                                      if (keyMid <= 0) {
                                        break block12;
                                      }
                                      if (guardCopy == null) {
                                        break block13;
                                      }
                                      // Packs key7 together with the source so the static check
                                      // can consult the source itself.
                                      Object[] callArgs = ArgumentPacker.pack(key7,
                                          value);
                                      Method callMethod = ArgumentPacker.resolveMethod(822067887877020476L,
                                          key);
                                      try {
                                        enabled = (Boolean) callMethod.invoke(null,
                                            callArgs);
                                      } catch (InvocationTargetException failure) {
                                        throw failure.getTargetException();
                                      }
                                    } catch (IllegalArgumentException failure) {
                                      thrown = failure;
                                      break block6;
                                    }
                                  } catch (IllegalArgumentException failure) {
                                    inner = failure;
                                    break block7;
                                  }
                                }
                              } catch (IllegalArgumentException failure) {
                                nested = failure;
                                break block8;
                              }
                              // A false flag at this point builds a dialog through a method on
                              // this handler with source, key8 and the Application, shows it and
                              // jumps to the final callback.
                              if (!enabled) {
                                Object[] callArgs = ArgumentPacker.pack(source, key8,
                                    application);
                                Method callMethod = ArgumentPacker.resolveMethod(822130231739257633L,
                                    key);
                                DialogWrapper wrapper;
                                try {
                                  wrapper = (DialogWrapper) callMethod.invoke(this, callArgs);
                                } catch (InvocationTargetException failure) {
                                  throw failure.getTargetException();
                                }
                                wrapper.show();
                                break block2;
                              }
                            }
                            value = source;
                          }
                          // Asks the source, through a method resolved with key9, for the
                          // ApplicationHandle used by the consent and notice steps below.
                          Object[] callArgs = ArgumentPacker.pack(key9);
                          Method callMethod = ArgumentPacker.resolveMethod(691140315760113203L,
                              key);
                          Object target = value;
                          try {
                            value = callMethod.invoke(target, callArgs);
                          } catch (InvocationTargetException failure) {
                            cause = failure;
                            throw cause.getTargetException();
                          }
                        }
                        ApplicationHandle handle;
                        try {
                          if (false) {
                            throw (InvocationTargetException) null;
                          }
                          // The false condition never throws; the cast is the only work here and
                          // fails with ClassCastException if the call returned another type.
                          handle = (ApplicationHandle) value;
                        } catch (InvocationTargetException failure) {
                          cause = failure;
                          throw cause.getTargetException();
                        }
                        block15: {
                          block16: {
                            IllegalArgumentException failure;
                            try {
                              sourceRef = source;
                              result = guardCopy;
                              // A negative keyMid bypasses the consent check and goes straight to
                              // the block that reads result as the flag for the final callback.
                              if (keyMid < 0) {
                                break block4;
                              }
                              if (result == null) {
                                break block5;
                              }
                              try {
                                Object[] callArgs = ArgumentPacker.pack(key4,
                                    sourceRef);
                                Method callMethod = ArgumentPacker.resolveMethod(822027470228367897L,
                                    key);
                                boolean granted;
                                try {
                                  // Static check with key4 and the source; the same id and
                                  // arguments are used for the final callback flag, so both read
                                  // the same condition.
                                  granted = (Boolean) callMethod.invoke(null, callArgs);
                                } catch (InvocationTargetException problem) {
                                  throw problem.getTargetException();
                                }
                                // Only when the check returns false is the static confirmation
                                // with key10 and the handle consulted; a true check goes straight
                                // to the dialog below.
                                if (!granted) {
                                  Object[] extraArgs = ArgumentPacker.pack(key10,
                                      handle);
                                  Method extraMethod = ArgumentPacker.resolveMethod(822457596582797253L,
                                      key);
                                  Boolean confirmed;
                                  try {
                                    confirmed = (Boolean) extraMethod.invoke(null, extraArgs);
                                  } catch (InvocationTargetException problem) {
                                    throw problem.getTargetException();
                                  }
                                  // A true confirmation shows a notice first; false continues to
                                  // the dialog without one, so the notice appears only when the
                                  // check failed and the confirmation passed.
                                  if (confirmed) {
                                    break block16;
                                  }
                                }
                                break block15;
                              } catch (IllegalArgumentException problem) {
                                failure = problem;
                              }
                            } catch (IllegalArgumentException problem) {
                              try {
                                throw unwrapException(problem);
                              } catch (IllegalArgumentException secondary) {
                                failure = secondary;
                              }
                            }
                            throw unwrapException(failure);
                          }
                          // Gets the notice text by calling a method on the source with the
                          // handle; the cast means the call must return a String.
                          Object[] callArgs = ArgumentPacker.pack(handle);
                          Method callMethod = ArgumentPacker.resolveMethod(692255173449834822L,
                              key);
                          String message;
                          try {
                            message = (String) callMethod.invoke(source, callArgs);
                          } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                          }
                          // The notice is shown before the dialog built next, so the user sees it
                          // first in this path.
                          new NoticeDialog(key11, message).show();
                        }
                        // Builds and shows the dialog with source, the Application and key3, the
                        // same call as the earlier direct branch, then falls through to the
                        // callback flag.
                        Object[] callArgs = ArgumentPacker.pack(source, application, key3);
                        Method callMethod = ArgumentPacker.resolveMethod(821963580107578986L,
                            key);
                        DialogWrapper wrapper;
                        try {
                          wrapper = (DialogWrapper) callMethod.invoke(this, callArgs);
                        } catch (InvocationTargetException failure) {
                          throw failure.getTargetException();
                        }
                        wrapper.show();
                        sourceRef = source;
                        break block5;
                      }
                      try {
                        throw unwrapException(nested);
                      } catch (IllegalArgumentException cause) {
                        inner = cause;
                      }
                    }
                    try {
                      throw unwrapException(inner);
                    } catch (IllegalArgumentException nested) {
                      thrown = nested;
                    }
                  }
                  throw unwrapException(thrown);
                } catch (Throwable thrown) {
                  boolean enabled;
                  try {
                    Object[] callArgs = ArgumentPacker.pack(key4, source);
                    Method callMethod = ArgumentPacker.resolveMethod(822027470228367897L, key);
                    try {
                      enabled = (Boolean) callMethod.invoke(null, callArgs);
                    } catch (InvocationTargetException inner) {
                      throw inner.getTargetException();
                    }
                    // With a non-null guard the flag is inverted before it is sent, so a true
                    // check becomes false; the same inversion is repeated in every exit path.
                    if (guardCopy != null) {
                      enabled = !enabled;
                    }
                  } catch (IllegalArgumentException inner) {
                    throw unwrapException(inner);
                  }
                  // Packs the flag and key5 and invokes the resolved method on the source; this is
                  // the callback every path of handleEvent ends with.
                  Object[] callArgs = ArgumentPacker.pack(enabled, key5);
                  Method callMethod = ArgumentPacker.resolveMethod(829697903869313075L, key);
                  try {
                    callMethod.invoke(source, callArgs);
                  } catch (InvocationTargetException inner) {
                    throw inner.getTargetException();
                  }
                  // Rethrown after the callback, so the caller still sees the original failure
                  // while the source has already been updated.
                  throw thrown;
                }
              }
              // Normal end of the dialog path: recomputes the key4 check result on the source and
              // stores it in result for the flag conversion below.
              try {
                Object[] callArgs = ArgumentPacker.pack(key4, source);
                Method callMethod = ArgumentPacker.resolveMethod(822027470228367897L, key);
                try {
                  result = callMethod.invoke(null, callArgs);
                } catch (InvocationTargetException thrown) {
                  error = thrown;
                  break block3;
                }
              } catch (IllegalArgumentException thrown) {
                fault = thrown;
                throw unwrapException(fault);
              }
            }
            boolean enabled;
            try {
              try {
                if (false) {
                  throw (InvocationTargetException) null;
                }
                // result holds a Boolean from the key4 check here; an unboxing of null or another
                // type would fail with NullPointerException or ClassCastException.
                enabled = (Boolean) result;
              } catch (InvocationTargetException thrown) {
                error = thrown;
                break block3;
              }
              // Same inversion rule as the other exits: a non-null guard flips the flag before the
              // callback.
              if (guardCopy != null) {
                enabled = !enabled;
              }
            } catch (IllegalArgumentException thrown) {
              fault = thrown;
              throw unwrapException(fault);
            }
            // Sends the flag to the source captured as sourceRef, which holds the same source
            // object as in the other exit paths.
            Object[] callArgs = ArgumentPacker.pack(enabled, key5);
            Method callMethod = ArgumentPacker.resolveMethod(829697903869313075L, key);
            LicenseSource receiver = sourceRef;
            try {
              callMethod.invoke(receiver, callArgs);
              return;
            } catch (InvocationTargetException thrown) {
              throw thrown.getTargetException();
            }
          }
          try {
            throw error.getTargetException();
          } catch (IllegalArgumentException thrown) {
            fault = thrown;
          }
          throw unwrapException(fault);
        }
        // Exit after the key8 dialog: same key4 check, guard-based inversion and callback as every
        // other path.
        Object[] callArgs = ArgumentPacker.pack(key4, source);
        Method callMethod = ArgumentPacker.resolveMethod(822027470228367897L, key);
        boolean enabled;
        try {
          enabled = (Boolean) callMethod.invoke(null, callArgs);
        } catch (InvocationTargetException error) {
          throw error.getTargetException();
        }
        if (guardCopy != null) {
          enabled = !enabled;
        }
        Object[] extraArgs = ArgumentPacker.pack(enabled, key5);
        Method extraMethod = ArgumentPacker.resolveMethod(829697903869313075L, key);
        try {
          extraMethod.invoke(source, extraArgs);
          return;
        } catch (InvocationTargetException error) {
          throw error.getTargetException();
        }
      }
      // Exit after the direct key3 dialog: repeats the key4 check and callback so the source is
      // updated in this path too.
      Object[] callArgs = ArgumentPacker.pack(key4, source);
      Method callMethod = ArgumentPacker.resolveMethod(822027470228367897L, key);
      boolean enabled;
      try {
        enabled = (Boolean) callMethod.invoke(null, callArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      if (guardCopy != null) {
        enabled = !enabled;
      }
      Object[] extraArgs = ArgumentPacker.pack(enabled, key5);
      Method extraMethod = ArgumentPacker.resolveMethod(829697903869313075L, key);
      try {
        extraMethod.invoke(source, extraArgs);
        return;
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
    } catch (Throwable anyError) {
      // rethrow passes checked and unchecked throwables through unchanged while letting the method
      // keep no throws clause.
      throw rethrow(anyError);
    }
  }

  /**
   * Builds a consent dialog: resolves an argument through the source, has the reflectively read
   * proxy compose a ConsentComposer, configures it with a static value and the Application, then
   * wraps it in a ConsentDialog sized in scaled pixels.
   */
  @NotNull
  private DialogWrapper createDialog(LicenseSource source, @NotNull long key, @NotNull Application application) {
    try {
      // Four derived keys, one per reflective step; key4 is not used directly but split into three
      // parts for the dialog constructor.
      long key1 = key ^ 0x44c04534698cL;
      long key2 = key ^ 0x678bc6d0e89bL;
      long key3 = key ^ 0x3602c3dcf0e2L;
      long key4 = key ^ 0x13b5dbaf0341L;
      // Inverse of the packing in handleEvent: the top 32 bits, bits 16 to 31 and bits 0 to 15;
      // key4 0x0000000100020003 gives 1, 2 and 3.
      int keyHigh = (int) (key4 >>> 32);
      int keyMid = (int) (key4 << 32 >>> 48);
      int keyLow = (int) (key4 << 48 >>> 48);
      String guard = GuardToken.get();
      try {
        // A null Application triggers a static call with the argument 0 before anything else runs;
        // the method resumes afterwards only if that call returns.
        if (application == null) {
          Object[] args = ArgumentPacker.pack(0);
          Method method = ArgumentPacker.resolveMethod(-5359584545386818883L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
        }
      } catch (IllegalArgumentException error) {
        throw unwrapException(error);
      }
      // Reads an instance field of this handler resolved by id and key; it becomes the receiver of
      // the composer call.
      Object proxy = ArgumentPacker.resolveField(-5359649919191985983L, key).get(this);
      Object[] args = ArgumentPacker.pack(key1);
      Method method = ArgumentPacker.resolveMethod(-5232308599528126265L, key);
      Object value;
      try {
        value = method.invoke(source, args);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      // The composer is built from key2, the source and the value just obtained from the source,
      // so the source is queried before the proxy is.
      Object[] callArgs = ArgumentPacker.pack(key2, source, value);
      Method callMethod = ArgumentPacker.resolveMethod(-5360599647105980628L, key);
      ConsentComposer composer;
      try {
        composer = (ConsentComposer) callMethod.invoke(proxy, callArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      ConsentComposer composerRef = composer;
      // Configures the composer with a static field value, key3 and the Application before the
      // dialog is created, so the dialog receives an already configured composer.
      Object[] extraArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-5452270134359474422L,
          key).get(null), key3, application);
      Method extraMethod = ArgumentPacker.resolveMethod(-5453067838559360457L, key);
      try {
        extraMethod.invoke(composerRef, extraArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      // keyLow is cast back to char so the dialog receives the same three-part shape handleEvent
      // takes, which lets it rebuild key4.
      ConsentDialog dialog = new ConsentDialog(keyHigh, keyMid, (char) keyLow, composerRef, source);
      ConsentDialog resultDialog;
      int scale;
      block1: {
        IllegalArgumentException error;
        try {
          resultDialog = dialog;
          // A negative key returns the dialog without setting a size.
          if (key < 0L) {
            return resultDialog;
          }
          // JBUI.scale adjusts for the UI scale factor; at a factor of 2, 720 by 562 becomes 1440
          // by 1124.
          scale = JBUI.scale(720);
          if (guard == null) {
            break block1;
          }
          // With a non-null guard the dialog gets its scaled size and is returned immediately; the
          // later static call happens only when the guard was null.
          resultDialog.setSize(scale, JBUI.scale(562));
          resultDialog = dialog;
          if (resultDialog != null) {
            return resultDialog;
          }
        } catch (IllegalArgumentException fault) {
          try {
            throw unwrapException(fault);
          } catch (IllegalArgumentException thrown) {
            error = thrown;
            throw unwrapException(error);
          }
        }
        try {
          scale = 1;
          break block1;
        } catch (IllegalArgumentException fault) {
          error = fault;
        }
        throw unwrapException(error);
      }
      // Reached when the guard was null: the scaled width is passed to the same static method used
      // for the null Application, then the unsized dialog is returned.
      Object[] lastArgs = ArgumentPacker.pack(scale);
      Method lastMethod = ArgumentPacker.resolveMethod(-5359584545386818883L, key);
      try {
        lastMethod.invoke(null, lastArgs);
        return resultDialog;
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
    } catch (Throwable anyError) {
      throw rethrow(anyError);
    }
  }

  /**
   * Builds an onboarding dialog: collects up to two entries from the source into a list, has the
   * reflectively read proxy compose a NoticeComposer from them, configures it, and returns a
   * packed OnboardingDialog no smaller than a static minimum size.
   */
  @NotNull
  private DialogWrapper createOnboardingDialog(LicenseSource source, @NotNull Application application, long key) {
    try {
      long key1 = key ^ 0x4786cd236bf0L;
      long key2 = key ^ 0x7ddc50362c43L;
      // Splits key2 the same way as createDialog does, for the call on the source that takes three
      // numeric parts.
      int keyHigh = (int) (key2 >>> 32);
      int keyMid = (int) (key2 << 32 >>> 48);
      int keyLow = (int) (key2 << 48 >>> 48);
      long key3 = key ^ 0x7c5e398ba088L;
      long key4 = key ^ 0x35444bcbf29eL;
      long key5 = key ^ 0x43f0e8cc8660L;
      String guard = GuardToken.get();
      try {
        // A null Application triggers a static call with the argument 2, the same id that is
        // called at the end when the guard is null.
        if (application == null) {
          Object[] args = ArgumentPacker.pack(2);
          Method method = ArgumentPacker.resolveMethod(-5196330409526521663L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
        }
      } catch (IllegalArgumentException error) {
        throw unwrapException(error);
      }
      // Raw list passed to the proxy; it receives the handle only when the handle is non-null,
      // then the value obtained from the source.
      ArrayList entries = new ArrayList<>();
      Object[] args = ArgumentPacker.pack(key1);
      Method method = ArgumentPacker.resolveMethod(-5395567120548328773L, key);
      ApplicationHandle handle;
      try {
        // Asks the source for an ApplicationHandle with key1; a null result simply leaves it out
        // of the list.
        handle = (ApplicationHandle) method.invoke(source, args);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      Object result;
      InvocationTargetException error;
      block1: {
        block2: {
          block3: {
            IllegalArgumentException fault;
            try {
              result = guard;
              // A non-positive key skips the list and proxy call entirely and uses the guard
              // string as result, which the NoticeComposer cast then has to accept.
              if (key <= 0L) {
                break block1;
              }
              if (result == null) {
                break block2;
              }
              if (handle == null) {
                break block3;
              }
            } catch (IllegalArgumentException thrown) {
              try {
                throw unwrapException(thrown);
              } catch (IllegalArgumentException inner) {
                fault = inner;
                throw unwrapException(fault);
              }
            }
            // Invokes a method resolved on the list with the handle as its only argument.
            try {
              Object[] callArgs = ArgumentPacker.pack(handle);
              Method callMethod = ArgumentPacker.resolveMethod(-5397732382129479214L, key);
              try {
                callMethod.invoke(entries, callArgs);
                break block3;
              } catch (InvocationTargetException thrown) {
                throw thrown.getTargetException();
              }
            } catch (IllegalArgumentException thrown) {
              fault = thrown;
            }
            throw unwrapException(fault);
          }
          // Passes the split key2 to a method on the source and hands its result to another method
          // on the list, so this value always follows the handle.
          Object[] callArgs = ArgumentPacker.pack(keyHigh, keyMid, (char) keyLow);
          Method callMethod = ArgumentPacker.resolveMethod(-5316075866945790447L, key);
          Object value;
          try {
            value = callMethod.invoke(source, callArgs);
          } catch (InvocationTargetException fault) {
            throw fault.getTargetException();
          }
          Object[] extraArgs = ArgumentPacker.pack(value);
          Method extraMethod = ArgumentPacker.resolveMethod(-5302438090535768629L, key);
          try {
            extraMethod.invoke(entries, extraArgs);
          } catch (InvocationTargetException fault) {
            throw fault.getTargetException();
          }
        }
        // Reads an instance field of this handler and asks it, with the source, key3 and the
        // collected list, for the NoticeComposer.
        Object proxy = ArgumentPacker.resolveField(-5196395800782220611L, key).get(this);
        Object[] callArgs = ArgumentPacker.pack(source, key3, entries);
        Method callMethod = ArgumentPacker.resolveMethod(-5196775441564249136L, key);
        try {
          result = callMethod.invoke(proxy, callArgs);
        } catch (InvocationTargetException fault) {
          error = fault;
          throw error.getTargetException();
        }
      }
      NoticeComposer composer;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        composer = (NoticeComposer) result;
      } catch (InvocationTargetException fault) {
        error = fault;
        throw error.getTargetException();
      }
      NoticeComposer composerRef = composer;
      // Configures the composer with a static field value, key4 and the Application before the
      // dialog is built, as in createDialog.
      Object[] callArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-5320538460264645258L,
          key).get(null), key4, application);
      Method callMethod = ArgumentPacker.resolveMethod(-5319088745249970101L, key);
      try {
        callMethod.invoke(composerRef, callArgs);
      } catch (InvocationTargetException fault) {
        throw fault.getTargetException();
      }
      // The dialog gets key5 as a single long, unlike ConsentDialog, which takes the key in three
      // parts.
      OnboardingDialog dialog = new OnboardingDialog(key5, composerRef, source);
      // Packing first gives the preferred size, which the next step only ever enlarges.
      dialog.pack();
      Dimension size = dialog.getSize();
      OnboardingDialog resultDialog;
      int modal;
      block4: {
        IllegalArgumentException fault;
        try {
          // Each dimension is the larger of the packed size and a static Dimension; packed 700 by
          // 500 against 860 by 580 gives 860 by 580, and 900 by 400 gives 900 by 580.
          dialog.setSize(Math.max(size.width,
              ((Dimension) ArgumentPacker.resolveField(-5196859438901740935L, key).get(null)).width),
              Math.max(size.height,
              ((Dimension) ArgumentPacker.resolveField(-5196859438901740935L, key).get(null)).height));
          resultDialog = dialog;
          // A non-positive key returns the sized dialog without setting modality.
          if (key <= 0L) {
            return resultDialog;
          }
          modal = 1;
          if (guard == null) {
            break block4;
          }
          // With a non-null guard the dialog is made modal and returned; otherwise the static call
          // below receives the value 1 first.
          resultDialog.setModal(modal != 0);
          resultDialog = dialog;
          if (resultDialog != null) {
            return resultDialog;
          }
        } catch (IllegalArgumentException thrown) {
          try {
            throw unwrapException(thrown);
          } catch (IllegalArgumentException inner) {
            fault = inner;
            throw unwrapException(fault);
          }
        }
        try {
          modal = 3;
          break block4;
        } catch (IllegalArgumentException thrown) {
          fault = thrown;
        }
        throw unwrapException(fault);
      }
      // Reached only when the guard was null: calls the same static method as for a null
      // Application with the current modal value, then returns the dialog.
      Object[] extraArgs = ArgumentPacker.pack(modal);
      Method extraMethod = ArgumentPacker.resolveMethod(-5196330409526521663L, key);
      try {
        extraMethod.invoke(null, extraArgs);
        return resultDialog;
      } catch (InvocationTargetException fault) {
        throw fault.getTargetException();
      }
    } catch (Throwable anyError) {
      throw rethrow(anyError);
    }
  }

  /**
   * Walks from the source to a handle, from the handle to a Descriptor, from that to an
   * AgreementComponent and reads a Boolean from it; with a non-null guard the answer is inverted
   * and missing links decide early.
   */
  private static boolean isEnabled(long key, LicenseSource source) {
    try {
      long key1 = key ^ 0x1f025875711cL;
      long key2 = key ^ 0x25cad78a9dc9L;
      long key3 = key ^ 0x42948b8bd375L;
      long key4 = key ^ 0x4f7fcbba78bfL;
      String guard = GuardToken.get();
      Object[] args = ArgumentPacker.pack(key1);
      Method method = ArgumentPacker.resolveMethod(-5768195440387911593L, key);
      ApplicationHandle handle;
      String guardCopy;
      try {
        // First link of the chain, a method on the source called with key1.
        handle = (ApplicationHandle) method.invoke(source, args);
        guardCopy = guard;
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      Object result;
      InvocationTargetException error;
      block1: {
        try {
          result = handle;
          if (key <= 0L) {
            break block1;
          }
          // A null handle with a positive key returns true at once without touching the
          // descriptor.
          if (result == null) {
            return true;
          }
        } catch (IllegalArgumentException fault) {
          throw unwrapException(fault);
        }
        // Second link: a method on the source taking key2 and the handle produces the Descriptor.
        Object[] callArgs = ArgumentPacker.pack(key2, handle);
        Method callMethod = ArgumentPacker.resolveMethod(-5773380004353799595L, key);
        try {
          result = callMethod.invoke(source, callArgs);
        } catch (InvocationTargetException fault) {
          error = fault;
          throw error.getTargetException();
        }
      }
      Descriptor descriptor;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        descriptor = (Descriptor) result;
      } catch (InvocationTargetException fault) {
        error = fault;
        throw error.getTargetException();
      }
      Object value;
      InvocationTargetException fault;
      block2: {
        try {
          value = descriptor;
          if (key < 0L) {
            break block2;
          }
          // With a non-null guard a missing descriptor returns true, matching the missing-handle
          // case.
          if (guardCopy != null) {
            if (value == null) {
              return true;
            }
            value = descriptor;
          }
        } catch (IllegalArgumentException thrown) {
          throw unwrapException(thrown);
        }
        // Third link: a method on the descriptor called with key3 yields the AgreementComponent.
        Object[] callArgs = ArgumentPacker.pack(key3);
        Method callMethod = ArgumentPacker.resolveMethod(-5828107214186106330L, key);
        Object target = value;
        try {
          value = callMethod.invoke(target, callArgs);
        } catch (InvocationTargetException thrown) {
          fault = thrown;
          throw fault.getTargetException();
        }
      }
      AgreementComponent component;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        component = (AgreementComponent) value;
      } catch (InvocationTargetException thrown) {
        fault = thrown;
        throw fault.getTargetException();
      }
      InvocationTargetException thrown;
      IllegalArgumentException inner;
      block3: {
        Object current;
        boolean enabled;
        block4: {
          try {
            current = component;
            if (key <= 0L) {
              break block4;
            }
            // With a non-null guard a missing component returns false, unlike a missing handle or
            // descriptor, which both return true.
            if (guardCopy != null) {
              if (current == null) {
                enabled = false;
                return enabled;
              }
              current = component;
            }
          } catch (IllegalArgumentException nested) {
            throw unwrapException(nested);
          }
          try {
            // Last link: a method on the component called with key4, whose result is unboxed as
            // the flag.
            Object[] callArgs = ArgumentPacker.pack(key4);
            Method callMethod = ArgumentPacker.resolveMethod(-5772665205204057296L, key);
            Object receiver = current;
            try {
              current = callMethod.invoke(receiver, callArgs);
            } catch (InvocationTargetException nested) {
              thrown = nested;
              break block3;
            }
          } catch (IllegalArgumentException nested) {
            inner = nested;
            throw unwrapException(inner);
          }
        }
        try {
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            enabled = (Boolean) current;
          } catch (InvocationTargetException nested) {
            thrown = nested;
            break block3;
          }
          // A null guard returns the component's flag as it is.
          if (guardCopy == null) {
            return enabled;
          }
          // A non-null guard returns the inverse: a flag of true yields false and false yields
          // true.
          if (enabled) {
            enabled = false;
            return enabled;
          }
          return true;
        } catch (IllegalArgumentException nested) {
          inner = nested;
          throw unwrapException(inner);
        }
      }
      try {
        throw thrown.getTargetException();
      } catch (IllegalArgumentException nested) {
        inner = nested;
      }
      throw unwrapException(inner);
    } catch (Throwable anyError) {
      throw rethrow(anyError);
    }
  }

  /**
   * Returns true when a static lookup with the handle and source yields a non-null
   * AgreementComponent, false otherwise or when the handle is missing.
   */
  private static boolean isBlocked(@NotNull long key, @NotNull LicenseSource source) {
    try {
      long key1 = key ^ 0x39d808db6558L;
      long key2 = key ^ 0x18ae8a3e9e4aL;
      String guard = GuardToken.get();
      LicenseSource sourceRef;
      block1: {
        block2: {
          IllegalArgumentException error;
          try {
            sourceRef = source;
            // A null guard skips the null check on the source and goes straight to the handle
            // lookup.
            if (guard == null) {
              break block1;
            }
            if (sourceRef != null) {
              break block2;
            }
          } catch (IllegalArgumentException fault) {
            try {
              throw unwrapException(fault);
            } catch (IllegalArgumentException thrown) {
              error = thrown;
              throw unwrapException(error);
            }
          }
          try {
            // A null source with a non-null guard triggers the static call with the argument 4
            // before the handle lookup.
            Object[] args = ArgumentPacker.pack(4);
            Method method = ArgumentPacker.resolveMethod(-5095098018602639767L, key);
            try {
              method.invoke(null, args);
              break block2;
            } catch (InvocationTargetException fault) {
              throw fault.getTargetException();
            }
          } catch (IllegalArgumentException fault) {
            error = fault;
          }
          throw unwrapException(error);
        }
        sourceRef = source;
      }
      Object[] args = ArgumentPacker.pack(key1);
      Method method = ArgumentPacker.resolveMethod(-4920351828773141485L, key);
      LicenseSource receiver = sourceRef;
      ApplicationHandle handle;
      try {
        // Asks the source for the handle with key1; this call needs the source to be non-null.
        handle = (ApplicationHandle) method.invoke(receiver, args);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      InvocationTargetException error;
      IllegalArgumentException fault;
      block3: {
        Object result;
        block4: {
          try {
            result = handle;
            if (key <= 0L) {
              break block4;
            }
            // With a non-null guard and a positive key a missing handle means false, without the
            // static lookup.
            if (guard != null) {
              if (result == null) {
                return false;
              }
              result = handle;
            }
          } catch (IllegalArgumentException thrown) {
            throw unwrapException(thrown);
          }
          try {
            // Static lookup with key2, the handle and the source; only whether its result is null
            // matters.
            Object[] callArgs = ArgumentPacker.pack(key2, result, source);
            Method callMethod = ArgumentPacker.resolveMethod(-5093714927128280354L, key);
            try {
              result = callMethod.invoke(null, callArgs);
            } catch (InvocationTargetException thrown) {
              error = thrown;
              break block3;
            }
          } catch (IllegalArgumentException thrown) {
            fault = thrown;
            throw unwrapException(fault);
          }
        }
        try {
          AgreementComponent component;
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            component = (AgreementComponent) result;
          } catch (InvocationTargetException thrown) {
            error = thrown;
            break block3;
          }
          // Any non-null component counts as true; its contents are not examined here.
          if (component != null) {
            return true;
          }
          return false;
        } catch (IllegalArgumentException thrown) {
          fault = thrown;
          throw unwrapException(fault);
        }
      }
      try {
        throw error.getTargetException();
      } catch (IllegalArgumentException thrown) {
        fault = thrown;
      }
      throw unwrapException(fault);
    } catch (Throwable anyError) {
      throw rethrow(anyError);
    }
  }

  /**
   * Returns true when the source already accepts; otherwise asks the user in a two-button message
   * dialog and returns true only if the first button is chosen.
   */
  private static boolean reportFailure(LicenseSource source, Component component, long key) {
    try {
      long key1 = key ^ 0x3d23d1005217L;
      long key2 = key ^ 0x7121e04658dfL;
      String guard = GuardToken.get();
      try {
        Object[] args = ArgumentPacker.pack(key1);
        Method method = ArgumentPacker.resolveMethod(5893436655079158529L, key);
        boolean accepted;
        try {
          // The source answers first, with key1; a null guard returns that answer without asking
          // the user.
          accepted = (Boolean) method.invoke(source, args);
        } catch (InvocationTargetException error) {
          throw error.getTargetException();
        }
        // With a null guard the dialog is never shown, whatever the source answered.
        if (guard == null) {
          return accepted;
        }
        if (accepted) {
          return true;
        }
      } catch (IllegalArgumentException error) {
        throw unwrapException(error);
      }
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      // Text lookup: a static method resolved by id receives a decoded table string, key2 and an
      // empty argument array, and its String result becomes the message.
      Object[] args = ArgumentPacker.pack(decodeString(-34602480 + -(char) -32147, -34602480 + -(char) -19470,
          (int) key), key2, new Object[]{});
      Method method = ArgumentPacker.resolveMethod(5964809245765406318L, key);
      String messageText;
      try {
        messageText = (String) method.invoke(null, args);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      String message = messageText;
      // The same static method supplies the title, the first button label and the second button
      // label, each from its own table entry, in that order.
      Object[] titleArgs = ArgumentPacker.pack(decodeString(-34602480 + -(char) -32146, 34602480 + (char) -24421,
          (int) key), key2, new Object[0]);
      Method titleMethod = ArgumentPacker.resolveMethod(5964809245765406318L, key);
      String titleText;
      try {
        titleText = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      String title = titleText;
      Object[] okArgs = ArgumentPacker.pack(decodeString(-34602480 + -(char) -32145, 34602480 + (char) -28592,
          (int) key), key2, new Object[0]);
      Method okMethod = ArgumentPacker.resolveMethod(5964809245765406318L, key);
      String okText;
      try {
        okText = (String) okMethod.invoke(null, okArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      String okButton = okText;
      Object[] cancelArgs = ArgumentPacker.pack(decodeString(-34602480 + -(char) -32144, 34602480 + (char) -20889,
          (int) key), key2, new Object[0]);
      Method cancelMethod = ArgumentPacker.resolveMethod(5964809245765406318L, key);
      String cancelText;
      try {
        cancelText = (String) cancelMethod.invoke(null, cancelArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      String cancelButton = cancelText;
      // The second button is the default, so pressing Enter does not confirm; show returns the
      // label of the chosen button, and equals compares it with the first label.
      return okButton.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{okButton, cancelButton}).defaultButton(cancelButton)
          .show(null, component));
    } catch (Throwable anyError) {
      throw rethrow(anyError);
    }
  }

  /**
   * Returns Options from the entity through a method on it, but only when the entity is a
   * ReflectiveProxy; otherwise it returns null while the guard is non-null.
   */
  @Nullable
  private static Options findOptions(Entity entity, long key) {
    try {
      long key1 = key ^ 0x6e938d03db9cL;
      // Splits key1 into the top 32 bits, bits 16 to 31 and bits 0 to 15, the three-part shape the
      // called method takes.
      int keyHigh = (int) (key1 >>> 32);
      int keyMid = (int) (key1 << 32 >>> 48);
      int keyLow = (int) (key1 << 48 >>> 48);
      String guard = GuardToken.get();
      Entity current;
      block1: {
        IllegalArgumentException error;
        try {
          current = entity;
          if (guard == null) {
            break block1;
          }
          // With a non-null guard a null entity or any other type gives null instead of a cast
          // failure.
          if (!(current instanceof ReflectiveProxy)) {
            return null;
          }
        } catch (IllegalArgumentException fault) {
          try {
            throw unwrapException(fault);
          } catch (IllegalArgumentException thrown) {
            error = thrown;
            throw unwrapException(error);
          }
        }
        try {
          current = entity;
          break block1;
        } catch (IllegalArgumentException fault) {
          error = fault;
        }
        throw unwrapException(error);
      }
      // With a null guard the cast is unconditional and throws ClassCastException for any other
      // non-null type.
      ReflectiveProxy proxy = (ReflectiveProxy) current;
      Object[] args = ArgumentPacker.pack(keyHigh, keyMid, (char) keyLow);
      Method method = ArgumentPacker.resolveMethod(-3294432035578596595L, key);
      try {
        return (Options) method.invoke(proxy, args);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
    } catch (Throwable anyError) {
      throw rethrow(anyError);
    }
  }

  // Throws for a null argument; the index tells which parameter was null.
  private static void reportNull(int index) {
    // Fixed key for every table lookup in this method, so the same index always decodes the same
    // text here.
    long key = 118448918412347L;
    String guard = GuardToken.get();
    String format;
    block1: {
      try {
        // Indexes 1 and 3 use one format string and every other index uses the other.
        switch (index) {
          case 1:
          case 3:
            break;
          default:
            format = decodeString(-1984661940 - -6582, -1984661940 - -27087, (int) key);
            break block1;
        }
      } catch (IllegalArgumentException error) {
        throw unwrapException(error);
      }
      format = decodeString(-1984661940 - -6583, -1984661940 - -15707, (int) key);
    }
    int size;
    block3: {
      IllegalArgumentException error;
      try {
        size = index;
        if (guard == null) {
          break block3;
        }
        // With a non-null guard the argument array has 2 slots for indexes 1 and 3 and 3 slots for
        // the others; with a null guard its length equals the index.
        switch (size) {
          case 1:
          case 3:
            size = 2;
            break block3;
          default:
            break;
        }
      } catch (IllegalArgumentException fault) {
        try {
          throw unwrapException(fault);
        } catch (IllegalArgumentException thrown) {
          error = thrown;
          throw unwrapException(error);
        }
      }
      try {
        size = 3;
        break block3;
      } catch (IllegalArgumentException fault) {
        error = fault;
      }
      throw unwrapException(error);
    }
    Object[] args;
    block5: {
      IllegalArgumentException error;
      block6: {
        IllegalArgumentException fault;
        block7: {
          block8: {
            IllegalArgumentException thrown;
            block9: {
              try {
                // A null guard leaves the array empty and skips all three fill steps; each step
                // below checks the index to pick its table entry.
                args = new Object[size];
                if (guard == null) {
                  break block5;
                }
                // First slot: indexes 1 and 3 share one entry, index 4 has its own and every other
                // index uses a third.
                switch (index) {
                  case 1:
                  case 3:
                    break block8;
                  case 4:
                    break block6;
                  default:
                    break;
                }
              } catch (IllegalArgumentException inner) {
                try {
                  throw unwrapException(inner);
                } catch (IllegalArgumentException nested) {
                  thrown = nested;
                  break block9;
                }
              }
              try {
                try {
                  args[0] = decodeString(-1984661940 - -6580, 1984661940 - 7997, (int) key);
                  if (guard == null) {
                    break block8;
                  }
                  break block5;
                } catch (IllegalArgumentException inner) {
                  thrown = inner;
                }
              } catch (IllegalArgumentException inner) {
                fault = inner;
                break block7;
              }
            }
            try {
              throw unwrapException(thrown);
            } catch (IllegalArgumentException inner) {
              fault = inner;
              break block7;
            }
          }
          try {
            try {
              args[0] = decodeString(-1984661940 - -6581, -1984661940 - -9939, (int) key);
              if (guard == null) {
                break block6;
              }
              break block5;
            } catch (IllegalArgumentException thrown) {
              fault = thrown;
            }
          } catch (IllegalArgumentException thrown) {
            error = thrown;
            throw unwrapException(error);
          }
        }
        try {
          throw unwrapException(fault);
        } catch (IllegalArgumentException thrown) {
          error = thrown;
          throw unwrapException(error);
        }
      }
      try {
        args[0] = decodeString(-1984661940 - -6594, 1984661940 - 24541, (int) key);
        break block5;
      } catch (IllegalArgumentException fault) {
        error = fault;
      }
      throw unwrapException(error);
    }
    block11: {
      IllegalArgumentException error;
      block12: {
        IllegalArgumentException fault;
        block13: {
          try {
            // Second slot: index 1, index 3 and the remaining indexes each take a different entry.
            switch (index) {
              case 1:
                break;
              case 3:
                break block12;
              default:
                args[1] = decodeString(-1984661940 - -6595, 1984661940 - 16611, (int) key);
                if (guard == null) {
                  break;
                }
                break block11;
            }
          } catch (IllegalArgumentException thrown) {
            try {
              throw unwrapException(thrown);
            } catch (IllegalArgumentException inner) {
              fault = inner;
              break block13;
            }
          }
          try {
            try {
              args[1] = decodeString(-1984661940 - -6592, -1984661940 - -17632, (int) key);
              if (guard == null) {
                break block12;
              }
              break block11;
            } catch (IllegalArgumentException thrown) {
              fault = thrown;
            }
          } catch (IllegalArgumentException thrown) {
            error = thrown;
            throw unwrapException(error);
          }
        }
        try {
          throw unwrapException(fault);
        } catch (IllegalArgumentException thrown) {
          error = thrown;
          throw unwrapException(error);
        }
      }
      try {
        args[1] = decodeString(-1984661940 - -6593, -1984661940 - -29323, (int) key);
        break block11;
      } catch (IllegalArgumentException fault) {
        error = fault;
      }
      throw unwrapException(error);
    }
    block15: {
      IllegalArgumentException error;
      block16: {
        IllegalArgumentException fault;
        block17: {
          block18: {
            IllegalArgumentException thrown;
            block19: {
              try {
                // Third slot: indexes 1 and 3 leave it unset because their arrays have only two
                // slots; index 2, index 4 and the rest each get their own entry.
                switch (index) {
                  case 1:
                  case 3:
                    break;
                  case 2:
                    break block18;
                  case 4:
                    break block16;
                  default:
                    args[2] = decodeString(-1984661940 - -6590, 1984661940 - (char) -31614, (int) key);
                    if (guard == null) {
                      break;
                    }
                    break block15;
                }
              } catch (IllegalArgumentException inner) {
                try {
                  throw unwrapException(inner);
                } catch (IllegalArgumentException nested) {
                  thrown = nested;
                  break block19;
                }
              }
              try {
                try {
                  if (guard == null) {
                    break block18;
                  }
                  break block15;
                } catch (IllegalArgumentException inner) {
                  thrown = inner;
                }
              } catch (IllegalArgumentException inner) {
                fault = inner;
                break block17;
              }
            }
            try {
              throw unwrapException(thrown);
            } catch (IllegalArgumentException inner) {
              fault = inner;
              break block17;
            }
          }
          try {
            try {
              args[2] = decodeString(-1984661940 - -6591, -1984661940 - -7736, (int) key);
              if (guard == null) {
                break block16;
              }
              break block15;
            } catch (IllegalArgumentException thrown) {
              fault = thrown;
            }
          } catch (IllegalArgumentException thrown) {
            error = thrown;
            throw unwrapException(error);
          }
        }
        try {
          throw unwrapException(fault);
        } catch (IllegalArgumentException thrown) {
          error = thrown;
          throw unwrapException(error);
        }
      }
      try {
        args[2] = decodeString(-1984661940 - -6588, 1984661940 - 13864, (int) key);
        break block15;
      } catch (IllegalArgumentException fault) {
        error = fault;
      }
      throw unwrapException(error);
    }
    RuntimeException exception;
    block21: {
      String message;
      try {
        // The format receives the filled array as its varargs, so each slot fills one placeholder
        // in order.
        message = String.format(format, args);
        // Indexes 1 and 3 raise IllegalStateException and every other index raises
        // IllegalArgumentException, both carrying the formatted message.
        switch (index) {
          case 1:
          case 3:
            break;
          default:
            exception = new IllegalArgumentException(message);
            break block21;
        }
      } catch (IllegalArgumentException fault) {
        throw unwrapException(fault);
      }
      exception = new IllegalStateException(message);
    }
    throw exception;
  }

  /**
   * Identity helper; callers write throw with its result so the compiler sees an
   * IllegalArgumentException leaving that point.
   */
  private static IllegalArgumentException unwrapException(IllegalArgumentException exception) {
    return exception;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int id, int salt, int key) {
    // Mixes id and key with a constant and keeps 16 bits; the result must fall within the 15 table
    // slots, otherwise the array access throws.
    int idx = (id ^ key ^ 11325) & 65535;
    // The cache is keyed only by index, so the salt and key of the first call for an index fix the
    // text every later call for that index receives.
    if (decodedStrings[idx] == null) {
      char[] encoded = strings[idx].toCharArray();
      int shift;
      // The low byte of the first encoded character picks one of 256 shift values, which the two
      // running keys start from.
      switch(encoded[0] & 255) {
          case 0:{
              shift = 34;
              break;
          }
          case 1:{
              shift = 48;
              break;
          }
          case 2:{
              shift = 159;
              break;
          }
          case 3:{
              shift = 9;
              break;
          }
          case 4:{
              shift = 74;
              break;
          }
          case 5:{
              shift = 112;
              break;
          }
          case 6:{
              shift = 205;
              break;
          }
          case 7:{
              shift = 192;
              break;
          }
          case 8:{
              shift = 95;
              break;
          }
          case 9:{
              shift = 116;
              break;
          }
          case 10:{
              shift = 179;
              break;
          }
          case 11:{
              shift = 240;
              break;
          }
          case 12:{
              shift = 222;
              break;
          }
          case 13:{
              shift = 97;
              break;
          }
          case 14:{
              shift = 21;
              break;
          }
          case 15:{
              shift = 164;
              break;
          }
          case 16:{
              shift = 86;
              break;
          }
          case 17:{
              shift = 110;
              break;
          }
          case 18:{
              shift = 20;
              break;
          }
          case 19:{
              shift = 104;
              break;
          }
          case 20:{
              shift = 203;
              break;
          }
          case 21:{
              shift = 5;
              break;
          }
          case 22:{
              shift = 41;
              break;
          }
          case 23:{
              shift = 99;
              break;
          }
          case 24:{
              shift = 77;
              break;
          }
          case 25:{
              shift = 141;
              break;
          }
          case 26:{
              shift = 1;
              break;
          }
          case 27:{
              shift = 111;
              break;
          }
          case 28:{
              shift = 206;
              break;
          }
          case 29:{
              shift = 66;
              break;
          }
          case 30:{
              shift = 101;
              break;
          }
          case 31:{
              shift = 216;
              break;
          }
          case 32:{
              shift = 70;
              break;
          }
          case 33:{
              shift = 107;
              break;
          }
          case 34:{
              shift = 153;
              break;
          }
          case 35:{
              shift = 45;
              break;
          }
          case 36:{
              shift = 174;
              break;
          }
          case 37:{
              shift = 134;
              break;
          }
          case 38:{
              shift = 117;
              break;
          }
          case 39:{
              shift = 231;
              break;
          }
          case 40:{
              shift = 247;
              break;
          }
          case 41:{
              shift = 221;
              break;
          }
          case 42:{
              shift = 68;
              break;
          }
          case 43:{
              shift = 11;
              break;
          }
          case 44:{
              shift = 158;
              break;
          }
          case 45:{
              shift = 18;
              break;
          }
          case 46:{
              shift = 33;
              break;
          }
          case 47:{
              shift = 170;
              break;
          }
          case 48:{
              shift = 151;
              break;
          }
          case 49:{
              shift = 24;
              break;
          }
          case 50:{
              shift = 229;
              break;
          }
          case 51:{
              shift = 92;
              break;
          }
          case 52:{
              shift = 26;
              break;
          }
          case 53:{
              shift = 7;
              break;
          }
          case 54:{
              shift = 135;
              break;
          }
          case 55:{
              shift = 115;
              break;
          }
          case 56:{
              shift = 23;
              break;
          }
          case 57:{
              shift = 63;
              break;
          }
          case 58:{
              shift = 225;
              break;
          }
          case 59:{
              shift = 189;
              break;
          }
          case 60:{
              shift = 162;
              break;
          }
          case 61:{
              shift = 202;
              break;
          }
          case 62:{
              shift = 241;
              break;
          }
          case 63:{
              shift = 35;
              break;
          }
          case 64:{
              shift = 138;
              break;
          }
          case 65:{
              shift = 236;
              break;
          }
          case 66:{
              shift = 60;
              break;
          }
          case 67:{
              shift = 155;
              break;
          }
          case 68:{
              shift = 80;
              break;
          }
          case 69:{
              shift = 142;
              break;
          }
          case 70:{
              shift = 121;
              break;
          }
          case 71:{
              shift = 108;
              break;
          }
          case 72:{
              shift = 183;
              break;
          }
          case 73:{
              shift = 233;
              break;
          }
          case 74:{
              shift = 198;
              break;
          }
          case 75:{
              shift = 224;
              break;
          }
          case 76:{
              shift = 200;
              break;
          }
          case 77:{
              shift = 123;
              break;
          }
          case 78:{
              shift = 143;
              break;
          }
          case 79:{
              shift = 254;
              break;
          }
          case 80:{
              shift = 72;
              break;
          }
          case 81:{
              shift = 156;
              break;
          }
          case 82:{
              shift = 37;
              break;
          }
          case 83:{
              shift = 191;
              break;
          }
          case 84:{
              shift = 67;
              break;
          }
          case 85:{
              shift = 157;
              break;
          }
          case 86:{
              shift = 113;
              break;
          }
          case 87:{
              shift = 139;
              break;
          }
          case 88:{
              shift = 114;
              break;
          }
          case 89:{
              shift = 234;
              break;
          }
          case 90:{
              shift = 87;
              break;
          }
          case 91:{
              shift = 209;
              break;
          }
          case 92:{
              shift = 98;
              break;
          }
          case 93:{
              shift = 61;
              break;
          }
          case 94:{
              shift = 118;
              break;
          }
          case 95:{
              shift = 173;
              break;
          }
          case 96:{
              shift = 246;
              break;
          }
          case 97:{
              shift = 171;
              break;
          }
          case 98:{
              shift = 75;
              break;
          }
          case 99:{
              shift = 16;
              break;
          }
          case 100:{
              shift = 211;
              break;
          }
          case 101:{
              shift = 190;
              break;
          }
          case 102:{
              shift = 65;
              break;
          }
          case 103:{
              shift = 3;
              break;
          }
          case 104:{
              shift = 51;
              break;
          }
          case 105:{
              shift = 249;
              break;
          }
          case 106:{
              shift = 57;
              break;
          }
          case 107:{
              shift = 55;
              break;
          }
          case 108:{
              shift = 152;
              break;
          }
          case 109:{
              shift = 219;
              break;
          }
          case 110:{
              shift = 0;
              break;
          }
          case 111:{
              shift = 120;
              break;
          }
          case 112:{
              shift = 50;
              break;
          }
          case 113:{
              shift = 251;
              break;
          }
          case 114:{
              shift = 248;
              break;
          }
          case 115:{
              shift = 130;
              break;
          }
          case 116:{
              shift = 31;
              break;
          }
          case 117:{
              shift = 119;
              break;
          }
          case 118:{
              shift = 195;
              break;
          }
          case 119:{
              shift = 4;
              break;
          }
          case 120:{
              shift = 253;
              break;
          }
          case 121:{
              shift = 103;
              break;
          }
          case 122:{
              shift = 186;
              break;
          }
          case 123:{
              shift = 166;
              break;
          }
          case 124:{
              shift = 64;
              break;
          }
          case 125:{
              shift = 255;
              break;
          }
          case 126:{
              shift = 215;
              break;
          }
          case 127:{
              shift = 226;
              break;
          }
          case 128:{
              shift = 163;
              break;
          }
          case 129:{
              shift = 27;
              break;
          }
          case 130:{
              shift = 109;
              break;
          }
          case 131:{
              shift = 122;
              break;
          }
          case 132:{
              shift = 62;
              break;
          }
          case 133:{
              shift = 180;
              break;
          }
          case 134:{
              shift = 69;
              break;
          }
          case 135:{
              shift = 126;
              break;
          }
          case 136:{
              shift = 44;
              break;
          }
          case 137:{
              shift = 250;
              break;
          }
          case 138:{
              shift = 127;
              break;
          }
          case 139:{
              shift = 145;
              break;
          }
          case 140:{
              shift = 213;
              break;
          }
          case 141:{
              shift = 15;
              break;
          }
          case 142:{
              shift = 244;
              break;
          }
          case 143:{
              shift = 32;
              break;
          }
          case 144:{
              shift = 131;
              break;
          }
          case 145:{
              shift = 227;
              break;
          }
          case 146:{
              shift = 194;
              break;
          }
          case 147:{
              shift = 176;
              break;
          }
          case 148:{
              shift = 243;
              break;
          }
          case 149:{
              shift = 196;
              break;
          }
          case 150:{
              shift = 52;
              break;
          }
          case 151:{
              shift = 235;
              break;
          }
          case 152:{
              shift = 177;
              break;
          }
          case 153:{
              shift = 40;
              break;
          }
          case 154:{
              shift = 185;
              break;
          }
          case 155:{
              shift = 90;
              break;
          }
          case 156:{
              shift = 217;
              break;
          }
          case 157:{
              shift = 214;
              break;
          }
          case 158:{
              shift = 136;
              break;
          }
          case 159:{
              shift = 105;
              break;
          }
          case 160:{
              shift = 187;
              break;
          }
          case 161:{
              shift = 210;
              break;
          }
          case 162:{
              shift = 79;
              break;
          }
          case 163:{
              shift = 6;
              break;
          }
          case 164:{
              shift = 78;
              break;
          }
          case 165:{
              shift = 89;
              break;
          }
          case 166:{
              shift = 22;
              break;
          }
          case 167:{
              shift = 129;
              break;
          }
          case 168:{
              shift = 149;
              break;
          }
          case 169:{
              shift = 169;
              break;
          }
          case 170:{
              shift = 73;
              break;
          }
          case 171:{
              shift = 102;
              break;
          }
          case 172:{
              shift = 148;
              break;
          }
          case 173:{
              shift = 76;
              break;
          }
          case 174:{
              shift = 56;
              break;
          }
          case 175:{
              shift = 228;
              break;
          }
          case 176:{
              shift = 25;
              break;
          }
          case 177:{
              shift = 59;
              break;
          }
          case 178:{
              shift = 83;
              break;
          }
          case 179:{
              shift = 84;
              break;
          }
          case 180:{
              shift = 199;
              break;
          }
          case 181:{
              shift = 160;
              break;
          }
          case 182:{
              shift = 182;
              break;
          }
          case 183:{
              shift = 29;
              break;
          }
          case 184:{
              shift = 154;
              break;
          }
          case 185:{
              shift = 201;
              break;
          }
          case 186:{
              shift = 197;
              break;
          }
          case 187:{
              shift = 2;
              break;
          }
          case 188:{
              shift = 17;
              break;
          }
          case 189:{
              shift = 178;
              break;
          }
          case 190:{
              shift = 220;
              break;
          }
          case 191:{
              shift = 30;
              break;
          }
          case 192:{
              shift = 10;
              break;
          }
          case 193:{
              shift = 208;
              break;
          }
          case 194:{
              shift = 242;
              break;
          }
          case 195:{
              shift = 140;
              break;
          }
          case 196:{
              shift = 19;
              break;
          }
          case 197:{
              shift = 8;
              break;
          }
          case 198:{
              shift = 85;
              break;
          }
          case 199:{
              shift = 167;
              break;
          }
          case 200:{
              shift = 144;
              break;
          }
          case 201:{
              shift = 188;
              break;
          }
          case 202:{
              shift = 232;
              break;
          }
          case 203:{
              shift = 207;
              break;
          }
          case 204:{
              shift = 212;
              break;
          }
          case 205:{
              shift = 146;
              break;
          }
          case 206:{
              shift = 133;
              break;
          }
          case 207:{
              shift = 150;
              break;
          }
          case 208:{
              shift = 47;
              break;
          }
          case 209:{
              shift = 81;
              break;
          }
          case 210:{
              shift = 88;
              break;
          }
          case 211:{
              shift = 147;
              break;
          }
          case 212:{
              shift = 82;
              break;
          }
          case 213:{
              shift = 54;
              break;
          }
          case 214:{
              shift = 184;
              break;
          }
          case 215:{
              shift = 13;
              break;
          }
          case 216:{
              shift = 252;
              break;
          }
          case 217:{
              shift = 165;
              break;
          }
          case 218:{
              shift = 204;
              break;
          }
          case 219:{
              shift = 96;
              break;
          }
          case 220:{
              shift = 100;
              break;
          }
          case 221:{
              shift = 125;
              break;
          }
          case 222:{
              shift = 71;
              break;
          }
          case 223:{
              shift = 168;
              break;
          }
          case 224:{
              shift = 245;
              break;
          }
          case 225:{
              shift = 193;
              break;
          }
          case 226:{
              shift = 91;
              break;
          }
          case 227:{
              shift = 36;
              break;
          }
          case 228:{
              shift = 230;
              break;
          }
          case 229:{
              shift = 106;
              break;
          }
          case 230:{
              shift = 12;
              break;
          }
          case 231:{
              shift = 181;
              break;
          }
          case 232:{
              shift = 161;
              break;
          }
          case 233:{
              shift = 172;
              break;
          }
          case 234:{
              shift = 46;
              break;
          }
          case 235:{
              shift = 94;
              break;
          }
          case 236:{
              shift = 223;
              break;
          }
          case 237:{
              shift = 39;
              break;
          }
          case 238:{
              shift = 238;
              break;
          }
          case 239:{
              shift = 42;
              break;
          }
          case 240:{
              shift = 38;
              break;
          }
          case 241:{
              shift = 28;
              break;
          }
          case 242:{
              shift = 124;
              break;
          }
          case 243:{
              shift = 175;
              break;
          }
          case 244:{
              shift = 128;
              break;
          }
          case 245:{
              shift = 14;
              break;
          }
          case 246:{
              shift = 49;
              break;
          }
          case 247:{
              shift = 43;
              break;
          }
          case 248:{
              shift = 218;
              break;
          }
          case 249:{
              shift = 239;
              break;
          }
          case 250:{
              shift = 58;
              break;
          }
          case 251:{
              shift = 137;
              break;
          }
          case 252:{
              shift = 93;
              break;
          }
          case 253:{
              shift = 237;
              break;
          }
          case 254:{
              shift = 53;
              break;
          }
          case 255:
          default:{
              shift = 132;
          }
      }
      final int shiftKey = shift;
      // The low byte of salt XOR key, minus the shift and wrapped into 0 to 255; with a low byte
      // of 52 and a shift of 100, 52 minus 100 gives -48 and then 208.
      int stage1 = (salt ^ key) & 0xff;
      stage1 -= shiftKey;
      stage1 = stage1 < 0 ? stage1 + 256 : stage1;
      // The next byte up, bits 8 to 15 of salt XOR key, gets the same shift and wrap as the first
      // key.
      int stage2 = ((salt ^ key) & 0xffff) >>> 8;
      stage2 -= shiftKey;
      stage2 = stage2 < 0 ? stage2 + 256 : stage2;
      // Even positions use the first running key and odd positions the second, so the two halves
      // are unmasked by independent key streams.
      for (int i = 0; i < encoded.length; ++i) {
        if (i % 2 == 0) {
          encoded[i] = (char) (encoded[i] ^ stage1);
          // After each character its key is rotated by 5 bits and mixed with the unmasked
          // character, so each position depends on all earlier ones; a key of 52 becomes 1670
          // before that mix and the mask to 8 bits.
          stage1 = (stage1 << 5 | stage1 >>> 3);
          stage1 = (stage1 ^ encoded[i]) & 0xff;
        } else {
          encoded[i] = (char) (encoded[i] ^ stage2);
          stage2 = (stage2 << 5 | stage2 >>> 3);
          stage2 = (stage2 ^ encoded[i]) & 0xff;
        }
      }
      // The result is interned and cached, so later calls with the same index return the same
      // instance without decoding again.
      decodedStrings[idx] = new String(encoded).intern();
    }

    return decodedStrings[idx];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets T be inferred as an unchecked type at call sites, so checked
    // throwables pass out without a throws clause; the return type lets callers write throw
    // rethrow for flow analysis.
    throw (T) thrown;
  }
}
