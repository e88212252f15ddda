package jp.selrerex.msteam.data.repository;

import jp.selrerex.businesschat.network.BusinessChatSpiceManager;
import jp.selrerex.msteam.domain.repository.MSTRepository;

/**
 * {@link MSTRepository} を RoboSpice の要求で実装する
 */
public class MSTRepositoryNG implements MSTRepository {
    private final BusinessChatSpiceManager spiceManager;

    public MSTRepositoryNG(BusinessChatSpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }
}
