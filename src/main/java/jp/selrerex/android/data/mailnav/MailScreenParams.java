/*
 * Carries the state one mail screen passes to the next: service and provider, folder, paging
 * position, the selected mail and folder, composition parameters and the screen to show. Instances
 * come either from the public no-argument constructor plus setters, or from the nested
 * ParamsBuilder, whose build() hands itself to a private constructor that copies each builder
 * field across. Because the class is Serializable, an instance can travel whole between screens,
 * so each non-null field it holds must be serializable too for that to work. copy() gives a new
 * instance that keeps the navigation context but not the fields tied to one particular mail.
 */
package jp.selrerex.android.data.mailnav;

import java.io.Serializable;

import jp.selrerex.android.data.settings.SearchCondition;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;

public class MailScreenParams implements Serializable {
	
	public static final String MAIL_LIST = "MAIL_LIST";
	public static final String MAIL_DETAIL_ANNOUNCE = "MAIL_DETAIL_ANNOUNCE";
	public static final String MAIL_COMPOSITION = "MAIL_COMPOSITION";
	
	/**
	 * Exposed as getMailCompositionParams and set through the builder's setParams. copy() shares
	 * this reference rather than duplicating it.
	 */
	private MailCompositionParams params;
	private FolderType folderType;
	private String folderId;
	/**
	 * Page and count are plain ints. Nothing here bounds them, so zero or negative values pass
	 * through unchanged.
	 */
	private int page;
	private int count;
	private MailItem mailItem;
	private FolderItem folderItem;
	private String baseMessageId;
	private boolean isAttachedItem;
	private String targetScreen;
	private String rootUri;
	/**
	 * Reachable only through its setter. Neither the builder nor copy() carries it, so built or
	 * copied instances start with null.
	 */
	private SearchCondition searchCondition;
	private boolean isFromSmartBrowser;
	private int providerNo;
	private String serviceName;
	private int smartBrowserProviderNo;
	/**
	 * Also settable only directly. Built and copied instances start with false.
	 */
	private boolean enableSetReadFlag;
	/**
	 * Starts at -1 for instances made with the public constructor. The builder constructor
	 * overwrites it with the builder's value, and no getter exposes it in this class.
	 */
	private int firstMailProviderNo = -1;
	private MailItem firstMailItem;
	private boolean openNew = false;
	private String timeZoneId;

	public boolean isOpenNew() {
		return openNew;
	}

	public void setOpenNew(boolean openNew) {
		this.openNew = openNew;
	}

	/**
	 * Leaves every field at its Java default except firstMailProviderNo (-1) and openNew (false).
	 * copy() starts from this constructor.
	 */
	public MailScreenParams() {
        super();
    }
	
	/**
	 * Takes over each builder field one to one. searchCondition and enableSetReadFlag have no
	 * builder counterpart, so they keep their defaults. Later builder changes do not reach this
	 * instance, but object fields such as mailItem and folderItem are shared references.
	 */
	private MailScreenParams(ParamsBuilder builder) {
		super();
		serviceName = builder.serviceName;
		timeZoneId = builder.timeZoneId;
		this.providerNo = builder.providerNo;
		this.smartBrowserProviderNo = builder.smartBrowserProviderNo;
		this.folderType = builder.folderType;
		this.folderId = builder.folderId;
		this.page = builder.page;
		this.count = builder.count;
		this.isFromSmartBrowser = builder.isFromSmartBrowser;
		this.openNew = builder.openNew;
		this.rootUri = builder.rootUri;
		this.targetScreen = builder.targetScreen;
		this.folderItem = builder.folderItem;
		this.baseMessageId = builder.baseMessageID;
		this.isAttachedItem = builder.isAttachedItem;
		this.mailItem = builder.mailItem;
		this.firstMailProviderNo = builder.firstMailProviderNo;
		this.firstMailItem = builder.firstMailItem;
		this.params = builder.params;
	}
	
	/**
	 * Transfers service, time zone, both provider numbers, folder type and id, page, count, origin
	 * flag, openNew, root URI, target screen, folder item and composition parameters. mailItem,
	 * baseMessageId, isAttachedItem, firstMailItem, firstMailProviderNo, searchCondition and
	 * enableSetReadFlag are not transferred, so the copy holds null, false or -1 for them. Object
	 * references are shared, so changing the folder item through the copy also changes it for the
	 * original.
	 */
	public MailScreenParams copy() {
		MailScreenParams copy = new MailScreenParams();
		copy.serviceName = this.serviceName;
		copy.timeZoneId = this.timeZoneId;
		copy.providerNo = this.providerNo;
		copy.smartBrowserProviderNo = this.smartBrowserProviderNo;
		copy.folderType = this.folderType;
		copy.folderId = this.folderId;
		copy.page = this.page;
		copy.count = this.count;
		copy.isFromSmartBrowser = this.isFromSmartBrowser;
		copy.openNew = this.openNew;
		copy.rootUri = this.rootUri;
		copy.targetScreen = this.targetScreen;
		copy.folderItem = this.folderItem;
		copy.params = this.params;
		return copy;
	}

    public String getBaseMessageId() {
        return baseMessageId;
    }

    public int getCount() {
        return count;
    }

    public MailItem getFirstMailItem() {
		return firstMailItem;
	}

	public String getFolderId() {
        return folderId;
    }

    public FolderItem getFolderItem() {
        return folderItem;
    }

    public FolderType getFolderType() {
        return folderType;
    }

    public MailCompositionParams getMailCompositionParams() {
        return params;
    }

    public MailItem getMailItem() {
        return mailItem;
    }

    public int getPage() {
        return page;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public String getRootUri() {
        return rootUri;
    }

    public SearchCondition getSearchCondition() {
        return searchCondition;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getSmartBrowserProviderNo() {
        return smartBrowserProviderNo;
    }

    public String getTargetScreen() {
        return targetScreen;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public boolean isAttachedItem() {
        return isAttachedItem;
    }

    public boolean isEnableSetReadFlag() {
        return enableSetReadFlag;
    }

    public boolean isFromSmartBrowser() {
        return isFromSmartBrowser;
    }

    public void setAttachedItem(boolean isAttachedItem) {
        this.isAttachedItem = isAttachedItem;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnableSetReadFlag(boolean enableSetReadFlag) {
        this.enableSetReadFlag = enableSetReadFlag;
    }

    public void setFirstMailItem(MailItem firstMailItem) {
        this.firstMailItem = firstMailItem;
    }

    /**
     * The parameter is named providerNo, but it writes firstMailProviderNo, not the providerNo
     * field.
     */
    public void setFirstMailProviderNo(int providerNo) {
        firstMailProviderNo = providerNo;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderItem(FolderItem folderItem) {
        this.folderItem = folderItem;
    }

    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }

    public void setMailCompositionParams(MailCompositionParams params) {
        this.params = params;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setRootUri(String rootUri) {
        this.rootUri = rootUri;
    }

    public void setSearchCondition(SearchCondition searchCondition) {
        this.searchCondition = searchCondition;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * A fluent builder: each setter stores one value and returns this, so calls can chain in any
     * order before build(). Unset fields keep Java defaults, so build() with no setters gives zero
     * page, count and provider numbers, null strings and false flags. Each build() makes a fresh
     * instance from the current values, so one builder can be reused.
     */
    public static class ParamsBuilder {
		private int providerNo;
		private int smartBrowserProviderNo;
		private FolderType folderType;
		private String folderId;
		private int page;
		private int count;
		/**
		 * Unlike the other builder fields, this one is public, so it can be read or written
		 * directly besides through getRootUri and setRootUri.
		 */
		public String rootUri;
		private boolean isFromSmartBrowser = false;
		private boolean openNew;
		private String serviceName;
		private String timeZoneId;
		private String targetScreen;
		private FolderItem folderItem;
		private String baseMessageID;
		private boolean isAttachedItem;
		private MailItem mailItem;
		private int firstMailProviderNo;
		private MailItem firstMailItem;
		private MailCompositionParams params;
		
		public MailScreenParams build() {
			return new MailScreenParams(this);
		}

		public String getRootUri() {
			return rootUri;
		}

		public ParamsBuilder setAttachedItem(boolean isAttachedItem) {
			this.isAttachedItem = isAttachedItem;
			return this;
		}

		public ParamsBuilder setBaseMessageID(String baseMessageID) {
			this.baseMessageID = baseMessageID;
			return this;
		}

		public ParamsBuilder setCount(int count) {
			this.count = count;
			return this;
		}

		public ParamsBuilder setFirstMailItem(MailItem firstMailItem) {
			this.firstMailItem = firstMailItem;
			return this;
		}

		public ParamsBuilder setFolderId(String folderId) {
			this.folderId = folderId;
			return this;
		}

		public ParamsBuilder setFolderItem(FolderItem folderItem) {
			this.folderItem = folderItem;
			return this;
		}

		public ParamsBuilder setFolderType(FolderType folderType) {
			this.folderType = folderType;
			return this;
		}

		public ParamsBuilder setFromSmartBrowser(boolean isFromSmartBrowser) {
			this.isFromSmartBrowser = isFromSmartBrowser;
			return this;
		}

		public ParamsBuilder setMailItem(MailItem mailItem) {
			this.mailItem = mailItem;
			return this;
		}

		public ParamsBuilder setOpenNew(boolean openNew) {
			this.openNew = openNew;
			return this;
		}

		public ParamsBuilder setPage(int page) {
			this.page = page;
			return this;
		}

		public ParamsBuilder setParams(MailCompositionParams params) {
			this.params = params;
			return this;
		}

		public ParamsBuilder setProviderNo(int providerNo) {
			this.providerNo = providerNo;
			return this;
		}

		public ParamsBuilder setRootUri(String rootUri) {
			this.rootUri = rootUri;
			return this;
		}

		public ParamsBuilder setServiceName(String serviceName) {
			this.serviceName = serviceName;
			return this;
		}

		public ParamsBuilder setSmartBrowserProviderNo(int smartBrowserProviderNo) {
			this.smartBrowserProviderNo = smartBrowserProviderNo;
			return this;
		}

		public ParamsBuilder setTargetScreen(String targetScreen) {
			this.targetScreen = targetScreen;
			return this;
		}

		public ParamsBuilder setTimeZoneId(String timeZoneId) {
			this.timeZoneId = timeZoneId;
			return this;
		}

	}
}
