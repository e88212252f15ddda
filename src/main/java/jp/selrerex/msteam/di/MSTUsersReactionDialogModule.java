package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog;
import jp.selrerex.msteam.presentation.ui.reaction.di.MSTUsersReactionDialogProviders;

/**
 * MSTUsersReactionDialogへの注入を登録するModule
 */
@Module(subcomponents = MSTUsersReactionDialogModule.MSTUsersReactionDialogSubcomponent.class)
public abstract class MSTUsersReactionDialogModule {
	/**
	 * コンストラクタ
	 */
	private MSTUsersReactionDialogModule() {
	}

	/**
	 * {@link Binds}アノテーションのついたDependencyProvider
	 */
	@Binds
	@IntoMap
	@ClassKey(MSTUsersReactionDialog.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTUsersReactionDialogSubcomponent.Builder builder);

	/**
	 * MSTUsersReactionDialog用SubComponent
	 */
	@Subcomponent(modules = MSTUsersReactionDialogProviders.class)
	@FragmentScoped
	public interface MSTUsersReactionDialogSubcomponent extends AndroidInjector<MSTUsersReactionDialog> {
		/**
		 * Builder
		 */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<MSTUsersReactionDialog> {
		}
	}


}
