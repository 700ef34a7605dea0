package com.gardaria.android.libutility.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonSerializerTest {
    public static class Shift {
        @JsonAttribute("driver")
        public String Driver;
        @JsonAttribute("opened")
        public Date Opened;
        @JsonAttribute("pause")
        public Duration Pause;
        public String NotMapped = "kept out";
    }

    public static class Fare {
        @JsonAttribute("cents")
        public int Cents;
        @JsonAttribute("distance")
        public double Distance;
        @JsonAttribute("paid")
        public boolean Paid;
        @JsonAttribute("tip")
        public Long Tip;
    }

    public static class Trip {
        @JsonAttribute("started")
        public Calendar Started;
        @JsonAttribute("wait")
        public Duration Wait;
    }

    @Test
    public void numbersAndBooleansRoundTripAsTheirValues() {
        Fare fare = new Fare();
        fare.Cents = 2340;
        fare.Distance = 12.75;
        fare.Paid = true;
        fare.Tip = 150L;

        String json = new JsonSerializer().serialize(fare);
        // values, written as JSON strings as the serializer writes every single value
        assertTrue(json, json.contains("\"cents\":\"2340\"") && json.contains("\"paid\":\"true\"") && json.contains("\"tip\":\"150\""));

        Fare back = new JsonSerializer().deserializeObject(json, Fare.class);
        assertEquals(2340, back.Cents);
        assertEquals(12.75, back.Distance, 0);
        assertTrue(back.Paid);
        assertEquals(Long.valueOf(150), back.Tip);

        // JSON numbers and booleans of another writer are read as their values too
        Fare other = new JsonSerializer().deserializeObject("{\"cents\":2340,\"paid\":true}", Fare.class);
        assertEquals(2340, other.Cents);
        assertTrue(other.Paid);
    }

    @Test
    public void annotatedFieldsRoundTripWithIsoDates() {
        Shift shift = new Shift();
        shift.Driver = "M. Rossi";
        shift.Opened = new Date(1721565000250L);

        String json = new JsonSerializer().serialize(shift);
        assertTrue(json, json.contains("\"driver\":\"M. Rossi\""));
        assertTrue(json, !json.contains("kept out"));

        Shift back = new JsonSerializer().deserializeObject(json, Shift.class);
        assertEquals("M. Rossi", back.Driver);
        assertEquals(shift.Opened, back.Opened);
    }

    @Test
    public void datesAndDurationsAreReadInTheirOtherForms() {
        Shift back = new JsonSerializer().deserializeObject(
                "{\"opened\":\"2024-07-21T14:30:00Z\",\"pause\":\"01:30:15.250\"}", Shift.class);
        assertEquals(1721572200000L, back.Opened.getTime());
        assertEquals(Duration.ofMinutes(90).plusSeconds(15).plusMillis(250), back.Pause);
    }

    @Test
    public void calendarsAndDurationsRoundTripAndShortDurationsKeepTheirMilliseconds() {
        Trip trip = new Trip();
        trip.Started = Calendar.getInstance();
        trip.Started.setTimeInMillis(1721565000250L);
        trip.Wait = Duration.ofMinutes(90).plusMillis(250);

        Trip back = new JsonSerializer().deserializeObject(new JsonSerializer().serialize(trip), Trip.class);
        assertEquals(1721565000250L, back.Started.getTimeInMillis());
        assertEquals(trip.Wait, back.Wait);

        // hh:mm.SSS, without seconds
        Trip read = new JsonSerializer().deserializeObject("{\"wait\":\"01:30.250\"}", Trip.class);
        assertEquals(Duration.ofMinutes(90).plusMillis(250), read.Wait);
    }
}
