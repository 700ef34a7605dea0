/*
 * Holds one name/value pair for a data-file update; a null name becomes "null", a null value
 * becomes empty, and toString gives "name [value]".
 */
package com.gardaria.protocols.Logging;

public class DFDParameter {
    public String Name;
    public String Value;

    public DFDParameter(String name, String value)
    {
        Name = name != null ? name : "null";
        Value = value != null ? value : "";
    }

    @Override
    public String toString()
    {
        return String.format("%s [%s]", Name != null ? Name : "", Value != null ? Value : "");
    }
}
