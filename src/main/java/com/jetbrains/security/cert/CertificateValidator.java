package com.jetbrains.security.cert;

import com.intellij.ide.runtime.RuntimeFlags;
import com.intellij.runtime.guard.flow.FlowException;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.jetbrains.beans.Handler;
import com.jetbrains.security.core.ValidationResult;
import com.jetbrains.client.core.security.crypto.rsa.params.RsaKeyParams;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateValidator {
  private final Handler context;
  private static String[] strings;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table used by decryptString.
  static {
    String[] decoded = new String[8];
    int count = 0;
    String[] initialStrings = new String[2];
    String blob = "";
    int blobLength = ""
        .length();
    setStrings(initialStrings);
    char chunkLength = '\u0005';
    int position = -1;
    readChunks:
    while (true) {
      int key = 68;
      position++;
      String chunk = blob.substring(position, position + chunkLength);
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int chunkKey = key;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (charCount <= index) {
              String value = new String(chars).intern();
              switch (currentPhase) {
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < blobLength) {
                    chunkLength = blob.charAt(position);
                    break;
                  }
                  encodedStrings = decoded;
                  decodedStrings = new String[8];
                  break readChunks;
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < blobLength) {
                    chunkLength = blob.charAt(position);
                    continue readChunks;
                  }
                  blob = "";
                  blobLength = ""
                      .length();
                  chunkLength = 'P';
                  position = -1;
                  break;
              }
              key = 125;
              position++;
              chunk = blob.substring(position, position + chunkLength);
              phase = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int target = index;
          while (true) {
            char ch = chars[target];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 54;
                break;
              case 1:
                mask = 99;
                break;
              case 2:
                mask = 66;
                break;
              case 3:
                mask = 91;
                break;
              case 4:
                mask = 63;
                break;
              case 5:
                mask = 32;
                break;
              default:
                mask = 75;
                break;
            }
            chars[target] = (char) (ch ^ (chunkKey ^ mask));
            index++;
            if (chunkKey != 0) {
              checkEnd = 1;
              break;
            }
            target = chunkKey;
          }
        }
      }
    }
  }

  public CertificateValidator(Handler context) {
    this.context = context;
  }

  @NotNull
  protected Object loadTrustedRootCertificate(long encSeed) throws Exception {
    try {
      Object[] typeArgs = ArgumentPacker.pack(decryptString(-1185134940 - -(char) -20410, -1185134940 - -21838, (int) encSeed));
      Method factoryMethod = ArgumentPacker.resolveMethod(587225413661050053L, encSeed);
      Object factory;
      try {
        factory = factoryMethod.invoke(null, typeArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object contextValue = ArgumentPacker.resolveField(585981061726545591L, encSeed).get(this);
      Object[] certArgs = ArgumentPacker.pack(new ByteArrayInputStream((byte[]) ArgumentPacker.resolveField(768164418560195559L, encSeed).get(contextValue)));
      Method generateMethod = ArgumentPacker.resolveMethod(587306288770634709L, encSeed);
      try {
        return (Certificate) generateMethod.invoke(factory, certArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Validates a DER-encoded certificate against the trusted root certificate, using the given
   * DER-encoded certificates as intermediates, and checks it against the revocation lists held by the context.
   *
   * @param certToValidate The DER-encoded X.509 certificate to validate.
   * @param trustedChains  DER-encoded X.509 certificates added to the certificate store.
   * @throws Exception If the certificate is revoked or cannot be validated.
   */
  @NotNull
  public final Object validateChain(long encSeed, byte[] certToValidate, Collection<byte[]> trustedChains, boolean obfuscate) throws Exception {
    try {
      long seed = encSeed ^ 0x5df2e25598a1L;
      long seed1 = encSeed ^ 0x629044c1fb7eL;
      long seed2 = encSeed ^ 0x3ed89bd09ebfL;
      long seed3 = encSeed ^ 0x13c4f0d0e915L;
      long seed4 = encSeed ^ 0x23027751846aL;
      Object[] factoryArgs = ArgumentPacker.pack(decryptString(579591540 + (char) -29984, 579591540 + 26343, (int) encSeed));
      Method factoryMethod = ArgumentPacker.resolveMethod(-7595038473769592198L, encSeed);
      CertificateFactory factory;
      try {
        factory = (CertificateFactory) factoryMethod.invoke(null, factoryArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object contextValue = ArgumentPacker.resolveField(-7593371941449123832L, encSeed).get(this);
      Object[] crlArgs = ArgumentPacker.pack(new ByteArrayInputStream((byte[]) ArgumentPacker.resolveField(-7776125442892085608L, encSeed).get(contextValue)));
      Method crlMethod = ArgumentPacker.resolveMethod(-7594774965396540486L, encSeed);
      Collection<?> crls;
      try {
        crls = (Collection<?>) crlMethod.invoke(factory, crlArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] targetArgs = ArgumentPacker.pack(new ByteArrayInputStream(certToValidate));
      Method generateMethod = ArgumentPacker.resolveMethod(-7594835690851512982L, encSeed);
      Object targetObject;
      try {
        targetObject = generateMethod.invoke(factory, targetArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      X509Certificate targetCert = (X509Certificate) targetObject;
      Set<Certificate> intermediateCerts = new HashSet<>();
      intermediateCerts.add(targetCert);
      boolean valid = false;
      String[] marker = getStrings();
      int failureCode = 0;
      try {
        Object[] rootArgs = ArgumentPacker.pack(seed2);
        Method rootMethod = ArgumentPacker.resolveMethod(-7593435123487556391L, encSeed);
        Object rootObject;
        try {
          rootObject = rootMethod.invoke(this, rootArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        X509Certificate rootCert = (X509Certificate) rootObject;
        X509CertSelector certSelector = new X509CertSelector();
        Object[] selectorArgs = ArgumentPacker.pack(targetCert);
        Method selectorMethod = ArgumentPacker.resolveMethod(-7595230043360246738L, encSeed);
        try {
          selectorMethod.invoke(certSelector, selectorArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        PKIXBuilderParameters builderParams = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(rootCert,
            null)), certSelector);
        configured:
        {
          PKIXBuilderParameters targetParams;
          Object paramValue;
          applyValue:
          {
            readValue:
            {
              Exception e1;
              try {
                targetParams = builderParams;
                paramValue = marker;
                if (encSeed < 0L) {
                  break applyValue;
                }
                if (paramValue == null) {
                  break readValue;
                }
                try {
                  Object[] flagArgs = ArgumentPacker.pack(false);
                  Method flagMethod = ArgumentPacker.resolveMethod(-7595281844130170231L, encSeed);
                  try {
                    flagMethod.invoke(targetParams, flagArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  if (!obfuscate) {
                    targetParams = builderParams;
                    break readValue;
                  }
                  break configured;
                } catch (Exception e2) {
                  e1 = e2;
                }
              } catch (Exception e2) {
                try {
                  throw wrapException(e2);
                } catch (Exception e3) {
                  e1 = e3;
                }
              }
              throw wrapException(e1);
            }
            Object[] readArgs = ArgumentPacker.emptyPack();
            Method readMethod = ArgumentPacker.resolveMethod(-7595051984198970523L, encSeed);
            try {
              paramValue = readMethod.invoke(targetCert, readArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
          Object[] applyArgs = ArgumentPacker.pack(paramValue);
          Method applyMethod = ArgumentPacker.resolveMethod(-7595163139441422608L, encSeed);
          try {
            applyMethod.invoke(targetParams, applyArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        Iterator<byte[]> chainIterator = trustedChains.iterator();
        chainLoop:
        while (true) {
          Object builder;
          buildPath:
          {
            storeReady:
            {
              if (chainIterator.hasNext()) {
                byte[] chainBytes = chainIterator.next();
                do {
                  try {
                    Object[] chainArgs = ArgumentPacker.pack(new ByteArrayInputStream(chainBytes));
                    Method chainMethod = ArgumentPacker.resolveMethod(-7594835690851512982L, encSeed);
                    Certificate chainCert;
                    try {
                      chainCert = (Certificate) chainMethod.invoke(factory, chainArgs);
                    } catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                    intermediateCerts.add(chainCert);
                    builder = marker;
                    if (encSeed <= 0L) {
                      break buildPath;
                    }
                    if (builder == null) {
                      break storeReady;
                    }
                    if (marker != null) {
                      continue chainLoop;
                    }
                  } catch (Exception e1) {
                    throw wrapException(e1);
                  }
                } while (encSeed < 0L);
              }
              Object[] storeArgs = ArgumentPacker.pack(decryptString(579591540 + (char) -29981, 579591540 + 22116, (int) encSeed),
                  new CollectionCertStoreParameters(intermediateCerts));
              Method storeMethod = ArgumentPacker.resolveMethod(-7593783911268066587L, encSeed);
              Object certStore;
              try {
                certStore = storeMethod.invoke(null, storeArgs);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              Object[] addStoreArgs = ArgumentPacker.pack(certStore);
              Method addStoreMethod = ArgumentPacker.resolveMethod(-7593277464190591256L, encSeed);
              try {
                addStoreMethod.invoke(builderParams, addStoreArgs);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            }
            Object[] builderArgs = ArgumentPacker.pack(decryptString(579591540 + (char) -29982, -579591540 - 32290, (int) encSeed));
            Method builderMethod = ArgumentPacker.resolveMethod(-7593849415119507766L, encSeed);
            try {
              builder = builderMethod.invoke(null, builderArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
          Object[] buildArgs = ArgumentPacker.pack(builderParams);
          Method buildMethod = ArgumentPacker.resolveMethod(-7593280183240102084L, encSeed);
          Object builderResult;
          try {
            builderResult = buildMethod.invoke(builder, buildArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] pathArgs = ArgumentPacker.emptyPack();
          Method pathMethod = ArgumentPacker.resolveMethod(-7593134571375326567L, encSeed);
          CertPath path;
          try {
            path = (CertPath) pathMethod.invoke(builderResult, pathArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Exception e1;
          validation:
          {
            boolean pathValid;
            try {
              Object validator = path;
              if (encSeed >= 0L) {
                if (validator == null) {
                  break;
                }
                try {
                  Object[] validatorArgs = ArgumentPacker.pack(decryptString(579591540 + (char) -29987, -579591540 - 21834, (int) encSeed));
                  Method validatorMethod = ArgumentPacker.resolveMethod(-7593654635462095792L, encSeed);
                  try {
                    validator = validatorMethod.invoke(null, validatorArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                } catch (Exception e2) {
                  e1 = e2;
                  break validation;
                }
              }
              try {
                Object[] validateArgs = ArgumentPacker.pack(path, builderParams);
                Method validateMethod = ArgumentPacker.resolveMethod(-7593168237960513524L, encSeed);
                try {
                  pathValid = (CertPathValidatorResult) validateMethod.invoke(validator, validateArgs) != null;
                } catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
              } catch (Exception e2) {
                e1 = e2;
                break validation;
              }
            } catch (Exception e2) {
              try {
                throw wrapException(e2);
              } catch (Exception e3) {
                e1 = e3;
                break validation;
              }
            }
            valid = pathValid;
            Object[] certsArgs = ArgumentPacker.emptyPack();
            Method certsMethod = ArgumentPacker.resolveMethod(-7593500166351364127L, encSeed);
            List<?> pathCerts;
            try {
              pathCerts = (List<?>) certsMethod.invoke(path, certsArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            List<?> checkedCerts;
            try {
              checkedCerts = pathCerts;
              if (marker != null) {
                if (checkedCerts == null) {
                  break;
                }
                checkedCerts = pathCerts;
              }
            } catch (Exception e2) {
              throw wrapException(e2);
            }
            if (!checkedCerts.isEmpty()) {
              List<Object> verificationList = new ArrayList<>(pathCerts);
              verificationList.add(rootCert);
              X509Certificate certRef = null;
              Iterator<Object> certIterator = verificationList.iterator();
              String[] markerCopy;
              do {
                if (!certIterator.hasNext()) {
                  break;
                }
                Certificate verificationCert = (Certificate) certIterator.next();
                X509Certificate x509CertRef = (X509Certificate) X509Certificate.class
                    .cast(verificationCert);
                checkCert:
                {
                  X509Certificate issuerCert;
                  Object[] keyArgs;
                  readKey:
                  {
                    emptyArgs:
                    {
                      Exception e2;
                      nextCert:
                      {
                        firstCert:
                        {
                          Exception e3;
                          try {
                            if (encSeed < 0L || marker == null) {
                              break;
                            }
                            try {
                              issuerCert = certRef;
                              keyArgs = marker;
                              if (encSeed >= 0L) {
                                if (keyArgs != null) {
                                  if (issuerCert == null) {
                                    break firstCert;
                                  }
                                  break nextCert;
                                }
                                break emptyArgs;
                              }
                              break readKey;
                            } catch (Exception e4) {
                              e3 = e4;
                            }
                          } catch (Exception e4) {
                            try {
                              throw wrapException(e4);
                            } catch (Exception e5) {
                              e3 = e5;
                            }
                          }
                          throw wrapException(e3);
                        }
                        certRef = x509CertRef;
                        try {
                          markerCopy = marker;
                          if (encSeed < 0L) {
                            continue;
                          }
                          if (markerCopy != null) {
                            break checkCert;
                          }
                        } catch (Exception e3) {
                          e2 = e3;
                          throw wrapException(e2);
                        }
                      }
                      try {
                        issuerCert = x509CertRef;
                        break emptyArgs;
                      } catch (Exception e3) {
                        e2 = e3;
                      }
                      throw wrapException(e2);
                    }
                    keyArgs = ArgumentPacker.emptyPack();
                  }
                  Method keyMethod = ArgumentPacker.resolveMethod(-7540161506512903109L, encSeed);
                  PublicKey currentPubKey;
                  try {
                    currentPubKey = (PublicKey) keyMethod.invoke(issuerCert, keyArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  Object[] algorithmArgs = ArgumentPacker.emptyPack();
                  Method algorithmMethod = ArgumentPacker.resolveMethod(-7593738277253238610L, encSeed);
                  String certKeyAlgorithm;
                  try {
                    certKeyAlgorithm = (String) algorithmMethod.invoke(certRef, algorithmArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  Object[] transformerArgs = ArgumentPacker.pack(certKeyAlgorithm, seed4);
                  Method transformerMethod = ArgumentPacker.resolveMethod(-7598543815794085381L, encSeed);
                  Handler transformer;
                  try {
                    transformer = (Handler) transformerMethod.invoke(null, transformerArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  signatureChecked:
                  {
                    Object signatureSource;
                    InvocationTargetException e2;
                    useSignature:
                    {
                      createSignature:
                      {
                        boolean rsaValid;
                        rsaChecked:
                        {
                          Exception e3;
                          rsaFailed:
                          {
                            Exception e4;
                            try {
                              signatureSource = transformer;
                              if (encSeed < 0L) {
                                break useSignature;
                              }
                              if (signatureSource == null) {
                                break createSignature;
                              }
                              try {
                                rsaValid = currentPubKey instanceof RSAPublicKey;
                                if (marker != null) {
                                  try {
                                    if (rsaValid) {
                                      RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class
                                          .cast(currentPubKey);
                                      Object[] modulusArgs = ArgumentPacker.emptyPack();
                                      Method modulusMethod = ArgumentPacker.resolveMethod(-7596716606090935691L, encSeed);
                                      BigInteger modulus;
                                      try {
                                        modulus = (BigInteger) modulusMethod.invoke(modulusKey,
                                            modulusArgs);
                                      } catch (InvocationTargetException e5) {
                                        throw e5.getTargetException();
                                      }
                                      RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                          .cast(currentPubKey);
                                      Object[] exponentArgs = ArgumentPacker.emptyPack();
                                      Method exponentMethod = ArgumentPacker.resolveMethod(-7596453537712122802L, encSeed);
                                      BigInteger exponent;
                                      try {
                                        exponent = (BigInteger) exponentMethod.invoke(exponentKey,
                                            exponentArgs);
                                      } catch (InvocationTargetException e5) {
                                        throw e5.getTargetException();
                                      }
                                      RsaKeyParams paramBlock = new RsaKeyParams(false,
                                          modulus, exponent, seed1);
                                      Object[] tbsArgs = ArgumentPacker.emptyPack();
                                      Method tbsMethod = ArgumentPacker.resolveMethod(-7594121696667280737L, encSeed);
                                      byte[] tbsBytes;
                                      try {
                                        tbsBytes = (byte[]) tbsMethod.invoke(certRef,
                                            tbsArgs);
                                      } catch (InvocationTargetException e5) {
                                        throw e5.getTargetException();
                                      }
                                      Object[] signatureArgs = ArgumentPacker.emptyPack();
                                      Method signatureMethod = ArgumentPacker.resolveMethod(-7594184016596107212L, encSeed);
                                      byte[] signatureBytes;
                                      try {
                                        signatureBytes = (byte[]) signatureMethod.invoke(certRef,
                                            signatureArgs);
                                      } catch (InvocationTargetException e5) {
                                        throw e5.getTargetException();
                                      }
                                      Object[] verifyArgs = ArgumentPacker.pack(transformer, paramBlock, tbsBytes, signatureBytes, seed);
                                      Method verifyMethod = ArgumentPacker.resolveMethod(-7596532744975690748L, encSeed);
                                      try {
                                        rsaValid = (Boolean) verifyMethod.invoke(null, verifyArgs);
                                        break rsaChecked;
                                      } catch (InvocationTargetException e5) {
                                        throw e5.getTargetException();
                                      }
                                    }
                                    break createSignature;
                                  } catch (Exception e5) {
                                    e3 = e5;
                                    break rsaFailed;
                                  }
                                }
                                break rsaChecked;
                              } catch (Exception e5) {
                                e4 = e5;
                              }
                            } catch (Exception e5) {
                              try {
                                throw wrapException(e5);
                              } catch (Exception e6) {
                                e4 = e6;
                              }
                            }
                            try {
                              throw wrapException(e4);
                            } catch (Exception e5) {
                              e3 = e5;
                            }
                          }
                          throw wrapException(e3);
                        }
                        valid = rsaValid;
                        if (encSeed <= 0L || marker != null) {
                          break signatureChecked;
                        }
                      }
                      Object[] instanceArgs = ArgumentPacker.pack(certKeyAlgorithm);
                      Method instanceMethod = ArgumentPacker.resolveMethod(-7559877318949632821L, encSeed);
                      try {
                        signatureSource = instanceMethod.invoke(null, instanceArgs);
                      } catch (InvocationTargetException e3) {
                        e2 = e3;
                        throw e2.getTargetException();
                      }
                    }
                    Signature subSignature;
                    try {
                      if (false) {
                        throw (InvocationTargetException) null;
                      }
                      subSignature = (Signature) signatureSource;
                    } catch (InvocationTargetException e3) {
                      e2 = e3;
                      throw e2.getTargetException();
                    }
                    Object[] initArgs = ArgumentPacker.pack(currentPubKey);
                    Method initMethod = ArgumentPacker.resolveMethod(-7593914750321819157L, encSeed);
                    try {
                      initMethod.invoke(subSignature, initArgs);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    Object[] tbsArgs = ArgumentPacker.emptyPack();
                    Method tbsMethod = ArgumentPacker.resolveMethod(-7594121696667280737L, encSeed);
                    byte[] tbsBytes;
                    try {
                      tbsBytes = (byte[]) tbsMethod.invoke(certRef, tbsArgs);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    Object[] updateArgs = ArgumentPacker.pack(tbsBytes);
                    Method updateMethod = ArgumentPacker.resolveMethod(-7558321479709371079L, encSeed);
                    try {
                      updateMethod.invoke(subSignature, updateArgs);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    Object[] signatureArgs = ArgumentPacker.emptyPack();
                    Method signatureMethod = ArgumentPacker.resolveMethod(-7594184016596107212L, encSeed);
                    byte[] signatureBytes;
                    try {
                      signatureBytes = (byte[]) signatureMethod.invoke(certRef, signatureArgs);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    Object[] verifyArgs = ArgumentPacker.pack(signatureBytes);
                    Method verifyMethod = ArgumentPacker.resolveMethod(-7558382092793558286L, encSeed);
                    try {
                      valid = (Boolean) verifyMethod.invoke(subSignature, verifyArgs);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  }
                  boolean keyValid;
                  keyChecked:
                  {
                    keyAccepted:
                    {
                      keyRejected:
                      {
                        Exception e2;
                        rethrowPrime:
                        {
                          Exception e3;
                          rethrowRsa:
                          {
                            Exception e4;
                            rethrowKey:
                            {
                              Exception e5;
                              try {
                                keyValid = valid;
                                if (marker == null) {
                                  break keyChecked;
                                }
                                try {
                                  if (keyValid) {
                                    try {
                                      keyValid = currentPubKey instanceof RSAPublicKey;
                                      if (marker != null) {
                                        try {
                                          if (keyValid) {
                                            try {
                                              RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                                  .cast(currentPubKey);
                                              Object[] exponentArgs = ArgumentPacker.emptyPack();
                                              Method exponentMethod = ArgumentPacker.resolveMethod(-7596453537712122802L, encSeed);
                                              Object exponentValue;
                                              try {
                                                exponentValue = exponentMethod.invoke(exponentKey, exponentArgs);
                                              } catch (InvocationTargetException e6) {
                                                throw e6.getTargetException();
                                              }
                                              RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class
                                                  .cast(currentPubKey);
                                              Object[] modulusArgs = ArgumentPacker.emptyPack();
                                              Method modulusMethod = ArgumentPacker.resolveMethod(-7596716606090935691L, encSeed);
                                              Object modulusValue;
                                              try {
                                                modulusValue = modulusMethod.invoke(modulusKey, modulusArgs);
                                              } catch (InvocationTargetException e6) {
                                                throw e6.getTargetException();
                                              }
                                              Object[] checkArgs = ArgumentPacker.pack(exponentValue, modulusValue);
                                              Method checkMethod = ArgumentPacker.resolveMethod(-7594011316286518697L, encSeed);
                                              Supplier<?> primeCheck;
                                              try {
                                                primeCheck = (Supplier<?>) checkMethod.invoke(null,
                                                    checkArgs);
                                              } catch (InvocationTargetException e6) {
                                                throw e6.getTargetException();
                                              }
                                              keyValid = (Boolean) primeCheck.get();
                                              if (marker == null) {
                                                break keyChecked;
                                              }
                                              if (!keyValid) {
                                                break keyRejected;
                                              }
                                            } catch (Exception e6) {
                                              e2 = e6;
                                              break rethrowPrime;
                                            }
                                          }
                                          break keyAccepted;
                                        } catch (Exception e6) {
                                          e3 = e6;
                                          break rethrowRsa;
                                        }
                                      }
                                      break keyChecked;
                                    } catch (Exception e6) {
                                      e4 = e6;
                                      break rethrowKey;
                                    }
                                  }
                                  break keyAccepted;
                                } catch (Exception e6) {
                                  e5 = e6;
                                }
                              } catch (Exception e6) {
                                try {
                                  throw wrapException(e6);
                                } catch (Exception e7) {
                                  e5 = e7;
                                }
                              }
                              try {
                                throw wrapException(e5);
                              } catch (Exception e6) {
                                e4 = e6;
                              }
                            }
                            try {
                              throw wrapException(e4);
                            } catch (Exception e5) {
                              e3 = e5;
                            }
                          }
                          try {
                            throw wrapException(e3);
                          } catch (Exception e4) {
                            e2 = e4;
                          }
                        }
                        throw wrapException(e2);
                      }
                      valid = false;
                      failureCode = 1;
                    }
                    keyValid = valid;
                  }
                  if (!keyValid) {
                    break;
                  }
                  certRef = x509CertRef;
                }
                markerCopy = marker;
              } while (markerCopy != null);
            }
            break;
          }
          throw wrapException(e1);
        }
      } catch (Exception e1) {
        valid = false;
        failureCode = 2;
      }
      Exception e1;
      revocation:
      {
        try {
          if (encSeed <= 0L || !valid) {
            break revocation;
          }
        } catch (Exception e2) {
          try {
            throw wrapException(e2);
          } catch (Exception e3) {
            e1 = e3;
            throw wrapException(e1);
          }
        }
        Iterator<?> crlIterator = crls.iterator();
        nextCrl:
        while (true) {
          boolean hasNext = crlIterator.hasNext();
          crlEntry:
          while (true) {
            Object entry = null;
            int crlsDone;
            if (hasNext) {
              entry = crlIterator.next();
              crlsDone = 0;
            } else {
              crlsDone = 1;
            }
            crlCheck:
            while (true) {
              if (crlsDone != 0) {
                try {
                  Object[] resultArgs = ArgumentPacker.pack(targetCert, seed3);
                  Method resultMethod = ArgumentPacker.resolveMethod(-7523680319877201726L, encSeed);
                  try {
                    entry = (ValidationResult) resultMethod.invoke(null, resultArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  if (encSeed > 0L) {
                    if (RuntimeFlags.get() != null) {
                      setStrings(new String[3]);
                    }
                    return entry;
                  }
                } catch (Exception e2) {
                  throw wrapException(e2);
                }
                crlsDone = 0;
                continue;
              }
              CRL crl = (CRL) entry;
              Iterator<Certificate> certIterator = intermediateCerts.iterator();
              certLoop:
              while (true) {
                hasNext = certIterator.hasNext();
                while (true) {
                  Object cert = null;
                  int certsDone;
                  if (hasNext) {
                    cert = certIterator.next();
                    certsDone = 0;
                  } else {
                    certsDone = 1;
                  }
                  while (true) {
                    if (certsDone != 0) {
                      cert = marker;
                      if (encSeed > 0L) {
                        if (cert == null) {
                          crlsDone = 1;
                          continue crlCheck;
                        }
                        continue nextCrl;
                      }
                      certsDone = 0;
                      continue;
                    }
                    Object[] revokedArgs = ArgumentPacker.pack((Certificate) cert);
                    Method revokedMethod = ArgumentPacker.resolveMethod(-7593612089448816173L, encSeed);
                    try {
                      hasNext = (Boolean) revokedMethod.invoke(crl, revokedArgs);
                    } catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    if (marker == null) {
                      continue crlEntry;
                    }
                    try {
                      if (encSeed < 0L) {
                        break;
                      }
                      if (hasNext) {
                        throw new RevokedCertificateException(this,
                            decryptString(579591540 + (char) -29986, 579591540 + 20787, (int) encSeed));
                      }
                    } catch (Exception e2) {
                      throw wrapException(e2);
                    }
                    if (marker != null) {
                      continue certLoop;
                    }
                    certsDone = 1;
                  }
                }
              }
            }
          }
        }
      }
      String failureSuffix;
      try {
        failureSuffix = failureCode > 0 ? decryptString(579591540 + (char) -29988, -579591540 + -(char) -28818, (int) encSeed) + failureCode + "" : "";
      } catch (Exception e2) {
        e1 = e2;
        throw wrapException(e1);
      }
      throw new CertificateValidationException(this, decryptString(579591540 + (char) -29985, -579591540 - 22688, (int) encSeed) + failureSuffix);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Supplier<Boolean> buildPrimeCheck(BigInteger value, BigInteger maxValue) {
    return () -> {
      try {
        long seed = 664846409808L;
        long seed1 = seed ^ 0x31af67d34f99L;
        int limit = (int) (seed1 >>> 32);
        int preMath = (int) (seed1 << 32 >>> 48);
        int multi = (int) (seed1 << 48 >>> 48);
        String[] marker = getStrings();
        Object[] sizeArgs = ArgumentPacker.emptyPack();
        Method sizeMethod = ArgumentPacker.resolveMethod(2527138136422206065L, seed);
        int size;
        try {
          size = (Integer) sizeMethod.invoke(maxValue, sizeArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        BigInteger phasedValue = new BigInteger(Math.max(size >> 1, 128), new Random());
        boolean status;
        result:
        {
          failed:
          {
            checked:
            {
              FlowException flowException;
              try {
                Object[] firstArgs = ArgumentPacker.pack(phasedValue);
                Method firstMethod = ArgumentPacker.resolveMethod(2527216074946848331L, seed);
                Object firstValue;
                try {
                  firstValue = firstMethod.invoke(maxValue, firstArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                Object[] secondArgs = ArgumentPacker.pack(maxValue);
                Method secondMethod = ArgumentPacker.resolveMethod(2526793281659832583L, seed);
                Object secondValue;
                try {
                  secondValue = secondMethod.invoke(firstValue, secondArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                Object[] compareArgs = ArgumentPacker.pack(secondValue);
                Method compareMethod = ArgumentPacker.resolveMethod(2526651787462125892L, seed);
                try {
                  status = (Boolean) compareMethod.invoke(phasedValue, compareArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                if (marker == null) {
                  break checked;
                }
                if (!status) {
                  break failed;
                }
              } catch (FlowException caught) {
                try {
                  throw wrapException(caught);
                } catch (FlowException rethrown) {
                  flowException = rethrown;
                  throw wrapException(flowException);
                }
              }
              try {
                Object[] powerArgs = ArgumentPacker.pack(value, maxValue);
                Method powerMethod = ArgumentPacker.resolveMethod(2527258384368207369L, seed);
                Object powerValue;
                try {
                  powerValue = powerMethod.invoke(phasedValue, powerArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                Object[] modularArgs = ArgumentPacker.pack(limit, phasedValue, value, maxValue, preMath, (char) multi);
                Method modularMethod = ArgumentPacker.resolveMethod(2527293594849351417L, seed);
                Object modularValue;
                try {
                  modularValue = modularMethod.invoke(null, modularArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                Object[] compareArgs = ArgumentPacker.pack(modularValue);
                Method compareMethod = ArgumentPacker.resolveMethod(2526651787462125892L, seed);
                try {
                  status = (Boolean) compareMethod.invoke(powerValue, compareArgs);
                  break checked;
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
              } catch (FlowException caught) {
                flowException = caught;
              }
              throw wrapException(flowException);
            }
            try {
              if (marker == null) {
                break result;
              }
              if (status) {
                status = true;
                break result;
              }
            } catch (FlowException caught) {
              throw wrapException(caught);
            }
          }
          status = false;
        }
        return status;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  private static Object modularPower(int in, BigInteger accumulator, BigInteger multiplier, BigInteger modulo, int obfValue, char charData) {
    try {
      long combined = (long) in << 32 | (long) obfValue << 48 >>> 32 | (long) charData << 48 >>> 48;
      String[] marker = getStrings();
      BigInteger initial;
      selectInitial:
      {
        keepInitial:
        {
          FlowException flowException;
          try {
            initial = (BigInteger) ArgumentPacker.resolveField(7820819487882488347L, combined).get(null);
            if (marker == null) {
              break selectInitial;
            }
            Object[] moduloArgs = ArgumentPacker.pack(modulo);
            Method moduloMethod = ArgumentPacker.resolveMethod(7820863345092355805L, combined);
            boolean booleanValue;
            try {
              booleanValue = (Boolean) moduloMethod.invoke(initial, moduloArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            if (!booleanValue) {
              break keepInitial;
            }
          } catch (FlowException caught) {
            try {
              throw wrapException(caught);
            } catch (FlowException rethrown) {
              flowException = rethrown;
              throw wrapException(flowException);
            }
          }
          try {
            return (BigInteger) ArgumentPacker.resolveField(7820982839156937901L, combined).get(null);
          } catch (FlowException caught) {
            flowException = caught;
          }
          throw wrapException(flowException);
        }
        initial = (BigInteger) ArgumentPacker.resolveField(7820819487882488347L, combined).get(null);
      }
      BigInteger target = initial;
      Object[] reduceArgs = ArgumentPacker.pack(modulo);
      Method reduceMethod = ArgumentPacker.resolveMethod(7821002908727428766L, combined);
      BigInteger intermediatePower;
      try {
        intermediatePower = (BigInteger) reduceMethod.invoke(accumulator, reduceArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      while (true) {
        Object[] compareArgs = ArgumentPacker.pack(ArgumentPacker.resolveField(7820982839156937901L, combined).get(null));
        Method compareMethod = ArgumentPacker.resolveMethod(7820551739281809817L, combined);
        int comparison;
        try {
          comparison = (Integer) compareMethod.invoke(multiplier, compareArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        int finished;
        if (comparison > 0) {
          finished = 0;
        } else {
          finished = 1;
        }
        while (true) {
          BigInteger current;
          if (finished == 0) {
            int bit;
            shift:
            {
              FlowException flowException;
              try {
                current = multiplier;
                if (marker == null) {
                  return current;
                }
                bit = 0;
                if (marker == null) {
                  break shift;
                }
              } catch (FlowException caught) {
                try {
                  throw wrapException(caught);
                } catch (FlowException rethrown) {
                  flowException = rethrown;
                  throw wrapException(flowException);
                }
              }
              multiply:
              {
                try {
                  Object[] bitArgs = ArgumentPacker.pack(bit);
                  Method bitMethod = ArgumentPacker.resolveMethod(7820624555683227027L, combined);
                  boolean booleanValue;
                  try {
                    booleanValue = (Boolean) bitMethod.invoke(current, bitArgs);
                  } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  if (!booleanValue) {
                    break multiply;
                  }
                } catch (FlowException caught) {
                  flowException = caught;
                  throw wrapException(flowException);
                }
                Object[] multiplyArgs = ArgumentPacker.pack(intermediatePower);
                Method multiplyMethod = ArgumentPacker.resolveMethod(7820668001352182467L, combined);
                Object product;
                try {
                  product = multiplyMethod.invoke(target, multiplyArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                Object[] modArgs = ArgumentPacker.pack(modulo);
                Method modMethod = ArgumentPacker.resolveMethod(7821002908727428766L, combined);
                try {
                  target = (BigInteger) modMethod.invoke(product, modArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
              }
              current = multiplier;
              bit = 1;
            }
            Object[] shiftArgs = ArgumentPacker.pack(bit);
            Method shiftMethod = ArgumentPacker.resolveMethod(7820727971419824923L, combined);
            BigInteger shifted;
            try {
              shifted = (BigInteger) shiftMethod.invoke(current, shiftArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            multiplier = shifted;
            Object[] squareArgs = ArgumentPacker.pack(intermediatePower);
            Method squareMethod = ArgumentPacker.resolveMethod(7820668001352182467L, combined);
            Object square;
            try {
              square = squareMethod.invoke(intermediatePower, squareArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] modArgs = ArgumentPacker.pack(modulo);
            Method modMethod = ArgumentPacker.resolveMethod(7821002908727428766L, combined);
            BigInteger reduced;
            try {
              reduced = (BigInteger) modMethod.invoke(square, modArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            intermediatePower = reduced;
            if (marker == null) {
              finished = 1;
              continue;
            }
            break;
          }
          if (in > 0) {
            current = target;
            return current;
          }
          finished = 0;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void setStrings(String[] a) {
    strings = a;
  }

  public static String[] getStrings() {
    return strings;
  }

  private static Exception wrapException(java.lang.Exception exception) {
    return exception;
  }

  private static String decryptString(int encSeed, int seed1, int seed2) {
    int i = (encSeed ^ seed2 ^ 0xfffffdf6) & 0xffff;

    if (decodedStrings[i] == null) {
      char[] enc = encodedStrings[i].toCharArray();

      int key11 = (int) enc[0] & 0xff;
      int key12 = 0;

      switch (key11) {
      case 0:
        key12 = 121;
        break;
      case 1:
        key12 = 67;
        break;
      case 2:
        key12 = 68;
        break;
      case 3:
        key12 = 142;
        break;
      case 4:
        key12 = 90;
        break;
      case 5:
        key12 = 118;
        break;
      case 6:
        key12 = 103;
        break;
      case 7:
        key12 = 63;
        break;
      case 8:
        key12 = 185;
        break;
      case 9:
        key12 = 77;
        break;
      case 10:
        key12 = 107;
        break;
      case 11:
        key12 = 140;
        break;
      case 12:
        key12 = 170;
        break;
      case 13:
        key12 = 117;
        break;
      case 14:
        key12 = 124;
        break;
      case 15:
        key12 = 151;
        break;
      case 16:
        key12 = 175;
        break;
      case 17:
        key12 = 210;
        break;
      case 18:
        key12 = 132;
        break;
      case 19:
        key12 = 9;
        break;
      case 20:
        key12 = 209;
        break;
      case 21:
        key12 = 112;
        break;
      case 22:
        key12 = 155;
        break;
      case 23:
        key12 = 116;
        break;
      case 24:
        key12 = 80;
        break;
      case 25:
        key12 = 150;
        break;
      case 26:
        key12 = 168;
        break;
      case 27:
        key12 = 223;
        break;
      case 28:
        key12 = 82;
        break;
      case 29:
        key12 = 12;
        break;
      case 30:
        key12 = 231;
        break;
      case 31:
        key12 = 101;
        break;
      case 32:
        key12 = 62;
        break;
      case 33:
        key12 = 2;
        break;
      case 34:
        key12 = 84;
        break;
      case 35:
        key12 = 226;
        break;
      case 36:
        key12 = 61;
        break;
      case 37:
        key12 = 161;
        break;
      case 38:
        key12 = 78;
        break;
      case 39:
        key12 = 71;
        break;
      case 40:
        key12 = 41;
        break;
      case 41:
        key12 = 213;
        break;
      case 42:
        key12 = 165;
        break;
      case 43:
        key12 = 85;
        break;
      case 44:
        key12 = 99;
        break;
      case 45:
        key12 = 13;
        break;
      case 46:
        key12 = 33;
        break;
      case 47:
        key12 = 4;
        break;
      case 48:
        key12 = 108;
        break;
      case 49:
        key12 = 160;
        break;
      case 50:
        key12 = 134;
        break;
      case 51:
        key12 = 44;
        break;
      case 52:
        key12 = 31;
        break;
      case 53:
        key12 = 228;
        break;
      case 54:
        key12 = 122;
        break;
      case 55:
        key12 = 91;
        break;
      case 56:
        key12 = 181;
        break;
      case 57:
        key12 = 214;
        break;
      case 58:
        key12 = 221;
        break;
      case 59:
        key12 = 247;
        break;
      case 60:
        key12 = 178;
        break;
      case 61:
        key12 = 253;
        break;
      case 62:
        key12 = 14;
        break;
      case 63:
        key12 = 81;
        break;
      case 64:
        key12 = 97;
        break;
      case 65:
        key12 = 10;
        break;
      case 66:
        key12 = 211;
        break;
      case 67:
        key12 = 0;
        break;
      case 68:
        key12 = 25;
        break;
      case 69:
        key12 = 240;
        break;
      case 70:
        key12 = 205;
        break;
      case 71:
        key12 = 43;
        break;
      case 72:
        key12 = 49;
        break;
      case 73:
        key12 = 65;
        break;
      case 74:
        key12 = 93;
        break;
      case 75:
        key12 = 115;
        break;
      case 76:
        key12 = 169;
        break;
      case 77:
        key12 = 16;
        break;
      case 78:
        key12 = 60;
        break;
      case 79:
        key12 = 18;
        break;
      case 80:
        key12 = 104;
        break;
      case 81:
        key12 = 123;
        break;
      case 82:
        key12 = 94;
        break;
      case 83:
        key12 = 120;
        break;
      case 84:
        key12 = 163;
        break;
      case 85:
        key12 = 133;
        break;
      case 86:
        key12 = 192;
        break;
      case 87:
        key12 = 15;
        break;
      case 88:
        key12 = 206;
        break;
      case 89:
        key12 = 255;
        break;
      case 90:
        key12 = 119;
        break;
      case 91:
        key12 = 147;
        break;
      case 92:
        key12 = 89;
        break;
      case 93:
        key12 = 172;
        break;
      case 94:
        key12 = 248;
        break;
      case 95:
        key12 = 109;
        break;
      case 96:
        key12 = 187;
        break;
      case 97:
        key12 = 216;
        break;
      case 98:
        key12 = 198;
        break;
      case 99:
        key12 = 36;
        break;
      case 100:
        key12 = 50;
        break;
      case 101:
        key12 = 92;
        break;
      case 102:
        key12 = 51;
        break;
      case 103:
        key12 = 179;
        break;
      case 104:
        key12 = 157;
        break;
      case 105:
        key12 = 53;
        break;
      case 106:
        key12 = 59;
        break;
      case 107:
        key12 = 238;
        break;
      case 108:
        key12 = 114;
        break;
      case 109:
        key12 = 202;
        break;
      case 110:
        key12 = 19;
        break;
      case 111:
        key12 = 95;
        break;
      case 112:
        key12 = 23;
        break;
      case 113:
        key12 = 193;
        break;
      case 114:
        key12 = 222;
        break;
      case 115:
        key12 = 234;
        break;
      case 116:
        key12 = 244;
        break;
      case 117:
        key12 = 197;
        break;
      case 118:
        key12 = 167;
        break;
      case 119:
        key12 = 29;
        break;
      case 120:
        key12 = 227;
        break;
      case 121:
        key12 = 177;
        break;
      case 122:
        key12 = 100;
        break;
      case 123:
        key12 = 173;
        break;
      case 124:
        key12 = 180;
        break;
      case 125:
        key12 = 129;
        break;
      case 126:
        key12 = 34;
        break;
      case 127:
        key12 = 201;
        break;
      case 128:
        key12 = 241;
        break;
      case 129:
        key12 = 76;
        break;
      case 130:
        key12 = 148;
        break;
      case 131:
        key12 = 35;
        break;
      case 132:
        key12 = 242;
        break;
      case 133:
        key12 = 162;
        break;
      case 134:
        key12 = 218;
        break;
      case 135:
        key12 = 127;
        break;
      case 136:
        key12 = 42;
        break;
      case 137:
        key12 = 139;
        break;
      case 138:
        key12 = 235;
        break;
      case 139:
        key12 = 215;
        break;
      case 140:
        key12 = 128;
        break;
      case 141:
        key12 = 191;
        break;
      case 142:
        key12 = 3;
        break;
      case 143:
        key12 = 21;
        break;
      case 144:
        key12 = 32;
        break;
      case 145:
        key12 = 111;
        break;
      case 146:
        key12 = 166;
        break;
      case 147:
        key12 = 189;
        break;
      case 148:
        key12 = 45;
        break;
      case 149:
        key12 = 40;
        break;
      case 150:
        key12 = 48;
        break;
      case 151:
        key12 = 20;
        break;
      case 152:
        key12 = 254;
        break;
      case 153:
        key12 = 164;
        break;
      case 154:
        key12 = 237;
        break;
      case 155:
        key12 = 158;
        break;
      case 156:
        key12 = 58;
        break;
      case 157:
        key12 = 26;
        break;
      case 158:
        key12 = 138;
        break;
      case 159:
        key12 = 75;
        break;
      case 160:
        key12 = 141;
        break;
      case 161:
        key12 = 86;
        break;
      case 162:
        key12 = 88;
        break;
      case 163:
        key12 = 106;
        break;
      case 164:
        key12 = 145;
        break;
      case 165:
        key12 = 212;
        break;
      case 166:
        key12 = 208;
        break;
      case 167:
        key12 = 105;
        break;
      case 168:
        key12 = 229;
        break;
      case 169:
        key12 = 194;
        break;
      case 170:
        key12 = 70;
        break;
      case 171:
        key12 = 184;
        break;
      case 172:
        key12 = 38;
        break;
      case 173:
        key12 = 96;
        break;
      case 174:
        key12 = 79;
        break;
      case 175:
        key12 = 1;
        break;
      case 176:
        key12 = 56;
        break;
      case 177:
        key12 = 11;
        break;
      case 178:
        key12 = 66;
        break;
      case 179:
        key12 = 225;
        break;
      case 180:
        key12 = 87;
        break;
      case 181:
        key12 = 28;
        break;
      case 182:
        key12 = 137;
        break;
      case 183:
        key12 = 245;
        break;
      case 184:
        key12 = 135;
        break;
      case 185:
        key12 = 195;
        break;
      case 186:
        key12 = 239;
        break;
      case 187:
        key12 = 37;
        break;
      case 188:
        key12 = 236;
        break;
      case 189:
        key12 = 54;
        break;
      case 190:
        key12 = 73;
        break;
      case 191:
        key12 = 52;
        break;
      case 192:
        key12 = 217;
        break;
      case 193:
        key12 = 7;
        break;
      case 194:
        key12 = 98;
        break;
      case 195:
        key12 = 136;
        break;
      case 196:
        key12 = 251;
        break;
      case 197:
        key12 = 182;
        break;
      case 198:
        key12 = 243;
        break;
      case 199:
        key12 = 22;
        break;
      case 200:
        key12 = 207;
        break;
      case 201:
        key12 = 149;
        break;
      case 202:
        key12 = 186;
        break;
      case 203:
        key12 = 110;
        break;
      case 204:
        key12 = 199;
        break;
      case 205:
        key12 = 6;
        break;
      case 206:
        key12 = 174;
        break;
      case 207:
        key12 = 250;
        break;
      case 208:
        key12 = 159;
        break;
      case 209:
        key12 = 171;
        break;
      case 210:
        key12 = 57;
        break;
      case 211:
        key12 = 230;
        break;
      case 212:
        key12 = 64;
        break;
      case 213:
        key12 = 46;
        break;
      case 214:
        key12 = 249;
        break;
      case 215:
        key12 = 30;
        break;
      case 216:
        key12 = 153;
        break;
      case 217:
        key12 = 233;
        break;
      case 218:
        key12 = 47;
        break;
      case 219:
        key12 = 17;
        break;
      case 220:
        key12 = 39;
        break;
      case 221:
        key12 = 8;
        break;
      case 222:
        key12 = 143;
        break;
      case 223:
        key12 = 126;
        break;
      case 224:
        key12 = 190;
        break;
      case 225:
        key12 = 83;
        break;
      case 226:
        key12 = 183;
        break;
      case 227:
        key12 = 130;
        break;
      case 228:
        key12 = 144;
        break;
      case 229:
        key12 = 113;
        break;
      case 230:
        key12 = 246;
        break;
      case 231:
        key12 = 74;
        break;
      case 232:
        key12 = 5;
        break;
      case 233:
        key12 = 27;
        break;
      case 234:
        key12 = 146;
        break;
      case 235:
        key12 = 72;
        break;
      case 236:
        key12 = 24;
        break;
      case 237:
        key12 = 219;
        break;
      case 238:
        key12 = 55;
        break;
      case 239:
        key12 = 220;
        break;
      case 240:
        key12 = 156;
        break;
      case 241:
        key12 = 131;
        break;
      case 242:
        key12 = 125;
        break;
      case 243:
        key12 = 102;
        break;
      case 244:
        key12 = 252;
        break;
      case 245:
        key12 = 188;
        break;
      case 246:
        key12 = 154;
        break;
      case 247:
        key12 = 232;
        break;
      case 248:
        key12 = 152;
        break;
      case 249:
        key12 = 69;
        break;
      case 250:
        key12 = 176;
        break;
      case 251:
        key12 = 200;
        break;
      case 252:
        key12 = 204;
        break;
      case 253:
        key12 = 224;
        break;
      case 254:
        key12 = 203;
        break;
      default:
        key12 = 196;
        break;
      }

      int mixedSeed = seed1 ^ seed2;
      int key21 = (mixedSeed & 0xff) - key12;
      if (key21 < 0) key21 += 256;
      int key22 = ((mixedSeed & 0xffff) >>> 8) - key12;
      if (key22 < 0) key22 += 256;

      for (int j = 0; j < enc.length; j++) {
        if ((j % 2) == 0) {
          enc[j] = (char) (enc[j] ^ key21);
          key21 = ((key21 >>> 3 | key21 << 5) ^ enc[j]) & 0xFF;
        } else {
          enc[j] = (char) (enc[j] ^ key22);
          key22 = ((key22 >>> 3 | key22 << 5) ^ enc[j]) & 0xFF;
        }
      }
      decodedStrings[i] = new String(enc).intern();
    }
    return decodedStrings[i];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
