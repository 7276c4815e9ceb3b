/*
 * Subclass of FileProvider that adds no behaviour, only a provider class name of its own.
 */
package com.miteria.ssolib.UI;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

    public GenericFileProvider() {
    }
}
