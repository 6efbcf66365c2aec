package com.intellij.ide.j.H;

import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class jJ {
    @NotNull
    private final com.intellij.ide.j.w X;
    @NotNull
    private final Collection<com.intellij.ide.j.p<?>> j;
    @Nullable
    private volatile com.intellij.ide.j.p<?> J;
    final H this$0;
    private static final String[] a;
    private static final String[] b;

    // Unpacks the encrypted string table.
    static {
        String[] decoded = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0003';
        int offset = -1;
        nextChunk: while (true) {
            int xorBase = 32;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int unusedMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int base = xorBase;
                int checkDone;
                if (charCount <= 1) {
                    checkDone = 0;
                } else {
                    checkDone = 1;
                }
                while (true) {
                    if (checkDone != 0) {
                        int savedLimit = limit;
                        char[] savedBuffer = buffer;
                        int savedBase = base;
                        limit = savedLimit;
                        if (savedLimit <= index) {
                            String value = new String(buffer).intern();
                            int limitCopy = limit;
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    a = decoded;
                                    b = new String[15];
                                    break nextChunk;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue nextChunk;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\n';
                                    offset = -1;
                                    break;
                            }
                            xorBase = 10;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkDone = 0;
                        continue;
                    }
                    int keyBase = base;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] targetChars = target;
                        int pos = position;
                        int currentBase = keyBase;
                        char ch = target[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 42;
                                break;
                            case 1:
                                salt = 118;
                                break;
                            case 2:
                                salt = 119;
                                break;
                            case 3:
                                salt = 73;
                                break;
                            case 4:
                                salt = 52;
                                break;
                            case 5:
                                salt = 25;
                                break;
                            default:
                                salt = 105;
                                break;
                        }
                        targetChars[pos] = (char) (ch ^ (currentBase ^ salt));
                        index++;
                        if (base != 0) {
                            checkDone = 1;
                            break;
                        }
                        keyBase = base;
                        target = buffer;
                        position = base;
                    }
                }
            }
        }
    }

    jJ(@NotNull H clientInfo, com.intellij.ide.j.w session, long key) {
        this(clientInfo, checkSession(session), key ^ 0x2cad92eeb46L, List.of(new jc(session, key ^ 0x5e1602818ed1L, clientInfo),
                new jV(clientInfo, key ^ 0x5f25f60b6cbL, session), new j2(session, clientInfo, key ^ 0x5dd86a665dd4L),
                new j9(key ^ 0x4af203fc4c48L, session)));
    }

    // Fails with the argument error when the session is missing; otherwise returns it unchanged.
    private static com.intellij.ide.j.w checkSession(com.intellij.ide.j.w session) {
        if (session == null) {
            J(0);
        }
        return session;
    }

    protected jJ(@NotNull H clientInfo, @NotNull com.intellij.ide.j.w session, long key, Collection handshakeParticipants) {
        try {
            long settingsKey = key ^ 0x617481db41c4L;
            int settingsHigh = (int) (settingsKey >>> 32);
            int settingsMid = (int) (settingsKey << 32 >>> 48);
            int settingsLow = (int) (settingsKey << 48 >>> 48);
            long enabledKey = key ^ 0x4beb43f8d41L;
            long optionKey = key ^ 0x56741fc8a174L;
            int optionHigh = (int) (optionKey >>> 32);
            int optionMid = (int) (optionKey << 32 >>> 48);
            int optionLow = (int) (optionKey << 48 >>> 48);
            long replaceKey = key ^ 0x51e357ba03dL;
            String guard = H.j();
            if (session == null) {
                J(1);
            }
            if (handshakeParticipants == null) {
                J(2);
            }
            this$0 = clientInfo;
            X = session;
            Object[] settingsArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(settingsHigh, settingsMid, (char) settingsLow);
            Method settingsGetter = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2719060795159683539L, key);
            Object settings;
            try {
                settings = settingsGetter.invoke(session, settingsArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] enabledArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(enabledKey);
            Method enabledMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2742561681093702923L, key);
            boolean enabled;
            try {
                enabled = (Boolean) enabledMethod.invoke(settings, enabledArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if (guard != null) {
                if (!enabled) {
                    Collection source = handshakeParticipants;
                    Object[] streamArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
                    Method streamMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2742638586865140354L, key);
                    Object stream;
                    try {
                        stream = streamMethod.invoke(source, streamArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] filterArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack((Predicate<com.intellij.ide.j.p>) jJ::j);
                    Method filterMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2742520098384540156L, key);
                    Object filtered;
                    try {
                        filtered = filterMethod.invoke(stream, filterArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] listArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
                    Method listMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2740483772295320834L, key);
                    try {
                        handshakeParticipants = (List) listMethod.invoke(filtered, listArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                Object[] reloadArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(settingsHigh, settingsMid, (char) settingsLow);
                Method reloadGetter = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2719060795159683539L, key);
                Object reloaded;
                try {
                    reloaded = reloadGetter.invoke(session, reloadArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] optionArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(optionHigh, optionMid, (char) optionLow);
                Method optionMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2740558419753823013L, key);
                try {
                    enabled = (Boolean) optionMethod.invoke(reloaded, optionArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            if (!enabled) {
                Collection source = handshakeParticipants;
                Object[] streamArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
                Method streamMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2742638586865140354L, key);
                Object stream;
                try {
                    stream = streamMethod.invoke(source, streamArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] filterArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack((Predicate<com.intellij.ide.j.p>) jJ::J);
                Method filterMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2742520098384540156L, key);
                Object filtered;
                try {
                    filtered = filterMethod.invoke(stream, filterArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] listArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
                Method listMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2740483772295320834L, key);
                try {
                    handshakeParticipants = (List) listMethod.invoke(filtered, listArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            Collection participants;
            try {
                Object[] currentArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(settingsHigh, settingsMid, (char) settingsLow);
                Method currentGetter = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2719060795159683539L, key);
                Object current;
                try {
                    current = currentGetter.invoke(session, currentArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] replaceArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(current, replaceKey);
                Method replaceCheck = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2740590535763746237L, key);
                boolean replace;
                try {
                    replace = (Boolean) replaceCheck.invoke(null, replaceArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (replace) {
                    Object[] fallbackArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
                    Method fallbackMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2703775985646054467L, key);
                    try {
                        participants = (List) fallbackMethod.invoke(null, fallbackArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } else {
                    participants = handshakeParticipants;
                }
            } catch (IllegalArgumentException ex) {
                throw a(ex);
            }
            j = participants;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public com.intellij.ide.j.U J(int high, int mid, char low) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            long lookupKey = key ^ 0x741a4cb2ae9bL;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            try {
                Object container = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(-3939127472273146288L, key).get(this);
                Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(lookupHigh, lookupMid, (char) lookupLow);
                Method lookupMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-3827182213405421940L, key);
                com.intellij.ide.j.U result;
                try {
                    result = (com.intellij.ide.j.U) lookupMethod.invoke(container, lookupArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (mid >= 0 && result == null) {
                    Object[] failArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(3);
                    Method failMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-3938926901985031488L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public String J(long key) {
        try {
            long sourceKey = key ^ 0x6c07e0da3c01L;
            int sourceHigh = (int) (sourceKey >>> 32);
            int sourceMid = (int) (sourceKey << 32 >>> 48);
            int sourceLow = (int) (sourceKey << 48 >>> 48);
            long textKey = key ^ 0x36024c0d422aL;
            try {
                Object[] sourceArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(sourceHigh, sourceMid, (char) sourceLow);
                Method sourceGetter = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-678488146414079447L, key);
                Object source;
                try {
                    source = sourceGetter.invoke(this, sourceArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] textArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(textKey);
                Method textMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-709766643349558739L, key);
                String text;
                try {
                    text = (String) textMethod.invoke(source, textArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (key > 0L && text == null) {
                    Object[] failArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(4);
                    Method failMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-768018913732987199L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return text;
            } catch (IllegalArgumentException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public String j() {
        try {
            long key = 15716299599555L;
            long sourceKey = key ^ 0x3e083f8ca598L;
            int sourceHigh = (int) (sourceKey >>> 32);
            int sourceMid = (int) (sourceKey << 32 >>> 48);
            int sourceLow = (int) (sourceKey << 48 >>> 48);
            long textKey = key ^ 0x767164fe0660L;
            try {
                Object[] sourceArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(sourceHigh, sourceMid, (char) sourceLow);
                Method sourceGetter = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(8002004490175278000L, key);
                Object source;
                try {
                    source = sourceGetter.invoke(this, sourceArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] textArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(textKey);
                Method textMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(8018555336379419027L, key);
                String text;
                try {
                    text = (String) textMethod.invoke(source, textArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (text == null) {
                    Object[] failArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(5);
                    Method failMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(7840240088242941784L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return text;
            } catch (IllegalArgumentException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public Date J_3(int high, int mid, char low) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            long loadKey = key ^ 0x3c833129f9b7L;
            long dateKey = key ^ 0x7f35100ff4beL;
            try {
                Object[] loadArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(loadKey);
                Method loadMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-7773461408138412157L, key);
                Object source;
                try {
                    source = loadMethod.invoke(this, loadArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] dateArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(dateKey);
                Method dateMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-7508195232618433498L, key);
                Date date;
                try {
                    date = (Date) dateMethod.invoke(source, dateArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (mid > 0 && date == null) {
                    Object[] failArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(6);
                    Method failMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-7508552561604193190L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return date;
            } catch (IllegalArgumentException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public com.intellij.ide.j.w J_4(long key) {
        try {
            try {
                com.intellij.ide.j.w session = (com.intellij.ide.j.w) com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(7960122289424210301L,
                        key).get(this);
                if (key > 0L && session == null) {
                    Object[] failArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(7);
                    Method failMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(7961097199340908013L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return session;
            } catch (IllegalArgumentException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nullable
    public com.intellij.J.X.o J_5(int high, int mid, char low) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            long valueKey = key ^ 0x32da0731e388L;
            String guard = H.j();
            Object[] valueArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(valueKey);
            Method valueGetter = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2825581116009064793L, key);
            com.intellij.ide.j.p value;
            String guardCopy;
            try {
                value = (com.intellij.ide.j.p) valueGetter.invoke(this, valueArgs);
                guardCopy = guard;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object result;
            InvocationTargetException failure;
            resolved: {
                try {
                    result = value;
                    if (mid <= 0) {
                        break resolved;
                    }
                    if (guardCopy != null) {
                        if (result == null) {
                            return null;
                        }
                        result = value;
                    }
                } catch (IllegalArgumentException ex) {
                    throw a(ex);
                }
                Object[] ownerArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
                Method ownerGetter = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(2862429177465919072L, key);
                Object target = result;
                try {
                    result = ownerGetter.invoke(target, ownerArgs);
                } catch (InvocationTargetException ex) {
                    failure = ex;
                    throw failure.getTargetException();
                }
            }
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                return (com.intellij.J.X.o) result;
            } catch (InvocationTargetException ex) {
                failure = ex;
            }
            throw failure.getTargetException();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nullable
    public com.intellij.ide.j.p J_6(long key) {
        try {
            return (com.intellij.ide.j.p) com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(-4075976505171003574L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void J(@Nullable long key, @Nullable com.intellij.ide.j.p newValue, boolean enabled) {
        try {
            long trackKey = key ^ 0x224448007834L;
            long lookupKey = key ^ 0x237c973ac186L;
            long nameKey = key ^ 0x337a035df98L;
            int nameHigh = (int) (nameKey >>> 32);
            int nameMid = (int) (nameKey << 32 >>> 48);
            int nameLow = (int) (nameKey << 48 >>> 48);
            long reportKey = key ^ 0x26a27fd8c2e5L;
            long resetKey = key ^ 0x51fe41c24304L;
            int resetHigh = (int) (resetKey >>> 32);
            int resetMid = (int) (resetKey << 32 >>> 48);
            int resetLow = (int) (resetKey << 48 >>> 48);
            long detachKey = key ^ 0x31264c0dccbeL;
            long clearKey = key ^ 0x31264c0dccbeL;
            String guard = H.j();
            com.intellij.ide.j.p previous = (com.intellij.ide.j.p) com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(1643371828098131691L, key)
                    .get(this);
            String guardCopy = guard;
            com.intellij.ide.j.p current;
            done: {
                D failure;
                D rethrown;
                swapFailed: {
                    String check;
                    compareValues: {
                        skipCompare: {
                            restorePrevious: {
                                boolean matches;
                                trackingCheck: {
                                    D caught;
                                    setupFailed: {
                                        D pending;
                                        try {
                                            if (false) {
                                                throw (D) null;
                                            }
                                            com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(1643371828098131691L, key).set(this, newValue);
                                            matches = enabled;
                                            if (guardCopy == null) {
                                                break trackingCheck;
                                            }
                                            try {
                                                if (false) {
                                                    throw (D) null;
                                                }
                                                if (matches) {
                                                    try {
                                                        if (false) {
                                                            throw (D) null;
                                                        }
                                                        current = newValue;
                                                        check = guardCopy;
                                                        if (key >= 0L) {
                                                            if (check != null) {
                                                                matches = current instanceof com.intellij.ide.j.s;
                                                                break trackingCheck;
                                                            }
                                                            break skipCompare;
                                                        }
                                                        break compareValues;
                                                    } catch (D inner) {
                                                        caught = inner;
                                                        break setupFailed;
                                                    }
                                                }
                                                break restorePrevious;
                                            } catch (D inner) {
                                                pending = inner;
                                            }
                                        } catch (D inner) {
                                            try {
                                                throw a(inner);
                                            } catch (D again) {
                                                pending = again;
                                            }
                                        }
                                        try {
                                            throw a(pending);
                                        } catch (D inner) {
                                            caught = inner;
                                        }
                                    }
                                    throw a(caught);
                                }
                                if (matches) {
                                    Object[] ownerArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
                                    Method ownerGetter = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1553746267299767369L, key);
                                    com.intellij.J.X.o owner;
                                    try {
                                        owner = (com.intellij.J.X.o) ownerGetter.invoke(newValue, ownerArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    try {
                                        com.intellij.ide.j.s tracked = (com.intellij.ide.j.s) newValue;
                                        Object[] trackArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(trackKey, owner);
                                        Method trackMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1643403367103613413L, key);
                                        try {
                                            trackMethod.invoke(tracked, trackArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    } catch (D error) {
                                        Logger logger;
                                        String message;
                                        messageReady: {
                                            noMessage: {
                                                D pending;
                                                try {
                                                    if (false) {
                                                        throw (D) null;
                                                    }
                                                    logger = (Logger) com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(1517006542033005368L,
                                                            key).get(null);
                                                    message = error.getMessage();
                                                    if (guardCopy == null) {
                                                        break messageReady;
                                                    }
                                                    if (message == null) {
                                                        break noMessage;
                                                    }
                                                } catch (D inner) {
                                                    try {
                                                        throw a(inner);
                                                    } catch (D again) {
                                                        pending = again;
                                                        throw a(pending);
                                                    }
                                                }
                                                try {
                                                    if (false) {
                                                        throw (D) null;
                                                    }
                                                    message = error.getMessage();
                                                    break messageReady;
                                                } catch (D inner) {
                                                    pending = inner;
                                                }
                                                throw a(pending);
                                            }
                                            message = a(1546888140 - (char) -22703, -1546888140 - -(char) -9924,
                                                    (int) key);
                                        }
                                        logger.error(a(1546888140 - (char) -22702, -1546888140 - -(char) -18272,
                                                (int) key) + message, error);
                                        Object reporter = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(1643509895105839090L, key)
                                                .get(this);
                                        Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(lookupKey);
                                        Method lookupMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1560975463618618413L, key);
                                        Object target;
                                        try {
                                            target = lookupMethod.invoke(reporter, lookupArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        Object[] nameArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(nameHigh, nameMid, (char) nameLow);
                                        Method nameMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1516843980950802864L, key);
                                        Object name;
                                        try {
                                            name = nameMethod.invoke(this, nameArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        Object[] reportArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(name, error, reportKey);
                                        Method reportMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1643008232617534073L, key);
                                        try {
                                            reportMethod.invoke(target, reportArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    }
                                }
                            }
                            current = previous;
                        }
                        try {
                            if (false) {
                                throw (D) null;
                            }
                            if (key < 0L) {
                                break done;
                            }
                            check = guardCopy;
                        } catch (D inner) {
                            failure = inner;
                            break swapFailed;
                        }
                    }
                    try {
                        if (false) {
                            throw (D) null;
                        }
                        if (check == null) {
                            break done;
                        }
                        if (current == newValue) {
                            return;
                        }
                    } catch (D inner) {
                        failure = inner;
                        break swapFailed;
                    }
                    try {
                        if (false) {
                            throw (D) null;
                        }
                        current = previous;
                        break done;
                    } catch (D inner) {
                        rethrown = inner;
                        throw a(rethrown);
                    }
                }
                try {
                    throw a(failure);
                } catch (D inner) {
                    rethrown = inner;
                }
                throw a(rethrown);
            }
            D failure;
            D rethrown;
            resetFailed: {
                D caught;
                checkFailed: {
                    boolean matches;
                    String check;
                    lateCheck: {
                        afterReset: {
                            D pending;
                            notResettable: {
                                D resetCause;
                                resetError: {
                                    try {
                                        if (false) {
                                            throw (D) null;
                                        }
                                        matches = current instanceof jT;
                                        check = guardCopy;
                                        if (key <= 0L) {
                                            break lateCheck;
                                        }
                                        if (check == null) {
                                            break afterReset;
                                        }
                                        if (!matches) {
                                            break notResettable;
                                        }
                                    } catch (D inner) {
                                        try {
                                            throw a(inner);
                                        } catch (D again) {
                                            resetCause = again;
                                            break resetError;
                                        }
                                    }
                                    try {
                                        try {
                                            jT resettable = (jT) previous;
                                            Object[] resetArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(resetHigh, resetMid, (char) resetLow);
                                            Method resetMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1535231474635470494L, key);
                                            try {
                                                resetMethod.invoke(resettable, resetArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            if (guardCopy == null) {
                                                break notResettable;
                                            }
                                            return;
                                        } catch (D inner) {
                                            resetCause = inner;
                                        }
                                    } catch (D inner) {
                                        pending = inner;
                                        throw a(pending);
                                    }
                                }
                                try {
                                    throw a(resetCause);
                                } catch (D inner) {
                                    pending = inner;
                                    throw a(pending);
                                }
                            }
                            try {
                                if (false) {
                                    throw (D) null;
                                }
                                matches = previous instanceof j2;
                                break afterReset;
                            } catch (D inner) {
                                pending = inner;
                            }
                            throw a(pending);
                        }
                        try {
                            if (false) {
                                throw (D) null;
                            }
                            check = guardCopy;
                        } catch (D inner) {
                            caught = inner;
                            break checkFailed;
                        }
                    }
                    D clearCause;
                    D finalCause;
                    clearError: {
                        D visitorCause;
                        visitorError: {
                            D ownerCause;
                            ownerError: {
                                visitorCheck: {
                                    reloadGuard: {
                                        notDetachable: {
                                            try {
                                                if (false) {
                                                    throw (D) null;
                                                }
                                                if (key < 0L) {
                                                    break visitorCheck;
                                                }
                                                if (check == null) {
                                                    break reloadGuard;
                                                }
                                                if (!matches) {
                                                    break notDetachable;
                                                }
                                            } catch (D inner) {
                                                caught = inner;
                                                break checkFailed;
                                            }
                                            try {
                                                try {
                                                    j2 detachable = (j2) previous;
                                                    Object[] detachArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(null, detachKey);
                                                    Method detachMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1556094462101235235L,
                                                            key);
                                                    try {
                                                        detachMethod.invoke(detachable, detachArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    if (guardCopy != null) {
                                                        return;
                                                    }
                                                } catch (D inner) {
                                                    failure = inner;
                                                    break resetFailed;
                                                }
                                            } catch (D inner) {
                                                rethrown = inner;
                                                throw a(rethrown);
                                            }
                                        }
                                        try {
                                            if (false) {
                                                throw (D) null;
                                            }
                                            matches = previous instanceof jV;
                                        } catch (D inner) {
                                            rethrown = inner;
                                            throw a(rethrown);
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (D) null;
                                        }
                                        check = guardCopy;
                                    } catch (D inner) {
                                        ownerCause = inner;
                                        break ownerError;
                                    }
                                }
                                com.intellij.ide.j.p last;
                                clearLast: {
                                    testLast: {
                                        notVisitor: {
                                            try {
                                                if (false) {
                                                    throw (D) null;
                                                }
                                                if (check == null) {
                                                    break testLast;
                                                }
                                                if (!matches) {
                                                    break notVisitor;
                                                }
                                            } catch (D inner) {
                                                ownerCause = inner;
                                                break ownerError;
                                            }
                                            try {
                                                try {
                                                    jV visitor = (jV) previous;
                                                    Object[] visitorArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(null, clearKey);
                                                    Method visitorMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1532164828781696921L,
                                                            key);
                                                    try {
                                                        visitorMethod.invoke(visitor, visitorArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    if (guardCopy != null) {
                                                        return;
                                                    }
                                                } catch (D inner) {
                                                    visitorCause = inner;
                                                    break visitorError;
                                                }
                                            } catch (D inner) {
                                                clearCause = inner;
                                                break clearError;
                                            }
                                        }
                                        try {
                                            if (false) {
                                                throw (D) null;
                                            }
                                            try {
                                                if (false) {
                                                    throw (D) null;
                                                }
                                                last = previous;
                                                if (key <= 0L) {
                                                    return;
                                                }
                                                if (guardCopy == null) {
                                                    break clearLast;
                                                }
                                            } catch (D inner) {
                                                clearCause = inner;
                                                break clearError;
                                            }
                                            matches = last instanceof j9;
                                        } catch (D inner) {
                                            finalCause = inner;
                                            throw a(finalCause);
                                        }
                                    }
                                    if (!matches) {
                                        return;
                                    }
                                    last = previous;
                                }
                                j9 lastParticipant = (j9) last;
                                Object[] lastArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(null, clearKey);
                                Method lastMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(1532164828781696921L, key);
                                try {
                                    lastMethod.invoke(lastParticipant, lastArgs);
                                    return;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            }
                            try {
                                throw a(ownerCause);
                            } catch (D inner) {
                                visitorCause = inner;
                            }
                        }
                        try {
                            throw a(visitorCause);
                        } catch (D inner) {
                            clearCause = inner;
                        }
                    }
                    try {
                        throw a(clearCause);
                    } catch (D inner) {
                        finalCause = inner;
                    }
                    throw a(finalCause);
                }
                try {
                    throw a(caught);
                } catch (D inner) {
                    failure = inner;
                }
            }
            try {
                throw a(failure);
            } catch (D inner) {
                rethrown = inner;
            }
            throw a(rethrown);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public Collection J_7(long key) {
        try {
            try {
                Collection participants = (Collection) com.jetbrains.codeWithMe.model.ArgumentPacker.resolveField(4517844191455523650L, key)
                        .get(this);
                if (key >= 0L && participants == null) {
                    Object[] failArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(8);
                    Method failMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(4517439872360201511L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return participants;
            } catch (IllegalArgumentException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public com.intellij.ide.j.p J(Class type, long key) {
        try {
            long listKey = key ^ 0x65de20b6e5a1L;
            String guard = H.j();
            Object[] listArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack(listKey);
            Method listGetter = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-2821789745132746133L, key);
            Object participants;
            try {
                participants = listGetter.invoke(this, listArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-2859870659210005939L, key);
            Iterator iterator;
            String guardCopy;
            try {
                iterator = (Iterator) iteratorMethod.invoke(participants, iteratorArgs);
                guardCopy = guard;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object found;
            while (true) {
                Object[] hasNextArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
                Method hasNextMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-2859958909852359185L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (!hasNext) {
                    return null;
                }
                Object[] nextArgs = com.jetbrains.codeWithMe.model.ArgumentPacker.pack();
                Method nextMethod = com.jetbrains.codeWithMe.model.ArgumentPacker.resolveMethod(-2860048425331133021L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                com.intellij.ide.j.p candidate = (com.intellij.ide.j.p) next;
                com.intellij.ide.j.p match;
                matched: {
                    notMatched: {
                        IllegalArgumentException failure;
                        try {
                            found = type;
                            if (key < 0L) {
                                break;
                            }
                            match = candidate;
                            if (guardCopy == null) {
                                break matched;
                            }
                            if (!((Class) found).isAssignableFrom(match.getClass())) {
                                break notMatched;
                            }
                        } catch (IllegalArgumentException ex) {
                            try {
                                throw a(ex);
                            } catch (IllegalArgumentException again) {
                                failure = again;
                                throw a(failure);
                            }
                        }
                        try {
                            found = type;
                            match = candidate;
                            break matched;
                        } catch (IllegalArgumentException ex) {
                            failure = ex;
                        }
                        throw a(failure);
                    }
                    if (guardCopy == null) {
                        return null;
                    }
                    continue;
                }
                found = ((Class) found).cast(match);
                break;
            }
            return (com.intellij.ide.j.p) found;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static boolean J(com.intellij.ide.j.p participant) {
        try {
            long key = 69814951424143L;
            String guard = H.j();
            try {
                boolean result = participant instanceof jV;
                if (guard != null) {
                    result = !result;
                }
                return result;
            } catch (IllegalArgumentException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static boolean j(com.intellij.ide.j.p participant) {
        try {
            long key = 106762323485692L;
            String guard = H.j();
            try {
                boolean result = participant instanceof jc;
                if (guard != null) {
                    result = !result;
                }
                return result;
            } catch (IllegalArgumentException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Builds and throws the argument or state error for the given check.
    private static void J(int kind) {
        try {
            long key = 23037712842206L;
            String guard = H.j();
            String format;
            formatChosen: {
                try {
                    switch (kind) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            break;
                        default:
                            format = a(491774640 - (char) -29364, 491774640 - (char) -21838, (int) key);
                            break formatChosen;
                    }
                } catch (IllegalArgumentException ex) {
                    throw a(ex);
                }
                format = a(491774640 - (char) -29365, 491774640 - (char) -24823, (int) key);
            }
            int argCount;
            countChosen: {
                IllegalArgumentException failure;
                try {
                    argCount = kind;
                    if (guard == null) {
                        break countChosen;
                    }
                    switch (argCount) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            argCount = 2;
                            break countChosen;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException ex) {
                    try {
                        throw a(ex);
                    } catch (IllegalArgumentException again) {
                        failure = again;
                        throw a(failure);
                    }
                }
                try {
                    argCount = 3;
                    break countChosen;
                } catch (IllegalArgumentException ex) {
                    failure = ex;
                }
                throw a(failure);
            }
            Object[] formatArgs;
            firstArgSet: {
                IllegalArgumentException failure;
                stateArg: {
                    IllegalArgumentException pending;
                    pendingFailed: {
                        kind2Arg: {
                            IllegalArgumentException cause;
                            selectFailed: {
                                try {
                                    formatArgs = new Object[argCount];
                                    if (guard == null) {
                                        break firstArgSet;
                                    }
                                    switch (kind) {
                                        case 2:
                                            break kind2Arg;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                            break stateArg;
                                        default:
                                            break;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    try {
                                        throw a(ex);
                                    } catch (IllegalArgumentException again) {
                                        cause = again;
                                        break selectFailed;
                                    }
                                }
                                try {
                                    try {
                                        formatArgs[0] = a(491774640 - (char) -29362, -491774640 - -(char) -24067, (int) key);
                                        if (guard == null) {
                                            break kind2Arg;
                                        }
                                        break firstArgSet;
                                    } catch (IllegalArgumentException ex) {
                                        cause = ex;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    pending = ex;
                                    break pendingFailed;
                                }
                            }
                            try {
                                throw a(cause);
                            } catch (IllegalArgumentException ex) {
                                pending = ex;
                                break pendingFailed;
                            }
                        }
                        try {
                            try {
                                formatArgs[0] = a(491774640 - (char) -29363, 491774640 - (char) -20391, (int) key);
                                if (guard == null) {
                                    break stateArg;
                                }
                                break firstArgSet;
                            } catch (IllegalArgumentException ex) {
                                pending = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            failure = ex;
                            throw a(failure);
                        }
                    }
                    try {
                        throw a(pending);
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                        throw a(failure);
                    }
                }
                try {
                    formatArgs[0] = a(491774640 - (char) -29360, -491774640 - -(char) -25245, (int) key);
                    break firstArgSet;
                } catch (IllegalArgumentException ex) {
                    failure = ex;
                }
                throw a(failure);
            }
            secondArgSet: {
                IllegalArgumentException failure;
                kind8Arg: {
                    IllegalArgumentException pending;
                    pendingFailed: {
                        kind7Arg: {
                            IllegalArgumentException cause;
                            causeFailed: {
                                kind6Arg: {
                                    IllegalArgumentException problem;
                                    problemFailed: {
                                        kind5Arg: {
                                            IllegalArgumentException issue;
                                            issueFailed: {
                                                kind4Arg: {
                                                    IllegalArgumentException error;
                                                    errorFailed: {
                                                        try {
                                                            switch (kind) {
                                                                case 3:
                                                                    break;
                                                                case 4:
                                                                    break kind4Arg;
                                                                case 5:
                                                                    break kind5Arg;
                                                                case 6:
                                                                    break kind6Arg;
                                                                case 7:
                                                                    break kind7Arg;
                                                                case 8:
                                                                    break kind8Arg;
                                                                default:
                                                                    formatArgs[1] = a(491774640 - (char) -29361,
                                                                            -491774640 - -(char) -15173, (int) key);
                                                                    if (guard == null) {
                                                                        break;
                                                                    }
                                                                    break secondArgSet;
                                                            }
                                                        } catch (IllegalArgumentException ex) {
                                                            try {
                                                                throw a(ex);
                                                            } catch (IllegalArgumentException again) {
                                                                error = again;
                                                                break errorFailed;
                                                            }
                                                        }
                                                        try {
                                                            try {
                                                                formatArgs[1] = a(491774640 - (char) -29374,
                                                                        491774640 - (char) -21894, (int) key);
                                                                if (guard == null) {
                                                                    break kind4Arg;
                                                                }
                                                                break secondArgSet;
                                                            } catch (IllegalArgumentException ex) {
                                                                error = ex;
                                                            }
                                                        } catch (IllegalArgumentException ex) {
                                                            issue = ex;
                                                            break issueFailed;
                                                        }
                                                    }
                                                    try {
                                                        throw a(error);
                                                    } catch (IllegalArgumentException ex) {
                                                        issue = ex;
                                                        break issueFailed;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        formatArgs[1] = a(491774640 - (char) -29375, 491774640 - (char) -26365,
                                                                (int) key);
                                                        if (guard == null) {
                                                            break kind5Arg;
                                                        }
                                                        break secondArgSet;
                                                    } catch (IllegalArgumentException ex) {
                                                        issue = ex;
                                                    }
                                                } catch (IllegalArgumentException ex) {
                                                    problem = ex;
                                                    break problemFailed;
                                                }
                                            }
                                            try {
                                                throw a(issue);
                                            } catch (IllegalArgumentException ex) {
                                                problem = ex;
                                                break problemFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                formatArgs[1] = a(491774640 - (char) -29372, 491774640 - 26484, (int) key);
                                                if (guard == null) {
                                                    break kind6Arg;
                                                }
                                                break secondArgSet;
                                            } catch (IllegalArgumentException ex) {
                                                problem = ex;
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            cause = ex;
                                            break causeFailed;
                                        }
                                    }
                                    try {
                                        throw a(problem);
                                    } catch (IllegalArgumentException ex) {
                                        cause = ex;
                                        break causeFailed;
                                    }
                                }
                                try {
                                    try {
                                        formatArgs[1] = a(491774640 - (char) -29373, 491774640 - (char) -20700, (int) key);
                                        if (guard == null) {
                                            break kind7Arg;
                                        }
                                        break secondArgSet;
                                    } catch (IllegalArgumentException ex) {
                                        cause = ex;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    pending = ex;
                                    break pendingFailed;
                                }
                            }
                            try {
                                throw a(cause);
                            } catch (IllegalArgumentException ex) {
                                pending = ex;
                                break pendingFailed;
                            }
                        }
                        try {
                            try {
                                formatArgs[1] = a(491774640 - (char) -29370, 491774640 - (char) -16864, (int) key);
                                if (guard == null) {
                                    break kind8Arg;
                                }
                                break secondArgSet;
                            } catch (IllegalArgumentException ex) {
                                pending = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            failure = ex;
                            throw a(failure);
                        }
                    }
                    try {
                        throw a(pending);
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                        throw a(failure);
                    }
                }
                try {
                    formatArgs[1] = a(491774640 - (char) -29371, 491774640 - (char) -11234, (int) key);
                    break secondArgSet;
                } catch (IllegalArgumentException ex) {
                    failure = ex;
                }
                throw a(failure);
            }
            try {
                switch (kind) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        break;
                    default:
                        formatArgs[2] = a(491774640 - (char) -29368, -491774640 - -(char) -12552, (int) key);
                        break;
                }
            } catch (IllegalArgumentException ex) {
                try {
                    throw a(ex);
                } catch (IllegalArgumentException again) {
                    throw a(again);
                }
            }
            RuntimeException exception;
            built: {
                String message;
                try {
                    message = String.format(format, formatArgs);
                    switch (kind) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            break;
                        default:
                            exception = new IllegalArgumentException(message);
                            break built;
                    }
                } catch (IllegalArgumentException ex) {
                    throw a(ex);
                }
                exception = new IllegalStateException(message);
            }
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static Exception a(Exception exception) {
        return exception;
    }

    // Decrypts the table entry selected by id and key, caching the result.
    private static String a(int id, int salt, int key) {
        int index = (id ^ key ^ 0xffffe8b8) & 0xffff;
        if (b[index] == null) {
            char[] chars = a[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 192; break;
                case 1: seed = 147; break;
                case 2: seed = 102; break;
                case 3: seed = 125; break;
                case 4: seed = 64; break;
                case 5: seed = 20; break;
                case 6: seed = 8; break;
                case 7: seed = 138; break;
                case 8: seed = 7; break;
                case 9: seed = 90; break;
                case 10: seed = 52; break;
                case 11: seed = 245; break;
                case 12: seed = 225; break;
                case 13: seed = 79; break;
                case 14: seed = 69; break;
                case 15: seed = 3; break;
                case 16: seed = 97; break;
                case 17: seed = 15; break;
                case 18: seed = 23; break;
                case 19: seed = 218; break;
                case 20: seed = 214; break;
                case 21: seed = 74; break;
                case 22: seed = 58; break;
                case 23: seed = 55; break;
                case 24: seed = 94; break;
                case 25: seed = 220; break;
                case 26: seed = 0; break;
                case 27: seed = 80; break;
                case 28: seed = 188; break;
                case 29: seed = 154; break;
                case 30: seed = 105; break;
                case 31: seed = 155; break;
                case 32: seed = 190; break;
                case 33: seed = 183; break;
                case 34: seed = 207; break;
                case 35: seed = 251; break;
                case 36: seed = 18; break;
                case 37: seed = 239; break;
                case 38: seed = 221; break;
                case 39: seed = 216; break;
                case 40: seed = 24; break;
                case 41: seed = 71; break;
                case 42: seed = 172; break;
                case 43: seed = 88; break;
                case 44: seed = 165; break;
                case 45: seed = 250; break;
                case 46: seed = 157; break;
                case 47: seed = 131; break;
                case 48: seed = 166; break;
                case 49: seed = 33; break;
                case 50: seed = 114; break;
                case 51: seed = 240; break;
                case 52: seed = 149; break;
                case 53: seed = 2; break;
                case 54: seed = 169; break;
                case 55: seed = 254; break;
                case 56: seed = 224; break;
                case 57: seed = 76; break;
                case 58: seed = 112; break;
                case 59: seed = 234; break;
                case 60: seed = 115; break;
                case 61: seed = 233; break;
                case 62: seed = 206; break;
                case 63: seed = 142; break;
                case 64: seed = 39; break;
                case 65: seed = 179; break;
                case 66: seed = 78; break;
                case 67: seed = 134; break;
                case 68: seed = 187; break;
                case 69: seed = 191; break;
                case 70: seed = 53; break;
                case 71: seed = 226; break;
                case 72: seed = 181; break;
                case 73: seed = 232; break;
                case 74: seed = 133; break;
                case 75: seed = 151; break;
                case 76: seed = 89; break;
                case 77: seed = 120; break;
                case 78: seed = 140; break;
                case 79: seed = 84; break;
                case 80: seed = 82; break;
                case 81: seed = 9; break;
                case 82: seed = 119; break;
                case 83: seed = 107; break;
                case 84: seed = 228; break;
                case 85: seed = 203; break;
                case 86: seed = 194; break;
                case 87: seed = 238; break;
                case 88: seed = 50; break;
                case 89: seed = 99; break;
                case 90: seed = 34; break;
                case 91: seed = 217; break;
                case 92: seed = 19; break;
                case 93: seed = 152; break;
                case 94: seed = 211; break;
                case 95: seed = 98; break;
                case 96: seed = 72; break;
                case 97: seed = 144; break;
                case 98: seed = 116; break;
                case 99: seed = 174; break;
                case 100: seed = 25; break;
                case 101: seed = 100; break;
                case 102: seed = 101; break;
                case 103: seed = 176; break;
                case 104: seed = 168; break;
                case 105: seed = 68; break;
                case 106: seed = 6; break;
                case 107: seed = 86; break;
                case 108: seed = 249; break;
                case 109: seed = 10; break;
                case 110: seed = 247; break;
                case 111: seed = 118; break;
                case 112: seed = 202; break;
                case 113: seed = 60; break;
                case 114: seed = 162; break;
                case 115: seed = 122; break;
                case 116: seed = 223; break;
                case 117: seed = 164; break;
                case 118: seed = 170; break;
                case 119: seed = 38; break;
                case 120: seed = 12; break;
                case 121: seed = 205; break;
                case 122: seed = 61; break;
                case 123: seed = 67; break;
                case 124: seed = 27; break;
                case 125: seed = 255; break;
                case 126: seed = 153; break;
                case 127: seed = 186; break;
                case 128: seed = 180; break;
                case 129: seed = 230; break;
                case 130: seed = 126; break;
                case 131: seed = 110; break;
                case 132: seed = 127; break;
                case 133: seed = 92; break;
                case 134: seed = 160; break;
                case 135: seed = 141; break;
                case 136: seed = 219; break;
                case 137: seed = 48; break;
                case 138: seed = 253; break;
                case 139: seed = 128; break;
                case 140: seed = 113; break;
                case 141: seed = 4; break;
                case 142: seed = 130; break;
                case 143: seed = 185; break;
                case 144: seed = 189; break;
                case 145: seed = 65; break;
                case 146: seed = 184; break;
                case 147: seed = 196; break;
                case 148: seed = 36; break;
                case 149: seed = 28; break;
                case 150: seed = 163; break;
                case 151: seed = 242; break;
                case 152: seed = 41; break;
                case 153: seed = 93; break;
                case 154: seed = 237; break;
                case 155: seed = 139; break;
                case 156: seed = 83; break;
                case 157: seed = 95; break;
                case 158: seed = 227; break;
                case 159: seed = 109; break;
                case 160: seed = 210; break;
                case 161: seed = 29; break;
                case 162: seed = 31; break;
                case 163: seed = 159; break;
                case 164: seed = 66; break;
                case 165: seed = 182; break;
                case 166: seed = 51; break;
                case 167: seed = 124; break;
                case 168: seed = 106; break;
                case 169: seed = 117; break;
                case 170: seed = 46; break;
                case 171: seed = 73; break;
                case 172: seed = 209; break;
                case 173: seed = 193; break;
                case 174: seed = 123; break;
                case 175: seed = 14; break;
                case 176: seed = 103; break;
                case 177: seed = 177; break;
                case 178: seed = 96; break;
                case 179: seed = 201; break;
                case 180: seed = 62; break;
                case 181: seed = 21; break;
                case 182: seed = 87; break;
                case 183: seed = 129; break;
                case 184: seed = 175; break;
                case 185: seed = 199; break;
                case 186: seed = 85; break;
                case 187: seed = 45; break;
                case 188: seed = 11; break;
                case 189: seed = 132; break;
                case 190: seed = 13; break;
                case 191: seed = 63; break;
                case 192: seed = 171; break;
                case 193: seed = 241; break;
                case 194: seed = 35; break;
                case 195: seed = 5; break;
                case 196: seed = 243; break;
                case 197: seed = 47; break;
                case 198: seed = 145; break;
                case 199: seed = 213; break;
                case 200: seed = 161; break;
                case 201: seed = 17; break;
                case 202: seed = 208; break;
                case 203: seed = 43; break;
                case 204: seed = 16; break;
                case 205: seed = 137; break;
                case 206: seed = 248; break;
                case 207: seed = 222; break;
                case 208: seed = 81; break;
                case 209: seed = 30; break;
                case 210: seed = 135; break;
                case 211: seed = 56; break;
                case 212: seed = 252; break;
                case 213: seed = 59; break;
                case 214: seed = 54; break;
                case 215: seed = 108; break;
                case 216: seed = 244; break;
                case 217: seed = 1; break;
                case 218: seed = 49; break;
                case 219: seed = 26; break;
                case 220: seed = 57; break;
                case 221: seed = 167; break;
                case 222: seed = 178; break;
                case 223: seed = 121; break;
                case 224: seed = 197; break;
                case 225: seed = 212; break;
                case 226: seed = 40; break;
                case 227: seed = 200; break;
                case 228: seed = 143; break;
                case 229: seed = 136; break;
                case 230: seed = 146; break;
                case 231: seed = 77; break;
                case 232: seed = 236; break;
                case 233: seed = 111; break;
                case 234: seed = 37; break;
                case 235: seed = 150; break;
                case 236: seed = 104; break;
                case 237: seed = 42; break;
                case 238: seed = 231; break;
                case 239: seed = 148; break;
                case 240: seed = 75; break;
                case 241: seed = 195; break;
                case 242: seed = 91; break;
                case 243: seed = 198; break;
                case 244: seed = 44; break;
                case 245: seed = 235; break;
                case 246: seed = 70; break;
                case 247: seed = 215; break;
                case 248: seed = 22; break;
                case 249: seed = 173; break;
                case 250: seed = 229; break;
                case 251: seed = 156; break;
                case 252: seed = 32; break;
                case 253: seed = 158; break;
                case 254: seed = 246; break;
                default: seed = 204; break;
            }
            int seedValue = seed;
            int mixed;
            int evenKey = ((mixed = salt ^ key) & 0xff) - seedValue;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seedValue;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int position = i;
                char ch = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[position] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            b[index] = new String(chars).intern();
        }
        return b[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
