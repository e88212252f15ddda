package jp.selrerex.android.renew.addressbook.model.option;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The app's own sort and filter options for a contact list. Each has the key sent to the server
 * (none for the two titles) and a label, which the list screen sets from its resources.
 */
public enum SortFilterOption {
    SORT_TITLE(null),
    SORT_BY_NAME("name"),
    SORT_BY_COMPANY("company"),
    SORT_BY_DEPARTMENT("department"),
    FILTER_TITLE(null),
    FILTER_BY_USER_ONLINE("online"),
    FILTER_BY_USER_OFFLINE("offline"),
    FILTER_BY_FAVOURITE("favourite");

    private final String key;
    private String type;

    SortFilterOption(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** The label. */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The options under each title (keyed by the title's name): the three sorts, and the filters;
     * presence (online/offline) only for a company folder.
     */
    public static LinkedHashMap<String, List<SortFilterOption>> options(boolean isCompany) {
        LinkedHashMap<String, List<SortFilterOption>> options = new LinkedHashMap<>();
        options.put(SORT_TITLE.name(), Arrays.asList(SORT_BY_NAME, SORT_BY_COMPANY, SORT_BY_DEPARTMENT));
        options.put(FILTER_TITLE.name(), isCompany
                ? Arrays.asList(FILTER_BY_USER_ONLINE, FILTER_BY_USER_OFFLINE, FILTER_BY_FAVOURITE)
                : Arrays.asList(FILTER_BY_FAVOURITE));
        return options;
    }
}
