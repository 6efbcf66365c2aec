package com.intellij.ide.license;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.licensing.ProductDescriptor;
import com.intellij.ide.licensing.Provider;
import com.intellij.ide.licensing.SessionException;
import com.intellij.ide.licensing.UrlBuilder;
import com.intellij.ide.consent.ConsentFlags;
import com.intellij.ide.consent.ConsentOption;
import com.intellij.ide.consent.ConsentPanelLoader;
import com.intellij.ide.licensing.core.AgreementInfo;
import com.intellij.ide.dialogs.EntityKey;
import com.intellij.ide.dialogs.LicenseSource;
import com.intellij.ide.licensing.service.ConsentProvider;
import com.intellij.ide.licensing.ConsentQuery;
import com.intellij.ide.licensing.RequestType;
import com.intellij.ide.licensing.service.SessionHandle;
import com.intellij.ide.licensing.SessionManager;
import com.intellij.ide.licensing.service.SessionRequest;
import com.intellij.ide.licensing.service.SettingsNode;
import com.intellij.ide.licensing.stats.LogEvent;
import com.intellij.ide.statistics.events.StatisticsEventLogger;
import com.intellij.licensing.token.SessionToken;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HelpActions {
  private static final Logger LOG;
  private final List<Consumer<String>> listeners;
  @NotNull private final LicenseSource context;
  @NotNull private final ConsentOption handler;
  @NotNull private final StatisticsEventLogger settings;
  @NotNull private final Runnable onClose;
  @Nullable private EntityKey panel;

  public HelpActions(@NotNull LicenseSource context, @NotNull StatisticsEventLogger settings, @NotNull int keyHigh, int keyMid, char keyLow,
                     @NotNull Runnable onClose) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long providerKey = key ^ 0x5971e40070c5L;
      listeners = new ArrayList<>();
      this.context = context;
      Object[] providerArgs = ArgumentPacker.pack(providerKey);
      ConsentProvider provider = (ConsentProvider) call(ArgumentPacker.resolveMethod(7496705553134244207L, key), context, providerArgs);
      handler = new ConsentPanelLoader(provider, (ConsentQuery) ArgumentPacker.resolveField(7498187077580982361L, key).get(null));
      this.onClose = onClose;
      this.settings = settings;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  public EntityKey getPanel(long deobfuscatonKey) {
    try {
      return (EntityKey) ArgumentPacker.resolveField(5632227484255061961L, deobfuscatonKey).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NlsSafe
  @NotNull
  public String getFullProductName(long deobfuscatonKey) {
    return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
  }

  @NotNull
  public String getVersionName(int keyHigh, int keyMid, char keyLow) {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  public List buildActions(long deobfuscatonKey) {
    try {
      long bundleKey = deobfuscatonKey ^ 0x801cfb43c37L;
      long versionKey = deobfuscatonKey ^ 0x670efbf4e047L;
      int versionHigh = (int) (versionKey >>> 32);
      int versionMid = (int) (versionKey << 32 >>> 48);
      int versionLow = (int) (versionKey << 48 >>> 48);
      long infoKey = deobfuscatonKey ^ 0x2016156fe8f5L;
      long consentKey = deobfuscatonKey ^ 0x12b1b3762cc8L;
      Object[] browseArgs = ArgumentPacker.pack(decodeString(-769774110 + -(char) -4547, 769905180 - (char) -2859,
          (int) deobfuscatonKey), bundleKey, new Object[0]);
      String browseText = (String) call(ArgumentPacker.resolveMethod(3904404581725137542L, deobfuscatonKey), null, browseArgs);
      AbstractAction browseAction = new BrowseAction(this, browseText);
      String[] flowState = ConfigTable.getEntries();
      Object[] supportArgs = ArgumentPacker.pack(decodeString(-769774110 + -(char) -4546, -769905180 - -(char) -4478,
          (int) deobfuscatonKey), bundleKey, new Object[0]);
      String supportText = (String) call(ArgumentPacker.resolveMethod(3904404581725137542L, deobfuscatonKey), null, supportArgs);
      SupportAction support = new SupportAction(this, supportText);
      String docsPattern = decodeString(-769774110 + -(char) -4549, 769774110 + (char) -748, (int) deobfuscatonKey);
      Object[] docsParams = new Object[1];
      Object[] versionArgs = ArgumentPacker.pack(versionHigh, versionMid, (char) versionLow);
      docsParams[0] = (String) call(ArgumentPacker.resolveMethod(3747308089842103460L, deobfuscatonKey), this, versionArgs);
      Object[] docsArgs = ArgumentPacker.pack(docsPattern, bundleKey, docsParams);
      String docsText = (String) call(ArgumentPacker.resolveMethod(3904404581725137542L, deobfuscatonKey), null, docsArgs);
      AbstractAction docs = new DocsAction(this, docsText);
      Object option = ArgumentPacker.resolveField(3747384955688535507L, deobfuscatonKey).get(this);
      Object[] infoArgs = ArgumentPacker.pack(infoKey);
      ApplicationHandle info = (ApplicationHandle) call(ArgumentPacker.resolveMethod(3898569004569856446L, deobfuscatonKey), option, infoArgs);
      if (flowState != null) {
        if (info != null) {
          Object[] consentArgs = ArgumentPacker.pack(consentKey);
          boolean consentable = (Boolean) call(ArgumentPacker.resolveMethod(3958878777981109428L, deobfuscatonKey), info, consentArgs);
          if (consentable) {
            docs.putValue(decodeString(-769774110 + -(char) -4548, -769774110 + -(char) -8779, (int) deobfuscatonKey), true);
            Object[] emptyArgs = ArgumentPacker.pack(new Action[]{});
            return (List) call(ArgumentPacker.resolveMethod(3840329987567662158L, deobfuscatonKey), null, emptyArgs);
          }
        }
        browseAction.putValue(decodeString(-769774110 + -(char) -4543, -769774110 + -(char) -12151, (int) deobfuscatonKey), true);
      }
      Action[] actions = new Action[2];
      actions[0] = browseAction;
      actions[1] = support;
      Object[] listArgs = ArgumentPacker.pack(actions);
      return (List) call(ArgumentPacker.resolveMethod(3840329987567662158L, deobfuscatonKey), null, listArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void browseUrl(long obfuscationKey) {
    try {
      long eventKey = obfuscationKey ^ 0x32c6ca1d6abbL;
      long factoryKey = obfuscationKey ^ 0x4f26de7d393cL;
      long builderKey = obfuscationKey ^ 0x34dd5c81085dL;
      long userKey = obfuscationKey ^ 0x1ebeaf04029bL;
      long urlKey = obfuscationKey ^ 0x5e2bec02af9eL;
      Object logger = ArgumentPacker.resolveField(-2422040218431298359L, obfuscationKey).get(this);
      Object[] eventArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(-2422200255057289814L, obfuscationKey).get(null),
          ArgumentPacker.resolveField(-2422248628940085153L, obfuscationKey).get(null), eventKey);
      call(ArgumentPacker.resolveMethod(-2422141685099946758L, obfuscationKey), logger, eventArgs);
      Object[] factoryArgs = ArgumentPacker.pack(factoryKey);
      Object factory = call(ArgumentPacker.resolveMethod(-2561880787790721157L, obfuscationKey), null, factoryArgs);
      Object[] builderArgs = ArgumentPacker.pack(builderKey);
      UrlBuilder builder = (UrlBuilder) call(ArgumentPacker.resolveMethod(-2561803508698485258L, obfuscationKey), factory, builderArgs);
      Object source = ArgumentPacker.resolveField(-2418612856047095875L, obfuscationKey).get(this);
      Object[] userArgs = ArgumentPacker.pack(userKey);
      Object user = call(ArgumentPacker.resolveMethod(-2561350329851976752L, obfuscationKey), source, userArgs);
      Object[] urlArgs = ArgumentPacker.pack(urlKey, user, false);
      String url = (String) call(ArgumentPacker.resolveMethod(-2561735765056980332L, obfuscationKey), builder, urlArgs);
      BrowserUtil.browse(url);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void runInBackground(long obfuscationKey, Runnable invoke, Runnable flush) {
    try {
      long statsKey = obfuscationKey ^ 0x275b5a6719deL;
      int statsHigh = (int) (statsKey >>> 32);
      int statsMid = (int) (statsKey << 32 >>> 48);
      int statsLow = (int) (statsKey << 48 >>> 48);
      long asyncKey = obfuscationKey ^ 0x71e41c58b300L;
      int asyncHigh = (int) (asyncKey >>> 32);
      int asyncMid = (int) (asyncKey << 32 >>> 48);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      Object statsLogger = ArgumentPacker.resolveField(220420399424256421L, obfuscationKey).get(this);
      Object[] statsArgs = ArgumentPacker.pack(statsHigh, statsMid, (char) statsLow);
      call(ArgumentPacker.resolveMethod(218553352325193520L, obfuscationKey), statsLogger, statsArgs);
      invoke.run();
      Object[] asyncArgs = ArgumentPacker.pack(asyncHigh, asyncMid, (char) asyncLow, (Callable<SessionPair>) () -> {
        try {
          long callKey = 69811812883154L;
          long sessionKey = callKey ^ 0x6eb42ceccf7dL;
          Object[] sessionArgs = ArgumentPacker.pack((int) (sessionKey >>> 32), (int) (sessionKey << 32 >>> 48),
              (char) (int) (sessionKey << 48 >>> 48));
          return (SessionPair) call(ArgumentPacker.resolveMethod(-2760886539053152822L, callKey), this, sessionArgs);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, (Consumer<SessionPair>) pair -> {
        try {
          long successKey = 140424215092261L;
          long bundleKey = successKey ^ 0x6dcb12dc5764L;
          long reportKey = successKey ^ 0x5bc7c385abe0L;
          long agreementKey = successKey ^ 0x45dcc80783a6L;
          long recordKey = successKey ^ 0x2a557ff734dL;
          long websiteKey = successKey ^ 0x6db28b2e2986L;
          int websiteHigh = (int) (websiteKey >>> 32);
          int websiteMid = (int) (websiteKey << 32 >>> 48);
          int websiteLow = (int) (websiteKey << 48 >>> 48);
          long closeKey = successKey ^ 0x4a9855907f42L;
          String[] flowState = ConfigTable.getEntries();
          if (flowState == null) {
            return;
          }
          if ((SessionToken) ArgumentPacker.resolveField(6871367544708580260L, successKey).get(pair) == null) {
            ((Logger) ArgumentPacker.resolveField(6871804561670790507L, successKey).get(null))
                .error(decodeString(259387530 - (char) -25703, -259387530 - -(char) -7415, (int) successKey));
            Object[] messageArgs = ArgumentPacker.pack(decodeString(259387530 - (char) -25716, 259387530 - (char) -18101,
                (int) successKey), bundleKey, new Object[0]);
            Object message = call(ArgumentPacker.resolveMethod(6736363102394778069L, successKey), null, messageArgs);
            Object[] reportArgs = ArgumentPacker.pack(reportKey, message, ArgumentPacker.resolveField(6871705844009286166L, successKey).get(null));
            call(ArgumentPacker.resolveMethod(6871450242280798519L, successKey), this, reportArgs);
            return;
          }
          try {
            Object consent = ArgumentPacker.resolveField(6868560119565463168L, successKey).get(this);
            Object consentSource = ArgumentPacker.resolveField(6868560119565463168L, successKey).get(this);
            Object[] agreementArgs = ArgumentPacker.pack(agreementKey);
            Object agreement = call(ArgumentPacker.resolveMethod(6721932576809050861L, successKey), consentSource, agreementArgs);
            Object[] recordArgs = ArgumentPacker.pack(recordKey, agreement, ArgumentPacker.resolveField(6871610027794830494L, successKey).get(pair));
            call(ArgumentPacker.resolveMethod(6749213244322385191L, successKey), consent, recordArgs);
            ((Runnable) ArgumentPacker.resolveField(6871548915763844945L, successKey).get(this)).run();
            Object[] websiteArgs = ArgumentPacker.pack(websiteHigh, websiteMid, (char) websiteLow);
            call(ArgumentPacker.resolveMethod(6872294799514337915L, successKey), this, websiteArgs);
            Object closing = ArgumentPacker.resolveField(6868560119565463168L, successKey).get(this);
            Object[] closeArgs = ArgumentPacker.pack(false, closeKey);
            call(ArgumentPacker.resolveMethod(6871890207357342957L, successKey), closing, closeArgs);
          } catch (Exception error) {
            ((Logger) ArgumentPacker.resolveField(6871804561670790507L, successKey).get(null)).error(error);
            Object[] reportArgs = ArgumentPacker.pack(reportKey, error.getMessage(), ArgumentPacker.resolveField(6871705844009286166L, successKey).get(null));
            call(ArgumentPacker.resolveMethod(6871450242280798519L, successKey), this, reportArgs);
          } finally {
            flush.run();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, (Consumer<Exception>) error -> {
        try {
          long failureKey = 44803432601992L;
          long detailKey = failureKey ^ 0x45274a1aa0d0L;
          long reportKey = failureKey ^ 0xccf505fae4dL;
          String[] flowState = ConfigTable.getEntries();
          ((Logger) ArgumentPacker.resolveField(6552978112283531462L, failureKey).get(null)).error(error);
          String message = error.getMessage();
          boolean licenseError;
          if (flowState == null) {
            licenseError = error instanceof SessionException;
          } else {
            if (error instanceof SessionException) {
              SessionException sessionError = (SessionException) error;
              Object[] detailArgs = ArgumentPacker.pack(detailKey);
              String details = (String) call(ArgumentPacker.resolveMethod(6400397875774277679L, failureKey), sessionError, detailArgs);
              if (!StringUtil.isEmpty(details)) {
                Object[] messageArgs = ArgumentPacker.pack(detailKey);
                message = (String) call(ArgumentPacker.resolveMethod(6400397875774277679L, failureKey), sessionError, messageArgs);
              }
            }
            licenseError = error instanceof InvalidLicenseException;
          }
          LogEvent event = licenseError
              ? (LogEvent) ArgumentPacker.resolveField(6553675389316191222L, failureKey).get(null)
              : (LogEvent) ArgumentPacker.resolveField(6552846336234635195L, failureKey).get(null);
          Object[] reportArgs = ArgumentPacker.pack(reportKey, message, event);
          call(ArgumentPacker.resolveMethod(6553050398489394330L, failureKey), this, reportArgs);
          flush.run();
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      call(ArgumentPacker.resolveMethod(218596586077235338L, obfuscationKey), null, asyncArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void openWebsite(int keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long productKey = key ^ 0x79f632509187L;
      long buildKey = key ^ 0x557c61b723aL;
      long numberKey = key ^ 0xc5fd4023a26L;
      long infoKey = key ^ 0x286e4329aa20L;
      long channelKey = key ^ 0x6a3fdcd11d00L;
      long sourceKey = key ^ 0x4a5ba7ee4b41L;
      long idKey = key ^ 0x8c3f946c89aL;
      long linksKey = key ^ 0x20db0aca0e6L;
      long patternKey = key ^ 0x7ab63345392eL;
      long urlKey = key ^ 0x35344bcefae1L;
      String[] flowState = ConfigTable.getEntries();
      Object[] productArgs = ArgumentPacker.pack(productKey);
      ProductDescriptor product = (ProductDescriptor) call(ArgumentPacker.resolveMethod(8415371933465159616L, key), null, productArgs);
      Object[] buildArgs = ArgumentPacker.pack(buildKey);
      Object build = call(ArgumentPacker.resolveMethod(8364575821499696972L, key), product, buildArgs);
      Object[] numberArgs = ArgumentPacker.pack(numberKey);
      int buildNumber = (Integer) call(ArgumentPacker.resolveMethod(8369444759876208583L, key), build, numberArgs);
      String buildText = Integer.toString(buildNumber);
      Object option = ArgumentPacker.resolveField(8562586143302027014L, key).get(this);
      Object[] infoArgs = ArgumentPacker.pack(infoKey);
      ApplicationHandle info = (ApplicationHandle) call(ArgumentPacker.resolveMethod(8417077770541747051L, key), option, infoArgs);
      String channel;
      if (keyLow <= '\0') {
        channel = (String) call(ArgumentPacker.resolveMethod(8369867161939366643L, key), info, flowState);
      } else if (flowState == null || info != null) {
        Object[] channelArgs = ArgumentPacker.pack(channelKey);
        channel = (String) call(ArgumentPacker.resolveMethod(8369867161939366643L, key), info, channelArgs);
      } else {
        channel = null;
      }
      Object source = ArgumentPacker.resolveField(8562662457283046887L, key).get(this);
      Object[] sourceArgs = ArgumentPacker.pack(sourceKey);
      Object registry = call(ArgumentPacker.resolveMethod(8430653109134491701L, key), source, sourceArgs);
      Object[] idArgs = ArgumentPacker.pack(idKey);
      String id = (String) call(ArgumentPacker.resolveMethod(8619094747995662869L, key), registry, idArgs);
      Object[] linksArgs = ArgumentPacker.pack(linksKey);
      Object links = call(ArgumentPacker.resolveMethod(8415419663177008461L, key), product, linksArgs);
      Object[] patternArgs = ArgumentPacker.pack(patternKey);
      Object pattern = call(ArgumentPacker.resolveMethod(8415034268213919208L, key), links, patternArgs);
      Object[] urlArgs = ArgumentPacker.pack(urlKey, channel, buildText, id);
      String url = (String) call(ArgumentPacker.resolveMethod(8369453369004330598L, key), pattern, urlArgs);
      if (flowState != null && url == null) {
        return;
      }
      BrowserUtil.browse(url);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void editProxySettings(JComponent parent, long obfuscationKey) {
    try {
      long eventKey = obfuscationKey ^ 0x304adaff6a22L;
      int eventHigh = (int) (eventKey >>> 32);
      int eventMid = (int) (eventKey << 32 >>> 48);
      int eventLow = (int) (eventKey << 48 >>> 48);
      Object logger = ArgumentPacker.resolveField(-8154591241682733953L, obfuscationKey).get(this);
      Object[] eventArgs = ArgumentPacker.pack(eventHigh, eventMid, (char) eventLow, ArgumentPacker.resolveField(-8154716506328969956L, obfuscationKey).get(null));
      call(ArgumentPacker.resolveMethod(-8154469828548070394L, obfuscationKey), logger, eventArgs);
      HttpConfigurable.editConfigurable(parent);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void addListener(Consumer listener, int keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object target = ArgumentPacker.resolveField(4801899423174506313L, key).get(this);
      Object[] listenerArgs = ArgumentPacker.pack(listener);
      call(ArgumentPacker.resolveMethod(4661645274620974196L, key), target, listenerArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private SessionPair createSession(int keyHigh, int keyMid, char keyLow) throws SessionException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long stateKey = key ^ 0x202ac3eb1908L;
      long handlerKey = key ^ 0x5d7f60e89446L;
      int handlerHigh = (int) (handlerKey >>> 32);
      int handlerMid = (int) (handlerKey << 32 >>> 48);
      int handlerLow = (int) (handlerKey << 48 >>> 48);
      long bundleKey = key ^ 0x43b6650b1eeeL;
      long errorKey = key ^ 0x6cf3f6258327L;
      int errorHigh = (int) (errorKey >>> 32);
      int errorMid = (int) (errorKey << 32 >>> 48);
      int errorLow = (int) (errorKey << 48 >>> 48);
      long agreementKey = key ^ 0x9945b172b4dL;
      long requestKey = key ^ 0x1eb1066dda8dL;
      long startKey = key ^ 0xf251509065cL;
      int startHigh = (int) (startKey >>> 32);
      int startMid = (int) (startKey << 32 >>> 48);
      int startLow = (int) (startKey << 48 >>> 48);
      long handleKey = key ^ 0x1bb25a7841adL;
      long settingsKey = key ^ 0x288e1d77f058L;
      long currentKey = key ^ 0x730e5487e152L;
      long updateKey = key ^ 0x759373e52985L;
      String[] flowState = ConfigTable.getEntries();
      if (flowState != null) {
        Object consent = ArgumentPacker.resolveField(1646333861645553131L, key).get(this);
        Object[] stateArgs = ArgumentPacker.pack(stateKey);
        ConsentFlags state = (ConsentFlags) call(ArgumentPacker.resolveMethod(1453724763965818235L, key), consent, stateArgs);
        if (state == (ConsentFlags) ArgumentPacker.resolveField(1504818768448893507L, key).get(null)) {
          Object[] handlerArgs = ArgumentPacker.pack(handlerHigh, ArgumentPacker.resolveField(1646111245935994634L, key).get(this), handlerMid, (char) handlerLow);
          SessionManager manager = (SessionManager) call(ArgumentPacker.resolveMethod(1646249714074654338L, key), null, handlerArgs);
          if (manager == null) {
            Object[] messageArgs = ArgumentPacker.pack(decodeString(2023851870 + (char) -27109, -2023851870 + -(char) -20348, (int) key),
                bundleKey, new Object[0]);
            String message = (String) call(ArgumentPacker.resolveMethod(1510518903063529567L, key), null, messageArgs);
            throw new InvalidLicenseException(errorHigh, message, errorMid, (char) errorLow);
          }
          Object consentSource = ArgumentPacker.resolveField(1646333861645553131L, key).get(this);
          Object[] agreementArgs = ArgumentPacker.pack(agreementKey);
          AgreementInfo agreement = (AgreementInfo) call(ArgumentPacker.resolveMethod(1509815944606146617L, key), consentSource, agreementArgs);
          RequestType requestType = (RequestType) ArgumentPacker.resolveField(1453792380857280986L, key).get(null);
          Object[] itemsArgs = ArgumentPacker.emptyPack();
          List items = (List) call(ArgumentPacker.resolveMethod(1454320769081875944L, key), null, itemsArgs);
          Object[] startArgs = ArgumentPacker.pack(startHigh, startMid, new SessionRequest(agreement, requestType, items, requestKey),
              (char) startLow);
          call(ArgumentPacker.resolveMethod(1451016678809055188L, key), manager, startArgs);
          Object[] handleArgs = ArgumentPacker.pack(handleKey);
          SessionHandle handle = (SessionHandle) call(ArgumentPacker.resolveMethod(1453860288729391284L, key), manager, handleArgs);
          return new SessionPair(manager, handle);
        }
      }
      Object[] settingsArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(1646111245935994634L, key).get(this), settingsKey);
      SettingsNode node = (SettingsNode) call(ArgumentPacker.resolveMethod(1645897486675825973L, key), null, settingsArgs);
      Object[] tokenArgs;
      if (keyMid < 0) {
        tokenArgs = flowState;
      } else {
        if (flowState != null) {
          if (node == null) {
            Object[] messageArgs = ArgumentPacker.pack(decodeString(2023851870 + (char) -27108, 2023851870 + (char) -3956, (int) key),
                bundleKey, new Object[0]);
            String message = (String) call(ArgumentPacker.resolveMethod(1510518903063529567L, key), null, messageArgs);
            throw new InvalidLicenseException(errorHigh, message, errorMid, (char) errorLow);
          }
          Object[] currentArgs = ArgumentPacker.pack(currentKey);
          Object current = call(ArgumentPacker.resolveMethod(1451966039475843641L, key), node, currentArgs);
          Object[] updateArgs = ArgumentPacker.pack(current, updateKey);
          call(ArgumentPacker.resolveMethod(1502301646760402676L, key), node, updateArgs);
        }
        tokenArgs = ArgumentPacker.emptyPack();
      }
      SessionToken token = (SessionToken) call(ArgumentPacker.resolveMethod(1453564877835507460L, key), node, tokenArgs);
      return new SessionPair(node, token);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void notifyListeners(long key, String message, LogEvent event) {
    try {
      long eventKey = key ^ 0x7bedbf85c2e2L;
      Object logger = ArgumentPacker.resolveField(-811158220806074860L, key).get(this);
      Object[] eventArgs = ArgumentPacker.pack(eventKey, event);
      call(ArgumentPacker.resolveMethod(-812378152629717527L, key), logger, eventArgs);
      ((List) ArgumentPacker.resolveField(-814161034578460327L, key).get(this)).forEach((Consumer<Consumer>) listener -> {
        try {
          long listenerKey = 8048839122761L;
          Object[] listenerArgs = ArgumentPacker.pack(message);
          call(ArgumentPacker.resolveMethod(6789168449423468446L, listenerKey), listener, listenerArgs);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static SessionManager findHandler(int keyHigh, LicenseSource source, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long typeKey = key ^ 0x36dedf385e6aL;
      long lookupKey = key ^ 0x679156e5df4cL;
      Object[] typeArgs = ArgumentPacker.pack(typeKey);
      Object providerType = call(ArgumentPacker.resolveMethod(-9185820337245536479L, key), source, typeArgs);
      Object[] lookupArgs = ArgumentPacker.pack(lookupKey, providerType);
      Object providers = call(ArgumentPacker.resolveMethod(-9170409960000750447L, key), source, lookupArgs);
      Object[] streamArgs = ArgumentPacker.emptyPack();
      Object stream = call(ArgumentPacker.resolveMethod(-8943332078850939025L, key), providers, streamArgs);
      Object[] filterArgs = ArgumentPacker.pack((Predicate<Provider>) provider -> provider instanceof SessionManager);
      Object filtered = call(ArgumentPacker.resolveMethod(-8943503552206089199L, key), stream, filterArgs);
      Object[] mapArgs = ArgumentPacker.pack((Function<Provider, SessionManager>) provider -> (SessionManager) provider);
      Object mapped = call(ArgumentPacker.resolveMethod(-9216850767815247387L, key), filtered, mapArgs);
      Object[] firstArgs = ArgumentPacker.emptyPack();
      Object first = call(ArgumentPacker.resolveMethod(-9034268870276278166L, key), mapped, firstArgs);
      Object[] fallbackArgs = ArgumentPacker.pack(null);
      Object result = call(ArgumentPacker.resolveMethod(-8999908526637186471L, key), first, fallbackArgs);
      return (SessionManager) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static SettingsNode findSettings(LicenseSource source, long obfuscationKey) {
    try {
      long typeKey = obfuscationKey ^ 0x432fa2a73a74L;
      long lookupKey = obfuscationKey ^ 0x12602b7abb52L;
      Object[] typeArgs = ArgumentPacker.pack(typeKey);
      Object providerType = call(ArgumentPacker.resolveMethod(-1973952249877701825L, obfuscationKey), source, typeArgs);
      Object[] lookupArgs = ArgumentPacker.pack(lookupKey, providerType);
      Object providers = call(ArgumentPacker.resolveMethod(-1971911109914126193L, obfuscationKey), source, lookupArgs);
      Object[] streamArgs = ArgumentPacker.emptyPack();
      Object stream = call(ArgumentPacker.resolveMethod(-1730346344626486415L, obfuscationKey), providers, streamArgs);
      Object[] filterArgs = ArgumentPacker.pack((Predicate<Provider>) provider -> provider instanceof SettingsNode);
      Object filtered = call(ArgumentPacker.resolveMethod(-1730438792712507377L, obfuscationKey), stream, filterArgs);
      Object[] mapArgs = ArgumentPacker.pack((Function<Provider, SettingsNode>) provider -> (SettingsNode) provider);
      Object mapped = call(ArgumentPacker.resolveMethod(-2014974912299885061L, obfuscationKey), filtered, mapArgs);
      Object[] firstArgs = ArgumentPacker.emptyPack();
      Object first = call(ArgumentPacker.resolveMethod(-1837009453680984972L, obfuscationKey), mapped, firstArgs);
      Object[] fallbackArgs = ArgumentPacker.pack(null);
      Object result = call(ArgumentPacker.resolveMethod(-1799307822348409273L, obfuscationKey), first, fallbackArgs);
      return (SettingsNode) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void runAsync(int wrongPassword, int checkFormat, char wrongLoginName, Callable logins, Consumer onSuccess,
                               Consumer onError) {
    try {
      long key = (long) wrongPassword << 32 | (long) checkFormat << 48 >>> 32 | (long) wrongLoginName << 48 >>> 48;
      Application application = ApplicationManager.getApplication();
      Object[] taskArgs = ArgumentPacker.pack((Runnable) () -> {
        try {
          long taskKey = 105456050813267L;
          try {
            Object[] callArgs = ArgumentPacker.emptyPack();
            Object result = call(ArgumentPacker.resolveMethod(-5030947852566138693L, taskKey), logins, callArgs);
            SwingUtilities.invokeLater(() -> {
              try {
                long successKey = 62894568844164L;
                Object[] successArgs = ArgumentPacker.pack(result);
                call(ArgumentPacker.resolveMethod(3097006334322774867L, successKey), onSuccess, successArgs);
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
          } catch (Exception error) {
            SwingUtilities.invokeLater(() -> {
              try {
                long failureKey = 64575699729117L;
                Object[] failureArgs = ArgumentPacker.pack(error);
                call(ArgumentPacker.resolveMethod(-4925876608151453174L, failureKey), onError, failureArgs);
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      call(ArgumentPacker.resolveMethod(-5633998977119798666L, key), application, taskArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Invokes a method resolved through the member bridge and rethrows whatever the target threw.
  private static Object call(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
  }

  private static String decodeString(int key, int offset, final int key2) {
    final int index = (key ^ key2 ^ 0x8d3) & 0xffff;
    if (decodedStrings[index] == null) {
      final char[] cs = encodedStrings[index].toCharArray();
      int key4 = 80;
      switch (cs[0] & 0xff) {
      case 0:
        key4 = 255;
        break;
      case 1:
        key4 = 186;
        break;
      case 2:
        key4 = 159;
        break;
      case 3:
        key4 = 4;
        break;
      case 4:
        key4 = 247;
        break;
      case 5:
        key4 = 16;
        break;
      case 6:
        key4 = 194;
        break;
      case 7:
        key4 = 241;
        break;
      case 8:
        key4 = 110;
        break;
      case 9:
        key4 = 139;
        break;
      case 10:
        key4 = 138;
        break;
      case 11:
        key4 = 120;
        break;
      case 12:
        key4 = 227;
        break;
      case 13:
        key4 = 189;
        break;
      case 14:
        key4 = 166;
        break;
      case 15:
        key4 = 229;
        break;
      case 16:
        key4 = 126;
        break;
      case 17:
        key4 = 49;
        break;
      case 18:
        key4 = 58;
        break;
      case 19:
        key4 = 146;
        break;
      case 20:
        key4 = 92;
        break;
      case 21:
        key4 = 248;
        break;
      case 22:
        key4 = 234;
        break;
      case 23:
        key4 = 15;
        break;
      case 24:
        key4 = 207;
        break;
      case 25:
        key4 = 209;
        break;
      case 26:
        key4 = 193;
        break;
      case 27:
        key4 = 108;
        break;
      case 28:
        key4 = 203;
        break;
      case 29:
        key4 = 137;
        break;
      case 30:
        key4 = 99;
        break;
      case 31:
        key4 = 195;
        break;
      case 32:
        key4 = 160;
        break;
      case 33:
        key4 = 67;
        break;
      case 34:
        key4 = 231;
        break;
      case 35:
        key4 = 178;
        break;
      case 36:
        key4 = 30;
        break;
      case 37:
        key4 = 182;
        break;
      case 38:
        key4 = 72;
        break;
      case 39:
        key4 = 175;
        break;
      case 40:
        key4 = 190;
        break;
      case 41:
        key4 = 79;
        break;
      case 42:
        key4 = 22;
        break;
      case 43:
        key4 = 28;
        break;
      case 44:
        key4 = 111;
        break;
      case 45:
        key4 = 151;
        break;
      case 46:
        key4 = 40;
        break;
      case 47:
        key4 = 199;
        break;
      case 48:
        key4 = 176;
        break;
      case 49:
        key4 = 94;
        break;
      case 50:
        key4 = 192;
        break;
      case 51:
        key4 = 96;
        break;
      case 52:
        key4 = 136;
        break;
      case 53:
        key4 = 254;
        break;
      case 54:
        key4 = 134;
        break;
      case 55:
        key4 = 71;
        break;
      case 56:
        key4 = 131;
        break;
      case 57:
        key4 = 153;
        break;
      case 58:
        key4 = 243;
        break;
      case 59:
        key4 = 253;
        break;
      case 60:
        key4 = 220;
        break;
      case 61:
        key4 = 95;
        break;
      case 62:
        key4 = 41;
        break;
      case 63:
        key4 = 145;
        break;
      case 64:
        key4 = 12;
        break;
      case 65:
        key4 = 218;
        break;
      case 66:
        key4 = 217;
        break;
      case 67:
        key4 = 45;
        break;
      case 68:
        key4 = 180;
        break;
      case 69:
        key4 = 132;
        break;
      case 70:
        key4 = 115;
        break;
      case 71:
        key4 = 2;
        break;
      case 72:
        key4 = 124;
        break;
      case 73:
        key4 = 237;
        break;
      case 74:
        key4 = 70;
        break;
      case 75:
        key4 = 107;
        break;
      case 76:
        key4 = 35;
        break;
      case 77:
        key4 = 65;
        break;
      case 78:
        key4 = 149;
        break;
      case 79:
        key4 = 24;
        break;
      case 80:
        key4 = 55;
        break;
      case 81:
        key4 = 125;
        break;
      case 82:
        key4 = 113;
        break;
      case 83:
        key4 = 14;
        break;
      case 84:
        key4 = 74;
        break;
      case 85:
        key4 = 102;
        break;
      case 86:
        key4 = 18;
        break;
      case 87:
        key4 = 184;
        break;
      case 88:
        key4 = 61;
        break;
      case 89:
        key4 = 59;
        break;
      case 90:
        key4 = 143;
        break;
      case 91:
        key4 = 200;
        break;
      case 92:
        key4 = 235;
        break;
      case 93:
        key4 = 101;
        break;
      case 94:
        key4 = 148;
        break;
      case 95:
        key4 = 232;
        break;
      case 96:
        key4 = 123;
        break;
      case 97:
        key4 = 105;
        break;
      case 98:
        key4 = 215;
        break;
      case 99:
        key4 = 17;
        break;
      case 100:
        key4 = 38;
        break;
      case 101:
        key4 = 47;
        break;
      case 102:
        key4 = 42;
        break;
      case 103:
        key4 = 81;
        break;
      case 104:
        key4 = 90;
        break;
      case 105:
        key4 = 202;
        break;
      case 106:
        key4 = 208;
        break;
      case 107:
        key4 = 66;
        break;
      case 108:
        key4 = 29;
        break;
      case 109:
        key4 = 56;
        break;
      case 110:
        key4 = 103;
        break;
      case 111:
        key4 = 183;
        break;
      case 112:
        key4 = 213;
        break;
      case 113:
        key4 = 212;
        break;
      case 114:
        key4 = 210;
        break;
      case 115:
        key4 = 224;
        break;
      case 116:
        key4 = 219;
        break;
      case 117:
        key4 = 19;
        break;
      case 118:
        key4 = 68;
        break;
      case 119:
        key4 = 69;
        break;
      case 120:
        key4 = 205;
        break;
      case 121:
        key4 = 128;
        break;
      case 122:
        key4 = 252;
        break;
      case 123:
        key4 = 230;
        break;
      case 124:
        key4 = 119;
        break;
      case 125:
        key4 = 152;
        break;
      case 126:
        key4 = 7;
        break;
      case 127:
        key4 = 161;
        break;
      case 128:
        key4 = 13;
        break;
      case 129:
        key4 = 46;
        break;
      case 130:
        key4 = 238;
        break;
      case 131:
        key4 = 171;
        break;
      case 132:
        key4 = 91;
        break;
      case 133:
        key4 = 26;
        break;
      case 134:
        key4 = 188;
        break;
      case 135:
        key4 = 57;
        break;
      case 136:
        key4 = 155;
        break;
      case 137:
        key4 = 109;
        break;
      case 138:
        key4 = 122;
        break;
      case 139:
        key4 = 44;
        break;
      case 140:
        key4 = 187;
        break;
      case 141:
        key4 = 226;
        break;
      case 142:
        key4 = 86;
        break;
      case 143:
        key4 = 169;
        break;
      case 144:
        key4 = 33;
        break;
      case 145:
        key4 = 53;
        break;
      case 146:
        key4 = 245;
        break;
      case 147:
        key4 = 84;
        break;
      case 148:
        key4 = 36;
        break;
      case 149:
        key4 = 135;
        break;
      case 150:
        key4 = 76;
        break;
      case 151:
        key4 = 54;
        break;
      case 152:
        key4 = 11;
        break;
      case 153:
        key4 = 246;
        break;
      case 154:
        key4 = 75;
        break;
      case 155:
        key4 = 251;
        break;
      case 156:
        key4 = 197;
        break;
      case 157:
        key4 = 87;
        break;
      case 158:
        key4 = 250;
        break;
      case 159:
        key4 = 116;
        break;
      case 160:
        key4 = 106;
        break;
      case 161:
        key4 = 20;
        break;
      case 162:
        key4 = 185;
        break;
      case 163:
        key4 = 27;
        break;
      case 164:
        key4 = 236;
        break;
      case 165:
        key4 = 228;
        break;
      case 166:
        key4 = 181;
        break;
      case 167:
        key4 = 179;
        break;
      case 168:
        key4 = 147;
        break;
      case 169:
        key4 = 201;
        break;
      case 170:
        key4 = 1;
        break;
      case 171:
        key4 = 85;
        break;
      case 172:
        key4 = 77;
        break;
      case 173:
        key4 = 5;
        break;
      case 174:
        key4 = 0;
        break;
      case 175:
        key4 = 3;
        break;
      case 176:
        key4 = 225;
        break;
      case 177:
        key4 = 48;
        break;
      case 178:
        key4 = 165;
        break;
      case 179:
        key4 = 211;
        break;
      case 180:
        key4 = 162;
        break;
      case 181:
        key4 = 144;
        break;
      case 182:
        key4 = 174;
        break;
      case 183:
        key4 = 43;
        break;
      case 184:
        key4 = 233;
        break;
      case 185:
        key4 = 240;
        break;
      case 186:
        key4 = 34;
        break;
      case 187:
        key4 = 73;
        break;
      case 188:
        key4 = 242;
        break;
      case 189:
        key4 = 88;
        break;
      case 190:
        key4 = 100;
        break;
      case 191:
        key4 = 156;
        break;
      case 192:
        key4 = 223;
        break;
      case 193:
        key4 = 83;
        break;
      case 194:
        key4 = 133;
        break;
      case 195:
        key4 = 129;
        break;
      case 196:
        key4 = 172;
        break;
      case 197:
        key4 = 167;
        break;
      case 198:
        key4 = 39;
        break;
      case 199:
        key4 = 163;
        break;
      case 200:
        key4 = 121;
        break;
      case 201:
        key4 = 32;
        break;
      case 202:
        key4 = 141;
        break;
      case 203:
        key4 = 60;
        break;
      case 204:
        key4 = 118;
        break;
      case 205:
        key4 = 31;
        break;
      case 206:
        key4 = 21;
        break;
      case 207:
        key4 = 127;
        break;
      case 208:
        key4 = 78;
        break;
      case 209:
        key4 = 168;
        break;
      case 210:
        key4 = 239;
        break;
      case 211:
        key4 = 170;
        break;
      case 212:
        key4 = 25;
        break;
      case 213:
        key4 = 157;
        break;
      case 214:
        key4 = 89;
        break;
      case 215:
        key4 = 9;
        break;
      case 216:
        key4 = 173;
        break;
      case 217:
        key4 = 214;
        break;
      case 218:
        key4 = 244;
        break;
      case 219:
        key4 = 177;
        break;
      case 220:
        key4 = 150;
        break;
      case 221:
        key4 = 6;
        break;
      case 222:
        key4 = 98;
        break;
      case 223:
        key4 = 140;
        break;
      case 224:
        key4 = 62;
        break;
      case 225:
        key4 = 104;
        break;
      case 226:
        key4 = 82;
        break;
      case 227:
        key4 = 198;
        break;
      case 228:
        key4 = 216;
        break;
      case 229:
        key4 = 206;
        break;
      case 230:
        key4 = 164;
        break;
      case 231:
        key4 = 221;
        break;
      case 232:
        key4 = 114;
        break;
      case 233:
        key4 = 196;
        break;
      case 234:
        key4 = 10;
        break;
      case 235:
        key4 = 93;
        break;
      case 236:
        key4 = 117;
        break;
      case 237:
        key4 = 64;
        break;
      case 238:
        key4 = 249;
        break;
      case 239:
        key4 = 130;
        break;
      case 240:
        key4 = 204;
        break;
      case 241:
        key4 = 50;
        break;
      case 242:
        key4 = 112;
        break;
      case 243:
        key4 = 63;
        break;
      case 244:
        key4 = 51;
        break;
      case 245:
        key4 = 142;
        break;
      case 246:
        key4 = 97;
        break;
      case 247:
        key4 = 52;
        break;
      case 248:
        key4 = 8;
        break;
      case 249:
        key4 = 154;
        break;
      case 250:
        key4 = 191;
        break;
      case 251:
        key4 = 158;
        break;
      case 252:
        key4 = 23;
        break;
      case 253:
        key4 = 37;
        break;
      case 254:
        key4 = 222;
        break;
      }
      int key5 = offset ^ key2;
      int b1 = (key5 & 0xff) - key4;
      if (b1 < 0) {
          b1 += 0xFF+1;
      }

      int b2 = ((key5 & 0xffff) >>> 8) - key4;
      if (b2 < 0) {
          b2 += 0xFF+1;
      }

      for (int i = 0; i < cs.length; i++) {
          final int base = i % 2;

          switch (base) {
          case 0:
              cs[i] = (char) (cs[i] ^ b1);
              b1 = ((b1 >>> 3 | b1 << 5) ^ cs[i]) & 0xff;
              break;
          default:
              cs[i] = (char) (cs[i] ^ b2);
              b2 = ((b2 >>> 3 | b2 << 5) ^ cs[i]) & 0xff;
              break;
          }
      }

      decodedStrings[index] = new String(cs).intern();
    }
    return decodedStrings[index];
  }

  // Reverses the per-character mask of one stored chunk.
  private static String unmask(String chunk, int key) {
    char[] chars = chunk.toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
      case 0:
        mask = 31;
        break;
      case 1:
        mask = 16;
        break;
      case 2:
        mask = 114;
        break;
      case 3:
        mask = 95;
        break;
      case 4:
        mask = 115;
        break;
      case 5:
        mask = 97;
        break;
      default:
        mask = 63;
        break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    } while (++i < chars.length);
    return new String(chars).intern();
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;

  static {
    // Decode string constants
    long globalKey = 70618188504881L;
    String[] strings = new String[20];
    int fillerIndex = 0;
    String charPile = "";
    int charLength = "".length();
    char fill = '\u0018';
    int charIndex = -1;
    while (true) {
      charIndex++;
      strings[fillerIndex++] = unmask(charPile.substring(charIndex, charIndex + fill), 36);
      if ((charIndex += fill) >= charLength) {
        break;
      }
      fill = charPile.charAt(charIndex);
    }
    charPile = "";
    charLength = "".length();
    fill = '\u000f';
    charIndex = -1;
    while (true) {
      charIndex++;
      strings[fillerIndex++] = unmask(charPile.substring(charIndex, charIndex + fill), 44);
      if ((charIndex += fill) >= charLength) {
        break;
      }
      fill = charPile.charAt(charIndex);
    }
    encodedStrings = strings;
    decodedStrings = new String[20];
    LOG = Logger.getInstance(decodeString(336194550 + 27637, 336194550 + 10234, (int) globalKey));
  }
}
