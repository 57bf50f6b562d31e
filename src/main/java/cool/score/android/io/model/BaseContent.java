/*
 * Base type that keeps a JSON string form of an object in a protected field, so subclasses can
 * read or fill it directly as well as through the accessors.
 */
package cool.score.android.io.model;

public class BaseContent {
    protected String objToJsonStr;

    public String getObjToJsonStr() {
        return objToJsonStr;
    }

    public void setObjToJsonStr(String objToJsonStr) {
        this.objToJsonStr = objToJsonStr;
    }
}
