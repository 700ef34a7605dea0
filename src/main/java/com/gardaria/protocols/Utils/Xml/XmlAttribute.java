package com.gardaria.protocols.Utils.Xml;

import com.gardaria.protocols.Utils.Utilities;

    /**
     * One name/value pair of an element. Both fields stay null after the empty constructor, and
     * toString prints a null part through StringPrint with an empty default.
     */
    public class XmlAttribute
    {
        // Private variables
        String _name;
        String _value;

        // Constructor
        public XmlAttribute(String name, String value)
        {
            _name = name;
            _value = value;
        }

        // Empty constructor
        public XmlAttribute()
        {
        }

        // Get's functions
        public String Name()
        {
            // Retorna
            return _name;
        }

        // Sets the name
        public void NameSet(String name)
        {
            // Name
            _name = name;
        }

        // Get's Value
        public String Value()
        {
            // Return it
            return _value;
        }

        // Sets the value
        public void ValueSet(String value)
        {
            // Value
            _value = value;
        }

        @Override
        public String toString()
        {
            // Export as XML attribute
            StringBuilder str = new StringBuilder();
            str.append(Utilities.StringPrint(_name, ""));
            str.append("=\"");
            // The value is escaped for XML, e.g. name id and value 7 give id="7".
            str.append(escapeValue(Utilities.StringPrint(_value, "")));
            str.append("\"");

            // Ok
            return str.toString();
        }

        // Escapes the characters that cannot appear raw inside a quoted attribute value
        private static String escapeValue(String value)
        {
            return value.replace("&", "&amp;")
                        .replace("<", "&lt;")
                        .replace(">", "&gt;")
                        .replace("\"", "&quot;");
        }

    }
