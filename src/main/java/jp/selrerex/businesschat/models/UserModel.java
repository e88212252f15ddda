package jp.selrerex.businesschat.models;

/**
 * ビジネスチャットのユーザー情報
 */
public class UserModel {
}
