/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.DocumentComponentEvent: only the members this project
 * calls. Its source is the DocumentComponent.
 */
package com.jidesoft.document;

import java.util.EventObject;

public class DocumentComponentEvent extends EventObject
{
	DocumentComponentEvent(DocumentComponent source)
	{
		super(source);
	}
}
