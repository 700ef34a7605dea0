package com.gardaria.protocols.Utils.Xml;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

    // Class to store xml
    public class XmlDoc
    {
        // Public xml items
        public List<XmlItem> Items;

        // Document attributes
        Boolean Standalone;
        /**
         * Set from the parser only at the end of a successful Load. Write never uses them, because
         * the declaration written is whatever header item sits in Items.
         */
        String Version;
        String Encoding;

        // XML standalone
        private static final String PROPERTY_XML_STANDALONE = "http://xmlpull.org/v1/doc/properties.html#xmldecl-standalone";
        /**
         * XmlPull declaration properties. getProperty may return null, so Version and Standalone
         * can be null after Load.
         */
        private static final String PROPERTY_XML_VERSION = "http://xmlpull.org/v1/doc/properties.html#xmldecl-version";

        // Constructor
        public XmlDoc()
        {
            // Initialize items
            Items = new ArrayList<>();
        }

        // Find first element on this doc
        public XmlElement FirstElement()
        {
            // Initialize variables
            XmlElement element = null;

            // Check list
            if(Items != null && Items.size() > 0)
            {
                // Loop
                for(int i = 0; i < Items.size(); i++)
                {
                    // Check element
                    if(Items.get(i) != null && Items.get(i).IsElement())
                    {
                        // Get Item
                        element = Items.get(i).ToElement();

                        // Done
                        break;
                    }
                }
            }

            // Return
            return element;
        }

        // Load from file
        public boolean Load(InputStream stream)
        {
            // Initialize variables
            XmlPullParser parser;
            int eventType = -1;
            // The element whose start tag is still open. Null means top level, where comments and
            // the finished root go straight into Items.
            XmlItem CurrentItem = null;

            // Clear
            Items.clear();

            // Exception handling
            try
            {
                // Create parser
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // With default factory settings the parser is not namespace aware, so getName
                // gives the tag as written, prefix included.
                parser = factory.newPullParser();

                // Start reading on stream
                parser.setInput(stream, null);

                // Go te start
                eventType = parser.getEventType();

            } catch (XmlPullParserException e)
            {
                e.printStackTrace();
                // Items was already cleared, so a setup failure leaves the document empty. The
                // stream is not closed here; the caller owns it.
                return false;
            }

            // Header by default
            Items.add(XmlItem.HEADER_UTF8);

            // Continue while we have not reached end doc
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                // Debug
                String msg = "Name: " + parser.getName() + " Event " + eventType + " [" + XmlPullParser.TYPES[eventType] + "]";
                // One log line for every token, whitespace included.
                Log.i("XML", msg);

                // Scan item types
                switch(eventType)
                {
                    // Start documento
                    case XmlPullParser.START_DOCUMENT:

                        // Do nothing

                        break;


                    // Comment
                    case XmlPullParser.COMMENT:

                        // Create a comment
                        String comment = "<!--" + parser.getText() + "-->";

                        // Add comments to item
                        if (CurrentItem == null) {
                            // Comment add
                            Items.add(new XmlItem(comment));

                        } else
                        {
                            // Add comments on outside
                            CurrentItem.ToElement().ItemAdd(new XmlItem(comment));

                            // End
                        }

                        // A comment before the root lands in Items ahead of it, because the root
                        // is appended only at its END_TAG. A comment inside an element becomes a
                        // child item of that element.
                        break;

                    // Start XML element
                    case XmlPullParser.START_TAG:

                        // Nest a element
                        XmlElement nestedElement = new XmlElement(parser.getName());

                        // Check for a tag before this
                        if(CurrentItem != null)
                        {
                            // Add an part of current name
                            CurrentItem.ToElement().ItemAdd(nestedElement);
                        }

                        // Adjust it
                        CurrentItem = nestedElement;

                        // Check attribute
                        int AttCount = parser.getAttributeCount();

                        // Check for attributes
                        if(AttCount > 0)
                        {
                            // Create attribute list
                            CurrentItem.ToElement().Attributes = new ArrayList<XmlAttribute>();
                        }

                        // Loop all
                        for(int i = 0; i < AttCount; i++)
                        {
                            // ADD ATTRIBUTE
                            CurrentItem.ToElement().Attributes.add( new XmlAttribute(parser.getAttributeName(i),parser.getAttributeValue(i)));
                        }

                        // Wait for the closed tag
                        break;

                    // Another piece of text
                    case XmlPullParser.TEXT:
                    case XmlPullParser.ENTITY_REF:
                    case XmlPullParser.CDSECT:

                        // If not comment; an unresolved entity reference has no text
                        if(CurrentItem.IsElement() && parser.getText() != null)
                        {
                            // ADD TEXT
                            String prevText = CurrentItem.ToElement()._text;
                            CurrentItem.ToElement()._text = (prevText == null ? "" : prevText) + parser.getText();
                        }

                        // Each TEXT, entity reference or CDATA token is appended to _text, so all
                        // runs are kept: <a>x<b/>y</a> keeps "xy".
                        break;

                    // End XML element
                    case XmlPullParser.END_TAG:

                        // Create content
                        CurrentItem.ContentSet();

                        // Outer item
                        XmlItem outerItem = CurrentItem.OuterItem;

                        // Go back to the outer item, or store the root element
                        if(outerItem != null)
                        {
                            // Item on lower
                            CurrentItem = outerItem;
                        }
                        else
                        {
                            // Add the root element
                            Items.add(CurrentItem);

                            // No current item now
                            CurrentItem = null;
                        }

                        // ContentSet snapshots the element's markup before moving up, so _content
                        // holds the subtree as parsed. Only the element with no OuterItem, the
                        // root, is appended to Items.
                        break;

                    // Ok
                    default:

                        // Do nothing

                        break;
                }

                // Next
                try
                {
                    // Go next token
                    eventType = parser.nextToken();

                } catch (XmlPullParserException e)
                {
                    e.printStackTrace();

                    // Fail
                    return false;

                } catch (IOException e)
                {
                    // A mid-document failure returns false, with Items holding the header and any
                    // top-level comments. An unfinished root is never added, and Version,
                    // Standalone and Encoding keep their earlier values.
                    e.printStackTrace();
                    // Fail
                    return false;
                }
            }

            // Get property
            Version = (String) parser.getProperty(PROPERTY_XML_VERSION);
            Standalone = (Boolean) parser.getProperty(PROPERTY_XML_STANDALONE);
            // Read only after END_DOCUMENT has been reached.
            Encoding = parser.getInputEncoding();

            // Success
            return true;
        }

        // Write xml on disk
        public boolean Write(String fileName)
        {
            // Inicialie arquivo
            File file = new File(fileName);
            FileWriter writer = null;
            // An existing file is deleted first, and if that fails, false is returned without
            // writing. FileWriter uses the platform default charset, UTF-8 on Android, which
            // matches the utf-8 header that Load puts in Items.
            boolean rscode = true;

            // Se arquivo existe
            if (file.exists())
            {
                // Deleta
                if (!file.delete())
                    // Fail
                    return false;
            }

            // Trata exceção file
            try
            {
                // Cria o arquivo em branco
                file.createNewFile();
            } catch (IOException e)
            {
                // Debug
                e.printStackTrace();

                // Fail
                return false;
            }

            // Cria um filewriter
            try
            {
                // Cria um file writer
                writer = new FileWriter(file);

            } catch (IOException e)
            {
                // Debug
                e.printStackTrace();

                // Fail
                return false;
            }

            // Trata exceção de recursos
            try
            {
                // Write process
                writer.write(Write());

                // Success
                rscode = true;

            } catch (IOException e)
            {
                // Debug
                e.printStackTrace();

                // Fail
                rscode = false;
            }

            // Trata recursos
            try
            {
                // Libera recursos
                writer.flush();

            } catch (IOException e)
            {
                // Debug
                e.printStackTrace();

                // Fail
                rscode = false;
            }

            // Trata recursos
            try
            {
                // This runs even after a failed write or flush, so the writer is closed on those
                // paths too. A failure here also makes the result false.
                writer.close();

            } catch (IOException e)
            {
                // Debug
                e.printStackTrace();

                // Fail
                rscode = false;
            }

            // Return
            return rscode;
        }

        // For write to a string
        public String Write()
        {
            // Declara builder
            StringBuilder builder = new StringBuilder();

            // Check list
            if( Items != null )
            {
                // Insere nomes
                for(int i = 0; i < Items.size(); i++)
                {
                    // Add item
                    if(Items.get(i) != null)
                    {
                        // Add item
                        builder.append(Items.get(i).Write(""));

                        // EOL
                        builder.append("\r\n");
                    }
                }
            }

            // Return
            return builder.toString();
        }

        // Load from file
        public boolean Load(String filename)
        {
            // Initialize variables
            File file = new File(filename);
            boolean rscode = false;
            // This overload opens and closes the stream itself. A missing or unopenable file
            // returns false without touching Items.
            InputStream stream = null;

            // Load it from files
            if(file.exists())
            {
                // Safe open
                try
                {
                    // Open stream
                    stream = new FileInputStream(file);

                } catch (FileNotFoundException e)
                {
                    // Debug
                    e.printStackTrace();
                }

                // If we sucessfuly open
                if(stream != null)
                {
                    // Process load
                    rscode = Load(stream);

                    // Close the stream
                    try
                    {
                        // Close the stream
                        stream.close();

                    } catch (IOException e)
                    {
                        // Debug
                        e.printStackTrace();
                    }
                }
            }

            // Return
            return rscode;
        }
    }
