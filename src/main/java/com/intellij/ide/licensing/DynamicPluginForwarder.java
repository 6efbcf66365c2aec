/*
 * Listens for plugins being loaded or unloaded and passes each event on through members resolved
 * at run time. The plugin id is converted by a static call and passed, with a derived key, to an
 * instance method shaped like syncPlugins. That chain hashes the set and may give a Runnable for
 * snapshotAndSync to a static call. snapshotAndSync copies and clears the pending set, then hands
 * the copy to processPluginSet, which publishes it through the ClientInfo owner or sends it by
 * another call. Keys pass between methods split into a 32-bit high int, a 16-bit middle int and a
 * 16-bit low char, and each receiver rebuilds them. A static initializer fills a five-entry string
 * table that decodeString decodes lazily for the message thrown by throwFormatted.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

// Members are reached reflectively; the long constants select the target field or method.
public class DynamicPluginForwarder implements DynamicPluginListener {

  /**
   * Created false by the constructor; being an AtomicBoolean, it can be tested and set in one step
   * without a lock.
   */
  private final AtomicBoolean afterLoadedFired;
    /**
     * Also created false by the constructor, independently of afterLoadedFired.
     */
    private final AtomicBoolean unloadFired;
    /**
     * Holds the Set returned by a static factory that is given a fresh HashSet, so its concrete
     * type is whatever that factory returns; it is the only Set-typed field this class declares.
     */
    private final Set<PluginId> loadedPlugins;
  /**
   * Package-private and assigned once from the constructor argument; it is the only
   * ClientInfo-typed field declared here, the same type processPluginSet reads as the owner it
   * publishes through.
   */
  final ClientInfo clientInfo;
    /**
     * Filled by the static initializer with every chunk it transforms, in input order;
     * decodeString reads entries from it by slot.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache parallel to encryptedStrings, created with the same length of five; a null slot means
     * that entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    static {
        // Both passes store into this one array through the shared count, so the chunks of both
        // packed inputs together must number at most five, or the store throws
        // ArrayIndexOutOfBoundsException.
        String[] decoded = new String[5];
        int count = 0;
        // The packed input is a run of chunks, each preceded by one char giving its length, except
        // the first, whose length is the chunkLength constant set just below.
        String packed = "";
        int packedLength = ""
                .length();
        // The char literal is used as a number, 62, the length of the first chunk; offset starts
        // at -1 because each chunk read first steps past its length char.
        char chunkLength = '>';
        int offset = -1;
        outer: while (true) {
            // Seed for the first packed input; the second input gets its own seed when the passes
            // switch.
            int seed = 48;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            // pass -1 selects the default branch of the switch below, which handles the first
            // packed input; pass 0 handles the second and ends the initializer.
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int xorSeed = seed;
                int done;
                // done chooses whether the end-of-chunk test comes before the first transform: a
                // chunk of one char or fewer goes straight to the transform, and a longer one
                // tests first, which at index 0 always falls through to the transform.
                if (charCount <= 1) {
                    done = 0;
                } else {
                    done = 1;
                }
                while (true) {
                    if (done != 0) {
                        // index counts chars already transformed, so reaching limit means the
                        // whole chunk is done and can be stored.
                        if (limit <= index) {
                            // Interning makes equal strings share one instance, so they compare
                            // equal by identity.
                            String value = new String(buffer).intern();
                            // currentPass is copied from pass when the chunk starts, so the branch
                            // reflects which packed input the chunk came from.
                            switch (currentPass) {
                                case 0:
                                    decoded[count++] = value;
                                    // Steps past the chunk just handled; if input remains, the
                                    // char at the new offset is the next chunk's length. Example:
                                    // with a first chunk of 62, offset moves from 0 to 62, the
                                    // length is read at 62, and the next chunk starts at 63 after
                                    // the increment.
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    // Both static arrays are assigned only once the second input
                                    // runs out; decodedStrings starts with every slot null.
                                    encryptedStrings = decoded;
                                    decodedStrings = new String[5];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    // First input exhausted: switch to the second packed input,
                                    // reset offset to -1, set its first chunk length to 12 (the
                                    // value of the char literal) and fall out of the switch into
                                    // the setup for pass 0.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\f';
                                    offset = -1;
                                    break;
                            }
                            // Chunks of the second input are XORed with seed 63 instead of 48;
                            // pass 0 routes their results to the branch that finishes the
                            // initializer.
                            seed = 63;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        done = 0;
                        continue;
                    }
                    // Transforms one char per entry: mask is the chunk's seed and position is the
                    // current index.
                    int mask = xorSeed;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char original = target[position];
                        int salt;
                        // The salt cycles with period seven over the char index, so chars 0 and 7
                        // get the same salt, and char 8 gets the same salt as char 1.
                        switch (index % 7) {
                            case 0:
                                salt = 107;
                                break;
                            case 1:
                                salt = 11;
                                break;
                            case 2:
                                salt = 73;
                                break;
                            case 3:
                                salt = 93;
                                break;
                            case 4:
                                salt = 10;
                                break;
                            case 5:
                                salt = 47;
                                break;
                            default:
                                salt = 114;
                                break;
                        }
                        // Each char is XORed with seed XOR salt. With seed 48 and index 8, index %
                        // 7 is 1, the salt is 11, and the mask is 48 ^ 11 = 59. XOR is its own
                        // inverse, so the same mask applied again restores the char.
                        target[position] = (char) (original ^ (mask ^ salt));
                        index++;
                        // Both seeds used here are nonzero, so this always exits after one char
                        // and returns to the end-of-chunk test; the lines after it run only for a
                        // zero seed.
                        if (xorSeed != 0) {
                            done = 1;
                            break;
                        }
                        mask = xorSeed;
                        target = buffer;
                        position = xorSeed;
                    }
                }
            }
        }
    }

  /**
   * Stores the client, creates both flags false, then builds loadedPlugins by calling a resolved
   * static factory with a fresh HashSet. It is protected, so callers are subclasses or classes in
   * this package. The key must suit the resolver, and any failure, checked or not, leaves the
   * constructor through rethrowUnchecked.
   */
  protected DynamicPluginForwarder(ClientInfo client, long key) {
    try {
    clientInfo = client;
      this.afterLoadedFired = new AtomicBoolean(false);
      this.unloadFired = new AtomicBoolean(false);
      // The fresh HashSet is the only value packed into the argument array handed to invoke.
      Object[] arguments = ArgumentPacker.pack(new HashSet());
      // The lookup also depends on the key passed to this constructor, not only on the literal.
      Method factory = ArgumentPacker.resolveMethod(394291424952388046L, key);
      Set created;
      try {
          // Invoked with a null receiver, so the resolved method must be static; its result is
          // cast to Set, and a different return type fails here with ClassCastException.
          created = (Set) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
          // Unwrapping the reflection wrapper means callers see the factory's own exception; every
          // invoke in this class follows the same pattern.
          throw e.getTargetException();
      }
      this.loadedPlugins = created;
    } catch (Throwable thrown) {
        // rethrowUnchecked always throws, so this throw statement is never reached; it marks the
        // path as ending, which the definite-assignment rules for the final fields require.
        throw rethrowUnchecked(thrown);
    }
  }

    /**
     * On each load event, a null descriptor is reported through a static call. Otherwise the
     * plugin id is converted by another static call, and the result is passed with a derived key
     * to an instance method whose argument shape, a long followed by the converted value, matches
     * syncPlugins.
     */
    public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
        try {
            // Fixed key used by every lookup in this method.
            long key = 82206517800009L;
            // The key handed to the next method is this one XOR a constant, so the receiver gets a
            // different value from the one used here.
            long syncKey = key ^ 0x4c8a2c5bd3dbL;
            try {
                // @NotNull does not block a null at run time, so the check is explicit. The
                // argument 0 here and 1 in pluginUnloaded tell the two callers apart, like the
                // type argument throwFormatted switches on.
                if (descriptor == null) {
                    Object[] arguments = ArgumentPacker.pack(0);
                    Method reportNull = ArgumentPacker.resolveMethod(-5838500414433603986L, key);
                    try {
                        reportNull.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                // rethrowIllegal returns its argument, so this throws the same
                // IllegalArgumentException object with its original stack trace.
                throw rethrowIllegal(e);
            }
            // If descriptor was null and the report call returned normally, this dereference
            // throws NullPointerException, which leaves unchanged through the outer catch.
            PluginId id = descriptor.getPluginId();
            Object[] arguments = ArgumentPacker.pack(id);
            // Static call given the PluginId; its result, typed only as Object here, is passed on
            // without being inspected.
            Method convert = ArgumentPacker.resolveMethod(-5874141455070854890L, key);
            Object converted;
            try {
                converted = convert.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] syncArguments = ArgumentPacker.pack(syncKey, converted);
            // Invoked on this, so the resolved method must be an instance method of this class or
            // a supertype; its return value is ignored.
            Method sync = ArgumentPacker.resolveMethod(-5843684695324083913L, key);
            try {
                sync.invoke(this, syncArguments);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Follows the same steps as pluginLoaded, with its own key, report argument 1 and its own
     * member constants. isUpdate is not passed on, so an update and a plain unload take the same
     * path.
     */
    public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean isUpdate) {
        try {
            long key = 138890626206197L;
            long syncKey = key ^ 0x781fe0617667L;
            try {
                if (descriptor == null) {
                    Object[] arguments = ArgumentPacker.pack(1);
                    Method reportNull = ArgumentPacker.resolveMethod(812141461709286354L, key);
                    try {
                        reportNull.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw rethrowIllegal(e);
            }
            // As on load, the id is converted by a static call and forwarded with the derived key.
            PluginId id = descriptor.getPluginId();
            Object[] arguments = ArgumentPacker.pack(id);
            Method convert = ArgumentPacker.resolveMethod(848629384584733866L, key);
            Object converted;
            try {
                converted = convert.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] syncArguments = ArgumentPacker.pack(syncKey, converted);
            Method sync = ArgumentPacker.resolveMethod(818312829808974987L, key);
            try {
                sync.invoke(this, syncArguments);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Gets a long hash of the set from the object held in a resolved field of this, then passes
     * the set, the hash and a key derived from its own to an instance method whose parameters
     * match scheduleSync. The incoming key must be the one the caller derived, since every lookup
     * here uses it.
     */
    void syncPlugins(long key, Set synced) {
        try {
            // The derived key is split so it can travel as int, int and char arguments;
            // scheduleSync rebuilds it from the same bit ranges.
            long packedKey = key ^ 0x8e960503585L;
            // Bits 32 to 63 as an int. Example: for 0x123456789ABC the parts are high 0x1234,
            // middle 0x5678 and low 0x9ABC.
            int high = (int) (packedKey >>> 32);
            // Shifting left 32 and then unsigned right 48 isolates bits 16 to 31 as a value from 0
            // to 65535, so middle is never negative.
            int middle = (int) (packedKey << 32 >>> 48);
            // Bits 0 to 15; passed on as a char, which holds exactly 16 unsigned bits.
            int low = (int) (packedKey << 48 >>> 48);
            // The field is read from this and the hashing method is invoked on the value it holds,
            // so that value, not this, is the receiver.
            Object target = ArgumentPacker.resolveField(9024287182266802949L, key).get(this);
            Object[] arguments = ArgumentPacker.pack(synced);
            Method hasher = ArgumentPacker.resolveMethod(9016862157500295844L, key);
            long hash;
            try {
                // The boxed result is cast to Long and unboxed; a null return would throw
                // NullPointerException here.
                hash = (Long) hasher.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order is set, high, middle, hash, low, the order of scheduleSync's
            // parameters; low is cast back to char for its slot.
            Object[] scheduleArguments = ArgumentPacker.pack(synced, high, middle, hash, (char) low);
            Method schedule = ArgumentPacker.resolveMethod(9052754326005367138L, key);
            try {
                schedule.invoke(this, scheduleArguments);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Rebuilds its key, then decides whether to give a Runnable for snapshotAndSync, plus the hash
     * and a derived key, to a static call. With a non-null ClientInfo.getState(), this needs a
     * first check on the set to return true and a second call, given true, to return false. With a
     * null state only the first result counts, and the hand-off happens when it is false.
     */
    void scheduleSync(Set synced, int keyHigh, int keyMiddle, long hash, char keyLow) {
        try {
            // Undoes the split in syncPlugins: keyHigh fills bits 32 to 63, keyMiddle << 48 >>> 32
            // keeps its low 16 bits and puts them at bits 16 to 31, and keyLow fills bits 0 to 15.
            // Example: 0x1234, 0x5678 and 0x9ABC give back 0x123456789ABC.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // scheduleKey is the value passed, with the hash, to the static call that receives the
            // Runnable.
            long scheduleKey = key ^ 0x180ee959677aL;
        // Read once and reused by every branch below, so a change of state during the call cannot
        // switch paths partway through.
        String currentState = ClientInfo.getState();
            boolean flag;
            check: {
                IllegalArgumentException failure;
                try {
                    // First check: a method on the object held by a resolved field, given the set,
                    // returning a boolean.
                    Object target = ArgumentPacker.resolveField(5240623389438557519L, key).get(this);
                    Object[] arguments = ArgumentPacker.pack(synced);
                    Method method = ArgumentPacker.resolveMethod(5240646785363902851L, key);
                    try {
                        flag = (Boolean) method.invoke(target, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With no state, the first result goes straight to the final test, skipping
                    // both the early return and the second call.
                    if (currentState == null) {
                        break check;
                    }
                    // With a state present, a false first result ends the call without scheduling
                    // anything.
                    if (!flag) {
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    // These nested catches rethrow the same exception object, so the extra layers
                    // change nothing about what the caller receives.
                    try {
                        throw rethrowIllegal(e);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw rethrowIllegal(failure);
                    }
                }
                try {
                    Object target = ArgumentPacker.resolveField(5240773398592494745L, key).get(this);
                    Object[] arguments = ArgumentPacker.pack(true);
                    // The second call passes true to a method on the object of another resolved
                    // field and takes back a boolean; the hand-off below runs only when it returns
                    // false.
                    Method method = ArgumentPacker.resolveMethod(5456608867774841972L, key);
                    try {
                        flag = (Boolean) method.invoke(target, arguments);
                        break check;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw rethrowIllegal(failure);
            }
            try {
                if (!flag) {
                    // this::snapshotAndSync gives the static call a Runnable bound to this
                    // instance.
                    Object[] arguments = ArgumentPacker.pack(hash, scheduleKey, (Runnable) this::snapshotAndSync);
                    Method method = ArgumentPacker.resolveMethod(5207021166375213871L, key);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalArgumentException e) {
                throw rethrowIllegal(e);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Handles one snapshot of the set. With a state present, an empty set returns at once;
     * otherwise a flag object gets true. If that call returns true, the set is sent via sendKey
     * without further checks. If not, a static readiness check runs. Success with keyLow above
     * zero and the owner in the expected ClientState publishes the set; failure or another state
     * sends it instead. Once entered, that section resets the flag with false on normal exit and
     * on any Throwable, except on the keyHigh <= 0 branch. With no state, control goes from the
     * flag call straight to the send decision.
     */
    private void processPluginSet(Set synced, int keyHigh, int keyMiddle, char keyLow) {
        try {
            // Rebuilt as in scheduleSync; checkKey is then split again into the three parts the
            // static readiness check takes.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long checkKey = key ^ 0xe0f66907e17L;
            int checkHigh = (int) (checkKey >>> 32);
            int checkMiddle = (int) (checkKey << 32 >>> 48);
            int checkLow = (int) (checkKey << 48 >>> 48);
            // publishKey goes to the owner's publish call and sendKey to the send call, each made
            // with a different XOR constant.
            long publishKey = key ^ 0x4b70a81185f0L;
            long sendKey = key ^ 0x28748a128507L;
        String currentState = ClientInfo.getState();
            boolean empty;
            try {
                Object[] arguments = ArgumentPacker.emptyPack();
                Method method = ArgumentPacker.resolveMethod(-335918986817366544L, key);
                try {
                    // No-argument method invoked on the set itself, returning a boolean.
                    empty = (Boolean) method.invoke(synced, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With a state present, true returns early and false stays false. With no state,
                // the raw result becomes the first value of shouldSend, which is what the catch
                // further down sees if the flag call throws.
                if (currentState != null) {
                    if (empty) {
                        return;
                    }
                    empty = false;
                }
            } catch (IllegalArgumentException e) {
                throw rethrowIllegal(e);
            }
            boolean shouldSend = empty;
            completed: {
                try {
                    boolean wasLocked;
                    lockResult: {
                        IllegalArgumentException lockFailure;
                        lockTaken: {
                            try {
                                Object lock = ArgumentPacker.resolveField(-559590788435914418L, key).get(this);
                                Object[] arguments = ArgumentPacker.pack(true);
                                Method method = ArgumentPacker.resolveMethod(-343429952102337290L, key);
                                try {
                                    // Passes true to a method on the object held by a resolved
                                    // field; a true result with a state present skips the
                                    // readiness work and leads straight to sending the set.
                                    wasLocked = (Boolean) method.invoke(lock, arguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // With no state, shouldSend becomes this result and none of the
                                // check, publish or reset steps run.
                                if (currentState == null) {
                                    break lockResult;
                                }
                                // Jumps past the reset code, so a flag this call did not change is
                                // left alone, and shouldSend then becomes true.
                                if (wasLocked) {
                                    break lockTaken;
                                }
                            } catch (IllegalArgumentException e) {
                                throw rethrowIllegal(e);
                            }
                            skipRelease: {
                                release: {
                                    try {
                                        boolean ready;
                                        readyResult: {
                                            IllegalArgumentException readyFailure;
                                            markReady: {
                                                afterPublish: {
                                                    ClientInfo owner;
                                                    publish: {
                                                        IllegalArgumentException stateFailure;
                                                        stateFailed: {
                                                            IllegalArgumentException ownerFailure;
                                                            ownerFailed: {
                                                                IllegalArgumentException checkFailure;
                                                                try {
                                                                    // The static check takes the split checkKey as int,
                                                                    // int and char, the same layout the other receivers
                                                                    // rebuild keys from.
                                                                    Object[] arguments = ArgumentPacker.pack(checkHigh,
                                                                            checkMiddle, (char) checkLow);
                                                                    Method method = ArgumentPacker.resolveMethod(-559815880451508449L,
                                                                            key);
                                                                    try {
                                                                        ready = (Boolean) method.invoke(null,
                                                                                arguments);
                                                                    } catch (InvocationTargetException e) {
                                                                        throw e.getTargetException();
                                                                    }
                                                                    if (currentState == null) {
                                                                        break readyResult;
                                                                    }
                                                                    try {
                                                                        if (ready) {
                                                                            try {
                                                                                // The owner is the ClientInfo held by a resolved
                                                                                // field of this.
                                                                                owner = (ClientInfo) ArgumentPacker.resolveField(-559681012472404478L,
                                                                                        key).get(this);
                                                                                // Publishing needs keyLow above zero; when it is
                                                                                // zero, control jumps to the keyHigh test with
                                                                                // shouldSend still false, so the set is neither
                                                                                // published nor sent.
                                                                                if (keyLow > '\0') {
                                                                                    if (currentState != null) {
                                                                                        try {
                                                                                            Object holder = ArgumentPacker.resolveField(-534549585946401206L,
                                                                                                    key).get(owner);
                                                                                            Object[] noArguments = ArgumentPacker.emptyPack();
                                                                                            Method getter = ArgumentPacker.resolveMethod(-343685828390576185L,
                                                                                                    key);
                                                                                            Object current;
                                                                                            try {
                                                                                                current = getter.invoke(holder, noArguments);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            // Compares by reference the value read from the
                                                                                            // owner's holder with a ClientState taken from a
                                                                                            // static resolved field (get(null)); any other value
                                                                                            // leads to the send path.
                                                                                            if (current != (ClientState) ArgumentPacker.resolveField(-534634269517537434L,
                                                                                                    key).get(null)) {
                                                                                                break markReady;
                                                                                            }
                                                                                            owner = (ClientInfo) ArgumentPacker.resolveField(-559681012472404478L,
                                                                                                    key).get(this);
                                                                                        } catch (IllegalArgumentException e) {
                                                                                            stateFailure = e;
                                                                                            break stateFailed;
                                                                                        }
                                                                                    }
                                                                                    // The states match, so control goes to the publish
                                                                                    // call on the owner.
                                                                                    break publish;
                                                                                }
                                                                                break afterPublish;
                                                                            } catch (IllegalArgumentException e) {
                                                                                ownerFailure = e;
                                                                                break ownerFailed;
                                                                            }
                                                                        }
                                                                        // A failed readiness check lands here and then on
                                                                        // ready = true, so the set is sent rather than
                                                                        // published.
                                                                        break markReady;
                                                                    } catch (IllegalArgumentException e) {
                                                                        checkFailure = e;
                                                                    }
                                                                } catch (IllegalArgumentException e) {
                                                                    try {
                                                                        throw rethrowIllegal(e);
                                                                    } catch (IllegalArgumentException rethrown) {
                                                                        checkFailure = rethrown;
                                                                    }
                                                                }
                                                                try {
                                                                    throw rethrowIllegal(checkFailure);
                                                                } catch (IllegalArgumentException e) {
                                                                    ownerFailure = e;
                                                                }
                                                            }
                                                            try {
                                                                throw rethrowIllegal(ownerFailure);
                                                            } catch (IllegalArgumentException e) {
                                                                stateFailure = e;
                                                            }
                                                        }
                                                        throw rethrowIllegal(stateFailure);
                                                    }
                                                    try {
                                                        // The owner receives the whole snapshot set with
                                                        // publishKey; the return value is ignored.
                                                        Object[] arguments = ArgumentPacker.pack(synced, publishKey);
                                                        Method method = ArgumentPacker.resolveMethod(-560111885961550209L,
                                                                key);
                                                        try {
                                                            method.invoke(owner, arguments);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        readyFailure = e;
                                                        throw rethrowIllegal(readyFailure);
                                                    }
                                                }
                                                try {
                                                    // keyHigh comes from the caller's key split, so its
                                                    // sign, not the data, decides whether the reset is
                                                    // skipped on this path.
                                                    if (keyHigh <= 0) {
                                                        break skipRelease;
                                                    }
                                                    // After publishing, or after skipping the publish,
                                                    // shouldSend stays false and the flag is reset.
                                                    if (currentState != null) {
                                                        break release;
                                                    }
                                                } catch (IllegalArgumentException e) {
                                                    readyFailure = e;
                                                    throw rethrowIllegal(readyFailure);
                                                }
                                            }
                                            try {
                                                // Reached when the check failed or the owner's state
                                                // differed; this becomes shouldSend = true.
                                                ready = true;
                                                break readyResult;
                                            } catch (IllegalArgumentException e) {
                                                readyFailure = e;
                                            }
                                            throw rethrowIllegal(readyFailure);
                                        }
                                        shouldSend = ready;
                                    } catch (Throwable failure) {
                                        // Any Throwable inside the section resets the flag with
                                        // false before being rethrown, so a failure does not leave
                                        // it set; if the reset itself throws, that exception
                                        // replaces the original.
                                        Object lock = ArgumentPacker.resolveField(-559590788435914418L, key).get(this);
                                        Object[] arguments = ArgumentPacker.pack(false);
                                        Method method = ArgumentPacker.resolveMethod(-294358931326805192L, key);
                                        try {
                                            method.invoke(lock, arguments);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        throw failure;
                                    }
                                }
                                // Normal exit of the section makes the same reset with false.
                                Object lock = ArgumentPacker.resolveField(-559590788435914418L, key).get(this);
                                Object[] arguments = ArgumentPacker.pack(false);
                                Method method = ArgumentPacker.resolveMethod(-294358931326805192L, key);
                                try {
                                    method.invoke(lock, arguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            try {
                                // A char is never below zero, so only the state test decides this
                                // branch; with a state present it ends the section and goes to the
                                // send decision.
                                if (keyLow < '\0' || currentState != null) {
                                    break completed;
                                }
                            } catch (IllegalArgumentException e) {
                                lockFailure = e;
                                throw rethrowIllegal(lockFailure);
                            }
                        }
                        try {
                            wasLocked = true;
                            break lockResult;
                        } catch (IllegalArgumentException e) {
                            lockFailure = e;
                        }
                        throw rethrowIllegal(lockFailure);
                    }
                    // Records the value the lockResult block ended with as the send decision.
                    shouldSend = wasLocked;
                } catch (Throwable failure) {
                    try {
                        // On failure the set is still sent if shouldSend was already true, and
                        // then the original Throwable is rethrown.
                        if (keyMiddle >= 0 && shouldSend) {
                            Object[] arguments = ArgumentPacker.pack(sendKey, synced);
                            Method method = ArgumentPacker.resolveMethod(-559735781533716501L, key);
                            try {
                                method.invoke(this, arguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        throw rethrowIllegal(e);
                    }
                    throw failure;
                }
            }
            try {
                // keyMiddle comes from bits 16 to 31 of a key, which lie between 0 and 65535 when
                // split as in snapshotAndSync, so on that path only shouldSend decides.
                if (keyMiddle >= 0 && shouldSend) {
                    Object[] arguments = ArgumentPacker.pack(sendKey, synced);
                    Method method = ArgumentPacker.resolveMethod(-559735781533716501L, key);
                    try {
                        method.invoke(this, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalArgumentException e) {
                throw rethrowIllegal(e);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Passed as the Runnable in scheduleSync. It resets a flag with false, copies the pending set
     * and then empties it while holding that set's monitor. Outside the monitor, it hands the copy
     * to an instance method whose parameters match processPluginSet.
     */
    private void snapshotAndSync() {
        try {
            // Fixed key; processKey is split into high, middle and a low char for the call at the
            // end.
            long key = 59244358550799L;
            long processKey = key ^ 0x1bdb72f1bf9aL;
            int high = (int) (processKey >>> 32);
            int middle = (int) (processKey << 32 >>> 48);
            int low = (int) (processKey << 48 >>> 48);
            // Passes false to a method on the object held by a resolved field, before the snapshot
            // is taken.
            Object flag = ArgumentPacker.resolveField(5161913407844062081L, key).get(this);
            Object[] arguments = ArgumentPacker.pack(false);
            Method reset = ArgumentPacker.resolveMethod(4931478734835082402L, key);
            try {
                reset.invoke(flag, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        HashSet synced;
        // The monitor is the Set object held by the resolved field that is also read for the copy
        // and the clear, so another thread that locks the same set cannot add an entry between the
        // copy and the clear and have it dropped.
        synchronized ((Set) ArgumentPacker.resolveField(5161780973429699159L, key).get(this)) {
            // A local HashSet copy, so later changes to the field's set do not affect what is
            // processed below.
            synced = new HashSet<>((Set) ArgumentPacker.resolveField(5161780973429699159L, key).get(this));
                Object pending = ArgumentPacker.resolveField(5161780973429699159L, key).get(this);
                Object[] noArguments = ArgumentPacker.emptyPack();
                // No-argument method invoked on the same set right after the copy.
                Method clear = ArgumentPacker.resolveMethod(5161256485611923976L, key);
                try {
                    clear.invoke(pending, noArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
        }

            // The copy is processed after the synchronized block ends, so the set's monitor is not
            // held during the publish or send calls.
            Object[] processArguments = ArgumentPacker.pack(synced, high, middle, (char) low);
            Method process = ArgumentPacker.resolveMethod(5161328586428328446L, key);
            try {
                process.invoke(this, processArguments);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds a message from decoded table strings and throws it as IllegalArgumentException, so it
     * never returns normally. The format and the first two arguments are always the same entries;
     * with a state present, type 1 selects one third argument and any other type a different one.
     */
    private static void throwFormatted(int type) {
        long key = 105149820696755L;
        // Read once; with no state, formatting happens right after the first two arguments are
        // set, leaving the third slot null.
        String currentState = ClientInfo.getState();
        String format;
        Object[] arguments;
        built: {
            IllegalArgumentException failure;
            unloadArgument: {
                IllegalArgumentException pending;
                failed: {
                    try {
                        // The index expressions differ only in their small second term, and XOR
                        // with the same key keeps distinct low 16 bits distinct, so each call
                        // lands on its own slot; the key used is the low 32 bits of the long.
                        format = decodeString(-431351370 - -18691, 431351370 + 4564, (int) key);
                        arguments = new Object[3];
                        arguments[0] = decodeString(-431351370 - -18690, -431351370 - -2642, (int) key);
                        arguments[1] = decodeString(-431351370 - -18693, -431351370 - -14264, (int) key);
                        if (currentState == null) {
                            break built;
                        }
                        // Only type 1 jumps to its own third argument; every other value falls
                        // through to the shared one.
                        switch (type) {
                            case 1:
                                break unloadArgument;
                            default:
                                break;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw rethrowIllegal(e);
                        } catch (IllegalArgumentException rethrown) {
                            pending = rethrown;
                            break failed;
                        }
                    }
                    try {
                        try {
                            arguments[2] = decodeString(-431351370 - -18692, 431351370 - 13375, (int) key);
                            if (currentState == null) {
                                break unloadArgument;
                            }
                            break built;
                        } catch (IllegalArgumentException e) {
                            pending = e;
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw rethrowIllegal(failure);
                    }
                }
                try {
                    throw rethrowIllegal(pending);
                } catch (IllegalArgumentException e) {
                    failure = e;
                    throw rethrowIllegal(failure);
                }
            }
            try {
                arguments[2] = decodeString(-431351370 - -18695, 431351370 - 487, (int) key);
                break built;
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw rethrowIllegal(failure);
        }
        // Formatting happens after every branch, so the message depends on which argument slots
        // were filled.
        String formatted = String.format(format, arguments);
        throw new IllegalArgumentException(formatted);
    }

    /**
     * Returns its argument unchanged, so throw rethrowIllegal(e) throws the same object with its
     * original stack trace; none of the many nested uses in this class wrap or alter an exception.
     */
    private static IllegalArgumentException rethrowIllegal(IllegalArgumentException exception) {
        return exception;
    }

    // Decodes one entry of the string table and caches the result.
    private static String decodeString(int index, int seed, int key) {
        // XOR with the key and a constant, masked to 16 bits, gives a value from 0 to 65535; only
        // slots below the table's length of five are valid, and any other throws
        // ArrayIndexOutOfBoundsException.
        int slot = (index ^ key ^ 0xffff9a0a) & 0xffff;
        // Each slot is decoded at most once per call path that finds it null; after that, the
        // cached interned string is returned.
        if (decodedStrings[slot] == null) {
            // toCharArray returns a new array, so decoding in place leaves the stored table entry
            // unchanged.
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            // The low byte of the entry's first char selects a shift from a 256-way table (cases 0
            // to 254, with default covering 255); the entry therefore needs at least one char.
            switch (chars[0] & 0xff) {
                case 0: shift = 106; break;
                case 1: shift = 40; break;
                case 2: shift = 119; break;
                case 3: shift = 58; break;
                case 4: shift = 74; break;
                case 5: shift = 104; break;
                case 6: shift = 103; break;
                case 7: shift = 221; break;
                case 8: shift = 114; break;
                case 9: shift = 204; break;
                case 10: shift = 188; break;
                case 11: shift = 192; break;
                case 12: shift = 181; break;
                case 13: shift = 242; break;
                case 14: shift = 62; break;
                case 15: shift = 44; break;
                case 16: shift = 82; break;
                case 17: shift = 99; break;
                case 18: shift = 41; break;
                case 19: shift = 98; break;
                case 20: shift = 128; break;
                case 21: shift = 185; break;
                case 22: shift = 86; break;
                case 23: shift = 138; break;
                case 24: shift = 160; break;
                case 25: shift = 81; break;
                case 26: shift = 71; break;
                case 27: shift = 51; break;
                case 28: shift = 59; break;
                case 29: shift = 69; break;
                case 30: shift = 130; break;
                case 31: shift = 146; break;
                case 32: shift = 78; break;
                case 33: shift = 199; break;
                case 34: shift = 164; break;
                case 35: shift = 97; break;
                case 36: shift = 212; break;
                case 37: shift = 12; break;
                case 38: shift = 129; break;
                case 39: shift = 84; break;
                case 40: shift = 83; break;
                case 41: shift = 8; break;
                case 42: shift = 244; break;
                case 43: shift = 36; break;
                case 44: shift = 56; break;
                case 45: shift = 202; break;
                case 46: shift = 145; break;
                case 47: shift = 3; break;
                case 48: shift = 225; break;
                case 49: shift = 26; break;
                case 50: shift = 207; break;
                case 51: shift = 91; break;
                case 52: shift = 233; break;
                case 53: shift = 137; break;
                case 54: shift = 223; break;
                case 55: shift = 127; break;
                case 56: shift = 39; break;
                case 57: shift = 194; break;
                case 58: shift = 170; break;
                case 59: shift = 205; break;
                case 60: shift = 143; break;
                case 61: shift = 30; break;
                case 62: shift = 175; break;
                case 63: shift = 4; break;
                case 64: shift = 110; break;
                case 65: shift = 178; break;
                case 66: shift = 49; break;
                case 67: shift = 203; break;
                case 68: shift = 190; break;
                case 69: shift = 180; break;
                case 70: shift = 95; break;
                case 71: shift = 21; break;
                case 72: shift = 45; break;
                case 73: shift = 125; break;
                case 74: shift = 120; break;
                case 75: shift = 211; break;
                case 76: shift = 108; break;
                case 77: shift = 92; break;
                case 78: shift = 133; break;
                case 79: shift = 198; break;
                case 80: shift = 156; break;
                case 81: shift = 200; break;
                case 82: shift = 105; break;
                case 83: shift = 227; break;
                case 84: shift = 0; break;
                case 85: shift = 215; break;
                case 86: shift = 240; break;
                case 87: shift = 165; break;
                case 88: shift = 16; break;
                case 89: shift = 27; break;
                case 90: shift = 66; break;
                case 91: shift = 126; break;
                case 92: shift = 176; break;
                case 93: shift = 229; break;
                case 94: shift = 245; break;
                case 95: shift = 219; break;
                case 96: shift = 210; break;
                case 97: shift = 60; break;
                case 98: shift = 235; break;
                case 99: shift = 118; break;
                case 100: shift = 134; break;
                case 101: shift = 57; break;
                case 102: shift = 241; break;
                case 103: shift = 172; break;
                case 104: shift = 113; break;
                case 105: shift = 222; break;
                case 106: shift = 247; break;
                case 107: shift = 24; break;
                case 108: shift = 15; break;
                case 109: shift = 7; break;
                case 110: shift = 34; break;
                case 111: shift = 68; break;
                case 112: shift = 168; break;
                case 113: shift = 123; break;
                case 114: shift = 243; break;
                case 115: shift = 32; break;
                case 116: shift = 111; break;
                case 117: shift = 121; break;
                case 118: shift = 124; break;
                case 119: shift = 197; break;
                case 120: shift = 162; break;
                case 121: shift = 154; break;
                case 122: shift = 171; break;
                case 123: shift = 253; break;
                case 124: shift = 31; break;
                case 125: shift = 90; break;
                case 126: shift = 1; break;
                case 127: shift = 177; break;
                case 128: shift = 135; break;
                case 129: shift = 151; break;
                case 130: shift = 14; break;
                case 131: shift = 140; break;
                case 132: shift = 196; break;
                case 133: shift = 22; break;
                case 134: shift = 214; break;
                case 135: shift = 238; break;
                case 136: shift = 29; break;
                case 137: shift = 93; break;
                case 138: shift = 226; break;
                case 139: shift = 55; break;
                case 140: shift = 25; break;
                case 141: shift = 109; break;
                case 142: shift = 167; break;
                case 143: shift = 179; break;
                case 144: shift = 5; break;
                case 145: shift = 218; break;
                case 146: shift = 100; break;
                case 147: shift = 152; break;
                case 148: shift = 150; break;
                case 149: shift = 112; break;
                case 150: shift = 43; break;
                case 151: shift = 17; break;
                case 152: shift = 161; break;
                case 153: shift = 53; break;
                case 154: shift = 209; break;
                case 155: shift = 131; break;
                case 156: shift = 163; break;
                case 157: shift = 149; break;
                case 158: shift = 189; break;
                case 159: shift = 236; break;
                case 160: shift = 155; break;
                case 161: shift = 33; break;
                case 162: shift = 237; break;
                case 163: shift = 231; break;
                case 164: shift = 50; break;
                case 165: shift = 35; break;
                case 166: shift = 102; break;
                case 167: shift = 10; break;
                case 168: shift = 217; break;
                case 169: shift = 187; break;
                case 170: shift = 183; break;
                case 171: shift = 173; break;
                case 172: shift = 89; break;
                case 173: shift = 11; break;
                case 174: shift = 48; break;
                case 175: shift = 72; break;
                case 176: shift = 141; break;
                case 177: shift = 13; break;
                case 178: shift = 224; break;
                case 179: shift = 250; break;
                case 180: shift = 47; break;
                case 181: shift = 213; break;
                case 182: shift = 184; break;
                case 183: shift = 65; break;
                case 184: shift = 147; break;
                case 185: shift = 38; break;
                case 186: shift = 116; break;
                case 187: shift = 136; break;
                case 188: shift = 249; break;
                case 189: shift = 96; break;
                case 190: shift = 101; break;
                case 191: shift = 132; break;
                case 192: shift = 220; break;
                case 193: shift = 80; break;
                case 194: shift = 174; break;
                case 195: shift = 252; break;
                case 196: shift = 76; break;
                case 197: shift = 201; break;
                case 198: shift = 255; break;
                case 199: shift = 63; break;
                case 200: shift = 157; break;
                case 201: shift = 166; break;
                case 202: shift = 42; break;
                case 203: shift = 186; break;
                case 204: shift = 54; break;
                case 205: shift = 52; break;
                case 206: shift = 158; break;
                case 207: shift = 73; break;
                case 208: shift = 37; break;
                case 209: shift = 193; break;
                case 210: shift = 208; break;
                case 211: shift = 88; break;
                case 212: shift = 159; break;
                case 213: shift = 142; break;
                case 214: shift = 232; break;
                case 215: shift = 64; break;
                case 216: shift = 216; break;
                case 217: shift = 46; break;
                case 218: shift = 191; break;
                case 219: shift = 144; break;
                case 220: shift = 75; break;
                case 221: shift = 206; break;
                case 222: shift = 67; break;
                case 223: shift = 246; break;
                case 224: shift = 87; break;
                case 225: shift = 122; break;
                case 226: shift = 94; break;
                case 227: shift = 251; break;
                case 228: shift = 23; break;
                case 229: shift = 239; break;
                case 230: shift = 169; break;
                case 231: shift = 195; break;
                case 232: shift = 182; break;
                case 233: shift = 230; break;
                case 234: shift = 85; break;
                case 235: shift = 148; break;
                case 236: shift = 28; break;
                case 237: shift = 234; break;
                case 238: shift = 70; break;
                case 239: shift = 254; break;
                case 240: shift = 153; break;
                case 241: shift = 6; break;
                case 242: shift = 18; break;
                case 243: shift = 77; break;
                case 244: shift = 19; break;
                case 245: shift = 61; break;
                case 246: shift = 79; break;
                case 247: shift = 115; break;
                case 248: shift = 9; break;
                case 249: shift = 107; break;
                case 250: shift = 117; break;
                case 251: shift = 248; break;
                case 252: shift = 20; break;
                case 253: shift = 139; break;
                case 254: shift = 2; break;
                default: shift = 228; break;
            }
            int mixed;
            // evenKey starts as the low byte of seed ^ key minus the shift, wrapped into 0 to 255.
            // Example: a low byte of 10 with shift 40 gives -30, and adding 256 gives 226.
            int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey uses bits 8 to 15 of the same mixed value, minus the same shift, wrapped the
            // same way.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, each updated from the char it just
            // produced.
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                char original = chars[i];
                if (parity == 0) {
                    chars[i] = (char) (original ^ evenKey);
                    // (k >>> 3 | k << 5) & 0xff rotates the 8-bit key right by 3, then XORs in the
                    // decoded char. Example: k = 16 gives 2 | 512 = 514, XOR 'A' (65) gives 579,
                    // and & 0xff leaves 67.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Each key step folds in the decoded char, so every char depends on all earlier chars
            // of the same parity, and an entry cannot be decoded starting from the middle.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * Erasure turns the cast into a cast to Throwable, so any exception, checked or not, is thrown
     * without being declared or wrapped. The RuntimeException return type lets callers write throw
     * rethrowUnchecked(t) to end a path, and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
