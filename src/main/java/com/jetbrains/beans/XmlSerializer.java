/*
 * Converts between Java beans and XML by reflection. Reading parses the text with a pooled
 * DocumentBuilder and walks the DOM recursively. Each element name maps to a class. Simple value
 * classes and enums are parsed from element text. Other classes are instantiated and filled
 * through property setters, recursing into nested beans and collections. Writing reads each
 * property a PropertyFilter accepts through its getter and emits name-tagged content, recursing
 * the same way. Internal calls go through ArgumentPacker by numeric id plus a long key, and
 * literal text comes from the caching decoder decryptString.
 */
package com.jetbrains.beans;

import com.jetbrains.codeWithMe.model.ArgumentPacker;
import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

// Maps beans to and from XML through reflective property access
public class XmlSerializer {
  /**
   * Pool of DocumentBuilder objects, created once in the static initializer from poolKey, the
   * number 1 and a new DocumentBuilderSupplier.
   */
  private static final ObjectPool<DocumentBuilder> documentBuilderPool;

  /**
   * Maps a class's simple name (such as "int", "Integer" or "Date") to the class, for the 16
   * classes listed in the static initializer. Primitive and wrapper classes get separate keys
   * because their simple names differ in case.
   */
  private static final Map<String, Class<?>> simpleTypes;

  /**
   * Public entry for reading: rebuilds the long key from its three parts and forwards to a
   * resolved static method. The packed arguments have the shape (long, String, String): a derived
   * key, the XML text and a decoded literal.
   */
  public static Object deserialize(String xml, int keyHigh, int keyMid, char keyLow) {
    try {
      // The three parts occupy bits 32 to 63, 16 to 31 and 0 to 15. For example keyHigh 1, keyMid
      // 2, keyLow 3 give 0x0000000100020003. Only the low 16 bits of keyMid survive the shift
      // pair, so keyMid -1 contributes 0xFFFF at bits 16 to 31.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] args = ArgumentPacker.pack(key ^ 0x3d934dbe03c8L, xml,
                                            decryptString(-1181989260 - 22211, -1181989260 + -(char) -22942, (int) key));
      Method method = ArgumentPacker.resolveMethod(-7364635076393438302L, key);
      try {
        // Static targets are invoked with a null receiver.
        return method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        // Method.invoke wraps anything the target throws in InvocationTargetException. Rethrowing
        // the target exception lets callers see the original failure, and every Method.invoke call
        // in this class unwraps the same way.
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // sneakyThrow rethrows the same Throwable unwrapped, so checked exceptions from the invoked
      // code escape this method even though it declares none.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Parses xml into a DOM Document with a DocumentBuilder taken from a pool entry and releases the
   * entry afterwards. It then hands the root element and packageName to a resolved static method
   * and returns that method's result as the deserialized object.
   */
  public static Object deserializeXml(long key, String xml, String packageName) {
    try {
      // Each step gets its own key by XOR-ing the caller's key with a fixed constant. The resolved
      // methods receive these derived keys, not the caller's.
      long acquireKey = key ^ 0x765eacd8a636L;
      long builderKey = key ^ 0x7bfdf41e9b3aL;
      long releaseKey = key ^ 0x406dd832d53fL;
      long elementKey = key ^ 0x6e32007c8eb7L;
      // Splits the element key into the int/int/char parts that the element-level method takes.
      // High is bits 32 to 63; mid is bits 16 to 31 (shift left 32, then unsigned right 48); low
      // is bits 0 to 15. For 0x0000000100020003 the parts are 1, 2 and 3.
      int elementKeyHigh = (int) (elementKey >>> 32);
      int elementKeyMid = (int) (elementKey << 32 >>> 48);
      int elementKeyLow = (int) (elementKey << 48 >>> 48);
      try {
        // The pool object is read from a static field located through ArgumentPacker, using null
        // as the receiver.
        Object pool = ArgumentPacker.resolveField(-7349190413802057034L, key).get(null);
        Object[] acquireArgs = ArgumentPacker.pack(acquireKey);
        Method acquireMethod = ArgumentPacker.resolveMethod(-7349244215223097563L, key);
        PoolEntry entry;
        try {
          // Acquisition happens before the try/finally, so a failure here leaves no entry to
          // release.
          entry = (PoolEntry) acquireMethod.invoke(pool, acquireArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Document document;
        try {
          Object[] builderArgs = ArgumentPacker.pack(builderKey);
          Method builderMethod = ArgumentPacker.resolveMethod(-7349066968329092175L, key);
          Object builder;
          try {
            builder = builderMethod.invoke(entry, builderArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // DocumentBuilder.parse can throw SAXException or IOException. Both are caught below and
          // wrapped in a RuntimeException.
          document = ((DocumentBuilder) builder).parse(new InputSource(new StringReader(xml)));
        }
        finally {
          // hand the builder back to the pool
          Object[] releaseArgs = ArgumentPacker.pack(releaseKey);
          Method releaseMethod = ArgumentPacker.resolveMethod(-7349146419504013819L, key);
          try {
            // Runs inside finally, so the entry is released whether parse returned a Document or
            // threw. Release must follow every successful acquire, or that entry is never given
            // back.
            releaseMethod.invoke(entry, releaseArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The derived key is passed in split form, around the element and package arguments,
        // matching the (int, Element, String, int, char) parameter order of deserializeElement.
        Object[] elementArgs = ArgumentPacker.pack(elementKeyHigh, document.getDocumentElement(), packageName,
                                                     elementKeyMid, (char) elementKeyLow);
        Method elementMethod = ArgumentPacker.resolveMethod(-7345433260735711293L, key);
        try {
          return elementMethod.invoke(null, elementArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Exception ex) {
        // Checked exceptions from reflection, the pool or parsing are wrapped in an unchecked
        // RuntimeException. Errors pass through unwrapped to the outer handler.
        throw new RuntimeException(ex);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds one object from one DOM element and recurses through itself for nested beans and
   * collection items. A simple type returns its parsed text at once. Otherwise a new instance gets
   * each property that has a matching child element, set through the property's setter. A property
   * with no matching child keeps the value the constructor gave it.
   */
  private static Object deserializeElement(int keyHigh, Element element, String packageName, int keyMid, char keyLow)
    throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    try {
      // Reassembles the 64-bit key from the three parts, as in deserialize. Sub-keys for each
      // helper are then derived by XOR with fixed constants.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long simpleTypeKey = key ^ 0x30c8c8ff49ddL;
      long textKey = key ^ 0x354d9914d1d6L;
      long parseKey = key ^ 0x6405e28da3efL;
      int parseKeyHigh = (int) (parseKey >>> 32);
      int parseKeyMid = (int) (parseKey << 32 >>> 48);
      int parseKeyLow = (int) (parseKey << 48 >>> 48);
      long propertiesKey = key ^ 0x3a9370a9b078L;
      long nameKey = key ^ 0x241b1b3d1a88L;
      int nameKeyHigh = (int) (nameKey >>> 32);
      int nameKeyMid = (int) (nameKey << 32 >>> 48);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long collectionKey = key ^ 0x67b1942d4ad2L;
      // XOR with zero leaves the key unchanged. Recursive calls for nested elements therefore
      // receive the same keyHigh, keyMid and keyLow as this call.
      long childKey = key ^ 0L;
      int childKeyHigh = (int) (childKey >>> 32);
      int childKeyMid = (int) (childKey << 32 >>> 48);
      int childKeyLow = (int) (childKey << 48 >>> 48);
      long typeKey = key ^ 0x515dc834c55L;
      long setterKey = key ^ 0x1501e664b764L;
      String[] flags = ControlFlags.get();
      String nodeName = element.getNodeName();
      // The node name is first looked up in a name-to-class map read from a resolved static field.
      Map types = (Map) ArgumentPacker.resolveField(1493164638861443640L, key).get(null);
      Class type;
      if (flags != null) {
        type = (Class) types.get(nodeName);
      }
      else if (!types.containsKey(nodeName)) {
        // unknown element names are resolved as classes inside the given package
        Object[] classNameArgs = ArgumentPacker.pack(nodeName, packageName);
        // A node name missing from the map goes to a resolved static method together with
        // packageName. That method returns a fully qualified class name for Class.forName.
        Method classNameMethod = ArgumentPacker.resolveMethod(1493258854144384787L, key);
        String className;
        try {
          className = (String) classNameMethod.invoke(null, classNameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // ClassNotFoundException propagates to the caller when no class with the built name
        // exists.
        type = Class.forName(className);
      }
      else {
        types = (Map) ArgumentPacker.resolveField(1493164638861443640L, key).get(null);
        // A name found in the map yields the registered class directly, without any class loading
        // by name.
        type = (Class) types.get(nodeName);
      }
      Object instance;
      if (keyLow > '\0' && flags != null) {
        instance = type;
      }
      else {
        Object simple = type;
        if (keyLow > '\0') {
          Object[] simpleArgs = ArgumentPacker.pack(type, simpleTypeKey);
          // Asks the simple-type check whether the element itself is a leaf value. Strings,
          // numbers, booleans, dates and enums are read from text, not built from properties.
          Method simpleMethod = ArgumentPacker.resolveMethod(1493326479608412226L, key);
          try {
            simple = simpleMethod.invoke(null, simpleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if ((Boolean) simple) {
          // getTextContent concatenates all descendant text of the element. That text passes
          // through a resolved transform before parsing.
          Object[] textArgs = ArgumentPacker.pack(element.getTextContent(), textKey);
          Method textMethod = ArgumentPacker.resolveMethod(1493432316822342525L, key);
          Object text;
          try {
            text = textMethod.invoke(null, textArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The parse call receives the transformed text, the target class and the split parse
          // key, matching parseValue's parameter order. Its result is returned as the element's
          // value, and no setter is involved.
          Object[] parseArgs = ArgumentPacker.pack(text, type, parseKeyHigh, parseKeyMid, (char) parseKeyLow);
          Method parseMethod = ArgumentPacker.resolveMethod(1493483652435262184L, key);
          try {
            return parseMethod.invoke(null, parseArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Class.newInstance needs an accessible no-argument constructor. An abstract class or
        // interface fails with InstantiationException, and an inaccessible constructor fails with
        // IllegalAccessException.
        instance = type.newInstance();
      }

      Object[] propertiesArgs = ArgumentPacker.pack(type, propertiesKey);
      Method propertiesMethod = ArgumentPacker.resolveMethod(1326843403602690457L, key);
      List properties;
      try {
        // The property list for the class comes from a resolved static method. Its elements are
        // cast to BeanProperty one by one in the loop below.
        properties = (List) propertiesMethod.invoke(null, propertiesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Iterator iterator = properties.iterator();
      // The labelled loops act as a single loop over properties. Every path through the inner body
      // either returns or continues nextProperty, which re-checks hasNext. When the iterator is
      // exhausted, the inner loop does not run and the instance is returned.
      nextProperty:
      while (true) {
        boolean proceed = iterator.hasNext();
        nextItem:
        while (proceed) {
          BeanProperty property = (BeanProperty) iterator.next();
          Node propertyNode = null;
          // The search starts from the element's first child node. That may be a text node, which
          // DOM names "#text", so a text node cannot match an ordinary property name.
          Node child = element.getFirstChild();
          if (flags != null) {
            return child;
          }
          // look for the child node named after the property
          while (child != null) {
            while (keyHigh < 0) {
              // never leaves for a negative key part
            }
            String childName = child.getNodeName();
            Object[] nameArgs = ArgumentPacker.pack(nameKeyHigh, nameKeyMid, (char) nameKeyLow);
            Method nameMethod = ArgumentPacker.resolveMethod(1326882853057154212L, key);
            String propertyName;
            try {
              // The property's name is read through a resolved method on the BeanProperty itself.
              // It is compared with the child's node name, case-sensitively via String.equals.
              propertyName = (String) nameMethod.invoke(property, nameArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            proceed = childName.equals(propertyName);
            while (keyLow <= '\0') {
              // never leaves for a zero key part
            }
            if (proceed) {
              propertyNode = child;
              // Only the first child with a matching name is used. Later siblings with the same
              // name are ignored for a non-collection property.
              break;
            }
            child = child.getNextSibling();
          }
          Object collection = propertyNode;
          if (keyHigh > 0) {
            if (propertyNode == null) {
              // A property without a matching child element is skipped. Its field keeps whatever
              // the no-arg constructor assigned, so absent XML elements never clear a value.
              continue nextProperty;
            }
            Object[] collectionArgs = ArgumentPacker.pack(property, collectionKey);
            Method collectionMethod = ArgumentPacker.resolveMethod(1493575889914910068L, key);
            try {
              // The collection test looks at the property's declared type. A Collection property
              // is read from the child element's children, not from its text.
              collection = collectionMethod.invoke(null, collectionArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object value;
          if ((Boolean) collection) {
            // Every collection property is filled with a new ArrayList, whatever the declared
            // collection type. The setter's parameter type must accept an ArrayList, such as List
            // or Collection.
            ArrayList items = new ArrayList<>();
            Node itemNode = propertyNode.getFirstChild();
            while (itemNode != null) {
              // Only Element children count as items. Whitespace text nodes, comments and other
              // node kinds between items are skipped.
              proceed = itemNode instanceof Element;
              if (keyMid < 0) {
                continue nextItem;
              }
              if (proceed) {
                Object[] itemArgs = ArgumentPacker.pack(childKeyHigh, (Element) itemNode, packageName, childKeyMid,
                                                          (char) childKeyLow);
                Method itemMethod = ArgumentPacker.resolveMethod(1493129574924335476L, key);
                Object item;
                try {
                  // Each item element is deserialized by the same element-level method with the
                  // unchanged key parts. The item's type is therefore chosen from the item
                  // element's own tag name, not from the collection's generic type.
                  item = itemMethod.invoke(null, itemArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                items.add(item);
              }
              itemNode = itemNode.getNextSibling();
            }
            value = items;
            if (keyMid <= 0) {
              return instance;
            }
          }
          else {
            Object[] typeArgs = ArgumentPacker.pack(typeKey);
            Method typeMethod = ArgumentPacker.resolveMethod(1493588477824902104L, key);
            Object propertyType;
            try {
              // The property's declared type decides how its child element is read: parsed from
              // text when simple, built recursively otherwise.
              propertyType = typeMethod.invoke(property, typeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] simpleArgs = ArgumentPacker.pack(propertyType, simpleTypeKey);
            Method simpleMethod = ArgumentPacker.resolveMethod(1493326479608412226L, key);
            boolean simple;
            try {
              simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (simple) {
              Object[] textArgs = ArgumentPacker.pack(propertyNode.getTextContent(), textKey);
              Method textMethod = ArgumentPacker.resolveMethod(1493432316822342525L, key);
              String text;
              try {
                text = (String) textMethod.invoke(null, textArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] valueTypeArgs = ArgumentPacker.pack(typeKey);
              Method valueTypeMethod = ArgumentPacker.resolveMethod(1493588477824902104L, key);
              Object valueType;
              try {
                valueType = valueTypeMethod.invoke(property, valueTypeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Text is parsed against the property's declared type, so for an int property the
              // text "30" becomes Integer 30 before the setter call.
              Object[] parseArgs = ArgumentPacker.pack(text, valueType, parseKeyHigh, parseKeyMid, (char) parseKeyLow);
              Method parseMethod = ArgumentPacker.resolveMethod(1493483652435262184L, key);
              try {
                value = parseMethod.invoke(null, parseArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            else {
              // A non-simple property expects the nested bean as the first child node of the
              // property element. An empty property element produces a RuntimeException whose
              // message ends with the node.
              Node nested = propertyNode.getChildNodes().item(0);
              if (nested == null) {
                throw new RuntimeException(
                  decryptString(-196473930 + -(char) -22297, -196473930 + -(char) -23248, (int) key) + propertyNode);
              }
              // The first child is cast to Element. If the property element starts with a text
              // node such as whitespace, the cast throws ClassCastException.
              Object[] nestedArgs = ArgumentPacker.pack(childKeyHigh, (Element) propertyNode.getChildNodes().item(0),
                                                          packageName, childKeyMid, (char) childKeyLow);
              Method nestedMethod = ArgumentPacker.resolveMethod(1493129574924335476L, key);
              try {
                value = nestedMethod.invoke(null, nestedArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          Object[] setterArgs = ArgumentPacker.pack(setterKey);
          Method setterMethod = ArgumentPacker.resolveMethod(1493680574398490113L, key);
          Object setter;
          try {
            // The setter is obtained from the BeanProperty through a resolved method. Its
            // Method.invoke is itself resolved and invoked with the new instance as receiver and
            // the value as the single argument.
            setter = setterMethod.invoke(property, setterArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] invokeArgs = ArgumentPacker.pack(instance, new Object[]{value});
          Method invokeMethod = ArgumentPacker.resolveMethod(1337967700413056168L, key);
          try {
            // Conversion of the value to the setter's parameter type follows Method.invoke's
            // rules. A boxed Integer can go to an int parameter, but a mismatched type throws
            // IllegalArgumentException.
            invokeMethod.invoke(setter, invokeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Moves on to the next property.
          continue nextProperty;
        }
        // Reached when no properties remain. The instance is returned with all matched properties
        // set.
        return instance;
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Forwards value, a key derived by XOR and the value of a resolved static field to a resolved
   * static method, and returns the resulting String.
   */
  public static String stringify(long key, Object value) {
    try {
      Object[] args = ArgumentPacker.pack(value, key ^ 0x4af957079991L,
                                            ArgumentPacker.resolveField(99740372606959730L, key).get(null));
      Method method = ArgumentPacker.resolveMethod(99709885077273872L, key);
      try {
        return (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Forwards value, filter and an XOR-derived key, in that order, to a resolved static method and
   * returns its String result. The argument shape (Object, PropertyFilter, long) is the same as
   * serialize's parameter list.
   */
  public static String formatValue(Object value, long key, PropertyFilter filter) {
    try {
      Object[] args = ArgumentPacker.pack(value, filter, key ^ 0x34a56974c166L);
      Method method = ArgumentPacker.resolveMethod(-7421977784733417797L, key);
      try {
        return (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Writes one object as text in three steps. An opening piece comes first, built from a name
   * derived from the object's class name. Then comes either the object's own display text, when
   * its class is a simple type, or one tagged section for each accepted, non-null property. A
   * closing piece built from the same name comes last. Nested beans and collection items recurse
   * with the same filter and key.
   */
  private static String serialize(Object object, PropertyFilter filter, long key) {
    try {
      long simpleTypeKey = key ^ 0xa10b07304feL;
      long displayKey = key ^ 0x6983ad5c425fL;
      int displayKeyHigh = (int) (displayKey >>> 32);
      int displayKeyMid = (int) (displayKey << 32 >>> 48);
      int displayKeyLow = (int) (displayKey << 48 >>> 48);
      long escapeKey = key ^ 0x10d610f010ddL;
      int escapeKeyHigh = (int) (escapeKey >>> 32);
      int escapeKeyMid = (int) (escapeKey << 32 >>> 48);
      int escapeKeyLow = (int) (escapeKey << 48 >>> 48);
      long propertiesKey = key ^ 0x4b0825fd5bL;
      long getterKey = key ^ 0xec3021304afL;
      int getterKeyHigh = (int) (getterKey >>> 32);
      int getterKeyMid = (int) (getterKey << 32 >>> 48);
      int getterKeyLow = (int) (getterKey << 48 >>> 48);
      long nameKey = key ^ 0x1ec363b157abL;
      int nameKeyHigh = (int) (nameKey >>> 32);
      int nameKeyMid = (int) (nameKey << 32 >>> 48);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long collectionKey = key ^ 0x5d69eca107f1L;
      // XOR with zero keeps the key, so recursive serialization of items and nested beans runs
      // with this call's key unchanged.
      long childKey = key ^ 0L;
      long typeKey = key ^ 0x3fcda40f0176L;
      String[] flags = ControlFlags.get();
      try {
        StringBuilder builder = new StringBuilder();
        // A null object fails here with NullPointerException, which the handler below wraps in a
        // RuntimeException.
        Class type = object.getClass();
        Object[] typeNameArgs = ArgumentPacker.pack(type.getName());
        Method typeNameMethod = ArgumentPacker.resolveMethod(6455921738214041294L, key);
        String typeName;
        try {
          // The written type name comes from a resolved static method applied to the fully
          // qualified class name. The same name is used again for the closing piece.
          typeName = (String) typeNameMethod.invoke(null, typeNameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        writeBody:
        {
          builder.append("").append(typeName).append("");
          Object properties = object.getClass();
          if (key > 0L) {
            if (flags == null) {
              Object[] simpleArgs = ArgumentPacker.pack(properties, simpleTypeKey);
              Method simpleMethod = ArgumentPacker.resolveMethod(6456585565779408225L, key);
              boolean simple;
              try {
                // The simple-type check also covers enums, so a top-level enum or String is
                // written as display text, not walked as properties.
                simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (simple) {
                Object[] displayArgs = ArgumentPacker.pack(displayKeyHigh, displayKeyMid, object, (char) displayKeyLow);
                Method displayMethod = ArgumentPacker.resolveMethod(6456012776026034166L, key);
                Object display;
                try {
                  // Display text formats a Date through DateFormats and uses toString for anything
                  // else. It then passes through a resolved transform before being appended.
                  display = displayMethod.invoke(null, displayArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] escapeArgs = ArgumentPacker.pack(escapeKeyHigh, escapeKeyMid, (char) escapeKeyLow, display);
                Method escapeMethod = ArgumentPacker.resolveMethod(6456062865461444796L, key);
                String escaped;
                try {
                  escaped = (String) escapeMethod.invoke(null, escapeArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                builder.append(escaped);
                // Leaving the labelled block skips the property loop but still reaches the closing
                // piece after it.
                break writeBody;
              }
              properties = type;
            }
            Object[] propertiesArgs = ArgumentPacker.pack(properties, propertiesKey);
            Method propertiesMethod = ArgumentPacker.resolveMethod(6866546682579078330L, key);
            try {
              // The property list replaces the Class held in properties. The for loop below casts
              // it to a List of BeanProperty.
              properties = propertiesMethod.invoke(null, propertiesArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          for (BeanProperty property : (List<BeanProperty>) properties) {
            if (flags != null) {
              // When ControlFlags.get() returns non-null, the text built so far is returned from
              // the first iteration, without the closing piece.
              return builder.toString();
            }
            Object[] filterArgs = ArgumentPacker.pack(property);
            Method filterMethod = ArgumentPacker.resolveMethod(6456167389481999077L, key);
            boolean accepted;
            try {
              // The filter is called through a resolved method with the BeanProperty as its only
              // argument. A false result leaves the property out entirely, with no empty tags.
              accepted = (Boolean) filterMethod.invoke(filter, filterArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!accepted) {
              continue;
            }
            Object[] getterArgs = ArgumentPacker.pack(getterKeyHigh, getterKeyMid, (char) getterKeyLow);
            Method getterMethod = ArgumentPacker.resolveMethod(6866155092987091070L, key);
            Object getter;
            try {
              // The getter Method comes from the BeanProperty. It is then invoked on the object
              // with an empty argument array.
              getter = getterMethod.invoke(property, getterArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] readArgs = ArgumentPacker.pack(object, new Object[0]);
            Method readMethod = ArgumentPacker.resolveMethod(6895662286545701259L, key);
            Object value;
            try {
              value = readMethod.invoke(getter, readArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // null values and class references are left out
            if (value == null || value instanceof Class) {
              continue;
            }
            builder.append("");
            Object[] openNameArgs = ArgumentPacker.pack(nameKeyHigh, nameKeyMid, (char) nameKeyLow);
            Method openNameMethod = ArgumentPacker.resolveMethod(6866074309103387015L, key);
            String openName;
            try {
              // Opening and closing tags both use the property's name, so deserializeElement can
              // later match the child element to the property by that name.
              openName = (String) openNameMethod.invoke(property, openNameArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            builder.append(openName).append("");
            Object[] collectionArgs = ArgumentPacker.pack(property, collectionKey);
            Method collectionMethod = ArgumentPacker.resolveMethod(6456197604030748759L, key);
            boolean collection;
            try {
              // Collection properties are detected by declared type, as on the reading side. Each
              // element is then written as its own nested object.
              collection = (Boolean) collectionMethod.invoke(null, collectionArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (collection) {
              // A Collection of beans becomes a sequence of serialized items inside the property's
              // tags, with no separator added here. A null item makes the recursive call fail on
              // getClass.
              for (Object item : (Collection<?>) value) {
                Object[] itemArgs = ArgumentPacker.pack(item, filter, childKey);
                Method itemMethod = ArgumentPacker.resolveMethod(6456440178002853853L, key);
                String serializedItem;
                try {
                  serializedItem = (String) itemMethod.invoke(null, itemArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                builder.append(serializedItem);
              }
            }
            else {
              Object[] typeArgs = ArgumentPacker.pack(typeKey);
              Method typeMethod = ArgumentPacker.resolveMethod(6456314784325496571L, key);
              Object valueType;
              try {
                valueType = typeMethod.invoke(property, typeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] valueSimpleArgs = ArgumentPacker.pack(valueType, simpleTypeKey);
              Method valueSimpleMethod = ArgumentPacker.resolveMethod(6456585565779408225L, key);
              boolean simpleValue;
              try {
                simpleValue = (Boolean) valueSimpleMethod.invoke(null, valueSimpleArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Simple property values are written as transformed display text. For example a Date
              // goes through DateFormats and a Long through toString.
              if (simpleValue) {
                Object[] displayArgs = ArgumentPacker.pack(displayKeyHigh, displayKeyMid, value, (char) displayKeyLow);
                Method displayMethod = ArgumentPacker.resolveMethod(6456012776026034166L, key);
                Object display;
                try {
                  display = displayMethod.invoke(null, displayArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] escapeArgs = ArgumentPacker.pack(escapeKeyHigh, escapeKeyMid, (char) escapeKeyLow, display);
                Method escapeMethod = ArgumentPacker.resolveMethod(6456062865461444796L, key);
                String escaped;
                try {
                  escaped = (String) escapeMethod.invoke(null, escapeArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                builder.append(escaped);
              }
              else {
                Object[] nestedArgs = ArgumentPacker.pack(value, filter, childKey);
                Method nestedMethod = ArgumentPacker.resolveMethod(6456440178002853853L, key);
                String nested;
                try {
                  // A non-simple value recurses. Its own type name becomes the inner element name,
                  // which the reader later uses to choose the class.
                  nested = (String) nestedMethod.invoke(null, nestedArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                builder.append(nested);
              }
            }
            builder.append(decryptString(-1933282500 - -(char) -17229, -1933282500 - -(char) -13009, (int) key));
            Object[] closeNameArgs = ArgumentPacker.pack(nameKeyHigh, nameKeyMid, (char) nameKeyLow);
            Method closeNameMethod = ArgumentPacker.resolveMethod(6866074309103387015L, key);
            String closeName;
            try {
              closeName = (String) closeNameMethod.invoke(property, closeNameArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            builder.append(closeName).append("");
          }
        }
        // The closing piece reuses typeName from the start of the method, so opening and closing
        // always carry the same name.
        builder.append(decryptString(-1933282500 - -(char) -17230, -1933282500 - -(char) -12547, (int) key))
          .append(typeName).append("");
        return builder.toString();
      }
      catch (Exception ex) {
        // Any checked or unchecked exception from building the text is wrapped in a
        // RuntimeException, which the outer handler then rethrows unchanged.
        throw new RuntimeException(ex);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Decides collection handling for both reading and writing. The result is true when the
   * property's declared type can be assigned to java.util.Collection.
   */
  private static boolean isCollection(BeanProperty property, long key) {
    try {
      long typeKey = key ^ 0x62a448ae0687L;
      Class collectionType = Collection.class;
      Object[] args = ArgumentPacker.pack(typeKey);
      Method method = ArgumentPacker.resolveMethod(6802737261456910602L, key);
      Class type;
      try {
        type = (Class) method.invoke(property, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // List, Set and ArrayList give true; arrays and Map give false, since Map does not extend
      // Collection. A null type from the property would throw NullPointerException here.
      return collectionType.isAssignableFrom(type);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String simpleName(String qualifiedName) {
    return qualifiedName.substring(qualifiedName.lastIndexOf("") + 1);
  }

  private static String prepend(String prefix, String base) {
    return base + "" + prefix;
  }

  /**
   * Treats enums as simple. Any other class counts as simple when it is one of the values of a map
   * read from a resolved static field. The lookup uses containsValue, so it scans values and
   * ignores keys.
   */
  private static boolean isSimpleType(Class type, long key) {
    try {
      String[] flags = ControlFlags.get();
      boolean isEnum = type.isEnum();
      if (flags != null || isEnum) {
        return isEnum;
      }
      return ((Map) ArgumentPacker.resolveField(6730059663271627749L, key).get(null)).containsValue(type);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Produces the text written for a simple value. Any Date, including subclasses such as
   * java.sql.Timestamp, goes through DateFormats.get().format. A null value is not handled and
   * fails in toString.
   */
  private static String toDisplayString(@NotNull int keyHigh, int keyMid, @NotNull Object value, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      String[] flags = ControlFlags.get();
      if (flags == null && value instanceof Date) {
        return DateFormats.get().format(value);
      }
      return value.toString();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Converts element text to the requested simple type by checking the type against a fixed chain,
   * from String and enums through the numeric primitives and wrappers to boolean and Date. An
   * unmatched type throws a RuntimeException naming the class and the value.
   */
  public static Object parseValue(String value, Class type, int keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      String[] flags = ControlFlags.get();
      // String is tested first and returned as is, so string content is kept exactly, including
      // surrounding whitespace.
      boolean matches = String.class.equals(type);
      if (flags != null) {
        return matches ? 1 : 0;
      }
      if (matches) {
        return value;
      }
      matches = type.isEnum();
      if (keyMid > 0) {
        if (matches) {
          // Enum.valueOf needs the exact constant name. Any other text throws
          // IllegalArgumentException, which reaches the caller unchanged.
          return Enum.valueOf(type, value);
        }
        matches = long.class.equals(type);
      }
      if (keyHigh > 0) {
        if (matches) {
          // Numeric parsing does no trimming. For example " 42" or "4.0" for an int throws
          // NumberFormatException, while "42" becomes 42.
          return Long.parseLong(value);
        }
        matches = Long.class.equals(type);
      }
      if (keyLow > '\0') {
        if (matches) {
          return Long.parseLong(value);
        }
        matches = int.class.equals(type);
      }
      if (matches) {
        // Trace for type Integer and text "7": not String, not an enum, not long, Long or int,
        // then Integer matches and Integer.parseInt gives 7, boxed as the return value.
        return Integer.parseInt(value);
      }
      matches = Integer.class.equals(type);
      if (matches) {
        return Integer.parseInt(value);
      }
      matches = short.class.equals(type);
      if (matches) {
        return Short.parseShort(value);
      }
      matches = Short.class.equals(type);
      if (keyMid >= 0) {
        if (matches) {
          return Short.parseShort(value);
        }
        matches = float.class.equals(type);
      }
      if (keyHigh >= 0) {
        if (matches) {
          return Float.parseFloat(value);
        }
        matches = Float.class.equals(type);
      }
      if (keyMid > 0) {
        if (matches) {
          return Float.parseFloat(value);
        }
        matches = double.class.equals(type);
      }
      if (matches) {
        return Double.parseDouble(value);
      }
      matches = Double.class.equals(type);
      if (keyLow > '\0') {
        if (matches) {
          return Double.parseDouble(value);
        }
        matches = byte.class.equals(type);
      }
      if (matches) {
        return Byte.parseByte(value);
      }
      matches = Byte.class.equals(type);
      if (keyHigh > 0) {
        if (matches) {
          return Byte.parseByte(value);
        }
        matches = boolean.class.equals(type);
      }
      if (matches) {
        // Boolean.parseBoolean never throws. It returns true only for "true" in any letter case,
        // and false for anything else, including an empty text.
        return Boolean.parseBoolean(value);
      }
      matches = Boolean.class.equals(type);
      if (keyMid > 0) {
        if (matches) {
          return Boolean.parseBoolean(value);
        }
        matches = Date.class.equals(type);
      }
      if (matches) {
        try {
          // Dates are parsed with the same DateFormats source used when writing, so written dates
          // read back under the same format.
          return DateFormats.get().parse(value);
        }
        catch (ParseException ignored) {
        }
        // A ParseException is swallowed above and replaced by this RuntimeException, whose message
        // includes the text that failed.
        throw new RuntimeException(
          decryptString(381937980 + (char) -10263, -381937980 + -(char) -8489, (int) key) + value + "");
      }
      String name = type.getName();
      throw new RuntimeException(decryptString(381937980 + (char) -10264, 382069050 - (char) -800, (int) key) + name
                                 + decryptString(381937980 + (char) -10261, 381937980 + (char) -8111, (int) key) + value);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns null for null input. Otherwise it applies a resolved method, invoked on an object read
   * from a resolved static field, to the input and an XOR-derived key, and returns the resulting
   * String.
   */
  private static String transformTextA(int keyHigh, int keyMid, char keyLow, String input) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long textKey = key ^ 0x7ed6d2f6f7c4L;
      if (input == null) {
        return null;
      }
      Object target = ArgumentPacker.resolveField(5281066044098678491L, key).get(null);
      Object[] args = ArgumentPacker.pack(input, textKey);
      Method method = ArgumentPacker.resolveMethod(5281118706544892133L, key);
      try {
        return (String) method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same shape as transformTextA, but the key is passed whole and the method's arguments come in
   * (long, String) order. Null input yields null without touching the resolved field.
   */
  public static String transformTextB(String input, long key) {
    try {
      long textKey = key ^ 0x748dcaebd0e1L;
      if (input == null) {
        return null;
      }
      Object target = ArgumentPacker.resolveField(-4223810383304359181L, key).get(null);
      Object[] args = ArgumentPacker.pack(textKey, input);
      Method method = ArgumentPacker.resolveMethod(-4223618506019585981L, key);
      try {
        return (String) method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Extracts one tag's text from xml. It tries a tag named by a decoded literal first. If that tag
   * is absent, it falls back to a tag named after the only String-typed field declared by
   * AbstractResponse. It returns null when the first tag is absent and there are zero or several
   * String fields.
   */
  public static String findResponseFieldName(String xml, long key) {
    try {
      long tagKey = key ^ 0x6f3ce7f58fcdL;
      String[] flags = ControlFlags.get();
      Object[] args = ArgumentPacker.pack(xml, tagKey,
                                            decryptString(-1175304690 + -(char) -21236, -1175304690 + -(char) -32624, (int) key));
      Method method = ArgumentPacker.resolveMethod(-1192565705227414720L, key);
      String value;
      try {
        // The lookup uses a resolved static method with the same (String, long, String) shape as
        // extractTagValue.
        value = (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A value from the first lookup is returned directly, so the field-name fallback only runs
      // when that tag is missing.
      if (flags != null || value != null) {
        return value;
      }
      // fall back to the tag named after the single String field of AbstractResponse
      String fieldName = null;
      // getDeclaredFields lists only fields declared on AbstractResponse itself, not inherited
      // ones.
      Field[] fields = AbstractResponse.class.getDeclaredFields();
      int index = 0;
      while (index < fields.length) {
        Field field = fields[index];
        if (key > 0L) {
          Class stringType = String.class;
          Object[] typeArgs = ArgumentPacker.emptyPack();
          Method typeMethod = ArgumentPacker.resolveMethod(-1662614280992141835L, key);
          Class fieldType;
          try {
            // The field's type and name are read through resolved methods on the Field, with no
            // arguments.
            fieldType = (Class) typeMethod.invoke(field, typeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (stringType.equals(fieldType)) {
            if (fieldName != null) {
              // A second String field makes the fallback ambiguous, so null is returned at once.
              return null;
            }
            Object[] nameArgs = ArgumentPacker.emptyPack();
            Method nameMethod = ArgumentPacker.resolveMethod(-1192082311316858547L, key);
            try {
              fieldName = (String) nameMethod.invoke(field, nameArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          index++;
        }
      }
      if (key < 0L || fieldName == null) {
        return fieldName;
      }
      // With exactly one String field, its name is used as the tag. The result is the text of that
      // tag, or null when it is absent.
      Object[] fieldArgs = ArgumentPacker.pack(xml, tagKey, fieldName);
      Method fieldMethod = ArgumentPacker.resolveMethod(-1192565705227414720L, key);
      try {
        return (String) fieldMethod.invoke(null, fieldArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finds the first field declared by AbstractResponse whose type is ResponseCode, reads the tag
   * named after it from xml and converts the tag text to a ResponseCode through a resolved static
   * method. Any failure anywhere, including a conversion error, yields null, not an exception.
   */
  public static ResponseCode findResponseCode(String xml, long key) {
    long tagKey = key ^ 0x50e80e226a81L;
    String[] flags = ControlFlags.get();
    try {
      Field[] fields = AbstractResponse.class.getDeclaredFields();
      int index = 0;
      while (index < fields.length) {
        Field field = fields[index];
        try {
          if (flags != null) {
            return null;
          }
          if (key < 0L) {
            continue;
          }
          // look only for ResponseCode fields
          Class codeType = ResponseCode.class;
          Object[] typeArgs = ArgumentPacker.emptyPack();
          Method typeMethod = ArgumentPacker.resolveMethod(982078057100552377L, key);
          Class fieldType;
          try {
            fieldType = (Class) typeMethod.invoke(field, typeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Fields of any other type are skipped by advancing the index. The loop stops at the
          // first ResponseCode field, so later ones are never consulted.
          if (!codeType.equals(fieldType)) {
            index++;
            continue;
          }
        }
        catch (Throwable thrown) {
          // The throwable is rethrown unchanged. It then reaches the outer catch, which turns it
          // into null.
          throw passThrough(thrown);
        }
        Object[] nameArgs = ArgumentPacker.emptyPack();
        Method nameMethod = ArgumentPacker.resolveMethod(736585520149789697L, key);
        Object name;
        try {
          name = nameMethod.invoke(field, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] tagArgs = ArgumentPacker.pack(xml, tagKey, name);
        Method tagMethod = ArgumentPacker.resolveMethod(738335370995611148L, key);
        String text;
        try {
          // The tag name is the Java field name. The tag text is located by a resolved static
          // method taking the XML, a derived key and that name.
          text = (String) tagMethod.invoke(null, tagArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object code = text;
        if (key > 0L) {
          if (code == null) {
            // A missing tag returns null before any conversion is attempted.
            return null;
          }
          Object[] codeArgs = ArgumentPacker.pack(code);
          Method codeMethod = ArgumentPacker.resolveMethod(738405089683061290L, key);
          try {
            code = codeMethod.invoke(null, codeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return (ResponseCode) code;
      }
      return null;
    }
    catch (Throwable thrown) {
      // Swallowing every Throwable means a malformed response and a response without a code look
      // the same to callers: both give null.
      return null;
    }
  }

  /**
   * Builds a DocumentBuilder from a fresh default factory. The key is used only to decode the
   * feature names set on the factory.
   */
  private static DocumentBuilder createDocumentBuilder(int keyHigh, int keyMid, char keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    // newDefaultInstance uses the JDK's built-in implementation, so the setFeature calls below are
    // interpreted by that parser and not by one chosen through service lookup.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setIgnoringComments(true);
    factory.setIgnoringElementContentWhitespace(true);
    try {
      // setFeature throws ParserConfigurationException when the factory does not support a named
      // feature. That reaches the catch below and becomes an IllegalStateException.
      factory.setFeature(decryptString(-420210420 - -(char) -17791, 420210420 - (char) -9429, (int) key), true);
      factory.setFeature(decryptString(-420210420 - -(char) -17792, 420210420 - (char) -32738, (int) key), false);
      factory.setFeature(decryptString(-420210420 - -(char) -17789, -420210420 - -(char) -21530, (int) key), false);
      factory.setFeature(decryptString(-420210420 - -(char) -17790, 420210420 - 26530, (int) key), true);
      factory.setFeature(decryptString(-420210420 - -(char) -17795, 420210420 - (char) -9890, (int) key), false);
      // XInclude processing and entity-reference expansion are turned off in addition to the named
      // features.
      factory.setXIncludeAware(false);
      factory.setExpandEntityReferences(false);
      return factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      // A configuration failure is reported as IllegalStateException, with the
      // ParserConfigurationException as its cause.
      throw new IllegalStateException(e);
    }
  }

  /**
   * Finds text between an opening piece built from tag and the next closing piece for the same
   * tag, using plain string search rather than parsing. Only the first opening occurrence is used,
   * and null is returned when either piece is missing.
   */
  private static String extractTagValue(String xml, long key, String tag) {
    String openTag = "" + tag + "";
    int start = xml.indexOf(openTag);
    if (start >= 0) {
      // The search for the closing piece starts right after the opening piece. If the opening is
      // found at 10 and is 6 characters long, the search starts at 16. A closing piece found at 21
      // yields substring(16, 21), five characters.
      int end = xml.indexOf(decryptString(1577296380 + 29903, 1577296380 + (char) -9952, (int) key) + tag + "",
                            start + openTag.length());
      // indexOf returns -1 when no closing piece follows. Since any match is beyond start, this
      // test rejects exactly that case.
      if (end > start) {
        return xml.substring(start + openTag.length(), end);
      }
    }
    return null;
  }

  /**
   * Returns its argument unchanged, so throw passThrough(t) rethrows the same throwable.
   */
  private static Throwable passThrough(Throwable throwable) {
    return throwable;
  }

  /**
   * Throws the argument through an unchecked cast to the type variable T. After erasure the cast
   * does nothing at run time, so checked exceptions leave undeclared. The RuntimeException return
   * type lets callers write throw sneakyThrow(t), so the compiler sees every path end in a throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  /**
   * Returns one decoded literal, selected by an index computed from anInt and inputKey. The first
   * request decodes the stored characters using key and inputKey and caches the interned result.
   * Later requests with the same index return the cached String without decoding again.
   */
  private static String decryptString(int anInt, int key, int inputKey) {
    // The index is the low 16 bits of the XOR of anInt, inputKey and a constant. Both tables have
    // 13 entries, so callers' constants and keys must combine to an index from 0 to 12.
    final int index = (anInt ^ inputKey ^ 0x7262) & 0xffff;

    // The cache is filled lazily per index, so each entry is decoded at most once per successful
    // store.
    if (stringCache[index] == null) {
      final char[] chars = encryptedStrings[index].toCharArray();
      // The low byte of the first stored character selects a per-string offset from the fixed
      // table below. All 256 possible byte values have a case.
      final int seed = chars[0] & 0xff;
      int loop = 0;
      switch (seed) {
        case 0:
          loop = 247;
          break;
        case 1:
          loop = 40;
          break;
        case 2:
          loop = 209;
          break;
        case 3:
          loop = 163;
          break;
        case 4:
          loop = 192;
          break;
        case 5:
          loop = 246;
          break;
        case 6:
          loop = 26;
          break;
        case 7:
          loop = 212;
          break;
        case 8:
          loop = 80;
          break;
        case 9:
          loop = 144;
          break;
        case 10:
          loop = 136;
          break;
        case 11:
          loop = 211;
          break;
        case 12:
          loop = 110;
          break;
        case 13:
          loop = 71;
          break;
        case 14:
          loop = 254;
          break;
        case 15:
          loop = 185;
          break;
        case 16:
          loop = 15;
          break;
        case 17:
          loop = 230;
          break;
        case 18:
          loop = 124;
          break;
        case 19:
          loop = 60;
          break;
        case 20:
          loop = 206;
          break;
        case 21:
          loop = 10;
          break;
        case 22:
          loop = 49;
          break;
        case 23:
          loop = 38;
          break;
        case 24:
          loop = 64;
          break;
        case 25:
          loop = 220;
          break;
        case 26:
          loop = 113;
          break;
        case 27:
          loop = 161;
          break;
        case 28:
          loop = 205;
          break;
        case 29:
          loop = 188;
          break;
        case 30:
          loop = 66;
          break;
        case 31:
          loop = 133;
          break;
        case 32:
          loop = 102;
          break;
        case 33:
          loop = 12;
          break;
        case 34:
          loop = 74;
          break;
        case 35:
          loop = 217;
          break;
        case 36:
          loop = 9;
          break;
        case 37:
          loop = 130;
          break;
        case 38:
          loop = 152;
          break;
        case 39:
          loop = 143;
          break;
        case 40:
          loop = 105;
          break;
        case 41:
          loop = 128;
          break;
        case 42:
          loop = 196;
          break;
        case 43:
          loop = 149;
          break;
        case 44:
          loop = 166;
          break;
        case 45:
          loop = 95;
          break;
        case 46:
          loop = 207;
          break;
        case 47:
          loop = 238;
          break;
        case 48:
          loop = 228;
          break;
        case 49:
          loop = 160;
          break;
        case 50:
          loop = 72;
          break;
        case 51:
          loop = 132;
          break;
        case 52:
          loop = 109;
          break;
        case 53:
          loop = 93;
          break;
        case 54:
          loop = 100;
          break;
        case 55:
          loop = 43;
          break;
        case 56:
          loop = 121;
          break;
        case 57:
          loop = 111;
          break;
        case 58:
          loop = 200;
          break;
        case 59:
          loop = 242;
          break;
        case 60:
          loop = 237;
          break;
        case 61:
          loop = 21;
          break;
        case 62:
          loop = 226;
          break;
        case 63:
          loop = 193;
          break;
        case 64:
          loop = 164;
          break;
        case 65:
          loop = 32;
          break;
        case 66:
          loop = 18;
          break;
        case 67:
          loop = 44;
          break;
        case 68:
          loop = 99;
          break;
        case 69:
          loop = 125;
          break;
        case 70:
          loop = 90;
          break;
        case 71:
          loop = 156;
          break;
        case 72:
          loop = 51;
          break;
        case 73:
          loop = 137;
          break;
        case 74:
          loop = 7;
          break;
        case 75:
          loop = 187;
          break;
        case 76:
          loop = 139;
          break;
        case 77:
          loop = 41;
          break;
        case 78:
          loop = 216;
          break;
        case 79:
          loop = 36;
          break;
        case 80:
          loop = 157;
          break;
        case 81:
          loop = 52;
          break;
        case 82:
          loop = 108;
          break;
        case 83:
          loop = 244;
          break;
        case 84:
          loop = 213;
          break;
        case 85:
          loop = 245;
          break;
        case 86:
          loop = 88;
          break;
        case 87:
          loop = 73;
          break;
        case 88:
          loop = 186;
          break;
        case 89:
          loop = 58;
          break;
        case 90:
          loop = 146;
          break;
        case 91:
          loop = 68;
          break;
        case 92:
          loop = 170;
          break;
        case 93:
          loop = 190;
          break;
        case 94:
          loop = 6;
          break;
        case 95:
          loop = 106;
          break;
        case 96:
          loop = 248;
          break;
        case 97:
          loop = 191;
          break;
        case 98:
          loop = 241;
          break;
        case 99:
          loop = 154;
          break;
        case 100:
          loop = 59;
          break;
        case 101:
          loop = 203;
          break;
        case 102:
          loop = 55;
          break;
        case 103:
          loop = 70;
          break;
        case 104:
          loop = 229;
          break;
        case 105:
          loop = 198;
          break;
        case 106:
          loop = 29;
          break;
        case 107:
          loop = 56;
          break;
        case 108:
          loop = 167;
          break;
        case 109:
          loop = 162;
          break;
        case 110:
          loop = 221;
          break;
        case 111:
          loop = 135;
          break;
        case 112:
          loop = 65;
          break;
        case 113:
          loop = 20;
          break;
        case 114:
          loop = 224;
          break;
        case 115:
          loop = 172;
          break;
        case 116:
          loop = 4;
          break;
        case 117:
          loop = 63;
          break;
        case 118:
          loop = 97;
          break;
        case 119:
          loop = 50;
          break;
        case 120:
          loop = 225;
          break;
        case 121:
          loop = 23;
          break;
        case 122:
          loop = 86;
          break;
        case 123:
          loop = 235;
          break;
        case 124:
          loop = 16;
          break;
        case 125:
          loop = 45;
          break;
        case 126:
          loop = 91;
          break;
        case 127:
          loop = 176;
          break;
        case 128:
          loop = 19;
          break;
        case 129:
          loop = 127;
          break;
        case 130:
          loop = 8;
          break;
        case 131:
          loop = 189;
          break;
        case 132:
          loop = 202;
          break;
        case 133:
          loop = 151;
          break;
        case 134:
          loop = 112;
          break;
        case 135:
          loop = 236;
          break;
        case 136:
          loop = 138;
          break;
        case 137:
          loop = 98;
          break;
        case 138:
          loop = 253;
          break;
        case 139:
          loop = 215;
          break;
        case 140:
          loop = 115;
          break;
        case 141:
          loop = 89;
          break;
        case 142:
          loop = 46;
          break;
        case 143:
          loop = 76;
          break;
        case 144:
          loop = 101;
          break;
        case 145:
          loop = 153;
          break;
        case 146:
          loop = 227;
          break;
        case 147:
          loop = 53;
          break;
        case 148:
          loop = 165;
          break;
        case 149:
          loop = 222;
          break;
        case 150:
          loop = 114;
          break;
        case 151:
          loop = 234;
          break;
        case 152:
          loop = 134;
          break;
        case 153:
          loop = 199;
          break;
        case 154:
          loop = 208;
          break;
        case 155:
          loop = 94;
          break;
        case 156:
          loop = 155;
          break;
        case 157:
          loop = 231;
          break;
        case 158:
          loop = 27;
          break;
        case 159:
          loop = 13;
          break;
        case 160:
          loop = 42;
          break;
        case 161:
          loop = 204;
          break;
        case 162:
          loop = 17;
          break;
        case 163:
          loop = 233;
          break;
        case 164:
          loop = 67;
          break;
        case 165:
          loop = 28;
          break;
        case 166:
          loop = 0;
          break;
        case 167:
          loop = 252;
          break;
        case 168:
          loop = 116;
          break;
        case 169:
          loop = 239;
          break;
        case 170:
          loop = 147;
          break;
        case 171:
          loop = 159;
          break;
        case 172:
          loop = 177;
          break;
        case 173:
          loop = 87;
          break;
        case 174:
          loop = 47;
          break;
        case 175:
          loop = 61;
          break;
        case 176:
          loop = 78;
          break;
        case 177:
          loop = 140;
          break;
        case 178:
          loop = 174;
          break;
        case 179:
          loop = 35;
          break;
        case 180:
          loop = 14;
          break;
        case 181:
          loop = 150;
          break;
        case 182:
          loop = 54;
          break;
        case 183:
          loop = 103;
          break;
        case 184:
          loop = 183;
          break;
        case 185:
          loop = 218;
          break;
        case 186:
          loop = 81;
          break;
        case 187:
          loop = 83;
          break;
        case 188:
          loop = 24;
          break;
        case 189:
          loop = 131;
          break;
        case 190:
          loop = 84;
          break;
        case 191:
          loop = 31;
          break;
        case 192:
          loop = 232;
          break;
        case 193:
          loop = 69;
          break;
        case 194:
          loop = 92;
          break;
        case 195:
          loop = 2;
          break;
        case 196:
          loop = 179;
          break;
        case 197:
          loop = 48;
          break;
        case 198:
          loop = 126;
          break;
        case 199:
          loop = 184;
          break;
        case 200:
          loop = 181;
          break;
        case 201:
          loop = 96;
          break;
        case 202:
          loop = 129;
          break;
        case 203:
          loop = 33;
          break;
        case 204:
          loop = 142;
          break;
        case 205:
          loop = 255;
          break;
        case 206:
          loop = 62;
          break;
        case 207:
          loop = 119;
          break;
        case 208:
          loop = 118;
          break;
        case 209:
          loop = 122;
          break;
        case 210:
          loop = 145;
          break;
        case 211:
          loop = 250;
          break;
        case 212:
          loop = 219;
          break;
        case 213:
          loop = 107;
          break;
        case 214:
          loop = 195;
          break;
        case 215:
          loop = 3;
          break;
        case 216:
          loop = 194;
          break;
        case 217:
          loop = 22;
          break;
        case 218:
          loop = 30;
          break;
        case 219:
          loop = 11;
          break;
        case 220:
          loop = 57;
          break;
        case 221:
          loop = 5;
          break;
        case 222:
          loop = 182;
          break;
        case 223:
          loop = 243;
          break;
        case 224:
          loop = 25;
          break;
        case 225:
          loop = 210;
          break;
        case 226:
          loop = 214;
          break;
        case 227:
          loop = 251;
          break;
        case 228:
          loop = 178;
          break;
        case 229:
          loop = 1;
          break;
        case 230:
          loop = 197;
          break;
        case 231:
          loop = 158;
          break;
        case 232:
          loop = 180;
          break;
        case 233:
          loop = 120;
          break;
        case 234:
          loop = 75;
          break;
        case 235:
          loop = 249;
          break;
        case 236:
          loop = 104;
          break;
        case 237:
          loop = 82;
          break;
        case 238:
          loop = 169;
          break;
        case 239:
          loop = 37;
          break;
        case 240:
          loop = 240;
          break;
        case 241:
          loop = 171;
          break;
        case 242:
          loop = 168;
          break;
        case 243:
          loop = 39;
          break;
        case 244:
          loop = 175;
          break;
        case 245:
          loop = 141;
          break;
        case 246:
          loop = 148;
          break;
        case 247:
          loop = 123;
          break;
        case 248:
          loop = 85;
          break;
        case 249:
          loop = 223;
          break;
        case 250:
          loop = 117;
          break;
        case 251:
          loop = 79;
          break;
        case 252:
          loop = 173;
          break;
        case 253:
          loop = 201;
          break;
        case 254:
          loop = 34;
          break;
        case 255:
          loop = 77;
          break;
      }

      // Two 8-bit masks come from the low 16 bits of inputKey XOR key, minus the offset and
      // wrapped into 0 to 255. For example, bits 0x1234 with offset 0x40 give mask1 = 0x34 - 0x40
      // + 256 = 0xF4 and mask2 = 0x12 - 0x40 + 256 = 0xD2.
      int mask1 = (inputKey ^ key) & 0xffff;
      int mask2 = (((inputKey ^ key) & 0xffff) >>> 8) - loop;
      if (mask2 < 0) {
        mask2 += 256;
      }
      mask1 = (mask1 & 0xff) - loop;
      if (mask1 < 0) {
        mask1 += 256;
      }

      // Even positions use mask1 and odd positions use mask2. After each character, its mask is
      // rotated right by 3 within 8 bits and XORed with the decoded character. Each decoded value
      // therefore depends on all earlier characters of the same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ mask1);
          mask1 = ((mask1 >>> 3) | (mask1 << 5)) ^ chars[i];
          mask1 = mask1 & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ mask2);
          mask2 = ((mask2 >>> 3) | (mask2 << 5)) ^ chars[i];
          mask2 = mask2 & 0xff;
        }
      }

      // Interning makes equal decoded strings share one instance.
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  /**
   * Raw per-index text for decryptString, filled by the static initializer. It has 13 entries,
   * matching stringCache.
   */
  private static final String[] encryptedStrings;

  /**
   * Lazily filled decoded strings, indexed the same way as encryptedStrings.
   */
  private static final String[] stringCache;

  static {
    // Computed from two constants and passed to the ObjectPool constructor below.
    long poolKey = 0x143b316c9faL ^ 0x4befadff0055L;
    // Fixed room for 13 strings. count advances once per chunk, so the stored data must not
    // contain more chunks than that.
    String[] strings = new String[13];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char partLength = '\u001a';
    int position = -1;
    int seed = 113;
    boolean lastChunk = false;
    // Decodes length-prefixed chunks in two passes, each over its own data string and seed. After
    // the first pass the variables are reset and lastChunk makes the next exhaustion end the loop.
    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int index = 0;
      // every character is masked with the seed and a constant rotating over seven values
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 27;
            break;
          case 1:
            mask = 48;
            break;
          case 2:
            mask = 15;
            break;
          case 3:
            mask = 127;
            break;
          case 4:
            mask = 17;
            break;
          case 5:
            mask = 67;
            break;
          default:
            mask = 74;
            break;
        }
        // Each character is XORed with seed ^ mask, the mask cycling through seven constants by
        // index. For example, with seed 113 at index 0 the XOR value is 113 ^ 27 = 106.
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Moves to the character after the chunk. When one exists, its char value becomes the next
      // chunk's length.
      position += partLength;
      if (position < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      if (lastChunk) {
        break;
      }
      data = "";
      dataLength = data.length();
      // The second pass starts with length '4', which is 52, and seed 1.
      partLength = '4';
      position = -1;
      seed = 1;
      lastChunk = true;
    }
    // Chunks are stored in decoding order, so a chunk's position across both passes is its index
    // for decryptString.
    encryptedStrings = strings;
    stringCache = new String[13];
    // The pool is built last in the initializer, after encryptedStrings and stringCache are
    // assigned.
    documentBuilderPool = new ObjectPool<>(poolKey, 1, new DocumentBuilderSupplier());
    // Collectors.toMap throws IllegalStateException on duplicate keys. The 16 simple names here
    // are distinct because primitive names are lowercase and wrapper names are capitalized.
    simpleTypes = Stream.of(new Class<?>[]{String.class, long.class, Long.class, int.class, Integer.class, short.class,
                            Short.class, float.class, Float.class, double.class, Double.class, byte.class, Byte.class,
                            boolean.class, Boolean.class, Date.class})
      .collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }
}
