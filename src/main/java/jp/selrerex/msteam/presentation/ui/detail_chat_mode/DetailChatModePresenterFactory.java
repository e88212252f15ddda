/*
 * Supplies MSTDetailChatModePresenter instances to Dagger. get() delegates to provideInstance,
 * which builds the presenter from the use case provider. It then injects a Fetcher through the
 * base presenter's injector and sets the use case field again through
 * DetailChatModePresenter_MembersInjector. The use case provider is called twice, once for the
 * constructor and once for the field, and the field keeps the second value.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;

public final class DetailChatModePresenterFactory implements Factory<MSTDetailChatModePresenter> {
    private final javax.inject.Provider<GetAllUserUseCase> getAllUserUseCaseProvider;

    private final javax.inject.Provider<Fetcher> fetcherProvider;

    public DetailChatModePresenterFactory(javax.inject.Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
                                          javax.inject.Provider<Fetcher> fetcherProvider) {
        this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    public static DetailChatModePresenterFactory create(javax.inject.Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
                                                        javax.inject.Provider<Fetcher> fetcherProvider) {
        return new DetailChatModePresenterFactory(getAllUserUseCaseProvider, fetcherProvider);
    }

    /**
     * Only runs the constructor, so no Fetcher is injected on this path.
     */
    public static MSTDetailChatModePresenter newMSTDetailChatModePresenter(GetAllUserUseCase getAllUserUseCase) {
        return new MSTDetailChatModePresenter(getAllUserUseCase);
    }

    public static MSTDetailChatModePresenter provideInstance(javax.inject.Provider<GetAllUserUseCase> getAllUserUseCaseProvider
            , javax.inject.Provider<Fetcher> fetcherProvider) {
        // The presenter has to be constructed first, because both injector calls that follow write
        // into this instance.
        MSTDetailChatModePresenter instance = new MSTDetailChatModePresenter(getAllUserUseCaseProvider.get());
        MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        DetailChatModePresenter_MembersInjector.injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
        return instance;
    }

    @Override
    public MSTDetailChatModePresenter get() {
        return provideInstance(getAllUserUseCaseProvider, fetcherProvider);
    }
}
