/*
 * Lists the user's teams by name and opens a team's member list when one is tapped.
 * MSTPeopleFragment drives the loading: each time this page becomes the selected, visible mode, it
 * names the mode on the main activity and fetches the teams again. It then replaces the team list
 * and the adapter's names together, so their positions stay aligned.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import jp.selrerex.android.R;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.people.adapter.PeoplePagerAdapter;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.usecase.TeamUseCase;

/**
 * ピープル(チームごと): 自分のチームを並べ、選んだチームの人(メンバーの一覧)を開く
 */
public class MSTPeopleModeTeamsFragment extends Fragment implements PeoplePagerAdapter.PeoplePageVisibilityListener {
    @Inject
    TeamUseCase teamUseCase;
    @Inject
    Fetcher fetcher;

    /**
     * Runs parallel to the adapter's names; the click handler maps list position i to
     * teams.get(i).
     */
    private final List<MSTChat> teams = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the use case and fetcher are set before the
        // rest of the lifecycle.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        // A fixed id lets the framework save and restore the list view's state.
        list.setId(R.id.lv_people_teams);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> FragmentUtils.add(requireActivity().getSupportFragmentManager(),
                R.id.mst_container, MSTMemberFragment.newInstance(teams.get(position))));
        return list;
    }

    @Override
    public void onDestroy() {
        fetcher.dispose();
        super.onDestroy();
    }

    /**
     * Left empty: this page only reacts to being the selected mode.
     */
    @Override
    public void setPeoplePageVisible(boolean isVisible) {
    }

    /** 選ばれた時: モードの名前を出し、チームを読み込む */
    @Override
    public void setModePageInPeoplePageVisible(boolean isVisible) {
        // Nothing is cancelled on hide; a fetch that has already started still fills the list.
        if (!isVisible) {
            return;
        }
        // The cast needs MSTMainActivity as the host; any other activity throws
        // ClassCastException.
        MSTMainActivity activity = (MSTMainActivity) requireActivity();
        activity.setDisplayMode(MSTMainActivity.PEOPLE_MODE_TEAMS);
        activity.setTextPeopleMode(getString(R.string.mst_people_mode_teams));
        // Runs on every selection, so coming back to this mode reloads the teams; only success is
        // handled.
        fetcher.fetch(teamUseCase.getTeams(), new RequestCallback<List<MSTChat>>() {
            @Override
            public void onRequestSuccess(List<MSTChat> response) {
                // Both are cleared and refilled from the same response, in the same order.
                teams.clear();
                teams.addAll(response);
                adapter.clear();
                for (MSTChat team : response) {
                    adapter.add(team.getChatName());
                }
            }
        });
    }
}
