package unnamed;

import android.view.animation.Animation;

import de.sellanix.Taris.BaseLibrary.Component.StateButton;

/**
 * Kind 0 ends the enter animation: the button takes the new state's label and colours and runs the
 * exit animation. Kind 1 ends the exit animation.
 */
public final class StateAnimationListener implements Animation.AnimationListener {
    public final StateButton button;
    public final int kind;

    public StateAnimationListener(StateButton button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 0) {
            StateButton button = this.button;
            JobStateInfo state = button.state;
            button.setTextColor(state.textColor);
            button.setText(state.getLabel());
            StringUtils.applyBackgroundColor(button, state.backgroundColor);
            button.startAnimation(button.exitAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
