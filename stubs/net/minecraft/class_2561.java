// Stand-in for the game's chat text: parts appended in order, each with its own colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {

    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 color;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public static class_2561 method_43473() {
        return new class_2561("");
    }

    public class_2561 method_27692(class_124 color) {
        // Any formatting, a modifier too, replaces the colour here; the game adds modifiers to the
        // style and keeps its colour.
        this.color = color;
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        StringBuilder all = new StringBuilder(text);
        siblings.forEach(sibling -> all.append(sibling.getString()));
        return all.toString();
    }

    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        if (!text.isEmpty()) parts.add("'" + text + "'" + (color == null ? "" : " in " + color));
        siblings.forEach(sibling -> parts.add(sibling.toString()));
        return String.join(" + ", parts);
    }
}
