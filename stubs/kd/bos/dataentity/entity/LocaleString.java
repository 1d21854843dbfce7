package kd.bos.dataentity.entity;

import java.util.HashMap;

/** Stand-in for the platform's multi-language text: language to text. */
public class LocaleString extends HashMap<String, String> {

    public void setItem(String lang, String text) {
        put(lang, text);
    }
}
