/*
 * Builds the requested BatchResponse class by reflection from a JSON object keyed by segment name.
 * deserialize reduces the target type to its raw class, creates it through its no-argument
 * constructor, then walks that class and each superclass up to Object. Every non-static @Segment
 * field is filled from the root entry of its segment name. readSegment unwraps a {code, body}
 * envelope and passes the body to the Gson context, returning it either inside a SegmentResponse
 * or on its own. Any reflection failure reaches the caller as a JsonParseException.
 */
package retrofit2.biz;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.BatchResponse;
import retrofit2.Segment;
import retrofit2.SegmentResponse;

/**
 * Reads a batch answer, {"segment name": {"code": .., "body": ..}, ...}, into a BatchResponse
 * class: each field marked @Segment gets its segment, as a SegmentResponse or as the body alone.
 * A missing segment fails the answer unless the field's segment is optional.
 */
public class Deserializer implements JsonDeserializer<BatchResponse> {

    @Override
    public BatchResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A parameterized target such as Foo<Bar> is reduced to its raw class Foo, because only a
        // Class can be instantiated and scanned for fields.
        Class<?> rawType = typeOfT instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) typeOfT).getRawType() : (Class<?>) typeOfT;
        if (json == null || !json.isJsonObject()) {
            throw new JsonParseException("batch answer is not an object");
        }
        JsonObject root = json.getAsJsonObject();
        try {
            // Requires an accessible no-argument constructor. A missing or throwing constructor is
            // caught below and rethrown wrapped as a JsonParseException.
            Object result = rawType.getDeclaredConstructor().newInstance();
            // Superclass fields are visited as well, so @Segment fields declared on a base class
            // are filled along with the subclass's own.
            for (Class<?> c = rawType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Segment segment = field.getAnnotation(Segment.class);
                    if (segment == null || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    JsonElement element = root.get(segment.value());
                    // A key that is absent and a key set to JSON null are handled the same way:
                    // the field is skipped if optional, and the answer fails if not.
                    if (element == null || element.isJsonNull()) {
                        if (!segment.optional()) {
                            throw new JsonParseException("segment " + segment.value() + " is missing");
                        }
                        continue;
                    }
                    // Opens private fields to the reflective set.
                    field.setAccessible(true);
                    field.set(result, readSegment(element, field.getGenericType(), context));
                }
            }
            return (BatchResponse) result;
        } catch (JsonParseException e) {
            // Parse errors raised above, such as a missing segment, pass through unchanged instead
            // of being wrapped a second time by the general catch.
            throw e;
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * For {"code": 3, "body": {...}} and a field of type SegmentResponse<Foo>, the result is
     * SegmentResponse(3, Foo). For a plain Foo field, the code is dropped and only the body is
     * read. An element without a code key is itself taken as the body, with code 0.
     */
    private static Object readSegment(JsonElement element, Type fieldType, JsonDeserializationContext context) {
        Class<?> fieldClass = fieldType instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) fieldType).getRawType() : (Class<?>) fieldType;
        JsonElement body = element;
        int code = 0;
        if (element.isJsonObject() && element.getAsJsonObject().has(SegmentResponse.CODE)) {
            code = element.getAsJsonObject().get(SegmentResponse.CODE).getAsInt();
            // When the code key is present but the body key is not, body becomes null and the
            // value read below is null.
            body = element.getAsJsonObject().get(SegmentResponse.BODY);
        }
        if (fieldClass == SegmentResponse.class) {
            Type bodyType = fieldType instanceof ParameterizedType
                    ? ((ParameterizedType) fieldType).getActualTypeArguments()[0] : Object.class;
            Object value = body == null || body.isJsonNull() ? null : context.deserialize(body, bodyType);
            return new SegmentResponse<Object>(code, value);
        }
        return body == null || body.isJsonNull() ? null : context.deserialize(body, fieldType);
    }
}
