/*
 * Joins a first and last name for display and skips missing parts.
 */
package jp.selrerex.businesschat.utils;

/**
 * 表示名の組み立て
 */
public class NameUtils {
    /** 空でない方だけを separator でつなぐ(例: "Aiko", " ", "Sato" は "Aiko Sato") */
    public static String concatDisplayName(String first, String separator, String last) {
        boolean hasFirst = first != null && !first.isEmpty();
        boolean hasLast = last != null && !last.isEmpty();
        if (hasFirst && hasLast) {
            return first + separator + last;
        }
        // Example: a null first name and last "Sato" give "Sato", and two null or empty parts give
        // "". The separator is used only when both parts are present.
        return hasFirst ? first : hasLast ? last : "";
    }
}
