package com.gardaria.protocols.Utils.Xml;

import com.gardaria.protocols.Utils.Utilities;

// Base class
public class XmlItem
{
    // Xml content
    String _content;

    // Reference to header
    public static final XmlItem HEADER_UTF8 = new XmlItem( "<?xml version=\"1.0\" encoding=\"utf-8\"?>");

    // Linked item into tree structure
    public XmlItem OuterItem;

    // Constructor
    public XmlItem()
    {
        // Initialize variables
        this("");
    }

    // Constructor
    public XmlItem(String content)
    {
        // Initialize variables
        _content = content;
    }

    // Gets the content brute
    public String Content()
    {
        // Return
        return _content;
    }

    // Sets the raw content
    public void ContentSet(String Content)
    {
        // Content
        _content = Content;
    }

    // Gets the item as xml
    public String Write(String prefix)
    {
        // Non-element items write their stored markup as-is after the indent: prefix tab and
        // content <!--x--> give a tab followed by <!--x-->. Their ContentSet() does nothing, so
        // _content is never rebuilt.
        return new StringBuilder().append(prefix).append(Utilities.StringPrint(_content, "")).toString();
    }

    // Get's the content as xml
    @Override public String toString()
    {
        // Create content
        ContentSet();

        // return
        return _content;
    }

    // Is element?
    public boolean IsElement()
    {
        // Dont
        return false;
    }

    // Cast to a element
    public XmlElement ToElement()
    {
        // Only XmlElement overrides this, so check IsElement first or handle null. HEADER_UTF8 is
        // one shared instance added to every loaded document.
        return null;
    }

    // Line base, do nothing
    public void ContentSet()
    {
        // Dont
    }

    // Sub items
    public boolean ItemsPresent()
    {
        // Dont
        return false;
    }

}
