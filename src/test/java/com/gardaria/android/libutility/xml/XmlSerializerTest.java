package com.gardaria.android.libutility.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlSerializerTest {
    @XmlElement("shift")
    public static class Shift {
        @XmlAttribute("driver")
        public String Driver;
        @XmlAttribute("pause")
        public Duration Pause;
        @XmlAttribute("opened")
        public Date Opened;
    }

    @XmlElement("fare")
    public static class Fare {
        @XmlAttribute("currency")
        public String Currency = "EUR";
        @XmlElement("cents")
        public Integer Cents = 1250;
    }

    @XmlElement
    public static class Trip {
        @XmlAttribute
        public String Plate;
        @XmlElement
        public Fare Price;
        @XmlElement("booked")
        public Date Booked;
    }

    @XmlElement("meter")
    public static class Meter {
        @XmlElement("ticks")
        public int[] Ticks = {3, 4};
    }

    @Test
    public void primitiveArraysAreWrittenAsLists() {
        String xml = new XmlSerializer().serialize(new Meter());
        assertTrue(xml, xml.endsWith("</ticks>\n</meter>"));
    }

    @Test
    public void boxedElementValuesAreWrittenAsText() {
        String xml = new XmlSerializer().serialize(new Fare());
        assertTrue(xml, xml.endsWith("<fare currency=\"EUR\"><cents>1250</cents></fare>"));
    }

    @Test
    public void attributesRoundTripWithIsoDates() {
        Shift shift = new Shift();
        shift.Driver = "M. Rossi";
        shift.Opened = new Date(1721565000250L);

        String xml = new XmlSerializer().serialize(shift);
        assertTrue(xml, xml.contains("driver=\"M. Rossi\""));
        Shift back = new XmlSerializer().deserialize(xml, Shift.class);
        assertEquals("M. Rossi", back.Driver);
        assertEquals(shift.Opened, back.Opened);
    }

    @Test
    public void durationsAndZonedDatesAreRead() {
        Shift read = new XmlSerializer().deserialize(
                "<shift driver=\"A\" pause=\"01:30:15.250\" opened=\"2024-07-21T14:30:00+02:00\" />", Shift.class);
        assertEquals(1721565000000L, read.Opened.getTime());
        assertEquals(Duration.ofMinutes(90).plusSeconds(15).plusMillis(250), read.Pause);
    }

    @Test
    public void fieldsAnnotatedWithoutANameRoundTripUnderTheFieldName() {
        Trip trip = new Trip();
        trip.Plate = "TX 42";
        trip.Price = new Fare();
        trip.Price.Currency = "CHF";

        String xml = new XmlSerializer().serialize(trip);
        assertTrue(xml, xml.contains("<Trip Plate=\"TX 42\">"));
        assertTrue(xml, xml.contains("<cents>1250</cents></Price>"));
        Trip back = new XmlSerializer().deserialize(xml, Trip.class);
        assertEquals("TX 42", back.Plate);
        assertEquals("CHF", back.Price.Currency);
    }

    @Test
    public void textElementValuesRoundTrip() {
        Trip trip = new Trip();
        trip.Price = new Fare();
        trip.Price.Cents = 990;
        trip.Booked = new Date(1721565000250L);

        Trip back = new XmlSerializer().deserialize(new XmlSerializer().serialize(trip), Trip.class);
        assertEquals(Integer.valueOf(990), back.Price.Cents);
        assertEquals(trip.Booked, back.Booked);
    }
}
