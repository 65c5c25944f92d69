/*
 * Keeps a local SQLite log of failed API calls in a single table. addLogErrorsApi stamps each row
 * with the device id, a fixed version string and the current local time. getGetLogErrorsApi reads
 * every row back into LogApiModel objects, countSize counts them, and deleteLogErrorsApi removes
 * one row by its id. The write and delete methods close the database after each call, and
 * SQLiteOpenHelper reopens it on the next access.
 */
package io.ixrefen.app.api

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.utils.DeviceIdentity
import io.ixrefen.app.App
import io.ixrefen.app.model.LogApiModel
import java.util.Calendar
import java.util.Date

class DBApiErrorHelper(context: Context, factory: SQLiteDatabase.CursorFactory?) :
    SQLiteOpenHelper(context, DATABASE_NAME, factory, VERSION_DATABASE) {
    /**
     * Runs only when the database file does not yet exist; SQLite assigns id, and every other
     * column is stored as text.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val create =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    DEVICE_ID + " TEXT, " +
                    URL + " TEXT, " +
                    CODE + " TEXT, " +
                    MESSAGE + " TEXT, " +
                    METHOD + " TEXT, " +
                    BODY + " TEXT, " +
                    VERSION + " TEXT, " +
                    TIME + " TEXT)"
        db.execSQL(create)
    }

    fun getGetLogErrorsApi(): List<LogApiModel> {
        val logApiModel = mutableListOf<LogApiModel>()

        // Select All Query
        val selectQuery = "select * from $TABLE_NAME"
        val db = this.readableDatabase

        val cursor = db.rawQuery(selectQuery, null)
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst()

        while (!cursor.isAfterLast) {
            // Columns are looked up by name, so the column order returned by select * does not
            // matter.
            val id = cursor.getInt(cursor.getColumnIndex(ID))
            val deviceId = cursor.getString(cursor.getColumnIndex(DEVICE_ID))
            val url = cursor.getString(cursor.getColumnIndex(URL))
            val code = cursor.getString(cursor.getColumnIndex(CODE))
            val method = cursor.getString(cursor.getColumnIndex(METHOD))
            val body = cursor.getString(cursor.getColumnIndex(BODY))
            val message = cursor.getString(cursor.getColumnIndex(MESSAGE))
            val version = cursor.getString(cursor.getColumnIndex(VERSION))
            val time = cursor.getString(cursor.getColumnIndex(TIME))

            // Arguments are passed with method before message, the reverse of the table's column
            // order.
            val model = LogApiModel(id, deviceId, url, code, method, body, message, version, time)
            logApiModel.add(model)
            cursor.moveToNext()
        }
        cursor.close()
        return logApiModel
    }

    fun countSize(): Int {
        val selectQuery = "select * from $TABLE_NAME"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        // Counting runs a full select of all rows; use closes the cursor even if count throws.
        return cursor.use { it.count }
    }

    fun deleteLogErrorsApi(id: Int) {
        val db = this.writableDatabase
        // SQLite matches column names case-insensitively, so ID refers to the id column; an id
        // with no matching row deletes nothing.
        db.execSQL("DELETE FROM $TABLE_NAME WHERE ID = $id")
        db.close()
    }

    fun addLogErrorsApi(
        url: String,
        code: String, body: String,
        method: String,
        message: String
    ): Boolean {
        // on below line we are creating a variable for
        // content values.
        val values = ContentValues()

        // on below line we are passing all values
        // along with its key and value pair.
        values.put(URL, url)
        values.put(CODE, code)
        values.put(MESSAGE, message)
        values.put(METHOD, method)
        values.put(BODY, body)
        values.put(VERSION, "1.1.3")
        values.put(DEVICE_ID, DeviceIdentity.instance.resolveId(App.container.app().applicationContext))

        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val year = calendar.get(Calendar.YEAR)
        // Calendar months start at 0, so 1 is added; no field is zero-padded, so minute 5 is
        // stored as 5 rather than 05.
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

        // The row id returned by insert is not checked, so true is returned whenever the call
        // completes.
        return true
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        //the logic for update table
        if (NEW_COLUMN_TO_ADD.isNotEmpty() && NEW_COLUMN_TO_ADD.isNotBlank())
            // Runs when VERSION_DATABASE is increased and adds one text column only when
            // NEW_COLUMN_TO_ADD is not blank; with the blank value here an upgrade changes
            // nothing.
            db.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN ${NEW_COLUMN_TO_ADD} TEXT")
    }

    companion object {
        //version of database, increase this value to update database
        const val VERSION_DATABASE = 1

        //Table columns to add
        const val NEW_COLUMN_TO_ADD: String = ""

        // below variable is for our database name.
        const val DATABASE_NAME = "api_errors.db"

        // Table name
        const val TABLE_NAME = "log"

        // Table columns
        const val ID = "id"
        const val DEVICE_ID = "deviceId"
        const val URL = "url"
        const val CODE = "code"
        const val METHOD = "method"
        const val BODY = "body"
        const val MESSAGE = "message"
        const val VERSION = "version"
        const val TIME = "time"
    }
}
