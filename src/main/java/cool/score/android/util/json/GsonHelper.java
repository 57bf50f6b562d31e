/*
 * Builds one shared Gson whose adapters for five content model types keep each object's raw JSON
 * text next to its parsed fields. fromJson2 parses through that instance, so those types get the
 * raw string set whether they appear at top level or nested, while other types parse normally. The
 * deserializer parses again with a fresh default Gson and then stores the serialised object.
 */
package cool.score.android.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import cool.score.android.io.model.BaseContent;
import cool.score.android.io.model.Feed;
import cool.score.android.io.model.HomeTeamNews;
import cool.score.android.io.model.LiveHeader;
import cool.score.android.io.model.News;
import cool.score.android.io.model.OutWall;

import java.lang.reflect.Type;

public class GsonHelper {

    public static Gson gson;

    static {
        ContentDeserializer<BaseContent> deserializer = new ContentDeserializer<>();
        gson = new GsonBuilder()
                .registerTypeAdapter(News.class, deserializer)
                .registerTypeAdapter(OutWall.class, deserializer)
                .registerTypeAdapter(LiveHeader.class, deserializer)
                .registerTypeAdapter(HomeTeamNews.class, deserializer)
                .registerTypeAdapter(Feed.Post.class, deserializer)
                .create();
    }

    /**
     * Taking a Type rather than a Class allows generic targets such as lists; the result is cast
     * unchecked to whatever T the caller infers.
     */
    public static <T> T fromJson2(String json, Type classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

    /**
     * 在objToJsonStr存储原始JSON内容
     */
    public static class ContentDeserializer<T extends BaseContent> implements JsonDeserializer<T> {
        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseContent(json, typeOfT, context);
        }

        public T parseContent(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonObject()) {
                // A fresh Gson without the registered adapters is used here, because going through
                // the shared instance would route straight back into this deserializer with no
                // end.
                final T content = new Gson().fromJson(json.getAsJsonObject().toString(), typeOfT);
                content.setObjToJsonStr(json.getAsJsonObject().toString());
                return content;
            }
            return null;
        }

    }
}
