package kd.bos.form.cardentry;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.control.Control;

/** Stand-in for the platform's card entry: the display properties (styles) of its rows. */
public class CardEntry extends Control {

    private final Map<Integer, Map<String, Object>> rowProperties = new HashMap<>();

    public CardEntry(String key) {
        super(key);
    }

    public void setCustomProperties(String entryKey, int row, Map<String, Object> properties) {
        rowProperties.put(row, properties);
    }

    public Map<String, Object> getCustomProperties(int row) {
        return rowProperties.getOrDefault(row, Map.of());
    }
}
