/*
 * Blank means null or only whitespace; equals is null-safe.
 */
package kd.bos.dataentity.utils;

import java.util.Objects;

/** Stand-in for the platform's string utilities. */
public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static boolean equals(String a, String b) {
        return Objects.equals(a, b);
    }
}
