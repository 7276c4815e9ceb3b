/*
 * Holds the settings of one SSO alert dialog, copied from a Builder whose chained setters each
 * return the builder. A setter that is never called leaves its field null, or false for
 * cancelable, so a config built from a bare builder has no texts and no listener.
 */
package sso.model;

/**
 * What an SSO alert dialog shows: title, message, the positive button's text (buttonText), the
 * negative button's text (hint), whether it can be cancelled, and who hears the buttons.
 */
public class SsoDialogConfig {
    public final String title;
    public final String message;
    public final String buttonText;
    public final String hint;
    public final boolean cancelable;
    public final SsoCallback listener;

    /**
     * The values are copied when the constructor runs, so setting a field on the builder
     * afterwards does not change a config that is already built.
     */
    public SsoDialogConfig(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.buttonText = builder.buttonText;
        this.hint = builder.hint;
        this.cancelable = builder.cancelable;
        this.listener = builder.listener;
    }

    public static class Builder {
        public String title;
        public String message;
        public String buttonText;
        public String hint;
        /**
         * This stays false unless setCancelable(true) is called, so a dialog is not cancelable by
         * default.
         */
        public boolean cancelable;
        public SsoCallback listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(SsoCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs that differ only in the fields changed between calls. All of
         * them share the same listener object.
         */
        public SsoDialogConfig build() {
            return new SsoDialogConfig(this);
        }
    }
}
