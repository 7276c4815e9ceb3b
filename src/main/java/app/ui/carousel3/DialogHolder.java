/*
 * Listener object that keeps a reference to one AlertDialog passed at construction.
 */
package app.ui.carousel3;

import androidx.appcompat.app.AlertDialog;

public class DialogHolder implements ContextHolder.ContextHolderListener {

    public final AlertDialog dialog;
    
    public DialogHolder(ContextHolder contextHolder, AlertDialog dialog) {
        this.dialog = dialog;
    }
}
