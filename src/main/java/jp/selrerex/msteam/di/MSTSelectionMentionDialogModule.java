package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.di.MSTSelectionMentionDialogProviders;

/**
 * MSTSelectionMentionDialogへの注入を登録するModule
 */
@Module(subcomponents = MSTSelectionMentionDialogModule.MSTSelectionMentionDialogSubcomponent.class)
public abstract class MSTSelectionMentionDialogModule {
	/**
	 * コンストラクタ
	 */
	private MSTSelectionMentionDialogModule() {
	}

	/**
	 * {@link Binds}アノテーションのついたDependencyProvider
	 */
	@Binds
	@IntoMap
	@ClassKey(MSTSelectionMentionDialog.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTSelectionMentionDialogSubcomponent.Builder MSTSelectionMentionDialogSubcomponent);

	/**
	 * MSTSelectionMentionDialog用SubComponent
	 */
	@Subcomponent(modules = MSTSelectionMentionDialogProviders.class)
	@FragmentScoped
	public interface MSTSelectionMentionDialogSubcomponent extends AndroidInjector<MSTSelectionMentionDialog> {

		/**
		 * Builder
		 */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<MSTSelectionMentionDialog> {
		}
	}

}
