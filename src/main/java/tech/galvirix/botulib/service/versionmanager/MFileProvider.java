/*
 * Subclasses the AndroidX FileProvider without adding anything, so all its behavior comes from the
 * parent.
 */
package tech.galvirix.botulib.service.versionmanager;

import androidx.core.content.FileProvider;

public class MFileProvider extends FileProvider {

}
