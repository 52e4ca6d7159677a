/*
 * Compiles the definition XSD from the class path once, into a lazily created singleton, and
 * validates DOM documents against it. Each call routes warnings and errors through
 * ValidatorErrorHandler into a fresh ValidatorMessageList. DefinitionException is thrown when
 * validation fails outright or when the list holds an error message.
 */
package com.cisco.hfr.mgbl.vf;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Validates documents against the definition XML schema
 */
public class SchemaBasedValidator {

  /**
   * Resolved by the class loader relative to the class path root.
   */
  private static final String DEFINITION_SCHEMA_PATH  = "metadata/definition.xsd";
  private Schema mSchema;

  private static SchemaBasedValidator mInstance;

  /** @return the only instance reference */
  public static SchemaBasedValidator getInstance() throws DefinitionException {
    // If the constructor throws, mInstance stays null, so the next call tries to load the schema
    // again.
    if (mInstance == null) {
      mInstance = new SchemaBasedValidator(DEFINITION_SCHEMA_PATH);
    }
    return mInstance;
  }

  private SchemaBasedValidator(String xsdFile) throws DefinitionException {
    // getResourceAsStream returns null when the resource is absent, which is turned into
    // ERR_SCHEMA_LOADING.
    InputStream in = this.getClass().getClassLoader().getResourceAsStream(xsdFile);
    if (in == null) {
      String errMsg = "Failed to load XML schema file from " +xsdFile;
      throw new DefinitionException(DefinitionException.ERR_SCHEMA_LOADING, errMsg, (short) 0);
    }
    Source schemaFile = new StreamSource(in);
    SchemaFactory sFac = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
    try {
      mSchema = sFac.newSchema(schemaFile);
    }
    catch (SAXException e) {
      throw new DefinitionException(DefinitionException.ERR_SCHEMA_LOADING, e);
    }
    finally {
      // The stream is closed whether or not the schema compiled.
      try {
        in.close();
      }
      catch (IOException e) {
        // nothing more can be done with the stream
      }
    }
  }

  /**
   * validate the given document
   * @param doc who to be validated
   * @throws DefinitionException if the given document can not be validated
   */
  public synchronized void validateDocument(Document doc) throws DefinitionException {
    // A new Validator per call, since javax.xml.validation Validators are not thread-safe while a
    // Schema can be shared.
    Validator v = mSchema.newValidator();

    ValidatorMessageList reporter = new ValidatorMessageList();

    v.setErrorHandler(new ValidatorErrorHandler(reporter));

    try {
      Source xml = new DOMSource(doc);
      v.validate(xml);
    }
    catch (IOException e) {
      throw new DefinitionException(DefinitionException.ERR_READ_OR_PARSE, e);
    }
    catch (SAXException e) {
      throw new DefinitionException(DefinitionException.ERR_READ_OR_PARSE, e);
    }
    // Problems passed to the handler are only recorded, not thrown, so the collected messages are
    // checked after validate returns.
    if (reporter.hasErrorMessage()) {
      throw new DefinitionException(reporter);
    }
  }
}
