package com.intellij.ide.dialogs;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.licensing.model.NotificationActionSpec;
import com.intellij.ide.licensing.model.NotificationData;
import com.intellij.ide.licensing.model.NotificationKind;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

import com.intellij.core.settings.NotificationPreferences;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.intellij.ide.license.ValueHolder;

public final class NotificationHelper {
  private static String token;
  private static final String[] strings;
  private static final String[] decodedCache;
  
  // Builds the encrypted string table; entries are decoded on demand by decodeString
  static {
    String[] decoded = new String[21];
    int n = 0;
    String string = "";
    int stringLength = "".length();
    char encryptedChar = '\u000b';
    int encryptedCharIndex = -1;
    setToken("");
    outer:
    while (true) {
      int keyIndex = 60;
      String string2 = string.substring(++encryptedCharIndex, encryptedCharIndex + encryptedChar);
      int mode = -1;
      while (true) {
        char[] decryptedChars = string2.toCharArray();
        int position = 0;
        do {
          int n7;
          switch (position % 7) {
            case 0: {
              n7 = 41;
              break;
            }
            case 1: {
              n7 = 105;
              break;
            }
            case 2: {
              n7 = 65;
              break;
            }
            case 3: {
              n7 = 12;
              break;
            }
            case 4: {
              n7 = 60;
              break;
            }
            case 5: {
              n7 = 27;
              break;
            }
            default: {
              n7 = 90;
              break;
            }
          }
          decryptedChars[position] = (char)(decryptedChars[position] ^ (keyIndex ^ n7));
          ++position;
        } while (position < decryptedChars.length);
        String decodedString = new String(decryptedChars).intern();
        switch (mode) {
          case 0: {
            decoded[n++] = decodedString;
            encryptedCharIndex += encryptedChar;
            if (encryptedCharIndex < stringLength) {
              encryptedChar = string.charAt(encryptedCharIndex);
              break;
            }
            strings = decoded;
            decodedCache = new String[21];
            break outer;
          }
          default: {
            decoded[n++] = decodedString;
            encryptedCharIndex += encryptedChar;
            if (encryptedCharIndex < stringLength) {
              encryptedChar = string.charAt(encryptedCharIndex);
              continue outer;
            }
            string = "";
            stringLength = "".length();
            encryptedChar = '\u0018';
            encryptedCharIndex = -1;
            break;
          }
        }
        keyIndex = 28;
        string2 = string.substring(++encryptedCharIndex, encryptedCharIndex + encryptedChar);
        mode = 0;
      }
    }
  }

  public static void configureTraversalKeys(JTextArea area, long l) {
    try {
      Object[] arguments = ArgumentPacker.pack(KeyStroke.getKeyStroke(decodeString(563994210 + (char) -3991,
          563994210 + (char) -17804, (int) l)));
      Method method = ArgumentPacker.resolveMethod(-3055486033957258508L, l);
      Set forwardKeys;
      try {
        forwardKeys = (Set) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      area.setFocusTraversalKeys(0, forwardKeys);
      Object[] arguments2 = ArgumentPacker.pack(KeyStroke.getKeyStroke(decodeString(563994210 + (char) -3992,
          563994210 + (char) -10592, (int) l)));
      Method method2 = ArgumentPacker.resolveMethod(-3055486033957258508L, l);
      Set backwardKeys;
      try {
        backwardKeys = (Set) method2.invoke(null, arguments2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      area.setFocusTraversalKeys(1, backwardKeys);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void showNotification(@NlsContexts.NotificationTitle String string, @NlsContexts.NotificationContent String string2, long l, NotificationType notificationType) {
    try {
      long parseKey = l ^ 0x75380730dae5L;
      int parseKeyHigh = (int) (parseKey >>> 32);
      int parseKeyMiddle = (int) (parseKey << 32 >>> 48);
      int parseKeyLow = (int) (parseKey << 48 >>> 48);
      long notifyKey = l ^ 0x32f8d25f6bceL;
      long kindKey = l ^ 0x4762a6cd1390L;
      long titleKey = l ^ 0x2d7ebe786454L;
      long contentKey = l ^ 0x2aa057b83c2bL;
      long typeKey = l ^ 0x3b6a9919036fL;
      String currentToken = getToken();
      Object[] parseArguments = ArgumentPacker.pack(string, parseKeyHigh, string2, parseKeyMiddle, (char) parseKeyLow);
      Method parseMethod = ArgumentPacker.resolveMethod(-2501862369689209074L, l);
      NotificationData data;
      try {
        data = (NotificationData) parseMethod.invoke(null, parseArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object kindSource = data;
      if (l > 0L) {
        if (currentToken != null && data == null) {
          // the content is not a structured payload: show it as it is
          Object[] plainArguments = ArgumentPacker.pack(string, notifyKey, string2, notificationType,
              (Function<Notification, Notification>) notification -> notification);
          Method plainMethod = ArgumentPacker.resolveMethod(-2503618365327994553L, l);
          try {
            plainMethod.invoke(null, plainArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        Object[] kindArguments = ArgumentPacker.pack(kindKey);
        Method kindMethod = ArgumentPacker.resolveMethod(-2503572443437057902L, l);
        try {
          kindSource = kindMethod.invoke(data, kindArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      NotificationKind kind = (NotificationKind) kindSource;
      Object[] titleArguments = ArgumentPacker.pack(titleKey);
      Method titleMethod = ArgumentPacker.resolveMethod(-2503493115486367451L, l);
      String title;
      try {
        title = (String) titleMethod.invoke(data, titleArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArguments = ArgumentPacker.pack(contentKey);
      Method contentMethod = ArgumentPacker.resolveMethod(-2503981780881642690L, l);
      String content;
      try {
        content = (String) contentMethod.invoke(data, contentArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object typeSource = kind;
      NotificationType type;
      if (l < 0L) {
        type = (NotificationType) typeSource;
      } else if (currentToken != null && kind == null) {
        type = notificationType;
      } else {
        Object[] typeArguments = ArgumentPacker.pack(typeKey);
        Method typeMethod = ArgumentPacker.resolveMethod(-2503924494879156218L, l);
        try {
          typeSource = typeMethod.invoke(kind, typeArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        type = (NotificationType) typeSource;
      }
      Function function = (Function<Notification, Notification>) notification -> {
        try {
          long lambdaKey = 67759791897200L;
          long actionsListKey = lambdaKey ^ 0x7140c344ae06L;
          long actionKey = lambdaKey ^ 0x56f43ce6fb01L;
          int actionKeyHigh = (int) (actionKey >>> 32);
          int actionKeyMiddle = (int) (actionKey << 32 >>> 48);
          int actionKeyLow = (int) (actionKey << 48 >>> 48);
          String lambdaToken = getToken();
          Object[] actionsArguments = ArgumentPacker.pack(actionsListKey);
          Method actionsMethod = ArgumentPacker.resolveMethod(8656308425280597383L, lambdaKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(data, actionsArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArguments = ArgumentPacker.emptyPack();
          Method iteratorMethod = ArgumentPacker.resolveMethod(8872917614270091552L, lambdaKey);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArguments = ArgumentPacker.emptyPack();
            Method hasNextMethod = ArgumentPacker.resolveMethod(8872724312487937666L, lambdaKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArguments = ArgumentPacker.emptyPack();
            Method nextMethod = ArgumentPacker.resolveMethod(8872738168229680846L, lambdaKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            NotificationActionSpec spec = (NotificationActionSpec) next;
            Object[] actionArguments = ArgumentPacker.pack(actionKeyHigh, actionKeyMiddle, (char) actionKeyLow);
            Method actionMethod = ArgumentPacker.resolveMethod(8656407921926519492L, lambdaKey);
            NotificationAction action;
            try {
              action = (NotificationAction) actionMethod.invoke(spec, actionArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notification withAction = notification.addAction(action);
            if (lambdaToken == null) {
              return withAction;
            }
          }
          return notification;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };
      Object[] notifyArguments = ArgumentPacker.pack(title, notifyKey, content, type, function);
      Method notifyMethod = ArgumentPacker.resolveMethod(-2503618365327994553L, l);
      try {
        notifyMethod.invoke(null, notifyArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static NotificationData parseNotification(@NlsContexts.NotificationTitle String string, int n, String string2, int n2, char c) {
    @NlsSafe long l = (long) n << 32 | (long) n2 << 48 >>> 32 | (long) c << 48 >>> 48;
    String currentToken = getToken();
    try {
      Element result = JDOMUtil.load(string2);
      if (decodeString(-1880199150 - -(char) -21374, -1880199150 - -(char) -15212, (int) l).equals(result.getName())) {
        Namespace namespace = result.getNamespace();
        String alertContent = result.getChildText(decodeString(-1880199150 - -(char) -21373, -1880068080 + -(char) -2934,
            (int) l), namespace);
        String content = alertContent;
        if (currentToken != null) {
          if (content == null) {
            return null;
          }
          content = result.getChildText(decodeString(-1880199150 - -(char) -21376, -1880199150 - -(char) -7513, (int) l),
              namespace);
        }
        String childText = result.getChildText(decodeString(-1880199150 - -(char) -21375, -1880199150 - -(char) -11486,
            (int) l), namespace);
        NotificationKind type;
        resolveKind:
        {
          boolean matches = decodeString(-1880199150 - -(char) -21378, 1880199150 - (char) -16622, (int) l)
              .equals(childText);
          if (currentToken != null) {
            String candidate;
            if (matches) {
              type = (NotificationKind) ArgumentPacker.resolveField(551480427126491146L, l).get(null);
              if (n2 > 0) {
                break resolveKind;
              }
              candidate = currentToken;
            } else {
              candidate = decodeString(-1880199150 - -(char) -21377, -1880199150 - -(char) -14001, (int) l);
            }
            matches = candidate.equals(childText);
            if (matches) {
              type = (NotificationKind) ArgumentPacker.resolveField(551303495887371517L, l).get(null);
              if (n > 0) {
                break resolveKind;
              }
              candidate = currentToken;
            } else {
              candidate = decodeString(-1880199150 - -(char) -21364, 1880199150 - (char) -4399, (int) l);
            }
            matches = candidate.equals(childText);
          }
          if (matches) {
            type = (NotificationKind) ArgumentPacker.resolveField(551367611673616530L, l).get(null);
            if (currentToken != null) {
              break resolveKind;
            }
          }
          type = null;
        }
        Element element = result.getChild(decodeString(-1880199150 - -(char) -21363, -1880068080 + -(char) -2855, (int) l),
            namespace);
        Object listSource = element;
        List list;
        collect:
        {
          if (listSource != null) {
            list = new ArrayList<>();
            List children = element.getChildren(decodeString(-1880199150 - -(char) -21366,
                -1880199150 - -(char) -9906, (int) l), namespace);
            Object[] iteratorArguments = ArgumentPacker.emptyPack();
            Method iteratorMethod = ArgumentPacker.resolveMethod(333825365477371276L, l);
            Iterator iterator;
            try {
              iterator = (Iterator) iteratorMethod.invoke(children, iteratorArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            scan:
            while (true) {
              Object[] hasNextArguments = ArgumentPacker.emptyPack();
              Method hasNextMethod = ArgumentPacker.resolveMethod(334505571999594756L, l);
              boolean hasNext;
              try {
                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              boolean exhausted;
              if (hasNext) {
                Object[] nextArguments = ArgumentPacker.emptyPack();
                Method nextMethod = ArgumentPacker.resolveMethod(334414888285579592L, l);
                try {
                  listSource = nextMethod.invoke(iterator, nextArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                exhausted = false;
              } else {
                exhausted = true;
              }
              while (true) {
                if (!exhausted) {
                  Element childElement = (Element) listSource;
                  String string5 = childElement.getChildText(decodeString(-1880199150 - -(char) -21365,
                      1880199150 - (char) -688, (int) l), namespace);
                  String string4 = currentToken;
                  if (n2 >= 0) {
                    if (string4 == null) {
                      break collect;
                    }
                    string4 = string5;
                  }
                  checked:
                  {
                    added:
                    {
                      if (currentToken != null) {
                        if (n <= 0) {
                          break checked;
                        }
                        if (string4 == null) {
                          break added;
                        }
                        string4 = childElement.getChildText(decodeString(-1880199150 - -(char) -21368,
                            1880199150 - (char) -21530, (int) l), namespace);
                      }
                      if (string4 != null) {
                        Object[] addArguments = ArgumentPacker.pack(new ActionItem(string5, string4));
                        Method addMethod = ArgumentPacker.resolveMethod(329464783981121623L, l);
                        try {
                          addMethod.invoke(list, addArguments);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                    }
                    string4 = currentToken;
                  }
                  if (string4 == null) {
                    exhausted = true;
                    continue;
                  }
                  break;
                }
                listSource = currentToken;
                if (c > '\0') {
                  if (listSource == null) {
                    break scan;
                  }
                  break collect;
                }
                exhausted = false;
              }
            }
          }
          Object[] emptyArguments = ArgumentPacker.emptyPack();
          Method emptyMethod = ArgumentPacker.resolveMethod(322004801910214065L, l);
          try {
            listSource = emptyMethod.invoke(null, emptyArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          list = (List) listSource;
        }
        return new NotificationDescriptor(type, content, string, alertContent, list);
      }
      return null;
    } catch (Throwable e) {
      return null;
    }
  }

  public static void configureDialogAction(NotificationPreferences preferences, NotificationData data, long l) {
    try {
      long enabledKey = l ^ 0x5063d7e9260bL;
      long statusKey = l ^ 0x1d45b50e97c2L;
      long titleKey = l ^ 0x50da67fbb42L;
      long contentKey = l ^ 0x2d34fbfe33dL;
      long kindKey = l ^ 0x6f11becacc86L;
      long typeKey = l ^ 0x1319811edc79L;
      long notifyKey = l ^ 0x1a8bca58b4d8L;
      String currentToken = getToken();
      Object title;
      resolveTitle:
      {
        fallback:
        {
          Object[] enabledArguments = ArgumentPacker.pack(enabledKey);
          Method enabledMethod = ArgumentPacker.resolveMethod(163939655955008559L, l);
          int status;
          try {
            status = ((Boolean) enabledMethod.invoke(preferences, enabledArguments)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (currentToken != null) {
            if (status == 0) {
              break fallback;
            }
            title = data;
            if (l <= 0L) {
              break resolveTitle;
            }
            Object[] statusArguments = ArgumentPacker.pack(statusKey);
            Method statusMethod = ArgumentPacker.resolveMethod(168640746170257930L, l);
            try {
              status = (Integer) statusMethod.invoke(data, statusArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (l >= 0L) {
            if (status < 0) {
              break fallback;
            }
            status = InProductNotificationDialog.enabled() ? 1 : 0;
          }
          if (status == 0) {
            break fallback;
          }
          Application application = ApplicationManager.getApplication();
          Object[] dialogArguments = ArgumentPacker.pack((Runnable) () -> {
            try {
              long dialogKey = 114764732663256L;
              Object[] idArguments = ArgumentPacker.pack(dialogKey ^ 0x4d059ac9121fL);
              Method idMethod = ArgumentPacker.resolveMethod(-8680000411238328361L, dialogKey);
              int dialogId;
              try {
                dialogId = (Integer) idMethod.invoke(data, idArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] timeArguments = ArgumentPacker.emptyPack();
              Method timeMethod = ArgumentPacker.resolveMethod(-8930152336861458656L, dialogKey);
              long timestamp;
              try {
                timestamp = (Long) timeMethod.invoke(null, timeArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              InProductNotificationDialog dialog = new InProductNotificationDialog(null, dialogId, timestamp);
              dialog.show();
              dialog.handleAction();
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }, ModalityState.nonModal());
          Method dialogMethod = ArgumentPacker.resolveMethod(131187079367930838L, l);
          try {
            dialogMethod.invoke(application, dialogArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (currentToken != null) {
            return;
          }
        }
        Object[] titleArguments = ArgumentPacker.pack(titleKey);
        Method titleMethod = ArgumentPacker.resolveMethod(168856628803358259L, l);
        try {
          title = titleMethod.invoke(data, titleArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] contentArguments = ArgumentPacker.pack(contentKey);
      Method contentMethod = ArgumentPacker.resolveMethod(168385418423186472L, l);
      Object content;
      try {
        content = contentMethod.invoke(data, contentArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] kindArguments = ArgumentPacker.pack(kindKey);
      Method kindMethod = ArgumentPacker.resolveMethod(168795185096812420L, l);
      Object kind;
      try {
        kind = kindMethod.invoke(data, kindArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArguments = ArgumentPacker.pack(typeKey);
      Method typeMethod = ArgumentPacker.resolveMethod(168442446191249168L, l);
      Object type;
      try {
        type = typeMethod.invoke(kind, typeArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArguments = ArgumentPacker.pack(title, notifyKey, content, type,
          (Function<Notification, Notification>) notification -> {
        try {
          long lambdaKey = 130439585547347L;
          long actionsListKey = lambdaKey ^ 0x3a42183e9025L;
          long actionKey = lambdaKey ^ 0x1df6e79cc522L;
          int actionKeyHigh = (int) (actionKey >>> 32);
          int actionKeyMiddle = (int) (actionKey << 32 >>> 48);
          int actionKeyLow = (int) (actionKey << 48 >>> 48);
          String lambdaToken = getToken();
          Object[] actionsArguments = ArgumentPacker.pack(actionsListKey);
          Method actionsMethod = ArgumentPacker.resolveMethod(5044640319248274340L, lambdaKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(data, actionsArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArguments = ArgumentPacker.emptyPack();
          Method iteratorMethod = ArgumentPacker.resolveMethod(4972436393060609795L, lambdaKey);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArguments = ArgumentPacker.emptyPack();
            Method hasNextMethod = ArgumentPacker.resolveMethod(4972383842190686369L, lambdaKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArguments = ArgumentPacker.emptyPack();
            Method nextMethod = ArgumentPacker.resolveMethod(4972263540096985325L, lambdaKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            NotificationActionSpec spec = (NotificationActionSpec) next;
            Object[] actionArguments = ArgumentPacker.pack(actionKeyHigh, actionKeyMiddle, (char) actionKeyLow);
            Method actionMethod = ArgumentPacker.resolveMethod(5044865179606877415L, lambdaKey);
            NotificationAction action;
            try {
              action = (NotificationAction) actionMethod.invoke(spec, actionArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notification withAction = notification.addAction(action);
            if (lambdaToken == null) {
              return withAction;
            }
          }
          return notification;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method notifyMethod = ArgumentPacker.resolveMethod(168731258702843473L, l);
      try {
        notifyMethod.invoke(null, notifyArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void notifyWithFunction(@NlsContexts.NotificationTitle String string, @NlsContexts.NotificationContent long l, @NlsContexts.NotificationContent String string2, NotificationType notificationType, Function function) {
    try {
      Object[] arguments = ArgumentPacker.pack((ApplicationCallback) application -> {
        try {
          long callbackKey = 135532960432972L;
          long expireKey = callbackKey ^ 0x11806fadb5a4L;
          long notificationKey = callbackKey ^ 0x37b930b9731fL;
          int notificationKeyHigh = (int) (notificationKey >>> 32);
          int notificationKeyMiddle = (int) (notificationKey << 32 >>> 48);
          int notificationKeyLow = (int) (notificationKey << 48 >>> 48);
          // expire earlier notifications with the same type, title and content
          Object[] expireArguments = ArgumentPacker.pack(expireKey, (Predicate<Notification>) notification -> {
            try {
              long matchKey = 82899685636275L;
              String matchToken = getToken();
              boolean matches;
              Object[] typeArguments = ArgumentPacker.pack(notificationType, notification.getType());
              Method typeMethod = ArgumentPacker.resolveMethod(8734442911313650294L, matchKey);
              try {
                matches = (Boolean) typeMethod.invoke(null, typeArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (matchToken == null) {
                return matches;
              }
              if (!matches) {
                return false;
              }
              Object[] titleArguments = ArgumentPacker.pack(string, notification.getTitle());
              Method titleMethod = ArgumentPacker.resolveMethod(8734442911313650294L, matchKey);
              try {
                matches = (Boolean) titleMethod.invoke(null, titleArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!matches) {
                return false;
              }
              Object[] contentArguments = ArgumentPacker.pack(string2, notification.getContent());
              Method contentMethod = ArgumentPacker.resolveMethod(8734442911313650294L, matchKey);
              try {
                matches = (Boolean) contentMethod.invoke(null, contentArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return matches;
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
          Method expireMethod = ArgumentPacker.resolveMethod(4692691333708064476L, callbackKey);
          try {
            expireMethod.invoke(null, expireArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArguments = ArgumentPacker.pack(new AppNotification(string, notificationKeyHigh, string2,
              notificationKeyMiddle, notificationType, (char) notificationKeyLow));
          Method applyMethod = ArgumentPacker.resolveMethod(4802859920504438405L, callbackKey);
          Object notification;
          try {
            notification = applyMethod.invoke(function, applyArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Notifications.Bus.notify((Notification) notification);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, l ^ 0x2783d122ae8aL);
      Method method = ArgumentPacker.resolveMethod(-5401960091256847136L, l);
      try {
        method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void expireNotifications(long l, Predicate predicate) {
    try {
      String currentToken = getToken();
      AppNotification[] notifications = NotificationsManager.getNotificationsManager()
          .getNotificationsOfType(AppNotification.class, null);
      int length = notifications.length;
      int i = 0;
      while (i < length) {
        AppNotification notification = notifications[i];
        if (l >= 0L && currentToken != null) {
          Object[] arguments = ArgumentPacker.pack(notification);
          Method method = ArgumentPacker.resolveMethod(-644734065038415159L, l);
          boolean matches;
          try {
            matches = (Boolean) method.invoke(predicate, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (matches) {
            notification.expire();
          }
          i++;
        }
        if (currentToken == null) {
          break;
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void runWithCallbacks(long l, Consumer consumer, Runnable runnable) {
    try {
      Object[] arguments = ArgumentPacker.pack(new ConsumerRunnable(consumer, runnable), l ^ 0x760c92a8b531L);
      Method method = ArgumentPacker.resolveMethod(-5858285476870971557L, l);
      try {
        method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void invokeWhenReady(@NotNull ApplicationCallback applicationCallback, long l) {
    try {
      String currentToken = getToken();
      if (l < 0L) {
        return;
      }
      if (currentToken != null && applicationCallback == null) {
        Object[] arguments = ArgumentPacker.pack(0);
        Method method = ArgumentPacker.resolveMethod(1731335150466787611L, l);
        try {
          method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      SwingUtilities.invokeLater(() -> {
        try {
          long readyKey = 119373088310836L;
          long retryKey = readyKey ^ 0x7a38219e6b59L;
          long disposedKey = readyKey ^ 0x5b106dc03508L;
          int disposedKeyHigh = (int) (disposedKey >>> 32);
          int disposedKeyMiddle = (int) (disposedKey << 32 >>> 48);
          int disposedKeyLow = (int) (disposedKey << 48 >>> 48);
          String readyToken = getToken();
          Application application = ApplicationManager.getApplication();
          if (readyToken == null || application == null || !LoadingState.APP_READY.isOccurred()) {
            // the application is not ready yet: try again later
            Object[] retryArguments = ArgumentPacker.pack(application == null ? 3000L : 100L, retryKey, (Runnable) () -> {
              try {
                long retryCallKey = 46789869049575L;
                Object[] againArguments = ArgumentPacker.pack(applicationCallback, retryCallKey ^ 0x2fa696240cb0L);
                Method againMethod = ArgumentPacker.resolveMethod(1671514752486614746L, retryCallKey);
                try {
                  againMethod.invoke(null, againArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
            Method retryMethod = ArgumentPacker.resolveMethod(4927056874479228684L, readyKey);
            try {
              retryMethod.invoke(null, retryArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (readyToken != null) {
              return;
            }
          }
          if (application.isDisposed()) {
            Object[] disposedArguments = ArgumentPacker.pack(disposedKeyHigh, disposedKeyMiddle, (char) disposedKeyLow);
            Method disposedMethod = ArgumentPacker.resolveMethod(4926986197159064897L, readyKey);
            try {
              disposedMethod.invoke(applicationCallback, disposedArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (readyToken != null) {
              return;
            }
          }
          Object[] readyArguments = ArgumentPacker.pack(application);
          Method readyMethod = ArgumentPacker.resolveMethod(4914259564810580905L, readyKey);
          try {
            readyMethod.invoke(applicationCallback, readyArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void executeInBackground(@NotNull Runnable r, long l) {
    try {
      try {
        if (l >= 0L && r == null) {
          Object[] arguments = ArgumentPacker.pack(1);
          Method method = ArgumentPacker.resolveMethod(96791367334916170L, l);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapThrowable(e);
      }

      LoadingState state = LoadingState.APP_READY;
      if (l <= 0L) {
        return;
      }
      if (state.isOccurred()) {
        Application application = ApplicationManager.getApplication();
        if (application != null) {
          ExecutorService executorService = AppExecutorUtil.getAppExecutorService();
          Object[] arguments = ArgumentPacker.pack(r);
          Method method = ArgumentPacker.resolveMethod(165635094347710216L, l);
          try {
            method.invoke(executorService, arguments);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      ScheduledExecutorService scheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
      Object[] arguments = ArgumentPacker.pack((Runnable) () -> {
        try {
          long retryKey = 43071435827904L;
          Object[] retryArguments = ArgumentPacker.pack(r, retryKey ^ 0xd1dffe9e9c6L);
          Method retryMethod = ArgumentPacker.resolveMethod(-1687730963239791311L, retryKey);
          try {
            retryMethod.invoke(null, retryArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, 3000L, TimeUnit.MILLISECONDS);
      Method method = ArgumentPacker.resolveMethod(195421526277996389L, l);
      try {
        method.invoke(scheduledExecutorService, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void onAppLifecycle(@NotNull int n, int n2, char c, @NotNull Runnable r) {
    try {
      long l = (long) n << 32 | (long) n2 << 48 >>> 32 | (long) c << 48 >>> 48;
      long retryKey = l ^ 0xb84a6667877L;
      if (r == null) {
        Object[] nullArguments = ArgumentPacker.pack(2);
        Method nullMethod = ArgumentPacker.resolveMethod(6290376532118742614L, l);
        try {
          nullMethod.invoke(null, nullArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (n <= 0) {
        return;
      }
      if (LoadingState.APP_READY.isOccurred()) {
        Application application = ApplicationManager.getApplication();
        if (application != null) {
          application = ApplicationManager.getApplication();
          if (application.isDisposed()) {
            r.run();
            return;
          }
          application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppLifecycleAdapter(r));
          return;
        }
      }

      Object[] arguments = ArgumentPacker.pack(3000L, retryKey, (Runnable) () -> {
        try {
          long retryBase = 7101450388572L;
          long retryCallKey = retryBase ^ 0x1b585e13d146L;
          Object[] retryArguments = ArgumentPacker.pack((int) (retryCallKey >>> 32),
              (int) (retryCallKey << 32 >>> 48), (char) (int) (retryCallKey << 48 >>> 48), r);
          Method retryMethod = ArgumentPacker.resolveMethod(-8798679070119871779L, retryBase);
          try {
            retryMethod.invoke(null, retryArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method method = ArgumentPacker.resolveMethod(6290998319166719010L, l);
      try {
        method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean runOnEdtBlocking(int n, int n2, Runnable r, char c) {
    try {
      long l = (long) n << 32 | (long) n2 << 48 >>> 32 | (long) c << 48 >>> 48;
      Object[] arguments = ArgumentPacker.pack(r, l ^ 0x2dd6018e2cadL, ModalityState.nonModal());
      Method method = ArgumentPacker.resolveMethod(-3744771938967150210L, l);
      try {
        return (Boolean) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean invokeOnEdtWithState(Runnable r, @NotNull long l, @NotNull ModalityState modalityState) {
    try {
      long holderKey = l ^ 0x679580f4dc84L;
      int holderKeyHigh = (int) (holderKey >>> 32);
      int holderKeyMiddle = (int) (holderKey << 32 >>> 48);
      int holderKeyLow = (int) (holderKey << 48 >>> 48);
      long resultKey = l ^ 0x7c76079c8c37L;
      if (modalityState == null) {
        Object[] nullArguments = ArgumentPacker.pack(3);
        Method nullMethod = ArgumentPacker.resolveMethod(-2235774969385741851L, l);
        try {
          nullMethod.invoke(null, nullArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ValueHolder result = new ValueHolder<>(holderKeyHigh, holderKeyMiddle, (char) holderKeyLow, Boolean.TRUE);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long edtKey = 75045885432995L;
          long valueKey = edtKey ^ 0x4e31ba50d36eL;
          String edtToken = getToken();
          Application application = ApplicationManager.getApplication();
          // the current modality does not accept the requested one: report that the runnable was not run
          if (application != null && !ModalityState.current().accepts(modalityState)) {
            Object[] valueArguments = ArgumentPacker.pack(Boolean.FALSE, valueKey);
            Method valueMethod = ArgumentPacker.resolveMethod(-2984424620465435131L, edtKey);
            try {
              valueMethod.invoke(result, valueArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (edtToken != null) {
              return;
            }
          }
          r.run();
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Object[] arguments = ArgumentPacker.pack(resultKey);
      Method method = ArgumentPacker.resolveMethod(-2261038339469187786L, l);
      Object value;
      try {
        value = method.invoke(result, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void throwFormatError(int n) {
    try {
      long l = 64846098341642L;
      String string = decodeString(682088280 + 12047, -682088280 - 15087, (int) l);
      Object[] arguments = new Object[3];
      if (n == 3) {
        arguments[0] = decodeString(682088280 + 12045, -682088280 + -(char) -30882, (int) l);
      } else {
        arguments[0] = decodeString(682088280 + 12044, 682088280 + (char) -25839, (int) l);
      }
      arguments[1] = decodeString(682088280 + 12066, -682088280 + -(char) -25878, (int) l);
      switch (n) {
        case 1:
          arguments[2] = decodeString(682088280 + 12064, 682088280 + 22187, (int) l);
          break;
        case 2:
          arguments[2] = decodeString(682088280 + 12065, -682088280 - 25101, (int) l);
          break;
        case 3:
          arguments[2] = decodeString(682088280 + 12070, -682088280 - 24940, (int) l);
          break;
        default:
          arguments[2] = decodeString(682088280 + 12067, -682088280 - 26020, (int) l);
          break;
      }
      throw new IllegalArgumentException(String.format(string, arguments));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void setToken(String token) {
    NotificationHelper.token = token;
  }

  public static String getToken() {
    return token;
  }

  private static Throwable unwrapThrowable(Throwable th) {
    return th;
  }

  // Decodes an entry of the string table, caching the result
  private static String decodeString(int n, int n2, int n3) {
    int cacheIndex = (n ^ n3 ^ 0x1960) & 0xFFFF;
    if (decodedCache[cacheIndex] == null) {
      char[] chars = strings[cacheIndex].toCharArray();
      int initialKey;
      switch (chars[0] & 0xFF) {
        case 0: {
          initialKey = 221;
          break;
        }
        case 1: {
          initialKey = 208;
          break;
        }
        case 2: {
          initialKey = 228;
          break;
        }
        case 3: {
          initialKey = 61;
          break;
        }
        case 4: {
          initialKey = 81;
          break;
        }
        case 5: {
          initialKey = 219;
          break;
        }
        case 6: {
          initialKey = 153;
          break;
        }
        case 7: {
          initialKey = 240;
          break;
        }
        case 8: {
          initialKey = 129;
          break;
        }
        case 9: {
          initialKey = 146;
          break;
        }
        case 10: {
          initialKey = 217;
          break;
        }
        case 11: {
          initialKey = 198;
          break;
        }
        case 12: {
          initialKey = 72;
          break;
        }
        case 13: {
          initialKey = 107;
          break;
        }
        case 14: {
          initialKey = 216;
          break;
        }
        case 15: {
          initialKey = 90;
          break;
        }
        case 16: {
          initialKey = 246;
          break;
        }
        case 17: {
          initialKey = 188;
          break;
        }
        case 18: {
          initialKey = 233;
          break;
        }
        case 19: {
          initialKey = 122;
          break;
        }
        case 20: {
          initialKey = 132;
          break;
        }
        case 21: {
          initialKey = 126;
          break;
        }
        case 22: {
          initialKey = 119;
          break;
        }
        case 23: {
          initialKey = 144;
          break;
        }
        case 24: {
          initialKey = 25;
          break;
        }
        case 25: {
          initialKey = 200;
          break;
        }
        case 26: {
          initialKey = 24;
          break;
        }
        case 27: {
          initialKey = 158;
          break;
        }
        case 28: {
          initialKey = 88;
          break;
        }
        case 29: {
          initialKey = 143;
          break;
        }
        case 30: {
          initialKey = 53;
          break;
        }
        case 31: {
          initialKey = 160;
          break;
        }
        case 32: {
          initialKey = 251;
          break;
        }
        case 33: {
          initialKey = 237;
          break;
        }
        case 34: {
          initialKey = 117;
          break;
        }
        case 35: {
          initialKey = 17;
          break;
        }
        case 36: {
          initialKey = 30;
          break;
        }
        case 37: {
          initialKey = 113;
          break;
        }
        case 38: {
          initialKey = 202;
          break;
        }
        case 39: {
          initialKey = 127;
          break;
        }
        case 40: {
          initialKey = 133;
          break;
        }
        case 41: {
          initialKey = 190;
          break;
        }
        case 42: {
          initialKey = 128;
          break;
        }
        case 43: {
          initialKey = 92;
          break;
        }
        case 44: {
          initialKey = 224;
          break;
        }
        case 45: {
          initialKey = 50;
          break;
        }
        case 46: {
          initialKey = 183;
          break;
        }
        case 47: {
          initialKey = 16;
          break;
        }
        case 48: {
          initialKey = 192;
          break;
        }
        case 49: {
          initialKey = 6;
          break;
        }
        case 50: {
          initialKey = 147;
          break;
        }
        case 51: {
          initialKey = 193;
          break;
        }
        case 52: {
          initialKey = 120;
          break;
        }
        case 53: {
          initialKey = 66;
          break;
        }
        case 54: {
          initialKey = 115;
          break;
        }
        case 55: {
          initialKey = 239;
          break;
        }
        case 56: {
          initialKey = 222;
          break;
        }
        case 57: {
          initialKey = 163;
          break;
        }
        case 58: {
          initialKey = 70;
          break;
        }
        case 59: {
          initialKey = 173;
          break;
        }
        case 60: {
          initialKey = 238;
          break;
        }
        case 61: {
          initialKey = 136;
          break;
        }
        case 62: {
          initialKey = 253;
          break;
        }
        case 63: {
          initialKey = 49;
          break;
        }
        case 64: {
          initialKey = 67;
          break;
        }
        case 65: {
          initialKey = 141;
          break;
        }
        case 66: {
          initialKey = 31;
          break;
        }
        case 67: {
          initialKey = 21;
          break;
        }
        case 68: {
          initialKey = 165;
          break;
        }
        case 69: {
          initialKey = 209;
          break;
        }
        case 70: {
          initialKey = 46;
          break;
        }
        case 71: {
          initialKey = 38;
          break;
        }
        case 72: {
          initialKey = 100;
          break;
        }
        case 73: {
          initialKey = 14;
          break;
        }
        case 74: {
          initialKey = 47;
          break;
        }
        case 75: {
          initialKey = 145;
          break;
        }
        case 76: {
          initialKey = 245;
          break;
        }
        case 77: {
          initialKey = 177;
          break;
        }
        case 78: {
          initialKey = 249;
          break;
        }
        case 79: {
          initialKey = 37;
          break;
        }
        case 80: {
          initialKey = 244;
          break;
        }
        case 81: {
          initialKey = 40;
          break;
        }
        case 82: {
          initialKey = 162;
          break;
        }
        case 83: {
          initialKey = 86;
          break;
        }
        case 84: {
          initialKey = 140;
          break;
        }
        case 85: {
          initialKey = 56;
          break;
        }
        case 86: {
          initialKey = 207;
          break;
        }
        case 87: {
          initialKey = 43;
          break;
        }
        case 88: {
          initialKey = 250;
          break;
        }
        case 89: {
          initialKey = 58;
          break;
        }
        case 90: {
          initialKey = 171;
          break;
        }
        case 91: {
          initialKey = 18;
          break;
        }
        case 92: {
          initialKey = 215;
          break;
        }
        case 93: {
          initialKey = 194;
          break;
        }
        case 94: {
          initialKey = 87;
          break;
        }
        case 95: {
          initialKey = 223;
          break;
        }
        case 96: {
          initialKey = 206;
          break;
        }
        case 97: {
          initialKey = 218;
          break;
        }
        case 98: {
          initialKey = 178;
          break;
        }
        case 99: {
          initialKey = 116;
          break;
        }
        case 100: {
          initialKey = 79;
          break;
        }
        case 101: {
          initialKey = 99;
          break;
        }
        case 102: {
          initialKey = 154;
          break;
        }
        case 103: {
          initialKey = 236;
          break;
        }
        case 104: {
          initialKey = 161;
          break;
        }
        case 105: {
          initialKey = 75;
          break;
        }
        case 106: {
          initialKey = 111;
          break;
        }
        case 107: {
          initialKey = 204;
          break;
        }
        case 108: {
          initialKey = 182;
          break;
        }
        case 109: {
          initialKey = 101;
          break;
        }
        case 110: {
          initialKey = 76;
          break;
        }
        case 111: {
          initialKey = 243;
          break;
        }
        case 112: {
          initialKey = 77;
          break;
        }
        case 113: {
          initialKey = 167;
          break;
        }
        case 114: {
          initialKey = 51;
          break;
        }
        case 115: {
          initialKey = 26;
          break;
        }
        case 116: {
          initialKey = 95;
          break;
        }
        case 117: {
          initialKey = 135;
          break;
        }
        case 118: {
          initialKey = 137;
          break;
        }
        case 119: {
          initialKey = 213;
          break;
        }
        case 120: {
          initialKey = 254;
          break;
        }
        case 121: {
          initialKey = 248;
          break;
        }
        case 122: {
          initialKey = 59;
          break;
        }
        case 123: {
          initialKey = 114;
          break;
        }
        case 124: {
          initialKey = 1;
          break;
        }
        case 125: {
          initialKey = 41;
          break;
        }
        case 126: {
          initialKey = 110;
          break;
        }
        case 127: {
          initialKey = 94;
          break;
        }
        case 128: {
          initialKey = 159;
          break;
        }
        case 129: {
          initialKey = 60;
          break;
        }
        case 130: {
          initialKey = 93;
          break;
        }
        case 131: {
          initialKey = 152;
          break;
        }
        case 132: {
          initialKey = 64;
          break;
        }
        case 133: {
          initialKey = 106;
          break;
        }
        case 134: {
          initialKey = 234;
          break;
        }
        case 135: {
          initialKey = 157;
          break;
        }
        case 136: {
          initialKey = 84;
          break;
        }
        case 137: {
          initialKey = 164;
          break;
        }
        case 138: {
          initialKey = 2;
          break;
        }
        case 139: {
          initialKey = 185;
          break;
        }
        case 140: {
          initialKey = 197;
          break;
        }
        case 141: {
          initialKey = 172;
          break;
        }
        case 142: {
          initialKey = 45;
          break;
        }
        case 143: {
          initialKey = 85;
          break;
        }
        case 144: {
          initialKey = 98;
          break;
        }
        case 145: {
          initialKey = 103;
          break;
        }
        case 146: {
          initialKey = 105;
          break;
        }
        case 147: {
          initialKey = 22;
          break;
        }
        case 148: {
          initialKey = 78;
          break;
        }
        case 149: {
          initialKey = 63;
          break;
        }
        case 150: {
          initialKey = 180;
          break;
        }
        case 151: {
          initialKey = 69;
          break;
        }
        case 152: {
          initialKey = 91;
          break;
        }
        case 153: {
          initialKey = 252;
          break;
        }
        case 154: {
          initialKey = 170;
          break;
        }
        case 155: {
          initialKey = 34;
          break;
        }
        case 156: {
          initialKey = 241;
          break;
        }
        case 157: {
          initialKey = 131;
          break;
        }
        case 158: {
          initialKey = 231;
          break;
        }
        case 159: {
          initialKey = 166;
          break;
        }
        case 160: {
          initialKey = 112;
          break;
        }
        case 161: {
          initialKey = 44;
          break;
        }
        case 162: {
          initialKey = 139;
          break;
        }
        case 163: {
          initialKey = 130;
          break;
        }
        case 164: {
          initialKey = 220;
          break;
        }
        case 165: {
          initialKey = 65;
          break;
        }
        case 166: {
          initialKey = 32;
          break;
        }
        case 167: {
          initialKey = 118;
          break;
        }
        case 168: {
          initialKey = 0;
          break;
        }
        case 169: {
          initialKey = 211;
          break;
        }
        case 170: {
          initialKey = 104;
          break;
        }
        case 171: {
          initialKey = 83;
          break;
        }
        case 172: {
          initialKey = 35;
          break;
        }
        case 173: {
          initialKey = 225;
          break;
        }
        case 174: {
          initialKey = 80;
          break;
        }
        case 175: {
          initialKey = 8;
          break;
        }
        case 176: {
          initialKey = 27;
          break;
        }
        case 177: {
          initialKey = 196;
          break;
        }
        case 178: {
          initialKey = 229;
          break;
        }
        case 179: {
          initialKey = 199;
          break;
        }
        case 180: {
          initialKey = 36;
          break;
        }
        case 181: {
          initialKey = 33;
          break;
        }
        case 182: {
          initialKey = 42;
          break;
        }
        case 183: {
          initialKey = 71;
          break;
        }
        case 184: {
          initialKey = 89;
          break;
        }
        case 185: {
          initialKey = 179;
          break;
        }
        case 186: {
          initialKey = 29;
          break;
        }
        case 187: {
          initialKey = 125;
          break;
        }
        case 188: {
          initialKey = 9;
          break;
        }
        case 189: {
          initialKey = 201;
          break;
        }
        case 190: {
          initialKey = 175;
          break;
        }
        case 191: {
          initialKey = 186;
          break;
        }
        case 192: {
          initialKey = 168;
          break;
        }
        case 193: {
          initialKey = 227;
          break;
        }
        case 194: {
          initialKey = 96;
          break;
        }
        case 195: {
          initialKey = 155;
          break;
        }
        case 196: {
          initialKey = 138;
          break;
        }
        case 197: {
          initialKey = 4;
          break;
        }
        case 198: {
          initialKey = 3;
          break;
        }
        case 199: {
          initialKey = 151;
          break;
        }
        case 200: {
          initialKey = 74;
          break;
        }
        case 201: {
          initialKey = 187;
          break;
        }
        case 202: {
          initialKey = 102;
          break;
        }
        case 203: {
          initialKey = 82;
          break;
        }
        case 204: {
          initialKey = 181;
          break;
        }
        case 205: {
          initialKey = 15;
          break;
        }
        case 206: {
          initialKey = 169;
          break;
        }
        case 207: {
          initialKey = 184;
          break;
        }
        case 208: {
          initialKey = 5;
          break;
        }
        case 209: {
          initialKey = 48;
          break;
        }
        case 210: {
          initialKey = 11;
          break;
        }
        case 211: {
          initialKey = 203;
          break;
        }
        case 212: {
          initialKey = 20;
          break;
        }
        case 213: {
          initialKey = 123;
          break;
        }
        case 214: {
          initialKey = 108;
          break;
        }
        case 215: {
          initialKey = 255;
          break;
        }
        case 216: {
          initialKey = 148;
          break;
        }
        case 217: {
          initialKey = 189;
          break;
        }
        case 218: {
          initialKey = 205;
          break;
        }
        case 219: {
          initialKey = 7;
          break;
        }
        case 220: {
          initialKey = 62;
          break;
        }
        case 221: {
          initialKey = 23;
          break;
        }
        case 222: {
          initialKey = 10;
          break;
        }
        case 223: {
          initialKey = 191;
          break;
        }
        case 224: {
          initialKey = 68;
          break;
        }
        case 225: {
          initialKey = 142;
          break;
        }
        case 226: {
          initialKey = 210;
          break;
        }
        case 227: {
          initialKey = 19;
          break;
        }
        case 228: {
          initialKey = 13;
          break;
        }
        case 229: {
          initialKey = 242;
          break;
        }
        case 230: {
          initialKey = 57;
          break;
        }
        case 231: {
          initialKey = 226;
          break;
        }
        case 232: {
          initialKey = 73;
          break;
        }
        case 233: {
          initialKey = 149;
          break;
        }
        case 234: {
          initialKey = 195;
          break;
        }
        case 235: {
          initialKey = 174;
          break;
        }
        case 236: {
          initialKey = 214;
          break;
        }
        case 237: {
          initialKey = 55;
          break;
        }
        case 238: {
          initialKey = 97;
          break;
        }
        case 239: {
          initialKey = 176;
          break;
        }
        case 240: {
          initialKey = 39;
          break;
        }
        case 241: {
          initialKey = 134;
          break;
        }
        case 242: {
          initialKey = 121;
          break;
        }
        case 243: {
          initialKey = 156;
          break;
        }
        case 244: {
          initialKey = 212;
          break;
        }
        case 245: {
          initialKey = 109;
          break;
        }
        case 246: {
          initialKey = 150;
          break;
        }
        case 247: {
          initialKey = 12;
          break;
        }
        case 248: {
          initialKey = 54;
          break;
        }
        case 249: {
          initialKey = 124;
          break;
        }
        case 250: {
          initialKey = 230;
          break;
        }
        case 251: {
          initialKey = 28;
          break;
        }
        case 252: {
          initialKey = 232;
          break;
        }
        case 253: {
          initialKey = 247;
          break;
        }
        case 254: {
          initialKey = 52;
          break;
        }
        default: {
          initialKey = 235;
        }
      }
      int decryptionKey = initialKey;
      int upperByte = (n2 ^ n3) & 0xFF;
      int byte4 = upperByte - decryptionKey;
      if (byte4 < 0) byte4 += 256;
      upperByte = (n2 ^ n3) & 0xFFFF;
      int lowerByte = (upperByte >>> 8) - decryptionKey;
      if (lowerByte < 0) lowerByte += 256;
      int index = 0;
      while (index < chars.length) {
        switch (index % 2) {
          case 0: {
            chars[index] = (char)(chars[index] ^ byte4);
            byte4 = (byte4 >>> 3 | byte4 << 5) ^ chars[index];
            byte4 &= 0xff;
            break;
          }
          default: {
            chars[index] = (char)(chars[index] ^ lowerByte);
            lowerByte = (lowerByte >>> 3 | lowerByte << 5) ^ chars[index];
            lowerByte &= 0xff;
          }
        }
        ++index;
      }
      decodedCache[cacheIndex] = new String(chars).intern();
    }
    return decodedCache[cacheIndex];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
