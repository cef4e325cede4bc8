/*
 * Converts java.util.Date to and from JSON as a millisecond count.
 */
package app.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

// Dates travel as epoch milliseconds; unparsable values fall back to the current time.
public class DateTypeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString accepts both a JSON number and a quoted string, so 1500 and "1500" both give
        // 1500 ms after the epoch.
        String date = json.getAsString();
        try {
            // Text such as "12.5" or "abc" makes parseLong throw; the stack trace is printed and
            // execution falls through to the return below.
            return new Date(Long.parseLong(date));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Reached only after a parse failure, so the result depends on when parsing ran.
        return new Date();
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // Written as a JSON number, which deserialize reads back through getAsString.
        return new JsonPrimitive(src.getTime());
    }
}
