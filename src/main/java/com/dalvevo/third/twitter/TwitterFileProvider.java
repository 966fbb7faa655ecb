/*
 * FileProvider subclass that adds nothing and inherits all behavior from the androidx
 * FileProvider.
 */
package com.dalvevo.third.twitter;

import androidx.core.content.FileProvider;

public class TwitterFileProvider extends FileProvider {
}
