package com.melrivex.yjt;

/**
 * The styleable arrays that widget/CustomTextView and widget/Slider read, taken from R.
 */
public final class ResourceIds {
    public static final class styleable {
        /** Index 0: ratio, the height-to-screen-width ratio. */
        public static final int[] Slider = R.styleable.Slider;
    }

    public static final class CustomTextViewStyleable {
        /** Index 0: collapsible. */
        public static final int[] customized_text_view_attr = R.styleable.customized_text_view_attr;
    }
}
