/*
 * Bundles four modules so a component can install them with one entry.
 */
package jp.selrerex.msteam.di;

import dagger.Module;

@Module(includes = {
        NetworkModule.class,
        MSTModule.class,
        FragmentModule.class,
        MSTRepositoryModule.class,
})
public class MSTRootModule {

}
