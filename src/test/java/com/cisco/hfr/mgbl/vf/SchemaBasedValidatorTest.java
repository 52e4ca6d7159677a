/*
 * One definition document that breaks the schema is passed to the validator, which must reject it
 * with DefinitionException.
 */
package com.cisco.hfr.mgbl.vf;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * Element browser definition files are checked against metadata/definition.xsd before use.
 */
public class SchemaBasedValidatorTest {

    @Test(expected = DefinitionException.class)
    public void preferencesWithoutTablePreferencesAreRejected() throws Exception {
        // Only a Version child: the TablePreferences named in the test's name are absent.
        String xml = "<Preferences Application=\"Licenses\"><Version Major=\"1\" Minor=\"0\"/></Preferences>";
        SchemaBasedValidator.getInstance().validateDocument(
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())));
    }
}
