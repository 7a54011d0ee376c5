/*
 * Adds two things to the library's DraggableView. It reads bottom_view_id from the same XML
 * attributes so that getSecondView can find that child, and it switches touch dragging off or on.
 * Without the attribute, the id stays 0.
 */
package com.downloader.custom.draggableview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.github.pedrovgs.DraggableView;
import com.github.pedrovgs.R;

/**
 * DraggableView that hands out its bottom view and can stop being dragged (full screen).
 */
public class MyDraggableView extends DraggableView {
    private int secondViewId;

    public MyDraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.draggable_view);
        secondViewId = attributes.getResourceId(R.styleable.draggable_view_bottom_view_id, 0);
        // Returns the TypedArray for reuse, so it must come after the last read.
        attributes.recycle();
    }

    public View getSecondView() {
        return findViewById(secondViewId);
    }

    public void setIsDisableDraggableView(boolean isDisable) {
        setTouchEnabled(!isDisable);
    }
}
