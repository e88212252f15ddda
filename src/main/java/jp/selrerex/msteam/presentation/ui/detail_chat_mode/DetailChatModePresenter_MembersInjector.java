/*
 * Performs Dagger member injection on an MSTDetailChatModePresenter that already exists.
 * injectMembers sets the Fetcher through the base presenter's injector and then sets the use case
 * field. Each call takes a fresh value from each provider.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import dagger.MembersInjector;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;

public final class DetailChatModePresenter_MembersInjector implements MembersInjector<MSTDetailChatModePresenter> {
    private final javax.inject.Provider<Fetcher> fetcherProvider;

    private final javax.inject.Provider<GetAllUserUseCase> getAllUserUseCaseProvider;

    /**
     * The arguments come in the order fetcher then use case, which is the reverse of the factory's
     * constructor.
     */
    public DetailChatModePresenter_MembersInjector(javax.inject.Provider<Fetcher> fetcherProvider,
                                                   javax.inject.Provider<GetAllUserUseCase> getAllUserUseCaseProvider) {
        this.fetcherProvider = fetcherProvider;
        this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    }

    public static MembersInjector<MSTDetailChatModePresenter> create(javax.inject.Provider<Fetcher> fetcherProvider,
                                                       javax.inject.Provider<GetAllUserUseCase> getAllUserUseCaseProvider) {
        return new DetailChatModePresenter_MembersInjector(fetcherProvider, getAllUserUseCaseProvider);
    }

    /**
     * Writes the package-visible field directly, which works because this class is in the
     * presenter's package; the factory calls it as well.
     */
    public static void injectGetAllUserUseCase(MSTDetailChatModePresenter instance, GetAllUserUseCase getAllUserUseCase) {
        instance.getAllUserUseCase = getAllUserUseCase;
    }

    @Override
    public void injectMembers(MSTDetailChatModePresenter instance) {
        MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
    }
}
