/*
 * Holds settings values as a serializable response object built on NetResponse. Each value sits in
 * a private field behind a getter and setter that only read or assign it, with no checks or side
 * effects. An instance therefore holds only what its filler sets. Unset fields keep Java defaults
 * (0, false, null), except the attachment upload config and the update list, which start as fresh
 * objects. Status codes and UI default values are published as constants, but nothing in the class
 * reads them.
 */
package jp.selrerex.common.data.settings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.config.AttachFileUploadConfig;

/**
 * Serializing an instance also writes attachFileUploadConfig and whatever lists were set, so their
 * runtime types must be Serializable or writing fails with NotSerializableException.
 */
public class SettingsData extends NetResponse implements Serializable {

	/**
	 * Keeping this fixed at 1 when fields are added lets previously serialized instances still
	 * load, with the new fields at their defaults; changing it makes old data fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Single-letter status codes. getStatus returns the raw, possibly null String, so compare
     * against these with equals called on the constant.
     */
    public static final String STATUS_VALID = "V";
    public static final String STATUS_TENTATIVE = "T";
    public static final String STATUS_SUSPEND = "S";
    public static final String STATUS_ANNULMENT = "A";
    public static final String STATUS_LOCK = "L";
    public static final String STATUS_DELETE = "D";

	private String apiKey;
	/**
	 * Null until set. The setter stores the caller's list itself, so later changes to that list
	 * show through getMailExtensions.
	 */
	private List<String> mailExtensions;

	/**
	 * The eight pincode settings are plain ints starting at 0; any value, including 0 or a
	 * negative, is stored as given.
	 */
	private int mPincodeAppliLock;
	private int mPincodeMaxLen;
	private int mPincodeLogoutMax;
	private int mPincodeSimpleLogin;
	private int mPincodeTouchID;
	private int mPincodeTouchIDRetry;
	private int mPincodeTouchIDUsedStandard;
	private int mPincodeAccessTokenEnable;

	private int mStorageLevel;
	private String mStatus;
	private String mLicenseVersion;
	private String mClientConnectionProfile;
	private int mAutoOpenProviderNo;
	private String mAutoOpenStatus;
	/**
	 * Read by isPincode but written by setisPincode. JavaBeans introspection therefore sees a
	 * read-only pincode property and a separate write-only isPincode property, not one pair.
	 */
	private boolean misPincode;

	private boolean mPwdExpired;
	private int mTimeZoneType;
	private String mServerVersion;
	private String mVersion;
	/**
	 * These flags start false, so an instance nobody filled reports WebSocket, address export and
	 * address import as false.
	 */
	private boolean enableWebSocket;
	private boolean enableAddressExport;

	public boolean isEnableAddressImport() {
		return enableAddressImport;
	}

	private boolean enableAddressImport;
	private boolean appVersionCheck;
	/**
	 * The field is spelled with a lower-case v, while its accessors use AppVersionCheckMessage;
	 * rename the field and accessors together.
	 */
	private String appversionCheckMessage;
	private String appVersionCheckStoreError;

	public String getAppVersionCheckStoreError() {
		return appVersionCheckStoreError;
	}

	private boolean mSharedTerminal;
	private boolean mAutoEnd;
	private int mAutoEndTime;
	private int mDisplayFormat;
	private int mFormatExtortion;
	/**
	 * This message is stored apart from mSkipOtherLoginSequence; setting one never changes the
	 * other.
	 */
	private String mSkipOtherLoginSequenceErrorMessage;

	private boolean mSkipOtherLoginSequence;

	private boolean mWifiAutoConnectFlag;

	/**
	 * WifiAutoConnectFlagを返却します
	 *
	 * @return mWifiAutoConnectFlag WifiAutoConnectFlag
	 */
	public boolean isWifiAutoConnectFlag() {
		return mWifiAutoConnectFlag;
	}
	/**
	 * WifiAutoConnectFlagを設定します
	 *
	 * @param wifiAutoConnectFlag
	 *            WifiAutoConnectFlag
	 */
	public void setWifiAutoConnectFlag(boolean wifiAutoConnectFlag) {
		this.mWifiAutoConnectFlag = wifiAutoConnectFlag;
	}

	private boolean mAnyConnectEnableFlag;

	/**
	 * AnyConnectEnableFlagを返却します
	 *
	 * @return mAnyConnectEnableFlag AnyConnectEnableFlag
	 */
	public boolean isAnyConnectEnableFlag() {
		return mAnyConnectEnableFlag;
	}

	/**
	 * AnyConnectEnableFlagを設定します
	 *
	 * @param anyConnectEnableFlag
	 *            AnyConnectEnableFlag
	 */
	public void setAnyConnectEnableFlag(boolean anyConnectEnableFlag) {
		this.mAnyConnectEnableFlag = anyConnectEnableFlag;
	}

	/**
	 * accessToken, authSessionId, warningOverTimeID and apiKey are ordinary non-transient fields,
	 * so they are written out whenever an instance is serialized and are null until set.
	 */
	private String accessToken;
	private String authSessionId;
	private String warningOverTimeID;
    public boolean isSignatureBlockEnable() {
        return signatureBlockEnable;
    }
    public void setSignatureBlockEnable(boolean signatureBlockEnable) {
        this.signatureBlockEnable = signatureBlockEnable;
    }

    private boolean signatureBlockEnable;



    /**
     * All six UI default constants equal 1, but the matching fields are not set from them. A fresh
     * instance therefore holds 0 for every UI default and selectable value until a setter runs.
     */
    public static final int ADDRESS_UI_DEFAULT_VALUE = 1;
    public static final int ADDRESS_UI_SELECTABLE_DEFAULT_VALUE = 1;
    private int addressUIDefault;
    private int addressUISelectable;
    public static final int MAIL_UI_DEFAULT_VALUE = 1;
    public static final int MAIL_UI_SELECTABLE_DEFAULT_VALUE = 1;
    private int mailUIDefault;
    private int mailUISelectable;
    public static int CALENDAR_UI_DEFAULT_VALUE = 1;
    public static final int CALENDAR_UI_SELECTABLE_DEFAULT_VALUE = 1;
    private int calendarUIDefault;
    private int calendarUISelectable;

    public int getAddressUIDefault() {
        return addressUIDefault;
    }

    public void setAddressUIDefault(int addressUIDefault) {
        this.addressUIDefault = addressUIDefault;
    }

    public int getAddressUISelectable() {
        return addressUISelectable;
    }

    public void setAddressUISelectable(int addressUISelectable) {
        this.addressUISelectable = addressUISelectable;
    }

    public int getMailUIDefault() {
        return mailUIDefault;
    }

    public void setMailUIDefault(int mailUIDefault) {
        this.mailUIDefault = mailUIDefault;
    }

    public int getMailUISelectable() {
        return mailUISelectable;
    }

    public void setMailUISelectable(int mailUISelectable) {
        this.mailUISelectable = mailUISelectable;
    }

    public int getCalendarUIDefault() {
        return calendarUIDefault;
    }

    public void setCalendarUIDefault(int calendarUIDefault) {
        this.calendarUIDefault = calendarUIDefault;
    }

    public int getCalendarUISelectable() {
        return calendarUISelectable;
    }

    public void setCalendarUISelectable(int calendarUISelectable) {
        this.calendarUISelectable = calendarUISelectable;
    }
	public String getAuthSessionId() {
		return authSessionId;
	}
	public void setAuthSessionId(String authSessionId) {
		this.authSessionId = authSessionId;
	}
	public String getWarningOverTimeID() {
		return warningOverTimeID;
	}
	public void setWarningOverTimeID(String warningOverTimeID) {
		this.warningOverTimeID = warningOverTimeID;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessTok) {
		this.accessToken = accessTok;
	}
	public String getApiKey() {
		return apiKey;
	}
	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
	/**
	 * Returns the stored list itself, not a copy, or null if nothing was set.
	 */
	public List<String> getMailExtensions() {
		return mailExtensions;
	}
	public void setMailExtensions(List<String> mailExtensions) {
		this.mailExtensions = mailExtensions;
	}
	public int getPincodeAppliLock() {
		return mPincodeAppliLock;
	}
	public void setPincodeAppliLock(int mPincodeAppliLock) {
		this.mPincodeAppliLock = mPincodeAppliLock;
	}
	public int getPincodeMaxLen() {
		return mPincodeMaxLen;
	}
	public void setPincodeMaxLen(int mPincodeMaxLen) {
		this.mPincodeMaxLen = mPincodeMaxLen;
	}
	public int getPincodeLogoutMax() {
		return mPincodeLogoutMax;
	}
	public void setPincodeLogoutMax(int mPincodeLogoutMax) {
		this.mPincodeLogoutMax = mPincodeLogoutMax;
	}
	public int getPincodeSimpleLogin() {
		return mPincodeSimpleLogin;
	}
	public void setPincodeSimpleLogin(int mPincodeSimpleLogin) {
		this.mPincodeSimpleLogin = mPincodeSimpleLogin;
	}
	public int getPincodeTouchID() {
		return mPincodeTouchID;
	}
	public void setPincodeTouchID(int mPincodeTouchID) {
		this.mPincodeTouchID = mPincodeTouchID;
	}
	public int getPincodeTouchIDRetry() {
		return mPincodeTouchIDRetry;
	}
	public void setPincodeTouchIDRetry(int mPincodeTouchIDRetry) {
		this.mPincodeTouchIDRetry = mPincodeTouchIDRetry;
	}
	public int getPincodeTouchIDUsedStandard() {
		return mPincodeTouchIDUsedStandard;
	}
	public void setPincodeTouchIDUsedStandard(int mPincodeTouchIDUsedStandard) {
		this.mPincodeTouchIDUsedStandard = mPincodeTouchIDUsedStandard;
	}
	public int getPincodeAccessTokenEnable() {
		return mPincodeAccessTokenEnable;
	}
	public void setPincodeAccessTokenEnable(int mPincodeAccessTokenEnable) {
		this.mPincodeAccessTokenEnable = mPincodeAccessTokenEnable;
	}
	public int getStorageLevel() {
		return mStorageLevel;
	}
	public void setStorageLevel(int mStorageLevel) {
		this.mStorageLevel = mStorageLevel;
	}
	public String getStatus() {
		return mStatus;
	}
	public void setStatus(String mStatus) {
		this.mStatus = mStatus;
	}
	public String getLicenseVersion() {
		return mLicenseVersion;
	}
	public void setLicenseVersion(String mLicenseVersion) {
		this.mLicenseVersion = mLicenseVersion;
	}
	public String getClientConnectionProfile() {
		return mClientConnectionProfile;
	}
	public void setClientConnectionProfile(String clientConnectionProfile) {
		this.mClientConnectionProfile = clientConnectionProfile;
	}
	public int getAutoOpenProviderNo() {
		return mAutoOpenProviderNo;
	}
	public void setAutoOpenProviderNo(int mAutoOpenProviderNo) {
		this.mAutoOpenProviderNo = mAutoOpenProviderNo;
	}
	public String getAutoOpenStatus() {
		return mAutoOpenStatus;
	}
	public void setAutoOpenStatus(String mAutoOpenStatus) {
		this.mAutoOpenStatus = mAutoOpenStatus;
	}
	public boolean isPincode() {
		return misPincode;
	}
	public void setisPincode(boolean misPincode) {
		this.misPincode = misPincode;
	}
	public boolean isPwdExpired() {
		return mPwdExpired;
	}
	public void setPwdExpired(boolean mPwdExpired) {
		this.mPwdExpired = mPwdExpired;
	}
	/**
	 * These accessors keep the field's m prefix, so JavaBeans introspection names the property
	 * mTimeZoneType rather than timeZoneType.
	 */
	public int getmTimeZoneType() {
		return mTimeZoneType;
	}
	public void setmTimeZoneType(int mTimeZoneType) {
		this.mTimeZoneType = mTimeZoneType;
	}
	public String getServerVersion() {
		return mServerVersion;
	}
	public void setServerVersion(String mServerVersion) {
		this.mServerVersion = mServerVersion;
	}
	public String getVersion() {
		return mVersion;
	}
	public void setVersion(String mVersion) {
		this.mVersion = mVersion;
	}
	public boolean isEnableWebSocket() {
		return enableWebSocket;
	}
	public void setEnableWebSocket(boolean enableWebsocket) {
		this.enableWebSocket = enableWebsocket;
	}
	public boolean isEnableAddressExport() {
		return enableAddressExport;
	}
	public void setEnableAddressExport(boolean enableAddressExport) {
		this.enableAddressExport = enableAddressExport;
	}
	public void setEnableAddressImport(boolean enableAddressImport) {
		this.enableAddressImport = enableAddressImport;
	}
	public boolean isAppVersionCheck() {
		return appVersionCheck;
	}
	public void setAppVersionCheck(boolean appVersionCheck) {
		this.appVersionCheck = appVersionCheck;
	}
	public String getAppVersionCheckMessage() {
		return appversionCheckMessage;
	}
	public void setAppVersionCheckMessage(String appVersionCheckMessage) {
		this.appversionCheckMessage = appVersionCheckMessage;
	}
	public void setAppVersionCheckStoreError(String appVersionCheckStoreError) { this.appVersionCheckStoreError = appVersionCheckStoreError; }

	public boolean isSharedTerminal() {
		return mSharedTerminal;
	}
	public void setSharedTerminal(boolean mSharedTerminal) {
		this.mSharedTerminal = mSharedTerminal;
	}
	public boolean isAutoEnd() {
		return mAutoEnd;
	}
	public void setAutoEnd(boolean mAutoEnd) {
		this.mAutoEnd = mAutoEnd;
	}
	public int getAutoEndTime() {
		return mAutoEndTime;
	}
	public void setAutoEndTime(int mAutoEndTime) {
		this.mAutoEndTime = mAutoEndTime;
	}
	public int getDisplayFormat() {
		return mDisplayFormat;
	}
	public void setDisplayFormat(int mDisplayFormat) {
		this.mDisplayFormat = mDisplayFormat;
	}
	/**
	 * As with the time zone accessors, the m prefix stays in the name, giving a property named
	 * mPasswordUnMatch.
	 */
	public boolean ismPasswordUnMatch() {
		return mPasswordUnMatch;
	}
	public void setmPasswordUnMatch(boolean mPasswordUnMatch) {
		this.mPasswordUnMatch = mPasswordUnMatch;
	}

	public boolean isSkipOtherLoginSequence() {
		return mSkipOtherLoginSequence;
	}
	public void setSkipOtherLoginSequence(boolean mSkipOtherLoginSequence) {
		this.mSkipOtherLoginSequence = mSkipOtherLoginSequence;
	}

    public boolean isChangeApn() {
        return mChangeApn;
    }

    public void setChangeApn(boolean mChangeApn) {
        this.mChangeApn = mChangeApn;
    }
	/**
	 * Declared after their accessors; field order has no effect in Java, and both start false.
	 */
	private boolean mPasswordUnMatch;
    private boolean mChangeApn;

	public String getSkipOtherLoginSequenceErrorMessage() {
		return mSkipOtherLoginSequenceErrorMessage;
	}
	public void setSkipOtherLoginSequenceErrorMessage(String mSkipOtherLoginSequenceErrorMessage) {
		this.mSkipOtherLoginSequenceErrorMessage = mSkipOtherLoginSequenceErrorMessage;
	}
	public int getFormatExtortion() {
		return mFormatExtortion;
	}
	public void setFormatExtortion(int mFormatExtortion) {
		this.mFormatExtortion = mFormatExtortion;
	}

	/* ---- メール詳細(添付ファイルのアップロード設定、サーバーが配布するアプリ) ---- */
	private AttachFileUploadConfig attachFileUploadConfig = new AttachFileUploadConfig();
	/**
	 * Starts as an empty ArrayList, so getUpdateApks returns non-null unless setUpdateApks is
	 * given null.
	 */
	private List<String> updateApks = new ArrayList<>();

	/**
	 * Returns the held config object, not a copy, so changes made through it change this instance;
	 * a setter call with null makes this return null.
	 */
	public AttachFileUploadConfig getAttachFileUploadConfig() {
		return attachFileUploadConfig;
	}
	public void setAttachFileUploadConfig(AttachFileUploadConfig attachFileUploadConfig) {
		this.attachFileUploadConfig = attachFileUploadConfig;
	}
	public List<String> getUpdateApks() {
		return updateApks;
	}
	public void setUpdateApks(List<String> updateApks) {
		this.updateApks = updateApks;
	}
}
