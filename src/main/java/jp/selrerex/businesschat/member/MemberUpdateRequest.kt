/*
 * Builds a POST to /chat/member/update carrying chat_id and is_push_chat_off, and hands it to the
 * activity interface's delegate instead of doing network I/O itself.
 */
package jp.selrerex.businesschat.member

import jp.selrerex.android.ui.businesschat.BusinessChatProvider
import jp.selrerex.businesschat.extendables.ApiResult
import jp.selrerex.businesschat.services.robospice.BusinessChatRequest
import org.apache.http.message.BasicNameValuePair
import java.util.ArrayList

class MemberUpdateRequest(private val chatId : Int, val isPushChatOff : Int) : BusinessChatRequest<ApiResult>(ApiResult::class.java) {
    override fun loadDataFromNetwork(): ApiResult? {
        val businessChatCommunicationParam = getDefaultParameter("POST", "/chat/member/update")
        val nameValuePairs = ArrayList<BasicNameValuePair>()
        nameValuePairs.add(BasicNameValuePair("chat_id", chatId.toString()))
        // isPushChatOff is sent unchanged, as a decimal string, under the key is_push_chat_off.
        nameValuePairs.add(BasicNameValuePair("is_push_chat_off", isPushChatOff.toString()))
        businessChatCommunicationParam["params"] = nameValuePairs
        // The request is only delegated, along with businessChatRequestListener and the provider
        // UUID; this method always returns null, never an ApiResult.
        BusinessChatProvider.getSelrerexActivityInterface().delegateChatRequest(businessChatCommunicationParam, businessChatRequestListener, BusinessChatProvider.getUUID())
        return null
    }
}
