package com.gardaria.protocols.Logging;

import static org.junit.Assert.assertEquals;

import com.gardaria.protocols.DataSource.DummyDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggingClientDfdTest {

    @Test
    public void dfdUpdateBodyCarriesNameAndParameters() {
        LoggingClient cli = new LoggingClient(null, new DummyDataSource());
        LoggingClient.ComTax5Body_DFDUpdate body = cli.new ComTax5Body_DFDUpdate("tariff",
                new DFDParameter[]{new DFDParameter("km", "12.5"), new DFDParameter("fare", null), new DFDParameter("zone", "B")});

        assertEquals(LoggingClient.LoggingCmd_DFDUpdate, body.CommandGet());
        assertEquals("tariff", body.DFDNameGet());
        DFDParameter[] p = body.DFDParametersGet();
        assertEquals(3, p.length);
        assertEquals("km", p[0].Name);
        assertEquals("12.5", p[0].Value);
        assertEquals("fare", p[1].Name);
        assertEquals("", p[1].Value);
        assertEquals("zone", p[2].Name);
        assertEquals("B", p[2].Value);
    }
}
