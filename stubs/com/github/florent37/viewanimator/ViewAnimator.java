// Stand-in for com.github.florent37:viewanimator (not served): animate(view).rotation(values).start()
// turns the view with an ObjectAnimator on its rotation, the one chain Tasbih calls.
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimator {
    private final View view;
    private float[] rotation;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator rotation(float... values) {
        rotation = values;
        return this;
    }

    public ViewAnimator start() {
        ObjectAnimator.ofFloat(view, View.ROTATION, rotation).start();
        return this;
    }
}
