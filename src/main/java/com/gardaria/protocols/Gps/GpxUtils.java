/*
 * Builds GPX 1.1 XML text in a StringBuilder in three parts: the XML declaration with the gpx root
 * and a time, then track or waypoint sections, then the closing tag. CreateGpx calls PrintHeader,
 * PrintTrack and Terminate in that order. Callers that use the Print methods directly must keep
 * that order, because each one only appends and none of them checks what the buffer already holds.
 * Numbers are formatted with Locale.US, so the decimal separator is a dot whatever the device
 * locale is. Names and descriptions pass through Escape before they are inserted.
 */
package com.gardaria.protocols.Gps;

import com.gardaria.protocols.Utils.Utilities;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GpxUtils
{
	/**
	 * The %s is filled with the escaped creator name. The root element is left open here and is
	 * closed only by Terminate.
	 */
	private static final String GPX_TAG =
		"<gpx version=\"1.1\" creator=\"%s\"\r\n" +
		"	xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n" +
		"	xmlns=\"http://www.topografix.com/GPX/1/1\"\r\n" +
		"	xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\"\r\n" +
		"	xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v1\">";
	
	/**
	 * The three flags decide which child elements every trkpt gets: time, speed and heading.
	 */
	public static String CreateGpx(String creatorName, Date date, List<IGpsPosition> datas, String trackName, boolean time, boolean speed, boolean heading)
	{
		StringBuilder builder = new StringBuilder();
		PrintHeader(builder, creatorName, date);
		PrintTrack(builder, trackName, time, speed, heading, datas);
		Terminate(builder);
		
		return builder.toString();
	}

	public static void PrintHeader(StringBuilder buf, String creatorName, Date date)
	{
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		buf.append(String.format(GPX_TAG, Escape(creatorName)));
		buf.append("\r\n");

		buf.append("	<time>" + Utilities.DateTimePrint(date, "yyyy-MM-ddTHH:mm:ssZ") + "</time>\r\n");
	}

	private static void PrintPosition(StringBuilder buf, boolean time, boolean speed, boolean heading, IGpsPosition data)
	{
		// Seven decimals are always printed, so 55.7558 becomes 55.7558000.
		buf.append(String.format(Locale.US, "			<trkpt lat=\"%.7f\" lon=\"%.7f\">", data.Latitude_deg(), data.Longitude_deg()));
		
		if (time)
			buf.append("<time>" + Utilities.DateTimePrint(data.GpsTime(), "yyyy-MM-ddTHH:mm:ssZ") + "</time>");
		
		if (speed)
			buf.append(String.format(Locale.US, "<speed>%.2f</speed>", data.Speed_ms()));
		
		if (heading)
			buf.append(String.format(Locale.US, "<heading>%.2f</heading>", data.Heading_deg()));
		
		buf.append("</trkpt>\r\n");
	}

	/**
	 * This variant writes empty trkpt elements that carry only lat and lon, with no time, speed or
	 * heading. With no positions it still writes an empty trkseg.
	 */
	public static void PrintTrack(StringBuilder buf, String trackName, IGeoPosition... datas)
	{
		buf.append("	<trk>\r\n");
		buf.append("		<name>" + Escape(trackName) + "</name>\r\n");
		buf.append("		<trkseg>\r\n");

		for (int i = 0; i < datas.length; i++)
		{
			buf.append(String.format(Locale.US, "			<trkpt lat=\"%.7f\" lon=\"%.7f\"></trkpt>\r\n", datas[i].Latitude_deg(), datas[i].Longitude_deg()));
		}

		buf.append("		</trkseg>\r\n");
		buf.append("	</trk>\r\n");
	}

	/**
	 * Waypoints are appended without line breaks and must sit between the header and Terminate,
	 * outside any trk. A description goes through Utilities.StringPrint with an empty default
	 * before it is escaped.
	 */
	public static void PrintWayPoint(StringBuilder buf, IGpsPosition... datas)
	{
		for (int i = 0; i < datas.length; i++)
		{
			buf.append(String.format(Locale.US, "	<wpt lat=\"%.7f\" lon=\"%.7f\"><time>%s</time><name>%s</name></wpt>",
					datas[i].Latitude_deg(),
					datas[i].Longitude_deg(),
					Utilities.DateTimePrint(datas[i].GpsTime(), "yyyy-MM-ddTHH:mm:ssZ"),
					Escape(Utilities.StringPrint(datas[i].Description(), ""))));
		}
	}

	public static void Terminate(StringBuilder buf)
	{
		buf.append("</gpx>");
	}

	/**
	 * The ampersand is replaced first, so the entities made by the later replacements are not
	 * escaped a second time. Null comes back as null, and the string concatenation or %s that
	 * follows then prints it as "null".
	 */
	private static String Escape(String text)
	{
		return text == null ? null : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Convenience form: each trkpt gets its time, but no speed or heading.
	 */
	public static String CreateGpx(String creatorName, Date date, List<IGpsPosition> datas, String trackName)
	{
		StringBuilder builder = new StringBuilder();
		PrintHeader(builder, creatorName, date);
		PrintTrack(builder, trackName, true, false, false, datas);
		Terminate(builder);
		
		return builder.toString();
	}
	
	/**
	 * Same layout as the List overload; both overloads delegate each point to PrintPosition.
	 */
	public static void PrintTrack(StringBuilder buf, String trackName, boolean time, boolean speed, boolean heading, IGpsPosition... datas)
	{
		buf.append("	<trk>\r\n");
		buf.append("		<name>" + Escape(trackName) + "</name>\r\n");
		buf.append("		<trkseg>\r\n");

		for (int i = 0; i < datas.length; i++)
		{
			PrintPosition(buf, time, speed, heading, datas[i]);
		}

		buf.append("		</trkseg>\r\n");
		buf.append("	</trk>\r\n");
	}
	
	public static void PrintTrack(StringBuilder buf, String trackName, boolean time, boolean speed, boolean heading, List<IGpsPosition> datas)
	{
		buf.append("	<trk>\r\n");
		buf.append("		<name>" + Escape(trackName) + "</name>\r\n");
		buf.append("		<trkseg>\r\n");

		for (int i = 0; i < datas.size(); i++)
		{
			PrintPosition(buf, time, speed, heading, datas.get(i));
		}

		buf.append("		</trkseg>\r\n");
		buf.append("	</trk>\r\n");
	}
}
