/*
 * A serializable bean for one outgoing-call record. Only the provider number and the phone number
 * have getters; the other four fields can only be set. Until set, the provider number is 0 and
 * every other field is null, including contactProviderId, which as an Integer can stay unset.
 */
package jp.selrerex.android.data.settings;

import java.io.Serializable;
import java.util.Date;

/**
 * 発信履歴の一件
 */
public class CallOriginationHistory implements Serializable {
	private static final long serialVersionUID = 1L;

	private int provideNo;
	private String name;
	private String contactId;
	private String phoneNumber;
	private Date startDate;
	private Integer contactProviderId;

	public int getProvideNo() {
		return provideNo;
	}

	public void setProvideNo(int provideNo) {
		this.provideNo = provideNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setContactProviderId(Integer contactProviderId) {
		this.contactProviderId = contactProviderId;
	}
}
