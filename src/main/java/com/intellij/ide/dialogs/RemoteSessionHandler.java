/*
 * Coordinates remote session, connection and consent requests against provider objects picked once
 * at construction, and answers each public operation with a CompletableFuture. The constructor
 * asks the model provider for a collection of Descriptor objects and keeps the first instance of
 * each of four provider types, any of which may be missing. Most public methods first check that
 * the provider they need is present; if it is missing they log an error and return a future from a
 * static factory instead of throwing. Otherwise they capture the real work in a
 * ThrowableComputable and pass it, with a derived key, to a method that has runAsync's parameter
 * shape, and most of those tasks end by resolving a provider's result through a method shaped like
 * resolveComponent. Every key used inside is derived by XOR from the key the caller supplied, and
 * message texts come from lookupString, which decodes a table entry on first use and caches it.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.licensing.Descriptor;
import com.intellij.ide.remote.OperationException;
import com.intellij.ide.licensing.PendingResult;
import com.intellij.ide.remote.RequestException;
import com.intellij.ide.licensing.SessionException;
import com.intellij.ide.consent.ConsentOption;
import com.intellij.ide.remote.consent.ConsentStatus;
import com.intellij.ide.remote.licensing.ConnectionProvider;
import com.intellij.ide.licensing.Licensable;
import com.intellij.ide.licensing.Marker;
import com.intellij.ide.remote.licensing.OpenEvent;
import com.intellij.ide.remote.licensing.OpenRequest;
import com.intellij.ide.remote.licensing.OpenResult;
import com.intellij.ide.licensing.RemoteConfig;
import com.intellij.ide.licensing.RequestType;
import com.intellij.ide.licensing.SessionManager;
import com.intellij.ide.remote.licensing.SessionProvider;
import com.intellij.ide.licensing.SessionState;
import com.intellij.ide.remote.licensing.StatusQuery;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.ide.consent.ConsentFlags;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ArgumentPacker;

// Members are reached through ArgumentPacker, which resolves fields and methods from numeric keys.
public class RemoteSessionHandler {
  /**
   * Static Logger, assigned last in the static initializer after both string tables exist. The
   * error paths of the public methods read a static Logger through a field resolved by key and log
   * an IllegalStateException to it.
   */
  private static final Logger LOG;
  /**
   * Application-wide executor from AppExecutorUtil, obtained once in the constructor; it is the
   * only ExecutorService field of this class.
   */
  @NotNull
  private final ExecutorService executor;
  /**
   * Caller's consent option. The constructor sends a null value to reportNull, which never returns
   * normally, so this field is non-null once construction succeeds.
   */
  @NotNull
  private final ConsentOption hostModel;
  /**
   * Source queried once in the constructor, with a derived key and the session, for the Descriptor
   * collection from which the four provider fields are picked.
   */
  @NotNull
  private final LicenseSource modelProvider;
  /**
   * Application handle that is passed as an argument to the provider query and then kept on the
   * instance.
   */
  @NotNull
  private final ApplicationHandle session;
  /**
   * First SessionManager in the descriptor collection, or null when there is none. invokeRemote,
   * sendList, handleRequest and connect each read a SessionManager-typed field and stop early with
   * a logged error when it is null.
   */
  @Nullable
  private final SessionManager sessionManager;
  /**
   * First SessionProvider in the collection, or null. startSession and joinSession log an error
   * and return a factory future when a SessionProvider-typed field is null while a token is
   * present.
   */
  @Nullable
  private final SessionProvider sessionHandler;
  /**
   * First ConnectionProvider in the collection, or null; openWithCallback refuses to start work
   * when a ConnectionProvider-typed field is null while a token is present.
   */
  @Nullable
  private final ConnectionProvider connectionHandler;
  /**
   * First Marker in the collection, or null; disconnect checks a Marker-typed field for null
   * before it submits its task.
   */
  @Nullable
  private final Marker hostHandler;
  /**
   * Eighteen encoded entries built by the static initializer. lookupString decodes a copy of an
   * entry and never writes back to this array.
   */
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Decoded strings indexed by the same slot as ENCRYPTED_STRINGS. A null slot means that entry
   * has not been decoded yet.
   */
  private static final String[] STRING_CACHE;

  // Decodes the encoded string table segment by segment.
  static {
    // Exactly 18 entries. A blob that produced more segments would throw
    // ArrayIndexOutOfBoundsException when an entry is stored.
    String[] decoded = new String[18];
    int count = 0;
    String blob = "";
    int blobLength = ""
        .length();
    // Length of the next segment, held as a char. The first length is fixed here; each later
    // length is read from the character just before its segment.
    char segmentLength = '0';
    // Starts at -1 because the loop increments before reading, so the first segment begins at
    // index 0 of the blob.
    int position = -1;
    // Key for the whole blob. It is combined with a position-dependent mask for every character of
    // that blob.
    int segmentKey = 125;
    // Set once the second blob is in use, so reaching its end stops the loop instead of switching
    // blobs again.
    boolean lastBlob = false;
    while (true) {
      position++;
      // toCharArray yields a separate array, so the segment can be decoded in place without
      // touching the blob string.
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven characters, chosen by the character's index inside its
        // segment. Because XOR with distinct values is one-to-one, equal characters at different
        // positions within the seven-step cycle receive different codes.
        switch (index % 7) {
          case 0:
            mask = 1;
            break;
          case 1:
            mask = 102;
            break;
          case 2:
            mask = 118;
            break;
          case 3:
            mask = 4;
            break;
          case 4:
            mask = 45;
            break;
          case 5:
            mask = 26;
            break;
          default:
            mask = 68;
            break;
        }
        // XOR with segmentKey ^ mask is its own inverse, so this single step both produces and
        // reverses the encoding.
        chars[index] = (char) (chars[index] ^ (segmentKey ^ mask));
        index++;
      } while (index < chars.length);
      // Interned, so equal decoded strings share one instance; count moves to the next free slot.
      decoded[count++] = new String(chars).intern();
      // Moves past the segment. If text remains, the character now under position is the next
      // length, and the increment at the top of the loop steps over it before the next read.
      if ((position += segmentLength) < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      // After the second blob is used up, decoding is complete.
      if (lastBlob) {
        break;
      }
      // The first blob is used up, so the loop starts again on a second blob with its own first
      // length and key, from position -1.
      blob = "";
      blobLength = ""
          .length();
      segmentLength = '\u0010';
      position = -1;
      segmentKey = 60;
      lastBlob = true;
    }
    ENCRYPTED_STRINGS = decoded;
    // Empty cache of the same size as the encoded table; lookupString fills it lazily.
    STRING_CACHE = new String[18];
    LOG = Logger.getInstance(RemoteSessionHandler.class);
  }

  /**
   * Builds the handler from a host model, a descriptor source and a session handle, plus one key
   * split over an int, an int and a char. It rebuilds the key, rejects null arguments through
   * reportNull, stores the arguments, and fills the four nullable provider fields from the
   * descriptors that the provider query returns.
   */
  public RemoteSessionHandler(@NotNull ConsentOption hostModel,
                              @NotNull LicenseSource modelProvider,
                              @NotNull ApplicationHandle session,
                              int keyHigh, int keyMid, char keyLow) {
    try {
      // the three key parts are packed into one lookup key
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Key for the provider query, derived by XOR so that this call site gets a value different
      // from the caller's key.
      long providersKey = key ^ 0x214258678f7aL;
      // The null checks run before any field is assigned. reportNull throws
      // IllegalArgumentException and never returns, and its index of 0, 1 or 2 selects which
      // message parts it uses.
      if (hostModel == null) {
        reportNull(0);
      }
      if (modelProvider == null) {
        reportNull(1);
      }
      if (session == null) {
        reportNull(2);
      }
      this.executor = AppExecutorUtil.getAppExecutorService();
      this.hostModel = hostModel;
      this.modelProvider = modelProvider;
      this.session = session;
      // The derived key and the session become the argument array for the reflective query on
      // modelProvider.
      Object[] providerArgs = ArgumentPacker.pack(providersKey, session);
      Method providersMethod = ArgumentPacker.resolveMethod(-3419799567637336921L, key);
      Collection<Descriptor> providers;
      try {
        providers = (Collection<Descriptor>) providersMethod.invoke(modelProvider, providerArgs);
      } catch (InvocationTargetException e) {
        // The reflection wrapper is removed so that the exception thrown by the query itself
        // reaches the outer catch, which rethrows it with its original type.
        throw e.getTargetException();
      }
      // ContainerUtil.find returns the first element that matches the predicate, or null when none
      // matches, which is why these four fields can be null. One descriptor that implements
      // several of these types fills several fields.
      this.sessionHandler = (SessionProvider) ContainerUtil.find(providers, candidate -> candidate instanceof SessionProvider);
      this.sessionManager = (SessionManager) ContainerUtil.find(providers, candidate -> candidate instanceof SessionManager);
      this.connectionHandler = (ConnectionProvider) ContainerUtil.find(providers, candidate -> candidate instanceof ConnectionProvider);
      this.hostHandler = (Marker) ContainerUtil.find(providers, candidate -> candidate instanceof Marker);
    } catch (Throwable t) {
      // sneakyThrow rethrows checked exceptions undeclared, so any failure during construction
      // surfaces with its original type.
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks a token, the session manager, an acceptance flag and the consent status, then sends the
   * caller's parameters in the background. Each refusal on the way is returned as a future from
   * the same static factory, never thrown.
   */
  public CompletableFuture invokeRemote(long key, List parameters) {
    try {
      // Per-step keys for message formatting, the consent status, the connection, the session
      // state and the background run, each the caller's key XORed with its own constant.
      long formatKey = key ^ 0x5c9293c4b49L;
      long statusKey = key ^ 0x66558fdc4cafL;
      long connectionKey = key ^ 0x4feb17207eeaL;
      long stateKey = key ^ 0x58ce4a5a8f2aL;
      long asyncKey = key ^ 0x4de8a1b85c1bL;
      // A null token ends the call at once with a factory future built from a new NullMarker,
      // before any field is read.
      String token = NotificationHelper.getToken();
      if (token == null) {
        Object[] failArgs = ArgumentPacker.pack(new NullMarker());
        Method failMethod = ArgumentPacker.resolveMethod(4788530888322546273L, key);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Read reflectively and cast to SessionManager. The non-negative-key branch below reports a
      // null value.
      Object accepted = (SessionManager) ArgumentPacker.resolveField(4797210408577669253L, key).get(this);
      // Only a non-negative key runs the manager presence check and the parameter check.
      if (key >= 0L) {
        // A missing manager is logged through a static Logger read by key and answered with the
        // same factory future, so the caller sees no exception.
        if (accepted == null) {
          ((Logger) ArgumentPacker.resolveField(4797298703577607087L, key).get(null))
              .error(new IllegalStateException(lookupString(-882232170 - -30010, -882232170 - -25067,
                  (int) key)));
          Object[] failArgs = ArgumentPacker.pack(new NullMarker());
          Method failMethod = ArgumentPacker.resolveMethod(4788530888322546273L, key);
          try {
            return (CompletableFuture) failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The acceptance flag comes from a method invoked on the parameters list itself, with one
        // looked-up string as its only argument.
        Object[] checkArgs = ArgumentPacker.pack(lookupString(-882232170 - -30011,
            882232170 - (char) -20742, (int) key));
        Method checkMethod = ArgumentPacker.resolveMethod(4770118055569507043L, key);
        try {
          accepted = checkMethod.invoke(parameters, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean isAccepted = (Boolean) accepted;
      // A false flag becomes an IllegalStateException. A static formatter builds its message from
      // a looked-up string, formatKey and an empty argument array, and the exception is passed to
      // the factory.
      if (!isAccepted) {
        Object[] formatArgs = ArgumentPacker.pack(lookupString(-882232170 - -30012, -882232170 - -22983,
            (int) key), formatKey, new Object[0]);
        Method formatMethod = ArgumentPacker.resolveMethod(4706603074455215608L, key);
        String message;
        try {
          message = (String) formatMethod.invoke(null, formatArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] failArgs = ArgumentPacker.pack(new IllegalStateException(message));
        Method failMethod = ArgumentPacker.resolveMethod(4788530888322546273L, key);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The consent status is read from the object held in a resolved field and compared by
      // identity with a static ConsentStatus, so only that exact instance lets the call go on.
      Object statusSource = ArgumentPacker.resolveField(4796805665454023895L, key).get(this);
      Object[] statusArgs = ArgumentPacker.pack(statusKey);
      Method statusMethod = ArgumentPacker.resolveMethod(4723128699621757148L, key);
      ConsentStatus status;
      try {
        status = (ConsentStatus) statusMethod.invoke(statusSource, statusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (status != (ConsentStatus) ArgumentPacker.resolveField(4703296009714526180L, key).get(null)) {
        Object[] formatArgs = ArgumentPacker.pack(lookupString(-882232170 - -30013,
            -882232170 - -32308, (int) key), formatKey, new Object[0]);
        Method formatMethod = ArgumentPacker.resolveMethod(4706603074455215608L, key);
        String message;
        try {
          message = (String) formatMethod.invoke(null, formatArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] failArgs = ArgumentPacker.pack(new IllegalStateException(message));
        Method failMethod = ArgumentPacker.resolveMethod(4788530888322546273L, key);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The connection comes from the same field that supplied the status.
      Object connectionSource = ArgumentPacker.resolveField(4796805665454023895L, key).get(this);
      Object[] connectionArgs = ArgumentPacker.pack(connectionKey);
      Method connectionMethod = ArgumentPacker.resolveMethod(4707589706333762974L, key);
      Connection connection;
      try {
        connection = (Connection) connectionMethod.invoke(connectionSource, connectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The request state holds the connection, a static RequestType, the caller's parameters list
      // and stateKey. The task below captures it and sends it when it runs.
      SessionState state = new SessionState(connection,
          (RequestType) ArgumentPacker.resolveField(4722728489529398966L, key).get(null), parameters, stateKey);
      // The background task sends the state and then resolves the manager's result. If the send
      // call throws, the resolve step is skipped.
      Object[] asyncArgs = ArgumentPacker.pack(asyncKey, (ThrowableComputable) () -> {
        long lambdaKey = 124148259315911L;
        // packed is split back into the int, int, char form that the constructor and startSession
        // accept: bits 32 to 63, bits 16 to 31 and bits 0 to 15. For packed 0x100020003 the parts
        // are 1, 2 and 3.
        long packed = lambdaKey ^ 0x2e06e94e7334L;
        int packedHigh = (int) (packed >>> 32);
        int packedMid = (int) (packed << 32 >>> 48);
        int packedLow = (int) (packed << 48 >>> 48);
        long resolveKey = lambdaKey ^ 0x57f38898181dL;
        // The manager field is read when the task runs, not when it is submitted.
        Object manager = ArgumentPacker.resolveField(7087674258480183370L, lambdaKey).get(this);
        Object[] sendArgs = ArgumentPacker.pack(packedHigh, packedMid, state, (char) packedLow);
        Method sendMethod = ArgumentPacker.resolveMethod(7010744355284835004L, lambdaKey);
        try {
          sendMethod.invoke(manager, sendArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The manager field value and resolveKey go to a method on this object whose parameter
        // shape matches resolveComponent. Its ConsentFlags result is the task's value.
        Object[] resolveArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(7087674258480183370L,
            lambdaKey).get(this), resolveKey);
        Method resolveMethod = ArgumentPacker.resolveMethod(7088036478644434157L, lambdaKey);
        try {
          return (ConsentFlags) resolveMethod.invoke(this, resolveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      });
      // The derived key and the task go to a method on this object with runAsync's parameter
      // shape, and the future it returns goes straight back to the caller.
      Method asyncMethod = ArgumentPacker.resolveMethod(4796898228063496601L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Starts a session in the background. The task reads a current value from the session provider,
   * applies it back to the same provider, resolves the provider's result, and finally binds
   * listeners for that provider.
   */
  public CompletableFuture startSession(int keyHigh, int keyMid, char keyLow) {
    try {
      // Same three-part packing as the constructor. For keyHigh 1, keyMid 2 and keyLow 3 the key
      // is 0x100020003.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long asyncKey = key ^ 0x46f6a0beb7c6L;
      String token = NotificationHelper.getToken();
      // With a token present, a null SessionProvider field is logged and answered with a factory
      // future built from a NullMarker. With no token this check is skipped and the task is
      // submitted.
      if (token != null && (SessionProvider) ArgumentPacker.resolveField(-6246675368744106939L, key).get(this) == null) {
        ((Logger) ArgumentPacker.resolveField(-6246942525334388622L, key).get(null))
            .error(new IllegalStateException(lookupString(-898878060 - -3189, 898878060 + 6144, (int) key)));
        Object[] failArgs = ArgumentPacker.pack(new NullMarker());
        Method failMethod = ArgumentPacker.resolveMethod(-6221357405449121348L, key);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] asyncArgs = ArgumentPacker.pack(asyncKey, (ThrowableComputable) () -> {
        long lambdaKey = 81526262420903L;
        // Keys for reading the current value, applying it, resolving the result and binding
        // listeners, each lambdaKey XORed with its own constant.
        long currentKey = lambdaKey ^ 0x68e1e3cca15aL;
        long applyKey = lambdaKey ^ 0x6e7cc4ae698dL;
        long resolveKey = lambdaKey ^ 0x6d3fc3942d7dL;
        long bindKey = lambdaKey ^ 0x8d31954a62fL;
        // provider and source read the same field twice, so the value obtained from it is written
        // back to that same object through applyMethod.
        Object provider = ArgumentPacker.resolveField(6286197524582218295L, lambdaKey).get(this);
        Object source = ArgumentPacker.resolveField(6286197524582218295L, lambdaKey).get(this);
        Object[] currentArgs = ArgumentPacker.pack(currentKey);
        Method currentMethod = ArgumentPacker.resolveMethod(6065909461420618289L, lambdaKey);
        Object current;
        try {
          current = currentMethod.invoke(source, currentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] applyArgs = ArgumentPacker.pack(current, applyKey);
        Method applyMethod = ArgumentPacker.resolveMethod(6111706356654808828L, lambdaKey);
        try {
          applyMethod.invoke(provider, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The result is resolved before listeners are bound. If binding throws, the task ends with
        // that exception instead of returning resolved.
        Object[] resolveArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(6286197524582218295L,
            lambdaKey).get(this), resolveKey);
        Method resolveMethod = ArgumentPacker.resolveMethod(6286454793440362893L, lambdaKey);
        ConsentFlags resolved;
        try {
          resolved = (ConsentFlags) resolveMethod.invoke(this, resolveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // bindKey and the provider field match bindListeners' parameters, key first and provider
        // second.
        Object[] bindArgs = ArgumentPacker.pack(bindKey,
            ArgumentPacker.resolveField(6286197524582218295L, lambdaKey).get(this));
        Method bindMethod = ArgumentPacker.resolveMethod(6285745257423452662L, lambdaKey);
        try {
          bindMethod.invoke(this, bindArgs);
          return resolved;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      });
      Method asyncMethod = ArgumentPacker.resolveMethod(-6246762493102128572L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a pipeline that starts from the session provider: maps it to its ConsentFlags, keeps
   * flags whose status replies TRUE, and opens a browser for each kept element on a URL built from
   * provider details and a name.
   */
  private void bindListeners(long key, SessionProvider serviceProvider) {
    try {
      // A static method given only serviceProvider produces the first stage. The later stages pass
      // a Function, a Predicate and a Consumer, in that order, to methods resolved on the previous
      // stage's result.
      Object[] streamArgs = ArgumentPacker.pack(serviceProvider);
      Method streamMethod = ArgumentPacker.resolveMethod(-1006680968804949781L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(null, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each element is mapped through a no-argument method on it. Function cannot declare checked
      // exceptions, so they leave through sneakyThrow.
      Object[] mapArgs = ArgumentPacker.pack((Function<SessionProvider, ConsentFlags>) provider -> {
        try {
          long lambdaKey = 109299985898179L;
          Object[] emptyArgs = ArgumentPacker.emptyPack();
          Method getMethod = ArgumentPacker.resolveMethod(6575302923992553576L, lambdaKey);
          try {
            return (ConsentFlags) getMethod.invoke(provider, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method mapMethod = ArgumentPacker.resolveMethod(-1001945127797050500L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(stream, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ArgumentPacker.pack((Predicate<ConsentFlags>) flags -> {
        try {
          long lambdaKey = 125726927559165L;
          // Same split as in the other tasks: the high 32 bits, bits 16 to 31 and the low 16 bits
          // become the status call's int, int and char arguments.
          long packed = lambdaKey ^ 0x477f5ed5b012L;
          int packedHigh = (int) (packed >>> 32);
          int packedMid = (int) (packed << 32 >>> 48);
          int packedLow = (int) (packed << 48 >>> 48);
          long queryKey = lambdaKey ^ 0x520e8967e21fL;
          String token = NotificationHelper.getToken();
          // With a token present, elements that are not Licensable are dropped before the cast
          // below.
          if (token != null && !(flags instanceof Licensable)) {
            return false;
          }
          Licensable licensable = (Licensable) flags;
          Boolean expected = Boolean.TRUE;
          Object[] statusArgs = ArgumentPacker.pack(packedHigh, packedMid, (char) packedLow);
          Method statusMethod = ArgumentPacker.resolveMethod(1775102074636889331L, lambdaKey);
          Object status;
          try {
            status = statusMethod.invoke(licensable, statusArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A new StatusQuery is sent for each element, together with queryKey, to the status
          // object returned just above.
          Object[] queryArgs = ArgumentPacker.pack(new StatusQuery(), queryKey);
          Method queryMethod = ArgumentPacker.resolveMethod(1774990377052096514L, lambdaKey);
          Object reply;
          try {
            reply = queryMethod.invoke(status, queryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // expected.equals(reply) is false for a null or non-Boolean reply, so such replies drop
          // the element instead of throwing.
          return expected.equals(reply);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method filterMethod = ArgumentPacker.resolveMethod(-1001784687861705431L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(mapped, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The consumer takes its details from serviceProvider, the outer method's argument, and
      // combines them with a name read from a field of this handler.
      Object[] forEachArgs = ArgumentPacker.pack((Consumer<ConsentFlags>) flags -> {
        try {
          long lambdaKey = 13312780169227L;
          long detailsKey = lambdaKey ^ 0x74472668fca2L;
          long numberKey = lambdaKey ^ 0x1241cfd13f8eL;
          long nameKey = lambdaKey ^ 0x7421c70218a8L;
          long firstKey = lambdaKey ^ 0x67e82983942fL;
          long secondKey = lambdaKey ^ 0x1c13ab7fa54eL;
          long thirdKey = lambdaKey ^ 0x64a828963c86L;
          long urlKey = lambdaKey ^ 0x2b2a501dff49L;
          String token = NotificationHelper.getToken();
          Object[] detailsArgs = ArgumentPacker.pack(detailsKey);
          Method detailsMethod = ArgumentPacker.resolveMethod(8183033593253520705L, lambdaKey);
          Object details;
          try {
            details = detailsMethod.invoke(serviceProvider, detailsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] numberArgs = ArgumentPacker.pack(numberKey);
          Method numberMethod = ArgumentPacker.resolveMethod(8182516830800052847L, lambdaKey);
          int number;
          try {
            number = (Integer) numberMethod.invoke(details, numberArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The number becomes decimal text before it goes to the URL call; for example 42 becomes
          // "42".
          String numberText = Integer.toString(number);
          Object owner = ArgumentPacker.resolveField(8255316591315515297L, lambdaKey).get(this);
          Object[] nameArgs = ArgumentPacker.pack(nameKey);
          Method nameMethod = ArgumentPacker.resolveMethod(8182939129613997915L, lambdaKey);
          String name;
          try {
            name = (String) nameMethod.invoke(owner, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // first, second and third form a chain: a static call starts it, and each later call is
          // made on the previous result with its own key.
          Object[] firstArgs = ArgumentPacker.pack(firstKey);
          Method firstMethod = ArgumentPacker.resolveMethod(8169941155092931176L, lambdaKey);
          Object first;
          try {
            first = firstMethod.invoke(null, firstArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondArgs = ArgumentPacker.pack(secondKey);
          Method secondMethod = ArgumentPacker.resolveMethod(8169966809187074277L, lambdaKey);
          Object second;
          try {
            second = secondMethod.invoke(first, secondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] thirdArgs = ArgumentPacker.pack(thirdKey);
          Method thirdMethod = ArgumentPacker.resolveMethod(8169577050604189760L, lambdaKey);
          Object third;
          try {
            third = thirdMethod.invoke(second, thirdArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The URL builder gets urlKey, the name, the number text and null as its last argument.
          Object[] urlArgs = ArgumentPacker.pack(urlKey, name, numberText, null);
          Method urlMethod = ArgumentPacker.resolveMethod(8182578044953693134L, lambdaKey);
          String url;
          try {
            url = (String) urlMethod.invoke(third, urlArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With a token present, a null URL means nothing is opened for this element.
          if (token != null && url == null) {
            return;
          }
          // BrowserUtil.browse hands the URL to the platform's browser support.
          BrowserUtil.browse(url);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method forEachMethod = ArgumentPacker.resolveMethod(-1002024944348758592L, key);
      try {
        // The final stage receives the consumer, so the browser opens once per element that passed
        // the filter.
        forEachMethod.invoke(filtered, forEachArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Sends the caller's parameters through the session manager in the background, but only when a
   * token is present and the manager field is set. Every other path ends in the factory future at
   * the bottom.
   */
  public CompletableFuture sendList(long key, List parameters) {
    try {
      // Keys for the connection, the session state and the background run, each the caller's key
      // XORed with its own constant.
      long connectionKey = key ^ 0x6b4054f609f1L;
      long stateKey = key ^ 0x7c65098cf831L;
      long asyncKey = key ^ 0x6943e26e2b00L;
      String token = NotificationHelper.getToken();
      if (token != null) {
        // A missing manager is logged here and then falls through to the shared NullMarker return
        // below.
        if ((SessionManager) ArgumentPacker.resolveField(3857396682593562526L, key).get(this) == null) {
          ((Logger) ArgumentPacker.resolveField(3857413807839714484L, key).get(null))
              .error(new IllegalStateException(lookupString(-2000914620 - -26507, 2000914620 - 2578, (int) key)));
        } else {
          Object connectionSource = ArgumentPacker.resolveField(3858047754041398220L, key).get(this);
          Object[] connectionArgs = ArgumentPacker.pack(connectionKey);
          Method connectionMethod = ArgumentPacker.resolveMethod(3913508564988674693L, key);
          Connection connection;
          try {
            connection = (Connection) connectionMethod.invoke(connectionSource, connectionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Same state layout as invokeRemote: connection, static RequestType, the caller's list
          // and stateKey.
          SessionState state = new SessionState(connection,
              (RequestType) ArgumentPacker.resolveField(3931794910764321638L, key).get(null), parameters, stateKey);
          // Same send-then-resolve order as in invokeRemote, with its own field keys, so a failing
          // send skips the resolve step.
          Object[] asyncArgs = ArgumentPacker.pack(asyncKey, (ThrowableComputable) () -> {
            long lambdaKey = 13727178724746L;
            // For packed 0x100020003 the three parts are 1, 2 and 3, passed around the state
            // argument.
            long packed = lambdaKey ^ 0x529376378679L;
            int packedHigh = (int) (packed >>> 32);
            int packedMid = (int) (packed << 32 >>> 48);
            int packedLow = (int) (packed << 48 >>> 48);
            long resolveKey = lambdaKey ^ 0x2b6617e1ed50L;
            Object manager = ArgumentPacker.resolveField(-7561254903392383737L, lambdaKey).get(this);
            Object[] sendArgs = ArgumentPacker.pack(packedHigh, packedMid, state, (char) packedLow);
            Method sendMethod = ArgumentPacker.resolveMethod(-7780436416908349455L, lambdaKey);
            try {
              sendMethod.invoke(manager, sendArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] resolveArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-7561254903392383737L,
                lambdaKey).get(this), resolveKey);
            Method resolveMethod = ArgumentPacker.resolveMethod(-7561333724417801824L, lambdaKey);
            try {
              return (ConsentFlags) resolveMethod.invoke(this, resolveArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          });
          Method asyncMethod = ArgumentPacker.resolveMethod(3857655438417501826L, key);
          try {
            return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Reached when there is no token, or after the missing-manager error was logged.
      Object[] failArgs = ArgumentPacker.pack(new NullMarker());
      Method failMethod = ArgumentPacker.resolveMethod(3850405967026261370L, key);
      try {
        return (CompletableFuture) failMethod.invoke(null, failArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Applies the given RemoteConfig to the session manager in the background and yields, as the
   * future's value, the RemoteConfig resolved afterwards.
   */
  public CompletableFuture handleRequest(@NotNull RemoteConfig columns, long key) {
    try {
      long asyncKey = key ^ 0x3cfa8beb368dL;
      String token = NotificationHelper.getToken();
      // A null columns argument is handed with index 3 to a static method that has reportNull's
      // shape; reportNull selects index-3 message parts for it.
      if (columns == null) {
        Object[] reportArgs = ArgumentPacker.pack(3);
        Method reportMethod = ArgumentPacker.resolveMethod(2883097833167100874L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // result starts as this object, and the non-negative-key branch replaces it with the
      // submitted future.
      Object result = this;
      if (key >= 0L) {
        // With a token present, a null SessionManager field is logged and answered with a factory
        // future built from a NullMarker.
        if (token != null && (SessionManager) ArgumentPacker.resolveField(2883830300373643795L, key).get(this) == null) {
          ((Logger) ArgumentPacker.resolveField(2883742828402049337L, key).get(null))
              .error(new IllegalStateException(lookupString(-516284730 - 23428, 516284730 + (char) -32275,
                  (int) key)));
          Object[] failArgs = ArgumentPacker.pack(new NullMarker());
          Method failMethod = ArgumentPacker.resolveMethod(2945976938505703671L, key);
          try {
            return (CompletableFuture) failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] asyncArgs = ArgumentPacker.pack(asyncKey, (ThrowableComputable) () -> {
          long lambdaKey = 108303139953585L;
          // Keys for applying the configuration and resolving the result, each derived from
          // lambdaKey.
          long configKey = lambdaKey ^ 0x60d2a5ef83ccL;
          long resolveKey = lambdaKey ^ 0x459a4652236bL;
          Object manager = ArgumentPacker.resolveField(6425062469641569084L, lambdaKey).get(this);
          // columns and configKey go to the manager before the result is resolved, so the resolved
          // value reflects the applied configuration.
          Object[] configArgs = ArgumentPacker.pack(columns, configKey);
          Method configMethod = ArgumentPacker.resolveMethod(6551060014786505041L, lambdaKey);
          try {
            configMethod.invoke(manager, configArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resolveArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(6425062469641569084L,
              lambdaKey).get(this), resolveKey);
          Method resolveMethod = ArgumentPacker.resolveMethod(6425460149449035675L, lambdaKey);
          Object resolved;
          try {
            resolved = resolveMethod.invoke(this, resolveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A resolved value of another type makes this cast throw ClassCastException inside the
          // task.
          return (RemoteConfig) resolved;
        });
        Method asyncMethod = ArgumentPacker.resolveMethod(2883553458776933135L, key);
        try {
          result = asyncMethod.invoke(this, asyncArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Sets a trimmed caption on the session provider. If the provider's state is not active, it
   * waits up to five seconds for a second background call, then either throws the SessionException
   * that call returned or resolves the provider's result.
   */
  public CompletableFuture joinSession(@NotNull long key, @NotNull String caption) {
    try {
      long asyncKey = key ^ 0x1f524add4a41L;
      String token = NotificationHelper.getToken();
      // A null caption is handed with index 4 to a static method that has reportNull's shape.
      if (caption == null) {
        Object[] reportArgs = ArgumentPacker.pack(4);
        Method reportMethod = ArgumentPacker.resolveMethod(6111087400860641030L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = this;
      // This method needs a strictly positive key, unlike the non-negative checks in the other
      // methods, so key 0 also skips the work.
      if (key > 0L) {
        if (token != null && (SessionProvider) ArgumentPacker.resolveField(6109133435034450370L, key).get(this) == null) {
          ((Logger) ArgumentPacker.resolveField(6109484163248324085L, key).get(null))
              .error(new IllegalStateException(lookupString(537911280 - 8290, -537911280 - 37, (int) key)));
          Object[] failArgs = ArgumentPacker.pack(new NullMarker());
          Method failMethod = ArgumentPacker.resolveMethod(6065809671234939963L, key);
          try {
            return (CompletableFuture) failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] asyncArgs = ArgumentPacker.pack(asyncKey, (ThrowableComputable) () -> {
          long lambdaKey = 31855211583112L;
          // Keys for the caption call, the status query, the wait and the final resolve. packed
          // holds the three status arguments.
          long captionKey = lambdaKey ^ 0x38a1d5d52aa2L;
          long packed = lambdaKey ^ 0x29de949cbf67L;
          int packedHigh = (int) (packed >>> 32);
          int packedMid = (int) (packed << 32 >>> 48);
          int packedLow = (int) (packed << 48 >>> 48);
          long queryKey = lambdaKey ^ 0x3caf432eed6aL;
          long waitKey = lambdaKey ^ 0x46a54bbf0a9bL;
          long resolveKey = lambdaKey ^ 0x3be2d2ef6e52L;
          String sessionToken = NotificationHelper.getToken();
          Object provider = ArgumentPacker.resolveField(1446316883234191640L, lambdaKey).get(this);
          // trim removes leading and trailing whitespace, so "  Team  " is applied as "Team".
          Object[] captionArgs = ArgumentPacker.pack(caption.trim(), captionKey);
          Method captionMethod = ArgumentPacker.resolveMethod(1728945002506313171L, lambdaKey);
          try {
            captionMethod.invoke(provider, captionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Stays null unless the wait below produces a SessionException.
          SessionException failure = null;
          // errors while checking or waiting for the session are ignored here
          try {
            Object current = ArgumentPacker.resolveField(1446316883234191640L, lambdaKey).get(this);
            Object[] emptyArgs = ArgumentPacker.emptyPack();
            Method stateMethod = ArgumentPacker.resolveMethod(1660514057258439715L, lambdaKey);
            ConsentFlags state;
            try {
              state = (ConsentFlags) stateMethod.invoke(current, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // outcome starts as the state and is replaced by the wait result only when the state
            // is not active.
            Object outcome = state;
            boolean active = false;
            if (sessionToken != null) {
              // A state counts as active only if it is Licensable and its status object replies
              // exactly Boolean.TRUE to a new StatusQuery.
              if (state instanceof Licensable) {
                Licensable licensable = (Licensable) state;
                Object[] statusArgs = ArgumentPacker.pack(packedHigh, packedMid, (char) packedLow);
                Method statusMethod = ArgumentPacker.resolveMethod(1717845422254547846L, lambdaKey);
                Object status;
                try {
                  status = statusMethod.invoke(licensable, statusArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] queryArgs = ArgumentPacker.pack(new StatusQuery(), queryKey);
                Method queryMethod = ArgumentPacker.resolveMethod(1717954990647297911L, lambdaKey);
                Object reply;
                try {
                  reply = queryMethod.invoke(status, queryArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                active = Boolean.TRUE.equals(reply);
              }
              if (!active) {
                // The inner task returns null on success. It returns a SessionException as its
                // value instead of throwing it, so the waiting side can read the failure from the
                // future.
                Object[] waitArgs = ArgumentPacker.pack(waitKey, (ThrowableComputable) () -> {
                  long innerKey = 125939474642635L;
                  long stopKey = innerKey ^ 0x4ab61f143cbeL;
                  try {
                    Object target = ArgumentPacker.resolveField(3769855903908944219L, innerKey).get(this);
                    Object[] stopArgs = ArgumentPacker.pack(stopKey);
                    Method stopMethod = ArgumentPacker.resolveMethod(3771287560214793387L, innerKey);
                    try {
                      stopMethod.invoke(target, stopArgs);
                      return null;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (SessionException error) {
                    return error;
                  }
                });
                Method asyncMethod = ArgumentPacker.resolveMethod(1446230284741361433L, lambdaKey);
                Object future;
                try {
                  future = asyncMethod.invoke(this, waitArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The wait is limited to 5000 milliseconds. A timeout or any other error thrown
                // here is swallowed by the catch below, which leaves failure null.
                Object[] timeoutArgs = ArgumentPacker.pack(5000L, TimeUnit.MILLISECONDS);
                Method getMethod = ArgumentPacker.resolveMethod(1446155131448872196L, lambdaKey);
                try {
                  outcome = getMethod.invoke(future, timeoutArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            // When the state is not active, the wait result is taken as the failure. A null result
            // means the inner call succeeded.
            if (!active) {
              failure = (SessionException) outcome;
            }
          } catch (Throwable ignored) {
          }
          // A recorded SessionException ends the task with that exception instead of resolving the
          // result.
          if (sessionToken == null || failure != null) {
            throw failure;
          }
          // On the success path the provider field and resolveKey are resolved to ConsentFlags, as
          // in the other tasks.
          Object[] resolveArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(1446316883234191640L,
              lambdaKey).get(this), resolveKey);
          Method resolveMethod = ArgumentPacker.resolveMethod(1446411458164015778L, lambdaKey);
          try {
            return (ConsentFlags) resolveMethod.invoke(this, resolveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        });
        Method asyncMethod = ArgumentPacker.resolveMethod(6109224424845213635L, key);
        try {
          result = asyncMethod.invoke(this, asyncArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Sends a session state over a fresh connection through the session manager, reads a list back
   * from the manager, and then puts back the configuration that was current before the request.
   */
  public CompletableFuture connect(long key) {
    try {
      long asyncKey = key ^ 0xe239ba254abL;
      String token = NotificationHelper.getToken();
      // With a token present, a null SessionManager field is logged and answered with a factory
      // future built from a NullMarker.
      if (token != null && (SessionManager) ArgumentPacker.resolveField(5342217727728554037L, key).get(this) == null) {
        ((Logger) ArgumentPacker.resolveField(5342164211230663455L, key).get(null))
            .error(new IllegalStateException(lookupString(-244314480 - -(char) -27948,
                244314480 - (char) -3985, (int) key)));
        Object[] failArgs = ArgumentPacker.pack(new NullMarker());
        Method failMethod = ArgumentPacker.resolveMethod(5387436224718402257L, key);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] asyncArgs = ArgumentPacker.pack(asyncKey, (ThrowableComputable) () -> {
        long lambdaKey = 85451849485081L;
        long currentKey = lambdaKey ^ 0x7cfedf81f1bL;
        long connectionKey = lambdaKey ^ 0x15e9ec9775fbL;
        long stateKey = lambdaKey ^ 0x1f257fa643afL;
        long packed = lambdaKey ^ 0x1358a28958eaL;
        int packedHigh = (int) (packed >>> 32);
        int packedMid = (int) (packed << 32 >>> 48);
        int packedLow = (int) (packed << 48 >>> 48);
        long listKey = lambdaKey ^ 0x5708cfe8f8e2L;
        long restoreKey = lambdaKey ^ 0x4fe520e29364L;
        // Keys for reading and restoring the configuration, opening the connection, building the
        // state and reading the list. packed holds the send call's three extra arguments.
        Object manager = ArgumentPacker.resolveField(5296874666015789972L, lambdaKey).get(this);
        Object[] currentArgs = ArgumentPacker.pack(currentKey);
        Method currentMethod = ArgumentPacker.resolveMethod(5375954658848374274L, lambdaKey);
        // Captured before the request so that the finally block can restore it.
        RemoteConfig saved;
        try {
          saved = (RemoteConfig) currentMethod.invoke(manager, currentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        List list;
        // the saved configuration is put back whether or not the request succeeds
        try {
          Object target = ArgumentPacker.resolveField(5296874666015789972L, lambdaKey).get(this);
          Object source = ArgumentPacker.resolveField(5296505103719657414L, lambdaKey).get(this);
          Object[] connectionArgs = ArgumentPacker.pack(connectionKey);
          Method connectionMethod = ArgumentPacker.resolveMethod(5351945311176113807L, lambdaKey);
          Connection connection;
          try {
            connection = (Connection) connectionMethod.invoke(source, connectionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // This state is built from only the connection and stateKey, without the request type
          // and parameters used in invokeRemote and sendList.
          Object[] sendArgs = ArgumentPacker.pack(packedHigh, packedMid, new SessionState(connection, stateKey),
              (char) packedLow);
          Method sendMethod = ArgumentPacker.resolveMethod(5374227598657515874L, lambdaKey);
          try {
            sendMethod.invoke(target, sendArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The list is read from the manager after the send, so it reflects whatever the send
          // changed.
          Object holder = ArgumentPacker.resolveField(5296874666015789972L, lambdaKey).get(this);
          Object[] listArgs = ArgumentPacker.pack(listKey);
          Method listMethod = ArgumentPacker.resolveMethod(5354595063695213462L, lambdaKey);
          try {
            list = (List) listMethod.invoke(holder, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } finally {
          // If this restore call throws, its exception replaces any exception from the try block,
          // under Java's finally rules.
          Object target = ArgumentPacker.resolveField(5296874666015789972L, lambdaKey).get(this);
          Object[] restoreArgs = ArgumentPacker.pack(saved, restoreKey);
          Method restoreMethod = ArgumentPacker.resolveMethod(5350880437462923769L, lambdaKey);
          try {
            restoreMethod.invoke(target, restoreArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // list is reached only when the try block completed, so it always holds the value read
        // from the manager.
        return list;
      });
      Method asyncMethod = ArgumentPacker.resolveMethod(5341905014035505449L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Opens the given path through a manager in the background, runs onReceive for each non-null
   * event, returns the resolved OpenResult, and restores a state when opening fails.
   */
  public CompletableFuture openWithCallback(@NotNull String path, @Nullable long key, @Nullable Runnable onReceive) {
    try {
      long asyncKey = key ^ 0x4de20dd5377L;
      String token = NotificationHelper.getToken();
      // A null path is handed with index 5 to a static method that has reportNull's shape.
      if (path == null) {
        Object[] reportArgs = ArgumentPacker.pack(5);
        Method reportMethod = ArgumentPacker.resolveMethod(5618497892230233648L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = this;
      if (key >= 0L) {
        // With a token present, a null ConnectionProvider field is logged and answered with a
        // factory future built from a NullMarker.
        if (token != null && (ConnectionProvider) ArgumentPacker.resolveField(5618255893337182046L, key).get(this) == null) {
          ((Logger) ArgumentPacker.resolveField(5620251500930032835L, key).get(null))
              .error(new IllegalStateException(lookupString(1242543600 - 3896, -1242543600 - 17203, (int) key)));
          Object[] failArgs = ArgumentPacker.pack(new NullMarker());
          Method failMethod = ArgumentPacker.resolveMethod(5555205870194160909L, key);
          try {
            return (CompletableFuture) failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] asyncArgs = ArgumentPacker.pack(asyncKey, (ThrowableComputable) () -> {
          long lambdaKey = 83674872536593L;
          long packed = lambdaKey ^ 0x2e90f10289d6L;
          int packedHigh = (int) (packed >>> 32);
          int packedMid = (int) (packed << 32 >>> 48);
          int packedLow = (int) (packed << 48 >>> 48);
          long eventKey = lambdaKey ^ 0x1c27dc96f20fL;
          long requestKey = lambdaKey ^ 0x426b40d16808L;
          long resolveKey = lambdaKey ^ 0x6b001f70a6cbL;
          long flagKey = lambdaKey ^ 0x188c8f9b6eb8L;
          long messageKey = lambdaKey ^ 0x6f13ed66d10fL;
          // restorePacked is split into its high and low 32 bits for the restore call; 0x100000002
          // gives 1 and 2.
          long restorePacked = lambdaKey ^ 0x7834d900a33aL;
          int restoreHigh = (int) (restorePacked >>> 32);
          int restoreLow = (int) (restorePacked << 32 >>> 32);
          String sessionToken = NotificationHelper.getToken();
          try {
            Object manager = ArgumentPacker.resolveField(-2554350854238495189L, lambdaKey).get(this);
            // The manager is prepared with the three packed parts before the open request is
            // built.
            Object[] prepareArgs = ArgumentPacker.pack(packedHigh, packedMid, (char) packedLow);
            Method prepareMethod = ArgumentPacker.resolveMethod(-2333916243319997364L, lambdaKey);
            try {
              prepareMethod.invoke(manager, prepareArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object target = ArgumentPacker.resolveField(-2554350854238495189L, lambdaKey).get(this);
            // The OpenRequest carries the path, an event consumer and eventKey. That consumer is
            // the only place where onReceive is used.
            Object[] openArgs = ArgumentPacker.pack(new OpenRequest(path,
                (Consumer<OpenEvent>) event -> {
                  try {
                    String eventToken = NotificationHelper.getToken();
                    // Null events are ignored and never reach the callback.
                    if (event == null) {
                      return;
                    }
                    Runnable callback = onReceive;
                    // With a token present, a missing callback just skips the event.
                    if (eventToken != null && callback == null) {
                      return;
                    }
                    callback.run();
                  } catch (Throwable t) {
                    throw sneakyThrow(t);
                  }
                }, eventKey), requestKey);
            Method openMethod = ArgumentPacker.resolveMethod(-2333977403868801822L, lambdaKey);
            try {
              openMethod.invoke(target, openArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] resolveArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-2554350854238495189L,
                lambdaKey).get(this), resolveKey);
            Method resolveMethod = ArgumentPacker.resolveMethod(-2554667524156028357L, lambdaKey);
            Object opened;
            try {
              opened = resolveMethod.invoke(this, resolveArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The resolved value is cast to OpenResult, and a different type throws
            // ClassCastException inside the task.
            return (OpenResult) opened;
          } catch (RequestException failure) {
            if (sessionToken != null) {
              Object[] flagArgs = ArgumentPacker.pack(flagKey);
              Method flagMethod = ArgumentPacker.resolveMethod(-2347323156906010849L, lambdaKey);
              boolean flagged;
              try {
                flagged = (Boolean) flagMethod.invoke(failure, flagArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A state is restored when the flag is true, or when the flag is false and the
              // exception's message is null. A RequestException with a flag of false and a
              // non-null message is rethrown without a restore.
              boolean restore = flagged;
              if (!flagged) {
                Object[] messageArgs = ArgumentPacker.pack(messageKey);
                Method messageMethod = ArgumentPacker.resolveMethod(-2346579629758132568L, lambdaKey);
                String message;
                try {
                  message = (String) messageMethod.invoke(failure, messageArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                restore = message == null;
              }
              if (restore) {
                Object holder = ArgumentPacker.resolveField(-2554350854238495189L, lambdaKey).get(this);
                Object[] restoreArgs = ArgumentPacker.pack(restoreHigh, restoreLow);
                Method restoreMethod = ArgumentPacker.resolveMethod(-2346646633449781893L, lambdaKey);
                try {
                  restoreMethod.invoke(holder, restoreArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            throw failure;
          } catch (Throwable error) {
            // Any other throwable restores the state unconditionally and is then rethrown
            // unchanged.
            Object holder = ArgumentPacker.resolveField(-2554350854238495189L, lambdaKey).get(this);
            Object[] restoreArgs = ArgumentPacker.pack(restoreHigh, restoreLow);
            Method restoreMethod = ArgumentPacker.resolveMethod(-2346646633449781893L, lambdaKey);
            try {
              restoreMethod.invoke(holder, restoreArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw error;
          }
        });
        Method asyncMethod = ArgumentPacker.resolveMethod(5620009320688772853L, key);
        try {
          result = asyncMethod.invoke(this, asyncArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks the Marker field and then only resolves a result in the background; unlike the other
   * tasks, this one has no send or apply step.
   */
  public CompletableFuture disconnect(long key) {
    try {
      long asyncKey = key ^ 0x3c331aec83a6L;
      String token = NotificationHelper.getToken();
      // With a token present, a null Marker field is logged and answered with a factory future
      // built from a NullMarker.
      if (token != null && (Marker) ArgumentPacker.resolveField(-7122013448368912000L, key).get(this) == null) {
        ((Logger) ArgumentPacker.resolveField(-7120723057202973678L, key).get(null))
            .error(new IllegalStateException(lookupString(1883082690 + (char) -6490,
                -1883082690 + -(char) -22142, (int) key)));
        Object[] failArgs = ArgumentPacker.pack(new NullMarker());
        Method failMethod = ArgumentPacker.resolveMethod(-7077065264232684068L, key);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] asyncArgs = ArgumentPacker.pack(asyncKey, (ThrowableComputable) () -> {
        long lambdaKey = 65124506461130L;
        // The resolve key is derived inline from lambdaKey and passed with a provider field to the
        // resolveComponent-shaped method.
        Object[] resolveArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-2209336860365687297L,
            lambdaKey).get(this), lambdaKey ^ 0x1c20f76f9b10L);
        Method resolveMethod = ArgumentPacker.resolveMethod(-2211117553023240224L, lambdaKey);
        try {
          return (ConsentFlags) resolveMethod.invoke(this, resolveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      });
      Method asyncMethod = ArgumentPacker.resolveMethod(-7120348935742802396L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Registers host with the object in one field, looks up a PendingResult for the value of a
   * second field, and returns that pending result's value as ConsentFlags.
   */
  @Nullable
  private ConsentFlags resolveComponent(Descriptor host, long key) throws Exception {
    try {
      // Keys for registration, the pending lookup and reading the result, each derived from the
      // caller's key.
      long registerKey = key ^ 0x5a0854f757b2L;
      long pendingKey = key ^ 0x27b944f04b8cL;
      long resultKey = key ^ 0x40e718f10530L;
      Object target = ArgumentPacker.resolveField(8809479027748427703L, key).get(this);
      // The second field's value is passed to both the registration and the pending lookup, which
      // ties the two calls together.
      Object[] registerArgs = ArgumentPacker.pack(registerKey,
          ArgumentPacker.resolveField(8809583695247376240L, key).get(this), host);
      Method registerMethod = ArgumentPacker.resolveMethod(8742996518375172568L, key);
      try {
        registerMethod.invoke(target, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String token = NotificationHelper.getToken();
      Object source = ArgumentPacker.resolveField(8809479027748427703L, key).get(this);
      Object[] pendingArgs = ArgumentPacker.pack(pendingKey,
          ArgumentPacker.resolveField(8809583695247376240L, key).get(this));
      Method pendingMethod = ArgumentPacker.resolveMethod(8765648688037813264L, key);
      PendingResult pending;
      try {
        pending = (PendingResult) pendingMethod.invoke(source, pendingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // result starts as the pending object and is replaced by its result on the non-negative-key
      // path.
      Object result = pending;
      if (key >= 0L) {
        // With a token present, a missing pending result returns null, which the @Nullable return
        // allows.
        if (token != null && pending == null) {
          return null;
        }
        Object[] resultArgs = ArgumentPacker.pack(resultKey);
        Method resultMethod = ArgumentPacker.resolveMethod(8744694348017394787L, key);
        try {
          result = resultMethod.invoke(pending, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (ConsentFlags) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Creates an uncompleted future, submits a Runnable through a method on an object read from a
   * field by key, and returns the future right after submission. The Runnable later completes the
   * future with the computed value or fails it with what was thrown.
   */
  private CompletableFuture runAsync(long key, ThrowableComputable computableAction) {
    try {
      // Created before submission so that the Runnable and the caller share the same future.
      CompletableFuture completableFuture = new CompletableFuture<>();
      Object target = ArgumentPacker.resolveField(2200466083143900663L, key).get(this);
      Object[] executeArgs = ArgumentPacker.pack((Runnable) () -> {
        try {
          long lambdaKey = 114256031890169L;
          long handleKey = lambdaKey ^ 0x19ad665d82e8L;
          try {
            // compute runs on the thread that runs the Runnable, and its return value completes
            // the future.
            Object[] completeArgs = ArgumentPacker.pack(computableAction.compute());
            Method completeMethod = ArgumentPacker.resolveMethod(-4943166905563744606L, lambdaKey);
            try {
              completeMethod.invoke(completableFuture, completeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (OperationException failure) {
            Object handler = ArgumentPacker.resolveField(-5160882138294051290L, lambdaKey).get(this);
            Object[] handleArgs = ArgumentPacker.pack(handleKey);
            Method handleMethod = ArgumentPacker.resolveMethod(-4939998109074593443L, lambdaKey);
            try {
              handleMethod.invoke(handler, handleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] failArgs = ArgumentPacker.pack(failure);
            Method failMethod = ArgumentPacker.resolveMethod(-5160626026012992224L, lambdaKey);
            try {
              failMethod.invoke(completableFuture, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable error) {
            Object[] failArgs = ArgumentPacker.pack(error);
            Method failMethod = ArgumentPacker.resolveMethod(-5160626026012992224L, lambdaKey);
            try {
              failMethod.invoke(completableFuture, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method executeMethod = ArgumentPacker.resolveMethod(2114726248441438237L, key);
      try {
        executeMethod.invoke(target, executeArgs);
        // The future is returned without waiting, so callers see completion only through the
        // future.
        return completableFuture;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Assembles an IllegalArgumentException message from looked-up strings picked by the argument
   * index, then throws it; this method never returns normally.
   */
  private static void reportNull(int index) {
    try {
      long key = 19368424129230L;
      String token = NotificationHelper.getToken();
      // The format string is the same for every index.
      String format = lookupString(1878364170 + 6918, 1878364170 - 3210, (int) key);
      // Three format arguments: the first and third depend on the index, the second is fixed.
      Object[] params = new Object[3];
      // Without a token, the index-dependent arguments stay null.
      if (token != null) {
        // Indices 1 to 5 have their own first argument; 0 and any other value take the default.
        switch (index) {
          case 1:
            params[0] = lookupString(1878364170 + 6932, -1878364170 - -1234, (int) key);
            break;
          case 2:
            params[0] = lookupString(1878364170 + 6933, -1878364170 - 26679, (int) key);
            break;
          case 3:
            params[0] = lookupString(1878364170 + 6930, -1878364170 - 4427, (int) key);
            break;
          case 4:
            params[0] = lookupString(1878364170 + 6931, 1878364170 + 829, (int) key);
            break;
          case 5:
            params[0] = lookupString(1878364170 + 6928, -1878364170 - -3816, (int) key);
            break;
          default:
            params[0] = lookupString(1878364170 + 6919, -1878364170 - 15570, (int) key);
            break;
        }
      }
      params[1] = lookupString(1878364170 + 6929, 1878364170 + 3032, (int) key);
      if (token != null) {
        // Only indices 3, 4 and 5 have their own third argument; 0, 1, 2 and any other value share
        // the default.
        switch (index) {
          case 3:
            params[2] = lookupString(1878364170 + 6927, 1878364170 - 1627, (int) key);
            break;
          case 4:
            params[2] = lookupString(1878364170 + 6908, 1878364170 + 22165, (int) key);
            break;
          case 5:
            params[2] = lookupString(1878364170 + 6909, 1878364170 + 22558, (int) key);
            break;
          default:
            params[2] = lookupString(1878364170 + 6926, -1878364170 - 9438, (int) key);
            break;
        }
      }
      // String.format fills the format with the three arguments before the exception is built.
      String message = String.format(format, params);
      throw new IllegalArgumentException(message);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes and caches an entry of the string table.
  private static String lookupString(int index, int seed, int key) {
    // slot is the low 16 bits of index ^ key ^ 0xffffe9d8; for example, a combined value of
    // 0x7fff0005 gives slot 5. Callers must choose index and key so that the slot falls in 0 to
    // 17, the length of both tables, or the array access throws.
    int slot = (index ^ key ^ 0xffffe9d8) & 0xffff;
    if (STRING_CACHE[slot] == null) {
      // A copy is decoded, so the encoded table is left unchanged.
      char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
      int offset;
      // The low byte of the first character picks an offset from a fixed table with one value per
      // byte; 255 takes the default.
      switch (chars[0] & 0xff) {
        case 0: offset = 118; break;
        case 1: offset = 44; break;
        case 2: offset = 25; break;
        case 3: offset = 203; break;
        case 4: offset = 100; break;
        case 5: offset = 210; break;
        case 6: offset = 154; break;
        case 7: offset = 7; break;
        case 8: offset = 173; break;
        case 9: offset = 244; break;
        case 10: offset = 167; break;
        case 11: offset = 103; break;
        case 12: offset = 9; break;
        case 13: offset = 247; break;
        case 14: offset = 225; break;
        case 15: offset = 191; break;
        case 16: offset = 2; break;
        case 17: offset = 235; break;
        case 18: offset = 241; break;
        case 19: offset = 110; break;
        case 20: offset = 98; break;
        case 21: offset = 124; break;
        case 22: offset = 57; break;
        case 23: offset = 81; break;
        case 24: offset = 142; break;
        case 25: offset = 86; break;
        case 26: offset = 113; break;
        case 27: offset = 20; break;
        case 28: offset = 187; break;
        case 29: offset = 230; break;
        case 30: offset = 29; break;
        case 31: offset = 85; break;
        case 32: offset = 217; break;
        case 33: offset = 190; break;
        case 34: offset = 132; break;
        case 35: offset = 156; break;
        case 36: offset = 181; break;
        case 37: offset = 12; break;
        case 38: offset = 183; break;
        case 39: offset = 155; break;
        case 40: offset = 77; break;
        case 41: offset = 27; break;
        case 42: offset = 45; break;
        case 43: offset = 67; break;
        case 44: offset = 143; break;
        case 45: offset = 83; break;
        case 46: offset = 119; break;
        case 47: offset = 139; break;
        case 48: offset = 212; break;
        case 49: offset = 153; break;
        case 50: offset = 42; break;
        case 51: offset = 195; break;
        case 52: offset = 129; break;
        case 53: offset = 6; break;
        case 54: offset = 254; break;
        case 55: offset = 246; break;
        case 56: offset = 150; break;
        case 57: offset = 182; break;
        case 58: offset = 99; break;
        case 59: offset = 22; break;
        case 60: offset = 97; break;
        case 61: offset = 59; break;
        case 62: offset = 73; break;
        case 63: offset = 227; break;
        case 64: offset = 196; break;
        case 65: offset = 18; break;
        case 66: offset = 68; break;
        case 67: offset = 63; break;
        case 68: offset = 61; break;
        case 69: offset = 222; break;
        case 70: offset = 236; break;
        case 71: offset = 219; break;
        case 72: offset = 55; break;
        case 73: offset = 58; break;
        case 74: offset = 69; break;
        case 75: offset = 1; break;
        case 76: offset = 71; break;
        case 77: offset = 16; break;
        case 78: offset = 84; break;
        case 79: offset = 10; break;
        case 80: offset = 91; break;
        case 81: offset = 78; break;
        case 82: offset = 96; break;
        case 83: offset = 107; break;
        case 84: offset = 8; break;
        case 85: offset = 205; break;
        case 86: offset = 65; break;
        case 87: offset = 80; break;
        case 88: offset = 47; break;
        case 89: offset = 54; break;
        case 90: offset = 114; break;
        case 91: offset = 147; break;
        case 92: offset = 122; break;
        case 93: offset = 74; break;
        case 94: offset = 197; break;
        case 95: offset = 117; break;
        case 96: offset = 141; break;
        case 97: offset = 174; break;
        case 98: offset = 120; break;
        case 99: offset = 252; break;
        case 100: offset = 216; break;
        case 101: offset = 33; break;
        case 102: offset = 31; break;
        case 103: offset = 40; break;
        case 104: offset = 221; break;
        case 105: offset = 51; break;
        case 106: offset = 207; break;
        case 107: offset = 24; break;
        case 108: offset = 105; break;
        case 109: offset = 133; break;
        case 110: offset = 165; break;
        case 111: offset = 39; break;
        case 112: offset = 172; break;
        case 113: offset = 106; break;
        case 114: offset = 148; break;
        case 115: offset = 101; break;
        case 116: offset = 128; break;
        case 117: offset = 238; break;
        case 118: offset = 23; break;
        case 119: offset = 166; break;
        case 120: offset = 49; break;
        case 121: offset = 28; break;
        case 122: offset = 82; break;
        case 123: offset = 163; break;
        case 124: offset = 202; break;
        case 125: offset = 242; break;
        case 126: offset = 17; break;
        case 127: offset = 229; break;
        case 128: offset = 160; break;
        case 129: offset = 75; break;
        case 130: offset = 123; break;
        case 131: offset = 56; break;
        case 132: offset = 249; break;
        case 133: offset = 164; break;
        case 134: offset = 109; break;
        case 135: offset = 178; break;
        case 136: offset = 3; break;
        case 137: offset = 243; break;
        case 138: offset = 102; break;
        case 139: offset = 36; break;
        case 140: offset = 211; break;
        case 141: offset = 184; break;
        case 142: offset = 228; break;
        case 143: offset = 158; break;
        case 144: offset = 192; break;
        case 145: offset = 214; break;
        case 146: offset = 43; break;
        case 147: offset = 14; break;
        case 148: offset = 179; break;
        case 149: offset = 177; break;
        case 150: offset = 32; break;
        case 151: offset = 239; break;
        case 152: offset = 127; break;
        case 153: offset = 37; break;
        case 154: offset = 175; break;
        case 155: offset = 138; break;
        case 156: offset = 209; break;
        case 157: offset = 161; break;
        case 158: offset = 87; break;
        case 159: offset = 115; break;
        case 160: offset = 70; break;
        case 161: offset = 134; break;
        case 162: offset = 171; break;
        case 163: offset = 188; break;
        case 164: offset = 149; break;
        case 165: offset = 232; break;
        case 166: offset = 226; break;
        case 167: offset = 224; break;
        case 168: offset = 64; break;
        case 169: offset = 11; break;
        case 170: offset = 198; break;
        case 171: offset = 53; break;
        case 172: offset = 90; break;
        case 173: offset = 130; break;
        case 174: offset = 251; break;
        case 175: offset = 21; break;
        case 176: offset = 144; break;
        case 177: offset = 108; break;
        case 178: offset = 255; break;
        case 179: offset = 194; break;
        case 180: offset = 60; break;
        case 181: offset = 89; break;
        case 182: offset = 137; break;
        case 183: offset = 66; break;
        case 184: offset = 145; break;
        case 185: offset = 240; break;
        case 186: offset = 88; break;
        case 187: offset = 76; break;
        case 188: offset = 220; break;
        case 189: offset = 245; break;
        case 190: offset = 193; break;
        case 191: offset = 94; break;
        case 192: offset = 15; break;
        case 193: offset = 218; break;
        case 194: offset = 199; break;
        case 195: offset = 237; break;
        case 196: offset = 189; break;
        case 197: offset = 250; break;
        case 198: offset = 186; break;
        case 199: offset = 176; break;
        case 200: offset = 169; break;
        case 201: offset = 152; break;
        case 202: offset = 35; break;
        case 203: offset = 223; break;
        case 204: offset = 234; break;
        case 205: offset = 140; break;
        case 206: offset = 79; break;
        case 207: offset = 206; break;
        case 208: offset = 146; break;
        case 209: offset = 19; break;
        case 210: offset = 52; break;
        case 211: offset = 185; break;
        case 212: offset = 168; break;
        case 213: offset = 248; break;
        case 214: offset = 125; break;
        case 215: offset = 4; break;
        case 216: offset = 204; break;
        case 217: offset = 116; break;
        case 218: offset = 215; break;
        case 219: offset = 34; break;
        case 220: offset = 46; break;
        case 221: offset = 92; break;
        case 222: offset = 162; break;
        case 223: offset = 200; break;
        case 224: offset = 151; break;
        case 225: offset = 62; break;
        case 226: offset = 121; break;
        case 227: offset = 104; break;
        case 228: offset = 253; break;
        case 229: offset = 50; break;
        case 230: offset = 201; break;
        case 231: offset = 233; break;
        case 232: offset = 93; break;
        case 233: offset = 13; break;
        case 234: offset = 0; break;
        case 235: offset = 131; break;
        case 236: offset = 38; break;
        case 237: offset = 208; break;
        case 238: offset = 135; break;
        case 239: offset = 30; break;
        case 240: offset = 170; break;
        case 241: offset = 231; break;
        case 242: offset = 112; break;
        case 243: offset = 95; break;
        case 244: offset = 41; break;
        case 245: offset = 72; break;
        case 246: offset = 5; break;
        case 247: offset = 159; break;
        case 248: offset = 180; break;
        case 249: offset = 136; break;
        case 250: offset = 111; break;
        case 251: offset = 26; break;
        case 252: offset = 48; break;
        case 253: offset = 157; break;
        case 254: offset = 213; break;
        default: offset = 126; break;
      }
      // Mixes the caller's seed with its key. The low byte of the result feeds the key for even
      // positions and the second byte feeds the key for odd positions.
      int mixed = seed ^ key;
      // Subtracting the offset can go negative, so 256 is added to keep the key in 0 to 255; a low
      // byte of 10 with offset 25 gives 241.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Same wrap into 0 to 255, using bits 8 to 15 of the mixed value.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate running keys. After each character is decoded, its
      // key is rotated right by three within eight bits and XORed with the decoded character, so a
      // key of 1 becomes 32 before that XOR, and each key depends on every earlier character of
      // its parity.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached, so later calls that reach the same slot return the stored instance
      // without decoding again.
      STRING_CACHE[slot] = new String(chars).intern();
    }
    return STRING_CACHE[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets type inference pick RuntimeException for T at call sites, so checked
    // exceptions pass undeclared. The RuntimeException return type is never produced; it only lets
    // callers write throw sneakyThrow(t) so that a branch ends in a throw.
    throw (T) thrown;
  }
}
