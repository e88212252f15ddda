/*
 * Supplies the BusinessChatSpiceManager and the chat, MST and member repositories built on it.
 * Every provider here is marked @Singleton, so a component installing this module keeps one
 * instance of each binding for injected lookups.
 */
package jp.selrerex.msteam.di;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import jp.selrerex.businesschat.network.BusinessChatSpiceManager;
import jp.selrerex.msteam.data.repository.MSTChatRepository;
import jp.selrerex.msteam.data.repository.MSTRepositoryNG;
import jp.selrerex.msteam.data.repository.MemberRepositoryNG;
import jp.selrerex.msteam.domain.repository.ChatRepository;
import jp.selrerex.msteam.domain.repository.MSTRepository;
import jp.selrerex.msteam.domain.repository.MemberRepository;

/**
 * Repositoryの提供
 */
@Module
public class MSTRepositoryModule {

	/**
	 * {@link BusinessChatSpiceManager}
	 */
	@Singleton
	@Provides
	BusinessChatSpiceManager provideBusinessChatSpiceManager() {
		return new BusinessChatSpiceManager();
	}

	/**
	 * {@link MSTChatRepository}
	 */
	@Singleton
	@Provides
	ChatRepository provideMSTChatRepository() {
		// Each repository constructor here receives the manager by calling
		// provideBusinessChatSpiceManager() on this module, so changing that method changes what
		// all three repositories talk through.
		return new MSTChatRepository(provideBusinessChatSpiceManager());
	}

	/**
	 * {@link MSTRepositoryNG}
	 */
	@Singleton
	@Provides
	MSTRepository provideMSTRepository() {
		return new MSTRepositoryNG(provideBusinessChatSpiceManager());
	}

	/**
	 * {@link MemberRepositoryNG}
	 */
	@Provides
	@Singleton
	MemberRepository provideMemberRepository() {
		return new MemberRepositoryNG(provideBusinessChatSpiceManager());
	}
}
