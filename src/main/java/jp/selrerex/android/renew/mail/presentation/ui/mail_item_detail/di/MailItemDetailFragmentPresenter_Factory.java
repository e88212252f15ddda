/*
 * Builds MailItemDetailFragmentPresenter objects for Dagger from eleven use-case providers, one
 * per argument of the presenter's constructor. The factory keeps the providers rather than the use
 * cases and only resolves them inside provideInstance. Each presenter therefore gets whatever each
 * provider returns at that moment, new or shared according to that binding's scope. The
 * constructor and create only store the providers, and get() passes them on to provideInstance.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.domain.usecase.DownloadAttachUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.FileConvertUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.FileEditUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.FileUploadServicesUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.GetAttachUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.GetZipAttachFileListUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.MenuTreeUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.OpenAttachFileUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.UploadAttachFileUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.ViewAttachUseCase;

/**
 * Dagger factory for MailItemDetailFragmentPresenter (constructor injection only). Every get()
 * builds a new presenter from fresh provider values.
 */
public final class MailItemDetailFragmentPresenter_Factory implements Factory<MailItemDetailFragmentPresenter> {
  /**
   * Providers are held rather than use cases so that nothing is built when the factory itself is
   * created, only when a presenter is asked for.
   */
  private final Provider<GetAttachUseCase> getAttachUseCaseProvider;

  private final Provider<GetZipAttachFileListUseCase> getZipAttachFileListUseCaseProvider;

  private final Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider;

  private final Provider<ViewAttachUseCase> viewAttachUseCaseProvider;

  private final Provider<FileConvertUseCase> fileConvertUseCaseProvider;

  private final Provider<FileUploadServicesUseCase> fileUploadServicesUseCaseProvider;

  private final Provider<FileEditUseCase> fileEditUseCaseProvider;

  private final Provider<OpenAttachFileUseCase> openAttachFileUseCaseProvider;

  private final Provider<MenuTreeUseCase> menuTreeUseCaseProvider;

  private final Provider<UploadAttachFileUseCase> uploadAttachFileUseCaseProvider;

  private final Provider<ServiceActionUseCase> serviceActionUseCaseProvider;

  /**
   * The constructor only stores its arguments and calls no provider, so creating the factory has
   * no effect on the use-case graph.
   */
  public MailItemDetailFragmentPresenter_Factory(
      Provider<GetAttachUseCase> getAttachUseCaseProvider,
      Provider<GetZipAttachFileListUseCase> getZipAttachFileListUseCaseProvider,
      Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider,
      Provider<ViewAttachUseCase> viewAttachUseCaseProvider,
      Provider<FileConvertUseCase> fileConvertUseCaseProvider,
      Provider<FileUploadServicesUseCase> fileUploadServicesUseCaseProvider,
      Provider<FileEditUseCase> fileEditUseCaseProvider,
      Provider<OpenAttachFileUseCase> openAttachFileUseCaseProvider,
      Provider<MenuTreeUseCase> menuTreeUseCaseProvider,
      Provider<UploadAttachFileUseCase> uploadAttachFileUseCaseProvider,
      Provider<ServiceActionUseCase> serviceActionUseCaseProvider) {
    this.getAttachUseCaseProvider = getAttachUseCaseProvider;
    this.getZipAttachFileListUseCaseProvider = getZipAttachFileListUseCaseProvider;
    this.downloadAttachUseCaseProvider = downloadAttachUseCaseProvider;
    this.viewAttachUseCaseProvider = viewAttachUseCaseProvider;
    this.fileConvertUseCaseProvider = fileConvertUseCaseProvider;
    this.fileUploadServicesUseCaseProvider = fileUploadServicesUseCaseProvider;
    this.fileEditUseCaseProvider = fileEditUseCaseProvider;
    this.openAttachFileUseCaseProvider = openAttachFileUseCaseProvider;
    this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
    this.uploadAttachFileUseCaseProvider = uploadAttachFileUseCaseProvider;
    this.serviceActionUseCaseProvider = serviceActionUseCaseProvider;
  }

  @Override
  public MailItemDetailFragmentPresenter get() {
    // Goes through the static provideInstance, so construction follows the same path whether the
    // caller holds this factory or only the providers.
    return provideInstance(
        getAttachUseCaseProvider,
        getZipAttachFileListUseCaseProvider,
        downloadAttachUseCaseProvider,
        viewAttachUseCaseProvider,
        fileConvertUseCaseProvider,
        fileUploadServicesUseCaseProvider,
        fileEditUseCaseProvider,
        openAttachFileUseCaseProvider,
        menuTreeUseCaseProvider,
        uploadAttachFileUseCaseProvider,
        serviceActionUseCaseProvider);
  }

  /**
   * Equivalent to the constructor. Nulls are not checked here; a null provider only fails when
   * provideInstance calls get on it.
   */
  public static MailItemDetailFragmentPresenter_Factory create(
      Provider<GetAttachUseCase> getAttachUseCaseProvider,
      Provider<GetZipAttachFileListUseCase> getZipAttachFileListUseCaseProvider,
      Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider,
      Provider<ViewAttachUseCase> viewAttachUseCaseProvider,
      Provider<FileConvertUseCase> fileConvertUseCaseProvider,
      Provider<FileUploadServicesUseCase> fileUploadServicesUseCaseProvider,
      Provider<FileEditUseCase> fileEditUseCaseProvider,
      Provider<OpenAttachFileUseCase> openAttachFileUseCaseProvider,
      Provider<MenuTreeUseCase> menuTreeUseCaseProvider,
      Provider<UploadAttachFileUseCase> uploadAttachFileUseCaseProvider,
      Provider<ServiceActionUseCase> serviceActionUseCaseProvider) {
    return new MailItemDetailFragmentPresenter_Factory(
        getAttachUseCaseProvider,
        getZipAttachFileListUseCaseProvider,
        downloadAttachUseCaseProvider,
        viewAttachUseCaseProvider,
        fileConvertUseCaseProvider,
        fileUploadServicesUseCaseProvider,
        fileEditUseCaseProvider,
        openAttachFileUseCaseProvider,
        menuTreeUseCaseProvider,
        uploadAttachFileUseCaseProvider,
        serviceActionUseCaseProvider);
  }

  /**
   * The constructor takes the use cases in this order; several have the same shape, so the
   * arguments must not be reordered.
   */
  public static MailItemDetailFragmentPresenter provideInstance(
      Provider<GetAttachUseCase> getAttachUseCaseProvider,
      Provider<GetZipAttachFileListUseCase> getZipAttachFileListUseCaseProvider,
      Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider,
      Provider<ViewAttachUseCase> viewAttachUseCaseProvider,
      Provider<FileConvertUseCase> fileConvertUseCaseProvider,
      Provider<FileUploadServicesUseCase> fileUploadServicesUseCaseProvider,
      Provider<FileEditUseCase> fileEditUseCaseProvider,
      Provider<OpenAttachFileUseCase> openAttachFileUseCaseProvider,
      Provider<MenuTreeUseCase> menuTreeUseCaseProvider,
      Provider<UploadAttachFileUseCase> uploadAttachFileUseCaseProvider,
      Provider<ServiceActionUseCase> serviceActionUseCaseProvider) {
    // Java evaluates arguments from left to right, so each provider is called exactly once per
    // presenter in parameter order, and use cases with side effects in their construction are
    // created in that order.
    return new MailItemDetailFragmentPresenter(
        getAttachUseCaseProvider.get(),
        getZipAttachFileListUseCaseProvider.get(),
        downloadAttachUseCaseProvider.get(),
        viewAttachUseCaseProvider.get(),
        fileConvertUseCaseProvider.get(),
        fileUploadServicesUseCaseProvider.get(),
        fileEditUseCaseProvider.get(),
        openAttachFileUseCaseProvider.get(),
        menuTreeUseCaseProvider.get(),
        uploadAttachFileUseCaseProvider.get(),
        serviceActionUseCaseProvider.get());
  }
}
