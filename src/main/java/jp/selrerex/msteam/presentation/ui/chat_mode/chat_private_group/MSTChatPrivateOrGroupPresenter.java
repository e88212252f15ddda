/*
 * Loads a paged list of chats for one mode, keeps it in a shared ChatDataManager and pushes it to
 * the attached view. It also runs topic searches, fetches each chat's latest message in batches,
 * requests presence and keeps local read state. setModeChatType picks the data manager that the
 * list, update and last-message methods read, so it has to be called before them. Three fetchers
 * keep the list, search and last-message requests apart, so each stream can be cancelled on its
 * own. Boolean flags and page tokens set by the view decide which requests may start and which
 * page comes next.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.exception.TooManyRequestException;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.businesschat.utils.Logger;
import jp.selrerex.businesschat.utils.ChatModeTypes.ChatMode;
import jp.selrerex.msteam.data.manager.ChatDataManager;
import jp.selrerex.msteam.data.manager.ChatDataManagerProvider;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetChatPrivateUseCase;
import jp.selrerex.msteam.usecase.GetLastMessagesTeamsUseCase;
import jp.selrerex.msteam.usecase.GetUserPresenceUseCase;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.LastMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.SaveSettingNotifyResponse;
import jp.selrerex.msteam.repository.response.ChatListResponse;

public class MSTChatPrivateOrGroupPresenter extends
    MSTBaseApiPresenter<ChatPrivateGroupContract.ChatPrivateGroupView> implements
    ChatPrivateGroupContract.ChatPrivateGroupPresenterBase {

  /**
   * Set only by setModeChat, from a provider keyed by chat mode.
   */
  private ChatDataManager dataManager;

  private String searchChat;
  private boolean isInSearchMode;

  /**
   * nextTokenSearch pages search results; nextToken pages the normal list, where "0" asks for the
   * first page and null or empty means no further page.
   */
  public String nextTokenSearch;
  private String nextToken;

  /**
   * 5 selects private chats and 6 selects group chats; any other value means all chats.
   * modeChatFilter is set by filterDataWithMode and is the type used by searches.
   */
  private int modeChatType = 5;
  private int modeChatFilter = 5;
  private boolean enableGetAllChats;
  private int privateGroupChatsPageSize;

  /**
   * Start index of the next last-message batch in getLastMessage; it moves forward only after a
   * batch succeeds.
   */
  private int currentIndex = 0;
  /**
   * Zero means getLastMessage requests every chat id in one call.
   */
  private int latestMessageChatCount;
  private boolean isLoadLatestMessage;
  /**
   * True while a getLastMessage request is in flight, so overlapping batches are not started.
   */
  private boolean isLoadingLatestMessage;
  private boolean isPresenceOnOff;
  /**
   * Set before each list request; getLastMessages does nothing while it is true, and loadMoreData
   * will not request another page. It is cleared only through setLoadList.
   */
  private boolean isLoadList;
  private boolean isLoadingSearchChat;
  /**
   * Id of a chat that makeReaded has asked to mark read, kept until that chat is found in a loaded
   * list.
   */
  private String chatIdMakeReadedTemp;

  @Inject GetChatPrivateUseCase getChatPrivateUseCase;
  @Inject GetUserPresenceUseCase getUserPresenceUseCase;
  @Inject GetLastMessagesTeamsUseCase getLastMessagesTeamsUseCase;
  @Inject SaveSettingNotifyUseCase saveSettingNotifyUseCase;
  @Inject GetAvatarUseCase getAvatarUseCase;



  /**
   * Three separate fetchers, so that cancelling list requests does not cancel searches or
   * last-message loads.
   */
  @Inject Fetcher2 fetcherV2;
  @Inject Fetcher2 fetcherLastMessage;
  @Inject Fetcher2 fetcherSearch;

  @Inject
  public MSTChatPrivateOrGroupPresenter() {

  }

  /**
   * Example: currentIndex 0, page size 20 and count 50 give finalNextIndex 20, so ids 0 to 20 are
   * requested and currentIndex becomes 20 on success. With page size 0 the step is the full 50.
   * With a count of 0, all ids are sent and currentIndex is left alone.
   */
  private void getLastMessage(final int modeChatType) {
    boolean loadAll = this.latestMessageChatCount == 0;
    final int finalNextIndex = currentIndex
        + (privateGroupChatsPageSize > 0 ? Math.min(privateGroupChatsPageSize, latestMessageChatCount)
        : latestMessageChatCount);
    String chatIds = loadAll ? dataManager.getChatIds() : dataManager.getChatIds(currentIndex, finalNextIndex);
    // Returns when there are no ids or a batch is already running; the flag is set before the
    // fetch so a second call made meanwhile is ignored.
    if (TextUtils.isEmpty(chatIds) || isLoadingLatestMessage) {
      return;
    }
    isLoadingLatestMessage = true;
    fetcherLastMessage.fetch(getLastMessagesTeamsUseCase.getLastMessagesTeams(modeChatType, chatIds),
        new RequestCallback<List<LastMessage>>() {
      @Override
      public void onRequestStart() {}

      @Override
      public void onRequestError(Throwable t) {
        // Clearing the flag while currentIndex stays put lets the next call retry the same range.
        isLoadingLatestMessage = false;
        if (t instanceof TooManyRequestException) {
          if (isViewAttached()) {
            getView().showTooManyRequest();
          }
        }
      }

      @Override
      public void onRequestSuccess(List<LastMessage> result) {
        isLoadingLatestMessage = false;
        updateLastMessage(result);
        if (!loadAll) {
          currentIndex = finalNextIndex;
        }
      }
    });
  }

  public void cancelLastMessages() {
    // Does nothing unless last-message loading is enabled; it clears the in-flight flag so a later
    // getLastMessage can start over.
    if (isLoadLatestMessage) {
      isLoadingLatestMessage = false;
      fetcherLastMessage.cancelAllRequest();
      getLastMessagesTeamsUseCase.cancel();

    }

  }

  @Override
  public void onPresenterDestroy() {
    fetcherV2.dispose();
    fetcherSearch.dispose();
    fetcherLastMessage.dispose();
    super.onPresenterDestroy();
  }

  /**
   * Outside search mode the search term and its token are dropped, so the reload is unfiltered; in
   * search mode the term is kept and the reload stays filtered. Either way paging restarts at "0"
   * and cached data and last-message requests are cleared.
   */
  public void refreshData(boolean isInSearchMode) {
    if (!isInSearchMode) {
      searchChat = null;
      nextTokenSearch = null;
    }

    currentIndex = 0;
    nextToken = "0";
    dataManager.clear();
    cancelLastMessages();
    isLoadList = true;
    getPrivateChat(0, modeChatType, searchChat);
  }

  public boolean isFetchFirstData() {
    // True when no manager is selected yet or it holds no chats; fetchData uses this to choose
    // between a network load and the cached list.
    return dataManager == null || CollectionUtils.isEmpty(dataManager.getOrigins());
  }

  /**
   * Ignored while a search is loading; the flag is only set in onRequestStart. Any earlier search
   * request is cancelled, and the filter type comes from modeChatFilter, not modeChatType.
   */
  public void searchTopicChat(String nameTopic, String pageToken) {
    if (isLoadingSearchChat) {
      return;
    }
    searchChat = nameTopic;
    fetcherSearch.cancelAllRequest();
    fetcherSearch.fetch(getChatPrivateUseCase.getChats(modeChatFilter, privateGroupChatsPageSize, pageToken, nameTopic),
        new RequestCallback<ChatListResponse>() {
      @Override
      public void onRequestStart() {
        getView().onLoading();
        isLoadingSearchChat = true;
      }

      @Override
      public void onRequestError(Throwable t) {
        isLoadingSearchChat = false;
        if (isViewAttached()) {
          if (t instanceof TooManyRequestException) {
            getView().showTooManyRequest();
            return;
          }
          getView().onSearchChatFailed(t);
        }
      }

      @Override
      public void onRequestSuccess(ChatListResponse response) {
        isLoadingSearchChat = false;
        // Presence is requested even when the view has gone. The new page token goes only to the
        // view, and is stored here only when updateTokenSearch is called.
        getUserPresence(response.getChatList());

        if (isViewAttached()) {
          getView().onSearchChatSuccess(nameTopic, response.getChatList(), response.nextToken);
        }
      }
    });
  }

  @Override
  public void getPrivateChat(int mode, int typeChat, String nameTopic) {
    // Cancels the previous list request so only the latest response is applied; the page comes
    // from the nextToken field and the mode argument is not read.
    fetcherV2.cancelAllRequest();
    fetcherV2.fetch(getChatPrivateUseCase.getChats(typeChat, privateGroupChatsPageSize, nextToken, nameTopic),
        new RequestCallback<ChatListResponse>() {
      @Override
      public void onRequestStart() {
        getView().onLoading();
      }

      @Override
      public void onRequestError(Throwable t) {
        if (!isViewAttached()) {
          return;
        }
        if (t instanceof TooManyRequestException) {
          getView().showTooManyRequest();
          return;
        }
        getView().onGetPrivateChatFailed(t);
      }

      @Override
      public void onRequestSuccess(ChatListResponse response) {
        getUserPresence(response.getChatList());
        if (!isViewAttached()) {
          return;
        }
        if (dataManager != null) {
          // With enableGetAllChats each page is appended and the view gets just that page plus its
          // token; otherwise the stored list is replaced and the view gets the whole list. After
          // either path, a pending mark-read is applied.
          if (enableGetAllChats) {
            dataManager.addOriginList(response.getChatList());
            getView().onGetPrivateChatSuccess(response.getChatList(), response.nextToken);
          } else {
            dataManager.setOriginList(response.getChatList());
            getView().onGetPrivateChatSuccess(dataManager.getOrigins());
          }
          makeReadedChatIdTemp();
        }
      }
    });
  }

  @Override
  public void getPrivateLastMessageChat() {
    if (isLoadLatestMessage) {
      getLastMessage(modeChatType);
    }
  }

  /**
   * Joins the first nextIndex queued ids with commas; 0 means all, and indexes past the end are
   * skipped. Example: queue [11,12,13] with 2 gives "11,12", while 0 or 5 give "11,12,13".
   */
  private StringBuilder handleIdsLastMessage(int  nextIndex) {
    if (nextIndex == 0) {
      nextIndex = idChats.size();
    }
    StringBuilder ids = new StringBuilder();
    for (int i = 0; i < nextIndex; i++) {
      if (i <= idChats.size() - 1) {
        if (!ids.toString().isEmpty()) {
          ids.append(",");
        }
        ids.append(idChats.get(i));
      }
    }
    return ids;
  }

  /**
   * Drops as many ids from the front of the queue as were sent, then asks for the next batch, so
   * batches keep chaining until the queue is empty.
   */
  private void handleGetLastMessage(StringBuilder ids) {
    int lengthIds = ids.toString().split(",").length;
    if (idChats.isEmpty()) {
      return;
    }
    for (int i = 0; i < lengthIds; i++) {
      if (!idChats.isEmpty()) {
        idChats.remove(0);
      }
    }
    getLastMessages();
  }

  /**
   * Queue of chat ids still waiting for their last message, filled by updateListIdChat.
   */
  private ArrayList<Integer> idChats;
  public void getLastMessages() {
    if (idChats == null || idChats.isEmpty()) {
      return;
    }
    // Waits while a list load is running or when last-message loading is disabled.
    if (!isLoadLatestMessage || isLoadList) {
      Logger.d("isLoadLatestMessage = " + isLoadLatestMessage + "isLoadList = " + isLoadList);
      return;
    }
    int  nextIndex;
    if (privateGroupChatsPageSize > 0) {
      nextIndex = Math.min(privateGroupChatsPageSize, latestMessageChatCount);
    } else {
      nextIndex = latestMessageChatCount;
    }
    final StringBuilder ids = handleIdsLastMessage(nextIndex);
    if (TextUtils.isEmpty(ids.toString())) {
      return;
    }

    fetcherLastMessage.fetch(
        getLastMessagesTeamsUseCase.getLastMessagesTeams(modeChatType, ids.toString()),
        new RequestCallback<List<LastMessage>>() {

      @Override
      public void onRequestStart() {
      }

      @Override
      public void onRequestError(Throwable t) {
        if (t instanceof TooManyRequestException) {
          // On a too-many-requests error the queue is kept and the chain stops; any other error
          // drops the batch and moves on, so a failed batch is not retried.
          getView().showTooManyRequest();
        } else {
          handleGetLastMessage(ids);
        }
      }

      @Override
      public void onRequestSuccess(List<LastMessage> result) {
        updateLastMessage(result);
        handleGetLastMessage(ids);
      }
    });
  }

  public ChatMode getDisplayChatMode() {
    if(this.modeChatType == 5){
      return ChatMode.PRIVATE;
    }else if(this.modeChatType == 6){
      return ChatMode.GROUP;
    }
    return ChatMode.ALL;
  }

  public void getUserPresence(List<MSTChat> chatList) {
    if (!isPresenceOnOff()) {
      return;
    }
    // Results are ignored by the callback; the request goes through the list fetcher and is
    // skipped while presence is off.
    new PresenceFetcher(getUserPresenceUseCase, fetcherV2, "",
        PresenceFetcher.getIdsFromMSTChatList(chatList),
        (requestId, results) -> {
        }).getPresence();
  }

  private void makeReadedChatIdTemp() {
    // no chat is waiting to be marked as read
    if (TextUtils.isEmpty(chatIdMakeReadedTemp)) {
      return;
    }
    // The pending id stays set until its chat is found, so it carries over list loads until that
    // chat arrives. A non-numeric id names no chat and is dropped.
    try {
      MSTChat chatMst = dataManager.getMSTChatById(Integer.parseInt(chatIdMakeReadedTemp));
      if (chatMst != null) {
        chatMst.setReaded();
        chatIdMakeReadedTemp = "";
      }
    } catch (NumberFormatException e) {
      chatIdMakeReadedTemp = "";
    }
  }

  @Override
  public void makeAllReaded() {
    if (isViewAttached()) {
      List<MSTChat> listChatData = getListChat();
      for (MSTChat chat : listChatData) {
        chat.setReaded();
      }
      fetchData();
    }

  }

  @Override
  public void saveSettingNotify(MSTChat chat, final int position, String chatName) {
    // The chat is normalized with the given name before saving, and position is passed back so the
    // view can update that row.
    chat = ChatRequestUtils.normalizationDataRequest(chat, chatName);
    fetcherV2.fetch(saveSettingNotifyUseCase.saveSettingNotify(chat),
        new RequestCallback<SaveSettingNotifyResponse>() {
      @Override
      public void onRequestStart() {

      }

      @Override
      public void onRequestError(Throwable t) {
        if (isViewAttached()) {
          getView().onSaveSettingNotifyFailure(position);
        }
      }

      @Override
      public void onRequestSuccess(SaveSettingNotifyResponse result) {
        if (isViewAttached()) {
          getView().onSaveSettingNotifySuccess(position);
        }
      }
    });

  }

  // set add item
  public void addItemChat(int position, MSTChat chat) {
    // Adds to the manager, then redisplays, or loads the first page if the manager is still empty.
    dataManager.add(position, chat);
    fetchData();
  }

  public void fetchData() {
    // Loads from the network only when nothing is cached; otherwise it shows the cached list at
    // once.
    if (isFetchFirstData()) {
      isLoadList = true;
      getPrivateChat(0, modeChatType, searchChat);
    } else {
      getView().onGetPrivateChatSuccess(getListChat());
    }
  }

  public void setPresenceOnOff(boolean isOn) {
    isPresenceOnOff = isOn;
  }

  public boolean isPresenceOnOff() {
    return isPresenceOnOff;
  }

  public List<MSTChat> filterDataWithMode(ChatMode mode) {
    // Also records the filter for later searches and for getModeChatType.
    modeChatFilter = mode.getValue();
    return dataManager.getListFilterWithType(mode.getValue());
  }

  public void setModeChatType(int modeChatType) {
    // Selects the data manager before storing the mode: key "private_chat_key" for 5,
    // "group_chat_key" for 6, otherwise "all_chat_key".
    setModeChat(modeChatType);
    this.modeChatType = modeChatType;

  }

  public int getModeChatType() {
    if (enableGetAllChats) {
      return modeChatFilter;
    }
    return modeChatType;
  }

  public void setEnableGetAllChats(boolean enableGetAllChats) {
    this.enableGetAllChats = enableGetAllChats;
  }
  public void setInSearchMode(boolean isInSearchMode) {
    this.isInSearchMode = isInSearchMode;
  }

  private void setModeChat(int modeChat) {
    String key = "all_chat_key";
    switch (modeChat) {
      case 5:
        key = "private_chat_key";
        break;
      case 6:
        key = "group_chat_key";
        break;
      default:
    }
    dataManager = ChatDataManagerProvider.getInstance().getManager(key);
  }

  public boolean isInSearchMode(){
    return isInSearchMode;
  }

  public void loadMoreData() {
    if (isInSearchMode) {
      // Search paging needs both a term and a token. List paging needs a non-null nextToken and no
      // list load in progress.
      if (TextUtils.isEmpty(searchChat) || TextUtils.isEmpty(nextTokenSearch)) {
        return;
      }
      isInSearchMode = true;
      searchTopicChat(searchChat, nextTokenSearch);
    } else {
      if ((nextToken != null && !isLoadList)) {
        isLoadList = true;
        getPrivateChat(0, modeChatType, searchChat);
      }
    }
  }

  public boolean unavailableNextToken() {
    return TextUtils.isEmpty(nextToken);
  }

  public void setLatestMessageChatCount(int latestMessageChatCount) {
    this.latestMessageChatCount = latestMessageChatCount;
  }

  public void setLoadLatestMessage(boolean loadLatestMessage) {
    isLoadLatestMessage = loadLatestMessage;
  }

  public void setLoadList(boolean loadList) {
    isLoadList = loadList;
  }

  public void setPrivateGroupChatsPageSize(int privateGroupChatsPageSize) {
    this.privateGroupChatsPageSize = privateGroupChatsPageSize;
  }

  public List<MSTChat> getListChat() {
    return dataManager != null ? dataManager.getOrigins() : new ArrayList<MSTChat>();
  }

  /**
   * Matches by chat id only; other fields are not compared.
   */
  public boolean isExistItemMSTChat(MSTChat chatObj) {
    List<MSTChat> chatList = getListChat();
    for (MSTChat chatTemp : chatList) {
      if (chatTemp.getChatId()
          == chatObj.getChatId()) { // Both are chats and has the same chat_id - detect is duplicated and don't need to add.
        return true;
      }
    }
    return false;
  }

  public MSTChat getMSTChatById(int chatId) {
    return dataManager.getMSTChatById(chatId);
  }

  public void updateMSTChat(MSTChat newChat) {
    if (newChat == null) {
      return;
    }
    // Only chats already stored are updated, and the stored last message is copied onto newChat so
    // the update keeps it.
    MSTChat oldChat = dataManager.getMSTChatById(newChat.getChatId());
    if (oldChat == null) {
      return;
    }
    //update last message
    newChat.lastMessage = oldChat.lastMessage;
    dataManager.update(oldChat, newChat);
  }

  public void updateMSTChatMode(MSTChat oldChat, MSTChat newChat) {
    dataManager.update(oldChat, newChat);
  }

  public void setNextToken(String nextToken) {
    this.nextToken = nextToken;
  }

  public void updateTokenSearch(String nextTokenSearch) {
    this.nextTokenSearch = nextTokenSearch;
  }

  private void updateLastMessage(List<LastMessage> lastMessages) {
    // An empty or null list returns before any sort or redisplay.
    if (CollectionUtils.isEmpty(lastMessages)) {
      return;
    }

    for (LastMessage lastMessage : lastMessages) {
      int chatId = -1;
      try {
        // A non-numeric id leaves chatId at -1, and the update then applies only if some stored
        // chat has id -1. Once all are applied, the list is sorted by last message, newest first,
        // and redisplayed.
        chatId = Integer.parseInt(lastMessage.chatId);
      } catch (NumberFormatException e) {
        Logger.e("MSTChatPrivateOrGroupPresenter updateLastMessage: " + e);
      }
      if (dataManager.getMSTChatById(chatId) != null) {
        dataManager.updateLastMessage(chatId, lastMessage);
      }
    }
    dataManager.sortDESCByLastMessage();
    fetchData();
  }

  public void updateListIdChat(List<MSTChat> listMstChat) {
    // Appends chat ids in list order, skipping chats whose id field is -1 and ids already queued.
    if (idChats == null) {
      idChats = new ArrayList<>();
    }
    for (MSTChat chat : listMstChat) {
      if (chat.id != -1 && !idChats.contains(chat.chatId)) {
        idChats.add(chat.chatId);
      }
    }
  }

  @Override
  public void makeReaded(String chatId) {
    // Stored as pending first, so if the chat is not loaded yet it is marked once a list load
    // brings it in. The pending id is not cleared here even when the chat is found now.
    chatIdMakeReadedTemp = chatId;
    makeReadedNotSaveTemp(chatId);
  }

  public void makeReadedNotSaveTemp(String chatId) {
    // Needs an attached view and a selected manager, and redisplays only when the chat is found; a
    // non-numeric id is logged and ignored.
    if (isViewAttached() && dataManager != null) {
      try {
        MSTChat chatMst = dataManager.getMSTChatById(Integer.parseInt(chatId));
        if (chatMst != null) {
          chatMst.setReaded();
          fetchData();
        }
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
  }

  // cancel all requests of the search process
  public void abortSearchProcess() {
    Log.d("TAGs", "abortSearchProcess");
    // Clearing the loading flag lets a new searchTopicChat call start at once instead of being
    // ignored.
    isLoadingSearchChat = false;
    fetcherSearch.cancelAllRequest();
  }
}
