package jp.selrerex.msteam.data.repository;

import jp.selrerex.businesschat.network.BusinessChatSpiceManager;
import jp.selrerex.msteam.domain.repository.MemberRepository;

/**
 * {@link MemberRepository} を RoboSpice の要求で実装する
 */
public class MemberRepositoryNG implements MemberRepository {
    private final BusinessChatSpiceManager spiceManager;

    public MemberRepositoryNG(BusinessChatSpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }
}
