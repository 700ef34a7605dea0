/*
 * Reads one element from a pull-style token parser into this node. It records the namespace
 * declarations made at the current depth, merges the attributes, parses any children through the
 * base class, and consumes the matching end token. createElement hands creation to child when one
 * is set.
 */
package unnamed;

import java.util.Vector;

public final class XmlNamespaceElement extends MultiRoleHolder {
    public MultiRoleHolder child;
    public String elementName;
    public String namespace;
    public Vector namespaces;
    public Vector attributes;

    @Override
    public final void parseTokens(XmlTokenParser parser) {
        // Namespace counts are cumulative per depth, so the range from the parent's count to this
        // depth's count holds only this element's declarations; for example, counts 1 and 3 give
        // indices 1 and 2.
        int first = parser.getNamespaceCount(parser.depth - 1);
        int last = parser.getNamespaceCount(parser.depth);
        for (int i = first; i < last; ++i) {
            String prefix = parser.getNamespacePrefix(i);
            String uri = parser.getNamespaceUri(i);
            if (this.namespaces == null) {
                this.namespaces = new Vector();
            }
            this.namespaces.addElement(new String[]{prefix, uri});
        }
        int index = 0;
        while (index < parser.attributeCount) {
            String attrNamespace = parser.getAttributeNamespace(index);
            String attrName = parser.getAttributeName(index);
            String attrValue = parser.getAttributeValue(index);
            if (this.attributes == null) {
                this.attributes = new Vector();
            }
            // A missing namespace is stored as an empty string, so the entry[0] comparisons below
            // never meet null.
            if (attrNamespace == null) {
                attrNamespace = "";
            }
            // an existing attribute is replaced, or removed when the new value is null
            boolean found = false;
            // The search runs from the end; for example, a second attribute with the same
            // namespace and name overwrites the first entry's value, or removes it if the value is
            // null.
            for (int i = this.attributes.size() - 1; i >= 0; --i) {
                String[] entry = (String[]) this.attributes.elementAt(i);
                if (!entry[0].equals(attrNamespace) || !entry[1].equals(attrName)) continue;
                if (attrValue == null) {
                    this.attributes.removeElementAt(i);
                } else {
                    entry[2] = attrValue;
                }
                found = true;
                break;
            }
            if (!found) {
                this.attributes.addElement(new String[]{attrNamespace, attrName, attrValue});
            }
            ++index;
        }
        if (parser.isEmptyElementTag()) {
            parser.nextToken();
        } else {
            parser.nextToken();
            super.parseTokens(parser);
            Vector children = (Vector) this.primary;
            int count = children == null ? 0 : children.size();
            // A non-empty element tag with no children still gets one empty token of type 7.
            if (count == 0) {
                this.addToken(7, "");
            }
        }
        // Both paths end on the closing token, which must be type 3 with this element's name and
        // namespace before the parser moves past it.
        parser.require(3, this.elementName, this.namespace);
        parser.nextToken();
    }

    @Override
    public final XmlNamespaceElement createElement(String namespace, String name) {
        if (this.child == null) {
            return super.createElement(namespace, name);
        }
        return this.child.createElement(namespace, name);
    }

    public XmlNamespaceElement(int type, boolean flag) {
        super(type, flag);
    }
}
