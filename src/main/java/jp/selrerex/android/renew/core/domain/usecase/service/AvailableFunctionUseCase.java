/*
 * Asks the team repository which functions the service offers for a given device and provider,
 * passing the call straight through and returning the repository's Observable unchanged.
 */
package jp.selrerex.android.renew.core.domain.usecase.service;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.msteam.domain.repository.TeamRepository;

/**
 * サービスがこの端末で利用できる機能を問い合わせる
 */
public class AvailableFunctionUseCase {
    private final TeamRepository repository;

    /**
     * Injected through the constructor, so the repository is fixed for the life of the object.
     */
    @Inject
    public AvailableFunctionUseCase(TeamRepository repository) {
        this.repository = repository;
    }

    public Observable<ServiceResponse> getAvailableFunction(String deviceId, int providerNo) {
        return repository.getAvailableFunction(deviceId, providerNo);
    }
}
