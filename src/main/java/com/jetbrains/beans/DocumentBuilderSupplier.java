/*
 * Creates a new DOM parser on each call, set up to reject any DOCTYPE and leave entity references
 * unexpanded.
 */
package com.jetbrains.beans;

import java.util.function.Supplier;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/** Makes the XML parsers of the serializer; they read no external entities. */
final class DocumentBuilderSupplier implements Supplier<DocumentBuilder> {
  @Override
  public DocumentBuilder get() {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Refusing DOCTYPE declarations stops documents from defining external or nested entities at
      // all.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      factory.setExpandEntityReferences(false);
      return factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      // A parser that lacks this feature fails here rather than parsing DOCTYPEs unchecked.
      throw new IllegalStateException(e);
    }
  }
}
