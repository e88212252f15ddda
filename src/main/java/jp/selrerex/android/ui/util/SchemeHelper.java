/*
 * Recognises incoming custom-scheme URIs and routes them to the matching screen. New-mail and web
 * URIs are checked against the configured services first. Activation URIs show a yes/no dialog
 * and, on yes, reset stored credentials and settings. Other types go through a LaunchFunctions
 * table that converts the URI to a LaunchConfig, filters service/account pairs and starts the
 * destination activity. When several providers match, an action sheet asks the user, and a
 * ProviderSelectListener resumes the launch with the chosen provider number; isValid runs largely
 * the same checks in the same order as callScheme.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import androidx.core.util.Pair;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.core.R;
import jp.selrerex.android.data.mailnav.MailCompositionParams;
import jp.selrerex.android.data.mailnav.MailScreenParams;
import jp.selrerex.android.data.settings.AccountUtil;
import jp.selrerex.android.launch.LaunchConfig;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebBrowserLauncher;
import jp.selrerex.android.ui.helper.mail.MailPartActionSheetHelper;
import jp.selrerex.android.ui.helper.action.ShareUrlHelper.ShareMailPart;
import jp.selrerex.android.ui.helper.action.ShareUrlHelper.ShareUrlError;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheet;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.launch.LaunchFunctions;
import jp.selrerex.common.launch.PhoneLaunchFunctions;
import jp.selrerex.common.launch.ServiceAccountPairMapper;
import jp.selrerex.common.store.SchemeStore;
import jp.selrerex.common.util.DefaultTimeZoneUtil;
import jp.selrerex.common.util.TextUtil;
import jp.selrerex.common.util.function.Predicate;
import jp.selrerex.common.util.stream.ItemStream;

public class SchemeHelper {

    private static final String TAG = "MCNSchemeHelper";
    /**
     * Service ids matched against the configured ServiceItems for web and new-mail URIs
     * respectively.
     */
    private static final String WEB_SERVICE = "WebBrowser.do";
    private static final String NEWMAIL = "New.do";
    /**
     * Appended to the custom scheme prefix to form the OAuth redirect URI.
     */
    private static final String OAUTH_REDIRECT = "oauthredirect";

    // スキーマタイプからタイプに対応するデータをマッピングする
    private static final Map<SchemeType.Type, LaunchFunctions> TYPE_TO_LAUNCH_FUNCTIONS;

    // 当クラスが処理可能なタイプ名
    private static final EnumSet<SchemeType.Type> VALID_TYPE_NAMES_INNER;

    static {
        // Only TEL and UC get an entry, and they share one PhoneLaunchFunctions instance; for any
        // other type the lookup yields null and the table-driven paths in isValid and callScheme
        // stop.
        Map<SchemeType.Type, LaunchFunctions> map = new HashMap<>();
        PhoneLaunchFunctions f = new PhoneLaunchFunctions();
        map.put(SchemeType.Type.TEL, f);
        map.put(SchemeType.Type.UC, f);
        TYPE_TO_LAUNCH_FUNCTIONS = Collections.unmodifiableMap(map);

        // Every type except ACTIVE may reach the table lookup in isValid; ACTIVE is rejected
        // before it.
        EnumSet<SchemeType.Type> validTypeNames = EnumSet.allOf(SchemeType.Type.class);
        validTypeNames.remove(SchemeType.Type.ACTIVE);
        VALID_TYPE_NAMES_INNER = validTypeNames;
    }

    private static boolean isExistService(List<ServiceItem> serviceList, String schemeUri, String serviceId) {
        // A null URI counts as no matching service, which also keeps the new-mail and web checks
        // false for null.
        if (schemeUri == null) {
            return false;
        }
        Map<String, String> param = SchemeParamUtil.splitUrlParam(schemeUri);
        // With a positive providerid only that provider number is looked up and serviceId is
        // ignored; without one (-1), every service with serviceId counts, so one configured
        // service is enough.
        int providerId = getProvideNo(param);
        List<ServiceItem> serviceItems = getService(serviceList, providerId, serviceId);
        return !(serviceItems == null || serviceItems.size() == 0);
    }

    /**
     * 新規メールの schemeUri かどうかチェック
     * @param schemeUri チェックするschemeUri
     * @return 新規メールの schemeUri なら true, その他の場合は false
     */
    public static boolean isNewMailURI(List<ServiceItem> serviceList, String customSchemeUrl, String schemeUri) {
        // Both conditions must hold: a configured service matches and the URI parses to NEW_MAIL;
        // the service check runs first.
        return isExistService(serviceList, schemeUri, NEWMAIL)
                && SchemeType.Type.NEW_MAIL == SchemeType.toType(customSchemeUrl, schemeUri);
    }

    /**
     * OAuth ログインページにおけるリダイレクトURIを返す
     * @return リダイレクトURI
     */
    public static String getOAuthLoginRedirectURI(SelrerexApplication application) {
        return application.getCustomSchemeUrl() + OAUTH_REDIRECT;
    }

    /**
     * OAuth ログインリダイレクトURI かどうかチェック
     * @param schemeUri チェックするschemeUri
     * @return OAuth ログインリダイレクトURI なら true, その他の場合は false
     */
    public static boolean isOAuthLoginRedirectURI(SelrerexApplication application, String schemeUri) {
        String uri = getOAuthLoginRedirectURI(application);
        // A prefix match, so a redirect URI followed by query parameters still counts.
        return (schemeUri != null && schemeUri.startsWith(uri));
    }

    /**
     * 有効化の schemeUri かどうかチェック
     * @param schemeUri チェックするschemeUri
     * @return 有効化の schemeUri なら true, その他の場合は false
     */
    public static boolean isActivationURI(String customSchemeUrl, String schemeUri) {
        // Unlike web and new-mail URIs, activation needs no matching service.
        return SchemeType.toType(customSchemeUrl, schemeUri) == SchemeType.Type.ACTIVATION;
    }


    /**
     * Web の schemeUri かどうかチェック
     * @param schemeUri チェックするschemeUri
     * @return Web の schemeUri なら true, その他の場合は false
     */
    public static boolean isWebURI(List<ServiceItem> serviceList, String customSchemeUrl, String schemeUri) {
        return isExistService(serviceList, schemeUri, WEB_SERVICE)
                && SchemeType.Type.WEB == SchemeType.toType(customSchemeUrl, schemeUri);
    }

    /**
     * 当クラスで処理可能な schemeUri かどうかチェック
     * @param schemeUri チェックするschemeUri
     * @return 処理可能な schemeUri なら true, その他の場合は false
     */
    public static boolean isValid(List<ServiceItem> serviceList, List<ServiceAccount> accountList,
                                  String customSchemeUrl, String schemeUri) {
        // Null is rejected before any parsing.
        if (schemeUri == null) {
            return false;
        }
        // These three checks match the first three branches of callScheme; any one of them makes
        // the URI valid.
        boolean webURI = isWebURI(serviceList, customSchemeUrl, schemeUri);
        boolean newMailURI = isNewMailURI(serviceList, customSchemeUrl, schemeUri);
        boolean activationURI = isActivationURI(customSchemeUrl, schemeUri);
        if (webURI || newMailURI || activationURI) {
            return true;
        }

        // Every other type falls through to the table path, which must find a launch config and at
        // least one service/account pair.
        SchemeType.Type type = SchemeType.toType(customSchemeUrl, schemeUri);
        if (!VALID_TYPE_NAMES_INNER.contains(type)) {
            return false;
        }
        LaunchFunctions functions = TYPE_TO_LAUNCH_FUNCTIONS.get(type);
        if (functions == null) {
            return false;
        }
        // A null config means the converter could not build a launch config from this URI, so the
        // URI is invalid.
        LaunchConfig config = functions.getUriConverter().apply(schemeUri);
        if (config == null) {
            return false;
        }
        Integer providerNo = config.getProviderNo();
        Predicate<ServiceItem> serviceFilter = functions.getServiceFilter();
        // Web・新規メールでプロバイダ番号指定ありの場合はサービスの検査を行わない
        Predicate<ServiceItem> servicePredicate =
                EnumSet.of(SchemeType.Type.WEB, SchemeType.Type.NEW_MAIL).contains(type) && providerNo != null
                        ? null : serviceFilter;
        // The same pair search callScheme runs; an empty result means there is nothing to launch
        // or offer, so the URI is invalid.
        return findServiceSettings(serviceList, accountList, providerNo, servicePredicate,
                functions.getAccountFilter()).size() > 0;
    }

    /**
     * 共通のエントリーポイント。
     * <p>
     * 受け取ったスキームを検査、パラメータ類を設定して処理を呼び出す。
     * @param activity スキームをモコナビアプリケーションに配送したアクティビティ
     * @param schemeUri スキーム文字列
     */
    public static void callScheme(TimerBaseActivity activity, String schemeUri, Context context) {
        String customSchemeUrl = activity.getSelrerexApplication().getCustomSchemeUrl();
        // Checked in the order new mail, web, activation, then the type table; the first match
        // wins.
        if (isNewMailURI(activity.getServiceList(), customSchemeUrl, schemeUri)) {
            // Only URIs that contain none of the share-mail-part keys ask the user which part to
            // share first.
            if (isShareMailPartScheme(schemeUri)) {
                MailPartActionSheetHelper.showMailPartActionSheet(activity, new MailPartActionSheetHelper.MailPartCallback() {
                    @Override
                    public void execute(ShareMailPart mailPart) {
                        String schemeKey = mailPart.getSchemeKey();
                        // replaceAll treats the tag as a regular expression and the key as a
                        // replacement pattern; every occurrence of the tag becomes the chosen key,
                        // after which isShareMailPartScheme would return false for the result.
                        String convertedSchemeUri = schemeUri.replaceAll(ShareMailPart.SHARE_MAIL_PART_TAG, schemeKey);
                        newMail(activity, convertedSchemeUri);
                    }
                }, context);
            } else {
                // newMail(String) parses with splitNewMailParam and goes through mail(), which may
                // still show a provider sheet.
                newMail(activity, schemeUri);
            }
        } else if (isWebURI(activity.getServiceList(), customSchemeUrl, schemeUri)) {
            web(activity, SchemeParamUtil.splitUrlParam(schemeUri));
        } else if (isActivationURI(customSchemeUrl, schemeUri)) {
            activation(activity, SchemeParamUtil.splitUrlParam(schemeUri));
        } else {
            SchemeType.Type type = SchemeType.toType(customSchemeUrl, schemeUri);
            // Types without a table entry are ignored with no feedback.
            LaunchFunctions functions = TYPE_TO_LAUNCH_FUNCTIONS.get(type);
            if (functions == null) {
                return;
            }

            final LaunchConfig config = functions.getUriConverter().apply(schemeUri);
            if (config == null) {
                return;
            }
            final Integer providerNo = config.getProviderNo();
            final List<Pair<ServiceItem, ServiceAccount>> serviceAccountPairList = findServiceSettings(
                    activity.getServiceList(),
                    activity.getAccountList(),
                    providerNo,
                    functions.getServiceFilter(),
                    functions.getAccountFilter());
            // No matching service/account pair means nothing is launched.
            if (serviceAccountPairList == null || serviceAccountPairList.size() == 0){
                return;
            }

            List<ServiceItem> serviceList = getServiceItemList(serviceAccountPairList);
            // With a single candidate the config takes that service's provider number, overriding
            // whatever the URI carried.
            if (serviceList.size() == 1) {
                config.setProviderNo(serviceAccountPairList.get(0).first.getProviderNo());
                final SelrerexApplication.ActivityType destination = functions.getDestination();
                // dispatchActivity resolves the abstract destination to the concrete activity
                // class to start.
                Class<?> target = activity.getSelrerexApplication().dispatchActivity(destination);

                Intent i = new Intent(activity, target);
                // The config writes its values into the intent for the target activity to read.
                config.writeTo(i);
                activity.startActivity(i);
            } else {
                // The final config is captured by the listener; the user's choice sets its
                // provider number just before the same launch steps as the single-candidate
                // branch.
                showActionSheet(activity, serviceList, new ProviderSelectListener() {
                    @Override
                    public void execute(int providerId) {
                        config.setProviderNo(providerId);
                        final SelrerexApplication.ActivityType destination = functions.getDestination();
                        Class<?> target = activity.getSelrerexApplication().dispatchActivity(destination);
                        Intent i = new Intent(activity, target);
                        config.writeTo(i);
                        activity.startActivity(i);
                    }
                });
            }
        }
    }

    /**
     * スキームに対応した<code>ServiceItem</code>と<code>ServiceAccount</code>、<br/>
     * 複数ペアを生成する。
     * @param serviceList 全<code>ServiceItem</code> リスト
     * @param accountList 全<code>ServiceAccount</code> リスト
     * @param providerNo プロバイダ番号
     * @param servicePredicate サービスを検査する<code>Predicate</code>
     * @param accountPredicate アカウントを検査する<code>Predicate</code>
     * @return 生成された<code>Pair</code>リスト
     */
    private static List<Pair<ServiceItem, ServiceAccount>> findServiceSettings(List<ServiceItem> serviceList,
                                                                               List<ServiceAccount> accountList,
                                                                               Integer providerNo,
                                                                               Predicate<ServiceItem> servicePredicate,
                                                                               Predicate<ServiceAccount> accountPredicate) {
        // Services are first narrowed by provider number, then by the optional service predicate;
        // a null predicate skips that step.
        ItemStream<ServiceItem> stream = new ItemStream<>(serviceList)
                .filter(AccountUtil.createProviderNoFilter(providerNo));
        if (servicePredicate != null) {
            stream = stream.filter(servicePredicate);
        }

        // Each remaining service is paired with accounts from accountList by
        // ServiceAccountPairMapper.
        ItemStream<Pair<ServiceItem, ServiceAccount>> pairs = stream.map(
                new ServiceAccountPairMapper(accountList));

        if (accountPredicate != null) {
            // The optional account predicate is applied to the pair's account side only.
            pairs = pairs.filter(new ServiceAccountPairFilter(accountPredicate));
        }
        return pairs.collectCollectorsToList();
    }

    /**
     * Keeps the pair order and any repeated service, so the action sheet lists entries in that
     * order.
     */
    private static List<ServiceItem> getServiceItemList(List<Pair<ServiceItem, ServiceAccount>> serviceAccountPairList) {
        List<ServiceItem> serviceList = new ArrayList<>();
        for (Pair<ServiceItem, ServiceAccount> item : serviceAccountPairList) {
            serviceList.add(item.first);
        }
        return serviceList;
    }

    /**
     * Receives the provider number of the entry the user picked in showActionSheet.
     */
    private interface ProviderSelectListener {
        void execute(int providerId);
    }

    /**
     * Only activation URIs are acted on here; every other scheme is ignored, unlike in callScheme.
     */
    public static void launchAppScheme(BaseActivity activity, String schemeUri) {
        String customSchemeUrl = activity.getSelrerexApplication().getCustomSchemeUrl();
        if (isActivationURI(customSchemeUrl, schemeUri)) {
            activation(activity, SchemeParamUtil.splitUrlParam(schemeUri));
        }
    }

    /**
     * スキーマに対応した<code>Predicate</code>を要素にもつ<code>Pair</code>を<code>Stream</code>処理が利用可能なように生成する。
     */
    private static class ServiceAccountPairFilter implements Predicate<Pair<ServiceItem, ServiceAccount>> {

        /**
         * Predicate applied to the account half of each pair.
         */
        private final Predicate<ServiceAccount> predicate;

        ServiceAccountPairFilter(Predicate<ServiceAccount> predicate) {
            this.predicate = predicate;
        }

        @Override
        public boolean test(Pair<ServiceItem, ServiceAccount> pair) {
            // Only the pair itself is null-checked; pair.second is passed to the predicate as is.
            if (pair == null) {
                return false;
            }
            return predicate.test(pair.second);
        }
    }

    /**
     * providerid パラメータの値を取得する。
     * @param param schemeUri のパラメータ
     * @return providerid の値（指定なしは-1）
     */
    private static int getProvideNo(Map<String, String> param) {
        // A null map or a missing providerid gives -1, for example when no query string was
        // parsed; "providerid=3" gives 3.
        if (param == null) {
            return -1;
        }
        String strProvideNo = param.get("providerid");
        // TextUtil.toInt falls back to -1 when it cannot give a number.
        return TextUtil.toInt(strProvideNo, -1);
    }

    /**
     * サービス情報を取得する。
     * @param providerId 指定のプロバイダ番号
     * @param serviceId サービスID
     * @return 条件に合ったサービス一覧
     */
    public static List<ServiceItem> getService(List<ServiceItem> serviceList, int providerId, String serviceId) {
        // Always returns a new list, empty when nothing matches, never null.
        List<ServiceItem> returnList = new ArrayList<>();

        // Zero and negative numbers both count as unspecified, so -1 from getProvideNo and an
        // explicit 0 both search by service id.
        if (providerId <= 0) {
            // providerid 指定なし
            List<ServiceItem> serviceItems = AccountUtil.getServiceItems(serviceList, serviceId);
            if (serviceItems != null && serviceItems.size() > 0) {
                returnList.addAll(serviceItems);
            }
        } else {
            // providerid 指定あり
            ServiceItem serviceItem = AccountUtil.getServiceItem(serviceList, providerId);
            if (serviceItem != null) {
                returnList.add(serviceItem);
            }
        }

        return returnList;
    }

    /**
     * 指定url(Web)を実行する。指定毎にproveiderの選択、起動処理を行う。
     * @param activity URLアクセス時に呼び出し元となるアクティビティ
     * @param param パラメータ
     */
    public static void web(TimerBaseActivity activity, final Map<String, String> param) {
        // url stays null when there are no parameters or no url key.
        String url = param != null ? param.get("url") : null;
        // Only services with the web service id are candidates; none means nothing opens.
        List<ServiceItem> serviceList = AccountUtil.getServiceItems(activity.getServiceList(), WEB_SERVICE);

        if (serviceList == null || serviceList.size() == 0) {
            return;
        }

        int providerId = getProvideNo(param);
        // Any value other than -1 is treated as an explicit provider, including 0 or negatives
        // taken from the URI; if no web service has that number, nothing opens.
        if (providerId != -1 ) {
            boolean exist = false;
            for (ServiceItem item : serviceList) {
                if (item.getProviderNo() == providerId) {
                    exist = true;
                    break;
                }
            }
            if (exist) {
                WebBrowserLauncher.openURLWithSelrerexBrW(activity, url, providerId, false);
            }
            // Returns here whether or not the provider was found, so the URL-only logic below
            // never runs for an explicit provider.
            return;
        }

        // providerid 未指定
        if (url != null && !url.isEmpty()) {
            // A URL without a provider opens directly with -1 as the provider number, skipping
            // provider selection even when several web services exist.
            WebBrowserLauncher.openURLWithSelrerexBrW(activity, url, -1, false);
        } else {
            // URL未指定
            if (serviceList.size() == 1) {
                // アカウント１件登録
                WebBrowserLauncher.openURLWithSelrerexBrW(activity, url, serviceList.get(0).getProviderNo(), false);
            } else {
                // アカウント複数登録
                showActionSheet(activity, serviceList, new ProviderSelectListener() {
                    @Override
                    public void execute(int providerId) {
                        // url is read from param again when the user picks an entry.
                        String url = (param != null) ? param.get("url") : null;
                        WebBrowserLauncher.openURLWithSelrerexBrW(activity, url, providerId, false);
                    }
                });
            }
        }
    }

    /**
     * 有効化の確認ダイアログを表示する。
     * @param param パラメータ
     */
    public static void activation(final BaseActivity activity, final Map<String, String> param) {

        // A null parameter map shows no dialog; Yes applies the settings, No leaves everything
        // unchanged.
        if (param != null) {
            Resources res = activity.getResources();
            activity.showYesNoDialog(String.format(res.getString(R.string.YesNo_NoticeTitle)),
            		String.format(res.getString(R.string.YesNo_ChangeUrlConfirm)), new BaseActivity.YesNoListener() {
                		public void performYes() {
                			actionDialogValidUserYes(activity, param);
                		}

                		public void performNo() {
                		}
            });
        }
    }

    /**
     * 有効化確認でＯＫまたサービス変更確認でＯＫを押した時、処理を行う。
     * @param activity
     *           URLアクセス時に呼び出し元となるアクティビティ
     * @param param
     *           パラメータ
     */
    private static void actionDialogValidUserYes(final BaseActivity activity,
                                          final Map<String, String> param) {
        // Order matters: old credentials are cleared, new values are staged in one editor, the
        // session is logged out and the VPN dropped, then the editor is committed before the login
        // screen starts.
        final SelrerexApplication application = activity.getSelrerexApplication();
        SharedPreferences prefs = application.getAppPreferences();
        Resources resources = activity.getResources();

        // アクセストークン削除
        AuthDataUtil.removeAccessToken(prefs, activity);

        // Token access is disabled with 0 right after the token is removed.
        AuthDataUtil.setAccessTokenEnable(prefs, 0);

        // PINコード全削除
        new AuthDataUtil().removePincode(prefs, activity, application, application.getAuthKey(), application.getLoginId());

        // Every setting below goes into this one editor and is written only by the commit near the
        // end.
        SharedPreferences.Editor edit = prefs.edit();
        // param is known to be non-null here because activation only shows the dialog for a
        // non-null map.
        String userId = param.get("userid");
        if (!TextUtil.isEmpty(userId)) {
            // IDを設定
            edit.putString(resources.getString(R.string.AppSharedPref_StoreUserId), userId);
        }

        // A missing or non-numeric hidesetting is stored as 0, so an activation without it always
        // overwrites the previous value.
        int hideSetting = TextUtil.toInt(param.get("hidesetting"), 0);
        edit.putInt(resources.getString(R.string.AppSharedPref_HideSettingKey), hideSetting);

        String url = param.get("url");
        if (!TextUtil.isEmpty(url)) {
            try {
                // The URL is decoded once before storing; on a decode failure only a warning is
                // logged and the stored path is left unchanged.
                url = URLDecoder.decode(url, "UTF-8");
                // パスを設定
                edit.putString(resources.getString(R.string.AppSharedPref_ContextUri), url);
            } catch (Exception exception) {
                Log.w(TAG, "URLDecoder.decode excption:" + exception.getMessage());
            }
        }

        // The auth key and user id are only replaced when given, while the stored password is
        // always cleared below.
        String authkey = param.get("authkey");
        if (!TextUtil.isEmpty(authkey)) {
            edit.putString(resources.getString(R.string.AppSharedPref_StoreAuthKey), authkey);
        }
        edit.putString(resources.getString(R.string.AppSharedPref_StorePassword), "");

        // vpn認証方法を設定
        // 旧VPN設定値を取得
        int oldVpnSetting = application.getAnyConnectClientLoginFlag();
        // Without a vpn parameter the mode becomes 0; a non-numeric value also falls back to 0.
        int vpnSetting = 0;
        if (param.get("vpn") != null) {
            // スキーマセット
            vpnSetting = TextUtil.toInt(param.get("vpn"), 0);
        }
        edit.putInt(resources.getString(R.string.AppSharedPref_AnyConnect_ClientLoginFlag), vpnSetting);
        //認証方式を保存
        edit.putString(resources.getString(R.string.AppSharedPref_AuthMethod), String.valueOf(AuthMethod.NONE));
        // The data access controller is reset and any active login ended before the new settings
        // take effect.
        application.resetDataAccessController();
        if (application.isLogin()) {
            application.doLogoutBackground();
        }
        // 旧VPN設定値が1で、現在VPN接続中の場合は、VPN切断する
        if (oldVpnSetting == 1) {
            // Disconnects only when the old mode was 1 and a VPN connection is currently up.
            if (application.isAnyConnect()) {
                AnyConnectUtil.disconnect(application.getApplicationContext());
            }
        }
        // schemeUriの設定を変更したことを示す
        edit.putBoolean(resources.getString(R.string.AppSharedPref_SchemeUriSettingUpdateFlag), true);

        // commit writes synchronously, so the values are stored before the login activity below
        // starts.
        edit.commit();

        Intent intent;
        // VPN設定値が1の場合
        if (vpnSetting == 1) {
            // そのまま ログインアクティビティに遷移
            final SelrerexApplication.ActivityType loginActivity = SelrerexApplication.ActivityType.LOGIN_ACTIVITY;
            intent = new Intent(activity,  application.dispatchActivity(loginActivity));
        } else {
            // 初期ログインアクティビティに遷移
            final SelrerexApplication.ActivityType loginActivity = SelrerexApplication.ActivityType.FIRST_LOGIN_ACTIVITY;
            intent = new Intent(activity,  application.dispatchActivity(loginActivity));
        }
        // NEW_TASK with CLEAR_TASK clears the existing task, so the login screen starts with an
        // empty back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }


    /**
     * 新規メールの起動の振り分けを行う。
     * <p>
     * providerが複数プロバイダを持つ場合 {@link ProviderSelectListener#execute}
     * のイベントハンドラ内で、処理を再び呼び出す。
     *
     */
    public static void mail(final TimerBaseActivity activity, final Map<String, String> param) {
        // getProvideNo tolerates a null map and returns -1, so the service search then uses the
        // new-mail service id alone.
        int providerId = getProvideNo(param);

        // With an explicit provider at most one service comes back, so the action sheet only
        // appears when no provider was given and several new-mail services exist.
        List<ServiceItem> serviceList = getService(activity.getServiceList(), providerId, NEWMAIL);
        if (serviceList == null || serviceList.size() == 0) {
            return;
        }

        if (serviceList.size() == 1) {
            // param goes on unchanged, so the modern screen gets the URI's provider number or -1
            // when there was none.
            newMail(activity, param);
        } else {
            showActionSheet(activity, serviceList, new ProviderSelectListener() {
                @Override
                public void execute(int providerId) {
                    // The choice is written into param so createMailActivityIntent reads it
                    // through getProvideNo; param must be a mutable map for this.
                    param.put("providerid", String.valueOf(providerId));
                    newMail(activity, param);
                }
            });
        }
    }

    /**
     * 新規メールを起動する。
     * @param activity
     *           URLアクセス時に呼び出し元となるアクティビティ
     * @param schemeUri
     *           mailto スキーム文字列
     */
    public static void mailTo(final TimerBaseActivity activity,
                              final String schemeUri) {
        // Parses as a mailto URI, unlike newMail(String), which uses splitNewMailParam.
        mail(activity, SchemeParamUtil.splitMailtoParam(schemeUri));
    }

    /**
     * 新規メールを起動する。
     * @param activity
     *           URLアクセス時に呼び出し元となるアクティビティ
     * @param param
     *           パラメータ
     */
    private static void newMail(final TimerBaseActivity activity, final Map<String, String> param) {
        // Starts the mail screen directly with no further service check.
        activity.startActivity(createMailActivityIntent(activity, param));
    }

    private static void newMail(final TimerBaseActivity activity, String schemeUri) {
        // URL解析
        Map<String, String> mapParam = SchemeParamUtil.splitNewMailParam(schemeUri);
        mail(activity, mapParam);
    }

    /**
     * URLからアクティビティを生成する
     * @param activity アクティビティ
     * @param param パラメータ
     * @return アクティビティ起動
     */
    private static Intent createMailActivityIntent(TimerBaseActivity activity, Map<String, String> param) {
        // Without parameters every field stays null and an empty composition screen opens.
        ArrayList<String> toList = null;
        ArrayList<String> ccList = null;
        ArrayList<String> bccList = null;
        String subject = null;
        String body = null;

        if (param != null) {
            toList = SchemeParamUtil.getToAddress(param);
            ccList = SchemeParamUtil.getCcAddress(param);
            bccList = SchemeParamUtil.getBccAddress(param);
            subject = param.get("subject");
            body = param.get("body");
        }

        // The application setting chooses the screen; only the modern screen carries a provider
        // number.
        if (activity.getSelrerexApplication().isSettingMailModernUI()) {
            return createModernMailIntent(activity, getProvideNo(param), toList, ccList, bccList, subject, body);
        }

        return createClassicMailIntent(activity, toList, ccList, bccList, subject, body);

    }


    /**
     * URLからクラシックHTMLメールアクティビティを生成する
     * @param activity アクティビティ
     * @param to To
     * @param cc CC
     * @param bcc BCC
     * @param subject 件名
     * @param body 本文
     * @return クラシックHTMLメールアクティビティ起動
     */
    private static Intent createClassicMailIntent(TimerBaseActivity activity, ArrayList<String> to, ArrayList<String> cc,
                                                  ArrayList<String> bcc, String subject, String body) {
        // インテント設定
        Intent intent = new Intent(activity, activity.getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityType.MAIL_EDIT_ACTIVITY));
        // パラメータ設定
        intent.putStringArrayListExtra("ToAddrArrayList", to);
        intent.putStringArrayListExtra("CcAddrArrayList", cc);
        intent.putStringArrayListExtra("BccAddrArrayList", bcc);
        intent.putExtra("MailSubject", subject);
        intent.putExtra("MailBody", body);
        // The classic screen gets no provider number, only the address lists, subject and body.
        return intent;
    }

    /**
     * URLからModernHTMLメールアクティビティを生成する
     * @param activity アクティビティ
     * @param providerNo プロバイダ番号 (指定なしは-1)
     * @param to To
     * @param cc CC
     * @param bcc BCC
     * @param subject 件名
     * @param body 本文
     * @return ModernHTMLメールアクティビティ起動
     */
    private static Intent createModernMailIntent(TimerBaseActivity activity, int providerNo, ArrayList<String> to, ArrayList<String> cc,
                                                 ArrayList<String> bcc, String subject, String body) {
        // パラメータ設定
        final MailScreenParams.ParamsBuilder builder = new MailScreenParams.ParamsBuilder();

        // Addresses, subject and body are bundled into composition parameters carried inside the
        // screen parameters.
        final MailCompositionParams.Builder mailCompBuilder = new MailCompositionParams.Builder();
        mailCompBuilder.setToList(to)
                .setCcList(cc)
                .setBccList(bcc)
                .setSubject(subject)
                .setBody(body);

        // Targets the composition screen directly, with an empty folder id, page 1 and the mail
        // folder type.
        builder.setProviderNo(providerNo)
                .setFolderId("")
                .setPage(1)
                .setFolderType(FolderType.MAIL)
                .setTargetScreen("MAIL_COMPOSITION")
                .setParams(mailCompBuilder.build());


        // The default time zone is attached only when checkMailTimeZone returns true.
        if (activity.checkMailTimeZone()) {
            builder.setTimeZoneId(DefaultTimeZoneUtil.getDefaultTimeZone());
        }

        // インテント設定
        Intent intent = new Intent(activity, activity.getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityType.MAIL_RENEW_ACTIVITY));
        // Every value travels in the single "params" extra.
        intent.putExtra("params", builder.build());
        return intent;
    }

    /**
     * Builds the mailto intent without starting it and without any provider selection.
     */
    public static Intent getMailActivityIntent(TimerBaseActivity activity, String schemeUri) {
        // URL解析
        Map<String, String> param = SchemeParamUtil.splitMailtoParam(schemeUri);
        return createMailActivityIntent(activity, param);
    }

    /**
     * アクションシートを表示する。
     * <p>
     * 選択されたアイテムを {@link ProviderSelectListener} のイベントハンドラへと送る。
     * </p>
     *
     * @param activity 表示等の処理を行う呼び出し元アクティビティ
     * @param serviceList アクションシートへ表示するアイテムのリスト
     * @param listener 選択イベントのハンドラ
     */
    private static void showActionSheet(final TimerBaseActivity activity,
                        List<ServiceItem> serviceList, final ProviderSelectListener listener) {
        // Each configured service becomes one entry labelled with its name.
        ActionSheet actionSheet = activity.createActionSheet();

        List<ActionSheetItem> actionSheetItems = new ArrayList<>();
        for (final ServiceItem item : serviceList) {
            ActionSheetItem actionSheetItem = new ActionSheetItem(item.getName());
            actionSheetItem.setActionListener(new ActionListener()  {
                public void onActionFired() {
                    // Each listener captures its own item, so the tapped entry reports that item's
                    // provider number.
                    listener.execute(item.getProviderNo());
                }
            });
            actionSheetItems.add(actionSheetItem);
        }
        actionSheet.setActionSheetItems(actionSheetItems);
        // The logout button is hidden so the sheet offers only the provider choices.
        actionSheet.setLogoutButtonEnable(false);

        activity.showActionSheet(actionSheet);
    }

    private static boolean isShareMailPartScheme(String uri) {
        // Returns true only when at least one ShareMailPart exists and the URI contains none of
        // their keys; one key is enough for false, so a URI already converted by callScheme is not
        // offered the sheet again.
        boolean result = false;
        for (ShareMailPart mailPart: ShareMailPart.values()) {
            String schemeKey = mailPart.getSchemeKey();
            // いずれかのキーを既に含む場合は false
            if (uri.contains(schemeKey)) {
                return false;
            }
            result = true;
        }
        return result;
    }

    public static void setUrlScheme(String schemeUrl) {
        // Stores the URL and sets the jump-to-top flag together.
        SchemeStore.putSchemeUrl(schemeUrl);
        SchemeStore.putNeedsJumpToSelrerexTop(true);
    }

    public static void setShareExtensionError(String errorMsg) {
        // Stores the error text and sets the same jump-to-top flag as setUrlScheme.
        SchemeStore.putShareExtensionError(errorMsg);
        SchemeStore.putNeedsJumpToSelrerexTop(true);
    }

    public static void showShareExtensionError(BaseActivity baseActivity) {
        SelrerexApplication selrerexApplication = baseActivity.getSelrerexApplication();

        // URLスキーム連携のためのエラー処理
        String shareExtensionError = SchemeStore.getShareExtensionError();
        if (!TextUtil.isEmpty(shareExtensionError)) {
            // The stored text must be a ShareUrlError constant name; Enum.valueOf throws
            // IllegalArgumentException for any other value.
            ShareUrlError shareUrlError = ShareUrlError.valueOf(shareExtensionError);
            baseActivity.showAlert(
                    shareUrlError.getErrorTitle(selrerexApplication.getApplicationContext()),
                    shareUrlError.getErrorMessage(selrerexApplication.getApplicationContext()));

            // Both the pending URL and the error are cleared after the alert, so the error shows
            // once and the URL is discarded.
            SchemeStore.removeSchemeUrl();
            SchemeStore.removeShareExtensionError();
        }
    }
}
