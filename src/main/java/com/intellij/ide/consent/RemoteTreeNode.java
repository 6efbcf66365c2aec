/*
 * Implements a tree node for a remote connection that resolves almost every field read and call at
 * run time through ArgumentPacker. Each lookup uses a numeric id and a long definition passed into
 * the method, and call keys are derived by XORing that definition with fixed constants.
 * loadChildren hands a model to the children and can update them with a force flag. setDisplayName
 * may cancel an unfinished operation held in a field, then starts a rename and stores its wrapped
 * result in that same field. updateState rebuilds its definition from three split parts, runs a
 * similar cancel step, then triggers a refresh. The constructor sends a null source to
 * throwIllegal, whose message strings scramble decodes lazily from the table the static
 * initializer fills; reflective failures are unwrapped and passed up unchanged by rethrow.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.dialogs.Connection;
import com.intellij.ide.licensing.ConsentResult;
import com.intellij.ide.licensing.model.ModelException;
import com.intellij.ide.licensing.PendingResult;
import com.intellij.ide.licensing.model.Source;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Node whose members are mostly reached by id: ArgumentPacker.resolveField and resolveMethod take
 * an id plus a definition, and ArgumentPacker.pack bundles the arguments. The packed array must
 * therefore match the resolved method's parameter list, since Method.invoke rejects a wrong count
 * or type with an IllegalArgumentException. Every public entry point catches Throwable and hands
 * it to rethrow, so callers see the original exception type rather than a wrapper.
 */
public class RemoteTreeNode extends BaseTreeNode {
    /**
     * Set once by the constructor, which rejects a null value through throwIllegal(0) before any
     * field is assigned.
     */
    @NotNull
    private final Source<Connection> source;
    private final boolean persistent;
    /**
     * Stored exactly as passed to the constructor, null included; nothing in the constructor
     * checks it.
     */
    @Nullable
    private final String title;
    private boolean loaded;
    private Future<?> pendingFuture;
    /**
     * Eighteen encoded entries, assigned once at the end of the static initializer; scramble reads
     * one by the slot it computes from its arguments.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache of decoded entries, the same length as encryptedStrings; a slot stays null until
     * scramble first decodes it, and later calls return the stored string.
     */
    private static final String[] decryptedStrings;

    // Fills the encrypted string table; entries are decoded lazily by scramble
    static {
        // Holds eighteen entries and count advances once per finished chunk, so both data passes
        // together must supply exactly that many chunks. A nineteenth chunk would overrun the
        // array.
        String[] table = new String[18];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // Length of the very first chunk. Each later chunk length is the char stored just before
        // that chunk, which is why position is bumped by one before every substring.
        char chunkLength = '$';
        // Starts at -1 so the increment at the top of the loop lands on index 0, the first char of
        // the chunk.
        int position = -1;
        // One pass of this loop per chunk. The first pass ends by switching to the second data
        // set, and the second pass leaves through break decode once its data runs out.
        decode: while (true) {
            // Key for first-pass chunks; the loop resets it to 89 for second-pass chunks at the
            // bottom.
            int seed = 49;
            // Skips the length char, so the chunk taken next covers the chunkLength chars that
            // follow it.
            position++;
            String chunk = data.substring(position, position + chunkLength);
            // -1 marks a first-pass chunk and 0 a second-pass chunk; the inner loop copies this
            // into stage and the switch below branches on it.
            int nextStage = -1;
            while (true) {
                int stage = nextStage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = seed;
                int checkDone;
                // A one-char chunk goes straight to the XOR step. Longer chunks pass the bounds
                // check first, which clears checkDone because index 0 is below the limit, so both
                // reach the same XOR step.
                if (charCount <= 1) {
                    checkDone = 0;
                } else {
                    checkDone = 1;
                }
                // Alternates between a bounds check, taken while checkDone is set, and an XOR step
                // on one char. Each char is therefore transformed exactly once, in index order,
                // before the chunk becomes a string.
                while (true) {
                    if (checkDone != 0) {
                        // Every char has been transformed: intern the string and store it in the
                        // next free table slot.
                        if (limit <= index) {
                            String value = new String(buffer).intern();
                            // Branches on the pass. Second-pass chunks use case 0 and first-pass
                            // chunks use the default branch.
                            switch (stage) {
                                // Second pass: if data remains, read the next length and loop
                                // again with key 89. Otherwise publish the filled table with an
                                // empty cache of the same size and leave the whole decode loop.
                                case 0:
                                    table[count++] = value;
                                    // Step past the chunk just stored; if data remains, the char
                                    // at the new position is the length of the next chunk.
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    encryptedStrings = table;
                                    decryptedStrings = new String[18];
                                    break decode;
                                // First pass: go on with its next chunk, or when its data is used
                                // up, switch to the second data set with a first chunk length of
                                // 17 and position back at -1.
                                default:
                                    table[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue decode;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0011';
                                    position = -1;
                                    break;
                            }
                            // Reached when a second-pass chunk follows or when the first pass
                            // hands over. The key resets to 89, position skips the length char,
                            // and the next chunk is cut.
                            seed = 89;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            // Marks every chunk from here on as second pass, so the switch above
                            // stores it under case 0.
                            nextStage = 0;
                            break;
                        }
                        checkDone = 0;
                        continue;
                    }
                    int keyCopy = key;
                    char[] target = buffer;
                    int targetIndex = index;
                    while (true) {
                        char original = target[targetIndex];
                        int mask;
                        // The mask cycles through seven values by char index, so indexes 0 and 7
                        // share one. The char is XORed with key ^ mask; with key 49 at index 3
                        // that is 49 ^ 4 = 53.
                        switch (index % 7) {
                            case 0:
                                mask = 15;
                                break;
                            case 1:
                                mask = 38;
                                break;
                            case 2:
                                mask = 115;
                                break;
                            case 3:
                                mask = 4;
                                break;
                            case 4:
                                mask = 11;
                                break;
                            case 5:
                                mask = 75;
                                break;
                            default:
                                mask = 115;
                                break;
                        }
                        // XOR undoes itself, so applying the same key and mask to a transformed
                        // char would give back the char it started as.
                        target[targetIndex] = (char) (original ^ (keyCopy ^ mask));
                        index++;
                        // The key is 49 or 89 here and never 0, so this loop always leaves after
                        // one char and hands control back to the bounds check.
                        if (key != 0) {
                            checkDone = 1;
                            break;
                        }
                        keyCopy = key;
                        target = buffer;
                        targetIndex = key;
                    }
                }
            }
        }
    }

    /**
     * Calls the superclass with the parent first, then rejects a null source before storing
     * anything. throwIllegal(0) builds its message from three decoded strings and throws an
     * IllegalArgumentException, so no half-built node escapes.
     */
    public RemoteTreeNode(ParentNode parent, @NotNull Source source, boolean persistent, @Nullable String title, long definition) {
        super(parent);
        if (source == null) {
            throwIllegal(0);
        }
        this.source = source;
        this.persistent = persistent;
        this.title = title;
    }

    /**
     * Reads a field of this node by id, then calls a method resolved by id on that field's value,
     * passing definition XORed with a fixed constant as its single argument. The String it
     * returns, null included, goes back to the caller as is.
     */
    @Nullable
    public String getName(long definition) {
        try {
            long key = definition ^ 0x5a6840181f8aL;
            Object holder = ArgumentPacker.resolveField(-3031916231721965669L, definition).get(this);
            Object[] arguments = ArgumentPacker.pack(key);
            Method method = ArgumentPacker.resolveMethod(-3303919046262711873L, definition);
            try {
                return (String) method.invoke(holder, arguments);
            } catch (InvocationTargetException ex) {
                // Unwraps the reflective wrapper so the callee's own exception, not
                // InvocationTargetException, reaches the outer catch and the caller.
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            // rethrow throws its argument without wrapping it, so checked exceptions escape even
            // though this method declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Rejects a null owner first by calling a static method resolved by id with the index 1. It
     * then calls a method on this node with the derived key, the owner and false, the same long,
     * model, boolean shape that loadChildren takes.
     */
    @Override
    protected void setOwner(@NotNull long definition, @NotNull ConsentResult owner) {
        try {
            long key = definition ^ 0x2464a10861fcL;
            try {
                // The null check comes before the delegate call, so the reporting method runs
                // before the owner could be handed on.
                if (owner == null) {
                    Object[] arguments = ArgumentPacker.pack(1);
                    Method method = ArgumentPacker.resolveMethod(-1333147820733805030L, definition);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
            Object[] arguments = ArgumentPacker.pack(key, owner, false);
            Method method = ArgumentPacker.resolveMethod(-1333461176819789871L, definition);
            try {
                method.invoke(this, arguments);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Hands a model to the children and, if a Boolean query on the model still returns false
     * afterwards, sets a boolean field and updates every child with the force flag. Order with the
     * flag false and a non-negative definition: report a null model, query the model, notify
     * listeners on a false result, give the model to each child, query again, then return on true
     * or mark and force-update on false.
     */
    private void loadChildren(@NotNull long definition, @NotNull ConsentResult model, boolean force) {
        try {
            long key = definition ^ 0x6fa2adca12faL;
            // When ControlFlags.isSet() returns true, the null check is skipped and the first
            // query jumps straight to the final decision. The listener step and the hand-off of
            // the model to the children are then skipped too.
            boolean flag = ControlFlags.isSet();
            ConsentResult current;
            resolved: {
                notNull: {
                    IllegalArgumentException failure;
                    try {
                        current = model;
                        if (flag) {
                            break resolved;
                        }
                        // A non-null model skips the report. A null one is reported through a
                        // static method resolved by id with the index 2 before the code continues.
                        if (current != null) {
                            break notNull;
                        }
                    } catch (IllegalArgumentException ex) {
                        try {
                            throw passThrough(ex);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        Object[] arguments = ArgumentPacker.pack(2);
                        Method method = ArgumentPacker.resolveMethod(-8321647731380899866L, definition);
                        try {
                            method.invoke(null, arguments);
                            break notNull;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                    }
                    throw passThrough(failure);
                }
                // Each route out of the checks re-reads model here, so current always holds the
                // caller's model.
                current = model;
            }
            Collection collection;
            Consumer consumer;
            notifyOwner: {
                markLoaded: {
                    boolean hasData;
                    evaluated: {
                        listenersNotified: {
                            IllegalArgumentException failure;
                            try {
                                Object[] arguments = ArgumentPacker.pack(key);
                                // The same method id is used for the second query further down. It
                                // is called on the model with the derived key, and its result is
                                // unboxed as a Boolean, so a null return would fail with a
                                // NullPointerException.
                                Method method = ArgumentPacker.resolveMethod(-8431123124883133672L, definition);
                                ConsentResult receiver = current;
                                try {
                                    hasData = (Boolean) method.invoke(receiver, arguments);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                if (flag) {
                                    break evaluated;
                                }
                                // A true result skips the listener step and goes straight to
                                // handing the model to the children.
                                if (hasData) {
                                    break listenersNotified;
                                }
                            } catch (IllegalArgumentException ex) {
                                try {
                                    throw passThrough(ex);
                                } catch (IllegalArgumentException rethrown) {
                                    failure = rethrown;
                                    throw passThrough(failure);
                                }
                            }
                            // Each listener in a collection field gets one call. Its argument
                            // comes from a getter invoked on another field of this node, and the
                            // lambda resolves both with its own fixed key rather than the outer
                            // definition.
                            try {
                                ((Collection) ArgumentPacker.resolveField(-8505849966512280481L, definition).get(this)).forEach((Consumer<NodeListener>) listener -> {
                                    try {
                                        long lambdaKey = 1270523830907L;
                                        long argumentKey = lambdaKey ^ 0x70c76a562edcL;
                                        Object holder = ArgumentPacker.resolveField(2757032019420426696L, lambdaKey).get(this);
                                        Object[] holderArguments = ArgumentPacker.pack(argumentKey);
                                        Method getter = ArgumentPacker.resolveMethod(2592096557224571567L, lambdaKey);
                                        Object value;
                                        try {
                                            value = getter.invoke(holder, holderArguments);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        Object[] listenerArguments = ArgumentPacker.pack(value);
                                        Method update = ArgumentPacker.resolveMethod(2534344323978790539L, lambdaKey);
                                        try {
                                            update.invoke(listener, listenerArguments);
                                            return;
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    } catch (Throwable thrown) {
                                        throw rethrow(thrown);
                                    }
                                });
                                break listenersNotified;
                            } catch (IllegalArgumentException ex) {
                                failure = ex;
                            }
                            throw passThrough(failure);
                        }
                        try {
                            // This collection is looked up by a different id from the listener
                            // collection. Each child receives the model plus a key derived from
                            // the lambda's fixed constant.
                            collection = (Collection) ArgumentPacker.resolveField(-8505335777007132712L, definition).get(this);
                            consumer = (Consumer<ChildNode>) child -> {
                                try {
                                    long lambdaKey = 114471035952364L;
                                    Object[] childArguments = ArgumentPacker.pack(model, lambdaKey ^ 0x6fa9520f469dL);
                                    Method setter = ArgumentPacker.resolveMethod(6401798790646681671L, lambdaKey);
                                    try {
                                        setter.invoke(child, childArguments);
                                        return;
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            };
                            // A negative definition skips the immediate pass, the second query and
                            // the marking. The same model consumer then runs once at the bottom,
                            // so the children still receive the model.
                            if (definition < 0L) {
                                break notifyOwner;
                            }
                            // Every child has been given the model before the second query runs,
                            // so that query sees the node after the hand-off.
                            collection.forEach(consumer);
                            if (flag) {
                                break markLoaded;
                            }
                            Object[] arguments = ArgumentPacker.pack(key);
                            Method method = ArgumentPacker.resolveMethod(-8431123124883133672L, definition);
                            try {
                                hasData = (Boolean) method.invoke(model, arguments);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        } catch (IllegalArgumentException ex) {
                            throw passThrough(ex);
                        }
                    }
                    try {
                        // A true result ends the call here. The field is set and the forced update
                        // runs only when the query still returns false.
                        if (hasData) {
                            return;
                        }
                        // The field is set before any child is updated with the force flag, so the
                        // mark is already in place while the children run.
                        ArgumentPacker.resolveField(-8321976370431914931L, definition).setBoolean(this, true);
                    } catch (IllegalArgumentException ex) {
                        throw passThrough(ex);
                    }
                }
                collection = (Collection) ArgumentPacker.resolveField(-8505335777007132712L, definition).get(this);
                // Second pass over the same child collection: each child receives a key from a
                // fixed constant and the caller's force value.
                consumer = (Consumer<ChildNode>) child -> {
                    try {
                        long lambdaKey = 74485075650866L;
                        Object[] childArguments = ArgumentPacker.pack(lambdaKey ^ 0x22f2138634f5L, force);
                        Method update = ArgumentPacker.resolveMethod(-5978229468316901391L, lambdaKey);
                        try {
                            update.invoke(child, childArguments);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                };
            }
            // Runs whichever consumer the path above left in place: the model consumer for a
            // negative definition, the forced update otherwise.
            collection.forEach(consumer);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the display text. With the flag false and a positive definition, a non-null name is
     * formatted into one of two bundle messages chosen by a Boolean query on this node. A null
     * name falls back to a label: the value of a field, or a bundle message under a decoded key if
     * that field is also null. That label is then formatted together with two decoded strings. A
     * null result on a positive definition is reported with the index 3.
     */
    @NotNull
    @Nls
    public String getPresentableText(long definition) {
        try {
            // Two keys derived from one definition: the first is passed to the name query, the
            // second to the state query that runs only on the name path.
            long nameKey = definition ^ 0x341832247b91L;
            long stateKey = definition ^ 0x404ea97ae007L;
            // Kept as 0 or 1 because it is also used as an argument count. When set, name itself
            // is used as the bundle key, and a positive definition then ends in the state-based
            // message rather than the label text.
            int flag = ControlFlags.isSet() ? 1 : 0;
            Object[] arguments = ArgumentPacker.pack(nameKey);
            Method method = ArgumentPacker.resolveMethod(-5872967971927617793L, definition);
            String name;
            int active;
            try {
                // The name comes from a method on this node resolved by id; it may be null, and
                // that choice drives most branches below.
                name = (String) method.invoke(this, arguments);
                active = flag;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            String text;
            built: {
                IllegalArgumentException failure;
                decorate: {
                    IllegalArgumentException lookupFailure;
                    IllegalArgumentException messageFailure;
                    failed: {
                        String labelKey;
                        int argumentCount;
                        keyChosen: {
                            nameChecked: {
                                IllegalArgumentException checkFailure;
                                try {
                                    labelKey = name;
                                    argumentCount = active;
                                    // A negative definition skips every name check. name itself
                                    // becomes the bundle key, with an argument array holding as
                                    // many null entries as active.
                                    if (definition < 0L) {
                                        break keyChosen;
                                    }
                                    if (argumentCount != 0) {
                                        break nameChecked;
                                    }
                                    // A non-null name goes straight to the state-based messages;
                                    // the label steps are skipped.
                                    if (labelKey != null) {
                                        break decorate;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    try {
                                        throw passThrough(ex);
                                    } catch (IllegalArgumentException rethrown) {
                                        checkFailure = rethrown;
                                        throw passThrough(checkFailure);
                                    }
                                }
                                try {
                                    // name is null, so the fallback is read from a field of this
                                    // node, by the same id the label step below uses.
                                    labelKey = (String) ArgumentPacker.resolveField(-5872842476131391173L, definition).get(this);
                                    break nameChecked;
                                } catch (IllegalArgumentException ex) {
                                    checkFailure = ex;
                                }
                                throw passThrough(checkFailure);
                            }
                            try {
                                argumentCount = active;
                            } catch (IllegalArgumentException ex) {
                                lookupFailure = ex;
                                break failed;
                            }
                        }
                        String label;
                        labelResolved: {
                            translate: {
                                argumentsCleared: {
                                    defaultKey: {
                                        try {
                                            // A definition of zero or less sends labelKey through
                                            // the bundle rather than using the field value as
                                            // text.
                                            if (definition <= 0L) {
                                                break translate;
                                            }
                                            if (argumentCount != 0) {
                                                break argumentsCleared;
                                            }
                                            // A non-null labelKey means the field value becomes
                                            // the label as it is, without a bundle lookup.
                                            if (labelKey == null) {
                                                break defaultKey;
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            lookupFailure = ex;
                                            break failed;
                                        }
                                        try {
                                            label = (String) ArgumentPacker.resolveField(-5872842476131391173L, definition).get(this);
                                            break labelResolved;
                                        } catch (IllegalArgumentException ex) {
                                            messageFailure = ex;
                                            throw passThrough(messageFailure);
                                        }
                                    }
                                    // Both name and the field are null. The label comes from the
                                    // bundle under a decoded key, with an empty argument array
                                    // because argumentCount is cleared next.
                                    labelKey = scramble(1517266320 - (char) -5395, -1517266320 - -(char) -16733, (int) definition);
                                }
                                argumentCount = 0;
                            }
                            // new Object[argumentCount] is an array of that many nulls, 0 on the
                            // cleared path, so the bundle pattern gets no real arguments.
                            label = IdeBundle.message(labelKey, new Object[argumentCount]);
                        }
                        String labelText = label;
                        // Wraps the label in a bundle message as its first argument, with two
                        // further decoded strings as the second and third arguments.
                        text = IdeBundle.message(scramble(1517266320 - (char) -5394, -1517266320 - -(char) -20503, (int) definition),
                                new Object[]{labelText, scramble(1517266320 - (char) -5393, 1517266320 - (char) -9482, (int) definition),
                                scramble(1517266320 - (char) -5392, 1517135250 + (char) -1639, (int) definition)});
                        try {
                            // Only a non-negative definition with the flag set moves on to the
                            // state-based messages; on every other path this text is the result.
                            if (definition >= 0L && active != 0) {
                                break decorate;
                            }
                            break built;
                        } catch (IllegalArgumentException ex) {
                            failure = ex;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        throw passThrough(lookupFailure);
                    } catch (IllegalArgumentException ex) {
                        messageFailure = ex;
                    }
                    throw passThrough(messageFailure);
                }
                secondary: {
                    try {
                        // A Boolean state query on this node with its own key. true selects the
                        // first message and false the second, each formatted with name alone.
                        Object[] stateArguments = ArgumentPacker.pack(stateKey);
                        Method stateMethod = ArgumentPacker.resolveMethod(-5872779969425332346L, definition);
                        boolean state;
                        try {
                            state = (Boolean) stateMethod.invoke(this, stateArguments);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (!state) {
                            break secondary;
                        }
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                        throw passThrough(failure);
                    }
                    text = IdeBundle.message(scramble(1517266320 - (char) -5399, -1517266320 - -(char) -17159, (int) definition),
                            new Object[]{name});
                    // With a positive definition and the flag set, the first message is replaced
                    // by the second one just below.
                    if (definition <= 0L || active == 0) {
                        break built;
                    }
                }
                text = IdeBundle.message(scramble(1517266320 - (char) -5398, -1517266320 - -(char) -21080, (int) definition),
                        new Object[]{name});
            }
            try {
                String result = text;
                // A null message on a positive definition is reported through a static method
                // resolved by id with the index 3. The value is returned either way if that call
                // returns normally.
                if (definition > 0L && result == null) {
                    Object[] nullArguments = ArgumentPacker.pack(3);
                    Method report = ArgumentPacker.resolveMethod(-5873389726422135528L, definition);
                    try {
                        report.invoke(null, nullArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads a field of this node by id and returns the Boolean from a method resolved on that
     * field's value, called with a key derived from definition. A null result would fail when
     * unboxed.
     */
    public boolean isConnected(long definition) {
        try {
            long key = definition ^ 0x30361c81dd90L;
            Object holder = ArgumentPacker.resolveField(723462868369438845L, definition).get(this);
            Object[] arguments = ArgumentPacker.pack(key);
            Method method = ArgumentPacker.resolveMethod(952040066480306481L, definition);
            try {
                return (Boolean) method.invoke(holder, arguments);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Starts a rename. After reporting a null name, it may cancel an unfinished operation held in
     * a field. It then calls a method on another field's value with the three split key parts and
     * the name, wraps the returned PendingResult through a method on this node, and stores the
     * wrapped value in the field it checked. A ModelException along the way is turned into an
     * error value and reported, not thrown.
     */
    public void setDisplayName(@NotNull String displayName, long definition) {
        try {
            // Split into three parts so the callee can rebuild the same long: for partsKey
            // 0x123456789ABC, high is 0x1234, middle 0x5678 and low 0x9ABC. updateState joins its
            // three parameters back with shifts of 32 and 48.
            long partsKey = definition ^ 0x65589abca8cbL;
            int high = (int) (partsKey >>> 32);
            int middle = (int) (partsKey << 32 >>> 48);
            int low = (int) (partsKey << 48 >>> 48);
            long renameKey = definition ^ 0x2f2f2ec75e93L;
            long errorKey = definition ^ 0x767f8f6d1ef9L;
            long reportKey = definition ^ 0x1d566aab2f00L;
            // The stored operation is checked and possibly cancelled only when
            // ControlFlags.isActive() returns true. Otherwise the rename is issued straight away.
            int active = ControlFlags.isActive() ? 1 : 0;
            try {
                // A null name is reported with the index 4 through a static method resolved by id.
                // This sits outside the reporting block, so a ModelException from here is
                // rethrown, not reported.
                if (displayName == null) {
                    Object[] arguments = ArgumentPacker.pack(4);
                    Method method = ArgumentPacker.resolveMethod(-4431638477985521382L, definition);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } catch (ModelException ex) {
                // passThrough hands back the same ModelException, so it propagates unchanged to
                // the outer catch.
                throw passThrough(ex);
            }
            ModelException failure;
            failed: {
                Object target;
                int part;
                targetReady: {
                    resolveTarget: {
                        ModelException cancelFailure;
                        cancelFailed: {
                            ModelException checkFailure;
                            checkFailed: {
                                ModelException lookupFailure;
                                lookupFailed: {
                                    try {
                                        target = this;
                                        // A negative definition leaves target as this, which is
                                        // non-null. The block below then sends the rename to this
                                        // node, with part taken from the flag instead of high.
                                        if (definition >= 0L) {
                                            if (active == 0) {
                                                break resolveTarget;
                                            }
                                            try {
                                                if (false) {
                                                    throw (ModelException) null;
                                                }
                                                // This field id is also the one checked, cancelled
                                                // and finally overwritten below, so the method keeps
                                                // one stored operation per node.
                                                target = ArgumentPacker.resolveField(-4431563399515314241L, definition).get(target);
                                            } catch (ModelException ex) {
                                                lookupFailure = ex;
                                                break lookupFailed;
                                            }
                                        }
                                        try {
                                            // No stored operation means nothing to cancel, and
                                            // control goes on to the rename.
                                            if ((Future) target != null) {
                                                try {
                                                    target = this;
                                                    part = active;
                                                    if (definition <= 0L) {
                                                        break targetReady;
                                                    }
                                                    if (part == 0) {
                                                        break resolveTarget;
                                                    }
                                                    try {
                                                        Object future = ArgumentPacker.resolveField(-4431563399515314241L, definition).get(target);
                                                        Object[] arguments = ArgumentPacker.emptyPack();
                                                        Method method = ArgumentPacker.resolveMethod(-4037706952085386098L, definition);
                                                        boolean done;
                                                        try {
                                                            // A Boolean query with no arguments, made on the
                                                            // stored value. Only a false result leads to the
                                                            // cancel call, which receives true.
                                                            done = (Boolean) method.invoke(future, arguments);
                                                        } catch (InvocationTargetException ex) {
                                                            throw ex.getTargetException();
                                                        }
                                                        if (!done) {
                                                            // Reads the field again instead of reusing future;
                                                            // both reads use the same id, so they see the same
                                                            // value unless it changed in between.
                                                            Object running = ArgumentPacker.resolveField(-4431563399515314241L, definition).get(this);
                                                            Object[] cancelArguments = ArgumentPacker.pack(true);
                                                            Method cancel = ArgumentPacker.resolveMethod(-4053183559685460294L, definition);
                                                            try {
                                                                cancel.invoke(running, cancelArguments);
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                        }
                                                    } catch (ModelException ex) {
                                                        cancelFailure = ex;
                                                        break cancelFailed;
                                                    }
                                                } catch (ModelException ex) {
                                                    checkFailure = ex;
                                                    break checkFailed;
                                                }
                                            }
                                        } catch (ModelException ex) {
                                            lookupFailure = ex;
                                            break lookupFailed;
                                        }
                                    } catch (ModelException ex) {
                                        try {
                                            throw passThrough(ex);
                                        } catch (ModelException rethrown) {
                                            lookupFailure = rethrown;
                                            break lookupFailed;
                                        }
                                    }
                                    // After the check, target is reset to this so that the rename
                                    // target is looked up from a different field below.
                                    try {
                                        if (false) {
                                            throw (ModelException) null;
                                        }
                                        target = this;
                                        break resolveTarget;
                                    } catch (ModelException ex) {
                                        failure = ex;
                                        break failed;
                                    }
                                }
                                try {
                                    throw passThrough(lookupFailure);
                                } catch (ModelException ex) {
                                    checkFailure = ex;
                                }
                            }
                            try {
                                throw passThrough(checkFailure);
                            } catch (ModelException ex) {
                                cancelFailure = ex;
                            }
                        }
                        throw passThrough(cancelFailure);
                    }
                    try {
                        if (false) {
                            throw (ModelException) null;
                        }
                        // The object that receives the rename call. part becomes high, so the call
                        // gets all three parts of partsKey.
                        target = ArgumentPacker.resolveField(-4431714410321760248L, definition).get(target);
                        part = high;
                    } catch (ModelException ex) {
                        failure = ex;
                        break failed;
                    }
                }
                try {
                    // (char) low keeps the 16-bit value. part, middle and low together with the
                    // name make up the callee's four arguments, in that order.
                    Object[] arguments = ArgumentPacker.pack(part, middle, (char) low, displayName);
                    Method method = ArgumentPacker.resolveMethod(-4231345378883798101L, definition);
                    PendingResult pending;
                    try {
                        pending = (PendingResult) method.invoke(target, arguments);
                    } catch (InvocationTargetException ex) {
                        // Unwrapping matters here: a ModelException thrown inside the rename is
                        // rethrown as itself, so the clause below catches it and reports it.
                        throw ex.getTargetException();
                    }
                    Object[] wrapArguments = ArgumentPacker.pack(pending, renameKey);
                    // The PendingResult is wrapped by a method on this node along with renameKey.
                    // Its return value is what gets stored, so the next call finds it in the same
                    // field.
                    Method wrap = ArgumentPacker.resolveMethod(-4431783931407505453L, definition);
                    Object future;
                    try {
                        future = wrap.invoke(this, wrapArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // Replaces whatever the field held. Any earlier operation has already been
                    // cancelled or found finished on the active path.
                    ArgumentPacker.resolveField(-4431563399515314241L, definition).set(this, future);
                    return;
                } catch (ModelException ex) {
                    // Any ModelException from the lookups, the cancel step or the rename lands
                    // here and is reported below instead of being thrown.
                    failure = ex;
                }
            }
            // A static method turns the exception and errorKey into an error value. A method on
            // this node then receives reportKey and that value, and the call returns normally.
            Object[] errorArguments = ArgumentPacker.pack(failure, errorKey);
            Method errorMethod = ArgumentPacker.resolveMethod(-4231876544182946696L, definition);
            Object error;
            try {
                error = errorMethod.invoke(null, errorArguments);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] reportArguments = ArgumentPacker.pack(reportKey, error);
            Method report = ArgumentPacker.resolveMethod(-4432082307197271448L, definition);
            try {
                report.invoke(this, reportArguments);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only reads a boolean field of this node by id; it triggers no loading or other call.
     */
    public boolean isChildrenLoaded(long definition) {
        try {
            return ArgumentPacker.resolveField(5654414682400300393L, definition).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a boolean field of this node read by id; the superclass method is not called.
     */
    @Override
    public boolean isSelectable(long definition) {
        try {
            return ArgumentPacker.resolveField(7365986161673365238L, definition).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds the long definition from three parts. When ControlFlags.isActive() returns true, it
     * cancels an unfinished operation held in a field. It then gets a value from a no-argument
     * static method and calls a method on this node with a derived key, that value and true.
     */
    @Override
    public void updateState(int length, int operation, char key) {
        try {
            // Reverses the split in setDisplayName: length fills bits 32 and up, operation bits 16
            // to 31 and key bits 0 to 15. The shifts drop sign bits, so 0x1234, 0x5678 and 0x9ABC
            // give 0x123456789ABC.
            long definition = (long) length << 32 | (long) operation << 48 >>> 32 | (long) key << 48 >>> 48;
            long refreshKey = definition ^ 0x1e70d6b8f62cL;
            boolean active = ControlFlags.isActive();
            RemoteTreeNode self;
            skipped: {
                cancelled: {
                    IllegalArgumentException checkFailure;
                    IllegalArgumentException cancelFailure;
                    checkFailed: {
                        IllegalArgumentException lookupFailure;
                        lookupFailed: {
                            try {
                                self = this;
                                // Without the flag, the stored operation is left alone and the
                                // refresh runs at once.
                                if (!active) {
                                    break skipped;
                                }
                                // An empty field means there is nothing to cancel, so the refresh
                                // follows directly.
                                if ((Future) ArgumentPacker.resolveField(8840508702015348591L, definition).get(self) == null) {
                                    break cancelled;
                                }
                            } catch (IllegalArgumentException ex) {
                                try {
                                    throw passThrough(ex);
                                } catch (IllegalArgumentException rethrown) {
                                    lookupFailure = rethrown;
                                    break lookupFailed;
                                }
                            }
                            try {
                                try {
                                    self = this;
                                    if (!active) {
                                        break skipped;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    lookupFailure = ex;
                                    break lookupFailed;
                                }
                                Object future = ArgumentPacker.resolveField(8840508702015348591L, definition).get(self);
                                Object[] arguments = ArgumentPacker.emptyPack();
                                Method method = ArgumentPacker.resolveMethod(9162302590120686686L, definition);
                                boolean done;
                                try {
                                    done = (Boolean) method.invoke(future, arguments);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                // A finished operation stays in the field. Only an unfinished one
                                // gets the cancel call, with true as its argument.
                                if (done) {
                                    break cancelled;
                                }
                            } catch (IllegalArgumentException ex) {
                                checkFailure = ex;
                                break checkFailed;
                            }
                            try {
                                Object future = ArgumentPacker.resolveField(8840508702015348591L, definition).get(this);
                                Object[] arguments = ArgumentPacker.pack(true);
                                Method method = ArgumentPacker.resolveMethod(9155840328734152298L, definition);
                                try {
                                    method.invoke(future, arguments);
                                    break cancelled;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (IllegalArgumentException ex) {
                                cancelFailure = ex;
                                throw passThrough(cancelFailure);
                            }
                        }
                        // These blocks only pass an IllegalArgumentException along. Each
                        // passThrough returns the same object, so the exception that escapes is
                        // the one first caught.
                        try {
                            throw passThrough(lookupFailure);
                        } catch (IllegalArgumentException ex) {
                            checkFailure = ex;
                        }
                    }
                    try {
                        throw passThrough(checkFailure);
                    } catch (IllegalArgumentException ex) {
                        cancelFailure = ex;
                    }
                    throw passThrough(cancelFailure);
                }
                self = this;
            }
            // Reached on every path that does not throw, after any cancel, so the refresh always
            // follows the check.
            Object[] arguments = ArgumentPacker.emptyPack();
            Method method = ArgumentPacker.resolveMethod(8935370518768501303L, definition);
            Object state;
            try {
                state = method.invoke(null, arguments);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The last argument is true, and the arguments have the same long, value, boolean
            // shape that loadChildren takes.
            Object[] refreshArguments = ArgumentPacker.pack(refreshKey, state, true);
            Method refresh = ArgumentPacker.resolveMethod(8840181289359333377L, definition);
            try {
                refresh.invoke(self, refreshArguments);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    void notifyChildren(long definition) {
        // Calls one method on each element of a collection field, passing this node and a key from
        // the lambda's fixed constant. An exception from any child stops forEach and escapes
        // through rethrow.
        try {
            ((Collection) ArgumentPacker.resolveField(7117081655787746538L, definition).get(this)).forEach((Consumer<ChildNode>) child -> {
                try {
                    long lambdaKey = 40818928665029L;
                    Object[] arguments = ArgumentPacker.pack(this, lambdaKey ^ 0x58775ac241fL);
                    Method method = ArgumentPacker.resolveMethod(5043529393640375098L, lambdaKey);
                    try {
                        method.invoke(child, arguments);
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

    // Reports a null argument (or, for index 3, a null return value)
    private static void throwIllegal(int index) {
        // Builds the message and throws. The format and the second argument depend only on whether
        // index is 3. The first argument depends on the group (0 or other, 1 or 2, 3, 4) and the
        // third on each index separately. Index 3 gives an IllegalStateException with two
        // arguments; every other index gives an IllegalArgumentException with three.
        try {
            long key = 30741217875716L;
            // When ControlFlags.isSet() returns true, the array size becomes index itself and the
            // argument choices below follow other branches.
            boolean flag = ControlFlags.isSet();
            String format;
            formatChosen: {
                try {
                    // Index 3 selects the second format; every other index, 0 included, selects
                    // the first.
                    switch (index) {
                        case 3:
                            break;
                        default:
                            format = scramble(2136965280 - 30908, -2136965280 - -12539, (int) key);
                            break formatChosen;
                    }
                } catch (IllegalArgumentException ex) {
                    throw passThrough(ex);
                }
                format = scramble(2136965280 - 30907, -2136965280 - -26491, (int) key);
            }
            int size;
            sizeChosen: {
                IllegalArgumentException failure;
                try {
                    size = index;
                    if (flag) {
                        break sizeChosen;
                    }
                    // Three slots for every index but 3, which gets two. The third-argument switch
                    // below writes nothing for index 3, so the smaller array is never written past
                    // its end.
                    switch (size) {
                        case 3:
                            size = 2;
                            break sizeChosen;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException ex) {
                    try {
                        throw passThrough(ex);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw passThrough(failure);
                    }
                }
                try {
                    size = 3;
                    break sizeChosen;
                } catch (IllegalArgumentException ex) {
                    failure = ex;
                }
                throw passThrough(failure);
            }
            Object[] parameters;
            firstArgumentSet: {
                IllegalArgumentException failure;
                firstFourthCase: {
                    IllegalArgumentException thirdCaseFailure;
                    firstThirdFailed: {
                        firstThirdCase: {
                            IllegalArgumentException secondCaseFailure;
                            firstSecondFailed: {
                                firstSecondCase: {
                                    IllegalArgumentException defaultFailure;
                                    firstDefaultFailed: {
                                        try {
                                            parameters = new Object[size];
                                            if (flag) {
                                                break firstArgumentSet;
                                            }
                                            // First argument by group: 1 and 2 share one string, 3
                                            // and 4 each have their own, and 0 or any other value
                                            // takes the default.
                                            switch (index) {
                                                case 1:
                                                case 2:
                                                    break firstSecondCase;
                                                case 3:
                                                    break firstThirdCase;
                                                case 4:
                                                    break firstFourthCase;
                                                default:
                                                    break;
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            try {
                                                throw passThrough(ex);
                                            } catch (IllegalArgumentException rethrown) {
                                                defaultFailure = rethrown;
                                                break firstDefaultFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                parameters[0] = scramble(2136965280 - 30902, 2136965280 - 25103, (int) key);
                                                if (flag) {
                                                    break firstSecondCase;
                                                }
                                                break firstArgumentSet;
                                            } catch (IllegalArgumentException ex) {
                                                defaultFailure = ex;
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            secondCaseFailure = ex;
                                            break firstSecondFailed;
                                        }
                                    }
                                    try {
                                        throw passThrough(defaultFailure);
                                    } catch (IllegalArgumentException ex) {
                                        secondCaseFailure = ex;
                                        break firstSecondFailed;
                                    }
                                }
                                try {
                                    try {
                                        parameters[0] = scramble(2136965280 - 30901, -2136965280 - -8492, (int) key);
                                        if (flag) {
                                            break firstThirdCase;
                                        }
                                        break firstArgumentSet;
                                    } catch (IllegalArgumentException ex) {
                                        secondCaseFailure = ex;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    thirdCaseFailure = ex;
                                    break firstThirdFailed;
                                }
                            }
                            try {
                                throw passThrough(secondCaseFailure);
                            } catch (IllegalArgumentException ex) {
                                thirdCaseFailure = ex;
                                break firstThirdFailed;
                            }
                        }
                        try {
                            try {
                                parameters[0] = scramble(2136965280 - 30904, -2136965280 - -224, (int) key);
                                if (flag) {
                                    break firstFourthCase;
                                }
                                break firstArgumentSet;
                            } catch (IllegalArgumentException ex) {
                                thirdCaseFailure = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            failure = ex;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        throw passThrough(thirdCaseFailure);
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                        throw passThrough(failure);
                    }
                }
                try {
                    parameters[0] = scramble(2136965280 - 30903, 2136965280 - 23557, (int) key);
                    break firstArgumentSet;
                } catch (IllegalArgumentException ex) {
                    failure = ex;
                }
                throw passThrough(failure);
            }
            secondArgumentSet: {
                IllegalArgumentException failure;
                try {
                    // Second argument: one string for index 3 and another for every other index.
                    switch (index) {
                        case 3:
                            break;
                        default:
                            parameters[1] = scramble(2136965280 - 30898, 2136965280 - 4973, (int) key);
                            if (flag) {
                                break;
                            }
                            break secondArgumentSet;
                    }
                } catch (IllegalArgumentException ex) {
                    try {
                        throw passThrough(ex);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw passThrough(failure);
                    }
                }
                try {
                    parameters[1] = scramble(2136965280 - 30897, -2136965280 - -22621, (int) key);
                    break secondArgumentSet;
                } catch (IllegalArgumentException ex) {
                    failure = ex;
                }
                throw passThrough(failure);
            }
            thirdArgumentSet: {
                IllegalArgumentException failure;
                thirdFourthCase: {
                    IllegalArgumentException thirdCaseFailure;
                    thirdThirdFailed: {
                        thirdThirdCase: {
                            IllegalArgumentException secondCaseFailure;
                            thirdSecondFailed: {
                                thirdSecondCase: {
                                    IllegalArgumentException firstCaseFailure;
                                    thirdFirstFailed: {
                                        try {
                                            // Third argument chosen per index. Index 3 writes
                                            // nothing, which matches its two-slot array.
                                            switch (index) {
                                                case 1:
                                                    break;
                                                case 2:
                                                    break thirdSecondCase;
                                                case 3:
                                                    break thirdThirdCase;
                                                case 4:
                                                    break thirdFourthCase;
                                                default:
                                                    parameters[2] = scramble(2136965280 - 30900, -2136965280 - -9574, (int) key);
                                                    if (flag) {
                                                        break;
                                                    }
                                                    break thirdArgumentSet;
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            try {
                                                throw passThrough(ex);
                                            } catch (IllegalArgumentException rethrown) {
                                                firstCaseFailure = rethrown;
                                                break thirdFirstFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                parameters[2] = scramble(2136965280 - 30899, 2136965280 - 21046, (int) key);
                                                if (flag) {
                                                    break thirdSecondCase;
                                                }
                                                break thirdArgumentSet;
                                            } catch (IllegalArgumentException ex) {
                                                firstCaseFailure = ex;
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            secondCaseFailure = ex;
                                            break thirdSecondFailed;
                                        }
                                    }
                                    try {
                                        throw passThrough(firstCaseFailure);
                                    } catch (IllegalArgumentException ex) {
                                        secondCaseFailure = ex;
                                        break thirdSecondFailed;
                                    }
                                }
                                try {
                                    try {
                                        parameters[2] = scramble(2136965280 - 30894, -2136965280 - -13858, (int) key);
                                        if (flag) {
                                            break thirdThirdCase;
                                        }
                                        break thirdArgumentSet;
                                    } catch (IllegalArgumentException ex) {
                                        secondCaseFailure = ex;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    thirdCaseFailure = ex;
                                    break thirdThirdFailed;
                                }
                            }
                            try {
                                throw passThrough(secondCaseFailure);
                            } catch (IllegalArgumentException ex) {
                                thirdCaseFailure = ex;
                                break thirdThirdFailed;
                            }
                        }
                        try {
                            try {
                                if (flag) {
                                    break thirdFourthCase;
                                }
                                break thirdArgumentSet;
                            } catch (IllegalArgumentException ex) {
                                thirdCaseFailure = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            failure = ex;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        throw passThrough(thirdCaseFailure);
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                        throw passThrough(failure);
                    }
                }
                try {
                    parameters[2] = scramble(2136965280 - 30893, 2136965280 - 3617, (int) key);
                    break thirdArgumentSet;
                } catch (IllegalArgumentException ex) {
                    failure = ex;
                }
                throw passThrough(failure);
            }
            RuntimeException exception;
            exceptionChosen: {
                String message;
                try {
                    // The array is passed directly as the varargs of String.format. A bad format
                    // throws an IllegalFormatException, a subclass of IllegalArgumentException,
                    // which the catch rethrows unchanged.
                    message = String.format(format, parameters);
                    switch (index) {
                        case 3:
                            break;
                        default:
                            // With the flag false, the constructor's throwIllegal(0) takes the
                            // default branch in every switch, formats three arguments and ends
                            // here with an IllegalArgumentException.
                            exception = new IllegalArgumentException(message);
                            break exceptionChosen;
                    }
                } catch (IllegalArgumentException ex) {
                    throw passThrough(ex);
                }
                exception = new IllegalStateException(message);
            }
            // The outer catch takes this exception and rethrow throws it as it is, so callers see
            // the IllegalArgumentException or IllegalStateException itself.
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged; each throw site uses it so the exception that escapes is
     * exactly the one that was caught.
     */
    private static Exception passThrough(Exception exception) {
        return exception;
    }

    // Decodes and caches an entry of the encrypted string table
    private static String scramble(int id, int salt, int seed) {
        // The slot comes from id, seed and a constant, keeping the low 16 bits. Callers must pass
        // combinations that land below 18, the table size, or the array access fails.
        int slot = (id ^ seed ^ 0x10e6) & 0xffff;
        // A filled slot is returned without decoding again, so every later lookup of that slot
        // gets the same interned string.
        if (decryptedStrings[slot] == null) {
            char[] chars = RemoteTreeNode.encryptedStrings[slot].toCharArray();
            int offset;
            // The low byte of the first encoded char selects a base from a 256-way switch. After
            // masking with 0xff the byte is at most 255, so the default branch covers only 255.
            switch (chars[0] & 0xff) {
                case 0: offset = 226; break;
                case 1: offset = 83; break;
                case 2: offset = 142; break;
                case 3: offset = 41; break;
                case 4: offset = 48; break;
                case 5: offset = 122; break;
                case 6: offset = 172; break;
                case 7: offset = 56; break;
                case 8: offset = 175; break;
                case 9: offset = 62; break;
                case 10: offset = 118; break;
                case 11: offset = 240; break;
                case 12: offset = 180; break;
                case 13: offset = 34; break;
                case 14: offset = 121; break;
                case 15: offset = 11; break;
                case 16: offset = 63; break;
                case 17: offset = 245; break;
                case 18: offset = 101; break;
                case 19: offset = 17; break;
                case 20: offset = 98; break;
                case 21: offset = 208; break;
                case 22: offset = 2; break;
                case 23: offset = 117; break;
                case 24: offset = 209; break;
                case 25: offset = 109; break;
                case 26: offset = 111; break;
                case 27: offset = 0; break;
                case 28: offset = 24; break;
                case 29: offset = 242; break;
                case 30: offset = 120; break;
                case 31: offset = 69; break;
                case 32: offset = 244; break;
                case 33: offset = 20; break;
                case 34: offset = 103; break;
                case 35: offset = 9; break;
                case 36: offset = 74; break;
                case 37: offset = 182; break;
                case 38: offset = 248; break;
                case 39: offset = 106; break;
                case 40: offset = 150; break;
                case 41: offset = 33; break;
                case 42: offset = 95; break;
                case 43: offset = 140; break;
                case 44: offset = 134; break;
                case 45: offset = 247; break;
                case 46: offset = 143; break;
                case 47: offset = 27; break;
                case 48: offset = 80; break;
                case 49: offset = 38; break;
                case 50: offset = 169; break;
                case 51: offset = 12; break;
                case 52: offset = 206; break;
                case 53: offset = 65; break;
                case 54: offset = 102; break;
                case 55: offset = 162; break;
                case 56: offset = 130; break;
                case 57: offset = 212; break;
                case 58: offset = 116; break;
                case 59: offset = 66; break;
                case 60: offset = 40; break;
                case 61: offset = 155; break;
                case 62: offset = 115; break;
                case 63: offset = 200; break;
                case 64: offset = 225; break;
                case 65: offset = 255; break;
                case 66: offset = 37; break;
                case 67: offset = 253; break;
                case 68: offset = 144; break;
                case 69: offset = 197; break;
                case 70: offset = 223; break;
                case 71: offset = 177; break;
                case 72: offset = 57; break;
                case 73: offset = 30; break;
                case 74: offset = 196; break;
                case 75: offset = 133; break;
                case 76: offset = 171; break;
                case 77: offset = 53; break;
                case 78: offset = 165; break;
                case 79: offset = 60; break;
                case 80: offset = 64; break;
                case 81: offset = 124; break;
                case 82: offset = 174; break;
                case 83: offset = 15; break;
                case 84: offset = 55; break;
                case 85: offset = 36; break;
                case 86: offset = 85; break;
                case 87: offset = 246; break;
                case 88: offset = 224; break;
                case 89: offset = 108; break;
                case 90: offset = 18; break;
                case 91: offset = 81; break;
                case 92: offset = 73; break;
                case 93: offset = 104; break;
                case 94: offset = 100; break;
                case 95: offset = 61; break;
                case 96: offset = 22; break;
                case 97: offset = 86; break;
                case 98: offset = 42; break;
                case 99: offset = 207; break;
                case 100: offset = 145; break;
                case 101: offset = 6; break;
                case 102: offset = 178; break;
                case 103: offset = 127; break;
                case 104: offset = 5; break;
                case 105: offset = 231; break;
                case 106: offset = 46; break;
                case 107: offset = 67; break;
                case 108: offset = 210; break;
                case 109: offset = 235; break;
                case 110: offset = 167; break;
                case 111: offset = 47; break;
                case 112: offset = 198; break;
                case 113: offset = 218; break;
                case 114: offset = 173; break;
                case 115: offset = 99; break;
                case 116: offset = 154; break;
                case 117: offset = 110; break;
                case 118: offset = 14; break;
                case 119: offset = 3; break;
                case 120: offset = 194; break;
                case 121: offset = 187; break;
                case 122: offset = 163; break;
                case 123: offset = 215; break;
                case 124: offset = 234; break;
                case 125: offset = 213; break;
                case 126: offset = 25; break;
                case 127: offset = 186; break;
                case 128: offset = 211; break;
                case 129: offset = 31; break;
                case 130: offset = 59; break;
                case 131: offset = 88; break;
                case 132: offset = 138; break;
                case 133: offset = 252; break;
                case 134: offset = 35; break;
                case 135: offset = 192; break;
                case 136: offset = 13; break;
                case 137: offset = 219; break;
                case 138: offset = 232; break;
                case 139: offset = 90; break;
                case 140: offset = 148; break;
                case 141: offset = 26; break;
                case 142: offset = 220; break;
                case 143: offset = 193; break;
                case 144: offset = 44; break;
                case 145: offset = 21; break;
                case 146: offset = 10; break;
                case 147: offset = 202; break;
                case 148: offset = 201; break;
                case 149: offset = 170; break;
                case 150: offset = 189; break;
                case 151: offset = 166; break;
                case 152: offset = 131; break;
                case 153: offset = 243; break;
                case 154: offset = 151; break;
                case 155: offset = 230; break;
                case 156: offset = 84; break;
                case 157: offset = 28; break;
                case 158: offset = 68; break;
                case 159: offset = 139; break;
                case 160: offset = 119; break;
                case 161: offset = 183; break;
                case 162: offset = 107; break;
                case 163: offset = 132; break;
                case 164: offset = 49; break;
                case 165: offset = 93; break;
                case 166: offset = 153; break;
                case 167: offset = 87; break;
                case 168: offset = 199; break;
                case 169: offset = 78; break;
                case 170: offset = 227; break;
                case 171: offset = 94; break;
                case 172: offset = 251; break;
                case 173: offset = 236; break;
                case 174: offset = 254; break;
                case 175: offset = 157; break;
                case 176: offset = 135; break;
                case 177: offset = 126; break;
                case 178: offset = 203; break;
                case 179: offset = 185; break;
                case 180: offset = 23; break;
                case 181: offset = 136; break;
                case 182: offset = 141; break;
                case 183: offset = 228; break;
                case 184: offset = 19; break;
                case 185: offset = 161; break;
                case 186: offset = 51; break;
                case 187: offset = 71; break;
                case 188: offset = 45; break;
                case 189: offset = 75; break;
                case 190: offset = 152; break;
                case 191: offset = 29; break;
                case 192: offset = 195; break;
                case 193: offset = 113; break;
                case 194: offset = 222; break;
                case 195: offset = 105; break;
                case 196: offset = 137; break;
                case 197: offset = 1; break;
                case 198: offset = 204; break;
                case 199: offset = 217; break;
                case 200: offset = 191; break;
                case 201: offset = 237; break;
                case 202: offset = 54; break;
                case 203: offset = 43; break;
                case 204: offset = 128; break;
                case 205: offset = 52; break;
                case 206: offset = 112; break;
                case 207: offset = 238; break;
                case 208: offset = 146; break;
                case 209: offset = 76; break;
                case 210: offset = 158; break;
                case 211: offset = 216; break;
                case 212: offset = 129; break;
                case 213: offset = 233; break;
                case 214: offset = 58; break;
                case 215: offset = 250; break;
                case 216: offset = 188; break;
                case 217: offset = 241; break;
                case 218: offset = 114; break;
                case 219: offset = 123; break;
                case 220: offset = 149; break;
                case 221: offset = 168; break;
                case 222: offset = 16; break;
                case 223: offset = 91; break;
                case 224: offset = 72; break;
                case 225: offset = 176; break;
                case 226: offset = 77; break;
                case 227: offset = 205; break;
                case 228: offset = 97; break;
                case 229: offset = 89; break;
                case 230: offset = 70; break;
                case 231: offset = 7; break;
                case 232: offset = 159; break;
                case 233: offset = 249; break;
                case 234: offset = 50; break;
                case 235: offset = 92; break;
                case 236: offset = 79; break;
                case 237: offset = 8; break;
                case 238: offset = 160; break;
                case 239: offset = 229; break;
                case 240: offset = 147; break;
                case 241: offset = 39; break;
                case 242: offset = 239; break;
                case 243: offset = 190; break;
                case 244: offset = 164; break;
                case 245: offset = 96; break;
                case 246: offset = 156; break;
                case 247: offset = 4; break;
                case 248: offset = 221; break;
                case 249: offset = 179; break;
                case 250: offset = 32; break;
                case 251: offset = 125; break;
                case 252: offset = 181; break;
                case 253: offset = 82; break;
                case 254: offset = 184; break;
                default: offset = 214; break;
            }
            int base = offset;
            int mixed;
            // Two running keys, one for even and one for odd positions, start from the low and
            // second bytes of salt ^ seed minus the base, wrapped into 0 to 255. A low byte of 10
            // with base 48 gives 10 - 48 + 256 = 218.
            int evenKey = ((mixed = salt ^ seed) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // (mixed & 0xffff) >>> 8 takes bits 8 to 15, so the upper half of salt ^ seed never
            // affects either key.
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Decoding must run front to back, because each key step uses the char just decoded at
            // the same parity.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                char value = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (value ^ evenKey);
                    // The key rotates right by 3 within eight bits and is then XORed with the char
                    // just decoded. Each char's key therefore depends on every earlier char of the
                    // same parity; 0x81 rotates to 0x30 before that XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (value ^ oddKey);
                    // Odd positions follow the same rule with their own key, so the even and odd
                    // chars form two separate chains.
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned, and stored in the cache before returning, so repeated lookups of this slot
            // share one String instance.
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves as it is,
        // checked or not. The RuntimeException return type only lets callers write throw
        // rethrow(t), so the compiler sees the path end.
        throw (T) thrown;
    }
}
