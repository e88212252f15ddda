/*
 * Integer codes for response outcomes and for the screens that issue requests, plus codeOf, which
 * pulls a server-supplied code out of an HTTP error.
 */
package jp.selrerex.msteam.data.response;

import com.google.gson.JsonParser;

import retrofit2.HttpException;

public class ResultCodes {
    /**
     * RESPONSE_CODE_ERROR and UNDEFINED are both -1, so comparing against one also matches the
     * other.
     */
    public static int RESPONSE_CODE_ERROR = - 1;
    public static int UNDEFINED = - 1;
    public static int RESPONSE_CODE_SUCCESS = 1;
    public static int RESPONSE_CODE_UPDATE = 2;
    public static int RESPONSE_CODE_BACK = 0;
    /**
     * Request codes start at 10, apart from the response codes -1 to 2.
     */
    public static int REQUEST_CODE_MEMBER_CHANNELLISTFRAGMENT = 10;
    public static int REQUEST_CODE_MEMBER_MSTMEMBERFRAGMENT = 11;
    public static int REQUEST_CODE_MEMBER_MSTTEAMSFRAGMENT = 12;
    public static int REQUEST_CODE_CREATE_TEAM_CHANNEL = 13;
    public static int REQUEST_CODE_UPDATE_TEAM_CHANNEL = 14;
    public static int REQUEST_CODE_MEMBER_MSTDETAILCHATMODEACTIVITY = 15;

    /** サーバーが断った要求の結果コード(エラーの本文の code)。無ければ UNDEFINED */
    public static int codeOf(Throwable throwable) {
        // Stops at the first HttpException in the cause chain. For an error body {"code": 403} it
        // returns 403; a missing body, non-object JSON or an absent code falls to UNDEFINED.
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            if (cause instanceof HttpException) {
                try {
                    return new JsonParser().parse(((HttpException) cause).response().errorBody().string())
                            .getAsJsonObject().get("code").getAsInt();
                } catch (Exception e) {
                    return UNDEFINED;
                }
            }
        }
        return UNDEFINED;
    }
}
