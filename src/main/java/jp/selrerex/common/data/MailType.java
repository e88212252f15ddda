/*
 * Separates private mail from public mail, with UNKNOWN as the remaining case.
 */
package jp.selrerex.common.data;

/**
 * メールの種類(個人のメール、共有のメール)
 */
public enum MailType {
	UNKNOWN,
	PRIVATE_MAIL,
	PUBLIC_MAIL
}
