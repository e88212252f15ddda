package jp.selrerex.android.renew.addressbook.presentation.util;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.util.ViewScaler;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Address book state shared by the list screen, its fragments and dialogs (one per process). The
 * list screen writes it from its intent and again on every resume.
 */
public class AddressSettings {
    public enum ContactType {
        Global, Address, Card
    }

    private static final AddressSettings INSTANCE = new AddressSettings();

    private ViewScaler.ScaleSetting scaleLevel = ViewScaler.ScaleSetting.MEDIUM;
    private boolean searchMode;
    private int serviceId;
    private int providerNo;
    private String folderId;
    private int modeExchangeContact;
    private String urlService;
    private int modeCard;
    private ContactType contactType = ContactType.Card;
    private boolean typeGALContact;
    private String keyWordSearch;
    private String typeSort;
    private String typeFilter;
    private ServiceItem chosenCalendarService;

    public static AddressSettings getInstance() {
        return INSTANCE;
    }

    public ViewScaler.ScaleSetting getScaleLevel() {
        return scaleLevel;
    }

    /** Chosen on the settings screen. */
    public void setScaleLevel(ViewScaler.ScaleSetting scaleLevel) {
        this.scaleLevel = scaleLevel;
    }

    /** True while the list searches one field (view mode 1). */
    public boolean isSearchMode() {
        return searchMode;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setModeExchangeContact(int modeExchangeContact) {
        this.modeExchangeContact = modeExchangeContact;
    }

    public void setUrlService(String urlService) {
        this.urlService = urlService;
    }

    public void setModeCard(int modeCard) {
        this.modeCard = modeCard;
    }

    public ContactType getContactType() {
        return contactType;
    }

    public void setContactType(ContactType contactType) {
        this.contactType = contactType;
    }

    public void setTypeGALContact(boolean typeGALContact) {
        this.typeGALContact = typeGALContact;
    }

    public boolean isGalaho() {
        return SelrerexRenewApplicationCore.getInstance().isGalaho();
    }

    /** The keyword the list is searched with; null or empty when not searching. */
    public String getKeyWordSearch() {
        return keyWordSearch;
    }

    public void setKeyWordSearch(String keyWordSearch) {
        this.keyWordSearch = keyWordSearch;
    }

    public boolean isAddressType() {
        return contactType == ContactType.Address;
    }

    /** The sort key sent to the server; null sorts by name. */
    public String getTypeSort() {
        return typeSort;
    }

    public void setTypeSort(String typeSort) {
        this.typeSort = typeSort;
    }

    /** The filter key sent to the server; null lists every contact. */
    public String getTypeFilter() {
        return typeFilter;
    }

    public void setTypeFilter(String typeFilter) {
        this.typeFilter = typeFilter;
    }

    public void setChosenCalendarService(ServiceItem chosenCalendarService) {
        this.chosenCalendarService = chosenCalendarService;
    }
}
