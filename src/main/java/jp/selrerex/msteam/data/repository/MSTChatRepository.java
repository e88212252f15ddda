/*
 * Binds ChatRepository to the RoboSpice manager passed to the constructor, which the final field
 * keeps for the life of this object.
 */
package jp.selrerex.msteam.data.repository;

import jp.selrerex.businesschat.network.BusinessChatSpiceManager;
import jp.selrerex.msteam.domain.repository.ChatRepository;

/**
 * {@link ChatRepository} の RoboSpice 版。要求を持たず、マネージャーを持つだけ
 */
public class MSTChatRepository implements ChatRepository {
    private final BusinessChatSpiceManager spiceManager;

    public MSTChatRepository(BusinessChatSpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }
}
