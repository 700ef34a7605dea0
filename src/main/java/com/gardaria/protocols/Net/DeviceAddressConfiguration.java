/*
 * Describes an Ethernet address setup: either DHCP, or static with IP, mask, gateway and DNS
 * strings. It converts this setup to and from a single self-closing <ethernet .../> element.
 * LoadFromXml finds the element and its attributes by plain string search, fills the fields, and
 * reports the outcome through IsValid. toString writes the element back using the same attribute
 * names that LoadFromXml reads.
 */
package com.gardaria.protocols.Net;

import com.gardaria.protocols.Utils.Utilities;

public class DeviceAddressConfiguration
{
    boolean _dhcp;
    String _ip;
    String _subNetMask;
    String _gateway;
    String _dns;

    public DeviceAddressConfiguration()
    {
        // The default is DHCP, which IsValid accepts without any address fields, so the string
        // fields stay null.
        _dhcp = true;
    }

    public DeviceAddressConfiguration(boolean dhcp, String ip, String subNetMask, String gateway, String dns)
    {
        _dhcp = dhcp;
        _ip = ip;
        _subNetMask = subNetMask;
        _gateway = gateway;
        _dns = dns;
    }

    private String GetAttributeValue(String str, String attrName, String defVal)
    {
        int i;
        if ((i = str.indexOf(attrName)) >= 0)
        {
            int i1 = str.indexOf("\"", i);
            if (i1 >= 0)
            {
                i = i1+1;
                i1 = str.indexOf("\"", i);
                if (i1 >= 0)
                    return str.substring(i, i1);
            }
        }
        return defVal;
    }

    public boolean Dhcp() { return _dhcp; }

    public String Dns(){ return _dns; }

    public String Gateway() { return _gateway; }

    public String Ip() { return _ip; }

    public boolean IsValid()
    {
        // In DHCP mode the four static fields are not checked at all.
        if (_dhcp)
            return true;

        return (Utilities.StringIsIPv4(_ip)) && (Utilities.StringIsIPv4(_subNetMask))
                && (Utilities.StringIsIPv4(_gateway)) && (Utilities.StringIsIPv4(_dns));
    }

    public boolean LoadFromXml(String xml)
    {
        int i;
        if ((i = xml.indexOf("<ethernet")) >= 0)
        {
            // Searching from i+1 finds the end of this element; an element that is not
            // self-closing makes loading fail.
            int i1 = xml.indexOf("/>",i+1);
            if (i1 < 0)
                return false;
            // Lower-casing the slice lets attribute names and the DHCP/STATIC values that toString
            // writes match the lower-case literals below. It also lower-cases every address string
            // stored from it.
            String str = xml.substring(i , i1+2).toLowerCase();

            String res = GetAttributeValue(str,"mode", null);
            if (res == null)
                return false;

            if (res.equals("dhcp"))
            {
                _dhcp = true;
                return true;
            }
            if (res.equals("static"))
            {
                _dhcp = false;

                // A missing attribute becomes an empty string, and IsValid then decides whether
                // loading succeeds.
                _ip = GetAttributeValue(str,"address","");
                _subNetMask = GetAttributeValue(str,"mask","");
                _gateway = GetAttributeValue(str,"gateway","");
                _dns = GetAttributeValue(str,"dns","");

                return IsValid();
            }
        }
        // Returns false in two cases: when there is no <ethernet element, and when the mode is
        // neither dhcp nor static. In both cases the fields are left unchanged.
        return false;
    }

    public String SubnetMask()
    {
        return _subNetMask;
    }

    @Override
    public String toString()
    {
        // Because validity is checked first, an invalid static setup never produces XML.
        if (!IsValid())
            return "invalid address configuration";

        return _dhcp ?
                "<ethernet mode=\"DHCP\" />"
                : "<ethernet mode=\"STATIC\" address=\"" + _ip
                    + "\" mask=\"" + _subNetMask
                    + "\" gateway=\"" + _gateway
                    + "\"  dns=\"" + _dns
                    + "\" />";
    }
}
