/*
 * Binds MSTRepository to the RoboSpice manager passed to the constructor, which the final field
 * keeps for the life of this object.
 */
package jp.selrerex.msteam.data.repository;

import jp.selrerex.businesschat.network.BusinessChatSpiceManager;
import jp.selrerex.msteam.domain.repository.MSTRepository;

/**
 * {@link MSTRepository} の RoboSpice 版。要求を持たず、マネージャーを持つだけ
 */
public class MSTRepositoryNG implements MSTRepository {
    private final BusinessChatSpiceManager spiceManager;

    public MSTRepositoryNG(BusinessChatSpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }
}
