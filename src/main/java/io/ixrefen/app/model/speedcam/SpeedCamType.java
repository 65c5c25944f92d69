/*
 * Fixed list of 53 constants, from UNKNOWN at ordinal 0 to STOP at ordinal 52. It has a Kotlin
 * EnumEntries view, built once from values(), that getEntries returns. The numbered group comments
 * match ordinal() values, so adding or reordering a constant shifts the number of every constant
 * after it.
 */
package io.ixrefen.app.model.speedcam;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SpeedCamType {
    /**
     * Ordinal 0. The first numbered group starts right after it.
     */
    UNKNOWN,

    // 01-16
    SPEED_LIMIT_15,
    SPEED_LIMIT_20,
    SPEED_LIMIT_30,
    SPEED_LIMIT_40,
    SPEED_LIMIT_50,
    SPEED_LIMIT_60,
    SPEED_LIMIT_70,
    SPEED_LIMIT_80,
    SPEED_LIMIT_90,
    SPEED_LIMIT_100,
    SPEED_LIMIT_110,
    SPEED_LIMIT_120,
    SPEED_START_KDDCU,
    SPEED_STOP_KDDCU,
    LAN_DUONG,
    DUONG_CAM, // CAM CẢ 2 CHIỀU

    // 17
    TRAM_THU_PHI,
    // 18
    CAM_DI_NGUOC_CHIEU,

    // 19-24
    CAM_OTO,
    CAM_OTO_RE_PHAI,
    CAM_OTO_RE_TRAI,
    CAM_TAXI,
    CAM_RE_TRAI,
    CAM_RE_PHAI,

    // 25-26
    CAM_QUAY_DAU,
    CAM_OTO_QUAY_DAU,

    // 27-30
    CAM_QUAY_DAU_RE_TRAI,
    CAM_QUAY_DAU_RE_PHAI,
    CAM_OTO_QUAY_DAU_RE_TRAI,
    CAM_OTO_QUAY_DAU_RE_PHAI,

    // 31
    CAM_OTO_TAI_VUOT,

    /**
     * Ordinals 32 to 34. The groups from here on have no number comments.
     */
    TRAM_KIEM_TRA,
    CAM_DUNG_DO,
    CAM_DO,

    CAM_DI_THANG,
    CAM_RE,
    CAM_DI_THANG_RE_PHAI,
    CAM_DI_THANG_RE_TRAI,
    NGOAT_NGUY_HIEM_TRAI,
    NGOAT_NGUY_HIEM_PHAI,

    NGOAT_NGUY_HIEM_LIEN_TIEP,
    GIAO_NHAU_DUONG_SAT_RAO_CHAN,
    GIAO_NHAU_DUONG_SAT,
    VACH_KE_CHO_NGUOI_DI_BO,

    DEN_GIAO_THONG,
    DO_XE,
    CHO_QUAY_XE,
    TRAM_CANH_SAT_GIAO_THONG,
    CAMERA_GT,
    CAMERA_TOC_DO,
    CSGT_DI_DONG,

    /**
     * Ordinal 52, the last constant.
     */
    STOP;

    /**
     * Built once at class load, so getEntries returns the same list on every call.
     */
    private static final EnumEntries<SpeedCamType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SpeedCamType> getEntries() {
        return entries;
    }
}
