/*
 * Gson model of an update reply: the SerializedName annotations bind the JSON keys comment, code,
 * isupdate, version and url to the fields, and toString prints them.
 */
package app.speech;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {
    @SerializedName("comment")
    public String comment;
    @SerializedName("code")
    public int code;
    /**
     * The JSON key is all lower case, unlike the field name, so Gson needs this annotation to bind
     * it.
     */
    @SerializedName("isupdate")
    public boolean isUpdate;
    @SerializedName("version")
    public long version;
    @SerializedName("url")
    public String url;

    @Override
    public String toString() {
        return "UpdateM{" +
                "code=" + code +
                ", comment='" + comment + '\'' +
                ", isupdate=" + isUpdate +
                ", version=" + version +
                ", url='" + url + '\'' +
                '}';
    }
}
