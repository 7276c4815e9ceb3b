/*
 * Interface with no methods, used as the type of BaseSliderListener's presenter.
 */
package c.k.f.slider.support;

abstract public interface SliderItem {

    ;
}
