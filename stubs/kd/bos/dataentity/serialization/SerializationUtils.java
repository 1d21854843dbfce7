/*
 * JSON goes through a Jackson mapper that reads and writes fields only, ignoring getters and
 * setters. Base64 wraps plain Java serialization, and checked failures come back as
 * IllegalStateException.
 */
package kd.bos.dataentity.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.concurrent.Callable;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

/** Stand-in for the platform's serialization: JSON through Jackson, Base64 of Java serialization. */
public class SerializationUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper().setVisibility(PropertyAccessor.ALL, Visibility.NONE)
        .setVisibility(PropertyAccessor.FIELD, Visibility.ANY);

    private static <T> T unchecked(Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toJsonString(Object value) {
        return unchecked(() -> MAPPER.writeValueAsString(value));
    }

    public static <T> T fromJsonString(String json, Class<T> type) {
        return unchecked(() -> MAPPER.readValue(json, type));
    }

    public static String serializeToBase64(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        unchecked(() -> {
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            return null;
        });
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static Object deSerializeFromBase64(String base64) {
        return unchecked(() -> new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(base64))).readObject());
    }
}
