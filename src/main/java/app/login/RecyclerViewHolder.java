package app.login;

/**
 * The title languages that have a font of their own (assets/fonts/<name>.ttf); a title's language
 * matches a name in any case.
 */
public enum RecyclerViewHolder {
    hindi, telugu, gujarati, marathi, kannada, bengali, tamil
}
