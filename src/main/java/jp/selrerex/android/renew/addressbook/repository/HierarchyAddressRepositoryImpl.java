package jp.selrerex.android.renew.addressbook.repository;

/**
 * STAND-IN until Step 6: HierarchyAddressRepositoryImpl.kt (on the pom's exclude list) is the
 * real class; delete this file when it comes off the list.
 */
public class HierarchyAddressRepositoryImpl {
    public HierarchyAddressRepositoryImpl(Object hierarchyAddressDataStore) {
    }
}
