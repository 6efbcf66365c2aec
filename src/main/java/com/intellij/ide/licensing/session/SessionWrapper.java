/*
 * Implements ErrorReporter by forwarding every call through reflection. Most methods first invoke
 * a lookup method on this object to get a delegate, then invoke the matching operation on that
 * delegate; a few instead read a target object from a field and call it directly. Methods and
 * fields come from ArgumentPacker.resolveMethod and resolveField, chosen by a per-call id constant
 * together with the caller's long key, and arguments are packed in the order the target expects.
 * The String-returning require and lookup methods check for a null result and then invoke a static
 * method with a small int code, the same shape as throwFormattedError, which formats a message
 * from the lazily decoded string table and throws. Every failure, including exceptions unwrapped
 * from InvocationTargetException, leaves through rethrow without wrapping.
 */
package com.intellij.ide.licensing.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.licensing.ErrorAction;
import com.intellij.ide.licensing.ErrorReporter;
import com.intellij.ide.licensing.HandleEntry;
import com.intellij.ide.licensing.ReportableException;
import com.intellij.ide.dialogs.ErrorContext;
import com.intellij.ide.dialogs.ErrorDialogs;
import com.intellij.licensing.agreement.AgreementComponent;
import com.jetbrains.codeWithMe.model.ArgumentPacker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SessionWrapper implements ErrorReporter {
   /**
    * Set once in the constructor. findRemote and findOwnerHandler also compare against, or return,
    * a field value cast to ErrorDialogs, but they read it through resolveField and not by this
    * name.
    */
   final ErrorDialogs defaultMessages;
   /**
    * The RemoteServiceImpl given at construction; it is final, so it stays fixed for the wrapper's
    * lifetime.
    */
   final RemoteServiceImpl owner;
   /**
    * Masked chunks produced by the static initializer, one per slot; decodeString picks a slot and
    * unmasks it a second time on first use.
    */
   private static final String[] encodedStrings;
   /**
    * Lazy cache parallel to encodedStrings: a null slot means not yet decoded, and once a slot is
    * filled, later calls for it skip the decode and return the stored String.
    */
   private static final String[] decodedStrings;

   // Unpacks the string table: two blobs of length-prefixed chunks, each chunk xor-masked with its own key.
   static {
      // Eleven slots: the two blobs together must yield no more than eleven chunks, or
      // strings[count++] runs past the array end.
      String[] strings = new String[11];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      // Only the first chunk's length comes from this initial char; every later length is the char
      // stored just before its chunk in the blob.
      char chunkLength = '*';
      // Starts at -1 because the loop pre-increments offset to step over each length char before
      // it reads the chunk.
      int offset = -1;
      // Per-blob key, combined with the seven-entry mask cycle below; the second blob switches it
      // to 63.
      int key = 70;
      boolean lastBlob = false;

      while(true) {
         offset++;
         // Copies chunkLength chars starting at offset; because chunkLength is a char, a length
         // read from the blob can range from 0 to 65535.
         char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            // The mask cycles with the position inside the chunk, restarting at index 0 for every
            // chunk, so equal positions in different chunks of one blob get equal masks.
            switch (index % 7) {
               case 0:
                  mask = 89;
                  break;
               case 1:
                  mask = 5;
                  break;
               case 2:
                  mask = 73;
                  break;
               case 3:
                  mask = 94;
                  break;
               case 4:
                  mask = 70;
                  break;
               case 5:
                  mask = 81;
                  break;
               default:
                  mask = 69;
                  break;
            }

            // Each char is XORed with key ^ mask. At index 0 that is 70 ^ 89 = 31 for the first
            // blob and 63 ^ 89 = 102 for the second. XOR is its own inverse, so the same step both
            // masks and unmasks.
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while(index < chars.length);

         // Stored in the next slot in order, so slot numbers follow chunk order across both blobs:
         // the second blob's first chunk takes the slot after the first blob's last one.
         strings[count++] = (new String(chars)).intern();
         // Moves offset onto the length char of the next chunk, or past the end of the blob when
         // this was its last chunk.
         offset += chunkLength;
         // More data remains in this blob: read the next chunk's length here, and the loop's
         // offset++ then steps past that length char.
         if (offset < blobLength) {
            chunkLength = blob.charAt(offset);
            continue;
         }

         // Both blobs are consumed, so the table is complete and the loop ends.
         if (lastBlob) {
            break;
         }

         // Resets every cursor for the second blob, with its own first chunk length of 20 and key
         // 63, and marks it as the last blob.
         blob = "";
         blobLength = "".length();
         chunkLength = '\u0014';
         offset = -1;
         key = 63;
         lastBlob = true;
      }

      // The table is published only after both blobs have been unmasked.
      encodedStrings = strings;
      // Same size as encodedStrings, so any slot index valid for one is valid for the other.
      decodedStrings = new String[11];
   }

   /**
    * Stores both collaborators. Nothing is resolved or decoded here, so construction runs no
    * reflection.
    */
   SessionWrapper(RemoteServiceImpl owner, ErrorDialogs defaultMessages) {
      this.owner = owner;
      this.defaultMessages = defaultMessages;
   }

   @Override
   public ErrorAction openSession(ApplicationHandle handle, boolean option, long key, boolean extraOption) {
      // Two reflective steps. A method invoked on this with (lookupKey, handle, option) yields the
      // delegate, and a second method invoked on that delegate with all four arguments yields the
      // ErrorAction. The lookup arguments have the same (long, handle, boolean) shape as
      // findOwnerHandler's parameters.
      try {
         // The lookup receives the caller's key XORed with a per-method constant. resolveMethod
         // and the forwarded call get the key itself, since key ^ 0L equals key.
         long lookupKey = key ^ 0x277810a519d2L;
         long forwardKey = key ^ 0L;
         Object[] lookupArgs = ArgumentPacker.packArgs(lookupKey, handle, option);
         Method lookup = ArgumentPacker.resolveMethod(-7120912245505451217L, key);
         Object delegate;
         try {
            // Invoked on this, so the lookup target must be a method that this object's class
            // provides.
            delegate = lookup.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper, so the caller sees the exception the lookup itself
            // threw.
            throw e.getTargetException();
         }

         // The argument order follows what the delegate method takes, not this method's own
         // parameter order.
         Object[] forwardArgs = ArgumentPacker.packArgs(handle, option, forwardKey, extraOption);
         Method forward = ArgumentPacker.resolveMethod(-6997989658218131703L, key);
         try {
            // The cast expects the delegate method to return an ErrorAction; any other type raises
            // ClassCastException, which rethrow passes on.
            return (ErrorAction)forward.invoke(delegate, forwardArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         // rethrow throws the original Throwable unchanged, checked or not; the throw keyword here
         // only tells the compiler the branch ends.
         throw rethrow(thrown);
      }
   }

   @Override
   public boolean isAvailable(ApplicationHandle handle, boolean option, long key, boolean extraOption) {
      // Same lookup-then-forward path as openSession, with its own XOR constant and its own pair
      // of method ids.
      try {
         long lookupKey = key ^ 0x86820bad492L;
         long forwardKey = key ^ 0L;
         Object[] lookupArgs = ArgumentPacker.packArgs(lookupKey, handle, option);
         Method lookup = ArgumentPacker.resolveMethod(5795392862010267247L, key);
         Object delegate;
         try {
            delegate = lookup.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] forwardArgs = ArgumentPacker.packArgs(handle, option, forwardKey, extraOption);
         Method forward = ArgumentPacker.resolveMethod(6034074900401138208L, key);
         try {
            // Unboxing the Boolean means a null return from the delegate raises
            // NullPointerException rather than yielding false.
            return (Boolean)forward.invoke(delegate, forwardArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void notifyChange(ApplicationHandle handle, long key, boolean option, boolean extraOption) {
      // Same two-step dispatch. The lookup still packs (lookupKey, handle, option), although this
      // method's parameters put the key second.
      try {
         long lookupKey = key ^ 0x3314c22dc832L;
         long forwardKey = key ^ 0L;
         Object[] lookupArgs = ArgumentPacker.packArgs(lookupKey, handle, option);
         Method lookup = ArgumentPacker.resolveMethod(5534189909233093327L, key);
         Object delegate;
         try {
            delegate = lookup.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // Forwarded in this method's own parameter order; the delegate's return value is
         // discarded.
         Object[] forwardArgs = ArgumentPacker.packArgs(handle, forwardKey, option, extraOption);
         Method forward = ArgumentPacker.resolveMethod(5700957012694759982L, key);
         try {
            forward.invoke(delegate, forwardArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void disposeHandle(ApplicationHandle handle, long key) {
      // The lookup packs (handle, lookupKey), the same (handle, long) shape as findRemote's
      // parameters, not the three-argument form used by openSession.
      try {
         long lookupKey = key ^ 0x723ba8f781fL;
         long forwardKey = key ^ 0L;
         Object[] lookupArgs = ArgumentPacker.packArgs(handle, lookupKey);
         Method lookup = ArgumentPacker.resolveMethod(816715143086151167L, key);
         Object delegate;
         try {
            delegate = lookup.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] forwardArgs = ArgumentPacker.packArgs(handle, forwardKey);
         Method forward = ArgumentPacker.resolveMethod(620336906187716530L, key);
         try {
            // Void forward: only the effect on the delegate matters, so the value returned by
            // invoke is ignored.
            forward.invoke(delegate, forwardArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void applyState(ApplicationHandle handle, ReportableException state, long key) {
      // The lookup sees only the handle and the mixed key; the state object reaches only the
      // forwarded call.
      try {
         long lookupKey = key ^ 0x3dbef4ba77aL;
         long forwardKey = key ^ 0L;
         Object[] lookupArgs = ArgumentPacker.packArgs(handle, lookupKey);
         Method lookup = ArgumentPacker.resolveMethod(-3156870643445544294L, key);
         Object delegate;
         try {
            delegate = lookup.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] forwardArgs = ArgumentPacker.packArgs(handle, state, forwardKey);
         Method forward = ArgumentPacker.resolveMethod(-3159268635282956132L, key);
         try {
            forward.invoke(delegate, forwardArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public List findItems(ApplicationHandle handle, long key, AgreementComponent component) {
      // Returns whatever List the delegate produces, raw and unchecked; the component reaches only
      // the forward step.
      try {
         long lookupKey = key ^ 0x320277c72b7dL;
         long forwardKey = key ^ 0L;
         Object[] lookupArgs = ArgumentPacker.packArgs(handle, lookupKey);
         Method lookup = ArgumentPacker.resolveMethod(6356755255750641309L, key);
         Object delegate;
         try {
            delegate = lookup.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] forwardArgs = ArgumentPacker.packArgs(handle, forwardKey, component);
         Method forward = ArgumentPacker.resolveMethod(6628701584404491498L, key);
         try {
            return (List)forward.invoke(delegate, forwardArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public String describe(long key, ApplicationHandle handle, boolean option) {
      // The lookup packs (handle, lookupKey), while the forward keeps this method's (key, handle,
      // option) order.
      try {
         long lookupKey = key ^ 0x560efe3f17b8L;
         long forwardKey = key ^ 0L;
         Object[] lookupArgs = ArgumentPacker.packArgs(handle, lookupKey);
         Method lookup = ArgumentPacker.resolveMethod(7274121767804041816L, key);
         Object delegate;
         try {
            delegate = lookup.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] forwardArgs = ArgumentPacker.packArgs(forwardKey, handle, option);
         Method forward = ArgumentPacker.resolveMethod(7439115064902408287L, key);
         try {
            return (String)forward.invoke(delegate, forwardArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public String getTitle(long key, ApplicationHandle handle, boolean option) {
      // Unlike describe, both the lookup and the forward pack (key, handle, option); they differ
      // only in which key is passed.
      try {
         long lookupKey = key ^ 0x4f65d8fef46fL;
         long forwardKey = key ^ 0L;
         Object[] lookupArgs = ArgumentPacker.packArgs(lookupKey, handle, option);
         Method lookup = ArgumentPacker.resolveMethod(8111009418938742418L, key);
         Object delegate;
         try {
            delegate = lookup.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] forwardArgs = ArgumentPacker.packArgs(forwardKey, handle, option);
         Method forward = ArgumentPacker.resolveMethod(8353259006636053770L, key);
         try {
            return (String)forward.invoke(delegate, forwardArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public String formatMessage(ApplicationHandle handle, int high, boolean option, int middle, char low) {
      // No delegate lookup: the target object is read from a field of this, and one resolved
      // method is invoked on it.
      try {
         // Rebuilds one long from three parts: high fills bits 32 to 63, middle bits 16 to 31 and
         // low bits 0 to 15. For high 1, middle 2 and low 3 the key is 0x0000000100020003.
         // Shifting middle left by 48 first drops its sign-extended upper bits.
         long key = (long)high << 32 | (long)middle << 48 >>> 32 | (long)low << 48 >>> 48;
         long forwardKey = key ^ 0L;
         // Splits the key back apart. forwardHigh equals high, but forwardMiddle and forwardLow
         // come back as unsigned 16-bit values, so a middle of -1 is forwarded as 65535.
         int forwardHigh = (int)(forwardKey >>> 32);
         int forwardMiddle = (int)(forwardKey << 32 >>> 48);
         int forwardLow = (int)(forwardKey << 48 >>> 48);
         // Field.get(this) reads that field on this instance; which field it is depends on the id
         // and the key given to resolveField.
         Object target = ArgumentPacker.resolveField(-5253545615905081664L, key).get(this);
         // (char)forwardLow restores the low argument exactly, since a char is also 16 bits wide.
         Object[] args = ArgumentPacker.packArgs(handle, forwardHigh, option, forwardMiddle, (char)forwardLow);
         Method method = ArgumentPacker.resolveMethod(-5252787864875101274L, key);
         try {
            return (String)method.invoke(target, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public String getMessage(long key, ApplicationHandle handle, boolean option) {
      // Field-target dispatch like formatMessage, but the key arrives whole, so nothing is split
      // or rebuilt.
      try {
         long forwardKey = key ^ 0L;
         Object target = ArgumentPacker.resolveField(8704568204597885211L, key).get(this);
         Object[] args = ArgumentPacker.packArgs(forwardKey, handle, option);
         Method method = ArgumentPacker.resolveMethod(8701341716820543228L, key);
         try {
            return (String)method.invoke(target, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public ErrorContext getHelper(long key) {
      // The smallest form of the field-target dispatch: only the key is forwarded to the method
      // called on the field's object.
      try {
         long forwardKey = key ^ 0L;
         Object target = ArgumentPacker.resolveField(5663434147602583375L, key).get(this);
         Object[] args = ArgumentPacker.packArgs(forwardKey);
         Method method = ArgumentPacker.resolveMethod(5662705289782398782L, key);
         try {
            return (ErrorContext)method.invoke(target, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   @NotNull
   public String requireText(@Nullable int high, @Nullable ApplicationHandle handle, int middle, char low) {
      // Combines the key rebuild of formatMessage with the lookup-then-forward dispatch, then
      // checks the result for null.
      try {
         // Same layout as formatMessage: bits 32 to 63 from high, 16 to 31 from middle, 0 to 15
         // from low.
         long key = (long)high << 32 | (long)middle << 48 >>> 32 | (long)low << 48 >>> 48;
         long lookupKey = key ^ 0x6fa76d02e982L;
         long forwardKey = key ^ 0L;
         int forwardHigh = (int)(forwardKey >>> 32);
         int forwardMiddle = (int)(forwardKey << 32 >>> 48);
         int forwardLow = (int)(forwardKey << 48 >>> 48);
         try {
            Object[] lookupArgs = ArgumentPacker.packArgs(handle, lookupKey);
            Method lookup = ArgumentPacker.resolveMethod(-7293326036054801310L, key);
            Object delegate;
            try {
               delegate = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            Object[] forwardArgs = ArgumentPacker.packArgs(forwardHigh, handle, forwardMiddle, (char)forwardLow);
            Method forward = ArgumentPacker.resolveMethod(-7293389063137679016L, key);
            String result;
            try {
               result = (String)forward.invoke(delegate, forwardArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            // A null result is reported only when high is positive. With high at zero or below,
            // null is returned despite the @NotNull annotation.
            if (high > 0 && result == null) {
               // Code 0 goes to a static method invoked with a null target. Its single int
               // argument has the same shape as throwFormattedError, which throws
               // IllegalStateException for every code other than 3.
               Object[] errorArgs = ArgumentPacker.packArgs(0);
               Method reportError = ArgumentPacker.resolveMethod(-7293198192896231143L, key);
               try {
                  reportError.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return result;
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   @NotNull
   public String requireName(@Nullable ApplicationHandle handle, long key) {
      // Same as requireText, except the key is passed whole. The null check uses key >= 0 and code
      // 1.
      try {
         long lookupKey = key ^ 0xba44c49ce9eL;
         long forwardKey = key ^ 0L;
         try {
            Object[] lookupArgs = ArgumentPacker.packArgs(handle, lookupKey);
            Method lookup = ArgumentPacker.resolveMethod(-4768042483842833538L, key);
            Object delegate;
            try {
               delegate = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            Object[] forwardArgs = ArgumentPacker.packArgs(handle, forwardKey);
            Method forward = ArgumentPacker.resolveMethod(-4767801446796267399L, key);
            String result;
            try {
               result = (String)forward.invoke(delegate, forwardArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            // Example: key 0 with a null result reports code 1, while key -1 returns the null.
            if (key >= 0L && result == null) {
               Object[] errorArgs = ArgumentPacker.packArgs(1);
               Method reportError = ArgumentPacker.resolveMethod(-4767835493026161147L, key);
               try {
                  reportError.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return result;
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   @NotNull
   public String requireLabel(@Nullable ApplicationHandle handle, long key) {
      try {
         long lookupKey = key ^ 0x115e472b5d43L;
         long forwardKey = key ^ 0L;
         try {
            Object[] lookupArgs = ArgumentPacker.packArgs(handle, lookupKey);
            Method lookup = ArgumentPacker.resolveMethod(3317350162509148323L, key);
            Object delegate;
            try {
               delegate = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            Object[] forwardArgs = ArgumentPacker.packArgs(handle, forwardKey);
            Method forward = ArgumentPacker.resolveMethod(3317065937213839984L, key);
            String result;
            try {
               result = (String)forward.invoke(delegate, forwardArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            // Strictly positive here, unlike requireName: key 0 with a null result returns null
            // without a report. The code reported is 2.
            if (key > 0L && result == null) {
               Object[] errorArgs = ArgumentPacker.packArgs(2);
               Method reportError = ArgumentPacker.resolveMethod(3316940825447861720L, key);
               try {
                  reportError.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return result;
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   @NotNull
   public String resolveKey(@Nullable long key, @Nullable @NotNull ApplicationHandle handle, @NotNull String name) {
      // The path depends on the flag and the name. With a null flag, name is returned without any
      // lookup. With a flag and a non-null name, the delegate's result is returned. With a flag
      // and a null name, code 3 is reported first. Each result then passes the code-4 null check.
      try {
         long lookupKey = key ^ 0x734e31c2830dL;
         long forwardKey = key ^ 0L;
         // Read once per call; whether it is null decides whether the delegate is consulted at
         // all.
         String flag = StringHelper.flag();
         try {
            String result;
            resolved: {
               compute: {
                  // result starts as name, so the null-flag path returns name directly, subject
                  // only to the final null check.
                  result = name;
                  // A null flag skips the whole block, including the delegate lookup and the
                  // code-3 report.
                  if (flag == null) {
                     break resolved;
                  }

                  // A non-null name with a flag skips the code-3 report and goes straight to the
                  // lookup.
                  if (result != null) {
                     break compute;
                  }

                  // A null name with a flag reports code 3, which is throwFormattedError's
                  // IllegalArgumentException case. If the reporter returns instead of throwing,
                  // the lookup still runs with the null name.
                  Object[] errorArgs = ArgumentPacker.packArgs(3);
                  Method reportError = ArgumentPacker.resolveMethod(-1133141242387475562L, key);
                  try {
                     reportError.invoke(null, errorArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               Object[] lookupArgs = ArgumentPacker.packArgs(handle, lookupKey);
               Method lookup = ArgumentPacker.resolveMethod(-1132661396663111955L, key);
               Object delegate;
               try {
                  delegate = lookup.invoke(this, lookupArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               // The forward receives the original name, and its return value replaces result.
               Object[] forwardArgs = ArgumentPacker.packArgs(forwardKey, handle, name);
               Method forward = ArgumentPacker.resolveMethod(-1133027410178401659L, key);
               try {
                  result = (String)forward.invoke(delegate, forwardArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            // Code 4 uses the same resolved method id as the code-3 report above. It is reported
            // when key >= 0 and the result is null, whichever branch produced that result.
            if (key >= 0L && result == null) {
               Object[] errorArgs = ArgumentPacker.packArgs(4);
               Method reportError = ArgumentPacker.resolveMethod(-1133141242387475562L, key);
               try {
                  reportError.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return result;
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   @NotNull
   public String lookupString(long key, String name) {
      // Field-target dispatch followed by a null check; name is forwarded unchanged.
      try {
         long forwardKey = key ^ 0L;
         try {
            Object target = ArgumentPacker.resolveField(-8588991032902842086L, key).get(this);
            Object[] args = ArgumentPacker.packArgs(forwardKey, name);
            Method method = ArgumentPacker.resolveMethod(-8592606779057968575L, key);
            String result;
            try {
               result = (String)method.invoke(target, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            // Code 5 is reported only for a strictly positive key; a key of zero or below lets a
            // null result through.
            if (key > 0L && result == null) {
               Object[] errorArgs = ArgumentPacker.packArgs(5);
               Method reportError = ArgumentPacker.resolveMethod(-8588643168302388449L, key);
               try {
                  reportError.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return result;
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Invokes a method on this with (lookupKey, handle, false) to get a reporter; these arguments
    * have the same shape as findOwnerHandler's parameters. For a positive key and a non-null flag,
    * it compares that reporter by identity with a field of this cast to ErrorDialogs. If they are
    * the same object, it repeats the call with true and returns the second result; otherwise it
    * returns the first.
    */
   private ErrorReporter findRemote(ApplicationHandle handle, long key) {
      try {
         long lookupKey = key ^ 0x23966fd4f7b5L;
         String flag = StringHelper.flag();
         Object[] args = ArgumentPacker.packArgs(lookupKey, handle, false);
         Method method = ArgumentPacker.resolveMethod(8307580985350485320L, key);
         ErrorReporter reporter;
         String marker;
         try {
            reporter = (ErrorReporter)method.invoke(this, args);
            marker = flag;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         ErrorReporter result;
         retry: {
            result = reporter;
            Object candidate = marker;
            // A positive key with no flag returns the first result at once; only with a flag is
            // the field read for comparison.
            if (key > 0L) {
               if (candidate == null) {
                  return result;
               }

               candidate = ArgumentPacker.resolveField(8307436963794481822L, key).get(this);
            }

            // Reference comparison, not equals: only the very same object triggers the second
            // lookup.
            if (result == (ErrorDialogs)candidate) {
               break retry;
            }

            // A reporter that is not the field's object is returned as it is.
            return reporter;
         }

         // The first lookup yielded the field's reporter, so look up again with the flag set.
         Object[] retryArgs = ArgumentPacker.packArgs(lookupKey, handle, true);
         Method retryMethod = ArgumentPacker.resolveMethod(8307580985350485320L, key);
         try {
            result = (ErrorReporter)retryMethod.invoke(this, retryArgs);
            return result;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Traced for a positive key and a non-null flag. A null handle returns an ErrorDialogs field
    * value of this. Otherwise the method walks entries from a sessions object reached through two
    * fields. With checkAll true, it compares handle with the handle of every item an entry lists;
    * with checkAll false, only with the entry's first item. The first match returns the reporter
    * that entry supplies; if no entry matches, the ErrorDialogs field value is returned.
    */
   private ErrorReporter findOwnerHandler(long key, ApplicationHandle handle, boolean checkAll) {
      try {
         // Four derived keys, each the caller's key XORed with its own constant, used for the
         // items, handle, reporter and first-item calls below.
         long itemsKey = key ^ 0x71529324f5c4L;
         long handleKey = key ^ 0x3e5617ef2c03L;
         long reporterKey = key ^ 0x2593687d53acL;
         long firstKey = key ^ 0x37e315260b03L;
         String flag = StringHelper.flag();
         // A null handle is answered with the fallback field value before any session data is
         // read.
         if (handle == null) {
            return (ErrorDialogs)ArgumentPacker.resolveField(-8863978583610129109L, key).get(this);
         }

         // Two field reads: a service object from this, then a sessions object from that service.
         // A values object and its iterator are then obtained reflectively with no arguments.
         Object service = ArgumentPacker.resolveField(-8863330780637874696L, key).get(this);
         Object sessions = ArgumentPacker.resolveField(-8865213015182832123L, key).get(service);
         Object[] valuesArgs = ArgumentPacker.emptyPack();
         Method valuesMethod = ArgumentPacker.resolveMethod(-8865122639225106413L, key);
         Object values;
         try {
            values = valuesMethod.invoke(sessions, valuesArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] iteratorArgs = ArgumentPacker.emptyPack();
         Method iteratorMethod = ArgumentPacker.resolveMethod(-8666078293818479175L, key);
         Iterator iterator;
         try {
            // The cast requires the resolved method to return an Iterator.
            iterator = (Iterator)iteratorMethod.invoke(values, iteratorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         entries:
         while(true) {
            Object[] hasNextArgs = ArgumentPacker.emptyPack();
            Method hasNextMethod = ArgumentPacker.resolveMethod(-8666271504871638501L, key);
            boolean condition;
            try {
               // Asks the outer iterator whether more entries remain; the answer is also the first
               // value of condition in the loop below.
               condition = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            current:
            while(true) {
               Object candidate = null;
               boolean exhausted;
               // Entries remain: fetch the next one as candidate and mark the iterator as not
               // exhausted.
               if (condition) {
                  Object[] nextArgs = ArgumentPacker.emptyPack();
                  Method nextMethod = ArgumentPacker.resolveMethod(-8666257872449394089L, key);
                  try {
                     candidate = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  exhausted = false;
               } else {
                  exhausted = true;
               }

               dispatch:
               while(true) {
                  // No entry matched. The fallback field value is returned, and for a key of zero
                  // or more this is the method's final exit.
                  if (exhausted) {
                     candidate = (ErrorDialogs)ArgumentPacker.resolveField(-8863978583610129109L, key).get(this);
                     if (key >= 0L) {
                        return (ErrorReporter)candidate;
                     }

                     exhausted = false;
                     continue;
                  }

                  // Each entry is cast to StringHelper; an element of another type raises
                  // ClassCastException, which passes through rethrow.
                  StringHelper entry = (StringHelper)candidate;
                  // From here, condition holds checkAll, which chooses between scanning every item
                  // of the entry and checking only its first item.
                  condition = checkAll;

                  attempt:
                  while(true) {
                     Object marker = null;
                     fallback: {
                        unmatched: {
                           compared: {
                              singleCheck: {
                                 // For a negative key or a null flag the scan is skipped, and
                                 // condition, still equal to checkAll, alone decides whether the
                                 // entry's reporter is returned.
                                 if (key < 0L || flag == null) {
                                    break compared;
                                 }

                                 // checkAll false: jump to the single check of the entry's first
                                 // item.
                                 if (!condition) {
                                    break singleCheck;
                                 }

                                 Object[] itemsArgs = ArgumentPacker.packArgs(itemsKey);
                                 Method itemsMethod = ArgumentPacker.resolveMethod(-8694262688514600264L, key);
                                 Iterable items;
                                 try {
                                    // The entry's items come back as an Iterable whose iterator is
                                    // taken directly. Its hasNext-style and next-style calls still
                                    // go through resolved methods, with the same ids as the outer
                                    // iterator uses.
                                    items = (Iterable)itemsMethod.invoke(entry, itemsArgs);
                                 } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                 }

                                 Iterator itemIterator = items.iterator();

                                 itemLoop:
                                 while(true) {
                                    Object[] hasItemArgs = ArgumentPacker.emptyPack();
                                    Method hasItemMethod = ArgumentPacker.resolveMethod(-8666271504871638501L, key);
                                    boolean hasItem;
                                    try {
                                       hasItem = (Boolean)hasItemMethod.invoke(itemIterator, hasItemArgs);
                                    } catch (InvocationTargetException e) {
                                       throw e.getTargetException();
                                    }

                                    boolean itemsDone;
                                    if (hasItem) {
                                       Object[] nextItemArgs = ArgumentPacker.emptyPack();
                                       Method nextItemMethod = ArgumentPacker.resolveMethod(-8666257872449394089L, key);
                                       try {
                                          marker = nextItemMethod.invoke(itemIterator, nextItemArgs);
                                       } catch (InvocationTargetException e) {
                                          throw e.getTargetException();
                                       }

                                       itemsDone = false;
                                    } else {
                                       itemsDone = true;
                                    }

                                    while(true) {
                                       // The entry's items are used up without a match; with the
                                       // flag set, break unmatched moves control on to the next
                                       // entry.
                                       if (itemsDone) {
                                          marker = flag;
                                          if (key > 0L) {
                                             if (key >= 0L) {
                                                if (marker == null) {
                                                   break itemLoop;
                                                }

                                                break unmatched;
                                             }

                                             break fallback;
                                          }

                                          itemsDone = false;
                                          continue;
                                       }

                                       HandleEntry item = (HandleEntry)marker;
                                       Object[] handleArgs = ArgumentPacker.packArgs(handleKey);
                                       Method handleMethod = ArgumentPacker.resolveMethod(-8695243856825848668L, key);
                                       ApplicationHandle itemHandle;
                                       try {
                                          itemHandle = (ApplicationHandle)handleMethod.invoke(item, handleArgs);
                                       } catch (InvocationTargetException e) {
                                          throw e.getTargetException();
                                       }

                                       // Handles are compared with equals, called on the requested
                                       // handle, which is non-null on this path.
                                       condition = handle.equals(itemHandle);
                                       if (flag == null) {
                                          continue current;
                                       }

                                       if (key <= 0L) {
                                          continue attempt;
                                       }

                                       // The first matching item wins: the entry's reporter is
                                       // fetched with reporterKey and returned at once.
                                       if (condition) {
                                          Object[] reporterArgs = ArgumentPacker.packArgs(reporterKey);
                                          Method reporterMethod = ArgumentPacker.resolveMethod(-8681897718453291513L, key);
                                          try {
                                             return (ErrorReporter)reporterMethod.invoke(entry, reporterArgs);
                                          } catch (InvocationTargetException e) {
                                             throw e.getTargetException();
                                          }
                                       }

                                       if (flag != null) {
                                          // No match: leave the inner loop and fetch the next item
                                          // from the entry.
                                          break;
                                       }

                                       itemsDone = true;
                                    }
                                 }
                              }

                              // Single check: the entry's first item is fetched with firstKey, and
                              // its handle with handleKey, using the same handle method id as the
                              // scan.
                              Object[] firstArgs = ArgumentPacker.packArgs(firstKey);
                              Method firstMethod = ArgumentPacker.resolveMethod(-8695292321882463266L, key);
                              Object first;
                              try {
                                 first = firstMethod.invoke(entry, firstArgs);
                              } catch (InvocationTargetException e) {
                                 throw e.getTargetException();
                              }

                              Object[] handleArgs = ArgumentPacker.packArgs(handleKey);
                              Method handleMethod = ArgumentPacker.resolveMethod(-8695243856825848668L, key);
                              ApplicationHandle firstHandle;
                              try {
                                 firstHandle = (ApplicationHandle)handleMethod.invoke(first, handleArgs);
                              } catch (InvocationTargetException e) {
                                 throw e.getTargetException();
                              }

                              // Breaking out of compared leads to the condition test below, which
                              // returns the entry's reporter on a match.
                              condition = handle.equals(firstHandle);
                              break compared;
                           }

                           // Reached from the single check, or directly from the skipped-scan
                           // path, where condition still holds checkAll.
                           if (condition) {
                              Object[] reporterArgs = ArgumentPacker.packArgs(reporterKey);
                              Method reporterMethod = ArgumentPacker.resolveMethod(-8681897718453291513L, key);
                              try {
                                 return (ErrorReporter)reporterMethod.invoke(entry, reporterArgs);
                              } catch (InvocationTargetException e) {
                                 throw e.getTargetException();
                              }
                           }
                        }

                        // No match in this entry: marker takes the flag, and a non-null flag moves
                        // on to the next entry.
                        marker = flag;
                     }

                     // A null marker leads to the fallback return, as though the entries had run
                     // out.
                     if (marker == null) {
                        exhausted = true;
                        continue dispatch;
                     }

                     continue entries;
                  }
               }
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Builds a message with String.format from decoded strings and throws it:
    * IllegalArgumentException for code 3, IllegalStateException for every other code, so it never
    * returns normally. The format and the argument count depend on the code and on the flag. For
    * example, code 5 with a flag gives two arguments, the second taken from case 5; code 3 with a
    * flag gives three.
    */
   private static void throwFormattedError(int code) {
      // A fixed key; only its low 32 bits, through (int)key, reach decodeString.
      long key = 61343969395874L;
      String flag = StringHelper.flag();
      String format;
      // Code 3 has its own format string; every other code shares a single one.
      if (code == 3) {
         format = decodeString(-1048560000 - -(char) -10166, 1048428930 + (char) -1748, (int)key);
      } else {
         format = decodeString(-1048560000 - -(char) -10165, 1048560000 - (char) -3414, (int)key);
      }

      int size = code;
      // With a flag, the array size is 3 for code 3 and 2 otherwise, matching the slots filled
      // below.
      if (flag != null) {
         size = code == 3 ? 3 : 2;
      }

      Object[] args = new Object[size];
      // Like the format, args[0] depends only on whether the code is 3.
      if (flag != null) {
         if (code == 3) {
            args[0] = decodeString(-1048560000 - -(char) -10168, 1048560000 - (char) -15805, (int)key);
         } else {
            args[0] = decodeString(-1048560000 - -(char) -10167, -1048560000 - -(char) -13884, (int)key);
         }
      }

      // Without the flag every later case runs as well.
      switch(code) {
      default:
         // Codes outside 1 to 5 take the default value. With a flag, each case sets args[1] once
         // and stops.
         args[1] = decodeString(-1048560000 - -(char) -10161, -1048560000 - -(char) -7174, (int)key);
         if (flag != null) {
            break;
         }
      case 1:
         args[1] = decodeString(-1048560000 - -(char) -10162, 1048560000 - (char) -2517, (int)key);
         if (flag != null) {
            break;
         }
      case 2:
         args[1] = decodeString(-1048560000 - -(char) -10163, -1048560000 - -(char) -2164, (int)key);
         if (flag != null) {
            break;
         }
      case 3:
         args[1] = decodeString(-1048560000 - -(char) -10164, -1048560000 - -(char) -8351, (int)key);
         if (flag != null) {
            break;
         }
      case 4:
         args[1] = decodeString(-1048560000 - -(char) -10173, -1048428930 + -(char) -2756, (int)key);
         if (flag != null) {
            break;
         }
      case 5:
         args[1] = decodeString(-1048560000 - -(char) -10174, 1048560000 - (char) -8232, (int)key);
      }

      // Only code 3, or the no-flag path, gets a third argument. With a flag and any other code,
      // the two-element array is never indexed at 2.
      if (code == 3 || flag == null) {
         args[2] = decodeString(-1048560000 - -(char) -10175, 1048428930 + (char) -4619, (int)key);
      }

      // String.format ignores arguments beyond those the format uses, and raises
      // MissingFormatArgumentException if it needs more than are given.
      String message = String.format(format, args);
      if (code == 3) {
         throw new IllegalArgumentException(message);
      }

      throw new IllegalStateException(message);
   }

   /**
    * Returns the same exception object, so throw passThrough(e) rethrows e with its original stack
    * trace.
    */
   private static IllegalStateException passThrough(IllegalStateException exception) {
      return exception;
   }

   /**
    * Returns the string for a slot, decoding it on the first request and serving it from
    * decodedStrings afterwards.
    */
   private static String decodeString(int index, int seed, int key) {
      // The slot mixes index and key with a constant and keeps 16 bits. It must come out below 11,
      // the table size, or the array access fails.
      int slot = (index ^ key ^ 21097) & '\uffff';
      // A cached slot returns at once; the chain below runs only on the first request for each
      // slot.
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int shift;
         // The low byte of the first masked char selects one of 256 shift values; a low byte of
         // 255 takes the default branch.
         switch (chars[0] & 255) {
            case 0:
               shift = 21;
               break;
            case 1:
               shift = 104;
               break;
            case 2:
               shift = 70;
               break;
            case 3:
               shift = 219;
               break;
            case 4:
               shift = 194;
               break;
            case 5:
               shift = 181;
               break;
            case 6:
               shift = 145;
               break;
            case 7:
               shift = 64;
               break;
            case 8:
               shift = 100;
               break;
            case 9:
               shift = 233;
               break;
            case 10:
               shift = 156;
               break;
            case 11:
               shift = 0;
               break;
            case 12:
               shift = 97;
               break;
            case 13:
               shift = 79;
               break;
            case 14:
               shift = 46;
               break;
            case 15:
               shift = 33;
               break;
            case 16:
               shift = 103;
               break;
            case 17:
               shift = 38;
               break;
            case 18:
               shift = 130;
               break;
            case 19:
               shift = 52;
               break;
            case 20:
               shift = 167;
               break;
            case 21:
               shift = 152;
               break;
            case 22:
               shift = 57;
               break;
            case 23:
               shift = 63;
               break;
            case 24:
               shift = 9;
               break;
            case 25:
               shift = 176;
               break;
            case 26:
               shift = 202;
               break;
            case 27:
               shift = 210;
               break;
            case 28:
               shift = 126;
               break;
            case 29:
               shift = 151;
               break;
            case 30:
               shift = 172;
               break;
            case 31:
               shift = 86;
               break;
            case 32:
               shift = 142;
               break;
            case 33:
               shift = 10;
               break;
            case 34:
               shift = 241;
               break;
            case 35:
               shift = 108;
               break;
            case 36:
               shift = 247;
               break;
            case 37:
               shift = 197;
               break;
            case 38:
               shift = 105;
               break;
            case 39:
               shift = 101;
               break;
            case 40:
               shift = 110;
               break;
            case 41:
               shift = 169;
               break;
            case 42:
               shift = 187;
               break;
            case 43:
               shift = 214;
               break;
            case 44:
               shift = 75;
               break;
            case 45:
               shift = 6;
               break;
            case 46:
               shift = 234;
               break;
            case 47:
               shift = 84;
               break;
            case 48:
               shift = 243;
               break;
            case 49:
               shift = 71;
               break;
            case 50:
               shift = 253;
               break;
            case 51:
               shift = 186;
               break;
            case 52:
               shift = 158;
               break;
            case 53:
               shift = 45;
               break;
            case 54:
               shift = 89;
               break;
            case 55:
               shift = 2;
               break;
            case 56:
               shift = 189;
               break;
            case 57:
               shift = 135;
               break;
            case 58:
               shift = 227;
               break;
            case 59:
               shift = 171;
               break;
            case 60:
               shift = 49;
               break;
            case 61:
               shift = 82;
               break;
            case 62:
               shift = 29;
               break;
            case 63:
               shift = 112;
               break;
            case 64:
               shift = 56;
               break;
            case 65:
               shift = 78;
               break;
            case 66:
               shift = 124;
               break;
            case 67:
               shift = 99;
               break;
            case 68:
               shift = 30;
               break;
            case 69:
               shift = 55;
               break;
            case 70:
               shift = 66;
               break;
            case 71:
               shift = 8;
               break;
            case 72:
               shift = 140;
               break;
            case 73:
               shift = 48;
               break;
            case 74:
               shift = 107;
               break;
            case 75:
               shift = 217;
               break;
            case 76:
               shift = 174;
               break;
            case 77:
               shift = 164;
               break;
            case 78:
               shift = 81;
               break;
            case 79:
               shift = 192;
               break;
            case 80:
               shift = 94;
               break;
            case 81:
               shift = 122;
               break;
            case 82:
               shift = 76;
               break;
            case 83:
               shift = 175;
               break;
            case 84:
               shift = 204;
               break;
            case 85:
               shift = 98;
               break;
            case 86:
               shift = 31;
               break;
            case 87:
               shift = 201;
               break;
            case 88:
               shift = 27;
               break;
            case 89:
               shift = 7;
               break;
            case 90:
               shift = 238;
               break;
            case 91:
               shift = 254;
               break;
            case 92:
               shift = 230;
               break;
            case 93:
               shift = 235;
               break;
            case 94:
               shift = 41;
               break;
            case 95:
               shift = 255;
               break;
            case 96:
               shift = 160;
               break;
            case 97:
               shift = 4;
               break;
            case 98:
               shift = 211;
               break;
            case 99:
               shift = 102;
               break;
            case 100:
               shift = 51;
               break;
            case 101:
               shift = 136;
               break;
            case 102:
               shift = 248;
               break;
            case 103:
               shift = 183;
               break;
            case 104:
               shift = 220;
               break;
            case 105:
               shift = 245;
               break;
            case 106:
               shift = 203;
               break;
            case 107:
               shift = 24;
               break;
            case 108:
               shift = 244;
               break;
            case 109:
               shift = 236;
               break;
            case 110:
               shift = 11;
               break;
            case 111:
               shift = 155;
               break;
            case 112:
               shift = 162;
               break;
            case 113:
               shift = 1;
               break;
            case 114:
               shift = 72;
               break;
            case 115:
               shift = 3;
               break;
            case 116:
               shift = 113;
               break;
            case 117:
               shift = 83;
               break;
            case 118:
               shift = 85;
               break;
            case 119:
               shift = 198;
               break;
            case 120:
               shift = 146;
               break;
            case 121:
               shift = 165;
               break;
            case 122:
               shift = 133;
               break;
            case 123:
               shift = 182;
               break;
            case 124:
               shift = 19;
               break;
            case 125:
               shift = 200;
               break;
            case 126:
               shift = 40;
               break;
            case 127:
               shift = 74;
               break;
            case 128:
               shift = 50;
               break;
            case 129:
               shift = 185;
               break;
            case 130:
               shift = 91;
               break;
            case 131:
               shift = 143;
               break;
            case 132:
               shift = 65;
               break;
            case 133:
               shift = 68;
               break;
            case 134:
               shift = 206;
               break;
            case 135:
               shift = 207;
               break;
            case 136:
               shift = 12;
               break;
            case 137:
               shift = 28;
               break;
            case 138:
               shift = 193;
               break;
            case 139:
               shift = 195;
               break;
            case 140:
               shift = 119;
               break;
            case 141:
               shift = 208;
               break;
            case 142:
               shift = 114;
               break;
            case 143:
               shift = 226;
               break;
            case 144:
               shift = 251;
               break;
            case 145:
               shift = 53;
               break;
            case 146:
               shift = 242;
               break;
            case 147:
               shift = 240;
               break;
            case 148:
               shift = 125;
               break;
            case 149:
               shift = 77;
               break;
            case 150:
               shift = 154;
               break;
            case 151:
               shift = 147;
               break;
            case 152:
               shift = 128;
               break;
            case 153:
               shift = 246;
               break;
            case 154:
               shift = 170;
               break;
            case 155:
               shift = 62;
               break;
            case 156:
               shift = 117;
               break;
            case 157:
               shift = 184;
               break;
            case 158:
               shift = 199;
               break;
            case 159:
               shift = 157;
               break;
            case 160:
               shift = 115;
               break;
            case 161:
               shift = 47;
               break;
            case 162:
               shift = 252;
               break;
            case 163:
               shift = 148;
               break;
            case 164:
               shift = 159;
               break;
            case 165:
               shift = 60;
               break;
            case 166:
               shift = 88;
               break;
            case 167:
               shift = 5;
               break;
            case 168:
               shift = 216;
               break;
            case 169:
               shift = 239;
               break;
            case 170:
               shift = 95;
               break;
            case 171:
               shift = 190;
               break;
            case 172:
               shift = 96;
               break;
            case 173:
               shift = 191;
               break;
            case 174:
               shift = 180;
               break;
            case 175:
               shift = 134;
               break;
            case 176:
               shift = 137;
               break;
            case 177:
               shift = 61;
               break;
            case 178:
               shift = 163;
               break;
            case 179:
               shift = 224;
               break;
            case 180:
               shift = 123;
               break;
            case 181:
               shift = 177;
               break;
            case 182:
               shift = 44;
               break;
            case 183:
               shift = 215;
               break;
            case 184:
               shift = 32;
               break;
            case 185:
               shift = 20;
               break;
            case 186:
               shift = 34;
               break;
            case 187:
               shift = 131;
               break;
            case 188:
               shift = 17;
               break;
            case 189:
               shift = 18;
               break;
            case 190:
               shift = 150;
               break;
            case 191:
               shift = 212;
               break;
            case 192:
               shift = 121;
               break;
            case 193:
               shift = 36;
               break;
            case 194:
               shift = 232;
               break;
            case 195:
               shift = 221;
               break;
            case 196:
               shift = 118;
               break;
            case 197:
               shift = 218;
               break;
            case 198:
               shift = 16;
               break;
            case 199:
               shift = 229;
               break;
            case 200:
               shift = 144;
               break;
            case 201:
               shift = 205;
               break;
            case 202:
               shift = 250;
               break;
            case 203:
               shift = 109;
               break;
            case 204:
               shift = 43;
               break;
            case 205:
               shift = 116;
               break;
            case 206:
               shift = 209;
               break;
            case 207:
               shift = 69;
               break;
            case 208:
               shift = 14;
               break;
            case 209:
               shift = 58;
               break;
            case 210:
               shift = 149;
               break;
            case 211:
               shift = 15;
               break;
            case 212:
               shift = 141;
               break;
            case 213:
               shift = 237;
               break;
            case 214:
               shift = 73;
               break;
            case 215:
               shift = 39;
               break;
            case 216:
               shift = 222;
               break;
            case 217:
               shift = 90;
               break;
            case 218:
               shift = 92;
               break;
            case 219:
               shift = 168;
               break;
            case 220:
               shift = 25;
               break;
            case 221:
               shift = 166;
               break;
            case 222:
               shift = 153;
               break;
            case 223:
               shift = 161;
               break;
            case 224:
               shift = 225;
               break;
            case 225:
               shift = 59;
               break;
            case 226:
               shift = 13;
               break;
            case 227:
               shift = 35;
               break;
            case 228:
               shift = 111;
               break;
            case 229:
               shift = 196;
               break;
            case 230:
               shift = 173;
               break;
            case 231:
               shift = 93;
               break;
            case 232:
               shift = 213;
               break;
            case 233:
               shift = 26;
               break;
            case 234:
               shift = 129;
               break;
            case 235:
               shift = 139;
               break;
            case 236:
               shift = 228;
               break;
            case 237:
               shift = 42;
               break;
            case 238:
               shift = 106;
               break;
            case 239:
               shift = 37;
               break;
            case 240:
               shift = 120;
               break;
            case 241:
               shift = 127;
               break;
            case 242:
               shift = 138;
               break;
            case 243:
               shift = 132;
               break;
            case 244:
               shift = 231;
               break;
            case 245:
               shift = 23;
               break;
            case 246:
               shift = 67;
               break;
            case 247:
               shift = 80;
               break;
            case 248:
               shift = 188;
               break;
            case 249:
               shift = 223;
               break;
            case 250:
               shift = 178;
               break;
            case 251:
               shift = 22;
               break;
            case 252:
               shift = 179;
               break;
            case 253:
               shift = 54;
               break;
            case 254:
               shift = 249;
               break;
            default:
               shift = 87;
         }

         // seed ^ key supplies two starting keys: its low byte for even positions and its second
         // byte for odd positions, each reduced by shift modulo 256.
         int pair = seed ^ key;
         int evenKey = (pair & 255) - shift;
         // Wraps into 0 to 255: a low byte of 10 with a shift of 21 gives -11, which is corrected
         // to 245.
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((pair & '\uffff') >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions run separate chains. Each new key is derived from the char just
         // decoded, so decoding must run from position 0 in order, and one wrong char spoils every
         // later char of the same parity.
         for(int position = 0; position < chars.length; ++position) {
            if (position % 2 == 0) {
               chars[position] = (char)(chars[position] ^ evenKey);
               // The new key is (decoded char ^ (key * 32 + key / 8)) & 255. For example, key 1
               // with a decoded char of 0 gives (0 ^ 32) & 255 = 32.
               evenKey = (chars[position] ^ ((evenKey << 5) + (evenKey >>> 3))) & 255;
            } else {
               chars[position] = (char)(chars[position] ^ oddKey);
               oddKey = (chars[position] ^ ((oddKey << 5) + (oddKey >>> 3))) & 255;
            }
         }

         // Interned and cached, so later calls for this slot return this same String object.
         decodedStrings[slot] = (new String(chars)).intern();
      }

      return decodedStrings[slot];
   }

   /**
    * The unchecked cast to T is erased at runtime, so any Throwable, checked ones included, is
    * thrown as it is, without a throws clause or wrapping. It never returns; the RuntimeException
    * return type only lets callers write throw rethrow(t) so the compiler sees the branch end.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
