package com.TordeNor.DocScanner.interfaces;

/**
 * Answer of a two-button dialog: onOk with the choice, or onCancel.
 */
public interface TwoButtonDialogListener {
    void onOk(boolean status);

    void onCancel();
}
