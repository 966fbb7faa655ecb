/*
 * FileProvider subclass with no added behaviour, giving VK its own provider class.
 */
package com.dalvevo.third.vk;

import androidx.core.content.FileProvider;

public class VkFileProvider extends FileProvider {

}
