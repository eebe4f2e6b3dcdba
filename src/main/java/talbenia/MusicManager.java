/*
 * Keeps zone definitions as JSON objects in a static list that can be added to and read
 * concurrently.
 */
package talbenia;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager {
    static final List<JsonObject> regions = new CopyOnWriteArrayList<>();

    public static void addRegion(JsonObject region) {
        regions.add(region);
    }
}
