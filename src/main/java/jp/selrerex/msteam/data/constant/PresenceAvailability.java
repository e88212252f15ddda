/*
 * Each constant pairs the availability and activity values sent to the server, for example
 * BUSY_IN_A_CALL sends Busy and InACall. RESET carries null for both.
 */
package jp.selrerex.msteam.data.constant;

/**
 * 在席状態の変更内容: サーバーに送る availability と activity の組。RESET は自分で選んだ状態を取り消す
 */
public enum PresenceAvailability {
    AVAILABLE("Available", "Available"),
    BUSY_IN_A_CALL("Busy", "InACall"),
    BUSY_IN_A_CONFERENCE_CALL("Busy", "InAConferenceCall"),
    AWAY("Away", "Away"),
    RESET(null, null);

    private final String availability;
    private final String activity;

    PresenceAvailability(String availability, String activity) {
        this.availability = availability;
        this.activity = activity;
    }

    public String getAvailability() {
        return availability;
    }

    public String getActivity() {
        return activity;
    }
}
