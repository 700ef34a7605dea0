package unnamed;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads an XML document token by token for the element tree: a pull parser whose current token
 * is also kept in fields (type, namespace, name, depth, attribute count), updated by nextToken.
 * Parse and read errors come out unchecked.
 */
public final class XmlTokenParser {
    public final XmlPullParser parser;
    public int tokenType;
    /** The namespace of the current tag. */
    public String tokenValue;
    /** The name of the current tag or entity reference. */
    public String rawValue;
    public int depth;
    public int attributeCount;

    public XmlTokenParser(XmlPullParser parser) throws XmlPullParserException {
        this.parser = parser;
        update();
    }

    private void update() throws XmlPullParserException {
        tokenType = parser.getEventType();
        tokenValue = parser.getNamespace();
        rawValue = parser.getName();
        depth = parser.getDepth();
        attributeCount = parser.getAttributeCount();
    }

    public int nextToken() {
        try {
            parser.nextToken();
            update();
            return tokenType;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void require(int type, String name, String namespace) {
        try {
            parser.require(type, namespace, name);
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isEmptyElementTag() {
        try {
            return parser.isEmptyElementTag();
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getText() {
        return parser.getText();
    }

    public int getNamespaceCount(int depth) {
        try {
            return parser.getNamespaceCount(depth);
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getNamespacePrefix(int index) {
        try {
            return parser.getNamespacePrefix(index);
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getNamespaceUri(int index) {
        try {
            return parser.getNamespaceUri(index);
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getAttributeNamespace(int index) {
        return parser.getAttributeNamespace(index);
    }

    public String getAttributeName(int index) {
        return parser.getAttributeName(index);
    }

    public String getAttributeValue(int index) {
        return parser.getAttributeValue(index);
    }
}
