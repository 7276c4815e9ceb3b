/*
 * Callback that receives a new integer position through its single method.
 */
package app.ui.carousel;

public interface PositionListener
{
    public void onPositionChanged(int pos);
}
