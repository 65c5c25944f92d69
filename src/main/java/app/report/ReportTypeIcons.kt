package app.report

import app.di.DrawableIds

/** Icon of a report row by the report's type; types without their own sign show the alert icon. */
object ReportTypeIcons {
    fun iconFor(type: String?): Int = when (type?.lowercase()) {
        "police" -> DrawableIds.ic_simple_congan
        "camera" -> DrawableIds.ic_simple_camera_giao_thong
        "stop" -> DrawableIds.ic_simple_stop
        else -> DrawableIds.ALERT_ICON
    }
}
