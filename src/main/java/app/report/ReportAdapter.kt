/*
 * Shows a list of report responses in a RecyclerView, one row per entry, and passes row taps to a
 * listener. onBindViewHolder hands each row to bind, which fills the coordinates, type, icon,
 * photo, time and description views from the entry at that position. The photo is fetched on a
 * background single-thread executor, decoded into a bitmap, then posted to the main looper to be
 * cropped and set. updateList replaces the backing list's contents in place and redraws every row.
 */
package app.report

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.LayoutIds
import app.support.BitmapUtils
import io.ixrefen.app.App
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.response.ReportResponse
import java.net.URL
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executors

class ReportAdapter(
    private val reportList: ArrayList<ReportResponse>, private val listener: OnReportClickListener
) : RecyclerView.Adapter<ReportViewHolder>() {
    private val apiService: ApiService = ApiService
    private val localStore = ReportViewModel(App.appContext())

    fun bind(holder: ReportViewHolder, position: Int) {
        // Marking the holder non-recyclable keeps it from being rebound to another position, so a
        // bitmap posted back later by downloadImage lands on the row it was fetched for.
        holder.setIsRecyclable(false)

        setupMapGroup(position, holder)
        setupImage(position, holder)
        setupTime(position, holder)

        holder.descriptionText.text = reportList[position].description
        // The position captured here is the one handleClickListener later reads from reportList.
        holder.clickArea.setOnClickListener(View.OnClickListener { v: View? ->
            handleClickListener(
                position, v
            )
        })
    }

    private fun setupImage(
        position: Int, holder: ReportViewHolder
    ) {
        val image = reportList[position].image
        try {
            // Ids that are null, empty or the literal text "null" skip the download, so the photo
            // view keeps whatever the layout gives it.
            if (image != null && image.isNotEmpty() && image != "null") {
                val threadExecutor = Executors.newSingleThreadExecutor()
                val uiThread = Handler(Looper.getMainLooper())
                threadExecutor.execute {
                    try {
                        downloadImage(image, uiThread, holder)
                    } catch (es: Exception) {
                    }
                }
                // shutdown lets the one queued download finish and then ends the thread; it blocks
                // neither the caller nor the task.
                threadExecutor.shutdown()
            }
        } catch (es: Exception) {
        }
    }

    private fun setupMapGroup(position: Int, holder: ReportViewHolder) {
        holder.coordinatesText.text = "${formatCoordinate(reportList[position].latitude)} / ${formatCoordinate(reportList[position].longitude)}"
        holder.typeText.text = reportList[position].type
        holder.typeIcon.setImageResource(ReportTypeIcons.iconFor(reportList[position].type))
    }

    /**
     * Values longer than 8 characters are parsed as Float and printed with five decimals in the
     * default locale: "52.520008123" becomes "52.52001". Shorter values such as "12.34" pass
     * through unchanged, and null gives an empty string.
     */
    private fun formatCoordinate(value: String?): String {
        if (value == null) return ""
        if (value.length > 8) {
            return String.format("%.5f", value.toFloat())
        } else {
            return value
        }
    }

    private fun setupTime(
        position: Int,
        holder: ReportViewHolder
    ) {
        val createdAt = reportList[position].created_at
        if (!createdAt.isNullOrBlank()) {
            // The text must carry an offset or zone, as in ISO zoned date-time form; converting to
            // the device zone can change the day, e.g. 22:30 UTC shown at UTC+2 reads 00:30 on the
            // next date.
            val zonedDateTime = ZonedDateTime.parse(createdAt)
            val localZonedDateTime = zonedDateTime.withZoneSameInstant(ZoneId.systemDefault())
            val formattedDate =
                localZonedDateTime.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
            val formattedTime = localZonedDateTime.format(DateTimeFormatter.ofPattern("HH:mm"))

            // Date and time go on separate lines of the same view.
            holder.timeText.setText("$formattedDate\n$formattedTime")
        } else {
            holder.timeText.setText("")
        }
    }

    /**
     * Hands the entry at the bound position to the listener; any exception from the lookup or the
     * listener is caught and dropped.
     */
    private fun handleClickListener(position: Int, view: View?) {
        try {
            listener.onReportClick(reportList[position])
        } catch (es: Exception) {
        }
    }

    /**
     * Runs on the executor thread. It requests files/image/<id> under the API root with bearer and
     * partner headers and decodes the response body; decodeStream yields null for undecodable
     * data, which setImage ignores.
     */
    private fun downloadImage(
        imageId: String,
        uiThread: Handler,
        holder: ReportViewHolder
    ) {
        val url = URL(io.ixrefen.app.api.apiRoot("https://report-api.example/") + "files/image/$imageId")
        val connection = url.openConnection()
        connection.setRequestProperty("Authorization", "Bearer <REPORT_API_TOKEN>")
        connection.setRequestProperty("x-partner", "<PARTNER_ID>")
        val bitmap = connection.getInputStream().use { inputStream ->
            BitmapFactory.decodeStream(inputStream)
        }
        // View changes must happen on the main thread, hence the post.
        uiThread.post { setImage(bitmap, holder) }
    }

    private fun setImage(
        bitmap: Bitmap?,
        holder: ReportViewHolder
    ) {
        if (bitmap != null) {
            // The second argument is a quarter of the height, truncated: 400 px gives 100, 401 px
            // also gives 100.
            val croppedBitmap = BitmapUtils.crop(bitmap, (bitmap.height * 0.25).toInt())
            holder.photo.setImageBitmap(croppedBitmap)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only for layout params.
        val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.reportItem, parent, false)
        return ReportViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ReportViewHolder,
        position: Int
    ) {
        bind(holder, position)
    }

    override fun getItemCount(): Int {
        return reportList.size
    }

    /**
     * A null list keeps the current contents but still redraws all rows.
     */
    fun updateList(list: ArrayList<ReportResponse>?) {
        if (list != null) {
            reportList.clear()
            reportList.addAll(list)
        }

        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getReportId(position: Int): Int? {
        return reportList[position].id
    }

    interface OnReportClickListener {
        fun onReportClick(data: ReportResponse)
    }
}
