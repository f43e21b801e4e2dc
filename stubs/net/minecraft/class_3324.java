// Stand-in for the game's player manager: the online players; packets to all are printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {

    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public void method_14581(class_2703 packet) {
        System.out.println("[packet to all] " + packet);
    }
}
