/*
 * Starts a file upload session and sends file bytes, each call going through the REST interface
 * with the session ID that TeamRepositoryImpl reads at call time. createSession posts the item's
 * metadata as a JSON map. uploadFile PUTs one byte range to a URL supplied by the caller, with the
 * Content-Range value also supplied by the caller.
 */
package jp.selrerex.msteam.data.repository;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import jp.selrerex.msteam.domain.api.service.TeamsService;
import jp.selrerex.msteam.domain.repository.FileRepository;
import jp.selrerex.msteam.repository.model.UploadResult;
import jp.selrerex.msteam.repository.model.UploadSession;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * {@link FileRepository} をチャットサーバーの REST API で実装する
 */
public class FileRepositoryImpl implements FileRepository {
    private final TeamsService teamsService;

    public FileRepositoryImpl(TeamsService teamsService) {
        this.teamsService = teamsService;
    }

    @Override
    public Observable<UploadSession> createSession(String itemId, String type, String parent, String deletedDateTime, String name, Boolean overwrite) {
        // Every key is put even when its value is null, because HashMap accepts null values;
        // whether a null then appears in the JSON body depends on the serializer.
        Map<String, Object> body = new HashMap<>();
        body.put("itemId", itemId);
        body.put("type", type);
        body.put("parent", parent);
        body.put("deletedDateTime", deletedDateTime);
        body.put("name", name);
        body.put("overwrite", overwrite);
        return teamsService.createSession(TeamRepositoryImpl.sessionId(), body);
    }

    @Override
    public Observable<UploadResult> uploadFile(String itemId, String parentId, String type, String uploadUrl, String contentRange, byte[] bytes) {
        // The bytes are sent unchanged with the octet-stream type, and contentRange must describe
        // that same slice. For example, the first 1024 bytes of a 4096-byte file go with "bytes
        // 0-1023/4096".
        return teamsService.uploadFile(uploadUrl, contentRange, TeamRepositoryImpl.sessionId(), itemId, parentId, type,
                RequestBody.create(bytes, MediaType.get("application/octet-stream")));
    }
}
