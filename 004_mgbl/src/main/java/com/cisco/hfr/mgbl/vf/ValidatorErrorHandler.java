package com.cisco.hfr.mgbl.vf;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Collects schema validation problems into a message list
 */
class ValidatorErrorHandler implements ErrorHandler {

  /**
   * Never throws, so every problem is recorded and judged afterwards through the message list.
   */
  private ValidatorMessageList mMsgList;

  public ValidatorErrorHandler(ValidatorMessageList msgList) {
    mMsgList = msgList;
  }

  /**
   * Records a warning in the message list.
   *
   * @param exception The warning information encapsulated in a
   *                  SAX parse exception.
   * @exception SAXException Any SAX exception, possibly
   *            wrapping another exception.
   * @see org.xml.sax.SAXParseException
   */

  public void warning(SAXParseException exception) throws SAXException {
    // Severity codes are 0 warning, 1 error, 2 fatal. Which of them count as errors is decided by
    // ValidatorMessageList.
    mMsgList.addMessage((short) 0, exception);
  }

  /**
   * Records a recoverable error in the message list.
   *
   * @param exception The error information encapsulated in a
   *                  SAX parse exception.
   * @exception SAXException Any SAX exception, possibly
   *            wrapping another exception.
   * @see org.xml.sax.SAXParseException
   */

  public void error(SAXParseException exception) throws SAXException {
    mMsgList.addMessage((short) 1, exception);
  }

  /**
   * Records a non-recoverable error in the message list.
   *
   * @param exception The error information encapsulated in a
   *                  SAX parse exception.
   * @exception SAXException Any SAX exception, possibly
   *            wrapping another exception.
   * @see org.xml.sax.SAXParseException
   */

  public void fatalError(SAXParseException exception) throws SAXException {
    mMsgList.addMessage((short) 2, exception);
  }
}
