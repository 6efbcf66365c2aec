/*
 * Runs a license-related dialog flow for a LicenseSource. runRemoteAction gets a state object and
 * a modal dialog, then closes the dialog early, shows a second modal frame and forwards the user's
 * choice, or shows a message before closing. Which path runs depends on whether NotificationHelper
 * returns a token, on reflected boolean checks and on the signs of its key parts. Nearly every
 * call goes through ArgumentPacker, which resolves a Method from a numeric id and a 48-bit key;
 * the arguments are packed together with a key derived from the caller's key by XOR. Static
 * helpers build and size the two dialogs, compute eligibility by mapping the source's items
 * through reflected steps, and read or dispatch data for the source, while getString deciphers
 * entries of a string table built in the static initializer. Every failure, including a target's
 * exception unwrapped from InvocationTargetException, leaves through rethrow unchecked.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.licensing.ItemStatus;
import com.intellij.ide.licensing.LicenseItem;
import com.intellij.ide.licensing.LicenseState;
import com.intellij.ide.licensing.snapshot.LicenseSnapshot;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.shared.status.StatusFlag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Implements RemoteActionHandler with one instance method, runRemoteAction; every other method is
 * static, and the two string arrays filled during class initialization are the only shared state.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class DialogLauncher implements RemoteActionHandler {
    /**
     * Holds the nine encoded strings produced by the static initializer; getString reads them by
     * index and never writes to them.
     */
    private static final String[] strings;
    /**
     * Decoded form of each entry in strings, also nine long; a null slot means getString has not
     * deciphered that entry yet.
     */
    private static final String[] stringCache;

    static {
        // Two blocks of XOR-encoded chunks; every chunk after the first is preceded by its length character.
        String[] decoded = new String[9];
        // Counts chunks across both blocks; decoded has nine slots, so a tenth chunk would throw
        // ArrayIndexOutOfBoundsException at the store below.
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The first chunk's length comes from this literal (21); every later length is read from
        // the packed text itself.
        char chunkLength = '\u0015';
        // Starts at -1 because the loop increments position before each substring, which both
        // lands on the first chunk and later steps past each length character.
        int position = -1;
        // Seed for the first block; each character is XORed with seed ^ mask, so index 0 uses 123
        // ^ 110 = 21.
        int seed = 123;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by character index within the chunk, and
                // index restarts at zero for every chunk.
                switch (index % 7) {
                    case 0:
                        mask = 110;
                        break;
                    case 1:
                        mask = 95;
                        break;
                    case 2:
                        mask = 76;
                        break;
                    case 3:
                        mask = 102;
                        break;
                    case 4:
                        mask = 121;
                        break;
                    case 5:
                        mask = 66;
                        break;
                    default:
                        mask = 53;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so equal texts share one instance; count keeps rising across both blocks,
            // so the second block's chunks are stored after the first block's.
            decoded[count++] = new String(chars).intern();
            // Position now points just past the chunk; if text remains, the character there is the
            // next chunk's length, and the increment at the top of the loop skips over it.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // Stops once the second block is used up; after the first block the code below
            // switches to the second block and sets lastBlock.
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            // The second block starts with length 19 and seed 4, so its keys differ from the first
            // block's, e.g. index 1 uses 4 ^ 95 = 91.
            chunkLength = '\u0013';
            position = -1;
            seed = 4;
            lastBlock = true;
        }
        strings = decoded;
        // Starts all null and is filled one index at a time by getString.
        stringCache = new String[9];
    }

    /**
     * Without a token, the state check alone decides whether the frame path runs. With a token, a
     * true state check closes the dialog and returns at once, and a false one is replaced by the
     * fallback check. On the frame path, eligibility with a token ends the flow, a choice may be
     * read and forwarded, and a non-negative keyMiddle with a token returns before the message
     * step. The message step shows text for an item when allowed and then closes the dialog.
     */
    @Override
    public void runRemoteAction(int keyHigh, LicenseSource source, int keyMiddle, char keyLow) {
        try {
            // Packs the three key parts into one 48-bit key.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Each XOR gives the key packed with one reflected call's arguments, while
            // resolveMethod always receives the base key, so every resolution in this method uses
            // the same key.
            long stateKey = key ^ 0x62205f7fecdfL;
            long dialogKey = key ^ 0x4ff758b012b3L;
            long activeKey = key ^ 0x5dd6d28200aaL;
            long closeKey = key ^ 0x14d797906dacL;
            long fallbackKey = key ^ 0x44be0f81e330L;
            long frameKey = key ^ 0x4feb280af95dL;
            long frameInitKey = key ^ 0x76aeba731406L;
            long eligibilityKey = key ^ 0x492d19fa537L;
            // Splits eligibilityKey into the three parts the eligibility call takes: bits 32 to
            // 63, bits 16 to 31 and bits 0 to 15. This reverses the packing above.
            int eligibilityHigh = (int) (eligibilityKey >>> 32);
            int eligibilityMiddle = (int) (eligibilityKey << 32 >>> 48);
            int eligibilityLow = (int) (eligibilityKey << 48 >>> 48);
            long choiceKey = key ^ 0x78d971272599L;
            long itemsKey = key ^ 0x33b82e06d778L;
            long noticeKey = key ^ 0x105ffa78b5aL;
            long messageKey = key ^ 0x5ff90ac81349L;
            // Read once and reused; whether it is null selects most of the branches below.
            String token = NotificationHelper.getToken();
            // Pattern used throughout: pack the arguments, resolve the Method from a fixed id and
            // the key, invoke it with null as receiver for static targets, and unwrap
            // InvocationTargetException so the target's own exception reaches the outer catch.
            Object[] stateArgs = ArgumentPacker.pack(stateKey);
            Method stateMethod = ArgumentPacker.resolveMethod(689459734332627608L, key);
            LicenseState state;
            try {
                // The cast requires the resolved method to return a LicenseState; any other type
                // fails with ClassCastException.
                state = (LicenseState) stateMethod.invoke(null, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Created before any branch; every close call below is invoked on this same instance.
            Object[] dialogArgs = ArgumentPacker.pack(source, dialogKey);
            Method dialogMethod = ArgumentPacker.resolveMethod(812968714035990671L, key);
            ProxyAuthDialog dialog;
            try {
                dialog = (ProxyAuthDialog) dialogMethod.invoke(null, dialogArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] activeArgs = ArgumentPacker.pack(activeKey);
            Method activeMethod = ArgumentPacker.resolveMethod(683164175265717767L, key);
            boolean active;
            try {
                // Invoked on the state as receiver; unboxing a null result would throw
                // NullPointerException, so the target must return a Boolean.
                active = (Boolean) activeMethod.invoke(state, activeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With a token, a true state check closes the dialog and ends here, and a false one
            // falls to the fallback check. Without a token the state answer is kept as is.
            if (token != null) {
                if (active) {
                    Object[] closeArgs = ArgumentPacker.pack(closeKey);
                    Method closeMethod = ArgumentPacker.resolveMethod(812989049368523929L, key);
                    try {
                        closeMethod.invoke(dialog, closeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                // Reached only with a token and a false state check; the fallback result alone now
                // decides whether the frame path runs.
                Object[] fallbackArgs = ArgumentPacker.pack(fallbackKey);
                Method fallbackMethod = ArgumentPacker.resolveMethod(822344256838131471L, key);
                try {
                    active = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Frame path: build the frame, initialise it, then check eligibility for the source.
            if (active) {
                // The source and a derived key go to a static factory whose result must be an
                // ExitCodeDialog.
                Object[] frameArgs = ArgumentPacker.pack(source, frameKey);
                Method frameMethod = ArgumentPacker.resolveMethod(813101451180480351L, key);
                ExitCodeDialog frame;
                try {
                    frame = (ExitCodeDialog) frameMethod.invoke(null, frameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] frameInitArgs = ArgumentPacker.pack(frameInitKey);
                Method frameInitMethod = ArgumentPacker.resolveMethod(813129587120624236L, key);
                try {
                    // Initialisation runs on the frame instance after creation and before its exit
                    // code or choice is read.
                    frameInitMethod.invoke(frame, frameInitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Arguments are ordered high, middle, source, low, the same order as isEligible's
                // parameters, using the parts split from eligibilityKey.
                Object[] eligibleArgs = ArgumentPacker.pack(eligibilityHigh, eligibilityMiddle, source,
                        (char) eligibilityLow);
                Method eligibleMethod = ArgumentPacker.resolveMethod(814892678422865561L, key);
                boolean eligible;
                try {
                    eligible = (Boolean) eligibleMethod.invoke(null, eligibleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With a token, eligibility ends the flow here without reading a choice or closing
                // the dialog.
                if (token != null && eligible) {
                    return;
                }
                // Starts as the frame, so when the condition below is false the value cast to
                // DialogChoice is the frame itself.
                Object choice = frame;
                // A choice is read when there is no token or keyHigh is positive.
                if (token == null || keyHigh > 0) {
                    // Exit code 3 ends the flow without reading the choice.
                    if (token != null && frame.getExitCode() == 3) {
                        return;
                    }
                    Object[] choiceArgs = ArgumentPacker.pack(choiceKey);
                    Method choiceMethod = ArgumentPacker.resolveMethod(814992982736783303L, key);
                    try {
                        // Invoked on the frame; its result, which may be null, becomes the choice.
                        choice = choiceMethod.invoke(frame, choiceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                DialogChoice dialogChoice = (DialogChoice) choice;
                // Forwarding needs a positive keyMiddle and a token; the dialog is then closed
                // even when the choice is null.
                if (keyMiddle > 0 && token != null) {
                    // A null choice skips forwarding entirely but still reaches the close call
                    // below.
                    if (dialogChoice != null) {
                        // The source's items are fetched with the same id as the item fetch near
                        // the end, then turned into a stream by a static call.
                        Object[] itemsArgs = ArgumentPacker.pack(itemsKey);
                        Method itemsMethod = ArgumentPacker.resolveMethod(691140315760113203L, key);
                        Object items;
                        try {
                            items = itemsMethod.invoke(source, itemsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] streamArgs = ArgumentPacker.pack(items);
                        Method streamMethod = ArgumentPacker.resolveMethod(681389187789085592L, key);
                        Object stream;
                        try {
                            stream = streamMethod.invoke(null, streamArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Each item is mapped to a ChoiceReceiver by a method on the captured
                        // dialog. The lambda uses its own constant key, not the caller's, and
                        // catches Throwable because a Function cannot throw checked exceptions.
                        Object[] mapArgs = ArgumentPacker.pack((Function<LicenseItem, ChoiceReceiver>) entry -> {
                            try {
                                long entryKey = 55285999433072L;
                                Object[] entryArgs = ArgumentPacker.pack(entry, entryKey ^ 0x22b5e1558cffL);
                                Method entryMethod = ArgumentPacker.resolveMethod(8558200462154082640L, entryKey);
                                try {
                                    return (ChoiceReceiver) entryMethod.invoke(dialog, entryArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        });
                        Method mapMethod = ArgumentPacker.resolveMethod(678683532724324367L, key);
                        Object receivers;
                        try {
                            receivers = mapMethod.invoke(stream, mapArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Each receiver is given the choice. The constant key is XORed and split
                        // into high, middle and low parts in the same way as the packed key, then
                        // passed as int, int, choice, char.
                        Object[] forEachArgs = ArgumentPacker.pack((Consumer<ChoiceReceiver>) receiver -> {
                            try {
                                long receiverKey = 90877118974321L;
                                long parts = receiverKey ^ 0x55d50740de9dL;
                                Object[] receiverArgs = ArgumentPacker.pack((int) (parts >>> 32),
                                        (int) (parts << 32 >>> 48), dialogChoice, (char) (int) (parts << 48 >>> 48));
                                Method receiverMethod = ArgumentPacker.resolveMethod(776247804565283178L, receiverKey);
                                try {
                                    receiverMethod.invoke(receiver, receiverArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        });
                        Method forEachMethod = ArgumentPacker.resolveMethod(678738124927076019L, key);
                        try {
                            // Invoked on the mapped result, so every receiver produced by the
                            // mapping step is visited.
                            forEachMethod.invoke(receivers, forEachArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Same id and arguments as the early close call, so the dialog is closed after
                    // forwarding whether or not a choice existed.
                    Object[] choiceCloseArgs = ArgumentPacker.pack(closeKey);
                    Method choiceCloseMethod = ArgumentPacker.resolveMethod(812989049368523929L, key);
                    try {
                        choiceCloseMethod.invoke(dialog, choiceCloseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // With a token, a keyMiddle of zero or more stops here; a negative keyMiddle, or
                // no token, goes on to the message step.
                if (keyMiddle >= 0 && token != null) {
                    return;
                }
            }
            // Starts as the token reference; the source's items are fetched instead when the frame
            // path was skipped or keyMiddle is non-negative.
            Object itemSource = token;
            if (!active || keyMiddle >= 0) {
                Object[] itemArgs = ArgumentPacker.pack(itemsKey);
                Method itemMethod = ArgumentPacker.resolveMethod(691140315760113203L, key);
                try {
                    itemSource = itemMethod.invoke(source, itemArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            LicenseItem item = (LicenseItem) itemSource;
            // Eligibility is computed again because the frame path may have been skipped, so the
            // earlier result does not exist on every path.
            Object[] eligibleNowArgs = ArgumentPacker.pack(eligibilityHigh, eligibilityMiddle, source,
                    (char) eligibilityLow);
            Method eligibleNowMethod = ArgumentPacker.resolveMethod(814892678422865561L, key);
            boolean eligibleNow;
            try {
                eligibleNow = (Boolean) eligibleNowMethod.invoke(null, eligibleNowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Without a token the eligibility result decides. With a token, eligibility suppresses
            // the message, and otherwise a static notice check on the item decides.
            boolean showMessage;
            if (token == null) {
                showMessage = eligibleNow;
            } else if (eligibleNow) {
                showMessage = false;
            } else {
                Object[] noticeArgs = ArgumentPacker.pack(noticeKey, item);
                Method noticeMethod = ArgumentPacker.resolveMethod(822457596582797253L, key);
                Boolean notice;
                try {
                    // The Boolean is unboxed on assignment below, so a null result from the notice
                    // check throws NullPointerException.
                    notice = (Boolean) noticeMethod.invoke(null, noticeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                showMessage = notice;
            }
            if (showMessage) {
                // The message text comes from a method on the source, given the item.
                Object[] textArgs = ArgumentPacker.pack(item);
                Method textMethod = ArgumentPacker.resolveMethod(692255173449834822L, key);
                String text;
                try {
                    text = (String) textMethod.invoke(source, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Shown only when showMessage is true, built from the derived messageKey and the
                // text.
                new MessageDialog(messageKey, text).show();
            }
            // Final close for every path that reaches the end; it uses the same id as the other
            // close calls.
            Object[] finishArgs = ArgumentPacker.pack(closeKey);
            Method finishMethod = ArgumentPacker.resolveMethod(812989049368523929L, key);
            try {
                finishMethod.invoke(dialog, finishArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Everything caught here, including what the unwrapped targets threw, is rethrown
            // unchanged, so runRemoteAction needs no throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Streams the source's items through three mapping steps: item to ItemStatus through the
     * source, status to StatusFlag, and flag to Boolean. It then calls one more resolved method on
     * the result with false as its argument and returns what it gives. The three mapping steps
     * resolve the same id, and each lambda resolves its own id with its own constant key. With a
     * token every per-flag value is inverted, so the same flag gives opposite answers with and
     * without a token.
     */
    private static boolean isEligible(int keyHigh, int keyMiddle, LicenseSource source, char keyLow) {
        try {
            // Packed the same way as in runRemoteAction, so a part outside 16 bits loses its upper
            // bits.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] itemsArgs = ArgumentPacker.pack(key ^ 0x372aff99724fL);
            Method itemsMethod = ArgumentPacker.resolveMethod(-6007686564731514108L, key);
            Object items;
            try {
                items = itemsMethod.invoke(source, itemsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = ArgumentPacker.pack(items);
            Method streamMethod = ArgumentPacker.resolveMethod(-6033764353245020497L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(null, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The lambda packs the key first and the entry second, the reverse of the order used
            // for the dialog mapping in runRemoteAction.
            Object[] statusArgs = ArgumentPacker.pack((Function<LicenseItem, ItemStatus>) entry -> {
                try {
                    long statusKey = 45684827006662L;
                    Object[] entryArgs = ArgumentPacker.pack(statusKey ^ 0x292f9b6f9590L, entry);
                    Method entryMethod = ArgumentPacker.resolveMethod(-6360813731227434484L, statusKey);
                    try {
                        return (ItemStatus) entryMethod.invoke(source, entryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method statusMapMethod = ArgumentPacker.resolveMethod(-6026889969905210056L, key);
            Object statuses;
            try {
                statuses = statusMapMethod.invoke(stream, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The flag lookup takes only a derived key and is invoked on each status instance.
            Object[] flagArgs = ArgumentPacker.pack((Function<ItemStatus, StatusFlag>) status -> {
                try {
                    long flagKey = 83986981863233L;
                    Object[] statusCallArgs = ArgumentPacker.pack(flagKey ^ 0x2b9faab442abL);
                    Method statusCallMethod = ArgumentPacker.resolveMethod(4521629784797881336L, flagKey);
                    try {
                        return (StatusFlag) statusCallMethod.invoke(status, statusCallArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method flagMapMethod = ArgumentPacker.resolveMethod(-6026889969905210056L, key);
            Object flags;
            try {
                flags = flagMapMethod.invoke(statuses, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] valueArgs = ArgumentPacker.pack((Function<StatusFlag, Boolean>) flag -> {
                try {
                    long valueKey = 59188109692195L;
                    long argumentKey = valueKey ^ 0x5fc29afd1b03L;
                    // Read per flag, so every element checks the token again.
                    String token = NotificationHelper.getToken();
                    boolean value;
                    Object[] flagCallArgs = ArgumentPacker.pack(argumentKey);
                    Method flagCallMethod = ArgumentPacker.resolveMethod(-3720167725414653812L, valueKey);
                    try {
                        value = (Boolean) flagCallMethod.invoke(flag, flagCallArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With a token, a flag method answering true gives false and false gives true.
                    if (token != null) {
                        value = !value;
                    }
                    return value;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method valueMapMethod = ArgumentPacker.resolveMethod(-6026889969905210056L, key);
            Object values;
            try {
                values = valueMapMethod.invoke(flags, valueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // False is passed as the only argument, and the result of this call becomes the
            // method's answer.
            Object[] defaultArgs = ArgumentPacker.pack(Boolean.valueOf(false));
            Method defaultMethod = ArgumentPacker.resolveMethod(-5819522541988270468L, key);
            Object result;
            try {
                result = defaultMethod.invoke(values, defaultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Unboxing for the boolean return throws NullPointerException if the result is null.
            return (Boolean) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the modal frame: the derived key is split into three parts for the constructor, then
     * the packed width is raised to at least 670 while the packed height is kept. A packed 500 by
     * 300 becomes 670 by 300, and 900 by 300 stays unchanged. The frame is modal and cannot be
     * resized.
     */
    private static ExitCodeDialog createFrame(LicenseSource source, long key) {
        long frameKey = key ^ 0x249b06e14e5fL;
        ExitCodeDialog frame = new ExitCodeDialog((int) (frameKey >>> 32), source, (int) (frameKey << 32 >>> 48),
                (char) (int) (frameKey << 48 >>> 48));
        // pack must run before getSize so the size reflects the laid-out content.
        frame.pack();
        Dimension size = frame.getSize();
        frame.setSize(Math.max(size.width, 670), size.height);
        frame.setModal(true);
        frame.setResizable(false);
        return frame;
    }

    /**
     * Builds the modal dialog, sets a title from a resolved static call over a getString entry,
     * and packs it. A negative key returns right after packing with no size applied. Otherwise the
     * preferred size is raised to at least a scaled 800 by 540. With a token that size and an 800
     * by 540 minimum are set on the window; without a token only the width goes to a resolved
     * static call.
     */
    @NotNull
    private static ProxyAuthDialog createDialog(LicenseSource source, long key) {
        try {
            long dialogKey = key ^ 0xdd03acdd80dL;
            long titleKey = key ^ 0x5458ac6d1109L;
            ProxyAuthDialog dialog = new ProxyAuthDialog(source, dialogKey);
            dialog.setModal(true);
            // The getString arguments are integer expressions, and the decoded entry depends on
            // the key through the context argument; an empty array is the final argument.
            Object[] titleArgs = ArgumentPacker.pack(
                    getString(-1312534980 - -9548, -1312534980 - 17628, (int) key), titleKey, new Object[0]);
            Method titleMethod = ArgumentPacker.resolveMethod(1950453495311845304L, key);
            String title;
            try {
                title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            dialog.setTitle(title);
            String token = NotificationHelper.getToken();
            // Packing first gives a preferred size from the laid-out content before the lower
            // bounds apply.
            dialog.pack();
            Dimension preferredSize = dialog.getPreferredSize();
            // JBUI.scale converts 800 and 540 to the current UI scale, so at scale 2 the lower
            // bounds become 1600 by 1080.
            preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
            preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
            // Checked after the size math, so a negative key leaves the dialog at its packed size.
            if (key < 0L) {
                return dialog;
            }
            int width = preferredSize.width;
            if (token != null) {
                dialog.setSize(width, preferredSize.height);
                // JBDimension scales its values as well, so the minimum matches the scaled lower
                // bounds above.
                dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
                return dialog;
            }
            // Without a token only the width is passed on, and this path never sets the dialog's
            // own size.
            Object[] widthArgs = ArgumentPacker.pack(width);
            Method widthMethod = ArgumentPacker.resolveMethod(1871981719492633184L, key);
            try {
                widthMethod.invoke(null, widthArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return dialog;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Gets text for the source from a resolved static call. When the key is non-negative and the
     * text is null, a second resolved static call is made with 1 as argument; the text is returned
     * unchanged either way.
     */
    @Nls
    @NotNull
    static String describe(LicenseSource source, long key) {
        try {
            long describeKey = key ^ 0x3b9c207fe472L;
            Object[] describeArgs = ArgumentPacker.pack(source, describeKey);
            Method describeMethod = ArgumentPacker.resolveMethod(6230441776361796427L, key);
            String text;
            try {
                text = (String) describeMethod.invoke(null, describeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key >= 0L && text == null) {
                Object[] reportArgs = ArgumentPacker.pack(1);
                Method reportMethod = ArgumentPacker.resolveMethod(6310542865863371785L, key);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return text;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Asks a yes or no question. The message, title, confirm label and cancel label each come from
     * the same resolved method applied to a getString entry, and the dialog shows the cancel
     * button before the confirm button. Returns true only when the answer equals the confirm
     * label.
     */
    private static boolean confirmWithProductName(long key, Component component) {
        try {
            long messageKey = key ^ 0x599df34afc3bL;
            String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
            Object[] messageArgs = ArgumentPacker.pack(
                    getString(-287043300 - 29281, 287043300 + 16050, (int) key), messageKey, new Object[0]);
            Method messageMethod = ArgumentPacker.resolveMethod(-710606823507580278L, key);
            String message;
            try {
                message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] titleArgs = ArgumentPacker.pack(
                    getString(-287043300 - 29284, -287043300 - 28825, (int) key), messageKey, new Object[]{});
            Method titleMethod = ArgumentPacker.resolveMethod(-710606823507580278L, key);
            String title;
            try {
                title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] confirmArgs = ArgumentPacker.pack(
                    getString(-287043300 - 29283, -287043300 - 6552, (int) key), messageKey, new Object[0]);
            Method confirmMethod = ArgumentPacker.resolveMethod(-710606823507580278L, key);
            String confirmLabel;
            try {
                confirmLabel = (String) confirmMethod.invoke(null, confirmArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] cancelArgs = ArgumentPacker.pack(
                    getString(-287043300 - 29278, 287043300 + (char) -32465, (int) key), messageKey, new Object[0]);
            Method cancelMethod = ArgumentPacker.resolveMethod(-710606823507580278L, key);
            String cancelLabel;
            try {
                cancelLabel = (String) cancelMethod.invoke(null, cancelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // show is called with no project and the given component as parent; equals is called
            // on confirmLabel, so a null answer from show gives false instead of throwing.
            return confirmLabel.equals(new MessageDialogBuilder.Message(title, message)
                    .buttons(new String[]{cancelLabel, confirmLabel})
                    .show(null, component));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the snapshot produced by a resolved static call for the source, cast to
     * LicenseSnapshot.
     */
    static LicenseSnapshot snapshotOf(long key, LicenseSource source) {
        try {
            Object[] snapshotArgs = ArgumentPacker.pack(source, key ^ 0x55e0d9cc49a9L);
            Method snapshotMethod = ArgumentPacker.resolveMethod(3806548019169393722L, key);
            try {
                return (LicenseSnapshot) snapshotMethod.invoke(null, snapshotArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Passes the source and a derived key to a resolved static call and discards any result.
     */
    static void dispatch(LicenseSource source, long key) {
        try {
            Object[] dispatchArgs = ArgumentPacker.pack(source, key ^ 0x5cbfa44c14a9L);
            Method dispatchMethod = ArgumentPacker.resolveMethod(-2543127239764973635L, key);
            try {
                dispatchMethod.invoke(null, dispatchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Works like dispatch but takes the key as three parts, packed as in runRemoteAction, and uses
     * its own XOR constant and method id.
     */
    static void dispatchWithKey(LicenseSource source, int keyHigh, int keyMiddle, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] dispatchArgs = ArgumentPacker.pack(source, key ^ 0x48109804c74bL);
            Method dispatchMethod = ArgumentPacker.resolveMethod(-8319340322506937534L, key);
            try {
                dispatchMethod.invoke(null, dispatchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Always throws IllegalStateException with a message built by String.format from a decoded
     * format string and two arguments. The first argument is always decoded. The second is decoded
     * only with a token, choosing one entry for flavorId 1 and another for any other value, and
     * stays null without a token.
     */
    private static void throwFormattedError(int flavorId) {
        // A fixed key, so every getString call here gets the same context.
        long key = 123595671809214L;
        String token = NotificationHelper.getToken();
        String format = getString(-602004510 + -(char) -8601, 602004510 + (char) -13300, (int) key);
        Object[] args = new Object[2];
        args[0] = getString(-602004510 + -(char) -8598, -602004510 + -(char) -8889, (int) key);
        if (token != null) {
            if (flavorId == 1) {
                args[1] = getString(-602004510 + -(char) -8596, -602004510 + -(char) -23084, (int) key);
            } else {
                args[1] = getString(-602004510 + -(char) -8599, -602004510 + -(char) -19016, (int) key);
            }
        }
        String message = String.format(format, args);
        throw new IllegalStateException(message);
    }

    // Decodes and caches the string table entry selected by id and context.
    private static String getString(int id, int seed, int context) {
        // The index mixes id, context and a constant in the low 16 bits; an id ending in 0x69c1
        // with a context ending in 0 gives index 1. The result must be 0 to 8 to fit both arrays.
        int index = (id ^ context ^ 0x69c0) & 0xffff;
        // Each index is deciphered at most once; later calls return the cached string.
        if (stringCache[index] == null) {
            char[] chars = strings[index].toCharArray();
            // The table key is chosen by the low byte of the still-encoded first character; only
            // 255 falls to the default.
            int tableKey = switch (chars[0] & 0xff) {
                case 0 -> 50;
                case 1 -> 80;
                case 2 -> 236;
                case 3 -> 102;
                case 4 -> 217;
                case 5 -> 231;
                case 6 -> 78;
                case 7 -> 107;
                case 8 -> 3;
                case 9 -> 103;
                case 10 -> 141;
                case 11 -> 199;
                case 12 -> 132;
                case 13 -> 106;
                case 14 -> 19;
                case 15 -> 117;
                case 16 -> 63;
                case 17 -> 0;
                case 18 -> 176;
                case 19 -> 37;
                case 20 -> 54;
                case 21 -> 42;
                case 22 -> 109;
                case 23 -> 135;
                case 24 -> 73;
                case 25 -> 51;
                case 26 -> 177;
                case 27 -> 127;
                case 28 -> 210;
                case 29 -> 30;
                case 30 -> 240;
                case 31 -> 79;
                case 32 -> 76;
                case 33 -> 161;
                case 34 -> 13;
                case 35 -> 49;
                case 36 -> 243;
                case 37 -> 205;
                case 38 -> 82;
                case 39 -> 124;
                case 40 -> 242;
                case 41 -> 157;
                case 42 -> 90;
                case 43 -> 38;
                case 44 -> 69;
                case 45 -> 32;
                case 46 -> 111;
                case 47 -> 228;
                case 48 -> 43;
                case 49 -> 4;
                case 50 -> 116;
                case 51 -> 168;
                case 52 -> 136;
                case 53 -> 209;
                case 54 -> 155;
                case 55 -> 105;
                case 56 -> 214;
                case 57 -> 149;
                case 58 -> 48;
                case 59 -> 23;
                case 60 -> 121;
                case 61 -> 188;
                case 62 -> 64;
                case 63 -> 115;
                case 64 -> 245;
                case 65 -> 220;
                case 66 -> 169;
                case 67 -> 192;
                case 68 -> 248;
                case 69 -> 180;
                case 70 -> 110;
                case 71 -> 129;
                case 72 -> 230;
                case 73 -> 226;
                case 74 -> 200;
                case 75 -> 122;
                case 76 -> 45;
                case 77 -> 133;
                case 78 -> 181;
                case 79 -> 255;
                case 80 -> 25;
                case 81 -> 160;
                case 82 -> 175;
                case 83 -> 14;
                case 84 -> 29;
                case 85 -> 186;
                case 86 -> 71;
                case 87 -> 187;
                case 88 -> 152;
                case 89 -> 138;
                case 90 -> 237;
                case 91 -> 68;
                case 92 -> 154;
                case 93 -> 252;
                case 94 -> 207;
                case 95 -> 44;
                case 96 -> 246;
                case 97 -> 215;
                case 98 -> 131;
                case 99 -> 57;
                case 100 -> 120;
                case 101 -> 143;
                case 102 -> 145;
                case 103 -> 99;
                case 104 -> 35;
                case 105 -> 88;
                case 106 -> 208;
                case 107 -> 247;
                case 108 -> 222;
                case 109 -> 232;
                case 110 -> 28;
                case 111 -> 204;
                case 112 -> 84;
                case 113 -> 162;
                case 114 -> 96;
                case 115 -> 190;
                case 116 -> 97;
                case 117 -> 182;
                case 118 -> 253;
                case 119 -> 56;
                case 120 -> 213;
                case 121 -> 195;
                case 122 -> 41;
                case 123 -> 95;
                case 124 -> 59;
                case 125 -> 194;
                case 126 -> 212;
                case 127 -> 221;
                case 128 -> 7;
                case 129 -> 134;
                case 130 -> 53;
                case 131 -> 211;
                case 132 -> 60;
                case 133 -> 203;
                case 134 -> 137;
                case 135 -> 144;
                case 136 -> 46;
                case 137 -> 20;
                case 138 -> 146;
                case 139 -> 11;
                case 140 -> 62;
                case 141 -> 164;
                case 142 -> 224;
                case 143 -> 249;
                case 144 -> 166;
                case 145 -> 148;
                case 146 -> 235;
                case 147 -> 36;
                case 148 -> 98;
                case 149 -> 139;
                case 150 -> 184;
                case 151 -> 58;
                case 152 -> 189;
                case 153 -> 86;
                case 154 -> 85;
                case 155 -> 170;
                case 156 -> 65;
                case 157 -> 39;
                case 158 -> 119;
                case 159 -> 218;
                case 160 -> 104;
                case 161 -> 17;
                case 162 -> 123;
                case 163 -> 2;
                case 164 -> 125;
                case 165 -> 150;
                case 166 -> 158;
                case 167 -> 171;
                case 168 -> 15;
                case 169 -> 193;
                case 170 -> 21;
                case 171 -> 223;
                case 172 -> 77;
                case 173 -> 165;
                case 174 -> 26;
                case 175 -> 153;
                case 176 -> 1;
                case 177 -> 83;
                case 178 -> 206;
                case 179 -> 179;
                case 180 -> 67;
                case 181 -> 113;
                case 182 -> 66;
                case 183 -> 75;
                case 184 -> 74;
                case 185 -> 202;
                case 186 -> 70;
                case 187 -> 151;
                case 188 -> 250;
                case 189 -> 94;
                case 190 -> 198;
                case 191 -> 140;
                case 192 -> 251;
                case 193 -> 10;
                case 194 -> 108;
                case 195 -> 91;
                case 196 -> 244;
                case 197 -> 55;
                case 198 -> 33;
                case 199 -> 8;
                case 200 -> 18;
                case 201 -> 183;
                case 202 -> 9;
                case 203 -> 89;
                case 204 -> 52;
                case 205 -> 12;
                case 206 -> 191;
                case 207 -> 92;
                case 208 -> 178;
                case 209 -> 238;
                case 210 -> 241;
                case 211 -> 130;
                case 212 -> 128;
                case 213 -> 72;
                case 214 -> 112;
                case 215 -> 167;
                case 216 -> 201;
                case 217 -> 233;
                case 218 -> 219;
                case 219 -> 159;
                case 220 -> 40;
                case 221 -> 101;
                case 222 -> 100;
                case 223 -> 172;
                case 224 -> 254;
                case 225 -> 6;
                case 226 -> 147;
                case 227 -> 87;
                case 228 -> 173;
                case 229 -> 24;
                case 230 -> 93;
                case 231 -> 5;
                case 232 -> 234;
                case 233 -> 16;
                case 234 -> 22;
                case 235 -> 61;
                case 236 -> 34;
                case 237 -> 118;
                case 238 -> 227;
                case 239 -> 47;
                case 240 -> 185;
                case 241 -> 216;
                case 242 -> 142;
                case 243 -> 229;
                case 244 -> 197;
                case 245 -> 225;
                case 246 -> 156;
                case 247 -> 163;
                case 248 -> 196;
                case 249 -> 174;
                case 250 -> 81;
                case 251 -> 114;
                case 252 -> 239;
                case 253 -> 31;
                case 254 -> 126;
                default -> 27;
            };
            // Two byte keys come from seed and context: the low byte and the second byte, each
            // minus tableKey and wrapped into 0 to 255. For mixed 0x1234 and tableKey 80, the even
            // key is 52 - 80 = -28 + 256 = 228 and the odd key is 18 - 80 = -62 + 256 = 194.
            int mixed = seed ^ context;
            int evenKey = (mixed & 0xff) - tableKey;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - tableKey;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, so each character's key depends on
            // the earlier characters of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each character the key is rotated right by 3 within a byte and XORed
                    // with the decoded character, e.g. 228 rotates to 156 before the XOR. The 0xff
                    // mask keeps the key to one byte even when characters are wider.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Stored once, so any later call whose id and context map to this index gets this
            // string, whatever seed it passes.
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable is thrown unchanged, and at
        // call sites T is inferred as RuntimeException, so checked exceptions need no declaration.
        // The RuntimeException return type lets callers write throw rethrow(...) to end the path
        // for the compiler; the method never returns normally.
        throw (T) thrown;
    }
}
