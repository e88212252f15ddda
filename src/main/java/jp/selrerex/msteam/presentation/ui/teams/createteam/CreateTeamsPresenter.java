/*
 * Sends team and channel create and update requests through TeamUseCase and reports each outcome
 * to the create/edit view. All four actions go through request(), which wraps the inherited
 * fetch() with loading handling and, on failure, turns the error into an integer code with
 * ResultCodes.codeOf. Each action supplies only a small Result saying what to do on success and on
 * error. The channel-name checks are plain helpers the view can call before it sends anything.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.data.response.ResultCodes;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.entity.ChatPrivacy;
import jp.selrerex.msteam.usecase.TeamUseCase;

/**
 * チームかチャネルを作る・変える。チャネルの名前を確かめる
 */
public class CreateTeamsPresenter extends MSTBaseApiPresenter<CreateTeamContract.CreateTeamView>
        implements CreateTeamContract.CreateTeamPresenterBase {
    private final TeamUseCase teamUseCase;
    /** 作る・変えるチャネルのチーム、または変えるチームの名前 */
    private String teamName;

    @Inject
    public CreateTeamsPresenter(TeamUseCase teamUseCase) {
        this.teamUseCase = teamUseCase;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Example: ".news" and "-news" give true, and "news." gives false.
     */
    public boolean isChannelNameStartWithDotOrHyphen(String name) {
        return name.startsWith(".") || name.startsWith("-");
    }

    /**
     * Only the last character counts. Example: "news." gives true, and "a.b" gives false.
     */
    public boolean isChannelNameEndWithDot(String name) {
        return name.endsWith(".");
    }

    /** names に name がある(大文字小文字を区別しない) */
    public boolean checkChannelNameExist(String[] names, String name) {
        // A null names array counts as empty, so the result is false, and null entries never
        // match. Example: names ["General", "Dev"] with name "dev" gives true.
        for (String existing : names == null ? new String[0] : names) {
            if (name.equalsIgnoreCase(existing)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void createTeam(String name, String description, ChatPrivacy privacy) {
        // Passes null where updateTeam passes the chat id; creating and updating both go through
        // saveTeam.
        request(teamUseCase.saveTeam(null, name, description, privacy), new Result<MSTChat>() {
            @Override
            void success(MSTChat team) {
                getView().onCreateTeamSuccess(team);
            }

            @Override
            void error(int code) {
                // The code from request() is dropped here.
                getView().onCreateTeamError();
            }
        });
    }

    @Override
    public void updateTeam(int chatId, final String name, final String description, final ChatPrivacy privacy) {
        request(teamUseCase.saveTeam(chatId, name, description, privacy), new Result<MSTChat>() {
            @Override
            void success(MSTChat team) {
                // The view gets the submitted name, description and privacy, not the server's
                // copy; only the image thumbnail comes from the response.
                getView().onUpdateTeamSuccess(name, description, privacy, team.getImageThumb());
            }

            @Override
            void error(int code) {
                getView().onUpdateTeamError(code);
            }
        });
    }

    @Override
    public void createChannel(int chatId, String name, String description, ChatPrivacy privacy) {
        // The team id goes in the first slot and the channel id slot is null; updateChannel uses
        // the opposite arrangement.
        request(teamUseCase.saveChannel(chatId, null, name, description, privacy), new Result<Channel>() {
            @Override
            void success(Channel channel) {
                getView().onCreateChannelSuccess(channel);
            }

            @Override
            void error(int code) {
                getView().onCreateChannelError(code);
            }
        });
    }

    @Override
    public void updateChannel(int chatId, final String name, final String description, ChatPrivacy privacy) {
        // The privacy argument is not forwarded; null goes in its slot, and the team slot is null.
        request(teamUseCase.saveChannel(null, chatId, name, description, null), new Result<Channel>() {
            @Override
            void success(Channel channel) {
                getView().onUpdateChannelSuccess(name, description);
            }

            @Override
            void error(int code) {
                getView().onUpdateChannelError(code);
            }
        });
    }

    /** 要求の間は読み込み中を出し、結果(断られたら結果コード)を画面に渡す */
    private <T> void request(Observable<T> observable, final Result<T> result) {
        // Success and error both hide loading before they hand over, and nothing reaches result
        // once the view is detached, so the Result bodies call getView() without a check.
        fetch(observable, new RequestCallback<T>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(T response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    result.success(response);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The integer from ResultCodes.codeOf is passed through unchanged, so the view
                    // compares it with codes such as 1029 from the contract.
                    result.error(ResultCodes.codeOf(throwable));
                }
            }
        });
    }

    /**
     * Lets each action pass just its success and error steps; request() calls one of them for each
     * outcome, and only while the view is attached.
     */
    private abstract static class Result<T> {
        abstract void success(T response);

        abstract void error(int code);
    }
}
