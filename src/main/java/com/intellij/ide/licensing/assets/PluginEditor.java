package com.intellij.ide.licensing.assets;

import com.intellij.ide.Prefs;
import com.intellij.ide.licensing.Licensable;
import com.intellij.ide.licensing.LicenseConnection;
import com.intellij.ide.licensing.LicenseProvider;
import com.intellij.ide.licensing.LicensedAsset;
import com.intellij.ide.licensing.AssetStore;
import com.intellij.ide.licensing.RequestType;
import com.intellij.ide.licensing.SessionException;
import com.intellij.ide.licensing.SessionState;
import com.intellij.ide.licensing.ProductDescriptor;
import com.intellij.licensing.model.License;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.jetbrains.licensing.format.AssetFormatException;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.zip.InflaterInputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PluginEditor extends SessionBase implements LicenseProvider {
    private static final Logger LOG;
    private static final long hourTimeout;
    private static final long dayTimeout;
    private final AtomicReference<LicensedAsset> currentAsset = new AtomicReference<>(null);
    private final long configuredLimit;
    private final StringHelper connection;
    private final AssetStore settings;
    private final AtomicBoolean offline;
    @NotNull
    private final AssetSyncer syncer;
    private volatile ScheduledFuture<?> refreshTask;
    private final AtomicBoolean busy;
    private volatile List<LicensedAsset> assets;
    private volatile boolean closed;
    private volatile long lastSync;
    private static final String[] strings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table, then resolves the logger and the timeouts.
    static {
        try {
            long seed = 24331245077414L;
            String[] decoded = new String[28];
            int count = 0;
            String packed = "";
            int packedLength = ""
                    .length();
            char chunkLength = '7';
            int offset = -1;
            unpack:
            while (true) {
                int chunkKey = 54;
                offset++;
                String chunk = packed.substring(offset, offset + chunkLength);
                int batch = -1;
                while (true) {
                    int currentBatch = batch;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int pos = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int xorKey = chunkKey;
                    int checkEnd;
                    if (charCount <= 1) {
                        checkEnd = 0;
                    } else {
                        checkEnd = 1;
                    }
                    while (true) {
                        if (checkEnd != 0) {
                            if (limit <= pos) {
                                String value = new String(buffer).intern();
                                switch (currentBatch) {
                                    case 0:
                                        decoded[count++] = value;
                                        if ((offset += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(offset);
                                            break;
                                        }
                                        break unpack;
                                    default:
                                        decoded[count++] = value;
                                        if ((offset += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(offset);
                                            continue unpack;
                                        }
                                        packed = "";
                                        packedLength = ""
                                                .length();
                                        chunkLength = '\u0006';
                                        offset = -1;
                                        break;
                                }
                                chunkKey = 66;
                                offset++;
                                chunk = packed.substring(offset, offset + chunkLength);
                                batch = 0;
                                break;
                            }
                            checkEnd = 0;
                            continue;
                        }
                        int charKey = xorKey;
                        char[] target = buffer;
                        int index = pos;
                        while (true) {
                            char current = target[index];
                            int mask;
                            switch (pos % 7) {
                                case 0:
                                    mask = 73;
                                    break;
                                case 1:
                                    mask = 105;
                                    break;
                                case 2:
                                    mask = 36;
                                    break;
                                case 3:
                                    mask = 104;
                                    break;
                                case 4:
                                    mask = 122;
                                    break;
                                case 5:
                                    mask = 27;
                                    break;
                                default:
                                    mask = 28;
                                    break;
                            }
                            target[index] = (char) (current ^ (charKey ^ mask));
                            pos++;
                            if (xorKey != 0) {
                                checkEnd = 1;
                                break;
                            }
                            charKey = xorKey;
                            target = buffer;
                            index = xorKey;
                        }
                    }
                }
            }
            strings = decoded;
            decodedStrings = new String[28];
            LOG = Logger.getInstance(decode(-255324360 - 30916, -255324360 - 25196, (int) seed));
            TimeUnit hours = TimeUnit.HOURS;
            Object[] hourArgs = ArgumentPacker.pack(1L);
            Method hourCall = ArgumentPacker.resolveMethod(4784079397857618110L, seed);
            long hourValue;
            try {
                hourValue = (Long) hourCall.invoke(hours, hourArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            hourTimeout = hourValue;
            TimeUnit days = TimeUnit.DAYS;
            Object[] dayArgs = ArgumentPacker.pack(2L);
            Method dayCall = ArgumentPacker.resolveMethod(4784079397857618110L, seed);
            long dayValue;
            try {
                dayValue = (Long) dayCall.invoke(days, dayArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            dayTimeout = dayValue;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public PluginEditor(@NotNull LicenseConnection connection, StringHelper parameters, long callerId) {
        super(requireConnection(connection), callerId ^ 0x610822c11323L);
        long key2 = callerId ^ 0x76008bf45a3cL;
        long key3 = callerId ^ 0x68a958e6f3e9L;
        long key4 = callerId ^ 0x2568b9963fcfL;
        long key5 = callerId ^ 0x6be95eb34bf2L;
        long key6 = callerId ^ 0x41d1233cbbd6L;
        try {
            Object[] featureArgs = ArgumentPacker.pack(key2);
            Method featureCall = ArgumentPacker.resolveMethod(-7835149983096027723L, callerId);
            boolean isOffline;
            try {
                isOffline = !(Boolean) featureCall.invoke(null, featureArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            offline = new AtomicBoolean(isOffline);
            busy = new AtomicBoolean(false);
            Object[] emptyArgs = ArgumentPacker.emptyPack();
            Method emptyCall = ArgumentPacker.resolveMethod(-7847554246263006511L, callerId);
            Object initialAssets;
            try {
                initialAssets = emptyCall.invoke(null, emptyArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            ArgumentPacker.resolveField(-8055697294578271908L, callerId).set(this, initialAssets);
            ArgumentPacker.resolveField(-8055203423354303343L, callerId).setBoolean(this, false);
            ArgumentPacker.resolveField(-8056816992205772808L, callerId).setLong(this, -1L);
            this.connection = parameters;
            Object[] propertyArgs = ArgumentPacker.pack(key3);
            Method propertyCall = ArgumentPacker.resolveMethod(-8026927828918979727L, callerId);
            Object property;
            try {
                property = propertyCall.invoke(connection, propertyArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] parseArgs = ArgumentPacker.pack(property, key4);
            Method parseCall = ArgumentPacker.resolveMethod(-7825532224195984315L, callerId);
            int parsed;
            try {
                parsed = (Integer) parseCall.invoke(null, parseArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            configuredLimit = parsed;
            Object[] storeArgs = ArgumentPacker.pack(key5);
            Method storeCall = ArgumentPacker.resolveMethod(-8055943776180897443L, callerId);
            AssetStore store;
            try {
                store = (AssetStore) storeCall.invoke(connection, storeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            settings = store;
            syncer = new AssetSyncer(parameters, connection, key6);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Reports a null connection before the superclass constructor runs.
    private static LicenseConnection requireConnection(LicenseConnection connection) {
        if (connection == null) {
            reportNull(0);
        }
        return connection;
    }

    @NotNull
    private String fetchIdentifier(long key) {
        try {
            long key1 = key ^ 0x7aebbfbcdf9bL;
            int key1High = (int) (key1 >>> 32);
            int key1Mid = (int) (key1 << 32 >>> 48);
            int key1Low = (int) (key1 << 48 >>> 48);
            long key2 = key ^ 0x4688a87cd2f8L;
            try {
                Object holder = ArgumentPacker.resolveField(-5168643532236458029L, key).get(this);
                Object[] invokeArgs = ArgumentPacker.pack(key1High, key1Mid, (char) key1Low);
                Method invoker = ArgumentPacker.resolveMethod(-4908060493642940532L, key);
                Object source;
                try {
                    source = invoker.invoke(holder, invokeArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                Object[] nameArgs = ArgumentPacker.pack(key2);
                Method nameCall = ArgumentPacker.resolveMethod(-4909045219116737269L, key);
                String name;
                try {
                    name = (String) nameCall.invoke(source, nameArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                if (key > 0L && name == null) {
                    Object[] reportArgs = ArgumentPacker.pack(1);
                    Method report = ArgumentPacker.resolveMethod(-5117965130296781883L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                }
                return name;
            } catch (IllegalArgumentException ex) {
                throw fromJb(ex);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void acceptLicense(long key, License license) throws SyncException {
        try {
            long key1 = key ^ 0x3f2cd0d92d42L;
            int key1High = (int) (key1 >>> 32);
            int key1Mid = (int) (key1 << 32 >>> 48);
            int key1Low = (int) (key1 << 48 >>> 48);
            Object handler = ArgumentPacker.resolveField(7956452107874469441L, key).get(this);
            Object[] invokeArgs = ArgumentPacker.pack(license, key1High, key1Mid, (char) key1Low);
            Method invoker = ArgumentPacker.resolveMethod(7949060233385242017L, key);
            try {
                invoker.invoke(handler, invokeArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public void activateSession(int keyHigh, int keyMid, SessionState state, char keyLow) throws SessionException {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long key1 = key ^ 0x4d53c8f0ae9L;
            int key1High = (int) (key1 >>> 32);
            int key1Mid = (int) (key1 << 32 >>> 48);
            int key1Low = (int) (key1 << 48 >>> 48);
            long key2 = key ^ 0x5cbd826bcb8eL;
            License license = null;
            try {
                Object[] validateArgs = ArgumentPacker.pack(key1High, key1Mid, state, (char) key1Low);
                Method validate = ArgumentPacker.resolveMethod(1248822715589963670L, key);
                try {
                    license = (License) validate.invoke(this, validateArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            } catch (Throwable failure) {
                Object[] applyArgs = ArgumentPacker.pack(license, key2);
                Method apply = ArgumentPacker.resolveMethod(1344384072785928467L, key);
                try {
                    apply.invoke(this, applyArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                throw failure;
            }
            Object[] applyArgs = ArgumentPacker.pack(license, key2);
            Method apply = ArgumentPacker.resolveMethod(1344384072785928467L, key);
            try {
                apply.invoke(this, applyArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Nullable
    private License validateTarget(@NotNull int channel, int buildId, @NotNull SessionState sessionState, char argsString) throws SessionException {
        try {
            long key = (long) channel << 32 | (long) buildId << 48 >>> 32 | (long) argsString << 48 >>> 48;
            long key1 = key ^ 0x3395c0f7b15fL;
            int key1High = (int) (key1 >>> 32);
            int key1Mid = (int) (key1 << 32 >>> 48);
            int key1Low = (int) (key1 << 48 >>> 48);
            long key2 = key ^ 0x20162ea69ef9L;
            long key3 = key ^ 0x48464c8d125bL;
            long key4 = key ^ 0x38ec6d1c06c1L;
            long key5 = key ^ 0x40df23e6b0c4L;
            long key6 = key ^ 0x461768ebcc0L;
            int key6High = (int) (key6 >>> 32);
            int key6Mid = (int) (key6 << 32 >>> 48);
            int key6Low = (int) (key6 << 48 >>> 48);
            long key7 = key ^ 0x3cc3bf4e97f5L;
            int key7High = (int) (key7 >>> 32);
            int key7Mid = (int) (key7 << 32 >>> 48);
            int key7Low = (int) (key7 << 48 >>> 48);
            long key8 = key ^ 0xc172e612cecL;
            String flag = StringHelper.j();
            try {
                if (sessionState == null) {
                    Object[] reportArgs = ArgumentPacker.pack(2);
                    Method report = ArgumentPacker.resolveMethod(1997400706516103300L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                }
            } catch (SessionException pending) {
                throw fromJb(pending);
            }
            Object[] invokeArgs = ArgumentPacker.emptyPack();
            Method invoker = ArgumentPacker.resolveMethod(1773225251243495773L, key);
            Object emptyAssets;
            try {
                emptyAssets = invoker.invoke(null, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            ArgumentPacker.resolveField(1997427768508003024L, key).set(this, emptyAssets);
            Object holder = ArgumentPacker.resolveField(1982829139028427196L, key).get(this);
            Object[] fetchArgs = ArgumentPacker.pack(sessionState, key1High, key1Mid, (char) key1Low);
            Method fetcher = ArgumentPacker.resolveMethod(1997615260433167903L, key);
            FetchResult fetched;
            try {
                fetched = (FetchResult) fetcher.invoke(holder, fetchArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            FetchResult result = fetched;
            Object[] listArgs = ArgumentPacker.emptyPack();
            Method listCall = ArgumentPacker.resolveMethod(1982763259886381834L, key);
            List assetList;
            try {
                assetList = (List) listCall.invoke(result, listArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object selection;
            resolved: {
                int sizeOrEmpty;
                sizeKnown: {
                    notEmpty: {
                        SessionException pending;
                        SessionException rethrown;
                        failed: {
                            try {
                                Object[] emptyCheckArgs = ArgumentPacker.emptyPack();
                                Method emptyCheck = ArgumentPacker.resolveMethod(1749902287377827483L, key);
                                try {
                                    sizeOrEmpty = ((Boolean) emptyCheck.invoke(assetList, emptyCheckArgs)).booleanValue() ? 1 : 0;
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                if (flag == null) {
                                    break sizeKnown;
                                }
                                if (sizeOrEmpty == 0) {
                                    break notEmpty;
                                }
                            } catch (SessionException caught) {
                                try {
                                    throw fromJb(caught);
                                } catch (SessionException wrapped) {
                                    pending = wrapped;
                                    break failed;
                                }
                            }
                            String template;
                            messageReady: {
                                int messageIndex;
                                fallbackMessage: {
                                    firstKindMessage: {
                                        secondKindMessage: {
                                            try {
                                                try {
                                                    int[] kindTable = (int[]) ArgumentPacker.resolveField(1997539416610919079L,
                                                            key).get(null);
                                                    Object[] kindArgs = ArgumentPacker.pack(key2);
                                                    Method kindCall = ArgumentPacker.resolveMethod(1795862281240083951L,
                                                            key);
                                                    RequestType kind;
                                                    try {
                                                        kind = (RequestType) kindCall.invoke(sessionState, kindArgs);
                                                    } catch (InvocationTargetException ite) {
                                                        throw ite.getTargetException();
                                                    }
                                                    messageIndex = kindTable[kind.ordinal()];
                                                    if (argsString <= '\0') {
                                                        break fallbackMessage;
                                                    }
                                                    switch (messageIndex) {
                                                        case 1:
                                                            break firstKindMessage;
                                                        case 2:
                                                            break secondKindMessage;
                                                        case 3:
                                                            messageIndex = -1361293020 + -(char) -31668;
                                                            break fallbackMessage;
                                                        default:
                                                            break;
                                                    }
                                                } catch (SessionException caught) {
                                                    pending = caught;
                                                    break failed;
                                                }
                                                throw new IncompatibleClassChangeError();
                                            } catch (SessionException caught) {
                                                rethrown = caught;
                                                throw fromJb(rethrown);
                                            }
                                        }
                                        template = decode(-1361293020 + -(char) -31671, -1361293020 + -(char) -21079, (int) key);
                                        break messageReady;
                                    }
                                    template = decode(-1361293020 + -(char) -31670, -1361293020 + -(char) -14428, (int) key);
                                    break messageReady;
                                }
                                template = decode(messageIndex, 1361293020 + 26885, (int) key);
                            }
                            String messageTemplate = template;
                            Object[] titleArgs = ArgumentPacker.pack(decode(-1361293020 + -(char) -31669,
                                    -1361293020 - 22704, (int) key), key3, new Object[0]);
                            Method titleCall = ArgumentPacker.resolveMethod(1748376321791837418L, key);
                            String title;
                            try {
                                title = (String) titleCall.invoke(null, titleArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] formatValues = new Object[1];
                            Object[] descriptorArgs = ArgumentPacker.pack(key4);
                            Method descriptorCall = ArgumentPacker.resolveMethod(1796042901733186809L, key);
                            Object descriptor;
                            try {
                                descriptor = descriptorCall.invoke(sessionState, descriptorArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] nameArgs = ArgumentPacker.pack(key5);
                            Method nameCall = ArgumentPacker.resolveMethod(1747755221002781108L, key);
                            String name;
                            try {
                                name = (String) nameCall.invoke(descriptor, nameArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            formatValues[0] = name;
                            Object[] messageArgs = ArgumentPacker.pack(messageTemplate, key3, formatValues);
                            Method messageCall = ArgumentPacker.resolveMethod(1748376321791837418L, key);
                            String message;
                            try {
                                message = (String) messageCall.invoke(null, messageArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            throw new SessionException(key6High, key6Mid, title, (char) key6Low, message);
                        }
                        try {
                            throw fromJb(pending);
                        } catch (SessionException caught) {
                            rethrown = caught;
                        }
                        throw fromJb(rethrown);
                    }
                    try {
                        Object[] wrapArgs = ArgumentPacker.pack(assetList);
                        Method wrapCall = ArgumentPacker.resolveMethod(1998401935393761729L, key);
                        Object snapshot;
                        try {
                            snapshot = wrapCall.invoke(null, wrapArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        ArgumentPacker.resolveField(1997427768508003024L, key).set(this, snapshot);
                        Object[] firstTimeArgs = ArgumentPacker.emptyPack();
                        Method firstTimeCall = ArgumentPacker.resolveMethod(1997731592944793242L, key);
                        long firstTime;
                        try {
                            firstTime = (Long) firstTimeCall.invoke(result, firstTimeArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object[] syncArgs = ArgumentPacker.pack(key7High, firstTime, key7Mid, (char) key7Low);
                        Method syncCall = ArgumentPacker.resolveMethod(1997647962618381958L, key);
                        try {
                            syncCall.invoke(this, syncArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object[] secondTimeArgs = ArgumentPacker.emptyPack();
                        Method secondTimeCall = ArgumentPacker.resolveMethod(1997859273819798133L, key);
                        long secondTime;
                        try {
                            secondTime = (Long) secondTimeCall.invoke(result, secondTimeArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object[] thirdTimeArgs = ArgumentPacker.emptyPack();
                        Method thirdTimeCall = ArgumentPacker.resolveMethod(1997808520745395461L, key);
                        long thirdTime;
                        try {
                            thirdTime = (Long) thirdTimeCall.invoke(result, thirdTimeArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object[] storeArgs = ArgumentPacker.pack(secondTime, thirdTime, key8);
                        Method storeCall = ArgumentPacker.resolveMethod(1999114867827529789L, key);
                        try {
                            storeCall.invoke(this, storeArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        selection = assetList;
                        InvocationTargetException failure;
                        if (buildId >= 0) {
                            if (flag == null) {
                                break resolved;
                            }
                            Object[] sizeArgs = ArgumentPacker.emptyPack();
                            Method sizeCall = ArgumentPacker.resolveMethod(1748146531864642908L, key);
                            Object list = selection;
                            try {
                                selection = sizeCall.invoke(list, sizeArgs);
                            } catch (InvocationTargetException caught) {
                                failure = caught;
                                throw failure.getTargetException();
                            }
                        }
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            sizeOrEmpty = (Integer) selection;
                            break sizeKnown;
                        } catch (InvocationTargetException caught) {
                            failure = caught;
                        }
                        throw failure.getTargetException();
                    } catch (SessionException pending) {
                        throw fromJb(pending);
                    }
                }
                try {
                    if (sizeOrEmpty != 1) {
                        return null;
                    }
                    Object[] getArgs = ArgumentPacker.pack(0);
                    Method getCall = ArgumentPacker.resolveMethod(1747611783541027144L, key);
                    try {
                        selection = getCall.invoke(assetList, getArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                } catch (SessionException pending) {
                    throw fromJb(pending);
                }
            }
            return (License) selection;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    static LicensedAsset createAsset(String licenseID, String prefsKey, Licensable omLicensable, Date lastUpdate, Date lastCheck, long mac, EncodedAsset body)
            throws SessionException, AssetFormatException {
        try {
            long key1 = mac ^ 0x7af27cf30f89L;
            long key2 = mac ^ 0x1d34efe69a7eL;
            Object[] idArgs = ArgumentPacker.pack(key1);
            Method idCall = ArgumentPacker.resolveMethod(7399041570310733946L, mac);
            Object productId;
            try {
                productId = idCall.invoke(omLicensable, idArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] createArgs = ArgumentPacker.pack(licenseID, prefsKey, productId, lastUpdate, key2, lastCheck, body);
            Method create = ArgumentPacker.resolveMethod(7411607776945386046L, mac);
            try {
                return (LicensedAsset) create.invoke(null, createArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void refresh(int keyHigh, int keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long key1 = key ^ 0x19de69cbd5a3L;
            int key1High = (int) (key1 >>> 32);
            int key1Mid = (int) (key1 << 32 >>> 48);
            int key1Low = (int) (key1 << 48 >>> 48);
            long key2 = key ^ 0x602bf1fb757aL;
            long key3 = key ^ 0x40c1fb55f720L;
            long key4 = key ^ 0x36ac8b313eb1L;
            long key5 = key ^ 0x7077854718ebL;
            int key5High = (int) (key5 >>> 32);
            int key5Mid = (int) (key5 << 32 >>> 48);
            int key5Low = (int) (key5 << 48 >>> 48);
            long key6 = key ^ 0x26b8ef321c54L;
            long key7 = key ^ 0x66c7d258cf99L;
            long key8 = key ^ 0x27d876be00feL;
            long key9 = key ^ 0x257a26176d60L;
            long key10 = key ^ 0x3a4cfcece79bL;
            long key11 = key ^ 0x40ce95aecbe6L;
            long key12 = key ^ 0x1088003d4c4L;
            int key12High = (int) (key12 >>> 32);
            int key12Mid = (int) (key12 << 32 >>> 48);
            int key12Low = (int) (key12 << 48 >>> 48);
            long key13 = key ^ 0x147957b186c9L;
            long key14 = key ^ 0x2ecbb8cfd4f5L;
            long key15 = key ^ 0x7c761599da9L;
            long key16 = key ^ 0x251e21c011dcL;
            long key17 = key ^ 0x367c25cda556L;
            String flag = StringHelper.j();
            Object source = ArgumentPacker.resolveField(9202782682432673693L, key).get(this);
            Object[] invokeArgs = ArgumentPacker.pack(key1High, key1Mid, (char) key1Low);
            Method invoker = ArgumentPacker.resolveMethod(9202656908750702146L, key);
            License license;
            String guard;
            try {
                license = (License) invoker.invoke(source, invokeArgs);
                guard = flag;
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            Throwable error;
            failed: {
                Throwable pending;
                rethrow: {
                    boolean usable;
                    String guardCopy;
                    typeKnown: {
                        checked: {
                            Throwable failure;
                            checkFailed: {
                                noLicense: {
                                    License holder;
                                    try {
                                        holder = license;
                                        if (keyLow < 0 && guard != null) {
                                            if (holder == null) {
                                                break noLicense;
                                            }
                                            holder = license;
                                        }
                                    } catch (Throwable caught) {
                                        throw fromJb(caught);
                                    }
                                    try {
                                        usable = holder instanceof LicensedAsset;
                                        guardCopy = guard;
                                        if (keyLow > 0) {
                                            break typeKnown;
                                        }
                                        if (guardCopy == null) {
                                            break checked;
                                        }
                                        try {
                                            if (!usable) {
                                                return;
                                            }
                                        } catch (Throwable caught) {
                                            failure = caught;
                                            break checkFailed;
                                        }
                                    } catch (Throwable caught) {
                                        try {
                                            throw fromJb(caught);
                                        } catch (Throwable wrapped) {
                                            failure = wrapped;
                                            break checkFailed;
                                        }
                                    }
                                }
                                try {
                                    Object holder = ArgumentPacker.resolveField(9202438888940983035L, key).get(this);
                                    Object[] checkArgs = ArgumentPacker.pack(key2);
                                    Method checker = ArgumentPacker.resolveMethod(8983322052035685335L, key);
                                    try {
                                        usable = (Boolean) checker.invoke(holder, checkArgs);
                                        break checked;
                                    } catch (InvocationTargetException caught) {
                                        throw caught.getTargetException();
                                    }
                                } catch (Throwable caught) {
                                    failure = caught;
                                }
                            }
                            throw fromJb(failure);
                        }
                        try {
                            guardCopy = guard;
                        } catch (Throwable failure) {
                            pending = failure;
                            break rethrow;
                        }
                    }
                    permitted: {
                        try {
                            if (guardCopy != null) {
                                try {
                                    if (!usable) {
                                        break permitted;
                                    }
                                    Object holder = ArgumentPacker.resolveField(9202438888940983035L, key).get(this);
                                    Object[] checkArgs = ArgumentPacker.pack(key3);
                                    Method checker = ArgumentPacker.resolveMethod(8999229017921968010L, key);
                                    Object state;
                                    try {
                                        state = checker.invoke(holder, checkArgs);
                                    } catch (InvocationTargetException failure) {
                                        throw failure.getTargetException();
                                    }
                                    Object[] stateArgs = ArgumentPacker.pack(key4);
                                    Method stateCall = ArgumentPacker.resolveMethod(8999256739167143601L, key);
                                    try {
                                        usable = (Boolean) stateCall.invoke(state, stateArgs);
                                    } catch (InvocationTargetException failure) {
                                        throw failure.getTargetException();
                                    }
                                } catch (Throwable failure) {
                                    error = failure;
                                    break failed;
                                }
                            }
                        } catch (Throwable failure) {
                            pending = failure;
                            break rethrow;
                        }
                        if (!usable) {
                            return;
                        }
                    }
                    LicensedAsset asset = (LicensedAsset) license;
                    assetReady: {
                        LicensedAsset candidate;
                        assetLoaded: {
                            Throwable failure;
                            try {
                                candidate = asset;
                                if (guard == null) {
                                    break assetLoaded;
                                }
                                try {
                                    if (candidate == null) {
                                        Object holder = ArgumentPacker.resolveField(9166303585155625123L, key)
                                                .get(this);
                                        Object[] checkArgs = ArgumentPacker.pack(key5High, key5Mid, (char) key5Low);
                                        Method checker = ArgumentPacker.resolveMethod(8976547482279573756L, key);
                                        Object state;
                                        try {
                                            state = checker.invoke(holder, checkArgs);
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                        Object value = ArgumentPacker.resolveField(9166303585155625123L, key)
                                                .get(this);
                                        Object[] stateArgs = ArgumentPacker.pack(key6);
                                        Method stateCall = ArgumentPacker.resolveMethod(9162522566659857612L, key);
                                        Object extracted;
                                        try {
                                            extracted = stateCall.invoke(value, stateArgs);
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                        Object constant = ArgumentPacker.resolveField(9166303585155625123L, key)
                                                .get(this);
                                        Object[] extraArgs = ArgumentPacker.pack(key7);
                                        Method extraCall = ArgumentPacker.resolveMethod(9202715894138355360L, key);
                                        Object fallback;
                                        try {
                                            fallback = extraCall.invoke(constant, extraArgs);
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                        Object[] queryArgs = ArgumentPacker.pack(key8, state, extracted, fallback);
                                        Method queryCall = ArgumentPacker.resolveMethod(9202477337731828583L, key);
                                        try {
                                            candidate = (LicensedAsset) queryCall.invoke(null, queryArgs);
                                            break assetLoaded;
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                    }
                                    break assetReady;
                                } catch (Throwable caught) {
                                    failure = caught;
                                }
                            } catch (Throwable caught) {
                                try {
                                    throw fromJb(caught);
                                } catch (Throwable wrapped) {
                                    failure = wrapped;
                                }
                            }
                            throw fromJb(failure);
                        }
                        asset = candidate;
                    }
                    PluginEditor self;
                    skipped: {
                        updated: {
                            try {
                                self = this;
                                if (keyLow > 0) {
                                    return;
                                }
                                if (guard == null) {
                                    break skipped;
                                }
                                Object holder = ArgumentPacker.resolveField(9202012174760642293L, key).get(self);
                                Object[] checkArgs = ArgumentPacker.pack(false);
                                Method checker = ArgumentPacker.resolveMethod(8972857466882323272L, key);
                                boolean matches;
                                try {
                                    matches = (Boolean) checker.invoke(holder, checkArgs);
                                } catch (InvocationTargetException failure) {
                                    throw failure.getTargetException();
                                }
                                if (!matches) {
                                    break updated;
                                }
                            } catch (Throwable failure) {
                                throw fromJb(failure);
                            }
                            Object holder = ArgumentPacker.resolveField(9202438888940983035L, key).get(this);
                            Object[] checkArgs = ArgumentPacker.pack(key3);
                            Method checker = ArgumentPacker.resolveMethod(8999229017921968010L, key);
                            Object state;
                            try {
                                state = checker.invoke(holder, checkArgs);
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                            Object[] stateArgs = ArgumentPacker.pack(key9);
                            Method stateCall = ArgumentPacker.resolveMethod(8964136942872992492L, key);
                            ProductDescriptor product;
                            try {
                                product = (ProductDescriptor) stateCall.invoke(state, stateArgs);
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                            ProductDescriptor productRef = product;
                            Object[] extraArgs = ArgumentPacker.emptyPack();
                            Method extraCall = ArgumentPacker.resolveMethod(8964327936514189466L, key);
                            String productCode;
                            try {
                                productCode = (String) extraCall.invoke(productRef, extraArgs);
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                            Throwable failure;
                            updateFailed: {
                                String attribute;
                                attributeKnown: {
                                    LicensedAsset candidate;
                                    readAttribute: {
                                        boolean matches;
                                        entityChecked: {
                                            Throwable caught;
                                            entityFailed: {
                                                String copied;
                                                entityCheck: {
                                                    copyGuard: {
                                                        useAsset: {
                                                            Throwable wrapped;
                                                            nestedFailure: {
                                                                Throwable thrown;
                                                                checkFailure: {
                                                                    Throwable fault;
                                                                    readFailure: {
                                                                        Throwable problem;
                                                                        try {
                                                                            candidate = asset;
                                                                            copied = guard;
                                                                            if (keyHigh < 0) {
                                                                                break entityCheck;
                                                                            }
                                                                            if (copied == null) {
                                                                                break copyGuard;
                                                                            }
                                                                            try {
                                                                                if (candidate != null) {
                                                                                    try {
                                                                                        LicensedAsset current = asset;
                                                                                        Object[] queryArgs = ArgumentPacker.pack(key10,
                                                                                                false);
                                                                                        Method queryCall = ArgumentPacker.resolveMethod(9202115328781386251L,
                                                                                                key);
                                                                                        try {
                                                                                            matches = (Boolean) queryCall.invoke(current,
                                                                                                    queryArgs);
                                                                                        } catch (InvocationTargetException cause) {
                                                                                            throw cause.getTargetException();
                                                                                        }
                                                                                        if (guard != null) {
                                                                                            try {
                                                                                                if (!matches) {
                                                                                                    try {
                                                                                                        LicensedAsset existing = asset;
                                                                                                        Object[] filterArgs = ArgumentPacker.pack(key11);
                                                                                                        Method filterCall = ArgumentPacker.resolveMethod(9164816455936537563L,
                                                                                                                key);
                                                                                                        Object value;
                                                                                                        try {
                                                                                                            value = filterCall.invoke(existing, filterArgs);
                                                                                                        } catch (InvocationTargetException cause) {
                                                                                                            throw cause.getTargetException();
                                                                                                        }
                                                                                                        Object[] matchArgs = ArgumentPacker.pack(value,
                                                                                                                productCode);
                                                                                                        Method matchCall = ArgumentPacker.resolveMethod(8984266498652137454L,
                                                                                                                key);
                                                                                                        try {
                                                                                                            matches = (Boolean) matchCall.invoke(null,
                                                                                                                    matchArgs);
                                                                                                        } catch (InvocationTargetException cause) {
                                                                                                            throw cause.getTargetException();
                                                                                                        }
                                                                                                        if (guard != null) {
                                                                                                            if (!matches) {
                                                                                                                break useAsset;
                                                                                                            }
                                                                                                            break updated;
                                                                                                        }
                                                                                                        break entityChecked;
                                                                                                    } catch (Throwable cause) {
                                                                                                        wrapped = cause;
                                                                                                        break nestedFailure;
                                                                                                    }
                                                                                                }
                                                                                                break useAsset;
                                                                                            } catch (Throwable cause) {
                                                                                                thrown = cause;
                                                                                                break checkFailure;
                                                                                            }
                                                                                        }
                                                                                        break entityChecked;
                                                                                    } catch (Throwable cause) {
                                                                                        fault = cause;
                                                                                        break readFailure;
                                                                                    }
                                                                                }
                                                                                break useAsset;
                                                                            } catch (Throwable cause) {
                                                                                problem = cause;
                                                                            }
                                                                        } catch (Throwable cause) {
                                                                            try {
                                                                                throw fromJb(cause);
                                                                            } catch (Throwable issue) {
                                                                                problem = issue;
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw fromJb(problem);
                                                                        } catch (Throwable cause) {
                                                                            fault = cause;
                                                                        }
                                                                    }
                                                                    try {
                                                                        throw fromJb(fault);
                                                                    } catch (Throwable problem) {
                                                                        thrown = problem;
                                                                    }
                                                                }
                                                                try {
                                                                    throw fromJb(thrown);
                                                                } catch (Throwable fault) {
                                                                    wrapped = fault;
                                                                }
                                                            }
                                                            throw fromJb(wrapped);
                                                        }
                                                        try {
                                                            candidate = asset;
                                                        } catch (Throwable wrapped) {
                                                            failure = wrapped;
                                                            break updateFailed;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            copied = guard;
                                                        } catch (Throwable wrapped) {
                                                            caught = wrapped;
                                                            break entityFailed;
                                                        }
                                                    } catch (Throwable wrapped) {
                                                        failure = wrapped;
                                                        break updateFailed;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        if (copied != null) {
                                                            matches = candidate instanceof LicensedEntity;
                                                            break entityChecked;
                                                        }
                                                        break readAttribute;
                                                    } catch (Throwable wrapped) {
                                                        caught = wrapped;
                                                    }
                                                } catch (Throwable wrapped) {
                                                    failure = wrapped;
                                                    break updateFailed;
                                                }
                                            }
                                            try {
                                                throw fromJb(caught);
                                            } catch (Throwable wrapped) {
                                                failure = wrapped;
                                                break updateFailed;
                                            }
                                        }
                                        try {
                                            if (!matches) {
                                                attribute = null;
                                                break attributeKnown;
                                            }
                                            candidate = asset;
                                        } catch (Throwable caught) {
                                            failure = caught;
                                            break updateFailed;
                                        }
                                    }
                                    try {
                                        LicensedEntity entity = (LicensedEntity) candidate;
                                        Object[] queryArgs = ArgumentPacker.pack(key12High, key12Mid, (char) key12Low);
                                        Method queryCall = ArgumentPacker.resolveMethod(8967840695341287461L, key);
                                        Object value;
                                        try {
                                            value = queryCall.invoke(entity, queryArgs);
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                        Object[] filterArgs = ArgumentPacker.pack(new ValueExtractor(), key13);
                                        Method filterCall = ArgumentPacker.resolveMethod(8967878658039164116L, key);
                                        Object extracted;
                                        try {
                                            extracted = filterCall.invoke(value, filterArgs);
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                        attribute = (String) extracted;
                                    } catch (Throwable caught) {
                                        failure = caught;
                                        break updateFailed;
                                    }
                                }
                                Predicate attributeFilter;
                                filterReady: {
                                    Throwable caught;
                                    filterFailed: {
                                        acceptAll: {
                                            Throwable wrapped;
                                            filterError: {
                                                String trimmedValue;
                                                String expected;
                                                String guardValue;
                                                emptyCheck: {
                                                    try {
                                                        String rawAttribute = attribute;
                                                        String trimmed;
                                                        trimmedReady: {
                                                            Throwable thrown;
                                                            try {
                                                                trimmed = rawAttribute;
                                                                if (guard == null) {
                                                                    break trimmedReady;
                                                                }
                                                            } catch (Throwable fault) {
                                                                try {
                                                                    throw fromJb(fault);
                                                                } catch (Throwable problem) {
                                                                    thrown = problem;
                                                                    throw fromJb(thrown);
                                                                }
                                                            }
                                                            try {
                                                                trimmed = trimmed != null ? rawAttribute.trim() : null;
                                                                break trimmedReady;
                                                            } catch (Throwable fault) {
                                                                thrown = fault;
                                                            }
                                                            throw fromJb(thrown);
                                                        }
                                                        trimmedValue = trimmed;
                                                        try {
                                                            expected = trimmedValue;
                                                            guardValue = guard;
                                                            if (keyHigh <= 0) {
                                                                break emptyCheck;
                                                            }
                                                            if (guardValue != null) {
                                                                if (expected == null) {
                                                                    break acceptAll;
                                                                }
                                                                expected = trimmedValue;
                                                            }
                                                        } catch (Throwable thrown) {
                                                            throw fromJb(thrown);
                                                        }
                                                    } catch (Throwable thrown) {
                                                        failure = thrown;
                                                        break updateFailed;
                                                    }
                                                    try {
                                                        try {
                                                            guardValue = guard;
                                                        } catch (Throwable thrown) {
                                                            wrapped = thrown;
                                                            break filterError;
                                                        }
                                                    } catch (Throwable thrown) {
                                                        failure = thrown;
                                                        break updateFailed;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        if (guardValue != null) {
                                                            try {
                                                                if (expected.isEmpty()) {
                                                                    break acceptAll;
                                                                }
                                                            } catch (Throwable thrown) {
                                                                caught = thrown;
                                                                break filterFailed;
                                                            }
                                                            expected = trimmedValue;
                                                        }
                                                    } catch (Throwable thrown) {
                                                        wrapped = thrown;
                                                        break filterError;
                                                    }
                                                    final String expectedAttribute = expected;
                                                    attributeFilter = (Predicate<LicensedAsset>) item -> {
                                                        try {
                                                            long seed = 51683091458716L;
                                                            long derived = seed ^ 0x1a2722400373L;
                                                            int derivedHigh = (int) (derived >>> 32);
                                                            int derivedMid = (int) (derived << 32 >>> 48);
                                                            int derivedLow = (int) (derived << 48 >>> 48);
                                                            long extractKey = seed ^ 0xf56f5f2517eL;
                                                            String lambdaFlag = StringHelper.j();
                                                            IllegalArgumentException err;
                                                            IllegalArgumentException exc;
                                                            lambdaFailure: {
                                                                boolean accepted;
                                                                try {
                                                                    accepted = item instanceof LicensedEntity;
                                                                    if (lambdaFlag == null) {
                                                                        return accepted;
                                                                    }
                                                                    if (!accepted) {
                                                                        accepted = true;
                                                                        return accepted;
                                                                    }
                                                                } catch (IllegalArgumentException ex) {
                                                                    try {
                                                                        throw fromJb(ex);
                                                                    } catch (IllegalArgumentException inner) {
                                                                        err = inner;
                                                                        break lambdaFailure;
                                                                    }
                                                                }
                                                                try {
                                                                    try {
                                                                        LicensedEntity candidateEntity = (LicensedEntity) item;
                                                                        Object[] lambdaArgs = ArgumentPacker.pack(derivedHigh,
                                                                                derivedMid, (char) derivedLow);
                                                                        Method lambdaCall = ArgumentPacker.resolveMethod(-6069954310590963822L,
                                                                                seed);
                                                                        Object attributes;
                                                                        try {
                                                                            attributes = lambdaCall.invoke(candidateEntity, lambdaArgs);
                                                                        } catch (InvocationTargetException ex) {
                                                                            throw ex.getTargetException();
                                                                        }
                                                                        Object[] mapArgs = ArgumentPacker.pack(new ValueExtractor(),
                                                                                extractKey);
                                                                        Method mapCall = ArgumentPacker.resolveMethod(-6069914347512464541L,
                                                                                seed);
                                                                        Object attributeValue;
                                                                        try {
                                                                            attributeValue = mapCall.invoke(attributes, mapArgs);
                                                                        } catch (InvocationTargetException ex) {
                                                                            throw ex.getTargetException();
                                                                        }
                                                                        accepted = expectedAttribute.equalsIgnoreCase(String.valueOf(attributeValue)
                                                                                .trim());
                                                                        if (lambdaFlag == null) {
                                                                            return accepted;
                                                                        }
                                                                    } catch (IllegalArgumentException ex) {
                                                                        err = ex;
                                                                        break lambdaFailure;
                                                                    }
                                                                    if (accepted) {
                                                                        accepted = true;
                                                                        return accepted;
                                                                    }
                                                                    return false;
                                                                } catch (IllegalArgumentException ex) {
                                                                    exc = ex;
                                                                    throw fromJb(exc);
                                                                }
                                                            }
                                                            try {
                                                                throw fromJb(err);
                                                            } catch (IllegalArgumentException ex) {
                                                                exc = ex;
                                                            }
                                                            throw fromJb(exc);
                                                        } catch (Throwable undeclared) {
                                                            throw sneakyThrow(undeclared);
                                                        }
                                                    };
                                                    break filterReady;
                                                } catch (Throwable thrown) {
                                                    failure = thrown;
                                                    break updateFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    throw fromJb(wrapped);
                                                } catch (Throwable thrown) {
                                                    caught = thrown;
                                                    break filterFailed;
                                                }
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break updateFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                attributeFilter = (Predicate<LicensedAsset>) item -> true;
                                                break filterReady;
                                            } catch (Throwable wrapped) {
                                                caught = wrapped;
                                            }
                                        } catch (Throwable wrapped) {
                                            failure = wrapped;
                                            break updateFailed;
                                        }
                                    }
                                    try {
                                        throw fromJb(caught);
                                    } catch (Throwable wrapped) {
                                        failure = wrapped;
                                        break updateFailed;
                                    }
                                }
                                Predicate baseFilter;
                                List assetList;
                                listReady: {
                                    try {
                                        baseFilter = attributeFilter;
                                        Object value;
                                        repositoryReady: {
                                            try {
                                                value = productCode;
                                                if (keyHigh < 0) {
                                                    break repositoryReady;
                                                }
                                                if (value == null) {
                                                    Object[] queryArgs = ArgumentPacker.emptyPack();
                                                    Method queryCall = ArgumentPacker.resolveMethod(8983182536561030508L,
                                                            key);
                                                    try {
                                                        assetList = (List) queryCall.invoke(null, queryArgs);
                                                        break listReady;
                                                    } catch (InvocationTargetException caught) {
                                                        throw caught.getTargetException();
                                                    }
                                                }
                                            } catch (Throwable caught) {
                                                throw fromJb(caught);
                                            }
                                            value = ArgumentPacker.resolveField(9202264214611961229L, key).get(this);
                                        }
                                        Object[] queryArgs = ArgumentPacker.pack(key14);
                                        Method queryCall = ArgumentPacker.resolveMethod(8966710879716238725L, key);
                                        Object extracted;
                                        try {
                                            extracted = queryCall.invoke(productRef, queryArgs);
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                        Object constant = ArgumentPacker.resolveField(8990742259826664356L, key)
                                                .get(null);
                                        Object[] filterArgs = ArgumentPacker.emptyPack();
                                        Method filterCall = ArgumentPacker.resolveMethod(8983182536561030508L, key);
                                        Object fallback;
                                        try {
                                            fallback = filterCall.invoke(null, filterArgs);
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                        Object[] matchArgs = ArgumentPacker.pack(extracted, productCode, constant, fallback, key15);
                                        Method matchCall = ArgumentPacker.resolveMethod(9202145137068683127L, key);
                                        Object repository = value;
                                        Object query;
                                        try {
                                            query = matchCall.invoke(repository, matchArgs);
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                        Object[] listArgs = ArgumentPacker.emptyPack();
                                        Method listCall = ArgumentPacker.resolveMethod(9202365569109610299L, key);
                                        try {
                                            assetList = (List) listCall.invoke(query, listArgs);
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                    } catch (Throwable caught) {
                                        failure = caught;
                                        break updateFailed;
                                    }
                                }
                                List available;
                                Predicate combinedFilter;
                                combinedReady: {
                                    Throwable caught;
                                    combineFailed: {
                                        keepFilter: {
                                            InvocationTargetException wrapped;
                                            invokeFailed: {
                                                Object value;
                                                validityKnown: {
                                                    try {
                                                        available = assetList;
                                                        try {
                                                            value = asset;
                                                            if (keyLow >= 0) {
                                                                break validityKnown;
                                                            }
                                                            if (guard != null) {
                                                                if (value == null) {
                                                                    break keepFilter;
                                                                }
                                                                value = asset;
                                                            }
                                                        } catch (Throwable thrown) {
                                                            throw fromJb(thrown);
                                                        }
                                                    } catch (Throwable thrown) {
                                                        failure = thrown;
                                                        break updateFailed;
                                                    }
                                                    try {
                                                        try {
                                                            Object[] queryArgs = ArgumentPacker.pack(key10, true);
                                                            Method queryCall = ArgumentPacker.resolveMethod(9202115328781386251L,
                                                                    key);
                                                            Object extracted = value;
                                                            try {
                                                                value = queryCall.invoke(extracted, queryArgs);
                                                            } catch (InvocationTargetException thrown) {
                                                                wrapped = thrown;
                                                                break invokeFailed;
                                                            }
                                                        } catch (Throwable thrown) {
                                                            caught = thrown;
                                                            break combineFailed;
                                                        }
                                                    } catch (Throwable thrown) {
                                                        failure = thrown;
                                                        break updateFailed;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        boolean matches;
                                                        try {
                                                            if (false) {
                                                                throw (InvocationTargetException) null;
                                                            }
                                                            matches = (Boolean) value;
                                                        } catch (InvocationTargetException thrown) {
                                                            wrapped = thrown;
                                                            break invokeFailed;
                                                        }
                                                        if (matches) {
                                                            break keepFilter;
                                                        }
                                                    } catch (Throwable thrown) {
                                                        caught = thrown;
                                                        break combineFailed;
                                                    }
                                                    combinedFilter = (Predicate<LicensedAsset>) item -> {
                                                        try {
                                                            long seed = 26590666473258L;
                                                            long derived = seed ^ 0x164d29db259aL;
                                                            String lambdaFlag = StringHelper.j();
                                                            boolean accepted;
                                                            denied: {
                                                                decided: {
                                                                    IllegalArgumentException err;
                                                                    try {
                                                                        Object[] lambdaArgs = ArgumentPacker.pack(derived,
                                                                                false);
                                                                        Method lambdaCall = ArgumentPacker.resolveMethod(-4776816021132099574L,
                                                                                seed);
                                                                        try {
                                                                            accepted = (Boolean) lambdaCall.invoke(item,
                                                                                    lambdaArgs);
                                                                        } catch (InvocationTargetException exc) {
                                                                            throw exc.getTargetException();
                                                                        }
                                                                        if (lambdaFlag == null) {
                                                                            break decided;
                                                                        }
                                                                        if (accepted) {
                                                                            break denied;
                                                                        }
                                                                    } catch (IllegalArgumentException exc) {
                                                                        try {
                                                                            throw fromJb(exc);
                                                                        } catch (IllegalArgumentException ex) {
                                                                            err = ex;
                                                                            throw fromJb(err);
                                                                        }
                                                                    }
                                                                    try {
                                                                        Object[] lambdaArgs = ArgumentPacker.pack(item);
                                                                        Method lambdaCall = ArgumentPacker.resolveMethod(-4697532433444379893L,
                                                                                seed);
                                                                        try {
                                                                            accepted = (Boolean) lambdaCall.invoke(baseFilter,
                                                                                    lambdaArgs);
                                                                            break decided;
                                                                        } catch (InvocationTargetException exc) {
                                                                            throw exc.getTargetException();
                                                                        }
                                                                    } catch (IllegalArgumentException exc) {
                                                                        err = exc;
                                                                    }
                                                                    throw fromJb(err);
                                                                }
                                                                try {
                                                                    if (lambdaFlag == null) {
                                                                        return accepted;
                                                                    }
                                                                    if (accepted) {
                                                                        return true;
                                                                    }
                                                                } catch (IllegalArgumentException err) {
                                                                    throw fromJb(err);
                                                                }
                                                            }
                                                            accepted = false;
                                                            return accepted;
                                                        } catch (Throwable undeclared) {
                                                            throw sneakyThrow(undeclared);
                                                        }
                                                    };
                                                    break combinedReady;
                                                } catch (Throwable thrown) {
                                                    failure = thrown;
                                                    break updateFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    throw wrapped.getTargetException();
                                                } catch (Throwable thrown) {
                                                    caught = thrown;
                                                    break combineFailed;
                                                }
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break updateFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                combinedFilter = baseFilter;
                                                break combinedReady;
                                            } catch (Throwable wrapped) {
                                                caught = wrapped;
                                            }
                                        } catch (Throwable wrapped) {
                                            failure = wrapped;
                                            break updateFailed;
                                        }
                                    }
                                    try {
                                        throw fromJb(caught);
                                    } catch (Throwable wrapped) {
                                        failure = wrapped;
                                        break updateFailed;
                                    }
                                }
                                Throwable caught;
                                selectionFailed: {
                                    try {
                                        Predicate effectiveFilter = combinedFilter;
                                        Object[] queryArgs = ArgumentPacker.pack(effectiveFilter);
                                        Method queryCall = ArgumentPacker.resolveMethod(9174385296257901884L, key);
                                        try {
                                            queryCall.invoke(null, queryArgs);
                                        } catch (InvocationTargetException wrapped) {
                                            throw wrapped.getTargetException();
                                        }
                                        List filtered = ContainerUtil.filter(available, element -> effectiveFilter.test(element));
                                        LicensedAsset candidate;
                                        selected: {
                                            Object value;
                                            singleFound: {
                                                try {
                                                    value = filtered;
                                                    InvocationTargetException wrapped;
                                                    sizeFailed: {
                                                        if (keyLow <= 0) {
                                                            if (guard == null) {
                                                                break singleFound;
                                                            }
                                                            try {
                                                                Object[] filterArgs = ArgumentPacker.emptyPack();
                                                                Method filterCall = ArgumentPacker.resolveMethod(8967726884682391917L,
                                                                        key);
                                                                Object extracted = value;
                                                                try {
                                                                    value = filterCall.invoke(extracted, filterArgs);
                                                                } catch (InvocationTargetException thrown) {
                                                                    wrapped = thrown;
                                                                    break sizeFailed;
                                                                }
                                                            } catch (Throwable thrown) {
                                                                caught = thrown;
                                                                break selectionFailed;
                                                            }
                                                        }
                                                        try {
                                                            int count;
                                                            try {
                                                                if (false) {
                                                                    throw (InvocationTargetException) null;
                                                                }
                                                                count = (Integer) value;
                                                            } catch (InvocationTargetException thrown) {
                                                                wrapped = thrown;
                                                                break sizeFailed;
                                                            }
                                                            if (count == 1) {
                                                                Object[] filterArgs = ArgumentPacker.pack(0);
                                                                Method filterCall = ArgumentPacker.resolveMethod(8967139360064836985L,
                                                                        key);
                                                                try {
                                                                    value = filterCall.invoke(filtered, filterArgs);
                                                                    break singleFound;
                                                                } catch (InvocationTargetException thrown) {
                                                                    throw thrown.getTargetException();
                                                                }
                                                            }
                                                            candidate = null;
                                                            break selected;
                                                        } catch (Throwable thrown) {
                                                            caught = thrown;
                                                            break selectionFailed;
                                                        }
                                                    }
                                                    try {
                                                        throw wrapped.getTargetException();
                                                    } catch (Throwable thrown) {
                                                        caught = thrown;
                                                        break selectionFailed;
                                                    }
                                                } catch (Throwable wrapped) {
                                                    try {
                                                        throw fromJb(wrapped);
                                                    } catch (Throwable thrown) {
                                                        caught = thrown;
                                                        break selectionFailed;
                                                    }
                                                }
                                            }
                                            candidate = (LicensedAsset) value;
                                        }
                                        LicensedAsset current = candidate;
                                        if (keyHigh >= 0 && current != null) {
                                            asset = current;
                                            Object[] filterArgs = ArgumentPacker.pack(key16, current);
                                            Method filterCall = ArgumentPacker.resolveMethod(9202225942021638444L, key);
                                            try {
                                                filterCall.invoke(this, filterArgs);
                                            } catch (InvocationTargetException wrapped) {
                                                throw wrapped.getTargetException();
                                            }
                                        }
                                        break updated;
                                    } catch (Throwable wrapped) {
                                        failure = wrapped;
                                        break updateFailed;
                                    }
                                }
                                try {
                                    throw fromJb(caught);
                                } catch (Throwable wrapped) {
                                    failure = wrapped;
                                }
                            }
                            ((Logger) ArgumentPacker.resolveField(9190454579070915745L, key).get(null))
                                    .info(failure.getMessage());
                        }
                        self = this;
                    }
                    Object[] checkArgs = ArgumentPacker.pack(asset, key17);
                    Method checker = ArgumentPacker.resolveMethod(8966769049790795723L, key);
                    PluginEditor receiver = self;
                    try {
                        checker.invoke(receiver, checkArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                }
                try {
                    throw fromJb(pending);
                } catch (Throwable failure) {
                    error = failure;
                }
            }
            throw fromJb(error);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void reset(long key) {
        try {
            long key1 = key ^ 0xe6c2731b21cL;
            int key1High = (int) (key1 >>> 32);
            int key1Mid = (int) (key1 << 32 >>> 48);
            int key1Low = (int) (key1 << 48 >>> 48);
            long key2 = key ^ 0x39d6c57bdb34L;
            long key3 = key ^ 0x486787bb0fa1L;
            Object source = ArgumentPacker.resolveField(-3079508549955802110L, key).get(this);
            Object[] invokeArgs = ArgumentPacker.pack(false);
            Method invoker = ArgumentPacker.resolveMethod(-2980435090784029071L, key);
            try {
                invoker.invoke(source, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object holder = ArgumentPacker.resolveField(-3043801609770263980L, key).get(this);
            Object[] checkArgs = ArgumentPacker.pack(key1High, key1Mid, (char) key1Low);
            Method checker = ArgumentPacker.resolveMethod(-2998160969445289461L, key);
            Object product;
            try {
                product = checker.invoke(holder, checkArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] stateArgs = ArgumentPacker.pack(key2, product);
            Method stateCall = ArgumentPacker.resolveMethod(-3064075984158265343L, key);
            try {
                stateCall.invoke(this, stateArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] extraArgs = ArgumentPacker.pack(null, key3);
            Method extraCall = ArgumentPacker.resolveMethod(-2988381435128584900L, key);
            try {
                extraCall.invoke(this, extraArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public boolean isFreeEnabled() {
        return true;
    }

    @Nullable
    public static LicensedAsset loadCachedAsset(long key, Licensable licensable, Date lastUpdate, Date lastCheck) {
        try {
            long key1 = key ^ 0x3d37032c572eL;
            int key1High = (int) (key1 >>> 32);
            int key1Mid = (int) (key1 << 32 >>> 48);
            int key1Low = (int) (key1 << 48 >>> 48);
            long key2 = key ^ 0x6bcce4391576L;
            long key3 = key ^ 0x113e98ca1affL;
            String flag = StringHelper.j();
            try {
                Object[] invokeArgs = ArgumentPacker.pack(licensable, key1High, key1Mid, (char) key1Low);
                Method invoker = ArgumentPacker.resolveMethod(9182853614828955934L, key);
                String storageKey;
                try {
                    storageKey = (String) invoker.invoke(null, invokeArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                byte[] byteArray = Prefs.getByteArray(storageKey, null);
                if (byteArray == null) {
                    return null;
                }
                Properties properties = new Properties();
                Object[] loadArgs = ArgumentPacker.pack(new InflaterInputStream(new ByteArrayInputStream(byteArray)));
                Method loadCall = ArgumentPacker.resolveMethod(9182937076569026189L, key);
                try {
                    loadCall.invoke(properties, loadArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                Object[] propertyArgs = ArgumentPacker.pack(decode(1129036980 + (char) -5283,
                        -1129036980 + -(char) -5719, (int) key), null);
                Method propertyCall = ArgumentPacker.resolveMethod(9183356228521916381L, key);
                String primaryValue;
                try {
                    primaryValue = (String) propertyCall.invoke(properties, propertyArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                String secondaryValue;
                secondaryRead: {
                    primaryFound: {
                        try {
                            secondaryValue = primaryValue;
                            if (flag == null) {
                                break secondaryRead;
                            }
                            if (secondaryValue != null) {
                                break primaryFound;
                            }
                        } catch (Throwable caught) {
                            throw fromJb(caught);
                        }
                        Logger logger = (Logger) ArgumentPacker.resolveField(9184293638763205727L, key).get(null);
                        Object[] nameArgs = ArgumentPacker.pack(key2);
                        Method nameCall = ArgumentPacker.resolveMethod(8958148003675396741L, key);
                        String productName;
                        try {
                            productName = (String) nameCall.invoke(licensable, nameArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        logger.info(decode(1129036980 + (char) -5284, -1129168050 - -(char) -129, (int) key) + productName
                                + decode(1129036980 + (char) -5281, 1129168050 - (char) -9978, (int) key));
                        return null;
                    }
                    Object[] nameArgs = ArgumentPacker.pack(decode(1129036980 + (char) -5282,
                            -1129168050 - -(char) -5675, (int) key), null);
                    Method nameCall = ArgumentPacker.resolveMethod(9183356228521916381L, key);
                    try {
                        secondaryValue = (String) nameCall.invoke(properties, nameArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                }
                String encoded = secondaryValue;
                String licenseId;
                String assetKey;
                valuesChosen: {
                    licenseRead: {
                        encodedFound: {
                            try {
                                licenseId = encoded;
                                assetKey = flag;
                                if (key <= 0L) {
                                    break valuesChosen;
                                }
                                if (assetKey == null) {
                                    break licenseRead;
                                }
                                if (licenseId != null) {
                                    break encodedFound;
                                }
                            } catch (Throwable caught) {
                                throw fromJb(caught);
                            }
                            Logger logger = (Logger) ArgumentPacker.resolveField(9184293638763205727L, key)
                                    .get(null);
                            Object[] nameArgs = ArgumentPacker.pack(key2);
                            Method nameCall = ArgumentPacker.resolveMethod(8958148003675396741L, key);
                            String productName;
                            try {
                                productName = (String) nameCall.invoke(licensable, nameArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            logger.info(decode(1129036980 + (char) -5271, -1129036980 + -(char) -2844, (int) key) + productName
                                    + decode(1129036980 + (char) -5272, 1129036980 + (char) -3575, (int) key));
                            return null;
                        }
                        Object[] nameArgs = ArgumentPacker.pack(decode(1129036980 + (char) -5269,
                                -1129168050 - -(char) -11984, (int) key), null);
                        Method nameCall = ArgumentPacker.resolveMethod(9183356228521916381L, key);
                        try {
                            licenseId = (String) nameCall.invoke(properties, nameArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    }
                    assetKey = primaryValue;
                }
                Object[] createArgs = ArgumentPacker.pack(licenseId, assetKey, licensable, lastUpdate, lastCheck, key3, new EncodedAsset(encoded));
                Method createCall = ArgumentPacker.resolveMethod(9183002957638050827L, key);
                try {
                    return (LicensedAsset) createCall.invoke(null, createArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            } catch (Throwable error) {
                Logger logger = (Logger) ArgumentPacker.resolveField(9184293638763205727L, key).get(null);
                Object[] nameArgs = ArgumentPacker.pack(key2);
                Method nameCall = ArgumentPacker.resolveMethod(8958148003675396741L, key);
                String productName;
                try {
                    productName = (String) nameCall.invoke(licensable, nameArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                String message = error.getMessage();
                logger.info(decode(1129036980 + (char) -5270, 1129036980 + (char) -2525, (int) key) + productName
                        + decode(1129036980 + (char) -5275, 1129036980 + (char) -12048, (int) key) + message);
                return null;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private synchronized long getStoredLong(long callerId) {
        try {
            long key1 = callerId ^ 0x4069ca9be4cdL;
            int key1High = (int) (key1 >>> 32);
            int key1Mid = (int) (key1 << 32 >>> 48);
            int key1Low = (int) (key1 << 48 >>> 48);
            long key2 = callerId ^ 0x3489eb950614L;
            Object source = ArgumentPacker.resolveField(-9001727441050547067L, callerId).get(this);
            Object[] invokeArgs = ArgumentPacker.pack(key1High, key1Mid, (char) key1Low);
            Method invoker = ArgumentPacker.resolveMethod(-9172378343915420454L, callerId);
            Object product;
            try {
                product = invoker.invoke(source, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] keyArgs = ArgumentPacker.pack(key2, product);
            Method keyCall = ArgumentPacker.resolveMethod(-8958899395541822280L, callerId);
            String prefsKey;
            try {
                prefsKey = (String) keyCall.invoke(null, keyArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            return Prefs.getLong(prefsKey, 0L);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private synchronized long getStoredLongOrDefault(long callerId) {
        try {
            long key1 = callerId ^ 0x257fa09b2703L;
            int key1High = (int) (key1 >>> 32);
            int key1Mid = (int) (key1 << 32 >>> 48);
            int key1Low = (int) (key1 << 48 >>> 48);
            long key2 = callerId ^ 0x49c8d3251d5aL;
            int key2High = (int) (key2 >>> 32);
            int key2Mid = (int) (key2 << 32 >>> 48);
            int key2Low = (int) (key2 << 48 >>> 48);
            Object source = ArgumentPacker.resolveField(4673915643035848523L, callerId).get(this);
            Object[] invokeArgs = ArgumentPacker.pack(key1High, key1Mid, (char) key1Low);
            Method invoker = ArgumentPacker.resolveMethod(4862567531634706196L, callerId);
            Object product;
            try {
                product = invoker.invoke(source, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] keyArgs = ArgumentPacker.pack(key2High, product, key2Mid, (char) key2Low);
            Method keyCall = ArgumentPacker.resolveMethod(4640324384694688570L, callerId);
            String prefsKey;
            try {
                prefsKey = (String) keyCall.invoke(null, keyArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            return Prefs.getLong(prefsKey, ArgumentPacker.resolveField(4639818976911746366L, callerId).getLong(null));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private synchronized long getStoredLongOrMinusOne(long callerId) {
        try {
            long key1 = callerId ^ 0x356a0a9d6564L;
            int key1High = (int) (key1 >>> 32);
            int key1Mid = (int) (key1 << 32 >>> 48);
            int key1Low = (int) (key1 << 48 >>> 48);
            long key2 = callerId ^ 0x1986d1093486L;
            Object source = ArgumentPacker.resolveField(196475676206648620L, callerId).get(this);
            Object[] invokeArgs = ArgumentPacker.pack(key1High, key1Mid, (char) key1Low);
            Method invoker = ArgumentPacker.resolveMethod(80043886435173747L, callerId);
            Object product;
            try {
                product = invoker.invoke(source, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] keyArgs = ArgumentPacker.pack(product, key2);
            Method keyCall = ArgumentPacker.resolveMethod(145065915592738492L, callerId);
            String prefsKey;
            try {
                prefsKey = (String) keyCall.invoke(null, keyArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            return Prefs.getLong(prefsKey, -1L);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private synchronized void storeLongPair(long value1, long value2, long val) {
        try {
            long key1 = val ^ 0x1274300f5036L;
            int key1High = (int) (key1 >>> 32);
            int key1Mid = (int) (key1 << 32 >>> 48);
            int key1Low = (int) (key1 << 48 >>> 48);
            long key2 = val ^ 0x7ec343b16a6fL;
            int key2High = (int) (key2 >>> 32);
            int key2Mid = (int) (key2 << 32 >>> 48);
            int key2Low = (int) (key2 << 48 >>> 48);
            long key3 = val ^ 0x3e98eb9b01d4L;
            String flag = StringHelper.j();
            String prefsKey;
            removal: {
                IllegalArgumentException error;
                secondRemoved: {
                    IllegalArgumentException pending;
                    firstFailed: {
                        try {
                            Object source = ArgumentPacker.resolveField(4028507834694989950L, val).get(this);
                            Object[] invokeArgs = ArgumentPacker.pack(key1High, key1Mid, (char) key1Low);
                            Method invoker = ArgumentPacker.resolveMethod(3769082307503927329L, val);
                            Object product;
                            try {
                                product = invoker.invoke(source, invokeArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] keyArgs = ArgumentPacker.pack(key2High, product, key2Mid, (char) key2Low);
                            Method keyCall = ArgumentPacker.resolveMethod(3985836830805928975L, val);
                            try {
                                prefsKey = (String) keyCall.invoke(null, keyArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            if (flag == null) {
                                break removal;
                            }
                            Prefs.putLong(prefsKey, value1);
                            if (value2 <= 0L) {
                                break secondRemoved;
                            }
                        } catch (IllegalArgumentException failure) {
                            try {
                                throw fromJb(failure);
                            } catch (IllegalArgumentException caught) {
                                pending = caught;
                                break firstFailed;
                            }
                        }
                        try {
                            try {
                                Object source = ArgumentPacker.resolveField(4028507834694989950L, val).get(this);
                                Object[] invokeArgs = ArgumentPacker.pack(key1High, key1Mid, (char) key1Low);
                                Method invoker = ArgumentPacker.resolveMethod(3769082307503927329L, val);
                                Object product;
                                try {
                                    product = invoker.invoke(source, invokeArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                Object[] keyArgs = ArgumentPacker.pack(product, key3);
                                Method keyCall = ArgumentPacker.resolveMethod(3986045967605314542L, val);
                                String secondKey;
                                try {
                                    secondKey = (String) keyCall.invoke(null, keyArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                Prefs.putLong(secondKey, value2);
                                if (flag == null) {
                                    break secondRemoved;
                                }
                                return;
                            } catch (IllegalArgumentException failure) {
                                pending = failure;
                            }
                        } catch (IllegalArgumentException failure) {
                            error = failure;
                            throw fromJb(error);
                        }
                    }
                    try {
                        throw fromJb(pending);
                    } catch (IllegalArgumentException failure) {
                        error = failure;
                        throw fromJb(error);
                    }
                }
                try {
                    Object source = ArgumentPacker.resolveField(4028507834694989950L, val).get(this);
                    Object[] invokeArgs = ArgumentPacker.pack(key1High, key1Mid, (char) key1Low);
                    Method invoker = ArgumentPacker.resolveMethod(3769082307503927329L, val);
                    Object product;
                    try {
                        product = invoker.invoke(source, invokeArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] keyArgs = ArgumentPacker.pack(product, key3);
                    Method keyCall = ArgumentPacker.resolveMethod(3986045967605314542L, val);
                    try {
                        prefsKey = (String) keyCall.invoke(null, keyArgs);
                        break removal;
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                } catch (IllegalArgumentException pending) {
                    error = pending;
                }
                throw fromJb(error);
            }
            Prefs.remove(prefsKey);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private synchronized void putStoredLong(int callerId, long callerId1, int callerId2, char callerId3) {
        try {
            long key = (long) callerId << 32 | (long) callerId2 << 48 >>> 32 | (long) callerId3 << 48 >>> 48;
            long key2 = key ^ 0x22a0a120eb2fL;
            int key2High = (int) (key2 >>> 32);
            int key2Mid = (int) (key2 << 32 >>> 48);
            int key2Low = (int) (key2 << 48 >>> 48);
            long key3 = key ^ 0x5640802e09f6L;
            Object source = ArgumentPacker.resolveField(-8290825250301492377L, key).get(this);
            Object[] invokeArgs = ArgumentPacker.pack(key2High, key2Mid, (char) key2Low);
            Method invoker = ArgumentPacker.resolveMethod(-8117939851643024584L, key);
            Object product;
            try {
                product = invoker.invoke(source, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] keyArgs = ArgumentPacker.pack(key3, product);
            Method keyCall = ArgumentPacker.resolveMethod(-8337857540511524006L, key);
            String prefsKey;
            try {
                prefsKey = (String) keyCall.invoke(null, keyArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Prefs.putLong(prefsKey, callerId1);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private void clearCache(long key, Licensable licensable) {
        try {
            long key1 = key ^ 0x435ac3448bf1L;
            long key2 = key ^ 0x5d22129f2613L;
            int key2High = (int) (key2 >>> 32);
            int key2Mid = (int) (key2 << 32 >>> 48);
            int key2Low = (int) (key2 << 48 >>> 48);
            long key3 = key ^ 0x5b0d91f45371L;
            int key3High = (int) (key3 >>> 32);
            int key3Mid = (int) (key3 << 32 >>> 48);
            int key3Low = (int) (key3 << 48 >>> 48);
            long key4 = key ^ 0x4bd65590e192L;
            Object[] timestampArgs = ArgumentPacker.pack(key1, licensable);
            Method timestampCall = ArgumentPacker.resolveMethod(1031024854089144669L, key);
            String timestampPrefsKey;
            try {
                timestampPrefsKey = (String) timestampCall.invoke(null, timestampArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Prefs.remove(timestampPrefsKey);
            Object[] baseArgs = ArgumentPacker.pack(licensable, key2High, key2Mid, (char) key2Low);
            Method baseCall = ArgumentPacker.resolveMethod(1030599327040002083L, key);
            String basePrefsKey;
            try {
                basePrefsKey = (String) baseCall.invoke(null, baseArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Prefs.remove(basePrefsKey);
            Object[] expirationArgs = ArgumentPacker.pack(key3High, licensable, key3Mid, (char) key3Low);
            Method expirationCall = ArgumentPacker.resolveMethod(1030951253852427537L, key);
            String expirationPrefsKey;
            try {
                expirationPrefsKey = (String) expirationCall.invoke(null, expirationArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Prefs.remove(expirationPrefsKey);
            Object holder = ArgumentPacker.resolveField(1041912449450206814L, key).get(this);
            Object[] clearArgs = ArgumentPacker.pack(key4);
            Method clearCall = ArgumentPacker.resolveMethod(1031107991677107398L, key);
            try {
                clearCall.invoke(holder, clearArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static String baseKey(Licensable omLicensable, int keyHigh, int keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] invokeArgs = ArgumentPacker.pack(key ^ 0x56fbe7154258L);
            Method invoker = ArgumentPacker.resolveMethod(3134365782790507947L, key);
            String id;
            try {
                id = (String) invoker.invoke(omLicensable, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            return decode(1080147870 - (char) -16280, 1080016800 + (char) -168, (int) key) + id;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static String timestampKey(long callerId, Licensable omLicensable) {
        try {
            long key1 = callerId ^ 0x1e78d1dbade2L;
            Object[] invokeArgs = ArgumentPacker.pack(omLicensable, (int) (key1 >>> 32), (int) (key1 << 32 >>> 48),
                    (char) (int) (key1 << 48 >>> 48));
            Method invoker = ArgumentPacker.resolveMethod(-8810114018464410670L, callerId);
            String prefix;
            try {
                prefix = (String) invoker.invoke(null, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            return prefix + decode(-1850053050 - -(char) -7023, -1850053050 - -(char) -20545, (int) callerId);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static String expirationKey(int callerId, Licensable omLicensable, int callerId1, char callerId3) {
        try {
            long key = (long) callerId << 32 | (long) callerId1 << 48 >>> 32 | (long) callerId3 << 48 >>> 48;
            long key1 = key ^ 0x62f836b7562L;
            Object[] invokeArgs = ArgumentPacker.pack(omLicensable, (int) (key1 >>> 32), (int) (key1 << 32 >>> 48),
                    (char) (int) (key1 << 48 >>> 48));
            Method invoker = ArgumentPacker.resolveMethod(6718305961239219026L, key);
            String prefix;
            try {
                prefix = (String) invoker.invoke(null, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            return prefix + decode(-1022608140 + -(char) -19810, 1022608140 + (char) -32472, (int) key);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static String stateKey(Licensable omLicensable, long callerId) {
        try {
            long key1 = callerId ^ 0x46742b411ed9L;
            Object[] invokeArgs = ArgumentPacker.pack(omLicensable, (int) (key1 >>> 32), (int) (key1 << 32 >>> 48),
                    (char) (int) (key1 << 48 >>> 48));
            Method invoker = ArgumentPacker.resolveMethod(3929241100768239849L, callerId);
            String prefix;
            try {
                prefix = (String) invoker.invoke(null, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            return prefix + decode(1797362910 + 19732, 1797362910 + 18166, (int) callerId);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public LicensedAsset getCurrentAsset(long when) {
        try {
            Object source = ArgumentPacker.resolveField(6242967182489877524L, when).get(this);
            Object[] invokeArgs = ArgumentPacker.emptyPack();
            Method invoker = ArgumentPacker.resolveMethod(6173766370948821328L, when);
            Object result;
            try {
                result = invoker.invoke(source, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            return (LicensedAsset) result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void setCurrentLicense(License license, long key) {
        try {
            long key1 = key ^ 0x78c50fa91e13L;
            String flag = StringHelper.j();
            PluginEditor self;
            stored: {
                IllegalArgumentException error;
                try {
                    self = this;
                    if (flag == null) {
                        break stored;
                    }
                    Object holder = ArgumentPacker.resolveField(-2676209405147451285L, key).get(self);
                    Object[] invokeArgs = ArgumentPacker.pack((LicensedAsset) license);
                    Method invoker = ArgumentPacker.resolveMethod(-2702758058022578898L, key);
                    try {
                        invoker.invoke(holder, invokeArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    if (license != null) {
                        return;
                    }
                } catch (IllegalArgumentException pending) {
                    try {
                        throw fromJb(pending);
                    } catch (IllegalArgumentException caught) {
                        error = caught;
                        throw fromJb(error);
                    }
                }
                try {
                    self = this;
                    break stored;
                } catch (IllegalArgumentException pending) {
                    error = pending;
                }
                throw fromJb(error);
            }
            Object[] invokeArgs = ArgumentPacker.pack(key1);
            Method invoker = ArgumentPacker.resolveMethod(-2676174519308628552L, key);
            PluginEditor receiver = self;
            try {
                invoker.invoke(receiver, invokeArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public List getAssets(long callerId) {
        try {
            return (List) ArgumentPacker.resolveField(-5667488220648761295L, callerId).get(this);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void shutdown(long key) {
        try {
            Object[] invokeArgs = ArgumentPacker.pack(key ^ 0x52a6d5d888acL);
            Method invoker = ArgumentPacker.resolveMethod(5504378512483146503L, key);
            try {
                invoker.invoke(this, invokeArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private void cancelRefresh(long key) {
        try {
            String flag = StringHelper.j();
            ScheduledFuture future = (ScheduledFuture) ArgumentPacker.resolveField(-4264913618452192860L, key)
                    .get(this);
            String guard = flag;
            ScheduledFuture current;
            cleared: {
                IllegalArgumentException error;
                try {
                    current = future;
                    if (key < 0L) {
                        return;
                    }
                    if (guard == null) {
                        break cleared;
                    }
                    if (current == null) {
                        return;
                    }
                } catch (IllegalArgumentException pending) {
                    try {
                        throw fromJb(pending);
                    } catch (IllegalArgumentException caught) {
                        error = caught;
                        throw fromJb(error);
                    }
                }
                try {
                    ArgumentPacker.resolveField(-4264913618452192860L, key).set(this, null);
                    current = future;
                    break cleared;
                } catch (IllegalArgumentException pending) {
                    error = pending;
                }
                throw fromJb(error);
            }
            Object[] invokeArgs = ArgumentPacker.pack(true);
            Method invoker = ArgumentPacker.resolveMethod(-4048304937712000067L, key);
            ScheduledFuture task = current;
            try {
                invoker.invoke(task, invokeArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void updateCheckState(int keyHigh, boolean enabled, int keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long key1 = key ^ 0xc9235d97c19L;
            long key2 = key ^ 0x7d417c13cd2bL;
            long key3 = key ^ 0x3a7c6972d91bL;
            String flag = StringHelper.j();
            IllegalArgumentException error;
            disabled: {
                stored: {
                    IllegalArgumentException pending;
                    try {
                        if (flag == null) {
                            break stored;
                        }
                        if (!enabled) {
                            break disabled;
                        }
                    } catch (IllegalArgumentException failure) {
                        try {
                            throw fromJb(failure);
                        } catch (IllegalArgumentException caught) {
                            pending = caught;
                            throw fromJb(pending);
                        }
                    }
                    try {
                        Object[] invokeArgs = ArgumentPacker.pack(key1);
                        Method invoker = ArgumentPacker.resolveMethod(4355634251579079703L, key);
                        long storedValue;
                        try {
                            storedValue = (Long) invoker.invoke(this, invokeArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object[] storeArgs = ArgumentPacker.pack(1L, storedValue, key2);
                        Method storeCall = ArgumentPacker.resolveMethod(4357976423711512664L, key);
                        try {
                            storeCall.invoke(this, storeArgs);
                            break stored;
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    } catch (IllegalArgumentException failure) {
                        pending = failure;
                    }
                    throw fromJb(pending);
                }
                try {
                    if (flag != null) {
                        return;
                    }
                } catch (IllegalArgumentException pending) {
                    error = pending;
                    throw fromJb(error);
                }
            }
            try {
                Object[] invokeArgs = ArgumentPacker.pack(key1);
                Method invoker = ArgumentPacker.resolveMethod(4355634251579079703L, key);
                long storedValue;
                try {
                    storedValue = (Long) invoker.invoke(this, invokeArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                Object[] scheduleArgs = ArgumentPacker.packLongs(storedValue, key3);
                Method scheduleCall = ArgumentPacker.resolveMethod(4359144714179382171L, key);
                try {
                    scheduleCall.invoke(this, scheduleArgs);
                    return;
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            } catch (IllegalArgumentException pending) {
                error = pending;
            }
            throw fromJb(error);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private void scheduleNext(long val, long p) {
        try {
            long scheduleKey = p ^ 0x473d15611430L;
            String flag = StringHelper.j();
            long delay;
            delayChosen: {
                useDefault: {
                    long candidate;
                    candidateChosen: {
                        int state;
                        stateKnown: {
                            Throwable error;
                            stateFailed: {
                                Throwable pending;
                                try {
                                    state = ArgumentPacker.resolveField(-1918244416203015738L, p).getBoolean(this)
                                            ? 1 : 0;
                                    if (flag == null) {
                                        break stateKnown;
                                    }
                                    try {
                                        if (state != 0) {
                                            try {
                                                candidate = val;
                                                if (flag != null) {
                                                    state = candidate < 0L ? -1 : candidate == 0L ? 0 : 1;
                                                    break stateKnown;
                                                }
                                                break candidateChosen;
                                            } catch (Throwable failure) {
                                                error = failure;
                                                break stateFailed;
                                            }
                                        }
                                        break useDefault;
                                    } catch (Throwable failure) {
                                        pending = failure;
                                    }
                                } catch (Throwable failure) {
                                    try {
                                        throw fromJb(failure);
                                    } catch (Throwable caught) {
                                        pending = caught;
                                    }
                                }
                                try {
                                    throw fromJb(pending);
                                } catch (Throwable failure) {
                                    error = failure;
                                }
                            }
                            throw fromJb(error);
                        }
                        candidate = state <= 0 ? ArgumentPacker.resolveField(-1918036287917703108L, p).getLong(null) : val;
                    }
                    delay = candidate;
                    if (p < 0L) {
                        return;
                    }
                    if (flag != null) {
                        break delayChosen;
                    }
                }
                TimeUnit unit = TimeUnit.MINUTES;
                Object[] invokeArgs = ArgumentPacker.pack(5L);
                Method invoker = ArgumentPacker.resolveMethod(-1872592320309506855L, p);
                long defaultDelay;
                try {
                    defaultDelay = (Long) invoker.invoke(unit, invokeArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                try {
                    Object[] propertyArgs = ArgumentPacker.pack(decode(1283830650 - (char) -32406,
                            1283830650 - (char) -23465, (int) p));
                    Method propertyCall = ArgumentPacker.resolveMethod(-1855977059586562043L, p);
                    String configured;
                    try {
                        configured = (String) propertyCall.invoke(null, propertyArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    defaultDelay = Math.min(Long.parseLong(configured), defaultDelay);
                } catch (Throwable ignored) {
                    // A missing or malformed override keeps the default delay.
                }
                delay = defaultDelay;
            }
            Object[] scheduleArgs = ArgumentPacker.pack(delay, val, scheduleKey);
            Method scheduleCall = ArgumentPacker.resolveMethod(-1918078193321328317L, p);
            try {
                scheduleCall.invoke(this, scheduleArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private void schedule(long timeout, long timeout2, long key) {
        try {
            long cancelKey = key ^ 0x6a624672359fL;
            String flag = StringHelper.j();
            Object[] invokeArgs = ArgumentPacker.pack(cancelKey);
            Method invoker = ArgumentPacker.resolveMethod(-1058271337128958412L, key);
            String guard;
            try {
                invoker.invoke(this, invokeArgs);
                guard = flag;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            ScheduledExecutorService executor;
            Runnable runnable;
            long delay;
            delayChosen: {
                IllegalArgumentException error;
                try {
                    executor = AppExecutorUtil.getAppScheduledExecutorService();
                    runnable = () -> {
                        long taskSeed = 9439544779229L;
                        long lookupKey = taskSeed ^ 0x42edf26cf5dfL;
                        long fallbackKey = taskSeed ^ 0x5f5d63cc461cL;
                        String taskFlag = StringHelper.j();
                        try {
                            Object[] assetArgs = ArgumentPacker.pack(lookupKey);
                            Method assetCall = ArgumentPacker.resolveMethod(-6890648831359740730L, taskSeed);
                            LicensedAsset asset;
                            try {
                                asset = (LicensedAsset) assetCall.invoke(this, assetArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            LicensedAsset found = asset;
                            if (found != null) {
                                Application application = ApplicationManager.getApplication();
                                Throwable failure;
                                noApplication: {
                                    Application target;
                                    try {
                                        target = application;
                                        if (taskFlag != null) {
                                            if (target == null) {
                                                break noApplication;
                                            }
                                            target = application;
                                        }
                                    } catch (Throwable caught) {
                                        throw fromJb(caught);
                                    }
                                    try {
                                        Object[] submitArgs = ArgumentPacker.pack((Runnable) () -> {
                                            try {
                                                long innerSeed = 92332988442320L;
                                                long packedKey = innerSeed ^ 0x47afbe2aae57L;
                                                int packedHigh = (int) (packedKey >>> 32);
                                                int packedMid = (int) (packedKey << 32 >>> 48);
                                                int packedLow = (int) (packedKey << 48 >>> 48);
                                                long runKey = innerSeed ^ 0x1426735c8fc6L;
                                                AssetTask task = new AssetTask(packedHigh, this, found, timeout2, packedMid, (char) packedLow);
                                                Object[] runArgs = ArgumentPacker.pack(runKey);
                                                Method runCall = ArgumentPacker.resolveMethod(2627876185265519957L,
                                                        innerSeed);
                                                try {
                                                    runCall.invoke(task, runArgs);
                                                    return;
                                                } catch (InvocationTargetException ite) {
                                                    throw ite.getTargetException();
                                                }
                                            } catch (Throwable undeclared) {
                                                throw sneakyThrow(undeclared);
                                            }
                                        });
                                        Method submitCall = ArgumentPacker.resolveMethod(-6667185567608133409L, taskSeed);
                                        Application receiver = target;
                                        try {
                                            submitCall.invoke(receiver, submitArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        if (taskFlag != null) {
                                            return;
                                        }
                                    } catch (Throwable caught) {
                                        failure = caught;
                                        throw fromJb(failure);
                                    }
                                }
                                try {
                                    Object[] submitArgs = ArgumentPacker.packLongs(timeout2, fallbackKey);
                                    Method submitCall = ArgumentPacker.resolveMethod(-6667106301026134884L, taskSeed);
                                    try {
                                        submitCall.invoke(this, submitArgs);
                                        return;
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                } catch (Throwable caught) {
                                    failure = caught;
                                }
                                throw fromJb(failure);
                            }
                        } catch (Throwable ignored) {
                            // Failures of a single refresh run are dropped; the next run retries.
                        }
                    };
                    delay = timeout2;
                    if (guard == null) {
                        break delayChosen;
                    }
                } catch (IllegalArgumentException pending) {
                    try {
                        throw fromJb(pending);
                    } catch (IllegalArgumentException caught) {
                        error = caught;
                        throw fromJb(error);
                    }
                }
                try {
                    delay = delay <= 0L ? ArgumentPacker.resolveField(-1057920308599958516L, key).getLong(null) : timeout2;
                    break delayChosen;
                } catch (IllegalArgumentException pending) {
                    error = pending;
                }
                throw fromJb(error);
            }
            Object[] scheduleArgs = ArgumentPacker.pack(runnable, timeout, delay, TimeUnit.MILLISECONDS);
            Method scheduleCall = ArgumentPacker.resolveMethod(-1019065365620921796L, key);
            Object future;
            try {
                future = scheduleCall.invoke(executor, scheduleArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            ArgumentPacker.resolveField(-1058185610023644101L, key).set(this, future);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public License getLicense() {
        try {
            long key = 37081628264219L;
            Object[] invokeArgs = ArgumentPacker.pack(key ^ 0x6bc19f9d9319L);
            Method invoker = ArgumentPacker.resolveMethod(-4136179911043386880L, key);
            try {
                return (LicensedAsset) invoker.invoke(this, invokeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void activate(Object state) throws SessionException {
        try {
            long key = 45364672433858L;
            long key1 = key ^ 0x77ad24849d31L;
            Object[] invokeArgs = ArgumentPacker.pack((int) (key1 >>> 32), (int) (key1 << 32 >>> 48), (SessionState) state,
                    (char) (int) (key1 << 48 >>> 48));
            Method invoker = ArgumentPacker.resolveMethod(-8120426138362628935L, key);
            try {
                invoker.invoke(this, invokeArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Builds and throws the exception for a null argument or return value.
    private static void reportNull(int argumentIndex) {
        try {
            long key = 126706813153224L;
            String flag = StringHelper.j();
            String format;
            formatChosen: {
                try {
                    switch (argumentIndex) {
                        case 1:
                            break;
                        default:
                            format = decode(-982893930 + -(char) -16261, -982893930 + -(char) -4645, (int) key);
                            break formatChosen;
                    }
                } catch (IllegalArgumentException error) {
                    throw fromJb(error);
                }
                format = decode(-982893930 + -(char) -16262, -983025000 - -(char) -1139, (int) key);
            }
            int size;
            sizeChosen: {
                IllegalArgumentException error;
                try {
                    size = argumentIndex;
                    if (flag == null) {
                        break sizeChosen;
                    }
                    switch (size) {
                        case 1:
                            size = 2;
                            break sizeChosen;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException pending) {
                    try {
                        throw fromJb(pending);
                    } catch (IllegalArgumentException failure) {
                        error = failure;
                        throw fromJb(error);
                    }
                }
                try {
                    size = 3;
                    break sizeChosen;
                } catch (IllegalArgumentException pending) {
                    error = pending;
                }
                throw fromJb(error);
            }
            Object[] values;
            firstFilled: {
                IllegalArgumentException error;
                thirdCase: {
                    IllegalArgumentException pending;
                    secondFailure: {
                        firstCase: {
                            IllegalArgumentException failure;
                            firstFailure: {
                                try {
                                    values = new Object[size];
                                    if (flag == null) {
                                        break firstFilled;
                                    }
                                    switch (argumentIndex) {
                                        case 1:
                                            break firstCase;
                                        case 2:
                                            break thirdCase;
                                        default:
                                            break;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw fromJb(caught);
                                    } catch (IllegalArgumentException wrapped) {
                                        failure = wrapped;
                                        break firstFailure;
                                    }
                                }
                                try {
                                    try {
                                        values[0] = decode(-982893930 + -(char) -16263, 982893930 + (char) -4230, (int) key);
                                        if (flag == null) {
                                            break firstCase;
                                        }
                                        break firstFilled;
                                    } catch (IllegalArgumentException caught) {
                                        failure = caught;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    pending = caught;
                                    break secondFailure;
                                }
                            }
                            try {
                                throw fromJb(failure);
                            } catch (IllegalArgumentException caught) {
                                pending = caught;
                                break secondFailure;
                            }
                        }
                        try {
                            try {
                                values[0] = decode(-982893930 + -(char) -16264, -982893930 + -(char) -14879, (int) key);
                                if (flag == null) {
                                    break thirdCase;
                                }
                                break firstFilled;
                            } catch (IllegalArgumentException failure) {
                                pending = failure;
                            }
                        } catch (IllegalArgumentException failure) {
                            error = failure;
                            throw fromJb(error);
                        }
                    }
                    try {
                        throw fromJb(pending);
                    } catch (IllegalArgumentException failure) {
                        error = failure;
                        throw fromJb(error);
                    }
                }
                try {
                    values[0] = decode(-982893930 + -(char) -16265, -983025000 - -(char) -6719, (int) key);
                    break firstFilled;
                } catch (IllegalArgumentException pending) {
                    error = pending;
                }
                throw fromJb(error);
            }
            secondFilled: {
                IllegalArgumentException error;
                try {
                    switch (argumentIndex) {
                        case 1:
                            break;
                        default:
                            values[1] = decode(-982893930 + -(char) -16250, -983025000 - -(char) -2910, (int) key);
                            if (flag == null) {
                                break;
                            }
                            break secondFilled;
                    }
                } catch (IllegalArgumentException pending) {
                    try {
                        throw fromJb(pending);
                    } catch (IllegalArgumentException failure) {
                        error = failure;
                        throw fromJb(error);
                    }
                }
                try {
                    values[1] = decode(-982893930 + -(char) -16251, -982893930 + -(char) -9042, (int) key);
                    break secondFilled;
                } catch (IllegalArgumentException pending) {
                    error = pending;
                }
                throw fromJb(error);
            }
            thirdFilled: {
                IllegalArgumentException error;
                thirdDefault: {
                    IllegalArgumentException pending;
                    thirdFailure: {
                        try {
                            switch (argumentIndex) {
                                case 1:
                                    break;
                                case 2:
                                    break thirdDefault;
                                default:
                                    values[2] = decode(-982893930 + -(char) -16252, 983025000 - (char) -12656, (int) key);
                                    if (flag == null) {
                                        break;
                                    }
                                    break thirdFilled;
                            }
                        } catch (IllegalArgumentException failure) {
                            try {
                                throw fromJb(failure);
                            } catch (IllegalArgumentException caught) {
                                pending = caught;
                                break thirdFailure;
                            }
                        }
                        try {
                            try {
                                if (flag == null) {
                                    break thirdDefault;
                                }
                                break thirdFilled;
                            } catch (IllegalArgumentException failure) {
                                pending = failure;
                            }
                        } catch (IllegalArgumentException failure) {
                            error = failure;
                            throw fromJb(error);
                        }
                    }
                    try {
                        throw fromJb(pending);
                    } catch (IllegalArgumentException failure) {
                        error = failure;
                        throw fromJb(error);
                    }
                }
                try {
                    values[2] = decode(-982893930 + -(char) -16253, 982893930 + (char) -6291, (int) key);
                    break thirdFilled;
                } catch (IllegalArgumentException pending) {
                    error = pending;
                }
                throw fromJb(error);
            }
            RuntimeException exception;
            exceptionChosen: {
                String message;
                try {
                    message = String.format(format, values);
                    switch (argumentIndex) {
                        case 1:
                            break;
                        default:
                            exception = new IllegalArgumentException(message);
                            break exceptionChosen;
                    }
                } catch (IllegalArgumentException pending) {
                    throw fromJb(pending);
                }
                exception = new IllegalStateException(message);
            }
            throw exception;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static Throwable fromJb(Throwable e) {
        return e;
    }

    // Decodes the string table entry selected by the arguments and caches the result.
    private static String decode(int callerId, int callerId1, int argLen) {
        int index = (callerId ^ argLen ^ 0xffffd5c0) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = strings[index].toCharArray();
            int sum;
            switch (chars[0] & 0xff) {
                case 0:
                    sum = 160;
                    break;
                case 1:
                    sum = 187;
                    break;
                case 2:
                    sum = 222;
                    break;
                case 3:
                    sum = 199;
                    break;
                case 4:
                    sum = 97;
                    break;
                case 5:
                    sum = 113;
                    break;
                case 6:
                    sum = 131;
                    break;
                case 7:
                    sum = 51;
                    break;
                case 8:
                    sum = 124;
                    break;
                case 9:
                    sum = 201;
                    break;
                case 10:
                    sum = 28;
                    break;
                case 11:
                    sum = 79;
                    break;
                case 12:
                    sum = 219;
                    break;
                case 13:
                    sum = 45;
                    break;
                case 14:
                    sum = 17;
                    break;
                case 15:
                    sum = 20;
                    break;
                case 16:
                    sum = 44;
                    break;
                case 17:
                    sum = 26;
                    break;
                case 18:
                    sum = 1;
                    break;
                case 19:
                    sum = 189;
                    break;
                case 20:
                    sum = 253;
                    break;
                case 21:
                    sum = 143;
                    break;
                case 22:
                    sum = 125;
                    break;
                case 23:
                    sum = 159;
                    break;
                case 24:
                    sum = 96;
                    break;
                case 25:
                    sum = 30;
                    break;
                case 26:
                    sum = 147;
                    break;
                case 27:
                    sum = 40;
                    break;
                case 28:
                    sum = 25;
                    break;
                case 29:
                    sum = 165;
                    break;
                case 30:
                    sum = 134;
                    break;
                case 31:
                    sum = 210;
                    break;
                case 32:
                    sum = 191;
                    break;
                case 33:
                    sum = 194;
                    break;
                case 34:
                    sum = 186;
                    break;
                case 35:
                    sum = 21;
                    break;
                case 36:
                    sum = 249;
                    break;
                case 37:
                    sum = 233;
                    break;
                case 38:
                    sum = 98;
                    break;
                case 39:
                    sum = 5;
                    break;
                case 40:
                    sum = 74;
                    break;
                case 41:
                    sum = 246;
                    break;
                case 42:
                    sum = 118;
                    break;
                case 43:
                    sum = 226;
                    break;
                case 44:
                    sum = 103;
                    break;
                case 45:
                    sum = 6;
                    break;
                case 46:
                    sum = 196;
                    break;
                case 47:
                    sum = 170;
                    break;
                case 48:
                    sum = 114;
                    break;
                case 49:
                    sum = 70;
                    break;
                case 50:
                    sum = 4;
                    break;
                case 51:
                    sum = 66;
                    break;
                case 52:
                    sum = 16;
                    break;
                case 53:
                    sum = 9;
                    break;
                case 54:
                    sum = 164;
                    break;
                case 55:
                    sum = 175;
                    break;
                case 56:
                    sum = 145;
                    break;
                case 57:
                    sum = 104;
                    break;
                case 58:
                    sum = 153;
                    break;
                case 59:
                    sum = 29;
                    break;
                case 60:
                    sum = 68;
                    break;
                case 61:
                    sum = 87;
                    break;
                case 62:
                    sum = 169;
                    break;
                case 63:
                    sum = 208;
                    break;
                case 64:
                    sum = 240;
                    break;
                case 65:
                    sum = 48;
                    break;
                case 66:
                    sum = 42;
                    break;
                case 67:
                    sum = 211;
                    break;
                case 68:
                    sum = 47;
                    break;
                case 69:
                    sum = 183;
                    break;
                case 70:
                    sum = 179;
                    break;
                case 71:
                    sum = 193;
                    break;
                case 72:
                    sum = 150;
                    break;
                case 73:
                    sum = 228;
                    break;
                case 74:
                    sum = 91;
                    break;
                case 75:
                    sum = 244;
                    break;
                case 76:
                    sum = 3;
                    break;
                case 77:
                    sum = 178;
                    break;
                case 78:
                    sum = 241;
                    break;
                case 79:
                    sum = 60;
                    break;
                case 80:
                    sum = 120;
                    break;
                case 81:
                    sum = 22;
                    break;
                case 82:
                    sum = 235;
                    break;
                case 83:
                    sum = 57;
                    break;
                case 84:
                    sum = 128;
                    break;
                case 85:
                    sum = 11;
                    break;
                case 86:
                    sum = 252;
                    break;
                case 87:
                    sum = 73;
                    break;
                case 88:
                    sum = 162;
                    break;
                case 89:
                    sum = 184;
                    break;
                case 90:
                    sum = 88;
                    break;
                case 91:
                    sum = 218;
                    break;
                case 92:
                    sum = 53;
                    break;
                case 93:
                    sum = 19;
                    break;
                case 94:
                    sum = 109;
                    break;
                case 95:
                    sum = 232;
                    break;
                case 96:
                    sum = 230;
                    break;
                case 97:
                    sum = 93;
                    break;
                case 98:
                    sum = 238;
                    break;
                case 99:
                    sum = 177;
                    break;
                case 100:
                    sum = 250;
                    break;
                case 101:
                    sum = 185;
                    break;
                case 102:
                    sum = 121;
                    break;
                case 103:
                    sum = 126;
                    break;
                case 104:
                    sum = 75;
                    break;
                case 105:
                    sum = 27;
                    break;
                case 106:
                    sum = 33;
                    break;
                case 107:
                    sum = 89;
                    break;
                case 108:
                    sum = 137;
                    break;
                case 109:
                    sum = 190;
                    break;
                case 110:
                    sum = 34;
                    break;
                case 111:
                    sum = 151;
                    break;
                case 112:
                    sum = 139;
                    break;
                case 113:
                    sum = 248;
                    break;
                case 114:
                    sum = 239;
                    break;
                case 115:
                    sum = 24;
                    break;
                case 116:
                    sum = 18;
                    break;
                case 117:
                    sum = 156;
                    break;
                case 118:
                    sum = 221;
                    break;
                case 119:
                    sum = 49;
                    break;
                case 120:
                    sum = 56;
                    break;
                case 121:
                    sum = 77;
                    break;
                case 122:
                    sum = 155;
                    break;
                case 123:
                    sum = 174;
                    break;
                case 124:
                    sum = 217;
                    break;
                case 125:
                    sum = 149;
                    break;
                case 126:
                    sum = 106;
                    break;
                case 127:
                    sum = 146;
                    break;
                case 128:
                    sum = 61;
                    break;
                case 129:
                    sum = 107;
                    break;
                case 130:
                    sum = 203;
                    break;
                case 131:
                    sum = 32;
                    break;
                case 132:
                    sum = 50;
                    break;
                case 133:
                    sum = 254;
                    break;
                case 134:
                    sum = 8;
                    break;
                case 135:
                    sum = 157;
                    break;
                case 136:
                    sum = 245;
                    break;
                case 137:
                    sum = 81;
                    break;
                case 138:
                    sum = 78;
                    break;
                case 139:
                    sum = 223;
                    break;
                case 140:
                    sum = 119;
                    break;
                case 141:
                    sum = 84;
                    break;
                case 142:
                    sum = 251;
                    break;
                case 143:
                    sum = 71;
                    break;
                case 144:
                    sum = 55;
                    break;
                case 145:
                    sum = 227;
                    break;
                case 146:
                    sum = 111;
                    break;
                case 147:
                    sum = 69;
                    break;
                case 148:
                    sum = 171;
                    break;
                case 149:
                    sum = 205;
                    break;
                case 150:
                    sum = 43;
                    break;
                case 151:
                    sum = 138;
                    break;
                case 152:
                    sum = 132;
                    break;
                case 153:
                    sum = 54;
                    break;
                case 154:
                    sum = 225;
                    break;
                case 155:
                    sum = 154;
                    break;
                case 156:
                    sum = 14;
                    break;
                case 157:
                    sum = 13;
                    break;
                case 158:
                    sum = 200;
                    break;
                case 159:
                    sum = 188;
                    break;
                case 160:
                    sum = 12;
                    break;
                case 161:
                    sum = 112;
                    break;
                case 162:
                    sum = 144;
                    break;
                case 163:
                    sum = 224;
                    break;
                case 164:
                    sum = 207;
                    break;
                case 165:
                    sum = 135;
                    break;
                case 166:
                    sum = 197;
                    break;
                case 167:
                    sum = 182;
                    break;
                case 168:
                    sum = 85;
                    break;
                case 169:
                    sum = 127;
                    break;
                case 170:
                    sum = 216;
                    break;
                case 171:
                    sum = 59;
                    break;
                case 172:
                    sum = 247;
                    break;
                case 173:
                    sum = 35;
                    break;
                case 174:
                    sum = 116;
                    break;
                case 175:
                    sum = 243;
                    break;
                case 176:
                    sum = 76;
                    break;
                case 177:
                    sum = 215;
                    break;
                case 178:
                    sum = 214;
                    break;
                case 179:
                    sum = 237;
                    break;
                case 180:
                    sum = 46;
                    break;
                case 181:
                    sum = 173;
                    break;
                case 182:
                    sum = 80;
                    break;
                case 183:
                    sum = 209;
                    break;
                case 184:
                    sum = 133;
                    break;
                case 185:
                    sum = 152;
                    break;
                case 186:
                    sum = 36;
                    break;
                case 187:
                    sum = 92;
                    break;
                case 188:
                    sum = 10;
                    break;
                case 189:
                    sum = 161;
                    break;
                case 190:
                    sum = 108;
                    break;
                case 191:
                    sum = 136;
                    break;
                case 192:
                    sum = 176;
                    break;
                case 193:
                    sum = 130;
                    break;
                case 194:
                    sum = 7;
                    break;
                case 195:
                    sum = 110;
                    break;
                case 196:
                    sum = 90;
                    break;
                case 197:
                    sum = 202;
                    break;
                case 198:
                    sum = 172;
                    break;
                case 199:
                    sum = 0;
                    break;
                case 200:
                    sum = 163;
                    break;
                case 201:
                    sum = 148;
                    break;
                case 202:
                    sum = 58;
                    break;
                case 203:
                    sum = 234;
                    break;
                case 204:
                    sum = 206;
                    break;
                case 205:
                    sum = 64;
                    break;
                case 206:
                    sum = 95;
                    break;
                case 207:
                    sum = 15;
                    break;
                case 208:
                    sum = 142;
                    break;
                case 209:
                    sum = 99;
                    break;
                case 210:
                    sum = 62;
                    break;
                case 211:
                    sum = 41;
                    break;
                case 212:
                    sum = 115;
                    break;
                case 213:
                    sum = 166;
                    break;
                case 214:
                    sum = 242;
                    break;
                case 215:
                    sum = 236;
                    break;
                case 216:
                    sum = 198;
                    break;
                case 217:
                    sum = 255;
                    break;
                case 218:
                    sum = 23;
                    break;
                case 219:
                    sum = 117;
                    break;
                case 220:
                    sum = 180;
                    break;
                case 221:
                    sum = 39;
                    break;
                case 222:
                    sum = 63;
                    break;
                case 223:
                    sum = 204;
                    break;
                case 224:
                    sum = 65;
                    break;
                case 225:
                    sum = 220;
                    break;
                case 226:
                    sum = 2;
                    break;
                case 227:
                    sum = 141;
                    break;
                case 228:
                    sum = 168;
                    break;
                case 229:
                    sum = 82;
                    break;
                case 230:
                    sum = 122;
                    break;
                case 231:
                    sum = 192;
                    break;
                case 232:
                    sum = 102;
                    break;
                case 233:
                    sum = 140;
                    break;
                case 234:
                    sum = 181;
                    break;
                case 235:
                    sum = 101;
                    break;
                case 236:
                    sum = 37;
                    break;
                case 237:
                    sum = 158;
                    break;
                case 238:
                    sum = 94;
                    break;
                case 239:
                    sum = 86;
                    break;
                case 240:
                    sum = 31;
                    break;
                case 241:
                    sum = 105;
                    break;
                case 242:
                    sum = 129;
                    break;
                case 243:
                    sum = 212;
                    break;
                case 244:
                    sum = 52;
                    break;
                case 245:
                    sum = 123;
                    break;
                case 246:
                    sum = 213;
                    break;
                case 247:
                    sum = 38;
                    break;
                case 248:
                    sum = 100;
                    break;
                case 249:
                    sum = 229;
                    break;
                case 250:
                    sum = 72;
                    break;
                case 251:
                    sum = 231;
                    break;
                case 252:
                    sum = 83;
                    break;
                case 253:
                    sum = 167;
                    break;
                case 254:
                    sum = 195;
                    break;
                default:
                    sum = 67;
                    break;
            }
            int shift = sum;
            int maskBefore;
            int low = ((maskBefore = callerId1 ^ argLen) & 0xff) - shift;
            if (low < 0) {
                low += 256;
            }
            int high = ((maskBefore & 0xffff) >>> 8) - shift;
            if (high < 0) {
                high += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[pos]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
