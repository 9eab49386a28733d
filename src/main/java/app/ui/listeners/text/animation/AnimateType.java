/*
 * Each constant selects one branch of HTextView's onDraw.
 */
package app.ui.listeners.text.animation;

/**
 * How HTextView animates a change of its text.
 */
public enum AnimateType {
    RAINBOW, EVAPORATE, LINE, FALL, SCALE, TYPER, SPARKLE, ANVIL
}
