package io.ixrefen.app.api

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.utils.DeviceIdentity
import io.ixrefen.app.App
import io.ixrefen.app.model.TrafficApiModel
import io.ixrefen.app.utils.location.InfoLocation
import java.util.Calendar
import java.util.Date

/**
 * Same storage pattern as the error log, holding location fixes in location_info.db.
 */
class DBApiTraccarHelper(context: Context, factory: SQLiteDatabase.CursorFactory?) :
    SQLiteOpenHelper(context, DATABASE_NAME, factory, VERSION_DATABASE) {
    override fun onCreate(db: SQLiteDatabase) {
        // time is declared INTEGER, but SQLite's loose column typing still accepts the formatted
        // text written on insert.
        val create =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    DEVICE_ID + " TEXT, " +
                    TIME + " INTEGER," +
                    LATITUDE + " REAL," +
                    LONGITUDE + " REAL," +
                    ALTITUDE + " REAL," +
                    SPEED + " REAL," +
                    ACCURACY + " REAL" +
                    ")"
        db.execSQL(create)
    }

    /**
     * Returns all fixes in table order. An empty table yields an empty list.
     */
    fun getGetTrafficErrorsApi(): List<TrafficApiModel> {
        val trafficApiModel = mutableListOf<TrafficApiModel>()

        // Select All Query
        val selectQuery = "select * from $TABLE_NAME"
        val db = this.readableDatabase

        val cursor = db.rawQuery(selectQuery, null)
        cursor.moveToFirst()

        while (!cursor.isAfterLast) {
            val id = cursor.getInt(cursor.getColumnIndex(ID))
            val deviceId = cursor.getString(cursor.getColumnIndex(DEVICE_ID))
            val latitude = cursor.getDouble(cursor.getColumnIndex(LATITUDE))
            val longitude = cursor.getDouble(cursor.getColumnIndex(LONGITUDE))
            val altitude = cursor.getDouble(cursor.getColumnIndex(ALTITUDE))
            // speed is stored as REAL but read with getInt, so the fractional part is dropped:
            // 12.7 reads as 12.
            val speed = cursor.getInt(cursor.getColumnIndex(SPEED))
            val accuracy = cursor.getDouble(cursor.getColumnIndex(ACCURACY))
            // Read as a string because the stored value is the formatted fix-time text.
            val time = cursor.getString(cursor.getColumnIndex(TIME))

            val model =
                TrafficApiModel(id, deviceId, latitude, longitude, altitude, speed, accuracy, time)
            trafficApiModel.add(model)
            cursor.moveToNext()
        }
        cursor.close()
        return trafficApiModel
    }

    /**
     * Counts rows by running the full select, so the cost grows with the table.
     */
    fun countSize(): Int {
        val selectQuery = "select * from $TABLE_NAME"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        val count = cursor.count
        cursor.close()
        return count
    }

    /**
     * Deletes one fix by id, and an unknown id deletes nothing. The database is closed afterwards.
     */
    fun deleteLogErrorsApi(id: Int) {
        val db = this.writableDatabase
        db.execSQL("DELETE FROM $TABLE_NAME WHERE ID = $id")
        db.close()
    }

    fun addTrafficErrorsApi(
        deviceId: String, infoLocation: InfoLocation
    ): Boolean {
        // on below line we are creating a variable for
        // content values.
        val values = ContentValues()

        // on below line we are passing all values
        // along with its key and value pair.
        values.put(DEVICE_ID, deviceId)
        values.put(LATITUDE, infoLocation.latitude)
        values.put(LONGITUDE, infoLocation.longitude)
        values.put(ALTITUDE, infoLocation.altitude)
        values.put(SPEED, infoLocation.speed)
        values.put(ACCURACY, infoLocation.accuracy)
        // Replaced below by the same fix time as formatted text.
        values.put(TIME, infoLocation.time)
        // Likewise replaces the deviceId argument put above, so the stored id always comes from
        // DeviceIdentity.
        values.put(DEVICE_ID, DeviceIdentity.resolveId(App.container.app().applicationContext))

        val calendar = Calendar.getInstance()
        calendar.time = Date(infoLocation.time)
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, hence the +1.
        val month = calendar.get(Calendar.MONTH) + 1
        val date = calendar.get(Calendar.DATE)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)
        values.put(TIME, "$year-$month-$date $hour:$minute:$second")


        val db = this.writableDatabase

        // on below line we are calling a method to add values.
        db.insert(TABLE_NAME, null, values)

        // at last we are closing our
        // database after adding database.
        db.close()

        return true
    }


    /**
     * Runs only when VERSION_DATABASE increases. It adds NEW_COLUMN_TO_ADD as a TEXT column, and a
     * blank name means no change.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        //the logic for update table
        if (NEW_COLUMN_TO_ADD.isNotEmpty() && NEW_COLUMN_TO_ADD.isNotBlank())
            db.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN ${NEW_COLUMN_TO_ADD} TEXT")
    }

    companion object {
        //version of database, increase this value to update database
        const val VERSION_DATABASE = 1

        //Table columns to add
        const val NEW_COLUMN_TO_ADD: String = ""

        // below variable is for our database name.
        const val DATABASE_NAME = "location_info.db"

        // Table name
        const val TABLE_NAME = "location_info"

        // Table columns
        const val ID = "id"
        const val DEVICE_ID = "deviceId"
        const val TIME = "time"
        const val LATITUDE = "lat"
        const val LONGITUDE = "lon"
        const val ALTITUDE = "alt"
        const val SPEED = "speed"
        const val ACCURACY = "accuracy"
    }
}
