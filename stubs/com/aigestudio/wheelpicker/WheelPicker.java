// Stand-in for the WheelPicker library (com.aigestudio.wheelpicker, not served): the app only
// declares a field of this type, so it is a plain View.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.view.View;

public class WheelPicker extends View {
    public WheelPicker(Context context) {
        super(context);
    }
}
