/*
 * Keeps one HierarchyAddressUseCase per provider number in a map held by SelrerexApplication.
 * Repeated create calls for a provider therefore return the registered instance, with its cached
 * profile and menus.
 */
package jp.selrerex.android.renew.addressbook.usecase.factory

import android.content.Context
import jp.selrerex.android.renew.addressbook.api.AddressLegacyApi
import jp.selrerex.android.renew.addressbook.usecase.HierarchyAddressUseCase
import jp.selrerex.android.ui.SelrerexApplication

class HierarchyAddressUseCaseFactoryImpl : HierarchyAddressUseCaseFactory() {
    override fun createUseCase(
        context: Context,
        repository: AddressLegacyApi,
        providerNo: Int
    ): Pair<Int, HierarchyAddressUseCase> {
        return if (existsUseCase(context, providerNo)) {
            // applicationContext must be a SelrerexApplication, or this cast throws.
            val addressBookContactUseCase = (context.applicationContext as SelrerexApplication)
                .getHierarchyAddressUseCaseMap()[providerNo] as HierarchyAddressUseCase
            Pair(providerNo, addressBookContactUseCase)
        } else {
            // The repository argument is used only when no use case exists yet; a reused instance
            // keeps the repository it was built with.
            Pair(providerNo, HierarchyAddressUseCase(repository, providerNo))
        }
    }

    override fun registerUseCase(context: Context, useCase: Pair<Int, HierarchyAddressUseCase>) {
        // Skips registration when the pair came from the map, so an existing entry is never
        // replaced.
        if (!existsUseCase(context, useCase.first))
            (context.applicationContext as SelrerexApplication)
                .addHierarchyAddressUseCaseMap(useCase.first, useCase.second)
    }

    fun existsUseCase(context: Context, providerNo: Int): Boolean =
        (context.applicationContext as SelrerexApplication).getHierarchyAddressUseCaseMap().containsKey(providerNo)

}
