package com.intellij.ide.statistics.events;

import com.intellij.ide.statistics.StatisticsListener;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base implementation for writing various stat events.
 */
public class StatisticsEventLogger {
  private static final AtomicInteger counter;
  private final long timestamp;
  protected final int level;

  protected volatile Session session;
  protected volatile Channel channel;

  private static StatisticsListener[] listeners;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  static {
    // Unpacks the encrypted string table in two blocks, each segment prefixed by its length
    String[] strings = new String[16];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char segmentLength = '*';
    setListeners(null);
    int offset = -1;
    int blockKey = 62;
    boolean lastBlock = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 54;
            break;
          case 1:
            mask = 15;
            break;
          case 2:
            mask = 16;
            break;
          case 3:
            mask = 98;
            break;
          case 4:
            mask = 104;
            break;
          case 5:
            mask = 125;
            break;
          default:
            mask = 8;
            break;
        }
        chars[index] = (char) (chars[index] ^ (blockKey ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      offset += segmentLength;
      if (offset < packedLength) {
        segmentLength = packed.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      segmentLength = '\u000f';
      offset = -1;
      blockKey = 39;
      lastBlock = true;
    }
    encryptedStrings = strings;
    decodedStrings = new String[16];
    counter = new AtomicInteger(0);
  }

  StatisticsEventLogger() {
    try {
      long key = 38389761952127L;
      Object[] noArgs = ArgumentPacker.emptyPack();
      timestamp = (Long) invoke(ArgumentPacker.resolveMethod(-3983729323017256057L, key), null, noArgs);
      Object target = ArgumentPacker.resolveField(-3772264431684241719L, key).get(null);
      Object[] noArgs2 = ArgumentPacker.emptyPack();
      level = (Integer) invoke(ArgumentPacker.resolveMethod(-3771818916251463735L, key), target, noArgs2);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  protected void logEvent(VarargEventId eventData, long flags, List mods) {
    try {
      Object[] args = ArgumentPacker.pack((Runnable) () -> eventData.log(mods), flags ^ 0x2f7ff1a63a06L);
      invoke(ArgumentPacker.resolveMethod(4275002104250484465L, flags), null, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  protected Payload newPayload(int a, int b, char c) {
    try {
      long flags = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
      long flags1 = flags ^ 0x7da624f0c8cbL;
      Payload payload = new Payload();
      Object[] args = ArgumentPacker.pack(ArgumentPacker.resolveField(8288170332045486757L, flags).get(null),
                                            Integer.valueOf(ArgumentPacker.resolveField(8288242339180661951L, flags).getInt(this)),
                                            flags1);
      Object withLevel = invoke(ArgumentPacker.resolveMethod(8288335145317379820L, flags), payload, args);
      EventField field = (EventField) ArgumentPacker.resolveField(8288187330904526780L, flags).get(null);
      Object[] noArgs = ArgumentPacker.emptyPack();
      long now = (Long) invoke(ArgumentPacker.resolveMethod(8076632328736373540L, flags), null, noArgs);
      args = ArgumentPacker.pack(field,
                                   Long.valueOf(now - ArgumentPacker.resolveField(8288436467230338597L, flags).getLong(this)),
                                   flags1);
      Payload result = (Payload) invoke(ArgumentPacker.resolveMethod(8288335145317379820L, flags), withLevel, args);
      if (b > 0 && result == null) {
        args = ArgumentPacker.pack(0);
        invoke(ArgumentPacker.resolveMethod(8288492163185946805L, flags), null, args);
      }
      return result;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void flush(long flags) {
    try {
      Object[] args = ArgumentPacker.pack(flags ^ 0x6eacce413379L);
      invoke(ArgumentPacker.resolveMethod(-2400928461594697925L, flags), null, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logStateChange(boolean showTypeEvents, boolean showGestureEvents, long flags, boolean showNoneEvents) {
    try {
      long flags1 = flags ^ 0x29e012298f37L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x544636d947fcL;
      long flags3 = flags ^ 0x460e1cabada8L;
      long flags4 = flags ^ 0xb422623c7ebL;

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(-274532891468206312L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-274197704005369839L, flags).get(null),
                                   Boolean.valueOf(showTypeEvents), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-274371003525717541L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-274657661513142759L, flags).get(null),
                                   Boolean.valueOf(showGestureEvents), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-274371003525717541L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-274606290333573798L, flags).get(null),
                                   Boolean.valueOf(showNoneEvents), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-274371003525717541L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      List mods = (List) invoke(ArgumentPacker.resolveMethod(-274465211667167999L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-272698303731924362L, flags).get(null), flags4, mods);
      invoke(ArgumentPacker.resolveMethod(-272635303517130184L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logFlags(long flags, boolean compactDynamicMenu, boolean goOnVisual) {
    try {
      long flags1 = flags ^ 0x226cba84454dL;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x5fca9e748d86L;
      long flags3 = flags ^ 0x4d82b40667d2L;
      long flags4 = flags ^ 0xce8e8e0d91L;

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(3912117650075788642L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(3913627050027659183L, flags).get(null),
                                   Boolean.valueOf(compactDynamicMenu), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(3912280667878288289L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(3913065384210942960L, flags).get(null),
                                   Boolean.valueOf(goOnVisual), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(3912280667878288289L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      List mods = (List) invoke(ArgumentPacker.resolveMethod(3912199624618512251L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(3913197224654338778L, flags).get(null), flags4, mods);
      invoke(ArgumentPacker.resolveMethod(3912902597757679682L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logCount(long flags) {
    try {
      long flags1 = flags ^ 0x4009f21a2c76L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x2fe7fc980ee9L;
      long flags3 = flags ^ 0x62abc61064aaL;
      Object eventId = ArgumentPacker.resolveField(6866045530908045452L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(6877489365964278873L, flags), this, args);
      args = ArgumentPacker.pack(flags2);
      Object mods = invoke(ArgumentPacker.resolveMethod(6877435001048393280L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags3, mods);
      invoke(ArgumentPacker.resolveMethod(6878701196888166777L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTimer(long flags) {
    try {
      long flags1 = flags ^ 0x7845602294bcL;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x17ab6ea0b623L;
      long flags3 = flags ^ 0x5ae75428dc60L;
      Object eventId = ArgumentPacker.resolveField(-1764346975408010594L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(-1748530873085758317L, flags), this, args);
      args = ArgumentPacker.pack(flags2);
      Object mods = invoke(ArgumentPacker.resolveMethod(-1748602830791680374L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags3, mods);
      invoke(ArgumentPacker.resolveMethod(-1748463148435084877L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logSwitch(long flags, boolean first, boolean second) {
    try {
      long flags1 = flags ^ 0x3055b5f81a4L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x7ea37faf496fL;
      long flags3 = flags ^ 0x6ceb55dda33bL;
      long flags4 = flags ^ 0x21a76f55c978L;
      Object eventId = ArgumentPacker.resolveField(-965996529587589199L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(-962781655736098421L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-961589228949807189L, flags).get(null),
                                   Boolean.valueOf(first), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-963181102563283128L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-961544412512524822L, flags).get(null),
                                   Boolean.valueOf(second), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-963181102563283128L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      Object mods = invoke(ArgumentPacker.resolveMethod(-962699682317448302L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags4, mods);
      invoke(ArgumentPacker.resolveMethod(-962559450766934869L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logList(int a, boolean enabled, int b, char c) {
    try {
      long flags = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
      long flags1 = flags ^ 0x557340c6f1dfL;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x28d564363914L;
      long flags3 = flags ^ 0x3a9d4e44d340L;
      long flags4 = flags ^ 0x77d174ccb903L;

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(-9018223673465695760L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-9017994022531678471L, flags).get(null),
                                   Boolean.valueOf(enabled), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-9018104666520428749L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      List mods = (List) invoke(ArgumentPacker.resolveMethod(-9018286956394628119L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-9016243567642490740L, flags).get(null), flags4, mods);
      invoke(ArgumentPacker.resolveMethod(-9016458029049180976L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logBasic(@NotNull Context context, @Nullable Options options, long flags) {
    try {
      long flags1 = flags ^ 0x31ffc18fc67fL;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x4c59e57f0eb4L;
      long flags3 = flags ^ 0x5e11cf0de4e0L;
      long flags4 = flags ^ 0x135df5858ea3L;

      if (context == null) {
        Object[] errorArgs = ArgumentPacker.pack(1);
        invoke(ArgumentPacker.resolveMethod(-5370100231859767606L, flags), null, errorArgs);
      }
      Object eventId = ArgumentPacker.resolveField(-5385339338671689752L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(-5370347022970378672L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-5368303773300600775L, flags).get(null), context, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-5370220289386289005L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-5369043265771468266L, flags).get(null), options, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-5370220289386289005L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      Object mods = invoke(ArgumentPacker.resolveMethod(-5370261871863133111L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags4, mods);
      invoke(ArgumentPacker.resolveMethod(-5368431780556227728L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logInput(@NotNull int a, int b, char c, @NotNull Context context) {
    try {
      long flags = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
      long flags1 = flags ^ 0xe4b5b219650L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x73ed7fd15e9bL;
      long flags3 = flags ^ 0x61a555a3b4cfL;
      long flags4 = flags ^ 0x2ce96f2bde8cL;

      if (context == null) {
        Object[] errorArgs = ArgumentPacker.pack(2);
        invoke(ArgumentPacker.resolveMethod(-1921156884099815707L, flags), null, errorArgs);
      }
      Object eventId = ArgumentPacker.resolveField(-1915001730415830207L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(-1920910167077521793L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-1922813162618814442L, flags).get(null), context, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-1921318856682981188L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      Object mods = invoke(ArgumentPacker.resolveMethod(-1920854564758070170L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags4, mods);
      invoke(ArgumentPacker.resolveMethod(-1922966631245845665L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logPair(@NotNull long flags, @NotNull @Nullable Context context, @Nullable Options options) {
    try {
      long flags1 = flags ^ 0x751280cc999L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x7af70cfc0152L;
      long flags3 = flags ^ 0x68bf268eeb06L;
      long flags4 = flags ^ 0x25f31c068145L;

      if (context == null) {
        Object[] errorArgs = ArgumentPacker.pack(3);
        invoke(ArgumentPacker.resolveMethod(-4999095760348612308L, flags), null, errorArgs);
      }
      Object eventId = ArgumentPacker.resolveField(-4997375355516385758L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(-4999409573601924682L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-5000752022727401505L, flags).get(null), context, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-4999255382039992459L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-5000291676674193936L, flags).get(null), options, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-4999255382039992459L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      Object mods = invoke(ArgumentPacker.resolveMethod(-4999336533211937873L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags4, mods);
      invoke(ArgumentPacker.resolveMethod(-5000885561129159530L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logFullEvent(@Nullable FusInputEvent event,
                           @Nullable Options options, @NotNull Context context, long flags) {
    try {
      long flags1 = flags ^ 0x6dcbb2d1b20fL;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x106d96217ac4L;
      long flags3 = flags ^ 0x225bc539090L;
      long flags4 = flags ^ 0x4f6986dbfad3L;

      if (context == null) {
        Object[] errorArgs = ArgumentPacker.pack(4);
        invoke(ArgumentPacker.resolveMethod(-4536868104933801286L, flags), null, errorArgs);
      }
      Object eventId = ArgumentPacker.resolveField(-4525489513141237810L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(-4537115071601946080L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-4525480175002689922L, flags).get(null), event, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-4536961915303846685L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-4535952014313292186L, flags).get(null), options, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-4536961915303846685L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-4535221455866485687L, flags).get(null), context, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-4536961915303846685L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      Object mods = invoke(ArgumentPacker.resolveMethod(-4537196907111876551L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags4, mods);
      invoke(ArgumentPacker.resolveMethod(-4535367226603516160L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void dispatch(long flags) {
    try {
      long flags1 = flags ^ 0x232510b55ceL;
      StatisticsListener[] current = getListeners();
      Session session = (Session) ArgumentPacker.resolveField(5972849404711929836L, flags).get(this);
      if (current != null) {
        if (session == null) {
          return;
        }
        session = (Session) ArgumentPacker.resolveField(5972849404711929836L, flags).get(this);
      }
      Object[] args = ArgumentPacker.pack(flags1);
      invoke(ArgumentPacker.resolveMethod(5973650124110824484L, flags), session, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logGroup(@NotNull long flags, @NotNull Context context, @NotNull @Nullable Options options,
                       @Nullable String text, @Nullable FusInputEvent event) {
    try {
      long flags1 = flags ^ 0xdf5b26b03abL;
      long flags2 = flags ^ 0x645e3283a602L;
      int activity = (int) (flags2 >>> 32);
      int altActivity = (int) (flags2 << 32 >>> 48);
      int subActivity = (int) (flags2 << 48 >>> 48);
      long flags3 = flags ^ 0x19f816736ec9L;
      long flags4 = flags ^ 0xbb03c01849dL;
      long flags5 = flags ^ 0x46fc0689eedeL;
      getListeners();

      if (context == null) {
        Object[] errorArgs = ArgumentPacker.pack(5);
        invoke(ArgumentPacker.resolveMethod(-3097130829633218889L, flags), null, errorArgs);
      }
      Object payload = options;
      if (flags > 0L) {
        if (payload == null) {
          Object[] errorArgs = ArgumentPacker.pack(6);
          invoke(ArgumentPacker.resolveMethod(-3097130829633218889L, flags), null, errorArgs);
        }
        Session newSession = new Session(this, flags1, context, options, text, event);
        ArgumentPacker.resolveField(-3080580370402541520L, flags).set(this, newSession);
        Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
        payload = invoke(ArgumentPacker.resolveMethod(-3096817981673814483L, flags), this, args);
      }

      Object[] args = ArgumentPacker.pack(ArgumentPacker.resolveField(-3098469699920237973L, flags).get(null), options, flags3);
      payload = invoke(ArgumentPacker.resolveMethod(-3097226705890932498L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-3080525327843371001L, flags).get(null), text, flags3);
      payload = invoke(ArgumentPacker.resolveMethod(-3097226705890932498L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-3080661880382535053L, flags).get(null), event, flags3);
      payload = invoke(ArgumentPacker.resolveMethod(-3097226705890932498L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-3097735984682684348L, flags).get(null), context, flags3);
      payload = invoke(ArgumentPacker.resolveMethod(-3097226705890932498L, flags), payload, args);
      args = ArgumentPacker.pack(flags4);
      List mods = (List) invoke(ArgumentPacker.resolveMethod(-3096881262925026252L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-3081453738925708122L, flags).get(null), flags5, mods);
      invoke(ArgumentPacker.resolveMethod(-3097867289969861875L, flags), this, args);

      StatisticsListener[] updated = StatisticsListener.getAll();
      if (flags > 0L) {
        if (updated == null) {
          return;
        }
        updated = new StatisticsListener[1];
      }
      setListeners(updated);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void resetSession(long flags, boolean value) {
    try {
      long flags1 = flags ^ 0x617eed462da7L;
      StatisticsListener[] current = getListeners();
      if (current != null) {
        if ((Session) ArgumentPacker.resolveField(4894748542953395938L, flags).get(this) != null) {
          Object session = ArgumentPacker.resolveField(4894748542953395938L, flags).get(this);
          Object[] args = ArgumentPacker.pack(value, flags1);
          invoke(ArgumentPacker.resolveMethod(4893344011899421987L, flags), session, args);
        }
      }
      ArgumentPacker.resolveField(4894748542953395938L, flags).set(this, null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void finishChannel(int a, int channelId, char c) {
    try {
      long flags2 = (long) a << 32 | (long) channelId << 48 >>> 32 | (long) c << 48 >>> 48;
      long flags = flags2 ^ 0x466eaa649f9dL;
      StatisticsListener[] current = getListeners();
      Channel channel = (Channel) ArgumentPacker.resolveField(6579049520836308425L, flags2).get(this);
      if (current != null) {
        if (channel == null) {
          return;
        }
        channel = (Channel) ArgumentPacker.resolveField(6579049520836308425L, flags2).get(this);
      }
      Object[] args = ArgumentPacker.pack(flags);
      invoke(ArgumentPacker.resolveMethod(6578967952563686600L, flags2), channel, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void setChannelActive(boolean active, long flags2) {
    try {
      long flags = flags2 ^ 0x62f2861df30L;
      StatisticsListener[] current = getListeners();
      Channel channel = (Channel) ArgumentPacker.resolveField(1283810109004818261L, flags2).get(this);
      if (current != null) {
        if (channel == null) {
          return;
        }
        channel = (Channel) ArgumentPacker.resolveField(1283810109004818261L, flags2).get(this);
      }
      Object[] args = ArgumentPacker.pack(flags, active);
      invoke(ArgumentPacker.resolveMethod(1283954812763172547L, flags2), channel, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void stopChannel(long flags2) {
    try {
      long flags = flags2 ^ 0xc2425835b68L;
      StatisticsListener[] current = getListeners();
      Channel channel = (Channel) ArgumentPacker.resolveField(5246736863268372052L, flags2).get(this);
      if (current != null) {
        if (channel == null) {
          return;
        }
        channel = (Channel) ArgumentPacker.resolveField(5246736863268372052L, flags2).get(this);
      }
      Object[] args = ArgumentPacker.pack(flags);
      invoke(ArgumentPacker.resolveMethod(5246928965847374351L, flags2), channel, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void startChannel(long flags2) {
    try {
      long flags1 = flags2 ^ 0x30682028c809L;
      Channel newChannel = new Channel((int) (flags1 >>> 32), (int) (flags1 << 32 >>> 48), this,
                                       (char) (int) (flags1 << 48 >>> 48));
      ArgumentPacker.resolveField(1317973364601824462L, flags2).set(this, newChannel);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void closeSession(boolean flag, long flags) {
    try {
      long flags1 = flags ^ 0x3c7cca2e18b8L;
      StatisticsListener[] current = getListeners();
      if (current != null) {
        if ((Channel) ArgumentPacker.resolveField(700360941743423292L, flags).get(this) != null) {
          Object channel = ArgumentPacker.resolveField(700360941743423292L, flags).get(this);
          Object[] args = ArgumentPacker.pack(flag, flags1);
          invoke(ArgumentPacker.resolveMethod(701159928186322076L, flags), channel, args);
        }
      }
      ArgumentPacker.resolveField(700360941743423292L, flags).set(this, null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logDetailed(long flags, @NotNull boolean enabled, @NotNull Context context,
                          @NotNull @Nullable Filter filter, @Nullable Callback callback) {
    try {
      long flags1 = flags ^ 0x7170dfc14552L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0xcd6fb318d99L;
      long flags3 = flags ^ 0x1e9ed14367cdL;
      long flags4 = flags ^ 0x53d2ebcb0d8eL;

      if (context == null) {
        Object[] errorArgs = ArgumentPacker.pack(7);
        invoke(ArgumentPacker.resolveMethod(3914985722218542567L, flags), null, errorArgs);
      }
      if (flags >= 0L && filter == null) {
        Object[] errorArgs = ArgumentPacker.pack(8);
        invoke(ArgumentPacker.resolveMethod(3914985722218542567L, flags), null, errorArgs);
      }
      Object eventId = ArgumentPacker.resolveField(3914745412113814296L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(3915300823693305213L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(3914897139622251124L, flags).get(null),
                                   Boolean.valueOf(enabled), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(3914865672819469246L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(3914389652207424276L, flags).get(null), context, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(3914865672819469246L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(3914568312466117807L, flags).get(null), filter, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(3914865672819469246L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(3914494519095699258L, flags).get(null), callback, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(3914865672819469246L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      Object mods = invoke(ArgumentPacker.resolveMethod(3915246320382152548L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags4, mods);
      invoke(ArgumentPacker.resolveMethod(3914260510140905565L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logDetailed(long flags, @NotNull boolean enabled, @NotNull Context context) {
    try {
      long flags1 = flags ^ 0x1a14a271b7c5L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x67b286817f0eL;
      long flags3 = flags ^ 0x75faacf3955aL;
      long flags4 = flags ^ 0x38b6967bff19L;

      if (context == null) {
        Object[] errorArgs = ArgumentPacker.pack(9);
        invoke(ArgumentPacker.resolveMethod(-4268363916846889104L, flags), null, errorArgs);
      }
      Object eventId = ArgumentPacker.resolveField(-4268030222032135362L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(-4268679903085832214L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-4268311489211762461L, flags).get(null),
                                   Boolean.valueOf(enabled), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-4268551588895352535L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-4267759046440181373L, flags).get(null), context, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-4268551588895352535L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      Object mods = invoke(ArgumentPacker.resolveMethod(-4268615658721739277L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags4, mods);
      invoke(ArgumentPacker.resolveMethod(-4267912341423043894L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logWithFilter(int a, boolean enabled, int b, Filter filter, char c) {
    try {
      long flags = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
      long flags1 = flags ^ 0x48ad1673e5a8L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x350b32832d63L;
      long flags3 = flags ^ 0x274318f1c737L;
      long flags4 = flags ^ 0x6a0f2279ad74L;

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(-7588626364266576505L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-7588921712355169650L, flags).get(null),
                                   Boolean.valueOf(enabled), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(-7589026842154841276L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(-7590413659349076907L, flags).get(null), filter, flags2);
      Payload built = (Payload) invoke(ArgumentPacker.resolveMethod(-7589026842154841276L, flags), payload, args);
      Object eventId = ArgumentPacker.resolveField(-7590171121446914536L, flags).get(null);
      args = ArgumentPacker.pack(flags3);
      Object mods = invoke(ArgumentPacker.resolveMethod(-7588699421819654242L, flags), built, args);
      args = ArgumentPacker.pack(eventId, flags4, mods);
      invoke(ArgumentPacker.resolveMethod(-7590809544994121561L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logAttribute(int a, boolean enabled, @Nullable Filter filter, @Nullable Options options, int b, char c) {
    try {
      long flags = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
      long flags1 = flags ^ 0x36c9ab651598L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x4b6f8f95dd53L;
      long flags3 = flags ^ 0x5927a5e73707L;
      long flags4 = flags ^ 0x146b9f6f5d44L;

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(7394830201750615479L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(7394564850518907582L, flags).get(null),
                                   Boolean.valueOf(enabled), flags2);
      payload = invoke(ArgumentPacker.resolveMethod(7394385223974271860L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(7392958519687726181L, flags).get(null), filter, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(7394385223974271860L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(7393314848695114225L, flags).get(null), options, flags2);
      Payload built = (Payload) invoke(ArgumentPacker.resolveMethod(7394385223974271860L, flags), payload, args);
      Object eventId = ArgumentPacker.resolveField(7393423227205767841L, flags).get(null);
      args = ArgumentPacker.pack(flags3);
      Object mods = invoke(ArgumentPacker.resolveMethod(7394902280101486510L, flags), built, args);
      args = ArgumentPacker.pack(eventId, flags4, mods);
      invoke(ArgumentPacker.resolveMethod(7392791328702982295L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logSimple(int a, int b, char c) {
    try {
      long flags = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
      long flags1 = flags ^ 0x1c0dd5aa6876L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x73e3db284ae9L;
      long flags3 = flags ^ 0x3eafe1a020aaL;
      Object eventId = ArgumentPacker.resolveField(1966336169820067209L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(1977533406659184729L, flags), this, args);
      args = ArgumentPacker.pack(flags2);
      Object mods = invoke(ArgumentPacker.resolveMethod(1977593389929177664L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags3, mods);
      invoke(ArgumentPacker.resolveMethod(1978859585718621561L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logMarker(long flags) {
    try {
      long flags1 = flags ^ 0x61225f2a47fdL;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0xecc51a86562L;
      long flags3 = flags ^ 0x43806b200f21L;
      Object eventId = ArgumentPacker.resolveField(3802554883854934768L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(3817611060268214226L, flags), this, args);
      args = ArgumentPacker.pack(flags2);
      Object mods = invoke(ArgumentPacker.resolveMethod(3817556711559105995L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags3, mods);
      invoke(ArgumentPacker.resolveMethod(3818260150618340082L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logGroup(long flags) {
    try {
      long flags1 = flags ^ 0x7fbf7cbb96e5L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x10517239b47aL;
      long flags3 = flags ^ 0x5d1d48b1de39L;
      Object eventId = ArgumentPacker.resolveField(-1883310444690553303L, flags).get(null);

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(-1881660677757438262L, flags), this, args);
      args = ArgumentPacker.pack(flags2);
      Object mods = invoke(ArgumentPacker.resolveMethod(-1881747048685740845L, flags), payload, args);
      args = ArgumentPacker.pack(eventId, flags3, mods);
      invoke(ArgumentPacker.resolveMethod(-1881042303939548182L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logRecord(long flags, EventRecord record) {
    try {
      long flags1 = flags ^ 0x7871109144fbL;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x5d734618c30L;
      long flags3 = flags ^ 0x179f1e136664L;
      long flags4 = flags ^ 0x5ad3249b0c27L;

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(4034372436720395476L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(4018884250954784540L, flags).get(null), record, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(4034500239751014935L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      List mods = (List) invoke(ArgumentPacker.resolveMethod(4034300341055426253L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(4018824254839823198L, flags).get(null), flags4, mods);
      invoke(ArgumentPacker.resolveMethod(4033877487369435636L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logWithContext(@Nullable int a, int channelId, @Nullable Options options, char c) {
    try {
      long flags = (long) a << 32 | (long) channelId << 48 >>> 32 | (long) c << 48 >>> 48;
      long flags1 = flags ^ 0x2ffbef7d4733L;
      int activity = (int) (flags1 >>> 32);
      int altActivity = (int) (flags1 << 32 >>> 48);
      int subActivity = (int) (flags1 << 48 >>> 48);
      long flags2 = flags ^ 0x525dcb8d8ff8L;
      long flags3 = flags ^ 0x4015e1ff65acL;
      long flags4 = flags ^ 0xd59db770fefL;

      Object[] args = ArgumentPacker.pack(activity, altActivity, (char) subActivity);
      Object payload = invoke(ArgumentPacker.resolveMethod(3761824904462509852L, flags), this, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(3760872499211897690L, flags).get(null), options, flags2);
      payload = invoke(ArgumentPacker.resolveMethod(3761978061012756959L, flags), payload, args);
      args = ArgumentPacker.pack(flags3);
      List mods = (List) invoke(ArgumentPacker.resolveMethod(3761879270502468869L, flags), payload, args);
      args = ArgumentPacker.pack(ArgumentPacker.resolveField(3750730116035918845L, flags).get(null), flags4, mods);
      invoke(ArgumentPacker.resolveMethod(3761457561819527740L, flags), this, args);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void reportError(int errorCode) {
    long key = 122051211658787L;
    StatisticsListener[] current = getListeners();
    String message;
    switch (errorCode) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        message = decode(1126022370 + 12427, -1126022370 - 523, (int) key);
        break;
      default:
        message = decode(1126022370 + 12426, 1126022370 + 1003, (int) key);
        break;
    }
    int callParameters;
    if (current == null) {
      callParameters = errorCode;
    }
    else {
      switch (errorCode) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
          callParameters = 3;
          break;
        default:
          callParameters = 2;
          break;
      }
    }
    Object[] messageParams = new Object[callParameters];
    if (current != null) {
      switch (errorCode) {
        case 1:
        case 4:
        case 5:
        case 7:
        case 9:
          messageParams[0] = decode(1126022370 + 12429, 1126022370 + 15951, (int) key);
          break;
        case 2:
        case 3:
          messageParams[0] = decode(1126022370 + 12422, 1126022370 - 4038, (int) key);
          break;
        case 6:
          messageParams[0] = decode(1126022370 + 12423, -1126022370 - 6364, (int) key);
          break;
        case 8:
          messageParams[0] = decode(1126022370 + 12424, -1126022370 - 4761, (int) key);
          break;
        default:
          messageParams[0] = decode(1126022370 + 12428, 1126022370 - 12443, (int) key);
          break;
      }
    }
    // Without listeners the cases fall through, so the last value wins
    switch (errorCode) {
      default:
        messageParams[1] = decode(1126022370 + 12425, 1126022370 - 10582, (int) key);
        if (current != null) {
          break;
        }
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        messageParams[1] = decode(1126022370 + 12418, -1126022370 - -10510, (int) key);
    }
    switch (errorCode) {
      default:
        if (current != null) {
          break;
        }
      case 1:
        messageParams[2] = decode(1126022370 + 12419, 1126022370 + 1202, (int) key);
        if (current != null) {
          break;
        }
      case 2:
        messageParams[2] = decode(1126022370 + 12420, 1126022370 + 10805, (int) key);
        if (current != null) {
          break;
        }
      case 3:
        messageParams[2] = decode(1126022370 + 12421, 1126022370 + 10489, (int) key);
        if (current != null) {
          break;
        }
      case 4:
        messageParams[2] = decode(1126022370 + 12414, 1126022370 - 449, (int) key);
        if (current != null) {
          break;
        }
      case 5:
      case 6:
        messageParams[2] = decode(1126022370 + 12415, 1126022370 + 1559, (int) key);
        if (current != null) {
          break;
        }
      case 7:
      case 8:
        messageParams[2] = decode(1126022370 + 12416, -1126022370 - -564, (int) key);
        if (current != null) {
          break;
        }
      case 9:
        messageParams[2] = decode(1126022370 + 12417, -1126022370 - -4807, (int) key);
    }
    String errorMsg = String.format(message, messageParams);
    switch (errorCode) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        throw new IllegalArgumentException(errorMsg);
      default:
        throw new IllegalStateException(errorMsg);
    }
  }

  public static void setListeners(StatisticsListener[] newListeners) {
    listeners = newListeners;
  }

  public static StatisticsListener[] getListeners() {
    return listeners;
  }

  /**
   * Invokes a resolved method, rethrowing whatever the target threw.
   */
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Decrypts an entry of the string table once and caches it.
   */
  private static String decode(int id, int seed, int key) {
    int index = (id ^ key ^ 0x6b4f) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 122; break;
        case 1: shift = 52; break;
        case 2: shift = 147; break;
        case 3: shift = 131; break;
        case 4: shift = 232; break;
        case 5: shift = 91; break;
        case 6: shift = 80; break;
        case 7: shift = 47; break;
        case 8: shift = 76; break;
        case 9: shift = 150; break;
        case 10: shift = 41; break;
        case 11: shift = 86; break;
        case 12: shift = 250; break;
        case 13: shift = 133; break;
        case 14: shift = 34; break;
        case 15: shift = 119; break;
        case 16: shift = 191; break;
        case 17: shift = 50; break;
        case 18: shift = 130; break;
        case 19: shift = 121; break;
        case 20: shift = 161; break;
        case 21: shift = 204; break;
        case 22: shift = 185; break;
        case 23: shift = 220; break;
        case 24: shift = 59; break;
        case 25: shift = 166; break;
        case 26: shift = 31; break;
        case 27: shift = 2; break;
        case 28: shift = 168; break;
        case 29: shift = 79; break;
        case 30: shift = 170; break;
        case 31: shift = 226; break;
        case 32: shift = 117; break;
        case 33: shift = 177; break;
        case 34: shift = 116; break;
        case 35: shift = 111; break;
        case 36: shift = 62; break;
        case 37: shift = 157; break;
        case 38: shift = 43; break;
        case 39: shift = 4; break;
        case 40: shift = 173; break;
        case 41: shift = 203; break;
        case 42: shift = 99; break;
        case 43: shift = 221; break;
        case 44: shift = 70; break;
        case 45: shift = 126; break;
        case 46: shift = 81; break;
        case 47: shift = 141; break;
        case 48: shift = 138; break;
        case 49: shift = 136; break;
        case 50: shift = 223; break;
        case 51: shift = 85; break;
        case 52: shift = 120; break;
        case 53: shift = 27; break;
        case 54: shift = 179; break;
        case 55: shift = 149; break;
        case 56: shift = 69; break;
        case 57: shift = 23; break;
        case 58: shift = 146; break;
        case 59: shift = 178; break;
        case 60: shift = 16; break;
        case 61: shift = 214; break;
        case 62: shift = 55; break;
        case 63: shift = 240; break;
        case 64: shift = 48; break;
        case 65: shift = 0; break;
        case 66: shift = 77; break;
        case 67: shift = 241; break;
        case 68: shift = 1; break;
        case 69: shift = 113; break;
        case 70: shift = 108; break;
        case 71: shift = 104; break;
        case 72: shift = 217; break;
        case 73: shift = 19; break;
        case 74: shift = 175; break;
        case 75: shift = 30; break;
        case 76: shift = 128; break;
        case 77: shift = 87; break;
        case 78: shift = 9; break;
        case 79: shift = 172; break;
        case 80: shift = 200; break;
        case 81: shift = 21; break;
        case 82: shift = 84; break;
        case 83: shift = 245; break;
        case 84: shift = 110; break;
        case 85: shift = 234; break;
        case 86: shift = 95; break;
        case 87: shift = 101; break;
        case 88: shift = 208; break;
        case 89: shift = 54; break;
        case 90: shift = 239; break;
        case 91: shift = 139; break;
        case 92: shift = 63; break;
        case 93: shift = 218; break;
        case 94: shift = 60; break;
        case 95: shift = 35; break;
        case 96: shift = 229; break;
        case 97: shift = 189; break;
        case 98: shift = 46; break;
        case 99: shift = 180; break;
        case 100: shift = 254; break;
        case 101: shift = 251; break;
        case 102: shift = 7; break;
        case 103: shift = 153; break;
        case 104: shift = 94; break;
        case 105: shift = 151; break;
        case 106: shift = 196; break;
        case 107: shift = 155; break;
        case 108: shift = 97; break;
        case 109: shift = 255; break;
        case 110: shift = 227; break;
        case 111: shift = 140; break;
        case 112: shift = 73; break;
        case 113: shift = 156; break;
        case 114: shift = 51; break;
        case 115: shift = 237; break;
        case 116: shift = 248; break;
        case 117: shift = 144; break;
        case 118: shift = 57; break;
        case 119: shift = 3; break;
        case 120: shift = 6; break;
        case 121: shift = 28; break;
        case 122: shift = 169; break;
        case 123: shift = 249; break;
        case 124: shift = 143; break;
        case 125: shift = 102; break;
        case 126: shift = 42; break;
        case 127: shift = 13; break;
        case 128: shift = 115; break;
        case 129: shift = 210; break;
        case 130: shift = 11; break;
        case 131: shift = 225; break;
        case 132: shift = 182; break;
        case 133: shift = 45; break;
        case 134: shift = 228; break;
        case 135: shift = 158; break;
        case 136: shift = 49; break;
        case 137: shift = 25; break;
        case 138: shift = 53; break;
        case 139: shift = 118; break;
        case 140: shift = 26; break;
        case 141: shift = 78; break;
        case 142: shift = 129; break;
        case 143: shift = 212; break;
        case 144: shift = 242; break;
        case 145: shift = 5; break;
        case 146: shift = 186; break;
        case 147: shift = 222; break;
        case 148: shift = 105; break;
        case 149: shift = 68; break;
        case 150: shift = 33; break;
        case 151: shift = 152; break;
        case 152: shift = 224; break;
        case 153: shift = 40; break;
        case 154: shift = 20; break;
        case 155: shift = 205; break;
        case 156: shift = 187; break;
        case 157: shift = 184; break;
        case 158: shift = 90; break;
        case 159: shift = 192; break;
        case 160: shift = 246; break;
        case 161: shift = 12; break;
        case 162: shift = 207; break;
        case 163: shift = 67; break;
        case 164: shift = 238; break;
        case 165: shift = 215; break;
        case 166: shift = 174; break;
        case 167: shift = 72; break;
        case 168: shift = 71; break;
        case 169: shift = 197; break;
        case 170: shift = 198; break;
        case 171: shift = 93; break;
        case 172: shift = 39; break;
        case 173: shift = 24; break;
        case 174: shift = 162; break;
        case 175: shift = 247; break;
        case 176: shift = 213; break;
        case 177: shift = 36; break;
        case 178: shift = 98; break;
        case 179: shift = 103; break;
        case 180: shift = 201; break;
        case 181: shift = 188; break;
        case 182: shift = 8; break;
        case 183: shift = 17; break;
        case 184: shift = 235; break;
        case 185: shift = 135; break;
        case 186: shift = 236; break;
        case 187: shift = 209; break;
        case 188: shift = 15; break;
        case 189: shift = 83; break;
        case 190: shift = 37; break;
        case 191: shift = 74; break;
        case 192: shift = 167; break;
        case 193: shift = 216; break;
        case 194: shift = 145; break;
        case 195: shift = 10; break;
        case 196: shift = 44; break;
        case 197: shift = 56; break;
        case 198: shift = 194; break;
        case 199: shift = 92; break;
        case 200: shift = 14; break;
        case 201: shift = 66; break;
        case 202: shift = 230; break;
        case 203: shift = 253; break;
        case 204: shift = 75; break;
        case 205: shift = 32; break;
        case 206: shift = 233; break;
        case 207: shift = 127; break;
        case 208: shift = 125; break;
        case 209: shift = 154; break;
        case 210: shift = 252; break;
        case 211: shift = 89; break;
        case 212: shift = 181; break;
        case 213: shift = 96; break;
        case 214: shift = 142; break;
        case 215: shift = 109; break;
        case 216: shift = 160; break;
        case 217: shift = 134; break;
        case 218: shift = 171; break;
        case 219: shift = 58; break;
        case 220: shift = 22; break;
        case 221: shift = 132; break;
        case 222: shift = 61; break;
        case 223: shift = 124; break;
        case 224: shift = 82; break;
        case 225: shift = 114; break;
        case 226: shift = 107; break;
        case 227: shift = 199; break;
        case 228: shift = 38; break;
        case 229: shift = 243; break;
        case 230: shift = 206; break;
        case 231: shift = 163; break;
        case 232: shift = 100; break;
        case 233: shift = 112; break;
        case 234: shift = 137; break;
        case 235: shift = 176; break;
        case 236: shift = 193; break;
        case 237: shift = 211; break;
        case 238: shift = 165; break;
        case 239: shift = 65; break;
        case 240: shift = 106; break;
        case 241: shift = 88; break;
        case 242: shift = 219; break;
        case 243: shift = 231; break;
        case 244: shift = 190; break;
        case 245: shift = 123; break;
        case 246: shift = 244; break;
        case 247: shift = 18; break;
        case 248: shift = 64; break;
        case 249: shift = 29; break;
        case 250: shift = 159; break;
        case 251: shift = 148; break;
        case 252: shift = 202; break;
        case 253: shift = 164; break;
        case 254: shift = 195; break;
        default: shift = 183; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
