package com.intellij.account;

import com.intellij.ide.licensing.StateGuard;
import com.intellij.ide.licensing.Host.AssetRequest;
import com.intellij.ide.licensing.Host.Checksum;
import com.intellij.ide.licensing.Licensable;
import com.intellij.ide.licensing.LicensedAsset;
import com.intellij.ide.dialogs.Connection;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.beans.ModuleEntry;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountInfoLoader {
  private static StateGuard[] stateGuard;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

    // Decrypts the two encoded blobs into the string table; each entry is prefixed by its length.
    static {
        String[] strings = new String[23];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        setStateGuard(null);
        char chunkLength = '\u0006';
        int position = -1;
        int blobKey = 3;
        boolean secondBlob = false;

        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 80;
                        break;
                    case 1:
                        mask = 111;
                        break;
                    case 2:
                        mask = 64;
                        break;
                    case 3:
                        mask = 71;
                        break;
                    case 4:
                        mask = 29;
                        break;
                    case 5:
                        mask = 45;
                        break;
                    default:
                        mask = 79;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (blobKey ^ mask));
                index++;
            } while (index < chars.length);

            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u001e';
            position = -1;
            blobKey = 117;
            secondBlob = true;
        }

        encodedStrings = strings;
        decodedStrings = new String[23];
    }

  public static JBAccountInfoService.@Nullable JBAData loadAccountData(@Nullable long key, @Nullable Connection connection) {
      try {
          long loginKey = key ^ 0x7104cd187252L;
          long emailKey = key ^ 0x7127c2c766b5L;
          long nameKey = key ^ 0x4cf6eccaeec0L;
          StateGuard[] guards = getStateGuard();
          if (guards == null && connection == null) {
              return null;
          }

          Object[] idArgs = ArgumentPacker.emptyPack();
          Method idMethod = ArgumentPacker.resolveMethod(-2683882542693724611L, key);
          String userId;
          try {
              userId = (String) idMethod.invoke(connection, idArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          if (userId == null) {
              return null;
          }

          Object[] loginArgs = ArgumentPacker.pack(loginKey);
          Method loginMethod = ArgumentPacker.resolveMethod(-2677539757389888734L, key);
          String loginName;
          try {
              loginName = (String) loginMethod.invoke(connection, loginArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] emailArgs = ArgumentPacker.pack(emailKey);
          Method emailMethod = ArgumentPacker.resolveMethod(-2760050275472980934L, key);
          String email;
          try {
              email = (String) emailMethod.invoke(connection, emailArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] nameArgs = ArgumentPacker.pack(nameKey);
          Method nameMethod = ArgumentPacker.resolveMethod(-2714983293619035120L, key);
          String displayName;
          try {
              displayName = (String) nameMethod.invoke(connection, nameArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          return new JBAccountInfoService.JBAData(userId, loginName, email, displayName);
      } catch (Throwable t) {
          throw sneakyThrow(t);
      }
  }

  public static JBAccountInfoService.LicenseListResult.@NotNull LicenseList loadLicenseList(@NotNull int keyHigh, int keyMid, char keyLow, @NotNull AssetRequest request) {
      try {
          long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
          Object[] args = ArgumentPacker.emptyPack();
          Method method = ArgumentPacker.resolveMethod(-1343929405557973545L, key);
          List assets;
          try {
              assets = (List) method.invoke(request, args);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          List licenses = ContainerUtil.map(assets, given0 -> {
              try {
                  long licenseKey = 84028078858682L;
                  Object[] licenseArgs = ArgumentPacker.pack((LicensedAsset) given0, licenseKey ^ 0x1c2da6775a85L);
                  Method licenseMethod = ArgumentPacker.resolveMethod(-6504040685255950916L, licenseKey);
                  try {
                      return (JBAccountInfoService.JbaLicense) licenseMethod.invoke(null, licenseArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
              } catch (Throwable t) {
                  throw sneakyThrow(t);
              }
          });
          return new JBAccountInfoService.LicenseListResult.LicenseList(licenses);
      } catch (Throwable t) {
          throw sneakyThrow(t);
      }
  }

  public static JBAccountInfoService.@NotNull JbaLicense loadLicense(@NotNull LicensedAsset asset, long key) {
      try {
          long idKey = key ^ 0x7c4affbcbcb6L;
          int idHigh = (int) (idKey >>> 32);
          int idMid = (int) (idKey << 32 >>> 48);
          int idLow = (int) (idKey << 48 >>> 48);
          long productKey = key ^ 0x24a1b61e4df2L;
          long kindKey = key ^ 0x651341fc0d26L;
          long licenseeKey = key ^ 0x5da4fe23e899L;
          long packKey = key ^ 0x46b31e6be650L;
          int packHigh = (int) (packKey >>> 32);
          int packMid = (int) (packKey << 32 >>> 48);
          int packLow = (int) (packKey << 48 >>> 48);
          long licensedToKey = key ^ 0x5fb91c2d047fL;
          long expirationKey = key ^ 0x68be338604f4L;
          StateGuard[] guards = getStateGuard();

          Object[] idArgs = ArgumentPacker.pack(idHigh, idMid, (char) idLow);
          Method idMethod = ArgumentPacker.resolveMethod(-381695702078736375L, key);
          String licenseId;
          try {
              licenseId = (String) idMethod.invoke(asset, idArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] productArgs = ArgumentPacker.pack(productKey);
          Method productMethod = ArgumentPacker.resolveMethod(-487624141525944881L, key);
          String productCode;
          try {
              productCode = (String) productMethod.invoke(asset, productArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] kindArgs = ArgumentPacker.pack(kindKey, asset);
          Method kindMethod = ArgumentPacker.resolveMethod(-55327306474867343L, key);
          JBAccountInfoService.LicenseKind kind;
          try {
              kind = (JBAccountInfoService.LicenseKind) kindMethod.invoke(null, kindArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] licenseeArgs = ArgumentPacker.pack(licenseeKey, asset);
          Method licenseeMethod = ArgumentPacker.resolveMethod(-55408157172355242L, key);
          JBAccountInfoService.LicenseeType licenseeType;
          try {
              licenseeType = (JBAccountInfoService.LicenseeType) licenseeMethod.invoke(null, licenseeArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] packArgs = ArgumentPacker.pack(packHigh, packMid, asset, (char) packLow);
          Method packMethod = ArgumentPacker.resolveMethod(-55205477340701400L, key);
          JBAccountInfoService.LicensePack pack;
          try {
              pack = (JBAccountInfoService.LicensePack) packMethod.invoke(null, packArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] licensedToArgs = ArgumentPacker.pack(licensedToKey);
          Method licensedToMethod = ArgumentPacker.resolveMethod(-405531511052695322L, key);
          String licensedTo;
          try {
              licensedTo = (String) licensedToMethod.invoke(asset, licensedToArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] expirationArgs = ArgumentPacker.pack(expirationKey);
          Method expirationMethod = ArgumentPacker.resolveMethod(-405050170271494573L, key);
          Date expiration;
          try {
              expiration = (Date) expirationMethod.invoke(asset, expirationArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Instant expiresAt;
          if (guards != null || expiration != null) {
              expiresAt = expiration.toInstant();
          } else {
              expiresAt = Instant.MAX;
          }

          JBAccountInfoService.JbaLicense license = new JBAccountInfoService.JbaLicense(licenseId, productCode, kind,
                  licenseeType, pack, licensedTo, expiresAt);
          StateGuard[] nextGuards = guards;
          if (key > 0L) {
              if (nextGuards == null) {
                  return license;
              }
              nextGuards = new StateGuard[3];
          }
          StateGuard.setGuard(nextGuards);
          return license;
      } catch (Throwable t) {
          throw sneakyThrow(t);
      }
  }

  private static JBAccountInfoService.@NotNull LicensePack loadLicensePack(@NotNull int keyHigh, int keyMid, @NotNull LicensedAsset asset, char keyLow) {
      try {
          long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
          long allProductsKey = key ^ 0x25cea63dab6eL;
          long dotUltimateKey = key ^ 0x6e1357438285L;
          long studentKey = key ^ 0x65eaf650f4a3L;
          int studentHigh = (int) (studentKey >>> 32);
          int studentMid = (int) (studentKey << 32 >>> 48);
          int studentLow = (int) (studentKey << 48 >>> 48);
          StateGuard[] guards = getStateGuard();

          Object[] allProductsArgs = ArgumentPacker.pack(allProductsKey);
          Method allProductsMethod = ArgumentPacker.resolveMethod(1831281020688093635L, key);
          boolean matches;
          try {
              matches = (Boolean) allProductsMethod.invoke(asset, allProductsArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          JBAccountInfoService.LicensePack pack;
          if (guards != null) {
              pack = JBAccountInfoService.LicensePack.NONE;
          } else if (matches) {
              pack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
          } else {
              Object[] dotUltimateArgs = ArgumentPacker.pack(dotUltimateKey);
              Method dotUltimateMethod = ArgumentPacker.resolveMethod(1831404974219210556L, key);
              try {
                  matches = (Boolean) dotUltimateMethod.invoke(asset, dotUltimateArgs);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }

              if (matches) {
                  pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
              } else {
                  Object[] studentArgs = ArgumentPacker.pack(studentHigh, studentMid, (char) studentLow);
                  Method studentMethod = ArgumentPacker.resolveMethod(1831433415184861198L, key);
                  try {
                      matches = (Boolean) studentMethod.invoke(asset, studentArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  pack = matches ? JBAccountInfoService.LicensePack.STUDENT : JBAccountInfoService.LicensePack.NONE;
              }
          }
          return pack;
      } catch (Throwable t) {
          throw sneakyThrow(t);
      }
  }

  private static JBAccountInfoService.@NotNull LicenseeType loadLicenseeType(@NotNull long key, @NotNull LicensedAsset asset) {
      try {
          long companyKey = key ^ 0x663f5451b19eL;
          long individualKey = key ^ 0x5cf811fc5be2L;
          int individualHigh = (int) (individualKey >>> 32);
          int individualMid = (int) (individualKey << 32 >>> 48);
          int individualLow = (int) (individualKey << 48 >>> 48);
          long personalKey = key ^ 0x3d1828ad7581L;
          long studentKey = key ^ 0x65a650af35a8L;
          long classroomKey = key ^ 0x2376698fa25fL;
          StateGuard[] guards = getStateGuard();

          JBAccountInfoService.LicenseeType type;
          decided: {
              boolean matches;
              StateGuard[] current;
              afterCompany: {
                  afterSecondCheck: {
                      secondCheck: {
                          Object[] companyArgs = ArgumentPacker.pack(companyKey);
                          Method companyMethod = ArgumentPacker.resolveMethod(1703464016837228805L, key);
                          try {
                              matches = (Boolean) companyMethod.invoke(asset, companyArgs);
                          } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                          }
                          current = guards;
                          if (key < 0L) {
                              break afterCompany;
                          }
                          if (current != null) {
                              break afterSecondCheck;
                          }
                          if (!matches) {
                              break secondCheck;
                          }
                          type = JBAccountInfoService.LicenseeType.COMPANY;
                          if (key < 0L || guards == null) {
                              break decided;
                          }
                      }
                      Object[] individualArgs = ArgumentPacker.pack(individualHigh, individualMid, (char) individualLow);
                      Method individualMethod = ArgumentPacker.resolveMethod(1702404059954732361L, key);
                      try {
                          matches = (Boolean) individualMethod.invoke(asset, individualArgs);
                      } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                      }
                  }
                  current = guards;
              }

              studentStage: {
                  afterFourthCheck: {
                      fourthCheck: {
                          individual: {
                              thirdDecision: {
                                  afterThirdCheck: {
                                      if (key < 0L) {
                                          break thirdDecision;
                                      }
                                      if (current != null) {
                                          break afterThirdCheck;
                                      }
                                      if (matches) {
                                          break individual;
                                      }
                                      Object[] personalArgs = ArgumentPacker.pack(personalKey);
                                      Method personalMethod = ArgumentPacker.resolveMethod(1702470955622508508L, key);
                                      try {
                                          matches = (Boolean) personalMethod.invoke(asset, personalArgs);
                                      } catch (InvocationTargetException e) {
                                          throw e.getTargetException();
                                      }
                                  }
                                  current = guards;
                              }
                              if (key > 0L) {
                                  if (current == null) {
                                      if (matches) {
                                          break individual;
                                      }
                                      break fourthCheck;
                                  }
                                  break afterFourthCheck;
                              }
                              break studentStage;
                          }
                          type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
                          if (key < 0L || guards == null) {
                              break decided;
                          }
                      }
                      Object[] studentArgs = ArgumentPacker.pack(studentKey);
                      Method studentMethod = ArgumentPacker.resolveMethod(1702511785475517898L, key);
                      try {
                          matches = (Boolean) studentMethod.invoke(asset, studentArgs);
                      } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                      }
                  }
                  current = guards;
              }

              afterClassroomCheck: {
                  classroomCheck: {
                      if (current != null) {
                          break afterClassroomCheck;
                      }
                      if (!matches) {
                          break classroomCheck;
                      }
                      type = JBAccountInfoService.LicenseeType.STUDENT;
                      if (key <= 0L || guards == null) {
                          break decided;
                      }
                  }
                  Object[] classroomArgs = ArgumentPacker.pack(classroomKey);
                  Method classroomMethod = ArgumentPacker.resolveMethod(1702597426744012102L, key);
                  try {
                      matches = (Boolean) classroomMethod.invoke(asset, classroomArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
              }

              if (matches) {
                  type = JBAccountInfoService.LicenseeType.CLASSROOM;
                  if (key < 0L || guards == null) {
                      break decided;
                  }
              }
              type = JBAccountInfoService.LicenseeType.UNKNOWN;
          }
          return type;
      } catch (Throwable t) {
          throw sneakyThrow(t);
      }
  }

  private static JBAccountInfoService.@NotNull LicenseKind loadLicenseKind(@NotNull long key, @NotNull LicensedAsset asset) {
      try {
          long descriptorKey = key ^ 0x74e24f5ff6L;
          int descriptorHigh = (int) (descriptorKey >>> 32);
          int descriptorMid = (int) (descriptorKey << 32 >>> 48);
          int descriptorLow = (int) (descriptorKey << 48 >>> 48);
          long checksumKey = key ^ 0x150535fd0dfbL;
          StateGuard[] guards = getStateGuard();

          String code;
          if (guards == null && !(asset instanceof Licensable)) {
              code = "";
          } else {
              Licensable licensable = (Licensable) asset;
              Object[] descriptorArgs = ArgumentPacker.pack(descriptorHigh, descriptorMid, (char) descriptorLow);
              Method descriptorMethod = ArgumentPacker.resolveMethod(-628767934225808617L, key);
              Object descriptor;
              try {
                  descriptor = descriptorMethod.invoke(licensable, descriptorArgs);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
              Object[] checksumArgs = ArgumentPacker.pack(new Checksum(), checksumKey);
              Method checksumMethod = ArgumentPacker.resolveMethod(-628727840149887002L, key);
              Object value;
              try {
                  value = checksumMethod.invoke(descriptor, checksumArgs);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
              code = String.valueOf(value);
          }

          boolean matches = code.startsWith(decodeString(1472047170 + 29430, -1472047170 + -(char) -30570, (int) key));
          if (key > 0L && guards == null) {
              if (matches) {
                  return JBAccountInfoService.LicenseKind.TRIAL;
              }
              matches = code.startsWith(decodeString(1472047170 + 29431, -1472047170 + -(char) -13258, (int) key));
          }
          if (matches) {
              return JBAccountInfoService.LicenseKind.FREE;
          }
          return JBAccountInfoService.LicenseKind.STANDARD;
      } catch (Throwable t) {
          throw sneakyThrow(t);
      }
  }

  public static JBAccountInfoService.@NotNull JbaServiceConfiguration loadServiceConfiguration(long key) throws IOException {
      try {
          long accountUrlKey = key ^ 0x6ccfdc28c9ccL;
          int accountUrlHigh = (int) (accountUrlKey >>> 32);
          int accountUrlMid = (int) (accountUrlKey << 32 >>> 48);
          int accountUrlLow = (int) (accountUrlKey << 48 >>> 48);
          long clientIdKey = key ^ 0x34a8e7b9224L;
          long serviceUrlKey = key ^ 0x589323542ec0L;
          long settingsKey = key ^ 0x69c952651abcL;
          int settingsHigh = (int) (settingsKey >>> 32);
          int settingsMid = (int) (settingsKey << 32 >>> 48);
          int settingsLow = (int) (settingsKey << 48 >>> 48);
          long providersKey = key ^ 0x132d092ebd27L;
          int providersHigh = (int) (providersKey >>> 32);
          int providersMid = (int) (providersKey << 32 >>> 48);
          int providersLow = (int) (providersKey << 48 >>> 48);

          Object[] accountUrlArgs = ArgumentPacker.pack(accountUrlHigh, accountUrlMid, (char) accountUrlLow);
          Method accountUrlMethod = ArgumentPacker.resolveMethod(2913941273329454092L, key);
          String accountUrl;
          try {
              accountUrl = (String) accountUrlMethod.invoke(null, accountUrlArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] clientIdArgs = ArgumentPacker.pack(clientIdKey);
          Method clientIdMethod = ArgumentPacker.resolveMethod(3065425376369684921L, key);
          String clientId;
          try {
              clientId = (String) clientIdMethod.invoke(null, clientIdArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] serviceUrlArgs = ArgumentPacker.pack(serviceUrlKey);
          Method serviceUrlMethod = ArgumentPacker.resolveMethod(3387209873467857191L, key);
          String serviceUrl;
          try {
              serviceUrl = (String) serviceUrlMethod.invoke(null, serviceUrlArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] settingsArgs = ArgumentPacker.pack(settingsHigh, settingsMid, (char) settingsLow);
          Method settingsMethod = ArgumentPacker.resolveMethod(2994981014708288053L, key);
          Object settings;
          try {
              settings = settingsMethod.invoke(null, settingsArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] providersArgs = ArgumentPacker.pack(providersHigh, providersMid, (char) providersLow);
          Method providersMethod = ArgumentPacker.resolveMethod(2884338028882233896L, key);
          List providers;
          try {
              providers = (List) providersMethod.invoke(settings, providersArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          List oauthProviders = ContainerUtil.map(providers, given0 -> loadOAuthProvider((ModuleEntry) given0));
          return new JBAccountInfoService.JbaServiceConfiguration(accountUrl, clientId, serviceUrl, oauthProviders);
      } catch (Throwable t) {
          throw sneakyThrow(t);
      }
  }

  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider loadOAuthProvider(@NotNull ModuleEntry entry) {
      try {
          long key = 49694224523205L;
          long idKey = key ^ 0x109cfe0b2386L;
          long nameKey = key ^ 0x646ecbb6809eL;
          long iconKey = key ^ 0x47f71a78fe1bL;
          long authKey = key ^ 0x3bd549a2404bL;
          int authHigh = (int) (authKey >>> 32);
          int authMid = (int) (authKey << 32 >>> 48);
          int authLow = (int) (authKey << 48 >>> 48);

          Object[] idArgs = ArgumentPacker.pack(idKey);
          Method idMethod = ArgumentPacker.resolveMethod(-7022398936359238137L, key);
          String providerId;
          try {
              providerId = (String) idMethod.invoke(entry, idArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] nameArgs = ArgumentPacker.pack(nameKey);
          Method nameMethod = ArgumentPacker.resolveMethod(-7154466501224331311L, key);
          String providerName;
          try {
              providerName = (String) nameMethod.invoke(entry, nameArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] iconArgs = ArgumentPacker.pack(iconKey);
          Method iconMethod = ArgumentPacker.resolveMethod(-7154336265512746006L, key);
          String iconUrl;
          try {
              iconUrl = (String) iconMethod.invoke(entry, iconArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          Object[] authArgs = ArgumentPacker.pack(authHigh, authMid, (char) authLow);
          Method authMethod = ArgumentPacker.resolveMethod(-7154444333587173788L, key);
          String authUrl;
          try {
              authUrl = (String) authMethod.invoke(entry, authArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          return new JBAccountInfoService.JbaOAuthProvider(providerId, providerName, iconUrl, authUrl);
      } catch (Throwable t) {
          throw sneakyThrow(t);
      }
  }

  @Nullable
  private static String readConfigString(long key) {
      try {
          long valueKey = key ^ 0x394d9b661ccdL;
          try {
              Object[] args = ArgumentPacker.pack(valueKey);
              Method method = ArgumentPacker.resolveMethod(126741670158044464L, key);
              try {
                  return (String) method.invoke(null, args);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
          } catch (IOException e) {
              return null;
          }
      } catch (Throwable t) {
          throw sneakyThrow(t);
      }
  }

  public static void notifyAuthStateChanged(@Nullable long key, JBAccountInfoService.@Nullable JBAData data) {
      StateGuard[] guards = getStateGuard();
      Application application = ApplicationManager.getApplication();
      Object listener = application;
      if (guards == null) {
          if (listener == null) {
              return;
          }
          listener = application.getMessageBus().syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
      }
      ((JBAccountInfoService.AuthStateListener) listener).authStateChanged(data);
  }

  @NotNull
  public static StateGuard fetchSessionState(long key) {
      try {
          long checkKey = key ^ 0x5e5259d81d88L;
          int checkHigh = (int) (checkKey >>> 32);
          int checkMid = (int) (checkKey << 32 >>> 48);
          int checkLow = (int) (checkKey << 48 >>> 48);
          long stateKey = key ^ 0x1fae0a158e16L;

          Object[] checkArgs = ArgumentPacker.pack(checkHigh, checkMid, (char) checkLow);
          Method checkMethod = ArgumentPacker.resolveMethod(7503293850919823697L, key);
          boolean available;
          try {
              available = (Boolean) checkMethod.invoke(null, checkArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          if (!available) {
              throw new IllegalStateException(decodeString(1138867230 - 13581, 1138867230 + 10010, (int) key));
          }

          Object[] stateArgs = ArgumentPacker.pack(stateKey);
          Method stateMethod = ArgumentPacker.resolveMethod(7734948268076873809L, key);
          StateGuard state;
          try {
              state = (StateGuard) stateMethod.invoke(null, stateArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          return state;
      } catch (Throwable t) {
          throw sneakyThrow(t);
      }
  }

   public static void validateIdentifier(@NotNull String identifier, long key) {
      try {
         StateGuard[] guards = getStateGuard();
         char[] chars = identifier.toCharArray();
         int length = chars.length;
         int index = 0;
         while (index < length) {
            char c = chars[index];
            if (key >= 0L && guards == null) {
               if (c == '_' || Character.isLetterOrDigit(c)) {
                  index++;
               } else {
                  throw new IllegalArgumentException(decodeString(747623280 - 13626, -747623280 - -10847, (int) key)
                          + identifier);
               }
            }
            if (guards != null) {
               break;
            }
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public static void setStateGuard(StateGuard[] guards) {
      stateGuard = guards;
   }

   public static StateGuard[] getStateGuard() {
      return stateGuard;
   }

   // Decodes and caches the string table entry selected by the given key parts.
   private static String decodeString(int index, int key, int salt) {
      int slot = (index ^ salt ^ 0xffffed21) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         // Offset chosen by the low byte of the first character
         int[] offsets = {
                 106, 189, 32, 233, 24, 49, 124, 170, 223, 148,
                 4, 203, 149, 114, 33, 17, 13, 213, 67, 107,
                 208, 251, 76, 6, 46, 15, 16, 65, 171, 41,
                 188, 10, 255, 162, 165, 190, 5, 136, 20, 99,
                 160, 227, 73, 254, 0, 130, 207, 248, 97, 133,
                 250, 210, 150, 191, 80, 89, 66, 143, 204, 113,
                 225, 245, 22, 19, 103, 26, 117, 12, 220, 141,
                 57, 36, 34, 187, 8, 226, 21, 118, 138, 198,
                 88, 40, 151, 181, 155, 3, 154, 219, 104, 108,
                 236, 101, 139, 164, 129, 222, 112, 173, 244, 11,
                 82, 177, 145, 53, 231, 31, 7, 156, 91, 120,
                 2, 228, 52, 221, 78, 100, 186, 161, 157, 246,
                 54, 25, 199, 68, 43, 61, 30, 45, 64, 194,
                 60, 253, 152, 192, 235, 168, 72, 92, 56, 212,
                 95, 144, 29, 123, 62, 59, 84, 127, 142, 9,
                 63, 193, 121, 137, 147, 134, 180, 174, 217, 83,
                 14, 27, 159, 140, 69, 183, 105, 243, 252, 37,
                 93, 241, 115, 234, 125, 50, 77, 216, 230, 122,
                 135, 238, 232, 200, 169, 1, 178, 87, 55, 205,
                 126, 184, 116, 185, 201, 51, 71, 75, 182, 166,
                 79, 81, 240, 163, 35, 47, 202, 224, 153, 98,
                 179, 28, 237, 128, 146, 119, 214, 94, 109, 38,
                 247, 42, 206, 86, 132, 239, 39, 211, 85, 58,
                 242, 90, 175, 229, 218, 48, 176, 111, 44, 110,
                 196, 215, 18, 209, 172, 74, 167, 158, 23, 195,
                 102, 96, 131, 249, 70, 197
         };
         int offset = offsets[chars[0] & 0xff];
         int mixed = key ^ salt;
         int evenKey = (mixed & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }
         for (int position = 0; position < chars.length; position++) {
            if (position % 2 == 0) {
               chars[position] = (char) (chars[position] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char) (chars[position] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }
         decodedStrings[slot] = new String(chars).intern();
      }
      return decodedStrings[slot];
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
