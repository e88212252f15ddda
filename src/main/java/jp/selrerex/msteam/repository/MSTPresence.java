/*
 * One user's presence answer. The profile screen turns its activity into a PresenceType.
 */
package jp.selrerex.msteam.repository;

/**
 * ユーザーの在席状態(code 2000 が成功)
 */
public class MSTPresence {
    public String userId;
    public int code;
    public String message;
    public String availability;
    public String activity;
}
