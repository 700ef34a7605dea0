package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import java.io.IOException;
import org.junit.Test;

public class MergedClassesTest {
    @Test
    public void rethrowUncheckedCarriesTheCause() {
        IOException cause = new IOException("socket closed");
        try {
            SneakyThrower.rethrowUnchecked(cause);
            fail("expected a WrappedException");
        } catch (WrappedException e) {
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void authorizeUrlIsReadFromItsSnakeCaseKey() {
        AuthorizeUrlConfig config = new Gson().fromJson("{\"authorize_url\":\"https://pay.example/a b\"}", AuthorizeUrlConfig.class);
        assertEquals("https://pay.example/a b", config.authorizeUrl);
    }
}
