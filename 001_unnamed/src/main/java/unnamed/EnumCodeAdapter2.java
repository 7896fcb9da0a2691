/*
 * Gson adapter that writes a CodedEnum2 enum as its numeric code and reads it back by matching
 * code(), falling back to the first constant's get() for a JSON null or an unknown code.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class EnumCodeAdapter2<T extends Enum<T> & CodedEnum2<T>> implements JsonDeserializer<T>, JsonSerializer<T> {

    private Class<T> mClazz;

    EnumCodeAdapter2(Class<T> clazz) {
        mClazz = clazz;
    }

    @Override
    public T deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // An enum with no constants would make enums[0] throw.
        T[] enums = mClazz.getEnumConstants();
        if (json.isJsonNull()) {
            return enums[0].get();
        }
        int code = json.getAsInt();
        for (T enum0 : enums) {
            if (enum0.code() == code) {
                return enum0;
            }
        }
        // Example: constants with codes 0 and 200 and an input of 404 reach this line and return
        // the first constant's get().
        return enums[0].get();
    }

    @Override
    public JsonElement serialize(T src, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(src.code());
    }
}
