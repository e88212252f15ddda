/*
 * Parses a reply body into a flat model. The first start tag becomes the root, whose code and text
 * attributes describe the result. Every later start tag, at any depth, becomes an Element that
 * keeps only its name and attributes; text content and nesting are dropped. Readers pick elements
 * by name in document order, and fill copies the root's code and text into any NetResponse.
 */
package jp.selrerex.common.data;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.exception.ParseException;

/**
 * サーバー応答のXML: &lt;response code="0" text=".."&gt; の下に属性だけを持つ要素が並ぶ
 */
public class XmlResponse {
	/** 応答の一要素(名前と属性) */
	public static class Element {
		private final String name;
		/**
		 * Maps attribute names to values; each Element gets its own map from parse.
		 */
		private final Map<String, String> attributes;

		Element(String name, Map<String, String> attributes) {
			this.name = name;
			this.attributes = attributes;
		}

		public String getName() {
			return name;
		}

		public String get(String key) {
			return attributes.get(key);
		}

		public int getInt(String key, int defaultValue) {
			String value = attributes.get(key);
			// A missing attribute gives defaultValue. A present but non-numeric value throws
			// NumberFormatException.
			return value == null ? defaultValue : Integer.parseInt(value);
		}

		public boolean getBoolean(String key) {
			// Boolean.parseBoolean is true only for "true" in any letter case, so a missing
			// attribute or "1" reads as false.
			return Boolean.parseBoolean(attributes.get(key));
		}
	}

	/**
	 * parse sets this to the first start tag, and it is never null once parse returns.
	 */
	private Element root;
	/**
	 * Holds all later start tags in document order, including children of nested tags.
	 */
	private final List<Element> elements = new ArrayList<>();

	public static XmlResponse parse(XmlPullParser parser, byte[] body) throws ParseException {
		XmlResponse response = new XmlResponse();
		try {
			// The decoding is fixed to UTF-8.
			parser.setInput(new ByteArrayInputStream(body), "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					Map<String, String> attributes = new HashMap<>();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					Element element = new Element(parser.getName(), attributes);
					// Example: <response code="0"><folder id="1"/></response> gives the root
					// response and one element, folder.
					if (response.root == null) {
						response.root = element;
					} else {
						response.elements.add(element);
					}
				}
			}
		} catch (Exception e) {
			// Any failure while reading, including malformed XML, is rethrown as ParseException
			// with the cause kept.
			throw new ParseException(e.getMessage(), e);
		}
		// A body with no start tag leaves root unset. Failing here keeps getCode and getText from
		// reading a null root.
		if (response.root == null) {
			throw new ParseException("empty response", null);
		}
		return response;
	}

	public int getCode() {
		return root.getInt("code", -1);
	}

	public String getText() {
		return root.get("text");
	}

	/** name の要素を出現順に返す */
	public List<Element> getElements(String name) {
		// Scans every element on each call. The returned list is new, so callers may change it.
		List<Element> list = new ArrayList<>();
		for (Element element : elements) {
			if (element.getName().equals(name)) {
				list.add(element);
			}
		}
		return list;
	}

	/** name の最初の要素(無ければ null) */
	public Element getElement(String name) {
		List<Element> list = getElements(name);
		// Only the first match is used; later elements with the same name are ignored.
		return list.isEmpty() ? null : list.get(0);
	}

	/** 結果コードと本文を応答に写す */
	public <T extends NetResponse> T fill(T response) {
		// Returns the same object it was given, so callers can build, fill and assign in one
		// expression.
		response.setCode(getCode());
		response.setText(getText());
		return response;
	}
}
