/*
 * Turns a SpeedCamType into the drawable resource id used to show it, and turns a numeric speed
 * into the matching SPEED_LIMIT type. toTypeSpeedCamWith calls toSpeedLimitType for speed-sign
 * codes, and the type it returns can then be passed to toIcon. The JvmName annotation keeps the
 * Java-facing class name MapSpeedCamKt instead of the default derived from the file name. Java
 * code therefore calls MapSpeedCamKt.toIcon(type).
 */
@file:JvmName("MapSpeedCamKt")

package io.ixrefen.app.model.speedcam

import app.di.DrawableIds

/**
 * Resolves the icon with one explicit branch per type. Because of the else branch, a new
 * SpeedCamType value compiles without a branch here and silently shows ic_simple_unknown. The same
 * icon is used for UNKNOWN and for any other type left without a branch.
 */
fun SpeedCamType.toIcon(): Int {
    return when (this) {
        // These twelve speed-limit branches cover exactly the values toSpeedLimitType can produce,
        // from 15 through 120. A speed-derived type therefore always has a matching limit icon.
        SpeedCamType.SPEED_LIMIT_15 -> DrawableIds.ic_speed_limit_15
        SpeedCamType.SPEED_LIMIT_20 -> DrawableIds.ic_speed_limit_20
        SpeedCamType.SPEED_LIMIT_30 -> DrawableIds.ic_speed_limit_30
        SpeedCamType.SPEED_LIMIT_40 -> DrawableIds.ic_speed_limit_40
        SpeedCamType.SPEED_LIMIT_50 -> DrawableIds.ic_speed_limit_50
        SpeedCamType.SPEED_LIMIT_60 -> DrawableIds.ic_speed_limit_60
        SpeedCamType.SPEED_LIMIT_70 -> DrawableIds.ic_speed_limit_70
        SpeedCamType.SPEED_LIMIT_80 -> DrawableIds.ic_speed_limit_80
        SpeedCamType.SPEED_LIMIT_90 -> DrawableIds.ic_speed_limit_90
        SpeedCamType.SPEED_LIMIT_100 -> DrawableIds.ic_speed_limit_100
        SpeedCamType.SPEED_LIMIT_110 -> DrawableIds.ic_speed_limit_110
        SpeedCamType.SPEED_LIMIT_120 -> DrawableIds.ic_speed_limit_120


        // The sign, hazard and checkpoint types use the ic_simple_ family of drawables. Several
        // types may share one drawable, as the two camera types do below.
        SpeedCamType.CAM_DI_NGUOC_CHIEU -> DrawableIds.ic_simple_cam_di_nguoc_chieu
        SpeedCamType.CAM_OTO -> DrawableIds.ic_simple_oto
        SpeedCamType.CAM_OTO_RE_PHAI -> DrawableIds.ic_simple_oto_phai
        SpeedCamType.CAM_OTO_RE_TRAI -> DrawableIds.ic_simple_oto_trai
        SpeedCamType.CAM_TAXI -> DrawableIds.ic_simple_cam_taxi
        SpeedCamType.CAM_RE_TRAI -> DrawableIds.ic_simple_cam_re_trai
        SpeedCamType.CAM_RE_PHAI -> DrawableIds.ic_simple_cam_re_phai
        SpeedCamType.CAM_QUAY_DAU -> DrawableIds.ic_simple_cam_quay_dau
        SpeedCamType.CAM_OTO_QUAY_DAU -> DrawableIds.ic_simple_cam_oto_quay_dau
        SpeedCamType.CAM_QUAY_DAU_RE_TRAI -> DrawableIds.ic_simple_cam_quay_dau_va_re_trai
        SpeedCamType.CAM_QUAY_DAU_RE_PHAI -> DrawableIds.ic_simple_cam_quay_dau_va_re_phai
        SpeedCamType.CAM_OTO_QUAY_DAU_RE_TRAI -> DrawableIds.ic_simple_cam_oto_dau_va_re_trai
        SpeedCamType.CAM_OTO_QUAY_DAU_RE_PHAI -> DrawableIds.ic_simple_cam_oto_quay_dau_va_re_phai
        SpeedCamType.TRAM_KIEM_TRA -> DrawableIds.ic_simple_cam_tram_kiem_tra
        SpeedCamType.CAM_DUNG_DO -> DrawableIds.ic_simple_cam_dung_do
        SpeedCamType.CAM_DO -> DrawableIds.ic_simple_cam_do
        SpeedCamType.CAM_DI_THANG -> DrawableIds.ic_simple_cam_di_thang
        SpeedCamType.CAM_RE -> DrawableIds.ic_simple_cam_re
        SpeedCamType.CAM_DI_THANG_RE_PHAI -> DrawableIds.ic_simple_cam_di_thang_va_re_phai
        SpeedCamType.CAM_DI_THANG_RE_TRAI -> DrawableIds.ic_simple_cam_di_thang_va_re_trai
        SpeedCamType.NGOAT_NGUY_HIEM_TRAI -> DrawableIds.ic_simple_canh_bao_nguy_hiem_ben_trai
        SpeedCamType.NGOAT_NGUY_HIEM_PHAI -> DrawableIds.ic_simple_canh_bao_nguy_hiem_ben_phai
        SpeedCamType.NGOAT_NGUY_HIEM_LIEN_TIEP -> DrawableIds.ic_simple_canh_bao_gap_khuc
        SpeedCamType.GIAO_NHAU_DUONG_SAT_RAO_CHAN -> DrawableIds.ic_simple_giao_nhau_co_duong_sat_rao
        SpeedCamType.GIAO_NHAU_DUONG_SAT -> DrawableIds.ic_simple_giao_nhau_khong_co_duong_sat_rao
        SpeedCamType.VACH_KE_CHO_NGUOI_DI_BO -> DrawableIds.ic_simple_vach_ke_danh_cho_nguoi_di_bo
        SpeedCamType.DEN_GIAO_THONG -> DrawableIds.ic_simple_vi_tri_co_den_giao_thong
        SpeedCamType.DO_XE -> DrawableIds.ic_simple_bien_bao_do_xe
        SpeedCamType.CHO_QUAY_XE -> DrawableIds.ic_simple_choquayxe
        SpeedCamType.TRAM_CANH_SAT_GIAO_THONG -> DrawableIds.ic_simple_tram_canh_sat_giao_thong
        SpeedCamType.CAMERA_GT -> DrawableIds.ic_simple_camera_giao_thong
        SpeedCamType.CSGT_DI_DONG -> DrawableIds.ic_simple_congan
        // Resolves to the same drawable as CAMERA_GT, so the two camera types look identical on
        // screen.
        SpeedCamType.CAMERA_TOC_DO -> DrawableIds.ic_simple_camera_giao_thong
        SpeedCamType.STOP -> DrawableIds.ic_simple_stop
        SpeedCamType.SPEED_START_KDDCU -> DrawableIds.ic_simple_bat_dau_khu_dong_dan_cu
        SpeedCamType.SPEED_STOP_KDDCU -> DrawableIds.ic_sipmle_end_khu_dong_dan_cu
        SpeedCamType.TRAM_THU_PHI -> DrawableIds.ic_simple_tram_thu_phi
        else -> DrawableIds.ic_simple_unknown
    }
}

/**
 * Matches the speed exactly, with no rounding to the nearest step. For example, 60 gives
 * SPEED_LIMIT_60, while 45, 0, negative values or 130 all give UNKNOWN. Only 15, 20 and the
 * multiples of ten from 30 to 120 are recognised.
 */
fun toSpeedLimitType(speed: Int): SpeedCamType {
    return when (speed) {
        15 -> SpeedCamType.SPEED_LIMIT_15
        20 -> SpeedCamType.SPEED_LIMIT_20
        30 -> SpeedCamType.SPEED_LIMIT_30
        40 -> SpeedCamType.SPEED_LIMIT_40
        50 -> SpeedCamType.SPEED_LIMIT_50
        60 -> SpeedCamType.SPEED_LIMIT_60
        70 -> SpeedCamType.SPEED_LIMIT_70
        80 -> SpeedCamType.SPEED_LIMIT_80
        90 -> SpeedCamType.SPEED_LIMIT_90
        100 -> SpeedCamType.SPEED_LIMIT_100
        110 -> SpeedCamType.SPEED_LIMIT_110
        120-> SpeedCamType.SPEED_LIMIT_120
        else -> SpeedCamType.UNKNOWN
    }
}
