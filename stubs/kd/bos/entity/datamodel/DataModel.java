package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the platform's data model of a form: the rows of its entry, field to value. */
public class DataModel {

    private final List<Map<String, Object>> rows = new ArrayList<>();

    public void batchCreateNewEntryRow(String entryKey, int count) {
        for (int i = 0; i < count; i++) {
            rows.add(new HashMap<>());
        }
    }

    public void setValue(String field, Object value, int row) {
        rows.get(row).put(field, value);
    }

    public List<Map<String, Object>> getRows() {
        return rows;
    }
}
