package de.sellanix.Taris.HomescreenLibrary.Data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Company data as the TSE client reads it (Gson) and the receipt header checks it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPreferencesTest {

    private static final String ADDRESS =
            "\"name\":\"Taxi Muster\",\"street\":\"Hauptstr.\",\"streetNumber\":\"1\",\"zipCode\":\"10115\",\"city\":\"Berlin\"";

    @Test
    public void eitherTaxIdentifierCompletesTheCompany() {
        Gson gson = new Gson();
        assertFalse(gson.fromJson("{" + ADDRESS + ",\"taxIDNumber\":\"DE123\"}", CompanyPreferences.class).isIncomplete());
        assertFalse(gson.fromJson("{" + ADDRESS + ",\"taxNumber\":\"27/123\"}", CompanyPreferences.class).isIncomplete());
    }

    @Test
    public void missingTaxIdentifiersOrAddressPartMakeItIncomplete() {
        Gson gson = new Gson();
        assertTrue(gson.fromJson("{" + ADDRESS + ",\"taxNumber\":\"\"}", CompanyPreferences.class).isIncomplete());
        assertTrue(gson.fromJson("{" + ADDRESS.replace("Berlin", "") + ",\"taxNumber\":\"27/123\"}", CompanyPreferences.class).isIncomplete());
    }
}
