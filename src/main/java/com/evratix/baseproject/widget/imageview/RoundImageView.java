/*
 * Clips the image to a rounded rectangle through the view's outline rather than by redrawing the
 * bitmap.
 */
package com.evratix.baseproject.widget.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    private int mCornerRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is read on every outline request and starts at 0, so corners stay
                // square until setCornerRadius is called.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius);
            }
        });
    }

    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        // Makes the provider run again; without it the previous outline would stay.
        invalidateOutline();
    }
}
