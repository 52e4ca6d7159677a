package com.cisco.hfr.mgbl.cwi.xml;

import java.util.List;

/**
 * A request to the router's XML agent. toString writes it on one line, so that a TTY connection
 * can send it as one command:
 * <code>&lt;?xml version="1.0" encoding="UTF-8"?&gt;&lt;Request&gt;&lt;Op&gt;&lt;Space attributes&gt;content&lt;/Space&gt;&lt;/Op&gt;&lt;/Request&gt;</code>
 * <P>The type selects the operation Op: 0 Get, 1 GetNext, 2 Set, 3 Unset, 4 Delete, 5 Set (an
 * action), 7 Commit, 8 Lock, 9 Unlock, 10 Load, 11 Save, 12 Clear, 15 CLI, 17 Install, 18
 * GetConfigurationCommitList. The space selects the element around the content: 1 Configuration,
 * 2 Operational, 3 Action, 4 AdminOperational, 5 AdminConfiguration; with 0 the content goes
 * straight into the operation. The content is XML and is written unescaped; a null content gives
 * an empty element. GetNext is written as &lt;GetNext IteratorID="id"/&gt;.</P>
 */
public class XMLMDARequest {

    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /**
     * Operation element by request type; the unused types hold null.
     */
    private static final String[] OPERATION_TAGS = { XMLNames.TAG_NAME_GET, XMLNames.TAG_NAME_GET_NEXT,
            XMLNames.TAG_NAME_SET, XMLNames.TAG_NAME_UNSET, XMLNames.TAG_NAME_DELETE, XMLNames.TAG_NAME_SET,
            null, XMLNames.TAG_NAME_COMMIT, XMLNames.TAG_NAME_LOCK, XMLNames.TAG_NAME_UNLOCK,
            XMLNames.TAG_NAME_LOAD, XMLNames.TAG_NAME_SAVE, XMLNames.TAG_NAME_CLEAR, null, null,
            XMLNames.TAG_NAME_CLI, null, XMLNames.TAG_NAME_INSTALL, XMLNames.TAG_NAME_GET_COMMIT_LIST };

    /**
     * Space element by space code, the same codes as XMLDOMHelper.getQuerySpaceElement reads.
     */
    private static final String[] SPACE_TAGS = { null, XMLNames.TAG_NAME_CONFIG, XMLNames.TAG_NAME_OPER,
            XMLNames.TAG_NAME_ACTION, XMLNames.TAG_NAME_ADMIN_OPER, XMLNames.TAG_NAME_ADMIN_CONFIG };

    private XMLMDAParams mParams = null;

    private String mContent = null;

    private XMLMDARequest(XMLMDAParams params, String content) {
        mParams = params;
        mContent = content;
    }

    public static XMLMDARequest createRequest(byte type, byte space, String content) {
        XMLMDAParams params = new XMLMDAParams();
        params.type = type;
        params.space = space;
        return new XMLMDARequest(params, content);
    }

    /**
     * The params object is kept, not copied, so it must not change before the request is written.
     */
    public static XMLMDARequest createRequest(XMLMDAParams params, String content) {
        return new XMLMDARequest(params, content);
    }

    public byte getSpace() {
        return mParams.space;
    }

    /**
     * @return the whole request, on one line
     */
    public String toString() {
        return toString(null);
    }

    /**
     * @param others further XMLMDARequest objects, whose operations follow this one's
     * @return one request holding all the operations, on one line
     */
    public String toString(List others) {
        StringBuffer buf = new StringBuffer(XML_HEADER).append("<").append(XMLNames.TAG_NAME_REQUEST).append(">");
        writeOperation(buf);
        for (int i = 0; others != null && i < others.size(); i++) {
            ((XMLMDARequest) others.get(i)).writeOperation(buf);
        }
        return buf.append("</").append(XMLNames.TAG_NAME_REQUEST).append(">").toString();
    }

    private void writeOperation(StringBuffer buf) {
        String operation = OPERATION_TAGS[mParams.type];
        if (mParams.type == 1) {
            writeElement(buf, operation, XMLNames.GET_NEXT_ATTR_NAME_ITERATOR_ID + "=\"" + mParams.iteratorid + "\"", null);
        } else if (mParams.space == 0) {
            writeElement(buf, operation, null, mContent);
        } else {
            StringBuffer space = new StringBuffer();
            writeElement(space, SPACE_TAGS[mParams.space], mParams.spaceAttributes, mContent);
            writeElement(buf, operation, null, space.toString());
        }
    }

    private static void writeElement(StringBuffer buf, String tag, String attributes, String content) {
        buf.append("<").append(tag);
        if (attributes != null) {
            buf.append(" ").append(attributes);
        }
        if (content == null) {
            buf.append("/>");
        } else {
            // Line breaks (as in CLI text) are written as character references, so that the
            // request stays on one line.
            buf.append(">").append(content.replace("\r", "&#13;").replace("\n", "&#10;")).append("</").append(tag)
                    .append(">");
        }
    }
}
