/*
 * Stand-in for the commercial JIDE interface com.jidesoft.document.IDocumentGroup: only the members this project
 * calls. A group of documents of a DocumentPane.
 */
package com.jidesoft.document;

public interface IDocumentGroup
{
	void addDocument(DocumentComponent document);
}
