/*
 * Wires the business chat screens. The constructor creates providers in dependency order, from the
 * REST interface through repositories and use cases to each screen's presenter. It then registers,
 * for each activity and fragment class, a lambda that sets that screen's fields from those
 * providers. Providers wrapped by DoubleCheck return one cached instance for the life of this
 * object, and each use-case lambda builds a new object on every get(). androidInjector() later
 * turns the finished registration map into the dispatcher, so every registration is made before
 * the constructor returns.
 */
package jp.selrerex.msteam.di;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import jp.selrerex.android.renew.core.domain.usecase.service.AvailableFunctionUseCase;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.businesschat.network.BusinessChatSpiceManager;
import jp.selrerex.msteam.data.file.MSTFileManager;
import jp.selrerex.msteam.domain.api.service.TeamsService;
import jp.selrerex.msteam.domain.repository.AvatarRepository;
import jp.selrerex.msteam.domain.repository.PresenceRepository;
import jp.selrerex.msteam.domain.repository.TeamRepository;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupPresenter;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatPresenter;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.DetailChatModePresenterFactory;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter;
import jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.search.MSTSearchGroupFragment;
import jp.selrerex.msteam.presentation.ui.search.MSTSearchGroupFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.search.MSTSearchGroupPresenter;
import jp.selrerex.msteam.presentation.ui.search.MSTSearchGroupPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberPresenter;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddPresenter;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddPresenterFactory;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchPresenter;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchPresenterFactory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenterFactory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListPresenter;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamsPresenter_Factory;
import jp.selrerex.msteam.usecase.BadgeCountUseCase;
import jp.selrerex.msteam.usecase.CreateChatUseCase;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetChatPrivateUseCase;
import jp.selrerex.msteam.usecase.GetLastMessagesTeamsUseCase;
import jp.selrerex.msteam.usecase.GetUserPresenceUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;
import jp.selrerex.msteam.usecase.PresenceUpdater;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCase;
import jp.selrerex.msteam.usecase.TeamUseCase;

/**
 * The business chat's object graph, written by hand where Dagger would generate the @Singleton
 * component over MSTRootModule (NetworkModule, MSTModule, FragmentModule, MSTRepositoryModule):
 * a provider per binding the screens use (the @Singleton ones held once), built from the modules and the
 * hand-written factories, and the injectors of the screens, handed out by dagger-android
 * ({@link #androidInjector()}: AndroidInjection.inject(activity), AndroidSupportInjection.inject(fragment)).
 * A screen joins by one entry in {@link #screenInjectors}: its class, and how its members are set
 * from the providers below (its hand-written _MembersInjector).
 */
public final class MSTComponent {
    /**
     * Both modules are fields, so every factory below receives the same module object. Field
     * initializers run before the constructor body, which lets the constructor pass the modules
     * immediately.
     */
    private final NetworkModule networkModule = new NetworkModule();
    private final MSTRepositoryModule repositoryModule = new MSTRepositoryModule();

    // NetworkModule
    public final Provider<TeamsService> teamsServiceProvider;
    /**
     * Each provider field is public and final, assigned exactly once in the constructor, so code
     * holding this component reads the same provider objects the screens use.
     */
    public final Provider<TeamRepository> teamRepositoryProvider;
    public final Provider<AvatarRepository> avatarRepositoryProvider;
    public final Provider<PresenceRepository> presenceRepositoryProvider;
    public final Provider<MSTFileManager> fileManagerProvider;

    // MSTRepositoryModule
    public final Provider<BusinessChatSpiceManager> spiceManagerProvider;

    // @Inject constructors
    public final Provider<Fetcher> fetcherProvider = Fetcher::new;
    /**
     * Like fetcherProvider above, this is a constructor reference, so each get() creates a new
     * instance and no two injections share a Fetcher or Fetcher2.
     */
    public final Provider<Fetcher2> fetcher2Provider = Fetcher2::new;
    public final Provider<BadgeCountUseCase> badgeCountUseCaseProvider;
    public final Provider<GetAllUserUseCase> getAllUserUseCaseProvider;
    public final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;
    public final Provider<GetUserPresenceUseCase> getUserPresenceUseCaseProvider;
    public final Provider<PresenceUpdater> presenceUpdaterProvider;
    public final Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider;
    public final Provider<CreateChatUseCase> createChatUseCaseProvider;
    public final Provider<MSTMainPresenter> mstMainPresenterProvider;
    public final Provider<MSTCreateChatPresenter> createChatPresenterProvider;
    // --- chat lists and chat detail ---
    public final Provider<GetChatPrivateUseCase> getChatPrivateUseCaseProvider;
    public final Provider<GetLastMessagesTeamsUseCase> getLastMessagesTeamsUseCaseProvider;
    public final Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider;
    public final Provider<MSTChatPrivateOrGroupPresenter> chatPrivateOrGroupPresenterProvider;
    public final Provider<MSTSearchGroupPresenter> searchGroupPresenterProvider;
    public final Provider<MSTDetailChatModePresenter> detailChatModePresenterProvider;
    // --- end chat lists and chat detail ---

    /** The screens this graph injects (MSTModule's activities, FragmentModule's fragments). */
    private final Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> screenInjectors = new LinkedHashMap<>();
    /**
     * Null until androidInjector() is first called, and only touched under that method's lock.
     */
    private DispatchingAndroidInjector<Object> androidInjector;

    public MSTComponent() {
        // DoubleCheck.provider memoizes: the first get() runs the factory under a lock, and every
        // later get() returns that same TeamsService.
        teamsServiceProvider = DoubleCheck.provider(TeamsServiceFactory.create(networkModule));
        // The cached service provider is passed as a value, so teamsServiceProvider must already
        // be assigned on the line above. Caching this provider too means every use case below
        // wraps one TeamRepository.
        teamRepositoryProvider = DoubleCheck.provider(TeamRepositoryFactory.create(networkModule, teamsServiceProvider));
        // Unlike the two providers above, these three are not wrapped in DoubleCheck, so each
        // get() goes back to the factory. Whether that yields a fresh object is up to the module
        // method it calls.
        avatarRepositoryProvider = AvatarRepositoryFactory.create(networkModule);
        presenceRepositoryProvider = PresenceRepositoryFactory.create(networkModule);
        fileManagerProvider = MSTFileManageFactory.create(networkModule);

        // Cached, so every injection of the detail activity receives the same spice manager
        // object.
        spiceManagerProvider = DoubleCheck.provider(BusinessChatSpiceManagerFactory.create(repositoryModule));

        // The lambda reads teamRepositoryProvider only when get() runs and builds a new use case
        // around the result. Two get() calls therefore give two BadgeCountUseCase objects that
        // hold the same cached TeamRepository.
        badgeCountUseCaseProvider = () -> new BadgeCountUseCase(teamRepositoryProvider.get());
        getAllUserUseCaseProvider = () -> new GetAllUserUseCase(teamRepositoryProvider.get());
        getAvatarUseCaseProvider = () -> new GetAvatarUseCase(avatarRepositoryProvider.get());
        // The presence use case and the updater each get a new instance per get(). Both wrap
        // whatever presenceRepositoryProvider returns at that moment.
        getUserPresenceUseCaseProvider = () -> new GetUserPresenceUseCase(presenceRepositoryProvider.get());
        presenceUpdaterProvider = () -> new PresenceUpdater(presenceRepositoryProvider.get());
        availableFunctionUseCaseProvider = () -> new AvailableFunctionUseCase(teamRepositoryProvider.get());
        createChatUseCaseProvider = () -> new CreateChatUseCase(teamRepositoryProvider.get());

        // The providers are passed as objects, not called, so every field in this argument list
        // must be assigned above this line; a field still unassigned here would be captured as
        // null. The order must match the factory's parameters, which include the two separate
        // fetcher types.
        mstMainPresenterProvider = MSTMainPresenter_Factory.create(badgeCountUseCaseProvider, fetcherProvider,
                getUserPresenceUseCaseProvider, presenceUpdaterProvider, fetcher2Provider, getAvatarUseCaseProvider,
                getAllUserUseCaseProvider, availableFunctionUseCaseProvider);
        // Same rule as above: createChatUseCaseProvider and fetcherProvider must be assigned
        // before this line.
        createChatPresenterProvider = MSTCreateChatPresenter_Factory.create(createChatUseCaseProvider, fetcherProvider);
        // --- chat lists and chat detail ---
        getChatPrivateUseCaseProvider = () -> new GetChatPrivateUseCase(teamRepositoryProvider.get());
        // Like the use cases above, these chat-list use cases are new on each get() but share the
        // cached TeamRepository.
        getLastMessagesTeamsUseCaseProvider = () -> new GetLastMessagesTeamsUseCase(teamRepositoryProvider.get());
        saveSettingNotifyUseCaseProvider = () -> new SaveSettingNotifyUseCase(teamRepositoryProvider.get());
        // Reuses the presence and avatar use-case providers that the main presenter also gets.
        // Both presenters draw from the same providers, while each get() still builds separate use
        // cases.
        chatPrivateOrGroupPresenterProvider = MSTChatPrivateOrGroupPresenter_Factory.create(fetcherProvider,
                getChatPrivateUseCaseProvider, getUserPresenceUseCaseProvider, getLastMessagesTeamsUseCaseProvider,
                saveSettingNotifyUseCaseProvider, getAvatarUseCaseProvider, fetcher2Provider);
        // getChatPrivateUseCaseProvider serves both the chat-list presenter and the search
        // presenter.
        searchGroupPresenterProvider = MSTSearchGroupPresenter_Factory.create(fetcher2Provider, getChatPrivateUseCaseProvider, fetcherProvider);
        // The detail presenter reuses getAllUserUseCaseProvider, which is assigned near the top of
        // the constructor.
        detailChatModePresenterProvider = DetailChatModePresenterFactory.create(getAllUserUseCaseProvider, fetcherProvider);
        // --- end chat lists and chat detail ---

        // MSTModule
        screenInjector(MSTMainActivity.class,
                activity -> MSTMainActivity_MembersInjector.injectPresenter(activity, mstMainPresenterProvider.get()));
        // The detail activity receives three members. The presenter and the file manager come from
        // uncached providers, and the spice manager comes from the cached one, so it is the same
        // object across injections.
        screenInjector(MSTDetailChatModeActivity.class, activity -> {
            MSTDetailChatModeActivity_MembersInjector.injectPresenter(activity, detailChatModePresenterProvider.get());
            MSTDetailChatModeActivity_MembersInjector.injectFileManager(activity, fileManagerProvider.get());
            MSTDetailChatModeActivity_MembersInjector.injectSpiceManager(activity, spiceManagerProvider.get());
        });
        // FragmentModule
        screenInjector(MSTCreateChatFragment.class,
                fragment -> MSTCreateChatFragment_MembersInjector.injectPresenter(fragment, createChatPresenterProvider.get()));
        // The provider is called inside the lambda, so the presenter is obtained at injection
        // time, once for each fragment instance injected.
        screenInjector(MSTChatPrivateOrGroupFragment.class, fragment ->
                MSTChatPrivateOrGroupFragment_MembersInjector.injectPresenter(fragment, chatPrivateOrGroupPresenterProvider.get()));
        screenInjector(MSTSearchGroupFragment.class, fragment ->
                MSTSearchGroupFragment_MembersInjector.injectMstSearchGroupPresenter(fragment, searchGroupPresenterProvider.get()));
        // Registers the remaining screens into the same map. It runs last in the constructor, so
        // its local providers can use every field assigned above.
        teamScreens();
    }

    //region メンバー・ピープル・チーム: 画面の Presenter と使うもの
    private void teamScreens() {
        // These providers are locals captured by the lambdas registered below, so they live as
        // long as those registrations. They are not cached, so each get() wraps the cached
        // TeamRepository in a new use case.
        Provider<MemberUseCase> memberUseCase = () -> new MemberUseCase(teamRepositoryProvider.get());
        Provider<TeamUseCase> teamUseCase = () -> new TeamUseCase(teamRepositoryProvider.get());
        Provider<MSTMemberPresenter> memberPresenter = MSTMemberPresenter_Factory.create(memberUseCase, getAvatarUseCaseProvider, fetcherProvider);
        // The ::get reference evaluates the factory expression once, here, and keeps that factory.
        // Every later get() asks the same factory for a presenter.
        Provider<MSTMemberAddPresenter> memberAddPresenter = MSTMemberAddPresenterFactory.create(fetcherProvider,
                getAvatarUseCaseProvider, memberUseCase, fetcher2Provider)::get;
        Provider<MSTMemberSearchPresenter> memberSearchPresenter = MSTMemberSearchPresenterFactory.create(fetcherProvider, getAvatarUseCaseProvider)::get;
        Provider<MSTPeopleModeAllPresenter> peopleModeAllPresenter = MSTPeopleModeAllPresenterFactory.create(getAllUserUseCaseProvider,
                getUserPresenceUseCaseProvider, fetcherProvider, fetcher2Provider, getAvatarUseCaseProvider)::get;
        // teamUseCase feeds three presenters and the people-teams fragment, and each of them
        // receives its own TeamUseCase because the provider builds one per get().
        Provider<MSTTeamsPresenter> teamsPresenter = MSTTeamsPresenter_Factory.create(teamUseCase, getAvatarUseCaseProvider, fetcherProvider);
        Provider<ChannelListPresenter> channelListPresenter = ChannelListPresenter_Factory.create(teamUseCase, fetcherProvider);
        Provider<CreateTeamsPresenter> createTeamsPresenter = CreateTeamsPresenter_Factory.create(teamUseCase, fetcherProvider);

        screenInjector(MSTMemberFragment.class,
                fragment -> MSTMemberFragment_MembersInjector.injectMstMemberPresenter(fragment, memberPresenter.get()));
        screenInjector(MSTMemberAddFragment.class,
                fragment -> MSTMemberAddFragment_MembersInjector.injectMstMemberAddPresenter(fragment, memberAddPresenter.get()));
        screenInjector(MSTMemberSearchFragment.class,
                fragment -> MSTMemberSearchFragment_MembersInjector.injectMstMemberSearchPresenter(fragment, memberSearchPresenter.get()));
        screenInjector(MSTPeopleModeAllFragment.class,
                fragment -> MSTPeopleModeAllFragment_MembersInjector.injectPresenter(fragment, peopleModeAllPresenter.get()));
        // This fragment receives a use case and a fetcher directly instead of a presenter, each
        // created by its provider at injection time.
        screenInjector(MSTPeopleModeTeamsFragment.class, fragment -> {
            MSTPeopleModeTeamsFragment_MembersInjector.injectTeamUseCase(fragment, teamUseCase.get());
            MSTPeopleModeTeamsFragment_MembersInjector.injectFetcher(fragment, fetcherProvider.get());
        });
        screenInjector(MSTTeamsFragment.class,
                fragment -> MSTTeamsFragment_MembersInjector.injectMstTeamsPresenter(fragment, teamsPresenter.get()));
        screenInjector(ChannelListFragment.class,
                fragment -> ChannelListFragment_MembersInjector.injectChannelListPresenter(fragment, channelListPresenter.get()));
        screenInjector(CreateTeamFragment.class,
                fragment -> CreateTeamFragment_MembersInjector.injectCreateTeamsPresenter(fragment, createTeamsPresenter.get()));
    }
    //endregion

    private <T> void screenInjector(Class<T> type, final AndroidInjector<T> injector) {
        // The factory ignores the instance it is given and always returns the one injector, so a
        // single lambda serves every instance of the class. Objects specific to each instance come
        // from the get() calls inside that lambda.
        AndroidInjector.Factory<T> factory = instance -> injector;
        // The map value is a provider of that fixed factory, matching the type the dispatcher
        // takes. Registering the same class a second time would replace its earlier entry.
        screenInjectors.put(type, () -> factory);
    }

    /** Injects every screen registered above (the Application hands it to dagger-android). */
    public synchronized DispatchingAndroidInjector<Object> androidInjector() {
        // Synchronized so that concurrent first calls build only one dispatcher, and later calls
        // return the same one. The second, string-keyed map is empty, so screens are found only
        // through the class-keyed entries registered in the constructor.
        if (androidInjector == null) {
            androidInjector = DispatchingAndroidInjector_Factory.newInstance(screenInjectors,
                    Collections.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>emptyMap());
        }
        return androidInjector;
    }
}
