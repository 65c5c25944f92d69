/*
 * Holds one report record parsed from JSON. Fourteen keys map onto private fields, and each field
 * is exposed through a plain getter and setter with no checks or conversion.
 */
package io.ixrefen.app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ReportResponse {

    /**
     * Timestamps are kept as plain strings and are not parsed here, so any date format or ordering
     * is left to the caller.
     */
    @Expose
    @SerializedName("created_at")
    private String created_at;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("device")
    private String device;

    @Expose
    @SerializedName("device_id")
    private String device_id;

    /**
     * Only id is numeric. It is boxed, so it is null when the record has no id key, and unboxing
     * it needs a check.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * image and voice are kept as the strings the reply sends. Nothing in this class fetches or
     * validates them.
     */
    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("ip")
    private String ip;

    /**
     * Coordinates are stored as strings. A caller must convert them, for example with
     * Double.parseDouble, which throws on null or non-numeric text.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("os")
    private String os;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("updated_at")
    private String updated_at;

    @Expose
    @SerializedName("version")
    private String version;

    @Expose
    @SerializedName("voice")
    private String voice;

    /**
     * Gson can build instances through this no-argument constructor. Keys the reply omits then
     * keep the field defaults, which are all null here.
     */
    public ReportResponse() {
    }

    public final String getCreated_at() {
        return this.created_at;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDevice() {
        return this.device;
    }

    public final String getDevice_id() {
        return this.device_id;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final String getOs() {
        return this.os;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUpdated_at() {
        return this.updated_at;
    }

    public final String getVersion() {
        return this.version;
    }

    public final String getVoice() {
        return this.voice;
    }

    public final void setCreated_at(String str) {
        this.created_at = str;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setDevice(String str) {
        this.device = str;
    }

    public final void setDevice_id(String str) {
        this.device_id = str;
    }

    public final void setId(Integer num) {
        this.id = num;
    }

    public final void setImage(String str) {
        this.image = str;
    }

    public final void setIp(String str) {
        this.ip = str;
    }

    public final void setLatitude(String str) {
        this.latitude = str;
    }

    public final void setLongitude(String str) {
        this.longitude = str;
    }

    public final void setOs(String str) {
        this.os = str;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public final void setUpdated_at(String str) {
        this.updated_at = str;
    }

    public final void setVersion(String str) {
        this.version = str;
    }

    public final void setVoice(String str) {
        this.voice = str;
    }

}
