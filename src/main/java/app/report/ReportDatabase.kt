/*
 * Stores reports in a local SQLite table named report, one row per report, with every field except
 * the id held as text. insertReport flattens a location fix and the report fields into columns,
 * reports reads every row back as ReportModel objects, reportsCount counts the rows and
 * deleteReport removes one row by id. onCreate builds the table the first time the helper opens
 * the database file. insertReport and deleteReport close the database after writing.
 */
package app.report

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import io.ixrefen.app.utils.location.InfoLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportDatabase(context: Context, factory: SQLiteDatabase.CursorFactory?) :
    SQLiteOpenHelper(context, DATABASE_NAME, factory, DATABASE_VERSION) {

    fun insertReport(
        infoLocation: InfoLocation,
        type: String,
        fileImage: String,
        createdAt: String,
        description: String?,
        image: String?,
        uuid: String
    ): Boolean {
        val values = ContentValues().apply {
            put("lat", infoLocation.latitude.toString())
            put("long", infoLocation.longitude.toString())
            put("bearing", infoLocation.bearing.toString())
            // The whole fix is also kept as Gson JSON, next to the separate lat, long and bearing
            // columns.
            put("fix_location", Gson().toJson(infoLocation))
            put("type", type)
            put("voice", "")
            put("file_name", fileImage)
            // A null description is stored as empty text, so reports can pass it to ReportModel's
            // non-null description.
            put("description", description ?: "")
            // Appends the ISO-8601 "Z" designator, so the stored time reads as UTC whatever zone
            // the caller used.
            put("created_at", createdAt + "Z")
            put("image", image)
            // m/s to km/h
            put("speed", (infoLocation.speed * 3.6).toInt().toString())
            put("uuid", uuid)
        }

        val db = writableDatabase
        // insert's row id, or -1 on failure, is not checked, so the method returns true whenever
        // nothing throws.
        db.insert("report", null, values)
        db.close()
        return true
    }

    override fun onCreate(db: SQLiteDatabase) {
        // id INTEGER PRIMARY KEY aliases SQLite's rowid, so it is assigned automatically because
        // insertReport never sets it.
        db.execSQL(
            "CREATE TABLE report (id INTEGER PRIMARY KEY, lat TEXT,long TEXT,bearing TEXT," +
                    "fix_location TEXT,type TEXT,voice TEXT,file_name TEXT," +
                    "description TEXT,created_at TEXT,speed TEXT,uuid TEXT,image TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val newVersion = ""
        if (newVersion.isNotEmpty() && newVersion.isNotBlank()) {
            db.execSQL("ALTER TABLE report ADD COLUMN  TEXT")
        }
    }

    /**
     * Each read runs a fresh query. On an empty table moveToFirst fails and isAfterLast is already
     * true, so the result is an empty list.
     */
    val reports: ArrayList<ReportModel>
        get() {
            val reports = ArrayList<ReportModel>()
            val db = readableDatabase
            val cursor = db.rawQuery("select * from report", null)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val id = cursor.getInt(cursor.getColumnIndex("id"))
                val latitude = cursor.getString(cursor.getColumnIndex("lat"))
                val longitude = cursor.getString(cursor.getColumnIndex("long"))
                val type = cursor.getString(cursor.getColumnIndex("type"))
                val voice = cursor.getString(cursor.getColumnIndex("voice"))
                val fileImageName = cursor.getString(cursor.getColumnIndex("file_name"))
                val description = cursor.getString(cursor.getColumnIndex("description"))
                val createdAt = cursor.getString(cursor.getColumnIndex("created_at"))
                val imageId = cursor.getString(cursor.getColumnIndex("image"))
                val bearing = cursor.getString(cursor.getColumnIndex("bearing"))
                val fixLocation = cursor.getString(cursor.getColumnIndex("fix_location"))
                val speed = cursor.getString(cursor.getColumnIndex("speed"))
                val uuid = cursor.getString(cursor.getColumnIndex("uuid"))

                reports.add(
                    ReportModel(
                        id = id,
                        latitude = latitude,
                        longitude = longitude,
                        type = type,
                        voice = voice,
                        fileName = fileImageName,
                        description = description,
                        createdAt = createdAt,
                        imageId = imageId,
                        bearing = bearing,
                        fixLocation = fixLocation,
                        speed = speed,
                        uuid = uuid
                    )
                )
                cursor.moveToNext()
            }
            cursor.close()
            return reports
        }

    /**
     * The database handle is opened on the calling thread, while the delete and close run on the
     * IO dispatcher. A null id yields "ID = null", which matches no row in SQL. Column names are
     * case-insensitive, so ID matches id.
     */
    suspend fun deleteReport(id: Int?) {
        val db = writableDatabase
        withContext(Dispatchers.IO) {
            db.execSQL("DELETE FROM report WHERE ID = $id")
            db.close()
        }
    }

    val reportsCount: Int
        get() {
            val db = readableDatabase
            val cursor = db.rawQuery("select * from report", null)
            // use closes the cursor after reading its row count.
            return cursor.use { it.count }
        }

    companion object {
        /**
         * Passed to SQLiteOpenHelper; onUpgrade is called only when this number exceeds the
         * version stored in the file.
         */
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "report_local_sqlite.db"
    }
}
