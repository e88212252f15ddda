/*
 * Registers how MSTSearchGroupFragment gets injected: the subcomponent's builder is bound into the
 * class-keyed map of AndroidInjector factories under the fragment's class, so the injector finds
 * it by class at injection time. The subcomponent is fragment-scoped and installs
 * SearchGroupModule for the fragment's own bindings.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.search.MSTSearchGroupFragment;
import jp.selrerex.msteam.presentation.ui.search.di.SearchGroupModule;

/**
 * MSTSearchGroupFragmentへの注入を登録するModule
 */
@dagger.Module(subcomponents = {MSTSearchGroupFragmentModule.MSTSearchGroupFragmentSubcomponent.class})
public abstract class MSTSearchGroupFragmentModule {

	/**
	 * コンストラクタ
	 */
	private MSTSearchGroupFragmentModule() {
	}

	/**
	 * {@link Binds}アノテーションのついたDependencyProvider
	 */
	@Binds
	@IntoMap
	@ClassKey(MSTSearchGroupFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTSearchGroupFragmentSubcomponent.Builder MSTSearchGroupFragmentSubcomponent);


	/**
	 * MSTSearchGroupFragment用SubComponent
	 */
	@Subcomponent(modules = SearchGroupModule.class)
	@FragmentScoped
	public interface MSTSearchGroupFragmentSubcomponent extends AndroidInjector<MSTSearchGroupFragment> {

		/**
		 * AndroidInjector.Builder already implements AndroidInjector.Factory, which is why this
		 * empty builder can be bound into the map above.
		 */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<MSTSearchGroupFragment>{
		}
	}

}
