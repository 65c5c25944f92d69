/*
 * Holds one stored report row: a nullable id, text fields and two nullable strings. equals,
 * hashCode and toString are written by hand, and all three cover the same thirteen properties, so
 * models with equal fields compare equal and hash alike. voice is private and appears only through
 * those three methods.
 */
package app.report

class ReportModel(
    val id: Int?,
    val latitude: String,
    val longitude: String,
    val type: String,
    private val voice: String?,
    val fileName: String,
    val description: String,
    val createdAt: String,
    val imageId: String?,
    val bearing: String,
    val fixLocation: String,
    val speed: String,
    val uuid: String
) {
    override fun toString(): String {
        // Some labels use the table's column names, such as file_name and image_id, rather than
        // the property names.
        return "ReportModel(" +
                "id=$id, " +
                "latitude=$latitude, " +
                "longitude=$longitude, " +
                "type=$type, " +
                "voice=$voice, " +
                "file_name=$fileName, " +
                "description=$description, " +
                "created_at=$createdAt, " +
                "image_id=$imageId, " +
                "bearing=$bearing, " +
                "fix_location=$fixLocation, " +
                "speed=$speed, " +
                "uuid=$uuid)"
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        // Null and objects of any other type are never equal.
        if (obj !is ReportModel) return false
        return id == obj.id &&
                latitude == obj.latitude &&
                longitude == obj.longitude &&
                type == obj.type &&
                voice == obj.voice &&
                fileName == obj.fileName &&
                description == obj.description &&
                createdAt == obj.createdAt &&
                imageId == obj.imageId &&
                bearing == obj.bearing &&
                fixLocation == obj.fixLocation &&
                speed == obj.speed &&
                uuid == obj.uuid
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier chain; a null id, voice or imageId adds 0 at its step, so two
        // models differing only in which nullable field is null can still collide.
        var result = id?.hashCode() ?: 0
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (voice?.hashCode() ?: 0)
        result = 31 * result + fileName.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (imageId?.hashCode() ?: 0)
        result = 31 * result + bearing.hashCode()
        result = 31 * result + fixLocation.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }
}
