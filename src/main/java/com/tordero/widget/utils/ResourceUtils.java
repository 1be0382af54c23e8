/*
 * Reads a dimension resource as its bare number, ignoring its unit.
 */
package com.tordero.widget.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;

public class ResourceUtils {

    @SuppressLint("ResourceType")
    public static float getRawDimension(Context context, int resId) {
        var typedValue = new TypedValue();
        context.getResources().getValue(resId,
                typedValue,
                true);
        // complexToFloat returns only the value part of the packed dimension, with no unit
        // conversion, so 16dp yields 16 rather than pixels.
        return TypedValue.complexToFloat(typedValue.data);
    }

}
