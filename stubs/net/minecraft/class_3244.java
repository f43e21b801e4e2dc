// Stand-in for the game's play network handler: only its player.
package net.minecraft;

public record class_3244(class_3222 method_32311) {
}
