/*
 * Drives the mod through the stub client. The static block initializes it once. Before each test,
 * the stop event fires and /talbenia runs, so each test expects the panel on localhost port 8080.
 * Tests then make plain URL requests and check the page, the session text, the coordinates JSON
 * and the zone list.
 */
package talbenia;

import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import net.minecraft.class_310;
import org.junit.Before;
import org.junit.Test;

public class MusicModClientTest {
    static {
        class_310.start();
    }

    @Before
    public void stopAndRunTalbenia() {
        class_310.stop();
        class_310.tick("/talbenia");
    }

    private static String get(String path) throws Exception {
        return new String(new URL("http://localhost:8080" + path).openStream().readAllBytes());
    }

    private static int post(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(body.getBytes());
        return http.getResponseCode();
    }

    @Test
    public void talbeniaServesThePanelUntilRunAgainOrTheClientStops() throws Exception {
        assertTrue(get("/").contains("Add zone"));
        class_310.tick("/talbenia");
        // Binding 8080 works only when the port is free, so this shows that the second /talbenia
        // run released it.
        new ServerSocket(8080).close();
        class_310.tick("/talbenia");
        class_310.stop();
        new ServerSocket(8080).close();
    }

    @Test
    public void sessionAnswersGetOnly() throws Exception {
        assertTrue(get("/session").contains("Player"));
        assertEquals(405, post("/session", ""));
    }

    @Test
    public void coordsFollowThePlayer() throws Exception {
        class_310.tick("12.5 64 -3");
        // The coordinates are doubles, so -3 comes back as -3.0.
        assertTrue(get("/coords").contains("\"z\":-3.0"));
    }

    @Test
    public void postedZoneReachesMusicManager() throws Exception {
        assertEquals(204, post("/zone", "{\"name\":\"cave\"}"));
        // Index 0 assumes no earlier zone was added to the static list in this JVM.
        assertEquals("cave", MusicManager.regions.get(0).get("name").getAsString());
        assertEquals(400, post("/zone", ""));
    }
}
