/*
 * Shows a confirmation dialog whose title, message, button labels and theme come from the
 * arguments Bundle filled by newInstance. The host context must implement ShortcutConfirmListener,
 * because onAttach casts it. The positive button notifies that listener and then dismisses the
 * dialog, while the negative button only dismisses it.
 */
package jp.selrerex.android.renew.addressbook.slidemenu.presentation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * ショートカットの確認ダイアログ
 */
class ShortcutConfirmDialogFragment : DialogFragment() {

    companion object {

        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_MESSAGE = "ARG_MESSAGE"
        private const val ARG_POSITIVE_BUTTON = "ARG_POSITIVE_BUTTON"
        private const val ARG_NEGATIVE_BUTTON = "ARG_NEGATIVE_BUTTON"
        private const val ARG_DIALOG_THEME = "ARG_DIALOG_THEME"

        /**
         * The values are kept in arguments rather than fields because the framework restores
         * arguments when it recreates the fragment.
         */
        fun newInstance(title: String, message: String, positiveButton: String, negativeButton: String, dialogTheme: Int): ShortcutConfirmDialogFragment {
            val instance = ShortcutConfirmDialogFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_POSITIVE_BUTTON, positiveButton)
            args.putString(ARG_NEGATIVE_BUTTON, negativeButton)
            args.putInt(ARG_DIALOG_THEME, dialogTheme)
            instance.arguments = args
            return instance
        }
    }

    // ダイアログタイトル
    private val title: String by lazy {
        // Lazy, so arguments are read on first use after newInstance set them; a missing bundle or
        // key gives an empty string.
        arguments?.getString(ARG_TITLE, "") ?: ""
    }

    // ダイアログメッセージ
    private val message: String by lazy {
        arguments?.getString(ARG_MESSAGE, "") ?: ""
    }

    // 正ボタン文言
    private val positiveButton: String by lazy {
        arguments?.getString(ARG_POSITIVE_BUTTON, "") ?: ""
    }

    // 負ボタン文言
    private val negativeButton: String by lazy {
        arguments?.getString(ARG_NEGATIVE_BUTTON, "") ?: ""
    }

    // ダイアログテーマ
    private val dialogTheme: Int by lazy {
        // Zero lets AlertDialog.Builder fall back to the dialog theme resolved from the context.
        arguments?.getInt(ARG_DIALOG_THEME, 0) ?: 0
    }

    // 正ボタン押下を通知するコールバック
    private var shortcutConfirmCallback: ShortcutConfirmListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the host context does not implement
        // ShortcutConfirmListener.
        this.shortcutConfirmCallback = context as ShortcutConfirmListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return AlertDialog.Builder(requireContext(), dialogTheme).apply {
            setTitle(title)
            setMessage(message)
            // The safe call skips notification if no listener was set, but the dialog still
            // dismisses.
            setPositiveButton(positiveButton) { dialog, which ->
                shortcutConfirmCallback?.let {
                    it.onPositiveButtonClick()
                }
                dismiss()
            }
            setNegativeButton(negativeButton) { dialog, which ->
                dismiss()
            }
        }.create()
    }

    /**
     * 正ボタン押下を受け取るリスナー
     */
    interface ShortcutConfirmListener {
        /**
         * Called once for each positive click, before the dialog dismisses.
         */
        fun onPositiveButtonClick()
    }
}
