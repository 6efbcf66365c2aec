package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Static helper that turns numeric ids into Class, Field and Method objects, plus fixed-arity pack
 * overloads that box their arguments into a fresh Object[] in parameter order.
 */
@SuppressWarnings("unchecked")
public class ArgumentPacker {

  private static final Object[] cache;
  private static final String[] names;
  private static final String[] stringTable;
  private static final String[] stringCache;

  /**
   * An entry stays a String in cache until its first lookup, then holds the loaded Class. Later
   * calls skip Class.forName. Any non-String entry is returned as it stands.
   */
  private static Class resolveClass(long classId, long secret) {
    int index = decodeEntry(classId, secret);
    // The String in cache only marks the entry as unresolved. The lookup text is always read from
    // names[index].
    Object resolved = cache[index];
    try {
      if (resolved instanceof String) {
        resolved = Class.forName(names[index]);
        cache[index] = resolved;
      }
    }
    catch(Exception e) {
      // Only the exception's toString text is kept; the original cause and its stack trace are not
      // attached.
      throw new RuntimeException(e.toString());
    }
    return (Class)resolved;
  }

  /**
   * Matching is by name and exact type identity, so a field whose type is a subtype or boxed form
   * of fieldType does not match.
   */
  private static Field findDeclaredField(Class clazz, String fieldName, Class fieldType) {
    Field[] declaredFields = clazz.getDeclaredFields();
    for (int i = 0; i < declaredFields.length; i++) {
      Field field = declaredFields[i];
      if (field.getName().equals(fieldName) && field.getType() == fieldType) {
        return field;
      }
    }
    return null;
  }

  /**
   * Searches superinterfaces depth-first, in the order getInterfaces returns them. The first match
   * wins.
   */
  private static Field findField(Class clazz, String fieldName, Class fieldType) {
    Field result = findDeclaredField(clazz, fieldName, fieldType);
    if (result != null) {
      return result;
    }
    Class[] interfaces = clazz.getInterfaces();
    if (interfaces != null) {
      for (int i = 0; i < interfaces.length; i++) {
        result = findField(interfaces[i], fieldName, fieldType);
        if (result != null) {
          return result;
        }
      }
    }
    return null;
  }

  /**
   * Field entries have the form classId\bfieldName\btypeId. Both ids are base-36 text, so "1z"
   * parses as 1*36 + 35 = 71. The type id runs to the end of the text and has no trailing \b.
   */
  public static Field resolveField(long fieldId, long secret) {
    int index = decodeEntry(fieldId, secret);
    Object resolved = cache[index];
    // A resolved entry is stored back into cache, so the text is parsed only once per index.
    if (resolved instanceof String) {
      String name = names[index];
      int separator = name.indexOf('\b');
      Class clazz = resolveClass(Long.parseLong(name.substring(0, separator), 36), 0L);
      int start = separator + 1;
      int end = name.indexOf('\b', start);
      String fieldName = name.substring(start, end);
      start = end + 1;
      Class fieldType = resolveClass(Long.parseLong(name.substring(start), 36), 0L);
      Class search = clazz;
      while (true) {
        // At each level, the class's own declared fields are tried before that level's interfaces,
        // and only then is the superclass searched.
        Field result = findDeclaredField(search, fieldName, fieldType);
        if (result != null) {
          cache[index] = result;
          return result;
        }
        Class[] interfaces = search.getInterfaces();
        if (interfaces != null) {
          for (int i = 0; i < interfaces.length; i++) {
            Field field = findField(interfaces[i], fieldName, fieldType);
            if (field != null) {
              cache[index] = field;
              return field;
            }
          }
        }
        // The loop stops by name, not by a null superclass, so Object's own fields are searched
        // before the failure is reported.
        if (search.getName().equals("java.lang.Object")) {
          StringBuffer msg = new StringBuffer();
          msg.append("NoSuchFieldException in ").append(clazz.getName())
             .append(' ').append(fieldType.getName())
             .append(' ').append(fieldName);
          // This is thrown as a RuntimeException whose text names NoSuchFieldException; it is not
          // a NoSuchFieldException.
          throw new RuntimeException(msg.toString());
        }
        search = search.getSuperclass();
        if (search == null) {
          // no superclass left: continue from the class stored under this fixed entry
          search = resolveClass(137747520461419L, 0L);
        }
      }
    }
    return (Field)resolved;
  }

  /**
   * Return type and each parameter type must be identical Class objects. There is no assignability
   * or boxing match, and overloads are told apart only this way.
   */
  private static Method findDeclaredMethod(Class clazz, String methodName, Class returnType, int paramCount, Class[] paramTypes) {
    Method[] declaredMethods = clazz.getDeclaredMethods();
    for (int i = 0; i < declaredMethods.length; i++) {
      Method method = declaredMethods[i];
      if (method.getName().equals(methodName) && method.getReturnType() == returnType) {
        Class[] parameterTypes = method.getParameterTypes();
        if (parameterTypes.length == paramCount) {
          int j = 0;
          while (j < paramCount) {
            if (parameterTypes[j] != paramTypes[j]) {
              break;
            }
            j++;
          }
          if (j == paramCount) {
            return method;
          }
        }
      }
    }
    return null;
  }

  private static Method findMethod(Class clazz, String methodName, Class returnType, int paramCount, Class[] paramTypes) {
    Method result = findDeclaredMethod(clazz, methodName, returnType, paramCount, paramTypes);
    if (result != null) {
      return result;
    }
    Class[] interfaces = clazz.getInterfaces();
    if (interfaces != null) {
      for (int i = 0; i < interfaces.length; i++) {
        result = findMethod(interfaces[i], methodName, returnType, paramCount, paramTypes);
        if (result != null) {
          return result;
        }
      }
    }
    return null;
  }

  /**
   * Method entries have the form classId\bname\bP1\b...\bPn\bR\b. Every type id, the return type
   * included, ends with \b.
   */
  public static Method resolveMethod(long methodId, long secret) {
    int index = decodeEntry(methodId, secret);
    Object resolved = cache[index];
    if (resolved instanceof String) {
      String name = names[index];
      int separator = name.indexOf('\b');
      Class clazz = resolveClass(Long.parseLong(name.substring(0, separator), 36), 0L);
      int start = separator + 1;
      int end = name.indexOf('\b', start);
      String methodName = name.substring(start, end);

      // count the type entries after the method name; the last one is the return type
      int typeCount = -1;
      // Counts the \b marks after the one closing the name. For "C\bm\bP\bR\b" this gives
      // typeCount 2 and paramCount 1. Text with no type entry gives typeCount 0 and a negative
      // array size.
      start = end;
      do {
        typeCount++;
        start++;
      } while ((start = name.indexOf('\b', start)) > -1);
      int paramCount = typeCount - 1;
      Class[] paramTypes = new Class[paramCount];
      Class returnType = null;
      start = end + 1;
      for (int i = 0; i < typeCount; i++) {
        // A type entry without a trailing \b makes end -1, and substring then throws.
        end = name.indexOf('\b', start);
        Class paramType = resolveClass(Long.parseLong(name.substring(start, end), 36), 0L);
        if (i < paramCount) {
          paramTypes[i] = paramType;
        } else {
          returnType = paramType;
        }

        start = end + 1;
      }
      // The first pass walks the whole superclass chain over declared methods only. A method found
      // anywhere in the class hierarchy therefore wins over one from any interface.
      Class search = clazz;
      while (true) {
        Method result = findDeclaredMethod(search, methodName, returnType, paramCount, paramTypes);
        if (result != null) {
          cache[index] = result;
          return result;
        }
        if (search.getName().equals("java.lang.Object")) {
          break;
        }
        search = search.getSuperclass();
        if (search == null) {
          // The returned class is not used. The call only ensures that fixed entry is loaded into
          // cache before the interface pass.
          resolveClass(137747520461419L, 0L);
          break;
        }
      }

      // The second pass tries interfaces level by level, starting again from the original class.
      search = clazz;
      while (true) {
        Class[] interfaces = search.getInterfaces();
        if (interfaces != null) {
          for (int i = 0; i < interfaces.length; i++) {
            Method method = findMethod(interfaces[i], methodName, returnType, paramCount, paramTypes);
            if (method != null) {
              cache[index] = method;
              return method;
            }
          }
        }
        if (search.getName().equals("java.lang.Object")) {
          break;
        }
        search = search.getSuperclass();
        if (search == null) {
          // no superclass left: continue from the class stored under this fixed entry
          search = resolveClass(137747520461419L, 0L);
        }
      }
      // The message lists the return type, the name and the parameter types, separated by ", ". It
      // is thrown as a RuntimeException.
      StringBuffer msg = new StringBuffer();
      msg.append("NoSuchMethodException in ").append(clazz.getName())
         .append(' ').append(returnType.getName())
         .append(' ').append(methodName).append('(');
      for (int i = 0; i < paramCount; i++) {
        msg.append(paramTypes[i].getName());
        if (i+1<paramCount) {
          msg.append(", ");
        }
      }
      msg.append(')');
      throw new RuntimeException(msg.toString());
    }
    return (Method)resolved;
  }

  /**
   * Every pack overload allocates a new array. int, long, char and boolean arguments are
   * autoboxed.
   */
  public static Object[] pack(Object v0) { return new Object[] { v0 }; }

  public static Object[] pack(int v0, int v1, char v2) { return new Object[] { v0, v1, v2 }; }

  public static Object[] pack(long v0, Object v1) { return new Object[] { v0, v1 }; }

  /**
   * Returns a new zero-length array on each call, never a shared instance.
   */
  public static Object[] emptyPack() { return new Object[0]; }

  public static Object[] pack(int v0, Object v1, int v2, Object v3, Object v4, char v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  public static Object[] pack(long v0) { return new Object[] { v0 }; }

  public static Object[] pack(int v0) { return new Object[] { v0 }; }

  public static Object[] pack(Object v0, int v1, int v2, Object v3, char v4, Object v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  public static Object[] pack(Object v0, Object v1, long v2) { return new Object[] { v0, v1, v2 }; }

  public static Object[] pack(int v0, Object v1, Object v2, int v3, char v4, boolean v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  public static Object[] pack(Object v0, long v1, Object v2) { return new Object[] { v0, v1, v2 }; }

  public static Object[] pack(int v0, Object v1, int v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(Object v0, long v1) { return new Object[] { v0, v1 }; }

  public static Object[] pack(Object v0, Object v1, Object v2, long v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(int v0, int v1, char v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(boolean v0, boolean v1) { return new Object[] { v0, v1 }; }

  public static Object[] pack(int v0, int v1, char v2, boolean v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(int v0, int v1, Object v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(long v0, Object v1, boolean v2) { return new Object[] { v0, v1, v2 }; }

  public static Object[] pack(long v0, Object v1, Object v2) { return new Object[] { v0, v1, v2 }; }

  public static Object[] pack(long v0, boolean v1) { return new Object[] { v0, v1 }; }

  public static Object[] pack(Object v0, Object v1, long v2, Object v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(boolean v0, long v1) { return new Object[] { v0, v1 }; }

  public static Object[] pack(Object v0, Object v1) { return new Object[] { v0, v1 }; }

  public static Object[] pack(int v0, Object v1, int v2, char v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(Object v0, Object v1, Object v2, long v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(int v0, int v1, char v2, Object v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(Object v0, Object v1, Object v2, long v3, boolean v4, long v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  public static Object[] pack(int v0, Object v1, Object v2, int v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(int v0, int v1, Object v2, Object v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(int v0, int v1) { return new Object[] { v0, v1 }; }

  public static Object[] pack(boolean v0) { return new Object[] { v0 }; }

  public static Object[] pack(int v0, Object v1, int v2, Object v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(long v0, Object v1, Object v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(long v0, Object v1, Object v2, Object v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(long v0, boolean v1, boolean v2) { return new Object[] { v0, v1, v2 }; }

  public static Object[] pack(Object v0, boolean v1, long v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(Object v0, boolean v1, long v2) { return new Object[] { v0, v1, v2 }; }

  public static Object[] pack(Object v0, Object v1, long v2, Object v3, Object v4, Object v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  public static Object[] pack(Object v0, long v1, Object v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  /**
   * Same boxing as the pack overloads, for two long arguments.
   */
  public static Object[] packLongs(long v0, long v1) { return new Object[] { v0, v1 }; }

  public static Object[] pack(Object v0, int v1, int v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(Object v0, int v1, int v2, char v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(int v0, int v1, boolean v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(Object v0, boolean v1) { return new Object[] { v0, v1 }; }

  public static Object[] pack(Object v0, int v1, Object v2) { return new Object[] { v0, v1, v2 }; }

  public static Object[] pack(Object v0, int v1, int v2, Object v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(Object v0, int v1, Object v2, Object v3, int v4, Object v5, char v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  public static Object[] pack(long v0, Object v1, long v2) { return new Object[] { v0, v1, v2 }; }

  public static Object[] pack(int v0, Object v1, int v2, char v3, Object v4, Object v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  public static Object[] pack(Object v0, boolean v1, long v2, boolean v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(Object v0, long v1, boolean v2, boolean v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(Object v0, Object v1, Object v2, Object v3, int v4, int v5, char v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  public static Object[] pack(long v0, boolean v1, Object v2) { return new Object[] { v0, v1, v2 }; }

  public static Object[] pack(Object v0, Object v1, int v2, int v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(int v0, boolean v1, int v2, char v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(Object v0, int v1, Object v2, long v3, long v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(Object v0, Object v1, long v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(Object v0, long v1, Object v2, Object v3, Object v4, Object v5, Object v6, long v7, boolean v8) { return new Object[] { v0, v1, v2, v3, v4, v5, v6, v7, v8 }; }

  public static Object[] pack(Object v0, Object v1, int v2, Object v3, long v4, Object v5, long v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  public static Object[] pack(Object v0, Object v1, int v2, Object v3, long v4, Object v5, long v6, Object v7) { return new Object[] { v0, v1, v2, v3, v4, v5, v6, v7 }; }

  public static Object[] pack(int v0, int v1, char v2, Object v3, Object v4, Object v5, int v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  public static Object[] pack(Object v0, int v1, int v2, Object v3, char v4, boolean v5, Object v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  public static Object[] pack(Object v0, Object v1, Object v2, Object v3, long v4, Object v5, Object v6) { return new Object[] { v0, v1, v2, v3, v4, v5, v6 }; }

  public static Object[] pack(Object v0, int v1, Object v2, int v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(long v0, Object v1, Object v2, int v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(long v0, Object v1, Object v2, Object v3, Object v4, int v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  public static Object[] pack(Object v0, Object v1, int v2, Object v3, int v4, char v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  public static Object[] pack(Object v0, long v1, int v2) { return new Object[] { v0, v1, v2 }; }

  public static Object[] pack(Object v0, long v1, Object v2, Object v3, Object v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(Object v0, int v1, int v2, Object v3, int v4, Object v5, long v6, int v7, char v8) { return new Object[] { v0, v1, v2, v3, v4, v5, v6, v7, v8 }; }

  public static Object[] pack(Object v0, int v1, int v2, Object v3, char v4, int v5, Object v6, long v7, Object v8) { return new Object[] { v0, v1, v2, v3, v4, v5, v6, v7, v8 }; }

  public static Object[] pack(Object v0, Object v1, Object v2, Object v3, long v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

  public static Object[] pack(Object v0, Object v1, Object v2, Object v3, Object v4, long v5) { return new Object[] { v0, v1, v2, v3, v4, v5 }; }

  public static Object[] pack(boolean v0, boolean v1, boolean v2, int v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(Object v0, Object v1, Object v2, Object v3) { return new Object[] { v0, v1, v2, v3 }; }

  public static Object[] pack(Object v0, int v1, boolean v2, int v3, char v4) { return new Object[] { v0, v1, v2, v3, v4 }; }

}
