// Stand-in for the maker's backend: its tables, each a list of records (field name → value, the field names of the
// app's beans) loaded from stubs/server/data/<table>.json (a JSON array; a // comment may come first) when the server
// starts and on reset. Changes stay in memory until the next reset. A table without a file starts empty.
package standin.backend;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Table {

    private static final Map<String, Table> TABLES = new LinkedHashMap<>();

    private final List<Map<String, Object>> rows = new ArrayList<>();

    /** the table of that name (stubs/server/data/name.json) */
    public static synchronized Table of(String name) {
        return TABLES.computeIfAbsent(name, n -> new Table());
    }

    static synchronized void loadAll(Path dir) throws IOException {
        for (Table table : TABLES.values()) {
            table.rows.clear();
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : files) {
                String name = file.getFileName().toString().replaceFirst("\\.json$", "");
                try {
                    of(name).replace(Json.GSON.fromJson(Files.readString(file),
                            new TypeToken<List<Map<String, Object>>>() { }.getType()));
                } catch (RuntimeException e) {
                    throw new IOException("stand-in data file " + file + ": " + e.getMessage(), e);
                }
            }
        }
    }

    /** every record (a new list of the live records) */
    public synchronized List<Map<String, Object>> all() {
        return new ArrayList<>(rows);
    }

    /** the records whose field equals the value (compared as text: 12 equals "12") */
    public synchronized List<Map<String, Object>> where(String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (same(row.get(field), value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** the records that match the request in each of these fields that it sends (not empty) */
    public synchronized List<Map<String, Object>> where(Request request, String... fields) {
        List<Map<String, Object>> found = all();
        for (String field : fields) {
            String value = request.param(field, null);
            if (value != null) {
                found.removeIf(row -> !same(row.get(field), value));
            }
        }
        return found;
    }

    /** the first record whose field equals the value, or null */
    public synchronized Map<String, Object> find(String field, Object value) {
        List<Map<String, Object>> found = where(field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** adds a copy of the record, giving it the next "id" when it has none; returns the stored record */
    public synchronized Map<String, Object> insert(Map<String, Object> record) {
        Map<String, Object> row = new LinkedHashMap<>(record);
        if (Json.text(row.get("id")) == null || Json.text(row.get("id")).isEmpty()) {
            long max = 0;
            for (Map<String, Object> r : rows) {
                try {
                    max = Math.max(max, Long.parseLong(Json.text(r.get("id"))));
                } catch (NumberFormatException e) {
                    // ids that aren't numbers don't count
                }
            }
            row.put("id", max + 1);
        }
        rows.add(row);
        return row;
    }

    /** puts the record's fields into the record with the same key field, or inserts it; returns the stored record */
    public synchronized Map<String, Object> save(String key, Map<String, Object> record) {
        Map<String, Object> row = record.get(key) == null ? null : find(key, record.get(key));
        if (row == null) {
            return insert(record);
        }
        row.putAll(record);
        return row;
    }

    /** removes the records whose field equals the value; returns how many */
    public synchronized int delete(String field, Object value) {
        int before = rows.size();
        rows.removeIf(row -> same(row.get(field), value));
        return before - rows.size();
    }

    synchronized void replace(List<Map<String, Object>> records) {
        rows.clear();
        for (Map<String, Object> record : records) {
            rows.add(new LinkedHashMap<>(record));
        }
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && Json.text(a).equals(Json.text(b));
    }
}
