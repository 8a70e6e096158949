package com.zallerio.android.supermanBrightFlashlight;

import android.content.Context;

/**
 * Common interface for work with flashlight.
 */
public interface Flashlight {
    
    /**
     * Type codes run from 1 to TYPES_NUMBER, so TYPES_NUMBER is both the count and the highest
     * code. No type uses 0.
     */
    static final int TYPES_NUMBER = 4;
    static final int TYPE_MOTO21 = 1;
    static final int TYPE_HTC = 2;
    static final int TYPE_FROYO = 3;
    static final int TYPE_DROID22 = 4;
    
    /**
     * Is flashlight supported?
     */
    public boolean isSupported(Context activity);

    /**
     * Is flashlight on?
     */
    public boolean isOn(Context activity);

    /**
     * Get flashlight type.
     */
    public int getType();

    /**
     * Enable/disable flashlight.
     */
    public void setOn(boolean enabled, Context context);
    
}
