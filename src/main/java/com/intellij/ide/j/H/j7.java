/*
 * Handles the result of a license request. J(Application) may first retry fetching a license from
 * serverUrl when old-ticket reuse is allowed. It then picks an error message from the type of the
 * earlier error and either applies and announces the new license or hands the failure to a display
 * step on the owner's H field. Nearly every step is a reflective call whose Method or Field
 * ArgumentPacker looks up from a numeric id and a long key, and extra key values derived by XOR
 * travel with the arguments. The retry result goes into newLicenseRef, which J(int, int, char)
 * later reads to pass two values taken from that license to a finishing method. The owner jT
 * supplies the request, check, store, apply and finish methods, and a(...) supplies lazily decoded
 * strings for the text lookup calls.
 */
package com.intellij.ide.j.H;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * Callback that may retry the request for a new license when reuse of the old ticket is allowed,
 * then reports the outcome.
 */
class j7 implements com.intellij.ide.j.j.z {
  /**
   * Holds the error from the earlier attempt. J(Application) reads it as a C and branches on its
   * concrete subtype. A null error leads to clearing matching notifications rather than posting
   * one.
   */
  final Ref errorRef;
  /**
   * When false, no retry runs and newLicenseRef is left untouched. On the flagged path the license
   * used later is then whatever that ref already holds.
   */
  final boolean allowOldTicketReuse;
  /**
   * Passed only to the owner's request method during the retry and read nowhere else here.
   */
  final String serverUrl;
  /**
   * Shared result slot. J(Application) overwrites it with the retry outcome, null included, and
   * J(int, int, char) reads it. That method therefore sees a license only after a retry stored
   * one, or if the ref already held one.
   */
  final Ref newLicenseRef;

  /**
   * Stores the owner first so each later reflective call on this$0 has its target. The refs are
   * assigned directly, so writes to newLicenseRef reach whoever holds the same Ref.
   */
  j7(jT owner, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
    this.this$0 = owner;
    this.errorRef = errorRef;
    this.allowOldTicketReuse = allowOldTicketReuse;
    this.serverUrl = serverUrl;
    this.newLicenseRef = newLicenseRef;
  }

  /**
   * Owner whose fields and methods the callbacks reach through ArgumentPacker. It is the receiver
   * of the request, check, store, apply and finish calls.
   */
  final jT this$0;

  /**
   * Handles the outcome on the given application. It retries if allowed, picks a message, lets the
   * owner check and store the license, and posts or clears notifications. It then shows failures
   * and finishes with the license's values. Any throwable, checked or not, leaves through rethrow
   * unchanged, after the reflective wrapper has been peeled off.
   */
  @Override
  public void J(Application application) {
    try {
      // Base key that every ArgumentPacker lookup in this method receives. Each derived key below
      // is this value XORed with a fixed constant and is sent with one kind of call, so changing
      // the base or a constant breaks that pairing.
      long key = 80772555954833L;
      long requestKey = key ^ 0xef3d7c0e342L;
      long messageKey = key ^ 0x761588f483e8L;
      long bundleKey = key ^ 0x5b0a4e2851d0L;
      long detailKey = key ^ 0x1a8549adb6fcL;
      long detailMessageKey = key ^ 0x76a055eaa181L;
      long checkKey = key ^ 0x46e91c0629dL;
      long storeKey = key ^ 0x4b24bc4182ecL;
      long handlerKey = key ^ 0x7bbca1ee9f64L;
      long applyKey = key ^ 0x4d7a671c4d74L;
      long notifyKey = key ^ 0x5925db5e8582L;
      long expireKey = key ^ 0x23b205daac79L;
      long stateKey = key ^ 0x4d90d2a5f874L;
      // Splits the state key into the same three parts that J(int, int, char) reassembles: the
      // high 32 bits, bits 16 to 31, and the low 16 bits. For example, 0x0000_0001_0002_0003
      // splits into 1, 2 and 3.
      int stateKeyHigh = (int) (stateKey >>> 32);
      int stateKeyMid = (int) (stateKey << 32 >>> 48);
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      // Split the same way as the state key, for the source lookup further down.
      long sourceKey = key ^ 0xd2f1ccb3f51L;
      int sourceKeyHigh = (int) (sourceKey >>> 32);
      int sourceKeyMid = (int) (sourceKey << 32 >>> 48);
      int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
      long showKey = key ^ 0x2ef63857c747L;
      long firstValueKey = key ^ 0x63cef5657c36L;
      long secondValueKey = key ^ 0x5f7fb6966691L;
      long finishKey = key ^ 0x505109713c69L;

      // Reads a field of the owner and invokes a method on it with false before anything else.
      // This step runs on every call, including ones that later return early.
      Object ownerField = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(6381191786341580363L, key).get(this$0);
      Object[] ownerFieldArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(false);
      Method ownerFieldMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6624334701334100796L, key);
      try {
        ownerFieldMethod.invoke(ownerField, ownerFieldArgs);
      }
      catch (InvocationTargetException invocation) {
        // Unwraps the reflective wrapper so the outer catch rethrows the callee's own exception.
        // Each reflective call below does the same.
        throw invocation.getTargetException();
      }

      // flow flag; the steps below take different paths when it is null
      String guard = H.j();
      // A null error, or one of an unlisted type, fails every instanceof test below, so it gets no
      // message of its own.
      C error = (C) errorRef.get();
      String message = null;
      // With the flow flag null, the retry depends only on allowOldTicketReuse. With the flag set,
      // the error must also be an e or a u, so for example a W error with reuse allowed skips the
      // retry.
      boolean retry = allowOldTicketReuse;
      if (guard != null) {
        retry = retry && (error instanceof e || error instanceof u);
      }
      if (retry) {
        JB license = null;
        String errorText = null;
        try {
          // Asks the owner for a new license from serverUrl. A null result counts as no license,
          // just as a failure does.
          Object[] requestArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(serverUrl, requestKey);
          Method requestMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6392156054692912621L, key);
          try {
            // The result is cast to JB, so the owner's request method must return that type or
            // null.
            license = (JB) requestMethod.invoke(this$0, requestArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        catch (O failure) {
          Object[] textArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
          Method textMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6422622588157913762L, key);
          try {
            errorText = (String) textMethod.invoke(failure, textArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        catch (N failure) {
          errorText = failure.getMessage();
        }
        // Written even when null, so a license left from an earlier run is replaced by the failed
        // result.
        newLicenseRef.set(license);
        // A failure message is built here only when no license came back and either the flag is
        // null or the error is an e. A u error with the flag set gets its message in the type
        // branch below instead.
        if (license == null && (guard == null || error instanceof e)) {
          Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(error, errorText, messageKey);
          Method messageMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6391848839075838871L, key);
          try {
            // Static formatter taking the earlier error and the retry's error text. That text is
            // null when the request returned null without throwing.
            message = (String) messageMethod.invoke(null, messageArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
      }

      Object licenseValue = message;
      // With the flag set and no message from the retry, the error type chooses the message. An e
      // error gets the formatter with no text. W and S first look up a text from a decoded string.
      // A u error combines its own message with a detail read from it.
      if (guard != null) {
        if (message == null) {
          if (error instanceof e) {
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(error, null, messageKey);
            Method messageMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6391848839075838871L, key);
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          else if (error instanceof W) {
            // The decoded string, the derived key and an empty argument array go to a static text
            // lookup whose result becomes the second formatter argument. The W and S cases differ
            // only in the id and seed given to a(...).
            Object[] textArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1401007230 - -(char) -23108,
                                                                     1401007230 - 19174, (int) key), bundleKey, new Object[0]);
            Method textMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6613650729909225313L, key);
            Object text;
            try {
              text = textMethod.invoke(null, textArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(error, text, messageKey);
            Method messageMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6391848839075838871L, key);
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          else if (error instanceof S) {
            Object[] textArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1401007230 - -(char) -23107,
                                                                     -1401007230 - -12073, (int) key), bundleKey, new Object[0]);
            Method textMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6613650729909225313L, key);
            Object text;
            try {
              text = textMethod.invoke(null, textArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(error, text, messageKey);
            Method messageMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6391848839075838871L, key);
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          else if (error instanceof u) {
            // Unlike the other cases, u uses a different formatter. It takes the error's message
            // and a detail read from the error, not the error object.
            u detailedError = (u) error;
            String detailText = detailedError.getMessage();
            Object[] detailArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(detailKey);
            // The detail comes from a reflective method on the error that receives its own derived
            // key. It is passed after the key in the formatter call.
            Method detailMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6391325489230372230L, key);
            Object detail;
            try {
              detail = detailMethod.invoke(detailedError, detailArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(detailText, detailMessageKey, detail);
            Method messageMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6422199139670670359L, key);
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
        }
        // Takes whatever newLicenseRef now holds, which is the retry's result when a retry ran.
        // The message stays in message for the notification and display steps.
        licenseValue = newLicenseRef.get();
      }
      JB license = (JB) licenseValue;

      // Stays true when the flag is null, so on that path the check and store steps are skipped
      // and the handler step runs.
      boolean proceed = true;
      if (guard != null) {
        Object[] checkArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(checkKey);
        Method checkMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6422382790009402108L, key);
        try {
          // The owner's check decides whether the license is stored and whether the notify,
          // display and early-return steps run. When it returns false, control falls straight to
          // the finishing step at the end.
          proceed = (Boolean) checkMethod.invoke(this$0, checkArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        if (proceed) {
          // The stored value may be null when no license was obtained.
          Object[] storeArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(license, storeKey);
          Method storeMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6562076476398442955L, key);
          try {
            storeMethod.invoke(this$0, storeArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
      }
      if (proceed) {
        // The same owner field is read again further down as an H. Here a method is invoked on it
        // before the title text is looked up.
        Object handler = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(6381587670280597274L, key).get(this$0);
        Object[] handlerArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(handlerKey);
        Method handlerMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6588853595277901286L, key);
        try {
          handlerMethod.invoke(handler, handlerArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        // Fetches the title once. The error notification, the notification-clearing predicate and
        // the display pair all share it.
        Object[] titleArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1401007230 - -(char) -23110,
                                                                  1401007230 - 30789, (int) key), bundleKey, new Object[0]);
        Method titleMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6613650729909225313L, key);
        String title;
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }

        // Runs when a license is at hand, or on the null-flag path regardless of license. The
        // apply step runs only on the flagged path.
        if (guard == null || license != null) {
          if (guard != null) {
            // Applies the license on the owner before the notification step. Unlike the store
            // call, the key comes first in the arguments here.
            Object[] applyArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(applyKey, license);
            Method applyMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6393399461039406710L, key);
            try {
              applyMethod.invoke(this$0, applyArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          // The same ERROR type is used both to post a notification and to match old ones to
          // expire, so the two stay in step.
          NotificationType type = NotificationType.ERROR;
          // A message is posted only on the flagged path and never for a u error. The else branch
          // runs only when there was no error at all, and then clears matching notifications
          // instead.
          if (guard != null && message != null && !(error instanceof u)) {
            Object[] notifyArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(title, message, notifyKey, type);
            Method notifyMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6357010052593615028L, key);
            try {
              notifyMethod.invoke(null, notifyArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          else if (error == null) {
            // The predicate passes type and title to the static J below. Only notifications of the
            // same type whose title matches are selected by the expire call.
            Object[] expireArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(expireKey,
                                                                     (Predicate<Notification>) notification -> J(type, title, notification));
            Method expireMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6395951316695138049L, key);
            try {
              expireMethod.invoke(null, expireArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
        }

        // Failures are shown when no license is at hand, or on the null-flag path in every case.
        // With the flag set, a Q-typed state field gets the first chance, and a true answer from
        // it ends the method without showing anything.
        if (guard == null || license == null) {
          if (guard != null &&
              com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(6381387174278534937L, key).get(this$0) instanceof com.intellij.ide.j.Q) {
            com.intellij.ide.j.Q state = (com.intellij.ide.j.Q) com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(6381387174278534937L,
                                                                                                  key).get(this$0);
            // Passes the three parts of the state key split above, in int, int, char order.
            Object[] stateArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(stateKeyHigh, stateKeyMid, (char) stateKeyLow);
            Method stateMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6422281680312004948L, key);
            boolean handled;
            try {
              // The result must be a Boolean. Unboxing a null result would throw and leave through
              // the outer catch.
              handled = (Boolean) stateMethod.invoke(state, stateArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            // Returning here skips the display step and also the finishing step at the end of the
            // method.
            if (handled) return;
          }
          // H here is the same owner field the handler step used. The source comes from a method
          // on the state field, called with the split source key.
          H h = (H) com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(6381587670280597274L, key).get(this$0);
          Object stateHolder = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(6381387174278534937L, key).get(this$0);
          Object[] sourceArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(sourceKeyHigh, sourceKeyMid, (char) sourceKeyLow);
          Method sourceMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6568895024115703622L, key);
          com.intellij.ide.j.U source;
          try {
            source = (com.intellij.ide.j.U) sourceMethod.invoke(stateHolder, sourceArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          // The title and message travel as a pair only when a message exists. A null pair gives
          // the display step no text.
          com.jetbrains.J.J.l titleAndMessage = message != null ? new com.jetbrains.J.J.l<>(title, message) : null;
          Object[] showArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(showKey, application, source, titleAndMessage);
          Method showMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6383579628838036081L, key);
          try {
            // The display runs on the given application with the source from the state field and
            // the optional title and message pair.
            showMethod.invoke(h, showArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        // With the flag set the method ends here. The finishing step below therefore runs on that
        // path only when the owner's check returned false.
        if (guard != null) return;
      }

      // Without a license there is nothing to finish. Otherwise two values are read from the
      // license and handed, together with a derived key, to a finishing method on the owner.
      if (license == null) return;
      Object[] firstArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(firstValueKey);
      Method firstMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6391883731123883122L, key);
      Object first;
      try {
        first = firstMethod.invoke(license, firstArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] secondArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(secondValueKey);
      Method secondMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6392659527830248120L, key);
      Object second;
      try {
        second = secondMethod.invoke(license, secondArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // The key sits between the two values in the argument list, the same layout that J(int, int,
      // char) uses for its finishing call.
      Object[] finishArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(first, finishKey, second);
      Method finishMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6393559319769614977L, key);
      try {
        finishMethod.invoke(this$0, finishArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Matches a notification against the given type and title. A differing type rejects it before
   * any reflective call; otherwise a static two-argument comparison of the titles decides. The
   * expire predicate in J(Application) uses it to pick notifications to remove.
   */
  private static boolean J(NotificationType type, String title, Notification notification) {
    try {
      long key = 126791171665748L;
      if (type != notification.getType()) {
        return false;
      }
      Object[] matchArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(title, notification.getTitle());
      Method matchMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(7985376617690592657L, key);
      try {
        return (Boolean) matchMethod.invoke(null, matchArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Strings prepared by the static block. a(...) applies a second, seed-dependent step to one of
   * them and caches the outcome in b.
   */
  private static final String[] a;
  static {
    // Room for three strings, matching b. An index from a(...) outside 0 to 2 fails with
    // ArrayIndexOutOfBoundsException.
    String[] values = new String[3];
    int valueIndex = 0;
    String packedString = "";
    int totalLength = packedString.length();
    // Holds the length of the chunk to read next. Each later length is the char that follows a
    // chunk, which the pre-increment of decodePosition then skips.
    char delimiter = 'P';
    int decodePosition = -1;
    while (true) {
      // Cuts the next chunk of delimiter chars, starting just after the current length char.
      // decodePosition starts at -1, so the first chunk begins at index 0.
      char[] chars = packedString.substring(++decodePosition, decodePosition + delimiter).toCharArray();
      int charIndex = 0;
      // the first char of a chunk is always decoded, then the rest
      do {
        int mask;
        // The mask repeats every seven chars and is combined with 54 before use. For example, the
        // chars at positions 0, 7 and 14 of a chunk are all XORed with 54 ^ 9, which is 63.
        switch (charIndex % 7) {
          case 0:
            mask = 9;
            break;
          case 1:
            mask = 72;
            break;
          case 2:
            mask = 123;
            break;
          case 3:
            mask = 68;
            break;
          case 4:
            mask = 51;
            break;
          case 5:
            mask = 35;
            break;
          default:
            mask = 78;
        }
        chars[charIndex] = (char)(chars[charIndex] ^ (54 ^ mask));
        charIndex++;
      } while (charIndex < chars.length);
      // Interning makes every later use of this string share one instance.
      values[valueIndex++] = new String(chars).intern();
      // Advances past the chunk. If the new position is still inside the packed string, the char
      // there becomes the next chunk length; otherwise all chunks have been read.
      if ((decodePosition += delimiter) < totalLength) {
        delimiter = packedString.charAt(decodePosition);
      }
      else {
        break;
      }
    }
    a = values;
    // The cache starts empty and a(...) fills it slot by slot.
    b = new String[3];
  }

  /**
   * Cache of finished strings, indexed like a. A null slot means that string has not been
   * requested yet.
   */
  private static final String[] b;

  /**
   * Returns the string selected by id and salt, decoding it on first use and caching it in b. The
   * index is the low 16 bits of id ^ salt ^ 0xffffa3af. The seed matters only on the first call
   * for an index; a later call with another seed returns the cached result unchanged.
   */
  private static String a(int id, int seed, int salt) {
    int index = (id ^ salt ^ 0xffffa3af) & 0xffff;

    if (b[index] == null) {
      String s = a[index];
      int keyRotation;
      // The first char's low byte, read from the stored string before any decoding, picks a
      // rotation value from this table.
      switch (s.toCharArray()[0] & 255) {
        case 0:
          keyRotation = 193;
          break;
        case 1:
          keyRotation = 130;
          break;
        case 2:
          keyRotation = 4;
          break;
        case 3:
          keyRotation = 143;
          break;
        case 4:
          keyRotation = 198;
          break;
        case 5:
          keyRotation = 34;
          break;
        case 6:
          keyRotation = 205;
          break;
        case 7:
          keyRotation = 220;
          break;
        case 8:
          keyRotation = 139;
          break;
        case 9:
          keyRotation = 162;
          break;
        case 10:
          keyRotation = 104;
          break;
        case 11:
          keyRotation = 203;
          break;
        case 12:
          keyRotation = 252;
          break;
        case 13:
          keyRotation = 75;
          break;
        case 14:
          keyRotation = 145;
          break;
        case 15:
          keyRotation = 248;
          break;
        case 16:
          keyRotation = 16;
          break;
        case 17:
          keyRotation = 52;
          break;
        case 18:
          keyRotation = 39;
          break;
        case 19:
          keyRotation = 191;
          break;
        case 20:
          keyRotation = 72;
          break;
        case 21:
          keyRotation = 103;
          break;
        case 22:
          keyRotation = 189;
          break;
        case 23:
          keyRotation = 175;
          break;
        case 24:
          keyRotation = 221;
          break;
        case 25:
          keyRotation = 112;
          break;
        case 26:
          keyRotation = 224;
          break;
        case 27:
          keyRotation = 78;
          break;
        case 28:
          keyRotation = 122;
          break;
        case 29:
          keyRotation = 100;
          break;
        case 30:
          keyRotation = 176;
          break;
        case 31:
          keyRotation = 21;
          break;
        case 32:
          keyRotation = 113;
          break;
        case 33:
          keyRotation = 77;
          break;
        case 34:
          keyRotation = 25;
          break;
        case 35:
          keyRotation = 237;
          break;
        case 36:
          keyRotation = 218;
          break;
        case 37:
          keyRotation = 115;
          break;
        case 38:
          keyRotation = 236;
          break;
        case 39:
          keyRotation = 141;
          break;
        case 40:
          keyRotation = 121;
          break;
        case 41:
          keyRotation = 49;
          break;
        case 42:
          keyRotation = 239;
          break;
        case 43:
          keyRotation = 83;
          break;
        case 44:
          keyRotation = 51;
          break;
        case 45:
          keyRotation = 144;
          break;
        case 46:
          keyRotation = 196;
          break;
        case 47:
          keyRotation = 69;
          break;
        case 48:
          keyRotation = 84;
          break;
        case 49:
          keyRotation = 33;
          break;
        case 50:
          keyRotation = 9;
          break;
        case 51:
          keyRotation = 110;
          break;
        case 52:
          keyRotation = 149;
          break;
        case 53:
          keyRotation = 163;
          break;
        case 54:
          keyRotation = 215;
          break;
        case 55:
          keyRotation = 172;
          break;
        case 56:
          keyRotation = 14;
          break;
        case 57:
          keyRotation = 167;
          break;
        case 58:
          keyRotation = 164;
          break;
        case 59:
          keyRotation = 180;
          break;
        case 60:
          keyRotation = 226;
          break;
        case 61:
          keyRotation = 129;
          break;
        case 62:
          keyRotation = 170;
          break;
        case 63:
          keyRotation = 0;
          break;
        case 64:
          keyRotation = 57;
          break;
        case 65:
          keyRotation = 71;
          break;
        case 66:
          keyRotation = 234;
          break;
        case 67:
          keyRotation = 217;
          break;
        case 68:
          keyRotation = 1;
          break;
        case 69:
          keyRotation = 93;
          break;
        case 70:
          keyRotation = 235;
          break;
        case 71:
          keyRotation = 246;
          break;
        case 72:
          keyRotation = 244;
          break;
        case 73:
          keyRotation = 107;
          break;
        case 74:
          keyRotation = 229;
          break;
        case 75:
          keyRotation = 127;
          break;
        case 76:
          keyRotation = 91;
          break;
        case 77:
          keyRotation = 8;
          break;
        case 78:
          keyRotation = 86;
          break;
        case 79:
          keyRotation = 26;
          break;
        case 80:
          keyRotation = 18;
          break;
        case 81:
          keyRotation = 148;
          break;
        case 82:
          keyRotation = 152;
          break;
        case 83:
          keyRotation = 114;
          break;
        case 84:
          keyRotation = 216;
          break;
        case 85:
          keyRotation = 66;
          break;
        case 86:
          keyRotation = 13;
          break;
        case 87:
          keyRotation = 147;
          break;
        case 88:
          keyRotation = 35;
          break;
        case 89:
          keyRotation = 28;
          break;
        case 90:
          keyRotation = 178;
          break;
        case 91:
          keyRotation = 185;
          break;
        case 92:
          keyRotation = 74;
          break;
        case 93:
          keyRotation = 90;
          break;
        case 94:
          keyRotation = 42;
          break;
        case 95:
          keyRotation = 232;
          break;
        case 96:
          keyRotation = 58;
          break;
        case 97:
          keyRotation = 190;
          break;
        case 98:
          keyRotation = 67;
          break;
        case 99:
          keyRotation = 155;
          break;
        case 100:
          keyRotation = 140;
          break;
        case 101:
          keyRotation = 56;
          break;
        case 102:
          keyRotation = 32;
          break;
        case 103:
          keyRotation = 43;
          break;
        case 104:
          keyRotation = 213;
          break;
        case 105:
          keyRotation = 151;
          break;
        case 106:
          keyRotation = 247;
          break;
        case 107:
          keyRotation = 61;
          break;
        case 108:
          keyRotation = 201;
          break;
        case 109:
          keyRotation = 184;
          break;
        case 110:
          keyRotation = 134;
          break;
        case 111:
          keyRotation = 36;
          break;
        case 112:
          keyRotation = 94;
          break;
        case 113:
          keyRotation = 135;
          break;
        case 114:
          keyRotation = 192;
          break;
        case 115:
          keyRotation = 47;
          break;
        case 116:
          keyRotation = 219;
          break;
        case 117:
          keyRotation = 128;
          break;
        case 118:
          keyRotation = 19;
          break;
        case 119:
          keyRotation = 111;
          break;
        case 120:
          keyRotation = 160;
          break;
        case 121:
          keyRotation = 179;
          break;
        case 122:
          keyRotation = 197;
          break;
        case 123:
          keyRotation = 62;
          break;
        case 124:
          keyRotation = 45;
          break;
        case 125:
          keyRotation = 82;
          break;
        case 126:
          keyRotation = 48;
          break;
        case 127:
          keyRotation = 44;
          break;
        case 128:
          keyRotation = 31;
          break;
        case 129:
          keyRotation = 204;
          break;
        case 130:
          keyRotation = 233;
          break;
        case 131:
          keyRotation = 150;
          break;
        case 132:
          keyRotation = 5;
          break;
        case 133:
          keyRotation = 87;
          break;
        case 134:
          keyRotation = 157;
          break;
        case 135:
          keyRotation = 202;
          break;
        case 136:
          keyRotation = 208;
          break;
        case 137:
          keyRotation = 223;
          break;
        case 138:
          keyRotation = 131;
          break;
        case 139:
          keyRotation = 242;
          break;
        case 140:
          keyRotation = 228;
          break;
        case 141:
          keyRotation = 222;
          break;
        case 142:
          keyRotation = 212;
          break;
        case 143:
          keyRotation = 97;
          break;
        case 144:
          keyRotation = 59;
          break;
        case 145:
          keyRotation = 22;
          break;
        case 146:
          keyRotation = 73;
          break;
        case 147:
          keyRotation = 142;
          break;
        case 148:
          keyRotation = 173;
          break;
        case 149:
          keyRotation = 227;
          break;
        case 150:
          keyRotation = 46;
          break;
        case 151:
          keyRotation = 11;
          break;
        case 152:
          keyRotation = 68;
          break;
        case 153:
          keyRotation = 183;
          break;
        case 154:
          keyRotation = 165;
          break;
        case 155:
          keyRotation = 105;
          break;
        case 156:
          keyRotation = 123;
          break;
        case 157:
          keyRotation = 181;
          break;
        case 158:
          keyRotation = 209;
          break;
        case 159:
          keyRotation = 195;
          break;
        case 160:
          keyRotation = 133;
          break;
        case 161:
          keyRotation = 108;
          break;
        case 162:
          keyRotation = 23;
          break;
        case 163:
          keyRotation = 63;
          break;
        case 164:
          keyRotation = 118;
          break;
        case 165:
          keyRotation = 187;
          break;
        case 166:
          keyRotation = 230;
          break;
        case 167:
          keyRotation = 158;
          break;
        case 168:
          keyRotation = 64;
          break;
        case 169:
          keyRotation = 206;
          break;
        case 170:
          keyRotation = 159;
          break;
        case 171:
          keyRotation = 116;
          break;
        case 172:
          keyRotation = 245;
          break;
        case 173:
          keyRotation = 161;
          break;
        case 174:
          keyRotation = 240;
          break;
        case 175:
          keyRotation = 60;
          break;
        case 176:
          keyRotation = 40;
          break;
        case 177:
          keyRotation = 249;
          break;
        case 178:
          keyRotation = 38;
          break;
        case 179:
          keyRotation = 20;
          break;
        case 180:
          keyRotation = 211;
          break;
        case 181:
          keyRotation = 255;
          break;
        case 182:
          keyRotation = 182;
          break;
        case 183:
          keyRotation = 17;
          break;
        case 184:
          keyRotation = 146;
          break;
        case 185:
          keyRotation = 7;
          break;
        case 186:
          keyRotation = 254;
          break;
        case 187:
          keyRotation = 106;
          break;
        case 188:
          keyRotation = 41;
          break;
        case 189:
          keyRotation = 171;
          break;
        case 190:
          keyRotation = 136;
          break;
        case 191:
          keyRotation = 250;
          break;
        case 192:
          keyRotation = 53;
          break;
        case 193:
          keyRotation = 188;
          break;
        case 194:
          keyRotation = 120;
          break;
        case 195:
          keyRotation = 54;
          break;
        case 196:
          keyRotation = 153;
          break;
        case 197:
          keyRotation = 15;
          break;
        case 198:
          keyRotation = 166;
          break;
        case 199:
          keyRotation = 177;
          break;
        case 200:
          keyRotation = 186;
          break;
        case 201:
          keyRotation = 241;
          break;
        case 202:
          keyRotation = 3;
          break;
        case 203:
          keyRotation = 12;
          break;
        case 204:
          keyRotation = 124;
          break;
        case 205:
          keyRotation = 24;
          break;
        case 206:
          keyRotation = 2;
          break;
        case 207:
          keyRotation = 65;
          break;
        case 208:
          keyRotation = 251;
          break;
        case 209:
          keyRotation = 102;
          break;
        case 210:
          keyRotation = 199;
          break;
        case 211:
          keyRotation = 231;
          break;
        case 212:
          keyRotation = 81;
          break;
        case 213:
          keyRotation = 96;
          break;
        case 214:
          keyRotation = 238;
          break;
        case 215:
          keyRotation = 132;
          break;
        case 216:
          keyRotation = 88;
          break;
        case 217:
          keyRotation = 95;
          break;
        case 218:
          keyRotation = 200;
          break;
        case 219:
          keyRotation = 174;
          break;
        case 220:
          keyRotation = 10;
          break;
        case 221:
          keyRotation = 101;
          break;
        case 222:
          keyRotation = 29;
          break;
        case 223:
          keyRotation = 76;
          break;
        case 224:
          keyRotation = 194;
          break;
        case 225:
          keyRotation = 99;
          break;
        case 226:
          keyRotation = 37;
          break;
        case 227:
          keyRotation = 79;
          break;
        case 228:
          keyRotation = 154;
          break;
        case 229:
          keyRotation = 225;
          break;
        case 230:
          keyRotation = 30;
          break;
        case 231:
          keyRotation = 207;
          break;
        case 232:
          keyRotation = 50;
          break;
        case 233:
          keyRotation = 210;
          break;
        case 234:
          keyRotation = 243;
          break;
        case 235:
          keyRotation = 92;
          break;
        case 236:
          keyRotation = 168;
          break;
        case 237:
          keyRotation = 126;
          break;
        case 238:
          keyRotation = 137;
          break;
        case 239:
          keyRotation = 253;
          break;
        case 240:
          keyRotation = 117;
          break;
        case 241:
          keyRotation = 55;
          break;
        case 242:
          keyRotation = 98;
          break;
        case 243:
          keyRotation = 169;
          break;
        case 244:
          keyRotation = 70;
          break;
        case 245:
          keyRotation = 27;
          break;
        case 246:
          keyRotation = 85;
          break;
        case 247:
          keyRotation = 80;
          break;
        case 248:
          keyRotation = 156;
          break;
        case 249:
          keyRotation = 119;
          break;
        case 250:
          keyRotation = 89;
          break;
        case 251:
          keyRotation = 214;
          break;
        case 252:
          keyRotation = 138;
          break;
        case 253:
          keyRotation = 109;
          break;
        case 254:
          keyRotation = 125;
          break;
        default:
          keyRotation = 6;
      }
      char[] chars = s.toCharArray();
      // Even positions start from the low byte of seed ^ salt minus the rotation, wrapped into 0
      // to 255. For example, 10 minus 193 is -183, and adding 256 gives 73.
      int key1 = ((seed ^ salt) & 255) - keyRotation;
      key1 += (key1 < 0) ? 256 : 0;
      // Odd positions use bits 8 to 15 of seed ^ salt, with the same subtraction and wrap.
      int key2 = ((((seed ^ salt) & 65535) >>> 8) - keyRotation);
      key2 += (key2 < 0) ? 256 : 0;

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= key1;
          // Each key is rotated left by 5 within a byte and XORed with the char just decoded, so a
          // char's key depends on every earlier char of the same parity. For example, 73 gives
          // 2336 | 9 = 2345, whose low byte 41 is what remains after the XOR and mask.
          key1 = (key1 << 5 | key1 >>> 3) ^ chars[i];
          key1 &= 255;
        } else {
          chars[i] ^= key2;
          key2 = (key2 << 5 | key2 >>> 3) ^ chars[i];
          key2 &= 255;
        }
      }
      // Stored interned, so the null check above skips decoding on later calls for this index.
      b[index] = new String(chars).intern();
    }
    return b[index];
  }

  /**
   * Finishes with the license stored in newLicenseRef, using a key passed in three parts and
   * rebuilt on the first line. Like J(Application), it first invokes the method on the owner's
   * field with false. When the high part is zero or positive, a missing license ends the call and
   * the owner receives the finishing call. When it is negative, the license itself is the target.
   */
  @Override
  public void J(int keyHigh, int keyMid, char keyLow) {
    try {
      // Rebuilds the key: the high int fills bits 32 to 63, the low 16 bits of keyMid fill bits 16
      // to 31, and keyLow fills bits 0 to 15. Parts 1, 2 and 3 give 0x0000_0001_0002_0003.
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long firstValueKey = key ^ 0x1d397da2559bL;
      long secondValueKey = key ^ 0x21883e514f3cL;
      long finishKey = key ^ 0x2ea681b615c4L;

      Object ownerField = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(8152626834828204006L, key).get(this$0);
      Object[] ownerFieldArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(false);
      Method ownerFieldMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(8233463747193655953L, key);
      try {
        ownerFieldMethod.invoke(ownerField, ownerFieldArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // Read at call time, so this uses whatever license J(Application) last wrote into the shared
      // ref.
      JB license = (JB) newLicenseRef.get();
      Object target = license;
      if (keyHigh >= 0) {
        if (target == null) return;
        target = this$0;
      }
      Object[] firstArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(firstValueKey);
      Method firstMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(8149816119708607967L, key);
      Object first;
      try {
        first = firstMethod.invoke(license, firstArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] secondArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(secondValueKey);
      Method secondMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(8149887013488800533L, key);
      Object second;
      try {
        second = secondMethod.invoke(license, secondArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // Same argument layout as the finishing call in J(Application): first value, key, second
      // value.
      Object[] finishArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(first, finishKey, second);
      Method finishMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(8148984954710565676L, key);
      try {
        finishMethod.invoke(target, finishArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // lets checked exceptions from reflective calls pass through undeclared
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call sites and the cast is unchecked under erasure,
    // so the original throwable is thrown as it is. The RuntimeException return type lets callers
    // write throw rethrow(...), so the compiler treats each catch block as ending there.
    throw (T) thrown;
  }
}
