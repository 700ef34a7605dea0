package com.gardaria.protocols.Utils.Xml;

import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import unnamed.Report;

    // Define a Element - class
    public class XmlElement extends XmlItem
    {
        // Private variables
        String _name;
        /**
         * _text holds a single text run. Items and Attributes stay null until the first child or
         * attribute is added, so every reader checks for null. ItemAdd sets the child's OuterItem,
         * which the parser follows to climb back out. Lookups search direct children only and
         * match names case-sensitively.
         */
        String _text;

        // Xml attributes
        public List<XmlAttribute> Attributes;

        // Sub-items
        public List<XmlItem> Items;

        // Constructor
        public XmlElement(String name)
        {
            // Initialize variables
            _name = name;
            // _content is only a snapshot refreshed by ContentSet, at the parser's END_TAG or in
            // toString. Write ignores it, so it can lag behind later edits.
            _content = "";
        }

        // Constructor
        public XmlElement(String name, String text)
        {
            // Initialize variables
            _name = name;
            _content = "";
            // Text is stored as given, and Write escapes it for XML.
            _text = text;
        }

        // Find a element with a specific name
        public List<XmlElement> ElementGet(String name)
        {
            // Initialize variables
            ArrayList<XmlElement> list = new ArrayList<>();

            // CHECK NAME
            if( !Utilities.StringIsNullOrEmpty(name) )
            {
                // Elements
                if(ItemsPresent())
                {
                    // Loop items
                    for(int i = 0; i < Items.size(); i++ )
                    {
                        // Check for name
                        if( Items.get(i) != null && Items.get(i).IsElement() && !Utilities.StringIsNullOrEmpty(Items.get(i).ToElement()._name) && Items.get(i).ToElement()._name.equals(name))
                        {
                            // Add to list
                            list.add(Items.get(i).ToElement());
                        }
                    }
                }
            }

            // Return
            return list;
        }

        // Find the first element with  name
        public XmlElement ElementGetFirst(String name)
        {
            // Initialize variables
            XmlElement Element = null;

            // CHECK NAME
            if( !Utilities.StringIsNullOrEmpty(name) )
            {
                // Elements
                if(ItemsPresent())
                {
                    // Loop items
                    for(int i = 0; i < Items.size(); i++ )
                    {
                        // Check for name
                        if( Items.get(i) != null && Items.get(i).IsElement() && !Utilities.StringIsNullOrEmpty(Items.get(i).ToElement()._name) && Items.get(i).ToElement()._name.equals(name))
                        {
                            // Get element
                            Element = Items.get(i).ToElement();

                            // Finish
                            break;
                        }
                    }
                }
            }

            // Return
            return Element;
        }

        // Exports Items as XML
        @Override
        public String Write(String prefix)
        {
            // Declara builder
            StringBuilder builder = new StringBuilder();

            // No sub-items + no text
            if( Items == null && Utilities.StringIsNullOrEmpty(_text))
            {
                // Item c
                builder.append(prefix);
                // The self-closing form is used only when Items is null and the text is empty:
                // name a with id=7 gives <a id="7"/>. An element whose Items list exists but is
                // empty takes the other branch and writes <a></a>.
                builder.append("<");
                // In both branches a space follows every attribute slot except the last, even a
                // skipped null or unnamed one. So [id=1, null, x=2] writes id="1", two spaces,
                // then x="2".
                builder.append(Utilities.StringPrint(_name, ""));

                // Export Attributes
                if(Attributes != null && Attributes.size() > 0)
                {
                    // Initial space
                    builder.append(" ");

                    // Insere nomes
                    for(int i = 0; i < Attributes.size(); i++)
                    {
                        // Add child item
                        if(Attributes.get(i) != null && !Utilities.StringIsNullOrEmpty(Attributes.get(i).Name()))
                        {
                            // Add a child
                            builder.append(Attributes.get(i).toString());
                        }

                        // Add Space
                        if(i < Attributes.size()-1)
                        {
                            // X"
                            builder.append(" ");
                        }
                    }
                }

                // Close
                builder.append("/>");

            }
            else
            {
                // Item c
                builder.append(prefix);
                // With children the layout is: start tag, CRLF, each child at prefix plus one tab
                // followed by CRLF, then any text, then prefix and the end tag. Element a with
                // child b at prefix "" gives <a>, CRLF, tab <b/>, CRLF, </a>.
                builder.append("<");
                builder.append(Utilities.StringPrint(_name, ""));

                // Export Attributes
                if(Attributes != null && Attributes.size() > 0)
                {
                    // Initial space
                    builder.append(" ");

                    // Insere nomes
                    for(int i = 0; i < Attributes.size(); i++)
                    {
                        // Add child item
                        if(Attributes.get(i) != null && !Utilities.StringIsNullOrEmpty(Attributes.get(i).Name()))
                        {
                            // Add a child
                            builder.append(Attributes.get(i).toString());
                        }

                        // Add Space
                        if(i < Attributes.size()-1)
                        {
                            // X"
                            builder.append(" ");
                        }
                    }
                }

                // Close
                builder.append(">");

                // Elements
                if(ItemsPresent())
                {
                    // Add eol
                    builder.append("\r\n");

                    // Insere nomes
                    for (int i = 0; i < Items.size(); i++)
                    {
                        // Add child item
                        if (Items.get(i) != null)
                        {
                            // Add a child
                            builder.append(Items.get(i).Write(prefix + "\t"));

                            // EOL
                            builder.append("\r\n");
                        }
                    }
                }

                // Some text
                if( !Utilities.StringIsNullOrEmpty(_text))
                {
                    // When children are present, the text lands after the last child's CRLF and
                    // before the closing indent. At prefix tab that line reads: text, tab, </a>.
                    builder.append(_text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                }

                // Indent close
                if(ItemsPresent())
                    builder.append(prefix);

                // Close item
                builder.append("</");
                builder.append(Utilities.StringPrint(_name, ""));
                builder.append(">");
            }

            // Return
            return builder.toString();
        }

        // Trim all text inside XML tree
        public void TextTrim(boolean all)
        {
            // Sub-Elements
            if(all)
            {
                // Elements
                if(Items != null)
                {
                    // Loop items
                    for(int i = 0; i < Items.size(); i++ )
                    {
                        // Check for element
                        if( Items.get(i).IsElement())
                        {
                            // Trim content
                            Items.get(i).ToElement().TextTrim(all);
                        }
                    }
                }
            }

            // Trim text
            if(_text != null)
                _text = _text.trim();
        }

        // Sets a attribute value
        public void AttributeValueSet(String name, String value)
        {
            // The two-argument form always creates the attribute when it is missing. To only
            // update an existing one, pass create false to the three-argument form.
            AttributeValueSet(name, value, true);
        }

        // Gets an atribute value
        public String AttributeValueGet(String attName, String defaultReturn)
        {
            // Initialize variables
            String value = AttributeValueGet(attName);

            // No value
            if(value == null)
                value = defaultReturn;

            // Return
            return value;
        }

        // Gets an atribute value
        public String AttributeValueGet(String attName)
        {
            // Initialize variables
            String value = null;

            // CHECK NAME
            if( !Utilities.StringIsNullOrEmpty(attName) )
            {
                // Attributes
                if(Attributes != null)
                {
                    // Loop items
                    for(int i = 0; i < Attributes.size(); i++ )
                    {
                        // Check for name
                        if( Attributes.get(i) != null && !Utilities.StringIsNullOrEmpty(Attributes.get(i)._name) && Attributes.get(i)._name.equals(attName))
                        {
                            // return value
                            value = Attributes.get(i)._value;

                            // finished
                            break;
                        }
                    }
                }
            }

            // Return
            return value;
        }

        // Gets a attribute
        public XmlAttribute AttributeGet(String attName)
        {
            // Initialize variables
            XmlAttribute attribute = null;

            // CHECK NAME
            if( !Utilities.StringIsNullOrEmpty(attName) )
            {
                // Attributes
                if(Attributes != null)
                {
                    // Loop items
                    for(int i = 0; i < Attributes.size(); i++ )
                    {
                        // Check for name
                        if( Attributes.get(i) != null && !Utilities.StringIsNullOrEmpty(Attributes.get(i)._name) && Attributes.get(i)._name.equals(attName))
                        {
                            // return value
                            attribute = Attributes.get(i);

                            // finished
                            break;
                        }
                    }
                }
            }

            // Return
            return attribute;
        }

        // Adds a XML sub-item
        public void ItemAdd(XmlItem Item)
        {
            // Outer item
            Item.OuterItem = this;

            // Check
            if(Items == null)
            {
                // Create item list
                Items = new ArrayList<XmlItem>();
            }

            // Adiciona item
            Items.add(Item);
        }

        // Sets a attribute value
        public void AttributeValueSet(String attName, String value, boolean create)
        {
            // Name not blank
            if( !Utilities.StringIsNullOrEmpty(attName) )
            {
                // Already exists
                if(Attributes != null)
                {
                    // Loop items
                    for(int i = 0; i < Attributes.size(); i++ )
                    {
                        // Check for name
                        if( Attributes.get(i) != null && !Utilities.StringIsNullOrEmpty(Attributes.get(i)._name) && Attributes.get(i)._name.equals(attName))
                        {
                            // Set value
                            Attributes.get(i)._value = value;
                            // Only the first attribute with this name is updated, and later
                            // duplicates keep their old values.
                            return;
                        }
                    }
                }
                // Create if needed
                if(create)
                {
                    // Check list
                    if(Attributes == null)
                    {
                        // Init
                        Attributes = new ArrayList<>();
                    }

                    // Create it
                    Attributes.add(new XmlAttribute(attName, value));
                }
            }
            else
            {
                // Log
                Report.e("Attribute name can't be null or empty");
            }
        }

        // Gets the name of XML element
        public String Name()
        {
            // Returns name
            return _name;
        }

        // Sets the name of XML element
        public void NameSet(String name)
        {
            // Set name
            _name = name;
        }

        // Gets the text of XML element
        public String Text()
        {
            // Returns text
            return _text;
        }

        // Sets the text of XML element
        public void TextSet(String text)
        {
            // Set Text
            _text = text;
        }

        // Items present?
        public boolean ItemsPresent( )
        {
            // Return
            return Items != null && Items.size() > 0;
        }

        // Set sub items
        @Override
        public void ContentSet()
        {
            // Build XML
            _content = Write("");
        }

        /**
         * IsElement and ToElement take the place of instanceof and a cast. Callers test IsElement,
         * then call ToElement, which the base class answers with null.
         */
        @Override
        // Is Element?
        public boolean IsElement()
        {
            return true;
        }

        // ToElement
        @Override
        public XmlElement ToElement()
        {
            // Cast
            return this;
        }


    }
