package com.gardaria.protocols.Gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GpsParserTest {

    @Test
    public void rmcSentenceIsParsedAndWrittenBackWithValidChecksum() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        GpsParser p = new GpsParser();
        GpsParser.RmcData r = p.ParseRMC("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230324,003.1,W*61");

        assertTrue(r.IsFixing);
        assertEquals(48 + 7.038 / 60, r.Latitude_deg, 1e-6);
        assertEquals(11 + 31.0 / 60, r.Longitude_deg, 1e-6);
        assertEquals(22.4 * 1.852, r.Speed_kmH, 1e-9);
        assertEquals(84.4, r.Direction_deg, 1e-9);
        assertEquals(1711197319000L, r.GpsTime.getTime()); // 2024-03-23 12:35:19 UTC

        String out = GpsPosition.toRMC(r);
        int star = out.indexOf('*');
        assertEquals(SerializeData.ToHexString(Utilities.NMEAcrcEvaluate(out)), out.substring(star + 1));
        GpsParser.RmcData back = p.ParseRMC(out);
        assertEquals(r.Latitude_deg, back.Latitude_deg, 1e-5);
        assertEquals(r.Longitude_deg, back.Longitude_deg, 1e-5);
        assertEquals(r.GpsTime, back.GpsTime);
    }

    @Test
    public void gpxAndRmcWriteDecimalPointsUnderACommaLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            GpsPosition p = new GpsPosition();
            p.Set(48.1173, 11.5166667, 11.5, 84.4, null, 0);
            String gpx = GpxUtils.CreateGpx("test", new java.util.Date(0), java.util.Collections.singletonList(p), "t", false, true, true);

            assertTrue(gpx, gpx.contains("<trkpt lat=\"48.1173000\" lon=\"11.5166667\"><speed>11.50</speed><heading>84.40</heading></trkpt>"));
            assertEquals(48.1173, new GpsParser().ParseRMC(p.toRMC()).Latitude_deg, 1e-6);
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void gpxEscapesTrackNameAndWaypointDescription() throws Exception {
        GpsPosition p = new GpsPosition();
        p.Set(48.1, 11.5, 0, 0, new java.util.Date(0), 0);
        p.DescriptionSet("Halt <2> & Co");
        StringBuilder b = new StringBuilder();
        GpxUtils.PrintHeader(b, "A&B", new java.util.Date(0));
        GpxUtils.PrintWayPoint(b, p);
        GpxUtils.PrintTrack(b, "Fahrt <1> & \"x\"", true, false, false, p);
        GpxUtils.Terminate(b);

        org.w3c.dom.Document d = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new org.xml.sax.InputSource(new java.io.StringReader(b.toString())));
        assertEquals("Halt <2> & Co", d.getElementsByTagName("name").item(0).getTextContent());
        assertEquals("Fahrt <1> & \"x\"", d.getElementsByTagName("name").item(1).getTextContent());
    }

    @Test
    public void otherSentencesAreNotTakenForRmc() {
        assertNull(new GpsParser().ParseRMC("$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47"));
        assertNull(new GpsParser().ParseRMC(null));
    }
}
