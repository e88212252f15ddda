package jp.selrerex.msteam.data.repository;

import jp.selrerex.businesschat.network.BusinessChatSpiceManager;
import jp.selrerex.msteam.domain.repository.ChatRepository;

/**
 * {@link ChatRepository} を RoboSpice の要求で実装する
 */
public class MSTChatRepository implements ChatRepository {
    private final BusinessChatSpiceManager spiceManager;

    public MSTChatRepository(BusinessChatSpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }
}
