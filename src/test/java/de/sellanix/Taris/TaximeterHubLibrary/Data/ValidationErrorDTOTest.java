package de.sellanix.Taris.TaximeterHubLibrary.Data;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import org.junit.Test;

/** The hub's validation error body, read under its JSON keys. */
public class ValidationErrorDTOTest {

    @Test
    public void everyMessageUnderEveryKeyBecomesALine() {
        ValidationErrorDTO dto = new Gson().fromJson(
                "{\"message\":\"invalid\",\"errorCode\":\"E42\",\"errors\":{\"pin\":[\"too short\",\"digits only\"],\"puk\":[\"missing\"]}}",
                ValidationErrorDTO.class);

        assertEquals("invalid", dto.Message);
        assertEquals("E42", dto.ErrorCode);
        assertEquals("- too short\n- digits only\n- missing\n", dto.getErrorMessage());
    }

    @Test
    public void noErrorsGiveEmptyText() {
        assertEquals("", new Gson().fromJson("{\"errors\":{}}", ValidationErrorDTO.class).getErrorMessage());
    }
}
