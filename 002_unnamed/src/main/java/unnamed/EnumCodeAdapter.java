/*
 * Gson adapter that writes an enum implementing CodedEnum2 as its integer code and reads it back.
 * Reading scans the constants in declaration order and returns the first whose code matches, so
 * duplicate codes resolve to the earlier constant. JSON null or an unknown code falls back to
 * get() on the first constant.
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

class EnumCodeAdapter<T extends Enum<T> & CodedEnum2<T>>
        implements JsonDeserializer<T>, JsonSerializer<T> {

    private Class<T> mClazz;

    EnumCodeAdapter(Class<T> clazz) {
        mClazz = clazz;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // 为null或没有匹配的code时，返回第一个常量get()的结果
        T[] values = mClazz.getEnumConstants();
        if (json.isJsonNull()) {
            return values[0].get();
        }
        // A value getAsInt cannot read throws out of deserialize instead of using the fallback;
        // code 2 against constants coded 1, 2, 3 returns the second.
        int code = json.getAsInt();
        for (T t : values) {
            if (t.code() == code) {
                return t;
            }
        }
        return values[0].get();
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.code());
    }
}
