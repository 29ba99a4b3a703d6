/*
 * Adds nothing to FileProvider; it is a distinct subclass so another provider can be declared.
 */
package com.dralatro.util;

import androidx.core.content.FileProvider;

public class TencentQQFileProvider extends FileProvider {
}
