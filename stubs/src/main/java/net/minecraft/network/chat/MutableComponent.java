// Stand-in for Minecraft's MutableComponent: literal or translated text, plus siblings.
package net.minecraft.network.chat;

import java.util.*;
import java.util.regex.*;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent m_130946_(String sibling) { return m_7220_(Component.m_237113_(sibling)); }
    @Override public String getString() {
        StringBuilder b = new StringBuilder();
        if (key == null) b.append(text);
        else {
            Matcher m = ARG.matcher(Language.getOrDefault(key));
            int next = 0;
            while (m.find()) {
                int i = m.group(2).equals("%") ? -1 : m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An argument index past the end gives an empty string here; Minecraft instead
                // fails the format and shows the raw translated text.
                Object a = i < 0 ? "%" : i < args.length ? args[i] : "";
                m.appendReplacement(b, Matcher.quoteReplacement(a instanceof Component c ? c.getString() : String.valueOf(a)));
            }
            m.appendTail(b);
        }
        siblings.forEach(c -> b.append(c.getString()));
        return b.toString();
    }
    @Override public String toString() { return getString(); }
}
