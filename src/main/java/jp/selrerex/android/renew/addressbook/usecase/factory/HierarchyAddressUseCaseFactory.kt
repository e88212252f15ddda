/*
 * Builds a HierarchyAddressUseCase in two fixed steps: a subclass first supplies a provider-number
 * and use-case pair, then registers it, and create returns the use case from that pair. Subclasses
 * decide whether an existing instance is reused.
 */
package jp.selrerex.android.renew.addressbook.usecase.factory

import android.content.Context
import jp.selrerex.android.renew.addressbook.api.AddressLegacyApi
import jp.selrerex.android.renew.addressbook.usecase.HierarchyAddressUseCase

abstract class HierarchyAddressUseCaseFactory {
    protected abstract fun createUseCase(
        context: Context,
        repository: AddressLegacyApi,
        providerNo: Int
    ): Pair<Int, HierarchyAddressUseCase>

    protected abstract fun registerUseCase(context: Context, useCase: Pair<Int, HierarchyAddressUseCase>)

    fun create(context: Context, repository: AddressLegacyApi, providerNo: Int): HierarchyAddressUseCase {
        val useCase = createUseCase(context, repository, providerNo)
        registerUseCase(context, useCase)
        return useCase.second
    }
}
