/*
 * Holds one page of users. getUserList returns the list as set, while nextToken is read as a
 * public field.
 */
package jp.selrerex.msteam.repository.user;

import java.util.List;

import jp.selrerex.msteam.repository.MSTUser;

/**
 * ユーザー一覧の1ページ。nextToken が空なら最後のページ
 */
public class UserListResponse {
    private List<MSTUser> userList;
    public String nextToken;

    public List<MSTUser> getUserList() {
        return userList;
    }
}
