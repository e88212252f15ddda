/*
 * Checks a file name for a .pdf extension and offers the PDF rendering app through the
 * controller's yes/no dialog. Answering yes opens that app's store page.
 */
package jp.selrerex.android.data.settings;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import jp.co.recomot.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.R;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.IControllerBase;

/**
 * PDFファイルの判定と、PDFを表示するアプリ(PDFレンダリングサービス)の入手
 */
public class PdfFileUtil {
	public static boolean isPdfFileName(String fileName) {
		// Lowercases with the fixed Locale.US, so "REPORT.PDF" matches whatever the device locale
		// is. A null name gives false.
		return fileName != null && fileName.toLowerCase(Locale.US).endsWith(".pdf");
	}

	/** PDFレンダリングサービスを入手するか確認し、はいならストアのページを開く */
	public static void confirmPDFRenderingServiceApplicationDownload(final IControllerBase controller) {
		controller.showYesNoDialog(controller.getString(R.string.YesNo_NoticeTitle),
				controller.getString(R.string.PdfRenderingService_DownloadConfirm), new BaseActivity.YesNoListener() {
					@Override
					public void performYes() {
						// Builds a market: details URI from the rendering service's package name.
						controller.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + PDFRenderingServiceUtil.PACKAGE_NAME)));
					}

					// Answering no takes no action.
					@Override
					public void performNo() {
					}
				});
	}
}
