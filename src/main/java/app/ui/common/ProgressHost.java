package app.ui.common;

/** The screen a related-cards shelf (app.ui.carousel3.ProgressFragment) reports to. */
public interface ProgressHost {
}
