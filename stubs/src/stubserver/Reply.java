package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the groupware server's stand-in ({@link StubServer}): a legacy action's answer, {@code <response code text>} with attribute-only elements. */
public class Reply {
    private int code;
    private String text = "";
    private final List<String> elements = new ArrayList<>();

    public Reply error(int code, String text) {
        this.code = code;
        this.text = text;
        return this;
    }

    public boolean failed() {
        return code != 0;
    }

    /** Adds {@code <name k="v" .../>}; attributes given as key, value pairs. */
    public Reply add(String name, Object... keyValues) {
        Map<String, Object> attributes = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            attributes.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return add(name, attributes);
    }

    public Reply add(String name, Map<String, ?> attributes) {
        StringBuilder element = new StringBuilder("<").append(name);
        for (Map.Entry<String, ?> attribute : attributes.entrySet()) {
            element.append(' ').append(attribute.getKey()).append("=\"")
                    .append(escape(String.valueOf(attribute.getValue()))).append('"');
        }
        elements.add(element.append("/>").toString());
        return this;
    }

    String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response code=\"")
                .append(code).append("\" text=\"").append(escape(text)).append("\">\n");
        for (String element : elements) {
            xml.append(element).append('\n');
        }
        return xml.append("</response>\n").toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\n", "&#10;").replace("\r", "&#13;");
    }
}
