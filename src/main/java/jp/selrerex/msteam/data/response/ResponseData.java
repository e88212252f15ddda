/*
 * Immutable result passed back for a request: the caller's request code, a response code from
 * ResultCodes and an optional payload.
 */
package jp.selrerex.msteam.data.response;

public class ResponseData {
    public final int requestCode;
    public final int responseCode;
    public final Object object;

    public ResponseData(int requestCode, int responseCode, Object object) {
        this.requestCode = requestCode;
        this.responseCode = responseCode;
        this.object = object;
    }

    /**
     * Back and error results carry a null payload; success and update results carry the given
     * object, which may itself be null.
     */
    public static ResponseData createDataBack(int requestCode){
        return  new ResponseData(requestCode, ResultCodes.RESPONSE_CODE_BACK, null);
    }

    public static ResponseData createDataSuccess(int requestCode, Object object){
        return  new ResponseData(requestCode, ResultCodes.RESPONSE_CODE_SUCCESS, object);
    }

    public static ResponseData createDataError(int requestCode){
        return  new ResponseData(requestCode, ResultCodes.RESPONSE_CODE_ERROR,null);
    }

    public static ResponseData createDataUpdate(int requestCode, Object object){
        return  new ResponseData(requestCode, ResultCodes.RESPONSE_CODE_UPDATE,object);
    }

}
