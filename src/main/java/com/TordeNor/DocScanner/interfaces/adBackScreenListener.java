package com.TordeNor.DocScanner.interfaces;

/**
 * Continues the screen flow once the back-press ad step is over.
 */
public interface adBackScreenListener {
    void BackScreen();
}
