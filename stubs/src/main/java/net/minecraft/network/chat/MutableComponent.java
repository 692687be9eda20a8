// Stand-in for Minecraft's MutableComponent: a component whose style and appended parts can change.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    // Formats only colour text, which the stand-in draws plain.
    public MutableComponent withStyle(ChatFormatting... formats) {
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    // Own text (translated, with %s / %1$s filled from the arguments) followed by the appended parts.
    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (key == null) {
            out.append(text);
        } else {
            Matcher m = FORMAT.matcher(Language.getInstance().getOrDefault(key));
            int next = 0;
            while (m.find()) {
                String replacement;
                if (m.group(2).equals("%")) {
                    replacement = "%";
                } else {
                    int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    // An out-of-range index keeps its placeholder text here, while Minecraft fails
                    // the whole format and shows the translated string unformatted; any letter is
                    // filled here, where Minecraft accepts only s.
                    replacement = index >= 0 && index < args.length ? argString(args[index]) : m.group();
                }
                m.appendReplacement(out, Matcher.quoteReplacement(replacement));
            }
            m.appendTail(out);
        }
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    private static String argString(Object arg) {
        return arg instanceof Component component ? component.getString() : String.valueOf(arg);
    }

    @Override
    public String toString() {
        return getString();
    }
}
