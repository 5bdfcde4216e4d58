// Stand-in for the providers' server: its data, kept in memory, seeded from stubs/backend/data/*.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Data {

    /** One entry per area: data/users.json is "users". */
    private final Map<String, JsonElement> areas = new TreeMap<>();

    static Data load(File folder) throws IOException {
        Data data = new Data();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder " + folder);
        }
        for (File file : files) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                data.areas.put(file.getName().substring(0, file.getName().length() - 5), JsonParser.parseReader(in));
            }
        }
        return data;
    }

    /** The contents of data/<area>.json; changes made to it last as long as the process. */
    public JsonElement get(String area) {
        JsonElement element = areas.get(area);
        if (element == null) {
            throw new IllegalStateException("no data/" + area + ".json");
        }
        return element;
    }

    Set<String> names() {
        return areas.keySet();
    }

    /** The first object in rows whose field has this value, or null. */
    public static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            if (value.equals(Backend.str(row.getAsJsonObject(), field))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }
}
