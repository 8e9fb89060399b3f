// Stand-in for the loading-button library's CircularProgressButton: the library is not served.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button with a progress state: startAnimation() disables it and hides its text (where the real
 * one shows a spinner); revertAnimation() gives both back; dispose() releases the progress state.
 */
public class CircularProgressButton extends Button {
    private boolean animating;
    private boolean disposed;
    private CharSequence savedText;
    private boolean savedEnabled;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation() {
        disposed = false;
        if (animating) return;
        animating = true;
        savedText = getText();
        savedEnabled = isEnabled();
        setEnabled(false);
        setText("");
    }

    /** Back to the normal state; does nothing when not in progress. */
    public void revertAnimation() {
        if (!animating) return;
        animating = false;
        setText(savedText);
        setEnabled(savedEnabled);
        savedText = null;
    }

    /** Ends any progress (as revertAnimation) and marks the button disposed until the next start. */
    public void dispose() {
        revertAnimation();
        disposed = true;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
