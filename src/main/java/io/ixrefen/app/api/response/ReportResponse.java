package io.ixrefen.app.api.response;

import w8.a_2;
import w8.c_2;

/**
 * Only id is numeric; coordinates, timestamps and version stay strings, so callers parse them,
 * e.g. Double.parseDouble on a latitude of "21.02" gives 21.02.
 */
public final class ReportResponse {

    /**
     * created_at and updated_at are kept as raw text; no date format is checked here.
     */
    @a_2
    @c_2("created_at")
    private String created_at;

    @a_2
    @c_2("description")
    private String description;

    @a_2
    @c_2("device")
    private String device;

    @a_2
    @c_2("device_id")
    private String device_id;

    /**
     * Integer so that a report without an id reads null rather than 0.
     */
    @a_2
    @c_2("id")
    private Integer id;

    @a_2
    @c_2("image")
    private String image;

    @a_2
    @c_2("ip")
    private String ip;

    /**
     * Latitude and longitude are set independently, so either may be null while the other is
     * present; check both before building a coordinate.
     */
    @a_2
    @c_2("latitude")
    private String latitude;

    @a_2
    @c_2("longitude")
    private String longitude;

    @a_2
    @c_2("os")
    private String os;

    @a_2
    @c_2("type")
    private String type;

    @a_2
    @c_2("updated_at")
    private String updated_at;

    @a_2
    @c_2("version")
    private String version;

    @a_2
    @c_2("voice")
    private String voice;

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
