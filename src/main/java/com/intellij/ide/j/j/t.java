/*
 * Builds error and notice dialogs, and the text lines that describe an entry, as an implementation
 * of com.intellij.ide.j.r. Dialog titles, messages and options are formatted from patterns held in
 * a static table. The static initializer fills a with encoded entries, and a(int, int, int)
 * decodes one slot on first use and caches it in b, so the initializer must finish before any
 * lookup. Most calls go through ArgumentPacker: it packs arguments into an Object[] and resolves a
 * Method or Field from a numeric id plus a long key, and each Method is then invoked reflectively.
 * Dialogs run through EdtInvocationManager.invokeAndWaitIfNeeded and hand their results out
 * through one-element holders, and the URL-picking methods open their result with
 * BrowserUtil.browse. Many branches also test whether I.J() returned null and what sign the key
 * argument has.
 */
package com.intellij.ide.j.j;

import com.intellij.J.g.J.j;
import com.intellij.ide.BrowserUtil;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Instance state is one y value; everything else is the pair of static string arrays shared by all
 * instances. No shown code names field J directly: the constructor and J(long) reach a field
 * through ArgumentPacker.resolveField instead.
 */
public class t implements com.intellij.ide.j.r {
    /**
     * Context of type y. Writes and reads happen only through resolved fields, so renaming or
     * retyping it must keep what resolveField finds in step.
     */
    protected y J;
    /**
     * Encoded string table, filled once by the static initializer. It is indexed by the slot that
     * a(int, int, int) computes from its id and seed.
     */
    private static final String[] a;
    /**
     * Decoded-string cache with the same 45 slots as the table. A null slot means that entry has
     * not been decoded yet, and each slot is written at most once.
     */
    private static final String[] b;

    // Unpacks the encoded string table.
    static {
        // Receives the chunks in the order they are read, across both packed texts. Its 45 slots
        // bound the total number of chunks the two texts may hold.
        String[] table = new String[45];
        // Next free slot in table, incremented once for each finished chunk, whichever text it
        // came from.
        int count = 0;
        // First packed text. After its first chunk, each chunk is preceded by one char whose value
        // is that chunk's length.
        String packed = "";
        // Total length of the current packed text, compared with offset to tell whether another
        // chunk follows.
        int packedLength = ""
                .length();
        // Length of the very first chunk is given here as the char '<', which is 60. Every later
        // length is read from the packed text itself.
        char chunkLength = '<';
        // Starts at -1 so that the increment at the top of the loop lands on index 0 for the first
        // chunk.
        int offset = -1;
        // Each pass of this labelled loop handles one chunk of the first text. Chunks of the
        // second text are reloaded inside the inner loop instead of through this label.
        chunks: while (true) {
            // XOR seed for chunks of the first text. It is reset to 123 on each pass of the outer
            // loop, while the second text uses 54, set below.
            int seed = 123;
            offset++;
            // offset now points just past the length char (or at 0 for the first chunk), so this
            // substring holds exactly the chunk's characters.
            String chunk = packed.substring(offset, offset + chunkLength);
            // Phase -1 marks the first text and routes finished chunks to the default case of the
            // switch below. Phase 0 marks the second text.
            int phase = -1;
            while (true) {
                // mode is copied from phase when a chunk is loaded and stays fixed while that
                // chunk is decoded. It picks the switch case once the chunk is done.
                int mode = phase;
                int modeCopy = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int ready;
                // ready chooses between the end-of-chunk check (1) and the XOR step (0). Chunks of
                // 0 or 1 chars start directly with the XOR step.
                if (charCount <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                // Alternates between the two steps: check whether index has reached the chunk
                // length, otherwise XOR the char at index and check again.
                while (true) {
                    if (ready != 0) {
                        int currentLimit = limit;
                        char[] currentBuffer = buffer;
                        int currentMask = mask;
                        limit = currentLimit;
                        // index reaching limit means every char of the chunk has been XORed once,
                        // so the decoded text can be stored.
                        if (currentLimit <= index) {
                            // Interned so that equal strings decoded from different chunks share
                            // one instance.
                            String decoded = new String(buffer).intern();
                            int limitCopy = limit;
                            // Both cases store the chunk in the next table slot. They differ only
                            // in what happens once their text runs out.
                            switch (mode) {
                                // Second text: while more chunks remain, read the next length char
                                // and fall through to the shared reload below. When the text ends,
                                // publish table as a, allocate the empty cache b and leave the
                                // initializer entirely.
                                case 0:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    a = table;
                                    b = new String[45];
                                    break chunks;
                                default:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue chunks;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u001c';
                                    offset = -1;
                                    break;
                            }
                            // Every chunk from here on belongs to the second text, so the seed
                            // becomes 54 and phase becomes 0. The next decode therefore takes case
                            // 0.
                            seed = 54;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            phase = 0;
                            // Leaves the step-alternation loop so that the enclosing loop
                            // recomputes mode, the buffer and the limits for the newly loaded
                            // chunk.
                            break;
                        }
                        // Chunk not finished yet, so go to the XOR step for the char at index.
                        ready = 0;
                        continue;
                    }
                    int xorMask = mask;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] targetChars = target;
                        int targetIndex = position;
                        int maskValue = xorMask;
                        char original = target[position];
                        int salt;
                        // salt cycles with period 7 over the char position, so positions 0, 7, 14
                        // and so on share salt 113, and positions 1, 8, 15 share salt 32.
                        switch (index % 7) {
                            case 0:
                                salt = 113;
                                break;
                            case 1:
                                salt = 32;
                                break;
                            case 2:
                                salt = 79;
                                break;
                            case 3:
                                salt = 44;
                                break;
                            case 4:
                                salt = 111;
                                break;
                            case 5:
                                salt = 72;
                                break;
                            default:
                                salt = 105;
                                break;
                        }
                        // Each char is XORed with seed ^ salt. For seed 123 at position 0 that is
                        // 123 ^ 113 = 10, and for seed 54 at position 1 it is 54 ^ 32 = 22.
                        targetChars[targetIndex] = (char) (original ^ (maskValue ^ salt));
                        index++;
                        // mask holds the seed, which is 123 or 54 and so never zero here. Exactly
                        // one char is therefore XORed before control returns to the end-of-chunk
                        // check.
                        if (mask != 0) {
                            ready = 1;
                            break;
                        }
                        xorMask = mask;
                        target = buffer;
                        position = mask;
                    }
                }
            }
        }
    }

    /**
     * Stores context into the field that ArgumentPacker.resolveField finds for the fixed id and
     * the caller's key. Any failure, such as a field that cannot be found or set, is rethrown
     * unchecked through rethrow$.
     */
    public t(y context, long key) {
        try {
            // set is called on this, so the resolved field must be an instance field whose type
            // accepts a y.
            com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(-2477279426493479207L, key).set(this, context);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Shows one error dialog with a message and title taken from the table. The lambda keys every
     * lookup with its own constant, lambdaKey, so the text is the same on every call whatever info
     * and key hold.
     */
    @Override
    public void J_4(com.intellij.ide.j.U info, long key) {
        // The catch at the end of this try swallows any throwable from the dialog code, so J_4
        // never throws to its caller.
        try {
            // Runs the lambda on the event dispatch thread and waits for it when called from
            // another thread. Because the message dialog is modal, the method returns only once
            // the user dismisses it.
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    long lambdaKey = 64948631381746L;
                    // formatKey is lambdaKey XOR a constant. It is passed with each pattern, so
                    // the formatting method receives a derived key rather than the lookup key
                    // itself.
                    long formatKey = lambdaKey ^ 0x296e15b32db3L;
                    Frame rootFrame = JOptionPane.getRootFrame();
                    // pack bundles the decoded pattern, formatKey and an empty argument array. The
                    // resolved method is invoked with a null receiver, so it must be static, and
                    // it yields the message text.
                    Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-135919590 - 29864, -135919590 - 5259, (int) lambdaKey),
                            formatKey, new Object[0]);
                    // (int) lambdaKey keeps the low 32 bits, and that truncated value is also the
                    // seed that a() uses to pick the table slot.
                    Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2858407147650513666L, lambdaKey);
                    String message;
                    try {
                        // Reflective call. A failure inside the target arrives wrapped in
                        // InvocationTargetException and is unwrapped just below.
                        message = (String) messageLookup.invoke(null, messageArgs);
                    } catch (InvocationTargetException invocationError) {
                        // Unwrapping means the caller sees the target method's own exception
                        // rather than the reflective wrapper.
                        throw invocationError.getTargetException();
                    }
                    Object[] titleArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-135919590 - 29861, 135919590 + 4588, (int) lambdaKey),
                            formatKey, new Object[0]);
                    Method titleLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2858407147650513666L, lambdaKey);
                    String title;
                    try {
                        title = (String) titleLookup.invoke(null, titleArgs);
                    } catch (InvocationTargetException invocationError) {
                        throw invocationError.getTargetException();
                    }
                    // Root frame of JOptionPane is the parent window. The error icon marks the
                    // dialog as an error message.
                    Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
                } catch (Throwable thrown) {
                    // rethrow$ lets a checked Throwable leave the Runnable lambda without a throws
                    // clause. Here it is then absorbed by the outer catch.
                    throw rethrow$(thrown);
                }
            });
        } catch (Throwable ignored) {}
    }

    /**
     * Shows an error dialog for problem on the event dispatch thread. It first works out a detail
     * message from the problem or its cause, then shows a fixed message and title from the table.
     * Unlike J_4, no catch surrounds the call, so failures inside the lambda are rethrown
     * unchecked through rethrow$.
     */
    @Override
    public void J(com.intellij.ide.j.U info, com.intellij.ide.j.H.D problem, long key) {
        // Blocks until the modal dialog is closed when called off the event dispatch thread. On
        // that thread it runs the lambda directly.
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            try {
                long lambdaKey = 98223115963409L;
                long formatKey = lambdaKey ^ 0x4b2944468750L;
                // The null test on the I.J() result picks which message source is read below.
                String token = I.J();
                Throwable cause = problem.getCause();
                String tokenCopy = token;
                String message;
                // With a non-null token, the cause's message is used when a cause exists and
                // problem.getMessage() otherwise. With a null token, the cause's message is read
                // directly.
                resolved: {
                    Throwable source;
                    useCause: {
                        checkCause: {
                            j failure;
                            try {
                                source = cause;
                                if (tokenCopy == null) {
                                    break useCause;
                                }
                                if (source != null) {
                                    break checkCause;
                                }
                            } catch (j caught) {
                                try {
                                    // a(Throwable) returns its argument, so this catch and every
                                    // similar catch of j in the class rethrow the same throwable
                                    // unchanged.
                                    throw a(caught);
                                } catch (j nested) {
                                    failure = nested;
                                    throw a(failure);
                                }
                            }
                            try {
                                message = problem.getMessage();
                                break resolved;
                            } catch (j caught) {
                                failure = caught;
                            }
                            throw a(failure);
                        }
                        // Reached by leaving checkCause, which happens only after source was found
                        // non-null with a non-null token.
                        source = cause;
                    }
                    message = source.getMessage();
                }
                // detail keeps the chosen message, while the dialog's own text below comes from
                // the table and the formatting method.
                String detail = message;
                Frame rootFrame = JOptionPane.getRootFrame();
                // Message and title are built the same way as in J_4: pattern from a(), formatKey
                // and no arguments, passed to a static method resolved by id.
                Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1508877840 - 8285, 1508877840 + 8542, (int) lambdaKey), formatKey,
                        new Object[]{});
                Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-8266224696512425503L, lambdaKey);
                String dialogMessage;
                try {
                    dialogMessage = (String) messageLookup.invoke(null, messageArgs);
                } catch (InvocationTargetException invocationError) {
                    throw invocationError.getTargetException();
                }
                Object[] titleArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1508877840 - 8288, -1508877840 - 3729, (int) lambdaKey),
                        formatKey, new Object[0]);
                Method titleLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-8266224696512425503L, lambdaKey);
                String dialogTitle;
                try {
                    dialogTitle = (String) titleLookup.invoke(null, titleArgs);
                } catch (InvocationTargetException invocationError) {
                    throw invocationError.getTargetException();
                }
                // Same dialog shape as J_4: root frame as parent, table-derived message and title,
                // error icon.
                Messages.showMessageDialog(rootFrame, dialogMessage, dialogTitle, Messages.getErrorIcon());
            } catch (Throwable thrown) {
                // Rethrown unchecked. With no outer catch, the throwable continues into
                // invokeAndWaitIfNeeded.
                throw rethrow$(thrown);
            }
        });
    }

    /**
     * Builds the list of text lines describing entry. When I.J() is non-null, a Jb entry takes the
     * state-based path: it may add a match notice and a status line comparing now with a validity
     * date, then adds the entry's text. Any other entry gets one string built in a StringBuilder
     * from flag-dependent labels, an expiry line, an optional notice and the entry's text, which a
     * static method then turns into the returned list. A key of zero or below skips several steps
     * on both paths.
     */
    @Override
    public List J(com.intellij.ide.j.U info, long key, com.intellij.J.X.o entry) {
        try {
            // packedKey is split into three parts for methods that take (int, int, char): bits 63
            // to 32, 31 to 16, and 15 to 0. For packedKey 0x0000000123456789, the parts are 0x1,
            // 0x2345 and 0x6789.
            long packedKey = key ^ 0x11290e97f3ceL;
            int keyHigh = (int) (packedKey >>> 32);
            int keyMid = (int) (packedKey << 32 >>> 48);
            int keyLow = (int) (packedKey << 48 >>> 48);
            // Each sub-key is key XOR its own constant, so every resolved method receives a
            // different value derived from the one caller key.
            long nameKey = key ^ 0x5c351c133282L;
            long dateKey = key ^ 0x43ea88e297a1L;
            long entryKey = key ^ 0x710a9fd2281eL;
            long queryKey = key ^ 0x458d925a1c3L;
            long formatKey = key ^ 0x367359305160L;
            long expiryKey = key ^ 0x1cf09ea2a5eaL;
            long valueKey = key ^ 0x19f9a04322ecL;
            long textKey = key ^ 0x2031f969297dL;
            long firstFlagKey = key ^ 0xa9c3a88ebd8L;
            long secondFlagKey = key ^ 0x70b489157a88L;
            long flagKey = key ^ 0x751242fb1265L;
            // flagKey is split the same way as packedKey. The parts feed the boolean state check
            // on the plain path.
            int flagHigh = (int) (flagKey >>> 32);
            int flagMid = (int) (flagKey << 32 >>> 48);
            int flagLow = (int) (flagKey << 48 >>> 48);
            // The null test on this value steers nearly every branch below. A non-null value gives
            // the ordinary flow described in these comments.
            String token = I.J();
            // Lines for the Jb path. The plain path builds a String and returns from inside
            // toLicense, so it never touches this list.
            ArrayList lines = new ArrayList<>();
            String tokenCopy = token;
            com.intellij.J.X.o candidate;
            // Falling out of toPlain runs the StringBuilder path, which returns on its own.
            // Breaking out of toLicense goes to the Jb path, which also happens for every entry
            // when the token is null.
            toLicense: {
                toPlain: {
                    j failure;
                    try {
                        candidate = entry;
                        if (tokenCopy == null) {
                            break toLicense;
                        }
                        // With a non-null token, an entry that is not a Jb takes the plain path.
                        if (!(candidate instanceof com.intellij.ide.j.H.Jb)) {
                            break toPlain;
                        }
                    } catch (j caught) {
                        try {
                            throw a(caught);
                        } catch (j nested) {
                            failure = nested;
                            throw a(failure);
                        }
                    }
                    try {
                        candidate = entry;
                        break toLicense;
                    } catch (j caught) {
                        failure = caught;
                    }
                    throw a(failure);
                }
                // Plain path: builder collects, in order, a label or expiry line, an optional
                // notice, a separator and the entry's text.
                StringBuilder builder = new StringBuilder();
                Object[] expiryArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(expiryKey);
                Method expiryLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6592862255797579597L, key);
                Date date;
                try {
                    // Invoked on entry, so the resolved method belongs to entry's class. A null
                    // date sends control straight to the state check after dateHandled.
                    date = (Date) expiryLookup.invoke(entry, expiryArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
                Object textSource;
                InvocationTargetException textError;
                textResolved: {
                    fetchText: {
                        flagsDone: {
                            j failure;
                            j caught;
                            flagFailure: {
                                j nested;
                                stateFailure: {
                                    dateHandled: {
                                        int kind;
                                        kindResolved: {
                                            j pending;
                                            try {
                                                // A negative key or a missing date skips the label
                                                // and expiry steps.
                                                if (key < 0L || date == null) {
                                                    break dateHandled;
                                                }
                                                // kind starts as 1 for a JB entry. With a non-null
                                                // token it is inverted just below, so kindFlag ends
                                                // as 1 for non-JB entries and 0 for JB ones. With a
                                                // null token the sense is reversed.
                                                kind = entry instanceof com.intellij.ide.j.H.JB ? 1 : 0;
                                                if (tokenCopy == null) {
                                                    break kindResolved;
                                                }
                                            } catch (j inner) {
                                                try {
                                                    throw a(inner);
                                                } catch (j innerNested) {
                                                    pending = innerNested;
                                                    throw a(pending);
                                                }
                                            }
                                            try {
                                                // Inversion applied only when the token is non-null.
                                                kind = kind == 0 ? 1 : 0;
                                                break kindResolved;
                                            } catch (j inner) {
                                                pending = inner;
                                            }
                                            throw a(pending);
                                        }
                                        // kindFlag decides which label of each pair is used and,
                                        // when neither boolean on entry is true, whether the
                                        // expiry line is appended.
                                        int kindFlag = kind;
                                        // Pattern for the expiry line. Its single argument is the
                                        // formatted date.
                                        String pattern = a(-1150925670 - -(char) -21777, -1150925670 - -(char) -29980,
                                                (int) key);
                                        Object[] patternParams = new Object[1];
                                        Object[] dateArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(date);
                                        // Static method resolved to turn the date into text. Its
                                        // result fills patternParams[0] before the line is
                                        // formatted.
                                        Method dateLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6432985361329342080L, key);
                                        String formattedDate;
                                        try {
                                            formattedDate = (String) dateLookup.invoke(null, dateArgs);
                                        } catch (InvocationTargetException invocationError) {
                                            throw invocationError.getTargetException();
                                        }
                                        patternParams[0] = formattedDate;
                                        // pattern, formatKey and the one-element parameter array
                                        // go to the formatting method, which yields expiryLine.
                                        // The line is built even on paths that later append a
                                        // label instead.
                                        Object[] lineArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pattern, formatKey, patternParams);
                                        Method lineLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6591023781184407505L, key);
                                        String expiryLine;
                                        try {
                                            expiryLine = (String) lineLookup.invoke(null, lineArgs);
                                        } catch (InvocationTargetException invocationError) {
                                            throw invocationError.getTargetException();
                                        }
                                        String tokenState;
                                        // Decides what goes into builder. If entry's first boolean
                                        // is true, a first-pair label is added. Otherwise, if its
                                        // second boolean is true, a second-pair label is added.
                                        // Otherwise the expiry line is added when kindFlag is 1.
                                        // At most one of the three is appended.
                                        expiryHandled: {
                                            expiryAppended: {
                                                int flag;
                                                flagResolved: {
                                                    j pending;
                                                    j inner;
                                                    trialFailure: {
                                                        j innerNested;
                                                        probeFailure: {
                                                            String tokenProbe;
                                                            probeSkipped: {
                                                                secondFlagRead: {
                                                                    j outer;
                                                                    readSecondFlag: {
                                                                        j outerCaught;
                                                                        j outerNested;
                                                                        firstFailure: {
                                                                            try {
                                                                                // First boolean query on entry, made before anything
                                                                                // else is decided. A true result leads to the first
                                                                                // label pair.
                                                                                Object[] flagArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(firstFlagKey);
                                                                                Method flagLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6369176134796833454L,
                                                                                        key);
                                                                                try {
                                                                                    flag = ((Boolean) flagLookup.invoke(entry,
                                                                                            flagArgs)).booleanValue() ? 1 : 0;
                                                                                } catch (InvocationTargetException invocationError) {
                                                                                    throw invocationError.getTargetException();
                                                                                }
                                                                                tokenProbe = tokenCopy;
                                                                                // A non-positive key skips the first label and goes
                                                                                // straight to the second-flag decision with flag
                                                                                // still holding the first boolean.
                                                                                if (key <= 0L) {
                                                                                    break probeSkipped;
                                                                                }
                                                                                if (tokenProbe == null) {
                                                                                    break secondFlagRead;
                                                                                }
                                                                                // First boolean false: go read the second boolean
                                                                                // instead.
                                                                                if (flag == 0) {
                                                                                    break readSecondFlag;
                                                                                }
                                                                            } catch (j late) {
                                                                                try {
                                                                                    throw a(late);
                                                                                } catch (j lateNested) {
                                                                                    outerCaught = lateNested;
                                                                                    break firstFailure;
                                                                                }
                                                                            }
                                                                            String label;
                                                                            firstLabelPicked: {
                                                                                int labelId;
                                                                                firstFallback: {
                                                                                    firstAlternate: {
                                                                                        try {
                                                                                            try {
                                                                                                // labelId starts as kindFlag. A value of 1 takes the
                                                                                                // label looked up directly below, and 0 takes the
                                                                                                // alternate slot id set after this block.
                                                                                                labelId = kindFlag;
                                                                                                if (key <= 0L) {
                                                                                                break firstFallback;
                                                                                                }
                                                                                                if (labelId == 0) {
                                                                                                break firstAlternate;
                                                                                                }
                                                                                            } catch (j late) {
                                                                                                outerCaught = late;
                                                                                                break firstFailure;
                                                                                            }
                                                                                            Object[] labelArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1150925670
                                                                                                    - -(char) -21772,
                                                                                                    1150925670 - (char) -24311, (int) key),
                                                                                                    formatKey, new Object[]{});
                                                                                            Method labelLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6591023781184407505L,
                                                                                                    key);
                                                                                            try {
                                                                                                label = (String) labelLookup.invoke(null, labelArgs);
                                                                                                break firstLabelPicked;
                                                                                            } catch (InvocationTargetException invocationError) {
                                                                                                throw invocationError.getTargetException();
                                                                                            }
                                                                                        } catch (j late) {
                                                                                            outerNested = late;
                                                                                            throw a(outerNested);
                                                                                        }
                                                                                    }
                                                                                    // Alternate slot id for the first label pair,
                                                                                    // consumed by the shared lookup that follows.
                                                                                    labelId = -1150925670 - -(char) -21771;
                                                                                }
                                                                                // Shared lookup for the alternate id. On the
                                                                                // fallback path, labelId still holds kindFlag (0 or
                                                                                // 1) and is used as the id directly.
                                                                                Object[] labelArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(labelId,
                                                                                        1150925670 - 20518, (int) key), formatKey,
                                                                                        new Object[0]);
                                                                                Method labelLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6591023781184407505L,
                                                                                        key);
                                                                                try {
                                                                                    label = (String) labelLookup.invoke(null, labelArgs);
                                                                                } catch (InvocationTargetException invocationError) {
                                                                                    throw invocationError.getTargetException();
                                                                                }
                                                                            }
                                                                            try {
                                                                                // After the label, a positive key with a non-null
                                                                                // token leaves through expiryAppended, so the expiry
                                                                                // line is never added after a label.
                                                                                builder.append(label);
                                                                                tokenState = tokenCopy;
                                                                                if (key > 0L) {
                                                                                    if (tokenState == null) {
                                                                                        break readSecondFlag;
                                                                                    }
                                                                                    break expiryAppended;
                                                                                }
                                                                                break expiryHandled;
                                                                            } catch (j late) {
                                                                                outer = late;
                                                                                throw a(outer);
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw a(outerCaught);
                                                                        } catch (j late) {
                                                                            outerNested = late;
                                                                        }
                                                                        throw a(outerNested);
                                                                    }
                                                                    try {
                                                                        // Second boolean query on entry, reached only when
                                                                        // the first returned false.
                                                                        Object[] flagArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(secondFlagKey);
                                                                        Method flagLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6368666898623163672L,
                                                                                key);
                                                                        try {
                                                                            flag = ((Boolean) flagLookup.invoke(entry,
                                                                                    flagArgs)).booleanValue() ? 1 : 0;
                                                                            break secondFlagRead;
                                                                        } catch (InvocationTargetException invocationError) {
                                                                            throw invocationError.getTargetException();
                                                                        }
                                                                    } catch (j outerCaught) {
                                                                        outer = outerCaught;
                                                                    }
                                                                    throw a(outer);
                                                                }
                                                                // A non-positive key ends the decision with flag
                                                                // holding the second boolean. That flag then alone
                                                                // controls whether the expiry line is appended.
                                                                try {
                                                                    if (key <= 0L) {
                                                                        break flagResolved;
                                                                    }
                                                                    tokenProbe = tokenCopy;
                                                                } catch (j outer) {
                                                                    innerNested = outer;
                                                                    break probeFailure;
                                                                }
                                                            }
                                                            j outer;
                                                            secondSkipped: {
                                                                try {
                                                                    if (tokenProbe == null) {
                                                                        break flagResolved;
                                                                    }
                                                                    // Second boolean false: flag becomes kindFlag below,
                                                                    // so the expiry line is appended only when kindFlag
                                                                    // is 1.
                                                                    if (flag == 0) {
                                                                        break secondSkipped;
                                                                    }
                                                                } catch (j outerCaught) {
                                                                    innerNested = outerCaught;
                                                                    break probeFailure;
                                                                }
                                                                String label;
                                                                secondLabelPicked: {
                                                                    int labelId;
                                                                    secondFallback: {
                                                                        secondAlternate: {
                                                                            try {
                                                                                try {
                                                                                    labelId = kindFlag;
                                                                                    if (key < 0L) {
                                                                                        break secondFallback;
                                                                                    }
                                                                                    if (labelId == 0) {
                                                                                        break secondAlternate;
                                                                                    }
                                                                                } catch (j outerCaught) {
                                                                                    pending = outerCaught;
                                                                                    break trialFailure;
                                                                                }
                                                                                Object[] labelArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1150925670
                                                                                        - -(char) -21774,
                                                                                        -1150925670 - -(char) -28354, (int) key),
                                                                                        formatKey, new Object[]{});
                                                                                Method labelLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6591023781184407505L,
                                                                                        key);
                                                                                try {
                                                                                    label = (String) labelLookup.invoke(null, labelArgs);
                                                                                    break secondLabelPicked;
                                                                                } catch (InvocationTargetException invocationError) {
                                                                                    throw invocationError.getTargetException();
                                                                                }
                                                                            } catch (j outerCaught) {
                                                                                inner = outerCaught;
                                                                                throw a(inner);
                                                                            }
                                                                        }
                                                                        labelId = -1150925670 - -(char) -21773;
                                                                    }
                                                                    Object[] labelArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(labelId,
                                                                            -1150925670 - -27719, (int) key), formatKey,
                                                                            new Object[0]);
                                                                    Method labelLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6591023781184407505L,
                                                                            key);
                                                                    try {
                                                                        label = (String) labelLookup.invoke(null, labelArgs);
                                                                    } catch (InvocationTargetException invocationError) {
                                                                        throw invocationError.getTargetException();
                                                                    }
                                                                }
                                                                try {
                                                                    // Second-pair label appended. As with the first
                                                                    // pair, a non-null token then skips the expiry line.
                                                                    builder.append(label);
                                                                    tokenState = tokenCopy;
                                                                    if (key < 0L) {
                                                                        break expiryHandled;
                                                                    }
                                                                    if (tokenState != null) {
                                                                        break expiryAppended;
                                                                    }
                                                                } catch (j outerCaught) {
                                                                    outer = outerCaught;
                                                                    throw a(outer);
                                                                }
                                                            }
                                                            try {
                                                                // Neither boolean was true, so kindFlag decides the
                                                                // expiry line.
                                                                flag = kindFlag;
                                                                break flagResolved;
                                                            } catch (j outerCaught) {
                                                                outer = outerCaught;
                                                            }
                                                            throw a(outer);
                                                        }
                                                        try {
                                                            throw a(innerNested);
                                                        } catch (j outer) {
                                                            pending = outer;
                                                        }
                                                    }
                                                    try {
                                                        throw a(pending);
                                                    } catch (j innerNested) {
                                                        inner = innerNested;
                                                    }
                                                    throw a(inner);
                                                }
                                                try {
                                                    // Reached only when no label was added. For a non-JB
                                                    // entry with a non-null token, flag is 1 here and
                                                    // the expiry line is appended.
                                                    if (flag != 0) {
                                                        builder.append(expiryLine);
                                                    }
                                                } catch (j pending) {
                                                    throw a(pending);
                                                }
                                            }
                                            try {
                                                // With a positive key, tokenState is set from the
                                                // token. A non-null token skips the state check,
                                                // while a null token or a non-positive key runs it.
                                                if (key <= 0L) {
                                                    break dateHandled;
                                                }
                                                tokenState = tokenCopy;
                                            } catch (j pending) {
                                                nested = pending;
                                                break stateFailure;
                                            }
                                        }
                                        try {
                                            // Non-null token after the date step: go straight to
                                            // reading the entry's text.
                                            if (tokenState != null) {
                                                break flagsDone;
                                            }
                                        } catch (j pending) {
                                            nested = pending;
                                            break stateFailure;
                                        }
                                    }
                                    try {
                                        try {
                                            // State check, reached when there is no date.
                                            // textSource starts as entry so that the text method
                                            // can later be called on it.
                                            textSource = entry;
                                            if (key < 0L) {
                                                break textResolved;
                                            }
                                            if (tokenCopy == null) {
                                                break fetchText;
                                            }
                                        } catch (j pending) {
                                            nested = pending;
                                            break stateFailure;
                                        }
                                        // Boolean method on entry, given the three flagKey parts.
                                        // A true result appends one notice from the table, and
                                        // false appends nothing.
                                        Object[] stateArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(flagHigh, flagMid, (char) flagLow);
                                        Method stateLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6368130625979993658L, key);
                                        Object receiver = textSource;
                                        boolean flagged;
                                        try {
                                            flagged = (Boolean) stateLookup.invoke(receiver, stateArgs);
                                        } catch (InvocationTargetException invocationError) {
                                            throw invocationError.getTargetException();
                                        }
                                        if (!flagged) {
                                            break flagsDone;
                                        }
                                    } catch (j pending) {
                                        failure = pending;
                                        break flagFailure;
                                    }
                                    try {
                                        Object[] noticeArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1150925670 - -(char) -21784,
                                                1150925670 - 29158, (int) key), formatKey, new Object[0]);
                                        Method noticeLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6591023781184407505L, key);
                                        String notice;
                                        try {
                                            notice = (String) noticeLookup.invoke(null, noticeArgs);
                                        } catch (InvocationTargetException invocationError) {
                                            throw invocationError.getTargetException();
                                        }
                                        // Notice appended directly, with no separator. It then
                                        // shares the builder with the entry's text.
                                        builder.append(notice);
                                        break flagsDone;
                                    } catch (j pending) {
                                        caught = pending;
                                        throw a(caught);
                                    }
                                }
                                try {
                                    throw a(nested);
                                } catch (j pending) {
                                    failure = pending;
                                }
                            }
                            try {
                                throw a(failure);
                            } catch (j nested) {
                                caught = nested;
                            }
                            throw a(caught);
                        }
                        // Every path through flagsDone ends by reading the text from entry.
                        textSource = entry;
                    }
                    Object[] textArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(textKey);
                    // Text method on entry, called with textKey. Its result is cast to String just
                    // below.
                    Method textLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6575698069063626638L, key);
                    Object receiver = textSource;
                    try {
                        textSource = textLookup.invoke(receiver, textArgs);
                    } catch (InvocationTargetException invocationError) {
                        textError = invocationError;
                        throw textError.getTargetException();
                    }
                }
                String text;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    text = (String) textSource;
                } catch (InvocationTargetException invocationError) {
                    textError = invocationError;
                    throw textError.getTargetException();
                }
                Object linesSource;
                InvocationTargetException listError;
                // Assembles the final string. With non-empty text and existing builder content, a
                // separator from the table goes between them and the text follows. With an empty
                // builder, only the text is appended. A null or empty text leaves the builder
                // unchanged.
                linesReady: {
                    wrapText: {
                        StringBuilder output;
                        outputBuilt: {
                            useBuilder: {
                                j failure;
                                j caught;
                                appendFailure: {
                                    j nested;
                                    emptyFailure: {
                                        j pending;
                                        nullFailure: {
                                            try {
                                                linesSource = text;
                                                if (tokenCopy == null) {
                                                    break wrapText;
                                                }
                                                // Null text: use the builder as it stands.
                                                if (linesSource == null) {
                                                    break useBuilder;
                                                }
                                            } catch (j inner) {
                                                try {
                                                    throw a(inner);
                                                } catch (j innerNested) {
                                                    pending = innerNested;
                                                    break nullFailure;
                                                }
                                            }
                                            try {
                                                try {
                                                    linesSource = text;
                                                    if (tokenCopy == null) {
                                                        break wrapText;
                                                    }
                                                } catch (j inner) {
                                                    pending = inner;
                                                    break nullFailure;
                                                }
                                                // Empty text also adds nothing to the builder.
                                                if (((String) linesSource).isEmpty()) {
                                                    break useBuilder;
                                                }
                                            } catch (j inner) {
                                                nested = inner;
                                                break emptyFailure;
                                            }
                                            boolean empty;
                                            try {
                                                try {
                                                    // With a non-null token, empty is flipped into
                                                    // "builder has content". For builder content X and
                                                    // text Y the result is X, separator, Y, and for an
                                                    // empty builder it is just Y.
                                                    empty = builder.isEmpty();
                                                    if (tokenCopy != null) {
                                                        empty = !empty;
                                                    }
                                                } catch (j inner) {
                                                    failure = inner;
                                                    break appendFailure;
                                                }
                                            } catch (j inner) {
                                                caught = inner;
                                                throw a(caught);
                                            }
                                            boolean hasContent = empty;
                                            boolean separate;
                                            separatorChecked: {
                                                separatorDone: {
                                                    j inner;
                                                    try {
                                                        separate = hasContent;
                                                        // A non-positive key or a null token skips both the
                                                        // separator and the append of text.
                                                        if (key <= 0L || tokenCopy == null) {
                                                            break separatorChecked;
                                                        }
                                                        if (!separate) {
                                                            break separatorDone;
                                                        }
                                                    } catch (j innerNested) {
                                                        try {
                                                            throw a(innerNested);
                                                        } catch (j outer) {
                                                            inner = outer;
                                                            throw a(inner);
                                                        }
                                                    }
                                                    try {
                                                        // Separator string from the table, added only when
                                                        // something already precedes the text.
                                                        builder.append(a(-1150925670 - -(char) -21783,
                                                                -1150925670 - -(char) -32166, (int) key));
                                                        break separatorDone;
                                                    } catch (j innerNested) {
                                                        inner = innerNested;
                                                    }
                                                    throw a(inner);
                                                }
                                                try {
                                                    // text is appended for non-negative keys, and that
                                                    // same builder is then used as the output.
                                                    if (key >= 0L) {
                                                        output = builder.append(text);
                                                        if (tokenCopy == null) {
                                                            break outputBuilt;
                                                        }
                                                    }
                                                    separate = hasContent;
                                                } catch (j inner) {
                                                    throw a(inner);
                                                }
                                            }
                                            j inner;
                                            j innerNested;
                                            suffixFailure: {
                                                try {
                                                    if (!separate) {
                                                        break useBuilder;
                                                    }
                                                    linesSource = text;
                                                    if (key <= 0L) {
                                                        break linesReady;
                                                    }
                                                    if (tokenCopy == null) {
                                                        break wrapText;
                                                    }
                                                } catch (j outer) {
                                                    try {
                                                        throw a(outer);
                                                    } catch (j outerCaught) {
                                                        inner = outerCaught;
                                                        break suffixFailure;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        if (((String) linesSource).endsWith("")) {
                                                            break useBuilder;
                                                        }
                                                    } catch (j outer) {
                                                        inner = outer;
                                                        break suffixFailure;
                                                    }
                                                    builder.append("");
                                                    break useBuilder;
                                                } catch (j outer) {
                                                    innerNested = outer;
                                                    throw a(innerNested);
                                                }
                                            }
                                            try {
                                                throw a(inner);
                                            } catch (j outer) {
                                                innerNested = outer;
                                            }
                                            throw a(innerNested);
                                        }
                                        try {
                                            throw a(pending);
                                        } catch (j inner) {
                                            nested = inner;
                                        }
                                    }
                                    try {
                                        throw a(nested);
                                    } catch (j pending) {
                                        failure = pending;
                                    }
                                }
                                try {
                                    throw a(failure);
                                } catch (j nested) {
                                    caught = nested;
                                }
                                throw a(caught);
                            }
                            output = builder;
                        }
                        // The whole builder becomes one string, which is the only input of the
                        // static method below.
                        linesSource = output.toString();
                    }
                    Object[] wrapArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(linesSource);
                    // Static method resolved to turn the string into a list. Its result is
                    // returned as the method's List.
                    Method wrapLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6581925968462183084L, key);
                    try {
                        linesSource = wrapLookup.invoke(null, wrapArgs);
                    } catch (InvocationTargetException targetError) {
                        listError = targetError;
                        throw listError.getTargetException();
                    }
                }
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    return (List) linesSource;
                } catch (InvocationTargetException targetError) {
                    listError = targetError;
                }
                throw listError.getTargetException();
            }
            // Jb path. state is obtained from a method on the entry that takes the split parts of
            // packedKey, and it answers the two queries below.
            com.intellij.ide.j.H.Jb licensedEntry = (com.intellij.ide.j.H.Jb) candidate;
            Object[] stateArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(keyHigh, keyMid, (char) keyLow);
            Method stateLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6592772569307819823L, key);
            com.intellij.ide.j.H.V state;
            try {
                state = (com.intellij.ide.j.H.V) stateLookup.invoke(licensedEntry, stateArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            // Asks state a yes-or-no question built from info's name, entryKey and a date read
            // from the entry with dateKey. Only a Boolean.TRUE answer together with a non-null
            // token adds the notice line.
            recorded: {
                j failure;
                try {
                    // Boolean.TRUE.equals treats a null or non-Boolean answer as no match instead
                    // of failing on unboxing.
                    Boolean expected = Boolean.TRUE;
                    Object[] nameArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(nameKey);
                    Method nameLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6603838207167069553L, key);
                    String productName;
                    try {
                        productName = (String) nameLookup.invoke(info, nameArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                    Object[] issuedArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(dateKey);
                    Method issuedLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6621876875647073136L, key);
                    Date issued;
                    try {
                        issued = (Date) issuedLookup.invoke(licensedEntry, issuedArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                    // H.U bundles the name, entryKey and date as the query object. queryKey is
                    // passed as the second argument.
                    Object[] queryArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(new com.intellij.ide.j.H.U(productName, entryKey, issued), queryKey);
                    Method queryLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6592810265718229982L, key);
                    Object answer;
                    try {
                        answer = queryLookup.invoke(state, queryArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                    boolean matched = expected.equals(answer);
                    // A null token or any answer other than TRUE skips the notice.
                    if (tokenCopy == null || !matched) {
                        break recorded;
                    }
                } catch (j caught) {
                    try {
                        throw a(caught);
                    } catch (j nested) {
                        failure = nested;
                        throw a(failure);
                    }
                }
                try {
                    Object[] noticeArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1150925670 - -(char) -21776,
                            -1150925670 - -(char) -18757, (int) key), formatKey, new Object[0]);
                    Method noticeLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6591023781184407505L, key);
                    Object notice;
                    try {
                        notice = noticeLookup.invoke(null, noticeArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                    Object[] addArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(notice);
                    // Method resolved for lines receives the notice as its only argument and
                    // returns a Boolean.
                    Method addLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6576732226715930496L, key);
                    try {
                        ((Boolean) addLookup.invoke(lines, addArgs)).booleanValue();
                        break recorded;
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                } catch (j caught) {
                    failure = caught;
                }
                throw a(failure);
            }
            // Same date method as on the plain path, read again from entry for the status
            // comparison.
            Object[] expiryArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(expiryKey);
            Method expiryLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6592862255797579597L, key);
            Date expiry;
            try {
                expiry = (Date) expiryLookup.invoke(entry, expiryArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            Date expiryDate = expiry;
            Object[] nameArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(nameKey);
            Method nameLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6603838207167069553L, key);
            String productName;
            try {
                productName = (String) nameLookup.invoke(info, nameArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            // Second query to state, this time with H.JV built from the name and valueKey. The
            // answer is cast to Date, so null means there is no validity date.
            Object[] queryArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(new com.intellij.ide.j.H.JV(productName, valueKey), queryKey);
            Method queryLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6592810265718229982L, key);
            Object answer;
            try {
                answer = queryLookup.invoke(state, queryArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            // validUntil decides whether a status line is produced at all. The entry's date only
            // has to be non-null when the token is non-null.
            Date validUntil = (Date) answer;
            Object textSource;
            InvocationTargetException textError;
            // When the needed dates are present and the key is positive, one of two status lines
            // is added to lines. Which one depends on the Boolean a method on the current Date
            // returns for validUntil. Otherwise no status line is added.
            textFetched: {
                statusAdded: {
                    try {
                        textSource = validUntil;
                        if (key >= 0L && tokenCopy != null) {
                            if (textSource == null) {
                                break statusAdded;
                            }
                            textSource = expiryDate;
                        }
                    } catch (j failure) {
                        throw a(failure);
                    }
                    String status;
                    statusPicked: {
                        expiredStatus: {
                            j failure;
                            try {
                                if (key <= 0L) {
                                    break textFetched;
                                }
                                if (textSource == null) {
                                    break statusAdded;
                                }
                                // now is the moment of the call. The resolved method is invoked on
                                // now with validUntil as its argument and returns a Boolean.
                                Date now = new Date();
                                Object[] compareArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(validUntil);
                                Method compareLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6593245393768263563L, key);
                                boolean before;
                                try {
                                    before = (Boolean) compareLookup.invoke(now, compareArgs);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                                // false selects the second status string and true the first.
                                // Either way exactly one status line is added.
                                if (!before) {
                                    break expiredStatus;
                                }
                            } catch (j caught) {
                                try {
                                    throw a(caught);
                                } catch (j nested) {
                                    failure = nested;
                                    throw a(failure);
                                }
                            }
                            try {
                                Object[] statusArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1150925670 - -(char) -21775,
                                        1150925670 - (char) -28474, (int) key), formatKey,
                                        new Object[]{});
                                Method statusLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6591023781184407505L, key);
                                try {
                                    status = (String) statusLookup.invoke(null, statusArgs);
                                    break statusPicked;
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                            } catch (j caught) {
                                failure = caught;
                            }
                            throw a(failure);
                        }
                        // Second status string, used when the comparison returned false.
                        Object[] statusArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1150925670 - -(char) -21778,
                                1150925670 - 18363, (int) key), formatKey, new Object[]{});
                        Method statusLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6591023781184407505L, key);
                        try {
                            status = (String) statusLookup.invoke(null, statusArgs);
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                    }
                    Object[] addArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(status);
                    Method addLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6576732226715930496L, key);
                    try {
                        addLookup.invoke(lines, addArgs);
                    } catch (InvocationTargetException invocationError) {
                        throw invocationError.getTargetException();
                    }
                }
                // Entry's text is fetched on both the status and no-status routes.
                Object[] textArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(textKey);
                Method textLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6575698069063626638L, key);
                try {
                    textSource = textLookup.invoke(entry, textArgs);
                } catch (InvocationTargetException invocationError) {
                    textError = invocationError;
                    throw textError.getTargetException();
                }
            }
            String text;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                text = (String) textSource;
            } catch (InvocationTargetException invocationError) {
                textError = invocationError;
                throw textError.getTargetException();
            }
            Object result;
            InvocationTargetException resultError;
            resultReady: {
                textAdded: {
                    String line;
                    lineReady: {
                        String rawText;
                        appendSuffix: {
                            j failure;
                            j caught;
                            suffixCheckFailure: {
                                try {
                                    // A non-positive key skips the text line and returns the
                                    // result of the wrapping step directly.
                                    result = text;
                                    if (key <= 0L) {
                                        break resultReady;
                                    }
                                    // StringUtil.isEmpty treats null and "" alike, so both skip
                                    // adding the text line.
                                    if (StringUtil.isEmpty((String) result)) {
                                        break textAdded;
                                    }
                                    rawText = text;
                                    if (tokenCopy == null) {
                                        break appendSuffix;
                                    }
                                } catch (j nested) {
                                    try {
                                        throw a(nested);
                                    } catch (j pending) {
                                        failure = pending;
                                        break suffixCheckFailure;
                                    }
                                }
                                try {
                                    try {
                                        if (rawText.endsWith("")) {
                                            line = text;
                                            break lineReady;
                                        }
                                        rawText = text;
                                        break appendSuffix;
                                    } catch (j nested) {
                                        failure = nested;
                                    }
                                } catch (j nested) {
                                    caught = nested;
                                    throw a(caught);
                                }
                            }
                            try {
                                throw a(failure);
                            } catch (j nested) {
                                caught = nested;
                            }
                            throw a(caught);
                        }
                        line = rawText + "";
                    }
                    Object[] addArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(line);
                    Method addLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6576732226715930496L, key);
                    try {
                        addLookup.invoke(lines, addArgs);
                    } catch (InvocationTargetException targetError) {
                        throw targetError.getTargetException();
                    }
                }
                Object[] wrapArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(lines);
                // Static method receives the finished lines, and its result is cast and returned
                // as the List.
                Method wrapLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6377310162597997306L, key);
                try {
                    result = wrapLookup.invoke(null, wrapArgs);
                } catch (InvocationTargetException targetError) {
                    resultError = targetError;
                    throw resultError.getTargetException();
                }
            }
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                return (List) result;
            } catch (InvocationTargetException targetError) {
                resultError = targetError;
            }
            throw resultError.getTargetException();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Shows a two-option error dialog, logs a statistics event with useInfo and variant, and opens
     * a URL in the browser when option 1 is chosen with a positive key. It then returns a Z read
     * from a static field. The URL is fixed before the dialog: from info's page when useInfo is
     * set, otherwise from a fallback method. Both are called on the owner object held in a field
     * of this.
     */
    @Override
    public com.intellij.ide.j.Z J_3(com.intellij.ide.j.U info, boolean useInfo, long key, boolean variant) {
        try {
            // pageKey and pageArgKey feed the page-based URL. fallbackKey is split into high,
            // middle and low parts for the fallback URL method.
            long pageKey = key ^ 0x6ad914a5f798L;
            long pageArgKey = key ^ 0x5f201d082155L;
            long fallbackKey = key ^ 0x414bb189dfbfL;
            int keyHigh = (int) (fallbackKey >>> 32);
            int keyMid = (int) (fallbackKey << 32 >>> 48);
            int keyLow = (int) (fallbackKey << 48 >>> 48);
            // A one-element array lets the lambda hand the exit code back. If the dialog fails
            // before reporting one, -1 remains, and -1 never opens the browser.
            int[] exitCode = {-1};
            String url;
            urlPicked: {
                try {
                    if (useInfo) {
                        // owner is read from an instance field of this through a resolved Field.
                        // Both URL methods are invoked on it.
                        Object owner = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(-7179597630743886053L, key).get(this);
                        Object[] pageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pageKey);
                        Method pageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-7007674479884191637L, key);
                        Object page;
                        try {
                            page = pageLookup.invoke(info, pageArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                        Object[] urlArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(page, pageArgKey);
                        Method urlLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-7182344631730340850L, key);
                        try {
                            url = (String) urlLookup.invoke(owner, urlArgs);
                            break urlPicked;
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    }
                } catch (Throwable failure) {
                    throw a(failure);
                }
                // Fallback route, taken when useInfo is false. It reads the same owner field but
                // calls a different method, with the three key parts.
                Object owner = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(-7179597630743886053L, key).get(this);
                // Parts of fallbackKey packed as (int, int, char) to match the split made above.
                Object[] fallbackArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(keyHigh, keyMid, (char) keyLow);
                Method fallbackLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-7182264361088355985L, key);
                try {
                    url = (String) fallbackLookup.invoke(owner, fallbackArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
            }
            String browseUrl = url;
            try {
                // Dialog code runs on the event dispatch thread. The catch after it swallows every
                // failure, so the exit code may stay -1.
                EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                    try {
                        long lambdaKey = 132098997895676L;
                        long nameKey = lambdaKey ^ 0x11a2df371b6aL;
                        long formatKey = lambdaKey ^ 0x6a58ac714abdL;
                        long dialogKey = lambdaKey ^ 0x5f6777e3b2e9L;
                        String token = I.J();
                        Object[] nameArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(info, useInfo, nameKey);
                        Method nameLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(4797672842657858425L, lambdaKey);
                        String productName;
                        String tokenCopy;
                        try {
                            productName = (String) nameLookup.invoke(null, nameArgs);
                            tokenCopy = token;
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                        String title;
                        // Title: with a non-null token and useInfo set, variant picks between two
                        // patterns. Otherwise flag picks between two other patterns, where flag is
                        // variant when the token is non-null and useInfo when it is null.
                        titled: {
                            boolean flag;
                            flagReady: {
                                useVariant: {
                                    j failure;
                                    j caught;
                                    titleFailure: {
                                        try {
                                            flag = useInfo;
                                            if (tokenCopy == null) {
                                                break flagReady;
                                            }
                                            if (!flag) {
                                                break useVariant;
                                            }
                                        } catch (j nested) {
                                            try {
                                                throw a(nested);
                                            } catch (j pending) {
                                                failure = pending;
                                                break titleFailure;
                                            }
                                        }
                                        String pattern;
                                        patternPicked: {
                                            altPattern: {
                                                try {
                                                    try {
                                                        if (!variant) {
                                                            break altPattern;
                                                        }
                                                    } catch (j nested) {
                                                        failure = nested;
                                                        break titleFailure;
                                                    }
                                                    pattern = a(1311224280 + 17010, -1311224280 - -9241, (int) lambdaKey);
                                                    break patternPicked;
                                                } catch (j nested) {
                                                    caught = nested;
                                                    throw a(caught);
                                                }
                                            }
                                            pattern = a(1311224280 + 17009, -1311224280 - -2314, (int) lambdaKey);
                                        }
                                        Object[] titleArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pattern, formatKey, new Object[]{});
                                        Method titleLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(4658227378104245260L, lambdaKey);
                                        try {
                                            title = (String) titleLookup.invoke(null, titleArgs);
                                            break titled;
                                        } catch (InvocationTargetException invocationError) {
                                            throw invocationError.getTargetException();
                                        }
                                    }
                                    try {
                                        throw a(failure);
                                    } catch (j nested) {
                                        caught = nested;
                                    }
                                    throw a(caught);
                                }
                                flag = variant;
                            }
                            String pattern;
                            simplePicked: {
                                try {
                                    if (flag) {
                                        pattern = a(1311224280 + 17008, -1311224280 - 5448, (int) lambdaKey);
                                        break simplePicked;
                                    }
                                } catch (j failure) {
                                    throw a(failure);
                                }
                                pattern = a(1311224280 + 17055, -1311224280 - -7117, (int) lambdaKey);
                            }
                            Object[] titleArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pattern, formatKey, new Object[]{});
                            Method titleLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(4658227378104245260L, lambdaKey);
                            try {
                                title = (String) titleLookup.invoke(null, titleArgs);
                            } catch (InvocationTargetException invocationError) {
                                throw invocationError.getTargetException();
                            }
                        }
                        String dialogTitle = title;
                        String message;
                        messagePicked: {
                            // variant uses its own message. With a null token the default message
                            // then overwrites it.
                            if (variant) {
                                Object[] variantArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(1311224280 + 17049,
                                        -1311224280 - 18282, (int) lambdaKey), formatKey, new Object[]{});
                                Method variantLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(4658227378104245260L, lambdaKey);
                                String variantMessage;
                                try {
                                    variantMessage = (String) variantLookup.invoke(null, variantArgs);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                                message = variantMessage;
                                if (tokenCopy != null) {
                                    break messagePicked;
                                }
                            }
                            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(1311224280 + 17048, 1311224280 + 2884,
                                    (int) lambdaKey), formatKey, new Object[]{});
                            Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(4658227378104245260L, lambdaKey);
                            try {
                                message = (String) messageLookup.invoke(null, messageArgs);
                            } catch (InvocationTargetException invocationError) {
                                throw invocationError.getTargetException();
                            }
                        }
                        // Two options, with default index 0. Exit code 1, the second option, is
                        // the one that opens the URL afterwards.
                        String[] options = new String[2];
                        Object[] firstOptionArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(1311224280 + 17063, 1311224280 + 2846,
                                (int) lambdaKey), formatKey, new Object[0]);
                        Method firstOptionLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(4658227378104245260L, lambdaKey);
                        String firstOption;
                        try {
                            firstOption = (String) firstOptionLookup.invoke(null, firstOptionArgs);
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                        options[0] = firstOption;
                        Object[] secondOptionArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(1311224280 + 17051, -1311224280 - 16366,
                                (int) lambdaKey), formatKey, new Object[0]);
                        Method secondOptionLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(4658227378104245260L, lambdaKey);
                        String secondOption;
                        try {
                            secondOption = (String) secondOptionLookup.invoke(null, secondOptionArgs);
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                        options[1] = secondOption;
                        // v is built from dialogKey, the root frame, message, title, options,
                        // default index 0 and the error icon. The statistics event is logged with
                        // useInfo and variant right after construction, before the dialog is
                        // shown, so it is recorded whatever the user picks.
                        v dialog = new v(dialogKey, JOptionPane.getRootFrame(), message, dialogTitle, options, 0, Messages.getErrorIcon());
                        ((EventId2) com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(4797760725077298433L, lambdaKey).get(null)).log(useInfo, variant);
                        Object[] showArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
                        // Resolved show method on the dialog, called with no arguments.
                        // getExitCode is read as soon as the call returns.
                        Method showLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(4798021283654910263L, lambdaKey);
                        try {
                            showLookup.invoke(dialog, showArgs);
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                        exitCode[0] = dialog.getExitCode();
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
            } catch (Throwable ignored) {}
            // Read outside the lambda. The value is -1 if the dialog code failed before setting
            // it.
            int choice = exitCode[0];
            try {
                // Only exit code 1 opens the URL, and a non-positive key never does.
                if (key > 0L && choice == 1) {
                    BrowserUtil.browse(browseUrl);
                }
            } catch (Throwable failure) {
                throw a(failure);
            }
            // Returned Z is read from a static field (get with null), the same one on every call
            // with this key.
            return (com.intellij.ide.j.Z) com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(-7182459787850133495L, key).get(null);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Shows a three-option error dialog and returns a boolean derived from the choice. Inside the
     * lambda, a suitable choice opens a URL. With a non-null token the method returns true only
     * for option 0.
     */
    @Override
    public boolean J(com.intellij.ide.j.U info, boolean useInfo, long key, boolean variant) {
        try {
            String token = I.J();
            // Ref carries the dialog result out of the lambda, which cannot assign a captured
            // local.
            Ref choice = new Ref();
            String tokenCopy = token;
            try {
                // Any failure inside is swallowed here. choice may then still be empty when it is
                // read below.
                EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                    try {
                        long lambdaKey = 88349277556964L;
                        long nameKey = lambdaKey ^ 0x39dc05a14a72L;
                        long formatKey = lambdaKey ^ 0x422676e71ba5L;
                        long pageKey = lambdaKey ^ 0x286033c47847L;
                        long pageArgKey = lambdaKey ^ 0x5dac7b3d3992L;
                        long fallbackKey = lambdaKey ^ 0x61e77c6c901L;
                        int keyHigh = (int) (fallbackKey >>> 32);
                        int keyMid = (int) (fallbackKey << 32 >>> 48);
                        int keyLow = (int) (fallbackKey << 48 >>> 48);
                        String currentToken = I.J();
                        Object[] nameArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(info, useInfo, nameKey);
                        Method nameLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1408758589505360481L, lambdaKey);
                        String productName;
                        String currentTokenCopy;
                        try {
                            productName = (String) nameLookup.invoke(null, nameArgs);
                            currentTokenCopy = currentToken;
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                        String title;
                        titled: {
                            int flag;
                            flagReady: {
                                useVariant: {
                                    j failure;
                                    j caught;
                                    titleFailure: {
                                        try {
                                            // Title logic matches J_3 with an int flag. With a
                                            // non-null token and useInfo set, variant picks one of
                                            // two patterns. Otherwise flag (variant or useInfo)
                                            // picks one of two others.
                                            flag = useInfo ? 1 : 0;
                                            if (currentTokenCopy == null) {
                                                break flagReady;
                                            }
                                            if (flag == 0) {
                                                break useVariant;
                                            }
                                        } catch (j nested) {
                                            try {
                                                throw a(nested);
                                            } catch (j pending) {
                                                failure = pending;
                                                break titleFailure;
                                            }
                                        }
                                        String pattern;
                                        patternPicked: {
                                            altPattern: {
                                                try {
                                                    try {
                                                        if (!variant) {
                                                            break altPattern;
                                                        }
                                                    } catch (j nested) {
                                                        failure = nested;
                                                        break titleFailure;
                                                    }
                                                    pattern = a(-1800246450 + -(char) -14852, 1800246450 + (char) -29017,
                                                            (int) lambdaKey);
                                                    break patternPicked;
                                                } catch (j nested) {
                                                    caught = nested;
                                                    throw a(caught);
                                                }
                                            }
                                            pattern = a(-1800246450 + -(char) -14851, 1800246450 + 29048, (int) lambdaKey);
                                        }
                                        Object[] titleArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pattern, formatKey, new Object[]{});
                                        Method titleLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1278302527991926036L, lambdaKey);
                                        try {
                                            title = (String) titleLookup.invoke(null, titleArgs);
                                            break titled;
                                        } catch (InvocationTargetException invocationError) {
                                            throw invocationError.getTargetException();
                                        }
                                    }
                                    try {
                                        throw a(failure);
                                    } catch (j nested) {
                                        caught = nested;
                                    }
                                    throw a(caught);
                                }
                                flag = variant ? 1 : 0;
                            }
                            String pattern;
                            simplePicked: {
                                try {
                                    if (flag != 0) {
                                        pattern = a(-1800246450 + -(char) -14850, 1800246450 + (char) -10938, (int) lambdaKey);
                                        break simplePicked;
                                    }
                                } catch (j failure) {
                                    throw a(failure);
                                }
                                pattern = a(-1800246450 + -(char) -14881, 1800246450 + (char) -23493, (int) lambdaKey);
                            }
                            Object[] titleArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pattern, formatKey, new Object[]{});
                            Method titleLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1278302527991926036L, lambdaKey);
                            try {
                                title = (String) titleLookup.invoke(null, titleArgs);
                            } catch (InvocationTargetException invocationError) {
                                throw invocationError.getTargetException();
                            }
                        }
                        String dialogTitle = title;
                        String messagePattern;
                        // Message pattern depends only on variant. Both patterns are formatted
                        // with no arguments.
                        messagePicked: {
                            try {
                                if (variant) {
                                    messagePattern = a(-1800246450 + -(char) -14880, -1800246450 + -(char) -32340, (int) lambdaKey);
                                    break messagePicked;
                                }
                            } catch (j failure) {
                                throw a(failure);
                            }
                            messagePattern = a(-1800246450 + -(char) -14879, -1800246450 + -(char) -29603, (int) lambdaKey);
                        }
                        Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(messagePattern, formatKey, new Object[]{});
                        Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1278302527991926036L, lambdaKey);
                        String message;
                        try {
                            message = (String) messageLookup.invoke(null, messageArgs);
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                        int answer;
                        answered: {
                            j failure;
                            try {
                                Frame rootFrame = JOptionPane.getRootFrame();
                                // Three options, with default index 0. Option 1 is the one that
                                // leads to opening a URL.
                                String[] options = new String[3];
                                Object[] firstOptionArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1800246450 + -(char) -14878,
                                        -1800246450 + -(char) -30759, (int) lambdaKey), formatKey, new Object[0]);
                                Method firstOptionLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1278302527991926036L, lambdaKey);
                                String firstOption;
                                try {
                                    firstOption = (String) firstOptionLookup.invoke(null, firstOptionArgs);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                                options[0] = firstOption;
                                Object[] secondOptionArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1800246450 + -(char) -14877,
                                        1800246450 + (char) -13712, (int) lambdaKey), formatKey, new Object[0]);
                                Method secondOptionLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1278302527991926036L, lambdaKey);
                                String secondOption;
                                try {
                                    secondOption = (String) secondOptionLookup.invoke(null, secondOptionArgs);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                                options[1] = secondOption;
                                Object[] thirdOptionArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1800246450 + -(char) -14876,
                                        1800246450 + (char) -8765, (int) lambdaKey), formatKey, new Object[0]);
                                Method thirdOptionLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1278302527991926036L, lambdaKey);
                                String thirdOption;
                                try {
                                    thirdOption = (String) thirdOptionLookup.invoke(null, thirdOptionArgs);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                                options[2] = thirdOption;
                                // Messages.showDialog returns the index of the pressed option,
                                // which is stored in choice for the code after the lambda.
                                choice.set(Messages.showDialog(rootFrame, message, dialogTitle, options, 0, Messages.getErrorIcon()));
                                answer = (Integer) choice.get();
                                if (currentTokenCopy == null) {
                                    break answered;
                                }
                                // With a non-null token, any answer other than 1 ends the lambda
                                // without opening a URL.
                                if (answer != 1) {
                                    return;
                                }
                            } catch (j caught) {
                                try {
                                    throw a(caught);
                                } catch (j nested) {
                                    failure = nested;
                                    throw a(failure);
                                }
                            }
                            try {
                                // After answer 1, answer becomes useInfo: 1 selects the page URL
                                // and 0 the fallback URL.
                                answer = useInfo ? 1 : 0;
                                break answered;
                            } catch (j caught) {
                                failure = caught;
                            }
                            throw a(failure);
                        }
                        String url;
                        urlPicked: {
                            try {
                                if (answer != 0) {
                                    // this refers to the enclosing t instance, because lambdas do
                                    // not rebind this. The owner field is therefore read from that
                                    // object.
                                    Object owner = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(1406164627572115652L, lambdaKey).get(this);
                                    Object[] pageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pageKey);
                                    Method pageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1252281662223366068L, lambdaKey);
                                    Object page;
                                    try {
                                        page = pageLookup.invoke(info, pageArgs);
                                    } catch (InvocationTargetException invocationError) {
                                        throw invocationError.getTargetException();
                                    }
                                    // Arguments are packed as (pageArgKey, page), the reverse of
                                    // the order in J_3 and X, and a different method id is
                                    // resolved.
                                    Object[] urlArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pageArgKey, page);
                                    Method urlLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1408686420034361132L, lambdaKey);
                                    try {
                                        url = (String) urlLookup.invoke(owner, urlArgs);
                                        break urlPicked;
                                    } catch (InvocationTargetException invocationError) {
                                        throw invocationError.getTargetException();
                                    }
                                }
                            } catch (j failure) {
                                throw a(failure);
                            }
                            // Fallback URL for answer 0 (useInfo false), called with the split
                            // fallbackKey parts.
                            Object owner = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(1406164627572115652L, lambdaKey).get(this);
                            Object[] fallbackArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(keyHigh, keyMid, (char) keyLow);
                            Method fallbackLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1408896667486081280L, lambdaKey);
                            try {
                                url = (String) fallbackLookup.invoke(owner, fallbackArgs);
                            } catch (InvocationTargetException invocationError) {
                                throw invocationError.getTargetException();
                            }
                        }
                        // Browsed from inside the lambda, so on the event dispatch thread, after
                        // the dialog has closed.
                        BrowserUtil.browse(url);
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
            } catch (Throwable ignored) {}
            try {
                // With a non-null token, result becomes 1 only for choice 0: choice 0 gives true,
                // and choices 1 or 2 give false. With a null token the low bit of the raw choice
                // is returned, so 1 gives true and 2 gives false.
                int result = (Integer) choice.get();
                if (tokenCopy != null) {
                    result = result == 0 ? 1 : 0;
                }
                return (result & 1) != 0;
            } catch (Throwable failure) {
                throw a(failure);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Shows a two-option error dialog on the calling thread and, when option 0 is picked, opens a
     * URL in the browser. Title and message patterns are chosen from useInfo and variant, and the
     * URL source from useInfo. A failure of the dialog leaves choice at 1, which with a
     * non-negative key and a non-null token returns without browsing.
     */
    @Override
    public void J(com.intellij.ide.j.U info, long key, boolean useInfo, boolean variant) {
        try {
            // Sub-keys for the name, the formatting and the two URL routes. fallbackKey is split
            // into three parts as in the other URL methods.
            long nameKey = key ^ 0x6f09f048144dL;
            long formatKey = key ^ 0x14f3830e459aL;
            long pageKey = key ^ 0x7eb5c62d2678L;
            long pageArgKey = key ^ 0x4b4ccf80f0b5L;
            long fallbackKey = key ^ 0x552763010e5fL;
            int keyHigh = (int) (fallbackKey >>> 32);
            int keyMid = (int) (fallbackKey << 32 >>> 48);
            int keyLow = (int) (fallbackKey << 48 >>> 48);
            // Token, key sign, useInfo and variant together steer the pattern choices below.
            String token = I.J();
            Object[] nameArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(info, useInfo, nameKey);
            Method nameLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(5599026212167355486L, key);
            String productName;
            String tokenCopy;
            try {
                productName = (String) nameLookup.invoke(null, nameArgs);
                tokenCopy = token;
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            String title;
            // Title: with a non-negative key, a non-null token and useInfo set, variant picks
            // between two patterns. Otherwise flag picks between two others for positive keys. For
            // a key of 0 or below, flag itself (0 or 1) is the id passed to a().
            titled: {
                int flag;
                flagReady: {
                    useVariant: {
                        String pattern;
                        patternPicked: {
                            int patternId;
                            patternIdReady: {
                                altPattern: {
                                    Throwable failure;
                                    titleFailure: {
                                        Throwable pendingFailure;
                                        try {
                                            flag = useInfo ? 1 : 0;
                                            if (key < 0L || tokenCopy == null) {
                                                break flagReady;
                                            }
                                            try {
                                                if (flag != 0) {
                                                    try {
                                                        patternId = variant ? 1 : 0;
                                                        if (key >= 0L) {
                                                            if (patternId != 0) {
                                                                pattern = a(1633263270 - (char) -23764,
                                                                        -1633132200 + -(char) -2392, (int) key);
                                                                break patternPicked;
                                                            }
                                                            break altPattern;
                                                        }
                                                        break patternIdReady;
                                                    } catch (Throwable caughtFailure) {
                                                        failure = caughtFailure;
                                                        break titleFailure;
                                                    }
                                                }
                                                break useVariant;
                                            } catch (Throwable caughtFailure) {
                                                pendingFailure = caughtFailure;
                                            }
                                        } catch (Throwable caughtFailure) {
                                            try {
                                                throw a(caughtFailure);
                                            } catch (Throwable nestedFailure) {
                                                pendingFailure = nestedFailure;
                                            }
                                        }
                                        try {
                                            throw a(pendingFailure);
                                        } catch (Throwable caughtFailure) {
                                            failure = caughtFailure;
                                        }
                                    }
                                    throw a(failure);
                                }
                                patternId = 1633263270 - (char) -23765;
                            }
                            pattern = a(patternId, -1633263270 - -(char) -19234, (int) key);
                        }
                        Object[] titleArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pattern, formatKey, new Object[]{});
                        Method titleLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(5729185336821027627L, key);
                        try {
                            title = (String) titleLookup.invoke(null, titleArgs);
                            break titled;
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    }
                    flag = variant ? 1 : 0;
                }
                String pattern;
                simplePicked: {
                    try {
                        if (key > 0L) {
                            if (flag != 0) {
                                pattern = a(1633263270 - (char) -23766, 1633263270 - (char) -15469, (int) key);
                                break simplePicked;
                            }
                            // Reuses flag as the slot id of the second pattern, so the shared a()
                            // call serves both routes.
                            flag = 1633263270 - (char) -23767;
                        }
                    } catch (Throwable failure) {
                        throw a(failure);
                    }
                    pattern = a(flag, 1633132200 + (char) -5298, (int) key);
                }
                Object[] titleArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pattern, formatKey, new Object[]{});
                Method titleLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(5729185336821027627L, key);
                try {
                    title = (String) titleLookup.invoke(null, titleArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
            }
            String dialogTitle = title;
            String message;
            // Message is chosen by the same scheme as the title. The one difference is that a key
            // of 0 counts as non-positive at the first test.
            messaged: {
                int flag;
                messageFlagReady: {
                    messageVariant: {
                        String pattern;
                        messagePatternPicked: {
                            int patternId;
                            messagePatternIdReady: {
                                messageAltPattern: {
                                    Throwable failure;
                                    messageFailure: {
                                        Throwable pendingFailure;
                                        try {
                                            flag = useInfo ? 1 : 0;
                                            if (key <= 0L || tokenCopy == null) {
                                                break messageFlagReady;
                                            }
                                            try {
                                                if (flag != 0) {
                                                    try {
                                                        patternId = variant ? 1 : 0;
                                                        if (key > 0L) {
                                                            if (patternId != 0) {
                                                                pattern = a(1633263270 - (char) -23768,
                                                                        -1633263270 - -(char) -3230, (int) key);
                                                                break messagePatternPicked;
                                                            }
                                                            break messageAltPattern;
                                                        }
                                                        break messagePatternIdReady;
                                                    } catch (Throwable caughtFailure) {
                                                        failure = caughtFailure;
                                                        break messageFailure;
                                                    }
                                                }
                                                break messageVariant;
                                            } catch (Throwable caughtFailure) {
                                                pendingFailure = caughtFailure;
                                            }
                                        } catch (Throwable caughtFailure) {
                                            try {
                                                throw a(caughtFailure);
                                            } catch (Throwable nestedFailure) {
                                                pendingFailure = nestedFailure;
                                            }
                                        }
                                        try {
                                            throw a(pendingFailure);
                                        } catch (Throwable caughtFailure) {
                                            failure = caughtFailure;
                                        }
                                    }
                                    throw a(failure);
                                }
                                patternId = 1633263270 - (char) -23769;
                            }
                            pattern = a(patternId, 1633263270 - (char) -10196, (int) key);
                        }
                        Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pattern, formatKey, new Object[]{});
                        Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(5729185336821027627L, key);
                        try {
                            message = (String) messageLookup.invoke(null, messageArgs);
                            break messaged;
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    }
                    flag = variant ? 1 : 0;
                }
                String pattern;
                messageSimplePicked: {
                    try {
                        if (key > 0L) {
                            if (flag != 0) {
                                pattern = a(1633263270 - (char) -23738, -1633263270 - -(char) -18067, (int) key);
                                break messageSimplePicked;
                            }
                            flag = 1633263270 - (char) -23739;
                        }
                    } catch (Throwable failure) {
                        throw a(failure);
                    }
                    pattern = a(flag, -1633132200 + -(char) -416, (int) key);
                }
                Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pattern, formatKey, new Object[]{});
                Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(5729185336821027627L, key);
                try {
                    message = (String) messageLookup.invoke(null, messageArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
            }
            String dialogMessage = message;
            // Starts at 1, so a failed dialog behaves like picking option 1, which does not open
            // the URL.
            int choice = 1;
            // Any failure while building or showing the dialog is swallowed, leaving choice at 1.
            try {
                Frame rootFrame = JOptionPane.getRootFrame();
                String[] options = new String[2];
                Object[] firstOptionArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(1633263270 - (char) -23740,
                        -1633263270 - -(char) -16511, (int) key), formatKey, new Object[0]);
                Method firstOptionLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(5729185336821027627L, key);
                String firstOption;
                try {
                    firstOption = (String) firstOptionLookup.invoke(null, firstOptionArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
                options[0] = firstOption;
                Object[] secondOptionArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(1633263270 - (char) -23741,
                        1633263270 - (char) -24575, (int) key), formatKey, new Object[0]);
                Method secondOptionLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(5729185336821027627L, key);
                String secondOption;
                try {
                    secondOption = (String) secondOptionLookup.invoke(null, secondOptionArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
                options[1] = secondOption;
                choice = Messages.showDialog(rootFrame, dialogMessage, dialogTitle, options, 0, Messages.getErrorIcon());
            } catch (Throwable ignored) {}
            int answer;
            try {
                answer = choice;
                // With a non-negative key and a non-null token, only answer 0 continues, and
                // answer then becomes useInfo to pick between the page URL and the fallback.
                // Otherwise the raw choice is kept, and any non-zero value selects the page URL.
                if (key >= 0L && tokenCopy != null) {
                    if (answer != 0) {
                        return;
                    }
                    answer = useInfo ? 1 : 0;
                }
            } catch (Throwable failure) {
                throw a(failure);
            }
            String url;
            // URL choice mirrors X: from info's page through the owner field when answer is
            // non-zero, from the fallback method otherwise.
            urlPicked: {
                try {
                    if (answer != 0) {
                        Object owner = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(5601604454585374459L, key).get(this);
                        Object[] pageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pageKey);
                        Method pageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(5719476266640763275L, key);
                        Object page;
                        try {
                            page = pageLookup.invoke(info, pageArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                        Object[] urlArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(page, pageArgKey);
                        Method urlLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(5598884666444590574L, key);
                        try {
                            url = (String) urlLookup.invoke(owner, urlArgs);
                            break urlPicked;
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    }
                } catch (Throwable failure) {
                    throw a(failure);
                }
                Object owner = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(5601604454585374459L, key).get(this);
                Object[] fallbackArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(keyHigh, keyMid, (char) keyLow);
                Method fallbackLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(5598938545049411727L, key);
                try {
                    url = (String) fallbackLookup.invoke(owner, fallbackArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
            }
            // Opens the chosen URL from the calling thread, since this method does not wrap its
            // work in invokeAndWaitIfNeeded.
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns formatted text. With useInfo, a pattern is filled with the name obtained for info.
     * Without it, a different pattern is formatted with no arguments.
     */
    @Override
    public String H(long key, com.intellij.ide.j.U info, boolean useInfo) {
        try {
            long nameKey = key ^ 0x2985a38e3c72L;
            long formatKey = key ^ 0x527fd0c86da5L;
            try {
                if (useInfo) {
                    // Pattern with one placeholder, which the name fills.
                    String pattern = a(849333600 - (char) -1531, 849202530 + (char) -9040, (int) key);
                    Object[] params = new Object[1];
                    // The name lookup is given false as its flag, whatever useInfo holds.
                    Object[] nameArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(info, false, nameKey);
                    Method nameLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(7317498512123372641L, key);
                    String productName;
                    try {
                        productName = (String) nameLookup.invoke(null, nameArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                    params[0] = productName;
                    Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pattern, formatKey, params);
                    Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(7475237857273985812L, key);
                    try {
                        return (String) messageLookup.invoke(null, messageArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                }
            } catch (j failure) {
                throw a(failure);
            }
            // Fixed message for the case without useInfo. It is formatted with no arguments.
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(849333600 - (char) -1530, -849333600 - -(char) -646,
                    (int) key), formatKey, new Object[0]);
            Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(7475237857273985812L, key);
            try {
                return (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Formats date with DateFormat style 1 (DateFormat.LONG) in English, so the month is written
     * out in words and the default locale plays no part.
     */
    private static String J(Date date) {
        return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
    }

    /**
     * Returns a URL chosen the same way as in J_3: from info's page through the owner field when
     * useInfo is set, otherwise from the fallback method with the split key parts. No dialog is
     * shown.
     */
    @Override
    public String X(long key, com.intellij.ide.j.U info, boolean useInfo) {
        try {
            long pageKey = key ^ 0x2c4dcfe1a25L;
            long pageArgKey = key ^ 0x373dd553cce8L;
            long fallbackKey = key ^ 0x295679d23202L;
            int keyHigh = (int) (fallbackKey >>> 32);
            int keyMid = (int) (fallbackKey << 32 >>> 48);
            int keyLow = (int) (fallbackKey << 48 >>> 48);
            // Page route, taken only when useInfo is true. Anything thrown there propagates
            // through the outer rethrow$.
            try {
                if (useInfo) {
                    Object owner = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(8206009199455218342L, key).get(this);
                    Object[] pageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(pageKey);
                    Method pageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(8287420656194508246L, key);
                    Object page;
                    try {
                        page = pageLookup.invoke(info, pageArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                    Object[] urlArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(page, pageArgKey);
                    Method urlLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(8209577793258557875L, key);
                    try {
                        return (String) urlLookup.invoke(owner, urlArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                }
            } catch (j failure) {
                throw a(failure);
            }
            // Fallback route: same owner field, with the parts of fallbackKey packed as (int, int,
            // char).
            Object owner = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(8206009199455218342L, key).get(this);
            Object[] fallbackArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(keyHigh, keyMid, (char) keyLow);
            Method fallbackLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(8209517313259117778L, key);
            try {
                return (String) fallbackLookup.invoke(owner, fallbackArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Rebuilds the long key from its three parts and returns a table message formatted with no
     * arguments.
     */
    @Override
    public String j(com.intellij.ide.j.U info, int keyHigh, boolean useInfo, int keyMid, char keyLow) {
        try {
            // Inverse of the split used elsewhere: keyHigh 0x1, keyMid 0x2345 and keyLow 0x6789
            // give 0x0000000123456789. keyMid is shifted up by 48 and then down by 32, so only its
            // low 16 bits land in bits 31 to 16 and any sign extension is dropped.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(1625268000 + 24991, -1625268000 + -(char) -9376, (int) key),
                    key ^ 0x5d8e82b6be43L, new Object[0]);
            Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-5450641116244154126L, key);
            try {
                return (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns one fixed table message formatted with no arguments. info and useInfo do not change
     * the result.
     */
    @Override
    public String J(long key, com.intellij.ide.j.U info, boolean useInfo) {
        try {
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(1719507330 + 13795, 1719507330 + 12491, (int) key),
                    key ^ 0x233f842b7198L, new Object[0]);
            Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(8899130978023057193L, key);
            try {
                return (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the y value held in the field that resolveField finds for key on this instance.
     */
    @Override
    public y J(long key) {
        try {
            return (y) com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(5758568655377372333L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Works out a name: info's own name when useInfo is set, otherwise the application's full
     * product name from ApplicationNamesInfo.
     */
    private static String o(com.intellij.ide.j.U info, boolean useInfo, long key) {
        try {
            long nameKey = key ^ 0x3c0c1c0efe6L;
            String token = I.J();
            String name;
            resolved: {
                try {
                    if (useInfo) {
                        Object[] nameArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(nameKey);
                        Method nameLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6623197723870349281L, key);
                        try {
                            name = (String) nameLookup.invoke(info, nameArgs);
                            break resolved;
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    }
                } catch (j failure) {
                    throw a(failure);
                }
                // Used when useInfo is false: the full product name of the running application.
                name = ApplicationNamesInfo.getInstance().getFullProductName();
            }
            String resolvedName = name;
            String result;
            try {
                result = resolvedName;
                // With a null token the name is returned as found, even if it is null.
                if (token == null) {
                    return result;
                }
                // Non-null name with a non-null token: return it unchanged.
                if (result != null) {
                    return resolvedName;
                }
            } catch (j failure) {
                throw a(failure);
            }
            // Only reached with a non-null token and a null name. info is asked again through the
            // same method, so a null name then falls back to info's name.
            Object[] retryArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(nameKey);
            Method retryLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(6623197723870349281L, key);
            try {
                result = (String) retryLookup.invoke(info, retryArgs);
                return result;
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Same key reassembly as j(info, keyHigh, useInfo, keyMid, keyLow), then returns a different
     * fixed table message.
     */
    @Override
    public String X(int keyHigh, com.intellij.ide.j.U info, int keyMid, char keyLow) {
        try {
            // For keyHigh 0x1, keyMid 0x2345 and keyLow 0x6789, key becomes 0x0000000123456789.
            // Its low 32 bits (0x23456789) are the seed given to a().
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1583194530 - -(char) -12529, 1583194530 - (char) -13278,
                    (int) key), key ^ 0x6bd643f5939fL, new Object[0]);
            Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-7383835687119502034L, key);
            try {
                return (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns one fixed table message formatted with no arguments, keyed by key alone.
     */
    @Override
    public String j(com.intellij.ide.j.U info, long key) {
        try {
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-2132246760 - 29864, -2132246760 - 31313, (int) key),
                    key ^ 0xfd562beb483L, new Object[0]);
            Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-4712105981106396622L, key);
            try {
                return (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns another fixed table message, built exactly like j(info, key) but with its own slot
     * and method id.
     */
    @Override
    public String H(com.intellij.ide.j.U info, long key) {
        try {
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-1953860490 - -9528, 1953860490 - 21029, (int) key),
                    key ^ 0x152f69dc275eL, new Object[0]);
            Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(3262337214625509871L, key);
            try {
                return (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns a fixed table message formatted with an empty argument array, so the result is the
     * same for every text.
     */
    @Override
    public String J(long key, com.intellij.ide.j.U info, String text) {
        try {
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-43777380 + -(char) -17733, 43777380 + (char) -5118,
                    (int) key), key ^ 0x773f1f35f910L, new Object[]{});
            Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-934421636035924063L, key);
            try {
                return (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns a fixed table message formatted with an empty argument array, independent of text.
     */
    @Override
    public String J(long key, String text) {
        try {
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(a(-796512390 + -(char) -4085, 796512390 + (char) -11768,
                    (int) key), key ^ 0x33bf32d38199L, new Object[]{});
            Method messageLookup = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-8394427160386480344L, key);
            try {
                return (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Identity: throw a(x) throws x itself, so the many catch-and-rethrow blocks pass throwables
     * through unchanged.
     */
    private static Throwable a(Throwable thrown) {
        return thrown;
    }

    // Decodes the string table entry selected by the given keys and caches it.
    private static String a(int id, int salt, int seed) {
        // slot is the low 16 bits of id ^ seed ^ 0xffffb5ab and must fall in 0 to 44 to index both
        // tables. Callers pass (int) key as seed, so an id selects the intended slot only together
        // with its key's low 32 bits.
        int slot = (id ^ seed ^ 0xffffb5ab) & 0xffff;
        // Decoded once per slot. Later calls return the cached string even when salt and seed
        // differ, so the first caller of a slot fixes its text.
        if (b[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int shift;
            // Low byte of the first encoded char picks shift from a fixed table of cases 0 to 254,
            // and the default covers 255.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 196;
                    break;
                case 1:
                    shift = 182;
                    break;
                case 2:
                    shift = 193;
                    break;
                case 3:
                    shift = 24;
                    break;
                case 4:
                    shift = 72;
                    break;
                case 5:
                    shift = 189;
                    break;
                case 6:
                    shift = 141;
                    break;
                case 7:
                    shift = 162;
                    break;
                case 8:
                    shift = 63;
                    break;
                case 9:
                    shift = 232;
                    break;
                case 10:
                    shift = 55;
                    break;
                case 11:
                    shift = 238;
                    break;
                case 12:
                    shift = 212;
                    break;
                case 13:
                    shift = 34;
                    break;
                case 14:
                    shift = 153;
                    break;
                case 15:
                    shift = 186;
                    break;
                case 16:
                    shift = 78;
                    break;
                case 17:
                    shift = 161;
                    break;
                case 18:
                    shift = 252;
                    break;
                case 19:
                    shift = 120;
                    break;
                case 20:
                    shift = 225;
                    break;
                case 21:
                    shift = 165;
                    break;
                case 22:
                    shift = 132;
                    break;
                case 23:
                    shift = 50;
                    break;
                case 24:
                    shift = 109;
                    break;
                case 25:
                    shift = 3;
                    break;
                case 26:
                    shift = 53;
                    break;
                case 27:
                    shift = 150;
                    break;
                case 28:
                    shift = 62;
                    break;
                case 29:
                    shift = 21;
                    break;
                case 30:
                    shift = 195;
                    break;
                case 31:
                    shift = 226;
                    break;
                case 32:
                    shift = 169;
                    break;
                case 33:
                    shift = 140;
                    break;
                case 34:
                    shift = 239;
                    break;
                case 35:
                    shift = 178;
                    break;
                case 36:
                    shift = 147;
                    break;
                case 37:
                    shift = 81;
                    break;
                case 38:
                    shift = 5;
                    break;
                case 39:
                    shift = 240;
                    break;
                case 40:
                    shift = 9;
                    break;
                case 41:
                    shift = 14;
                    break;
                case 42:
                    shift = 8;
                    break;
                case 43:
                    shift = 234;
                    break;
                case 44:
                    shift = 139;
                    break;
                case 45:
                    shift = 203;
                    break;
                case 46:
                    shift = 115;
                    break;
                case 47:
                    shift = 177;
                    break;
                case 48:
                    shift = 121;
                    break;
                case 49:
                    shift = 250;
                    break;
                case 50:
                    shift = 44;
                    break;
                case 51:
                    shift = 48;
                    break;
                case 52:
                    shift = 191;
                    break;
                case 53:
                    shift = 1;
                    break;
                case 54:
                    shift = 248;
                    break;
                case 55:
                    shift = 213;
                    break;
                case 56:
                    shift = 138;
                    break;
                case 57:
                    shift = 164;
                    break;
                case 58:
                    shift = 4;
                    break;
                case 59:
                    shift = 254;
                    break;
                case 60:
                    shift = 223;
                    break;
                case 61:
                    shift = 221;
                    break;
                case 62:
                    shift = 39;
                    break;
                case 63:
                    shift = 209;
                    break;
                case 64:
                    shift = 187;
                    break;
                case 65:
                    shift = 134;
                    break;
                case 66:
                    shift = 70;
                    break;
                case 67:
                    shift = 188;
                    break;
                case 68:
                    shift = 69;
                    break;
                case 69:
                    shift = 28;
                    break;
                case 70:
                    shift = 104;
                    break;
                case 71:
                    shift = 108;
                    break;
                case 72:
                    shift = 26;
                    break;
                case 73:
                    shift = 145;
                    break;
                case 74:
                    shift = 22;
                    break;
                case 75:
                    shift = 217;
                    break;
                case 76:
                    shift = 65;
                    break;
                case 77:
                    shift = 241;
                    break;
                case 78:
                    shift = 110;
                    break;
                case 79:
                    shift = 144;
                    break;
                case 80:
                    shift = 219;
                    break;
                case 81:
                    shift = 244;
                    break;
                case 82:
                    shift = 75;
                    break;
                case 83:
                    shift = 107;
                    break;
                case 84:
                    shift = 82;
                    break;
                case 85:
                    shift = 45;
                    break;
                case 86:
                    shift = 99;
                    break;
                case 87:
                    shift = 128;
                    break;
                case 88:
                    shift = 13;
                    break;
                case 89:
                    shift = 18;
                    break;
                case 90:
                    shift = 200;
                    break;
                case 91:
                    shift = 152;
                    break;
                case 92:
                    shift = 133;
                    break;
                case 93:
                    shift = 237;
                    break;
                case 94:
                    shift = 79;
                    break;
                case 95:
                    shift = 111;
                    break;
                case 96:
                    shift = 51;
                    break;
                case 97:
                    shift = 97;
                    break;
                case 98:
                    shift = 245;
                    break;
                case 99:
                    shift = 66;
                    break;
                case 100:
                    shift = 32;
                    break;
                case 101:
                    shift = 129;
                    break;
                case 102:
                    shift = 181;
                    break;
                case 103:
                    shift = 52;
                    break;
                case 104:
                    shift = 175;
                    break;
                case 105:
                    shift = 73;
                    break;
                case 106:
                    shift = 119;
                    break;
                case 107:
                    shift = 101;
                    break;
                case 108:
                    shift = 67;
                    break;
                case 109:
                    shift = 156;
                    break;
                case 110:
                    shift = 249;
                    break;
                case 111:
                    shift = 253;
                    break;
                case 112:
                    shift = 124;
                    break;
                case 113:
                    shift = 95;
                    break;
                case 114:
                    shift = 216;
                    break;
                case 115:
                    shift = 94;
                    break;
                case 116:
                    shift = 85;
                    break;
                case 117:
                    shift = 54;
                    break;
                case 118:
                    shift = 42;
                    break;
                case 119:
                    shift = 37;
                    break;
                case 120:
                    shift = 88;
                    break;
                case 121:
                    shift = 229;
                    break;
                case 122:
                    shift = 215;
                    break;
                case 123:
                    shift = 116;
                    break;
                case 124:
                    shift = 243;
                    break;
                case 125:
                    shift = 35;
                    break;
                case 126:
                    shift = 233;
                    break;
                case 127:
                    shift = 194;
                    break;
                case 128:
                    shift = 167;
                    break;
                case 129:
                    shift = 222;
                    break;
                case 130:
                    shift = 127;
                    break;
                case 131:
                    shift = 125;
                    break;
                case 132:
                    shift = 40;
                    break;
                case 133:
                    shift = 251;
                    break;
                case 134:
                    shift = 49;
                    break;
                case 135:
                    shift = 166;
                    break;
                case 136:
                    shift = 146;
                    break;
                case 137:
                    shift = 23;
                    break;
                case 138:
                    shift = 46;
                    break;
                case 139:
                    shift = 90;
                    break;
                case 140:
                    shift = 158;
                    break;
                case 141:
                    shift = 31;
                    break;
                case 142:
                    shift = 74;
                    break;
                case 143:
                    shift = 98;
                    break;
                case 144:
                    shift = 87;
                    break;
                case 145:
                    shift = 160;
                    break;
                case 146:
                    shift = 61;
                    break;
                case 147:
                    shift = 173;
                    break;
                case 148:
                    shift = 59;
                    break;
                case 149:
                    shift = 184;
                    break;
                case 150:
                    shift = 80;
                    break;
                case 151:
                    shift = 149;
                    break;
                case 152:
                    shift = 77;
                    break;
                case 153:
                    shift = 131;
                    break;
                case 154:
                    shift = 201;
                    break;
                case 155:
                    shift = 6;
                    break;
                case 156:
                    shift = 123;
                    break;
                case 157:
                    shift = 205;
                    break;
                case 158:
                    shift = 242;
                    break;
                case 159:
                    shift = 136;
                    break;
                case 160:
                    shift = 198;
                    break;
                case 161:
                    shift = 171;
                    break;
                case 162:
                    shift = 12;
                    break;
                case 163:
                    shift = 20;
                    break;
                case 164:
                    shift = 86;
                    break;
                case 165:
                    shift = 76;
                    break;
                case 166:
                    shift = 38;
                    break;
                case 167:
                    shift = 19;
                    break;
                case 168:
                    shift = 230;
                    break;
                case 169:
                    shift = 2;
                    break;
                case 170:
                    shift = 135;
                    break;
                case 171:
                    shift = 83;
                    break;
                case 172:
                    shift = 58;
                    break;
                case 173:
                    shift = 113;
                    break;
                case 174:
                    shift = 122;
                    break;
                case 175:
                    shift = 148;
                    break;
                case 176:
                    shift = 84;
                    break;
                case 177:
                    shift = 143;
                    break;
                case 178:
                    shift = 255;
                    break;
                case 179:
                    shift = 56;
                    break;
                case 180:
                    shift = 170;
                    break;
                case 181:
                    shift = 7;
                    break;
                case 182:
                    shift = 60;
                    break;
                case 183:
                    shift = 71;
                    break;
                case 184:
                    shift = 126;
                    break;
                case 185:
                    shift = 25;
                    break;
                case 186:
                    shift = 118;
                    break;
                case 187:
                    shift = 33;
                    break;
                case 188:
                    shift = 114;
                    break;
                case 189:
                    shift = 207;
                    break;
                case 190:
                    shift = 176;
                    break;
                case 191:
                    shift = 30;
                    break;
                case 192:
                    shift = 0;
                    break;
                case 193:
                    shift = 130;
                    break;
                case 194:
                    shift = 17;
                    break;
                case 195:
                    shift = 228;
                    break;
                case 196:
                    shift = 204;
                    break;
                case 197:
                    shift = 183;
                    break;
                case 198:
                    shift = 117;
                    break;
                case 199:
                    shift = 210;
                    break;
                case 200:
                    shift = 179;
                    break;
                case 201:
                    shift = 43;
                    break;
                case 202:
                    shift = 10;
                    break;
                case 203:
                    shift = 168;
                    break;
                case 204:
                    shift = 180;
                    break;
                case 205:
                    shift = 214;
                    break;
                case 206:
                    shift = 57;
                    break;
                case 207:
                    shift = 157;
                    break;
                case 208:
                    shift = 155;
                    break;
                case 209:
                    shift = 163;
                    break;
                case 210:
                    shift = 89;
                    break;
                case 211:
                    shift = 29;
                    break;
                case 212:
                    shift = 102;
                    break;
                case 213:
                    shift = 91;
                    break;
                case 214:
                    shift = 172;
                    break;
                case 215:
                    shift = 220;
                    break;
                case 216:
                    shift = 68;
                    break;
                case 217:
                    shift = 236;
                    break;
                case 218:
                    shift = 142;
                    break;
                case 219:
                    shift = 206;
                    break;
                case 220:
                    shift = 246;
                    break;
                case 221:
                    shift = 208;
                    break;
                case 222:
                    shift = 41;
                    break;
                case 223:
                    shift = 105;
                    break;
                case 224:
                    shift = 197;
                    break;
                case 225:
                    shift = 190;
                    break;
                case 226:
                    shift = 247;
                    break;
                case 227:
                    shift = 137;
                    break;
                case 228:
                    shift = 64;
                    break;
                case 229:
                    shift = 106;
                    break;
                case 230:
                    shift = 174;
                    break;
                case 231:
                    shift = 11;
                    break;
                case 232:
                    shift = 151;
                    break;
                case 233:
                    shift = 92;
                    break;
                case 234:
                    shift = 218;
                    break;
                case 235:
                    shift = 36;
                    break;
                case 236:
                    shift = 100;
                    break;
                case 237:
                    shift = 27;
                    break;
                case 238:
                    shift = 103;
                    break;
                case 239:
                    shift = 154;
                    break;
                case 240:
                    shift = 159;
                    break;
                case 241:
                    shift = 235;
                    break;
                case 242:
                    shift = 192;
                    break;
                case 243:
                    shift = 96;
                    break;
                case 244:
                    shift = 16;
                    break;
                case 245:
                    shift = 15;
                    break;
                case 246:
                    shift = 112;
                    break;
                case 247:
                    shift = 227;
                    break;
                case 248:
                    shift = 224;
                    break;
                case 249:
                    shift = 199;
                    break;
                case 250:
                    shift = 202;
                    break;
                case 251:
                    shift = 185;
                    break;
                case 252:
                    shift = 211;
                    break;
                case 253:
                    shift = 231;
                    break;
                case 254:
                    shift = 47;
                    break;
                default:
                    shift = 93;
                    break;
            }
            int offset = shift;
            int mixed;
            // evenKey is the low byte of salt ^ seed minus shift, wrapped into 0 to 255. For
            // example, a low byte of 16 with shift 20 gives -4, which wraps to 252.
            int evenKey = ((mixed = salt ^ seed) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey uses the second byte of salt ^ seed, reduced by the same shift and wrapped
            // the same way.
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions keep separate running keys, so each half of the string is
            // chained on its own.
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char original = chars[position];
                // Position 0, including the char that chose shift, is XORed like every other even
                // position.
                if (parity == 0) {
                    chars[position] = (char) (original ^ evenKey);
                    // After each XOR the key is rotated right by 3 within 8 bits and XORed with
                    // the char just written. For key 1 and a written char of 0, the next key is (0
                    // | 32) ^ 0 = 32.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // Interned and cached in b, so every later call with this slot returns the same
            // instance.
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so checked exceptions pass through without being
        // declared. The RuntimeException return type only lets callers write throw rethrow$(t),
        // because the method always throws and never returns.
        throw (T) thrown;
    }
}
