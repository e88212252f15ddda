/*
 * Receives the presence state a user tapped when it differs from the current one.
 */
package jp.selrerex.msteam.presentation.ui.main.adapter

import jp.selrerex.msteam.data.constant.PresenceType

interface PresenceListener {
    fun onPresenceChange(type: PresenceType)
}
