/*
 * Defines the string codes used for road signs, cameras and checkpoints, and builds a lookup table
 * from each code to a DataSpeedCam entry. Each entry carries the code, a SpeedCamType, a
 * Vietnamese display label and, for most entries, a trailing integer. The codes are strings, and
 * some have letter suffixes such as "103a", so matching is exact string equality and never
 * numeric. getTypeSpeedCam produces the table that toTypeSpeedCamWith takes as its fallback. That
 * function intercepts the five speed-related codes before it ever reads the table.
 */
package io.ixrefen.app.model.speedcam

import io.ixrefen.app.utils.data.DataSpeedCam

class MapSpeedCam {
    /**
     * Shared code constants. UNKNOWN never becomes a key in the table. It is only the code
     * toTypeSpeedCamWith stores when a lookup misses.
     */
    companion object {
        const val UNKNOWN = "1000000"
        /**
         * SPEED_LIMIT_OUT_HIGHWAY, SPEED_LIMIT_AGAIN and SPEED_LIMIT are handled separately in
         * toTypeSpeedCamWith. There the type is derived from the actual speed instead of read from
         * this table.
         */
        const val SPEED_LIMIT_OUT_HIGHWAY = "801"
        const val SPEED_LIMIT_AGAIN = "803"
        const val SPEED_LIMIT = "127"
        const val CAM_DUNG_DO = "130"
        const val CAM_OTO = "103a"
        const val CAM_OTO_RE_PHAI = "103b"
        const val CAM_OTO_RE_TRAI = "103c"
        const val CAM_TAXI = "107b"
        const val CAM_DO = "131a"
        const val DO_XE = "408"
        const val CHO_QUAY_XE = "409"
        const val TRAM_THU_PHI = "802"
        const val TRAM_KIEM_TRA = "129"
        const val TRAM_CANH_SAT_GIAO_THONG = "436"
        const val CAM_RE_TRAI = "123a"
        const val CAM_RE_PHAI = "123b"
        const val CAM_QUAY_DAU = "124a"
        const val CAM_OTO_QUAY_DAU = "124b"
        const val CAM_QUAY_DAU_RE_TRAI = "124c"
        const val CAM_QUAY_DAU_RE_PHAI = "124d"
        const val CAM_OTO_QUAY_DAU_RE_TRAI = "124e"
        const val CAM_OTO_QUAY_DAU_RE_PHAI = "124f"
        const val CAM_DI_THANG = "136"
        const val CAM_RE = "137"
        const val CAM_DI_THANG_RE_TRAI = "138"
        const val CAM_DI_THANG_RE_PHAI = "139"
        const val NGOAT_NGUY_HIEM_TRAI = "201a"
        const val NGOAT_NGUY_HIEM_PHAI = "201b"
        const val NGOAT_NGUY_HIEM_LIEN_TIEP = "202"
        const val DEN_GIAO_THONG = "209"
        const val GIAO_NHAU_DUONG_SAT_RAO_CHAN = "210"
        const val GIAO_NHAU_DUONG_SAT = "211"
        const val VACH_KE_CHO_NGUOI_DI_BO = "305"
        const val CAM_DI_NGUOC_CHIEU = "102"
        const val DUONG_CAM = "101"
        const val CAMERA_GT = "701"
        const val CAMERA_TOC_DO = "702"
        const val CSGT_DI_DONG = "705"
        /**
         * This start/stop pair for the densely populated zone is also intercepted in
         * toTypeSpeedCamWith. It keeps its own type, and the label there is replaced by the speed
         * as text.
         */
        const val SPEED_START_KDDCU = "420"
        const val SPEED_STOP_KDDCU = "421"

    }

    /**
     * Builds a new HashMap on every call, with no caching, so each caller owns and may mutate its
     * copy. Each code constant except UNKNOWN gets exactly one entry. Every key is the same
     * constant passed as the entry's first argument. Keep the two in sync when adding a code, or a
     * lookup by key returns an entry reporting a different code.
     */
    fun getTypeSpeedCam(): HashMap<String, DataSpeedCam> {
        val mHashMap: HashMap<String, DataSpeedCam> = HashMap()

        mHashMap[DUONG_CAM] = DataSpeedCam(
            DUONG_CAM,
            SpeedCamType.DUONG_CAM,
            "Đường cấm",
            2
        )
        mHashMap[CAM_DI_NGUOC_CHIEU] = DataSpeedCam(CAM_DI_NGUOC_CHIEU, SpeedCamType.CAM_DI_NGUOC_CHIEU, "Cấm đi ngược chiều", 2)
        mHashMap[CAM_OTO] = DataSpeedCam(CAM_OTO, SpeedCamType.CAM_OTO, "Cấm ô tô", 2)
        mHashMap[CAM_OTO_RE_PHAI] = DataSpeedCam(CAM_OTO_RE_PHAI, SpeedCamType.CAM_OTO_RE_PHAI, "Cấm ô tô rẽ phải", 3)
        mHashMap[CAM_OTO_RE_TRAI] = DataSpeedCam(CAM_OTO_RE_TRAI, SpeedCamType.CAM_OTO_RE_TRAI, "Cấm ô tô rẽ trái", 3)
        mHashMap[CAM_TAXI] = DataSpeedCam(CAM_TAXI, SpeedCamType.CAM_TAXI, "Cấm taxi", 3)
        mHashMap[CAM_RE_TRAI] = DataSpeedCam(CAM_RE_TRAI, SpeedCamType.CAM_RE_TRAI, "Cấm rẽ trái", 3)
        mHashMap[CAM_RE_PHAI] = DataSpeedCam(CAM_RE_PHAI, SpeedCamType.CAM_RE_PHAI, "Cấm rẽ phải", 3)
        mHashMap[CAM_QUAY_DAU] = DataSpeedCam(CAM_QUAY_DAU, SpeedCamType.CAM_QUAY_DAU, "Cấm quay đầu", 3)
        mHashMap[CAM_OTO_QUAY_DAU] = DataSpeedCam(CAM_OTO_QUAY_DAU, SpeedCamType.CAM_OTO_QUAY_DAU, "Cấm ô tô quay đầu", 3)
        mHashMap[CAM_QUAY_DAU_RE_TRAI] =
            DataSpeedCam(CAM_QUAY_DAU_RE_TRAI, SpeedCamType.CAM_QUAY_DAU_RE_TRAI, "Cấm rẽ trái và quay đầu", 3)
        mHashMap[CAM_QUAY_DAU_RE_PHAI] =
            DataSpeedCam(CAM_QUAY_DAU_RE_PHAI, SpeedCamType.CAM_QUAY_DAU_RE_PHAI, "Cấm rẽ phải và quay đầu", 3)
        mHashMap[CAM_OTO_QUAY_DAU_RE_TRAI] =
            DataSpeedCam(CAM_OTO_QUAY_DAU_RE_TRAI, SpeedCamType.CAM_OTO_QUAY_DAU_RE_TRAI, "Cấm ô tô rẽ trái và quay đầu", 3)
        mHashMap[CAM_OTO_QUAY_DAU_RE_PHAI] =
            DataSpeedCam(CAM_OTO_QUAY_DAU_RE_PHAI, SpeedCamType.CAM_OTO_QUAY_DAU_RE_PHAI, "Cấm ô tô rẽ phải và quay đầu", 3)
        // Uses the three-argument DataSpeedCam form, so the trailing value comes from that class
        // rather than from this table. The type is SPEED_LIMIT_60 whatever the posted limit is.
        // toTypeSpeedCamWith never returns this entry, because it builds its own for this code
        // from the real speed.
        mHashMap[SPEED_LIMIT] = DataSpeedCam(SPEED_LIMIT, SpeedCamType.SPEED_LIMIT_60, "Tốc độ tối đa cho phép")
        mHashMap[CAM_DI_THANG] = DataSpeedCam(CAM_DI_THANG, SpeedCamType.CAM_DI_THANG, "Cấm đi thẳng", 3)

        mHashMap[CAM_RE] = DataSpeedCam(CAM_RE, SpeedCamType.CAM_RE, "Cấm rẽ", 3)
        mHashMap[CAM_DI_THANG_RE_TRAI] =
            DataSpeedCam(CAM_DI_THANG_RE_TRAI, SpeedCamType.CAM_DI_THANG_RE_TRAI, "Cấm đi thẳng, rẽ trái", 3)
        mHashMap[CAM_DI_THANG_RE_PHAI] =
            DataSpeedCam(CAM_DI_THANG_RE_PHAI, SpeedCamType.CAM_DI_THANG_RE_PHAI, "Cấm đi thẳng, rẽ phải", 3)
        mHashMap[NGOAT_NGUY_HIEM_TRAI] =
            DataSpeedCam(NGOAT_NGUY_HIEM_TRAI, SpeedCamType.NGOAT_NGUY_HIEM_TRAI, "Chỗ ngoặt nguy hiểm trái", 4)
        mHashMap[NGOAT_NGUY_HIEM_PHAI] =
            DataSpeedCam(NGOAT_NGUY_HIEM_PHAI, SpeedCamType.NGOAT_NGUY_HIEM_PHAI, "Chỗ ngoặt nguy hiểm phải", 4)
        mHashMap[NGOAT_NGUY_HIEM_LIEN_TIEP] =
            DataSpeedCam(NGOAT_NGUY_HIEM_LIEN_TIEP, SpeedCamType.NGOAT_NGUY_HIEM_LIEN_TIEP, "Chỗ ngoặt nguy hiểm liên tiếp", 4)
        mHashMap[GIAO_NHAU_DUONG_SAT_RAO_CHAN] =
            DataSpeedCam(GIAO_NHAU_DUONG_SAT_RAO_CHAN, SpeedCamType.GIAO_NHAU_DUONG_SAT_RAO_CHAN, "Giao với đường sắt có rào chắn", 4)
        mHashMap[GIAO_NHAU_DUONG_SAT] =
            DataSpeedCam(GIAO_NHAU_DUONG_SAT, SpeedCamType.GIAO_NHAU_DUONG_SAT, "Giao với đường sắt không có rào chắn", 4)
        mHashMap[VACH_KE_CHO_NGUOI_DI_BO] =
            DataSpeedCam(VACH_KE_CHO_NGUOI_DI_BO, SpeedCamType.VACH_KE_CHO_NGUOI_DI_BO, "Đường dành cho người đi bộ", 6)
        mHashMap[DEN_GIAO_THONG] = DataSpeedCam(DEN_GIAO_THONG, SpeedCamType.DEN_GIAO_THONG, "Đèn giao thông", 5)

        mHashMap[DO_XE] = DataSpeedCam(DO_XE, SpeedCamType.DO_XE, "Nơi đỗ xe", 5)
        mHashMap[CHO_QUAY_XE] = DataSpeedCam(CHO_QUAY_XE, SpeedCamType.CHO_QUAY_XE, "Chỗ quay xe", 5)

        mHashMap[CAM_DUNG_DO] = DataSpeedCam(CAM_DUNG_DO, SpeedCamType.CAM_DUNG_DO, "Cấm dừng đỗ", 5)
        mHashMap[CAM_DO] = DataSpeedCam(CAM_DO, SpeedCamType.CAM_DO, "Cấm đỗ", 5)
        mHashMap[TRAM_KIEM_TRA] = DataSpeedCam(TRAM_KIEM_TRA, SpeedCamType.TRAM_KIEM_TRA, "Trạm kiểm tra", 1)
        mHashMap[TRAM_CANH_SAT_GIAO_THONG] =
            DataSpeedCam(TRAM_CANH_SAT_GIAO_THONG, SpeedCamType.TRAM_CANH_SAT_GIAO_THONG, "Trạm cảnh sát giao thông", 1)
        mHashMap[CAMERA_GT] = DataSpeedCam(CAMERA_GT, SpeedCamType.CAMERA_GT, "Camera giao thông", 1)
        // CAMERA_TOC_DO has its own type but shares its icon with CAMERA_GT in toIcon.
        mHashMap[CAMERA_TOC_DO] = DataSpeedCam(CAMERA_TOC_DO, SpeedCamType.CAMERA_TOC_DO, "Bắn tốc độ", 1)
        mHashMap[CSGT_DI_DONG] = DataSpeedCam(CSGT_DI_DONG, SpeedCamType.CSGT_DI_DONG, "Điểm công an hay đứng bắt xe di động", 1)
        //Khu đông dân cư
        mHashMap[SPEED_START_KDDCU] = DataSpeedCam(SPEED_START_KDDCU, SpeedCamType.SPEED_START_KDDCU, "Bắt đầu khu đông dân cư", 1)
        mHashMap[SPEED_STOP_KDDCU] = DataSpeedCam(SPEED_STOP_KDDCU, SpeedCamType.SPEED_STOP_KDDCU, "Kết thúc khu đông dân cư", 1)
        // Like SPEED_LIMIT, this entry and the SPEED_LIMIT_AGAIN entry below are fixed at
        // SPEED_LIMIT_60. toTypeSpeedCamWith replaces them with a speed-derived entry, so their
        // labels and trailing values here are not what it returns.
        mHashMap[SPEED_LIMIT_OUT_HIGHWAY] = DataSpeedCam(
            SPEED_LIMIT_OUT_HIGHWAY,
            SpeedCamType.SPEED_LIMIT_60,
            "Điểm giới hạn tốc độ trên đường dẫn ra vào cao tốc và biển báo tốc độ lặp lại",
            1
        )
        mHashMap[TRAM_THU_PHI] = DataSpeedCam(
            TRAM_THU_PHI,
            SpeedCamType.TRAM_THU_PHI,
            "Trạm thu phí",
            1
        )
        mHashMap[SPEED_LIMIT_AGAIN] = DataSpeedCam(
            SPEED_LIMIT_AGAIN,
            SpeedCamType.SPEED_LIMIT_60,
            "Biển báo tốc độ lặp lại",
            3
        )
        return mHashMap
    }
}
