package com.jetbrains.client.keys;

import com.intellij.ide.flow.FlowToken;
import com.jetbrains.client.core.security.crypto.rsa.CryptoException;
import com.jetbrains.client.core.security.crypto.rsa.Packet;
import com.jetbrains.client.core.security.crypto.rsa.Provider;
import com.jetbrains.client.core.security.crypto.rsa.params.KeyedSession;
import com.jetbrains.client.core.security.crypto.rsa.params.Request;
import com.jetbrains.client.core.security.crypto.rsa.params.RsaKeyParams;
import com.jetbrains.client.core.security.crypto.rsa.payload.KeyPayload;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

// Fields and methods are reached through ArgumentPacker lookups keyed by the long arguments.
class KeyCodec {
   private boolean enabled;
   private RsaKeyParams transport;
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   public void initialize(boolean side, Packet keyPacket, long workspaceDescriptor) throws Throwable {
      long requestKey = workspaceDescriptor ^ 0x5c641ab0f57aL;
      int requestHigh = (int)(requestKey >>> 32);
      int requestMid = (int)(requestKey << 32 >>> 48);
      int requestLow = (int)(requestKey << 48 >>> 48);
      long modulusKey = workspaceDescriptor ^ 0x6ddec48d9266L;
      long lengthKey = workspaceDescriptor ^ 0x5d97e239830aL;
      long flagKey = workspaceDescriptor ^ 0x7e90c4a05bceL;
      long providerKey = workspaceDescriptor ^ 0x46fa5e06fccbL;
      long payloadKey = workspaceDescriptor ^ 0x12d7e1db5d54L;
      long registerKey = workspaceDescriptor ^ 0x4f665a16505cL;
      int[] guard = GuardResolver.current();
      int resolvedLength;
      resolved: {
         resolvedLength = keyPacket instanceof Request ? 1 : 0;
         if (guard == null) {
            break resolved;
         }

         if (resolvedLength != 0) {
            Request request = (Request)keyPacket;
            Object[] args = ArgumentPacker.pack(requestHigh, requestMid, (char)requestLow);
            Method method = ArgumentPacker.resolveMethod(7973708007190377192L, workspaceDescriptor);
            try {
               keyPacket = (Packet)method.invoke(request, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }

         ArgumentPacker.resolveField(7945805045116881983L, workspaceDescriptor).setBoolean(this, side);
         RsaKeyParams params = (RsaKeyParams)keyPacket;
         ArgumentPacker.resolveField(7945882302424140099L, workspaceDescriptor).set(this, params);
         Object transportValue = ArgumentPacker.resolveField(7945882302424140099L, workspaceDescriptor).get(this);
         Object[] args = ArgumentPacker.pack(modulusKey);
         Method method = ArgumentPacker.resolveMethod(7945141822475505587L, workspaceDescriptor);
         Object modulus;
         try {
            modulus = method.invoke(transportValue, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         Object[] lengthArgs = ArgumentPacker.pack(modulus, lengthKey);
         Method lengthMethod = ArgumentPacker.resolveMethod(7946931190028634435L, workspaceDescriptor);
         try {
            resolvedLength = (Integer)lengthMethod.invoke(null, lengthArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      }

      int payloadLength = resolvedLength;
      Object transportValue = ArgumentPacker.resolveField(7945882302424140099L, workspaceDescriptor).get(this);
      Object[] flagArgs = ArgumentPacker.pack(flagKey);
      Method flagMethod = ArgumentPacker.resolveMethod(7973831940782383526L, workspaceDescriptor);
      boolean keyFlag;
      try {
         keyFlag = (Boolean)flagMethod.invoke(transportValue, flagArgs);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      Object[] providerArgs = ArgumentPacker.pack(keyFlag, providerKey, side);
      Method providerMethod = ArgumentPacker.resolveMethod(7946973163443122469L, workspaceDescriptor);
      Provider provider;
      try {
         provider = (Provider)providerMethod.invoke(this, providerArgs);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      Object[] registerArgs = ArgumentPacker.pack(registerKey,
            new KeyPayload(payloadKey, decodeString(-2123596140 - 21523, -2123596140 - 4173, (int)workspaceDescriptor), payloadLength,
            (RsaKeyParams)ArgumentPacker.resolveField(7945882302424140099L, workspaceDescriptor).get(this), provider));
      Method registerMethod = ArgumentPacker.resolveMethod(7946251971925157096L, workspaceDescriptor);
      try {
         registerMethod.invoke(null, registerArgs);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      if (FlowToken.current() != null) {
         GuardResolver.update(new int[5]);
      }
   }

   public int keyByteLength(long key) throws Throwable {
      long lengthKey = key ^ 0x408bfb65469fL;
      int[] guard = GuardResolver.current();
      Object transportValue = ArgumentPacker.resolveField(-4991012514010161734L, key).get(this);
      Object[] args = ArgumentPacker.pack(lengthKey);
      Method method = ArgumentPacker.resolveMethod(-4991117373820347574L, key);
      Object modulus;
      try {
         modulus = method.invoke(transportValue, args);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      Object[] noArgs = ArgumentPacker.emptyPack();
      Method bitLengthMethod = ArgumentPacker.resolveMethod(-4802490264509590471L, key);
      int bitLength;
      try {
         bitLength = (Integer)bitLengthMethod.invoke(modulus, noArgs);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      int enabledFlag = ArgumentPacker.resolveField(-4991106855677060922L, key).getBoolean(this) ? 1 : 0;
      if (guard == null) {
         return enabledFlag;
      }

      if (enabledFlag != 0) {
         return (bitLength + 7) / 8 - 1;
      }

      return (bitLength + 7) / 8;
   }

   public int blockByteLength(int viewIndex, int alignmentMode, char flags) throws Throwable {
      long key = (long)viewIndex << 32 | (long)alignmentMode << 48 >>> 32 | (long)flags << 48 >>> 48;
      long lengthKey = key ^ 0x274410fb7a3aL;
      int[] guard = GuardResolver.current();
      Object transportValue = ArgumentPacker.resolveField(-8783924451952877281L, key).get(this);
      Object[] args = ArgumentPacker.pack(lengthKey);
      Method method = ArgumentPacker.resolveMethod(-8782411804816545809L, key);
      Object modulus;
      try {
         modulus = method.invoke(transportValue, args);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      Object[] noArgs = ArgumentPacker.emptyPack();
      Method bitLengthMethod = ArgumentPacker.resolveMethod(-9079459968633247588L, key);
      int bitLength;
      try {
         bitLength = (Integer)bitLengthMethod.invoke(modulus, noArgs);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      int enabledFlag = ArgumentPacker.resolveField(-8783882886177348509L, key).getBoolean(this) ? 1 : 0;
      if (guard == null) {
         return enabledFlag;
      }

      if (enabledFlag != 0) {
         return (bitLength + 7) / 8;
      }

      return (bitLength + 7) / 8 - 1;
   }

   public BigInteger decodeUnsigned(int moveCount, int otherCounter, byte[] data, int offset, int length, char value) throws Throwable {
      long handle = (long)moveCount << 32 | (long)otherCounter << 48 >>> 32 | (long)value << 48 >>> 48;
      long controlKey = handle ^ 0x775dce9dc901L;
      long blockOffset = handle ^ 0x37d635f88f9eL;
      int[] guard = GuardResolver.current();
      int current = length;
      Object[] args = ArgumentPacker.pack(controlKey);
      Method method = ArgumentPacker.resolveMethod(8339211829572867244L, handle);
      int limit;
      try {
         limit = (Integer)method.invoke(this, args) + 1;
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      if (moveCount >= 0 && guard != null) {
         if (current > limit) {
            throw passThrough(new CryptoException(decodeString(1880723430 - 22638, 1880723430 - 12578, (int)handle)));
         }

         current = length;
         args = ArgumentPacker.pack(controlKey);
         method = ArgumentPacker.resolveMethod(8339211829572867244L, handle);
         try {
            limit = (Integer)method.invoke(this, args) + 1;
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      }

      if (current != limit) {
         current = offset;
      } else {
         // one extra leading byte is only accepted while the codec is enabled
         current = ArgumentPacker.resolveField(8339947016730169799L, handle).getBoolean(this) ? 1 : 0;
         if (moveCount >= 0 && guard != null) {
            if (current == 0) {
               throw passThrough(new CryptoException(decodeString(1880723430 - 22635, -1880723430 - -11476, (int)handle)));
            }

            current = offset;
         }
      }

      byte[] blockBytes;
      copied: {
         shared: {
            if (guard != null) {
               boolean noOffset = current == 0;
               current = length;
               if (noOffset && length == data.length) {
                  break shared;
               }
            }

            blockBytes = new byte[current];
            args = ArgumentPacker.pack(data, offset, blockBytes, 0, length);
            method = ArgumentPacker.resolveMethod(8313038516147876464L, handle);
            try {
               method.invoke(null, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }

            if (guard != null) {
               break copied;
            }

            FlowToken.update(new FlowToken[5]);
         }

         blockBytes = data;
      }

      BigInteger result = new BigInteger(1, blockBytes);
      Object bound = guard;
      if (value > '\0') {
         if (bound == null) {
            return result;
         }

         Object transportValue = ArgumentPacker.resolveField(8339870266682823867L, handle).get(this);
         args = ArgumentPacker.pack(blockOffset);
         method = ArgumentPacker.resolveMethod(8339129858700710475L, handle);
         try {
            bound = method.invoke(transportValue, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      }

      args = ArgumentPacker.pack(bound);
      method = ArgumentPacker.resolveMethod(8383585533750786377L, handle);
      int comparison;
      try {
         comparison = (Integer)method.invoke(result, args);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      if (comparison < 0) {
         return result;
      }

      throw passThrough(new CryptoException(decodeString(1880723430 - 22635, -1880723430 - -11476, (int)handle)));
   }

   public byte[] encodeUnsigned(long key, BigInteger value) throws Throwable {
      long lengthKey = key ^ 0x4d417755e17dL;
      int lengthHigh = (int)(lengthKey >>> 32);
      int lengthMid = (int)(lengthKey << 32 >>> 48);
      int lengthLow = (int)(lengthKey << 48 >>> 48);
      int[] guard = GuardResolver.current();
      Object[] args = ArgumentPacker.emptyPack();
      Method method = ArgumentPacker.resolveMethod(7449860389843509811L, key);
      byte[] bytes;
      try {
         bytes = (byte[])method.invoke(value, args);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      int lead = ArgumentPacker.resolveField(7450128391251019038L, key).getBoolean(this) ? 1 : 0;
      if (key >= 0L && guard != null) {
         if (lead != 0) {
            int size = bytes[0];
            int blockLength;
            if (size == 0) {
               size = bytes.length;
               args = ArgumentPacker.pack(lengthHigh, lengthMid, (char)lengthLow);
               method = ArgumentPacker.resolveMethod(7450261324189829150L, key);
               try {
                  blockLength = (Integer)method.invoke(this, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }

               if (size > blockLength) {
                  byte[] trimmed = new byte[bytes.length - 1];
                  args = ArgumentPacker.pack(bytes, 1, trimmed, 0, trimmed.length);
                  method = ArgumentPacker.resolveMethod(7459233870529193641L, key);
                  try {
                     method.invoke(null, args);
                     return trimmed;
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
               }
            }

            size = bytes.length;
            args = ArgumentPacker.pack(lengthHigh, lengthMid, (char)lengthLow);
            method = ArgumentPacker.resolveMethod(7450261324189829150L, key);
            try {
               blockLength = (Integer)method.invoke(this, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }

            if (size < blockLength) {
               args = ArgumentPacker.pack(lengthHigh, lengthMid, (char)lengthLow);
               method = ArgumentPacker.resolveMethod(7450261324189829150L, key);
               int paddedLength;
               try {
                  paddedLength = (Integer)method.invoke(this, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }

               // left-pad with zeros up to the block length
               byte[] padded = new byte[paddedLength];
               args = ArgumentPacker.pack(bytes, 0, padded, padded.length - bytes.length, bytes.length);
               method = ArgumentPacker.resolveMethod(7459233870529193641L, key);
               try {
                  method.invoke(null, args);
                  return padded;
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            }

            return bytes;
         }

         lead = bytes[0];
      }

      byte[] result;
      if (guard != null && lead == 0) {
         result = new byte[bytes.length - 1];
         args = ArgumentPacker.pack(bytes, 1, result, 0, result.length);
         method = ArgumentPacker.resolveMethod(7459233870529193641L, key);
         try {
            method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         if (key < 0L) {
            return result;
         }
      } else {
         if (guard != null) {
            lead = bytes.length;
         }

         result = new byte[lead];
         args = ArgumentPacker.pack(bytes, 0, result, 0, result.length);
         method = ArgumentPacker.resolveMethod(7459233870529193641L, key);
         try {
            method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      }

      // wipe the intermediate array
      args = ArgumentPacker.pack(bytes, (byte)0);
      method = ArgumentPacker.resolveMethod(7460123150685008710L, key);
      try {
         method.invoke(null, args);
         return result;
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }
   }

   public BigInteger computeCrt(long key, BigInteger input) throws Throwable {
      long exponentKey = key ^ 0x235caff90765L;
      int exponentHigh = (int)(exponentKey >>> 32);
      int exponentMid = (int)(exponentKey << 32 >>> 48);
      int exponentLow = (int)(exponentKey << 48 >>> 48);
      long primePKey = key ^ 0x1beb8ee549dbL;
      int primePHigh = (int)(primePKey >>> 32);
      int primePMid = (int)(primePKey << 32 >>> 48);
      int primePLow = (int)(primePKey << 48 >>> 48);
      long primeQKey = key ^ 0x7e66411b0da2L;
      int primeQHigh = (int)(primeQKey >>> 32);
      int primeQMid = (int)(primeQKey << 32 >>> 48);
      int primeQLow = (int)(primeQKey << 48 >>> 48);
      long exponentPKey = key ^ 0x189ab42e0e2L;
      int exponentPHigh = (int)(exponentPKey >>> 32);
      int exponentPMid = (int)(exponentPKey << 32 >>> 48);
      int exponentPLow = (int)(exponentPKey << 48 >>> 48);
      long exponentQKey = key ^ 0x7c531d5d7d21L;
      long coefficientKey = key ^ 0x1d4c26bb8f92L;
      long modulusKey = key ^ 0x7fb7f4ad6878L;
      long privateExponentKey = key ^ 0x910b227eba8L;
      int[] guard = GuardResolver.current();
      plain: {
         RsaKeyParams params = (RsaKeyParams)ArgumentPacker.resolveField(-7756496308752534691L, key).get(this);
         if (guard != null) {
            if (!(params instanceof KeyedSession)) {
               break plain;
            }

            params = (RsaKeyParams)ArgumentPacker.resolveField(-7756496308752534691L, key).get(this);
         }

         KeyedSession session = (KeyedSession)params;
         Object[] args = ArgumentPacker.pack(exponentHigh, exponentMid, (char)exponentLow);
         Method method = ArgumentPacker.resolveMethod(-7756382523704132041L, key);
         BigInteger publicExponent;
         try {
            publicExponent = (BigInteger)method.invoke(session, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         if (guard == null) {
            return publicExponent;
         }

         if (publicExponent == null) {
            break plain;
         }

         args = ArgumentPacker.pack(primePHigh, primePMid, (char)primePLow);
         method = ArgumentPacker.resolveMethod(-7756858604832498144L, key);
         BigInteger primeP;
         try {
            primeP = (BigInteger)method.invoke(session, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(primeQHigh, primeQMid, (char)primeQLow);
         method = ArgumentPacker.resolveMethod(-7756773276983131950L, key);
         BigInteger primeQ;
         try {
            primeQ = (BigInteger)method.invoke(session, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(exponentPHigh, exponentPMid, (char)exponentPLow);
         method = ArgumentPacker.resolveMethod(-7756695109177582117L, key);
         BigInteger exponentP;
         try {
            exponentP = (BigInteger)method.invoke(session, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(exponentQKey);
         method = ArgumentPacker.resolveMethod(-7756642204363625022L, key);
         BigInteger exponentQ;
         try {
            exponentQ = (BigInteger)method.invoke(session, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(coefficientKey);
         method = ArgumentPacker.resolveMethod(-7757098632589309220L, key);
         BigInteger coefficient;
         try {
            coefficient = (BigInteger)method.invoke(session, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         // evaluate both halves, recombine them and check the result against the input
         args = ArgumentPacker.pack(primeP);
         method = ArgumentPacker.resolveMethod(-7757091589026604861L, key);
         Object residueP;
         try {
            residueP = method.invoke(input, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(exponentP, primeP);
         method = ArgumentPacker.resolveMethod(-7800923870193076570L, key);
         BigInteger partP;
         try {
            partP = (BigInteger)method.invoke(residueP, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(primeQ);
         method = ArgumentPacker.resolveMethod(-7757091589026604861L, key);
         Object residueQ;
         try {
            residueQ = method.invoke(input, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(exponentQ, primeQ);
         method = ArgumentPacker.resolveMethod(-7800923870193076570L, key);
         BigInteger partQ;
         try {
            partQ = (BigInteger)method.invoke(residueQ, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(partQ);
         method = ArgumentPacker.resolveMethod(-7731595707236300280L, key);
         BigInteger difference;
         try {
            difference = (BigInteger)method.invoke(partP, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(coefficient);
         method = ArgumentPacker.resolveMethod(-7800651554797873675L, key);
         BigInteger scaled;
         try {
            scaled = (BigInteger)method.invoke(difference, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(primeP);
         method = ArgumentPacker.resolveMethod(-7800282845665150552L, key);
         BigInteger reduced;
         try {
            reduced = (BigInteger)method.invoke(scaled, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(primeQ);
         method = ArgumentPacker.resolveMethod(-7800651554797873675L, key);
         Object lifted;
         try {
            lifted = method.invoke(reduced, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(partQ);
         method = ArgumentPacker.resolveMethod(-7800985868478540060L, key);
         BigInteger recovered;
         try {
            recovered = (BigInteger)method.invoke(lifted, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(modulusKey);
         method = ArgumentPacker.resolveMethod(-7756111096026466899L, key);
         Object modulus;
         try {
            modulus = method.invoke(session, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         args = ArgumentPacker.pack(publicExponent, modulus);
         method = ArgumentPacker.resolveMethod(-7800923870193076570L, key);
         BigInteger reencoded;
         try {
            reencoded = (BigInteger)method.invoke(recovered, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }

         Object check = reencoded;
         if (key >= 0L) {
            args = ArgumentPacker.pack(input);
            method = ArgumentPacker.resolveMethod(-7800422126356620821L, key);
            try {
               check = method.invoke(check, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }

         boolean matches = (Boolean)check;
         if (matches) {
            return recovered;
         }

         throw new IllegalStateException(decodeString(-1320399180 - -(char) -32280, -1320399180 - -(char) -27286, (int)key));
      }

      Object transportValue = ArgumentPacker.resolveField(-7756496308752534691L, key).get(this);
      Object[] args = ArgumentPacker.pack(privateExponentKey);
      Method method = ArgumentPacker.resolveMethod(-7756960472408179288L, key);
      Object privateExponent;
      try {
         privateExponent = method.invoke(transportValue, args);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      Object modulusOwner = ArgumentPacker.resolveField(-7756496308752534691L, key).get(this);
      args = ArgumentPacker.pack(modulusKey);
      method = ArgumentPacker.resolveMethod(-7756111096026466899L, key);
      Object modulus;
      try {
         modulus = method.invoke(modulusOwner, args);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }

      args = ArgumentPacker.pack(privateExponent, modulus);
      method = ArgumentPacker.resolveMethod(-7800923870193076570L, key);
      try {
         return (BigInteger)method.invoke(input, args);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }
   }

   private Provider selectProvider(boolean option, long key, boolean enabledFlag) throws IllegalAccessException {
      int[] guard = GuardResolver.current();
      boolean first;
      if (key >= 0L && guard != null) {
         first = option && enabledFlag;
      } else {
         first = option;
      }

      boolean second;
      if (key > 0L && guard != null) {
         second = !option && enabledFlag;
      } else {
         second = option;
      }

      boolean third;
      if (guard == null) {
         third = option;
      } else if (key <= 0L) {
         third = !option;
      } else {
         third = !option && !enabledFlag;
      }

      boolean choice = first;
      if (key > 0L && guard != null) {
         if (first) {
            return (Provider)ArgumentPacker.resolveField(-7886617498800647202L, key).get(null);
         }

         choice = second;
      }

      if (guard != null) {
         if (choice) {
            return (Provider)ArgumentPacker.resolveField(-7886751802875098555L, key).get(null);
         }

         choice = third;
      }

      if (choice) {
         return (Provider)ArgumentPacker.resolveField(-7886405797230304381L, key).get(null);
      }

      return (Provider)ArgumentPacker.resolveField(-7886515564731844289L, key).get(null);
   }

   private static CryptoException passThrough(CryptoException exception) {
      return exception;
   }

   private static String decodeString(int id, int mask, int seed) {
      int slot = (id ^ seed ^ 0x4060) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int shift;
         switch (chars[0] & 0xff) {
            case 0:
               shift = 35;
               break;
            case 1:
               shift = 63;
               break;
            case 2:
               shift = 87;
               break;
            case 3:
               shift = 54;
               break;
            case 4:
               shift = 243;
               break;
            case 5:
               shift = 189;
               break;
            case 6:
               shift = 73;
               break;
            case 7:
               shift = 102;
               break;
            case 8:
               shift = 145;
               break;
            case 9:
               shift = 249;
               break;
            case 10:
               shift = 242;
               break;
            case 11:
               shift = 153;
               break;
            case 12:
               shift = 86;
               break;
            case 13:
               shift = 226;
               break;
            case 14:
               shift = 130;
               break;
            case 15:
               shift = 112;
               break;
            case 16:
               shift = 134;
               break;
            case 17:
               shift = 51;
               break;
            case 18:
               shift = 14;
               break;
            case 19:
               shift = 139;
               break;
            case 20:
               shift = 67;
               break;
            case 21:
               shift = 85;
               break;
            case 22:
               shift = 89;
               break;
            case 23:
               shift = 104;
               break;
            case 24:
               shift = 6;
               break;
            case 25:
               shift = 78;
               break;
            case 26:
               shift = 186;
               break;
            case 27:
               shift = 199;
               break;
            case 28:
               shift = 253;
               break;
            case 29:
               shift = 127;
               break;
            case 30:
               shift = 28;
               break;
            case 31:
               shift = 81;
               break;
            case 32:
               shift = 97;
               break;
            case 33:
               shift = 128;
               break;
            case 34:
               shift = 246;
               break;
            case 35:
               shift = 240;
               break;
            case 36:
               shift = 135;
               break;
            case 37:
               shift = 66;
               break;
            case 38:
               shift = 151;
               break;
            case 39:
               shift = 173;
               break;
            case 40:
               shift = 101;
               break;
            case 41:
               shift = 132;
               break;
            case 42:
               shift = 177;
               break;
            case 43:
               shift = 32;
               break;
            case 44:
               shift = 163;
               break;
            case 45:
               shift = 56;
               break;
            case 46:
               shift = 0;
               break;
            case 47:
               shift = 17;
               break;
            case 48:
               shift = 239;
               break;
            case 49:
               shift = 218;
               break;
            case 50:
               shift = 90;
               break;
            case 51:
               shift = 201;
               break;
            case 52:
               shift = 234;
               break;
            case 53:
               shift = 62;
               break;
            case 54:
               shift = 228;
               break;
            case 55:
               shift = 241;
               break;
            case 56:
               shift = 147;
               break;
            case 57:
               shift = 11;
               break;
            case 58:
               shift = 114;
               break;
            case 59:
               shift = 18;
               break;
            case 60:
               shift = 170;
               break;
            case 61:
               shift = 10;
               break;
            case 62:
               shift = 39;
               break;
            case 63:
               shift = 143;
               break;
            case 64:
               shift = 244;
               break;
            case 65:
               shift = 179;
               break;
            case 66:
               shift = 178;
               break;
            case 67:
               shift = 46;
               break;
            case 68:
               shift = 100;
               break;
            case 69:
               shift = 19;
               break;
            case 70:
               shift = 7;
               break;
            case 71:
               shift = 167;
               break;
            case 72:
               shift = 150;
               break;
            case 73:
               shift = 38;
               break;
            case 74:
               shift = 190;
               break;
            case 75:
               shift = 137;
               break;
            case 76:
               shift = 133;
               break;
            case 77:
               shift = 227;
               break;
            case 78:
               shift = 157;
               break;
            case 79:
               shift = 69;
               break;
            case 80:
               shift = 129;
               break;
            case 81:
               shift = 43;
               break;
            case 82:
               shift = 159;
               break;
            case 83:
               shift = 207;
               break;
            case 84:
               shift = 165;
               break;
            case 85:
               shift = 216;
               break;
            case 86:
               shift = 194;
               break;
            case 87:
               shift = 141;
               break;
            case 88:
               shift = 162;
               break;
            case 89:
               shift = 188;
               break;
            case 90:
               shift = 140;
               break;
            case 91:
               shift = 84;
               break;
            case 92:
               shift = 40;
               break;
            case 93:
               shift = 50;
               break;
            case 94:
               shift = 192;
               break;
            case 95:
               shift = 23;
               break;
            case 96:
               shift = 219;
               break;
            case 97:
               shift = 222;
               break;
            case 98:
               shift = 184;
               break;
            case 99:
               shift = 210;
               break;
            case 100:
               shift = 245;
               break;
            case 101:
               shift = 236;
               break;
            case 102:
               shift = 21;
               break;
            case 103:
               shift = 22;
               break;
            case 104:
               shift = 202;
               break;
            case 105:
               shift = 124;
               break;
            case 106:
               shift = 72;
               break;
            case 107:
               shift = 118;
               break;
            case 108:
               shift = 204;
               break;
            case 109:
               shift = 152;
               break;
            case 110:
               shift = 99;
               break;
            case 111:
               shift = 30;
               break;
            case 112:
               shift = 120;
               break;
            case 113:
               shift = 247;
               break;
            case 114:
               shift = 44;
               break;
            case 115:
               shift = 215;
               break;
            case 116:
               shift = 60;
               break;
            case 117:
               shift = 65;
               break;
            case 118:
               shift = 3;
               break;
            case 119:
               shift = 191;
               break;
            case 120:
               shift = 225;
               break;
            case 121:
               shift = 92;
               break;
            case 122:
               shift = 235;
               break;
            case 123:
               shift = 220;
               break;
            case 124:
               shift = 169;
               break;
            case 125:
               shift = 55;
               break;
            case 126:
               shift = 252;
               break;
            case 127:
               shift = 94;
               break;
            case 128:
               shift = 123;
               break;
            case 129:
               shift = 116;
               break;
            case 130:
               shift = 136;
               break;
            case 131:
               shift = 187;
               break;
            case 132:
               shift = 110;
               break;
            case 133:
               shift = 93;
               break;
            case 134:
               shift = 251;
               break;
            case 135:
               shift = 15;
               break;
            case 136:
               shift = 211;
               break;
            case 137:
               shift = 117;
               break;
            case 138:
               shift = 122;
               break;
            case 139:
               shift = 196;
               break;
            case 140:
               shift = 198;
               break;
            case 141:
               shift = 233;
               break;
            case 142:
               shift = 8;
               break;
            case 143:
               shift = 9;
               break;
            case 144:
               shift = 255;
               break;
            case 145:
               shift = 109;
               break;
            case 146:
               shift = 156;
               break;
            case 147:
               shift = 49;
               break;
            case 148:
               shift = 223;
               break;
            case 149:
               shift = 209;
               break;
            case 150:
               shift = 161;
               break;
            case 151:
               shift = 105;
               break;
            case 152:
               shift = 183;
               break;
            case 153:
               shift = 231;
               break;
            case 154:
               shift = 61;
               break;
            case 155:
               shift = 36;
               break;
            case 156:
               shift = 75;
               break;
            case 157:
               shift = 172;
               break;
            case 158:
               shift = 232;
               break;
            case 159:
               shift = 155;
               break;
            case 160:
               shift = 37;
               break;
            case 161:
               shift = 115;
               break;
            case 162:
               shift = 2;
               break;
            case 163:
               shift = 138;
               break;
            case 164:
               shift = 106;
               break;
            case 165:
               shift = 68;
               break;
            case 166:
               shift = 238;
               break;
            case 167:
               shift = 142;
               break;
            case 168:
               shift = 96;
               break;
            case 169:
               shift = 171;
               break;
            case 170:
               shift = 41;
               break;
            case 171:
               shift = 182;
               break;
            case 172:
               shift = 77;
               break;
            case 173:
               shift = 200;
               break;
            case 174:
               shift = 148;
               break;
            case 175:
               shift = 80;
               break;
            case 176:
               shift = 76;
               break;
            case 177:
               shift = 158;
               break;
            case 178:
               shift = 237;
               break;
            case 179:
               shift = 29;
               break;
            case 180:
               shift = 126;
               break;
            case 181:
               shift = 250;
               break;
            case 182:
               shift = 180;
               break;
            case 183:
               shift = 13;
               break;
            case 184:
               shift = 48;
               break;
            case 185:
               shift = 213;
               break;
            case 186:
               shift = 164;
               break;
            case 187:
               shift = 74;
               break;
            case 188:
               shift = 27;
               break;
            case 189:
               shift = 149;
               break;
            case 190:
               shift = 160;
               break;
            case 191:
               shift = 64;
               break;
            case 192:
               shift = 111;
               break;
            case 193:
               shift = 33;
               break;
            case 194:
               shift = 34;
               break;
            case 195:
               shift = 181;
               break;
            case 196:
               shift = 4;
               break;
            case 197:
               shift = 71;
               break;
            case 198:
               shift = 195;
               break;
            case 199:
               shift = 229;
               break;
            case 200:
               shift = 197;
               break;
            case 201:
               shift = 52;
               break;
            case 202:
               shift = 42;
               break;
            case 203:
               shift = 206;
               break;
            case 204:
               shift = 217;
               break;
            case 205:
               shift = 16;
               break;
            case 206:
               shift = 154;
               break;
            case 207:
               shift = 113;
               break;
            case 208:
               shift = 175;
               break;
            case 209:
               shift = 24;
               break;
            case 210:
               shift = 205;
               break;
            case 211:
               shift = 174;
               break;
            case 212:
               shift = 83;
               break;
            case 213:
               shift = 119;
               break;
            case 214:
               shift = 221;
               break;
            case 215:
               shift = 248;
               break;
            case 216:
               shift = 121;
               break;
            case 217:
               shift = 79;
               break;
            case 218:
               shift = 166;
               break;
            case 219:
               shift = 31;
               break;
            case 220:
               shift = 82;
               break;
            case 221:
               shift = 108;
               break;
            case 222:
               shift = 185;
               break;
            case 223:
               shift = 12;
               break;
            case 224:
               shift = 57;
               break;
            case 225:
               shift = 45;
               break;
            case 226:
               shift = 193;
               break;
            case 227:
               shift = 103;
               break;
            case 228:
               shift = 26;
               break;
            case 229:
               shift = 95;
               break;
            case 230:
               shift = 212;
               break;
            case 231:
               shift = 214;
               break;
            case 232:
               shift = 203;
               break;
            case 233:
               shift = 1;
               break;
            case 234:
               shift = 5;
               break;
            case 235:
               shift = 176;
               break;
            case 236:
               shift = 59;
               break;
            case 237:
               shift = 70;
               break;
            case 238:
               shift = 131;
               break;
            case 239:
               shift = 168;
               break;
            case 240:
               shift = 144;
               break;
            case 241:
               shift = 146;
               break;
            case 242:
               shift = 224;
               break;
            case 243:
               shift = 208;
               break;
            case 244:
               shift = 47;
               break;
            case 245:
               shift = 53;
               break;
            case 246:
               shift = 58;
               break;
            case 247:
               shift = 107;
               break;
            case 248:
               shift = 98;
               break;
            case 249:
               shift = 230;
               break;
            case 250:
               shift = 20;
               break;
            case 251:
               shift = 125;
               break;
            case 252:
               shift = 91;
               break;
            case 253:
               shift = 25;
               break;
            case 254:
               shift = 88;
               break;
            default:
               shift = 254;
               break;
         }

         int mixed = mask ^ seed;
         int evenKey = (mixed & 0xff) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int index = 0; index < chars.length; index++) {
            if (index % 2 == 0) {
               chars[index] = (char)(chars[index] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
            } else {
               chars[index] = (char)(chars[index] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
            }
         }

         decodedStrings[slot] = new String(chars).intern();
      }

      return decodedStrings[slot];
   }

   static {
      String[] strings = new String[4];
      int count = 0;
      String packed = "";
      int packedLength = ""
            .length();
      char chunkLength = '\u0003';
      int position = -1;
      int key = 104;
      boolean lastBlock = false;
      while (true) {
         position++;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 18;
                  break;
               case 1:
                  mask = 113;
                  break;
               case 2:
                  mask = 114;
                  break;
               case 3:
                  mask = 107;
                  break;
               case 4:
                  mask = 109;
                  break;
               case 5:
                  mask = 60;
                  break;
               default:
                  mask = 23;
                  break;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         strings[count++] = new String(chars).intern();
         if ((position += chunkLength) < packedLength) {
            chunkLength = packed.charAt(position);
            continue;
         }

         if (lastBlock) {
            break;
         }

         // the second block is unmasked with another key
         packed = "";
         packedLength = ""
               .length();
         chunkLength = '\u001f';
         position = -1;
         key = 102;
         lastBlock = true;
      }

      encodedStrings = strings;
      decodedStrings = new String[4];
   }
}
