package com.TordeNor.DocScanner.imagePicker;

/**
 * Callbacks with empty error and cancel handlers, so a caller overrides only what it needs.
 */
public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
