/*
 * Dagger module written as an abstract class whose only members are abstract no-argument methods.
 * Together they list the fragments and dialogs for the team, chat, people, member, file, search,
 * reaction and mention screens. Each method returns one screen type and carries the FragmentScoped
 * annotation. The class has no fields and no method bodies, so adding a screen here means adding
 * another annotated abstract method.
 */
package jp.selrerex.msteam.di;

import dagger.Module;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPageFragment;
import jp.selrerex.msteam.presentation.ui.search.MSTSearchGroupFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;

@Module
public abstract class FragmentModule {
    @FragmentScoped
    abstract MSTTeamsFragment mstTeamsFragment();

    @FragmentScoped
    abstract MSTMoreFragment mstMoreFragment();

    /**
     * The two people modes, all and teams, are declared separately from the parent
     * MSTPeopleFragment at the end of the module.
     */
    @FragmentScoped
    abstract MSTPeopleModeAllFragment mstPeopleModeAllFragment();

    @FragmentScoped
    abstract MSTPeopleModeTeamsFragment mstPeopleModeTeamsFragment();

    /**
     * Member list, member search and member add each get their own scoped method.
     */
    @FragmentScoped
    abstract MSTMemberFragment mstMemberFragment();

    @FragmentScoped
    abstract MSTMemberSearchFragment mstMemberSearchFragment();

    @FragmentScoped
    abstract MSTMemberAddFragment  mstMemberAddFragment();

    /**
     * Chat screens follow, covering the timeline, the channel list, chat detail and its all-member
     * view.
     */
    @FragmentScoped
    abstract MSTChatTimeLineFragment  mstChatTimeLineFragment();

    @FragmentScoped
    abstract ChannelListFragment   channelListFragment();

    @FragmentScoped
    abstract MSTChatDetailFragment   mstChatDetailFragment();

    @FragmentScoped
    abstract MSTChatAllMemberFragment  mstChatAllMemberFragment();

    /**
     * Team creation comes next, followed by the chat mode screen and its private or group chat
     * variant.
     */
    @FragmentScoped
    abstract CreateTeamFragment  createTeamFragment();

    @FragmentScoped
    abstract MSTChatModeFragment   mstChatModeFragment();

    @FragmentScoped
    abstract MSTChatPrivateOrGroupFragment   mstChatPrivateOrGroupFragment();

    @FragmentScoped
    abstract MSTFilesFragment mstFilesFragment();

    @FragmentScoped
    abstract MSTChatGeneralFragment mstChatGeneralFragment();

    @FragmentScoped
    abstract MSTSearchGroupFragment mstSearchGroupFragment();

    @FragmentScoped
    abstract MSTCreateChatFragment mstCreateChatFragment();

    /**
     * The reaction dialog with its page fragment, and the mention selection dialog below, are
     * declared the same way as the fragments and under the same scope annotation.
     */
    @FragmentScoped
    abstract MSTUsersReactionDialog mstUsersReactionDialog();

    @FragmentScoped
    abstract MSTReactionPageFragment mstReactionPageFragment();

    @FragmentScoped
    abstract MSTSelectionMentionDialog mstSelectionMentionDialog();

    @FragmentScoped
    abstract MSTPeopleFragment  mstPeopleFragment();
}
