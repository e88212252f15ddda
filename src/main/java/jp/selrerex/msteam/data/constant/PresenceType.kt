package jp.selrerex.msteam.data.constant

/**
 * 在席状態の選択肢。value はサーバーが返す activity の値
 */
enum class PresenceType(val value: String) {
    /**
     * Each value matches an activity string from the server. NONE stands for anything unmatched.
     */
    AVAILABLE("Available"),
    BUSY_IN_A_CALL("InACall"),
    BUSY_IN_A_CONFERENCE_CALL("InAConferenceCall"),
    AWAY("Away"),
    RESET("Reset"),
    NONE("None")
}
