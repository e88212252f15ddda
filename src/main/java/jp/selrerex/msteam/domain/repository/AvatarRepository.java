/*
 * Declares one call that streams the avatar file of a user, picked by user id and file id, as a
 * raw response body.
 */
package jp.selrerex.msteam.domain.repository;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * アバター画像
 */
public interface AvatarRepository {
    Observable<ResponseBody> getAvatar(String userId, String fileId);
}
