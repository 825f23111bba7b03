/*
 * A single no-argument callback fired when an image is touched.
 */
package com.normevan.www.android.phone.custom;

public interface OnImageTouchedListener {

    public void onImageTouched();
}
