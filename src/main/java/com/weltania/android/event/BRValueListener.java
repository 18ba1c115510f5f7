package com.weltania.android.event;

/**
 * Callback with one method, used by WeltaNiaChannel to hand each result to the game.
 */
public interface BRValueListener<T> {
    void onValue(T value);
}
