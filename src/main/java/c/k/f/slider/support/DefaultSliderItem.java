/*
 * Implements SliderItem without members, since the interface declares none.
 */
package c.k.f.slider.support;

public class DefaultSliderItem implements SliderItem {

}
