// Stand-in for the game's player-list packet: it takes the tab-list name when made, as the game's does.
package net.minecraft;

public class class_2703 {

    public enum class_5893 {
        field_29139;

        @Override
        public String toString() {
            return "UPDATE_DISPLAY_NAME";
        }
    }

    private final String text;

    public class_2703(class_5893 action, class_3222 player) {
        text = action + " " + player.method_5477().getString() + ": " + player.method_14206();
    }

    @Override
    public String toString() {
        return text;
    }
}
