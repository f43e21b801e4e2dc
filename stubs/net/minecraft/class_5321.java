// Stand-in for the game's registry key: equal by id.
package net.minecraft;

public record class_5321<T>(String id) {

    @Override
    public String toString() {
        return id;
    }
}
