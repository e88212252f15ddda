package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.di.MSTTeamsFragmentProviders;

/**
 * MSTTeamsFragmentへの注入を登録するModule
 */
@Module(subcomponents = MSTTeamsFragmentModule.MSTTeamsFragmentSubcomponent.class)
public abstract class MSTTeamsFragmentModule {

	/**
	 * コンストラクタ
	 */
	private MSTTeamsFragmentModule() {
	}

	/**
	 * {@link Binds}アノテーションのついたDependencyProvider
	 */
	@Binds
	@IntoMap
	@ClassKey(MSTTeamsFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTTeamsFragmentSubcomponent.Builder MSTTeamsFragmentSubcomponent);

	/**
	 * MSTTeamsFragment用SubComponent
	 */
	@Subcomponent(modules = MSTTeamsFragmentProviders.class)
	@FragmentScoped
	public interface MSTTeamsFragmentSubcomponent extends AndroidInjector<MSTTeamsFragment> {

		/**
		 * Builder
		 */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<MSTTeamsFragment> {
		}
	}
}
