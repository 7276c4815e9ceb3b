/*
 * Concrete BaseSliderListener that adds no members of its own.
 */
package c.k.f.slider.listener;

public class DefaultSliderListener extends BaseSliderListener{

}
