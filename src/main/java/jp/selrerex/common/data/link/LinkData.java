package jp.selrerex.common.data.link;

import java.io.Serializable;

/**
 * 他サービスに渡す連絡先の連携データ
 */
public class LinkData implements Serializable {
	private static final long serialVersionUID = 1L;
}
