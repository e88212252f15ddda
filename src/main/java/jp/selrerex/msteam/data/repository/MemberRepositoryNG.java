/*
 * Binds MemberRepository to the RoboSpice manager passed to the constructor, which the final field
 * keeps for the whole life of this object.
 */
package jp.selrerex.msteam.data.repository;

import jp.selrerex.businesschat.network.BusinessChatSpiceManager;
import jp.selrerex.msteam.domain.repository.MemberRepository;

/**
 * {@link MemberRepository} の RoboSpice 版。要求を持たず、マネージャーを持つだけ
 */
public class MemberRepositoryNG implements MemberRepository {
    private final BusinessChatSpiceManager spiceManager;

    public MemberRepositoryNG(BusinessChatSpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }
}
