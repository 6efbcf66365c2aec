/*
 * Keeps a current value and a list of listeners for each ConfigTable key, and builds bindings that
 * take values from one or two source tables and pass a derived value on to a consumer or, through
 * a call on this model, to a target table. Storing a value can notify the listeners registered for
 * that table, and a new listener can be handed the stored value straight away. Nearly every step
 * looks up its map, field or method at run time through ArgumentPacker from a numeric constant and
 * the caller's long key, and then invokes it reflectively. InvocationTargetException is unwrapped
 * to its cause, and any Throwable leaves through rethrow as an unchecked throw. Messages for
 * argument and state errors come from a seven-entry string table that the static initializer
 * builds and lookupString decodes and caches one entry at a time.
 */
package com.intellij.ide.license;

import com.intellij.ide.dialogs.ClientContext;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.ArgumentPacker;
import org.jetbrains.annotations.NotNull;

/**
 * Implements Entity. Each instance owns the ClientContext it was built with and two HashMaps
 * created in the constructor, while the string tables and the key array are static and shared by
 * every instance. Neither map is synchronized, so callers that use one instance from several
 * threads must coordinate that access themselves.
 */
public class ReflectiveRemoteModel implements Entity {
  @NotNull
  private final ClientContext session;
  /**
   * Consumer lists keyed by ConfigTable. The factory that addListener passes to its map call
   * builds a CopyOnWriteArrayList, so a list made that way can be iterated while consumers are
   * added or removed without a ConcurrentModificationException.
   */
  private final Map<ConfigTable<?>, List<Consumer<?>>> listeners;
  /**
   * Stored value for each ConfigTable, wrapped in a ValueHolder. addListener reads a holder's
   * content only when its lookup returns a non-null holder, so a table with no entry behaves
   * differently from a table whose holder wraps null.
   */
  private final Map<ConfigTable<?>, ValueHolder<?>> values;
  /**
   * Static int array installed by setKeys during class initialization, where it is a new
   * five-element array. getKeys hands back this same array object, so a write through either
   * reference is seen by everyone who holds it.
   */
  private static int[] keys;
  /**
   * Cache of decoded strings, one slot per table entry. It is allocated with seven slots when the
   * static initializer finishes, and lookupString fills it one slot at a time.
   */
  private static final String[] decodedStrings;
  /**
   * Table of seven entries that are still encoded, produced by the static initializer.
   * lookupString only reads this table and never replaces an entry.
   */
  private static final String[] encodedStrings;

  // Unpacks the string table; lookupString decodes single entries on demand.
  static {
    // Both source passes append to this one seven-slot array through the shared count, so the two
    // passes together may produce at most seven chunks before an index goes out of range.
    String[] strings = new String[7];
    int[] keyTable = new int[5];
    int count = 0;
    String source = "";
    int sourceLength = ""
        .length();
    // Length of the first chunk. Every later chunk's length is read from the character that sits
    // just before that chunk in the source.
    char chunkLength = '>';
    // Starts one before the first character because the loop increments offset before each
    // substring is taken.
    int offset = -1;
    // Installs the new five-element array as the static keys before any decoding starts.
    setKeys(keyTable);
    // Each pass through this labeled loop cuts out and decodes one chunk. continue decode moves on
    // to the next chunk of the first source, and break decode ends initialization once the second
    // source is used up.
    decode: while (true) {
      int chunkKey = 47;
      offset++;
      // Takes chunkLength characters starting at offset, for example characters 0 to 61 on the
      // first pass, where offset is 0 and chunkLength is 62.
      String chunk = source.substring(offset, offset + chunkLength);
      // stage -1 marks chunks of the first source. It becomes 0 once decoding moves on to the
      // second source, and the switch below uses it to choose what happens when a chunk is
      // finished.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int xorKey = chunkKey;
        int pending;
        // pending picks the next step: 1 means check whether every character is done, 0 means
        // decode the character at position. A chunk of one character or fewer goes straight to the
        // decode step.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int currentLimit = limit;
            char[] bufferRef = buffer;
            int keyRef = xorKey;
            limit = currentLimit;
            // The chunk is done once position reaches its length. The buffer then becomes an
            // interned String and is stored in the next free slot.
            if (currentLimit <= position) {
              String decoded = new String(buffer).intern();
              int limitCopy = limit;
              // In stage 0, running out of the second source ends initialization. The default
              // branch, used for the first source, instead moves the cursor onto the second
              // source.
              switch (currentStage) {
                case 0:
                  strings[count++] = decoded;
                  // Moves past the chunk. If characters remain, the character there gives the next
                  // chunk's length, and that chunk starts just after it, still decoded with key 35
                  // in stage 0.
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  // With the second source used up, the collected entries become the encoded table
                  // and an empty seven-slot cache is allocated for lookupString.
                  encodedStrings = strings;
                  decodedStrings = new String[7];
                  break decode;
                default:
                  strings[count++] = decoded;
                  // The same step for the first source: while characters remain, continue decode
                  // starts the next chunk with key 47 and stage -1.
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue decode;
                  }
                  // The first source is used up, so the cursor is reset onto the second source,
                  // whose first chunk is 9 characters long. The shared code below then restarts
                  // decoding with key 35 in stage 0.
                  source = "";
                  sourceLength = "".length();
                  chunkLength = '\t';
                  offset = -1;
                  break;
              }
              // Shared tail of the stage-0 advance and of the switch to the second source: sets
              // the key, steps past the length character and cuts the next chunk.
              chunkKey = 35;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int keyCopy = xorKey;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] targetChars = target;
            int targetIndex = index;
            int targetKey = keyCopy;
            char original = target[index];
            int mask;
            // Each character's mask depends on its position in the chunk and repeats every seven
            // positions. For position 8 the case is 8 % 7 = 1, so the mask is 70, and with key 47
            // the character is XORed with 47 ^ 70 = 105.
            switch (position % 7) {
              case 0:
                mask = 111;
                break;
              case 1:
                mask = 70;
                break;
              case 2:
                mask = 107;
                break;
              case 3:
                mask = 23;
                break;
              case 4:
                mask = 40;
                break;
              case 5:
                mask = 85;
                break;
              default:
                mask = 94;
                break;
            }
            // Decodes in place in the chunk's char array. Applying the same XOR a second time
            // would restore the input, because x ^ k ^ k = x.
            targetChars[targetIndex] = (char) (original ^ (targetKey ^ mask));
            position++;
            // Both keys used here, 47 and 35, are non-zero, so after each character control goes
            // back to the end-of-chunk check.
            if (xorKey != 0) {
              pending = 1;
              break;
            }
            keyCopy = xorKey;
            target = buffer;
            index = xorKey;
          }
        }
      }
    }
  }

  /**
   * Builds a model tied to one ClientContext, with empty value and listener maps. A null session
   * is rejected before any field is assigned.
   */
  public ReflectiveRemoteModel(@NotNull long key, @NotNull ClientContext clientSession) {
    // fail(0) takes its default branch and throws IllegalArgumentException with a message
    // formatted from three table entries, so a null session stops construction here.
    if (clientSession == null) {
      fail(0);
    }

    // Both maps are plain HashMaps. The final session field is assigned last, after the null check
    // has passed.
    this.listeners = new HashMap<>();
    this.values = new HashMap<>();
    this.session = clientSession;
  }

  /**
   * Returns the ClientContext read through a field of this instance that is resolved at run time.
   * When key is positive and that read gives null, a resolved static method is called with the
   * argument 1 before null is returned, and whether control comes back from that call depends on
   * the resolved method. With a key of zero or below, null is returned without that call.
   */
  @Override
  @NotNull
  public ClientContext getSession(long key) {
    try {
      try {
        // The resolved field is read from this instance. Which field is chosen depends on both the
        // constant and the caller's key.
        ClientContext clientContext = (ClientContext) ArgumentPacker.resolveField(-5238405616687574932L, key).get(this);
        if (key > 0L && clientContext == null) {
          Object[] failArgs = ArgumentPacker.pack(1);
          Method failMethod = ArgumentPacker.resolveMethod(-5238357593669168510L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException ex) {
            // Unwraps InvocationTargetException so the caller sees the exception the invoked
            // method itself threw. Every reflective invoke in this class follows the same pattern.
            throw ex.getTargetException();
          }
        }
        return clientContext;
      } catch (IllegalArgumentException ex) {
        // unwrap returns its argument, so this rethrows the same IllegalArgumentException, which
        // the outer catch then passes to rethrow.
        throw unwrap(ex);
      }
    } catch (Throwable thrown) {
      // Every Throwable, checked or not, leaves through rethrow, which throws it unchanged. The
      // throw keyword here only tells the compiler that this branch ends.
      throw rethrow(thrown);
    }
  }

  /**
   * Registers consumer for table and returns a Subscription that undoes the registration. The
   * reflective steps run in this order: get or create the table's list through the listener map,
   * add the consumer to it, look up the table's ValueHolder, and, when key is non-negative and a
   * holder exists, invoke a resolved method on the consumer with a value read from that holder.
   * Any failure is rethrown unchecked.
   */
  @Override
  public Subscription addListener(ConfigTable table, Consumer consumer, long key) {
    try {
      Object listenerMap = ArgumentPacker.resolveField(9195483406662302420L, key).get(this);
      // The factory ignores its table argument and returns a new CopyOnWriteArrayList each time it
      // runs. The resolved map call receives the table and this factory, and its result is used as
      // the table's listener list.
      Object[] computeArgs = ArgumentPacker.pack(table, (Function<ConfigTable, List>) ignored -> new CopyOnWriteArrayList<>());
      Method computeMethod = ArgumentPacker.resolveMethod(9188425295602293085L, key);
      Object computed;
      try {
        computed = computeMethod.invoke(listenerMap, computeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The returned Subscription captures this list reference, so a later removal acts on this
      // exact list object.
      List tableListeners = (List) computed;
      Object[] addArgs = ArgumentPacker.pack(consumer);
      Method addMethod = ArgumentPacker.resolveMethod(8941693755984406738L, key);
      try {
        addMethod.invoke(tableListeners, addArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Second lookup: the table is looked up in another resolved field and the result is cast to
      // ValueHolder. A null result skips the step below.
      Object valueMap = ArgumentPacker.resolveField(9195429519612098572L, key).get(this);
      Object[] lookupArgs = ArgumentPacker.pack(table);
      Method lookupMethod = ArgumentPacker.resolveMethod(8994998937218098015L, key);
      Object lookedUp;
      try {
        lookedUp = lookupMethod.invoke(valueMap, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      ValueHolder holder = (ValueHolder) lookedUp;
      try {
        // Both conditions must hold. With a negative key, or with no holder for the table, the
        // consumer is registered but not called now.
        if (key >= 0L && holder != null) {
          Object[] acceptArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(9188303074418710128L,
              key).get(holder));
          Method acceptMethod = ArgumentPacker.resolveMethod(8938981031944701348L, key);
          try {
            acceptMethod.invoke(consumer, acceptArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      // The Subscription resolves its method with its own fixed key, not the key given to
      // addListener, and calls that method on the captured list with the consumer. Running it
      // again repeats the same call with the same arguments.
      return () -> {
        try {
          long innerKey = 30356592119919L;
          Object[] removeArgs = ArgumentPacker.pack(consumer);
          Method removeMethod = ArgumentPacker.resolveMethod(-3290998192663679303L, innerKey);
          try {
            removeMethod.invoke(tableListeners, removeArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Watches two tables and hands the consumer a Pair built from both values whenever either
   * table's listener runs. The Pair is always ordered as the first table's value, then the
   * second's: the first listener puts the incoming value on the left and the second puts it on the
   * right. The first table is registered before the second through one resolved method on this,
   * and the returned Subscription disposes of them in the same order.
   */
  @Override
  public Subscription bindProperty(long key, ConfigTable first, ConfigTable second, Consumer consumer) {
    try {
      // Key derived by XOR, passed as the last argument of both registration calls. For example, a
      // caller key of 0 passes the constant itself, 0x247847bb8e42.
      long listenerKey = key ^ 0x247847bb8e42L;
      // Runs when the first table's listener fires. It reads the second table's value through a
      // resolved method on this, then passes Pair(value, other) to the consumer.
      Consumer firstListener = value -> {
        try {
          long innerKey = 35014508326928L;
          // The argument order (key, table) matches getValue(long, ConfigTable). The key is fixed
          // inside the lambda instead of coming from the caller.
          Object[] getArgs = ArgumentPacker.pack(innerKey ^ 0x39594e57466dL, second);
          Method getMethod = ArgumentPacker.resolveMethod(-5651211585163028262L, innerKey);
          Object other;
          try {
            other = getMethod.invoke(this, getArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] acceptArgs = ArgumentPacker.pack(new Pair(value, other));
          Method acceptMethod = ArgumentPacker.resolveMethod(-5661341178297448249L, innerKey);
          try {
            acceptMethod.invoke(consumer, acceptArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      // Mirror of firstListener for the second table. It reads the first table and builds
      // Pair(other, value), so the incoming value stays on the right.
      Consumer secondListener = value -> {
        try {
          long innerKey = 17449519672971L;
          Object[] getArgs = ArgumentPacker.pack(innerKey ^ 0x295ff56818f6L, first);
          Method getMethod = ArgumentPacker.resolveMethod(-1222220391608072639L, innerKey);
          Object other;
          try {
            other = getMethod.invoke(this, getArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] acceptArgs = ArgumentPacker.pack(new Pair(other, value));
          Method acceptMethod = ArgumentPacker.resolveMethod(-1155753609389582756L, innerKey);
          try {
            acceptMethod.invoke(consumer, acceptArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      // The argument order (table, consumer, key) matches addListener. Both registrations resolve
      // the same constant with the caller's key.
      Object[] firstArgs = ArgumentPacker.pack(first, firstListener, listenerKey);
      Method firstAddMethod = ArgumentPacker.resolveMethod(-988299850567914910L, key);
      Subscription firstResult;
      try {
        firstResult = (Subscription) firstAddMethod.invoke(this, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Subscription firstSubscription = firstResult;
      Object[] secondArgs = ArgumentPacker.pack(second, secondListener, listenerKey);
      Method secondAddMethod = ArgumentPacker.resolveMethod(-988299850567914910L, key);
      Subscription secondSubscription;
      try {
        secondSubscription = (Subscription) secondAddMethod.invoke(this, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Disposal runs the first subscription's resolved method and then the second's, both with no
      // arguments. An exception from the first call means the second is never reached.
      return () -> {
        try {
          long innerKey = 33832674149491L;
          Object[] firstDisposeArgs = ArgumentPacker.emptyPack();
          Method firstDisposeMethod = ArgumentPacker.resolveMethod(5080846633578391880L, innerKey);
          try {
            firstDisposeMethod.invoke(firstSubscription, firstDisposeArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] secondDisposeArgs = ArgumentPacker.emptyPack();
          Method secondDisposeMethod = ArgumentPacker.resolveMethod(5080846633578391880L, innerKey);
          try {
            secondDisposeMethod.invoke(secondSubscription, secondDisposeArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Stores value for table and notifies that table's listeners unless a comparison of the old and
   * new values returns true. The new ValueHolder is written before anything is compared, so the
   * stored holder is replaced even when the method returns early. The labeled blocks only steer
   * control flow: each IllegalArgumentException they catch goes through unwrap and is rethrown
   * unchanged, and finally leaves through the outer rethrow.
   */
  @Override
  public void putValue(ConfigTable table, long key, Object value) {
    try {
      // tokens only steers control through null checks. The steps described below are the path
      // taken when it is non-null.
      String[] tokens = ConfigTable.getStrings();
      Object valueMap = ArgumentPacker.resolveField(4900671545646416786L, key).get(this);
      // The map call receives the table and a new ValueHolder built for this write, and its result
      // is treated as the previous holder.
      Object[] putArgs = ArgumentPacker.pack(table, new ValueHolder(value));
      Method putMethod = ArgumentPacker.resolveMethod(5148196755460852353L, key);
      Object putResult;
      try {
        putResult = putMethod.invoke(valueMap, putArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      ValueHolder previous = (ValueHolder) putResult;
      String[] tokensCopy = tokens;
      Object result;
      found: {
        IllegalArgumentException failure;
        lookup: {
          IllegalArgumentException compareFailure;
          failedCompare: {
            IllegalArgumentException readFailure;
            failedRead: {
              try {
                result = previous;
                if (tokensCopy == null) {
                  break found;
                }
                // No previous holder means there is nothing to compare, so control jumps to the
                // notification step.
                if (result == null) {
                  break lookup;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw unwrap(ex);
                } catch (IllegalArgumentException rethrown) {
                  readFailure = rethrown;
                  break failedRead;
                }
              }
              try {
                try {
                  // Reads the stored value out of the previous holder through a resolved field.
                  result = ArgumentPacker.resolveField(4908215873717366254L, key).get(previous);
                  if (tokensCopy == null) {
                    break found;
                  }
                } catch (IllegalArgumentException ex) {
                  readFailure = ex;
                  break failedRead;
                }
                // The old and new values go to a resolved static method whose result is cast to
                // Boolean. A true result is the only way this method ends without notifying
                // anyone. With old 5 and new 6, for example, the method is notified only if that
                // check returns false.
                Object[] equalsArgs = ArgumentPacker.pack(result, value);
                Method equalsMethod = ArgumentPacker.resolveMethod(5145637727727606824L, key);
                boolean unchanged;
                try {
                  unchanged = (Boolean) equalsMethod.invoke(null, equalsArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // A false result means the value counts as changed, so control breaks to the
                // notification block.
                if (!unchanged) {
                  break lookup;
                }
                return;
              } catch (IllegalArgumentException ex) {
                compareFailure = ex;
                break failedCompare;
              }
            }
            // Failure routing: a read failure is rethrown through unwrap, caught as a compare
            // failure and rethrown again below. Because unwrap returns its argument, the original
            // exception is what finally leaves the method.
            try {
              throw unwrap(readFailure);
            } catch (IllegalArgumentException ex) {
              compareFailure = ex;
            }
          }
          try {
            throw unwrap(compareFailure);
          } catch (IllegalArgumentException ex) {
            failure = ex;
            throw unwrap(failure);
          }
        }
        // Notification step: reads the listener map, gets a fallback object from a resolved static
        // method with no arguments, and looks the table up with both the table and that fallback.
        try {
          Object listenerMap = ArgumentPacker.resolveField(4900760629433516362L, key).get(this);
          Object[] fallbackArgs = ArgumentPacker.emptyPack();
          Method fallbackMethod = ArgumentPacker.resolveMethod(5146717634433207978L, key);
          Object fallback;
          try {
            fallback = fallbackMethod.invoke(null, fallbackArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] getArgs = ArgumentPacker.pack(table, fallback);
          Method getMethod = ArgumentPacker.resolveMethod(4908088170937705453L, key);
          try {
            result = getMethod.invoke(listenerMap, getArgs);
            break found;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (IllegalArgumentException ex) {
          failure = ex;
        }
        throw unwrap(failure);
      }
      ((List) result).forEach((Consumer<Consumer>) listener -> {
        try {
          long innerKey = 108938617686617L;
          Object[] acceptArgs = ArgumentPacker.pack(value);
          Method acceptMethod = ArgumentPacker.resolveMethod(803783672431030926L, innerKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads the current value for table through four reflective steps: look up the holder in the
   * value map, pass it to a resolved static method, apply ValueHolder::get through a resolved
   * method on that result, and end with a resolved call whose only packed argument is null. Each
   * step's output is the receiver or argument of the next, so the steps cannot be reordered.
   */
  @Override
  public Object getValue(long key, ConfigTable table) {
    try {
      Object valueMap = ArgumentPacker.resolveField(-823383686915869950L, key).get(this);
      Object[] lookupArgs = ArgumentPacker.pack(table);
      Method lookupMethod = ArgumentPacker.resolveMethod(-586913346599573423L, key);
      Object holder;
      try {
        holder = lookupMethod.invoke(valueMap, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] wrapArgs = ArgumentPacker.pack((ValueHolder) holder);
      Method wrapMethod = ArgumentPacker.resolveMethod(-580145722582489826L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The mapping function turns a holder into its stored value. It is passed as a Function
      // object rather than called directly here.
      Object[] mapArgs = ArgumentPacker.pack((Function<ValueHolder<Object>, Object>) ValueHolder::get);
      Method mapMethod = ArgumentPacker.resolveMethod(-581804099263580535L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] fallbackArgs = ArgumentPacker.pack(null);
      Method fallbackMethod = ArgumentPacker.resolveMethod(-824777942352431667L, key);
      try {
        return fallbackMethod.invoke(mapped, fallbackArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Keeps target derived from source. Each time source's listener fires, transformer is applied to
   * the incoming value, and the result goes with a fixed key to a resolved method on this whose
   * argument order (table, key, value) matches putValue. The Subscription returned is the one the
   * registration call itself produced.
   */
  @Override
  public Subscription bindMapped(long key, ConfigTable target, ConfigTable source, Function transformer) {
    try {
      // The listener is the second packed argument, between source and the derived key, which
      // matches addListener's (table, consumer, key) order. The key is the caller's key XOR
      // 0x3888833768e.
      Object[] listenArgs = ArgumentPacker.pack(source, (Consumer<Object>) value -> {
        try {
          long innerKey = 104211485398274L;
          // putKey is fixed for this lambda: innerKey XOR a constant, with no part taken from the
          // caller's key.
          long putKey = innerKey ^ 0x166ee10bd3efL;
          Object[] applyArgs = ArgumentPacker.pack(value);
          Method applyMethod = ArgumentPacker.resolveMethod(-7716625331640637237L, innerKey);
          Object mapped;
          try {
            mapped = applyMethod.invoke(transformer, applyArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // The transformed value, not the value that source delivered, is what gets written to
          // target.
          Object[] putArgs = ArgumentPacker.pack(target, putKey, mapped);
          Method putMethod = ArgumentPacker.resolveMethod(-7755429163328551921L, innerKey);
          try {
            putMethod.invoke(this, putArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, key ^ 0x3888833768eL);
      Method listenMethod = ArgumentPacker.resolveMethod(758009317950165678L, key);
      try {
        return (Subscription) listenMethod.invoke(this, listenArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Keeps target computed from two tables. Whenever left or right fires, the other table's current
   * value is read, transformer is applied as (left value, right value), and the result is written
   * to target through a resolved method on this. The caller's key arrives split into three parts
   * and is put back together first, and the registrations and the returned Subscription both
   * handle left before right.
   */
  @Override
  public Subscription bindCombined(int keyHigh, ConfigTable target, int keyMiddle, ConfigTable left, ConfigTable right,
      char keyLow, BiFunction transformer) {
    try {
      // Puts the 64-bit key back together: keyHigh fills bits 32 to 63, the low 16 bits of
      // keyMiddle fill bits 16 to 31, and keyLow fills bits 0 to 15. For keyHigh 1, keyMiddle 2
      // and keyLow 3 this gives 0x0000000100020003. Shifts bind tighter than |, so the expression
      // needs no extra parentheses.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Derived key shared by both registrations below, passed as their last argument.
      long listenerKey = key ^ 0x7ab73c4a2153L;
      // Runs when left fires. It reads right's current value, applies transformer(value, other) so
      // the incoming left value is the first argument, and writes the result to target.
      Consumer leftListener = value -> {
        try {
          long innerKey = 115908646179556L;
          // Both keys are fixed for this lambda and derived from innerKey, not from the caller's
          // key.
          long getKey = innerKey ^ 0x4fea28ad6499L;
          long putKey = innerKey ^ 0x21c25434d409L;
          Object[] getArgs = ArgumentPacker.pack(getKey, right);
          Method getMethod = ArgumentPacker.resolveMethod(-7825378520087709138L, innerKey);
          Object other;
          try {
            other = getMethod.invoke(this, getArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] applyArgs = ArgumentPacker.pack(value, other);
          Method applyMethod = ArgumentPacker.resolveMethod(-8064403594044433171L, innerKey);
          Object combined;
          try {
            combined = applyMethod.invoke(transformer, applyArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] putArgs = ArgumentPacker.pack(target, putKey, combined);
          Method putMethod = ArgumentPacker.resolveMethod(-7802176392499051543L, innerKey);
          try {
            putMethod.invoke(this, putArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      // Mirror for right. It reads left and applies transformer(other, value), so left's value
      // always comes first.
      Consumer rightListener = value -> {
        try {
          long innerKey = 140482317689842L;
          long getKey = innerKey ^ 0x5945aba7558fL;
          long putKey = innerKey ^ 0x376dd73ee51fL;
          Object[] getArgs = ArgumentPacker.pack(getKey, left);
          Method getMethod = ArgumentPacker.resolveMethod(-6741680706327868616L, innerKey);
          Object other;
          try {
            other = getMethod.invoke(this, getArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] applyArgs = ArgumentPacker.pack(other, value);
          Method applyMethod = ArgumentPacker.resolveMethod(-6844507131831177733L, innerKey);
          Object combined;
          try {
            combined = applyMethod.invoke(transformer, applyArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] putArgs = ArgumentPacker.pack(target, putKey, combined);
          Method putMethod = ArgumentPacker.resolveMethod(-6724138920467107073L, innerKey);
          try {
            putMethod.invoke(this, putArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      // Left is registered before right, with the same resolved method and the same derived key
      // for both.
      Object[] leftArgs = ArgumentPacker.pack(left, leftListener, listenerKey);
      Method leftAddMethod = ArgumentPacker.resolveMethod(6726552975317288307L, key);
      Subscription leftResult;
      try {
        leftResult = (Subscription) leftAddMethod.invoke(this, leftArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Subscription leftSubscription = leftResult;
      Object[] rightArgs = ArgumentPacker.pack(right, rightListener, listenerKey);
      Method rightAddMethod = ArgumentPacker.resolveMethod(6726552975317288307L, key);
      Subscription rightSubscription;
      try {
        rightSubscription = (Subscription) rightAddMethod.invoke(this, rightArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Disposes of left and then right through a resolved method with no arguments. An exception
      // from the first call means the second is never reached.
      return () -> {
        try {
          long innerKey = 98072020567608L;
          Object[] leftDisposeArgs = ArgumentPacker.emptyPack();
          Method leftDisposeMethod = ArgumentPacker.resolveMethod(-4266724212156568829L, innerKey);
          try {
            leftDisposeMethod.invoke(leftSubscription, leftDisposeArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] rightDisposeArgs = ArgumentPacker.emptyPack();
          Method rightDisposeMethod = ArgumentPacker.resolveMethod(-4266724212156568829L, innerKey);
          try {
            rightDisposeMethod.invoke(rightSubscription, rightDisposeArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws IllegalArgumentException, or IllegalStateException for index 1, with a message from the string table.
  private static void fail(int index) {
    // A fixed seed for every lookup in this method. Only its low 32 bits reach lookupString,
    // because of the int cast.
    long key = 52845095053315L;
    // Only compared with null below. The branches described in this method are the path taken when
    // it is non-null.
    String[] tokens = ConfigTable.getStrings();
    String format;
    // Picks the format entry: index 1 uses id offset 1399, and every other index uses 1398.
    chosen: {
      try {
        switch (index) {
          case 1:
            break;
          default:
            format = lookupString(182580510 + 1398, 182580510 - 9901, (int) key);
            break chosen;
        }
      } catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      format = lookupString(182580510 + 1399, 182580510 - 14566, (int) key);
    }
    int argCount;
    // Sets the number of format arguments: two for index 1 and three for any other index, matching
    // the slots filled below.
    sized: {
      IllegalArgumentException failure;
      try {
        argCount = index;
        if (tokens == null) {
          break sized;
        }
        switch (argCount) {
          case 1:
            argCount = 2;
            break sized;
          default:
            break;
        }
      } catch (IllegalArgumentException ex) {
        try {
          throw unwrap(ex);
        } catch (IllegalArgumentException rethrown) {
          failure = rethrown;
          throw unwrap(failure);
        }
      }
      try {
        argCount = 3;
        break sized;
      } catch (IllegalArgumentException ex) {
        failure = ex;
      }
      throw unwrap(failure);
    }
    Object[] formatArgs;
    // First argument: index 1 jumps to the alternative block and takes the entry at offset 1401,
    // while other indexes take 1400.
    filled: {
      IllegalArgumentException failure;
      alternative: {
        IllegalArgumentException caught;
        failedFirst: {
          try {
            formatArgs = new Object[argCount];
            if (tokens == null) {
              break filled;
            }
            switch (index) {
              case 1:
                break alternative;
              default:
                break;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw unwrap(ex);
            } catch (IllegalArgumentException rethrown) {
              caught = rethrown;
              break failedFirst;
            }
          }
          try {
            try {
              formatArgs[0] = lookupString(182580510 + 1400, 182580510 - 17157, (int) key);
              if (tokens == null) {
                break alternative;
              }
              break filled;
            } catch (IllegalArgumentException ex) {
              caught = ex;
            }
          } catch (IllegalArgumentException ex) {
            failure = ex;
            throw unwrap(failure);
          }
        }
        try {
          throw unwrap(caught);
        } catch (IllegalArgumentException ex) {
          failure = ex;
          throw unwrap(failure);
        }
      }
      try {
        formatArgs[0] = lookupString(182580510 + 1401, -182580510 - -24610, (int) key);
        break filled;
      } catch (IllegalArgumentException ex) {
        failure = ex;
      }
      throw unwrap(failure);
    }
    // Second argument, again chosen by index: offset 1395 for index 1, 1394 otherwise.
    second: {
      IllegalArgumentException failure;
      try {
        switch (index) {
          case 1:
            break;
          default:
            formatArgs[1] = lookupString(182580510 + 1394, 182580510 + 526, (int) key);
            if (tokens == null) {
              break;
            }
            break second;
        }
      } catch (IllegalArgumentException ex) {
        try {
          throw unwrap(ex);
        } catch (IllegalArgumentException rethrown) {
          failure = rethrown;
          throw unwrap(failure);
        }
      }
      try {
        formatArgs[1] = lookupString(182580510 + 1395, 182580510 - 26711, (int) key);
        break second;
      } catch (IllegalArgumentException ex) {
        failure = ex;
      }
      throw unwrap(failure);
    }
    // Third argument, filled only when the array has three slots, that is, for any index other
    // than 1.
    try {
      switch (index) {
        case 1:
          break;
        default:
          formatArgs[2] = lookupString(182580510 + 1396, 182580510 + 562, (int) key);
          break;
      }
    } catch (IllegalArgumentException ex) {
      try {
        throw unwrap(ex);
      } catch (IllegalArgumentException rethrown) {
        throw unwrap(rethrown);
      }
    }
    RuntimeException error;
    built: {
      String message;
      try {
        // String.format receives the format entry and the two or three arguments. Extra arguments
        // are ignored, while a missing one raises MissingFormatArgumentException, a subclass of
        // IllegalArgumentException that the catch below rethrows.
        message = String.format(format, formatArgs);
        switch (index) {
          case 1:
            break;
          default:
            // Any index other than 1 ends in IllegalArgumentException, so the constructor's
            // fail(0) produces that type.
            error = new IllegalArgumentException(message);
            break built;
        }
      } catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      // Index 1 is the only case that produces IllegalStateException.
      error = new IllegalStateException(message);
    }
    // fail never returns normally: every path through it ends in a throw.
    throw error;
  }

  /**
   * Replaces the shared static array with the given reference. No copy is made and nothing is
   * synchronized.
   */
  public static void setKeys(int[] keyTable) {
    keys = keyTable;
  }

  /**
   * Returns the live array, so changes a caller makes to it affect every later reader.
   */
  public static int[] getKeys() {
    return keys;
  }

  /**
   * Returns its argument unchanged, so every throw unwrap(x) in this class rethrows x itself.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
    return exception;
  }

  // Decodes one entry of the string table and caches it.
  private static String lookupString(int id, int mask, int seed) {
    // Turns (id, seed) into a table slot by XOR with a fixed constant, keeping the low 16 bits.
    // The result must fall in 0 to 6 for the seven-entry tables, or the array access throws
    // ArrayIndexOutOfBoundsException. mask plays no part in choosing the slot.
    int slot = (id ^ seed ^ 0xffff9297) & 0xffff;
    // Each slot is decoded only once. Later calls return the cached string even when they pass a
    // different mask or seed.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offsetValue;
      // The low byte of the first encoded character picks an offset from this 256-way switch. Byte
      // values 0 to 254 have their own case, and 255 falls to the default.
      switch (chars[0] & 0xff) {
        case 0:
          offsetValue = 162;
          break;
        case 1:
          offsetValue = 60;
          break;
        case 2:
          offsetValue = 228;
          break;
        case 3:
          offsetValue = 229;
          break;
        case 4:
          offsetValue = 160;
          break;
        case 5:
          offsetValue = 175;
          break;
        case 6:
          offsetValue = 174;
          break;
        case 7:
          offsetValue = 213;
          break;
        case 8:
          offsetValue = 88;
          break;
        case 9:
          offsetValue = 64;
          break;
        case 10:
          offsetValue = 234;
          break;
        case 11:
          offsetValue = 191;
          break;
        case 12:
          offsetValue = 132;
          break;
        case 13:
          offsetValue = 5;
          break;
        case 14:
          offsetValue = 81;
          break;
        case 15:
          offsetValue = 54;
          break;
        case 16:
          offsetValue = 20;
          break;
        case 17:
          offsetValue = 48;
          break;
        case 18:
          offsetValue = 87;
          break;
        case 19:
          offsetValue = 227;
          break;
        case 20:
          offsetValue = 206;
          break;
        case 21:
          offsetValue = 105;
          break;
        case 22:
          offsetValue = 139;
          break;
        case 23:
          offsetValue = 184;
          break;
        case 24:
          offsetValue = 46;
          break;
        case 25:
          offsetValue = 118;
          break;
        case 26:
          offsetValue = 154;
          break;
        case 27:
          offsetValue = 53;
          break;
        case 28:
          offsetValue = 40;
          break;
        case 29:
          offsetValue = 153;
          break;
        case 30:
          offsetValue = 39;
          break;
        case 31:
          offsetValue = 166;
          break;
        case 32:
          offsetValue = 177;
          break;
        case 33:
          offsetValue = 32;
          break;
        case 34:
          offsetValue = 173;
          break;
        case 35:
          offsetValue = 21;
          break;
        case 36:
          offsetValue = 254;
          break;
        case 37:
          offsetValue = 193;
          break;
        case 38:
          offsetValue = 230;
          break;
        case 39:
          offsetValue = 141;
          break;
        case 40:
          offsetValue = 211;
          break;
        case 41:
          offsetValue = 125;
          break;
        case 42:
          offsetValue = 189;
          break;
        case 43:
          offsetValue = 180;
          break;
        case 44:
          offsetValue = 235;
          break;
        case 45:
          offsetValue = 144;
          break;
        case 46:
          offsetValue = 1;
          break;
        case 47:
          offsetValue = 164;
          break;
        case 48:
          offsetValue = 71;
          break;
        case 49:
          offsetValue = 238;
          break;
        case 50:
          offsetValue = 29;
          break;
        case 51:
          offsetValue = 244;
          break;
        case 52:
          offsetValue = 24;
          break;
        case 53:
          offsetValue = 240;
          break;
        case 54:
          offsetValue = 156;
          break;
        case 55:
          offsetValue = 44;
          break;
        case 56:
          offsetValue = 201;
          break;
        case 57:
          offsetValue = 78;
          break;
        case 58:
          offsetValue = 150;
          break;
        case 59:
          offsetValue = 92;
          break;
        case 60:
          offsetValue = 197;
          break;
        case 61:
          offsetValue = 196;
          break;
        case 62:
          offsetValue = 246;
          break;
        case 63:
          offsetValue = 207;
          break;
        case 64:
          offsetValue = 18;
          break;
        case 65:
          offsetValue = 220;
          break;
        case 66:
          offsetValue = 43;
          break;
        case 67:
          offsetValue = 41;
          break;
        case 68:
          offsetValue = 219;
          break;
        case 69:
          offsetValue = 210;
          break;
        case 70:
          offsetValue = 249;
          break;
        case 71:
          offsetValue = 58;
          break;
        case 72:
          offsetValue = 104;
          break;
        case 73:
          offsetValue = 225;
          break;
        case 74:
          offsetValue = 179;
          break;
        case 75:
          offsetValue = 120;
          break;
        case 76:
          offsetValue = 192;
          break;
        case 77:
          offsetValue = 111;
          break;
        case 78:
          offsetValue = 33;
          break;
        case 79:
          offsetValue = 4;
          break;
        case 80:
          offsetValue = 183;
          break;
        case 81:
          offsetValue = 12;
          break;
        case 82:
          offsetValue = 158;
          break;
        case 83:
          offsetValue = 135;
          break;
        case 84:
          offsetValue = 114;
          break;
        case 85:
          offsetValue = 200;
          break;
        case 86:
          offsetValue = 212;
          break;
        case 87:
          offsetValue = 239;
          break;
        case 88:
          offsetValue = 95;
          break;
        case 89:
          offsetValue = 76;
          break;
        case 90:
          offsetValue = 49;
          break;
        case 91:
          offsetValue = 7;
          break;
        case 92:
          offsetValue = 155;
          break;
        case 93:
          offsetValue = 223;
          break;
        case 94:
          offsetValue = 101;
          break;
        case 95:
          offsetValue = 224;
          break;
        case 96:
          offsetValue = 55;
          break;
        case 97:
          offsetValue = 176;
          break;
        case 98:
          offsetValue = 161;
          break;
        case 99:
          offsetValue = 186;
          break;
        case 100:
          offsetValue = 9;
          break;
        case 101:
          offsetValue = 165;
          break;
        case 102:
          offsetValue = 42;
          break;
        case 103:
          offsetValue = 62;
          break;
        case 104:
          offsetValue = 169;
          break;
        case 105:
          offsetValue = 168;
          break;
        case 106:
          offsetValue = 202;
          break;
        case 107:
          offsetValue = 145;
          break;
        case 108:
          offsetValue = 97;
          break;
        case 109:
          offsetValue = 61;
          break;
        case 110:
          offsetValue = 187;
          break;
        case 111:
          offsetValue = 199;
          break;
        case 112:
          offsetValue = 28;
          break;
        case 113:
          offsetValue = 167;
          break;
        case 114:
          offsetValue = 117;
          break;
        case 115:
          offsetValue = 247;
          break;
        case 116:
          offsetValue = 188;
          break;
        case 117:
          offsetValue = 106;
          break;
        case 118:
          offsetValue = 209;
          break;
        case 119:
          offsetValue = 217;
          break;
        case 120:
          offsetValue = 11;
          break;
        case 121:
          offsetValue = 52;
          break;
        case 122:
          offsetValue = 221;
          break;
        case 123:
          offsetValue = 35;
          break;
        case 124:
          offsetValue = 37;
          break;
        case 125:
          offsetValue = 119;
          break;
        case 126:
          offsetValue = 85;
          break;
        case 127:
          offsetValue = 126;
          break;
        case 128:
          offsetValue = 190;
          break;
        case 129:
          offsetValue = 80;
          break;
        case 130:
          offsetValue = 77;
          break;
        case 131:
          offsetValue = 140;
          break;
        case 132:
          offsetValue = 151;
          break;
        case 133:
          offsetValue = 185;
          break;
        case 134:
          offsetValue = 243;
          break;
        case 135:
          offsetValue = 231;
          break;
        case 136:
          offsetValue = 137;
          break;
        case 137:
          offsetValue = 34;
          break;
        case 138:
          offsetValue = 93;
          break;
        case 139:
          offsetValue = 170;
          break;
        case 140:
          offsetValue = 113;
          break;
        case 141:
          offsetValue = 74;
          break;
        case 142:
          offsetValue = 16;
          break;
        case 143:
          offsetValue = 75;
          break;
        case 144:
          offsetValue = 73;
          break;
        case 145:
          offsetValue = 122;
          break;
        case 146:
          offsetValue = 146;
          break;
        case 147:
          offsetValue = 198;
          break;
        case 148:
          offsetValue = 205;
          break;
        case 149:
          offsetValue = 242;
          break;
        case 150:
          offsetValue = 17;
          break;
        case 151:
          offsetValue = 233;
          break;
        case 152:
          offsetValue = 31;
          break;
        case 153:
          offsetValue = 72;
          break;
        case 154:
          offsetValue = 215;
          break;
        case 155:
          offsetValue = 96;
          break;
        case 156:
          offsetValue = 2;
          break;
        case 157:
          offsetValue = 50;
          break;
        case 158:
          offsetValue = 45;
          break;
        case 159:
          offsetValue = 252;
          break;
        case 160:
          offsetValue = 65;
          break;
        case 161:
          offsetValue = 26;
          break;
        case 162:
          offsetValue = 98;
          break;
        case 163:
          offsetValue = 90;
          break;
        case 164:
          offsetValue = 250;
          break;
        case 165:
          offsetValue = 102;
          break;
        case 166:
          offsetValue = 157;
          break;
        case 167:
          offsetValue = 178;
          break;
        case 168:
          offsetValue = 59;
          break;
        case 169:
          offsetValue = 14;
          break;
        case 170:
          offsetValue = 149;
          break;
        case 171:
          offsetValue = 94;
          break;
        case 172:
          offsetValue = 182;
          break;
        case 173:
          offsetValue = 218;
          break;
        case 174:
          offsetValue = 82;
          break;
        case 175:
          offsetValue = 152;
          break;
        case 176:
          offsetValue = 0;
          break;
        case 177:
          offsetValue = 253;
          break;
        case 178:
          offsetValue = 83;
          break;
        case 179:
          offsetValue = 226;
          break;
        case 180:
          offsetValue = 30;
          break;
        case 181:
          offsetValue = 255;
          break;
        case 182:
          offsetValue = 148;
          break;
        case 183:
          offsetValue = 194;
          break;
        case 184:
          offsetValue = 107;
          break;
        case 185:
          offsetValue = 67;
          break;
        case 186:
          offsetValue = 172;
          break;
        case 187:
          offsetValue = 136;
          break;
        case 188:
          offsetValue = 115;
          break;
        case 189:
          offsetValue = 131;
          break;
        case 190:
          offsetValue = 112;
          break;
        case 191:
          offsetValue = 116;
          break;
        case 192:
          offsetValue = 89;
          break;
        case 193:
          offsetValue = 68;
          break;
        case 194:
          offsetValue = 110;
          break;
        case 195:
          offsetValue = 66;
          break;
        case 196:
          offsetValue = 3;
          break;
        case 197:
          offsetValue = 84;
          break;
        case 198:
          offsetValue = 108;
          break;
        case 199:
          offsetValue = 51;
          break;
        case 200:
          offsetValue = 86;
          break;
        case 201:
          offsetValue = 15;
          break;
        case 202:
          offsetValue = 47;
          break;
        case 203:
          offsetValue = 208;
          break;
        case 204:
          offsetValue = 251;
          break;
        case 205:
          offsetValue = 36;
          break;
        case 206:
          offsetValue = 19;
          break;
        case 207:
          offsetValue = 8;
          break;
        case 208:
          offsetValue = 237;
          break;
        case 209:
          offsetValue = 123;
          break;
        case 210:
          offsetValue = 127;
          break;
        case 211:
          offsetValue = 91;
          break;
        case 212:
          offsetValue = 56;
          break;
        case 213:
          offsetValue = 103;
          break;
        case 214:
          offsetValue = 70;
          break;
        case 215:
          offsetValue = 214;
          break;
        case 216:
          offsetValue = 121;
          break;
        case 217:
          offsetValue = 147;
          break;
        case 218:
          offsetValue = 134;
          break;
        case 219:
          offsetValue = 13;
          break;
        case 220:
          offsetValue = 236;
          break;
        case 221:
          offsetValue = 22;
          break;
        case 222:
          offsetValue = 159;
          break;
        case 223:
          offsetValue = 38;
          break;
        case 224:
          offsetValue = 10;
          break;
        case 225:
          offsetValue = 216;
          break;
        case 226:
          offsetValue = 181;
          break;
        case 227:
          offsetValue = 57;
          break;
        case 228:
          offsetValue = 23;
          break;
        case 229:
          offsetValue = 63;
          break;
        case 230:
          offsetValue = 128;
          break;
        case 231:
          offsetValue = 138;
          break;
        case 232:
          offsetValue = 241;
          break;
        case 233:
          offsetValue = 143;
          break;
        case 234:
          offsetValue = 99;
          break;
        case 235:
          offsetValue = 142;
          break;
        case 236:
          offsetValue = 195;
          break;
        case 237:
          offsetValue = 163;
          break;
        case 238:
          offsetValue = 69;
          break;
        case 239:
          offsetValue = 100;
          break;
        case 240:
          offsetValue = 130;
          break;
        case 241:
          offsetValue = 25;
          break;
        case 242:
          offsetValue = 245;
          break;
        case 243:
          offsetValue = 248;
          break;
        case 244:
          offsetValue = 6;
          break;
        case 245:
          offsetValue = 27;
          break;
        case 246:
          offsetValue = 222;
          break;
        case 247:
          offsetValue = 171;
          break;
        case 248:
          offsetValue = 124;
          break;
        case 249:
          offsetValue = 232;
          break;
        case 250:
          offsetValue = 109;
          break;
        case 251:
          offsetValue = 133;
          break;
        case 252:
          offsetValue = 129;
          break;
        case 253:
          offsetValue = 203;
          break;
        case 254:
          offsetValue = 204;
          break;
        default:
          offsetValue = 79;
          break;
      }
      int offset = offsetValue;
      int mixed;
      // The starting keys come from mask XOR seed. The even-position key is its low byte minus the
      // offset, the odd-position key its second byte minus the offset, and each is moved into 0 to
      // 255 by adding 256 when negative. For example, a low byte of 16 with offset 162 gives 16 -
      // 162 = -146, which becomes 110.
      int evenKey = ((mixed = mask ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each keep their own running key. Each key is updated from the
      // character just decoded, so an entry can only be decoded in order from its first character
      // onward.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          // Rotates the 8-bit key right by three and XORs in the decoded character. For key 110,
          // binary 01101110, the rotation gives 11001101, which is 205, before the XOR. The & 0xff
          // keeps the key within one byte.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned so that equal decoded strings share one instance. The slot is written without
      // locking, so two threads that find the same slot empty each decode it, and the later write
      // is the one that stays.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Throws any Throwable without declaring it: the cast to the type variable T is unchecked and
   * erased, so checked exceptions get past the compiler's checks unchanged. Callers write throw
   * rethrow(t) because the declared RuntimeException result lets the compiler treat the branch as
   * finished, though no value is ever returned.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
