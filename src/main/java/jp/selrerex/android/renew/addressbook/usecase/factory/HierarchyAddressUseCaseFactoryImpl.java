package jp.selrerex.android.renew.addressbook.usecase.factory;

import android.content.Context;

import jp.selrerex.android.renew.addressbook.usecase.HierarchyAddressUseCase;

/**
 * STAND-IN until Step 6: HierarchyAddressUseCaseFactoryImpl.kt (on the pom's exclude list) is
 * the real class; delete this file when it comes off the list.
 */
public class HierarchyAddressUseCaseFactoryImpl {
    public HierarchyAddressUseCase create(Context context, Object repository, int providerNo) {
        return new HierarchyAddressUseCase();
    }
}
